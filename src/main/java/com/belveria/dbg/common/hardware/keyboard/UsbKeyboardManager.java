/*
 * Turns keyboard input into deal events. Events arrive from WxzKeyBoard through the
 * KeyBoardListener callbacks, or as Android KeyEvents in onKeyDown, which collects digits and one
 * dot into an amount and submits it on Enter. Cancel, refund and amount events are stored as the
 * latest KeyboardValue, and every event is posted to the registered observers by tasks on a
 * single-thread pool. The deal-state methods clear that stored value before forwarding to
 * WxzKeyBoard, and onAppExit shuts the pool down; checkThreadPool rebuilds it on the next event.
 */
package com.belveria.dbg.common.hardware.keyboard;

import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.belveria.dbg.common.BaseApplication;
import com.belveria.dbg.common.util.ToolsUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class UsbKeyboardManager implements IKeyBoard.KeyBoardListener {

  private static final String TAG = "UsbKeyboardManager";
  public static final String KEYBOARD_USB_CONNECT_ACTION = "com.belveria.action.keyboard.connect";
  public static final String KEYBOARD_USB_DISCONNECT_ACTION = "com.belveria.action.keyboard.disconnect";
  /**
   * Created eagerly when the class loads, so the constructor's BaseApplication.getInstance() calls
   * run at that moment.
   */
  private static volatile UsbKeyboardManager sInstance = new UsbKeyboardManager();

  public enum KeyboardType {
    RECEIVE_MONEY, CANCEL_DEAL, REFUND_DEAL
  }

  /**
   * Latest event record. The object is reused, so a cancel or refund after an amount keeps the
   * earlier money and only changes type.
   */
  public static class KeyboardValue {
    public KeyboardType type;
    public long money;

    @Override public String toString() {
      return "KeyboardValue{" +
          "type=" + type +
          ", money=" + money +
          '}';
    }
  }

  /**
   * One worker and 128 queued tasks. With CallerRunsPolicy a full queue makes the submitting
   * thread run the dispatch itself, while a shut-down pool drops it, hence checkThreadPool before
   * each execute.
   */
  private ExecutorService mThreadPool;
  /**
   * Never changed in place after construction; the register methods swap in a new map, and each
   * dispatch iterates whichever map it read.
   */
  private volatile Map<String, IKeyboardObserver> mObservers;
  private volatile KeyboardValue mKeyboardValue;
  private WxzKeyBoard keyBoard;
  private WxzNumKeyboard numKeyboard;

  // 键盘事件相关
  private StringBuffer typedAmount = new StringBuffer();
  /**
   * Time of the last accepted character; rejected keys leave it unchanged.
   */
  private long lastEventTime;
  /**
   * Buffer limit in characters, dot included: "1234.56" fills it.
   */
  private long maxAmountLength = 7;

  /**
   * Only keyBoard gets this object as its listener; numKeyboard receives lifecycle calls, but no
   * listener is set on it here.
   */
  private UsbKeyboardManager() {
    keyBoard = WxzKeyBoard.getInstance(BaseApplication.getInstance());
    keyBoard.setKeyBoardListener(this);
    mThreadPool = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS,
        new ArrayBlockingQueue<Runnable>(128), new ThreadPoolExecutor.CallerRunsPolicy());
    mObservers = new HashMap<>();
    mKeyboardValue = null;

    numKeyboard = WxzNumKeyboard.getInstance(BaseApplication.getInstance());
  }

  public static UsbKeyboardManager getInstance() {
    return sInstance;
  }

  public void onAppCreate() {
    keyBoard.onAppCreate();
    numKeyboard.onAppCreate();
  }

  private void checkThreadPool() {
    if (mThreadPool.isShutdown()) {
      mThreadPool = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS,
          new ArrayBlockingQueue<Runnable>(128), new ThreadPoolExecutor.CallerRunsPolicy());
    }
  }

  /**
   * Queues the cancel to every non-null observer and records CANCEL_DEAL, leaving any earlier
   * money in the record.
   */
  public void onCancelDeal() {
    Log.d(TAG, "onCancelDeal");
    // 通知到监听器
    checkThreadPool();
    mThreadPool.execute(new Runnable() {
      @Override public void run() {
        for (IKeyboardObserver obs : mObservers.values()) {
          if (obs != null) {
            obs.onCancelDeal();
          }
        }
      }
    });
    // 记录最近一次键盘事件
    KeyboardValue value = getKeyboardValueOrInit();
    value.type = KeyboardType.CANCEL_DEAL;
    mKeyboardValue = value;
  }

  /**
   * Returns the stored record, or a fresh unstored one when none exists; callers assign the result
   * back to mKeyboardValue.
   */
  private synchronized KeyboardValue getKeyboardValueOrInit() {
    if (mKeyboardValue == null) {
      return new KeyboardValue();
    }
    return mKeyboardValue;
  }

  /**
   * Null until the first recorded event.
   */
  public KeyboardValue getKeyboardValue() {
    return mKeyboardValue;
  }

  public void onRefundDeal() {
    Log.d(TAG, "onRefundDeal");
    // 通知到监听器
    checkThreadPool();
    mThreadPool.execute(new Runnable() {
      @Override public void run() {
        for (IKeyboardObserver obs : mObservers.values()) {
          if (obs != null) {
            obs.onRefundDeal();
          }
        }
      }
    });
    // 记录最近一次键盘事件
    KeyboardValue value = getKeyboardValueOrInit();
    value.type = KeyboardType.REFUND_DEAL;
    mKeyboardValue = value;
  }

  /**
   * 接收金额数据并异步通知监听器
   */
  public synchronized void onReceiveData(final String dataStr) {
    Log.d(TAG, "onReceiveData : " + dataStr);
    // A zero result from ToolsUtil.changeY2F drops the event: nothing is recorded and no observer
    // is called.
    long money = ToolsUtil.changeY2F(dataStr);
    if (money == 0) {
      return;
    }

    KeyboardValue value = getKeyboardValueOrInit();
    value.type = KeyboardType.RECEIVE_MONEY;
    value.money = money;
    mKeyboardValue = value;

    checkThreadPool();
    // Observers get the original string, not the converted money value.
    mThreadPool.execute(new Runnable() {
      @Override public void run() {
        for (IKeyboardObserver obs : mObservers.values()) {
          if (obs != null) {
            obs.onReceiverNumValue(dataStr);
          }
        }
      }
    });
  }

  /**
   * F1, F2 and other key bytes are only forwarded; unlike the other events, they are not recorded.
   */
  public void onKeyEvent(final byte event) {
    // 通知到监听器
    checkThreadPool();
    mThreadPool.execute(new Runnable() {
      @Override public void run() {
        for (IKeyboardObserver obs : mObservers.values()) {
          if (obs != null) {
            obs.onKeyEvent(event);
          }
        }
      }
    });
  }

  // 键盘事件
  public boolean onKeyDown(KeyEvent event) {

    if (event == null) {
      return false;
    }

    int keyCode = event.getKeyCode();
    // Only key-down events change state; the return value is computed for up and down events
    // alike.
    if (KeyEvent.ACTION_DOWN == event.getAction()) {

      long time = System.currentTimeMillis();
      // A gap of more than 30 s since the last accepted character empties the buffer before this
      // key is applied: typing 1 and 2, waiting 31 s, then typing 3 leaves "3".
      if (time - lastEventTime > 30 * 1000L) {
        clearKeyDownData();
      }

      String key = "";
      switch (keyCode) {
        case KeyEvent.KEYCODE_0:
        case KeyEvent.KEYCODE_NUMPAD_0:
          key = "0";
          break;
        case KeyEvent.KEYCODE_1:
        case KeyEvent.KEYCODE_NUMPAD_1:
          key = "1";
          break;
        case KeyEvent.KEYCODE_2:
        case KeyEvent.KEYCODE_NUMPAD_2:
          key = "2";
          break;
        case KeyEvent.KEYCODE_3:
        case KeyEvent.KEYCODE_NUMPAD_3:
          key = "3";
          break;
        case KeyEvent.KEYCODE_4:
        case KeyEvent.KEYCODE_NUMPAD_4:
          key = "4";
          break;
        case KeyEvent.KEYCODE_5:
        case KeyEvent.KEYCODE_NUMPAD_5:
          key = "5";
          break;
        case KeyEvent.KEYCODE_6:
        case KeyEvent.KEYCODE_NUMPAD_6:
          key = "6";
          break;
        case KeyEvent.KEYCODE_7:
        case KeyEvent.KEYCODE_NUMPAD_7:
          key = "7";
          break;
        case KeyEvent.KEYCODE_8:
        case KeyEvent.KEYCODE_NUMPAD_8:
          key = "8";
          break;
        case KeyEvent.KEYCODE_9:
        case KeyEvent.KEYCODE_NUMPAD_9:
          key = "9";
          break;
        // Only the numpad dot adds a decimal point.
        case KeyEvent.KEYCODE_NUMPAD_DOT:
          key = ".";
          break;
        case KeyEvent.KEYCODE_DEL:
          cancel();
          break;
        case KeyEvent.KEYCODE_ENTER:
        case KeyEvent.KEYCODE_NUMPAD_ENTER:
          operationEnter();
          break;
        case KeyEvent.KEYCODE_F1:
          onKeyEvent(IKeyboardObserver.IN_KEY_F1);
          break;
        case KeyEvent.KEYCODE_F2:
          onKeyEvent(IKeyboardObserver.IN_KEY_F2);
          break;
        default:
          break;
      }

      // For DEL, Enter, F1, F2 and unmapped keys, key is still empty, so append rejects it and
      // lastEventTime stays unchanged.
      operationNum(key, time);
    }

    // Only numpad Enter returns true; the main Enter key runs the same submit but returns false.
    return keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER;
  }

  private void cancel() {
    // Observers learn of the cancel before the typed digits are discarded.
    onCancelDeal();
    clearKeyDownData();
  }

  private void operationEnter() {
    // Enter on an empty buffer does nothing.
    if (TextUtils.isEmpty(typedAmount.toString())) {
      return;
    }

    double moneyYuan = ToolsUtil.changeDouble(typedAmount.toString());

    // When ToolsUtil.changeDouble gives no positive value, the text is not submitted, but the
    // buffer is still cleared below.
    if (moneyYuan > 0) {
      // Goes through onReceiveData, so its conversion and zero check apply to typed amounts as
      // well.
      onReceiveData(typedAmount.toString());
    }

    clearKeyDownData();
  }

  private void operationNum(String num, long nowTime) {
    if (append(num)) {
      lastEventTime = nowTime;
    }
  }

  /**
   * Accepts a character only if it is non-empty, the buffer holds fewer than 7 characters, and it
   * is not a second dot. With "12.5", another "." is rejected; with "1234567", any key is
   * rejected.
   */
  private boolean append(String text) {
    if (TextUtils.isEmpty(text)) {
      return false;
    }
    if (typedAmount.length() < maxAmountLength) {
      if (".".equals(text)) {
        int index = typedAmount.indexOf(".");
        if (index >= 0) {
          return false;
        }
      }
      typedAmount.append(text);
      return true;
    } else {
      return false;
    }
  }

  private void clearKeyDownData() {
    if (null == typedAmount) {
      typedAmount = new StringBuffer();
    }

    typedAmount.delete(0, typedAmount.length());
  }

  public void onAppExit() {
    Log.d(TAG, "onAppExit: ");
    // shutdownNow also discards queued observer notifications.
    if (!mThreadPool.isShutdown()) {
      mThreadPool.shutdownNow();
    }
    keyBoard.onAppExit();
    numKeyboard.onAppExit();
  }

  public void clearDeal() {
    clearKeyboardValue();
    keyBoard.clearDeal();
  }

  private synchronized void clearKeyboardValue() {
    mKeyboardValue = null;
  }

  /**
   * dealing, dealSucceed, dealFailed and clearDeal each clear the recorded event first, so
   * getKeyboardValue returns null afterwards.
   */
  public void dealing() {
    clearKeyboardValue();
    keyBoard.dealing();
  }

  public void dealSucceed() {
    clearKeyboardValue();
    // 重置为0
    keyBoard.displayDealMoney(0);
    keyBoard.dealSucceed();
  }

  public void dealFailed() {
    clearKeyboardValue();
    keyBoard.displayDealMoney(0);
    keyBoard.dealFailed();
  }

  /**
   * Converts the long with ToolsUtil.changeF2Y before passing it to the keyboard's double-valued
   * displayDealMoney.
   */
  public void displayDealMoney(long moneyf) {
    keyBoard.displayDealMoney(ToolsUtil.changeF2Y(moneyf));
  }

  /**
   * Keyed by class name, so registering again for the same class replaces its previous observer; a
   * null observer is stored but skipped during dispatch.
   */
  public synchronized void registerObserver(Class objClass, IKeyboardObserver obs) {
    // A changed copy replaces the map, so a dispatch on the pool thread iterates an unchanging one.
    Map<String, IKeyboardObserver> observers = new HashMap<>(mObservers);
    observers.put(objClass.getName(), obs);
    mObservers = observers;
    Log.e(TAG, "registerObserver: ");
  }

  public synchronized void unregisterObserver(Class objClass) {
    // Nothing happens when the class has no entry.
    if (mObservers.containsKey(objClass.getName())) {
      Map<String, IKeyboardObserver> observers = new HashMap<>(mObservers);
      observers.remove(objClass.getName());
      mObservers = observers;
      Log.e(TAG, "unregisterObserver: ");
    }
  }

  public boolean isKeyboardAttached() {
    // True when either keyboard reports itself attached.
    return keyBoard.isKeyboardAttached() || numKeyboard.isKeyboardAttached();
  }
}
