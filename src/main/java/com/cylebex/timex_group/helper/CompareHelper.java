/*
 * Keeps one process-wide list of the products chosen for comparison, capped at five and keyed by
 * entity id. Callers reach it through getInstance. The drawers clear it when the user switches
 * store, and they check canCompare before opening the compare screen.
 */
package com.cylebex.timex_group.helper;

import android.util.Log;

import com.cylebex.timex_group.model.ProductDetailsModel;

import java.util.ArrayList;

public class CompareHelper {
    private static final CompareHelper COMPARE_HELPER = new CompareHelper();

    private ArrayList<ProductDetailsModel> compareList;
    private final int COMPARE_SIZE = 5;

    private CompareHelper() {
        if (compareList == null)
            compareList = new ArrayList<>();
    }

    public static CompareHelper getInstance() {
        return COMPARE_HELPER;
    }

    /**
     * Returns null when five products are already listed, and then nothing is checked. Returns
     * false when a product with the same entity id is present, and true after appending. Unboxing
     * the result therefore needs a null check.
     */
    public Boolean insertIntoCompareList(ProductDetailsModel productDetailsModel) {
        Boolean flag = null;
        if (compareList.size() < COMPARE_SIZE) {
            flag = true;
            for (ProductDetailsModel productDetailsModel1 : compareList) {
                if (productDetailsModel.getEntityId() == productDetailsModel1.getEntityId()) {
                    flag = false;
                    Log.e("Helper Compare", "Product already in compare list");
                    break;
                }
            }
            if (flag)
                compareList.add(productDetailsModel);

        }

        return flag;
    }

    /**
     * Removes only the first entry with that entity id, by index. An id that is not listed leaves
     * the list unchanged.
     */
    public void removeFromCompareList(int productId) {
        for (int i1 = 0; i1 < compareList.size(); i1++) {
            if (productId == compareList.get(i1).getEntityId()) {
                Log.e("Helper Compare", "Removing product : " + productId);
                compareList.remove(i1);
                break;
            }
        }
    }

    public void clearCompareList() {
        // A new list is created instead of clearing, so lists handed out earlier keep their contents
        compareList = new ArrayList<>();
    }

    /**
     * True while zero or one product is listed; the Compare menu entry shows its minimum-two
     * message in that case.
     */
    public boolean canCompare() {
        return compareList.size() <= 1;
    }

    /**
     * Hands out the live list, so changes made through this helper show up in it until
     * clearCompareList swaps in a new one.
     */
    public ArrayList<ProductDetailsModel> getCompareList() {
        return compareList;
    }
}
