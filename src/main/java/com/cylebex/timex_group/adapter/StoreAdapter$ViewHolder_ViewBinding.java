/*
 * Binds a store row's name text and image into a StoreAdapter ViewHolder by id; unbind releases
 * them again.
 */
package com.cylebex.timex_group.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylebex.timex_group.R;

public class StoreAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StoreAdapter.ViewHolder target;

  public StoreAdapter$ViewHolder_ViewBinding(StoreAdapter.ViewHolder target, View source) {
    this.target = target;

    target.websiteNameTV = Utils.findRequiredViewAsType(source, R.id.adapter_website_tv, "field 'websiteNameTV'", TextView.class);
    target.imageIV = Utils.findRequiredViewAsType(source, R.id.adapter_website_iv, "field 'imageIV'", ImageView.class);
  }

  /**
   * A second unbind call throws, because the first call clears the target reference before nulling
   * the fields.
   */
  @Override
  public void unbind() {
    StoreAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.websiteNameTV = null;
    target.imageIV = null;
  }
}
