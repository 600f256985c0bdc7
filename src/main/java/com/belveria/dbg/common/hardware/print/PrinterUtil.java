/*
 * Exposes receipt printing on the vendor Printer binder as int-returning steps that callers chain
 * in order: a status check, init, cache clear, then queued text, images, QR codes and paper feeds,
 * then printFinish. The Printer is created on a background thread under the same lock the print
 * methods take, so a call that gets the lock before that thread sees null and returns -1.
 * printTest runs the full sequence on its own thread.
 */
package com.belveria.dbg.common.hardware.print;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.RemoteException;
import android.util.Log;

import com.belveria.dbg.common.R;
import com.belveria.dbg.common.hardware.BaseLock;

import java.util.Arrays;

import javax.inject.Inject;
import javax.inject.Singleton;

import jalrarix.sdk4.libbasebinder.Printer;

/**
 * Singleton wrapper over the vendor Printer. Each method brackets one remote call with lock() and
 * unlock(), and returns -1 when that call throws or the Printer is not built yet.
 */
@Singleton
public class PrinterUtil extends BaseLock {
    private static final String TAG = "PrintService";
    /**
     * These codes are compared against status[0] from getPrinterStatus, and printTest continues
     * only on PRINTER_STATUS_SUCCESS.
     */
    public static final int PRINTER_STATUS_SUCCESS = 0;
    public static final int PRINTER_STATUS_PARAM_ERROR = 1;
    public static final int PRINTER_STATUS_NOPAPER = 138;
    public static final int PRINTER_STATUS_HOT = 139;
    public static final int PRINTER_STATUS_UNENFORCEABLE = 6;

    /**
     * Null until the constructor's thread assigns it, and every print method checks it under the
     * lock before use.
     */
    private Printer printer;
    private Context mContext;

