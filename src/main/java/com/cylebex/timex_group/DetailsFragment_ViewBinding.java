/*
 * Fills the 30 view fields of a DetailsFragment from an inflated layout and clears them again
 * later. The constructor finds each view by id in source and assigns it to the matching field.
 * Most lookups also check the view's class, but the message views and the bond specification view
 * are only required to exist. unbind nulls all 30 fields and the stored target, and a second call
 * throws IllegalStateException.
 */
package com.cylebex.timex_group;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylebex.timex_group.helper.NumberPicker;

public class DetailsFragment_ViewBinding implements Unbinder {
  private DetailsFragment target;

  public DetailsFragment_ViewBinding(DetailsFragment target, View source) {
    this.target = target;

    // These four ImageViews are the compare, share, swatch and buy-now controls. Each lookup
    // throws an exception naming the field if its id is missing or the view has another class.
    target.compareBTN = Utils.findRequiredViewAsType(source, R.id.details_compare_btn, "field 'compareBTN'", ImageView.class);
    target.shareBTN = Utils.findRequiredViewAsType(source, R.id.details_share_btn, "field 'shareBTN'", ImageView.class);
    target.swatchBTN = Utils.findRequiredViewAsType(source, R.id.details_swatch_btn, "field 'swatchBTN'", ImageView.class);
    target.buyBTN = Utils.findRequiredViewAsType(source, R.id.details_buynow_btn, "field 'buyBTN'", ImageView.class);
    target.nameTV = Utils.findRequiredViewAsType(source, R.id.details_name_tv, "field 'nameTV'", TextView.class);
    target.skuTV = Utils.findRequiredViewAsType(source, R.id.details_sku_tv, "field 'skuTV'", TextView.class);
    target.dimensionTV = Utils.findRequiredViewAsType(source, R.id.details_dimension_tv, "field 'dimensionTV'", TextView.class);
    target.thicknessTV = Utils.findRequiredViewAsType(source, R.id.details_thickness_tv, "field 'thicknessTV'", TextView.class);
    // NumberPicker here is the app's own helper class, not android.widget.NumberPicker, so the
    // layout must declare that class for all three pickers or the type check fails.
    target.qtyNP = Utils.findRequiredViewAsType(source, R.id.details_qty_np, "field 'qtyNP'", NumberPicker.class);
    target.ceramicQtyNP = Utils.findRequiredViewAsType(source, R.id.ceramic_qty_np, "field 'ceramicQtyNP'", NumberPicker.class);
    target.packageNP = Utils.findRequiredViewAsType(source, R.id.details_package_np, "field 'packageNP'", NumberPicker.class);
    target.sizeSP = Utils.findRequiredViewAsType(source, R.id.details_size_sp, "field 'sizeSP'", Spinner.class);
    target.featureGV = Utils.findRequiredViewAsType(source, R.id.details_feature_gv, "field 'featureGV'", GridView.class);
    target.sizeLL = Utils.findRequiredViewAsType(source, R.id.size_ll, "field 'sizeLL'", LinearLayout.class);
    target.dotsLayout = Utils.findRequiredViewAsType(source, R.id.details_dots_ll, "field 'dotsLayout'", LinearLayout.class);
    target.detailsSV = Utils.findRequiredViewAsType(source, R.id.details_sv, "field 'detailsSV'", ScrollView.class);
    // These seven message views are fetched with findRequiredView, which checks only that the id
    // exists and not the view's class.
    target.dimensionMSG = Utils.findRequiredView(source, R.id.details_dimension_msg, "field 'dimensionMSG'");
    target.thicknessMSG = Utils.findRequiredView(source, R.id.details_thickness_msg, "field 'thicknessMSG'");
    target.featureMSG = Utils.findRequiredView(source, R.id.details_features_msg, "field 'featureMSG'");
    target.sizeMSG = Utils.findRequiredView(source, R.id.details_size_msg, "field 'sizeMSG'");
    target.qtyMSG = Utils.findRequiredView(source, R.id.details_qty_msg, "field 'qtyMSG'");
    target.packageQtyMSG = Utils.findRequiredView(source, R.id.details_package_msg, "field 'packageQtyMSG'");
    target.ceramicQtyMSG = Utils.findRequiredView(source, R.id.ceramic_qty_msg, "field 'ceramicQtyMSG'");
    target.featureLL = Utils.findRequiredViewAsType(source, R.id.details_features_ll, "field 'featureLL'", LinearLayout.class);
    target.ceramicLL = Utils.findRequiredViewAsType(source, R.id.details_ceramic_ll, "field 'ceramicLL'", LinearLayout.class);
    target.prevProductIB = Utils.findRequiredViewAsType(source, R.id.product_prev_ib, "field 'prevProductIB'", ImageView.class);
    target.nextProductIB = Utils.findRequiredViewAsType(source, R.id.product_next_ib, "field 'nextProductIB'", ImageView.class);
    // Like the message views, this one is fetched without a class check, so any view type in the
    // layout is accepted for it.
    target.bondSpecificationView = Utils.findRequiredView(source, R.id.bond_specifications_layout, "field 'bondSpecificationView'");
    target.specsTV = Utils.findRequiredViewAsType(source, R.id.veneer_specs_tv, "field 'specsTV'", TextView.class);
    target.attributeLL = Utils.findRequiredViewAsType(source, R.id.attribute_ll, "field 'attributeLL'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DetailsFragment target = this.target;
    // Because target is set to null just below, a repeated unbind is detected here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here, so any field added above also needs a
    // matching line here.
    target.compareBTN = null;
    target.shareBTN = null;
    target.swatchBTN = null;
    target.buyBTN = null;
    target.nameTV = null;
    target.skuTV = null;
    target.dimensionTV = null;
    target.thicknessTV = null;
    target.qtyNP = null;
    target.ceramicQtyNP = null;
    target.packageNP = null;
    target.sizeSP = null;
    target.featureGV = null;
    target.sizeLL = null;
    target.dotsLayout = null;
    target.detailsSV = null;
    target.dimensionMSG = null;
    target.thicknessMSG = null;
    target.featureMSG = null;
    target.sizeMSG = null;
    target.qtyMSG = null;
    target.packageQtyMSG = null;
    target.ceramicQtyMSG = null;
    target.featureLL = null;
    target.ceramicLL = null;
    target.prevProductIB = null;
    target.nextProductIB = null;
    target.bondSpecificationView = null;
    target.specsTV = null;
    target.attributeLL = null;
  }
}
