// Stand-in for the Orma runtime (com.github.gfx.android.orma), which no registry here serves:
// a SELECT over the schema's table and the tables it joins.
package com.github.gfx.android.orma.rx;

import android.database.Cursor;

import com.github.gfx.android.orma.Condition;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

public abstract class RxSelector<Model, S extends RxSelector<Model, S>> extends Condition<Model, S> {

    protected RxSelector(RxOrmaConnection conn) {
        super(conn);
    }

    protected RxSelector(Condition<Model, ?> other) {
        super(other);
    }

    /** A raw ORDER BY term, such as "id" or "`t0`.`id` DESC". */
    @Override
    public S orderBy(String term) {
        return super.orderBy(term);
    }

    private String select(String... columns) {
        return "SELECT " + String.join(", ", columns) + " FROM " + getSchema().getSelectFromTableClause()
                + whereClause() + orderByClause();
    }

    public Cursor executeWithColumns(String... columns) {
        return conn.rawQuery(select(columns), args.toArray());
    }

    public List<Model> toList() {
        List<Model> list = new ArrayList<>();
        Cursor cursor = executeWithColumns(getSchema().getDefaultResultColumns());
        try {
            while (cursor.moveToNext()) {
                list.add(getSchema().newModelFromCursor(conn, cursor, 0));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /** The row at the given position; throws NoSuchElementException if there is none. */
    public Model get(int position) {
        List<Object> bindArgs = new ArrayList<>(args);
        bindArgs.add(position);
        Cursor cursor = conn.rawQuery(select(getSchema().getDefaultResultColumns()) + " LIMIT 1 OFFSET ?",
                bindArgs.toArray());
        try {
            if (!cursor.moveToFirst()) {
                throw new NoSuchElementException("no row at " + position + " in " + getSchema().getTableName());
            }
            return getSchema().newModelFromCursor(conn, cursor, 0);
        } finally {
            cursor.close();
        }
    }

    /** The first row; throws NoSuchElementException if there is none. */
    public Model value() {
        return get(0);
    }

    public int count() {
        Cursor cursor = executeWithColumns("COUNT(*)");
        try {
            cursor.moveToFirst();
            return cursor.getInt(0);
        } finally {
            cursor.close();
        }
    }
}
