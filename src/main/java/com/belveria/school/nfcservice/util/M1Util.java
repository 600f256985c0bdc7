/*
 * Derives per-card MIFARE Classic sector keys and reads or writes card blocks through Android's
 * MifareClassic tag. getKey XORs the card's physical ID into a master key, seeds java.util.Random
 * from the result, draws eight bytes and encrypts them with that key, keeping six bytes as key A
 * or B. read, write and clear authenticate a sector through isAuth, which connects the tag on
 * demand, and they close the tag before returning. getPermission packs four block permissions into
 * the four access bytes of a sector trailer.
 */
package com.belveria.school.nfcservice.util;

import android.nfc.tech.MifareClassic;
import android.util.Log;

import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Random;

public class M1Util {


    /**
     * 密钥类型  KEY_A TO  KEY_B
     */
    public static enum KeyType{
        A,B
    }

    /**
     * 权限列表(取反所得)
     */
    public static enum Permission{
                //XOR(取反)
        //　　   FRIST       SECOND      THRID
        //B9     0  0        0  1        0  0
        //B7     1  1        1  1        1  1
        //D0:D3  0   0       0   0        1   0
        /**
         FRIST : D2 (access bits)
         SECOND: D1  (access bits)
         THRID: D0 (access bits)
         */
        DATA_AB_READ_WIRTE_INCREMENT_DECREMENT(0,0,0)
        ,DATA_AB_READ(0,1,0)
        ,DATA_AB_READ_B_WRITE(1,0,0)
        ,DATA_AB_READ_DECREMENT_B_WRITE_INCREMENT(1,1,0)
        ,DATA_AB_READ_DECREMENT(0,0,1)
        ,DATA_B_READ_WRITE(0,1,1)
        ,DATA_B_READ(1,0,1)
        ,DATA_NEVER(1,1,1)

        ,PASSWD_A_WRITEA_WRITEP_READP_WRITEB_READB(0,0,1)
        ,PASSWD_AB_READP_B_WRITEA_READP_WRITEB(0,1,1)
        ,PASSWD_AB_READP_B_WRITEP(1,0,1);

        /**
         * Three access-condition bits for one block, read by getBit and getInvertedBit as bits 1,
         * 2 and 3; every constant above uses only 0 or 1.
         */
        int fristbit ;
        int secondbit;
        int thridbit;

        Permission(int fristbit, int secondbit, int thridbit) {
            this.fristbit = fristbit;
            this.secondbit = secondbit;
            this.thridbit = thridbit;
        }
    }


    public static class Block{
        public Permission permission;
        public int index;

        public Block(Permission permission,int index) {
            this.permission = permission;
            this.index = index;
        }
    }


    /**
     * 根据物理卡号和密钥key,计算出扇区的A或B密钥key(6字节)
     */
    public static byte[] getKey(byte[] physicsID, byte[] key, KeyType type) throws Exception {

        if (physicsID.length != 5 && physicsID.length != 16)
            throw new Exception("physicsID length must be 5 or 16");

        if (key.length != 5 && key.length != 16)
            throw new Exception("key length must be 5 or 16");

        // A 5-byte value is widened to 16 bytes by repeating it once and zero-filling the rest, so
        // {1,2,3,4,5} becomes {1,2,3,4,5,1,2,3,4,5,0,0,0,0,0,0}; copyOf makes a new array, which
        // leaves the caller's array as it was.
        if (physicsID.length == 5) {
            physicsID = Arrays.copyOf(physicsID, 16);
            System.arraycopy(physicsID, 0, physicsID, 5, 5);
        }
        if (key.length == 5) {
            key = Arrays.copyOf(key, 16);
            System.arraycopy(key, 0, key, 5, 5);
        }

        // XOR writes into its first argument, so the key is copied first; without the copy, a
        // 16-byte key passed in by the caller would be overwritten.
        key = XOR(Arrays.copyOf(key, key.length), physicsID);

        return generateKey(key, type);


    }


