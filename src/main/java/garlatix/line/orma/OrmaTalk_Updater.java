/*
 * Builds an UPDATE for OrmaTalk rows. The setter methods record new column values in the inherited
 * contents map and return this same builder. The Eq, In, Glob, Like and comparison methods add
 * WHERE conditions on the room, user and id columns through the inherited where, in and
 * whereBetween. Both kinds can be chained in any order on one builder, and every condition reads
 * its column objects from the schema held since construction.
 */
package garlatix.line.orma;

import com.github.gfx.android.orma.BuiltInSerializers;
import com.github.gfx.android.orma.function.Function1;
import com.github.gfx.android.orma.rx.RxOrmaConnection;
import com.github.gfx.android.orma.rx.RxUpdater;

import java.util.Arrays;
import java.util.Collection;
import java.util.Date;

@SuppressWarnings("all")
/**
 * OrmaTalk_Updater is generated for {@link com.github.gfx.android.orma.Updater}
 */
public class OrmaTalk_Updater extends RxUpdater<OrmaTalk, OrmaTalk_Updater> {
    /**
     * Column definitions that every condition method reads. It is set once by whichever
     * constructor ran and carried over by clone.
     */
    final OrmaTalk_Schema schema;

    public OrmaTalk_Updater(RxOrmaConnection conn, OrmaTalk_Schema schema) {
        super(conn);
        this.schema = schema;
    }

    public OrmaTalk_Updater(OrmaTalk_Updater updater) {
        super(updater);
        this.schema = updater.getSchema();
    }

    /**
     * Starts from a relation and takes its schema, so the conditions target the same table
     * definition as that relation.
     */
    public OrmaTalk_Updater(OrmaTalk_Relation relation) {
        super(relation);
        this.schema = relation.getSchema();
    }

    /**
     * Duplicate the object.
     */
    @Override
    public OrmaTalk_Updater clone() {
        // clone relies on the copy constructor, so the copy has a schema only because that
        // constructor reads getSchema from the source.
        return new OrmaTalk_Updater(this);
    }

    @Override
    public OrmaTalk_Schema getSchema() {
        return schema;
    }

        /*
         *  setter methods for inserting or updating rows
         */


    public OrmaTalk_Updater room(OrmaRoom room) {
        // Stores the room's id, not the object, so a null room throws NullPointerException here.
        // Keys carry backticks to match the quoted column names.
        contents.put("`room`", room.id);
        return this;
    }


    public OrmaTalk_Updater user(String user) {
        contents.put("`user`", user);
        return this;
    }


    public OrmaTalk_Updater content(String content) {
        contents.put("`content`", content);
        return this;
    }


    public OrmaTalk_Updater postedAt(Date postedAt) {
        // The Date goes through BuiltInSerializers.serializeDate before storage, so the column
        // receives its serialized form rather than the Date object.
        contents.put("`postedAt`", BuiltInSerializers.serializeDate(postedAt));
        return this;
    }


    /**
     * The year, month, day, hour and min setters store the int as given with no range check. For
     * example, month(13) is recorded unchanged.
     */
    public OrmaTalk_Updater year(int year) {
        contents.put("`year`", year);
        return this;
    }


    public OrmaTalk_Updater month(int month) {
        contents.put("`month`", month);
        return this;
    }


    public OrmaTalk_Updater day(int day) {
        contents.put("`day`", day);
        return this;
    }


    public OrmaTalk_Updater hour(int hour) {
        contents.put("`hour`", hour);
        return this;
    }


    public OrmaTalk_Updater min(int min) {
        contents.put("`min`", min);
        return this;
    }


    /**
     * Matches the room column against the room's id. The int overload below does the same for a
     * known id without needing an OrmaRoom.
     */
    public OrmaTalk_Updater roomEq(OrmaRoom room) {
        return where(schema.room, "=", room.id);
    }

    public OrmaTalk_Updater roomEq(int roomId) {
        return where(schema.room, "=", roomId);
    }

