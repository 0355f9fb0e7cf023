/*
 * Builds the navigation drawer for the home screen: Home, Store and About groups followed by the
 * cms_home entries. Store expands into the root categories ordered by the store_name array, and
 * About expands into two fixed pages. setDrawer fills drawerList, which the click handlers index
 * by group and child position. Picking a category sets Constants.CURRENT_STORE, may clear the
 * shared CompareHelper list, and restarts HomeActivity. The About pages and the first two CMS
 * groups open DrawerActivity with "home-contact" and a position.
 */
package com.cylebex.timex_group.helper;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.activeandroid.query.Select;
import com.cylebex.timex_group.DrawerActivity;
import com.cylebex.timex_group.HomeActivity;
import com.cylebex.timex_group.R;
import com.cylebex.timex_group.adapter.HomeDrawerAdapter;
import com.cylebex.timex_group.db_model.Category;
import com.cylebex.timex_group.model.HomeDrawerChildModel;
import com.cylebex.timex_group.model.HomeDrawerModel;

import java.util.ArrayList;
import java.util.List;

public class HelperDrawerHome {

    final int CATEGORY_POSITION = 1;
    /**
     * Used both as the About child names and as the labels the child click switch matches, so the
     * two stay in step.
     */
    private final String CHILD_PROFILE = "Profile";
    private final String CHILD_QUALITY = "A Promise of Quality";

    /**
     * Index of the About group. generateDrawerList finds About by its title, so this value must
     * match where "About" sits in menuTitle.
     */
    final int ABOUT_POSITION = 2;
    /**
     * Filled by setDrawer. The click handlers index it by group and child position, matching the
     * adapter.
     */
    ArrayList<HomeDrawerModel> drawerList;

