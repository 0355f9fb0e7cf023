/*
 * Builds the navigation drawer shown inside a store: a Home group and a Store group, followed by
 * that store's CMS pages. Store expands into the root categories, ordered by the store_name array.
 * setDrawer must run first, because it fills drawerList, which every click handler indexes by
 * group position. Choosing a category writes its name into Constants.CURRENT_STORE, which cmsList
 * reads on the next drawer set-up to choose the CMS entries; the choice may also clear the shared
 * CompareHelper list. Other group clicks go home, open the compare screen, or open DrawerActivity
 * for a CMS page.
 */
package com.cylebex.timex_group.helper;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.activeandroid.query.Select;
import com.cylebex.timex_group.CheckoutActivity;
import com.cylebex.timex_group.CompareActivity;
import com.cylebex.timex_group.DrawerActivity;
import com.cylebex.timex_group.HomeActivity;
import com.cylebex.timex_group.R;
import com.cylebex.timex_group.adapter.DrawerAdapter;
import com.cylebex.timex_group.db_model.Category;
import com.cylebex.timex_group.model.DrawerModel;

import java.util.ArrayList;
import java.util.List;

public class HelperDrawer {

    /**
     * Index of the Store group, the only expandable one. The adapter and both click listeners rely
     * on this same value.
     */
    final int CATEGORY_POSITION = 1;
    /**
     * Filled by setDrawer. Its positions match the adapter's groups, so the click handlers look
     * entries up by groupPosition.
     */
    ArrayList<DrawerModel> drawerList;

