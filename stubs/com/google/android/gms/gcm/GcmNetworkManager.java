// Stand-in for the GCM Network Manager (not served here). It keeps the scheduled tasks by tag and
// has no clock of its own: the host (a device's Play services, here a test or the start command)
// starts the task's service with its tag when the task is due.
package com.google.android.gms.gcm;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class GcmNetworkManager {
    public static final int RESULT_SUCCESS = 0;

    private static final GcmNetworkManager INSTANCE = new GcmNetworkManager();

    private final Map<String, OneoffTask> tasks = new HashMap<>();

    public static GcmNetworkManager getInstance(Context context) {
        return INSTANCE;
    }

    public synchronized void schedule(OneoffTask task) {
        if (task.isUpdateCurrent() || !tasks.containsKey(task.getTag())) {
            tasks.put(task.getTag(), task);
        }
    }

    public synchronized OneoffTask getScheduledTask(String tag) {
        return tasks.get(tag);
    }
}
