/*
 * ActiveAndroid row type for the attributes_data table. It holds an attribute's value, label,
 * store and type as text, and attr_value must be unique across rows.
 */
package com.cylebex.timex_group.db_model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "attributes_data")
public class Attribute extends Model{
    @Column(name = "attr_value", unique = true)
    public String attr_value;

    @Column(name = "attr_label")
    public String attr_label;

    @Column(name = "attr_store")
    public String attr_store;

    @Column(name = "attr_type")
    public String attr_type;
}
