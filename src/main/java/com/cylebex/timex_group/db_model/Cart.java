/*
 * ActiveAndroid row type for the Cart table, with one row per cart line. A row holds the product's
 * entity id, name, SKU, size, store name, image URL, full size list and three extra attributes.
 * The quantity is stored as text rather than a number, so any numeric use needs parsing.
 */
package com.cylebex.timex_group.db_model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "Cart")
public class Cart extends Model {

    @Column(name = "entity_id")
    public int entity_id;

    @Column(name = "product_name")
    public String product_name;

    @Column(name = "product_sku")
    public String product_sku;

    @Column(name = "product_size")
    public String product_size;

    @Column(name = "product_store_name")
    public String product_store_name;

    @Column(name = "product_qty")
    public String product_qty;

    @Column(name = "product_image_url")
    public String product_image_url;

    @Column(name = "product_all_size")
    public String product_all_size;

    @Column(name = "attr_1")
    public String attr_1;

    @Column(name = "attr_2")
    public String attr_2;

    @Column(name = "attr_3")
    public String attr_3;
}
