package jalrarix.sdk4.libbasebinder;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

/**
 * Stand-in for the POS base-board binder SDK's Dock (the board's camera flash LED). No registry
 * serves that SDK. This board has no LED: the calls are logged and report success (0).
 */
public class Dock {
    private static final String TAG = "Dock";

    public Dock(Context context) {
    }

    public int openFlashLED() throws RemoteException {
        Log.d(TAG, "openFlashLED");
        return 0;
    }

    public int closeFlashLED() throws RemoteException {
        Log.d(TAG, "closeFlashLED");
        return 0;
    }
}
