// Stand-in for the Orma runtime (com.github.gfx.android.orma), which no registry here serves:
// hands out table aliases t0, t1, ... for one schema and the tables it joins.
package com.github.gfx.android.orma.internal;

public class Aliases {

    private int count;

    public ColumnPath createPath(String tableName) {
        return new ColumnPath(this, "t" + count++);
    }

    public static class ColumnPath {

        private final Aliases aliases;

        private final String alias;

        ColumnPath(Aliases aliases, String alias) {
            this.aliases = aliases;
            this.alias = alias;
        }

        public String getAlias() {
            return alias;
        }

        /** The path to a table joined through the given column; it gets the next alias. */
        public ColumnPath add(String columnName, String tableName) {
            return aliases.createPath(tableName);
        }
    }
}
