/*
 * Builds an UPDATE on the OrmaWordGraph table: the room and word setters store new values in
 * contents, while the Eq, In, comparison and association methods narrow which rows change. Values
 * and conditions are kept apart, so a call chain sets a condition such as idEq and one or more
 * values before the inherited execute runs, as the relation's upsert does with idEq, putAll and
 * execute.
 */
package garlatix.line.orma;

import com.github.gfx.android.orma.function.Function1;
import com.github.gfx.android.orma.rx.RxOrmaConnection;
import com.github.gfx.android.orma.rx.RxUpdater;

import java.util.Arrays;
import java.util.Collection;

public class OrmaWordGraph_Updater extends RxUpdater<OrmaWordGraph, OrmaWordGraph_Updater> {
    final OrmaWordGraph_Schema schema;
    
    public OrmaWordGraph_Updater(RxOrmaConnection conn, OrmaWordGraph_Schema schema) {
        super(conn);
        this.schema = schema;
    }

    public OrmaWordGraph_Updater(OrmaWordGraph_Updater updater) {
        super(updater);
        this.schema = updater.getSchema();
    }

    /**
     * Takes over the conditions already set on the relation, so the update is limited to the rows
     * that relation describes.
     */
    public OrmaWordGraph_Updater(OrmaWordGraph_Relation relation) {
        super(relation);
        this.schema = relation.getSchema();
    }

    @Override
    public OrmaWordGraph_Updater clone() {
        return new OrmaWordGraph_Updater(this);
    }

    @Override
    public OrmaWordGraph_Schema getSchema() {
        return schema;
    }

    /**
     * Stores only the room's id under the backticked column name; the room itself is not saved
     * here, so whatever id it holds is written as is.
     */
    public OrmaWordGraph_Updater room(OrmaRoom value) {
        contents.put("`room`", value.id);
        return this;
    }
    
    public OrmaWordGraph_Updater word(String value) {
        // The backticked key matches the form the relation's upsert puts into its values.
        contents.put("`word`", value);
        return this;
    }


    /**
     * A condition, not a value: selects rows whose current room id matches the given room's id.
     */
    public OrmaWordGraph_Updater roomEq(OrmaRoom value) {
        return where(schema.room, "=", value.id);
    }
    public OrmaWordGraph_Updater roomEq(int value_id) {
        return where(schema.room, "=", value_id);
    }

    /**
     * Same name as the room setter but adds a condition on the joined room's columns instead of
     * setting a value.
     */
    public OrmaWordGraph_Updater room(
            Function1<OrmaRoom_AssociationCondition, OrmaRoom_AssociationCondition> function) {
        return function
                .apply(new OrmaRoom_AssociationCondition(getConnection(), schema.room.associationSchema))
                .appendTo(this);
    }

    public OrmaWordGraph_Updater idEq(int value) {
        return where(schema.id, "=", value);
    }
    public OrmaWordGraph_Updater idNotEq(int value) {
        return where(schema.id, "<>", value);
    }
    public OrmaWordGraph_Updater idIn(Collection<Integer> values) {
        return in(false, schema.id, values);
    }
    public OrmaWordGraph_Updater idNotIn(Collection<Integer> values) {
        return in(true, schema.id, values);
    }
    /**
     * Varargs form of idIn; the arguments are wrapped as a list and passed on.
     */
    public final OrmaWordGraph_Updater idIn(Integer... values) {
        return idIn(Arrays.asList(values));
    }
    public final OrmaWordGraph_Updater idNotIn(Integer... values) {
        return idNotIn(Arrays.asList(values));
    }
    public OrmaWordGraph_Updater idLt(int value) {
        return where(schema.id, "<", value);
    }
    public OrmaWordGraph_Updater idLe(int value) {
        return where(schema.id, "<=", value);
    }
    public OrmaWordGraph_Updater idGt(int value) {
        return where(schema.id, ">", value);
    }
    public OrmaWordGraph_Updater idGe(int value) {
        return where(schema.id, ">=", value);
    }
    /**
     * Passes lower then upper to whereBetween on the id column.
     */
    public OrmaWordGraph_Updater idBetween(int lower, int upper) {
        return whereBetween(schema.id, lower, upper);
    }


}
