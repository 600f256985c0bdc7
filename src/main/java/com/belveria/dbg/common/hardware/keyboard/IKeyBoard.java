/*
 * Keyboard contract covering app lifecycle, deal display and deal-state calls, plus a nested
 * listener for keys, cancels, refunds and received data strings.
 */
package com.belveria.dbg.common.hardware.keyboard;

public interface IKeyBoard {

  interface KeyBoardListener {
    void onKeyEvent(byte event);

    void onCancelDeal();

    void onRefundDeal();

    void onReceiveData(String data);
  }

  void onAppCreate();

  void onAppExit();

  void clearDeal();

  void displayDealMoney(double moneyYuan);

  void displayDealCount(int count);

  void dealing();

  void dealSucceed();

  void dealFailed();
}
