/*
 * Posts a contact form in the background while a progress dialog covers the screen. The seven
 * params strings are sent in the order name, company, designation, telephone, email, state, city,
 * plus the store id matching Constants.CURRENT_STORE. The result has three states: null for an
 * "error" response (a network error is shown), false for an unparsable reply or a value other than
 * "success", and true otherwise. True and false both go to ContactFragment.onSuccess.
 */
package com.cylebex.timex_group.task;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.cylebex.timex_group.ContactFragment;
import com.cylebex.timex_group.R;
import com.cylebex.timex_group.helper.Constants;
import com.cylebex.timex_group.helper.HelperMethods;
import com.cylebex.timex_group.helper.WebUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactTask extends AsyncTask<String, Void, Boolean> {

    ProgressDialog dialog;
    ContactFragment fragment;

    public ContactTask(ContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {
        dialog = ProgressDialog.show(fragment.getActivity(), "", "Please wait...");
    }

    @Override
    protected Boolean doInBackground(String... params) {
        String serverURL = "https://www.tileshop.example/api/contacts.php";

        List<NameValuePair> nameValuePair = new ArrayList<>();
        String[] storeName = fragment.getResources().getStringArray(R.array.store_name);
        String storeId = "";
        // The store id is taken by index from the parallel store_name/store_id arrays and is sent
        // as "" when CURRENT_STORE matches no name.
        for (int i = 0; i < storeName.length; i++) {
            if(storeName[i].equalsIgnoreCase(Constants.CURRENT_STORE)) {
                storeId = fragment.getResources().getStringArray(R.array.store_id)[i];
                break;
            } 
        }
        // params must hold at least seven strings, because fewer throws
        // ArrayIndexOutOfBoundsException on the background thread.
        nameValuePair.add(new BasicNameValuePair("name", params[0]));
        nameValuePair.add(new BasicNameValuePair("company", params[1]));
        nameValuePair.add(new BasicNameValuePair("designation", params[2]));
        nameValuePair.add(new BasicNameValuePair("telephone", params[3]));
        nameValuePair.add(new BasicNameValuePair("email", params[4]));
        nameValuePair.add(new BasicNameValuePair("state", params[5]));
        nameValuePair.add(new BasicNameValuePair("city", params[6]));
        nameValuePair.add(new BasicNameValuePair("store_id", storeId));

        String response = new WebUtil().postRequest(serverURL, nameValuePair);

        Log.e("Contact", "URL : " + serverURL);
        Log.e("Contact", "nameValuePair : " + nameValuePair);
        Log.e("Contact", "response : " + response);

        if(response.equalsIgnoreCase("error")) {
            // Returning null rather than false lets onPostExecute tell a network failure apart
            // from a rejected submission.
            return null;
        } else {
            try {
                JSONObject jsonObject = new JSONObject(response);
                String value = jsonObject.getString("value");
                return value.equalsIgnoreCase("success");
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    @Override
    protected void onPostExecute(Boolean isSuccess) {
        // The dialog is dismissed before branching so it closes on every outcome.
        dialog.dismiss();
        if(isSuccess == null) {
            new HelperMethods(fragment.getActivity()).showNetworkError();
        } else {
            fragment.onSuccess(isSuccess);
        }
    }
}
