/*
 * Two queries keyed by URL: a boolean check, and a lookup that returns pf_2.
 */
package com.ss.android.download.api.config;

import com.ss.android.download.api.pf_2;

public interface rb_2 {
    boolean pf(String url);

    pf_2 tf(String url);
}
