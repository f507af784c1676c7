package garlatix.line.orma;

import android.database.Cursor;

import com.github.gfx.android.orma.function.Function1;
import com.github.gfx.android.orma.rx.RxOrmaConnection;
import com.github.gfx.android.orma.rx.RxSelector;

import java.util.Arrays;
import java.util.Collection;

/**
 * Builds queries over OrmaTalk rows. Each condition method adds a WHERE term on one column and
 * returns a selector of this type, so calls can be chained.
 */
@SuppressWarnings("all")
/**
 * OrmaTalk_Selector is generated for {@link com.github.gfx.android.orma.Selector}
 */
public class OrmaTalk_Selector extends RxSelector<OrmaTalk, OrmaTalk_Selector> {
    /**
     * Holds the column objects every condition, ordering and aggregate reads from. The copy
     * constructors take it from their source, so a clone keeps the same schema.
     */
    final OrmaTalk_Schema schema;

    public OrmaTalk_Selector(RxOrmaConnection conn, OrmaTalk_Schema schema) {
        super(conn);
        this.schema = schema;
    }

    public OrmaTalk_Selector(OrmaTalk_Selector selector) {
        super(selector);
        this.schema = selector.getSchema();
    }

    public OrmaTalk_Selector(OrmaTalk_Relation relation) {
        super(relation);
        this.schema = relation.getSchema();
    }

    /**
     * Duplicate the object.
     */
    @Override
    public OrmaTalk_Selector clone() {
        // Goes through the copy constructor, so the duplicate keeps this selector's schema.
        return new OrmaTalk_Selector(this);
    }

    @Override
    public OrmaTalk_Schema getSchema() {
        return schema;
    }


    public OrmaTalk_Selector roomEq(OrmaRoom room) {
        // Compares the room column with the room's id only. A null room throws
        // NullPointerException here.
        return where(schema.room, "=", room.id);
    }

    public OrmaTalk_Selector roomEq(int roomId) {
        return where(schema.room, "=", roomId);
    }

    /**
     * The builder gets a new room condition on this selector's connection. What it returns is
     * appended to this selector, so room filters combine with the other terms.
     */
    public OrmaTalk_Selector room(Function1<OrmaRoom_AssociationCondition, OrmaRoom_AssociationCondition> queryBuilder) {
        return queryBuilder
                .apply(new OrmaRoom_AssociationCondition(getConnection(), schema.room.associationSchema))
                .appendTo(this);
    }


    public OrmaTalk_Selector userEq(String user) {
        return where(schema.user, "=", user);
    }
    public OrmaTalk_Selector userNotEq(String user) {
        return where(schema.user, "<>", user);
    }

    public OrmaTalk_Selector userIn(Collection<String> condition) {
        // The first argument picks the form: false gives IN and true gives NOT IN.
        return in(false, schema.user, condition);
    }

    public OrmaTalk_Selector userNotIn(Collection<String> condition) {
        return in(true, schema.user, condition);
    }

    final public OrmaTalk_Selector userIn(String... condition) {
        // Wraps the varargs with Arrays.asList, which throws NullPointerException if the array
        // itself is null.
        return userIn(Arrays.asList(condition));
    }

    final public OrmaTalk_Selector userNotIn(String... condition) {
        return userNotIn(Arrays.asList(condition));
    }

    /**
     * SQLite GLOB matches case-sensitively with * and ? wildcards. LIKE below uses % and _, and by
     * default ignores case only for ASCII letters.
     */
    public OrmaTalk_Selector userGlob(String user) {
        return where(schema.user, "GLOB", user);
    }

    public OrmaTalk_Selector userNotGlob(String user) {
        return where(schema.user, "NOT GLOB", user);
    }

    public OrmaTalk_Selector userLike(String user) {
        return where(schema.user, "LIKE", user);
    }

    public OrmaTalk_Selector userNotLike(String user) {
        return where(schema.user, "NOT LIKE", user);
    }

    public OrmaTalk_Selector userLt(String user) {
        return where(schema.user, "<", user);
    }

    public OrmaTalk_Selector userLe(String user) {
        return where(schema.user, "<=", user);
    }

    public OrmaTalk_Selector userGt(String user) {
        return where(schema.user, ">", user);
    }

    public OrmaTalk_Selector userGe(String user) {
        return where(schema.user, ">=", user);
    }


    public OrmaTalk_Selector idEq(long id) {
        return where(schema.id, "=", id);
    }
    public OrmaTalk_Selector idNotEq(long id) {
        return where(schema.id, "<>", id);
    }

    public OrmaTalk_Selector idIn(Collection<Long> condition) {
        return in(false, schema.id, condition);
    }

    public OrmaTalk_Selector idNotIn(Collection<Long> condition) {
        return in(true, schema.id, condition);
    }

    final public OrmaTalk_Selector idIn(Long... condition) {
        return idIn(Arrays.asList(condition));
    }

