/*
 * Wires the three views of a product row into a ProductsAdapter ViewHolder's fields. Each view is
 * looked up by id in the row view, and the lookup fails if the view is missing or has the wrong
 * type; unbind clears the fields again.
 */
package com.cylebex.timex_group.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylebex.timex_group.R;

public class ProductsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProductsAdapter.ViewHolder target;

  /**
   * Each lookup carries the field name, so a failed binding reports which field it was.
   */
  public ProductsAdapter$ViewHolder_ViewBinding(ProductsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.productNameTV = Utils.findRequiredViewAsType(source, R.id.adapter_products_tv, "field 'productNameTV'", TextView.class);
    target.productIV = Utils.findRequiredViewAsType(source, R.id.adapter_products_iv, "field 'productIV'", ImageView.class);
    target.cartIV = Utils.findRequiredViewAsType(source, R.id.adapter_products_cart_iv, "field 'cartIV'", ImageView.class);
  }

  @Override
  public void unbind() {
    ProductsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productNameTV = null;
    target.productIV = null;
    target.cartIV = null;
  }
}
