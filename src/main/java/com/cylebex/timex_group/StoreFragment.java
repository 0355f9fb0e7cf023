/*
 * Loads the categories whose parent is ROOT_CATEGORY_ID from the local database and reorders them
 * to follow the store_name resource array. They are shown in a two-column grid where every third
 * item spans both columns. Creating the view also sets Constants.CURRENT_STORE to "home" and
 * configures the toolbar through HomeActivity.
 */
package com.cylebex.timex_group;

import android.app.Fragment;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.activeandroid.query.Select;
import com.cylebex.timex_group.adapter.StoreAdapter;
import com.cylebex.timex_group.db_model.Category;
import com.cylebex.timex_group.helper.Constants;

import java.util.ArrayList;
import java.util.List;

public class StoreFragment extends Fragment {
    @BindView(R.id.website_rv)
    RecyclerView websiteRV;
    List<Category> websiteList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_store, container, false);
        ButterKnife.bind(this, view);

        Log.e("inStoreFragment", "fragment: ");

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions 0, 3, 6 and so on take both columns, so rows go wide, then two narrow.
                // Position 4 gives 4 % 3 = 1, one column.
                if (position % 3 == 0)
                    return 2;
                else
                    return 1;
            }
        });
        websiteRV.setLayoutManager(gridLayoutManager);
        showData();
        Constants.CURRENT_STORE = "home";

        Log.e("inStoreFragment", "onCreateViewCurrent Store : " + Constants.CURRENT_STORE);

        ((HomeActivity) getActivity()).setToolbarDrawerNavigation();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("inStoreFragment", "onResume Current Store : " + Constants.CURRENT_STORE);
    }

    private void showData() {
        websiteList = new Select().from(Category.class).where("parent_id=?", Constants.ROOT_CATEGORY_ID).execute();

        Log.e("inshowData", "websiteList :  " + websiteList.size() + " ");

        // With no categories, a toast is shown and no adapter is set, so the grid stays empty.
        if (websiteList.size() > 0) {
            DisplayMetrics displaymetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            int height = displaymetrics.heightPixels;

            // Supplies the background resources that StoreAdapter gets alongside the ordered list.
            TypedArray bg_array = getResources().obtainTypedArray(R.array.store_bg);
            Log.e("inshowData", "onCreateViewCurrent Store :  " + bg_array.length() + " ");

            String[] store_name = getResources().getStringArray(R.array.store_name);
            getDataInSequence(store_name);

            StoreAdapter storeAdapter = new StoreAdapter(getActivity(), websiteList, bg_array, height);
            websiteRV.setAdapter(storeAdapter);
        } else {
            Toast.makeText(getActivity(), "No data found.\nPlease restart the app.", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * For each name in store_name, in order, keeps the first category whose upper-cased name
     * contains it. Categories that match no name are dropped, and a category containing two names
     * is added twice. The comparison uses store_name as written, so a name with lowercase letters
     * never matches.
     */
    private void getDataInSequence(String[] store_name) {

        List<Category> sequenceWebsiteList = new ArrayList<>();

        Log.e("ingetDataInSequence0", " :  " + store_name.length + " " + websiteList.size());

        // sequenceWebsiteList starts empty, so the loops run unless websiteList is empty too.
        if (sequenceWebsiteList.size() != websiteList.size()) {
            for (int i = 0; i < store_name.length; i++) {
                for (int j = 0; j < websiteList.size(); j++) {
                    Category category = websiteList.get(j);

                    Log.e("ingetDataInSequence1", "onCreateViewCurrent Store :  " + category.category_name + " " + store_name[i]);

                    if (category.category_name.toUpperCase().contains(store_name[i])) {
                        Log.e("ingetDataInSequence2", "DATA_MATCH:  " + category.category_name + " " + store_name[i]);
                        sequenceWebsiteList.add(category);
                        break;
                    } else {
                        Log.e("ingetDataInSequence3", "LENGTH:  " + sequenceWebsiteList.size());
                    }
                }
            }
        }

        // websiteList is refilled in place, so the list object stays the same one that showData
        // passes to the adapter.
        websiteList.clear();
        websiteList.addAll(sequenceWebsiteList);
    }

}
