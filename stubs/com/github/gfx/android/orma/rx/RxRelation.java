// Stand-in for the Orma runtime (com.github.gfx.android.orma), which no registry here serves:
// conditions and orderings from which a selector, updater or deleter is made.
package com.github.gfx.android.orma.rx;

import com.github.gfx.android.orma.Condition;

public abstract class RxRelation<Model, R extends RxRelation<Model, R>> extends Condition<Model, R> {

    /** Typed as the Rx connection, since generated relations pass it to other relations. */
    protected final RxOrmaConnection conn;

    protected RxRelation(RxOrmaConnection conn) {
        super(conn);
        this.conn = conn;
    }

    protected RxRelation(RxRelation<Model, ?> other) {
        super(other);
        this.conn = other.conn;
    }

    public abstract RxSelector<Model, ?> selector();

    public abstract RxUpdater<Model, ?> updater();

    public abstract RxDeleter<Model, ?> deleter();

    public abstract Model upsertWithoutTransaction(Model model);
}
