/*
 * Shows the saved cart rows in a RecyclerView and lets the user edit or remove each one through
 * dialogs. Each bound row wires its edit and delete icons to showEditDialog or showDeleteDialog
 * for that row's Cart record. Those dialogs write the change through the record's save or through
 * a Delete query, then call the fragment's getData to reload the list. Both dialogs share the
 * dialog field, which is set right before show and read by their buttons when clicked. Fonts are
 * applied to the row views once, when each holder is created.
 */
package com.cylebex.timex_group.adapter;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.activeandroid.query.Delete;
import com.cylebex.timex_group.CartFragment;
import com.cylebex.timex_group.R;
import com.cylebex.timex_group.db_model.Cart;
import com.cylebex.timex_group.helper.Fonts;
import com.cylebex.timex_group.helper.NumberPicker;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CartAdapter extends RecyclerView.Adapter<CartAdapter.ViewHolder> {
    /**
     * Supplies the activity used as context for inflation, Picasso and toasts, the string lookup
     * for the store name, and getData to reload after a change.
     */
    CartFragment fragment;
    /**
     * The rows shown; it may be null, and then getItemCount reports zero.
     */
    List<Cart> cartList;

    /**
     * Holds the latest dialog built by either show method; the cancel, update and remove handlers
     * dismiss whatever it holds at the moment they are clicked.
     */
    AlertDialog dialog;
    /**
     * Side length in pixels of the square product thumbnail, a quarter of the width given to the
     * constructor.
     */
    int height;

    public CartAdapter(CartFragment fragment, List<Cart> cartList, int width) {
        this.fragment = fragment;
        this.cartList = cartList;

        // Example: a width of 1080 gives 270, so images are resized to 270 by 270.
        height = width / 4;
    }

    @NonNull
    @Override
    public CartAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated without a parent, and the new holder binds its views and applies
        // fonts at once.
        return new CartAdapter.ViewHolder(LayoutInflater.from(fragment.getActivity()).inflate(R.layout.adapter_cart, null, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final CartAdapter.ViewHolder holder, int position) {
        final Cart cartProduct = cartList.get(position);

        holder.productNameTV.setText(cartProduct.product_name);
        holder.productDetailsTV.setText(cartProduct.product_sku);
        holder.sizeTV.setText(cartProduct.product_size);
        holder.qtyTV.setText(cartProduct.product_qty);

        // The placeholder shows until the image loads; resizing to height on both sides makes the
        // thumbnail square.
        Picasso.with(fragment.getActivity()).load(cartProduct.product_image_url).placeholder(R.drawable.image_default).resize(height, height).into(holder.productIV);

        // Listeners are set again on every bind, so a recycled row always acts on the Cart it now
        // shows.
        holder.editIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditDialog(cartProduct);
            }
        });

        holder.deleteIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog(cartProduct);
            }
        });

        // The store name is compared case-insensitively with the veneer string resource, and only
        // a match hides the size row. A reused row shows it again for other stores.
        if (cartProduct.product_store_name.equalsIgnoreCase(fragment.getString(R.string.name_veneer))) {
            holder.sizeLL.setVisibility(View.GONE);
        } else {
            holder.sizeLL.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reuses the add-to-cart dialog layout as an editor, preset with the row's name, SKU, size and
     * quantity. The size options and pickers depend on the store: ceramic items keep their one
     * size and gain a box picker linked to the quantity, while other items get their
     * comma-separated size list. Update checks the input, saves the record and reloads the list.
     */
    private void showEditDialog(final Cart cartModel) {
        View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.dialog_add_cart, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        builder.setView(view);

        TextView productHeaderTV = view.findViewById(R.id.dialog_product_header_tv);

        TextView productNameTV = view.findViewById(R.id.dialog_product_name_tv);

        TextView productDetailTV = view.findViewById(R.id.dialog_product_detail_tv);

        Button productAddBTN = view.findViewById(R.id.dialog_product_add_btn);
        Button productCancelBTN = view.findViewById(R.id.dialog_product_cancel_btn);

        productHeaderTV.setText("Edit Product");
        productNameTV.setText(cartModel.product_name);
        productDetailTV.setText(cartModel.product_sku);
        productAddBTN.setText("Update");

        final Spinner sizeSP = view.findViewById(R.id.dialog_product_size_sp);
        final NumberPicker qtyNP = view.findViewById(R.id.dialog_product_qty_np);
        // product_qty is stored as text in the record, so it is parsed here and must hold a whole
        // number.
        qtyNP.setNumber(Integer.parseInt(cartModel.product_qty));
        String[] allSizes = cartModel.product_all_size.split(",");
        String[] sizes;
        int selected_index = -1;
        // Ceramic rows offer only their current size, so the spinner ends up disabled, and the
        // quantity can also be set in whole boxes.
        if (cartModel.product_store_name.equalsIgnoreCase("ceramic")) {
            sizes = new String[1];
            sizes[0] = cartModel.product_size;
            view.findViewById(R.id.dialog_product_package_ll).setVisibility(View.VISIBLE);
            TextView msg = view.findViewById(R.id.dialog_product_package_msg);
            msg.setText("Boxes :");

            final NumberPicker boxPicker = view.findViewById(R.id.dialog_product_package_np);
            String pcsBoxString = cartModel.attr_2;
            // Pieces per box are read from the text after the last colon of attr_2; with no colon,
            // lastIndexOf gives -1 and the whole string is used.
            final String pcsPerBox = pcsBoxString.substring(pcsBoxString.lastIndexOf(":") + 1);
            int pcs;
            try {
                pcs = Integer.parseInt(pcsPerBox.trim());
            } catch (Exception e) {
                e.printStackTrace();
                // A value that does not parse falls back to one piece per box, so boxes then equal
                // pieces.
                pcs = 1;
            }
            // Integer division rounds down: 20 pieces at 6 per box start the box picker at 3.
            boxPicker.setNumber(Integer.parseInt(cartModel.product_qty) / pcs);

            boxPicker.increaseBTN.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pcs;
                    try {
                        pcs = Integer.parseInt(pcsPerBox.trim());
                    } catch (Exception e) {
                        e.printStackTrace();
                        pcs = 1;
                    }
                    // The box ceiling is the piece ceiling divided by pieces per box, so the
                    // quantity it sets stays within MAX. If MAX is 100 and a box holds 6, boxes
                    // stop at 16, giving 96 pieces.
                    int maxBoxes = boxPicker.MAX / pcs;
                    int boxes = Integer.parseInt(boxPicker.numberTV.getText().toString());
                    if (boxes < maxBoxes) {
                        // The box count is written straight into the text, then the quantity
                        // picker is set to boxes times pieces; for example, 4 boxes of 6 give 24.
                        boxPicker.numberTV.setText(String.valueOf(boxes + 1));
                        qtyNP.setNumber(boxPicker.getNumber() * pcs);
                    }
                }
            });

            boxPicker.decreaseBTN.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pcs;
                    try {
                        pcs = Integer.parseInt(pcsPerBox.trim());
                    } catch (Exception e) {
                        e.printStackTrace();
                        pcs = 1;
                    }
                    int boxes = Integer.parseInt(boxPicker.numberTV.getText().toString());
                    // Boxes stop at zero, which sets the quantity to zero as well.
                    if (boxes > 0) {
                        boxPicker.numberTV.setText(String.valueOf(boxes - 1));
                        qtyNP.setNumber(boxPicker.getNumber() * pcs);
                    }
                }
            });

            qtyNP.increaseBTN.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int qty = Integer.parseInt(qtyNP.numberTV.getText().toString());
                    // The same piece ceiling used by the box picker.
                    if (qty < qtyNP.MAX) {
                        qtyNP.numberTV.setText(String.valueOf(qty + 1));

                        int pcs = 1;
                        try {
                            pcs = Integer.parseInt(pcsPerBox.trim());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The box count follows the quantity rounded down, so 13 pieces at 6 per
                        // box show 2 boxes, and the spare piece does not count as a box.
                        int boxes = qtyNP.getNumber() / pcs;
                        boxPicker.setNumber(boxes);
                    }
                }
            });

            qtyNP.decreaseBTN.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int qty = Integer.parseInt(qtyNP.numberTV.getText().toString());
                    // Quantity stops at zero; the box picker is then recomputed the same way as on
                    // increase.
                    if (qty > 0) {
                        qtyNP.numberTV.setText(String.valueOf(qty - 1));

                        int pcs = 1;
                        try {
                            pcs = Integer.parseInt(pcsPerBox.trim());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        int boxes = qtyNP.getNumber() / pcs;

                        boxPicker.setNumber(boxes);
                    }
                }
            });

        } else {
            view.findViewById(R.id.dialog_product_package_ll).setVisibility(View.GONE);
            // With several sizes, a Select Size prompt is put first and the stored size is
            // preselected by a case-insensitive match. For example, S,M,L with stored M gives the
            // prompt, S, M and L, with index 2 selected. With no match the prompt stays selected.
            if (allSizes.length > 1) {
                sizes = new String[allSizes.length + 1];
                sizes[0] = "Select Size";

                selected_index = 0;
                for (int index = 0; index < allSizes.length; index++) {
                    sizes[index + 1] = allSizes[index];
                    if (sizes[index + 1].equalsIgnoreCase(cartModel.product_size)) {
                        selected_index = index + 1;
                    }
                }
            } else {
                // A single listed size leaves only the stored size to show.
                sizes = new String[1];
                sizes[0] = cartModel.product_size;
            }
        }
        ArrayAdapter adapter = new ArrayAdapter(fragment.getActivity(), R.layout.layout_spinner, sizes);
        sizeSP.setAdapter(adapter);

        sizeSP.setSelection(selected_index);

        sizeSP.setBackgroundResource(R.drawable.bg_spinner);

        // A one-entry spinner has nothing to choose from, so it is disabled.
        if (sizes.length == 1) {
            sizeSP.setEnabled(false);
        } else {
            sizeSP.setEnabled(true);
        }

        productCancelBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        productAddBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String size = sizeSP.getSelectedItem().toString();
                int qty = qtyNP.getNumber();

                // A missing quantity is reported before a missing size, and the dialog stays open
                // so the user can correct either one.
                if (size.equalsIgnoreCase("select size") || qty <= 0) {
                    if (qty <= 0) {
                        Toast.makeText(fragment.getActivity(), "Please select quantity", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(fragment.getActivity(), "Please select size", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Size is compared ignoring case and quantity as a number, so nothing is saved
                    // when both match the record.
                    if (size.equalsIgnoreCase(cartModel.product_size) && qty == Integer.parseInt(cartModel.product_qty)) {
                        Toast.makeText(fragment.getActivity(), "No Changes", Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            cartModel.product_size = size;
                            cartModel.product_qty = String.valueOf(qty);
                            cartModel.save();

                            Toast.makeText(fragment.getActivity(), "Product updated successfully", Toast.LENGTH_SHORT).show();

                            // getData reloads the cart through the fragment so the list shows the
                            // saved record.
                            fragment.getData();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(fragment.getActivity(), "Error in updating product to cart.\nPlease try again", Toast.LENGTH_SHORT).show();
                        }
                        // The dialog closes after any save attempt, whether or not it succeeded.
                        dialog.dismiss();
                    }
                }
            }
        });

        Fonts fonts = new Fonts();
        fonts.setRegularFonts(fragment.getActivity(), productHeaderTV, productNameTV, productDetailTV, productAddBTN, productCancelBTN,
                view.findViewById(R.id.dialog_product_size_msg), view.findViewById(R.id.dialog_product_qty_msg));

        dialog = builder.create();
        dialog.show();
    }

    /**
     * Asks for confirmation, showing the product name. On confirm it deletes every Cart row with
     * this record's entity_id, then refreshes the list.
     */
    private void showDeleteDialog(final Cart productModel) {
        View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.dialog_simple, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        builder.setView(view);

        TextView headerTV = view.findViewById(R.id.dialog_simple_header);
        TextView messageTV = view.findViewById(R.id.dialog_simple_message);

        Button cancel = view.findViewById(R.id.dialog_simple_negative_btn);
        Button positive = view.findViewById(R.id.dialog_simple_positive_btn);

        headerTV.setText("Remove Product");
        messageTV.setText(productModel.product_name + "\n Are you sure, you want to remove this product from Cart?");

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A delete query returns null once it has been executed
                List<Cart> result = new Delete().from(Cart.class).where("entity_id=?", productModel.entity_id).execute();
                if (result == null) {
                    // On this path both the adapter and the fragment's data are refreshed before
                    // the success toast; the dialog closes in either case.
                    notifyDataSetChanged();
                    fragment.getData();
                    Toast.makeText(fragment.getActivity(), "Product removed from cart", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(fragment.getActivity(), "Error in removing product from cart.\nPlease try again", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        });

        Fonts fonts = new Fonts();
        fonts.setRegularFonts(fragment.getActivity(), headerTV, messageTV, cancel, positive);

        dialog = builder.create();
        dialog.show();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        if (cartList == null) {
            return 0;
        }
        return cartList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.adapter_cart_item_iv)
        ImageView productIV;

        @BindView(R.id.adapter_cart_edit_iv)
        ImageView editIV;

        @BindView(R.id.adapter_cart_delete_iv)
        ImageView deleteIV;

        @BindView(R.id.adapter_cart_item_name_tv)
        TextView productNameTV;

        @BindView(R.id.adapter_cart_item_detail_tv)
        TextView productDetailsTV;

        @BindView(R.id.adapter_cart_item_size_tv)
        TextView sizeTV;

        @BindView(R.id.adapter_cart_item_qty_tv)
        TextView qtyTV;

        @BindView(R.id.adapter_cart_item_size_msg)
        TextView sizeMSG;

        @BindView(R.id.adapter_cart_item_qty_msg)
        TextView qtyMSG;

        @BindView(R.id.size_cart_ll)
        LinearLayout sizeLL;

        public ViewHolder(View itemView) {
            super(itemView);
            // Views are bound before setFonts runs, because setFonts passes the bound fields to
            // Fonts.
            ButterKnife.bind(this, itemView);
            setFonts();
        }

        /**
         * Reads the enclosing adapter's fragment, which requires ViewHolder to stay a non-static
         * inner class.
         */
        private void setFonts() {
            Fonts fonts = new Fonts();
            fonts.setRegularFonts(fragment.getActivity(), productNameTV, productDetailsTV, sizeTV, qtyTV, sizeMSG, qtyMSG);
        }
    }
}
