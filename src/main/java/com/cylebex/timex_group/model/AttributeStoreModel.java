/*
 * Holds one attribute's value, label and store id; the constructor sets them and only getters
 * expose them.
 */
package com.cylebex.timex_group.model;

public class AttributeStoreModel {
    String value, label, storeId;

    public AttributeStoreModel(String value, String label, String storeId) {
        this.value = value;
        this.label = label;
        this.storeId = storeId;
    }

    public String getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    public String getStoreId() {
        return storeId;
    }
}
