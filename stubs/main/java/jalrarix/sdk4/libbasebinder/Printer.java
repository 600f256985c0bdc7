package jalrarix.sdk4.libbasebinder;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.RemoteException;
import android.util.Log;

/**
 * Stand-in for the POS base-board binder SDK's Printer (the built-in receipt printer). No registry
 * serves that SDK. The printer is always ready (status 0); what would be printed goes to the log.
 */
public class Printer {
    private static final String TAG = "Printer";

    public enum Align {
        LEFT, CENTER
    }

    /** The app names the type only and passes no constant. */
    public enum Font {
    }

    public Printer(Context context) {
    }

    public int getPrinterStatus(int[] status) throws RemoteException {
        status[0] = 0;
        return 0;
    }

    public int printInit() throws RemoteException {
        return 0;
    }

    public int clearPrintDataCache() throws RemoteException {
        return 0;
    }

    public int printPaper(int rows) throws RemoteException {
        Log.d(TAG, "feed " + rows);
        return 0;
    }

    public int printString(String text, int fontSize, Align align, boolean isBold, boolean isUnderLine)
            throws RemoteException {
        Log.d(TAG, align + " " + text);
        return 0;
    }

    public int print2StringInLine(String left, String right, float points, Font font, int fontSize,
                                  Align align, boolean isBold, boolean isUnderLine, boolean reserved)
            throws RemoteException {
        Log.d(TAG, left + " | " + right);
        return 0;
    }

    public int printImage(Bitmap bitmap, int width, Align align) throws RemoteException {
        Log.d(TAG, "image " + bitmap.getWidth() + "x" + bitmap.getHeight());
        return 0;
    }

    public int printQRCode(String text) throws RemoteException {
        Log.d(TAG, "QR " + text);
        return 0;
    }

    public int printFinish() throws RemoteException {
        return 0;
    }
}
