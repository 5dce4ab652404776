/*
 * Collects WHERE conditions, an order and a limit for one entity class, then runs them as a single
 * SQLiteDatabase.query on the table name DbHelper supplies.
 */
package com.dornenia.framework.db.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * A select on one entity class. Conditions are joined with AND; their values are bound as
 * parameters.
 */
public class QueryBuilder {
    private final Class<?> type;
    private final StringBuilder where = new StringBuilder();
    private final List<String> args = new ArrayList<>();
    private String orderBy;
    private String limit;

    private QueryBuilder(Class<?> type) {
        this.type = type;
    }

    public static QueryBuilder from(Class<?> type) {
        return new QueryBuilder(type);
    }

    public Class<?> getType() {
        return type;
    }

    /** e.g. where("type", "=", 1) */
    public QueryBuilder where(String column, String op, Object value) {
        where.append(where.length() > 0 ? " AND " : "").append(column).append(' ').append(op).append(" ?");
        // Only the value is bound. where("type", "=", 1).where("read", "=", true) gives "type = ?
        // AND read = ?" with args ["1", "1"]. The column and operator go into the SQL as written,
        // and a null value binds the text "null".
        args.add(value instanceof Boolean ? (((Boolean) value) ? "1" : "0") : String.valueOf(value));
        return this;
    }

    public QueryBuilder orderBy(String column, boolean desc) {
        // Each call replaces the previous order.
        orderBy = column + (desc ? " DESC" : " ASC");
        return this;
    }

    public QueryBuilder limit(int limit) {
        this.limit = String.valueOf(limit);
        return this;
    }

    public Cursor query(SQLiteDatabase db, String table) {
        // With no conditions the selection is null, which selects every row.
        return db.query(table, null, where.length() > 0 ? where.toString() : null,
                args.toArray(new String[0]), null, null, orderBy, limit);
    }
}
