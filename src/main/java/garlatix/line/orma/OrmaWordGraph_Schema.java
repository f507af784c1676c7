/*
 * Describes the OrmaWordGraph table to the data layer: its three columns, how each is read from a
 * model and from a cursor, and the SQL to create, drop, index, insert into and select from it.
 * Every query reads a word graph row LEFT OUTER JOINed to its OrmaRoom row, so the result column
 * list and the cursor offsets in newModelFromCursor must stay in the same order. Inserts combine
 * getInsertStatement with convertToArgs or bindArgs, which all place room, word and id in that
 * order and drop id when skipAutoincrement is set.
 */
package garlatix.line.orma;

import android.content.ContentValues;
import android.database.Cursor;

import com.github.gfx.android.orma.AssociationDef;
import com.github.gfx.android.orma.ColumnDef;
import com.github.gfx.android.orma.OrmaConnection;
import com.github.gfx.android.orma.Schema;
import com.github.gfx.android.orma.core.DatabaseStatement;
import com.github.gfx.android.orma.internal.Aliases;
import com.github.gfx.android.orma.internal.Schemas;

import java.util.Arrays;
import java.util.List;

public class OrmaWordGraph_Schema implements Schema<OrmaWordGraph> {
    /**
     * Shared instance, registered when the class is initialised.
     */
    public static final OrmaWordGraph_Schema INSTANCE = Schemas.register(new OrmaWordGraph_Schema());

    public final AssociationDef<OrmaWordGraph, OrmaRoom, OrmaRoom_Schema> room;
    public final ColumnDef<OrmaWordGraph, String> word;
    public final ColumnDef<OrmaWordGraph, Integer> id;

    /**
     * Table alias taken from the alias path; null only when the constructor is given a null path.
     */
    private final String $alias;

    /**
     * Built once in the constructor, so every call to getDefaultResultColumns returns the same
     * array.
     */
    private final String[] $defaultResultColumns;

    public OrmaWordGraph_Schema() {
        // Starts a fresh alias path rooted at this table, so the nested room schema takes its
        // alias from a path below it.
        this(new Aliases().createPath("OrmaWordGraph"));
    }

    public OrmaWordGraph_Schema(Aliases.ColumnPath addingPath) {
        $alias = addingPath != null
                ? addingPath.getAlias()
                : null;

        // Auto-valued autoincrement primary key; a model id of 0 stands for not yet saved, which
        // is what the relation's upsert tests.
        id = new ColumnDef<OrmaWordGraph, Integer>(this, "id", int.class, "INTEGER", ColumnDef.PRIMARY_KEY | ColumnDef.AUTO_VALUE | ColumnDef.AUTOINCREMENT) {
            @Override
            public Integer get(OrmaWordGraph model) {
                return model.id;
            }

            @Override
            public Integer getSerialized(OrmaWordGraph model) {
                return model.id;
            }

            @Override
            public Integer getFromCursor(OrmaConnection conn, Cursor cursor, int columnIndex) {
                return cursor.getInt(columnIndex);
            }
        };
        // The room column stores the OrmaRoom id, and the nested room schema is built on a child
        // path named room so the joined table gets its own alias.
        room = new AssociationDef<OrmaWordGraph, OrmaRoom, OrmaRoom_Schema>(this, "room", OrmaRoom.class, "INTEGER", ColumnDef.INDEXED, new OrmaRoom_Schema(addingPath != null ? addingPath.add("room", "OrmaRoom") : null)) {
            @Override
            public OrmaRoom get(OrmaWordGraph model) {
                return model.room;
            }

            @Override
            public Integer getSerialized(OrmaWordGraph model) {
                // Only the room's id is stored, which is why the relation's upsert saves the room
                // before writing this row.
                return model.room.id;
            }

            @Override
            public OrmaRoom getFromCursor(OrmaConnection conn, Cursor cursor, int columnIndex) {
                // columnIndex points at this table's room column; the joined room's own columns
                // begin one further on, following the result column order.
                return OrmaRoom_Schema.INSTANCE.newModelFromCursor(conn, cursor, columnIndex + 1);
            }
        };
        word = new ColumnDef<OrmaWordGraph, String>(this, "word", String.class, "TEXT", 0) {
            @Override
            public String get(OrmaWordGraph model) {
                return model.word;
            }

            @Override
            public String getSerialized(OrmaWordGraph model) {
                return model.word;
            }

            @Override
            public String getFromCursor(OrmaConnection conn, Cursor cursor, int columnIndex) {
                return cursor.getString(columnIndex);
            }
        };


        // The order here fixes the cursor offsets: 0 is this table's room id, 1 to 4 are the
        // room's name, userName, savedAt and id, 5 is word and 6 is id.
        $defaultResultColumns = new String[] {
                room.getQualifiedName(),
                room.associationSchema.name.getQualifiedName(),
                room.associationSchema.userName.getQualifiedName(),
                room.associationSchema.savedAt.getQualifiedName(),
                room.associationSchema.id.getQualifiedName(),
                word.getQualifiedName(),
                id.getQualifiedName(),
        };
    }

    @Override
    public Class<OrmaWordGraph> getModelClass() {
        return OrmaWordGraph.class;
    }

    @Override
    public String getTableName() {
        return "OrmaWordGraph";
    }

    @Override
    public String getTableAlias() {
        return $alias;
    }

    @Override
    public String getEscapedTableName() {
        return "`OrmaWordGraph`";
    }

    @Override
    public String getEscapedTableAlias() {
        return $alias != null
                ? "`" + $alias + "`"
                : null;
    }

