/*
 * Shared helpers tied to one Context: routing menu taps to the checkout and login screens, a
 * one-button network error dialog, picking a CMS page URL for the current store, and summing the
 * quantities of stored cart rows. The Context given to the constructor is used to start
 * activities, inflate layouts and read resource arrays. The dialog field keeps the dialog built by
 * showNetworkError so that its OK button listener can dismiss it.
 */
package com.cylebex.timex_group.helper;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.activeandroid.query.Select;
import com.cylebex.timex_group.CheckoutActivity;
import com.cylebex.timex_group.LoginActivity;
import com.cylebex.timex_group.R;
import com.cylebex.timex_group.db_model.Cart;

import java.util.List;

public class HelperMethods {


    /**
     * Context from the constructor, used by every helper to start activities or reach resources.
     */
    Context activity;
    /**
     * Assigned only in showNetworkError, and read by that dialog's OK button listener when it is
     * clicked.
     */
    AlertDialog dialog;


    public HelperMethods(Context activity) {
        this.activity = activity;
    }

    /**
     * Returns true only when the item is the cart or account action and a screen was started, so a
     * caller can pass other items on.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_cart) {
            activity.startActivity(new Intent(activity, CheckoutActivity.class));
            return true;
        } else if (item.getItemId() == R.id.action_account) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
            return true;
        }
        return false;
    }


    public void showNetworkError() {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_simple, null, false);
        AlertDialog.Builder alertDialogB = new AlertDialog.Builder(activity);
        alertDialogB.setView(view);

        TextView headerTextView = view.findViewById(R.id.dialog_simple_header);
        headerTextView.setText("Network Error");

        TextView footerTextView = view.findViewById(R.id.dialog_simple_message);
        footerTextView.setText("Please check network connection and Try again.");

        // Only the positive button is used; GONE hides the negative one and removes its space from
        // the layout.
        view.findViewById(R.id.dialog_simple_negative_btn).setVisibility(View.GONE);
        Button button = view.findViewById(R.id.dialog_simple_positive_btn);
        button.setText("OK");
        view.findViewById(R.id.dialog_simple_positive_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dialog is assigned below, before show(), so it is set by the time this button
                // can be tapped.
                dialog.dismiss();
            }
        });


        new Fonts().setRegularFonts(activity,
                view.findViewById(R.id.dialog_simple_header),
                view.findViewById(R.id.dialog_simple_message),
                view.findViewById(R.id.dialog_simple_negative_btn),
                view.findViewById(R.id.dialog_simple_positive_btn));


        dialog = alertDialogB.create();
        dialog.show();
    }


    /**
     * Finds Constants.CURRENT_STORE in the store_name array, ignoring case, and uses that position
     * to choose a CMS URL array, which number then indexes. Example: a match at index 2 with
     * number 1 returns the second entry of url_cms_ceramic. In the store cases, an out-of-range
     * number throws ArrayIndexOutOfBoundsException; the fallback returns "" instead.
     */
    public String getCMSPageURL(int number) {
        String[] store_list = activity.getResources().getStringArray(R.array.store_name);
        // Stays -1 when no store name matches, which sends the switch to its default branch.
        int store_index = -1;
        for (int k = 0; k < store_list.length; k++) {
            if (store_list[k].equalsIgnoreCase(Constants.CURRENT_STORE)) {
                store_index = k;
                break;
            }
        }

        switch (store_index) {
            case 0:
                return activity.getResources().getStringArray(R.array.url_cms_bond)[number];

            case 1:
                return activity.getResources().getStringArray(R.array.url_cms_mica)[number];

            case 2:
                return activity.getResources().getStringArray(R.array.url_cms_ceramic)[number];

            case 3:
                return activity.getResources().getStringArray(R.array.url_cms_exterior)[number];

            case 4:
                return activity.getResources().getStringArray(R.array.url_cms_veneer)[number];

            case 5:
                return activity.getResources().getStringArray(R.array.url_cms_plywood)[number];

            default:
                // Unknown store: fall back to the home CMS pages
                String[] urlList = activity.getResources().getStringArray(R.array.url_cms_home);
                return number < urlList.length ? urlList[number] : "";
        }
    }


    /**
     * Reads every Cart row through ActiveAndroid's Select and adds up the parsed product_qty
     * values; an empty table gives 0. Example: rows with "2" and "3" give 5. A quantity that is
     * not an integer throws NumberFormatException.
     */
    public int getCartQty() {
        List<Cart> cartList = new Select().from(Cart.class).execute();
        int totalQty = 0;
        if (cartList != null && cartList.size() > 0) {
            for (Cart cart : cartList) {
                totalQty = totalQty + Integer.parseInt(cart.product_qty);
            }
        }
        return totalQty;
    }
}
