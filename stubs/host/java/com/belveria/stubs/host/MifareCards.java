package com.belveria.stubs.host;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;

import com.belveria.school.nfcservice.LwzzNfcService;
import com.belveria.school.nfcservice.util.M1Util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Stand-in for handing MIFARE Classic 1K cards to the device's NFC reader (with
 * {@link ShadowMifareClassic}): makes cards as the app's card writer leaves them, the Tag the NFC
 * stack would report for one, and the ACTION_TAG_DISCOVERED intent that brings it to the
 * activity.
 */
public final class MifareCards {
    /** Tag technologies as android.nfc.tech.TagTechnology numbers them. */
    private static final int TECH_NFC_A = 1;
    private static final int TECH_MIFARE_CLASSIC = 8;
    /** Manufacturer data after UID, BCC, SAK and ATQA in block 0. */
    private static final byte[] MANUFACTURER_DATA = {0x62, 0x63, 0x64, 0x65, 0x66, 0x67, 0x68, 0x69};
    /** A sector trailer as cards leave the factory: key A FF x6, access bits FF 07 80 69, key B FF x6. */
    private static final byte[] TRANSPORT_TRAILER = {
            -1, -1, -1, -1, -1, -1, (byte) 0xff, 0x07, (byte) 0x80, 0x69, -1, -1, -1, -1, -1, -1};

    private MifareCards() {
    }

    /**
     * Puts in the field a card with this 4-byte UID holding cardNo in sector 1 block 0, as
     * LwzzNfcService's write path leaves it: each digit of the number as one byte (0-9), and the sector 1
     * trailer holding the keys M1Util derives from block 0 with the service's base keys and the
     * service's access bits. All other sectors keep the factory keys.
     *
     * @param cardNo 16 digits, since a block is 16 bytes
     * @return the tag id (the UID)
     */
    public static byte[] putCard(byte[] uid, String cardNo) throws Exception {
        if (uid.length != 4) {
            throw new IllegalArgumentException("a 1K card has a 4-byte UID");
        }
        byte[] number = M1Util.cardNoToBytes(cardNo);
        if (number.length != 16) {
            throw new IllegalArgumentException("a card number fills one 16-byte block: 16 digits, not " + cardNo);
        }
        byte[][] blocks = new byte[ShadowMifareClassic.BLOCK_COUNT][16];
        for (int sector = 0; sector < ShadowMifareClassic.SECTOR_COUNT; sector++) {
            blocks[sector * 4 + 3] = TRANSPORT_TRAILER.clone();
        }
        byte[] block0 = blocks[0];
        System.arraycopy(uid, 0, block0, 0, 4);
        block0[4] = (byte) (uid[0] ^ uid[1] ^ uid[2] ^ uid[3]);
        block0[5] = 0x08;
        block0[6] = 0x04;
        block0[7] = 0x00;
        System.arraycopy(MANUFACTURER_DATA, 0, block0, 8, 8);

        blocks[4] = number;
        byte[] keyA = M1Util.getKey(block0.clone(), (byte[]) serviceField("KEY_A"), M1Util.KeyType.A);
        byte[] keyB = M1Util.getKey(block0.clone(), (byte[]) serviceField("KEY_B"), M1Util.KeyType.B);
        byte[] accessBits = M1Util.getPermission(((M1Util.Block[]) serviceField("BLOCKS")).clone());
        byte[] trailer = blocks[7];
        System.arraycopy(keyA, 0, trailer, 0, 6);
        System.arraycopy(accessBits, 0, trailer, 6, 4);
        System.arraycopy(keyB, 0, trailer, 10, 6);

        ShadowMifareClassic.putCard(uid, blocks);
        return uid.clone();
    }

    /**
     * The Tag the NFC stack reports for a MIFARE Classic 1K card with this id: NfcA (SAK 08,
     * ATQA 04 00) and MifareClassic.
     */
    public static Tag tag(byte[] id) throws Exception {
        Bundle nfcA = new Bundle();
        nfcA.putShort("sak", (short) 0x08);
        nfcA.putByteArray("atqa", new byte[]{0x04, 0x00});
        int[] techs = {TECH_NFC_A, TECH_MIFARE_CLASSIC};
        Bundle[] extras = {nfcA, new Bundle()};
        Method createMockTag = Tag.class.getMethod("createMockTag",
                byte[].class, int[].class, Bundle[].class, long.class);
        return (Tag) createMockTag.invoke(null, id, techs, extras, 1L);
    }

    /**
     * The intent the NFC stack sends the foreground activity when the card is presented.
     */
    public static Intent tagDiscoveredIntent(byte[] id) throws Exception {
        Intent intent = new Intent(NfcAdapter.ACTION_TAG_DISCOVERED);
        intent.putExtra(NfcAdapter.EXTRA_TAG, tag(id));
        intent.putExtra(NfcAdapter.EXTRA_ID, id);
        return intent;
    }

    /** The service's own base keys and access rules, so the card matches what it writes. */
    private static Object serviceField(String name) throws Exception {
        Field field = LwzzNfcService.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }
}
