// Stand-in for the Orma runtime (com.github.gfx.android.orma), which no registry here serves:
// what a generated database hands out: its schemas and its connection.
package com.github.gfx.android.orma;

import java.util.List;

public interface DatabaseHandle {

    List<Schema<?>> getSchemas();

    OrmaConnection getConnection();
}
