/*
 * Finds the keypad in the USB device list, gets permission, claims its HID boot interface, then
 * runs a read loop on a two-thread pool; display frames are queued on the same pool. onAppCreate
 * registers the receiver and calls onUsbAttach. That method enumerates devices, creates the pool,
 * and either continues at once or waits for the permission broadcast. afterGetUsbPermission then
 * opens the device, starts the loop and sends the connect broadcast. handlerInputCmd turns input
 * frames into listener callbacks. onUsbDetach closes the connection and stops the pool; a later
 * attach builds a fresh pool and connection.
 */
package com.belveria.dbg.common.hardware.keyboard;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.hardware.usb.UsbRequest;
import android.util.Log;
import android.widget.Toast;

import com.belveria.sdk.loggerservice.Logger;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import jalrarix.sdk4.libbasebinder.HEX;

/**
 * Drives one USB HID keypad with vendor 0x258E and product 0x7F. It reads key and digit frames on
 * an interrupt IN endpoint and sends 17-byte display frames by HID control transfer. mIsAttached
 * gates both directions. It is true from the start of an attach attempt until detach, permission
 * denial or a failed open.
 */
public class WxzKeyBoard implements IKeyBoard{

    private static final String TAG = "WxzKeyBoard";
    /**
     * Action of the PendingIntent given to requestPermission and one of the receiver's filter
     * actions, so the grant result comes back to mUsbPermissionActionReceiver.
     */
    private static final String ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION";
    private static final int PRODUCT_ID = 0x7F;
    private static final int VENDOR_ID = 0x258E;
    private volatile boolean mIsAttached;
    private static WxzKeyBoard sInstance;
    private Context mContext;
    private ExecutorService mThreadPool;
    private KeyBoardListener mListener;
    private long mLastInContentTime;

    /**
     * Second byte of every output frame, right after OUT_REPORT_ID.
     */
    private static final byte STA = (byte)0xAA;
    /**
     * Last byte of every output frame; in an input frame, this value at index 15 marks a
     * digit-text frame rather than a key frame.
     */
    private static final byte CMD_END = (byte) 0xEE;
    // 0x00补位
    private static final byte PLACEHOLD_COMMON = 0x00;
    // 0x20 液晶补位；交易金额；交易次数
    private static final byte PLACEHOLD_LCD_OR_DEAL_COUNT_MONEY = 0x20;

    /**
     * Every input frame must start with this byte; any other first byte makes handlerInputCmd call
     * onUsbDetach.
     */
    private static final byte IN_REPORT_ID = 0x12;
    /**
     * The IN_KEY codes are compared with byte 2 of a key frame.
     */
    private static final byte IN_KEY_CANCEL = 0x5C;// 取消
    private static final byte IN_KEY_REFUND = 0x5B;// 退款
    private static final byte IN_KEY_F1 = 0x3B;// F1
    private static final byte IN_KEY_F2 = 0x3C;// F2
    private static final byte IN_KEY_F3 = 0x2F;// F3
    private static final byte IN_KEY_F4 = 0x2A;// F4

    /**
     * First byte of every output frame built by getOutputArray.
     */
    private static final byte OUT_REPORT_ID = 0x14;
    private static final byte OUT_CMD_CLEAR_LCD = 8;// 液晶清屏
    private static final byte OUT_CMD_DEALING = 2;// 交易中
    private static final byte OUT_CMD_DEAL_SUC = 3;// 交易成功
    private static final byte OUT_CMD_DEAL_FAILED = 4;// 交易失败
    private static final byte OUT_CMD_DEAL_MONEY = 0x0A;// 交易金额
    /**
     * Same value as OUT_CMD_DEAL_MONEY, so count and money frames differ only in their text bytes.
     */
    private static final byte OUT_CMD_DEAL_COUNT = 0x0A;// 交易次数