    /**
     * 生成秘钥
     */
    private static byte[] generateKey(byte[] key, KeyType type) throws Exception {

        // The first four bytes of the XORed key, converted by HEX.bytesToHex and parsed in base
        // 16, seed Random, so equal inputs always produce the same sample sequence.
        String seedStr = HEX.bytesToHex(Arrays.copyOf(key, 4));

        Random seed = new Random(Long.valueOf(seedStr, 16));

        //根据随机种子 生成 8个采样数
        int[] sample = new int[]{seed.nextInt(10000), seed.nextInt(10000), seed.nextInt(10000), seed.nextInt(10000),
                seed.nextInt(10000), seed.nextInt(10000), seed.nextInt(10000), seed.nextInt(10000)};

        // Both arrays are drawn before the switch, so the generator is in the same state for key A
        // and key B; A skips 0 to 9999 values per byte, B skips 10000 to 14999, and this is what
        // makes the two keys differ.
        int[] sampleMin = new int[]{seed.nextInt(5000) + 10000, seed.nextInt(5000) + 10000, seed.nextInt(5000) + 10000, seed.nextInt(5000) + 10000,
                seed.nextInt(5000) + 10000, seed.nextInt(5000) + 10000, seed.nextInt(5000) + 10000, seed.nextInt(5000) + 10000};


        switch (type) {

            case A:
                return generateKeyBySample(key, seed, sample);
            case B:
                return generateKeyBySample(key, seed, sampleMin);
        }

        return null;

    }

    /**
     * For each sample count it discards count minus one values and keeps the next as a key byte,
     * so a count of 3 keeps the third draw, and 0 or 1 discards nothing; nextInt(0xff) gives 0 to
     * 254. The eight bytes are encrypted with the 16-byte key and the first six bytes, the size of
     * a MifareClassic key, are returned.
     */
    private static byte[] generateKeyBySample(byte[] key, Random seed, int[] sample) throws Exception {

        //利用采样数生成一个数组
        byte[] keyM = new byte[8];
        for (int i = 0; i < sample.length; i++) {
            for (int j = 0; j < sample[i] - 1; j++)
                seed.nextInt(0xff);
            keyM[i] = (byte) (seed.nextInt(0xff) & 0xff);
        }

        //利用原始密钥加密这个数组
        key = DES.des3encrypt(key, keyM);

        //字节截取,高位6个字节为通行密钥
        return Arrays.copyOf(key, 6);
    }


    /**
     * Combines b2 into b1 in place over b1's length and returns b1 itself; b2 must be at least as
     * long as b1, which holds in getKey, where both are 16 bytes.
     */
    private static byte[] XOR(byte[] b1, byte[] b2) {
        for (int i = 0; i < b1.length; i++)
            b1[i] = (byte) (b1[i] ^ b2[i]);
        return b1;
    }


