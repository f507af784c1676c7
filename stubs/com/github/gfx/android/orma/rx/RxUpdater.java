// Stand-in for the Orma runtime (com.github.gfx.android.orma), which no registry here serves:
// writes the collected column values to the rows that match.
package com.github.gfx.android.orma.rx;

import android.content.ContentValues;

import com.github.gfx.android.orma.Condition;

import java.util.ArrayList;
import java.util.List;

public abstract class RxUpdater<Model, U extends RxUpdater<Model, U>> extends Condition<Model, U> {

    /** New values keyed by escaped column name, such as "`name`". */
    protected final ContentValues contents = new ContentValues();

    protected RxUpdater(RxOrmaConnection conn) {
        super(conn);
    }

    protected RxUpdater(Condition<Model, ?> other) {
        super(other);
        if (other instanceof RxUpdater) {
            contents.putAll(((RxUpdater<?, ?>) other).contents);
        }
    }

    public U putAll(ContentValues values) {
        contents.putAll(values);
        return self();
    }

    /** Returns the number of rows updated. */
    public int execute() {
        List<String> sets = new ArrayList<>();
        List<Object> bindArgs = new ArrayList<>();
        for (String column : contents.keySet()) {
            sets.add(column + " = ?");
            bindArgs.add(contents.get(column));
        }
        bindArgs.addAll(args);
        return conn.executeUpdateDelete("UPDATE " + getSchema().getEscapedTableName() + " SET "
                + String.join(", ", sets) + targetClause(), bindArgs.toArray());
    }
}