    /**
     * Creates a fresh room association condition on this builder's connection and the room
     * column's association schema. It lets the caller add room conditions to it, then appends the
     * result to this updater, so the update can be filtered by properties of the linked room.
     */
    public OrmaTalk_Updater room(Function1<OrmaRoom_AssociationCondition, OrmaRoom_AssociationCondition> queryBuilder) {
        return queryBuilder
                .apply(new OrmaRoom_AssociationCondition(getConnection(), schema.room.associationSchema))
                .appendTo(this);
    }


    public OrmaTalk_Updater userEq(String user) {
        return where(schema.user, "=", user);
    }
    public OrmaTalk_Updater userNotEq(String user) {
        return where(schema.user, "<>", user);
    }

    public OrmaTalk_Updater userIn(Collection<String> condition) {
        // The boolean passed to in selects the negated form: false here, true in userNotIn.
        return in(false, schema.user, condition);
    }

    public OrmaTalk_Updater userNotIn(Collection<String> condition) {
        return in(true, schema.user, condition);
    }

    /**
     * The varargs form wraps the array with Arrays.asList, so userIn("a", "b") sends a two-element
     * list through the Collection overload.
     */
    final public OrmaTalk_Updater userIn(String... condition) {
        return userIn(Arrays.asList(condition));
    }

    final public OrmaTalk_Updater userNotIn(String... condition) {
        return userNotIn(Arrays.asList(condition));
    }

    /**
     * In SQLite, GLOB matches case-sensitively with * and ?. LIKE, below, uses % and _ and by
     * default ignores ASCII case.
     */
    public OrmaTalk_Updater userGlob(String user) {
        return where(schema.user, "GLOB", user);
    }

    public OrmaTalk_Updater userNotGlob(String user) {
        return where(schema.user, "NOT GLOB", user);
    }

    public OrmaTalk_Updater userLike(String user) {
        return where(schema.user, "LIKE", user);
    }

    public OrmaTalk_Updater userNotLike(String user) {
        return where(schema.user, "NOT LIKE", user);
    }

    public OrmaTalk_Updater userLt(String user) {
        return where(schema.user, "<", user);
    }

    public OrmaTalk_Updater userLe(String user) {
        return where(schema.user, "<=", user);
    }

    public OrmaTalk_Updater userGt(String user) {
        return where(schema.user, ">", user);
    }

    public OrmaTalk_Updater userGe(String user) {
        return where(schema.user, ">=", user);
    }


    /**
     * The id conditions take long values here, unlike the int id used by the word-graph builders.
     */
    public OrmaTalk_Updater idEq(long id) {
        return where(schema.id, "=", id);
    }
    public OrmaTalk_Updater idNotEq(long id) {
        return where(schema.id, "<>", id);
    }

    public OrmaTalk_Updater idIn(Collection<Long> condition) {
        return in(false, schema.id, condition);
    }

    public OrmaTalk_Updater idNotIn(Collection<Long> condition) {
        return in(true, schema.id, condition);
    }

    final public OrmaTalk_Updater idIn(Long... condition) {
        return idIn(Arrays.asList(condition));
    }

    final public OrmaTalk_Updater idNotIn(Long... condition) {
        return idNotIn(Arrays.asList(condition));
    }

    public OrmaTalk_Updater idLt(long id) {
        return where(schema.id, "<", id);
    }

    public OrmaTalk_Updater idLe(long id) {
        return where(schema.id, "<=", id);
    }

    public OrmaTalk_Updater idGt(long id) {
        return where(schema.id, ">", id);
    }

    public OrmaTalk_Updater idGe(long id) {
        return where(schema.id, ">=", id);
    }

    /**
     * Passes min and then max to whereBetween. For example, idBetween(10, 20) hands 10 as the
     * lower bound and 20 as the upper.
     */
    public OrmaTalk_Updater idBetween(long min, long max) {
        return whereBetween(schema.id, min, max);
    }

}
