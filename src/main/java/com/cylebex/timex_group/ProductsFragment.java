/*
 * Shows a paginated three-column grid of products for one subcategory of one website. Each page is
 * fetched through ProductTask, which calls back into onDataSuccess. The fields page,
 * productModels, filterTypeSTR and filterId are shared state: getData increments page before each
 * request, onDataSuccess replaces the list on a first page and appends on later ones, and it steps
 * page back when a request returns nothing. Reaching the bottom of the grid reveals the load-more
 * text, whose click requests the next page with the active filter, if any. For the mica website
 * only, a filter dialog built from stored color attributes restarts paging at page 1.
 */
package com.cylebex.timex_group;

import android.app.Fragment;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.activeandroid.query.Select;
import com.cylebex.timex_group.adapter.FilterAdapter;
import com.cylebex.timex_group.adapter.ProductsAdapter;
import com.cylebex.timex_group.db_model.Attribute;
import com.cylebex.timex_group.helper.Constants;
import com.cylebex.timex_group.helper.Fonts;
import com.cylebex.timex_group.helper.HelperMethods;
import com.cylebex.timex_group.helper.NetworkConnection;
import com.cylebex.timex_group.helper.ProductDetailsHelper;
import com.cylebex.timex_group.model.ProductModel;
import com.cylebex.timex_group.task.ProductTask;

import java.util.ArrayList;
import java.util.List;

public class ProductsFragment extends Fragment {
    /**
     * The filter dialog that is open; the group, child and close handlers dismiss it through this
     * field, which showFilterDialog assigns before showing it.
     */
    AlertDialog dialog;
    /**
     * filterTypeSTR holds the attribute type of the last clicked group that has values, and
     * filterId the chosen value; a null filterId means pages load unfiltered.
     */
    String filterTypeSTR, filterId;

    @BindView(R.id.products_back_iv)
    ImageView backIV;
    @BindView(R.id.products_search_iv)
    ImageView searchIV;
    @BindView(R.id.products_filter_iv)
    ImageView filterIV;
    @BindView(R.id.products_load_more_tv)
    TextView loadMoreTV;
    @BindView(R.id.products_category_tv)
    TextView subCategoryTV;
    @BindView(R.id.products_rv)
    RecyclerView productsRV;
    /**
     * page counts requested pages and starts at 0, so the first getData asks for page 1. storeId
     * stays 0 if websiteName matches no entry in store_name.
     */
    int subCategoryId, storeId, page;
    String websiteName;
    List<ProductModel> productModels;
    ProductsAdapter adapter;

