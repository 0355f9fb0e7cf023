/*
 * Fetches one JSON object holding six attribute arrays, empties the local Attribute table and
 * saves each entry as an Attribute row tagged with a type and a store id. The store id is resolved
 * against the storeList built by AttributeStoreTask. "exterior_size" entries are stored under type
 * "size" alongside "size", and "exterior_thickness" entries under "thickness". The Boolean result
 * goes to SplashActivity.onAttributesSuccess and is true only when every loop finished without a
 * parsing exception.
 */
package com.cylebex.timex_group.task;

import android.os.AsyncTask;
import android.util.Log;

import com.activeandroid.query.Delete;
import com.cylebex.timex_group.SplashActivity;
import com.cylebex.timex_group.db_model.Attribute;
import com.cylebex.timex_group.helper.WebUtil;
import com.cylebex.timex_group.model.AttributeStoreModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AttributesTask extends AsyncTask<Integer, Void, Boolean> {

    SplashActivity activity;
    ArrayList<AttributeStoreModel> storeList;

    public AttributesTask(SplashActivity activity, ArrayList<AttributeStoreModel> storeList) {
        this.activity = activity;
        this.storeList = storeList;
    }

    @Override
    protected Boolean doInBackground(Integer... params) {

        String serverURL = "http://www.tileshop.example/api/attributes.php";
        String response = new WebUtil().getRequest(serverURL);

        Log.e("AttributesTask", "serverURL : " + serverURL);
        Log.e("AttributesTask", "response : " + response);

        if(response.equalsIgnoreCase("error")) {
            return false;
        } else {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // All six arrays are read before the table is cleared, so a response missing any
                // key returns false and leaves the old rows untouched.
                JSONArray featureJSONArray = jsonObject.getJSONArray("features");
                JSONArray colorJSONArray = jsonObject.getJSONArray("color");
                JSONArray standardSizeJSONArray = jsonObject.getJSONArray("size");
                JSONArray customSizeJSONArray = jsonObject.getJSONArray("exterior_size");
                JSONArray thicknessJSONArray = jsonObject.getJSONArray("exterior_thickness");
                JSONArray finishJSONArray = jsonObject.getJSONArray("finish");
                // Rows are deleted before any insert, so an exception thrown from a later loop
                // leaves the table only partly refilled while the task reports false.
                clearAttributeTable();

                for (int i = 0; i < featureJSONArray.length(); i++) {
                    storeAttributeData("features", featureJSONArray.getJSONObject(i));
                }

                for (int i = 0; i < colorJSONArray.length(); i++) {
                    storeAttributeData("color", colorJSONArray.getJSONObject(i));
                }

                for (int i = 0; i < standardSizeJSONArray.length(); i++) {
                    storeAttributeData("size", standardSizeJSONArray.getJSONObject(i));
                }

                // Custom sizes share type "size" with standard sizes, so attr_type alone cannot
                // tell them apart.
                for (int i = 0; i < customSizeJSONArray.length(); i++) {
                    storeAttributeData("size", customSizeJSONArray.getJSONObject(i));
                }

                for (int i = 0; i < thicknessJSONArray.length(); i++) {
                    storeAttributeData("thickness", thicknessJSONArray.getJSONObject(i));
                }

                for (int i = 0; i < finishJSONArray.length(); i++) {
                    storeAttributeData("finish", finishJSONArray.getJSONObject(i));
                }

                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    /**
     * Saves one attribute row and skips entries whose value is empty. A missing value, label or
     * store key is only logged here, so the caller's loop carries on with the next entry.
     */
    private void storeAttributeData(String type, JSONObject jsonObject) {
        try {
            String value = jsonObject.getString("value");
            String label = jsonObject.getString("label").trim();
            String store = jsonObject.getString("store").trim();
            if(value.length() > 0) {
                Attribute attribute = new Attribute();
                attribute.attr_type = type;
                attribute.attr_value = value;
                attribute.attr_label = label;
                // Stays empty when no storeList entry matches. The loop does not break, so if
                // several entries share a value the last one's store id wins. The comparison
                // ignores case, which matters because AttributeStoreTask upper-cased the values.
                String storeId = "";
                for(int i = 0;i < storeList.size();i++){
                    Log.e("storeList11","type : "+store+" "+storeList.get(i).getValue()+" "+ storeList.get(i).getStoreId());
                    if(store.equalsIgnoreCase(storeList.get(i).getValue())){
                        storeId=storeList.get(i).getStoreId();
                    }
                }

                Log.e("AttributesTask", "type : " + type);
                Log.e("AttributesTask", "value : " + value);
                Log.e("AttributesTask", "label : " + label);
                Log.e("AttributesTask", "store : " + store);
                Log.e("AttributesTask", "storeId : " + storeId);
                attribute.attr_store = storeId;

                attribute.save();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every Attribute row through ActiveAndroid.
     */
    private void clearAttributeTable() {
        new Delete().from(Attribute.class).execute();
    }

    @Override
    protected void onPostExecute(Boolean isSuccess) {
        activity.onAttributesSuccess(isSuccess);
    }
}
