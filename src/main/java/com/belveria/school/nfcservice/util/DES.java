package com.belveria.school.nfcservice.util;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Triple DES for the card key derivation in M1Util.
 */
public class DES {

    /**
     * Encrypts with two-key 3DES (K1 | K2 | K1), ECB, no padding.
     *
     * @param key  16 bytes, K1 then K2
     * @param data a multiple of 8 bytes
     */
    public static byte[] des3encrypt(byte[] key, byte[] data) throws Exception {
        byte[] key24 = Arrays.copyOf(key, 24);
        System.arraycopy(key, 0, key24, 16, 8);
        Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key24, "DESede"));
        return cipher.doFinal(data);
    }
}
