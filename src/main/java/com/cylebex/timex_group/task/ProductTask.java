/*
 * Loads one page of a category's products for the product list fragment. Callers pass the store
 * id, category id and page, plus an optional attribute filter name and value. doInBackground
 * builds the query URL, fetches it, flattens the server's keyed object into products and maps each
 * one to a ProductModel with store-specific size and specification fields. onPostExecute closes
 * the progress dialog and passes the list to the fragment, or shows the helper's network error
 * when the result is null.
 */
package com.cylebex.timex_group.task;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.cylebex.timex_group.ProductsFragment;
import com.cylebex.timex_group.R;
import com.cylebex.timex_group.helper.Constants;
import com.cylebex.timex_group.helper.HelperMethods;
import com.cylebex.timex_group.helper.WebUtil;
import com.cylebex.timex_group.model.ProductModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ProductTask extends AsyncTask<String, Void, List<ProductModel>> {

    ProductsFragment fragment;
    /**
     * Compared against the store name resources to pick which JSON keys hold size and
     * specifications.
     */
    String websiteName;
    ProgressDialog dialog;
    /**
     * Extended in place by doInBackground, so it holds the base path only until the task has run.
     */
    String URL = "http://www.catalog.example/api/rest/products";


    public ProductTask(ProductsFragment fragment, String websiteName) {
        this.fragment = fragment;
        this.websiteName = websiteName;
    }

    @Override
    protected void onPreExecute() {
        dialog = ProgressDialog.show(fragment.getActivity(), "", "Please wait...");
    }

    @Override
    protected List<ProductModel> doInBackground(String... params) {
        String productStoreId = params[0];

        // For params "3", "12", "2" this builds
        // .../products/store/3?limit=N&category_id=12&page=2, with N from
        // Constants.PRODUCTS_PER_PAGE.
        URL = URL + "/store/" + productStoreId + "?limit=" + Constants.PRODUCTS_PER_PAGE + "&category_id=" + params[1] + "&page=" + params[2];

        // Logged before the filter is appended; the later log shows the final URL.
        Log.e("Product URL", URL);

        // The filter is added only when exactly five params are given. With "color" and "5" it
        // appends &filter[1][attribute]=color&filter[1][in]=5.
        if (params.length == 5) {
            URL = URL + "&filter[1][attribute]=" + params[3] + "&filter[1][in]=" + params[4];
        }

        String response = new WebUtil().getRequest(URL);

        Log.e("Product Task", "URL : " + URL);
        Log.e("Product Task", "response : " + response);

        if (!response.equalsIgnoreCase("error")) {
            try {
                List<ProductModel> list = new ArrayList<>();

                // The server returns an object keyed by product, not an array, such as
                // {"5":{...},"9":{...}}, or [] for an empty page. Its values are the products, in
                // order.
                Object products = new JSONTokener(response).nextValue();
                JSONArray result = new JSONArray();
                // Any top-level value other than an object, including the empty array, leaves
                // result empty. An empty list is then returned and still reaches the fragment.
                if (products instanceof JSONObject) {
                    for (Iterator<String> keys = ((JSONObject) products).keys(); keys.hasNext(); ) {
                        result.put(((JSONObject) products).get(keys.next()));
                    }
                }

                for (int i = 0; i < result.length(); i++) {
                    JSONObject obj = result.getJSONObject(i);
                    // A missing core key throws out of this loop into the outer catch, dropping
                    // the whole page rather than one product.
                    int id = obj.getInt("entity_id");
                    String skuCode = obj.getString("sku");
                    String name = obj.getString("name");
                    String descri1 = obj.getString("description");
                    String descri2 = obj.getString("short_description");
                    String url = obj.getString("image_url");
                    // "-1" marks a product whose store-specific size was not read, either because
                    // the website name matched no store or because a key was missing.
                    String size = "-1";
                    String displaySize = "";
                    String specification1 = "";
                    String specification2 = "";

                    // Store-specific keys are optional per product: a missing one resets all four
                    // fields to their defaults and the product is still added.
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
                            // This store has no second specification, so specification2 stays
                            // empty.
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
        // Dismisses the dialog before either outcome so it does not stay open over the results or
        // the error.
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
