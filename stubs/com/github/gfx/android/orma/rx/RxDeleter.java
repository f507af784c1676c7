// Stand-in for the Orma runtime (com.github.gfx.android.orma), which no registry here serves:
// deletes the rows that match.
package com.github.gfx.android.orma.rx;

import com.github.gfx.android.orma.Condition;

public abstract class RxDeleter<Model, D extends RxDeleter<Model, D>> extends Condition<Model, D> {

    protected RxDeleter(RxOrmaConnection conn) {
        super(conn);
    }

    protected RxDeleter(Condition<Model, ?> other) {
        super(other);
    }

    /** Returns the number of rows deleted. */
    public int execute() {
        return conn.executeUpdateDelete("DELETE FROM " + getSchema().getEscapedTableName() + targetClause(),
                args.toArray());
    }
}
