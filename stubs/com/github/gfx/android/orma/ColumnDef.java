// Stand-in for the Orma runtime (com.github.gfx.android.orma), which no registry here serves:
// one column of a schema, named in SQL by its table alias when the schema has one.
package com.github.gfx.android.orma;

import android.database.Cursor;

public abstract class ColumnDef<Model, T> {

    public static final int PRIMARY_KEY = 1;

    public static final int AUTO_VALUE = 2;

    public static final int AUTOINCREMENT = 4;

    public static final int INDEXED = 8;

    final Schema<Model> schema;

    final String name;

    /** The type, storage type and flags are taken for the generated calls; nothing here reads them. */
    public ColumnDef(Schema<Model> schema, String name, Class<?> type, String storageType, int flags) {
        this.schema = schema;
        this.name = name;
    }

    public abstract T get(Model model);

    public abstract Object getSerialized(Model model);

    public abstract T getFromCursor(OrmaConnection conn, Cursor cursor, int index);

    String getEscapedName() {
        return "`" + name + "`";
    }

    /** Read on each call: field initializers of a schema run before the schema knows its alias. */
    public String getQualifiedName() {
        String alias = schema.getEscapedTableAlias();
        return alias != null ? alias + "." + getEscapedName() : getEscapedName();
    }

    public String orderInAscending() {
        return getQualifiedName() + " ASC";
    }

    public String orderInDescending() {
        return getQualifiedName() + " DESC";
    }

    public String buildCallExpr(String function) {
        return function + "(" + getQualifiedName() + ")";
    }
}
