// Stand-in for the Orma runtime (com.github.gfx.android.orma), which no registry here serves:
// a one-argument function, used to build association conditions.
package com.github.gfx.android.orma.function;

public interface Function1<A, R> {

    R apply(A arg);
}
