// Stand-in for the Orma runtime (com.github.gfx.android.orma), which no registry here serves:
// nothing here looks schemas up, so register only passes the instance through.
package com.github.gfx.android.orma.internal;

import com.github.gfx.android.orma.Schema;

public class Schemas {

    public static <S extends Schema<?>> S register(S schema) {
        return schema;
    }
}
