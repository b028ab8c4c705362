// Stand-in for the maker's logging helper (library com.github.ralteto:baseui, not served):
// init(debug, tag) once, then i(msg) logs at info level while debug is on.
package com.github.ralteto.baseui;

import android.util.Log;

public class L {
    private static boolean debug;
    private static String tag = "L";

    public static void init(boolean isDebug, String logTag) {
        debug = isDebug;
        tag = logTag;
    }

    public static void i(String msg) {
        if (debug) {
            Log.i(tag, String.valueOf(msg));
        }
    }
}
