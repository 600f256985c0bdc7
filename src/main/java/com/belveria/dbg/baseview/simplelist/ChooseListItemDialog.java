/*
 * Wraps a plain Dialog that sits full width at the bottom of the screen and holds a title, a
 * PickerView of strings and cancel and confirm buttons. The constructor builds the views and then
 * wires their listeners. setData fills the picker, and onSelect records the latest choice. Either
 * button dismisses the dialog and reports to the listener. Every dismissal, however caused, also
 * reports onDialogDismiss.
 */
package com.belveria.dbg.baseview.simplelist;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.belveria.dbg.baseview.R;
import com.belveria.dbg.baseview.datepicker.PickerView;

import java.util.ArrayList;
import java.util.List;

public class ChooseListItemDialog implements View.OnClickListener, PickerView.OnSelectListener, DialogInterface.OnDismissListener {

    private static final String TAG = ChooseListItemDialog.class.getSimpleName();
    private Dialog mDialog;
    private TextView tvCancel;
    private TextView tvConfirm;
    private PickerView mPickView;
    private OnItemChosenListener mListener;
    /**
     * Set only by onSelect; if the picker never reports a selection, a confirm passes null.
     */
    private String mChosenData;
    /**
     * setData appends to this list, so two calls show both lists one after the other.
     */
    private List<String> mDatas = new ArrayList<>();

    /**
     * initView must run first, because initEvent attaches listeners to the views that initView
     * looks up.
     */
    public ChooseListItemDialog(Context context, String title) {
        initView(context, title);
        initEvent();
    }

    private void initEvent() {
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        mPickView.setOnSelectListener(this);
    }

    private void initView(Context context, String title) {
        mDialog = new Dialog(context, R.style.date_picker_dialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.dialog_choose_list_item);
        Window dialogWindow = mDialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            p.gravity = Gravity.BOTTOM;
            p.width = WindowManager.LayoutParams.MATCH_PARENT;
            p.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(p);
        }
        tvCancel = mDialog.findViewById(R.id.tv_cancel);
        TextView tvTitle = mDialog.findViewById(R.id.tv_title);
        tvConfirm = mDialog.findViewById(R.id.tv_confirm);
        mPickView = mDialog.findViewById(R.id.pick_view);
        // Light and dark colors are both black, so selected and unselected items share one color.
        mPickView.setLightColor(Color.BLACK);
        mPickView.setDarkColor(Color.BLACK);
        tvTitle.setText(title);
        mDialog.setOnDismissListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each button click first hides a showing dialog, then reports to the listener.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        if (v.getId() == R.id.tv_cancel) {
            if (mListener != null) mListener.onCancel();
        }
        if (v.getId() == R.id.tv_confirm) {
            if (mListener != null) mListener.onItemChosen(mChosenData);
        }
    }

    public ChooseListItemDialog setData(List<String> datas) {
        // A null list is ignored. An empty list still reaches setDataList and setSelected(0).
        if (datas == null) return this;
        mDatas.addAll(datas);
        mPickView.setDataList(mDatas);
        // The picker is moved back to the first item after every setData call.
        mPickView.setSelected(0);
        return this;
    }

    public ChooseListItemDialog dismiss() {
        mDialog.dismiss();
        return this;
    }

    public ChooseListItemDialog show() {
        mDialog.show();
        return this;
    }

    public ChooseListItemDialog setOnItemChosenListener(OnItemChosenListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    public void onSelect(View view, String selected) {
        Log.d(TAG, "onSelect : " + selected);
        mChosenData = selected;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (mListener != null) {
            mListener.onDialogDismiss();
        }
    }

    public interface OnItemChosenListener {
        void onItemChosen(String data);

        void onCancel();

        void onDialogDismiss();
    }

}
