/*
 * Callbacks through which the NFC service reports status codes and card results.
 */
package com.belveria.school.nfcservice;

public interface OnNfcListener {
    void onNfcStatusChanged(int status, String msg);
    void onNfcReadCardSuccess(String uid, String phone);
    void onNfcWriteCardSuccess(String uid, String phone);
}
