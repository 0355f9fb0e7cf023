/*
 * Hosts one fragment in R.id.drawer_fragment under a toolbar with a navigation drawer, and picks
 * that fragment from the "from" intent extra: the contact form for "contact" or "Contact",
 * otherwise a DrawerPagesFragment that receives from, position and type as arguments. onCreate
 * sets up the toolbar and drawer before the fragment transaction, and onPostCreate then syncs the
 * toggle. The toolbar image follows Constants.CURRENT_STORE by matching it against the store_name
 * array. The drawer content comes from HelperDrawerHome for the "home" store and from HelperDrawer
 * for any other store. The cart badge in the options menu is rebuilt on each resume.
 */
package com.cylebex.timex_group;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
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

import butterknife.ButterKnife;

import com.cylebex.timex_group.helper.Constants;
import com.cylebex.timex_group.helper.HelperDrawer;
import com.cylebex.timex_group.helper.HelperDrawerHome;
import com.cylebex.timex_group.helper.HelperMethods;

public class DrawerActivity extends AppCompatActivity{

    /**
     * Set in onCreate and used by both replace methods and by onBackPressed.
     */
    FragmentManager fm;

    DrawerLayout mDrawerLayout;
    ExpandableListView mDrawerList;
    ActionBarDrawerToggle mDrawerToggle;

    private CharSequence mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawer);

        ButterKnife.bind(this);

        //for setting toolbar with navigation drawer.
        setToolbarDrawerNavigation();

        fm = getFragmentManager();
        // Switching on a null String throws NullPointerException, so every caller has to supply
        // the "from" extra.
        String from = getIntent().getStringExtra("from");

        switch (from) {
            case "contact":
            case "Contact":
                replaceContactFragment();
                break;

            default:
                // When the extras are absent, position defaults to -1 and type to null.
                // DrawerPagesFragment treats a null type the same way as any type other than
                // "child".
                replaceClientFragment(from, getIntent().getIntExtra("position", -1), getIntent().getStringExtra("type"));
                break;

        }
    }

    public void replaceContactFragment() {
        FragmentTransaction ft = fm.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.replace(R.id.drawer_fragment, new ContactFragment());
        // Every fragment is added to the back stack, so the first fragment already counts as one
        // entry. onBackPressed relies on this count.
        ft.addToBackStack("Contact");
        ft.commit();
    }

    public void replaceClientFragment(String from, int position, String type) {
        FragmentTransaction ft = fm.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        bundle.putInt("position", position);
        bundle.putString("type", type);
        Fragment fragment = new DrawerPagesFragment();
        fragment.setArguments(bundle);
        ft.replace(R.id.drawer_fragment, fragment);
        // The back stack entry is named after the "from" value.
        ft.addToBackStack(from);
        ft.commit();
    }

    private void setToolbarDrawerNavigation() {
        mTitle =getTitle();

        Toolbar toolbar= findViewById(R.id.toolbar);

        //  getting  access to toolbar i.e, action bar
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(true);
        //------------------------------------------------

        //getting access to left drawer section
        mDrawerList= findViewById(R.id.left_drawer);
        mDrawerLayout= findViewById(R.id.drawer_layout);
        //-------------------------------------------------

        //  toggle of the drawer i.e, three line button and left arrow
        mDrawerToggle = new ActionBarDrawerToggle(
                this,                  /* host Activity */
                mDrawerLayout,         /* DrawerLayout object */
                toolbar,  /* toolbar hosting the drawer toggle */
                R.string.navigation_drawer_open,  /* "open drawer" description for accessibility */
                R.string.navigation_drawer_close  /* "close drawer" description for accessibility */
        ) {

            // Bringing the list to the front and requesting a layout keeps the drawer list drawn
            // above the fragment content.
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);

                //when the drawer is opened this method is called
                mDrawerList.bringToFront();
                mDrawerLayout.requestLayout();
            }

        };
        //----------------------------------------------

        String[] storeNames = getResources().getStringArray(R.array.store_name);
        // This group header image is kept when no store name matches CURRENT_STORE.
        int imageResourceId = R.drawable.header_group;
        for(int counter=0; counter<storeNames.length; counter++) {
            // store_name and store_images are parallel arrays: a match at index 2, for example,
            // uses the drawable at index 2 of store_images. getResourceId returns 0 if that entry
            // is missing.
            if(storeNames[counter].equalsIgnoreCase(Constants.CURRENT_STORE)) {
                TypedArray icons = getResources().obtainTypedArray(R.array.store_images);
                imageResourceId = icons.getResourceId(counter, 0);
                // The TypedArray is recycled as soon as the one id has been read.
                icons.recycle();
                break;
            }
        }
        ImageView toolbarIV = toolbar.findViewById(R.id.toolbar_iv);
        toolbarIV.setImageResource(imageResourceId);

        if(Constants.CURRENT_STORE.equalsIgnoreCase("home"))
            new HelperDrawerHome().setDrawer(this, mDrawerList, mDrawerToggle,mDrawerLayout);
        else
            new HelperDrawer().setDrawer(this, mDrawerList, mDrawerToggle,mDrawerLayout);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closing the drawer on pause means it is not left open when the activity comes back.
        if (mDrawerLayout.isDrawerOpen(Gravity.START | Gravity.LEFT)) {
            mDrawerLayout.closeDrawer(Gravity.START | Gravity.LEFT);
        }
    }

    @Override
    public void onBackPressed() {
        if (mDrawerLayout.isDrawerOpen(Gravity.START | Gravity.LEFT)) {
            mDrawerLayout.closeDrawer(Gravity.START | Gravity.LEFT);
        } else {
            // More than one entry means there is something above the initial fragment to pop. With
            // a single entry, popping would leave the container empty, so the activity finishes
            // instead.
            if (fm.getBackStackEntryCount() > 1) {
                fm.popBackStack();
            } else {
                finish();
            }
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitle = title;
        // mTitle is kept equal to the title shown in the action bar.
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
        getMenuInflater().inflate(R.menu.activity_home, menu);

        MenuItem itemCart = menu.findItem(R.id.action_cart);
        // The cart item is shown as a custom badge layout instead of a plain icon.
        MenuItemCompat.setActionView(itemCart, R.layout.layout_action_badge);
        //noinspection ConstantConditions
        RelativeLayout notifCount = (RelativeLayout) MenuItemCompat.getActionView(itemCart);
        TextView tv = notifCount.findViewById(R.id.actionbar_notifcation_textview);
        // The count is captured when the menu is built, and the click listener uses this snapshot.
        // Both the badge and the empty-cart check only update when the menu is rebuilt.
        final int count = new HelperMethods(this).getCartQty();
        // A zero count hides the badge text instead of showing "0".
        if(count != 0)
            tv.setText(String.valueOf(count));
        else
            tv.setVisibility(View.GONE);
        notifCount.findViewById(R.id.badge_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(count == 0)
                    Toast.makeText(DrawerActivity.this, "Cart is Empty", Toast.LENGTH_SHORT).show();
                else {
                    Intent i = new Intent(DrawerActivity.this, CheckoutActivity.class);
                    startActivity(i);
                }
            }
        });

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // All menu selections, including drawer toggle clicks, go to the shared helper, and its
        // return value is used as the result.
        return new HelperMethods(DrawerActivity.this).onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilding the menu on every resume refreshes the cart count after changes made in other
        // screens, such as CheckoutActivity.
        invalidateOptionsMenu();
    }
}
