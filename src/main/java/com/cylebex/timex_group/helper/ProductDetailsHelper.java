/*
 * A single process-wide instance holding an ordered list of product entity ids, so a details
 * screen can move to the next or previous product. Callers fill the list with insertProducts,
 * which appends, and empty it with clearAll.
 */
package com.cylebex.timex_group.helper;

import com.cylebex.timex_group.model.ProductModel;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailsHelper {

    private static final ProductDetailsHelper PRODUCT_HELPER = new ProductDetailsHelper();

    private ProductDetailsHelper() {
        // productList has no initializer, so it is always null when this runs and gets a new empty
        // list.
        if (productList == null) {
            productList = new ArrayList<>();
        }
    }

    public static ProductDetailsHelper getInstance() {
        return PRODUCT_HELPER;
    }

    private ArrayList<Integer> productList;

    /**
     * Appends the ids in list order. A null list adds nothing, and ids already present are added
     * again.
     */
    public void insertProducts(List<ProductModel> productModelList) {
        if (productModelList != null) {
            for (ProductModel productModel : productModelList) {
                productList.add(productModel.getEntityId());
            }
        }
    }


    /**
     * indexOf finds the first match. Example: for [10, 20, 30], 20 gives 30, while 30 or an absent
     * id gives -1.
     */
    public int getNextProductId(int entity_id) {
        int index_num = productList.indexOf(entity_id);
        // The last id in the list, or one not in it, has no next and gives -1.
        if (index_num != -1 && index_num < productList.size() - 1) {
            return productList.get(index_num + 1);
        }
        return -1;
    }


    /**
     * For [10, 20, 30], 20 gives 10, while 10 or an absent id gives -1.
     */
    public int getPreviousProductId(int entity_id) {
        int index_num = productList.indexOf(entity_id);
        if (index_num > 0) {
            return productList.get(index_num - 1);
        }
        return -1;
    }

    public void clearAll() {
        productList = new ArrayList<>();
    }
}
