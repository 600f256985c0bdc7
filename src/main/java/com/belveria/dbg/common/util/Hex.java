/*
 * Converts bytes to lower-case hex text, two digits per byte.
 */
package com.belveria.dbg.common.util;

/**
 * 十六进制工具
 */
public class Hex {

    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    /**
     * Two lower-case hex digits per byte, no separators.
     */
    public static String bytesToHex(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The mask removes the sign bits left by the arithmetic shift. For byte -1 (0xFF), >>
            // 4 gives -1, and & 0x0F turns that into 15, the digit f.
            out[i * 2] = DIGITS[(bytes[i] >> 4) & 0x0F];
            out[i * 2 + 1] = DIGITS[bytes[i] & 0x0F];
        }
        return new String(out);
    }
}
