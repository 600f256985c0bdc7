/*
 * Tracks whether a USB keypad with vendor 0x0603 and product 0xF0 is present and broadcasts the
 * same connect and disconnect actions as WxzKeyBoard. It opens no connection and exchanges no
 * data, and its deal and display methods have empty bodies. onAppCreate registers for attach and
 * detach events and sets the flag from the current device list. After that, the receiver flips the
 * flag on matching events, and a broadcast is sent only when the flag actually changes.
 */
package com.belveria.dbg.common.hardware.keyboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.util.Log;

import java.util.HashMap;

public class WxzNumKeyboard implements IKeyBoard {
	private static final String TAG = "WxzNumKeyboard";
	private volatile boolean mIsAttached;
	private static volatile WxzNumKeyboard sInstance;
	private Context mContext;
	private static final int PRODUCT_ID = 0xF0;
	private static final int VENDOR_ID = 0x0603;

	private WxzNumKeyboard(Context context) {
		mIsAttached = false;
		mContext = context;
		mUsbManager = (UsbManager) context.getApplicationContext()
				.getSystemService(Context.USB_SERVICE);

	}

	/**
	 * Double-checked lazy singleton on a volatile field; the context passed on any call after the
	 * first is ignored.
	 */
	public static WxzNumKeyboard getInstance(Context context) {
		if (sInstance == null) {
			synchronized (WxzNumKeyboard.class) {
				if (sInstance == null) {
					sInstance = new WxzNumKeyboard(context);
				}
			}
		}
		return sInstance;
	}

	private UsbManager mUsbManager;

	@Override
	public void onAppCreate() {
		IntentFilter localIntentFilter = new IntentFilter();
		localIntentFilter
				.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
		localIntentFilter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
		mContext.registerReceiver(mUsbPermissionActionReceiver,localIntentFilter);
		// The initial state comes straight from the device list and sends no connect broadcast,
		// even when the keypad is present.
		mIsAttached = enumerateDevice() != null;
	}

	/**
	 * Returns the first matching device or null; no permission is requested because the device is
	 * only looked up, never opened.
	 */
	private UsbDevice enumerateDevice(){
		if (mUsbManager == null) {
			Log.d(TAG, "UsbManager is null");
			return null;
		}
		HashMap<String, UsbDevice> localHashMap = mUsbManager.getDeviceList();

		for (UsbDevice device : localHashMap.values()) {
			System.out.println(device);
			if (VENDOR_ID == device.getVendorId()
					&& PRODUCT_ID == device.getProductId()) {
				return device;
			}
		}
		return null;
	}

	/**
	 * Only unregisters the receiver; mIsAttached keeps its last value and no disconnect broadcast
	 * is sent.
	 */
	@Override
	public void onAppExit() {
		mContext.unregisterReceiver(mUsbPermissionActionReceiver);
	}

	private final BroadcastReceiver mUsbPermissionActionReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			Log.d(TAG, "BroadcastReceiver : " + action);
			UsbDevice usbDevice = intent
					.getParcelableExtra(UsbManager.EXTRA_DEVICE);

			if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
				if ((usbDevice.getProductId() == PRODUCT_ID)
						&& (usbDevice.getVendorId() == VENDOR_ID)) {
					onUsbAttach();
				}
			} else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
				if (usbDevice == null) {
					return;
				}
				if ((usbDevice.getProductId() == PRODUCT_ID)
						&& (usbDevice.getVendorId() == VENDOR_ID)) {
					onUsbDetach();
				}
			}
		}
	};

	/**
	 * Broadcasts only on a change from detached to attached, so repeated attach events send a
	 * single broadcast.
	 */
	private void onUsbAttach() {
		if (mIsAttached) {
			return;
		}
		mIsAttached = true;
		sendUsbKeyboardConnectBroadcast();
	}

	/**
	 * Broadcasts only on a change from attached to detached.
	 */
	private void onUsbDetach() {
		if (!mIsAttached) {
			return;
		}
		mIsAttached = false;
		sendUsbKeyboardDisconnectBroadcast();
	}

	@Override
	public void dealing() {

	}

	@Override
	public void dealSucceed() {

	}

	@Override
	public void dealFailed() {

	}

	@Override
	public void clearDeal() {

	}

	@Override
	public void displayDealMoney(double dealMoney) {

	}

	@Override
	public void displayDealCount(int dealCount) {

	}

	public boolean isKeyboardAttached() {
		return this.mIsAttached;
	}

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
