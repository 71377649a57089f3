// Stand-in for the LitePal ORM (org.litepal): the library is not served by the registry. This is
// the stand-in's own storage engine (not a class of the library): SQLite through SQLiteOpenHelper.
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Maps entity classes to tables by reflection and runs every statement with its values bound as
 * parameters. Tables are created, and missing columns added, on first use of a class. A field
 * named "id" (any case) is not a column: it would clash with the primary key, so an integral "id"
 * field is given the row id on insert and on load instead (an "id" of another type is not stored).
 */
public final class LitePalDb {
    private static final String TAG = "LitePal";
    /**
     * The file name is fixed here, while the library takes the database name from the dbname entry
     * of assets/litepal.xml.
     */
    private static final String DB_NAME = "litepal.db";

    private static Context appContext;
    private static LitePalDb instance;

    private final Context context;
    private final SQLiteOpenHelper helper;
    private final Map<Class<?>, Table> tables = new HashMap<>();

    private LitePalDb(Context context) {
        this.context = context;
        // Version 1 with an empty onUpgrade: the library rebuilds its tables when the version in
        // litepal.xml rises, while here schema changes happen only through Table.ensure on a
        // class's first use.
        this.helper = new SQLiteOpenHelper(context, DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // tables are made per entity class on first use
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** Keeps the context; a different context (a new application) opens its own database. */
    public static synchronized void initialize(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        Context app = context.getApplicationContext();
        appContext = app != null ? app : context;
        if (instance != null && instance.context != appContext) {
            instance.helper.close();
            instance = null;
        }
    }

    public static synchronized LitePalDb get() {
        if (instance == null) {
            if (appContext == null) {
                throw new IllegalStateException("LitePal.initialize(context) has not been called");
            }
            instance = new LitePalDb(appContext);
        }
        return instance;
    }

    // ---- operations used by LitePal, FluentQuery and LitePalSupport ----

    synchronized boolean save(LitePalSupport entity) {
        try {
            Table table = table(entity.getClass());
            SQLiteDatabase db = helper.getWritableDatabase();
            if (entity.baseObjId > 0 && update(db, table, entity) > 0) {
                return true;
            }
            // never saved, or its row is gone: insert a new row
            String sql = table.columns.isEmpty()
                    ? "INSERT INTO " + quote(table.name) + " DEFAULT VALUES"
                    : "INSERT INTO " + quote(table.name) + " (" + joinQuoted(table.columns, "")
                    + ") VALUES (" + placeholders(table.columns.size()) + ")";
            long rowId;
            SQLiteStatement statement = db.compileStatement(sql);
            try {
                bindFields(statement, table, entity);
                rowId = statement.executeInsert();
            } finally {
                statement.close();
            }
            if (rowId <= 0) {
                return false;
            }
            entity.baseObjId = rowId;
            table.setIdField(entity, rowId);
            return true;
        } catch (SQLException e) {
            Log.e(TAG, "save failed for " + entity.getClass().getName(), e);
            return false;
        }
    }

    private int update(SQLiteDatabase db, Table table, LitePalSupport entity) {
        if (table.columns.isEmpty()) {
            return (int) DatabaseUtils.longForQuery(db, "SELECT COUNT(*) FROM " + quote(table.name)
                    + " WHERE id = ?", new String[]{String.valueOf(entity.baseObjId)});
        }
        String sql = "UPDATE " + quote(table.name) + " SET " + joinQuoted(table.columns, " = ?")
                + " WHERE id = ?";
        SQLiteStatement statement = db.compileStatement(sql);
        try {
            bindFields(statement, table, entity);
            statement.bindLong(table.columns.size() + 1, entity.baseObjId);
            return statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    synchronized int delete(LitePalSupport entity) {
        if (entity.baseObjId <= 0) {
            return 0;
        }
        Table table = table(entity.getClass());
        SQLiteStatement statement = helper.getWritableDatabase()
                .compileStatement("DELETE FROM " + quote(table.name) + " WHERE id = ?");
        try {
            statement.bindLong(1, entity.baseObjId);
            int rows = statement.executeUpdateDelete();
            entity.baseObjId = 0;
            return rows;
        } finally {
            statement.close();
        }
    }

    public synchronized <T> List<T> findAll(Class<T> modelClass, long... ids) {
        if (ids == null || ids.length == 0) {
            return query(modelClass, null, null, false);
        }
        String[] args = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            args[i] = String.valueOf(ids[i]);
        }
        return query(modelClass, "id IN (" + placeholders(ids.length) + ")", args, false);
    }

    public synchronized <T> List<T> find(Class<T> modelClass, String[] conditions, boolean firstOnly) {
        return query(modelClass, whereOf(conditions), argsOf(conditions), firstOnly);
    }

    public synchronized int count(Class<?> modelClass, String[] conditions) {
        Table table = table(modelClass);
        String where = whereOf(conditions);
        String sql = "SELECT COUNT(*) FROM " + quote(table.name) + (where == null ? "" : " WHERE " + where);
        return (int) DatabaseUtils.longForQuery(helper.getReadableDatabase(), sql, argsOf(conditions));
    }

    public synchronized int updateAll(Class<?> modelClass, ContentValues values, String[] conditions) {
        Table table = table(modelClass);
        return helper.getWritableDatabase().update(quote(table.name), values, whereOf(conditions), argsOf(conditions));
    }

    public synchronized int deleteAll(Class<?> modelClass, String[] conditions) {
        Table table = table(modelClass);
        return helper.getWritableDatabase().delete(quote(table.name), whereOf(conditions), argsOf(conditions));
    }

    private <T> List<T> query(Class<T> modelClass, String where, String[] args, boolean firstOnly) {
        Table table = table(modelClass);
        String sql = "SELECT * FROM " + quote(table.name) + (where == null ? "" : " WHERE " + where)
                + " ORDER BY id" + (firstOnly ? " LIMIT 1" : "");
        List<T> result = new ArrayList<>();
        Cursor cursor = helper.getReadableDatabase().rawQuery(sql, args);
        try {
            Map<String, Integer> index = new HashMap<>();
            String[] names = cursor.getColumnNames();
            for (int i = 0; i < names.length; i++) {
                index.put(names[i].toLowerCase(Locale.ROOT), i);
            }
            while (cursor.moveToNext()) {
                result.add(table.read(modelClass, cursor, index));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    // ---- conditions ----

    private static String whereOf(String[] conditions) {
        if (conditions == null || conditions.length == 0 || conditions[0] == null
                || conditions[0].trim().isEmpty()) {
            return null;
        }
        return conditions[0];
    }

    private static String[] argsOf(String[] conditions) {
        if (whereOf(conditions) == null || conditions.length < 2) {
            return null;
        }
        return Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    // ---- schema ----

    private Table table(Class<?> modelClass) {
        Table table = tables.get(modelClass);
        // A table is made the first time any class is used, with no mapping list; the library
        // creates the tables of the classes listed in the mapping of litepal.xml.
        if (table == null) {
            table = new Table(modelClass);
            table.ensure(helper.getWritableDatabase());
            tables.put(modelClass, table);
        }
        return table;
    }

    private static String quote(String identifier) {
        return "\"" + identifier.replace("\"", "\"\"") + "\"";
    }

    private static String placeholders(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append(i == 0 ? "?" : ", ?");
        }
        return sb.toString();
    }

    private static String joinQuoted(List<Field> columns, String suffix) {
        StringBuilder sb = new StringBuilder();
        for (Field f : columns) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(quote(f.getName())).append(suffix);
        }
        return sb.toString();
    }

    private static void bindFields(SQLiteStatement statement, Table table, Object entity) {
        int i = 1;
        for (Field f : table.columns) {
            Object value;
            try {
                value = f.get(entity);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            if (value == null) {
                statement.bindNull(i);
            } else if (value instanceof Boolean) {
                statement.bindLong(i, (Boolean) value ? 1 : 0);
            } else if (value instanceof Float || value instanceof Double) {
                statement.bindDouble(i, ((Number) value).doubleValue());
            } else if (value instanceof Number) {
                statement.bindLong(i, ((Number) value).longValue());
            } else {
                statement.bindString(i, value.toString());
            }
            i++;
        }
    }

    /** SQLite column type for a supported field type, or null when the field is not stored. */
    private static String sqlType(Class<?> type) {
        // Only these types get a column, and fields of any other type, such as java.util.Date,
        // byte[], short or another entity, are skipped without error; the library stores dates,
        // byte arrays and the other primitives, and maps associations between entities.
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        if (type == String.class) {
            return "TEXT";
        }
        return null;
    }

    private static final class Table {
        final String name;
        final List<Field> columns = new ArrayList<>();
        Field idField;

        Table(Class<?> modelClass) {
            name = modelClass.getSimpleName().toLowerCase(Locale.ROOT);
            Set<String> seen = new HashSet<>();
            for (Class<?> k = modelClass; k != null && k != LitePalSupport.class && k != Object.class;
                 k = k.getSuperclass()) {
                for (Field f : k.getDeclaredFields()) {
                    int mod = f.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
                            || sqlType(f.getType()) == null) {
                        continue;
                    }
                    String lower = f.getName().toLowerCase(Locale.ROOT);
                    if (!seen.add(lower)) {
                        continue; // a subclass field of the same name wins
                    }
                    f.setAccessible(true);
                    if (lower.equals("id")) {
                        Class<?> t = f.getType();
                        if (t == int.class || t == Integer.class || t == long.class || t == Long.class) {
                            idField = f;
                        }
                        continue;
                    }
                    columns.add(f);
                }
            }
        }

        void ensure(SQLiteDatabase db) {
            StringBuilder create = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(name))
                    .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : columns) {
                create.append(", ").append(quote(f.getName())).append(' ').append(sqlType(f.getType()));
            }
            db.execSQL(create.append(')').toString());

            Set<String> existing = new HashSet<>();
            Cursor info = db.rawQuery("PRAGMA table_info(" + quote(name) + ")", null);
            try {
                int nameIndex = info.getColumnIndexOrThrow("name");
                while (info.moveToNext()) {
                    existing.add(info.getString(nameIndex).toLowerCase(Locale.ROOT));
                }
            } finally {
                info.close();
            }
            for (Field f : columns) {
                // Columns are only ever added, so a field removed from the class keeps its column;
                // the library's upgrade drops columns whose fields were removed.
                if (!existing.contains(f.getName().toLowerCase(Locale.ROOT))) {
                    db.execSQL("ALTER TABLE " + quote(name) + " ADD COLUMN " + quote(f.getName()) + ' '
                            + sqlType(f.getType()));
                }
            }
        }

        <T> T read(Class<T> modelClass, Cursor cursor, Map<String, Integer> index) {
            T entity = newInstance(modelClass);
            try {
                for (Field f : columns) {
                    Integer i = index.get(f.getName().toLowerCase(Locale.ROOT));
                    if (i == null) {
                        continue;
                    }
                    Class<?> t = f.getType();
                    if (cursor.isNull(i)) {
                        if (!t.isPrimitive()) {
                            f.set(entity, null);
                        }
                    } else if (t == int.class || t == Integer.class) {
                        f.set(entity, cursor.getInt(i));
                    } else if (t == long.class || t == Long.class) {
                        f.set(entity, cursor.getLong(i));
                    } else if (t == boolean.class || t == Boolean.class) {
                        f.set(entity, cursor.getLong(i) != 0);
                    } else if (t == float.class || t == Float.class) {
                        f.set(entity, cursor.getFloat(i));
                    } else if (t == double.class || t == Double.class) {
                        f.set(entity, cursor.getDouble(i));
                    } else {
                        f.set(entity, cursor.getString(i));
                    }
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            Integer idIndex = index.get("id");
            if (idIndex != null) {
                long id = cursor.getLong(idIndex);
                if (entity instanceof LitePalSupport) {
                    ((LitePalSupport) entity).baseObjId = id;
                }
                setIdField(entity, id);
            }
            return entity;
        }

        void setIdField(Object entity, long id) {
            if (idField == null) {
                return;
            }
            try {
                Class<?> t = idField.getType();
                if (t == int.class || t == Integer.class) {
                    idField.set(entity, (int) id);
                } else {
                    idField.set(entity, id);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        private static <T> T newInstance(Class<T> modelClass) {
            try {
                Constructor<T> constructor = modelClass.getDeclaredConstructor();
                constructor.setAccessible(true);
                return constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(modelClass.getName()
                        + " needs a no-argument constructor to be read from LitePal", e);
            }
        }
    }
}
