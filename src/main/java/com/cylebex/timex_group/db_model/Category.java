/*
 * ActiveAndroid row type for the category table. The drawer helpers use rows whose parent_id
 * equals Constants.ROOT_CATEGORY_ID as the store list, reading category_id and category_name from
 * each.
 */
package com.cylebex.timex_group.db_model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "category")
public class Category extends Model {
    @Column(name = "category_id")
    public int category_id;

    @Column(name = "category_path")
    public String category_path;

    @Column(name = "category_name")
    public String category_name;

    @Column(name = "category_url")
    public String category_url;

    @Column(name = "is_active")
    public int is_active;

    @Column(name = "parent_id")
    public int parent_id;
}
