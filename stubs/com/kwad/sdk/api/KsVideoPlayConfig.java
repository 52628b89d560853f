// Stand-in for the Kuaishou ad SDK's KsVideoPlayConfig: video play settings of a show (the
// stand-in plays no video, so they are kept only).
package com.kwad.sdk.api;

public final class KsVideoPlayConfig {
    boolean videoSoundEnable;

    public static final class Builder {
        private final KsVideoPlayConfig config = new KsVideoPlayConfig();

        public Builder videoSoundEnable(boolean enable) {
            config.videoSoundEnable = enable;
            return this;
        }

        public KsVideoPlayConfig build() {
            return config;
        }
    }
}
