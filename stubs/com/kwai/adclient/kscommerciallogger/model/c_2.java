// Stand-in for the Kuaishou ad SDK's commercial-log record (obfuscated name c_2) that
// com.kwai.adclient.kscommerciallogger.a_2 logs: a tag, its kind names and two JSON parts.
package com.kwai.adclient.kscommerciallogger.model;

import org.json.JSONObject;

public class c_2 {
    /** A named kind of the record. */
    public static final class Name {
        public final String value;

        public Name(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    private final String tag;
    private final String eventId;
    private final Name category;
    private final Name type;
    private final Name level;
    private final JSONObject msg;
    private final JSONObject extra;

    public c_2(String tag, String eventId, Name category, Name type, Name level, JSONObject msg, JSONObject extra) {
        this.tag = tag;
        this.eventId = eventId;
        this.category = category;
        this.type = type;
        this.level = level;
        this.msg = msg;
        this.extra = extra;
    }

    public String getTag() {
        return tag;
    }

    public String akL() {
        return eventId;
    }

    public Name akM() {
        return category;
    }

    public Name akN() {
        return type;
    }

    public Name akO() {
        return level;
    }

    public JSONObject akP() {
        return msg;
    }

    public JSONObject akQ() {
        return extra;
    }

    public String akR() {
        return eventId;
    }

    @Override
    public String toString() {
        return tag + " " + eventId + " " + msg + " " + extra;
    }
}
