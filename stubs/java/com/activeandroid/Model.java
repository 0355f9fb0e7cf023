/*
 * Stand-in for ActiveAndroid (com.activeandroid), which no registry serves: the base of every stored
 * model. See README.
 */
package com.activeandroid;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;

public abstract class Model {

    /**
     * Row id of the stored row; null until the model is saved or loaded.
     */
    Long id;

    /**
     * Inserts a new row, or updates the row this model was loaded from or saved as.
     */
    public final void save() {
        ContentValues values = new ContentValues();
        try {
            for (Field field : Database.columns(getClass())) {
                Database.put(values, field, field.get(this));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        SQLiteDatabase db = Database.forTable(getClass());
        String table = Database.tableName(getClass());
        if (id == null) {
            id = db.insert(table, null, values);
        } else {
            db.update(table, values, "Id=?", new String[]{String.valueOf(id)});
        }
    }
}
