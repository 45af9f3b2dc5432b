/*
 * Maps plain objects to SQLite tables by reflection: table() creates a class's table on first use
 * and adds a column for each field it lacks, values() turns fields into a row and read() turns a
 * row back into fields. Each public method holds the manager's lock and goes through table()
 * first, so the schema check runs before any read or write. init must run before getInstance
 * returns anything but null. For a class without a key, update and delete work only on objects
 * this manager inserted or returned since it was created.
 */
package com.telvetro.seal.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.litesuits.orm.db.annotation.PrimaryKey;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Keeps the app's entities (Account, WordEntity, WordPicEntity, ...) in the app's SQLite database,
 * one table per class named after it, one column per field. Strings and numbers are stored as they
 * are; any other field (such as WordEntity's WordPicEntity) is stored serialized. A field marked
 * {@code @PrimaryKey(AUTO_INCREMENT)} becomes the table's key and is filled in by insert; a class
 * without one is keyed by the row id that insert or a query gave the object.
 */
public class DatabaseManager {
    private static final String DB_NAME = "seal.db";
    private static DatabaseManager instance;

    private final SQLiteOpenHelper helper;
    /**
     * Classes whose table was already checked in this run; table() skips the schema work for them
     * until update(Class) removes one.
     */
    private final Set<Class<?>> tables = new HashSet<>();
    /**
     * Row id of each object inserted or queried, keyed by the object; weak keys let an entity be
     * collected once the caller drops it, which also drops its entry.
     */
    private final Map<Object, Long> rowIds = new WeakHashMap<>();

    private DatabaseManager(Context context) {
        // onCreate and onUpgrade are empty because table() makes each table lazily; the
        // application context keeps the helper from holding an activity.
        helper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** Called once at the app's start. */
    public static synchronized void init(Context context) {
        instance = new DatabaseManager(context);
    }

    public static DatabaseManager getInstance() {
        return instance;
    }

    /** All rows of the class, in insertion order. */
    public synchronized <T> List<T> getQueryAll(Class<T> cls) {
        return query(cls, "rowid");
    }

    /** All rows of the class, ordered by the given column. */
    public synchronized <T> List<T> getQueryAll(Class<T> cls, String column) {
        // The name must match a field of the class, else IllegalArgumentException; only that
        // quoted field name reaches ORDER BY, and query() adds rowid to break ties.
        return query(cls, '"' + columnOf(cls, column).getName() + '"');
    }

    public synchronized long insert(Object entity) {
        SQLiteDatabase db = table(entity.getClass());
        Field key = keyField(entity.getClass());
        ContentValues values = values(entity, key);
        // insertOrThrow throws SQLException on a constraint error instead of returning -1, so a
        // failed insert never reaches the bookkeeping below.
        long rowId = db.insertOrThrow(entity.getClass().getSimpleName(), null, values);
        rowIds.put(entity, rowId);
        if (key != null) {
            // Copies the new key into the object, e.g. row id 7 becomes int id 7, so a later
            // update or delete finds this row.
            setNumber(key, entity, rowId);
        }
        return rowId;
    }

    public synchronized void insertAll(List<?> entities) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // One transaction around all inserts; if any insert throws, endTransaction rolls every row
        // back, though objects handled before it already hold their new ids.
        db.beginTransaction();
        try {
            for (Object entity : entities) {
                insert(entity);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Writes the object's fields back to its row. */
    public synchronized int update(Object entity) {
        if (entity instanceof Class) {
            return update((Class<?>) entity);
        }
        SQLiteDatabase db = table(entity.getClass());
        String[] where = where(entity);
        // No key and no recorded row id means the object has no known row, so nothing is written
        // and 0 is returned.
        if (where == null) {
            return 0;
        }
        // The key is left out of the values so the row's id is never overwritten; the result is
        // the number of rows changed.
        return db.update(entity.getClass().getSimpleName(), values(entity, keyField(entity.getClass())), where[0],
                new String[]{where[1]});
    }

    /** Brings the class's table up to the class's fields. */
    public synchronized int update(Class<?> cls) {
        // Dropping the class from the cache makes table() read the columns again and add ones for
        // new fields; columns are never dropped or retyped, and 0 is always returned.
        tables.remove(cls);
        table(cls);
        return 0;
    }

    public synchronized int delete(Object entity) {
        SQLiteDatabase db = table(entity.getClass());
        String[] where = where(entity);
        if (where == null) {
            return 0;
        }
        // The row id is forgotten first, so deleting or updating the same keyless object again
        // returns 0.
        rowIds.remove(entity);
        return db.delete(entity.getClass().getSimpleName(), where[0], new String[]{where[1]});
    }

    public synchronized int deleteList(List<?> entities) {
        int count = 0;
        for (Object entity : entities) {
            count += delete(entity);
        }
        return count;
    }

    private <T> List<T> query(Class<T> cls, String orderBy) {
        SQLiteDatabase db = table(cls);
        List<T> list = new ArrayList<>();
        // row_id_ exposes rowid so each object's row id can be read back even when the key column
        // has another name; rowid in ORDER BY keeps rows with equal sort values in insertion
        // order.
        Cursor cursor = db.rawQuery("SELECT *, rowid AS row_id_ FROM \"" + cls.getSimpleName() + "\" ORDER BY "
                + orderBy + ", rowid", null);
        try {
            while (cursor.moveToNext()) {
                // Needs a no-argument constructor that reflection can call; a failure is rethrown
                // as IllegalStateException.
                T entity = cls.newInstance();
                for (Field field : fields(cls)) {
                    int index = cursor.getColumnIndex(field.getName());
                    // Columns missing from the table or NULL in the row are skipped, leaving the
                    // field at its constructor value.
                    if (index >= 0 && !cursor.isNull(index)) {
                        read(cursor, index, field, entity);
                    }
                }
                rowIds.put(entity, cursor.getLong(cursor.getColumnIndex("row_id_")));
                list.add(entity);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return list;
    }

    /** The "where" clause and its argument that name the entity's row, or null if it has none. */
    private String[] where(Object entity) {
        Field key = keyField(entity.getClass());
        if (key != null) {
            try {
                // The key value is a bound argument; e.g. id 0 on an object never inserted matches
                // no row, since autoincrement keys start at 1.
                return new String[]{'"' + key.getName() + "\"=?", String.valueOf(key.get(entity))};
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        Long rowId = rowIds.get(entity);
        return rowId == null ? null : new String[]{"rowid=?", String.valueOf(rowId)};
    }

    private SQLiteDatabase table(Class<?> cls) {
        SQLiteDatabase db = helper.getWritableDatabase();
        if (tables.contains(cls)) {
            return db;
        }
        String name = cls.getSimpleName();
        Field key = keyField(cls);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"" + name + "\" (");
        // The table starts with only its key column; the loop below adds the rest. A keyless class
        // gets _rowid, which as INTEGER PRIMARY KEY is an alias of rowid that where() and query()
        // use.
        sql.append(key == null ? "_rowid INTEGER PRIMARY KEY AUTOINCREMENT"
                : '"' + key.getName() + "\" INTEGER PRIMARY KEY AUTOINCREMENT");
        sql.append(')');
        db.execSQL(sql.toString());
        Set<String> existing = new HashSet<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + name + "\")", null);
        while (cursor.moveToNext()) {
            existing.add(cursor.getString(cursor.getColumnIndex("name")));
        }
        cursor.close();
        for (Field field : fields(cls)) {
            if (!existing.contains(field.getName())) {
                db.execSQL("ALTER TABLE \"" + name + "\" ADD COLUMN \"" + field.getName() + "\" " + sqlType(field.getType()));
            }
        }
        tables.add(cls);
        return db;
    }

    private ContentValues values(Object entity, Field key) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : fields(entity.getClass())) {
                // The key is skipped so SQLite assigns it on insert and update never changes it.
                if (field.equals(key)) {
                    continue;
                }
                Object value = field.get(entity);
                String column = field.getName();
                if (value == null) {
                    values.putNull(column);
                } else if (value instanceof String) {
                    values.put(column, (String) value);
                } else if (value instanceof Boolean) {
                    values.put(column, (Boolean) value ? 1 : 0);
                } else if (value instanceof Double || value instanceof Float) {
                    values.put(column, ((Number) value).doubleValue());
                } else if (value instanceof Number) {
                    values.put(column, ((Number) value).longValue());
                } else if (value instanceof Serializable) {
                    values.put(column, serialize(value));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    private static void read(Cursor cursor, int index, Field field, Object entity) throws IllegalAccessException {
        Class<?> type = field.getType();
        // Dispatches on the field's declared type; any type not listed is read back by
        // deserializing the blob that values() wrote.
        if (type == String.class) {
            field.set(entity, cursor.getString(index));
        } else if (type == int.class || type == Integer.class) {
            field.set(entity, cursor.getInt(index));
        } else if (type == long.class || type == Long.class) {
            field.set(entity, cursor.getLong(index));
        } else if (type == boolean.class || type == Boolean.class) {
            field.set(entity, cursor.getInt(index) != 0);
        } else if (type == double.class || type == Double.class) {
            field.set(entity, cursor.getDouble(index));
        } else if (type == float.class || type == Float.class) {
            field.set(entity, cursor.getFloat(index));
        } else {
            field.set(entity, deserialize(cursor.getBlob(index)));
        }
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == double.class || type == float.class || type == Double.class || type == Float.class) {
            return "REAL";
        }
        if (type.isPrimitive() || Number.class.isAssignableFrom(type) || type == Boolean.class) {
            return "INTEGER";
        }
        return "BLOB";
    }

    private static void setNumber(Field field, Object entity, long value) {
        try {
            if (field.getType() == long.class || field.getType() == Long.class) {
                field.set(entity, value);
            } else if (field.getType() == String.class) {
                field.set(entity, String.valueOf(value));
            } else {
                // Any other key type is treated as int, so the long row id is narrowed by a cast.
                field.set(entity, (int) value);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field keyField(Class<?> cls) {
        for (Field field : fields(cls)) {
            PrimaryKey key = field.getAnnotation(PrimaryKey.class);
            // Only AUTO_INCREMENT keys count; the first such field found, subclass fields before
            // superclass ones, is the key.
            if (key != null && key.value() == PrimaryKey.AssignType.AUTO_INCREMENT) {
                return field;
            }
        }
        return null;
    }

    private static Field columnOf(Class<?> cls, String column) {
        for (Field field : fields(cls)) {
            if (field.getName().equals(column)) {
                return field;
            }
        }
        throw new IllegalArgumentException("no column " + column + " in " + cls.getSimpleName());
    }

    private static List<Field> fields(Class<?> cls) {
        List<Field> fields = new ArrayList<>();
        // Walks up through superclasses, stopping at Object, so inherited fields become columns
        // too; static, transient and synthetic fields are left out, and setAccessible lets private
        // fields be read and written.
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static byte[] serialize(Object value) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object deserialize(byte[] data) {
        try {
            return new ObjectInputStream(new ByteArrayInputStream(data)).readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
