// Stand-in for the decoder of hidden strings, which is not rebuilt: it returns its input as given.
package com.obvadex.union.util;

public class StringDecoder {
    public static String decode(String encoded) { return encoded; }
}
