// Stand-in for the Orma runtime (com.github.gfx.android.orma), which no registry here serves:
// the SQLite database behind the generated classes. Every connection to the same
// database file shares one SQLiteOpenHelper, so all instances, on any thread, see the same data.
package com.github.gfx.android.orma;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteProgram;
import android.database.sqlite.SQLiteStatement;

import com.github.gfx.android.orma.annotation.OnConflict;
import com.github.gfx.android.orma.core.DatabaseStatement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrmaConnection {

    private static final Map<String, SQLiteOpenHelper> HELPERS = new HashMap<>();

    private final List<Schema<?>> schemas;

    private final SQLiteOpenHelper helper;

    public OrmaConnection(OrmaDatabaseBuilderBase<?> builder, List<Schema<?>> schemas) {
        this.schemas = schemas;
        Context context = builder.context.getApplicationContext();
        String path = context.getDatabasePath(builder.name).getPath();
        synchronized (HELPERS) {
            helper = HELPERS.computeIfAbsent(path, key -> new OpenHelper(context, builder.name, schemas));
        }
    }

    public SQLiteDatabase getWritableDatabase() {
        return helper.getWritableDatabase();
    }

    public void transactionSync(Runnable task) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            task.run();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void transactionNonExclusiveSync(Runnable task) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransactionNonExclusive();
        try {
            task.run();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Deletes the rows of every table, in one transaction. */
    public void deleteAll() {
        transactionSync(() -> {
            for (Schema<?> schema : schemas) {
                getWritableDatabase().execSQL("DELETE FROM " + schema.getEscapedTableName());
            }
        });
    }

    /** Inserts the factory's model and returns it as stored. */
    public <Model> Model createModel(Schema<Model> schema, ModelFactory<Model> factory) {
        DatabaseStatement statement = compileStatement(schema.getInsertStatement(OnConflict.NONE, true));
        try {
            schema.bindArgs(this, statement, factory.call(), true);
            return findByRowId(schema, statement.executeInsert());
        } finally {
            statement.close();
        }
    }

    /** Inserts the values (keys are column names) and returns the new row id. */
    public long insert(Schema<?> schema, ContentValues values, int onConflictAlgorithm) {
        return getWritableDatabase().insertWithOnConflict(schema.getEscapedTableName(), null, values,
                onConflictAlgorithm);
    }

    public <Model> Model findByRowId(Schema<Model> schema, long rowId) {
        String table = schema.getEscapedTableAlias() != null ? schema.getEscapedTableAlias() : schema.getEscapedTableName();
        Cursor cursor = rawQuery("SELECT " + String.join(", ", schema.getDefaultResultColumns())
                + " FROM " + schema.getSelectFromTableClause() + " WHERE " + table + ".rowid = ?",
                new Object[] {rowId});
        try {
            cursor.moveToFirst();
            return schema.newModelFromCursor(this, cursor, 0);
        } finally {
            cursor.close();
        }
    }

    public DatabaseStatement compileStatement(String sql) {
        return new DatabaseStatement(getWritableDatabase().compileStatement(sql));
    }

    /** Runs a query with its values bound by type (numbers as integers, strings as text). */
    public Cursor rawQuery(String sql, Object[] args) {
        return getWritableDatabase().rawQueryWithFactory((db, driver, editTable, query) -> {
            bind(query, args);
            return new SQLiteCursor(driver, editTable, query);
        }, sql, null, null);
    }

    /** Runs an UPDATE or DELETE with its values bound by type; returns the number of rows changed. */
    public int executeUpdateDelete(String sql, Object[] args) {
        SQLiteStatement statement = getWritableDatabase().compileStatement(sql);
        try {
            bind(statement, args);
            return statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    private static void bind(SQLiteProgram program, Object[] args) {
        for (int i = 0; i < args.length; i++) {
            DatabaseUtils.bindObjectToProgram(program, i + 1, args[i]);
        }
    }

    /** Creates the tables and indexes from the schemas' own statements on first open. */
    private static class OpenHelper extends SQLiteOpenHelper {

        final List<Schema<?>> schemas;

        OpenHelper(Context context, String name, List<Schema<?>> schemas) {
            super(context, name, null, 1);
            this.schemas = schemas;
        }

        /** The schemas' ON DELETE CASCADE clauses take effect only with foreign keys on. */
        @Override
        public void onConfigure(SQLiteDatabase db) {
            db.setForeignKeyConstraintsEnabled(true);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            for (Schema<?> schema : schemas) {
                db.execSQL(schema.getCreateTableStatement());
                for (String statement : schema.getCreateIndexStatements()) {
                    db.execSQL(statement);
                }
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
