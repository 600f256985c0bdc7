package com.belveria.school.record.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.List;

/**
 * Plain platform dialogs used by the settings and records screens. Results go to an
 * OnTouchListener.
 */
public class AlertView {

    /**
     * Confirm dialog with a cancel and a confirm button: confirm gives 1, cancel gives 0.
     * cancelable says whether back or a touch outside may close it; that also gives 0.
     */
    public static AlertDialog setCancelDialog(Context context, boolean cancelable, String title, String content,
                                              final OnTouchListener listener) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(content)
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onTouch(1);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onTouch(0);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        listener.onTouch(0);
                    }
                })
                .show();
    }

    /**
     * List chooser: a tap on an item gives its index, cancel or back gives -1.
     */
    public static AlertDialog setChooseDialog(List<String> items, Context context, final OnTouchListener listener) {
        return new AlertDialog.Builder(context)
                .setItems(items.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onTouch(which);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onTouch(-1);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        listener.onTouch(-1);
                    }
                })
                .show();
    }
}
