package com.talrobex.welvinex;

/** Where the device-type results are counted (type, key), e.g. ("shumeng", "1_3"). */
public interface IStatistCallback {
    void statistics(String type, String key);
}
