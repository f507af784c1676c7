package garlatix.line.orma;

import android.content.ContentValues;

import com.github.gfx.android.orma.BuiltInSerializers;
import com.github.gfx.android.orma.rx.RxOrmaConnection;
import com.github.gfx.android.orma.rx.RxRelation;

import java.util.Arrays;
import java.util.Collection;

/**
 * A class to represent relations (tables) of {@code OrmaRoom} model.
 */
public class OrmaRoom_Relation
        extends RxRelation<OrmaRoom, OrmaRoom_Relation> {

    final OrmaRoom_Schema schema;

    public OrmaRoom_Relation(RxOrmaConnection conn, OrmaRoom_Schema schema) {
        super(conn);
        this.schema = schema;
    }

    public OrmaRoom_Relation(OrmaRoom_Relation another) {
        super(another);
        this.schema = another.getSchema();
    }

    @Override
    public OrmaRoom_Relation clone() {
        return new OrmaRoom_Relation(this);
    }

    @Override
    public OrmaRoom_Schema getSchema() {
        return schema;
    }

    /**
     * Obtains an updated object.
     *
     * @param model An obsolete model
     * @return a new updated model
     */
    public OrmaRoom reload(OrmaRoom model) {
        // Looks up by id alone; every other field of the argument is ignored.
        return selector().idEq(model.id).value();
    }

    /**
     * Updates the record with the model's id if one exists, otherwise inserts the model.
     *
     * @param model an object to insert or update
     * @return the stored object as read back from the table
     */
    @Override
    public OrmaRoom upsertWithoutTransaction(
            OrmaRoom model) {
        // The id is never put among the values, so the insert branch always lets the database
        // assign a new id.
        ContentValues contentValues = new ContentValues();
        contentValues.put("`name`", model.name);
        contentValues.put("`userName`", model.userName);
        contentValues.put("`savedAt`", BuiltInSerializers.serializeDate(model.savedAt));

        // An id of 0 is taken to mean a model that was never stored, so no update is tried.
        if (model.id != 0) {
            int updatedRows = updater().idEq(model.id).putAll(contentValues).execute();
            // Zero rows updated means no record has this id. Control falls through to the insert,
            // which stores the record under a new id rather than model.id.
            if (updatedRows != 0) {
                return selector().idEq(model.id).value();
            }
        }

        // 0 is CONFLICT_NONE, so a constraint failure aborts the insert. No transaction is opened
        // here, so the update and insert pair is atomic only if the caller wraps it in one.
        long insertedId =
                conn.insert(schema, contentValues, 0);
        // Reads the row back so the returned object carries the assigned id and the stored values.
        return conn.findByRowId(schema, insertedId);
    }

    /**
     * Creates a selector to select OrmaRoom records.
     */
    @Override
    public OrmaRoom_Selector selector() {
        return new OrmaRoom_Selector(this);
    }

    /**
     * Creates an updater to update OrmaRoom records.
     */
    @Override
    public OrmaRoom_Updater updater() {
        return new OrmaRoom_Updater(this);
    }

    /**
     * Creates a deleter to delete OrmaRoom records.
     */
    @Override
    public OrmaRoom_Deleter deleter() {
        return new OrmaRoom_Deleter(this);
    }

    /**
     * Adds a `id = ?` condition.
     */
    public OrmaRoom_Relation idEq(int value) {
        return where(schema.id, "=", value);
    }

    /**
     * Adds a `id <> ?` condition.
     */
    public OrmaRoom_Relation idNotEq(int value) {
        return where(schema.id, "<>", value);
    }

    /**
     * Adds a `id IN (...)` condition.
     */
    public OrmaRoom_Relation idIn(Collection<Integer> values) {
        return in(false, schema.id, values);
    }

    /**
     * Adds a `id NOT IN (...)` condition.
     */
    public OrmaRoom_Relation idNotIn(Collection<Integer> values) {
        return in(true, schema.id, values);
    }

    /**
     * Adds a `id IN (...)` condition.
     */
    @SafeVarargs
    public final OrmaRoom_Relation idIn(Integer... values) {
        return idIn(Arrays.asList(values));
    }

    /**
     * Adds a `id NOT IN (...)` condition.
     */
    @SafeVarargs
    public final OrmaRoom_Relation idNotIn(Integer... values) {
        return idNotIn(Arrays.asList(values));
    }

    /**
     * Adds a `id < ?` condition.
     */
    public OrmaRoom_Relation idLt(int value) {
        return where(schema.id, "<", value);
    }

    /**
     * Adds a `id <= ?` condition.
     */
    public OrmaRoom_Relation idLe(int value) {
        return where(schema.id, "<=", value);
    }

    /**
     * Adds a `id > ?` condition.
     */
    public OrmaRoom_Relation idGt(int value) {
        return where(schema.id, ">", value);
    }

    /**
     * Adds a `id >= ?` condition.
     */
    public OrmaRoom_Relation idGe(int value) {
        return where(schema.id, ">=", value);
    }

    /**
     * Adds a `id BETWEEN ? AND ?` condition.
     */
    public OrmaRoom_Relation idBetween(int lowerBound, int upperBound) {
        return whereBetween(schema.id, lowerBound, upperBound);
    }

    /**
     * Adds a `savedAt ASC` order-by clause.
     */
    public OrmaRoom_Relation orderBySavedAtAsc() {
        return orderBy(schema.savedAt.orderInAscending());
    }

    /**
     * Adds a `savedAt DESC` order-by clause.
     */
    public OrmaRoom_Relation orderBySavedAtDesc() {
        return orderBy(schema.savedAt.orderInDescending());
    }
}
