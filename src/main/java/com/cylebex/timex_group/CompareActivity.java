/*
 * Shows the products picked for comparison in a ViewPager, with attribute labels and the toolbar
 * image chosen by the current store name in Constants.CURRENT_STORE. onCreate binds the views,
 * sets the toolbar and labels, then calls setData. setData asks the CompareHelper singleton
 * whether to leave or to fill the pager. setToolbar must come before setToolbarImageDrawer, which
 * reads the toolbar field.
 */
package com.cylebex.timex_group;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cylebex.timex_group.adapter.CompareAdapter;
import com.cylebex.timex_group.helper.CompareHelper;
import com.cylebex.timex_group.helper.Constants;

/*
* Activity for product compare page*/
public class CompareActivity extends AppCompatActivity {

    @BindView(R.id.product_pager)
    ViewPager viewPager;
    /**
     * Not bound by ButterKnife; setToolbar assigns it, and setToolbarImageDrawer needs it
     * non-null.
     */
    Toolbar toolbar;
    @BindView(R.id.attr_2)
    TextView attr2TV;
    @BindView(R.id.attr_3)
    TextView attr3TV;
    @BindView(R.id.attr3_view)
    View lineView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compare);
        ButterKnife.bind(this);
        setToolbar();
        // Mica shows "Thickness" and hides the third attribute and its divider. Ceramic relabels
        // both rows and shows the third. Other stores keep the layout's labels.
        if (Constants.CURRENT_STORE.equalsIgnoreCase(getString(R.string.name_mica))) {
            attr2TV.setText("Thickness");
            attr3TV.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        } else if (Constants.CURRENT_STORE.equalsIgnoreCase(getString(R.string.name_ceramic))) {
            attr2TV.setText("Pcs per Box");
            attr3TV.setText("Square feet per Box");
            attr3TV.setVisibility(View.VISIBLE);
        }
        setData();
    }

    public void setData() {
        // When canCompare() returns true, a toast shows and the activity backs out. Otherwise the
        // pager gets a CompareAdapter built from this activity.
        if (CompareHelper.getInstance().canCompare()) {
            Toast.makeText(this, "Minimum 2 products needed", Toast.LENGTH_SHORT).show();
            onBackPressed();
        } else {
            CompareAdapter compareAdapter = new CompareAdapter(this);
            viewPager.setAdapter(compareAdapter);
        }
    }

    private void setToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setToolbarImageDrawer(Constants.CURRENT_STORE);
    }

    /*
     * Method to set the toolbar image based on current store
     * */
    public void setToolbarImageDrawer(String storeName) {
        // store_name and store_images are read as parallel arrays: a name at index i selects image
        // i, e.g. a match at index 2 uses imgs.getResourceId(2, 0).
        String[] arrayStore =
                this.getResources().getStringArray(R.array.store_name);

        int storeIndex = -1;
        for (int i = 0; i < arrayStore.length; i++) {
            if (arrayStore[i].equalsIgnoreCase(storeName)) {
                storeIndex = i;
                break;
            }
        }

        // The default header_group image stays when no store name matches.
        int storeImageResource = R.drawable.header_group;
        if (storeIndex != -1) {
            //Store found so set store image
            TypedArray imgs = getResources().obtainTypedArray(R.array.store_images);
            storeImageResource = imgs.getResourceId(storeIndex, 0);
            // Frees the TypedArray once the one id has been read.
            imgs.recycle();
        }
        ImageView websiteIV = toolbar.findViewById(R.id.toolbar_iv);
        websiteIV.setImageResource(storeImageResource);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_home, menu);
        //Hide action cart
        MenuItem menuItem = menu.findItem(R.id.action_cart);
        menuItem.setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow closes the activity directly.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