    @Override
    public String getSelectFromTableClause() {
        // Joins the room on room equal to the room's id; being an outer join, a row whose room has
        // no match is still returned.
        return "`OrmaWordGraph` AS " + getEscapedTableAlias()
        + " LEFT OUTER JOIN `OrmaRoom` AS " + room.associationSchema.getEscapedTableAlias() + " ON " + room.getQualifiedName() + " = " + room.associationSchema.id.getQualifiedName();
    }

    @Override
    public ColumnDef<OrmaWordGraph, Integer> getPrimaryKey() {
        return id;
    }

    @Override
    public List<ColumnDef<OrmaWordGraph, ?>> getColumns() {
        // Same column order as the insert statement and both argument converters.
        return Arrays.asList(room, word, id);
    }

    @Override
    public String[] getDefaultResultColumns() {
        return $defaultResultColumns;
    }

    @Override
    public List<String> getCreateIndexStatements() {
        // Matches the INDEXED flag set on the room column.
        return Arrays.asList("CREATE INDEX `index_room_on_OrmaWordGraph` ON `OrmaWordGraph` (`room`)");
    }

    @Override
    public String getInsertStatement(int onConflict, boolean skipAutoincrement) {
        StringBuilder _sb = new StringBuilder();
        _sb.append("INSERT");
        // Maps the conflict code to an SQL OR clause; for example 4 with skipAutoincrement true
        // yields INSERT OR IGNORE INTO `OrmaWordGraph` (`room`,`word`) VALUES (?,?), and any code
        // outside 0 to 5 throws.
        switch (onConflict) {
            case 0:
                // do nothing
                break;
            case 1:
                _sb.append(" OR ROLLBACK");
                break;
            case 2:
                _sb.append(" OR ABORT");
                break;
            case 3:
                _sb.append(" OR FAIL");
                break;
            case 4:
                _sb.append(" OR IGNORE");
                break;
            case 5:
                _sb.append(" OR REPLACE");
                break;
            default:
                throw new IllegalArgumentException("Invalid OnConflict algorithm: " + onConflict);
        }

        // When skipped, id is left out so the database assigns it.
        if (!skipAutoincrement) {
            _sb.append(" INTO `OrmaWordGraph` (`room`,`word`,`id`) VALUES (?,?,?)");
        } else {
            _sb.append(" INTO `OrmaWordGraph` (`room`,`word`) VALUES (?,?)");
        }
        return _sb.toString();
    }

    @Override
    public ContentValues convertToContentValues(OrmaConnection conn, OrmaWordGraph model, boolean skipAutoincrement) {
        ContentValues _contentValues = new ContentValues();
        // Keys here are plain column names, unlike the backticked keys used by the relation's
        // upsert and by the updater.
        _contentValues.put("room", model.room.id);
        _contentValues.put("word", model.word);
        if (! skipAutoincrement) {
            _contentValues.put("id", model.id);
        }
        return _contentValues;
    }

    @Override
    public Object[] convertToArgs(OrmaConnection conn, OrmaWordGraph model, boolean skipAutoincrement) {
        // Two slots without id, three with it; indexes follow the column order of
        // getInsertStatement.
        Object[] _args = new Object[skipAutoincrement ? 2 : 3];
        // Each null check runs before its value is stored, so a missing room or word fails here
        // with a message naming the field.
        if (model.room == null) {
            throw new IllegalArgumentException("OrmaWordGraph.room must not be null, or use @Nullable to declare it as NULL");
        }
        _args[0] = model.room.id;
        if (model.word == null) {
            throw new IllegalArgumentException("OrmaWordGraph.word must not be null, or use @Nullable to declare it as NULL");
        }
        _args[1] = model.word;
        if (! skipAutoincrement) {
            _args[2] = model.id;
        }
        return _args;
    }

    @Override
    public void bindArgs(OrmaConnection conn, DatabaseStatement stmt, OrmaWordGraph model, boolean skipAutoincrement) {
        // Statement parameters are 1-based and follow the column order of getInsertStatement, with
        // id bound third only when it is in the statement.
        stmt.bindLong(1, model.room.id);
        stmt.bindString(2, model.word);
        if (! skipAutoincrement) {
            stmt.bindLong(3, model.id);
        }
    }


    @Override
    public OrmaWordGraph newModelFromCursor(OrmaConnection conn, Cursor cursor, int startColumnIndex) {
        OrmaWordGraph model_ = new OrmaWordGraph();
        int index_ = startColumnIndex;

        // Offset 1 skips this table's room column so the room schema reads its own four columns
        // from there.
        model_.room = OrmaRoom_Schema.INSTANCE.newModelFromCursor(conn, cursor, index_ + 0 + 1);

        // Offsets 5 and 6 fall just after the room's four columns, matching the result column
        // order set in the constructor.
        model_.word = cursor.getString(index_ + 5);
        model_.id = cursor.getInt(index_ + 6);


        return model_;
    }

    @Override
    public String getCreateTableStatement() {
        // room is NOT NULL and declared to cascade on update and delete of the referenced room
        // row, so removing a room is declared to remove its word graphs as well.
        return "CREATE TABLE `OrmaWordGraph` (`room` INTEGER NOT NULL REFERENCES `OrmaRoom`(`id`) ON UPDATE CASCADE ON DELETE CASCADE, `word` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT)";
    }

    @Override
    public String getDropTableStatement() {
        return "DROP TABLE IF EXISTS `OrmaWordGraph`";
    }


}
