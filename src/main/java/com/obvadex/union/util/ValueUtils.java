/*
 * Reads a config flag: "TRUE" counts as on, while "yes", "0" and null are off.
 */
package com.obvadex.union.util;

public class ValueUtils {
    // "1" 或 "true" 表示开启
    public static boolean isEnabled(String value) { return "1".equals(value) || "true".equalsIgnoreCase(value); }
}
