/*
 * Carries one product's details: entity id, SKU, name, image and product URLs, two descriptions
 * and three attribute strings, all set by the constructor. customAttributes is the only field set
 * afterwards, through its setter, and is null until then.
 */
package com.cylebex.timex_group.model;

import android.util.Log;

public class ProductDetailsModel {


    int entityId;
    String sku, imgUrl, name, description, shortDescription, attr1, attr2, attr3, productUrl,customAttributes;

    /**
     * The parameter order differs from the field order: imgUrl follows name, and productUrl comes
     * before attr1 to attr3. Positional calls must follow this signature.
     */
    public ProductDetailsModel(int entityId, String sku, String name, String imgUrl, String description, String shortDescription, String productUrl, String attr1, String attr2, String attr3) {
        this.entityId = entityId;
        this.sku = sku;
        this.name = name;
        this.imgUrl = imgUrl;
        this.description = description;
        this.shortDescription = shortDescription;
        this.productUrl = productUrl;
        this.attr1 = attr1;
        this.attr2 = attr2;
        this.attr3 = attr3;
    }

    public String getCustomAttributes() {
        return customAttributes;
    }

    public void setCustomAttributes(String customAttributes) {
        // Each value passed in is logged at error level under the tag "Details Model" before it is
        // stored.
        Log.e("Details Model", "Custom Attributes : " + customAttributes);
        this.customAttributes = customAttributes;
    }

    public int getEntityId() {
        return entityId;
    }

    public String getSku() {
        return sku;
    }

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public String getProductUrl() {
        return productUrl;
    }

    public String getAttr1() {
        return attr1;
    }

    public String getAttr2() {
        return attr2;
    }

    public String getAttr3() {
        return attr3;
    }
}
