/*
 * Builds the swipeable product comparison pages, one page per product in the compare list held by
 * CompareHelper. instantiateItem inflates a page and fills the image, name, SKU and description.
 * It then fills the size and attribute rows in one of two ways, depending on which store
 * Constants.CURRENT_STORE names. The page's remove button deletes that product through
 * CompareHelper and then calls back into CompareActivity.setData. The list reference is read once,
 * in the constructor.
 */
package com.cylebex.timex_group.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;

import com.activeandroid.query.Select;
import com.cylebex.timex_group.CompareActivity;
import com.cylebex.timex_group.R;
import com.cylebex.timex_group.db_model.Attribute;
import com.cylebex.timex_group.helper.CompareHelper;
import com.cylebex.timex_group.helper.Constants;
import com.cylebex.timex_group.model.ProductDetailsModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CompareAdapter extends PagerAdapter {
    CompareActivity activity;
    ArrayList<ProductDetailsModel> compareList;

    public CompareAdapter(CompareActivity activity) {
        this.activity = activity;
        compareList = CompareHelper.getInstance().getCompareList();
    }

    @Override
    public int getCount() {
        // A null list from the helper is treated as an empty pager.
        if (compareList == null)
            return 0;
        return compareList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public float getPageWidth(int position) {
        // Each page fills 80% of the pager width, which leaves part of the next product visible
        // beside it.
        return 0.8f;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.adapter_compare, container, false);
        Button removeBtn = view.findViewById(R.id.remove_btn);
        ImageView productImage = view.findViewById(R.id.product_iv);
        TextView productName = view.findViewById(R.id.name_tv);
        TextView productSKU = view.findViewById(R.id.sku_tv);
        TextView productDesc = view.findViewById(R.id.description_tv);
        TextView productSize = view.findViewById(R.id.size_tv);
        TextView attr2tv = view.findViewById(R.id.attr2_tv);
        TextView attr3tv = view.findViewById(R.id.attr3_tv);
        ProductDetailsModel model = compareList.get(position);
        Picasso.with(activity).load(model.getImgUrl()).placeholder(R.drawable.image_default).into(productImage);
        productName.setText(model.getName());
        productSKU.setText(model.getSku());
        productDesc.setText(model.getShortDescription());
        // Store names are compared ignoring case. A store that matches neither branch leaves the
        // size and attribute views as the layout defines them.
        if (Constants.CURRENT_STORE.equalsIgnoreCase(activity.getString(R.string.name_mica))) {
            // Show the size label stored for this size value, if there is one
            Attribute sizeAttr = new Select().from(Attribute.class).where("attr_type=? and attr_value=?", "size", model.getAttr1()).executeSingle();
            // executeSingle yields null when no row matches, so the raw attr1 value is the
            // fallback.
            if (sizeAttr != null)
                productSize.setText(sizeAttr.attr_label);
            else
                productSize.setText(model.getAttr1());

            // Keeps only the text after the last colon, so "Color:Blue" gives "Blue". With no
            // colon, lastIndexOf gives -1, the start index becomes 0, and the whole string is
            // kept.
            String attr2 = model.getAttr2().substring(model.getAttr2().lastIndexOf(":") + 1);
            attr2tv.setText(attr2);
            // This store has no third attribute, so both its text and its row view are hidden. The
            // ceramic branch below sets them visible again explicitly.
            attr3tv.setVisibility(View.GONE);
            view.findViewById(R.id.attr3_view).setVisibility(View.GONE);

        } else if (Constants.CURRENT_STORE.equalsIgnoreCase(activity.getString(R.string.name_ceramic))) {

            // Size is shown as stored, with no label lookup. attr2 and attr3 are cut after their
            // last colon in the same way as above.
            productSize.setText(model.getAttr1());
            String attr2 = model.getAttr2().substring(model.getAttr2().lastIndexOf(":") + 1);
            String attr3 = model.getAttr3().substring(model.getAttr3().lastIndexOf(":") + 1);
            attr2tv.setText(attr2);
            attr3tv.setText(attr3);
            attr3tv.setVisibility(View.VISIBLE);
            view.findViewById(R.id.attr3_view).setVisibility(View.VISIBLE);
        }

        removeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removal is keyed by entity id. setData on the activity runs afterwards so the
                // screen can reflect the shorter list.
                CompareHelper.getInstance().removeFromCompareList(model.getEntityId());
                Toast.makeText(activity, "Product Removed", Toast.LENGTH_SHORT).show();
                activity.setData();

            }
        });

        // The page is added to the container before it is returned, as ViewPager expects from
        // instantiateItem.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem returned as this page's key.
        container.removeView((View) object);
    }
}
