/*
 * Builds a DELETE for OrmaWordGraph rows by chaining WHERE conditions on the room and id columns.
 * Each method records one condition through the inherited where, in or whereBetween and returns
 * the deleter. The room method lets the filter use conditions on the linked room, built by a
 * nested room condition builder. clone goes through the copy constructor, which carries the schema
 * over.
 */
package garlatix.line.orma;

import com.github.gfx.android.orma.function.Function1;
import com.github.gfx.android.orma.rx.RxDeleter;
import com.github.gfx.android.orma.rx.RxOrmaConnection;

import java.util.Arrays;
import java.util.Collection;

@SuppressWarnings("all")
/**
 * OrmaWordGraph_Deleter is generated for {@link com.github.gfx.android.orma.Deleter}
 *
 * Deleter is the standard way to delete rows: chaining WHERE-clause to criterion
 * the destination rows.
 */
public class OrmaWordGraph_Deleter extends RxDeleter<OrmaWordGraph, OrmaWordGraph_Deleter> {
    /**
     * Set once by each constructor. All condition methods read their column objects from it.
     */
    final OrmaWordGraph_Schema schema;

    public OrmaWordGraph_Deleter(RxOrmaConnection conn, OrmaWordGraph_Schema schema) {
        super(conn);
        this.schema = schema;
    }

    public OrmaWordGraph_Deleter(OrmaWordGraph_Deleter deleter) {
        super(deleter);
        this.schema = deleter.getSchema();
    }

    public OrmaWordGraph_Deleter(OrmaWordGraph_Relation relation) {
        super(relation);
        this.schema = relation.getSchema();
    }

    /**
     * Duplicate the object.
     */
    @Override
    public OrmaWordGraph_Deleter clone() {
        return new OrmaWordGraph_Deleter(this);
    }

    @Override
    public OrmaWordGraph_Schema getSchema() {
        return schema;
    }


    public OrmaWordGraph_Deleter roomEq(OrmaRoom room) {
        // Compares against room.id, so a null room fails with NullPointerException before any
        // condition is added.
        return where(schema.room, "=", room.id);
    }

    public OrmaWordGraph_Deleter roomEq(int roomId) {
        return where(schema.room, "=", roomId);
    }

    /**
     * The caller's function receives a fresh room condition bound to this deleter's connection and
     * the room column's association schema. Whatever it returns is appended here, restricting
     * which word-graph rows are deleted.
     */
    public OrmaWordGraph_Deleter room(Function1<OrmaRoom_AssociationCondition, OrmaRoom_AssociationCondition> queryBuilder) {
        return queryBuilder
                .apply(new OrmaRoom_AssociationCondition(getConnection(), schema.room.associationSchema))
                .appendTo(this);
    }


    public OrmaWordGraph_Deleter idEq(int id) {
        return where(schema.id, "=", id);
    }
    public OrmaWordGraph_Deleter idNotEq(int id) {
        return where(schema.id, "<>", id);
    }

    public OrmaWordGraph_Deleter idIn(Collection<Integer> condition) {
        // false selects the plain IN form; idNotIn passes true for the negated one.
        return in(false, schema.id, condition);
    }

    public OrmaWordGraph_Deleter idNotIn(Collection<Integer> condition) {
        return in(true, schema.id, condition);
    }

    /**
     * idIn(4, 5) wraps the two values with Arrays.asList and reuses the Collection overload.
     */
    final public OrmaWordGraph_Deleter idIn(Integer... condition) {
        return idIn(Arrays.asList(condition));
    }

    final public OrmaWordGraph_Deleter idNotIn(Integer... condition) {
        return idNotIn(Arrays.asList(condition));
    }

    public OrmaWordGraph_Deleter idLt(int id) {
        return where(schema.id, "<", id);
    }

    public OrmaWordGraph_Deleter idLe(int id) {
        return where(schema.id, "<=", id);
    }

    public OrmaWordGraph_Deleter idGt(int id) {
        return where(schema.id, ">", id);
    }

    public OrmaWordGraph_Deleter idGe(int id) {
        return where(schema.id, ">=", id);
    }

    /**
     * Argument order matters: min is the first value given to whereBetween and max the second.
     */
    public OrmaWordGraph_Deleter idBetween(int min, int max) {
        return whereBetween(schema.id, min, max);
    }

}
