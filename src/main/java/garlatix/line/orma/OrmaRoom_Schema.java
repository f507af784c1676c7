/*
 * Describes the OrmaRoom table to Orma: its SQL for creating, dropping and indexing the table, its
 * four column definitions, and how an OrmaRoom is turned into insert arguments and built back from
 * a cursor. Each column definition reads a field from the model, gives the value to store, and
 * reads the value back from a cursor. savedAt is stored as an INTEGER through BuiltInSerializers
 * and turned back into a Date on read. The insert statement, argument arrays, bound parameters,
 * default result columns and cursor reader all use the same order: name, userName, savedAt, then
 * id. That order must stay the same everywhere, or values land in the wrong columns.
 */
package garlatix.line.orma;

import android.content.ContentValues;
import android.database.Cursor;

import com.github.gfx.android.orma.BuiltInSerializers;
import com.github.gfx.android.orma.ColumnDef;
import com.github.gfx.android.orma.OrmaConnection;
import com.github.gfx.android.orma.Schema;
import com.github.gfx.android.orma.core.DatabaseStatement;
import com.github.gfx.android.orma.internal.Aliases;
import com.github.gfx.android.orma.internal.Schemas;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * An auto-generated metadata class for OrmaRoom.
 */
public class OrmaRoom_Schema implements Schema<OrmaRoom> {
  /**
   * Shared instance built with no access path, so it has no table alias; the value kept is
   * whatever Schemas.register returns.
   */
  public static final OrmaRoom_Schema INSTANCE = Schemas.register(new OrmaRoom_Schema());

  /**
   * Null when the schema is built without an access path; getTableAlias, getEscapedTableAlias and
   * getSelectFromTableClause all test it.
   */
  private final String $alias;

  /**
   * Built once in the constructor, in the order that newModelFromCursor reads columns, so the two
   * must change together.
   */
  private final String[] $defaultResultColumns;

  /**
   * The column definition for `id`.
   */
  public final ColumnDef<OrmaRoom, Integer> id;

  /**
   * The column definition for `name`.
   */
  public final ColumnDef<OrmaRoom, String> name;

  /**
   * The column definition for `userName`.
   */
  public final ColumnDef<OrmaRoom, String> userName;

  /**
   * The column definition for `savedAt`.
   */
  public final ColumnDef<OrmaRoom, Date> savedAt;

  public OrmaRoom_Schema() {
    this((Aliases.ColumnPath) null);
  }

  /**
   * A non-null accessPath gives its alias to every qualified column name and to the FROM clause.
   */
  public OrmaRoom_Schema(Aliases.ColumnPath accessPath) {
    $alias = accessPath != null ? accessPath.getAlias() : null;

    // id is the primary key and is flagged AUTO_VALUE, matching the insert form that leaves id out
    // so the database assigns it.
    id = new ColumnDef<OrmaRoom, Integer>(this, "id", int.class, "INTEGER", ColumnDef.PRIMARY_KEY | ColumnDef.AUTO_VALUE) {

      @Override
      public Integer get(OrmaRoom model) {
        return model.id;
      }

      @Override
      public Integer getSerialized(OrmaRoom model) {
        return model.id;
      }

      @Override
      public Integer getFromCursor(OrmaConnection conn, Cursor cursor, int columnIndex) {
        return cursor.getInt(columnIndex);
      }
    };

    name = new ColumnDef<OrmaRoom, String>(this, "name", String.class, "TEXT", 0) {

      @Override
      public String get(OrmaRoom model) {
        return model.name;
      }

      @Override
      public String getSerialized(OrmaRoom model) {
        return model.name;
      }

      @Override
      public String getFromCursor(OrmaConnection conn, Cursor cursor, int columnIndex) {
        return cursor.getString(columnIndex);
      }
    };

    userName = new ColumnDef<OrmaRoom, String>(this, "userName", String.class, "TEXT", 0) {

      @Override
      public String get(OrmaRoom model) {
        return model.userName;
      }

      @Override
      public String getSerialized(OrmaRoom model) {
        return model.userName;
      }

      @Override
      public String getFromCursor(OrmaConnection conn, Cursor cursor, int columnIndex) {
        return cursor.getString(columnIndex);
      }
    };

    // The column type is Date, but getSerialized returns a Long because the value is stored as
    // INTEGER; it is INDEXED to match getCreateIndexStatements.
    savedAt = new ColumnDef<OrmaRoom, Date>(this, "savedAt", Date.class, "INTEGER", ColumnDef.INDEXED) {

      @Override
      public Date get(OrmaRoom model) {
        return model.savedAt;
      }

      @Override
      public Long getSerialized(OrmaRoom model) {
        return BuiltInSerializers.serializeDate(model.savedAt);
      }

      @Override
      public Date getFromCursor(OrmaConnection conn, Cursor cursor, int columnIndex) {
        return BuiltInSerializers.deserializeDate(cursor.getLong(columnIndex));
      }
    };

    // Qualified names pick up $alias, which is why they are built after the column definitions,
    // inside the constructor.
    $defaultResultColumns = new String[] {
          name.getQualifiedName(),
          userName.getQualifiedName(),
          savedAt.getQualifiedName(),
          id.getQualifiedName(),
    };
  }

  @Override
  public Class<OrmaRoom> getModelClass() {
    return OrmaRoom.class;
  }

  @Override
  public String getTableAlias() {
    return $alias;
  }

  @Override
  public String getEscapedTableAlias() {
    // For alias r this returns `r` in backticks; with no alias it returns null.
    return $alias != null ? ("`" + $alias + "`") : null;
  }

