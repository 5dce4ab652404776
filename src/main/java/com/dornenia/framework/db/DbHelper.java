/*
 * Maps annotated entity classes to SQLite tables through reflection. open only names the file and
 * init opens it; every operation goes through db(), which throws DbException while the database is
 * closed. table() issues CREATE TABLE the first time each class is used after init, and fields()
 * picks the stored fields. save writes those fields as text or 0/1, and read builds objects back
 * from a cursor by each field's type.
 */
package com.dornenia.framework.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.dornenia.framework.db.annotation.Column;
import com.dornenia.framework.db.annotation.PrimaryKey;
import com.dornenia.framework.db.annotation.Table;
import com.dornenia.framework.db.exception.DbException;
import com.dornenia.framework.db.query.QueryBuilder;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * One SQLite file in the app's database folder. Tables are created from the entity annotations on
 * first use after each init.
 */
public class DbHelper implements DbManager {
    private final Context context;
    private final String fileName;
    /**
     * Classes whose CREATE TABLE has already run since the last init.
     */
    private final Set<Class<?>> tables = new HashSet<>();
    private SQLiteDatabase db;

    private DbHelper(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
    }

    /** Names the file; init opens it. */
    public static DbHelper open(Context context, String fileName) {
        return new DbHelper(context.getApplicationContext(), fileName);
    }

    /** Opens the file (again after close); create makes it when it does not exist yet. */
    public void init(boolean create) {
        if (db != null && db.isOpen()) {
            return;
        }
        // Cleared so each table is checked again on the reopened database; IF NOT EXISTS leaves
        // existing tables untouched.
        tables.clear();
        try {
            String path = context.getDatabasePath(fileName).getPath();
            // Creates the database folder in case it does not exist yet.
            context.getDatabasePath(fileName).getParentFile().mkdirs();
            // Without create, a missing file makes openDatabase throw, which is reported as
            // DbException.
            db = SQLiteDatabase.openDatabase(path, null,
                    SQLiteDatabase.OPEN_READWRITE | (create ? SQLiteDatabase.CREATE_IF_NECESSARY : 0));
        } catch (SQLException e) {
            throw new DbException("can't open " + fileName, e);
        }
    }

    @Override
    public void close() {
        if (db != null) {
            db.close();
            // Clearing the field makes db() refuse further calls until init runs again.
            db = null;
        }
    }

    @Override
    public void save(Object entity) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : fields(entity.getClass())) {
                Object v = f.get(entity);
                // Null fields become NULL, booleans 1 or 0, and everything else its toString text.
                // SQLite column affinity turns numeric text back into numbers in INTEGER and REAL
                // columns.
                if (v == null) {
                    values.putNull(f.getName());
                } else if (v instanceof Boolean) {
                    values.put(f.getName(), (Boolean) v ? 1 : 0);
                } else {
                    values.put(f.getName(), v.toString());
                }
            }
            // A key clash deletes the old row and inserts this one, so an entity with id 5 saved
            // twice leaves one row.
            db().insertWithOnConflict(table(entity.getClass()), null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (IllegalAccessException | SQLException e) {
            throw new DbException("can't save " + entity, e);
        }
    }

    @Override
    public <T> List<T> findAll(QueryBuilder query) {
        List<T> result = new ArrayList<>();
        // The cursor is closed by try-with-resources even when reading a row throws.
        try (Cursor c = query.query(db(), table(query.getType()))) {
            while (c.moveToNext()) {
                @SuppressWarnings("unchecked")
                T item = (T) read(query.getType(), c);
                result.add(item);
            }
        } catch (SQLException | ReflectiveOperationException e) {
            throw new DbException("can't query " + query.getType().getName(), e);
        }
        return result;
    }

    @Override
    public void delete(Class<?> type) {
        try {
            db().delete(table(type), null, null);
        } catch (SQLException e) {
            throw new DbException("can't delete " + type.getName(), e);
        }
    }

    private SQLiteDatabase db() {
        if (db == null || !db.isOpen()) {
            throw new DbException(fileName + " is not open", null);
        }
        return db;
    }

    private static Object read(Class<?> type, Cursor c) throws ReflectiveOperationException {
        // Entities need a no-argument constructor, which may be private.
        java.lang.reflect.Constructor<?> ctor = type.getDeclaredConstructor();
        ctor.setAccessible(true);
        Object item = ctor.newInstance();
        for (Field f : fields(type)) {
            int i = c.getColumnIndexOrThrow(f.getName());
            Class<?> t = f.getType();
            // Only nullable field types get null from a NULL column; primitive fields go on to the
            // typed reads below.
            if (c.isNull(i) && !t.isPrimitive()) {
                f.set(item, null);
            } else if (t == int.class || t == Integer.class) {
                f.set(item, c.getInt(i));
            } else if (t == long.class || t == Long.class) {
                f.set(item, c.getLong(i));
            } else if (t == double.class || t == Double.class) {
                f.set(item, c.getDouble(i));
            } else if (t == float.class || t == Float.class) {
                f.set(item, c.getFloat(i));
            } else if (t == boolean.class || t == Boolean.class) {
                // save stores booleans as 0 or 1, so any non-zero value reads as true.
                f.set(item, c.getInt(i) != 0);
            } else {
                // Every other field type is set from the column's text.
                f.set(item, c.getString(i));
            }
        }
        return item;
    }

    /** The table name, creating the table the first time it is used. */
    private String table(Class<?> type) {
        Table t = type.getAnnotation(Table.class);
        if (t == null) {
            throw new DbException(type.getName() + " has no @Table", null);
        }
        // add returns true only the first time a class is seen since init, so CREATE runs once per
        // class per opening.
        if (tables.add(type)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(t.name()).append(" (");
            List<Field> fields = fields(type);
            for (int i = 0; i < fields.size(); i++) {
                Field f = fields.get(i);
                Class<?> ft = f.getType();
                // For example, @Table(name = "user") with @PrimaryKey long id and @Column String
                // name builds CREATE TABLE IF NOT EXISTS user (id INTEGER PRIMARY KEY, name TEXT),
                // with columns in getDeclaredFields order.
                String sqlType = ft == double.class || ft == float.class || ft == Double.class || ft == Float.class ? "REAL"
                        : ft.isPrimitive() || Number.class.isAssignableFrom(ft) || ft == Boolean.class ? "INTEGER" : "TEXT";
                sql.append(i > 0 ? ", " : "").append(f.getName()).append(' ').append(sqlType)
                        .append(f.isAnnotationPresent(PrimaryKey.class) ? " PRIMARY KEY" : "");
            }
            db().execSQL(sql.append(')').toString());
        }
        return t.name();
    }

    private static List<Field> fields(Class<?> type) {
        List<Field> list = new ArrayList<>();
        // getDeclaredFields covers only fields declared on this class, not inherited ones.
        for (Field f : type.getDeclaredFields()) {
            if (!Modifier.isStatic(f.getModifiers())
                    && (f.isAnnotationPresent(Column.class) || f.isAnnotationPresent(PrimaryKey.class))) {
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }
}
