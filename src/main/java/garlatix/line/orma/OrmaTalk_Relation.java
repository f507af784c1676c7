/*
 * Gives chainable, RxJava-capable queries over OrmaTalk rows through an RxOrmaConnection. Each
 * condition and ordering method passes a column definition from the shared schema to the base
 * class's where, in, whereBetween or orderBy helpers, and returns the resulting relation so calls
 * can be chained. selector, updater and deleter wrap this relation in operation objects, which
 * reload and upsert use to read and write single rows. Upsert writes the associated room first,
 * then updates the talk by id or falls back to an insert.
 */
package garlatix.line.orma;

import android.content.ContentValues;

import com.github.gfx.android.orma.BuiltInSerializers;
import com.github.gfx.android.orma.function.Function1;
import com.github.gfx.android.orma.rx.RxOrmaConnection;
import com.github.gfx.android.orma.rx.RxRelation;

import java.util.Arrays;
import java.util.Collection;

public class OrmaTalk_Relation extends RxRelation<OrmaTalk, OrmaTalk_Relation> {

    /**
     * Supplies the column definitions that every condition and ordering method uses; copies take
     * it from the source relation's getSchema().
     */
    final OrmaTalk_Schema schema;

    public OrmaTalk_Relation(RxOrmaConnection conn, OrmaTalk_Schema schema) {
        super(conn);
        this.schema = schema;
    }

    /**
     * Copy constructor behind clone(); the schema is re-read through getSchema() and cast back to
     * OrmaTalk_Schema.
     */
    public OrmaTalk_Relation(OrmaTalk_Relation another) {
        super(another);
        this.schema = (OrmaTalk_Schema)another.getSchema();
    }

    @Override
    public OrmaTalk_Relation clone() {
        return new OrmaTalk_Relation(this);
    }

            /*
             * Overrides of Relation
             */

    @Override
    public OrmaTalk_Schema getSchema() {
        return schema;
    }

    /**
     * Re-reads the stored row whose id equals model.id through a fresh selector; no other field of
     * the passed model is consulted.
     */
    public OrmaTalk reload(OrmaTalk model) {
        return selector().idEq(model.id).value();
    }

    @Override
    public OrmaTalk upsertWithoutTransaction(OrmaTalk model) {
        ContentValues values = new ContentValues();

        long rowId;
        values.put("`room`", new garlatix.line.orma.OrmaRoom_Relation(conn, garlatix.line.orma.OrmaRoom_Schema.INSTANCE).upsertWithoutTransaction(model.room).id);
        values.put("`user`", model.user);
        values.put("`content`", model.content);
        values.put("`postedAt`", BuiltInSerializers.serializeDate(model.postedAt));
        values.put("`year`", model.year);
        values.put("`month`", model.month);
        values.put("`day`", model.day);
        values.put("`hour`", model.hour);
        values.put("`min`", model.min);

        // The id != 0 test short-circuits, so a model with no id never issues an UPDATE; the
        // re-select returns the updated row.
        if (model.id != 0 && updater().idEq(model.id).putAll(values).execute() != 0) {
            return selector().idEq(model.id).value();
        }
        // Reached for new models and for ids that matched no row; the conflict argument passed is
        // 0.
        rowId = conn.insert(schema, values, 0);

        // Reading the row back by SQLite rowid returns an object that carries the id the database
        // assigned.
        return conn.findByRowId(schema, rowId);
    }

    @Override
    public garlatix.line.orma.OrmaTalk_Selector selector() {
        return new garlatix.line.orma.OrmaTalk_Selector(this);
    }

    @Override
    public garlatix.line.orma.OrmaTalk_Updater updater() {
        return new OrmaTalk_Updater(this);
    }

    @Override
    public garlatix.line.orma.OrmaTalk_Deleter deleter() {
        return new OrmaTalk_Deleter(this);
    }

            /*
             * Where conditions for column `room`
             */

    public OrmaTalk_Relation roomEq(OrmaRoom value) {
        // Compares the foreign key with the given room's id, so value must not be null.
        return where(schema.room, "=", value.id);
    }

    public OrmaTalk_Relation roomEq(int value) {
        return where(schema.room, "=", value);
    }

    public OrmaTalk_Relation room(Function1<OrmaRoom_AssociationCondition, OrmaRoom_AssociationCondition> f) {
        // Builds a condition over the joined room table's schema, lets f add conditions to it, and
        // merges the result into this relation through appendTo.
        return f.apply(new OrmaRoom_AssociationCondition(getConnection(), schema.room.associationSchema)).appendTo(this);
    }


