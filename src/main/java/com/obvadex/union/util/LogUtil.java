/*
 * Writes every SDK message at debug level under the single tag egsdk.
 */
package com.obvadex.union.util;

import android.util.Log;

public class LogUtil {
    public static void log(String msg) { Log.d("egsdk", msg); }
}
