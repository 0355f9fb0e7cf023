/*
 * Cart and enquiry tests on CheckoutActivity. Rows come either from buying on the details screen
 * or from row(), which saves Cart records straight through ActiveAndroid. openCart() rebuilds the
 * toolbar menu, taps the cart badge and follows the activity it starts to the CartFragment in
 * checkout_fragment. Outcomes are read from toasts, dialog headers, the Cart table and the lines
 * that StoreStandIn.output() returns.
 */
package com.cylebex.timex_group;

import static com.cylebex.timex_group.AppRunner.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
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

/**
 * Job 12: the cart badge, the cart and the enquiry.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest extends StartedAppTest {

    /**
     * This is the action view of the cart menu item. It is null until the menu is inflated, which
     * is why callers wait for it.
     */
    private View badge() {
        return ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_cart).getActionView();
    }

    /**
     * Fills every column these tests read. Name and SKU come from the id, so 1001 gives "Product
     * 1001" and "SKU-1001". Quantity is stored as a string, and attr_2 gives 4 pieces per box, the
     * step used by the ceramic edit test.
     */
    private static Cart row(int entityId, String store, String size, int qty) {
        Cart cart = new Cart();
        cart.entity_id = entityId;
        cart.product_name = "Product " + entityId;
        cart.product_sku = "SKU-" + entityId;
        cart.product_store_name = store;
        cart.product_size = size;
        cart.product_all_size = size;
        cart.product_qty = String.valueOf(qty);
        cart.attr_2 = "PCS per Box : 4";
        cart.save();
        return cart;
    }

    private CartFragment openCart() {
        // The menu is rebuilt so that it is created again after rows were saved directly to the
        // table.
        home.invalidateOptionsMenu();
        AppRunner.idleUntil("the menu", () -> badge() != null);
        click(badge().findViewById(R.id.badge_img));
        CheckoutActivity checkout = (CheckoutActivity) AppRunner.follow(home);
        return (CartFragment) checkout.getFragmentManager().findFragmentById(R.id.checkout_fragment);
    }

    /**
     * Goes from the cart to the enquiry form and returns the form.
     */
    private static View enquiryForm(CartFragment cart) {
        // The checkout button swaps the fragment in the same container, so this lookup returns the
        // enquiry form's view, not the cart's.
        click(cart.checkoutBTN);
        return cart.getActivity().getFragmentManager().findFragmentById(R.id.checkout_fragment).getView();
    }

    /**
     * Supplies a name, a 10-digit mobile number and an email address with a domain suffix, which
     * passes each check that enquiryFormChecksNameMobileAndEmail exercises.
     */
    private static void sendValidEnquiry(CartFragment cart) {
        View form = enquiryForm(cart);
        AppRunner.type(form, R.id.user_info_name_et, "Asha Rao");
        AppRunner.type(form, R.id.user_info_mobile_et, "9876543210");
        AppRunner.type(form, R.id.user_info_email_et, "asha@example.com");
        click(form.findViewById(R.id.user_info_submit_btn));
    }

    /**
     * The outer idleUntil calls this on every pass, so it keeps reading the latest dialog's header
     * until the expected answer appears.
     */
    private static String answerDialogHeader() {
        return AppRunner.text(AppRunner.dialogWith(R.id.dialog_simple_header), R.id.dialog_simple_header);
    }

    /**
     * The quantity picker starts at 0, so two taps buy 2 and the badge reads "2" while the cart
     * holds one row. A successful enquiry shows "Thank you" and empties the Cart table.
     * StoreStandIn then records an https enquiry carrying id 1001.
     */
    @Test
    public void cartAndEnquiryFromTheBadge() {
        DetailsFragment details = AppRunner.details(home, "MICA", 1, 0);
        click(details.qtyNP.increaseBTN);
        click(details.qtyNP.increaseBTN);
        click(details.buyBTN);
        assertEquals("2", ((TextView) badge().findViewById(R.id.actionbar_notifcation_textview)).getText().toString());

        CartFragment cart = openCart();
        RecyclerView rows = cart.getView().findViewById(R.id.cart_rv);
        assertEquals(1, rows.getAdapter().getItemCount());
        sendValidEnquiry(cart);

        AppRunner.idleUntil("the answer", () -> "Thank you".equals(answerDialogHeader()));
        assertEquals(0, new Select().from(Cart.class).execute().size());
        AppRunner.idleUntil("the stand-in's record", () -> StoreStandIn.output().stream()
                .anyMatch(line -> line.startsWith("enquiry accepted over https") && line.contains("\"ids\": \"1001\"")));
    }

    /**
     * Each tap toasts only the first failing check: the name first, then the mobile number (5
     * digits here, not 10), then an email address without a dot suffix.
     */
    @Test
    public void enquiryFormChecksNameMobileAndEmail() {
        row(1001, "MICA", "8 x 4 ft", 1);
        CartFragment cart = openCart();
        View form = enquiryForm(cart);
        View submit = form.findViewById(R.id.user_info_submit_btn);

        click(submit);
        assertEquals("Enter Name", AppRunner.toast());
        AppRunner.type(form, R.id.user_info_name_et, "Asha Rao");
        AppRunner.type(form, R.id.user_info_mobile_et, "98765");
        click(submit);
        assertEquals("Enter a valid 10 digit Mobile number", AppRunner.toast());
        AppRunner.type(form, R.id.user_info_mobile_et, "9876543210");
        AppRunner.type(form, R.id.user_info_email_et, "asha@example");
        click(submit);
        assertEquals("Enter a valid email address", AppRunner.toast());
    }

    /**
     * Id 9999 gets a "Warning" answer, and its row stays in the table.
     */
    @Test
    public void refusedEnquiryWarnsAndKeepsTheCart() {
        row(9999, "MICA", "8 x 4 ft", 1);
        CartFragment cart = openCart();
        sendValidEnquiry(cart);

        AppRunner.idleUntil("the answer", () -> "Warning".equals(answerDialogHeader()));
        assertEquals(1, new Select().from(Cart.class).execute().size());
    }

    /**
     * Taps the edit or delete icon of the cart row at that position.
     */
    private static void tapRow(CartFragment cart, int position, int icon) {
        RecyclerView rows = cart.getView().findViewById(R.id.cart_rv);
        // View holders exist only after layout; without this, findViewHolderForAdapterPosition
        // would return null.
        AppRunner.layout(rows);
        click(rows.findViewHolderForAdapterPosition(position).itemView.findViewById(icon));
    }

    /**
     * Saving an unchanged row toasts "No Changes", and one increment then saves quantity "2".
     * Deleting row 1 (CERAMIC) after confirming leaves one row. Clearing empties the table and
     * starts HomeActivity.
     */
    @Test
    public void editSavesChangesRemoveDeletesAndClearGoesHome() {
        row(1001, "MICA", "8 x 4 ft", 1);
        row(2001, "CERAMIC", "600 x 600 mm", 4);
        CartFragment cart = openCart();
        tapRow(cart, 0, R.id.adapter_cart_edit_iv);
        Dialog edit = AppRunner.dialogWith(R.id.dialog_product_add_btn);
        click(edit.findViewById(R.id.dialog_product_add_btn));
        assertEquals("No Changes", AppRunner.toast());
        click(((NumberPicker) edit.findViewById(R.id.dialog_product_qty_np)).increaseBTN);
        click(edit.findViewById(R.id.dialog_product_add_btn));
        assertEquals("2", ((Cart) new Select().from(Cart.class).where("entity_id=?", 1001).executeSingle()).product_qty);

        tapRow(cart, 1, R.id.adapter_cart_delete_iv);
        AppRunner.confirm();
        assertEquals(1, new Select().from(Cart.class).execute().size());

        click(cart.clearBTN);
        AppRunner.confirm();
        assertEquals(0, new Select().from(Cart.class).execute().size());
        assertEquals(HomeActivity.class.getName(), shadowOf(cart.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * A stored quantity of 4 at 4 pieces per box shows 1 box, and one more box gives 8 pieces. The
     * size spinner is disabled, and saving writes "8".
     */
    @Test
    public void ceramicEditStepsPiecesByBoxes() {
        row(2001, "CERAMIC", "600 x 600 mm", 4);
        tapRow(openCart(), 0, R.id.adapter_cart_edit_iv);
        Dialog edit = AppRunner.dialogWith(R.id.dialog_product_add_btn);
        NumberPicker boxes = edit.findViewById(R.id.dialog_product_package_np);
        assertEquals(1, boxes.getNumber());
        click(boxes.increaseBTN);
        assertEquals(8, ((NumberPicker) edit.findViewById(R.id.dialog_product_qty_np)).getNumber());
        assertFalse(((Spinner) edit.findViewById(R.id.dialog_product_size_sp)).isEnabled());
        click(edit.findViewById(R.id.dialog_product_add_btn));
        assertEquals("8", ((Cart) new Select().from(Cart.class).where("entity_id=?", 2001).executeSingle()).product_qty);
    }

    /**
     * The 16 rows exceed one screen, so scrolling 1000 px rebinds recycled holders. Every holder
     * on screen after the scroll, including any first bound to the VENEER row, must show
     * size_cart_ll.
     */
    @Test
    public void aScrolledInRowShowsItsSizeWhereAVeneerRowHidIt() {
        row(5001, "VENEER", "8 x 4 ft", 1);
        for (int i = 1; i <= 15; i++) {
            row(1000 + i, "MICA", "8 x 4 ft", 1);
        }
        RecyclerView rows = openCart().getView().findViewById(R.id.cart_rv);
        AppRunner.layout(rows);
        rows.scrollBy(0, 1000);
        for (int i = 0; i < rows.getChildCount(); i++) {
            assertEquals(View.VISIBLE, rows.getChildAt(i).findViewById(R.id.size_cart_ll).getVisibility());
        }
    }

    @Test
    public void emptyCartSaysSo() {
        // Same menu refresh and wait as openCart(), but with an empty table the tap toasts instead
        // of opening the cart.
        home.invalidateOptionsMenu();
        AppRunner.idleUntil("the menu", () -> badge() != null);
        click(badge().findViewById(R.id.badge_img));
        assertEquals("Cart is Empty", AppRunner.toast());
    }
}
