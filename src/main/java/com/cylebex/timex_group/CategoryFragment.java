/*
 * Lists the categories under one store as an expandable list, reading every level from the
 * Category table with ActiveAndroid queries on parent_id. onCreateView binds the views, then runs
 * init, showData and setListeners in that order. init settles websiteName and websiteId from the
 * arguments, and showData uses that id to build the groups and their children. The listeners read
 * the same two lists by group and child position. Taps lead to HomeActivity screens (products,
 * nested categories, search) or to a WebViewFragment keyed by a fixed product name.
 */
package com.cylebex.timex_group;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.util.Log;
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

/*
 * Fragment to show all categories/child categories for current website*/
public class CategoryFragment extends Fragment {

    /**
     * ButterKnife fills these fields from the inflated layout during onCreateView; they stay null
     * before that call.
     */
    @BindView(R.id.category_elv)
    ExpandableListView categoryList;
    @BindView(R.id.child_category_header_ll)
    LinearLayout headerLL;
    @BindView(R.id.products_back_iv)
    ImageView backIV;
    @BindView(R.id.products_category_tv)
    TextView categoryTV;
    @BindView(R.id.products_search_iv)
    ImageView searchIV;

    /**
     * Holds -1 when the "storeId" argument is absent; init may swap it for the id of the store's
     * products/textures child, and showData lists categories whose parent_id equals it.
     */
    int websiteId = -1;
    String websiteName;
    /**
     * Parallel to subCategoryModels: subCategoryModels.get(i) holds the children of
     * categoryModels.get(i), so both lists must stay the same length and order for the
     * position-based listeners.
     */
    List<Category> categoryModels;
    List<List<Category>> subCategoryModels;
    /**
     * Position of the group last expanded, or -1 before any expansion; used so at most one group
     * stays open.
     */
    private int lastExpandedPosition = -1;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category, container, false);
        ButterKnife.bind(this, view);
        // init must run before showData because showData queries with the websiteId that init may
        // redirect to a child category.
        init();
        showData();
        setListeners();
        ((HomeActivity) getActivity()).setToolbarDrawerNavigation();
        ((HomeActivity) getActivity()).setToolbarImageDrawer(websiteName);
        return view;
    }

    private void setListeners() {
        categoryList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Collapses the previously open group so only one is open, e.g. group 0 open and
                // group 2 expanded gives collapse(0), then lastExpandedPosition = 2.
                if (lastExpandedPosition != -1
                        && groupPosition != lastExpandedPosition) {
                    try {
                        categoryList.collapseGroup(lastExpandedPosition);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                lastExpandedPosition = groupPosition;
                // A group with no children has nothing to show, so expanding it acts as a tap.
                // Case-insensitive name matches open a web page keyed by "from"; every other name
                // opens its product list.
                if (subCategoryModels.get(groupPosition).size() == 0) {
                    Log.e("IF_________", "onGroupExpand: " + categoryModels.get(groupPosition).category_name + " " + websiteName);
                    if (categoryModels.get(groupPosition).category_name.equalsIgnoreCase("Block Board")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("from", "block-board");
                        gotowebview(bundle);
                    } else if (categoryModels.get(groupPosition).category_name.equalsIgnoreCase("door frames")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("from", "door-frames");
                        gotowebview(bundle);
                    } else if(categoryModels.get(groupPosition).category_name.equalsIgnoreCase("TWIST VENEER")){
                        Log.e("TAG1", "onGroupExpand: "+categoryModels.get(groupPosition).category_name );
                        Bundle bundle = new Bundle();
                        bundle.putString("from", "twist-veneer");
                        gotowebview(bundle);
                    }else{
                        ((HomeActivity) getActivity()).replaceProductFragment(
                                websiteName,
                                categoryModels.get(groupPosition).category_id,
                                categoryModels.get(groupPosition).category_name);
                    }
                }
            }
        });

        // Opens search for the current store, passing -1 as the second argument.
        searchIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeActivity) getActivity()).replaceSearchFragment(websiteName, -1);
            }
        });

        categoryList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(
                    ExpandableListView parent,
                    View v,
                    int groupPosition,
                    int childPosition,
                    long id) {
                Log.e("websiteName", "onChildClick: " + websiteName);
                for (int i = 0; i < subCategoryModels.size(); i++) {
                    Log.e("subCategoryModels33", "showData: " + subCategoryModels.get(groupPosition).get(childPosition).category_name);
                }
                // For the mica store a child is checked for children of its own: if any exist it
                // opens another category level, otherwise its product list.
                if (websiteName.equalsIgnoreCase(getString(R.string.name_mica))) {

                    List<Category> innerCategoryList = new Select().
                            from(Category.class).where("parent_id=?",
                                    subCategoryModels.get(groupPosition).get(childPosition).category_id).execute();
                    if (innerCategoryList.size() > 0) {
                        ((HomeActivity) getActivity()).replaceCategoryChildFragment(websiteName,
                                subCategoryModels.get(groupPosition).get(childPosition).category_id,
                                subCategoryModels.get(groupPosition).get(childPosition).category_name);
                    } else {
                        ((HomeActivity) getActivity()).replaceProductFragment(
                                websiteName,
                                subCategoryModels.get(groupPosition).get(childPosition).category_id,
                                subCategoryModels.get(groupPosition).get(childPosition).category_name);
                    }
                } else if(subCategoryModels.get(groupPosition).get(childPosition).category_name.equalsIgnoreCase("Fire Retardant Doors & Frame")){
                    Log.e("TAG1", "onGroupExpand: "+categoryModels.get(groupPosition).category_name );
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "fire-retardant");
                    gotowebview(bundle);
                }
                else if(subCategoryModels.get(groupPosition).get(childPosition).category_name.equalsIgnoreCase("TIMEX PLATINUM CLUB")){
                    Log.e("TAG1", "onGroupExpand: "+categoryModels.get(groupPosition).category_name );
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "Platinum-club");
                    gotowebview(bundle);
                }else if(subCategoryModels.get(groupPosition).get(childPosition).category_name.equalsIgnoreCase("TIMEX 2-in-1")){
                    Log.e("TAG1", "onGroupExpand: "+categoryModels.get(groupPosition).category_name );
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "Timex-2in1");
                    gotowebview(bundle);
                }else if(subCategoryModels.get(groupPosition).get(childPosition).category_name.equalsIgnoreCase("TIMEX GOLD PLUS")){
                    Log.e("TAG1", "onGroupExpand: "+categoryModels.get(groupPosition).category_name );
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "Gold-Plus");
                    gotowebview(bundle);
                }else if(subCategoryModels.get(groupPosition).get(childPosition).category_name.equalsIgnoreCase("TIMEX BEECH PLY")){
                    Log.e("TAG1", "onGroupExpand: "+categoryModels.get(groupPosition).category_name );
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "Beech-Ply");
                    gotowebview(bundle);
                } else if(subCategoryModels.get(groupPosition).get(childPosition).category_name.equalsIgnoreCase("TIMEX GOLD BWR/MR")){
                    Log.e("TAG1", "onGroupExpand: "+categoryModels.get(groupPosition).category_name );
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "Gold-BWR-MR");
                    gotowebview(bundle);
                }else if(subCategoryModels.get(groupPosition).get(childPosition).category_name.equalsIgnoreCase("TIMEX TOUCH")){
                    Log.e("TAG1", "onGroupExpand: "+categoryModels.get(groupPosition).category_name );
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "Timex-Touch");
                    gotowebview(bundle);
                } else if(subCategoryModels.get(groupPosition).get(childPosition).category_name.equalsIgnoreCase("TIMEX ECOMAX")){
                    Log.e("TAG1", "onGroupExpand: "+categoryModels.get(groupPosition).category_name );
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "Timex-Ecomax");
                    gotowebview(bundle);
                } else if(subCategoryModels.get(groupPosition).get(childPosition).category_name.equalsIgnoreCase("TIMEX BIRCH PLY")){
                    Log.e("TAG1", "onGroupExpand: "+categoryModels.get(groupPosition).category_name );
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "Timex-Birch-Ply");
                    gotowebview(bundle);
                }else {
                    ((HomeActivity) getActivity()).replaceProductFragment(
                            websiteName,
                            subCategoryModels.get(groupPosition).get(childPosition).category_id,
                            subCategoryModels.get(groupPosition).get(childPosition).category_name);
                }

                // Returning true marks the click as handled by this listener.
                return true;
            }
        });

        backIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
    }

    /**
     * Swaps WebViewFragment into the R.id.home_fragment container with the given bundle, whose
     * "from" value selects the page. The "WebView" back stack entry lets back return to this list.
     */
    private void gotowebview(Bundle bundle) {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        Fragment fragment = new WebViewFragment();
        fragment.setArguments(bundle);
        ft.replace(R.id.home_fragment, fragment);
        ft.addToBackStack("WebView");
        ft.commit();
    }

    /**
     * Runs one query for the groups plus one per group for its children, e.g. 3 groups means 4
     * queries. With no groups it only shows a toast, leaves subCategoryModels null and sets no
     * adapter.
     */
    private void showData() {
        categoryModels = new Select().from(Category.class).where("parent_id=?",
                websiteId).execute();
        if (categoryModels.size() > 0) {
            subCategoryModels = new ArrayList<>();
            for (int i = 0; i < categoryModels.size(); i++) {
                int checkId = categoryModels.get(i).category_id;
                List<Category> subCategoryList = new Select().
                        from(Category.class).where("parent_id=?",
                                checkId).execute();
                subCategoryModels.add(subCategoryList);
                Log.e("CHECKING21", "init: " + categoryModels.get(i).category_name + " " + (categoryModels.get(i).category_url) + " " + categoryModels.get(i).parent_id + " " + categoryModels.get(i).category_path + " " + categoryModels.get(i).category_id);
            }
            // The adapter gets both lists, so it sees the same group and child order the listeners
            // index into.
            categoryList.setAdapter(new CategoryAdapter(getActivity(), categoryModels,
                    subCategoryModels));
        } else {
            Toast.makeText(getActivity(), "No categories to show", Toast.LENGTH_SHORT).show();
        }
    }

    //Reads the store arguments; for the listed stores, points websiteId at their products/textures category
    private void init() {
        // The arguments must carry "websiteName"; it is dereferenced below by trim(), so a missing
        // name throws.
        websiteName = getArguments().getString("websiteName");
        websiteId = getArguments().getInt("storeId", -1);
        categoryTV.setText(websiteName);
        Log.e("CHECKING11", "init: " + websiteName + " " + websiteId + "  " + websiteName.trim().equalsIgnoreCase(getString(R.string.name_plywood)));
        // Only these five store names, trimmed and compared case-insensitively, get their root
        // redirected to a child category.
        if (websiteName.trim().equalsIgnoreCase(getString(R.string.name_mica))
                || websiteName.trim().equalsIgnoreCase(getString(R.string.name_ceramic))
                || websiteName.trim().equalsIgnoreCase(getString(R.string.name_exterior))
                || websiteName.trim().equalsIgnoreCase(getString(R.string.name_bond))
                || websiteName.trim().equalsIgnoreCase(getString(R.string.name_plywood))) {
            List <Category> childCategories = new Select().
                    from(Category.class).where("parent_id=?",
                            websiteId).execute();
            for (int i = 0; i < childCategories.size(); i++) {
                Log.e("CHECKING", "init: " + childCategories.get(i).category_name + " " + childCategories.size());

                // The first child named "products", "textures" or "product" wins, and return ends
                // the scan. If none match, websiteId stays the store id.
                if (childCategories.get(i).category_name.equalsIgnoreCase("products") || childCategories.get(i).category_name.equalsIgnoreCase("textures") || childCategories.get(i).category_name.equalsIgnoreCase("product")) {
                    websiteId = childCategories.get(i).category_id;
                    return;
                }
            }
        }
    }
}
