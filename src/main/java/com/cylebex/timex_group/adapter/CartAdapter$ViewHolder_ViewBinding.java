/*
 * Binds the cart row's views onto a CartAdapter.ViewHolder and clears them again. The constructor
 * looks up each view by id in the row's root view and assigns it, with a type check, to the
 * matching holder field. unbind drops the holder reference first and then nulls every bound field,
 * so it can succeed only once per binding.
 */
package com.cylebex.timex_group.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylebex.timex_group.R;

public class CartAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CartAdapter.ViewHolder target;

  /**
   * Each lookup is required: a missing id or a view of the wrong type makes the constructor throw,
   * with the field name in the message, instead of leaving a null field.
   */
  public CartAdapter$ViewHolder_ViewBinding(CartAdapter.ViewHolder target, View source) {
    this.target = target;

    target.productIV = Utils.findRequiredViewAsType(source, R.id.adapter_cart_item_iv, "field 'productIV'", ImageView.class);
    target.editIV = Utils.findRequiredViewAsType(source, R.id.adapter_cart_edit_iv, "field 'editIV'", ImageView.class);
    target.deleteIV = Utils.findRequiredViewAsType(source, R.id.adapter_cart_delete_iv, "field 'deleteIV'", ImageView.class);
    target.productNameTV = Utils.findRequiredViewAsType(source, R.id.adapter_cart_item_name_tv, "field 'productNameTV'", TextView.class);
    target.productDetailsTV = Utils.findRequiredViewAsType(source, R.id.adapter_cart_item_detail_tv, "field 'productDetailsTV'", TextView.class);
    target.sizeTV = Utils.findRequiredViewAsType(source, R.id.adapter_cart_item_size_tv, "field 'sizeTV'", TextView.class);
    target.qtyTV = Utils.findRequiredViewAsType(source, R.id.adapter_cart_item_qty_tv, "field 'qtyTV'", TextView.class);
    target.sizeMSG = Utils.findRequiredViewAsType(source, R.id.adapter_cart_item_size_msg, "field 'sizeMSG'", TextView.class);
    target.qtyMSG = Utils.findRequiredViewAsType(source, R.id.adapter_cart_item_qty_msg, "field 'qtyMSG'", TextView.class);
    target.sizeLL = Utils.findRequiredViewAsType(source, R.id.size_cart_ll, "field 'sizeLL'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CartAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws, so repeated unbinding is reported rather
    // than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productIV = null;
    target.editIV = null;
    target.deleteIV = null;
    target.productNameTV = null;
    target.productDetailsTV = null;
    target.sizeTV = null;
    target.qtyTV = null;
    target.sizeMSG = null;
    target.qtyMSG = null;
    target.sizeLL = null;
  }
}
