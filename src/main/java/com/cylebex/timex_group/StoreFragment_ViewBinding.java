/*
 * Binds the grid field of StoreFragment to the view with id website_rv under a given root, and
 * clears it on unbind.
 */
package com.cylebex.timex_group;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class StoreFragment_ViewBinding implements Unbinder {
  private StoreFragment target;

  public StoreFragment_ViewBinding(StoreFragment target, View source) {
    this.target = target;

    target.websiteRV = Utils.findRequiredViewAsType(source, R.id.website_rv, "field 'websiteRV'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StoreFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.websiteRV = null;
  }
}
