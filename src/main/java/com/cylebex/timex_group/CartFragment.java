/*
 * Shows every cart row stored in the local database in a one-column list and offers three actions:
 * checkout, continue shopping and clearing the cart after a confirmation dialog. onCreateView
 * binds the views, then runs init, getData and setListeners in that order. getData loads the rows
 * and either hands them to the adapter or, when the cart is empty, shows a toast and finishes the
 * activity. The fragment must be hosted by CheckoutActivity, because each navigation action casts
 * the host to that type.
 */
package com.cylebex.timex_group;

import android.app.AlertDialog;
import android.app.Fragment;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.cylebex.timex_group.adapter.CartAdapter;
import com.cylebex.timex_group.db_model.Cart;
import com.cylebex.timex_group.helper.Fonts;

import java.util.List;

public class CartFragment extends Fragment {

    //Constants and Variables
    AlertDialog dialog;
    /**
     * Replaced on every getData call, so it always mirrors the table as of the last load.
     */
    List<Cart> cartModels;

    //Widgets
    @BindView(R.id.cart_rv)                RecyclerView cartRV;
    @BindView(R.id.cart_clear_btn)         Button clearBTN;
    @BindView(R.id.cart_continue_btn)      Button continueBTN;
    @BindView(R.id.cart_checkout_btn)      Button checkoutBTN;

    //Lifecycle methods
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching (false), because the fragment manager adds the returned view
        // to the container itself.
        View view = inflater.inflate(R.layout.fragment_cart, container, false);

        //init ButterKnife
        ButterKnife.bind(this, view);

        // init must run before getData, so the RecyclerView already has its layout manager when
        // showData sets the adapter; both rely on the fields ButterKnife.bind just filled.
        init();
        getData();
        setListeners();

        return view;
    }

    //Listeners
    private void setListeners()
    {
        //Listener triggered when click checkout button
        checkoutBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((CheckoutActivity)getActivity()).replaceUserInfoFragment();
            }
        });

        //Listener triggered when clear all products in cart
        clearBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //show confirm dialog
                showClearConfirmDialog();
            }
        });

        //Listener triggered when click continue shopping button
        continueBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((CheckoutActivity)getActivity()).callHomeActivity();
            }
        });
    }

    //Show data in recycler view
    private void showData()
    {
        //Screen height is passed to the adapter
        DisplayMetrics metrics = new DisplayMetrics();
        // getMetrics fills the empty DisplayMetrics in place, so heightPixels is only valid after
        // this call.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics );
        int height = metrics.heightPixels;

        // The fragment itself is passed to the adapter along with the rows, which gives the
        // adapter access to public methods such as getData.
        CartAdapter adapter = new CartAdapter(CartFragment.this, cartModels, height);
        cartRV.setAdapter(adapter);
    }

    //Get data from sqlite database
    public void getData()
    {
        cartModels = new Select()
                .from(Cart.class)
                .execute();

        // With zero rows there is nothing to check out, so the activity is closed instead of
        // showing an empty list.
        if (cartModels.size() > 0)
            showData();
        else
        {
            Toast.makeText(getActivity(), "Cart is empty", Toast.LENGTH_SHORT).show();
            getActivity().finish();
        }
    }

    //Show confirm dialog before emptying cart
    private void showClearConfirmDialog()
    {
        /* Inflate custom dialog view */
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_simple, null, false);
        // The dialog is built from a custom layout, so its buttons are plain views with their own
        // click listeners rather than builder buttons.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);

        //init dialog widgets
        TextView messageTV = view.findViewById(R.id.dialog_simple_message);

        //set text
        String message = "\n Are you sure, you want to clear the Cart?";
        messageTV.setText(message);

        //set listeners
        view.findViewById(R.id.dialog_simple_negative_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //close dialog
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.dialog_simple_positive_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //delete cart
                List deleteValues = new Delete()
                        .from(Cart.class)
                        .execute();

                // A null result from the delete is taken as success and sends the user home; any
                // non-null result is reported as an error, and the cart screen stays open.
                if (deleteValues == null )
                    ((CheckoutActivity)getActivity()).callHomeActivity();
                else
                    Toast.makeText(getActivity(), "Error in removing products from cart.\nPlease try again", Toast.LENGTH_SHORT).show();

                dialog.dismiss();
            }
        });

        //Set Fonts
        Fonts fonts = new Fonts();
        fonts.setRegularFonts(getActivity(), view.findViewById(R.id.dialog_simple_header),
                view.findViewById(R.id.dialog_simple_message), view.findViewById(R.id.dialog_simple_negative_btn),
                view.findViewById(R.id.dialog_simple_positive_btn));

        // Stored in a field so that the button listeners above can dismiss it.
        dialog = builder.create();
        dialog.show();
    }

//Initialsations
    private void init()
    {
        // A grid with a span count of 1 lays the items out as a single vertical column.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        cartRV.setLayoutManager(layoutManager);

        setFonts();
    }

    //Set fonts for all widgets
    private void setFonts()
    {
        Fonts fonts = new Fonts();
        fonts.setRegularFonts(getActivity(), clearBTN, continueBTN, checkoutBTN);
    }
}
