// Stand-in for the LitePal ORM (org.litepal): the library is not served by the registry. Real
// persistence in SQLite through org.litepal.crud.LitePalDb.
package org.litepal;

import org.litepal.crud.LitePalDb;

import java.util.List;

/** A where clause with its args (from LitePal.where), run against an entity class's table. */
public final class FluentQuery {
    private final String[] conditions;

    FluentQuery(String... conditions) {
        this.conditions = conditions == null ? new String[0] : conditions.clone();
    }

    public <T> List<T> find(Class<T> modelClass) {
        return LitePalDb.get().find(modelClass, conditions, false);
    }

    public int count(Class<?> modelClass) {
        return LitePalDb.get().count(modelClass, conditions);
    }
}
