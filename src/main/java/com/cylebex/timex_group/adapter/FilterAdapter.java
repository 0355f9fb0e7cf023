/*
 * Feeds an expandable filter list. Each group is a filter type name from filterType, and its
 * children are the Attribute labels in the list at the same index of filterData. Group and child
 * rows are plain TextViews built in code on each call, never inflated or reused. The two lists
 * must line up by index, and a null inner list means that group has no options.
 */
package com.cylebex.timex_group.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.cylebex.timex_group.R;
import com.cylebex.timex_group.db_model.Attribute;
import com.cylebex.timex_group.helper.Fonts;

import java.util.ArrayList;
import java.util.List;

public class FilterAdapter extends BaseExpandableListAdapter {
    Context mContext;
    ArrayList<String> filterType;
    List<List<Attribute>> filterData;

    public FilterAdapter(Context context, ArrayList<String> filterType, List<List<Attribute>> filterData) {
        this.mContext = context;
        this.filterType = filterType;
        this.filterData = filterData;

    }

    @Override
    public int getGroupCount() {
        return filterType.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // A null entry stands for a filter type with no values.
        if (filterData.get(i) == null)
            return 0;
        return filterData.get(i).size();
    }

    @Override
    public Object getGroup(int i) {
        return null;
    }

    @Override
    public Object getChild(int i, int i1) {
        return null;
    }

    @Override
    public long getGroupId(int i) {
        return 0;
    }

    @Override
    public long getChildId(int i, int i1) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
        TextView tv = new TextView(mContext);
        tv.setText(filterType.get(i));
        tv.setTextSize(18);
        // Gives every group row a fixed two-line height.
        tv.setLines(2);
        // b is the expanded flag. The open group shows in the primary colour with white text, and
        // closed groups show white with grey text.
        if (b) {
            tv.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));
            tv.setTextColor(Color.WHITE);
        } else {
            tv.setBackgroundColor(Color.WHITE);
            tv.setTextColor(Color.GRAY);
        }
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setPadding(25, 5, 5, 5);
        Fonts fonts = new Fonts();
        fonts.setRegularFonts(mContext, tv);
        return tv;
    }

    @Override
    public View getChildView(int i, int i1, boolean b, View view, ViewGroup viewGroup) {
        TextView tv = new TextView(mContext);
        tv.setText(filterData.get(i).get(i1).attr_label);
        tv.setTextSize(14);
        // A left padding of 50, against the group's 25, indents each option under its filter type.
        tv.setPadding(50, 5, 5, 5);
        tv.setBackgroundColor(Color.DKGRAY);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setTextColor(Color.WHITE);
        Fonts fonts = new Fonts();
        fonts.setRegularFonts(mContext, tv);
        return tv;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        // Every option row can be selected.
        return true;
    }
}
