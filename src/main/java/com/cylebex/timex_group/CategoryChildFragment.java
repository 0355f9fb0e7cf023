/*
 * Shows a store's categories in an expandable list: each top-level category whose parent_id equals
 * the store id becomes a group, and its own children become that group's rows. Arguments supply
 * the store id, the website name and the header title, and they must be read before the database
 * is queried. categoryModels and subCategoryModels are parallel lists that share indexes, and the
 * listeners depend on that. Tapping a child, or expanding a group that has no children, opens the
 * product list for that category. Search and back are forwarded to the host, which must be
 * HomeActivity.
 */
package com.cylebex.timex_group;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.activeandroid.query.Select;
import com.cylebex.timex_group.adapter.CategoryAdapter;
import com.cylebex.timex_group.db_model.Category;

import java.util.ArrayList;
import java.util.List;

public class CategoryChildFragment extends Fragment {

    //Constants and Variables
    int websiteId = -1;
    String websiteName, categoryName;
    List<Category> categoryModels;
    List<List<Category>> subCategoryModels;
    /**
     * -1 means no group has been expanded yet; otherwise it holds the index of the one open group.
     */
    private int lastExpandedPosition = -1;

    //Widgets
    @BindView(R.id.category_elv) ExpandableListView categoryList;
    @BindView(R.id.child_category_header_ll) LinearLayout headerLL;
    @BindView(R.id.products_back_iv) ImageView backIV;
    @BindView(R.id.products_category_tv) TextView categoryTV;
    @BindView(R.id.products_search_iv) ImageView searchIV;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category, container, false);

        //init Butterknife
        ButterKnife.bind(this, view);

        // init must come first, because showData queries with the websiteId it reads from the
        // arguments.
        init();
        showData();
        setListeners();

        //Set navigation drawer
        ((HomeActivity)getActivity()).setToolbarDrawerNavigation();
        //Set top image for that website
        ((HomeActivity)getActivity()).setToolbarImageDrawer(websiteName);

        return view;
    }

    private void setListeners()
    {
        //Listener for expanding any group
        categoryList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {

                // Keeps at most one group open. For example, with group 2 open, expanding group 5
                // collapses 2 and then records 5. Re-expanding the recorded group skips the
                // collapse.
                if (lastExpandedPosition != -1
                        && groupPosition != lastExpandedPosition) {
                    try {
                        categoryList.collapseGroup(lastExpandedPosition);
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
                lastExpandedPosition = groupPosition;
                // The same index works in both lists because showData builds subCategoryModels in
                // categoryModels order. A group with no children has nothing to expand into, so it
                // is treated as a direct link to its products.
                if(subCategoryModels.get(groupPosition).size() == 0)
                {
                    ((HomeActivity)getActivity()).replaceProductFragment(websiteName, categoryModels.get(groupPosition).category_id,
                            categoryModels.get(groupPosition).category_name);
                }
            }
        });

        //Listener for clicking search icon
        searchIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //add search fragment
                ((HomeActivity)getActivity()).replaceSearchFragment(websiteName, websiteId);
            }
        });

        //Listener for call product fragment
        categoryList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                ((HomeActivity)getActivity()).replaceProductFragment(websiteName, subCategoryModels.get(groupPosition)
                        .get(childPosition).category_id, subCategoryModels.get(groupPosition).get(childPosition).category_name);
                // Returning true marks the click as handled.
                return true;
            }
        });

        //Listener for back icon
        backIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegates to the activity's normal back handling.
                getActivity().onBackPressed();
            }
        });

    }

    private void showData()
    {
        //Get category from database
        categoryModels = new Select()
                .from(Category.class)
                .where("parent_id=?", websiteId)
                .execute();

        // With no top-level categories, subCategoryModels stays null and no adapter is set, so the
        // group listeners never receive an index to look up.
        if (categoryModels.size() > 0)
        {
            //Get sub category from database
            subCategoryModels = new ArrayList<>();
            for (int i=0 ; i<categoryModels.size() ; i++)
            {
                // Each category's own id serves as the parent_id of its children, and only these
                // two levels are loaded.
                int parentID = categoryModels.get(i).category_id;
                List<Category> subCategory = new Select()
                        .from(Category.class)
                        .where("parent_id=?", parentID)
                        .execute();
                subCategoryModels.add(subCategory);
            }

            CategoryAdapter adapter = new CategoryAdapter(getActivity(), categoryModels, subCategoryModels);
            categoryList.setAdapter(adapter);
        }
        else
            //No categories found
            Toast.makeText(getActivity(), "No categories to show", Toast.LENGTH_SHORT).show();
    }

//Initialsisations
    private void init()
    {
        //read data from arguments
        websiteName = getArguments().getString("websiteName");
        // categoryName must be present in the arguments, because it is upper-cased below without a
        // null check.
        categoryName = getArguments().getString("categoryName");
        // Defaults to -1 when storeId is absent, and that value is then used as the parent_id
        // filter.
        websiteId = getArguments().getInt("storeId", -1);

        //set category name
        categoryTV.setText(categoryName.toUpperCase());
        headerLL.setVisibility(View.VISIBLE);
    }
}
