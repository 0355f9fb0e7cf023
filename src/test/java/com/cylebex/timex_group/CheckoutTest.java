package com.cylebex.timex_group;

import static com.cylebex.timex_group.AppRunner.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.activeandroid.query.Select;
import com.cylebex.timex_group.db_model.Cart;
import com.cylebex.timex_group.helper.NumberPicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 12: the cart badge, the cart and the enquiry.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    HomeActivity home;

    @Before
    public void start() throws Exception {
        StoreStandIn.start();
        home = AppRunner.startHome();
    }

    private View badge() {
        return ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_cart).getActionView();
    }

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
        home.invalidateOptionsMenu();
        AppRunner.idleUntil("the menu", () -> badge() != null);
        click(badge().findViewById(R.id.badge_img));
        CheckoutActivity checkout = (CheckoutActivity) AppRunner.follow(home);
        return (CartFragment) checkout.getFragmentManager().findFragmentById(R.id.checkout_fragment);
    }

    private static void type(View form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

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
        click(cart.checkoutBTN);
        View form = cart.getActivity().getFragmentManager().findFragmentById(R.id.checkout_fragment).getView();
        type(form, R.id.user_info_name_et, "Asha Rao");
        type(form, R.id.user_info_mobile_et, "9876543210");
        type(form, R.id.user_info_email_et, "asha@example.com");
        click(form.findViewById(R.id.user_info_submit_btn));

        AppRunner.idleUntil("the answer", () -> "Thank you".equals(AppRunner.text(AppRunner.dialogWith(R.id.dialog_simple_header), R.id.dialog_simple_header)));
        assertEquals(0, new Select().from(Cart.class).execute().size());
        String recorded = StoreStandIn.output().get(StoreStandIn.output().size() - 1);
        assertTrue(recorded, recorded.startsWith("enquiry accepted") && recorded.contains("\"ids\": \"1001\""));
    }

    @Test
    public void enquiryFormChecksNameMobileAndEmail() {
        row(1001, "MICA", "8 x 4 ft", 1);
        CartFragment cart = openCart();
        click(cart.checkoutBTN);
        View form = cart.getActivity().getFragmentManager().findFragmentById(R.id.checkout_fragment).getView();
        View submit = form.findViewById(R.id.user_info_submit_btn);

        click(submit);
        assertEquals("Enter Name", AppRunner.toast());
        type(form, R.id.user_info_name_et, "Asha Rao");
        type(form, R.id.user_info_mobile_et, "98765");
        click(submit);
        assertEquals("Enter a valid 10 digit Mobile number", AppRunner.toast());
        type(form, R.id.user_info_mobile_et, "9876543210");
        type(form, R.id.user_info_email_et, "asha@example");
        click(submit);
        assertEquals("Enter a valid email address", AppRunner.toast());
    }

    @Test
    public void refusedEnquiryWarnsAndKeepsTheCart() {
        row(9999, "MICA", "8 x 4 ft", 1);
        CartFragment cart = openCart();
        click(cart.checkoutBTN);
        View form = cart.getActivity().getFragmentManager().findFragmentById(R.id.checkout_fragment).getView();
        type(form, R.id.user_info_name_et, "Asha Rao");
        type(form, R.id.user_info_mobile_et, "9876543210");
        type(form, R.id.user_info_email_et, "asha@example.com");
        click(form.findViewById(R.id.user_info_submit_btn));

        AppRunner.idleUntil("the answer", () -> "Warning".equals(AppRunner.text(AppRunner.dialogWith(R.id.dialog_simple_header), R.id.dialog_simple_header)));
        assertEquals(1, new Select().from(Cart.class).execute().size());
    }

    @Test
    public void editSavesChangesRemoveDeletesAndClearGoesHome() {
        row(1001, "MICA", "8 x 4 ft", 1);
        row(2001, "CERAMIC", "600 x 600 mm", 4);
        CartFragment cart = openCart();
        RecyclerView rows = cart.getView().findViewById(R.id.cart_rv);
        AppRunner.layout(rows);

        click(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.adapter_cart_edit_iv));
        Dialog edit = AppRunner.dialogWith(R.id.dialog_product_add_btn);
        click(edit.findViewById(R.id.dialog_product_add_btn));
        assertEquals("No Changes", AppRunner.toast());
        click(((NumberPicker) edit.findViewById(R.id.dialog_product_qty_np)).increaseBTN);
        click(edit.findViewById(R.id.dialog_product_add_btn));
        assertEquals("2", ((Cart) new Select().from(Cart.class).where("entity_id=?", 1001).executeSingle()).product_qty);

        AppRunner.layout(rows = cart.getView().findViewById(R.id.cart_rv));
        click(rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.adapter_cart_delete_iv));
        click(AppRunner.dialogWith(R.id.dialog_simple_positive_btn).findViewById(R.id.dialog_simple_positive_btn));
        assertEquals(1, new Select().from(Cart.class).execute().size());

        click(cart.clearBTN);
        click(AppRunner.dialogWith(R.id.dialog_simple_positive_btn).findViewById(R.id.dialog_simple_positive_btn));
        assertEquals(0, new Select().from(Cart.class).execute().size());
        assertEquals(HomeActivity.class.getName(), shadowOf(cart.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void ceramicEditStepsPiecesByBoxes() {
        row(2001, "CERAMIC", "600 x 600 mm", 4);
        CartFragment cart = openCart();
        RecyclerView rows = cart.getView().findViewById(R.id.cart_rv);
        AppRunner.layout(rows);
        click(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.adapter_cart_edit_iv));
        Dialog edit = AppRunner.dialogWith(R.id.dialog_product_add_btn);
        NumberPicker boxes = edit.findViewById(R.id.dialog_product_package_np);
        assertEquals(1, boxes.getNumber());
        click(boxes.increaseBTN);
        assertEquals(8, ((NumberPicker) edit.findViewById(R.id.dialog_product_qty_np)).getNumber());
        assertTrue(!((Spinner) edit.findViewById(R.id.dialog_product_size_sp)).isEnabled());
    }

    @Test
    public void emptyCartSaysSo() {
        home.invalidateOptionsMenu();
        AppRunner.idleUntil("the menu", () -> badge() != null);
        click(badge().findViewById(R.id.badge_img));
        assertEquals("Cart is Empty", AppRunner.toast());
    }
}