    final public OrmaTalk_Selector idNotIn(Long... condition) {
        return idNotIn(Arrays.asList(condition));
    }

    public OrmaTalk_Selector idLt(long id) {
        return where(schema.id, "<", id);
    }

    public OrmaTalk_Selector idLe(long id) {
        return where(schema.id, "<=", id);
    }

    public OrmaTalk_Selector idGt(long id) {
        return where(schema.id, ">", id);
    }

    public OrmaTalk_Selector idGe(long id) {
        return where(schema.id, ">=", id);
    }

    /**
     * SQL BETWEEN includes both ends. For example, idBetween(3, 5) matches ids 3, 4 and 5, and a
     * min above max matches nothing.
     */
    public OrmaTalk_Selector idBetween(long min, long max) {
        return whereBetween(schema.id, min, max);
    }

    public OrmaTalk_Selector orderByRoomAsc() {
        return orderBy(schema.room.orderInAscending());
    }

    public OrmaTalk_Selector orderByRoomDesc() {
        return orderBy(schema.room.orderInDescending());
    }

    public OrmaTalk_Selector orderByUserAsc() {
        return orderBy(schema.user.orderInAscending());
    }

    public OrmaTalk_Selector orderByUserDesc() {
        return orderBy(schema.user.orderInDescending());
    }

    public OrmaTalk_Selector orderByPostedAtAsc() {
        return orderBy(schema.postedAt.orderInAscending());
    }

    public OrmaTalk_Selector orderByPostedAtDesc() {
        return orderBy(schema.postedAt.orderInDescending());
    }

    public OrmaTalk_Selector orderByIdAsc() {
        return orderBy(schema.id.orderInAscending());
    }

    public OrmaTalk_Selector orderByIdDesc() {
        return orderBy(schema.id.orderInDescending());
    }

        /*
         * Basic aggregation methods
         */


    /**
     * @return column value of the first record. null if no rows returned.
     */
    public Integer minByYear() {
        // An aggregate without GROUP BY always yields exactly one row, even when no rows match. So
        // moveToFirst succeeds, and the empty case shows up as a NULL value.
        Cursor cursor = executeWithColumns(schema.year.buildCallExpr("MIN"));
        try {
            cursor.moveToFirst();
            // A NULL result, from no matching rows or only NULL years, becomes null. Otherwise the
            // column's own reader converts the value to Integer.
            return cursor.isNull(0) ? null : schema.year.getFromCursor(conn, cursor, 0);
        } finally {
            // The finally block closes the cursor even when reading throws.
            cursor.close();
        }
    }


    /**
     * @return column value of the first record. null if no rows returned.
     */
    public Integer maxByYear() {
        Cursor cursor = executeWithColumns(schema.year.buildCallExpr("MAX"));
        try {
            cursor.moveToFirst();
            return cursor.isNull(0) ? null : schema.year.getFromCursor(conn, cursor, 0);
        } finally {
            cursor.close();
        }
    }


    /**
     * @return column value of the first record. null if no rows returned.
     */
    public Long sumByYear() {
        Cursor cursor = executeWithColumns(schema.year.buildCallExpr("SUM"));
        try {
            cursor.moveToFirst();
            // SUM is read as a long because it can outgrow an int. For example, 1,100,000 rows
            // with year 2000 sum to 2,200,000,000, above Integer.MAX_VALUE (2,147,483,647). SQLite
            // raises an error if an integer SUM overflows 64 bits.
            return cursor.isNull(0) ? null : cursor.getLong(0);
        } finally {
            cursor.close();
        }
    }


    /**
     * @return column value of the first record. null if no rows returned.
     */
    public Double avgByYear() {
        Cursor cursor = executeWithColumns(schema.year.buildCallExpr("AVG"));
        try {
            cursor.moveToFirst();
            // AVG returns a real even for integer columns. For example, months 1 and 2 average to
            // 1.5, so the result is a Double, not the column's type.
            return cursor.isNull(0) ? null : cursor.getDouble(0);
        } finally {
            cursor.close();
        }
    }


    /**
     * @return column value of the first record. null if no rows returned.
     */
    public Integer minByMonth() {
        Cursor cursor = executeWithColumns(schema.month.buildCallExpr("MIN"));
        try {
            cursor.moveToFirst();
            return cursor.isNull(0) ? null : schema.month.getFromCursor(conn, cursor, 0);
        } finally {
            cursor.close();
        }
    }


    /**
     * @return column value of the first record. null if no rows returned.
     */
    public Integer maxByMonth() {
        Cursor cursor = executeWithColumns(schema.month.buildCallExpr("MAX"));
        try {
            cursor.moveToFirst();
            return cursor.isNull(0) ? null : schema.month.getFromCursor(conn, cursor, 0);
        } finally {
            cursor.close();
        }
    }


    /**
     * @return column value of the first record. null if no rows returned.
     */
    public Long sumByMonth() {
        Cursor cursor = executeWithColumns(schema.month.buildCallExpr("SUM"));
        try {
            cursor.moveToFirst();
            return cursor.isNull(0) ? null : cursor.getLong(0);
        } finally {
            cursor.close();
        }
    }


