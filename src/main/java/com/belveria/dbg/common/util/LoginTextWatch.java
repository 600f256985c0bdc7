/*
 * Shows or hides a delete view as a field's text changes, without checking focus; only
 * onTextChanged acts.
 */
package com.belveria.dbg.common.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

public class LoginTextWatch implements TextWatcher {
    private View deleteView;

    public LoginTextWatch(View deleteView) {
        this.deleteView = deleteView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * The view is hidden only while the whole text is empty.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Example: deleting one of three characters leaves length 2, so the view stays visible.
        deleteView.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
