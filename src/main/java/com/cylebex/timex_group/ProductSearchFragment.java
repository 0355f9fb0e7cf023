/*
 * Searches one store's products by the text in the SearchView, shows them three per row, and loads
 * more pages on demand. Submitting a query sets page to 0 and calls getData, which increments the
 * page and starts a SearchTask with the query, store id, category id and page. onDataSuccess takes
 * a page of results: for page 1 it builds a new list and adapter, and later pages are appended.
 * The page counter, productModels and adapter are shared by these methods and by the scroll
 * listener, which offers "load more" only when the list size is a whole number of pages. A filter
 * dialog built from stored Attribute rows can also restart the search.
 */
package com.cylebex.timex_group;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.SearchView;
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
import com.cylebex.timex_group.task.SearchTask;

import java.util.ArrayList;
import java.util.List;

public class ProductSearchFragment extends Fragment {
    @BindView(R.id.products_rv)
    RecyclerView productsRV;
    @BindView(R.id.products_load_more_tv)
    TextView loadMoreTV;
    @BindView(R.id.products_back_iv)
    ImageView backIV;
    @BindView(R.id.products_category_sv)
    SearchView productsCategorySV;
    @BindView(R.id.products_filter_iv)
    ImageView filterIV;

    ProductsAdapter adapter;
    List<ProductModel> productModels;
    /**
     * page is the last page requested, 0 before any request; storeId stays 0 when websiteName is
     * not in R.array.store_name.
     */
    int page, storeId, categoryId;
    String websiteName;

