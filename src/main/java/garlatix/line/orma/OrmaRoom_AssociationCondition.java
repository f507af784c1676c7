package garlatix.line.orma;

import com.github.gfx.android.orma.AssociationCondition;
import com.github.gfx.android.orma.OrmaConnection;

import java.util.Arrays;
import java.util.Collection;

/** A class to represent a condition to select table records.  */
public class OrmaRoom_AssociationCondition
    extends AssociationCondition<OrmaRoom, OrmaRoom_AssociationCondition> {

    final OrmaRoom_Schema schema;

    public OrmaRoom_AssociationCondition(OrmaConnection conn, OrmaRoom_Schema schema) {
        super(conn);
        this.schema = schema;
    }

    public OrmaRoom_AssociationCondition(OrmaRoom_Relation relation) {
        super(relation);
        this.schema = relation.getSchema();
    }

    /**
     * Copy constructor behind clone; the copy keeps the same schema object.
     */
    public OrmaRoom_AssociationCondition(OrmaRoom_AssociationCondition another) {
        super(another);
        this.schema = another.getSchema();
    }

    @Override
    public OrmaRoom_AssociationCondition clone() {
        return new OrmaRoom_AssociationCondition(this);
    }

    @Override
    public OrmaRoom_Schema getSchema() {
        return schema;
    }

    /** Adds a `id = ?` condition. */
    public OrmaRoom_AssociationCondition idEq(int value) {
        return where(schema.id, "=", value);
    }

    /** Adds a `id <> ?` condition. */
    public OrmaRoom_AssociationCondition idNotEq(int value) {
        return where(schema.id, "<>", value);
    }

    /** Adds a `id IN (...)` condition. */
    public OrmaRoom_AssociationCondition idIn(Collection<Integer> values) {
        // The boolean is the negation flag: false builds IN, true builds NOT IN.
        return in(false, schema.id, values);
    }

    /** Adds a `id NOT IN (...)` condition. */
    public OrmaRoom_AssociationCondition idNotIn(Collection<Integer> values) {
        return in(true, schema.id, values);
    }

    /** Adds a `id IN (...)` condition. */
    @SafeVarargs
    public final OrmaRoom_AssociationCondition idIn(Integer... values) {
        // Varargs form, which delegates to the Collection overload so both build the same clause.
        return idIn(Arrays.asList(values));
    }

    /** Adds a `id NOT IN (...)` condition. */
    @SafeVarargs
    public final OrmaRoom_AssociationCondition idNotIn(Integer... values) {
        return idNotIn(Arrays.asList(values));
    }

    /** Adds a `id < ?` condition. */
    public OrmaRoom_AssociationCondition idLt(int value) {
        return where(schema.id, "<", value);
    }

    /** Adds a `id <= ?` condition. */
    public OrmaRoom_AssociationCondition idLe(int value) {
        return where(schema.id, "<=", value);
    }

    /** Adds a `id > ?` condition. */
    public OrmaRoom_AssociationCondition idGt(int value) {
        return where(schema.id, ">", value);
    }

    /** Adds a `id >= ?` condition. */
    public OrmaRoom_AssociationCondition idGe(int value) {
        return where(schema.id, ">=", value);
    }

    /** Adds a `id BETWEEN ? AND ?` condition. */
    public OrmaRoom_AssociationCondition idBetween(int lowerBound, int upperBound) {
        // SQL BETWEEN includes both bounds, so idBetween(3, 5) matches 3, 4 and 5.
        return whereBetween(schema.id, lowerBound, upperBound);
    }
}
