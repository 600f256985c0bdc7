/*
 * Shows a delete view beside an EditText only while the field both has focus and holds text.
 * Losing focus always hides the view, whatever the content.
 */
package com.belveria.dbg.common.util;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

public class LoginFocusListener implements View.OnFocusChangeListener {
    private View deleteView;
    private EditText editText;


    public LoginFocusListener(View deleteView, EditText editText) {
        this.deleteView = deleteView;
        this.editText = editText;
    }

    @Override
    public void onFocusChange(View view, boolean focus) {
        //这里的方法不是监听当前的editTextView状态，也就是触发了焦点改变，还需要去获取editTextView-text-string来进行判断显示
        Editable text = editText.getText();
        // A null Editable leaves userId null, which TextUtils.isEmpty treats as empty, so the view
        // is hidden.
        String userId = null;
        if (text != null) {
            userId = text.toString();
        }
        //输入框没有内容，就隐藏删除框
        int visible = (TextUtils.isEmpty(userId) || !focus) ? View.GONE : View.VISIBLE;
        deleteView.setVisibility(visible);
    }
}