    @Inject
    public PrinterUtil(Application mContext) {
        this.mContext = mContext;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Holding the lock while building means print methods that arrive after this point
                // wait for the finished Printer instead of seeing null.
                lock();
                printer = new Printer(PrinterUtil.this.mContext);
                System.out.print("PrintService init Printer : " + (printer != null));
                unlock();
            }
        }).start();
    }

    public int getPrinterStatus() {
        lock();
        Log.d(TAG, "getPrinterStatus");
        // The Printer fills status[0] as an out-parameter, and that value is what this method
        // returns; the call's own result is only logged. The method returns -1 if the Printer is
        // missing or the call throws.
        int[] status = new int[1];
        int state = -1;
        try {
            // Returning inside try still runs finally, so the lock is released on this early exit
            // too, as in every other method here.
            if (printer == null) {
                return state;
            }
            int result = printer.getPrinterStatus(status);
            if (status.length > 0) {
                state = status[0];
            }
            Log.d(TAG, "getPrinterStatus result : " + result + "__status : " + Arrays.toString(status));
        } catch (RemoteException e) {
            e.printStackTrace();
        } finally {
            unlock();
        }
        return state;
    }

    /**
     * printTest calls this right after a successful status check, before clearing the cache and
     * queuing any content.
     */
    public int printInit() {
        lock();
        Log.d(TAG, "printInit");
        int result = -1;
        try {
            if (printer == null) {
                return result;
            }
            result = this.printer.printInit();
            Log.d(TAG, "printInit result : " + result);
        } catch (RemoteException e) {
            e.printStackTrace();
        } finally {
            unlock();
        }
        return result;
    }

    /**
     * In printTest this runs after printInit and before the first image or string is sent.
     */
    public int clearPrintDataCache() {
        lock();
        Log.d(TAG, "clearPrintDataCache");
        int result = -1;
        try {
            if (printer == null) {
                return result;
            }
            result = this.printer.clearPrintDataCache();
            Log.d(TAG, "clearPrintDataCache result : " + result);
        } catch (RemoteException e) {
            e.printStackTrace();
        } finally {
            unlock();
        }
        return result;
    }

    /**
     * row goes to the Printer unchanged, and printTest passes 1 between receipt sections.
     */
    public int printPaper(int row) {
        lock();
        Log.d(TAG, "printPaper :" + row);
        int result = -1;
        try {
            if (printer == null) {
                return result;
            }
            result = this.printer.printPaper(row);
            Log.d(TAG, "printPaper result :" + result);
        } catch (RemoteException e) {
            e.printStackTrace();
        } finally {
            unlock();
        }
        return result;
    }

    /**
     * Font size, alignment and style flags are forwarded as given; printTest uses size 28 bold for
     * the title and 24 for body lines.
     */
    public int printString(String text, int fontSize, Printer.Align align, boolean isBold, boolean isUnderLine) {
        lock();
        int result = -1;
        try {
            if (printer == null) {
                return result;
            }
            result = this.printer.printString(text, fontSize, align, isBold, isUnderLine);
            Log.d(TAG, "printString : " + result);
        } catch (RemoteException e) {
            e.printStackTrace();
        } finally {
            unlock();
        }
        return result;
    }

    /**
     * Forwards both strings and every layout argument, and adds a fixed false as the vendor call's
     * final argument, which callers cannot change.
     */
    public int print2StringInLine(String left, String right, float points, Printer.Font fontType, int fontSize, Printer.Align align, boolean bold, boolean underLine) {
        lock();
        int result = -1;
        try {
            if (printer == null) {
                return result;
            }
            result = this.printer.print2StringInLine(left, right, points, fontType, fontSize, align, bold, underLine, false);
            Log.d(TAG, "print2StringInLine : " + result);
        } catch (RemoteException e) {
            e.printStackTrace();
        } finally {
            unlock();
        }
        return result;
    }

    public int printImage(Bitmap bitmap, int width, Printer.Align align) {

        // A null bitmap is rejected before the lock is taken, so it returns -1 without waiting
        // behind other printer calls.
        if (bitmap == null) {
            return -1;
        }
        lock();
        int result = -1;
        try {
            if (printer == null) {
                return result;
            }
            result = this.printer.printImage(bitmap, width, align);
            Log.d(TAG, "printString : " + result);
        } catch (RemoteException e) {
            e.printStackTrace();
        } finally {
            unlock();
        }
        return result;
    }

    /**
     * The full QR content is written to the log before it is sent.
     */
    public int printQRCode(String qrcode) {
        lock();
        Log.d(TAG, "printQRCode :" + qrcode);
        int result = -1;
        try {
            if (printer == null) {
                return result;
            }
            result = this.printer.printQRCode(qrcode);
            Log.d(TAG, "printQRCode result :" + result);
        } catch (RemoteException e) {
            e.printStackTrace();
        } finally {
            unlock();
        }
        return result;
    }

    /**
     * In printTest this is the last step, after the final paper feed.
     */
    public int printFinish() {
        lock();
        Log.d(TAG, "printFinish");
        int result = -1;
        try {
            if (printer == null) {
                return result;
            }
            result = this.printer.printFinish();
            Log.d(TAG, "printFinish : " + result);
        } catch (RemoteException e) {
            e.printStackTrace();
        } finally {
            unlock();
        }
        return result;
    }

    public void printTest() {
        // Runs on a new thread so the caller returns at once. Each step takes and releases the
        // lock on its own, so calls from other threads can interleave between steps.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Nothing prints unless the status is exactly PRINTER_STATUS_SUCCESS; a -1 from a
                // missing Printer or any other code skips the whole receipt.
                if (getPrinterStatus() == PRINTER_STATUS_SUCCESS) {
                    PrinterUtil.this.printInit();
                    PrinterUtil.this.clearPrintDataCache();
                    // decodeResource returns null when it cannot decode the resource, hence the
                    // null checks around both the image step and the recycle.
                    Bitmap bitmap = BitmapFactory.decodeResource(PrinterUtil.this.mContext.getResources(), R.mipmap.ic_launcher);
                    if (bitmap != null) {
                        PrinterUtil.this.printImage(bitmap, bitmap.getHeight() <= 0 ? 100 : bitmap.getHeight(), Printer.Align.CENTER);
                    }
                    PrinterUtil.this.printString("演示商户", 28, Printer.Align.CENTER, true, false);
                    PrinterUtil.this.printPaper(1);
                    PrinterUtil.this.printString("支付金额：0.01元", 24, Printer.Align.LEFT, false, false);
                    PrinterUtil.this.printString("流水号：12391798729485", 24, Printer.Align.LEFT, false, false);
                    PrinterUtil.this.printString("是否会员：是", 24, Printer.Align.LEFT, false, false);
                    PrinterUtil.this.printString("会员优惠：0元", 24, Printer.Align.LEFT, false, false);
                    PrinterUtil.this.printString("支付成功", 24, Printer.Align.CENTER, true, false);
                    PrinterUtil.this.printPaper(1);
                    PrinterUtil.this.printString("请扫描二维码领取优惠", 24, Printer.Align.CENTER, true, false);
                    PrinterUtil.this.printQRCode("12319595197");
                    PrinterUtil.this.printPaper(1);
                    PrinterUtil.this.printFinish();
                    // The bitmap is recycled only after printImage and printFinish have both
                    // returned.
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                }
            }
        }).start();
    }
}
