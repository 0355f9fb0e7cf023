/*
 * Shows one product's detail page and lets the user compare, share, download a swatch, and add the
 * product to or remove it from the local cart. onCreateView binds the views, reads the product id
 * and site name from the arguments, and starts background tasks that receive this fragment. Those
 * tasks hand results back to the public success methods. setData then fills the views according to
 * the site name and reads the local Attribute and Cart tables. The fields productModel, cart and
 * sizeArray are shared by setData, the click listeners and the spinner setup. The listeners read
 * productModel directly, so they assume it has been loaded.
 */
package com.cylebex.timex_group;

import android.Manifest;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.cylebex.timex_group.adapter.FeatureAdapter;
import com.cylebex.timex_group.adapter.ViewPagerAdapter;
import com.cylebex.timex_group.db_model.Attribute;
import com.cylebex.timex_group.db_model.Cart;
import com.cylebex.timex_group.helper.CompareHelper;
import com.cylebex.timex_group.helper.Fonts;
import com.cylebex.timex_group.helper.HelperMethods;
import com.cylebex.timex_group.helper.NetworkConnection;
import com.cylebex.timex_group.helper.NumberPicker;
import com.cylebex.timex_group.helper.ProductDetailsHelper;
import com.cylebex.timex_group.model.ProductDetailsModel;
import com.cylebex.timex_group.task.CustomAttributesTask;
import com.cylebex.timex_group.task.DownloadSwatchTask;
import com.cylebex.timex_group.task.ProductDetailsTask;
import com.cylebex.timex_group.task.ProductImagesTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Needs arguments holding an int "product_id" and a String "websiteName" before onCreateView runs.
 * Its host activity must be a HomeActivity, because onCreateView and the prev/next listeners cast
 * getActivity() to that type.
 */
public class DetailsFragment extends Fragment {

    @BindView(R.id.details_sv)
    ScrollView detailsSV;
    @BindView(R.id.details_share_btn)
    ImageView shareBTN;
    @BindView(R.id.details_compare_btn)
    ImageView compareBTN;
    @BindView(R.id.details_swatch_btn)
    ImageView swatchBTN;
    @BindView(R.id.details_dots_ll)
    LinearLayout dotsLayout;
    @BindView(R.id.details_features_ll)
    LinearLayout featureLL;
    @BindView(R.id.details_features_msg)
    View featureMSG;
    @BindView(R.id.details_name_tv)
    TextView nameTV;
    @BindView(R.id.details_sku_tv)
    TextView skuTV;
    @BindView(R.id.size_ll)
    LinearLayout sizeLL;
    @BindView(R.id.attribute_ll)
    LinearLayout attributeLL;
    @BindView(R.id.veneer_specs_tv)
    TextView specsTV;
    @BindView(R.id.details_dimension_msg)
    View dimensionMSG;
    @BindView(R.id.details_dimension_tv)
    TextView dimensionTV;
    @BindView(R.id.details_thickness_msg)
    View thicknessMSG;
    @BindView(R.id.details_thickness_tv)
    TextView thicknessTV;
    @BindView(R.id.details_size_msg)
    View sizeMSG;
    @BindView(R.id.details_size_sp)
    Spinner sizeSP;
    @BindView(R.id.details_qty_np)
    NumberPicker qtyNP;
    @BindView(R.id.details_qty_msg)
    View qtyMSG;
    @BindView(R.id.details_package_np)
    NumberPicker packageNP;
    @BindView(R.id.ceramic_qty_np)
    NumberPicker ceramicQtyNP;
    @BindView(R.id.bond_specifications_layout)
    View bondSpecificationView;
    @BindView(R.id.details_buynow_btn)
    ImageView buyBTN;
    @BindView(R.id.details_feature_gv)
    GridView featureGV;
    @BindView(R.id.details_package_msg)
    View packageQtyMSG;
    @BindView(R.id.ceramic_qty_msg)
    View ceramicQtyMSG;
    @BindView(R.id.details_ceramic_ll)
    LinearLayout ceramicLL;

    /**
     * Not bound by ButterKnife; onCreateView assigns it before any task starts, so setImages can
     * use it from the callbacks.
     */
    ViewPager viewPager;
    @BindView(R.id.product_prev_ib)
    ImageView prevProductIB;
    @BindView(R.id.product_next_ib)
    ImageView nextProductIB;

    /**
     * The Cart row for this product, refreshed by every setData call; null means the product is
     * not in the cart, and the buy button then adds instead of removes.
     */
    Cart cart;
    /**
     * Holds the remove dialog currently shown, so that the dialog's own button handlers can
     * dismiss it.
     */
    AlertDialog dialog;
    /**
     * Stays -1 until init copies it from the arguments; the tasks and the prev/next lookups all
     * use it.
     */
    int productId;
    /**
     * Stays null until onProductSuccess stores the loaded model; setData treats null as a failed
     * load and leaves the page.
     */
    ProductDetailsModel productModel;
    String websiteName;
    /**
     * Sizes offered in the size spinner; when the product is added to the cart they are joined
     * into product_all_size. It starts empty so that length checks work before any sizes arrive.
     */
    String[] sizeArray;

