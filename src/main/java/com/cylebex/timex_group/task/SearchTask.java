/*
 * Runs a keyword product search for the search fragment, posting the query as form fields and
 * mapping the matches to ProductModel objects. The caller supplies query, store id, category id
 * and page in that order. The store id is sent as given, while websiteName only selects which JSON
 * keys supply size and specifications. The flow mirrors the category list task: a progress dialog,
 * a background request and parse, then either fragment.onDataSuccess or the helper's network error
 * for a null result.
 */
package com.cylebex.timex_group.task;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.cylebex.timex_group.ProductSearchFragment;
import com.cylebex.timex_group.R;
import com.cylebex.timex_group.helper.Constants;
import com.cylebex.timex_group.helper.HelperMethods;
import com.cylebex.timex_group.helper.WebUtil;
import com.cylebex.timex_group.model.ProductModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchTask extends AsyncTask<String, Void, List<ProductModel>> {

    ProductSearchFragment fragment;
    String websiteName;
    ProgressDialog dialog;
    /**
     * The operation is chosen in the query string; the search terms go in the POST body.
     */
    String URL = "http://www.catalog.example/api/search.php?op=search";


    public SearchTask(ProductSearchFragment fragment, String websiteName) {
        this.fragment = fragment;
        this.websiteName = websiteName;
    }

    @Override
    protected void onPreExecute() {
        dialog = ProgressDialog.show(fragment.getActivity(), "", "Please wait...");
    }

    @Override
    protected List<ProductModel> doInBackground(String... params) {
        // params: query, store_id, category_id ("-1" for none), page
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);


        // Fields are posted in the order added. The initial capacity of 2 only sizes the list,
        // which grows as more pairs are added.
        nameValuePairs.add(new BasicNameValuePair("query", params[0]));
        nameValuePairs.add(new BasicNameValuePair("store_id", params[1]));
        nameValuePairs.add(new BasicNameValuePair("limit", String.valueOf(Constants.PRODUCTS_PER_PAGE)));
        // A category of "-1" means no category filter, so the field is left out entirely; the
        // comparison ignores case.
        if(!params[2].equalsIgnoreCase("-1"))nameValuePairs.add(new BasicNameValuePair("category_id", params[2]));
        nameValuePairs.add(new BasicNameValuePair("page", params[3]));

        // Unlike the GET tasks, the parameters travel in a POST body rather than in the URL.
        String response = new WebUtil().postRequest(URL, nameValuePairs);

        Log.e("Product Task", "URL : " + URL);
        Log.e("nameValuePair Task", "nameValuePair : " + nameValuePairs);
        Log.e("Product Task", "response : " + response);

        // The text "error" from WebUtil, in any case, is the failure marker and yields null.
        if (!response.equalsIgnoreCase("error")) {
            try {
                List<ProductModel> list = new ArrayList<>();
                // Only a reply that starts with '[' is parsed. Any other non-empty reply returns
                // an empty list, which reaches the fragment as a result with no products. An empty
                // reply makes charAt throw, which the outer catch turns into null.
                if (response.charAt(0) == '[') {
                    JSONArray result = new JSONArray(response);

                    for (int i = 0; i < result.length(); i++) {
                        JSONObject product = result.getJSONObject(i);
                        // Each match wraps the product fields in a nested object under the key
                        // entity_id, which holds its own entity_id; image_url is read from the
                        // outer element instead.
                        JSONObject obj = product.getJSONObject("entity_id");
                        int id = obj.getInt("entity_id");
                        String skuCode = obj.getString("sku");
                        String name = obj.getString("name");
                        String descri1 = obj.getString("description");
                        String descri2 = obj.getString("short_description");
                        String url = product.getString("image_url");
                        // "-1" is the size when no store-specific key was read.
                        String size = "-1";
                        String displaySize = "";
                        String specification1 = "";
                        String specification2 = "";

                        // A missing store-specific key resets the four fields and still keeps the
                        // product. A missing core key above falls to the outer catch and loses the
                        // whole search.
                        try {
                            if (websiteName.equalsIgnoreCase(fragment.getString(R.string.name_mica))) {
                                size = obj.getString("size");
                                displaySize = obj.getString("size");
                                specification1 = "Thickness : " + obj.getString("thickness");
                                specification2 = obj.getString("features");
                            } else if (websiteName.equalsIgnoreCase(fragment.getString(R.string.name_ceramic))) {
                                size = obj.getString("size_ceramic");
                                displaySize = obj.getString("size_ceramic");
                                specification1 = "PCS per Box : " + obj.getString("pcs");
                                specification2 = "Square feet per box : " + obj.getString("square_feet");
                            } else if (websiteName.equalsIgnoreCase(fragment.getString(R.string.name_exterior))) {
                                size = obj.getString("exterior_size");
                                displaySize = obj.getString("exterior_size");
                                specification1 = obj.getString("exterior_thickness");
                                specification2 = obj.getString("features");
                            } else if (websiteName.equalsIgnoreCase(fragment.getString(R.string.name_bond))) {
                                size = obj.getString("size");
                                displaySize = obj.getString("size");
                                specification1 = "Thickness : " + obj.getString("thickness");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            size = "-1";
                            displaySize = "";
                            specification1 = "";
                            specification2 = "";
                        }

                        list.add(new ProductModel(id, skuCode, name, descri1, descri2, size, url, displaySize, specification1, specification2));
                    }
                }
                return list;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }

    @Override
    protected void onPostExecute(List<ProductModel> result) {
        // The dialog is closed before the outcome is handled, so it does not stay open over the
        // error or the results.
        if (dialog != null) {
            dialog.dismiss();
        }
        if (result == null) {
            new HelperMethods(fragment.getActivity()).showNetworkError();
        } else {
            fragment.onDataSuccess(result);
        }
    }
}