    /**
     * Keeps the given context for receivers, broadcasts and toasts, but takes UsbManager from the
     * application context.
     */
    private WxzKeyBoard(Context context) {
        mContext = context;
        mUsbManager = (UsbManager) context.getApplicationContext()
                .getSystemService(Context.USB_SERVICE);
        mIsAttached = false;
    }

    /**
     * Double-checked lazy singleton; the context passed on any call after the first is ignored.
     */
    public static WxzKeyBoard getInstance(Context context) {
        if (sInstance == null) {
            synchronized (WxzKeyBoard.class) {
                if (sInstance == null) {
                    sInstance = new WxzKeyBoard(context);
                }
            }
        }
        return sInstance;
    }

    private UsbManager mUsbManager;

    // 枚举所有设备
    private UsbDevice enumerateDevice() {
        // Returns the first device whose vendor and product IDs both match, or null when the
        // manager is missing or nothing matches. With two such keypads, the map's iteration order
        // decides which one is used.
        if (mUsbManager == null) {
            Log.d(TAG, "UsbManager is null");
            return null;
        }
        HashMap<String, UsbDevice> deviceList = mUsbManager.getDeviceList();

        for (UsbDevice usbDevice : deviceList.values()) {
            System.out.println(usbDevice);
            Log.d(TAG, "DeviceInfo: " + Integer.toHexString(usbDevice.getVendorId()) + " , "
                    + Integer.toHexString(usbDevice.getProductId()));
            // “供应商ID = 0x258E 产品ID = 0x7F USB设备类型：键盘”
            if ((VENDOR_ID == usbDevice.getVendorId()) && (PRODUCT_ID == usbDevice.getProductId())) {
                Log.d(TAG, "枚举设备成功");
                return usbDevice;
            }
        }
        return null;
    }

    /**
     * With permission already held, the open path runs synchronously on the caller's thread.
     * Otherwise the request returns at once and the result arrives later as an
     * ACTION_USB_PERMISSION broadcast.
     */
    private void checkUsbPermission(UsbDevice device) {
        PendingIntent permissionIntent = PendingIntent.getBroadcast(mContext, 0, new Intent(
                ACTION_USB_PERMISSION), 0);
        if (mUsbManager.hasPermission(device)) {
            Log.d(TAG, "已有usb权限，不需要重新申请");
            afterGetUsbPermission(device);
        } else {
            Log.d(TAG, "没有usb权限，需要申请权限");
            mUsbManager.requestPermission(device, permissionIntent);
        }
    }

    /**
     * Order matters: findInterfaceAndEndPoint sets selectedUsbInterface and inEndPoint, and
     * openDevice needs that interface to set myDeviceConnection. The read loop then needs both the
     * connection and the endpoint. If no suitable interface is found, openDevice returns false and
     * mIsAttached is cleared.
     */
    private void afterGetUsbPermission(UsbDevice device) {
        findInterfaceAndEndPoint(device);
        boolean open = openDevice(device);
        if (!open) {
            Logger.log(TAG, "openDevice 失败 : " + device);
            mIsAttached = false;
            return;
        }
        // The read task holds one of the pool's two threads for as long as its loop runs, leaving
        // the other thread for output transfers.
        monitorInputCmd();
        // The connect broadcast goes out only after the device is open and reading has been
        // queued.
        sendUsbKeyboardConnectBroadcast();
    }

    // 获得设备接口跟数据中断存入通道endpoint
    private UsbInterface selectedUsbInterface;
    private UsbEndpoint inEndPoint;

