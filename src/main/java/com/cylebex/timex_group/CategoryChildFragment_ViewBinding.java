/*
 * Assigns CategoryChildFragment's five widget fields by looking up each id in the inflated layout
 * and checking its type, and sets all five back to null on unbind. The fragment's init and
 * listeners use these fields, so binding must happen before they run.
 */
package com.cylebex.timex_group;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CategoryChildFragment_ViewBinding implements Unbinder {
  private CategoryChildFragment target;

  public CategoryChildFragment_ViewBinding(CategoryChildFragment target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class makes this required lookup throw; the quoted field
    // name identifies the failing binding in that error.
    target.categoryList = Utils.findRequiredViewAsType(source, R.id.category_elv, "field 'categoryList'", ExpandableListView.class);
    target.headerLL = Utils.findRequiredViewAsType(source, R.id.child_category_header_ll, "field 'headerLL'", LinearLayout.class);
    target.backIV = Utils.findRequiredViewAsType(source, R.id.products_back_iv, "field 'backIV'", ImageView.class);
    target.categoryTV = Utils.findRequiredViewAsType(source, R.id.products_category_tv, "field 'categoryTV'", TextView.class);
    target.searchIV = Utils.findRequiredViewAsType(source, R.id.products_search_iv, "field 'searchIV'", ImageView.class);
  }

  @Override
  public void unbind() {
    CategoryChildFragment target = this.target;
    // The target reference is dropped on the first unbind, so calling unbind twice ends here with
    // an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryList = null;
    target.headerLL = null;
    target.backIV = null;
    target.categoryTV = null;
    target.searchIV = null;
  }
}
