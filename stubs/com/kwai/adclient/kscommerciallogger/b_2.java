// Stand-in for a Kuaishou ad SDK commercial-log helper (obfuscated name b_2): q gives the text of
// a JSON part ("" for none).
package com.kwai.adclient.kscommerciallogger;

import org.json.JSONObject;

public final class b_2 {
    private b_2() {
    }

    public static String q(JSONObject json) {
        return json == null ? "" : json.toString();
    }
}
