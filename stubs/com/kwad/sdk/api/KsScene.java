// Stand-in for the Kuaishou ad SDK's KsScene: the slot id (posId), ad count and width of a request.
package com.kwad.sdk.api;

public final class KsScene {
    final long posId;
    int adNum = 1;
    int width;

    private KsScene(long posId) {
        this.posId = posId;
    }

    public static final class Builder {
        private final KsScene scene;

        public Builder(long posId) {
            scene = new KsScene(posId);
        }

        public Builder adNum(int adNum) {
            scene.adNum = adNum;
            return this;
        }

        public Builder width(int width) {
            scene.width = width;
            return this;
        }

        public KsScene build() {
            return scene;
        }
    }
}
