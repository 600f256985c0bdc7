package jalrarix.sdk4.libbasebinder;

/**
 * Stand-in for the POS base-board binder SDK's HEX helper (no registry serves that SDK): bytes as
 * upper-case hex, two digits per byte.
 */
public class HEX {

    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }
}
