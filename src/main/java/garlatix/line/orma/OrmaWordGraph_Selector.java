/*
 * Holds SELECT conditions and ordering for the OrmaWordGraph table, built either on a connection
 * with a schema or from a relation whose accumulated state it takes over. Its room and id filters
 * and orderings mirror the relation's and name the same schema columns, so both produce the same
 * clauses, while running the query and reading results are left to the inherited selector.
 */
package garlatix.line.orma;

import com.github.gfx.android.orma.function.Function1;
import com.github.gfx.android.orma.rx.RxOrmaConnection;
import com.github.gfx.android.orma.rx.RxSelector;

import java.util.Arrays;
import java.util.Collection;

public class OrmaWordGraph_Selector extends RxSelector<OrmaWordGraph, OrmaWordGraph_Selector> {
    /**
     * Column definitions behind every filter and ordering; taken by reference from the source when
     * built from a selector or relation.
     */
    final OrmaWordGraph_Schema schema;
    
    public OrmaWordGraph_Selector(RxOrmaConnection conn, OrmaWordGraph_Schema schema) {
        super(conn);
        this.schema = schema;
    }
    
    public OrmaWordGraph_Selector(OrmaWordGraph_Selector selector) {
        super(selector);
        this.schema = selector.getSchema();
    }

    /**
     * Takes over the conditions and ordering already set on the relation, together with its
     * schema.
     */
    public OrmaWordGraph_Selector(OrmaWordGraph_Relation relation) {
        super(relation);
        this.schema = relation.getSchema();
    }
    @Override
    public OrmaWordGraph_Selector clone() {
        return new OrmaWordGraph_Selector(this);
    }

    @Override
    public OrmaWordGraph_Schema getSchema() {
        return schema;
    }



    /**
     * Compares the stored room id only, so the passed room matters here only through its id.
     */
    public OrmaWordGraph_Selector roomEq(OrmaRoom value) {
        return where(schema.room, "=", value.id);
    }
    public OrmaWordGraph_Selector roomEq(int value_id) {
        return where(schema.room, "=", value_id);
    }

    /**
     * Adds conditions on the joined OrmaRoom columns, which the schema's select clause brings into
     * the query.
     */
    public OrmaWordGraph_Selector room(
            Function1<OrmaRoom_AssociationCondition, OrmaRoom_AssociationCondition> function) {
        return function
                .apply(new OrmaRoom_AssociationCondition(getConnection(), schema.room.associationSchema))
                .appendTo(this);
    }

    public OrmaWordGraph_Selector idEq(int value) {
        return where(schema.id, "=", value);
    }
    public OrmaWordGraph_Selector idNotEq(int value) {
        return where(schema.id, "<>", value);
    }
    public OrmaWordGraph_Selector idIn(Collection<Integer> values) {
        return in(false, schema.id, values);
    }
    public OrmaWordGraph_Selector idNotIn(Collection<Integer> values) {
        return in(true, schema.id, values);
    }
    /**
     * Varargs form of idIn; the arguments are wrapped as a list and passed on.
     */
    public final OrmaWordGraph_Selector idIn(Integer... values) {
        return idIn(Arrays.asList(values));
    }
    public final OrmaWordGraph_Selector idNotIn(Integer... values) {
        return idNotIn(Arrays.asList(values));
    }
    public OrmaWordGraph_Selector idLt(int value) {
        return where(schema.id, "<", value);
    }
    public OrmaWordGraph_Selector idLe(int value) {
        return where(schema.id, "<=", value);
    }
    public OrmaWordGraph_Selector idGt(int value) {
        return where(schema.id, ">", value);
    }
    public OrmaWordGraph_Selector idGe(int value) {
        return where(schema.id, ">=", value);
    }
    /**
     * Passes lower then upper to whereBetween on the id column.
     */
    public OrmaWordGraph_Selector idBetween(int lower, int upper) {
        return whereBetween(schema.id, lower, upper);
    }


    /**
     * Orders by the stored room id, not by any field of the room.
     */
    public OrmaWordGraph_Selector orderByRoomAsc() {
        return orderBy(schema.room.orderInAscending());
    }
    public OrmaWordGraph_Selector orderByRoomDesc() {
        return orderBy(schema.room.orderInDescending());
    }

    public OrmaWordGraph_Selector orderByIdAsc() {
        return orderBy(schema.id.orderInAscending());
    }
    public OrmaWordGraph_Selector orderByIdDesc() {
        return orderBy(schema.id.orderInDescending());
    }
}
