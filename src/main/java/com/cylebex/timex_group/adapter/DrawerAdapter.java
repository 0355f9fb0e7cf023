/*
 * Feeds a navigation drawer's expandable list from drawerList. Only the group at CATEGORY_POSITION
 * expands, into Category children. Every group and child row is inflated from the same
 * adapter_drawer layout, and each call shows either the group section or the child section and
 * hides the other. Rows are inflated fresh on each call rather than reusing the passed view. Item
 * data is read from drawerList by index directly, since getGroup and getChild return null.
 */
package com.cylebex.timex_group.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylebex.timex_group.R;
import com.cylebex.timex_group.db_model.Category;
import com.cylebex.timex_group.helper.Fonts;
import com.cylebex.timex_group.model.DrawerModel;

import java.util.ArrayList;

public class DrawerAdapter extends BaseExpandableListAdapter {
    Context mContext;
    /**
     * Index of the only group that has children and an expand arrow.
     */
    int CATEGORY_POSITION;
    ArrayList<DrawerModel> drawerList;

    public DrawerAdapter(Context context, int CATEGORY_POSITION, ArrayList<DrawerModel> drawerList) {
        this.mContext = context;
        this.CATEGORY_POSITION = CATEGORY_POSITION;
        this.drawerList = drawerList;
    }

    @Override
    public int getGroupCount() {
        return drawerList.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // Every other group reports no children, so the list never asks for child views under
        // them.
        if (i == CATEGORY_POSITION) {
            return drawerList.get(i).getChildList().size();
        }
        return 0;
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
        // All ids are 0 and hasStableIds is false, so the list cannot rely on ids to track rows.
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
        LayoutInflater inflater = LayoutInflater.from(mContext);
        view = inflater.inflate(R.layout.adapter_drawer, null, false);
        ImageView groupIv = view.findViewById(R.id.adapter_drawer_group_iv);
        TextView groupNameTV = view.findViewById(R.id.drawer_group_tv);
        groupNameTV.setText(drawerList.get(i).getMenuName());
        view.findViewById(R.id.drawer_child_ll).setVisibility(View.GONE);
        view.findViewById(R.id.drawer_group_ll).setVisibility(View.VISIBLE);

        if (i == CATEGORY_POSITION) {
            // b is the expanded flag: ic_open shows while the group is expanded, ic_close while it
            // is collapsed.
            if (b)
                groupIv.setImageResource(R.drawable.ic_open);
            else
                groupIv.setImageResource(R.drawable.ic_close);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space in the layout for groups that
            // cannot expand.
            groupIv.setVisibility(View.INVISIBLE);
        }

        Fonts fonts = new Fonts();
        fonts.setRegularFonts(mContext, view.findViewById(R.id.drawer_group_tv));

        return view;
    }

    @Override
    public View getChildView(int i, int i1, boolean b, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        view = inflater.inflate(R.layout.adapter_drawer, null, false);
        // Children exist only under CATEGORY_POSITION, because getChildrenCount returns 0 for
        // every other group. The untouched layout returned otherwise is therefore never requested.
        if (i == CATEGORY_POSITION) {
            TextView childName = view.findViewById(R.id.drawer_child_tv);
            Category category = drawerList.get(i).getChildList().get(i1);
            childName.setText(category.category_name);
            view.findViewById(R.id.drawer_child_ll).setVisibility(View.VISIBLE);
            view.findViewById(R.id.drawer_group_ll).setVisibility(View.GONE);
            Fonts fonts = new Fonts();
            fonts.setRegularFonts(mContext, view.findViewById(R.id.drawer_child_tv));
        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }
}
