/*
 * Shows store categories as fixed-height rows with a name and a picture, and opens a store's
 * categories when its name is tapped. Each row's picture is taken from the TypedArray at the same
 * position as the category in the list. A tap sets the static Constants.CURRENT_STORE to the store
 * name, then asks HomeActivity to show that category.
 */
package com.cylebex.timex_group.adapter;

import android.app.Activity;
import android.content.res.TypedArray;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cylebex.timex_group.HomeActivity;
import com.cylebex.timex_group.R;
import com.cylebex.timex_group.db_model.Category;
import com.cylebex.timex_group.helper.Constants;
import com.cylebex.timex_group.helper.Fonts;

import java.util.List;

public class StoreAdapter extends RecyclerView.Adapter<StoreAdapter.ViewHolder> {

    Activity mContext;
    List<Category> websiteList;
    TypedArray imgs;
    int height;

    /**
     * Row height is a fraction of the passed height: for example 1900 gives (int)(1900 / 4.75) =
     * 400 pixels.
     */
    public StoreAdapter(Activity mContext, List<Category> websiteList, TypedArray imgs, int height) {
        this.mContext = mContext;
        this.websiteList = websiteList;
        this.imgs = imgs;
        this.height = (int) (height / 4.75);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_store, null, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        final Category model = websiteList.get(position);

        holder.websiteNameTV.setText(model.category_name);
        // imgs must hold an entry for each list position; a position with no resource falls back
        // to the default id 0.
        holder.imageIV.setImageResource(imgs.getResourceId(position, 0));

        holder.websiteNameTV.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                // This static value is shared across the app and is set before
                // replaceCategoryFragment runs.
                Constants.CURRENT_STORE = model.category_name;

                Log.e("________________", "onClick: " + model.category_id+" " +   model.category_name);
                ((HomeActivity) mContext).replaceCategoryFragment(model.category_id, model.category_name);
            }

        });


        // Set on each bind because the view was inflated without a parent.
        TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, height);
        holder.container.setLayoutParams(params);
    }

    @Override
    public int getItemCount() {
        // Unlike in ProductsAdapter, the list must not be null here.
        return websiteList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.adapter_website_tv)
        public TextView websiteNameTV;
        @BindView(R.id.adapter_website_iv)
        public ImageView imageIV;

        public View container;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            container = itemView;

            setFonts();

        }

        /**
         * Runs after ButterKnife.bind in the constructor, so websiteNameTV is already set.
         */
        private void setFonts() {
            //setting fonts
            new Fonts().setBoldFonts(mContext, websiteNameTV);
        }
    }
}
