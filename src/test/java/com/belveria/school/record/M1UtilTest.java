package com.belveria.school.record;

import com.belveria.school.nfcservice.util.DES;
import com.belveria.school.nfcservice.util.HEX;
import com.belveria.school.nfcservice.util.M1Util;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

/** M1Util's card rules: the sector keys a card's block 0 gives, the access bits, and the number in a block. */
public class M1UtilTest extends KioskTest {

    /** LwzzNfcService's base key for key A. */
    private static final byte[] BASE_KEY_A = {(byte) 0xaa, 1, 1, 1, 1};

    @Test
    public void sectorKeysComeFromBlockZero() throws Exception {
        // The derivation encrypts with two-key 3DES; with K1 = K2 that is single DES (FIPS 81's example).
        byte[] k = HEX.hexToBytes("133457799BBCDFF1");
        byte[] key = Arrays.copyOf(k, 16);
        System.arraycopy(k, 0, key, 8, 8);
        assertEquals("85E813540F0AB405", HEX.bytesToHex(DES.des3encrypt(key, HEX.hexToBytes("0123456789ABCDEF"))));

        byte[] block0 = HEX.hexToBytes("11223344440804006263646566676869");
        byte[] keyA = M1Util.getKey(block0, BASE_KEY_A, M1Util.KeyType.A);
        assertEquals(6, keyA.length);
        assertArrayEquals(keyA, M1Util.getKey(HEX.hexToBytes(HEX.bytesToHex(block0)), BASE_KEY_A, M1Util.KeyType.A));
        assertEquals("11223344440804006263646566676869", HEX.bytesToHex(block0));
        assertFalse(Arrays.equals(keyA, M1Util.getKey(block0, BASE_KEY_A, M1Util.KeyType.B)));
        byte[] otherCard = block0.clone();
        otherCard[3] ^= 1;
        assertFalse(Arrays.equals(keyA, M1Util.getKey(otherCard, BASE_KEY_A, M1Util.KeyType.A)));
        // A 5-byte id stands for itself twice over.
        byte[] id5 = {1, 2, 3, 4, 5};
        assertArrayEquals(M1Util.getKey(id5, BASE_KEY_A, M1Util.KeyType.A),
                M1Util.getKey(new byte[]{1, 2, 3, 4, 5, 1, 2, 3, 4, 5, 0, 0, 0, 0, 0, 0}, BASE_KEY_A, M1Util.KeyType.A));
        // A 16-byte base key is left as given, so a second derivation from it gives the same key.
        byte[] base16 = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16};
        byte[] keyA16 = M1Util.getKey(block0, base16, M1Util.KeyType.A);
        assertArrayEquals(keyA16, M1Util.getKey(block0, base16, M1Util.KeyType.A));
        try {
            M1Util.getKey(new byte[4], BASE_KEY_A, M1Util.KeyType.A);
            fail("a 4-byte id has no key");
        } catch (Exception expected) {
        }

        // The service's sector 1: data blocks read with key A or B and written with B, the trailer
        // written with B; on the card that is the well-known 78 77 88 with the free byte 69.
        M1Util.Block[] blocks = {
                new M1Util.Block(M1Util.Permission.PASSWD_AB_READP_B_WRITEA_READP_WRITEB, 3),
                new M1Util.Block(M1Util.Permission.DATA_AB_READ_B_WRITE, 0),
                new M1Util.Block(M1Util.Permission.DATA_AB_READ_B_WRITE, 2),
                new M1Util.Block(M1Util.Permission.DATA_AB_READ_B_WRITE, 1)};
        assertEquals("78778869", HEX.bytesToHex(M1Util.getPermission(blocks)));
        blocks[3].index = 0;
        try {
            M1Util.getPermission(blocks);
            fail("two rules for one block");
        } catch (Exception expected) {
        }
    }

    @Test
    public void aBlockHoldsOneDigitPerByte() {
        assertArrayEquals(new byte[]{1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 4, 2},
                M1Util.cardNoToBytes("1000000000000042"));
        assertEquals("1000000000000042", M1Util.byteCardNoToString(M1Util.cardNoToBytes("1000000000000042")));
        assertEquals("0000", M1Util.byteCardNoToString(new byte[4]));
        assertEquals("", M1Util.byteCardNoToString(null));
    }
}
