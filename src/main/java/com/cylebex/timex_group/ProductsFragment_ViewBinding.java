/*
 * Connects the six view fields of a ProductsFragment to views found by id under a given root, and
 * clears them again on unbind. findRequiredViewAsType throws if a view is missing or has the wrong
 * type, so the layout must contain all six.
 */
package com.cylebex.timex_group;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ProductsFragment_ViewBinding implements Unbinder {
  private ProductsFragment target;

  public ProductsFragment_ViewBinding(ProductsFragment target, View source) {
    this.target = target;

    target.productsRV = Utils.findRequiredViewAsType(source, R.id.products_rv, "field 'productsRV'", RecyclerView.class);
    target.subCategoryTV = Utils.findRequiredViewAsType(source, R.id.products_category_tv, "field 'subCategoryTV'", TextView.class);
    target.loadMoreTV = Utils.findRequiredViewAsType(source, R.id.products_load_more_tv, "field 'loadMoreTV'", TextView.class);
    target.backIV = Utils.findRequiredViewAsType(source, R.id.products_back_iv, "field 'backIV'", ImageView.class);
    target.filterIV = Utils.findRequiredViewAsType(source, R.id.products_filter_iv, "field 'filterIV'", ImageView.class);
    target.searchIV = Utils.findRequiredViewAsType(source, R.id.products_search_iv, "field 'searchIV'", ImageView.class);
  }

  @Override
  public void unbind() {
    ProductsFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views.
    target.productsRV = null;
    target.subCategoryTV = null;
    target.loadMoreTV = null;
    target.backIV = null;
    target.filterIV = null;
    target.searchIV = null;
  }
}