    /**
     * 将字节数据数组覆盖写到指定扇区指定块上,如指定的快是一个存储密钥的块,那么会将旧的密钥覆盖,如果这样的话,此函数将不适合
     */
    public static boolean write(MifareClassic mif, KeyType keyType, byte[] key, byte[] data, int sector, int block) throws IOException {

        // A null tag or a failed authentication gives false, while an IOException from the write
        // itself propagates after the tag is closed.
        if(mif ==null)  return  false;
        try {
            if (!isAuth(mif, keyType, key, sector)) {
                return false;
            }
            mif.writeBlock(mif.sectorToBlock(sector) + block, data);
        } finally {
            // The tag is closed on every path, so the next call must connect again through isAuth;
            // a failure to close is only printed.
            try {
                mif.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return true;
    }


    /**
     * 恢复扇区1的默认密码块(A,B密钥) access_bit:(FF 07 80 69)   (A,B密钥分别为:FF FF FF FF FF FF )
     */
    public static boolean clear(MifareClassic mif, KeyType keyType, byte[] key) {

        try {
            // The access bytes equal getPermission's output for three data blocks with
            // DATA_AB_READ_WIRTE_INCREMENT_DECREMENT and a trailer with
            // PASSWD_A_WRITEA_WRITEP_READP_WRITEB_READB.
            byte[] data = new byte[16];
            byte[] accessBits = {(byte) 0xff, 0x07, (byte) 0x80, 0x69};

            for (int i = 0; i < 6; i++)
                data[i] = (byte) 0xff;
            for (int i = 6; i < 10; i++)
                data[i] = accessBits[i - 6];
            for (int i = 10; i < 16; i++)
                data[i] = (byte) 0xff;

            // Block 3 of sector 1 is that sector's trailer, so this replaces its keys; the
            // supplied key must pass authentication under the trailer currently on the card.
            return write(mif, keyType, key, data, 1, 3);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }


    /**
     * 读取指定扇区指定块上的字节数据,并返回.
     */
    public static byte[] read(MifareClassic mif, KeyType keyType, byte[] key, int sector, int block) throws IOException {


        // Null is returned both for a null tag and for a failed authentication, so callers cannot
        // tell these apart; a read error propagates as IOException after the close.
        byte[] data = null;
        if(mif ==null)  return  null;
        try {

            if (isAuth(mif, keyType, key, sector)) {
                Log.v("读密钥","权限验证成功");

                data = mif.readBlock(mif.sectorToBlock(sector) + block);
            }else{

                Log.v("读密钥","权限验证失败 : "+keyType);
            }
        } finally {
            try {
                mif.close();
            } catch (IOException e) {

                Log.v("读密钥","权限验证异常:"+e.getMessage()+"   type : "+keyType);
                e.printStackTrace();
            }
        }

        return data;
    }


    private static boolean isAuth(MifareClassic mif, KeyType keyType, byte[] key, int sector) throws IOException {



        // Connects only when needed, with the 2000 ms timeout set before connecting; callers close
        // the tag afterwards, so each of their calls reconnects here.
        if (!mif.isConnected()) {
            mif.setTimeout(2000);
            mif.connect();
        }
        boolean isauth = false;
        switch (keyType) {
            case A:
                isauth = mif.authenticateSectorWithKeyA(sector, key);
                break;
            case B:
                isauth = mif.authenticateSectorWithKeyB(sector, key);
                break;
        }

        return isauth;
    }








    /**
     * Authenticates sector 0 with the default key A and returns its first 16-byte block, or null
     * if that key is rejected; 16 bytes is one of the two physicsID lengths getKey accepts.
     */
    public static byte[] getCardPhysicsID(MifareClassic mif) throws IOException {
        byte[] data = null;
        if(mif ==null)  return  null;

        try {
            if (!mif.isConnected()) {
                mif.setTimeout(2000);
                mif.connect();
            }
            if (mif.authenticateSectorWithKeyA(0, MifareClassic.KEY_DEFAULT)) {

                data = mif.readBlock(mif.sectorToBlock(0));
            }
        } finally {
            try {
                if(mif!=null)
                    mif.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return data;
    }





    /**
     * 根据4个块的权限获取此4个块的AccessBits
     */
    public static byte[] getPermission(Block... blocks) throws Exception {
        if(blocks==null) throw new Exception("blocks can't be null");
        if(blocks.length!=4) throw new Exception("blocks length must be 4");

        // sortBlock orders the blocks by index, rejects equal indexes that it compares, and
        // rejects indexes outside 0 to 3, so blocks[0] holds the lowest index.
        blocks = sortBlock(blocks) ;


        byte[] access_bits = new byte[4];
        access_bits[3] = 0x69;

        // Each nibble holds one bit per block, for blocks 3, 2, 1 and 0 from most to least
        // significant. With blocks 0 to 2 at (0,0,0) and block 3 at (0,0,1), byte 0 is 1111 1111 =
        // 0xFF, byte 1 is 0000 0111 = 0x07 and byte 2 is 1000 0000 = 0x80, with 0x69 as byte 3.
        String secondBitsInverted = "";
        secondBitsInverted+= getInvertedBit(blocks[3],2);
        secondBitsInverted+= getInvertedBit(blocks[2],2);
        secondBitsInverted+= getInvertedBit(blocks[1],2);
        secondBitsInverted+= getInvertedBit(blocks[0],2);

        String firstBitsInverted = "";
        firstBitsInverted+= getInvertedBit(blocks[3],1);
        firstBitsInverted+=getInvertedBit(blocks[2],1);
        firstBitsInverted+=getInvertedBit(blocks[1],1);
        firstBitsInverted+=getInvertedBit(blocks[0],1);

        // The eight-digit binary string parses to a value from 0 to 255, and byteValue keeps the
        // low eight bits, so 255 becomes the signed byte -1, which is 0xFF.
        access_bits[0] = Integer.valueOf(secondBitsInverted+firstBitsInverted,2).byteValue();


        String firstBits="";
        firstBits+=getBit(blocks[3],1);
        firstBits+=getBit(blocks[2],1);
        firstBits+=getBit(blocks[1],1);
        firstBits+=getBit(blocks[0],1);

        String thirdBitsInverted="";
        thirdBitsInverted+=getInvertedBit(blocks[3],3);
        thirdBitsInverted+=getInvertedBit(blocks[2],3);
        thirdBitsInverted+=getInvertedBit(blocks[1],3);
        thirdBitsInverted+=getInvertedBit(blocks[0],3);

        access_bits[1] = Integer.valueOf(firstBits+thirdBitsInverted,2).byteValue();

        String thirdBits="";
        thirdBits+=getBit(blocks[3],3);
        thirdBits+=getBit(blocks[2],3);
        thirdBits+=getBit(blocks[1],3);
        thirdBits+=getBit(blocks[0],3);

        String secondBits="";
        secondBits+=getBit(blocks[3],2);
        secondBits+=getBit(blocks[2],2);
        secondBits+=getBit(blocks[1],2);
        secondBits+=getBit(blocks[0],2);

        access_bits[2] = Integer.valueOf(thirdBits+secondBits,2).byteValue();

        return   access_bits ;
    }

    private static  int getBit(Block block,int bit) throws  Exception{

        switch (bit) {
            case 1:
                return  block.permission.fristbit ;
            case 2:
                return  block.permission.secondbit ;
            case 3:
                return  block.permission.thridbit ;
            default:
                throw new Exception("bit must be less than or equal 3");
        }
    }

    private static  int getInvertedBit(Block block, int bit) throws  Exception{

        switch (bit) {
            case 1:
                return  block.permission.fristbit ^ 1 ;
            case 2:
                return  block.permission.secondbit ^ 1 ;
            case 3:
                return  block.permission.thridbit ^ 1 ;
            default:
                throw new Exception("bit must be less than or equal 3");
        }
    }

    /**
     * Sorts the passed array in place and returns that same array, so an array a caller hands to
     * getPermission is reordered as well.
     */
    private static Block[] sortBlock(Block[] blocks) throws Exception {

        // A one-element array lets the anonymous comparator record an equal pair, because a local
        // variable cannot be assigned from inside it.
        final boolean[] flag = {false};
        Arrays.sort(blocks, new Comparator<Block>() {
            @Override
            public int compare(Block o1, Block o2) {
                if (o1.index > o2.index) {
                    return 1;
                } else if (o1.index < o2.index) {
                    return -1;
                } else {
                    flag[0] = true;
                    return 0;
                }
            }
        });

        if(flag[0])  throw  new  Exception("blocks index can't be ths same");
        if(blocks[3].index>3)  throw  new  Exception("the maximum index is 3");
        if(blocks[0].index<0)  throw  new  Exception("the minimum index is 0");

        return  blocks ;
    }




    /**
     * 卡号byte数组转字符数字
     */
    public static  String byteCardNoToString(final byte[] cardNo){

        // Each byte is taken as a digit value and offset by 0x30 to its character, so {1,2,3}
        // gives "123"; null yields an empty string.
        if(cardNo ==null )  return  "";

        StringBuilder builder = new StringBuilder();

         for (byte b : cardNo ){
              builder.append(String.valueOf((char)(b+0x30)));
         }
        return builder.toString();
    }

    /**
     * 卡号字符数字转byte数组
     */
    public static  byte[] cardNoToBytes(String cardno){

        // Reverses byteCardNoToString by subtracting 0x30 from each character, so "123" gives
        // {1,2,3}; there is no null check, so a null argument throws NullPointerException.
        char [] cs =  cardno.toCharArray();
        int length =cs.length;
        byte bs [] = new byte[length];
        for (int i = 0; i < length; i++) {
            bs[i] = (byte) (cs[i]-0x30);
        }


        return  bs;
    }


    public static void main(String[] args) {
    }

}
