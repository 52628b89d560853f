// Stand-in for a CSJ (Pangle) download library type that com.ss.android.download.api.config.rb_2
// returns for a url; the code reads nothing from it.
package com.ss.android.download.api;

public class pf_2 {
}
