/*
 * Binds the progress bar and status text of SplashActivity by id, from either a given root or the
 * window's decor view. unbind nulls both fields and throws if it is called twice.
 */
package com.cylebex.timex_group;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target) {
    // The decor view covers the whole window, so this lookup finds the views set by
    // setContentView; it must therefore run after that call.
    this(target, target.getWindow().getDecorView());
  }

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.connectingPB = Utils.findRequiredViewAsType(source, R.id.splash_pb, "field 'connectingPB'", ProgressBar.class);
    target.connectingTV = Utils.findRequiredViewAsType(source, R.id.splash_connecting_tv, "field 'connectingTV'", TextView.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // target is nulled on the first call, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.connectingPB = null;
    target.connectingTV = null;
  }
}
