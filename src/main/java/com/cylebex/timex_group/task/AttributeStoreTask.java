/*
 * Downloads a JSON array of attribute entries in the background and turns each one into an
 * AttributeStoreModel. Each model holds an upper-cased value, a label and a store id looked up in
 * the paired store_name and store_id resource arrays. The labels "BOND" and "exterior" are renamed
 * to "ACP" and "HPL" before the lookup. The list is handed to
 * SplashActivity.onAttributeStoreSuccess on the UI thread, or null is handed on after an "error"
 * response or any parsing failure.
 */
package com.cylebex.timex_group.task;

import android.os.AsyncTask;
import android.util.Log;

import com.cylebex.timex_group.R;
import com.cylebex.timex_group.SplashActivity;
import com.cylebex.timex_group.helper.WebUtil;
import com.cylebex.timex_group.model.AttributeStoreModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AttributeStoreTask extends AsyncTask<Integer, Void, ArrayList<AttributeStoreModel>> {

    SplashActivity activity;

    public AttributeStoreTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ArrayList<AttributeStoreModel> doInBackground(Integer... params) {

        String serverURL = "http://www.tileshop.example/api/attributeslist.php";
        String response = new WebUtil().getRequest(serverURL);

        Log.e("AttributeStoreTask", "serverURL : " + serverURL);
        Log.e("AttributeStoreTask", "response : " + response);

        // A response equal to "error", in any case, counts as a failure and yields null without
        // any parsing.
        if(response.equalsIgnoreCase("error")) {
            return null;
        } else {
            try {
                JSONArray jsonArray = new JSONArray(response);
                ArrayList<AttributeStoreModel> list = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    String value = jsonObject.getString("value").toUpperCase();
                    String label = jsonObject.getString("label");
                    // "0" stays as the store id when no store_name entry matches the label.
                    String storeId = "0";
                    if(label.equalsIgnoreCase("BOND")) {
                        label = "ACP";
                    } else if(label.equalsIgnoreCase("exterior")) {
                        label = "HPL";
                    }

                    // store_name and store_id are read as parallel arrays, where index k in one
                    // belongs to index k in the other, so both need the same order and length. For
                    // example, label "BOND" becomes "ACP" and takes the store_id at ACP's index.
                    String[] storeName = activity.getResources().getStringArray(R.array.store_name);
                    for (int k = 0; k < storeName.length; k++) {
                        if(storeName[k].equalsIgnoreCase(label)) {
                            storeId = activity.getResources().getStringArray(R.array.store_id)[k];
                            break;
                        }
                    }

                    list.add(new AttributeStoreModel(value, label, storeId));
                }
                return list;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    @Override
    protected void onPostExecute(ArrayList<AttributeStoreModel> list) {
        activity.onAttributeStoreSuccess(list);
    }
}