    /**
     * @return column value of the first record. null if no rows returned.
     */
    public Double avgByMonth() {
        Cursor cursor = executeWithColumns(schema.month.buildCallExpr("AVG"));
        try {
            cursor.moveToFirst();
            return cursor.isNull(0) ? null : cursor.getDouble(0);
        } finally {
            cursor.close();
        }
    }


    /**
     * @return column value of the first record. null if no rows returned.
     */
    public Integer minByDay() {
        Cursor cursor = executeWithColumns(schema.day.buildCallExpr("MIN"));
        try {
            cursor.moveToFirst();
            return cursor.isNull(0) ? null : schema.day.getFromCursor(conn, cursor, 0);
        } finally {
            cursor.close();
        }
    }


    /**
     * @return column value of the first record. null if no rows returned.
     */
    public Integer maxByDay() {
        Cursor cursor = executeWithColumns(schema.day.buildCallExpr("MAX"));
        try {
            cursor.moveToFirst();
            return cursor.isNull(0) ? null : schema.day.getFromCursor(conn, cursor, 0);
        } finally {
            cursor.close();
        }
    }


    /**
     * @return column value of the first record. null if no rows returned.
     */
    public Long sumByDay() {
        Cursor cursor = executeWithColumns(schema.day.buildCallExpr("SUM"));
        try {
            cursor.moveToFirst();
            return cursor.isNull(0) ? null : cursor.getLong(0);
        } finally {
            cursor.close();
        }
    }


    /**
     * @return column value of the first record. null if no rows returned.
     */
    public Double avgByDay() {
        Cursor cursor = executeWithColumns(schema.day.buildCallExpr("AVG"));
        try {
            cursor.moveToFirst();
            return cursor.isNull(0) ? null : cursor.getDouble(0);
        } finally {
            cursor.close();
        }
    }


    /**
     * @return column value of the first record. null if no rows returned.
     */
    public Integer minByHour() {
        Cursor cursor = executeWithColumns(schema.hour.buildCallExpr("MIN"));
        try {
            cursor.moveToFirst();
            return cursor.isNull(0) ? null : schema.hour.getFromCursor(conn, cursor, 0);
        } finally {
            cursor.close();
        }
    }


    /**
     * @return column value of the first record. null if no rows returned.
     */
    public Integer maxByHour() {
        Cursor cursor = executeWithColumns(schema.hour.buildCallExpr("MAX"));
        try {
            cursor.moveToFirst();
            return cursor.isNull(0) ? null : schema.hour.getFromCursor(conn, cursor, 0);
        } finally {
            cursor.close();
        }
    }


    /**
     * @return column value of the first record. null if no rows returned.
     */
    public Long sumByHour() {
        Cursor cursor = executeWithColumns(schema.hour.buildCallExpr("SUM"));
        try {
            cursor.moveToFirst();
            return cursor.isNull(0) ? null : cursor.getLong(0);
        } finally {
            cursor.close();
        }
    }


    /**
     * @return column value of the first record. null if no rows returned.
     */
    public Double avgByHour() {
        Cursor cursor = executeWithColumns(schema.hour.buildCallExpr("AVG"));
        try {
            cursor.moveToFirst();
            return cursor.isNull(0) ? null : cursor.getDouble(0);
        } finally {
            cursor.close();
        }
    }


    /**
     * @return column value of the first record. null if no rows returned.
     */
    public Integer minByMin() {
        Cursor cursor = executeWithColumns(schema.min.buildCallExpr("MIN"));
        try {
            cursor.moveToFirst();
            return cursor.isNull(0) ? null : schema.min.getFromCursor(conn, cursor, 0);
        } finally {
            cursor.close();
        }
    }


    /**
     * @return column value of the first record. null if no rows returned.
     */
    public Integer maxByMin() {
        Cursor cursor = executeWithColumns(schema.min.buildCallExpr("MAX"));
        try {
            cursor.moveToFirst();
            return cursor.isNull(0) ? null : schema.min.getFromCursor(conn, cursor, 0);
        } finally {
            cursor.close();
        }
    }


    /**
     * @return column value of the first record. null if no rows returned.
     */
    public Long sumByMin() {
        Cursor cursor = executeWithColumns(schema.min.buildCallExpr("SUM"));
        try {
            cursor.moveToFirst();
            return cursor.isNull(0) ? null : cursor.getLong(0);
        } finally {
            cursor.close();
        }
    }


    /**
     * @return column value of the first record. null if no rows returned.
     */
    public Double avgByMin() {
        Cursor cursor = executeWithColumns(schema.min.buildCallExpr("AVG"));
        try {
            cursor.moveToFirst();
            return cursor.isNull(0) ? null : cursor.getDouble(0);
        } finally {
            cursor.close();
        }
    }

}
