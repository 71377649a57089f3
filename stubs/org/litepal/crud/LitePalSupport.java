// Stand-in for the LitePal ORM (org.litepal): the library is not served by the registry. Real
// persistence in SQLite through org.litepal.crud.LitePalDb.
package org.litepal.crud;

/**
 * Base class of a stored entity. baseObjId is the row's id (0 while not saved). Each non-static,
 * non-transient field of type int/long/boolean/float/double/String (or boxed) is a column of the
 * table named after the lower-cased simple class name. Entities need a no-argument constructor.
 */
public class LitePalSupport {
    long baseObjId;

    /** Inserts the entity, or updates its row when already saved; false when SQLite refused. */
    public boolean save() {
        return LitePalDb.get().save(this);
    }

    /** Marks the entity as never saved, so the next save() inserts a new row. */
    public void clearSavedState() {
        baseObjId = 0;
    }

    /** Deletes the entity's row; returns the number of rows deleted (0 when never saved). */
    public int delete() {
        return LitePalDb.get().delete(this);
    }
}
