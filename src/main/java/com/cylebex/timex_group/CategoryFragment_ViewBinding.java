/*
 * Attaches CategoryFragment's view fields by looking up each id in the given layout, and detaches
 * them in unbind. The constructor runs when ButterKnife.bind(this, view) is called in
 * onCreateView. findRequiredViewAsType throws if a view is missing or has another type. unbind can
 * run once only, because it nulls target.
 */
package com.cylebex.timex_group;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CategoryFragment_ViewBinding implements Unbinder {
  private CategoryFragment target;

  public CategoryFragment_ViewBinding(CategoryFragment target, View source) {
    this.target = target;

    target.categoryList = Utils.findRequiredViewAsType(source, R.id.category_elv, "field 'categoryList'", ExpandableListView.class);
    target.headerLL = Utils.findRequiredViewAsType(source, R.id.child_category_header_ll, "field 'headerLL'", LinearLayout.class);
    target.backIV = Utils.findRequiredViewAsType(source, R.id.products_back_iv, "field 'backIV'", ImageView.class);
    target.categoryTV = Utils.findRequiredViewAsType(source, R.id.products_category_tv, "field 'categoryTV'", TextView.class);
    target.searchIV = Utils.findRequiredViewAsType(source, R.id.products_search_iv, "field 'searchIV'", ImageView.class);
  }

  @Override
  public void unbind() {
    CategoryFragment target = this.target;
    // A second unbind finds target already null and throws, so unbind must be called at most once
    // per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryList = null;
    target.headerLL = null;
    target.backIV = null;
    target.categoryTV = null;
    target.searchIV = null;
  }
}
