/*
 * Feeds an ExpandableListView with top-level categories and their subcategories. categoryList and
 * subCategoryList are parallel: the entry at a group position in subCategoryList holds that
 * group's children. Group and child rows come from the same layout but are styled differently. A
 * new row is inflated on every call rather than reusing convertView, so each call sets every style
 * it needs in full.
 */
package com.cylebex.timex_group.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylebex.timex_group.R;
import com.cylebex.timex_group.db_model.Category;
import com.cylebex.timex_group.helper.Fonts;

import java.util.List;

public class CategoryAdapter extends BaseExpandableListAdapter {
    List<Category> categoryList;
    List<List<Category>> subCategoryList;

    Activity mContext;

    public CategoryAdapter(Activity context, List<Category> categoryList, List<List<Category>> subCategoryList) {
        mContext = context;
        this.categoryList = categoryList;
        this.subCategoryList = subCategoryList;
    }

    @Override
    public int getGroupCount() {
        if (categoryList != null) {
            return categoryList.size();
        }
        return 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Only the outer list is checked for null, so each group needs an entry in it, empty if
        // the group has no children.
        if (subCategoryList != null) {
            return subCategoryList.get(groupPosition).size();
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return categoryList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return subCategoryList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return categoryList.get(groupPosition).category_id;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return subCategoryList.get(groupPosition).get(childPosition).category_id;
    }

    /**
     * Group and child ids come from category_id, so an id stays with its category when positions
     * change, provided the ids differ.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.adapter_category, null, false);

        RelativeLayout headerRL = rootView.findViewById(R.id.adapter_category_header_rl);
        TextView sideNameTV = rootView.findViewById(R.id.adapter_category_tv);
        RelativeLayout contentRL = rootView.findViewById(R.id.adapter_category_rl);
        View separatorView = rootView.findViewById(R.id.adapter_category_separator);
        ImageView iv = rootView.findViewById(R.id.adapter_category_group_iv);

        // Only groups with children show the arrow and content area. Expanded groups get a dark
        // header and text background, white text and the open icon; collapsed groups get the close
        // icon, hidden content and black text.
        if (subCategoryList.get(groupPosition).size() > 0) {
            contentRL.setVisibility(View.VISIBLE);
            separatorView.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimaryDark));
            iv.setImageResource(R.drawable.ic_open);
            if (isExpanded) {
                headerRL.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimaryDark));
                sideNameTV.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimaryDark));
                sideNameTV.setTextColor(Color.WHITE);
            } else {
                iv.setImageResource(R.drawable.ic_close);
                contentRL.setVisibility(View.GONE);
                sideNameTV.setTextColor(Color.BLACK);
            }
        } else {
            // A group without children has nothing to expand, so its arrow and content are hidden
            // and the separator turns dark gray.
            contentRL.setVisibility(View.GONE);
            separatorView.setBackgroundColor(Color.DKGRAY);
            iv.setVisibility(View.GONE);
        }

        sideNameTV.setText(categoryList.get(groupPosition).category_name);

        Fonts fonts = new Fonts();
        fonts.setRegularFonts(mContext, sideNameTV);

        return rootView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.adapter_category, null, false);

        TextView sideNameTV = rootView.findViewById(R.id.adapter_category_tv);
        RelativeLayout contentRL = rootView.findViewById(R.id.adapter_category_rl);
        View separatorView = rootView.findViewById(R.id.adapter_category_separator);
        ImageView iv = rootView.findViewById(R.id.adapter_category_group_iv);
        // Child rows hide the group arrow and content and use the accent background with white
        // text, a white separator and a two-line name.
        iv.setVisibility(View.GONE);
        contentRL.setVisibility(View.GONE);
        separatorView.setBackgroundColor(Color.WHITE);
        sideNameTV.setBackgroundColor(mContext.getResources().getColor(R.color.colorAccent));
        sideNameTV.setTextColor(Color.WHITE);
        sideNameTV.setLines(2);

        sideNameTV.setText(subCategoryList.get(groupPosition).get(childPosition).category_name);

        Fonts fonts = new Fonts();
        fonts.setRegularFonts(mContext, sideNameTV);

        return rootView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child can be selected, so the list reports child clicks for all of them.
        return true;
    }
}
