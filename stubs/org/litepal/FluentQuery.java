// Stand-in for LitePal (not served): the query built by LitePal.where(...).
package org.litepal;

import java.util.Arrays;
import java.util.List;

/**
 * Unlike LitePal's FluentQuery, only find exists; no order, limit or offset.
 */
public class FluentQuery {

    private final String selection;
    private final String[] selectionArgs;

    FluentQuery(String[] conditions) {
        selection = conditions.length > 0 ? conditions[0] : null;
        selectionArgs = conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return LitePal.query(modelClass, selection, selectionArgs);
    }
}
