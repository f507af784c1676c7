// Stand-in for the Orma runtime (com.github.gfx.android.orma), which no registry here serves:
// the conflict algorithm codes, the same numbers as SQLiteDatabase.CONFLICT_*.
package com.github.gfx.android.orma.annotation;

public @interface OnConflict {

    int NONE = 0;

    int ROLLBACK = 1;

    int ABORT = 2;

    int FAIL = 3;

    int IGNORE = 4;

    int REPLACE = 5;
}
