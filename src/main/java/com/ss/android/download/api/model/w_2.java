/*
 * A value built through the nested builder. Chained setters on pf store two strings, pf() copies
 * them into a new w_2 through the static accessors, and w_2.pf() exposes only the first.
 */
package com.ss.android.download.api.model;

public class w_2 {

    private String pf_4;
    private String tf;

    public w_2(pf builder) {
        pf_4 = pf.pf(builder);
        tf = pf.tf(builder);
    }

    public String pf() {
        return pf_4;
    }

    public static class pf {
        private String pf;
        private String tf;

        public static String pf(pf builder) {
            return builder.pf;
        }

        public static String tf(pf builder) {
            return builder.tf;
        }

        public pf pf(String url) {
            this.pf = url;
            return this;
        }

        public pf tf(String title) {
            this.tf = title;
            return this;
        }

        public w_2 pf() {
            return new w_2(this);
        }
    }


}
