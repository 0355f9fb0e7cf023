/*
 * Hosts the shop screens in a single container, R.id.home_fragment, and shows one at a time:
 * stores, categories, child categories, products, product details and search. Each replace method
 * builds an argument Bundle, replaces the container and pushes a named back-stack entry.
 * onBackPressed walks that stack back, returns to the store list from a category screen, and needs
 * a second press before it leaves. Fragments call setToolbarDrawerNavigation and then
 * setToolbarImageDrawer to set up the toolbar, drawer toggle and header image; the second method
 * reads the toolbar field that the first one assigns. The cart badge in the action bar is rebuilt
 * on every resume.
 */
package com.cylebex.timex_group;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cylebex.timex_group.helper.CompareHelper;
import com.cylebex.timex_group.helper.HelperDrawer;
import com.cylebex.timex_group.helper.HelperDrawerHome;
import com.cylebex.timex_group.helper.HelperMethods;

public class HomeActivity extends AppCompatActivity {
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.left_drawer)
    ExpandableListView mDrawerList;
    /**
     * Created in setToolbarDrawerNavigation and handed to the drawer helpers; onPostCreate calls
     * syncState on it, so it must exist by then.
     */
    ActionBarDrawerToggle mDrawerToggle;
    /**
     * Assigned only in setToolbarDrawerNavigation; setToolbarImageDrawer looks up the logo inside
     * it, so it must be called after that method.
     */
    Toolbar toolbar;
    /**
     * This is the framework (android.app) fragment manager, used by every replace method and by
     * onBackPressed; it is set in onCreate before any transaction.
     */
    FragmentManager fm;
    private CharSequence mTitle;
    /**
     * True for 2000 ms after the first back press on the last screen; a second press inside that
     * window finishes the activity.
     */
    private boolean isExit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);

        Log.e("inHomeActivity", "onCreate: " + getIntent().getStringExtra("from"));
        fm = getFragmentManager();
        try {
            Log.e("inHomeActivity", "try: " + getIntent().getStringExtra("from"));

            // A null "from" extra throws here and lands in the catch; a "from" value other than
            // "drawer" adds no fragment in this method.
            if (getIntent().getStringExtra("from").equalsIgnoreCase("drawer")) {
                // The drawer supplies the id under "categoryId", but it is passed on as the
                // storeId argument of the category screen.
                replaceCategoryFragment(getIntent().getIntExtra("categoryId", -1), getIntent().getStringExtra("categoryName"));
            }

        } catch (Exception e) {
            // No "from" extra: show the store list
            e.printStackTrace();
            Log.e("inHomeActivity", "Exception: " + getIntent().getStringExtra("from"));

            replaceWebsiteFragment();
        }
    }

    // Replace StoreFragment as default first fragment on Home Screen
    public void replaceWebsiteFragment() {
        // The store list is itself pushed as a back-stack entry, so when it is the only screen the
        // entry count is 1, which onBackPressed treats as the exit case. Showing it also empties
        // the compare list held by CompareHelper.
        Log.e("Replace fragment", "true");
        StoreFragment storeFragment = new StoreFragment();

        FragmentTransaction fmTransaction = fm.beginTransaction();
        fmTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fmTransaction.replace(R.id.home_fragment, storeFragment);
        fmTransaction.addToBackStack("Website");
        fmTransaction.commit();
        CompareHelper.getInstance().clearCompareList();
    }

    /**
     * Opens the category list for one store, passing storeId and websiteName under these Bundle
     * keys; onBackPressed sends this screen back to the store list.
     */
    public void replaceCategoryFragment(int storeId, String websiteName) {
        Log.e("inreplaceCategoryFragment", ": " + storeId + " " + websiteName);

        FragmentTransaction fmTransaction = fm.beginTransaction();
        fmTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

        Bundle bundle = new Bundle();
        bundle.putInt("storeId", storeId);
        bundle.putString("websiteName", websiteName);

        Fragment fragment = new CategoryFragment();
        fragment.setArguments(bundle);
        fmTransaction.replace(R.id.home_fragment, fragment);
        fmTransaction.addToBackStack("Category");
        fmTransaction.commit();
    }

    /**
     * Same pattern one level deeper: categoryName is added to the store id and name, and the
     * "CategoryChild" entry is pushed.
     */
    public void replaceCategoryChildFragment(String websiteName, int storeId, String categoryName) {
        FragmentTransaction fmTransaction = fm.beginTransaction();
        fmTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

        Bundle bundle = new Bundle();
        bundle.putInt("storeId", storeId);
        bundle.putString("websiteName", websiteName);
        bundle.putString("categoryName", categoryName);

        Fragment fragment = new CategoryChildFragment();
        fragment.setArguments(bundle);
        fmTransaction.replace(R.id.home_fragment, fragment);
        fmTransaction.addToBackStack("CategoryChild");
        fmTransaction.commit();
    }

    /**
     * The category id and name are stored under "subCategoryId" and "subCategoryName", not under
     * the category keys the other screens use.
     */
    public void replaceProductFragment(String websiteName, int categoryId, String categoryName) {
        FragmentTransaction fmTransaction = fm.beginTransaction();
        fmTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

        Bundle bundle = new Bundle();
        bundle.putInt("subCategoryId", categoryId);
        bundle.putString("subCategoryName", categoryName);
        bundle.putString("websiteName", websiteName);

        Fragment fragment = new ProductsFragment();
        fragment.setArguments(bundle);
        fmTransaction.replace(R.id.home_fragment, fragment);
        fmTransaction.addToBackStack("Product");
        fmTransaction.commit();
    }

    /**
     * Details are keyed by product id, under "product_id".
     */
    public void replaceDetailsFragment(String websiteName, int productId) {
        FragmentTransaction fmTransaction = fm.beginTransaction();
        fmTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

        Bundle bundle = new Bundle();
        bundle.putInt("product_id", productId);
        bundle.putString("websiteName", websiteName);

        Fragment fragment = new DetailsFragment();
        fragment.setArguments(bundle);
        fmTransaction.replace(R.id.home_fragment, fragment);
        fmTransaction.addToBackStack("Detail");
        fmTransaction.commit();
    }

    /**
     * ProductSearchFragment reads "categoryId" and "websiteName" from this Bundle and looks up the
     * store id on its own.
     */
    public void replaceSearchFragment(String websiteName, int categoryId) {
        FragmentTransaction fmTransaction = fm.beginTransaction();
        fmTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

        Bundle bundle = new Bundle();
        bundle.putInt("categoryId", categoryId);
        bundle.putString("websiteName", websiteName);

        Fragment fragment = new ProductSearchFragment();
        fragment.setArguments(bundle);
        fmTransaction.replace(R.id.home_fragment, fragment);
        fmTransaction.addToBackStack("Search");
        fmTransaction.commit();
    }

    /**
     * Matches websiteName, ignoring case, against R.array.store_name and takes the drawable at the
     * same index of R.array.store_images, so the two arrays must stay in the same order; for
     * example, a match at index 2 uses the third store image. Without a match the group header
     * stays.
     */
    public void setToolbarImageDrawer(String websiteName) {
        // Group header unless the website matches a store
        int drawableId = R.drawable.header_group;
        final String[] store_names = getResources().getStringArray(R.array.store_name);

        for (int i = 0; i < store_names.length; i++) {
            if (store_names[i].equalsIgnoreCase(websiteName)) {
                TypedArray a = getResources().obtainTypedArray(R.array.store_images);
                // Returns 0 when the entry at that index is not a resource.
                drawableId = a.getResourceId(i, 0);
                // A TypedArray must be recycled once its values are read.
                a.recycle();
                break;
            }
        }

        // Settings toolbar image and logo
        ImageView logo = toolbar.findViewById(R.id.toolbar_iv);
        logo.setImageResource(drawableId);

        // Set drawer
        HelperDrawer helperDrawer = new HelperDrawer();
        // Sets up the store drawer in place of the home drawer from setToolbarDrawerNavigation,
        // reusing the same toggle, list and layout.
        helperDrawer.setDrawer(this, mDrawerList, mDrawerToggle, mDrawerLayout);
    }

    // Toolbar Drawer Navigation //
    public void setToolbarDrawerNavigation() {
        mTitle = getTitle();
        toolbar = findViewById(R.id.toolbar);
        // Makes the toolbar the action bar, so getSupportActionBar below and in setTitle returns
        // it.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The Up arrow is off; the toggle shows the drawer indicator in its place.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(true);

        // ActionBarDrawerToggle ties together the the proper interactions
        // between the sliding drawer and the action bar app icon
        mDrawerToggle = new ActionBarDrawerToggle(
                this,                  /* host Activity */
                mDrawerLayout,         /* DrawerLayout object */
                toolbar,  /* nav drawer image to replace 'Up' caret */
                R.string.navigation_drawer_open,  /* "open drawer" description for accessibility */
                R.string.navigation_drawer_close  /* "close drawer" description for accessibility */
        ) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Moves the list above its siblings in drawing order while the drawer is open,
                // then asks the drawer layout to lay out again.
                mDrawerList.bringToFront();
                mDrawerLayout.requestLayout();
            }
        };

        // Settings toolbar image and logo
        ImageView logo = toolbar.findViewById(R.id.toolbar_iv);
        // Default header; setToolbarImageDrawer may replace it with a store image.
        logo.setImageResource(R.drawable.header_group);

        // Set drawer
        HelperDrawerHome helperDrawer = new HelperDrawerHome();
        helperDrawer.setDrawer(this, mDrawerList, mDrawerToggle, mDrawerLayout);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closing the drawer on pause means it is shut when the user comes back.
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawer(Gravity.START);
        }
    }

    // Over riding the default back press
    @Override
    public void onBackPressed() {
        // Back closes an open drawer first, and only then pops screens.
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawer(Gravity.START);
        } else {
            // With several entries, the top screen is popped.
            if (fm.getBackStackEntryCount() > 1) {
                fm.popBackStack();
            } else if (fm.getBackStackEntryCount() == 1) {
                // When the single entry is a category screen, as opened from the drawer in
                // onCreate, it is popped and the store list is pushed in its place instead of
                // leaving.
                if (fm.findFragmentById(R.id.home_fragment) instanceof CategoryFragment) {
                    fm.popBackStack();
                    replaceWebsiteFragment();
                } else {
                    // Otherwise this is the last screen. The first press shows a toast and sets
                    // isExit, and the Handler clears it after 2000 ms, so only a second press
                    // within two seconds finishes. With zero entries nothing happens.
                    if (isExit) {
                        finish();
                    } else {
                        Toast.makeText(this, "Click again to exit", Toast.LENGTH_SHORT).show();
                        isExit = true;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isExit = false;
                            }
                        }, 2000);
                    }
                }
            }
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // Keeps the title in mTitle and shows it on the support action bar, which exists only
        // after setToolbarDrawerNavigation has run.
        mTitle = title;
        getSupportActionBar().setTitle(mTitle);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        mDrawerToggle.syncState();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_home, menu);

        MenuItem item = menu.findItem(R.id.action_cart);
        // Replaces the cart item's view with the badge layout, so the item is drawn as a badge
        // image with a count.
        MenuItemCompat.setActionView(item, R.layout.layout_action_badge);

        // Cart badge layout of the menu item
        RelativeLayout notifCount = (RelativeLayout) MenuItemCompat.getActionView(item);

        final TextView tv = notifCount
                .findViewById(R.id.actionbar_notifcation_textview);

        // Read once per menu build and captured by the click listener below; onResume invalidates
        // the menu, so the count is read again after returning, for example from checkout.
        final int count = new HelperMethods(HomeActivity.this).getCartQty();
        // Show cart quantity, hide the badge text when empty
        if (count != 0) {
            tv.setText(String.valueOf(count));
        } else {
            tv.setVisibility(View.GONE);
        }

        View badgeImg = notifCount.findViewById(R.id.badge_img);
        // Tapping the badge uses the captured count: 0 shows a toast, and any other value opens
        // CheckoutActivity.
        badgeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (count == 0) {
                    Toast.makeText(HomeActivity.this, "Cart is Empty", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(HomeActivity.this, CheckoutActivity.class);
                    startActivity(intent);
                }
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // HelperMethods handles every menu action, and its result is returned as whether the event
        // was consumed.
        return new HelperMethods(HomeActivity.this).onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Makes onCreateOptionsMenu run again so the badge shows the current cart quantity.
        supportInvalidateOptionsMenu();
    }
}
