/*
 * Stand-in for ActiveAndroid (com.activeandroid), which no registry serves: a query on one model's
 * table, its conditions joined with AND and every value bound as text. See README.
 */
package com.activeandroid.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.Database;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

public final class From {

    private final String verb;
    private final Class<? extends Model> type;
    private final StringBuilder conditions = new StringBuilder();
    private final List<String> arguments = new ArrayList<>();

    From(String verb, Class<? extends Model> type) {
        this.verb = verb;
        this.type = type;
    }

    public From where(String clause, Object... args) {
        if (conditions.length() > 0) {
            conditions.append(" AND ");
        }
        conditions.append('(').append(clause).append(')');
        for (Object arg : args) {
            arguments.add(String.valueOf(arg));
        }
        return this;
    }

    public From and(String clause, Object... args) {
        return where(clause, args);
    }

    /**
     * The matching models; a Delete removes the matching rows and returns null.
     */
    public <T extends Model> List<T> execute() {
        return run("");
    }

    public <T extends Model> T executeSingle() {
        List<T> models = run(" LIMIT 1");
        return models == null || models.isEmpty() ? null : models.get(0);
    }

    private <T extends Model> List<T> run(String limit) {
        SQLiteDatabase db = Database.forTable(type);
        String sql = verb + " FROM " + Database.tableName(type)
                + (conditions.length() > 0 ? " WHERE " + conditions : "");
        String[] args = arguments.toArray(new String[0]);
        if (verb.equals("DELETE")) {
            db.execSQL(sql, args);
            return null;
        }
        Cursor cursor = db.rawQuery(sql + limit, args);
        try {
            return Database.read(type, cursor);
        } finally {
            cursor.close();
        }
    }
}
