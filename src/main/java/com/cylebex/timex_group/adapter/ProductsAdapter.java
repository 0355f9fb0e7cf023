/*
 * Shows products as fixed-height rows, each with a name, an image and a cart toggle, and lets the
 * user add or remove each product in a local Cart table. Binding a row queries Cart by entity id
 * to choose the add or remove icon, and tapping the image opens HomeActivity's details screen.
 * Tapping add (when online) starts CustomAttributesTask with this adapter;
 * onCustomAttributeSuccess then sets the size list and opens the add dialog, which saves a Cart
 * row. Tapping remove opens a confirm dialog that deletes the rows. After a successful change,
 * notifyDataSetChanged rebinds the rows so their icons refresh.
 */
package com.cylebex.timex_group.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.cylebex.timex_group.HomeActivity;
import com.cylebex.timex_group.R;
import com.cylebex.timex_group.db_model.Attribute;
import com.cylebex.timex_group.db_model.Cart;
import com.cylebex.timex_group.helper.Fonts;
import com.cylebex.timex_group.helper.HelperMethods;
import com.cylebex.timex_group.helper.NetworkConnection;
import com.cylebex.timex_group.helper.NumberPicker;
import com.cylebex.timex_group.model.ProductModel;
import com.cylebex.timex_group.task.CustomAttributesTask;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

public class ProductsAdapter extends RecyclerView.Adapter<ProductsAdapter.ViewHolder> {

    Activity mContext;
    int height;
    List<ProductModel> productModels;
    /**
     * Holds whichever dialog was created last, shared by both dialog builders. The button
     * listeners read this field at click time, so they dismiss the most recently created dialog.
     */
    AlertDialog dialog;
    String websiteName;

    /**
     * Row height is a fraction of the passed height: for example 1400 gives (int)(1400 / 3.5) =
     * 400 pixels. The same value sizes the row and the square product image.
     */
    public ProductsAdapter(Activity mContext, List<ProductModel> productModels, int height, String websiteName) {
        this.productModels = productModels;
        this.height = (int) (height / 3.5);
        this.websiteName = websiteName;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated with no parent, so its height comes from the layout params set at
        // the end of onBindViewHolder rather than from its XML root.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_products, null, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // The height is the value worked out in the constructor.
        TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, height);

        final ProductModel productModel = productModels.get(position);

        // Name and SKU are joined with " | ".
        holder.productNameTV.setText(productModel.getName() + " | " + productModel.getSku());

        // This is one database query per bind. The result is captured by the cart click listener
        // below, so the toggle acts on the state read at bind time until the next rebind.
        final Cart cart = new Select().from(Cart.class).where("entity_id=?", productModel.getEntityId()).executeSingle();

        if (cart != null) {
            holder.cartIV.setImageResource(R.drawable.image_cart_remove);
        } else {
            holder.cartIV.setImageResource(R.drawable.image_cart_add);
        }

        RequestCreator creator = Picasso.with(mContext)
                .load(productModel.getImageUrl())
                .placeholder(R.drawable.image_default);
        // The image is resized to a square whose side is the row height.
        creator.resize(height, height)
                .into(holder.productIV);

