/*
 * Carries one product from a list: entity id, SKU, name, descriptions, size, image URL and three
 * attribute strings, all set by the constructor. all_size is not a constructor parameter and stays
 * null until setAll_size is called. ProductDetailsHelper reads getEntityId from these objects to
 * build its navigation order.
 */
package com.cylebex.timex_group.model;

public class ProductModel {

    int entityId;
    String sku, imageUrl, name, description, shortDescription, size, all_size, attr1, attr2, attr3;

    /**
     * size and then imageUrl come after shortDescription here, while ProductDetailsModel takes its
     * image URL right after the name, so arguments cannot be passed in the same order to both.
     */
    public ProductModel(int entityId, String sku, String name, String description, String shortDescription, String size, String imageUrl, String attr1, String attr2, String attr3) {
        this.entityId = entityId;
        this.size = size;
        this.sku = sku;
        this.name = name;
        this.description = description;
        this.shortDescription = shortDescription;
        this.imageUrl = imageUrl;
        this.attr1 = attr1;
        this.attr2 = attr2;
        this.attr3 = attr3;
    }

    public String getAll_size() {
        return all_size;
    }

    public void setAll_size(String all_size) {
        this.all_size = all_size;
    }

    public int getEntityId() {
        return entityId;
    }

    public String getSize() {
        return size;
    }

    public String getSku() {
        return sku;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public String getImageUrl() {
        return imageUrl;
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
