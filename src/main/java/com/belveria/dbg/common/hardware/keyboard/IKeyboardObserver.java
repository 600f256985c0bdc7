/*
 * Observer that UsbKeyboardManager calls from its dispatch tasks for keys, cancels, refunds and
 * accepted amount strings.
 */
package com.belveria.dbg.common.hardware.keyboard;

/**
 * 键盘事件监听器
 * onKeyEvent()用来监听键盘按钮：F1的值为59，F2的值为60。
 */
public interface IKeyboardObserver {

  byte IN_KEY_F1 = 59;
  byte IN_KEY_F2 = 60;

  void onKeyEvent(byte keyCode);

  void onCancelDeal();

  void onRefundDeal();

  void onReceiverNumValue(String numValue);
}
