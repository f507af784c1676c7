// Stand-in for the Orma runtime (com.github.gfx.android.orma), which no registry here serves:
// dates are stored as epoch milliseconds.
package com.github.gfx.android.orma;

import java.util.Date;

public class BuiltInSerializers {

    public static long serializeDate(Date date) {
        return date.getTime();
    }

    public static Date deserializeDate(long time) {
        return new Date(time);
    }
}