    /**
     * Sets up the home navigation drawer with its menu entries and click handling.
     *
     * @param mContext      {@link Activity} from which the method is called
     * @param mDrawerList   The drawer list {@link ExpandableListView}
     * @param toggle        The custom {@link ActionBarDrawerToggle}
     * @param mDrawerLayout The {@link DrawerLayout}
     */
    public void setDrawer(final Activity mContext, final ExpandableListView mDrawerList, ActionBarDrawerToggle toggle,
                          final DrawerLayout mDrawerLayout) {
        // With the drawer indicator off, toolbar navigation clicks go to the listener set below
        // rather than to the toggle.
        toggle.setDrawerIndicatorEnabled(false);
        toggle.setHomeAsUpIndicator(R.mipmap.ic_launcher);
        toggle.syncState();

        /*
         * Override Toolbar manually to open drawer on navigation click
         */
        toggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDrawerLayout.isDrawerOpen(GravityCompat.START))
                    mDrawerLayout.closeDrawer(mDrawerList);
                else
                    mDrawerLayout.openDrawer(GravityCompat.START);
            }
        });

        drawerList = generateDrawerList(mContext);
        // The adapter gets both expandable positions, so it can tell the Store and About groups
        // apart.
        mDrawerList.setAdapter(new HomeDrawerAdapter(mContext, CATEGORY_POSITION, ABOUT_POSITION, drawerList));

        toggle.syncState();
        mDrawerLayout.addDrawerListener(toggle);

        mDrawerList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Both expandable groups return false, so the list toggles them itself. Other
                // groups are consumed after drawerGroupClicks handles them.
                if (groupPosition == CATEGORY_POSITION || groupPosition == ABOUT_POSITION) {
                    return false;
                }
                drawerGroupClicks(mContext, groupPosition);
                return true;
            }
        });

        mDrawerList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                if (groupPosition == CATEGORY_POSITION) {
                    HomeDrawerChildModel children = drawerList.get(groupPosition).getChildList().get(childPosition);

                    // Kept to tell whether the pick changes store: picking the same store again
                    // keeps the compare list.
                    String previousStore = Constants.CURRENT_STORE;

                    Constants.CURRENT_STORE = children.getName();

                    Intent intent = new Intent(mContext, HomeActivity.class);
                    // Starts HomeActivity as the only activity of a fresh task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("categoryId", children.getId());
                    intent.putExtra("categoryName", children.getName());
                    intent.putExtra("from", "drawer");

                    // Example: coming from "home", picking the name_mica store clears the list.
                    // Picking it again while already in it does not.
                    if ((Constants.CURRENT_STORE.equalsIgnoreCase(mContext.getString(R.string.name_mica))
                            || Constants.CURRENT_STORE.equalsIgnoreCase(mContext.getString(R.string.name_ceramic)))
                            && !previousStore.equalsIgnoreCase(Constants.CURRENT_STORE))
                        CompareHelper.getInstance().clearCompareList();

                    mContext.startActivity(intent);

                    // Ends this activity after starting the new task; the drawer is still closed
                    // below.
                    mContext.finish();

                } else if (groupPosition == ABOUT_POSITION) {

                    HomeDrawerChildModel children = drawerList.get(groupPosition).getChildList().get(childPosition);

                    Intent intent = new Intent(mContext, DrawerActivity.class);
                    intent.putExtra("from", "home-contact");

                    // Only the two known names open a page. The position sent is the child index,
                    // 0 for Profile and 1 for the quality page, which matches the ids given in
                    // generateDrawerList.
                    switch (children.getName()) {
                        case CHILD_QUALITY:
                        case CHILD_PROFILE:
                            intent.putExtra("position", childPosition);
                            intent.putExtra("type", "child");

                            mContext.startActivity(intent);
                            break;
                    }

                }

                // Runs for the Store branch and the About branch alike.
                mDrawerLayout.closeDrawer(GravityCompat.START);
                return true;
            }
        });

    }

    private void drawerGroupClicks(final Activity mContext, int position) {
        // Switches on position rather than title: 0 is Home, and 3 and 4 are the first two
        // cms_home entries.
        switch (position) {
            case 0:
                Constants.CURRENT_STORE = "home";
                Intent home = new Intent(mContext, HomeActivity.class);
                home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(home);
                break;
            case 3:
            case 4:
                Intent aboutContact = new Intent(mContext, DrawerActivity.class);
                aboutContact.putExtra("from", "home-contact");

                // position - 3 maps groups 3 and 4 to 0 and 1, sent with type "group". Groups from
                // 5 on fall through and do nothing.
                aboutContact.putExtra("position", position - 3);
                aboutContact.putExtra("type", "group");

                mContext.startActivity(aboutContact);
                break;
        }
    }

    /**
     * Unlike the in-store drawer, the cms_home entries are always appended and no store lookup is
     * made. Store at index 1 gets the ordered categories. About, found by title ignoring case,
     * gets Profile (id 0) and the quality page (id 1). Every other group gets a null child list.
     */
    private ArrayList<HomeDrawerModel> generateDrawerList(Activity mContext) {
        String[] menuTitle = new String[]{"Home", "Store", "About"};
        String[] cmsList = mContext.getResources().getStringArray(R.array.cms_home);
        String[] groupTitle = new String[menuTitle.length + cmsList.length];

        System.arraycopy(menuTitle, 0, groupTitle, 0, menuTitle.length);
        System.arraycopy(cmsList, 0, groupTitle, menuTitle.length, cmsList.length);
        menuTitle = groupTitle;

        List<HomeDrawerChildModel> category;
        ArrayList<HomeDrawerModel> models = new ArrayList<>();

        for (int i = 0; i < menuTitle.length; i++) {
            HomeDrawerModel model;
            category = null;
            boolean isExpandable = false;
            if (i == CATEGORY_POSITION) {
                isExpandable = true;
                category = getDataInSequence(mContext);
            } else if (menuTitle[i].equalsIgnoreCase("about")) {
                isExpandable = true;
                category = new ArrayList<>();
                category.add(new HomeDrawerChildModel(0, CHILD_PROFILE));
                category.add(new HomeDrawerChildModel(1, CHILD_QUALITY));
            }

            model = new HomeDrawerModel(String.valueOf(i), menuTitle[i], isExpandable, category);

            models.add(model);
        }
        return models;
    }

    /**
     * Orders the root categories in the sequence of the store names.
     */
    private List<HomeDrawerChildModel> getDataInSequence(Activity mContext) {
        // Loads root categories only.
        List<Category> category = new Select().from(Category.class).where("parent_id=?", Constants.ROOT_CATEGORY_ID).execute();
        List<HomeDrawerChildModel> sortedCategory = new ArrayList<>();

        String[] store_list = mContext.getResources().getStringArray(R.array.store_name);
        // Runs one pass unless as many entries as categories are already collected. In it, every
        // store name adds the first category whose upper-cased name contains it, mapped to its id
        // and name.
        if (sortedCategory.size() != category.size()) {
            // Since sortedCategory starts empty, the guard above only skips this when the query
            // returned no rows.
            for (int i = 0; i < store_list.length; i++) {
                for (int j = 0; j < category.size(); j++) {
                    Category c = category.get(j);
                    // Only the category name is upper-cased, so store names match only when
                    // written in capitals. A category matching no store name is dropped, and one
                    // matching two names is added twice.
                    if (c.category_name.toUpperCase().contains(store_list[i])) {
                        sortedCategory.add(new HomeDrawerChildModel(c.category_id, c.category_name));
                        break;
                    }
                }
            }
        }

        // Only the query's list is emptied; the returned list is a separate list of child models.
        category.clear();
        return sortedCategory;
    }

}
