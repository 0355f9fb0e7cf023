/*
 * Browsing tests run on the HomeActivity that StartedAppTest supplies as home. They open store
 * tiles, expand groups of the category ExpandableListView and follow the fragment that each tap
 * puts into home_fragment. Each fragment is looked up again after every tap or back press, because
 * AppRunner.shown returns whatever the container holds at that moment. Asynchronous results, such
 * as grids, toasts and filtered pages, are awaited with AppRunner.idleUntil rather than asserted
 * at once.
 */
package com.cylebex.timex_group;

import static com.cylebex.timex_group.AppRunner.clickChild;
import static com.cylebex.timex_group.AppRunner.clickGroup;
import static com.cylebex.timex_group.AppRunner.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylebex.timex_group.adapter.CategoryAdapter;
import com.cylebex.timex_group.db_model.Category;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Jobs 3 to 5: a store's categories, sub-categories and product lists.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest extends StartedAppTest {

    /**
     * Group items are Category rows; the cast fails for an adapter that holds any other type.
     */
    private static String groupName(ExpandableListView list, int group) {
        return ((Category) list.getExpandableListAdapter().getGroup(group)).category_name;
    }

    /**
     * Group 0 has children, so tapping it expands it, and child 1 opens a CategoryChildFragment.
     * Group 2 opens ProductsFragment directly.
     */
    @Test
    public void storeCategoriesOpenProductsSubCategoriesAndOneGroupAtATime() {
        CategoryFragment mica = AppRunner.openStore(home, "MICA");
        ExpandableListView groups = mica.getView().findViewById(R.id.category_elv);
        assertEquals("Laminates", groupName(groups, 0));
        assertEquals("Solid Colours", groupName(groups, 1));
        assertEquals(3, groups.getExpandableListAdapter().getGroupCount());

        clickGroup(groups, 0);
        assertTrue(groups.isGroupExpanded(0));
        clickChild(groups, 0, 1);
        CategoryChildFragment gloss = (CategoryChildFragment) shown(home);
        assertEquals("GLOSS", ((TextView) gloss.getView().findViewById(R.id.products_category_tv)).getText().toString());

        // Back brings back a CategoryFragment, and its list is read from the new view, not from
        // the earlier reference.
        home.onBackPressed();
        CategoryFragment again = (CategoryFragment) shown(home);
        ExpandableListView list = again.getView().findViewById(R.id.category_elv);
        clickGroup(list, 0);
        // Tapping group 2 after group 0 must both collapse group 0 and replace the fragment with
        // ProductsFragment.
        clickGroup(list, 2);
        assertFalse(list.isGroupExpanded(0));
        assertTrue(shown(home) instanceof ProductsFragment);
    }

    /**
     * PLYWOOD groups open a page in specs_wv rather than a product list. The Robolectric shadow
     * reports the exact URL that was loaded, whether it comes from a childless group (group 0) or
     * from a child (group 1, child 0).
     */
    @Test
    public void plywoodsNamedEntriesOpenTheirPages() {
        ExpandableListView groups = AppRunner.openStore(home, "PLYWOOD").getView().findViewById(R.id.category_elv);
        assertEquals("Block Board", groupName(groups, 0));
        clickGroup(groups, 0);
        WebView page = shown(home).getView().findViewById(R.id.specs_wv);
        assertEquals("http://www.plywood-vendor.example/7ply-block-board-app", shadowOf(page).getLastLoadedUrl());

        home.onBackPressed();
        groups = shown(home).getView().findViewById(R.id.category_elv);
        clickGroup(groups, 1);
        clickChild(groups, 1, 0);
        page = shown(home).getView().findViewById(R.id.specs_wv);
        assertEquals("http://www.plywood-vendor.example/doors/fire-retardant-doors-and-frame", shadowOf(page).getLastLoadedUrl());
    }

    /**
     * A child on the sub-category screen opens ProductsFragment, whose header is the child's name
     * and whose grid here holds 2 products.
     */
    @Test
    public void subCategoriesListTheirGroupsAndAChildOpensItsProducts() {
        ExpandableListView groups = AppRunner.openStore(home, "MICA").getView().findViewById(R.id.category_elv);
        clickGroup(groups, 0);
        clickChild(groups, 0, 1);
        ExpandableListView sub = shown(home).getView().findViewById(R.id.category_elv);
        assertEquals("High Gloss", groupName(sub, 0));
        assertEquals("Matt Gloss", groupName(sub, 1));

        clickGroup(sub, 0);
        clickChild(sub, 0, 0);
        ProductsFragment products = (ProductsFragment) shown(home);
        assertEquals("HG 1MM", products.subCategoryTV.getText().toString());
        assertEquals(2, AppRunner.grid(products).getAdapter().getItemCount());
    }

    /**
     * The first page holds 30 items. Scrolling far past the end and idling 2 s lets the smooth
     * scroll finish, which shows loadMoreTV. One tap then grows the list to 35, so the second page
     * adds 5.
     */
    @Test
    public void productListPagesByThirtyAndLoadsMore() {
        ProductsFragment products = AppRunner.openProducts(home, "MICA", 1);
        RecyclerView grid = AppRunner.grid(products);
        assertEquals(30, grid.getAdapter().getItemCount());

        grid.smoothScrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, products.loadMoreTV.getVisibility());

        AppRunner.click(products.loadMoreTV);
        AppRunner.idleUntil("the second page", () -> grid.getAdapter().getItemCount() == 35);
    }

    /**
     * Group 2 of MICA has no products, and the toast is polled because the fetch finishes
     * asynchronously.
     */
    @Test
    public void emptyCategorySaysNoProducts() {
        ExpandableListView groups = AppRunner.openStore(home, "MICA").getView().findViewById(R.id.category_elv);
        clickGroup(groups, 2);
        AppRunner.idleUntil("the toast", () -> "No products found".equals(AppRunner.toast()));
    }

    /**
     * The filter dialog has two groups, with two colours under group 1, and its first colour is
     * picked. Names are parsed from index 6: "Solid 07" gives "07", which is 7. Every number must
     * be at most 31, so both the first page of 30 and the extra item loaded next belong to that
     * colour.
     */
    @Test
    public void micaFilterListsColoursAndPagesOnlyThatColour() {
        ProductsFragment products = AppRunner.openProducts(home, "MICA", 1);
        AppRunner.grid(products);
        AppRunner.click(products.filterIV);
        ExpandableListView filters = AppRunner.dialog().findViewById(R.id.filter_elv);
        assertEquals(2, filters.getExpandableListAdapter().getGroupCount());
        assertEquals(2, filters.getExpandableListAdapter().getChildrenCount(1));

        clickGroup(filters, 1);
        clickChild(filters, 1, 0);
        AppRunner.idleUntil("the filtered page", () -> products.productModels.size() == 30);
        AppRunner.click(products.loadMoreTV);
        AppRunner.idleUntil("the next filtered page", () -> products.productModels.size() > 30);
        assertEquals(31, products.productModels.size());
        for (int i = 0; i < products.productModels.size(); i++) {
            int number = Integer.parseInt(products.productModels.get(i).getName().substring(6));
            assertTrue("only red products", number <= 31);
        }

        // "All" shows the unfiltered first page alone.
        AppRunner.click(products.filterIV);
        // Waiting for at least 30 and then asserting exactly 30 proves the 31 filtered rows were
        // replaced, not appended to.
        clickGroup(AppRunner.dialog().findViewById(R.id.filter_elv), 0);
        AppRunner.idleUntil("the unfiltered page", () -> products.productModels.size() >= 30);
        assertEquals(30, products.productModels.size());
    }
}
