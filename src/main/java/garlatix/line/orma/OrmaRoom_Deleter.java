package garlatix.line.orma;

import com.github.gfx.android.orma.rx.RxDeleter;
import com.github.gfx.android.orma.rx.RxOrmaConnection;

import java.util.Arrays;
import java.util.Collection;

/**
 * A class to represent a deletion statement.
 */
public class OrmaRoom_Deleter
    extends RxDeleter<OrmaRoom, OrmaRoom_Deleter> {

    /**
     * Column metadata for the id conditions below. Every constructor sets it, from the argument,
     * the relation or the copied deleter.
     */
    final OrmaRoom_Schema schema;

    public OrmaRoom_Deleter(RxOrmaConnection conn, OrmaRoom_Schema schema) {
        super(conn);
        this.schema = schema;
    }

    /**
     * Built from a relation, so it targets that relation's connection and schema.
     */
    public OrmaRoom_Deleter(OrmaRoom_Relation relation) {
        super(relation);
        this.schema = relation.getSchema();
    }

    public OrmaRoom_Deleter(OrmaRoom_Deleter another) {
        super(another);
        this.schema = another.getSchema();
    }

    @Override
    public OrmaRoom_Deleter clone() {
        return new OrmaRoom_Deleter(this);
    }

    @Override
    public OrmaRoom_Schema getSchema() {
        return schema;
    }

    /** Adds a `id = ?` condition. */
    public OrmaRoom_Deleter idEq(int value) {
        return where(schema.id, "=", value);
    }

    /** Adds a `id <> ?` condition. */
    public OrmaRoom_Deleter idNotEq(int value) {
        return where(schema.id, "<>", value);
    }

    /** Adds a `id IN (...)` condition. */
    public OrmaRoom_Deleter idIn(Collection<Integer> values) {
        return in(false, schema.id, values);
    }

    /** Adds a `id NOT IN (...)` condition. */
    public OrmaRoom_Deleter idNotIn(Collection<Integer> values) {
        // true as the first argument negates the list, giving NOT IN.
        return in(true, schema.id, values);
    }

    /** Adds a `id IN (...)` condition. */
    @SafeVarargs
    public final OrmaRoom_Deleter idIn(Integer... values) {
        return idIn(Arrays.asList(values));
    }

    /** Adds a `id NOT IN (...)` condition. */
    @SafeVarargs
    public final OrmaRoom_Deleter idNotIn(Integer... values) {
        return idNotIn(Arrays.asList(values));
    }

    /** Adds a `id < ?` condition. */
    public OrmaRoom_Deleter idLt(int value) {
        return where(schema.id, "<", value);
    }

    /** Adds a `id <= ?` condition. */
    public OrmaRoom_Deleter idLe(int value) {
        return where(schema.id, "<=", value);
    }

    /** Adds a `id > ?` condition. */
    public OrmaRoom_Deleter idGt(int value) {
        return where(schema.id, ">", value);
    }

    /** Adds a `id >= ?` condition. */
    public OrmaRoom_Deleter idGe(int value) {
        return where(schema.id, ">=", value);
    }

    /** Adds a `id BETWEEN ? AND ?` condition. */
    public OrmaRoom_Deleter idBetween(int lowerBound, int upperBound) {
        // Inclusive at both ends: idBetween(1, 1) matches only id 1.
        return whereBetween(schema.id, lowerBound, upperBound);
    }
}