        // The cast requires the adapter's Activity to be a HomeActivity.
        holder.productIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeActivity) mContext).replaceDetailsFragment(websiteName, productModel.getEntityId());
            }
        });

        holder.cartIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no cart row, the product's custom attributes are fetched first, and only
                // when a connection is available. The add dialog opens later, through
                // onCustomAttributeSuccess.
                if (cart == null) {
                    if (new NetworkConnection().checkInternetConnection(mContext)) {
                        new CustomAttributesTask(mContext, ProductsAdapter.this, productModel).execute(productModel.getEntityId());
                    } else {
                        new HelperMethods(mContext).showNetworkError();
                    }
                } else {
                    showDeleteDialog(productModel);
                }
            }
        });

        holder.container.setLayoutParams(params);
    }

    /**
     * Builds the add-to-cart dialog. It holds a size spinner built from the product's
     * comma-separated size list and a quantity picker; for the ceramic store it also holds a box
     * picker that is kept in step with the quantity.
     */
    private void showAddToCartDialog(final ProductModel productModel) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_add_cart, null, false);

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setView(view);

        final TextView productNameTV = view.findViewById(R.id.dialog_product_name_tv);
        final TextView productDetailTV = view.findViewById(R.id.dialog_product_detail_tv);
        productNameTV.setText(productModel.getName());
        productDetailTV.setText(productModel.getSku());

        final LinearLayout sizeLL = view.findViewById(R.id.dialog_product_size_ll);

        final NumberPicker qtyNP = view.findViewById(R.id.dialog_product_qty_np);
        final Spinner sizeSP = view.findViewById(R.id.dialog_product_size_sp);

        String allSizes = productModel.getAll_size();

        // Example: "S,M,L" splits into three entries, so the spinner gets {"Select
        // Size","S","M","L"} and the add button rejects the prompt entry. A single size, or an
        // empty string (which split returns as one entry), takes the else branch.
        String[] array_sp = allSizes.split(",");
        String[] sizeArray = {};

        if (array_sp.length > 1) {
            sizeArray = new String[array_sp.length + 1];
            sizeArray[0] = "Select Size";
            for (int i = 0; i < array_sp.length; i++) {
                sizeArray[i + 1] = array_sp[i];
            }
        } else {
            // With one size, ceramic and veneer use the product's own size value, and veneer also
            // hides the size row. Other stores translate the size value into a label through the
            // Attribute table.
            if (websiteName.equalsIgnoreCase("ceramic")) {
                sizeArray = new String[]{productModel.getSize()};
                allSizes = productModel.getSize();
            } else if (websiteName.equalsIgnoreCase("veneer")) {
                sizeArray = new String[]{productModel.getSize()};
                allSizes = productModel.getSize();
                sizeLL.setVisibility(View.GONE);
            } else {

                // size is stored as an attribute value; look up its label
                Attribute attribute = new Select().from(Attribute.class)
                        .where("attr_type=? and attr_value=?", "size", productModel.getSize())
                        .executeSingle();

                // With no matching attribute the size row is hidden and sizeArray stays empty. The
                // spinner then has no selection, so the cart row is saved with an empty size and
                // the original allSizes.
                if (attribute == null) {
                    sizeLL.setVisibility(View.GONE);
                } else {
                    sizeArray = new String[]{attribute.attr_label};
                    allSizes = attribute.attr_label;
                }
            }

        }

        sizeSP.setAdapter(new ArrayAdapter<String>(mContext, R.layout.layout_spinner, sizeArray));
        sizeSP.setBackgroundResource(R.drawable.bg_spinner);

        // A single choice is shown but locked. With zero entries the spinner stays enabled but
        // sits in a hidden row.
        if (sizeArray.length == 1) {
            sizeSP.setEnabled(false);
        } else {
            sizeSP.setEnabled(true);
        }
        if (websiteName.equalsIgnoreCase("Ceramic")) {
            LinearLayout layout = view.findViewById(R.id.dialog_product_package_ll);
            layout.setVisibility(View.VISIBLE);
            TextView textView = view.findViewById(R.id.dialog_product_package_msg);
            textView.setText("Boxes :");
            NumberPicker boxPicker = view.findViewById(R.id.dialog_product_package_np);
            qtyNP.setNumber(0);
            boxPicker.setNumber(0);

            final String attr2 = productModel.getAttr2();

            // Pieces per box is the text after the last colon of attr2: "box:12" gives "12". With
            // no colon, lastIndexOf returns -1, so the whole string is used.
            final String pcsPerBox = attr2.substring(attr2.lastIndexOf(":") + 1);


            boxPicker.increaseBTN.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pcs;
                    try {
                        // Text that is not a number falls back to one piece per box.
                        pcs = Integer.parseInt(pcsPerBox.trim());
                    } catch (Exception e) {
                        e.printStackTrace();
                        pcs = 1;
                    }

                    // The box count is capped so that boxes times pieces stays within the quantity
                    // picker's MAX.
                    int maxBox = (boxPicker.MAX / pcs);

                    int count = Integer.parseInt(boxPicker.numberTV.getText().toString());
                    if (count < maxBox) {
                        boxPicker.numberTV.setText(String.valueOf(count + 1));
                        // Quantity is rewritten as boxes times pieces: for example, 3 boxes of 12
                        // sets the quantity to 36.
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

                    int count = Integer.parseInt(boxPicker.numberTV.getText().toString());

                    // The box count never goes below zero; the quantity is recomputed from the new
                    // box count.
                    if (count > 0) {
                        boxPicker.numberTV.setText(String.valueOf(count - 1));
                        qtyNP.setNumber(boxPicker.getNumber() * pcs);
                    }


                }
            });


            qtyNP.increaseBTN.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Pieces are capped at the picker's MAX when edited directly.
                    int count = Integer.parseInt(qtyNP.numberTV.getText().toString());

                    if (count < qtyNP.MAX) {
                        qtyNP.numberTV.setText(String.valueOf(count + 1));

                        int pcs;
                        try {
                            pcs = Integer.parseInt(pcsPerBox.trim());
                        } catch (Exception e) {
                            e.printStackTrace();
                            pcs = 1;
                        }

                        // Boxes follow pieces by integer division, so 25 pieces at 12 per box
                        // shows 2 boxes.
                        int boxCount = qtyNP.getNumber() / pcs;

                        boxPicker.setNumber(boxCount);


                    }

                }
            });


            qtyNP.decreaseBTN.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int count = Integer.parseInt(qtyNP.numberTV.getText().toString());
                    if (count > 0) {
                        qtyNP.numberTV.setText(String.valueOf(count - 1));

                        int pcs;
                        try {
                            pcs = Integer.parseInt(pcsPerBox.trim());
                        } catch (Exception e) {
                            e.printStackTrace();
                            pcs = 1;
                        }

                        // This rounds down in the same way as on increase, so 23 pieces at 12 per
                        // box shows 1 box.
                        int boxCount = qtyNP.getNumber() / pcs;

                        boxPicker.setNumber(boxCount);


                    }
                }
            });


        } else {
            // Other stores hide the box row, and the quantity picker's button listeners are not
            // replaced.
            LinearLayout layout = view.findViewById(R.id.dialog_product_package_ll);
            layout.setVisibility(View.GONE);
        }

        view.findViewById(R.id.dialog_product_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // A final copy lets the listener capture allSizes after it may have been replaced above.
        // It is stored on the cart row as the product's full size list.
        final String finalAllSizes = allSizes;
        view.findViewById(R.id.dialog_product_add_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String size = "";
                if (sizeSP.getSelectedItem() != null) {
                    size = sizeSP.getSelectedItem().toString();
                }

                int quantity = qtyNP.getNumber();

                // Quantity is checked first, so when both the prompt size and a zero quantity are
                // present the user sees the quantity message. Either failure keeps the dialog
                // open.
                if (size.equalsIgnoreCase("select size") || (quantity <= 0)) {
                    if (quantity <= 0) {
                        Toast.makeText(mContext, "Please select quantity", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, "Please select size", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    try {
                        Cart cart = new Cart();
                        cart.entity_id = productModel.getEntityId();
                        cart.product_name = productModel.getName();
                        cart.product_sku = productModel.getSku();
                        cart.product_size = size;
                        cart.product_qty = String.valueOf(quantity);
                        cart.product_image_url = productModel.getImageUrl();
                        cart.product_all_size = finalAllSizes;
                        cart.product_store_name = websiteName;
                        cart.attr_1 = productModel.getAttr1();
                        cart.attr_2 = productModel.getAttr2();
                        cart.attr_3 = productModel.getAttr3();
                        // Saves a new Cart row built from the product, the chosen size and
                        // quantity, the store name and the three attr fields.
                        cart.save();

                        Toast.makeText(mContext, "Product added to cart", Toast.LENGTH_SHORT).show();

                        //update cart menu count;
                        mContext.invalidateOptionsMenu();

                        // Rebinding every row lets this product's row requery Cart and switch to
                        // the remove icon.
                        notifyDataSetChanged();
                    } catch (Exception e) {
                        Toast.makeText(mContext, "Error in adding product to cart.\nPlease try again", Toast.LENGTH_SHORT).show();
                    }
                    // The dialog is dismissed after both a successful save and a caught failure.
                    dialog.dismiss();
                }
            }
        });

        //setting fonts
        new Fonts().setRegularFonts(mContext, view.findViewById(R.id.dialog_product_header_tv), view.findViewById(R.id.dialog_product_name_tv), view.findViewById(R.id.dialog_product_detail_tv), view.findViewById(R.id.dialog_product_add_btn), view.findViewById(R.id.dialog_product_cancel_btn), view.findViewById(R.id.dialog_product_size_msg), view.findViewById(R.id.dialog_product_qty_msg));

        //showing dialog
        dialog = builder.create();
        dialog.show();
    }

    /**
     * Confirm dialog for removing the product. On confirm, every Cart row with this entity id is
     * deleted.
     */
    private void showDeleteDialog(final ProductModel productModel) {

        //custom view
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_simple, null, false);

        //dialog builder
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setView(view);

        //assigning parameters
        ((TextView) view.findViewById(R.id.dialog_simple_header)).setText("Remove");
        ((TextView) view.findViewById(R.id.dialog_simple_message)).setText(productModel.getName()+"\n Are you sure, you want to remove this product from Cart?");

        //buttons
        view.findViewById(R.id.dialog_simple_negative_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.dialog_simple_positive_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Cart> list = new Delete().from(Cart.class).where("entity_id=?", productModel.getEntityId()).execute();
                // A null result from execute is taken as success; any returned list leads to the
                // error toast.
                if (list == null) {

                    notifyDataSetChanged();

                    //updating cart menu count;
                    mContext.invalidateOptionsMenu();

                    Toast.makeText(mContext, "Product removed from cart", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, "Error in removing product from cart.\nPlease try again", Toast.LENGTH_SHORT).show();
                }

                // The dialog is dismissed in both branches.
                dialog.dismiss();
            }
        });

        //setting fonts
        new Fonts().setRegularFonts(mContext, view.findViewById(R.id.dialog_simple_header), view.findViewById(R.id.dialog_simple_message), view.findViewById(R.id.dialog_simple_negative_btn), view.findViewById(R.id.dialog_simple_positive_btn));

        //showing dialog
        dialog = builder.create();
        dialog.show();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return productModels == null ? 0 : productModels.size();
    }

    /**
     * Stores the fetched comma-separated sizes on the model before opening the dialog, because
     * showAddToCartDialog reads them through getAll_size.
     */
    public void onCustomAttributeSuccess(ProductModel model, String sizes) {
        model.setAll_size(sizes);
        showAddToCartDialog(model);
    }

    /**
     * Holds one row's views. ButterKnife fills the three annotated fields through the binding
     * class, and container is the whole row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.adapter_products_iv)
        public ImageView productIV;
        @BindView(R.id.adapter_products_tv)
        public TextView productNameTV;
        @BindView(R.id.adapter_products_cart_iv)
        public ImageView cartIV;

        public View container;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Binding must happen before setFonts, which uses productNameTV.
            ButterKnife.bind(this, itemView);
            container = itemView;

            setFonts();

        }

        private void setFonts() {
            //setting fonts
            new Fonts().setRegularFonts(mContext, productNameTV);
        }
    }
}
