/*
 * Keeps each model class's records in an SQLite table that it creates on the class's first use and
 * only ever widens with new columns. LitePal instead builds its tables from the classes listed in
 * litepal.xml and upgrades them when the version number there is raised.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.tablemanager.Connector;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Stand-in for LitePal's model base class, on android.database.sqlite. Each model class has a table
 * named after the class (lower case), made on first use: an "id" key and one column per own or
 * inherited non-static, non-transient field of a plain type (text, numbers, boolean, char, Date);
 * columns a class gains later are added. A field named "id" holds the row's key. Conditions are
 * LitePal's: {"where clause with ?", args...}, e.g. where("uid = ?", uid). As in LitePal, update()
 * and updateAll() leave out fields that hold their default value (null, 0, false).
 */
public abstract class DataSupport {
    private static final Set<String> TABLES = new HashSet<>();
    private static SQLiteDatabase tablesOf;

    private long baseObjId;

    // ---- queries ----

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        if (ids == null || ids.length == 0) {
            return query(modelClass, null, null);
        }
        StringBuilder in = new StringBuilder("id in (");
        for (int i = 0; i < ids.length; i++) {
            in.append(i == 0 ? "" : ",").append(ids[i]);
        }
        return query(modelClass, new String[]{in.append(")").toString()}, null);
    }

    public static boolean isExist(Class<?> modelClass, String... conditions) {
        return !query(modelClass, conditions, "1").isEmpty();
    }

    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        String table = table(modelClass);
        return Connector.getDatabase().update(table, values, clause(conditions), args(conditions));
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        String table = table(modelClass);
        return Connector.getDatabase().delete(table, clause(conditions), args(conditions));
    }

    /**
     * Deletes only the row with this id. LitePal's delete also removes the records in other tables
     * that refer to this one through a foreign key.
     */
    public static int delete(Class<?> modelClass, long id) {
        String table = table(modelClass);
        return Connector.getDatabase().delete(table, "id = ?", new String[]{String.valueOf(id)});
    }

    // ---- this record ----

    /** Inserts this record, or writes all its non-null fields over its row when it is saved already. */
    public boolean save() {
        String table = table(getClass());
        ContentValues values = values(this, false);
        if (baseObjId > 0) {
            return Connector.getDatabase().update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0;
        }
        long id = Connector.getDatabase().insert(table, null, values);
        if (id < 0) {
            return false;
        }
        assignId(id);
        return true;
    }

    /** Writes all non-null fields over the rows the conditions match, or inserts this record when none does. */
    public boolean saveOrUpdate(String... conditions) {
        if (conditions == null || conditions.length == 0) {
            return save();
        }
        String table = table(getClass());
        List<Long> ids = ids(getClass(), conditions);
        if (ids.isEmpty()) {
            baseObjId = 0;
            return save();
        }
        ContentValues values = values(this, false);
        for (Long id : ids) {
            Connector.getDatabase().update(table, values, "id = ?", new String[]{String.valueOf(id)});
        }
        assignId(ids.get(ids.size() - 1));
        return true;
    }

    /** Writes the fields that don't hold their default value over row id. */
    public int update(long id) {
        String table = table(getClass());
        ContentValues values = values(this, true);
        if (values.size() == 0) {
            return 0;
        }
        return Connector.getDatabase().update(table, values, "id = ?", new String[]{String.valueOf(id)});
    }

    /** Writes the fields that don't hold their default value over the rows the conditions match. */
    public int updateAll(String... conditions) {
        String table = table(getClass());
        ContentValues values = values(this, true);
        if (values.size() == 0) {
            return 0;
        }
        return Connector.getDatabase().update(table, values, clause(conditions), args(conditions));
    }

    // ---- mapping ----

    static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    private void assignId(long id) {
        baseObjId = id;
        Field idField = idField(getClass());
        if (idField != null) {
            try {
                setNumber(idField, this, id);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static List<Long> ids(Class<?> modelClass, String[] conditions) {
        String table = table(modelClass);
        List<Long> ids = new ArrayList<>();
        Cursor cursor = Connector.getDatabase().query(table, new String[]{"id"}, clause(conditions), args(conditions),
                null, null, "id");
        try {
            while (cursor.moveToNext()) {
                ids.add(cursor.getLong(0));
            }
        } finally {
            cursor.close();
        }
        return ids;
    }

    /** The records the conditions match, in id order. */
    static <T> List<T> query(Class<T> modelClass, String[] conditions, String limit) {
        String table = table(modelClass);
        List<Field> fields = columns(modelClass);
        String[] names = new String[fields.size() + 1];
        names[0] = "id";
        for (int i = 0; i < fields.size(); i++) {
            names[i + 1] = fields.get(i).getName();
        }
        List<T> list = new ArrayList<>();
        Cursor cursor = Connector.getDatabase().query(table, names, clause(conditions), args(conditions),
                null, null, "id", limit);
        try {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            Field idField = idField(modelClass);
            while (cursor.moveToNext()) {
                T record = constructor.newInstance();
                ((DataSupport) record).baseObjId = cursor.getLong(0);
                if (idField != null) setNumber(idField, record, cursor.getLong(0));
                for (int i = 0; i < fields.size(); i++) {
                    read(cursor, i + 1, fields.get(i), record);
                }
                list.add(record);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot read " + modelClass.getName(), e);
        } finally {
            cursor.close();
        }
        return list;
    }

    private static void read(Cursor cursor, int index, Field field, Object record) throws IllegalAccessException {
        Class<?> type = field.getType();
        if (cursor.isNull(index)) {
            if (!type.isPrimitive()) field.set(record, null);
        } else if (type == String.class) {
            field.set(record, cursor.getString(index));
        } else if (type == char.class || type == Character.class) {
            String text = cursor.getString(index);
            field.set(record, text.isEmpty() ? '\0' : text.charAt(0));
        } else if (type == boolean.class || type == Boolean.class) {
            field.set(record, cursor.getLong(index) != 0);
        } else if (type == Date.class) {
            field.set(record, new Date(cursor.getLong(index)));
        } else if (type == double.class || type == Double.class) {
            field.set(record, cursor.getDouble(index));
        } else if (type == float.class || type == Float.class) {
            field.set(record, (float) cursor.getDouble(index));
        } else {
            setNumber(field, record, cursor.getLong(index));
        }
    }

    private static void setNumber(Field field, Object record, long value) throws IllegalAccessException {
        Class<?> type = field.getType();
        if (type == int.class || type == Integer.class) field.set(record, (int) value);
        else if (type == long.class || type == Long.class) field.set(record, value);
        else if (type == short.class || type == Short.class) field.set(record, (short) value);
        else if (type == byte.class || type == Byte.class) field.set(record, (byte) value);
    }

    /** The record's column values; with skipDefaults, only those not holding their default value. */
    private static ContentValues values(Object record, boolean skipDefaults) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(record.getClass())) {
                Object value = field.get(record);
                String name = field.getName();
                if (value == null) {
                    continue; // as in LitePal, a null field is never written, by save() either
                } else if (value instanceof Boolean) {
                    if (!skipDefaults || (Boolean) value) values.put(name, (Boolean) value ? 1 : 0);
                } else if (value instanceof Date) {
                    values.put(name, ((Date) value).getTime());
                } else if (value instanceof Character) {
                    if (!skipDefaults || (Character) value != '\0') values.put(name, String.valueOf(value));
                } else if (value instanceof Number) {
                    Number number = (Number) value;
                    boolean isDefault = field.getType().isPrimitive() && number.doubleValue() == 0;
                    if (skipDefaults && isDefault) continue;
                    if (value instanceof Double || value instanceof Float) values.put(name, number.doubleValue());
                    else values.put(name, number.longValue());
                } else {
                    values.put(name, String.valueOf(value));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class || type == char.class || type == Character.class) return "TEXT";
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class || type == Date.class) return "INTEGER";
        if (type == double.class || type == Double.class || type == float.class || type == Float.class) return "REAL";
        return null;
    }

    /** The fields kept as columns (see the class comment), the "id" field excepted. */
    static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // Fields whose type is another model class or a collection get no column here, so
                // this stub keeps no associations. LitePal maps such fields to foreign-key columns
                // or join tables.
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || sqlType(field.getType()) == null || field.getName().equalsIgnoreCase("id")) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    /** The number field named "id", or null. */
    private static Field idField(Class<?> modelClass) {
        for (Class<?> c = modelClass; c != null && c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getName().equalsIgnoreCase("id") && !Modifier.isStatic(field.getModifiers())
                        && "INTEGER".equals(sqlType(field.getType())) && field.getType() != boolean.class
                        && field.getType() != Boolean.class && field.getType() != Date.class) {
                    field.setAccessible(true);
                    return field;
                }
            }
        }
        return null;
    }

    /** The table of a model class, made or completed first if needed. */
    static synchronized String table(Class<?> modelClass) {
        String table = modelClass.getSimpleName().toLowerCase(Locale.ROOT);
        SQLiteDatabase db = Connector.getDatabase();
        if (db != tablesOf) {
            tablesOf = db;
            TABLES.clear();
        }
        if (TABLES.add(modelClass.getName())) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT)");
            Set<String> existing = new HashSet<>();
            Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null);
            try {
                while (cursor.moveToNext()) {
                    existing.add(cursor.getString(1).toLowerCase(Locale.ROOT));
                }
            } finally {
                cursor.close();
            }
            for (Field field : columns(modelClass)) {
                if (existing.add(field.getName().toLowerCase(Locale.ROOT))) {
                    db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + field.getName() + " " + sqlType(field.getType()));
                }
            }
        }
        return table;
    }
}
