/*
 * Stand-in for JClass's JCDebug, an outside library that cannot be had.
 * Debug tracing by topic; it prints only when the system property "jclass.debug" is set.
 */
package com.klg.jclass.util;

public class JCDebug {
    private static final boolean ON = System.getProperty("jclass.debug") != null;

    public static void println(String topic, String message) {
        if (ON) {
            System.err.println(topic + ": " + message);
        }
    }
}
