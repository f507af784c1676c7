// Stand-in for the Orma runtime (com.github.gfx.android.orma), which no registry here serves:
// makes the model that OrmaConnection.createModel inserts.
package com.github.gfx.android.orma;

public interface ModelFactory<Model> {

    Model call();
}
