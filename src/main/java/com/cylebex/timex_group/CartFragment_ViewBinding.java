/*
 * Fills CartFragment's four widget fields from the inflated view by resource id, checking each
 * view's type, and sets them back to null on unbind. The constructor must run before the fragment
 * touches those fields, and unbind can succeed only once.
 */
package com.cylebex.timex_group;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CartFragment_ViewBinding implements Unbinder {
  private CartFragment target;

  public CartFragment_ViewBinding(CartFragment target, View source) {
    this.target = target;

    // A required lookup fails with an exception when the id is missing or the view is not a
    // RecyclerView; the quoted field name is used in that error message.
    target.cartRV = Utils.findRequiredViewAsType(source, R.id.cart_rv, "field 'cartRV'", RecyclerView.class);
    target.clearBTN = Utils.findRequiredViewAsType(source, R.id.cart_clear_btn, "field 'clearBTN'", Button.class);
    target.continueBTN = Utils.findRequiredViewAsType(source, R.id.cart_continue_btn, "field 'continueBTN'", Button.class);
    target.checkoutBTN = Utils.findRequiredViewAsType(source, R.id.cart_checkout_btn, "field 'checkoutBTN'", Button.class);
  }

  @Override
  public void unbind() {
    CartFragment target = this.target;
    // target is cleared below, so a second unbind call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cartRV = null;
    target.clearBTN = null;
    target.continueBTN = null;
    target.checkoutBTN = null;
  }
}
