// Stand-in for LitePal 1.x: models kept in Android's SQLite, a table per class listed in assets/litepal.xml.
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.litepal.LitePalApplication;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class DataSupport {
    private static SQLiteOpenHelper helper;
    private static final List<Class<?>> mapped = new ArrayList<>();

    private long baseObjId;
    private final List<String> fieldsToSetToDefault = new ArrayList<>();

    // ---- instance calls

    public synchronized boolean save() {
        // Only this row is written: List fields are skipped, and a related model adds its foreign
        // key only when it is already saved, whereas LitePal also records the one-to-many links
        // held in List fields.
        try {
            ContentValues cv = values(false);
            if (isSaved()) {
                db().update(table(getClass()), cv, "id = ?", new String[]{String.valueOf(baseObjId)});
            } else {
                assignId(db().insertOrThrow(table(getClass()), null, cv));
            }
            return true;
        } catch (Exception e) {
            android.util.Log.e("LitePal", "save failed", e);
            return false;
        }
    }

    /** Writes the fields that differ from their defaults, plus those named in setToDefault. */
    public synchronized int update(long id) {
        return write(getClass(), values(true), "id = ?", String.valueOf(id));
    }

    public synchronized int updateAll(String... conditions) {
        return write(getClass(), values(true), conditions);
    }

    public synchronized int delete() {
        if (!isSaved()) return 0;
        // Only this row is removed; LitePal also deletes the rows of other tables that hold this
        // row's id as a foreign key.
        int n = db().delete(table(getClass()), "id = ?", new String[]{String.valueOf(baseObjId)});
        baseObjId = 0;
        return n;
    }

    public boolean isSaved() {
        return baseObjId > 0;
    }

    public long getBaseObjId() {
        return baseObjId;
    }

    public void setToDefault(String fieldName) {
        fieldsToSetToDefault.add(fieldName);
    }

    // ---- static calls

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery().where(conditions);
    }

    public static ClusterQuery order(String column) {
        return new ClusterQuery().order(column);
    }

    public static ClusterQuery limit(int value) {
        return new ClusterQuery().limit(value);
    }

    public static <T> T find(Class<T> modelClass, long id) {
        return find(modelClass, id, false);
    }

    public static <T> T find(Class<T> modelClass, long id, boolean isEager) {
        List<T> list = query(modelClass, new String[]{"id = ?", String.valueOf(id)}, null, null, isEager);
        return list.isEmpty() ? null : list.get(0);
    }

    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        if (ids.length == 0) return query(modelClass, null, "id", null, false);
        String[] cond = new String[ids.length + 1];
        StringBuilder in = new StringBuilder("id in (");
        for (int i = 0; i < ids.length; i++) {
            in.append(i == 0 ? "?" : ",?");
            cond[i + 1] = String.valueOf(ids[i]);
        }
        cond[0] = in.append(')').toString();
        return query(modelClass, cond, "id", null, false);
    }

    public static <T> T findFirst(Class<T> modelClass) {
        List<T> list = query(modelClass, null, "id asc", "1", false);
        return list.isEmpty() ? null : list.get(0);
    }

    public static int count(Class<?> modelClass) {
        return (int) DatabaseUtils.queryNumEntries(db(), table(modelClass));
    }

    public static int update(Class<?> modelClass, ContentValues values, long id) {
        return write(modelClass, values, "id = ?", String.valueOf(id));
    }

    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return write(modelClass, values, conditions);
    }

    public static int delete(Class<?> modelClass, long id) {
        return db().delete(table(modelClass), "id = ?", new String[]{String.valueOf(id)});
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return db().delete(table(modelClass), clause(conditions), args(conditions));
    }

    // ---- database, schema and mapping

    static synchronized SQLiteDatabase db() {
        if (helper == null) {
            Context ctx = LitePalApplication.getContext();
            String name = "litepal";
            int version = 1;
            try (InputStream in = ctx.getAssets().open("litepal.xml")) {
                XmlPullParser p = Xml.newPullParser();
                p.setInput(in, "UTF-8");
                // Only the dbname, version and mapping tags are read; LitePal's cases and storage
                // settings are ignored, so names keep their letter case and the database sits in
                // the app's default location.
                for (int t = p.getEventType(); t != XmlPullParser.END_DOCUMENT; t = p.next()) {
                    if (t != XmlPullParser.START_TAG) continue;
                    String value = p.getAttributeValue(null, "value");
                    if ("dbname".equals(p.getName())) name = value.trim();
                    else if ("version".equals(p.getName())) version = Integer.parseInt(value.trim());
                    else if ("mapping".equals(p.getName())) mapped.add(Class.forName(p.getAttributeValue(null, "class").trim()));
                }
            } catch (Exception e) {
                throw new IllegalStateException("cannot read assets/litepal.xml", e);
            }
            helper = new SQLiteOpenHelper(ctx, name.endsWith(".db") ? name : name + ".db", null, version) {
                @Override
                public void onCreate(SQLiteDatabase d) {
                    createTables(d);
                }

                @Override
                public void onUpgrade(SQLiteDatabase d, int oldVersion, int newVersion) {
                    // A version bump only creates tables that are missing; existing tables gain no
                    // new columns and nothing is dropped, unlike LitePal, which alters tables to
                    // match the models.
                    createTables(d);
                }
            };
        }
        return helper.getWritableDatabase();
    }

    private static void createTables(SQLiteDatabase d) {
        for (Class<?> c : mapped) {
            StringBuilder sql = new StringBuilder("create table if not exists ").append(table(c))
                    .append(" (id integer primary key autoincrement");
            // Two models that list each other in List fields get a foreign key column in each
            // table, not the intermediate join table that LitePal builds for many-to-many.
            Set<String> foreignKeys = new LinkedHashSet<>();
            for (Field f : fields(c)) {
                String type = sqlType(f.getType());
                if (type != null && !f.getName().equalsIgnoreCase("id")) sql.append(", ").append(f.getName()).append(' ').append(type);
                else if (DataSupport.class.isAssignableFrom(f.getType())) foreignKeys.add(foreignKey(f.getType()));
            }
            // The "many" side of a List<c> field elsewhere holds that owner's id.
            for (Class<?> owner : mapped) for (Field f : fields(owner)) if (listElement(f) == c) foreignKeys.add(foreignKey(owner));
            for (String fk : foreignKeys) sql.append(", ").append(fk).append(" integer");
            d.execSQL(sql.append(')').toString());
        }
    }

    static String table(Class<?> c) {
        return c.getSimpleName();
    }

    private static String foreignKey(Class<?> c) {
        return c.getSimpleName().toLowerCase(Locale.ROOT) + "_id";
    }

    private static List<Field> fields(Class<?> c) {
        List<Field> out = new ArrayList<>();
        for (; c != null && c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) continue;
                f.setAccessible(true);
                out.add(f);
            }
        }
        return out;
    }

    private static Class<?> listElement(Field f) {
        if (!Collection.class.isAssignableFrom(f.getType()) || !(f.getGenericType() instanceof ParameterizedType)) return null;
        java.lang.reflect.Type t = ((ParameterizedType) f.getGenericType()).getActualTypeArguments()[0];
        return t instanceof Class ? (Class<?>) t : null;
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class) return "text";
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == boolean.class || t == Boolean.class || t == Date.class) return "integer";
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "real";
        // Any other type, char and byte among them, gets no column and is never stored, while
        // LitePal maps those too.
        return null;
    }

    private static Object defaultOf(Class<?> t) {
        if (t == boolean.class) return false;
        if (t == int.class) return 0;
        if (t == long.class) return 0L;
        if (t == short.class) return (short) 0;
        if (t == float.class) return 0f;
        if (t == double.class) return 0d;
        return null;
    }

    private static boolean isDefault(Object v) {
        return v == null || Boolean.FALSE.equals(v) || (v instanceof Number && ((Number) v).doubleValue() == 0);
    }

    private static void put(ContentValues cv, String key, Object v) {
        if (v == null) cv.putNull(key);
        else if (v instanceof Boolean) cv.put(key, (Boolean) v ? 1 : 0);
        else if (v instanceof Date) cv.put(key, ((Date) v).getTime());
        else if (v instanceof Float || v instanceof Double) cv.put(key, ((Number) v).doubleValue());
        else if (v instanceof Number) cv.put(key, ((Number) v).longValue());
        else cv.put(key, v.toString());
    }

    private static Object read(Cursor cur, int i, Class<?> t) {
        if (cur.isNull(i)) return defaultOf(t);
        if (t == String.class) return cur.getString(i);
        if (t == int.class || t == Integer.class) return cur.getInt(i);
        if (t == long.class || t == Long.class) return cur.getLong(i);
        if (t == short.class || t == Short.class) return cur.getShort(i);
        if (t == boolean.class || t == Boolean.class) return cur.getInt(i) != 0;
        if (t == float.class || t == Float.class) return cur.getFloat(i);
        if (t == double.class || t == Double.class) return cur.getDouble(i);
        return new Date(cur.getLong(i));
    }

    private ContentValues values(boolean changedOnly) {
        ContentValues cv = new ContentValues();
        try {
            for (Field f : fields(getClass())) {
                if (f.getName().equalsIgnoreCase("id")) continue;
                Object v = f.get(this);
                if (sqlType(f.getType()) != null) {
                    boolean reset = changedOnly && fieldsToSetToDefault.contains(f.getName());
                    if (reset) put(cv, f.getName(), defaultOf(f.getType()));
                    else if (!changedOnly || !isDefault(v)) put(cv, f.getName(), v);
                } else if (v instanceof DataSupport && ((DataSupport) v).isSaved()) {
                    cv.put(foreignKey(f.getType()), ((DataSupport) v).baseObjId);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return cv;
    }

    private void assignId(long id) throws IllegalAccessException {
        baseObjId = id;
        for (Field f : fields(getClass())) {
            if (!f.getName().equalsIgnoreCase("id")) continue;
            if (f.getType() == long.class || f.getType() == Long.class) f.set(this, id);
            else if (f.getType() == int.class || f.getType() == Integer.class) f.set(this, (int) id);
        }
    }

    private static int write(Class<?> c, ContentValues cv, String... conditions) {
        if (cv.size() == 0) return 0;
        return db().update(table(c), cv, clause(conditions), args(conditions));
    }

    private static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    static <T> List<T> query(Class<T> c, String[] conditions, String orderBy, String limit, boolean eager) {
        List<T> out = new ArrayList<>();
        try (Cursor cur = db().query(table(c), null, clause(conditions), args(conditions), null, null, orderBy, limit)) {
            while (cur.moveToNext()) out.add(load(c, cur, eager));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return out;
    }

    static int count(Class<?> c, String[] conditions) {
        try (Cursor cur = db().rawQuery("select count(1) from " + table(c)
                + (clause(conditions) == null ? "" : " where " + clause(conditions)), args(conditions))) {
            return cur.moveToFirst() ? cur.getInt(0) : 0;
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T> T load(Class<T> c, Cursor cur, boolean eager) throws ReflectiveOperationException {
        Constructor<T> k = c.getDeclaredConstructor();
        k.setAccessible(true);
        T o = k.newInstance();
        ((DataSupport) o).baseObjId = cur.getLong(cur.getColumnIndexOrThrow("id"));
        for (Field f : fields(c)) {
            int i = cur.getColumnIndex(f.getName());
            if (sqlType(f.getType()) != null) {
                if (i >= 0) f.set(o, read(cur, i, f.getType()));
            } else if (eager && DataSupport.class.isAssignableFrom(f.getType())) {
                int j = cur.getColumnIndex(foreignKey(f.getType()));
                if (j >= 0 && !cur.isNull(j)) f.set(o, find((Class) f.getType(), cur.getLong(j)));
            }
        }
        return o;
    }
}
