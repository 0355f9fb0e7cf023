/*
 * Checks the product grid's cart icon and the product search screen. The grid tests open a store's
 * products through AppRunner and lay the RecyclerView out so a tile's view holder exists. They
 * then tap the tile's cart icon and work the add dialog that appears. Cart rows are read straight
 * from the database with the ActiveAndroid Select query. The search test submits queries to the
 * fragment's SearchView and waits on its productModels list as results arrive from the server.
 */
package com.cylebex.timex_group;

import static com.cylebex.timex_group.AppRunner.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.activeandroid.query.Select;
import com.cylebex.timex_group.db_model.Cart;
import com.cylebex.timex_group.helper.NumberPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/**
 * Job 6, the grid's cart icon, and job 7, search.
 */
@RunWith(RobolectricTestRunner.class)
public class GridCartAndSearchTest extends StartedAppTest {

    private static View tile(RecyclerView grid, int position) {
        // findViewHolderForAdapterPosition gives null for a position that has not been laid out,
        // so the grid is laid out first. Callers fetch the tile again after each change rather
        // than keeping an old view.
        AppRunner.layout(grid);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int imageOf(View view) {
        // Compares by the resource id that Robolectric records when a drawable is made from a
        // resource.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    /**
     * Taps the cart icon of the product at that position and returns the add dialog.
     */
    private static Dialog addDialog(RecyclerView grid, int position) {
        click(tile(grid, position).findViewById(R.id.adapter_products_cart_iv));
        return AppRunner.dialogWith(R.id.dialog_product_add_btn);
    }

    @Test
    public void cartIconAddsTheChosenSizeAndQuantityAndRemoves() {
        RecyclerView grid = AppRunner.grid(AppRunner.openProducts(home, "MICA", 1));
        Dialog add = addDialog(grid, 0);
        Spinner sizes = add.findViewById(R.id.dialog_product_size_sp);
        // Three entries, with the Select Size prompt selected first. Selecting position 2 below
        // therefore picks a real size, 10 x 4 ft.
        assertEquals(3, sizes.getAdapter().getCount());
        assertEquals("Select Size", sizes.getSelectedItem());

        // Quantity is checked before size: with neither set the dialog asks for quantity, and
        // after one press of the plus button it asks for size.
        click(add.findViewById(R.id.dialog_product_add_btn));
        assertEquals("Please select quantity", AppRunner.toast());
        click(((NumberPicker) add.findViewById(R.id.dialog_product_qty_np)).increaseBTN);
        click(add.findViewById(R.id.dialog_product_add_btn));
        assertEquals("Please select size", AppRunner.toast());
        sizes.setSelection(2);
        click(add.findViewById(R.id.dialog_product_add_btn));

        // entity_id 1001 is the product at grid position 0 here. The row stores its size and
        // quantity as text, so the quantity reads "1".
        Cart row = new Select().from(Cart.class).where("entity_id=?", 1001).executeSingle();
        assertEquals("10 x 4 ft", row.product_size);
        assertEquals("1", row.product_qty);
        // After adding, the tile shows the remove image and the cart badge on home's toolbar
        // counts one item.
        assertEquals(R.drawable.image_cart_remove, imageOf(tile(grid, 0).findViewById(R.id.adapter_products_cart_iv)));
        View badge = ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_cart).getActionView();
        assertEquals("1", ((TextView) badge.findViewById(R.id.actionbar_notifcation_textview)).getText().toString());

        // A second tap on the same icon asks for confirmation; once confirmed, the row is deleted
        // and the add image returns.
        click(tile(grid, 0).findViewById(R.id.adapter_products_cart_iv));
        AppRunner.confirm();
        assertNull(new Select().from(Cart.class).where("entity_id=?", 1001).executeSingle());
        assertEquals(R.drawable.image_cart_add, imageOf(tile(grid, 0).findViewById(R.id.adapter_products_cart_iv)));
    }

    @Test
    public void aProductWithoutCustomSizesOffersItsOwnSizeOnly() {
        RecyclerView grid = AppRunner.grid(AppRunner.openProducts(home, "MICA", 1));
        Spinner sizes = addDialog(grid, 1).findViewById(R.id.dialog_product_size_sp);
        // The product at position 1 has no custom sizes, so the spinner holds only its own size,
        // already selected and disabled.
        assertEquals(1, sizes.getAdapter().getCount());
        assertEquals("10 x 4 ft", sizes.getSelectedItem());
        assertFalse(sizes.isEnabled());
    }

    @Test
    public void ceramicBoxesStepThePiecesByPiecesPerBox() {
        RecyclerView grid = AppRunner.grid(AppRunner.openProducts(home, "CERAMIC", 0));
        Dialog add = addDialog(grid, 0);
        NumberPicker boxes = add.findViewById(R.id.dialog_product_package_np);
        NumberPicker pieces = add.findViewById(R.id.dialog_product_qty_np);
        // For CERAMIC the dialog adds a box picker and keeps it linked to the piece picker.
        assertEquals(View.VISIBLE, add.findViewById(R.id.dialog_product_package_ll).getVisibility());

        // Two boxes give 8 pieces, so 4 pieces per box. One more piece gives 9 while the box count
        // stays 2, and the cart stores the piece count, 9.
        click(boxes.increaseBTN);
        click(boxes.increaseBTN);
        assertEquals(8, pieces.getNumber());
        click(pieces.increaseBTN);
        assertEquals(2, boxes.getNumber());
        click(add.findViewById(R.id.dialog_product_add_btn));
        assertEquals("9", ((Cart) new Select().from(Cart.class).where("entity_id=?", 2001).executeSingle()).product_qty);
    }

    @Test
    public void searchShowsTheStoresMatchesAndSaysWhenThereAreNone() throws Exception {
        // The search icon sits on MICA's category screen, so the search runs within that store.
        click(AppRunner.openStore(home, "MICA").getView().findViewById(R.id.products_search_iv));
        ProductSearchFragment search = (ProductSearchFragment) AppRunner.shown(home);
        SearchView query = search.getView().findViewById(R.id.products_category_sv);

        query.setQuery("gloss", true);
        // Results arrive asynchronously; the wait ends once the list holds both matches for gloss.
        AppRunner.idleUntil("the results", () -> search.productModels.size() == 2);
        assertEquals("High Gloss White", search.productModels.get(0).getName());

        // A new query starts again at its first page, and load more adds the next one.
        query.setQuery("solid", true);
        AppRunner.idleUntil("the new results", () -> !search.productModels.isEmpty());
        assertEquals("Solid 01", search.productModels.get(0).getName());
        click(search.loadMoreTV);
        // One page holds 30 products. The wait ends when the size moves off 30, and 35 means the
        // second page added 5.
        AppRunner.idleUntil("the second page", () -> search.productModels.size() != 30);
        assertEquals(35, search.productModels.size());

        // Coming back to the screen reloads the query from its first page.
        search.onPause();
        // The wait skips the 35 products still held until the list is reset and refilled with one
        // page of 30.
        search.onResume();
        AppRunner.idleUntil("the reloaded results", () -> !search.productModels.isEmpty() && search.productModels.size() != 35);
        assertEquals(30, search.productModels.size());

        query.setQuery("no such tile", true);
        // A query with no matches produces this toast instead of results.
        AppRunner.idleUntil("the empty answer", () -> "No products found".equals(AppRunner.toast()));

        // SearchView passes no empty query on; its listener is reached as the fragment set it.
        Field listener = SearchView.class.getDeclaredField("mOnQueryChangeListener");
        // Reads a private field of the platform SearchView, so this depends on that field's name
        // in the Android build Robolectric uses.
        listener.setAccessible(true);
        ((SearchView.OnQueryTextListener) listener.get(query)).onQueryTextSubmit("");
        assertEquals("Enter search query", AppRunner.toast());
    }
}
