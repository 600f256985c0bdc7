package jalrarix.sdk4.libbasebinder;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

/**
 * Stand-in for the POS base-board binder SDK's Core (the board's PSAM/HID channel and its STM
 * controller). No registry serves that SDK. Every command is logged and answered with success (0)
 * and an empty reply.
 */
public class Core {
    private static final String TAG = "Core";

    public Core(Context context) {
    }

    public int transmitPSAM(int cmd, byte[] send, int sendLen, byte[] recv, int[] recvLen) throws RemoteException {
        Log.d(TAG, "transmitPSAM cmd " + cmd + " : " + HEX.bytesToHex(java.util.Arrays.copyOf(send, sendLen)));
        recvLen[0] = 0;
        return 0;
    }

    public int getDevicesVersionSTM(byte[] recv, int[] len) throws RemoteException {
        len[0] = 0;
        return 0;
    }
}