    // Filters
    AlertDialog dialog;
    /**
     * filterTypeSTR is the group chosen in the filter dialog, and filterId is the attr_value of
     * the chosen child.
     */
    String filterId, filterTypeSTR;
    /**
     * Parallel lists for the filter dialog: index i of filterType names the group whose attributes
     * are at index i of filterModels, with "All" and an empty list at index 0.
     */
    ArrayList<String> filterType;
    List<List<Attribute>> filterModels;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_search, container, false);
        ButterKnife.bind(this, view);
        // init must run first, because it reads websiteName, which the toolbar setup below needs.
        init();
        setListeners();

        // ToolBar Drawer Navigation
        ((HomeActivity) getActivity()).setToolbarDrawerNavigation();
        // Setting Store Image on Toolbar
        ((HomeActivity) getActivity()).setToolbarImageDrawer(websiteName);
        return view;
    }

    // Reload results for the current query when coming back to this fragment
    @Override
    public void onResume() {
        super.onResume();
        // On the first resume the query is still empty, so nothing loads until a search is
        // submitted.
        if (productsCategorySV.getQuery().length() > 0) {
            resetPage();
            getData();
        }
    }

    // Handles loaded search results
    public void onDataSuccess(List<ProductModel> products) {
        // Getting device height
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int deviceHeight = displayMetrics.heightPixels;

        loadMoreTV.setVisibility(View.GONE);
        // A beforeLoad of 0 marks the first page of a search, because getData empties
        // productModels when it requests page 1.
        int beforeLoad = productModels.size();
        if (products.size() > 0) {
            // Initial load
            if (beforeLoad == 0) {
                productModels = products;
                adapter = new ProductsAdapter(getActivity(), productModels, deviceHeight, websiteName);
                productsRV.setAdapter(adapter);

                // Clearing saved & Replacing all the new loaded products
                ProductDetailsHelper.getInstance().clearAll();
                ProductDetailsHelper.getInstance().insertProducts(products);
            } else {
                productModels.addAll(products);
                adapter.notifyDataSetChanged();
                // Scrolls to the first newly added item; for example, position 20 after a second
                // page is appended to 20 items.
                productsRV.scrollToPosition(beforeLoad);

                ProductDetailsHelper.getInstance().insertProducts(products);
            }
        } else {
            // Case when result list is empty
            if (beforeLoad == 0) {
                // An empty first page still gets its own adapter, so the previous search's results
                // leave the grid.
                adapter = new ProductsAdapter(getActivity(), products, deviceHeight, websiteName);
                productsRV.setAdapter(adapter);
            }
            // Undoes the increment from getData, so the next load asks for the same page again;
            // for example, an empty page 3 leaves page at 2.
            page--;
            Toast.makeText(getActivity(), "No products found", Toast.LENGTH_SHORT).show();
        }
    }

    // Loads the next page of search results for the current query
    public void getData(String... args) {
        if (new NetworkConnection().checkInternetConnection(getActivity())) {
            // The page is advanced before the request, so the first call after resetPage asks for
            // page 1.
            page++;
            // The order is positional: query, store id, category id, page.
            String[] params = {
                    productsCategorySV.getQuery().toString(),
                    String.valueOf(storeId),
                    String.valueOf(categoryId),
                    String.valueOf(page)
            };
            new SearchTask(this, websiteName).execute(params);
            // Emptied when page 1 is requested, so onDataSuccess treats its result as an initial
            // load and later pages are appended.
            if (page == 1) productModels = new ArrayList<>();
        } else {
            new HelperMethods(getActivity()).showNetworkError();
        }
    }

    private void setListeners() {
        filterIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFiltersData();
            }
        });

        backIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through HomeActivity.onBackPressed, so its back-stack rules apply.
                getActivity().onBackPressed();
            }
        });

        productsRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Show "load more" when the end is reached and the last page was full
                if (!recyclerView.canScrollVertically(2) && productModels.size() % Constants.PRODUCTS_PER_PAGE == 0) {
                    loadMoreTV.setVisibility(View.VISIBLE);
                    productsRV.scrollToPosition(productModels.size());
                }
            }
        });

        productsCategorySV.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                if (query.length() > 0) {
                    resetPage();
                    getData();
                } else
                    Toast.makeText(getActivity(), "Enter search query", Toast.LENGTH_SHORT).show();
                // Returning false leaves the SearchView's default submit handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        loadMoreTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests the page after the current one, without resetting.
                getData();
            }
        });
    }

    private void getFiltersData() {
        // Both lists are rebuilt on every tap, so groups do not pile up.
        filterType = new ArrayList<>();
        filterModels = new ArrayList<>();
        // Insert ALL as first filter & empty arraylist
        filterType.add("All");
        filterModels.add(new ArrayList<Attribute>());

        // Only the store whose name matches R.string.name_mica gets filters, and only the "color"
        // attribute; for other stores the tap shows nothing.
        if (websiteName.trim().equalsIgnoreCase(getString(R.string.name_mica))) {
            getFiltersDataFromDB("color");
            showFilterDialog();
        }
    }

    private void getFiltersDataFromDB(String attrType) {
        // ActiveAndroid query over the stored Attribute rows of the given type for this store id.
        List<Attribute> attributeList = new Select()
                .from(Attribute.class)
                .where("attr_type=?", attrType)
                .and("attr_store=?", storeId)
                .execute();
        if (attributeList != null && attributeList.size() > 0) {
            for (int i = 0; i < attributeList.size(); i++) {
                Log.e("Filter", attrType + " : " + attributeList.get(i).attr_value + " : " + attributeList.get(i).attr_label);
            }
            // A group is added only when rows exist, which keeps filterType and filterModels the
            // same length.
            filterType.add(attrType);
            filterModels.add(attributeList);
        }
    }

    private void showFilterDialog() {
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_filter, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(dialogView);
        ExpandableListView elvFilter = dialogView.findViewById(R.id.filter_elv);
        FilterAdapter adapter = new FilterAdapter(getActivity(), filterType, filterModels);
        elvFilter.setAdapter(adapter);
        elvFilter.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // A group with attributes only records its name and returns false, so the list
                // expands it. An empty group, such as "All", reruns the search without a filter
                // and closes the dialog.
                if (filterModels.get(groupPosition) != null && filterModels.get(groupPosition).size() != 0) {
                    filterTypeSTR = filterType.get(groupPosition);
                } else {
                    resetPage();
                    getData();
                    dialog.dismiss();
                }
                return false;
            }
        });
        elvFilter.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The child's attr_value becomes the filter id; returning true marks the click as
                // handled.
                filterId = filterModels.get(groupPosition).get(childPosition).attr_value;
                resetPage();
                getData(filterTypeSTR, filterId);
                dialog.dismiss();
                return true;
            }
        });
        dialogView.findViewById(R.id.filter_close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        new Fonts().setRegularFonts(getActivity(), dialogView.findViewById(R.id.filter_header));
        // dialog is assigned here, before it is shown; the listeners above read it only on clicks,
        // after this point.
        dialog = builder.create();
        dialog.show();
    }

    private void resetPage() {
        page = 0;
    }

    private void init() {
        categoryId = getArguments().getInt("categoryId", -1);
        // Trimmed so it matches the store name arrays and the name_mica comparison.
        websiteName = getArguments().getString("websiteName").trim();

        // Capturing view from search view widget
        int searchTextId = getResources().getIdentifier("android:id/search_src_text", null, null);
        // Finds the SearchView's inner text field by its platform resource name, so that its text
        // and hint colours can be set.
        EditText edSearch = productsCategorySV.findViewById(searchTextId);
        edSearch.setTextColor(Color.WHITE);
        edSearch.setHintTextColor(Color.GRAY);

        resetPage();
        // Starts empty, so the first onDataSuccess is treated as an initial load.
        productModels = new ArrayList<>();
        // Creating Grid layout manger with 3 span count OR For grid rows of 3 items
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        productsRV.setLayoutManager(layoutManager);

        // Look up the store id matching the website name in R.array.store_name & R.array.store_id
        String[] websiteNames = getResources().getStringArray(R.array.store_name);
        for (int i = 0; i < websiteNames.length; i++) {
            if (websiteNames[i].equalsIgnoreCase(websiteName)) {
                // R.array.store_id holds numbers as strings in the same order as
                // R.array.store_name, so the index of the matching name selects the id.
                storeId = Integer.parseInt(getResources().getStringArray(R.array.store_id)[i]);
                break;
            }
        }
        // Giving custom font on Buttons
        setFonts();

        // Filter is hidden on search
        filterIV.setVisibility(View.GONE);
    }

    private void setFonts() {
        new Fonts().setRegularFonts(getActivity(), loadMoreTV);
    }
}
