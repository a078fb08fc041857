// Stand-in: the real decoder of hidden strings is not part of this project and is not rebuilt.
// decode returns its input as given; the server address in use comes from the config.
package com.obvadex.union.util;

public class StringDecoder {
    public static String decode(String encoded) { return encoded; }
}
