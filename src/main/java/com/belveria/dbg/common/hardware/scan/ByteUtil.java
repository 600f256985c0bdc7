/*
 * Turns raw scanner bytes into lower-case hex text by handing them to Hex.
 */
package com.belveria.dbg.common.hardware.scan;

import com.belveria.dbg.common.util.Hex;

/**
 * 字节工具
 */
public class ByteUtil {

    public static String bytes2HexString(byte[] bytes) {
        return Hex.bytesToHex(bytes);
    }
}
