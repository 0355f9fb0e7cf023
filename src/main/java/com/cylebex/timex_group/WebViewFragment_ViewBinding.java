/*
 * Binds the fragment's WebView field from the inflated layout by id and clears it again on unbind.
 * A missing or mistyped view throws at bind time, and a second unbind throws because the target is
 * already null.
 */
package com.cylebex.timex_group;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class WebViewFragment_ViewBinding implements Unbinder {
  private WebViewFragment target;

  public WebViewFragment_ViewBinding(WebViewFragment target, View source) {
    this.target = target;

    target.specsWV = Utils.findRequiredViewAsType(source, R.id.specs_wv, "field 'specsWV'", WebView.class);
  }

  @Override
  public void unbind() {
    WebViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.specsWV = null;
  }
}
