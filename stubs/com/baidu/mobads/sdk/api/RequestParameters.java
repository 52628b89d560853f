// Stand-in for the Baidu ad SDK's RequestParameters: extra values sent with a request (the
// stand-in sends nothing, so they are kept only).
package com.baidu.mobads.sdk.api;

import java.util.HashMap;
import java.util.Map;

public final class RequestParameters {
    final Map<String, String> custExt = new HashMap<>();
    final Map<String, String> extras = new HashMap<>();
    int downloadAppConfirmPolicy;

    public static final class Builder {
        private final RequestParameters params = new RequestParameters();

        public Builder addCustExt(String key, String value) {
            params.custExt.put(key, value);
            return this;
        }

        public Builder addExtra(String key, String value) {
            params.extras.put(key, value);
            return this;
        }

        public Builder downloadAppConfirmPolicy(int policy) {
            params.downloadAppConfirmPolicy = policy;
            return this;
        }

        public RequestParameters build() {
            return params;
        }
    }
}
