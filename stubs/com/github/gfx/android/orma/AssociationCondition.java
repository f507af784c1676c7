// Stand-in for the Orma runtime (com.github.gfx.android.orma), which no registry here serves:
// conditions on an associated (joined) table, appended to the query that joins it.
package com.github.gfx.android.orma;

public abstract class AssociationCondition<Model, C extends AssociationCondition<Model, C>>
        extends Condition<Model, C> {

    protected AssociationCondition(OrmaConnection conn) {
        super(conn);
    }

    protected AssociationCondition(Condition<Model, ?> other) {
        super(other);
    }

    /** Adds these terms and their values to the target, whose select joins this table. */
    public <T extends Condition<?, T>> T appendTo(T target) {
        target.terms.addAll(terms);
        target.args.addAll(args);
        return target;
    }
}
