/*
 * Assigns headerTV and otherWV of a DrawerPagesFragment from the inflated view by id and class.
 * unbind clears both fields and the target, and throws IllegalStateException if it is called
 * twice.
 */
package com.cylebex.timex_group;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DrawerPagesFragment_ViewBinding implements Unbinder {
  private DrawerPagesFragment target;

  public DrawerPagesFragment_ViewBinding(DrawerPagesFragment target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class throws an exception naming the field.
    target.headerTV = Utils.findRequiredViewAsType(source, R.id.other_header_tv, "field 'headerTV'", TextView.class);
    target.otherWV = Utils.findRequiredViewAsType(source, R.id.other_wv, "field 'otherWV'", WebView.class);
  }

  @Override
  public void unbind() {
    DrawerPagesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTV = null;
    target.otherWV = null;
  }
}
