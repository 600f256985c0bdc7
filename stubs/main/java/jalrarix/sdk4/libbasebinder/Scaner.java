package jalrarix.sdk4.libbasebinder;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.belveria.dbg.common.util.SystemPropertiesUtil;

import java.nio.charset.Charset;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the POS base-board binder SDK's Scaner, the built-in QR code scanner (no registry
 * serves that SDK). A run or a test plays the person holding a code to the scanner by calling
 * {@link #present(String)}; codes presented while no scan is waiting are kept in order for the
 * next scans. scanSingle fills the buffer the way the board does: on a ROM older than the one
 * ToolsUtil.scanByte2String treats as new, the board sends one leading byte that the app drops,
 * so one is put in front then. When no code comes within {@link #TIMEOUT_MS}, the scan ends
 * with nothing read (length 0), on which WangScanService scans again. There is one scanner on the
 * board: the app that bound it last owns it, and a scan of an app bound before (an earlier test's)
 * reads nothing.
 */
public class Scaner {
    private static final String TAG = "Scaner";
    /** The scanner's own timeout for one scan. */
    public static final long TIMEOUT_MS = 10 * 1000;
    /** The leading byte an old ROM sends before the code. */
    private static final byte OLD_ROM_LEADING_BYTE = 0x03;

    private static final BlockingQueue<String> CODES = new LinkedBlockingQueue<String>();
    /** The app that bound the scanner last. */
    private static volatile Context owner;

    private final Context context;

    public Scaner(Context context) {
        this.context = context;
        owner = context;
    }

    /**
     * A person holds a code to the scanner.
     */
    public static void present(String code) {
        CODES.add(code);
    }

    /**
     * Blocks until a code is presented or TIMEOUT_MS passes. An interrupt ends it with a
     * RemoteException.
     *
     * @param buf receives the bytes read (128 bytes in the app); longer codes are cut off
     * @param len len[0] receives the number of bytes put in buf; 0 after a timeout
     * @return 0
     */
    public int scanSingle(byte[] buf, int[] len) throws RemoteException {
        String code = null;
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        try {
            while (code == null && System.currentTimeMillis() < end) {
                if (owner == context) {
                    code = CODES.poll(100, TimeUnit.MILLISECONDS);
                } else {
                    Thread.sleep(100);
                }
            }
        } catch (InterruptedException e) {
            // The scan was cancelled, as when the binder to the board goes away.
            Thread.currentThread().interrupt();
            throw new RemoteException("scan interrupted");
        }
        if (code == null) {
            Log.d(TAG, "scanSingle : timeout");
            len[0] = 0;
            return 0;
        }
        Log.d(TAG, "scanSingle : " + code);
        byte[] text = code.getBytes(Charset.forName("UTF-8"));
        int offset = SystemPropertiesUtil.isNewRom() ? 0 : 1;
        if (offset == 1) {
            buf[0] = OLD_ROM_LEADING_BYTE;
        }
        int n = Math.min(text.length, buf.length - offset);
        System.arraycopy(text, 0, buf, offset, n);
        len[0] = offset + n;
        return 0;
    }
}