    /**
     * Parallel lists rebuilt on every filter click: index 0 is the "All" entry with an empty
     * attribute list, and each later index pairs one attribute type with its rows.
     */
    List<List<Attribute>> filterModels;
    ArrayList<String> filterType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_products, container, false);
        ButterKnife.bind(this, view);
        // The order matters: getData reads storeId, websiteName and productModels, which init
        // sets, so init must run first.
        init();
        setListeners();
        getData();
        ((HomeActivity) getActivity()).setToolbarDrawerNavigation();
        ((HomeActivity) getActivity()).setToolbarImageDrawer(websiteName);
        return view;
    }

    /**
     * Receives one page of results. An empty productModels marks a first page, which gets a new
     * adapter; later pages are appended and the grid scrolls to the first new item. For example,
     * with 20 items shown and 10 arriving, the list grows to 30 and the grid scrolls to position
     * 20.
     */
    public void onDataSuccess(List<ProductModel> productModelList) {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;

        loadMoreTV.setVisibility(View.GONE);

        int posBeforeAdding = productModels.size();
        if (productModelList.size() > 0) {
            if (posBeforeAdding == 0) {
                // The received list itself becomes productModels, so later pages are appended into
                // it. The helper cache is cleared so it holds only this result set.
                productModels = productModelList;
                adapter = new ProductsAdapter(getActivity(), productModels, height, websiteName);
                productsRV.setAdapter(adapter);
                ProductDetailsHelper.getInstance().clearAll();
                ProductDetailsHelper.getInstance().insertProducts(productModelList);
            } else {
                productModels.addAll(productModelList);
                adapter.notifyDataSetChanged();
                productsRV.scrollToPosition(posBeforeAdding);
                ProductDetailsHelper.getInstance().insertProducts(productModelList);
            }

        } else {
            // On an empty first page, such as a filter with no matches, an adapter over the empty
            // list replaces the previous grid.
            if (posBeforeAdding == 0) {
                adapter = new ProductsAdapter(getActivity(), productModelList, height, websiteName);
                productsRV.setAdapter(adapter);
            }
            // Undoes the increment from getData, so the next load-more asks for the same page
            // again.
            page--;
            Toast.makeText(getActivity(), "No products found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * filterBy is either empty or a (type, value) pair; index 1 is read whenever any argument is
     * given, so a single argument would throw. page only moves when a connection is found, so a
     * failed check leaves the counter unchanged.
     */
    public void getData(String... filterBy) {
        if (new NetworkConnection().checkInternetConnection(getActivity())) {
            page++;
            if (filterBy.length > 0) {
                new ProductTask(ProductsFragment.this, websiteName).execute(String.valueOf(storeId), String.valueOf(subCategoryId), String.valueOf(page), filterBy[0], filterBy[1]);
                // Emptying the list for page 1 makes onDataSuccess treat the filtered result as a
                // fresh first page. Later filtered pages are appended.
                if (page == 1) productModels = new ArrayList<>();
            } else {
                new ProductTask(ProductsFragment.this, websiteName).execute(String.valueOf(storeId), String.valueOf(subCategoryId), String.valueOf(page));
            }
        } else {
            new HelperMethods(getActivity()).showNetworkError();
        }
    }

    private void setListeners() {
        filterIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getFiltersData();
            }
        });
        backIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
        productsRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically with a positive value checks downward, so this fires at the
                // bottom. Only a size that is a multiple of the page size (including 0) is taken to mean more
                // pages may exist. A short last page keeps load-more hidden.
                if (!recyclerView.canScrollVertically(2) && productModels.size() % Constants.PRODUCTS_PER_PAGE == 0) {
                    loadMoreTV.setVisibility(View.VISIBLE);
                    // Scrolls to the end of the grid after the load-more text becomes visible.
                    productsRV.scrollToPosition(productModels.size());
                }
            }
        });
        searchIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((HomeActivity) getActivity()).replaceSearchFragment(websiteName, subCategoryId);
            }
        });
        loadMoreTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Continues the active filter for the next page; filterTypeSTR was set when that
                // filter's group was clicked.
                if (filterId != null) getData(filterTypeSTR, filterId);
                else getData();
            }
        });
    }

    /**
     * Rebuilds the filter options on each click. Only the mica website gets a color group and a
     * dialog; for any other site the click does nothing, although init already hides the button
     * for them.
     */
    private void getFiltersData() {
        filterType = new ArrayList<>();
        filterModels = new ArrayList<>();

        //First OPTION
        filterType.add("All");
        filterModels.add(new ArrayList<Attribute>());

        if (websiteName.trim().equalsIgnoreCase(getString(R.string.name_mica))) {
            getFiltersDataFromDB("color");
            showFilterDialog();
        }
    }

    private void getFiltersDataFromDB(String filterType) {
        // Reads the attribute rows of the given type for the current store. A type with no rows
        // adds no group, which leaves only "All".
        List<Attribute> attributeList = new Select().from(Attribute.class).where("attr_type=?", filterType).and("attr_store=?", storeId).execute();

        if (attributeList != null && attributeList.size() > 0) {
            for (int i = 0; i < attributeList.size(); i++) {
                Log.e("Filter", filterType + " : " + attributeList.get(i).attr_value + " : " + attributeList.get(i).attr_label);
            }
            this.filterType.add(filterType);
            filterModels.add(attributeList);
        }
    }

    private void showFilterDialog() {
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        View view = layoutInflater.inflate(R.layout.dialog_filter, null, false);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setView(view);

        ExpandableListView listView = view.findViewById(R.id.filter_elv);
        FilterAdapter filterAdapter = new FilterAdapter(getActivity(), filterType, filterModels);
        listView.setAdapter(filterAdapter);
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                // A group with no values, such as "All" at index 0, clears the filter and reloads
                // from page 1 at once. A group with values only records its type, so that the
                // following child click knows which type to send.
                if (filterModels.get(i) == null || filterModels.get(i).size() == 0) {
                    resetPage();
                    productModels = new ArrayList<>();
                    filterId = null;
                    getData();
                    dialog.dismiss();
                } else {
                    filterTypeSTR = filterType.get(i);
                }
                // Returning false lets the list expand or collapse the group as usual.
                return false;
            }
        });
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
                // Child i1 of group i supplies the value. Resetting page makes getData request
                // page 1, and the reset inside getData then empties the list.
                filterId = filterModels.get(i).get(i1).attr_value;
                resetPage();
                getData(filterTypeSTR, filterId);
                dialog.dismiss();
                // Returning true marks the child click as handled.
                return true;
            }
        });

        view.findViewById(R.id.filter_close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        new Fonts().setRegularFonts(getActivity(), view.findViewById(R.id.filter_header));
        dialog = dialogBuilder.create();
        dialog.show();

    }

    private void resetPage() {
        // With page at 0, the next getData requests page 1.
        page = 0;
    }

    private void init() {
        // subCategoryId falls back to -1 if absent. subCategoryName and websiteName are used
        // without null checks, so both arguments must be supplied.
        subCategoryId = getArguments().getInt("subCategoryId", -1);
        String subCategoryName = getArguments().getString("subCategoryName");
        websiteName = getArguments().getString("websiteName").trim();
        subCategoryTV.setText(subCategoryName.toUpperCase());

        resetPage();
        productModels = new ArrayList<>();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        productsRV.setLayoutManager(gridLayoutManager);

        if (websiteName.trim().equalsIgnoreCase(getString(R.string.name_mica))) {
            filterIV.setVisibility(View.VISIBLE);
        } else {
            filterIV.setVisibility(View.GONE);
        }

        // store_name and store_id are parallel arrays: if websiteName matches store_name[2],
        // storeId becomes store_id[2] parsed as an int.
        String[] store_name = getResources().getStringArray(R.array.store_name);
        for (int i = 0; i < store_name.length; i++) {
            if (store_name[i].equalsIgnoreCase(websiteName)) {
                storeId = Integer.parseInt(getResources().getStringArray(R.array.store_id)[i]);
                break;
            }
        }

        setFonts();
    }

    private void setFonts() {
        new Fonts().setRegularFonts(getActivity(), loadMoreTV);
        new Fonts().setBoldFonts(getActivity(), subCategoryTV);
    }

}