    /**
     * Gives each field a non-null starting value; init replaces productId and websiteName from the
     * arguments.
     */
    public DetailsFragment() {
        productId = -1;
        websiteName = "";
        sizeArray = new String[0];
    }

    //region Override Methods

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_details, container, false);
        // Binding has to come before init, because setFonts inside init styles the bound views.
        ButterKnife.bind(this, view);
        init();
        // Looked up by hand rather than bound.
        viewPager = view.findViewById(R.id.details_vp);
        // Starts the network tasks only after viewPager is assigned, because the image callbacks
        // end in setImages.
        getData();
        setListeners();
        ((HomeActivity) getActivity()).setToolbarDrawerNavigation();
        ((HomeActivity) getActivity()).setToolbarImageDrawer(websiteName);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (productModel != null) {
            setData();
        }
    }

    //endregion

    //region Public Method

    public void onProductSuccess(ProductDetailsModel productModel) {
        // Stores the loaded model and fills every view; a null argument makes setData show the
        // error toast and pop back.
        this.productModel = productModel;
        setData();
    }

    public void onImageSuccess(ArrayList<String> imageURLs) {
        // An empty list falls back to the model's main image URL so the pager has one page; this
        // reads productModel, so it relies on the product details having been stored first.
        if (imageURLs.size() == 0) {
            imageURLs.add(productModel.getImgUrl());
        }
        setImages(imageURLs);
    }

    //endregion

    //region Private Methods

    /**
     * Method to set listeners.
     */
    private void setListeners() {
        // Compare is offered only when the site name matches the mica or ceramic string; for any
        // other site the user sees a "Not available" toast.
        compareBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (websiteName.equalsIgnoreCase(getString(R.string.name_mica)) || websiteName.equalsIgnoreCase(getString(R.string.name_ceramic))) {
                    // The helper answers in three ways: null means the compare list is full, true
                    // means the product was added, and false means it was already there.
                    Boolean isSuccess = CompareHelper.getInstance().insertIntoCompareList(productModel);
                    if (isSuccess == null) {
                        Toast.makeText(getActivity(), "Only 5 products can be compared", Toast.LENGTH_SHORT).show();
                    } else if (isSuccess) {
                        Toast.makeText(getActivity(), "Product added to compare list", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), "Product already in compare list", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "Not available for " + websiteName, Toast.LENGTH_SHORT).show();
                }
            }
        });

        shareBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The share action needs a connection; the special value "No Url found" from the
                // model means there is nothing to share.
                if (new NetworkConnection().checkInternetConnection(getActivity())) {
                    String productURL = productModel.getProductUrl();
                    if (productURL.equalsIgnoreCase("No Url found")) {
                        Toast.makeText(getActivity(), "Under construction. can not share URL.", Toast.LENGTH_SHORT).show();
                    } else {
                        onURLSuccess(productURL);
                    }
                } else {
                    new HelperMethods(getActivity()).showNetworkError();
                }
            }
        });

        swatchBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Runtime storage permission is only requested above API 21.
                if (Build.VERSION.SDK_INT <= 21) {
                    callDownloadSwatchTask();
                } else {
                    checkReadStoragePermission();
                }
            }
        });

        buyBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the product is already in the cart, the same button opens the remove dialog
                // instead of adding again.
                if (cart != null) {
                    showDeleteDialog();
                } else {
                    Log.e("equalsIgnoreCase", "onClick: " + sizeSP.getSelectedItem() + " " + qtyNP.getNumber() + " " + dimensionTV.getText().toString());
                    String size = "";
                    int quantity;
                    String allSize = "";

                    // With no spinner selection, size stays empty; an empty size passes the
                    // "select size" check below.
                    if (sizeSP.getSelectedItem() != null) {
                        size = sizeSP.getSelectedItem().toString();
                    }

                    // Ceramic uses the piece picker in the ceramic layout because setData hides
                    // qtyNP for that site.
                    if (websiteName.equalsIgnoreCase(getString(R.string.name_ceramic))) {
                        quantity = ceramicQtyNP.getNumber();
                    } else {
                        quantity = qtyNP.getNumber();
                    }

                    // The quantity is checked before the size in the error branches: a quantity of
                    // 0 with "select size" chosen shows "Please select quantity" first.
                    if (!size.equalsIgnoreCase("select size") && quantity > 0) {

                        // Joins every size with a trailing comma, for example {"A","B"} gives
                        // "A,B,"; with no sizes the shown dimension text is stored instead.
                        if (sizeArray != null && sizeArray.length > 0) {
                            Log.e("sizeArraysizeArray", "onClick: " + sizeArray + " " + sizeArray.length);
                            for (int i = 0; i < sizeArray.length; i++) {
                                allSize += sizeArray[i] + ",";

                            }
                        } else {
                            allSize = dimensionTV.getText().toString();
                            Log.e("sizeArraysizeArray2", "onClick: " + sizeArray + " " + sizeArray.length);
                        }
                        Log.e("allSizes", "onClick: " + allSize);
                        try {
                            // This local Cart shadows the field; the field is reloaded from the
                            // table by the setData call after the save.
                            Cart cart = new Cart();
                            cart.entity_id = productModel.getEntityId();
                            cart.product_name = productModel.getName();
                            cart.product_sku = productModel.getSku();
                            cart.product_size = size;
                            cart.product_qty = String.valueOf(quantity);
                            cart.product_image_url = productModel.getImgUrl();
                            cart.product_all_size = allSize;
                            cart.product_store_name = websiteName;
                            cart.attr_1 = productModel.getAttr1();
                            cart.attr_2 = productModel.getAttr2();
                            cart.attr_3 = productModel.getAttr3();
                            cart.save();

                            Toast.makeText(getActivity(), "Product added to cart", Toast.LENGTH_SHORT).show();
                            // Makes the host activity rebuild its options menu; setData then
                            // re-reads the cart, switches the button to remove and disables the
                            // pickers.
                            getActivity().invalidateOptionsMenu();
                            setData();
                        } catch (Exception ex) {
                            Toast.makeText(getActivity(), "Error in adding product to cart.\nPlease try again", Toast.LENGTH_SHORT).show();
                        }
                    } else if (quantity <= 0) {
                        Toast.makeText(getActivity(), "Please select quantity", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), "Please select size", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // Package picker, step up. The pieces per package are parsed from the text after the last
        // colon in attr2, so "Box:4" gives 4. Text that cannot be parsed falls back to 1, so one
        // package equals one piece. The package count is capped at MAX divided by that number,
        // using integer division. The piece picker is then set to packages times pieces per
        // package.
        packageNP.increaseBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String attr2 = productModel.getAttr2();
                // lastIndexOf gives -1 when there is no colon, so substring(0) keeps the whole
                // string for parsing.
                int index = attr2.lastIndexOf(":");
                String subString = attr2.substring(index + 1);
                int attributeValue;
                try {
                    attributeValue = Integer.parseInt(subString.trim());
                } catch (Exception e) {
                    e.printStackTrace();
                    attributeValue = 1;
                }
                // Integer division: if MAX were 100 with 4 pieces per package, the cap would be
                // 25, so pieces never go over MAX.
                int maxPackage = packageNP.MAX / attributeValue;
                int currentPackage = Integer.parseInt(packageNP.numberTV.getText().toString());

                if (currentPackage < maxPackage) {
                    packageNP.numberTV.setText(String.valueOf(currentPackage + 1));
                    // Keeps the piece count a multiple of the package size, for example 3 packages
                    // times 4 gives 12 pieces.
                    ceramicQtyNP.setNumber(packageNP.getNumber() * attributeValue);
                }

            }
        });

        packageNP.decreaseBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same per-package parsing as the increase handler; the package count stops at 0
                // and never goes negative.
                String attr2 = productModel.getAttr2();
                int index = attr2.lastIndexOf(":");
                String subString = attr2.substring(index + 1);
                int attributeValue;
                try {
                    attributeValue = Integer.parseInt(subString.trim());
                } catch (Exception e) {
                    e.printStackTrace();
                    attributeValue = 1;
                }
                int currentPackage = Integer.parseInt(packageNP.numberTV.getText().toString());

                if (currentPackage > 0) {
                    packageNP.numberTV.setText(String.valueOf(currentPackage - 1));
                    // Recomputes the pieces from the new package count, for example 2 packages
                    // times 4 gives 8.
                    ceramicQtyNP.setNumber(packageNP.getNumber() * attributeValue);
                }

            }
        });

        // Piece picker, step up. The count rises by one up to MAX, and then packages are
        // recomputed with integer division. For example, 13 pieces with 4 per package gives 3
        // packages.
        ceramicQtyNP.increaseBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int quantity = Integer.parseInt(ceramicQtyNP.numberTV.getText().toString());

                if (quantity < ceramicQtyNP.MAX) {
                    String attr2 = productModel.getAttr2();
                    int index = attr2.lastIndexOf(":");
                    String subString = attr2.substring(index + 1);
                    ceramicQtyNP.numberTV.setText(String.valueOf(quantity + 1));
                    int attributeValue;
                    try {
                        attributeValue = Integer.parseInt(subString.trim());
                    } catch (Exception e) {
                        e.printStackTrace();
                        attributeValue = 1;
                    }

                    int packages = ceramicQtyNP.getNumber() / attributeValue;
                    packageNP.setNumber(packages);
                }
            }
        });

        ceramicQtyNP.decreaseBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Piece picker, step down; it does nothing at 0. Otherwise it lowers the count by
                // one and recomputes whole packages the same way, so 11 pieces with 4 per package
                // gives 2.
                int quantity = Integer.parseInt(ceramicQtyNP.numberTV.getText().toString());

                if (quantity > 0) {
                    String attr2 = productModel.getAttr2();
                    int index = attr2.lastIndexOf(":");
                    String subString = attr2.substring(index + 1);
                    ceramicQtyNP.numberTV.setText(String.valueOf(quantity - 1));
                    int attributeValue;
                    try {
                        attributeValue = Integer.parseInt(subString.trim());
                    } catch (Exception e) {
                        e.printStackTrace();
                        attributeValue = 1;
                    }

                    int packages = ceramicQtyNP.getNumber() / attributeValue;
                    packageNP.setNumber(packages);
                }
            }
        });

        prevProductIB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The visibility check matches setProductButtons, which hides the arrow when there
                // is no neighbouring product.
                if (prevProductIB.getVisibility() == View.VISIBLE) {
                    ProductDetailsHelper helper = ProductDetailsHelper.getInstance();
                    // The helper returns -1 when there is no neighbour, which is the same sentinel
                    // setProductButtons uses to hide the arrow.
                    int prevProductId = helper.getPreviousProductId(productId);

                    if (prevProductId == -1) {
                        Toast.makeText(getActivity(), "No product to show", Toast.LENGTH_SHORT).show();
                    } else {
                        ((HomeActivity) getActivity()).replaceDetailsFragment(websiteName, prevProductId);
                    }
                }
            }
        });

        nextProductIB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (nextProductIB.getVisibility() == View.VISIBLE) {
                    ProductDetailsHelper helper = ProductDetailsHelper.getInstance();
                    int nextProductId = helper.getNextProductId(productId);
                    if (nextProductId == -1) {
                        Toast.makeText(getActivity(), "No product to show", Toast.LENGTH_SHORT).show();
                    } else {
                        ((HomeActivity) getActivity()).replaceDetailsFragment(websiteName, nextProductId);
                    }
                } else {
                    Log.e("ISINV", "onClick: " + nextProductIB.getVisibility());
                }
            }
        });
    }

    /**
     * Call {@link DownloadSwatchTask} to download the swatch.
     */
    public void callDownloadSwatchTask() {
        // Passes the image URL and the product name to the download task; onDownloadSuccess is the
        // method that turns a saved file path into a notification.
        if (new NetworkConnection().checkInternetConnection(getActivity())) {
            new DownloadSwatchTask(this).execute(productModel.getImgUrl(), productModel.getName());
        } else {
            new HelperMethods(getActivity()).showNetworkError();
        }
    }

    //region Permission

    private final int REQUEST_CODE_ASK_PERMISSIONS = 123;

    /**
     * Check if write storage permission is granted
     */
    private void checkReadStoragePermission() {
        // Despite the method name, this checks write access to external storage. If access is
        // already granted, the download starts at once; otherwise the request result comes back in
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Calling the fragment's requestPermissions sends the result to this fragment's
            // onRequestPermissionsResult with the same request code.
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_ASK_PERMISSIONS);
        } else {
            callDownloadSwatchTask();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                // An empty grantResults array happens when the permission request is cancelled, so
                // it is treated the same as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callDownloadSwatchTask();
                } else {
                    //Showing the toast message
                    Toast.makeText(getActivity(), "We need this permission in order to Download and Store swatch.", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    //endregion

    /**
     * Show dialog to delete the product from cart
     */
    private void showDeleteDialog() {
        // Inflates with a null parent because the AlertDialog supplies the container when it
        // attaches the view.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_simple, null, false);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        TextView messageTV = view.findViewById(R.id.dialog_simple_message);
        messageTV.setText(productModel.getName() + "\n Are you sure, you want to remove this product from Cart?");
        TextView headerTV = view.findViewById(R.id.dialog_simple_header);
        headerTV.setText("Remove");

        view.findViewById(R.id.dialog_simple_negative_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the field set at the end of showDeleteDialog; it is assigned before show(),
                // so it is set by the time the user can tap.
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.dialog_simple_positive_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletes every cart row whose entity_id matches this product, not only the row
                // held in the cart field.
                List result = new Delete().from(Cart.class).where("entity_id=?", productModel.getEntityId()).execute();
                // A null result from execute is taken as success: the menu is rebuilt, and setData
                // re-reads the cart and turns the button back to add.
                if (result == null) {
                    getActivity().invalidateOptionsMenu();
                    setData();
                    Toast.makeText(getActivity(), "Product removed from cart", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "Error in removing product from cart.\nPlease try again", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        });

        new Fonts().setRegularFonts(getActivity(),
                view.findViewById(R.id.dialog_simple_header),
                view.findViewById(R.id.dialog_simple_message),
                view.findViewById(R.id.dialog_simple_negative_btn),
                view.findViewById(R.id.dialog_simple_positive_btn));

        // The dialog must be created and stored before it is shown, so the button handlers above
        // can reach it.
        dialog = builder.create();
        dialog.show();
    }

    /**
     * Method to share the product URL in other application
     *
     * @param productURL product URL
     */
    public void onURLSuccess(String productURL) {
        // Shares plain text (the product name and URL) through a chooser, so the user picks the
        // target app on each share.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "Acme - " + productModel.getName());
        intent.putExtra(Intent.EXTRA_TEXT, "Acme" + "\n" + productModel.getName() + "\n\n" + productURL);
        startActivity(Intent.createChooser(intent, "Select app"));
    }

    /**
     * Method to set data in all the views of details page
     */
    private void setData() {
        Log.e("setdata", "setData: " + (productModel != null ? productModel.getName() : null));

        // Without a model the page cannot be shown, so the else branch shows a toast and goes
        // back.
        if (productModel != null) {
            nameTV.setText(productModel.getName());
            skuTV.setText(productModel.getSku());

            // For mica: show compare, the features grid and the normal quantity picker. The
            // dimension label is looked up in the local Attribute table by type "size" and the
            // value in attr1, and attr2 is added on a second line. If no label matches, the
            // dimension text is left as it was.
            if (websiteName.equalsIgnoreCase(getString(R.string.name_mica))) {
                compareBTN.setVisibility(View.VISIBLE);
                ceramicLL.setVisibility(View.GONE);
                featureLL.setVisibility(View.VISIBLE);
                qtyNP.setVisibility(View.VISIBLE);
                qtyMSG.setVisibility(View.VISIBLE);
                setFeaturesData();
                Attribute dimensionAttribute = new Select()
                        .from(Attribute.class)
                        .where("attr_type=? and attr_value=?", "size", productModel.getAttr1())
                        .executeSingle();
                if (dimensionAttribute != null) {
                    String dimension = "Dimension : " + dimensionAttribute.attr_label
                            + "\n" + productModel.getAttr2();
                    dimensionTV.setText(dimension);
                }
            } else {
                // Features are hidden for every site except mica and exterior; the exterior branch
                // turns them back on.
                featureLL.setVisibility(View.GONE);

                // For ceramic the dimension text is attr2 and attr3 on two lines. The plain
                // quantity picker is replaced by the ceramic layout with its package and piece
                // pickers.
                if (websiteName.equalsIgnoreCase(getString(R.string.name_ceramic))) {

                    String dimension = productModel.getAttr2() + "\n" + productModel.getAttr3();
                    dimensionTV.setText(dimension);
                    compareBTN.setVisibility(View.VISIBLE);
                    ceramicLL.setVisibility(View.VISIBLE);
                    qtyNP.setVisibility(View.GONE);
                    qtyMSG.setVisibility(View.GONE);
                } else if (websiteName.equalsIgnoreCase(getString(R.string.name_exterior))) {
                    ceramicLL.setVisibility(View.GONE);
                    qtyNP.setVisibility(View.VISIBLE);
                    qtyMSG.setVisibility(View.VISIBLE);
                    featureLL.setVisibility(View.VISIBLE);
                    setFeaturesData();
                    Attribute dimensionAttribute = new Select()
                            .from(Attribute.class)
                            .where("attr_type=? and attr_value=?", "size", productModel.getAttr1())
                            .executeSingle();

                    Attribute thicknessAttribute = new Select()
                            .from(Attribute.class)
                            .where("attr_type=? and attr_value=?", "thickness", productModel.getAttr2())
                            .executeSingle();
                    String dimension = "";
                    if (dimensionAttribute != null) {
                        dimension = "Dimension : " + dimensionAttribute.attr_label;
                    }
                    if (thicknessAttribute != null) {
                        dimension = dimension + "\nThickness : " + thicknessAttribute.attr_label;
                    }
                    dimensionTV.setText(dimension);
                } else if (websiteName.equalsIgnoreCase(getString(R.string.name_bond))) {
                    ceramicLL.setVisibility(View.GONE);
                    qtyNP.setVisibility(View.VISIBLE);
                    qtyMSG.setVisibility(View.VISIBLE);
                    bondSpecificationView.setVisibility(View.VISIBLE);
                    dimensionTV.setText(productModel.getAttr2());
                } else if (websiteName.equalsIgnoreCase(getString(R.string.name_veneer))) {
                    // For veneer, the size row keeps its space but is hidden, and the attribute
                    // row is removed.
                    sizeLL.setVisibility(View.INVISIBLE);
                    specsTV.setVisibility(View.VISIBLE);
                    attributeLL.setVisibility(View.GONE);
                    specsTV.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Replaces the home container with a WebViewFragment and puts this
                            // page on the back stack, so Back returns to the details page.
                            FragmentTransaction transaction = getFragmentManager().beginTransaction();
                            Bundle bundle = new Bundle();
                            bundle.putString("from", "detail");
                            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                            Fragment fragment = new WebViewFragment();
                            fragment.setArguments(bundle);
                            transaction.replace(R.id.home_fragment, fragment);
                            transaction.addToBackStack("WebView");
                            transaction.commit();
                        }
                    });
                    specsTV.setVisibility(View.GONE);
                } else {
                    // Any other site name hides the attribute row and keeps the rest of the layout
                    // as inflated.
                    attributeLL.setVisibility(View.GONE);
                }
            }

            //Set single image for all websites except Ceramic
            if (!websiteName.equalsIgnoreCase(getString(R.string.name_ceramic))) {
                // Ceramic is skipped here because its images come from ProductImagesTask through
                // onImageSuccess.
                ArrayList<String> imageURLs = new ArrayList<>();
                imageURLs.add(productModel.getImgUrl());
                setImages(imageURLs);
            }

            // Reloads the cart row on every call, so the add/remove state follows saves and
            // deletes made by the buy button and the dialog.
            cart = new Select()
                    .from(Cart.class)
                    .where("entity_id=?", productModel.getEntityId())
                    .executeSingle();

            // In the cart: show the remove icon, put the saved quantity into the picker and lock
            // the pickers so the row cannot be edited.
            if (cart != null) {
                buyBTN.setImageResource(R.drawable.image_cart_remove);
                qtyNP.setNumber(Integer.parseInt(cart.product_qty));
                setEnabled(false);
                if (websiteName.equalsIgnoreCase(getString(R.string.name_ceramic))) {
                    // Derives packages from the saved quantity and the cart's own attr_2 value.
                    // For example, quantity 12 with "Box:4" gives 3 packages, and text that cannot
                    // be parsed counts as 1 per package.
                    ceramicQtyNP.setNumber(Integer.parseInt(cart.product_qty));
                    String attr2 = cart.attr_2;
                    String subString = attr2.substring(attr2.lastIndexOf(":") + 1);
                    int attributeValue;
                    try {
                        attributeValue = Integer.parseInt(subString.trim());
                    } catch (Exception e) {
                        e.printStackTrace();
                        attributeValue = 1;
                    }
                    int packages = Integer.parseInt(cart.product_qty) / attributeValue;
                    packageNP.setNumber(packages);
                }
            } else {
                // Not in the cart: reset the pickers to 0 and unlock them for a new selection.
                buyBTN.setImageResource(R.drawable.image_cart_add);
                qtyNP.setNumber(0);
                setEnabled(true);
                if (websiteName.equalsIgnoreCase(getString(R.string.name_ceramic))) {
                    ceramicQtyNP.setNumber(0);
                    packageNP.setNumber(0);
                }
            }

            // Refreshes the prev/next arrows for the current productId each time the page is
            // filled.
            setProductButtons();
        } else {
            Toast.makeText(getActivity(), "Error in retrieving product data.", Toast.LENGTH_SHORT).show();
            getActivity().onBackPressed();
        }
    }

    /**
     * Method to check if the previous and next product is available or not and hide the button's accordingly.
     */
    private void setProductButtons() {
        // Asks the helper for both neighbours; -1 means there is none, and INVISIBLE keeps the
        // arrow's space so the layout does not shift.
        ProductDetailsHelper helper = ProductDetailsHelper.getInstance();
        int prevProductId = helper.getPreviousProductId(productId);
        int nextProductId = helper.getNextProductId(productId);

        if (prevProductId == -1) {
            prevProductIB.setVisibility(View.INVISIBLE);
        } else {
            prevProductIB.setVisibility(View.VISIBLE);
        }
        if (nextProductId == -1) {
            nextProductIB.setVisibility(View.INVISIBLE);
        } else {
            nextProductIB.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Receives the custom size string and stores it on the model; a non-empty string shows the
     * size label and spinner and fills them, while an empty one hides both but keeps their space.
     */
    public void onCustomAttributeSuccess(String sizes) {

        Log.e("onCustomAttributeSuccess", "CHECK : " + sizes + " " + (sizes == null) + " " + sizes.equals(""));

        if (sizes != null || !sizes.equals("")) {
            Log.e("onCustomAttributeSuccess", "1111 : " + sizes + " " + (sizes == null) + " " + sizes.equals(""));

            productModel.setCustomAttributes(sizes);
        }
        if (!sizes.equals("")) {
            Log.e("sizessizes", "1111 : " + sizes + " " + (sizes == null) + " " + sizes.equals(""));
            sizeMSG.setVisibility(View.VISIBLE);
            sizeSP.setVisibility(View.VISIBLE);
            showCustomAttributes();
        } else {
            sizeMSG.setVisibility(View.INVISIBLE);
            sizeSP.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Method to set the size spinner data
     */
    private void showCustomAttributes() {

        // Picks the sizes by site. Ceramic and veneer offer the single value in attr1. Bond splits
        // the custom string on commas, so "A,B" gives ["A","B"]. Other sites show the size label
        // from the Attribute table. If that label is missing, sizeArray keeps its earlier value.
        if (websiteName.equalsIgnoreCase(getString(R.string.name_ceramic))) {
            sizeArray = new String[1];
            sizeArray[0] = productModel.getAttr1();
        } else if (websiteName.equalsIgnoreCase(getString(R.string.name_bond))) {
            String sizes = productModel.getCustomAttributes();
            Log.e("DetailsFragment", "bond sizes : " + sizes);
            sizeArray = sizes.split(",");
        } else if (websiteName.equalsIgnoreCase(getString(R.string.name_veneer))) {
            sizeArray = new String[1];
            sizeArray[0] = productModel.getAttr1();
        } else {
            Attribute dimensionAttribute = new Select()
                    .from(Attribute.class)
                    .where("attr_type='size' AND attr_value=?", productModel.getAttr1())
                    .executeSingle();
            if (dimensionAttribute != null) {
                Log.e("dimensionAttribute.attr_label", "showCustomAttributes: " + dimensionAttribute.attr_label);
                if (dimensionAttribute.attr_label != null) {
                    sizeArray = new String[1];
                    sizeArray[0] = dimensionAttribute.attr_label;
                }
            }
        }
        // The adapter is set only when there is something to show, so an empty array leaves the
        // spinner as it was.
        if (sizeArray.length > 0) {
            for (int i = 0; i < sizeArray.length; i++) {
                Log.e("CHECKING_sizeArray", "showCustomAttributes: " + sizeArray[i] + " " + sizeArray.length);
            }
            sizeSP.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.layout_spinner, sizeArray));
            sizeSP.setBackgroundResource(R.drawable.bg_spinner);
            Log.e("sizeArray1", "showCustomAttributes: " + sizeArray.length + " " + (cart != null));
            // For a product already in the cart with several sizes, the saved size is selected by
            // a case-insensitive match. With a single size, position 0 is already the only choice.
            if (cart != null) {
                if (sizeArray.length > 1) {
                    Log.e("sizeArray2", "showCustomAttributes: " + sizeArray.length);
                    for (int i = 0; i < sizeArray.length; i++) {
                        if (cart.product_size.equalsIgnoreCase(sizeArray[i])) {
                            sizeSP.setSelection(i);
                            break;
                        }
                    }

                    // Stays locked like the other pickers while the product is in the cart.
                    sizeSP.setEnabled(false);
                    return;
                }
            }

        }
    }

    /**
     * Method to set features data in {@link GridView}
     */
    private void setFeaturesData() {
        // attr3 holds comma-separated feature values. For "a, b" the selection becomes "attr_value
        // = ? OR attr_value = ?" with the trimmed arguments a and b. The query is combined with
        // attr_type "features" and distinct rows are fetched.
        Log.e("Details features", "features : " + productModel.getAttr3());
        if (productModel.getAttr3().trim().length() > 0) {
            String[] features = productModel.getAttr3().split(",");
            String featureSelection = "";
            Object[] featureArgs = new Object[features.length];
            for (int i = 0; i < features.length; i++) {
                featureSelection += "attr_value = ? OR ";
                featureArgs[i] = features[i].trim();
                Log.e("Features", "selection : " + featureSelection);
            }
            // Drops the trailing " OR " (4 characters) left by the loop.
            featureSelection = featureSelection.substring(0, featureSelection.length() - 4);
            List<Attribute> furtherFeaturesData = new Select()
                    .distinct()
                    .from(Attribute.class)
                    .where("attr_type = ?", "features")
                    .and(featureSelection, featureArgs)
                    .execute();

            featureGV.setAdapter(new FeatureAdapter(getActivity(), furtherFeaturesData));
            // No stored feature matches the codes, so there is no row to measure.
            if (furtherFeaturesData.isEmpty()) {
                return;
            }
            // Measures the first item with no size limits and uses its height for every row. The
            // grid is given a fixed height so that it shows all its rows inside the scroll view.
            ListAdapter gvAdapter = featureGV.getAdapter();
            int totalRows = furtherFeaturesData.size();
            int gvHeight = 0;
            View listItem = gvAdapter.getView(0, null, featureGV);
            listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int height = listItem.getMeasuredHeight();
            // Two items per row; an odd count needs one extra row
            gvHeight = totalRows / 2 * height;
            if (furtherFeaturesData.size() % 2 != 0) {
                gvHeight += height;
            }
            ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, gvHeight);
            featureGV.setLayoutParams(params);
            // Scrolls back to the top after the grid changes height.
            detailsSV.smoothScrollTo(0, 0);
        }
    }

    /**
     * Method to set images in {@link ViewPager}
     *
     * @param imageURLs list of images URL
     */
    private void setImages(final ArrayList<String> imageURLs) {
        // Uses one page layout per URL. Dots are drawn only when there is more than one image,
        // starting with page 0 selected.
        int size = imageURLs.size();
        final int[] layouts = new int[size];
        for (int i = 0; i < size; i++) {
            layouts[i] = R.layout.adapter_product_image;
        }
        if (imageURLs.size() > 1) {
            addBottomDots(dotsLayout, size, 0);
        }
        ViewPagerAdapter adapter = new ViewPagerAdapter(getActivity(), layouts, imageURLs);
        viewPager.setAdapter(adapter);
        // setData runs again on each resume and cart change, so the earlier listener is replaced.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Redraws the dots for the newly selected page; a single image shows no dots.
                if (imageURLs.size() > 1) {
                    addBottomDots(dotsLayout, layouts.length, position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Method to add the dots for total images in ViewPager
     *
     * @param layout   selected layout {@link LinearLayout}
     * @param size     size of images in {@link ViewPager}
     * @param position selected position of {@link ViewPager}
     */
    private void addBottomDots(LinearLayout layout, int size, int position) {
        // Rebuilds every dot on each call rather than updating one; position must be below size,
        // or the selected-dot lookup fails.
        LinearLayout[] dots = new LinearLayout[size];
        ImageView[] imageViews = new ImageView[size];

        layout.removeAllViews();
        for (int i = 0; i < size; i++) {
            imageViews[i] = new ImageView(getActivity());
            imageViews[i].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageViews[i].setBackgroundResource(R.drawable.image_strike_normal);

            dots[i] = new LinearLayout(getActivity());
            dots[i].setPadding(3, 5, 3, 5);
            dots[i].addView(imageViews[i]);
            layout.addView(dots[i]);
        }

        // With size 0 there is no dot to select, so this step is skipped.
        if (size > 0) {
            imageViews[position].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageViews[position].setBackgroundResource(R.drawable.image_strike_selected);
        }
    }

    /**
     * Method to set all views enable or disable
     *
     * @param flag {@link Boolean} true or false
     */
    private void setEnabled(boolean flag) {
        // Locks or unlocks the size spinner and all three pickers together; setData locks them
        // while the product is in the cart.
        sizeSP.setEnabled(flag);
        qtyNP.setEnabled(flag);
        packageNP.setEnabled(flag);
        ceramicQtyNP.setEnabled(flag);
    }

    /**
     * Method to call the product details and custom attributes tasks, and the product images task for Ceramic
     */
    private void getData() {
        // Starts the tasks only when online; they run in parallel, so their results can come back
        // in any order. Only ceramic fetches its image list; other sites show the single main
        // image.
        if (new NetworkConnection().checkInternetConnection(getActivity())) {
            new ProductDetailsTask(this, websiteName).execute(productId);
            new CustomAttributesTask(this).execute(productId);
            if (websiteName.equalsIgnoreCase(getString(R.string.name_ceramic))) {
                new ProductImagesTask(this, websiteName).execute(productId);
            }
        } else {
            new HelperMethods(getActivity()).showNetworkError();
        }
    }

    /**
     * Method to show notification after downloading the swatch
     *
     * @param filePath product absolute or full path
     */
    public void onDownloadSuccess(String filePath) {

        // The decoded bitmap is used as both the large icon and the expanded picture of the
        // notification.
        File imageFile = new File(filePath);
        Bitmap bImage = BitmapFactory.decodeFile(filePath);

        Intent intent = new Intent();
        // The read grant lets the app that handles ACTION_VIEW open the content URI.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setAction(Intent.ACTION_VIEW);
        // The authority is the package name plus ".provider", which has to match a FileProvider
        // declared for the app, or getUriForFile throws.
        Uri photoUri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", imageFile);
        intent.setDataAndType(photoUri, "image/*");

        PendingIntent pIntent = PendingIntent.getActivity(getActivity(), 0, intent, 0);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(getActivity());
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setContentTitle("Acme");
        builder.setContentText("Swatch download complete");
        builder.setTicker("Acme");
        builder.setWhen(System.currentTimeMillis());
        builder.setLargeIcon(bImage);
        builder.setContentIntent(pIntent);

        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();

        bigPictureStyle.bigLargeIcon(bImage);
        bigPictureStyle.bigPicture(bImage);

        builder.setStyle(bigPictureStyle);

        Notification notification = builder.build();

        // Auto-cancel removes the notification once it is tapped.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        NotificationManager notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);

        // A fixed id of 1 means each new swatch notification replaces the previous one.
        notificationManager.notify(1, notification);

    }

    /**
     * Method to initialize
     */
    private void init() {
        // getInt returns 0 when "product_id" is absent; both values are read before any task or
        // view setup uses them.
        productId = getArguments().getInt("product_id");
        websiteName = getArguments().getString("websiteName");
        setFonts();
    }

    /**
     * Method to set fonts for all views
     */
    private void setFonts() {
        // Applies the regular font to the labels and values, and the bold font to the product name
        // and the features header.
        new Fonts().setRegularFonts(getActivity(), skuTV, dimensionTV,
                thicknessTV, dimensionMSG,
                thicknessMSG, sizeMSG,
                qtyMSG, packageQtyMSG,
                ceramicQtyMSG);
        new Fonts().setBoldFonts(getActivity(), nameTV, featureMSG);
    }

    //endregion
}
