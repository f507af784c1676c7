/*
 * Describes the OrmaTalk table to Orma: column definitions map model fields to SQLite columns, and
 * a room association joins each talk to its OrmaRoom row. Writes go through getInsertStatement
 * together with convertToArgs or bindArgs, which must all follow the same column order: room,
 * user, content, postedAt, year, month, day, hour, min, then optionally id. Reads use
 * getSelectFromTableClause and the default result columns, and newModelFromCursor then decodes
 * each row by position. Dates are stored as INTEGER through BuiltInSerializers. The shared
 * INSTANCE is registered with Schemas once, when the class initializes.
 */
package garlatix.line.orma;

import android.content.ContentValues;
import android.database.Cursor;

import com.github.gfx.android.orma.AssociationDef;
import com.github.gfx.android.orma.BuiltInSerializers;
import com.github.gfx.android.orma.ColumnDef;
import com.github.gfx.android.orma.OrmaConnection;
import com.github.gfx.android.orma.Schema;
import com.github.gfx.android.orma.annotation.OnConflict;
import com.github.gfx.android.orma.core.DatabaseStatement;
import com.github.gfx.android.orma.internal.Aliases;
import com.github.gfx.android.orma.internal.Schemas;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class OrmaTalk_Schema implements Schema<OrmaTalk> {

    /**
     * Primary key flagged as auto value and autoincrement; inserts that omit the id let SQLite
     * assign it.
     */
    public final ColumnDef<OrmaTalk, Long> id = new ColumnDef<OrmaTalk, Long>(this, "id", long.class, "INTEGER", ColumnDef.PRIMARY_KEY | ColumnDef.AUTO_VALUE | ColumnDef.AUTOINCREMENT) {

        @Override
        public Long get(OrmaTalk m) {
            return m.id;
        }

        @Override
        public Long getSerialized(OrmaTalk m) {
            return m.id;
        }

        @Override
        public Long getFromCursor(OrmaConnection conn, Cursor cursor, int index) {
            return cursor.getLong(index);
        }

    };

    /**
     * Declared without an initializer because building it needs the constructor's alias path for
     * the nested room schema.
     */
    public final AssociationDef<OrmaTalk, OrmaRoom, OrmaRoom_Schema> room;

    /**
     * The INDEXED flag here corresponds to the index_user_on_OrmaTalk statement in
     * getCreateIndexStatements.
     */
    public final ColumnDef<OrmaTalk, String> user = new ColumnDef<OrmaTalk, String>(this, "user", String.class, "TEXT", ColumnDef.INDEXED) {

        @Override
        public String get(OrmaTalk m) {
            return m.user;
        }

        @Override
        public String getSerialized(OrmaTalk m) {
            return m.user;
        }

        @Override
        public String getFromCursor(OrmaConnection conn, Cursor cursor, int index) {
            return cursor.getString(index);
        }

    };

    public final ColumnDef<OrmaTalk, String> content = new ColumnDef<OrmaTalk, String>(this, "content", String.class, "TEXT", 0) {

        @Override
        public String get(OrmaTalk m) {
            return m.content;
        }

        @Override
        public String getSerialized(OrmaTalk m) {
            return m.content;
        }

        @Override
        public String getFromCursor(OrmaConnection conn, Cursor cursor, int index) {
            return cursor.getString(index);
        }

    };

    /**
     * The model sees a Date, but the column stores INTEGER: getSerialized returns the Long from
     * serializeDate, and reads convert that long back with deserializeDate.
     */
    public final ColumnDef<OrmaTalk, Date> postedAt = new ColumnDef<OrmaTalk, Date>(this, "postedAt", Date.class, "INTEGER", ColumnDef.INDEXED) {

        @Override
        public Date get(OrmaTalk m) {
            return m.postedAt;
        }

        @Override
        public Long getSerialized(OrmaTalk m) {
            return BuiltInSerializers.serializeDate(m.postedAt);
        }

        @Override
        public Date getFromCursor(OrmaConnection conn, Cursor cursor, int index) {
            return BuiltInSerializers.deserializeDate(cursor.getLong(index));
        }

    };

    public final ColumnDef<OrmaTalk, Integer> year = new ColumnDef<OrmaTalk, Integer>(this, "year", int.class, "INTEGER", 0) {

        @Override
        public Integer get(OrmaTalk m) {
            return m.year;
        }

        @Override
        public Integer getSerialized(OrmaTalk m) {
            return m.year;
        }

        @Override
        public Integer getFromCursor(OrmaConnection conn, Cursor cursor, int index) {
            return cursor.getInt(index);
        }

    };

    public final ColumnDef<OrmaTalk, Integer> month = new ColumnDef<OrmaTalk, Integer>(this, "month", int.class, "INTEGER", 0) {

        @Override
        public Integer get(OrmaTalk m) {
            return m.month;
        }

        @Override
        public Integer getSerialized(OrmaTalk m) {
            return m.month;
        }

        @Override
        public Integer getFromCursor(OrmaConnection conn, Cursor cursor, int index) {
            return cursor.getInt(index);
        }

    };

    public final ColumnDef<OrmaTalk, Integer> day = new ColumnDef<OrmaTalk, Integer>(this, "day", int.class, "INTEGER", 0) {

        @Override
        public Integer get(OrmaTalk m) {
            return m.day;
        }

        @Override
        public Integer getSerialized(OrmaTalk m) {
            return m.day;
        }

        @Override
        public Integer getFromCursor(OrmaConnection conn, Cursor cursor, int index) {
            return cursor.getInt(index);
        }

    };

    public final ColumnDef<OrmaTalk, Integer> hour = new ColumnDef<OrmaTalk, Integer>(this, "hour", int.class, "INTEGER", 0) {

        @Override
        public Integer get(OrmaTalk m) {
            return m.hour;
        }

        @Override
        public Integer getSerialized(OrmaTalk m) {
            return m.hour;
        }

        @Override
        public Integer getFromCursor(OrmaConnection conn, Cursor cursor, int index) {
            return cursor.getInt(index);
        }

    };

    public final ColumnDef<OrmaTalk, Integer> min = new ColumnDef<OrmaTalk, Integer>(this, "min", int.class, "INTEGER", 0) {

        @Override
        public Integer get(OrmaTalk m) {
            return m.min;
        }

        @Override
        public Integer getSerialized(OrmaTalk m) {
            return m.min;
        }

        @Override
        public Integer getFromCursor(OrmaConnection conn, Cursor cursor, int index) {
            return cursor.getInt(index);
        }

    };


    /**
     * Alias from the Aliases path given to the constructor, or null when no path was given.
     */
    private final String $alias;

    /**
     * Built once in the constructor and returned by getDefaultResultColumns.
     */
    private final String[] $defaultResultColumns;

    public OrmaTalk_Schema() {
        // Starts a root alias path named after the table, so the nested room schema gets an alias
        // beneath it.
        this(new Aliases().createPath("OrmaTalk"));
    }

    public OrmaTalk_Schema(Aliases.ColumnPath $alias) {
        // A null path leaves this schema without an alias, and the nested room schema is then
        // built with a null path as well.
        this.$alias = $alias != null ? $alias.getAlias() : null;

        // the joined room table gets its own alias below this table's path
        room = new AssociationDef<OrmaTalk, OrmaRoom, OrmaRoom_Schema>(this, "room", OrmaRoom.class, "INTEGER", ColumnDef.INDEXED, new OrmaRoom_Schema($alias != null ? $alias.add("room", "OrmaRoom") : null)) {

            @Override
            public OrmaRoom get(OrmaTalk m) {
                return m.room;
            }

            @Override
            public Integer getSerialized(OrmaTalk m) {
                return m.room.id;
            }

            // index points at the room foreign key column, so the joined room fields start at
            // index + 1. With the default result columns, room is at 0 and the room fields are at
            // 1 to 4.
            @Override
            public OrmaRoom getFromCursor(OrmaConnection conn, Cursor cursor, int index) {
                return OrmaRoom_Schema.INSTANCE.newModelFromCursor(conn, cursor, index + 1);
            }

        };

        // The order here is the order newModelFromCursor reads: 0 room key, 1–4 room fields, 5
        // user, 6 content, 7 postedAt, 8–12 year through min, 13 id. Reordering this list without
        // changing that method misassigns fields.
        $defaultResultColumns = new String[]{
            room.getQualifiedName(),
            room.associationSchema.name.getQualifiedName(),
            room.associationSchema.userName.getQualifiedName(),
            room.associationSchema.savedAt.getQualifiedName(),
            room.associationSchema.id.getQualifiedName(),
            user.getQualifiedName(),
            content.getQualifiedName(),
            postedAt.getQualifiedName(),
            year.getQualifiedName(),
            month.getQualifiedName(),
            day.getQualifiedName(),
            hour.getQualifiedName(),
            min.getQualifiedName(),
            id.getQualifiedName(),
        };
    }

    @Override
    public Class<OrmaTalk> getModelClass() {
        return OrmaTalk.class;
    }

    @Override
    public String getTableAlias() {
        return $alias;
    }

    @Override
    public String getEscapedTableAlias() {
        // Backtick-quoted alias for use in SQL, or null when the schema has no alias.
        return $alias != null ? '`' + $alias + '`' : null;
    }

    @Override
    public String getTableName() {
        return "OrmaTalk";
    }

    @Override
    public String getEscapedTableName() {
        return "`OrmaTalk`";
    }

    @Override
    public String getSelectFromTableClause() {
        // The LEFT OUTER JOIN keeps talks even when no matching OrmaRoom row exists. Each side is
        // addressed through its own alias, and the join condition is this table's room key = the
        // room table's id.
        return "`OrmaTalk` AS " + getEscapedTableAlias() + " LEFT OUTER JOIN `OrmaRoom` AS " + room.associationSchema.getEscapedTableAlias() + " ON " + room.getQualifiedName() + " = " + room.associationSchema.id.getQualifiedName();
    }

    @Override
    public ColumnDef<OrmaTalk, Long> getPrimaryKey() {
        return id;
    }

    @Override
    public List<ColumnDef<OrmaTalk, ?>> getColumns() {
        // Lists only this table's own columns, unlike the default result columns, which also
        // include the joined room fields.
        return Arrays.<ColumnDef<OrmaTalk, ?>>asList(room, user, content, postedAt, year, month, day, hour, min, id);
    }

    @Override
    public String[] getDefaultResultColumns() {
        return $defaultResultColumns;
    }

    @Override
    public List<String> getCreateIndexStatements() {
        // One index each for the three columns flagged INDEXED: room, user and postedAt.
        return Arrays.<String>asList(
            "CREATE INDEX `index_room_on_OrmaTalk` ON `OrmaTalk` (`room`)",
            "CREATE INDEX `index_user_on_OrmaTalk` ON `OrmaTalk` (`user`)",
            "CREATE INDEX `index_postedAt_on_OrmaTalk` ON `OrmaTalk` (`postedAt`)"
        );
    }

    @Override
    public String getInsertStatement(int onConflict, boolean withoutModelId) {
        StringBuilder sb = new StringBuilder();
        sb.append("INSERT");

        // Maps each OnConflict constant to SQLite's INSERT OR … variant; NONE keeps a plain
        // INSERT, and any other value throws.
        switch (onConflict) {
            case OnConflict.NONE:
                break;
            case OnConflict.ROLLBACK:
                sb.append(" OR ROLLBACK");
                break;
            case OnConflict.ABORT:
                sb.append(" OR ABORT");
                break;
            case OnConflict.FAIL:
                sb.append(" OR FAIL");
                break;
            case OnConflict.IGNORE:
                sb.append(" OR IGNORE");
                break;
            case OnConflict.REPLACE:
                sb.append(" OR REPLACE");
                break;
            default:
                throw new IllegalArgumentException("Invalid OnConflict algorithm: " + onConflict);
        }

        // Leaving id out lets SQLite's autoincrement assign it, giving 9 placeholders instead of
        // 10. The position of each placeholder must match convertToArgs and bindArgs.
        if (withoutModelId) {
            sb.append(" INTO `OrmaTalk` (`room`,`user`,`content`,`postedAt`,`year`,`month`,`day`,`hour`,`min`) VALUES (?,?,?,?,?,?,?,?,?)");
        } else {
            sb.append(" INTO `OrmaTalk` (`room`,`user`,`content`,`postedAt`,`year`,`month`,`day`,`hour`,`min`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?)");
        }
        return sb.toString();
    }

    @Override
    public ContentValues convertToContentValues(OrmaConnection conn, OrmaTalk m, boolean withoutModelId) {
        ContentValues values = new ContentValues();

        // Stores the room as its id only; a null room throws NullPointerException at this
        // dereference.
        values.put("room", m.room.id);
        values.put("user", m.user);
        values.put("content", m.content);
        values.put("postedAt", BuiltInSerializers.serializeDate(m.postedAt));
        values.put("year", m.year);
        values.put("month", m.month);
        values.put("day", m.day);
        values.put("hour", m.hour);
        values.put("min", m.min);
        if (!withoutModelId) values.put("id", m.id);

        return values;
    }

    @Override
    public Object[] convertToArgs(OrmaConnection conn, OrmaTalk m, boolean withoutModelId) {
        // Length 9 or 10 matches the placeholder count in getInsertStatement for the same flag.
        Object[] args = new Object[withoutModelId ? 9 : 10];

        // Only the object-typed fields need checks: year through min and the ids are primitives
        // and cannot be null.
        if (m.room == null) throw new IllegalArgumentException("OrmaTalk.room must not be null, or use @Nullable to declare it as NULL");
        args[0] = m.room.id;
        if (m.user == null) throw new IllegalArgumentException("OrmaTalk.user must not be null, or use @Nullable to declare it as NULL");
        args[1] = m.user;
        if (m.content == null) throw new IllegalArgumentException("OrmaTalk.content must not be null, or use @Nullable to declare it as NULL");
        args[2] = m.content;
        if (m.postedAt == null) throw new IllegalArgumentException("OrmaTalk.postedAt must not be null, or use @Nullable to declare it as NULL");
        args[3] = BuiltInSerializers.serializeDate(m.postedAt);
        args[4] = m.year;
        args[5] = m.month;
        args[6] = m.day;
        args[7] = m.hour;
        args[8] = m.min;
        if (!withoutModelId) args[9] = m.id;

        return args;
    }

    @Override
    public void bindArgs(OrmaConnection conn, DatabaseStatement stmt, OrmaTalk m, boolean withoutModelId) {
        // Positions are 1-based and follow the column order of getInsertStatement; id is bound at
        // 10 only when the statement includes it.
        stmt.bindLong(1, m.room.id);
        stmt.bindString(2, m.user);
        stmt.bindString(3, m.content);
        stmt.bindLong(4, BuiltInSerializers.serializeDate(m.postedAt));
        stmt.bindLong(5, m.year);
        stmt.bindLong(6, m.month);
        stmt.bindLong(7, m.day);
        stmt.bindLong(8, m.hour);
        stmt.bindLong(9, m.min);
        if (!withoutModelId) stmt.bindLong(10, m.id);
    }

    @Override
    public OrmaTalk newModelFromCursor(OrmaConnection conn, Cursor cursor, int startIndex) {
        OrmaTalk m = new OrmaTalk();

        // Worked positions from startIndex s: the room reads from s+1, and the += 4 skips its four
        // fields. user is then at s+5, content s+6, postedAt s+7, year to min s+8 to s+12, and id
        // s+13, matching the default result columns.
        int index = startIndex + 0;

        index += 1;
        m.room = OrmaRoom_Schema.INSTANCE.newModelFromCursor(conn, cursor, index);

        index += 4;
        m.user = cursor.getString(index);
        index += 1;
        m.content = cursor.getString(index);
        index += 1;
        m.postedAt = BuiltInSerializers.deserializeDate(cursor.getLong(index));
        index += 1;
        m.year = cursor.getInt(index);
        index += 1;
        m.month = cursor.getInt(index);
        index += 1;
        m.day = cursor.getInt(index);
        index += 1;
        m.hour = cursor.getInt(index);
        index += 1;
        m.min = cursor.getInt(index);
        index += 1;
        m.id = cursor.getLong(index);

        return m;
    }

    @Override
    public String getCreateTableStatement() {
        // The room column references OrmaRoom(id) with CASCADE, so when SQLite enforces foreign
        // keys, deleting or re-keying a room deletes or updates its talks. postedAt defaults to 0
        // only when an insert omits it.
        return "CREATE TABLE `OrmaTalk` (`room` INTEGER NOT NULL REFERENCES `OrmaRoom`(`id`) ON UPDATE CASCADE ON DELETE CASCADE, `user` TEXT NOT NULL, `content` TEXT NOT NULL, `postedAt` INTEGER NOT NULL DEFAULT 0, `year` INTEGER NOT NULL, `month` INTEGER NOT NULL, `day` INTEGER NOT NULL, `hour` INTEGER NOT NULL, `min` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT)";
    }

    @Override
    public String getDropTableStatement() {
        // IF EXISTS makes dropping a table that was never created a no-op instead of an error.
        return "DROP TABLE IF EXISTS `OrmaTalk`";
    }

    /**
     * The static instance of this schema
     */
    public static final OrmaTalk_Schema INSTANCE = Schemas.register(new OrmaTalk_Schema());

}
