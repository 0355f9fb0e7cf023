/*
 * Fetches the custom attributes of one product id and builds a comma-terminated string of size
 * labels. The two constructors decide who receives the result: either a DetailsFragment, or a
 * Context with a ProductsAdapter and ProductModel. A null mContext marks the fragment path in each
 * of the three overridden methods. The string is null after an "error" response or any exception,
 * which shows a network error. It is "" when "size" holds an object or a non-array value, and
 * otherwise the joined labels.
 */
package com.cylebex.timex_group.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.cylebex.timex_group.DetailsFragment;
import com.cylebex.timex_group.R;
import com.cylebex.timex_group.adapter.ProductsAdapter;
import com.cylebex.timex_group.helper.Constants;
import com.cylebex.timex_group.helper.HelperMethods;
import com.cylebex.timex_group.helper.WebUtil;
import com.cylebex.timex_group.model.ProductModel;

import org.json.JSONArray;
import org.json.JSONObject;

public class CustomAttributesTask extends AsyncTask<Integer, Void, String> {

    DetailsFragment fragment;
    ProductsAdapter adapter;
    Context mContext;
    ProductModel productModel;
    ProgressDialog dialog;

    public CustomAttributesTask(DetailsFragment fragment) {
        this.fragment = fragment;
    }

    public CustomAttributesTask(Context mContext, ProductsAdapter adapter, ProductModel productModel) {
        this.mContext = mContext;
        this.adapter = adapter;
        this.productModel = productModel;
    }

    @Override
    protected void onPreExecute() {
        // With the fragment constructor mContext is null, so the dialog is attached to the
        // fragment's activity.
        if(mContext == null)
            dialog = ProgressDialog.show(fragment.getActivity(), "", "Please wait");
        else
            dialog = ProgressDialog.show(mContext, "", "Please wait");
    }

    @Override
    protected String doInBackground(Integer... integers) {
        // integers[0] is the product id sent as the id query parameter.
        String serverURL = "http://www.tileshop.example/api/custom_att.php?id="+integers[0];
        String response = new WebUtil().getRequest(serverURL);

        Log.e("AttributesTask", "serverURL : " + serverURL);
        Log.e("AttributesTask", "response : " + response);

        if(response.equalsIgnoreCase("error")) {
            return null;
        } else {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // "size" is an object or an array. An object counts as no sizes and yields "",
                // while a missing key throws and yields null.
                if (jsonObject.get("size") instanceof JSONObject) {
                    Log.e("instanceofJSONObject", "response sizes : ");
                    return "";
                } else if (jsonObject.get("size") instanceof JSONArray) {
                    Log.e("instanceofJSONArray", "response sizes : ");
                    JSONArray sizeArray = jsonObject.getJSONArray("size");
                    String sizes = "";
                    // Each label gets a trailing comma, so the result ends with one. When
                    // CURRENT_STORE equals name_bond, label "8" becomes "4 x 8 feet,"; otherwise
                    // it becomes "8,".
                    for (int i = 0; i < sizeArray.length(); i++) {
                        JSONObject object = sizeArray.getJSONObject(i);
                        if(mContext == null){
                            if (Constants.CURRENT_STORE.equalsIgnoreCase(fragment.getString(R.string.name_bond))) {
                                sizes += "4 x " + object.getString("label") + " feet,";
                            } else {
                                sizes += object.getString("label") + ",";
                            }
                        } else {
                            if (Constants.CURRENT_STORE.equalsIgnoreCase(mContext.getString(R.string.name_bond))) {
                                sizes += "4 x " + object.getString("label") + " feet,";
                            } else {
                                sizes += object.getString("label") + ",";
                            }
                        }
                    }
                    return sizes;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            // Reached when "size" is neither an object nor an array, such as a string or a number.
            return "";
        }
    }

    @Override
    protected void onPostExecute(String response) {
        dialog.dismiss();
        Log.e("CustomAttributesTask", "response sizes : " + response+" "+(response == null ));

        // An empty string still counts as success, and only null triggers the network error.
        if(mContext == null) {
            if (response == null) {
                new HelperMethods(fragment.getActivity()).showNetworkError();
            } else {
                Log.e("CustomAttributesTask1", " : " + response+" "+(response == null));
                fragment.onCustomAttributeSuccess(response);
            }
        } else {
            if (response == null) {
                new HelperMethods(mContext).showNetworkError();
            } else {
                Log.e("CustomAttributesTask2", " : " + response+" "+(response == null)+" ");
                adapter.onCustomAttributeSuccess(productModel, response);
            }
        }
    }
}
