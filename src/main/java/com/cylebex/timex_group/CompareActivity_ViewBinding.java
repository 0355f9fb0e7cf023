/*
 * Attaches CompareActivity's view fields and detaches them in unbind. The one-argument constructor
 * uses the window's decor view as the root, so each lookup searches the whole activity layout.
 * lineView is bound as a plain View with no type check, and toolbar is left for the activity to
 * assign. unbind nulls the fields and throws if called a second time.
 */
package com.cylebex.timex_group;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CompareActivity_ViewBinding implements Unbinder {
  private CompareActivity target;

  public CompareActivity_ViewBinding(CompareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CompareActivity_ViewBinding(CompareActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.product_pager, "field 'viewPager'", ViewPager.class);
    target.attr2TV = Utils.findRequiredViewAsType(source, R.id.attr_2, "field 'attr2TV'", TextView.class);
    target.attr3TV = Utils.findRequiredViewAsType(source, R.id.attr_3, "field 'attr3TV'", TextView.class);
    target.lineView = Utils.findRequiredView(source, R.id.attr3_view, "field 'lineView'");
  }

  @Override
  public void unbind() {
    CompareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.attr2TV = null;
    target.attr3TV = null;
    target.lineView = null;
  }
}
