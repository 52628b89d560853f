package com.talrobex.motionpro.start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * main() of the README's start command, `mvn -B -q test-compile exec:exec@start [-Dchannel=...]`:
 * runs AppRun under Robolectric through JUnitCore. Its name is outside Surefire's patterns, so
 * `mvn test` does not run it.
 */
public final class AppStart {
    public static void main(String[] args) throws Exception {
        long t0 = System.currentTimeMillis();
        // Without -DapiBase the app talks to the stand-in of its server (stubs/standin).
        String apiBase = System.getProperty("apiBase", "");
        if (apiBase.isEmpty() || apiBase.startsWith("$")) {
            System.setProperty("apiBase", standin.StandInServer.start().baseUrl());
        }
        System.out.println("[start] server " + System.getProperty("apiBase"));
        Result r = new JUnitCore().run(AppRun.class);
        for (Failure f : r.getFailures()) System.err.println(f.getTrace());
        System.out.println("[start] " + (r.wasSuccessful() ? "OK" : "FAILED") + " in " + (System.currentTimeMillis() - t0) + " ms");
        System.exit(r.wasSuccessful() ? 0 : 1);   // Robolectric leaves non-daemon threads behind
    }
}
