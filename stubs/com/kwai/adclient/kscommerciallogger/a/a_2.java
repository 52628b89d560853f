// Stand-in for the Kuaishou ad SDK's commercial-log writer (obfuscated name a.a_2) that
// com.kwai.adclient.kscommerciallogger.a_2 writes tag and category lines to.
package com.kwai.adclient.kscommerciallogger.a;

public interface a_2 {
    void O(String tag, String msg);

    void P(String tag, String msg);
}