    /**
     * Sets up the navigation drawer with its menu entries and click handling.
     *
     * @param mContext      {@link Activity} from which the method is called
     * @param mDrawerList   The drawer list {@link ExpandableListView}
     * @param toggle        The custom {@link ActionBarDrawerToggle}
     * @param mDrawerLayout The {@link DrawerLayout}
     */
    public void setDrawer(final Activity mContext, final ExpandableListView mDrawerList, ActionBarDrawerToggle toggle,
                          final DrawerLayout mDrawerLayout) {
        // With the drawer indicator off, the toolbar shows the launcher icon instead. Its clicks
        // then go to the listener set below rather than to the toggle.
        toggle.setDrawerIndicatorEnabled(false);
        toggle.setHomeAsUpIndicator(R.mipmap.ic_launcher);
        toggle.syncState();

        /*
         * Override Toolbar manually to open drawer on navigation click
         */
        toggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing by view needs mDrawerList to be the drawer child of mDrawerLayout, while
                // opening uses the start gravity.
                if (mDrawerLayout.isDrawerOpen(GravityCompat.START))
                    mDrawerLayout.closeDrawer(mDrawerList);
                else
                    mDrawerLayout.openDrawer(GravityCompat.START);
            }
        });

        drawerList = generateDrawerList(mContext);
        mDrawerList.setAdapter(new DrawerAdapter(mContext, CATEGORY_POSITION, drawerList));

        toggle.syncState();
        // Registering the toggle keeps its state in step with the drawer as it slides open or
        // shut.
        mDrawerLayout.addDrawerListener(toggle);

        mDrawerList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning false lets the list expand or collapse the Store group itself.
                // Returning true consumes clicks on every other group after handling them.
                if (groupPosition == CATEGORY_POSITION) {
                    return false;
                }
                drawerGroupClicks(mContext, groupPosition);
                return true;
            }
        });

        mDrawerList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                // Only the Store group has children, so groupPosition here is CATEGORY_POSITION.
                Category children = drawerList.get(groupPosition).getChildList().get(childPosition);

                // Kept to tell whether the pick changes store: picking the same store again leaves
                // the compare list alone.
                String previousStore = Constants.CURRENT_STORE;

                Constants.CURRENT_STORE = children.category_name;

                Intent intent = new Intent(mContext, HomeActivity.class);
                // CLEAR_TASK with NEW_TASK starts HomeActivity as the only activity of a fresh
                // task.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("categoryId", children.category_id);
                intent.putExtra("categoryName", children.category_name);
                intent.putExtra("from", "drawer");

                // Example: coming from "home", picking a category whose name equals name_mica
                // (ignoring case) clears the list. Moving from that store to name_ceramic clears
                // it again, while moving to any other store keeps it.
                if ((Constants.CURRENT_STORE.equalsIgnoreCase(mContext.getString(R.string.name_mica))
                        || Constants.CURRENT_STORE.equalsIgnoreCase(mContext.getString(R.string.name_ceramic)))
                        && !previousStore.equalsIgnoreCase(Constants.CURRENT_STORE))
                    CompareHelper.getInstance().clearCompareList();

                mContext.startActivity(intent);

                mContext.finish();
                mDrawerLayout.closeDrawer(GravityCompat.START);
                return true;
            }
        });

    }

    private void drawerGroupClicks(final Activity mContext, int position) {
        // Dispatches on the menu title built by generateDrawerList. Store sits at
        // CATEGORY_POSITION, and the group listener keeps those clicks from reaching here.
        switch (drawerList.get(position).getMenuName()) {
            case "Home":
                // Resetting CURRENT_STORE makes the next drawer set-up look up CMS entries for
                // "home" instead of for the last store.
                Constants.CURRENT_STORE = "home";
                Intent home = new Intent(mContext, HomeActivity.class);
                // CLEAR_TOP returns to an existing HomeActivity in the task and closes the
                // activities above it, instead of stacking another one.
                home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(home);
                break;
            case "Store":
                break;
            case "Compare":
                // canCompare is true with zero or one product listed, so the toast covers that
                // case. Two to five products open the comparison.
                if (CompareHelper.getInstance().canCompare())
                    Toast.makeText(mContext, "Minimum 2 products needed", Toast.LENGTH_SHORT).show();
                else
                    mContext.startActivity(new Intent(mContext, CompareActivity.class));
                break;
            default:
                Intent onGroupClick = new Intent(mContext, DrawerActivity.class);
                onGroupClick.putExtra("from", drawerList.get(position).getMenuName());
                // Subtracting the two fixed groups turns the drawer index into an index in the CMS
                // array. For example, group 2 becomes 0, the first CMS entry.
                onGroupClick.putExtra("position", position - 2);
                mContext.startActivity(onGroupClick);
                break;
        }
    }

    /**
     * Group titles are Home and Store followed by the CMS entries, or those two alone when cmsList
     * returns null. Each model's id is its index as text. Only CATEGORY_POSITION is expandable and
     * carries categories; the other groups get a null child list.
     */
    private ArrayList<DrawerModel> generateDrawerList(Activity mContext) {
        String[] menuTitle = new String[]{"Home", "Store"};
        String[] cmsList = cmsList(mContext);
        if (cmsList != null) {
            // The extra 2 makes room for the two fixed titles, which are copied in first.
            String[] groupTitle = new String[2 + cmsList.length];

            System.arraycopy(menuTitle, 0, groupTitle, 0, menuTitle.length);
            System.arraycopy(cmsList, 0, groupTitle, menuTitle.length, cmsList.length);
            menuTitle = groupTitle;
        }

        List<Category> category;
        ArrayList<DrawerModel> models = new ArrayList<>();

        for (int i = 0; i < menuTitle.length; i++) {
            DrawerModel model;
            category = null;
            boolean isExpandable = false;
            if (i == CATEGORY_POSITION) {
                isExpandable = true;
                category = getDataInSequence(mContext);
            }

            model = new DrawerModel(String.valueOf(i), menuTitle[i], isExpandable, category);

            models.add(model);
        }
        return models;
    }

    // CMS menu entries of the current store; none when called from checkout
    private String[] cmsList(Activity context) {
        // Stays -1 in checkout or when no store name matches, which falls through to null.
        int index = -1;
        String[] store_list = context.getResources().getStringArray(R.array.store_name);

        if (!(context instanceof CheckoutActivity)) {
            for (int i1 = 0; i1 < store_list.length; i1++) {
                // CURRENT_STORE may hold a category name in another case.
                if (store_list[i1].equalsIgnoreCase(Constants.CURRENT_STORE)) {
                    index = i1;
                    break;
                }
            }
        }

        // Cases follow the order of the store_name array, so its first six entries map to these
        // CMS arrays. Any later index also gives null.
        switch (index) {
            case 0:
                return context.getResources().getStringArray(R.array.cms_bond);
            case 1:
                return context.getResources().getStringArray(R.array.cms_mica);
            case 2:
                return context.getResources().getStringArray(R.array.cms_ceramic);
            case 3:
                return context.getResources().getStringArray(R.array.cms_exterior);
            case 4:
                return context.getResources().getStringArray(R.array.cms_veneer);
            case 5:
                return context.getResources().getStringArray(R.array.cms_plywood);
        }
        return null;
    }

    /**
     * Orders the root categories in the sequence of the store names.
     */
    private List<Category> getDataInSequence(Activity mContext) {
        // Loads root categories only.
        List<Category> category = new Select().from(Category.class).where("parent_id=?", Constants.ROOT_CATEGORY_ID).execute();
        List<Category> sortedCategory = new ArrayList<>();

        String[] store_list = mContext.getResources().getStringArray(R.array.store_name);
        // Runs one pass unless as many entries as categories are already collected. In it, every
        // store name adds the first category whose upper-cased name contains it.
        if (sortedCategory.size() != category.size()) {
            // Since sortedCategory starts empty, the guard above only skips this when the query
            // returned no rows.
            for (int i = 0; i < store_list.length; i++) {
                for (int j = 0; j < category.size(); j++) {
                    Category c = category.get(j);
                    // Only the category name is upper-cased, so a store name matches only if it is
                    // written in capitals. For example, "Mica Sheets" becomes "MICA SHEETS", which
                    // contains "MICA". Categories that match no store name are dropped, and a
                    // category matching two names is added twice.
                    if (c.category_name.toUpperCase().contains(store_list[i])) {
                        sortedCategory.add(c);
                        break;
                    }
                }
            }
        }

        // The query's own list is emptied, refilled in store order, and returned.
        category.clear();
        category.addAll(sortedCategory);
        return category;
    }

}
