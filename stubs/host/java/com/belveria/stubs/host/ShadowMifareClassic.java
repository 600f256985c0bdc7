package com.belveria.stubs.host;

import android.nfc.TagLostException;
import android.nfc.tech.MifareClassic;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBasicTagTechnology;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for a MIFARE Classic 1K card in front of the device's NFC reader: a Robolectric shadow
 * of android.nfc.tech.MifareClassic (register it with @Config(shadows = ShadowMifareClassic.class)
 * or robolectric.properties {@code shadows=}). Without it, authenticate and readBlock need the
 * platform's tag service, which Robolectric does not have. It extends Robolectric's shadow of the
 * superclass, as Robolectric requires, and keeps its own connection state.
 * <p>
 * Cards are kept in a static map by tag id (see {@link MifareCards}); a card whose id is not in
 * the map has left the field. A card has 64 blocks of 16 bytes in 16 sectors of 4; the last
 * block of each sector (the trailer) holds key A | access bits | key B. As on a real card:
 * authenticating a sector checks the key against its trailer and makes that sector the only one
 * open; a wrong key returns false and halts the card until it is connected again; reading or
 * writing a block of a sector that is not open throws IOException; key A reads back as zeros.
 * Access bits are stored but not enforced: an open sector can be read and written with either key.
 */
@Implements(MifareClassic.class)
public class ShadowMifareClassic extends ShadowBasicTagTechnology {
    public static final int SECTOR_COUNT = 16;
    public static final int BLOCKS_PER_SECTOR = 4;
    public static final int BLOCK_COUNT = SECTOR_COUNT * BLOCKS_PER_SECTOR;

    private static final Map<String, byte[][]> CARDS = new HashMap<String, byte[][]>();

    @RealObject
    private MifareClassic realMifareClassic;

    private boolean connected;
    private boolean halted;
    private int openSector = -1;

    /**
     * Puts a card (64 blocks of 16 bytes, kept as given, not copied) in the field under a tag id.
     */
    public static void putCard(byte[] tagId, byte[][] blocks) {
        if (blocks.length != BLOCK_COUNT) {
            throw new IllegalArgumentException("a 1K card has " + BLOCK_COUNT + " blocks");
        }
        synchronized (CARDS) {
            CARDS.put(Arrays.toString(tagId), blocks);
        }
    }

    /**
     * The live blocks of the card with this tag id, or null when it is not in the field.
     */
    public static byte[][] getCard(byte[] tagId) {
        synchronized (CARDS) {
            return CARDS.get(Arrays.toString(tagId));
        }
    }

    /** The card is taken away from the reader. */
    public static void removeCard(byte[] tagId) {
        synchronized (CARDS) {
            CARDS.remove(Arrays.toString(tagId));
        }
    }

    public static void clearCards() {
        synchronized (CARDS) {
            CARDS.clear();
        }
    }

    @Implementation
    protected void connect() throws IOException {
        card();
        connected = true;
        halted = false;
        openSector = -1;
    }

    @Implementation
    protected void close() {
        connected = false;
        halted = false;
        openSector = -1;
    }

    @Implementation
    protected boolean isConnected() {
        return connected && getCard(realMifareClassic.getTag().getId()) != null;
    }

    /** The simulated card answers at once, so no timeout applies. */
    @Implementation
    protected void setTimeout(int timeout) {
    }

    @Implementation
    protected int getSectorCount() {
        return SECTOR_COUNT;
    }

    @Implementation
    protected int getBlockCount() {
        return BLOCK_COUNT;
    }

    @Implementation
    protected int sectorToBlock(int sectorIndex) {
        checkSector(sectorIndex);
        return sectorIndex * BLOCKS_PER_SECTOR;
    }

    @Implementation
    protected boolean authenticateSectorWithKeyA(int sectorIndex, byte[] key) throws IOException {
        return authenticate(sectorIndex, key, 0);
    }

    @Implementation
    protected boolean authenticateSectorWithKeyB(int sectorIndex, byte[] key) throws IOException {
        return authenticate(sectorIndex, key, 10);
    }

    @Implementation
    protected byte[] readBlock(int blockIndex) throws IOException {
        byte[] block = openBlock(blockIndex).clone();
        if (blockIndex % BLOCKS_PER_SECTOR == BLOCKS_PER_SECTOR - 1) {
            Arrays.fill(block, 0, 6, (byte) 0);
        }
        return block;
    }

    @Implementation
    protected void writeBlock(int blockIndex, byte[] data) throws IOException {
        if (data.length != MifareClassic.BLOCK_SIZE) {
            throw new IllegalArgumentException("must write 16-bytes");
        }
        System.arraycopy(data, 0, openBlock(blockIndex), 0, MifareClassic.BLOCK_SIZE);
    }

    /**
     * @param keyOffset where the key sits in the trailer: 0 for key A, 10 for key B
     */
    private boolean authenticate(int sectorIndex, byte[] key, int keyOffset) throws IOException {
        checkSector(sectorIndex);
        checkConnected();
        byte[][] card = card();
        byte[] trailer = card[sectorIndex * BLOCKS_PER_SECTOR + BLOCKS_PER_SECTOR - 1];
        if (!halted && key != null && key.length == 6
                && Arrays.equals(key, Arrays.copyOfRange(trailer, keyOffset, keyOffset + 6))) {
            openSector = sectorIndex;
            return true;
        }
        openSector = -1;
        halted = true;
        return false;
    }

    private byte[] openBlock(int blockIndex) throws IOException {
        if (blockIndex < 0 || blockIndex >= BLOCK_COUNT) {
            throw new IndexOutOfBoundsException("block out of bounds: " + blockIndex);
        }
        checkConnected();
        byte[][] card = card();
        if (halted || blockIndex / BLOCKS_PER_SECTOR != openSector) {
            throw new IOException("Transceive failed");
        }
        return card[blockIndex];
    }

    private byte[][] card() throws TagLostException {
        byte[][] card = getCard(realMifareClassic.getTag().getId());
        if (card == null) {
            throw new TagLostException("Tag was lost.");
        }
        return card;
    }

    private void checkConnected() {
        if (!connected) {
            throw new IllegalStateException("Call connect() first!");
        }
    }

    private static void checkSector(int sectorIndex) {
        if (sectorIndex < 0 || sectorIndex >= SECTOR_COUNT) {
            throw new IndexOutOfBoundsException("sector out of bounds: " + sectorIndex);
        }
    }
}
