// Stand-in for the Kuaishou ad SDK's commercial-log event sink (obfuscated name a.b_2) that
// com.kwai.adclient.kscommerciallogger.a_2 hands each record to.
package com.kwai.adclient.kscommerciallogger.a;

public interface b_2 {
    void Q(String eventId, String record);
}
