/*
 * Stand-in for ActiveAndroid (com.activeandroid), which no registry serves: the start of a query
 * that reads models. See README.
 */
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Select {

    private boolean distinct;

    public Select distinct() {
        distinct = true;
        return this;
    }

    public From from(Class<? extends Model> table) {
        return new From(distinct ? "SELECT DISTINCT *" : "SELECT *", table);
    }
}
