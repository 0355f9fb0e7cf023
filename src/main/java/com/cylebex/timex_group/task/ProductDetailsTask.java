/*
 * Loads one catalog product's full details off the UI thread and hands them to the details
 * fragment. The caller passes the product id to execute. onPreExecute opens a modal progress
 * dialog. doInBackground maps the website name to a store id, fetches the product JSON and builds
 * a ProductDetailsModel. onPostExecute closes the dialog and either calls the fragment back or
 * shows a toast, with a null result as the one failure signal between the background and UI steps.
 */
package com.cylebex.timex_group.task;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.cylebex.timex_group.DetailsFragment;
import com.cylebex.timex_group.R;
import com.cylebex.timex_group.helper.WebUtil;
import com.cylebex.timex_group.model.ProductDetailsModel;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetailsTask extends AsyncTask<Integer, Void, ProductDetailsModel> {

    DetailsFragment fragment;
    String websiteName;
    /**
     * Created in onPreExecute and dismissed in onPostExecute, so it spans the whole request.
     */
    ProgressDialog dialog;

    public ProductDetailsTask(DetailsFragment fragment, String websiteName) {
        this.fragment = fragment;
        this.websiteName = websiteName;
    }

    @Override
    protected void onPreExecute() {
        dialog = ProgressDialog.show(fragment.getActivity(), "", "Please wait");
    }

    @Override
    protected ProductDetailsModel doInBackground(Integer... params) {
        String URL = "http://www.catalog.example/api/rest/products/";
        // The store name and store id arrays are parallel resources: the id for a name sits at the
        // same index, and names match without regard to case.
        String storeName[] = fragment.getResources().getStringArray(R.array.store_name);
        // Stays -1 when no name matches, so the request then targets store -1.
        int storeId = -1;
        for (int i = 0; i < storeName.length; i++) {
            if (storeName[i].equalsIgnoreCase(websiteName)) {
                storeId = Integer.parseInt(fragment.getResources().getStringArray(R.array.store_id)[i]);
                break;
            }
        }

        // For product 42 in a store with id 3 this gives .../products/42/store/3.
        URL = URL + params[0] + "/store/" + storeId;
        String response = new WebUtil().getRequest(URL);

        Log.e("Product Task", "URL : " + URL);
        Log.e("Product Task", "response : " + response);

        // WebUtil reports a failed request with the text "error" in any case. That reply and any
        // JSON problem below both end as null.
        if (!response.equalsIgnoreCase("error")) {

            try {
                JSONObject data = new JSONObject(response);
                // These six reads are required: a missing key throws JSONException and the whole
                // lookup yields null.
                int id = data.getInt("entity_id");
                String skuCode = data.getString("sku");
                String name = data.getString("name");
                String url = data.getString("image_url");
                String description1 = data.getString("description");
                String description2 = data.getString("short_description");
                String website_url = "";
                String size = "";
                String specification1 = "";
                String specification2 = "";


                Log.e("product details", "website name : " + websiteName);

                // Each store exposes size and specifications under its own keys, and this branch
                // picks those keys. Unlike the list tasks, a missing store-specific key here also
                // fails the whole result. An unmatched name keeps all four strings empty.
                if (websiteName.equalsIgnoreCase(fragment.getString(R.string.name_mica))) {
                    Log.e("Product details", "in MICA");
                    website_url = data.getString("url");
                    size = data.getString("size");
                    specification1 = "Thickness : " + data.getString("thickness");
                    specification2 = data.getString("features");
                } else if (websiteName.equalsIgnoreCase(fragment.getString(R.string.name_ceramic))) {
                    Log.e("Product details", "in CERAMIC");
                    website_url = data.getString("url");
                    size = data.getString("size_ceramic");
                    specification1 = "PCS per Box : " + data.getString("pcs");
                    specification2 = "Square feet per box : " + data.getString("square_feet");
                } else if (websiteName.equalsIgnoreCase(fragment.getString(R.string.name_exterior))) {
                    Log.e("Product details", "in HPL");
                    // The link field gets fixed text here because no url key is read for this
                    // store.
                    website_url = "No Url found";
                    size = data.getString("exterior_size");
                    specification1 = data.getString("exterior_thickness");
                    specification2 = data.getString("features");
                } else if (websiteName.equalsIgnoreCase(fragment.getString(R.string.name_bond))) {
                    Log.e("Product details", "in ACP");
                    website_url = data.getString("url");
                    size = data.getString("size");
                    specification1 = "Thickness : " + data.getString("thickness");
                    specification2 = "";
                } else {
                    Log.e("Product details", "in else");

                }

                return new ProductDetailsModel(id, skuCode, name, url, description1, description2, website_url, size, specification1, specification2);
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }

        } else {
            return null;
        }
    }

    @Override
    protected void onPostExecute(ProductDetailsModel result) {
        dialog.dismiss();
        if (result == null) {
            Toast.makeText(fragment.getActivity(), "Failed to get details. Please trye again.", Toast.LENGTH_SHORT).show();
        } else {
            // Runs on the UI thread, so the fragment can update its views directly.
            fragment.onProductSuccess(result);
        }
    }
}