  @Override
  public String getSelectFromTableClause() {
    // With alias r this gives `OrmaRoom` AS `r`; with no alias it gives only `OrmaRoom`.
    return "`OrmaRoom`" + ($alias != null ? " AS `" + $alias + "`" : "");
  }

  @Override
  public ColumnDef<OrmaRoom, Integer> getPrimaryKey() {
    return id;
  }

  @Override
  public List<ColumnDef<OrmaRoom, ?>> getColumns() {
    return Arrays.asList(name, userName, savedAt, id);
  }

  @Override
  public String[] getDefaultResultColumns() {
    return $defaultResultColumns;
  }

  @Override
  public List<String> getCreateIndexStatements() {
    // The single index covers savedAt, the column the selector sorts by.
    return Arrays.asList("CREATE INDEX `index_savedAt_on_OrmaRoom` ON `OrmaRoom` (`savedAt`)");
  }

  /**
   * The onConflict codes are listed below. With withoutRowId, id is left out of the insert so
   * SQLite assigns it from the INTEGER PRIMARY KEY.
   */
  @Override
  public String getInsertStatement(int onConflict, boolean withoutRowId) {
    StringBuilder builder = new StringBuilder();
    builder.append("INSERT");
    
    // 0: none, 1: rollback, 2: abort, 3: fail, 4: ignore, 5: replace
    switch(onConflict) {
      case 0: break;
      case 2: builder.append(" OR ABORT"); break;
      case 3: builder.append(" OR FAIL"); break;
      case 4: builder.append(" OR IGNORE"); break;
      case 1: builder.append(" OR ROLLBACK"); break;
      case 5: builder.append(" OR REPLACE"); break;
      // Any code outside 0 to 5 is rejected before any SQL is returned.
      default: throw new IllegalArgumentException("Invalid OnConflict algorithm: " + onConflict);
    }
    
    if (withoutRowId) {
      builder.append(" INTO `OrmaRoom` (`name`,`userName`,`savedAt`) VALUES (?,?,?)");
    } else {
      builder.append(" INTO `OrmaRoom` (`name`,`userName`,`savedAt`,`id`) VALUES (?,?,?,?)");
    }
    return builder.toString();
  }

  @Override
  public ContentValues convertToContentValues(OrmaConnection conn, OrmaRoom model, boolean withoutRowId) {
    // Keys are bare column names; id is added only when the caller supplies the row id.
    ContentValues values = new ContentValues();
    values.put("name", model.name);
    values.put("userName", model.userName);
    values.put("savedAt", BuiltInSerializers.serializeDate(model.savedAt));
    if (!withoutRowId) {
      values.put("id", model.id);
    }
    return values;
  }

  @Override
  public Object[] convertToArgs(OrmaConnection conn, OrmaRoom model, boolean withoutRowId) {
    // Three slots when id is left out, four when it is kept; the null checks below throw before
    // any slot is used.
    Object[] args = new Object[withoutRowId ? 3 : 4];
    if (model.name == null) {
      throw new IllegalArgumentException("OrmaRoom.name must not be null, or use @Nullable to declare it as NULL");
    }
    args[0] = model.name;
    if (model.userName == null) {
      throw new IllegalArgumentException("OrmaRoom.userName must not be null, or use @Nullable to declare it as NULL");
    }
    args[1] = model.userName;
    if (model.savedAt == null) {
      throw new IllegalArgumentException("OrmaRoom.savedAt must not be null, or use @Nullable to declare it as NULL");
    }
    // Date is stored as a Long so it fits the INTEGER column.
    args[2] = BuiltInSerializers.serializeDate(model.savedAt);
    if (!withoutRowId) {
      args[3] = model.id;
    }
    return args;
  }

  @Override
  public void bindArgs(OrmaConnection conn, DatabaseStatement stmt, OrmaRoom model, boolean withoutRowId) {
    // Bind positions count from 1 and follow the placeholder order of getInsertStatement.
    stmt.bindString(1, model.name);
    stmt.bindString(2, model.userName);
    stmt.bindLong(3, BuiltInSerializers.serializeDate(model.savedAt));
    if (!withoutRowId) {
      // The int id widens to long for bindLong; position 4 exists only in the insert form that
      // includes id.
      stmt.bindLong(4, model.id);
    }
  }

  @Override
  public OrmaRoom newModelFromCursor(OrmaConnection conn, Cursor cursor, int columnIndex) {
    // Offsets are relative to columnIndex and follow $defaultResultColumns. For example, with
    // columnIndex 2, name is read at 2, userName at 3, savedAt at 4 and id at 5.
    String $name = cursor.getString(columnIndex + 0);
    String $userName = cursor.getString(columnIndex + 1);
    Date $savedAt = BuiltInSerializers.deserializeDate(cursor.getLong(columnIndex + 2));
    int $id = cursor.getInt(columnIndex + 3);

    return new OrmaRoom($id, $name, $userName, $savedAt);
  }

  @Override
  public String getCreateTableStatement() {
    // savedAt has DEFAULT 0, and id is INTEGER PRIMARY KEY, so an insert without id gets a value
    // from SQLite.
    return "CREATE TABLE `OrmaRoom` (`name` TEXT NOT NULL, `userName` TEXT NOT NULL, `savedAt` INTEGER NOT NULL DEFAULT 0, `id` INTEGER PRIMARY KEY)";
  }

  @Override
  public String getDropTableStatement() {
    return "DROP TABLE IF EXISTS `OrmaRoom`";
  }

  @Override
  public String getEscapedTableName() {
    return "`OrmaRoom`";
  }

  @Override
  public String getTableName() {
    return "OrmaRoom";
  }
}
