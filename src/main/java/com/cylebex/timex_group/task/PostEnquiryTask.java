/*
 * Sends the cart as one enquiry per store. For each store_name entry it selects that store's Cart
 * rows and posts the user's details with comma-joined entity ids, quantities and sizes plus the
 * matching store id. That store's rows are deleted when the reply's value is "success". The result
 * is true only when the whole Cart table ends up empty, so rows left after a non-success reply
 * make it false. An "error" response returns null at once, leaving later stores unsent, and a bad
 * reply or an unparsable ceramic size returns false just as early. The result goes to
 * UserInfoFragment.onPostEnquirySuccess.
 */
package com.cylebex.timex_group.task;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.cylebex.timex_group.R;
import com.cylebex.timex_group.UserInfoFragment;
import com.cylebex.timex_group.db_model.Cart;
import com.cylebex.timex_group.helper.HelperMethods;
import com.cylebex.timex_group.helper.WebUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class PostEnquiryTask extends AsyncTask<String, Void, Boolean> {

    ProgressDialog dialog;
    UserInfoFragment fragment;
    String response;

    public PostEnquiryTask(UserInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {
        dialog = ProgressDialog.show(fragment.getActivity(), "", "Please wait...");
    }

    @Override
    protected Boolean doInBackground(String... params) {
        String serverURL = "https://www.tileshop.example/api/test.php";

        String[] storeName = fragment.getActivity().getResources().getStringArray(R.array.store_name);

        for (int i = 0; i < storeName.length; i++) {

            // Rows whose product_store_name matches no store_name entry are never sent, so they
            // keep the table non-empty and the result false.
            List<Cart> carts = new Select().from(Cart.class).where("product_store_name = ?", storeName[i]).execute();

            if(carts.size() > 0) {
                // The store_id entry at the same index must be numeric, because Integer.parseInt
                // here is outside any try block.
                int storeId = Integer.parseInt(fragment.getActivity().getResources().getStringArray(R.array.store_id)[i]);

                String ids = "", qty = "", size = "";
                for (int j = 0; j < carts.size(); j++) {
                    Cart cart = carts.get(j);
                    ids += cart.entity_id + ",";
                    qty += cart.product_qty + ",";
                    // For ceramic rows the quantity counts pieces, and the text after the last ":"
                    // in attr_2 gives pieces per box. The size sent is whole boxes: attr_2 ending
                    // ": 6" with qty "20" gives 20 / 6 = 3, dropping the remainder. A zero or
                    // non-numeric divisor returns false.
                    if(cart.product_store_name.equalsIgnoreCase(fragment.getActivity().getString(R.string.name_ceramic))) {
                        String ceramicSize = cart.attr_2;
                        ceramicSize = ceramicSize.substring(ceramicSize.lastIndexOf(":") + 1);
                        int boxes = 0;
                        try {
                            int piecesPerBox = Integer.parseInt(ceramicSize.trim());
                            int pieces = Integer.parseInt(cart.product_qty);
                            boxes = pieces / piecesPerBox;
                        } catch(Exception e) {
                            e.printStackTrace();
                            return false;
                        }
                        size += String.valueOf(boxes) + ",";
                    } else {
                        size += cart.product_size + ",";
                    }
                }

                // Strips the trailing commas; carts has at least one row here, so none of the
                // three strings is empty. All whitespace is also removed from sizes, so "12 x 24"
                // is sent as "12x24".
                if (ids.length() > 0) {
                    ids = ids.substring(0, ids.length() - 1);
                    qty = qty.substring(0, qty.length() - 1);
                    size = size.substring(0, size.length() - 1).replaceAll("\\s+", "");
                }

                List<NameValuePair> nameValuePair = new ArrayList<>();
                // params must hold seven strings, ordered name, company, designation, mobile,
                // email, city, state; city and state come in the opposite order from ContactTask.
                nameValuePair.add(new BasicNameValuePair("name", params[0]));
                nameValuePair.add(new BasicNameValuePair("company", params[1]));
                nameValuePair.add(new BasicNameValuePair("designation", params[2]));
                nameValuePair.add(new BasicNameValuePair("mobile", params[3]));
                nameValuePair.add(new BasicNameValuePair("email", params[4]));
                nameValuePair.add(new BasicNameValuePair("city", params[5]));
                nameValuePair.add(new BasicNameValuePair("state", params[6]));
                nameValuePair.add(new BasicNameValuePair("ids", ids));
                nameValuePair.add(new BasicNameValuePair("qty", qty));
                nameValuePair.add(new BasicNameValuePair("size", size));
                nameValuePair.add(new BasicNameValuePair("store_id", String.valueOf(storeId)));

                response = new WebUtil().postRequest(serverURL, nameValuePair);

                Log.e("Post Order", "Order for this site : " + storeName[i]);
                Log.e("Post Enquiry", "nameValuePair : " + nameValuePair);
                Log.e("Post Enquiry", "URL : " + serverURL);
                Log.e("Post Enquiry", "response : " + response);

                if (response.equalsIgnoreCase("error")) {
                    // Deletions made for earlier stores stay, and the remaining stores are not
                    // sent.
                    return null;
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String value = jsonObject.getString("value");
                        // Any value other than "success" moves on to the next store and keeps
                        // these rows, which makes the final result false.
                        if (value.equalsIgnoreCase("success")) new Delete().from(Cart.class).where("product_store_name = ?", storeName[i]).execute();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return false;
                    }
                }
            } else {
                Log.e("Post Order", "No Order for this site : " + storeName[i]);
            }
        }

        // Counts every Cart row, not only those of the stores handled above.
        List<Cart> cartList = new Select().from(Cart.class).execute();
        return cartList.size() == 0;
    }

    @Override
    protected void onPostExecute(Boolean isSuccess) {
        dialog.dismiss();
        if(isSuccess == null) {
            new HelperMethods(fragment.getActivity()).showNetworkError();
        } else {
            fragment.onPostEnquirySuccess(isSuccess);
        }
    }
}
