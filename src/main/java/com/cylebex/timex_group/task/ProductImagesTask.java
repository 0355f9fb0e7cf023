/*
 * Fetches the image URLs for one product off the UI thread and returns them to the details
 * fragment. It follows the same sequence as the details task: a progress dialog while running, a
 * store-id lookup by website name, a GET, then either fragment.onImageSuccess with the URLs or a
 * toast when the result is null.
 */
package com.cylebex.timex_group.task;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.cylebex.timex_group.DetailsFragment;
import com.cylebex.timex_group.R;
import com.cylebex.timex_group.helper.WebUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductImagesTask extends AsyncTask<Integer, Void, ArrayList<String>> {

    DetailsFragment fragment;
    String websiteName;
    ProgressDialog dialog;

    public ProductImagesTask(DetailsFragment fragment, String websiteName) {
        this.fragment = fragment;
        this.websiteName = websiteName;
    }

    @Override
    protected void onPreExecute() {
        dialog = ProgressDialog.show(fragment.getActivity(), "", "Please wait");
    }

    @Override
    protected ArrayList<String> doInBackground(Integer... params) {
        String URL = "http://www.catalog.example/api/rest/products/";
        String storeName[] = fragment.getResources().getStringArray(R.array.store_name);
        // Same parallel-array lookup as the details task; with no match the query string carries
        // store=-1.
        int storeId = -1;
        for (int i = 0; i < storeName.length; i++) {
            if (storeName[i].equalsIgnoreCase(websiteName)) {
                storeId = Integer.parseInt(fragment.getResources().getStringArray(R.array.store_id)[i]);
                break;
            }
        }

        // For product 42 in store 3 this gives .../products/42/images?store=3.
        URL = URL + params[0] + "/images?store=" + storeId;
        String response = new WebUtil().getRequest(URL);

        Log.e("Product Task", "URL : " + URL);
        Log.e("Product Task", "response : " + response);

        if (!response.equalsIgnoreCase("error")) {
            try {
                JSONArray result = new JSONArray(response);
                ArrayList<String> images=new ArrayList<String>();
                // Keeps the server's array order. An empty array gives an empty list, which still
                // counts as success.
                for(int i=0;i<result.length();i++){
                    JSONObject obj = result.getJSONObject(i);
                    // Any element lacking url throws and discards the whole list, so the fragment
                    // is not called.
                    images.add(obj.getString("url"));
                }
                return images;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }

    @Override
    protected void onPostExecute(ArrayList<String> result) {
        dialog.dismiss();
        if (result == null) {
            Toast.makeText(fragment.getActivity(), "Failed to get details. Please trye again.", Toast.LENGTH_SHORT).show();
        } else {
            fragment.onImageSuccess(result);
        }
    }
}
