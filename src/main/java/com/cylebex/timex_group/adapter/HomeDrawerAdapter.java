/*
 * Feeds the home screen drawer's expandable list. The groups at CATEGORY_POSITION and
 * ABOUT_POSITION expand into HomeDrawerChildModel rows, and every other group is a plain entry.
 * getChildrenCount, getGroupView and getChildView all test the same pair of positions, so changing
 * which groups expand means keeping those three checks in step. Each row is inflated anew from
 * adapter_drawer and shows either its group section or its child section. Rows read drawerList by
 * index because getGroup and getChild return null.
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
import com.cylebex.timex_group.helper.Fonts;
import com.cylebex.timex_group.model.HomeDrawerChildModel;
import com.cylebex.timex_group.model.HomeDrawerModel;

import java.util.ArrayList;

public class HomeDrawerAdapter extends BaseExpandableListAdapter {
    Context mContext;
    int CATEGORY_POSITION;
    /**
     * Index of the second expandable group. If it equals CATEGORY_POSITION, only one group
     * expands.
     */
    int ABOUT_POSITION;
    ArrayList<HomeDrawerModel> drawerList;

    public HomeDrawerAdapter(Context context, int CATEGORY_POSITION, int ABOUT_POSITION, ArrayList<HomeDrawerModel> drawerList) {
        this.mContext = context;
        this.CATEGORY_POSITION = CATEGORY_POSITION;
        this.ABOUT_POSITION = ABOUT_POSITION;
        this.drawerList = drawerList;
    }

    @Override
    public int getGroupCount() {
        return drawerList.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // Any group outside the two positions reports zero children, so the list never builds
        // child rows for it.
        if (i == CATEGORY_POSITION || i == ABOUT_POSITION) {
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
        // All ids are 0 and hasStableIds is false, so rows are not tracked by id.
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
        // The passed view is not reused. Each group row is a new inflation of the shared layout
        // with its child section hidden.
        view = inflater.inflate(R.layout.adapter_drawer, null, false);
        ImageView groupIv = view.findViewById(R.id.adapter_drawer_group_iv);
        TextView groupNameTV = view.findViewById(R.id.drawer_group_tv);
        groupNameTV.setText(drawerList.get(i).getMenuName());
        view.findViewById(R.id.drawer_child_ll).setVisibility(View.GONE);
        view.findViewById(R.id.drawer_group_ll).setVisibility(View.VISIBLE);

        if (i == CATEGORY_POSITION || i == ABOUT_POSITION) {
            // b is the expanded flag, and it picks ic_open or ic_close for the two expandable
            // groups.
            if (b)
                groupIv.setImageResource(R.drawable.ic_open);
            else
                groupIv.setImageResource(R.drawable.ic_close);
        } else {
            // Plain groups keep the icon's space but hide the icon.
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
        if (i == CATEGORY_POSITION || i == ABOUT_POSITION) {
            TextView childName = view.findViewById(R.id.drawer_child_tv);
            HomeDrawerChildModel category = drawerList.get(i).getChildList().get(i1);
            // Both expandable groups hold HomeDrawerChildModel items, so the same name lookup
            // serves the category list and the about list.
            childName.setText(category.getName());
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
