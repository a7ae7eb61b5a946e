/*
 * Encodes bytes to Base64 text and decodes it back through android.util.Base64, using NO_WRAP both
 * ways so the encoded text has no line breaks.
 */
package com.app.baseframework.net.crypt;

/**
 * 摘要：  Base64编解码（单行，无换行符），交给 android.util.Base64
 */
public class Base64 {

    public static String encodeBytes(byte[] source) {
        return android.util.Base64.encodeToString(source, android.util.Base64.NO_WRAP);
    }

    public static byte[] decode(String s) {
        return android.util.Base64.decode(s, android.util.Base64.NO_WRAP);
    }
}
