/*
 * Connects a FeatureAdapter.ViewHolder to its row. The constructor looks up the image and text
 * views by id and assigns them, and unbind clears those fields again.
 */
package com.cylebex.timex_group.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylebex.timex_group.R;

public class FeatureAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FeatureAdapter.ViewHolder target;

  public FeatureAdapter$ViewHolder_ViewBinding(FeatureAdapter.ViewHolder target, View source) {
    this.target = target;

    // Fails when the view is missing or of another type, and the quoted field name goes into that
    // error.
    target.featureIV = Utils.findRequiredViewAsType(source, R.id.feature_iv, "field 'featureIV'", ImageView.class);
    target.featureTV = Utils.findRequiredViewAsType(source, R.id.feature_tv, "field 'featureTV'", TextView.class);
  }

  @Override
  public void unbind() {
    FeatureAdapter.ViewHolder target = this.target;
    // A second unbind throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.featureIV = null;
    target.featureTV = null;
  }
}
