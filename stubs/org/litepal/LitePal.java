// Stand-in for the LitePal ORM (org.litepal): the library is not served by the registry. Real
// persistence in SQLite ("litepal.db" in the app's context) through org.litepal.crud.LitePalDb.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;

import org.litepal.crud.LitePalDb;

import java.util.List;

/** Static entry points: set-up, query all, query by where clause, delete by where clause. */
public final class LitePal {

    private LitePal() {
    }

    /** Keeps the (application) context whose database "litepal.db" every later call uses. */
    public static void initialize(Context context) {
        LitePalDb.initialize(context);
    }

    /** All rows of the class's table in id order, or only the rows with the given ids. */
    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        return LitePalDb.get().findAll(modelClass, ids);
    }

    /**
     * conditions[0] is an SQL where clause, the remaining strings are its selection args, e.g.
     * where("fileId = ?", id).
     */
    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    /** Sets the given columns on the rows matching the conditions (all rows when none are given); returns the count. */
    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return LitePalDb.get().updateAll(modelClass, values, conditions);
    }

    /** Deletes the rows matching the conditions (all rows when none are given); returns the count. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return LitePalDb.get().deleteAll(modelClass, conditions);
    }
}
