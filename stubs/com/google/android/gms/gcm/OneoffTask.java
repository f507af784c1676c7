// Stand-in for the GCM Network Manager's one-off task (not served here): what to run and when,
// as seconds from now (the stand-in keeps the window's start; nothing reads its end).
package com.google.android.gms.gcm;

public class OneoffTask {
    private final String serviceName;
    private final String tag;
    private final long windowStart;
    private final boolean updateCurrent;

    private OneoffTask(Builder builder) {
        serviceName = builder.serviceName;
        tag = builder.tag;
        windowStart = builder.windowStart;
        updateCurrent = builder.updateCurrent;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getTag() {
        return tag;
    }

    public long getWindowStart() {
        return windowStart;
    }

    public boolean isUpdateCurrent() {
        return updateCurrent;
    }

    public static class Builder {
        private String serviceName;
        private String tag;
        private long windowStart;
        private boolean updateCurrent;

        public Builder setService(Class<? extends GcmTaskService> service) {
            serviceName = service.getName();
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setExecutionWindow(long windowStartDelaySeconds, long windowEndDelaySeconds) {
            windowStart = windowStartDelaySeconds;
            return this;
        }

        public Builder setUpdateCurrent(boolean updateCurrent) {
            this.updateCurrent = updateCurrent;
            return this;
        }

        /**
         * Builds with no checks, so a missing tag, service or window gets through here, unlike the
         * GCM library, whose build throws IllegalArgumentException for these.
         */
        public OneoffTask build() {
            return new OneoffTask(this);
        }
    }
}
