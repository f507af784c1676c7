// Stand-in for the Orma runtime (com.github.gfx.android.orma), which no registry here serves:
// the schema's insert statement, compiled once; each model is bound through the schema.
package com.github.gfx.android.orma.rx;

import com.github.gfx.android.orma.Schema;
import com.github.gfx.android.orma.core.DatabaseStatement;

public class RxInserter<Model> {

    private final RxOrmaConnection conn;

    private final Schema<Model> schema;

    private final boolean withoutAutoId;

    private final DatabaseStatement statement;

    public RxInserter(RxOrmaConnection conn, Schema<Model> schema, int onConflictAlgorithm, boolean withoutAutoId) {
        this.conn = conn;
        this.schema = schema;
        this.withoutAutoId = withoutAutoId;
        statement = conn.compileStatement(schema.getInsertStatement(onConflictAlgorithm, withoutAutoId));
    }

    /** Inserts one row and returns its row id. */
    public long execute(Model model) {
        schema.bindArgs(conn, statement, model, withoutAutoId);
        return statement.executeInsert();
    }

    public long executeAndClose(Model model) {
        try {
            return execute(model);
        } finally {
            statement.close();
        }
    }

    public void executeAll(Iterable<Model> models) {
        for (Model model : models) {
            execute(model);
        }
    }
}
