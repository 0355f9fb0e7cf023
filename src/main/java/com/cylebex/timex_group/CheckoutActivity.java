/*
 * Hosts the checkout flow: the cart first, then user info, both swapped into the
 * R.id.checkout_fragment container under a toolbar with a navigation drawer. onCreate sets up the
 * toolbar and drawer, then assigns fm before pushing the cart, because the replace methods use fm.
 * Back closes the drawer first, then pops fragments while more than one entry remains, and
 * otherwise finishes. callHomeActivity leaves checkout for HomeActivity.
 */
package com.cylebex.timex_group;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.ButterKnife;

import com.cylebex.timex_group.helper.HelperDrawerHome;
import com.cylebex.timex_group.helper.HelperMethods;

public class CheckoutActivity extends AppCompatActivity {

    DrawerLayout mDrawerLayout;
    ExpandableListView mDrawerList;
    ActionBarDrawerToggle mDrawerToggle;
    FragmentManager fm;
   /**
    * Last title set through setTitle, mirrored into the action bar.
    */
   private CharSequence mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout);

        ButterKnife.bind(this);
        setToolbarDrawerNavigation();
        fm =getFragmentManager();
        replaceCartFragment();
    }

    public void replaceCartFragment() {
        FragmentTransaction ft = fm.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        Fragment fragment = new CartFragment();
        ft.replace(R.id.checkout_fragment, fragment);
        // The cart is pushed onto the back stack too, so the stack holds one entry on arrival and
        // onBackPressed finishes rather than popping to an empty container.
        ft.addToBackStack("Cart");
        ft.commit();
    }

    public void replaceUserInfoFragment() {
        FragmentTransaction ft = fm.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        Fragment fragment = new UserInfoFragment();
        ft.replace(R.id.checkout_fragment, fragment);
        // Reuses the "Cart" entry name; popping this entry returns to the cart.
        ft.addToBackStack("Cart");
        ft.commit();
    }
    public void callHomeActivity() {
        final Intent intent = new Intent(this, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        // finish() removes checkout, so back from HomeActivity does not return here.
        finish();
    }

    private void setToolbarDrawerNavigation(){
        mTitle = getTitle();
        //Setup toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        ImageView websiteIV = toolbar.findViewById(R.id.toolbar_iv);
        websiteIV.setImageResource(R.drawable.header_group);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(true);

        mDrawerList = findViewById(R.id.left_drawer);
        mDrawerLayout = findViewById(R.id.drawer_layout);
        // The toggle links the drawer to the toolbar's home button. On open, the list is brought
        // to front and relaid out so it draws above the content.
        mDrawerToggle = new ActionBarDrawerToggle(this,
                mDrawerLayout,
                toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close) {

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                mDrawerList.bringToFront();
                mDrawerLayout.requestLayout();
            }
        };
        HelperDrawerHome helperDrawerHome = new HelperDrawerHome();
        // Drawer contents and the toggle wiring are handed to HelperDrawerHome.
        helperDrawerHome.setDrawer(this, mDrawerList, mDrawerToggle, mDrawerLayout);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes an open drawer on pause, so it is closed when the activity comes back.
        if(mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    @Override
    public void onBackPressed() {
        if(mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        }else if (fm.getBackStackEntryCount() > 1) {
            fm.popBackStack();
        }
        else {
            finish();
        }
    }

    @Override
    public void setTitle(CharSequence title) {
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
        getMenuInflater().inflate(R.menu.activity_home, menu);

        MenuItem menuItem = menu.findItem(R.id.action_cart);
        menuItem.setVisible(false);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //Action items
        return new HelperMethods(this).onOptionsItemSelected(item);
    }
}
