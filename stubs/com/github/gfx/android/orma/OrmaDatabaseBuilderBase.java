// Stand-in for the Orma runtime (com.github.gfx.android.orma), which no registry here serves:
// holds the context and the database name for a connection.
package com.github.gfx.android.orma;

import android.content.Context;

public abstract class OrmaDatabaseBuilderBase<B extends OrmaDatabaseBuilderBase<B>> {

    final Context context;

    String name;

    public OrmaDatabaseBuilderBase(Context context) {
        this.context = context;
    }

    /** Given by the generated builder; this stand-in keeps one schema version and does not read it. */
    protected abstract String getSchemaHash();

    @SuppressWarnings("unchecked")
    protected B fillDefaults() {
        name = context.getPackageName() + ".orma.db";
        return (B) this;
    }
}
