/*
 * Collects WHERE conditions on OrmaWordGraph rows for use as an association condition. Each method
 * records a condition on the room or id column through the inherited where, in or whereBetween and
 * returns the builder, so calls chain. The room method nests a room condition builder, letting a
 * filter reach through the room link.
 */
package garlatix.line.orma;

import com.github.gfx.android.orma.AssociationCondition;
import com.github.gfx.android.orma.OrmaConnection;
import com.github.gfx.android.orma.function.Function1;

import java.util.Arrays;
import java.util.Collection;

public class OrmaWordGraph_AssociationCondition extends AssociationCondition<OrmaWordGraph, OrmaWordGraph_AssociationCondition> {
    /**
     * Schema whose room and id column objects every condition uses. Each constructor sets it.
     */
    final OrmaWordGraph_Schema schema;

    /**
     * Takes a plain OrmaConnection, whereas the deleter below takes an RxOrmaConnection.
     */
    public OrmaWordGraph_AssociationCondition(OrmaConnection conn, OrmaWordGraph_Schema schema) {
        super(conn);
        this.schema = schema;
    }

    public OrmaWordGraph_AssociationCondition(OrmaWordGraph_AssociationCondition condition) {
        super(condition);
        this.schema = condition.getSchema();
    }

    public OrmaWordGraph_AssociationCondition(OrmaWordGraph_Relation relation) {
        super(relation);
        this.schema = relation.getSchema();
    }

    /**
     * Duplicate the object.
     */
    @Override
    public OrmaWordGraph_AssociationCondition clone() {
        return new OrmaWordGraph_AssociationCondition(this);
    }

    @Override
    public OrmaWordGraph_Schema getSchema() {
        return schema;
    }


    public OrmaWordGraph_AssociationCondition roomEq(OrmaRoom room) {
        // A null room throws NullPointerException here, because its id is read before any
        // condition is recorded.
        return where(schema.room, "=", room.id);
    }

    public OrmaWordGraph_AssociationCondition roomEq(int roomId) {
        return where(schema.room, "=", roomId);
    }

    /**
     * Builds a room condition on the same connection and the room column's association schema,
     * applies the caller's function, and appends the returned condition to this one.
     */
    public OrmaWordGraph_AssociationCondition room(Function1<OrmaRoom_AssociationCondition, OrmaRoom_AssociationCondition> queryBuilder) {
        return queryBuilder
                .apply(new OrmaRoom_AssociationCondition(getConnection(), schema.room.associationSchema))
                .appendTo(this);
    }


    /**
     * id is an int column here, so these methods take int and Integer, not long as OrmaTalk's id
     * methods do.
     */
    public OrmaWordGraph_AssociationCondition idEq(int id) {
        return where(schema.id, "=", id);
    }
    public OrmaWordGraph_AssociationCondition idNotEq(int id) {
        return where(schema.id, "<>", id);
    }

    public OrmaWordGraph_AssociationCondition idIn(Collection<Integer> condition) {
        return in(false, schema.id, condition);
    }

    public OrmaWordGraph_AssociationCondition idNotIn(Collection<Integer> condition) {
        return in(true, schema.id, condition);
    }

    /**
     * Arrays.asList wraps the varargs. For example, idIn(1, 2, 3) passes a three-element list with
     * the negation flag false.
     */
    final public OrmaWordGraph_AssociationCondition idIn(Integer... condition) {
        return idIn(Arrays.asList(condition));
    }

    final public OrmaWordGraph_AssociationCondition idNotIn(Integer... condition) {
        return idNotIn(Arrays.asList(condition));
    }

    public OrmaWordGraph_AssociationCondition idLt(int id) {
        return where(schema.id, "<", id);
    }

    public OrmaWordGraph_AssociationCondition idLe(int id) {
        return where(schema.id, "<=", id);
    }

    public OrmaWordGraph_AssociationCondition idGt(int id) {
        return where(schema.id, ">", id);
    }

    public OrmaWordGraph_AssociationCondition idGe(int id) {
        return where(schema.id, ">=", id);
    }

    /**
     * min is passed before max to whereBetween.
     */
    public OrmaWordGraph_AssociationCondition idBetween(int min, int max) {
        return whereBetween(schema.id, min, max);
    }

}
