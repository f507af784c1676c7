/*
 * Builds chained queries over the OrmaWordGraph table: conditions on room and id plus orderings
 * accumulate in the relation, and selector(), updater() and deleter() pass that state to objects
 * that run a SELECT, UPDATE or DELETE. The schema, given directly or taken from another relation,
 * supplies every column the conditions and orderings refer to. upsertWithoutTransaction saves a
 * model by first saving its room, then updating the row by id or inserting a new one, and returns
 * the row as read back from the database.
 */
package garlatix.line.orma;

import android.content.ContentValues;

import com.github.gfx.android.orma.function.Function1;
import com.github.gfx.android.orma.rx.RxOrmaConnection;
import com.github.gfx.android.orma.rx.RxRelation;

import java.util.Arrays;
import java.util.Collection;

public class OrmaWordGraph_Relation extends RxRelation<OrmaWordGraph, OrmaWordGraph_Relation> {
    /**
     * Column definitions used by every condition and ordering method; copies and the selector,
     * updater and deleter built from this relation take the same reference through getSchema().
     */
    final OrmaWordGraph_Schema schema;

    public OrmaWordGraph_Relation(RxOrmaConnection conn, OrmaWordGraph_Schema schema) {
        super(conn);
        this.schema = schema;
    }

    /**
     * The superclass copy carries the accumulated state, while the schema reference is taken from
     * the source relation.
     */
    public OrmaWordGraph_Relation(OrmaWordGraph_Relation relation) {
        super(relation);
        this.schema = relation.getSchema();
    }

    @Override
    public OrmaWordGraph_Relation clone() {
        return new OrmaWordGraph_Relation(this);
    }

    @Override
    public OrmaWordGraph_Schema getSchema() {
        return schema;
    }


    /**
     * Reload the record from database.
     * @param model
     * @return Reloaded record
     */
    public OrmaWordGraph reload(OrmaWordGraph model) {
        // Looks the row up by model.id alone, so unsaved changes in the passed model play no part
        // in the result.
        return selector().idEq(model.id).value();
    }

    /**
     * Save the record into database.
     * @param model
     * @return Saved record, which have new primary key if the model have not primary key to save
     */
    @Override
    public OrmaWordGraph upsertWithoutTransaction(OrmaWordGraph model) {
        ContentValues _values = new ContentValues();
        // The room is upserted first so the foreign key written here is the room's id after
        // saving, which may be a newly assigned one.
        _values.put("`room`", new OrmaRoom_Relation(conn, OrmaRoom_Schema.INSTANCE).upsertWithoutTransaction(model.room).id);
        _values.put("`word`", model.word);
        // An id of 0 marks a model that has not been saved yet, so it skips the update and goes
        // straight to insert.
        if (model.id != 0) {
            int _updated = updater()
                    .idEq(model.id)
                    .putAll(_values)
                    .execute();
            // Zero rows updated means no row has this id, for example one deleted after the model
            // was loaded; the code then falls through to insert, and the new row gets a fresh key
            // rather than the old id.
            if (_updated != 0) {
                return selector().idEq(model.id).value();
            }
        }
        // _values carries no id, so the database assigns the key, and the row is read back by its
        // rowid so the returned model holds that key.
        long _newId = conn.insert(schema, _values, 0);
        return conn.findByRowId(schema, _newId);
    }



    @Override
    public OrmaWordGraph_Selector selector() {
        return new OrmaWordGraph_Selector(this);
    }

    @Override
    public OrmaWordGraph_Updater updater() {
        return new OrmaWordGraph_Updater(this);
    }

    @Override
    public OrmaWordGraph_Deleter deleter() {
        return new OrmaWordGraph_Deleter(this);
    }



    /**
     * Matches on the stored room id only; no other field of the passed room is compared.
     */
    public OrmaWordGraph_Relation roomEq(OrmaRoom value) {
        return where(schema.room, "=", value.id);
    }
    public OrmaWordGraph_Relation roomEq(int value_id) {
        return where(schema.room, "=", value_id);
    }

    /**
     * Lets the caller add conditions on columns of the joined OrmaRoom table by building an
     * association condition and appending it to this relation.
     */
    public OrmaWordGraph_Relation room(
            Function1<OrmaRoom_AssociationCondition, OrmaRoom_AssociationCondition> function) {
        return function
                .apply(new OrmaRoom_AssociationCondition(getConnection(), schema.room.associationSchema))
                .appendTo(this);
    }

    public OrmaWordGraph_Relation idEq(int value) {
        return where(schema.id, "=", value);
    }
    public OrmaWordGraph_Relation idNotEq(int value) {
        return where(schema.id, "<>", value);
    }
    public OrmaWordGraph_Relation idIn(Collection<Integer> values) {
        return in(false, schema.id, values);
    }
    public OrmaWordGraph_Relation idNotIn(Collection<Integer> values) {
        return in(true, schema.id, values);
    }
    /**
     * Varargs form of idIn; the arguments are wrapped as a list and passed on.
     */
    public final OrmaWordGraph_Relation idIn(Integer... values) {
        return idIn(Arrays.asList(values));
    }
    public final OrmaWordGraph_Relation idNotIn(Integer... values) {
        return idNotIn(Arrays.asList(values));
    }
    public OrmaWordGraph_Relation idLt(int value) {
        return where(schema.id, "<", value);
    }
    public OrmaWordGraph_Relation idLe(int value) {
        return where(schema.id, "<=", value);
    }
    public OrmaWordGraph_Relation idGt(int value) {
        return where(schema.id, ">", value);
    }
    public OrmaWordGraph_Relation idGe(int value) {
        return where(schema.id, ">=", value);
    }
    public OrmaWordGraph_Relation idBetween(int lower, int upper) {
        return whereBetween(schema.id, lower, upper);
    }


    /**
     * Orders by the stored room id, not by any field of the room.
     */
    public OrmaWordGraph_Relation orderByRoomAsc() {
        return orderBy(schema.room.orderInAscending());
    }
    public OrmaWordGraph_Relation orderByRoomDesc() {
        return orderBy(schema.room.orderInDescending());
    }

    public OrmaWordGraph_Relation orderByIdAsc() {
        return orderBy(schema.id.orderInAscending());
    }
    public OrmaWordGraph_Relation orderByIdDesc() {
        return orderBy(schema.id.orderInDescending());
    }
}
