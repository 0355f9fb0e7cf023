/*
 * Looks up five views of the search screen in the given root view (product grid, load-more text,
 * back icon, search view and filter icon) and assigns them to ProductSearchFragment's fields; a
 * missing view, or one of another type, throws. unbind sets all five fields to null and throws
 * IllegalStateException if it is called a second time.
 */
package com.cylebex.timex_group;

import android.view.View;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ProductSearchFragment_ViewBinding implements Unbinder {
  private ProductSearchFragment target;

  public ProductSearchFragment_ViewBinding(ProductSearchFragment target, View source) {
    this.target = target;

    target.productsRV = Utils.findRequiredViewAsType(source, R.id.products_rv, "field 'productsRV'", RecyclerView.class);
    target.loadMoreTV = Utils.findRequiredViewAsType(source, R.id.products_load_more_tv, "field 'loadMoreTV'", TextView.class);
    target.backIV = Utils.findRequiredViewAsType(source, R.id.products_back_iv, "field 'backIV'", ImageView.class);
    target.productsCategorySV = Utils.findRequiredViewAsType(source, R.id.products_category_sv, "field 'productsCategorySV'", SearchView.class);
    target.filterIV = Utils.findRequiredViewAsType(source, R.id.products_filter_iv, "field 'filterIV'", ImageView.class);
  }

  @Override
  public void unbind() {
    ProductSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productsRV = null;
    target.loadMoreTV = null;
    target.backIV = null;
    target.productsCategorySV = null;
    target.filterIV = null;
  }
}
