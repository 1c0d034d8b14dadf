// Stand-in for LitePal (not served): one SQLite table per model class, columns from its fields.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Keeps each model class in one SQLite table named after its simple name, created on first use
 * from the class's fields, and maps rows to and from objects by reflection; unlike LitePal, no
 * litepal.xml configuration, database version or schema upgrade is read.
 */
public class LitePal {

    private static final String DB_NAME = "litepal.db";

    private static Context context;
    private static SQLiteDatabase database;
    private static final Set<String> createdTables = new HashSet<>();

    /** Opens the database of this application, on first use. */
    public static synchronized void initialize(Context ctx) {
        context = ctx.getApplicationContext();
        database = null;
        createdTables.clear();
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return query(modelClass, null, null);
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    static <T> List<T> query(Class<T> modelClass, String selection, String[] args) {
        SQLiteDatabase db = tableFor(modelClass);
        List<Field> fields = columnFields(modelClass);
        ArrayList<T> result = new ArrayList<>();
        Cursor cursor = db.query(modelClass.getSimpleName(), null, selection, args, null, null, "id");
        try {
            while (cursor.moveToNext()) {
                T item = newInstance(modelClass);
                for (Field field : fields) {
                    readColumn(cursor, field, item);
                }
                ((LitePalSupport) item).assignBaseObjId(cursor.getLong(cursor.getColumnIndexOrThrow("id")));
                result.add(item);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
        }
        return result;
    }

    /** Inserts the row, or updates it when baseObjId > 0; returns the row id, or -1 on failure. */
    public static long saveRow(LitePalSupport model, long baseObjId) {
        Class<?> modelClass = model.getClass();
        SQLiteDatabase db = tableFor(modelClass);
        ContentValues values = new ContentValues();
        try {
            for (Field field : columnFields(modelClass)) {
                putColumn(values, field, model);
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        if (baseObjId > 0) {
            int rows = db.update(modelClass.getSimpleName(), values, "id = ?", new String[]{String.valueOf(baseObjId)});
            return rows > 0 ? baseObjId : -1;
        }
        return db.insert(modelClass.getSimpleName(), null, values);
    }

    public static int deleteRow(Class<?> modelClass, long baseObjId) {
        return tableFor(modelClass).delete(modelClass.getSimpleName(), "id = ?", new String[]{String.valueOf(baseObjId)});
    }

    private static synchronized SQLiteDatabase tableFor(Class<?> modelClass) {
        if (database == null) {
            database = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
        }
        String table = modelClass.getSimpleName();
        // CREATE TABLE IF NOT EXISTS leaves an existing table as it is, so a field without a
        // column there never gets one, whereas LitePal alters tables when the version in
        // litepal.xml rises.
        if (!createdTables.contains(table)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table)
                    .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : columnFields(modelClass)) {
                sql.append(", ").append(field.getName()).append(' ').append(sqlType(field.getType()));
            }
            database.execSQL(sql.append(')').toString());
            createdTables.add(table);
        }
        return database;
    }

    /** Declared non-static, non-transient fields of supported types, from the model class up to LitePalSupport. */
    private static List<Field> columnFields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                        || "id".equalsIgnoreCase(field.getName()) || sqlType(field.getType()) == null) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    /**
     * Only String and six primitive types map to columns; LitePal also stores boxed numbers, Date
     * and byte arrays, which are skipped here without error.
     */
    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == int.class || type == long.class || type == boolean.class) {
            return "INTEGER";
        }
        if (type == double.class || type == float.class) {
            return "REAL";
        }
        return null;
    }

    private static void putColumn(ContentValues values, Field field, Object model) throws IllegalAccessException {
        Class<?> type = field.getType();
        String name = field.getName();
        if (type == String.class) {
            values.put(name, (String) field.get(model));
        } else if (type == int.class) {
            values.put(name, field.getInt(model));
        } else if (type == long.class) {
            values.put(name, field.getLong(model));
        } else if (type == boolean.class) {
            values.put(name, field.getBoolean(model) ? 1 : 0);
        } else if (type == double.class) {
            values.put(name, field.getDouble(model));
        } else if (type == float.class) {
            values.put(name, field.getFloat(model));
        }
    }

    private static void readColumn(Cursor cursor, Field field, Object model) throws IllegalAccessException {
        int index = cursor.getColumnIndex(field.getName());
        if (index < 0) {
            return;
        }
        Class<?> type = field.getType();
        if (type == String.class) {
            field.set(model, cursor.getString(index));
        } else if (type == int.class) {
            field.setInt(model, cursor.getInt(index));
        } else if (type == long.class) {
            field.setLong(model, cursor.getLong(index));
        } else if (type == boolean.class) {
            field.setBoolean(model, cursor.getInt(index) != 0);
        } else if (type == double.class) {
            field.setDouble(model, cursor.getDouble(index));
        } else if (type == float.class) {
            field.setFloat(model, cursor.getFloat(index));
        }
    }

    private static <T> T newInstance(Class<T> modelClass) throws ReflectiveOperationException {
        Constructor<T> constructor = modelClass.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }
}
