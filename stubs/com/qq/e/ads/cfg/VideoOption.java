// Stand-in for the GDT ad SDK's VideoOption: video play settings of a request (the stand-in plays
// no video, so they are kept only).
package com.qq.e.ads.cfg;

public final class VideoOption {
    boolean autoPlayMuted;
    int autoPlayPolicy;
    boolean detailPageMuted;

    public static final class Builder {
        private final VideoOption option = new VideoOption();

        public Builder setAutoPlayMuted(boolean muted) {
            option.autoPlayMuted = muted;
            return this;
        }

        public Builder setAutoPlayPolicy(int policy) {
            option.autoPlayPolicy = policy;
            return this;
        }

        public Builder setDetailPageMuted(boolean muted) {
            option.detailPageMuted = muted;
            return this;
        }

        public VideoOption build() {
            return option;
        }
    }
}
