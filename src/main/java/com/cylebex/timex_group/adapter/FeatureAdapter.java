/*
 * Shows a list of product features, one row per Attribute. Each row has the attribute label as
 * text and an image that Picasso loads from a URL built from that label. Rows are recycled through
 * a view holder kept in each view's tag, and ButterKnife binds the holder's views.
 */
package com.cylebex.timex_group.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cylebex.timex_group.R;
import com.cylebex.timex_group.db_model.Attribute;
import com.cylebex.timex_group.helper.Fonts;
import com.squareup.picasso.Picasso;

import java.util.List;

public class FeatureAdapter extends BaseAdapter {
    Context mContext;
    List<Attribute> featuresList;

    public FeatureAdapter(Context context, List<Attribute> featuresList) {

        mContext = context;
        this.featuresList = featuresList;
    }

    @Override
    public int getCount() {
        return featuresList.size();
    }

    @Override
    public Object getItem(int i) {
        return featuresList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the item id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new row gets a bound holder stored in its tag. A recycled row takes the holder back
        // from its tag instead of looking up its views again.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_features, null, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.featureTV.setText(featuresList.get(i).attr_label);
        // Feature image file name is the label with spaces turned into dashes
        String url = "http://www.shop-images.example/skin/frontend/varmo/default/images/features/" + featuresList.get(i).attr_label.trim().replace(" ", "-") + ".jpg";
        // The label is trimmed and its spaces become dashes, so "Water Resistant " turns into
        // "Water-Resistant" in the file name. The launcher icon shows while the image loads, and
        // img_feature shows if the load fails.
        Picasso.with(mContext).load(url).placeholder(R.mipmap.ic_launcher).error(R.drawable.img_feature).into(holder.featureIV);
        Fonts fonts = new Fonts();
        fonts.setRegularFonts(mContext, holder.featureTV);
        return view;
    }


    static class ViewHolder {
        @BindView(R.id.feature_iv)
        ImageView featureIV;
        @BindView(R.id.feature_tv)
        TextView featureTV;

        public ViewHolder(View view) {
            // Fills the annotated fields from this row's view.
            ButterKnife.bind(this, view);

        }
    }


}