    /**
     * Picks the first HID boot-subclass interface whose endpoint 0 is an interrupt IN endpoint
     * with 16-byte packets. That size matches the fixed 16-byte copy in handlerInputCmd. Only
     * endpoint 0 of each interface is checked.
     */
    private void findInterfaceAndEndPoint(UsbDevice device) {
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            UsbInterface usbInterface = device.getInterface(i);
            System.out.println("UsbInterface:" + usbInterface);
            if ((usbInterface.getInterfaceClass() == UsbConstants.USB_CLASS_HID)
                    && (usbInterface.getInterfaceSubclass() == UsbConstants.USB_INTERFACE_SUBCLASS_BOOT)) {// HID设备1
                UsbEndpoint usbEndpoint = usbInterface.getEndpoint(0);
                if ((usbEndpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_INT)
                        && (usbEndpoint.getDirection() == UsbConstants.USB_DIR_IN)
                        && (16 == usbEndpoint .getMaxPacketSize())) {
                    selectedUsbInterface = usbInterface;
                    inEndPoint = usbEndpoint;
                    break;
                }
            }
        }
    }

    private UsbDeviceConnection myDeviceConnection;

    /**
     * Returns true only when the device opens and the chosen interface is claimed; force=true lets
     * the claim detach a kernel driver bound to it. With no selected interface, nothing is opened.
     */
    private boolean openDevice(UsbDevice device) {
        if (selectedUsbInterface != null) {
            UsbDeviceConnection connection = mUsbManager.openDevice(device);
            if (connection == null) {
                System.out.println("连接为空");
                return false;
            }
            myDeviceConnection = connection;
            if (connection.claimInterface(selectedUsbInterface, true)) {
                Log.d(TAG, "打开设备成功");
                return true;
            } else {
                Log.e(TAG, "USB键盘打开失败");
                connection.close();
            }
        }
        return false;
    }

    /**
     * Returns without reading when the pool is missing or already shut down.
     */
    private void monitorInputCmd() {
        if ((mThreadPool == null) || ((mThreadPool != null) && mThreadPool.isShutdown())) {
            return;
        }
        mThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // One UsbRequest bound to inEndPoint is reused for every read and closed when the
                // loop ends or initialisation fails.
                UsbRequest request = new UsbRequest();
                boolean initialize = request.initialize(myDeviceConnection, inEndPoint);
                if (initialize) {
                    Logger.log(TAG, "中断传输初始化成功");
                } else {
                    Logger.log(TAG, "中断传输初始化错误");
                    request.close();
                    return ;
                }
                int maxPacketSize = inEndPoint.getMaxPacketSize();
                // The same buffer is refilled on each pass, and src.array() hands out its backing
                // array. So handlerInputCmd always sees one shared 16-byte array that the next
                // read overwrites.
                ByteBuffer src = ByteBuffer.allocate(maxPacketSize);

                // Runs until onUsbDetach clears mIsAttached. The interrupt from shutdownNow only
                // breaks a sleep; the flag check then ends the loop.
                while (mIsAttached) {
                    boolean successful = request.queue(src, maxPacketSize);
                    if (successful) {
                        // requestWait blocks until some queued request on the connection
                        // completes, and the frame is handled only when that request is this one.
                        // Handling happens on this pool thread, so listener callbacks run here
                        // too.
                        UsbRequest requestWait = myDeviceConnection.requestWait();
                        if (request.equals(requestWait)) {
                            byte[] result = src.array();
                            Log.e(TAG, "result: "+ HEX.bytesToHex(result) + "    status : " + src.get(0));
                            handlerInputCmd(result);
                        }
                        try {
                            // After each completed read the loop pauses 100 ms; a failed queue
                            // pauses 200 ms instead.
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Log.d(TAG, "请求队列返回false");
                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    Log.d(TAG, "一次循环结束");
                }
                request.close();
            }
        });
    }

    private void checkUsbAttachStatus() {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - mLastInContentTime > 100) {
            mLastInContentTime = currentTimeMillis;
            return;
        }
        onUsbDetach();
    }

    /**
     * Input frame layout: byte 0 is report ID 0x12 and byte 15 selects the kind. With 0xEE there,
     * bytes 2..14 hold right-aligned text after a 0x20 separator; otherwise byte 2 is a key code.
     */
    private void handlerInputCmd(byte[] src){
        // Copies the first 16 bytes, so the source must hold at least 16; the selected endpoint
        // reports 16-byte packets.
        byte[] realData = new byte[16];
        System.arraycopy(src, 0, realData, 0, realData.length);
        if (realData[0] != IN_REPORT_ID) {
            Log.e(TAG, "不是指定的键盘ReportId：" + HEX.bytesToHex(realData));
            onUsbDetach();
            return;
        }
        if (realData[realData.length - 1] == CMD_END) {
            //收到数字内容
            byte[] realContent = new byte[13];
            System.arraycopy(realData, 2, realContent, 0, realContent.length);
            // Scans the 13 text bytes from the end for the last 0x20 and takes everything after
            // it. Example: if realContent ends 0x20 '1' '2' '3', the 0x20 is at i=9, content gets
            // 12-9=3 bytes, and the text is "123". A trailing 0x20 gives an empty string; with no
            // 0x20, nothing is delivered.
            int start = realContent.length - 1;//记录数据末尾位置
            int i = start;
            for (;i>=0;i--){
                byte con = realContent[i];
                Log.i(TAG,"i:"+i+"   con : "+ HEX.bytesToHex(new byte[]{con}));
                if (con == PLACEHOLD_LCD_OR_DEAL_COUNT_MONEY){
                    byte[] content = new byte[start - i];
                    System.arraycopy(realContent,i+1,content,0,content.length);
                    // Decodes with the platform default charset.
                    String text = new String(content);
                    Logger.log(TAG, "接收到键盘数据：" + text);
                    if (mListener != null) {
                        mListener.onReceiveData(text);
                    }
                    return;
                }
            }
            return;
        }
        // 收到命令指令
        byte[] cmdContent = new byte[3];
        System.arraycopy(realData, 2, cmdContent, 0, cmdContent.length);
        // Only the first of the three copied bytes picks the action. F3, F4 and unknown codes are
        // dropped; F1 and F2 reach the listener through onKeyEvent.
        byte cmd = cmdContent[0];
        switch (cmd){
            case IN_KEY_CANCEL://取消
                if (mListener != null) {
                    mListener.onCancelDeal();
                }
                break;
            case IN_KEY_REFUND://退款
                if (mListener != null) {
                    mListener.onRefundDeal();
                }
                break;
            case IN_KEY_F1://功能
                onKeyEvent(IN_KEY_F1);
                break;
            case IN_KEY_F2://功能
                onKeyEvent(IN_KEY_F2);
                break;
            case IN_KEY_F3://功能
                break;
            case IN_KEY_F4://功能
                break;
            default:
                break;
        }
    }

    /**
     * Returns silently for a null frame, when detached, or when the pool is missing or shut down;
     * the transfer itself runs later on a pool thread.
     */
    private void doOutputCmd(final byte[] outData) {
        if ((!mIsAttached) || (outData == null)) {
            return;
        }
        if ((mThreadPool == null) || ((mThreadPool != null) && mThreadPool.isShutdown())) {
            return;
        }
        mThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // HID class SET_REPORT request (bRequest 0x09) to interface 1, given by wIndex;
                // per the HID spec, the high byte 3 of wValue selects the feature report type. It
                // waits up to 10000 ms, and the result (byte count, or negative on failure) is
                // only logged.
                int ret = myDeviceConnection.controlTransfer(
                        UsbConstants.USB_TYPE_CLASS | UsbConstants.USB_DIR_OUT | 0x01 /* recipient: interface */,
                        0x09,
                        0x0304,
                        0x0001,
                        outData,
                        outData.length,
                        10000
                );
                Log.e(TAG, "out cmd ret : " + ret);
            }
        });
    }

    /**
     * Builds the 17-byte frame: OUT_REPORT_ID, STA, the command, 13 filler bytes at indexes 3..15,
     * then CMD_END. Returns null while detached, and both callers then send nothing.
     */
    private byte[] getOutputArray(byte cmd, byte filler) {
        if (!mIsAttached) {
            return null;
        }
        return new byte[]{
                OUT_REPORT_ID, //报告序号
                STA,
                cmd,//指令
                filler,//填充
                filler,//填充
                filler,//填充
                filler,//填充
                filler,//填充
                filler,//填充
                filler,//填充
                filler,//填充
                filler,//填充
                filler,//填充
                filler,//填充
                filler,//填充
                filler,//填充
                CMD_END};
    }

    /**
     * Passes the raw key code byte, such as IN_KEY_F1, to the listener.
     */
    private void onKeyEvent(byte event) {
        if (mListener != null) {
            mListener.onKeyEvent(event);
        }
    }

    /**
     * Handles attach and detach events for the matching vendor and product IDs, plus the answer to
     * the permission request made in checkUsbPermission.
     */
    private final BroadcastReceiver mUsbPermissionActionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d(TAG, "BroadcastReceiver : " + action);
            UsbDevice usbDevice = intent
                    .getParcelableExtra(UsbManager.EXTRA_DEVICE);

            if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
                if ((usbDevice.getProductId() == PRODUCT_ID) &&
                        (usbDevice.getVendorId() == VENDOR_ID)) {
                    onUsbAttach();
                }
            } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                if (usbDevice == null) {
                    return;
                }
                if ((usbDevice.getProductId() == PRODUCT_ID) &&
                        (usbDevice.getVendorId() == VENDOR_ID)) {
                    onUsbDetach();
                }
            } else if (ACTION_USB_PERMISSION.equals(action)) {
                synchronized (this) {
                    // A grant continues the same open path that checkUsbPermission runs when
                    // permission is already held.
                    if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                        if (usbDevice != null) {
                            // 访问USB设备
                            afterGetUsbPermission(usbDevice);
                        }
                    } else {
                        // A refusal clears mIsAttached, so a later attach broadcast or onAppCreate
                        // can try again.
                        String tip = "Permission denied for device" + usbDevice;
                        Log.d(TAG, "用户拒绝改usb设备 : " + tip);
                        mIsAttached = false;
                        Toast.makeText(context, tip, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    };

    /**
     * 功能: 让键盘输出交易中
     */
    @Override
    public void dealing() {
        Logger.log(TAG, "out : 交易中");
        // Status frames carry 0x00 filler; when detached, getOutputArray returns null and
        // doOutputCmd then does nothing.
        byte[] filledArray = getOutputArray(OUT_CMD_DEALING, PLACEHOLD_COMMON);
        doOutputCmd(filledArray);
    }

    /**
     * 功能: 让键盘输出交易成功
     */
    @Override
    public void dealSucceed() {
        Logger.log(TAG, "out : 交易成功");
        byte[] filledArray = getOutputArray(OUT_CMD_DEAL_SUC, PLACEHOLD_COMMON);
        doOutputCmd(filledArray);
    }

    /**
     * 功能: 让键盘输出交易失败
     */
    @Override
    public void dealFailed() {
        Logger.log(TAG, "out : 交易失败");
        byte[] filledArray = getOutputArray(OUT_CMD_DEAL_FAILED, PLACEHOLD_COMMON);
        doOutputCmd(filledArray);
    }

    /**
     * 功能:键盘液晶清屏
     */
    @Override
    public void clearDeal() {
        Logger.log(TAG, "out : 清屏");
        byte[] filledArray = getOutputArray(OUT_CMD_CLEAR_LCD, PLACEHOLD_COMMON);
        doOutputCmd(filledArray);
    }

    /**
     * 功能:键盘显示交易金额
     *
     * @param dealMoney 交易金额
     */
    @Override
    public void displayDealMoney(double dealMoney) {
        Logger.log(TAG, "out : 显示交易金额，"+dealMoney);
        // For finite values String.valueOf(double) includes a decimal point, so 100 is shown as
        // "100.0" (5 bytes). Large values can come out in exponent form, such as "1.0E7".
        String content = String.valueOf(dealMoney);
        displayDeal(content, OUT_CMD_DEAL_MONEY);
    }

    /**
     * 功能:键盘显示交易次数
     *
     * @param dealCount 交易次数
     */
    @Override
    public void displayDealCount(int dealCount) {
        Logger.log(TAG, "out : 显示交易次数，"+dealCount);
        String content = String.valueOf(dealCount);
        displayDeal(content, OUT_CMD_DEAL_COUNT);
    }

    /**
     * The text is right-aligned so its last byte sits just before CMD_END, over the 0x20 padding.
     * Only its first 13 bytes are sent, leaving the header bytes intact. For example, count 25 puts
     * "25" at indexes 14..15, and amount 12.5 puts "12.5" at 12..15.
     */
    private void displayDeal(String content, byte cmd) {
        byte[] filledArray = getOutputArray(cmd, PLACEHOLD_LCD_OR_DEAL_COUNT_MONEY);
        if (filledArray == null) {
            return;
        }
        // Uses the platform default charset; digits and '.' take one byte each.
        byte[] bytes = content.getBytes();
        int length = Math.min(bytes.length, 13);
        System.arraycopy(bytes, 0, filledArray,
                filledArray.length - length - 1, length);
        doOutputCmd(filledArray);
    }

    @Override
    public void onAppCreate() {
        Log.d(TAG, "onAppCreate");
        // Registers for the permission result and for attach and detach events, then tries an
        // attach at once in case the keypad is already plugged in.
        IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        mContext.registerReceiver(mUsbPermissionActionReceiver, filter);
        onUsbAttach();
    }

    /**
     * Sets mIsAttached before enumerating, so attach broadcasts arriving while a permission
     * request is pending return early. Each successful enumeration creates a new two-thread pool
     * with a 128-task queue.
     */
    private void onUsbAttach() {
        Logger.log(TAG, "onAttach , isAttached : "+mIsAttached);
        if (mIsAttached){
            return;
        }
        mIsAttached = true;
        UsbDevice usbDevice = enumerateDevice();
        if (usbDevice != null) {
            mThreadPool = new ThreadPoolExecutor(2, 2, 0L, TimeUnit.MICROSECONDS,
                    new LinkedBlockingQueue<Runnable>(128));
            checkUsbPermission(usbDevice);
        } else {
            mIsAttached = false;
            Logger.log(TAG, "未找到指定的键盘设备");
        }
    }

    /**
     * Clears mIsAttached first so the read loop and new output calls stop, then releases and
     * closes the connection and interrupts the pool threads. The disconnect broadcast goes out
     * only when a pool existed and was not already shut down.
     */
    private void onUsbDetach(){
        Log.d(TAG, "onUsbDetach , isAttached : "+mIsAttached);
        if (!mIsAttached){
            return;
        }
        mIsAttached = false;
        if (myDeviceConnection != null) {
            myDeviceConnection.releaseInterface(selectedUsbInterface);
            myDeviceConnection.close();
        }
        if (mThreadPool == null) {
            return;
        }
        if (mThreadPool.isShutdown()) {
            return;
        }
        try {
            mThreadPool.shutdownNow();
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendUsbKeyboardDisconnectBroadcast();
    }

    /**
     * Detaches before unregistering the receiver; unregistering without a prior onAppCreate
     * registration throws IllegalArgumentException.
     */
    @Override
    public void onAppExit() {
        onUsbDetach();
        mContext.unregisterReceiver(mUsbPermissionActionReceiver);
    }

    /**
     * Callbacks arrive on the pool's read thread, not on the main thread.
     */
    public void setKeyBoardListener(KeyBoardListener listener) {
        mListener = listener;
    }

    public boolean isKeyboardAttached() {
        return mIsAttached;
    }

    /**
     * The broadcast carries only its action, with no extras or device details.
     */
    private void sendUsbKeyboardConnectBroadcast() {
        Intent localIntent = new Intent();
        localIntent.setAction("com.belveria.action.keyboard.connect");
        mContext.sendBroadcast(localIntent);
    }

    private void sendUsbKeyboardDisconnectBroadcast() {
        Intent localIntent = new Intent();
        localIntent.setAction("com.belveria.action.keyboard.disconnect");
        mContext.sendBroadcast(localIntent);
    }
}
