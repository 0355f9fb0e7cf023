/*
 * Stand-in for ActiveAndroid (com.activeandroid), which no registry serves: the start of a query
 * that deletes rows. See README.
 */
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Delete {

    public From from(Class<? extends Model> table) {
        return new From("DELETE", table);
    }
}
