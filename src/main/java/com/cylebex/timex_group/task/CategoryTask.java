/*
 * Requests the category list with Volley, replaces the local Category table with the entries
 * marked active and reports a count to SplashActivity.onCategorySuccess. Volley delivers the
 * listeners on the main thread, so the delete and the saves run there. The count is -1 for a JSON
 * failure or a network error. It is also -1 when nothing was saved, because it starts one below
 * the number of saved rows.
 */
package com.cylebex.timex_group.task;

import android.util.Log;

import com.activeandroid.query.Delete;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.cylebex.timex_group.SplashActivity;
import com.cylebex.timex_group.db_model.Category;
import com.cylebex.timex_group.helper.Constants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryTask {

    SplashActivity activity;

    public CategoryTask(SplashActivity activity) {
        this.activity = activity;
    }

    private void clearCategoryTable() {
        new Delete().from(Category.class).execute();
    }

    public void requestCategories() {
        String API_URL = "http://www.tileshop.example/api/category.php";
        JsonArrayRequest jsArrRequest = new JsonArrayRequest
                (Request.Method.GET, API_URL, null, new Response.Listener<JSONArray>() {

                    @Override
                    public void onResponse(JSONArray response) {
                        Log.e("API_URL", API_URL);
                        Log.e("requestCategories", "Response: " + response.toString());

                        // Rises by one for each saved category, so three saved rows report 2 and
                        // zero saved rows report the same -1 as a failure.
                        int totalCategory = -1;
                        try {
                            clearCategoryTable();
                            for (int i=0; i < response.length(); i++) {
                                JSONObject jsonObject = response.getJSONObject(i);
                                int id = jsonObject.getInt("id");
                                int parentId = jsonObject.getInt("parentId");
                                String name = jsonObject.getString("name").trim();
                                String path = jsonObject.getString("path");
                                String url = jsonObject.getString("url");
                                // Only a missing or non-integer isActive skips a single entry
                                // here. A bad id, parentId, name, path or url reaches the outer
                                // catch instead, which ends the loop; rows already saved stay in
                                // the table.
                                try {
                                    int isActive = jsonObject.getInt("isActive");
                                    if(isActive == 1) {
                                        Category category = new Category();
                                        category.category_id = id;
                                        category.parent_id = parentId;
                                        // Only for "Timex" names directly under the root category,
                                        // the last word is kept and upper-cased. For example,
                                        // "Timex Bond" gives "BOND" and then "ACP", and "Timex
                                        // Exterior" gives "EXTERIOR" and then "HPL". These names
                                        // match the relabelling in AttributeStoreTask.
                                        if(name.contains("Timex") && parentId == Constants.ROOT_CATEGORY_ID) {
                                            name = name.substring(name.lastIndexOf(" ") + 1, name.length()).trim();
                                            name = name.toUpperCase();
                                            if(name.equalsIgnoreCase("BOND")) {
                                                name = "ACP";
                                            } else if(name.equalsIgnoreCase("EXTERIOR")) {
                                                name = "HPL";
                                            }
                                        }
                                        category.category_name = name.trim();
                                        category.category_path = path;
                                        category.category_url = url;
                                        category.is_active = isActive;
                                        category.save();
                                        totalCategory++;
                                    }
                                } catch(JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Resets the count so partial progress is not reported as success.
                            totalCategory = -1;
                        }

                        activity.onCategorySuccess(totalCategory);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        activity.onCategorySuccess(-1);
                    }
                });
        // A new request queue is created on every call.
        RequestQueue MyRequestQueue = Volley.newRequestQueue(activity);
        // Uses a 60-second timeout, zero retries and a backoff multiplier of 1, so a slow or
        // failed request reaches the error listener once and is never resent.
        jsArrRequest.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                0,
                1.0F));
        MyRequestQueue.add(jsArrRequest);
    }
}
