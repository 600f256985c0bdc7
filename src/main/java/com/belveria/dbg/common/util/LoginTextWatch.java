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
     * count is the length of the newly inserted span, not of the whole text, so a pure deletion
     * gives 0 and hides the view.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        deleteView.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
