package com.qiniu.android.storage;

import com.qiniu.android.common.Zone;

/** Stand-in for Qiniu's upload configuration: region and upload record store. */
public final class Configuration {
    final Zone zone;
    final Recorder recorder;

    private Configuration(Builder builder) {
        this.zone = builder.zone;
        this.recorder = builder.recorder;
    }

    public static class Builder {
        private Zone zone = Zone.zone1;
        private Recorder recorder;

        public Builder zone(Zone zone) {
            this.zone = zone;
            return this;
        }

        public Builder recorder(Recorder recorder) {
            this.recorder = recorder;
            return this;
        }

        public Configuration build() {
            return new Configuration(this);
        }
    }
}