            /*
             * Where conditions for column `user`
             */

    public OrmaTalk_Relation userEq(String value) {
        return where(schema.user, "=", value);
    }


    public OrmaTalk_Relation userNotEq(String value) {
        return where(schema.user, "<>", value);
    }


    public OrmaTalk_Relation userIn(Collection<String> values) {
        // The first argument of in() negates the test: false yields IN, true (used by userNotIn)
        // yields NOT IN.
        return in(false, schema.user, values);
    }

    public OrmaTalk_Relation userNotIn(Collection<String> values) {
        return in(true, schema.user, values);
    }

    /**
     * Varargs forms only wrap the array in a list and delegate to the collection overloads.
     */
    public final OrmaTalk_Relation userIn(String... values) {
        return userIn(Arrays.asList(values));
    }

    public final OrmaTalk_Relation userNotIn(String... values) {
        return userNotIn(Arrays.asList(values));
    }


    /**
     * GLOB matches with * and ? wildcards and is case-sensitive; the LIKE forms below use % and _
     * instead.
     */
    public OrmaTalk_Relation userGlob(String value) {
        return where(schema.user, "GLOB", value);
    }

    public OrmaTalk_Relation userNotGlob(String value) {
        return where(schema.user, "NOT GLOB", value);
    }


    public OrmaTalk_Relation userLike(String value) {
        return where(schema.user, "LIKE", value);
    }

    public OrmaTalk_Relation userNotLike(String value) {
        return where(schema.user, "NOT LIKE", value);
    }


    /**
     * Range tests on text compare strings in SQLite's ordering for the column, not numerically.
     */
    public OrmaTalk_Relation userLt(String value) {
        return where(schema.user, "<", value);
    }

    public OrmaTalk_Relation userLe(String value) {
        return where(schema.user, "<=", value);
    }

    public OrmaTalk_Relation userGt(String value) {
        return where(schema.user, ">", value);
    }

    public OrmaTalk_Relation userGe(String value) {
        return where(schema.user, ">=", value);
    }


            /*
             * Where conditions for column `id`
             */

    public OrmaTalk_Relation idEq(long value) {
        return where(schema.id, "=", value);
    }


    public OrmaTalk_Relation idNotEq(long value) {
        return where(schema.id, "<>", value);
    }


    public OrmaTalk_Relation idIn(Collection<Long> values) {
        return in(false, schema.id, values);
    }

    public OrmaTalk_Relation idNotIn(Collection<Long> values) {
        return in(true, schema.id, values);
    }

    public final OrmaTalk_Relation idIn(Long... values) {
        return idIn(Arrays.asList(values));
    }

    public final OrmaTalk_Relation idNotIn(Long... values) {
        return idNotIn(Arrays.asList(values));
    }


    public OrmaTalk_Relation idLt(long value) {
        return where(schema.id, "<", value);
    }

    public OrmaTalk_Relation idLe(long value) {
        return where(schema.id, "<=", value);
    }

    public OrmaTalk_Relation idGt(long value) {
        return where(schema.id, ">", value);
    }

    public OrmaTalk_Relation idGe(long value) {
        return where(schema.id, ">=", value);
    }

    public OrmaTalk_Relation idBetween(long start, long end) {
        // Both bounds go to whereBetween together, producing a single range condition on id.
        return whereBetween(schema.id, start, end);
    }


            /*
             * Order By
             */

    public OrmaTalk_Relation orderByRoomAsc() {
        // Orders by the stored room foreign key, i.e. the room id, not by any field of the room.
        return orderBy(schema.room.orderInAscending());
    }

    public OrmaTalk_Relation orderByRoomDesc() {
        return orderBy(schema.room.orderInDescending());
    }


    public OrmaTalk_Relation orderByUserAsc() {
        return orderBy(schema.user.orderInAscending());
    }

    public OrmaTalk_Relation orderByUserDesc() {
        return orderBy(schema.user.orderInDescending());
    }


    public OrmaTalk_Relation orderByPostedAtAsc() {
        return orderBy(schema.postedAt.orderInAscending());
    }

    public OrmaTalk_Relation orderByPostedAtDesc() {
        return orderBy(schema.postedAt.orderInDescending());
    }


    public OrmaTalk_Relation orderByIdAsc() {
        return orderBy(schema.id.orderInAscending());
    }

    public OrmaTalk_Relation orderByIdDesc() {
        return orderBy(schema.id.orderInDescending());
    }



}
