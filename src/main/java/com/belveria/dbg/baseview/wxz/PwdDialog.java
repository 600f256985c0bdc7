/*
 * Modal password dialog shown over an Activity: it shows the given username, lets the user type a
 * password with a show/hide toggle, and passes the typed text to an OnDialogListener. On every
 * text change, ToolsUtil.determinePwdInputSimple is checked; the confirm button is dimmed and made
 * unclickable when it rejects the text. The close icon hides the keyboard and dismisses, and the
 * listener also receives an empty string whenever the dialog stops. show() switches the dialog
 * window to sticky immersive full screen.
 */
package com.belveria.dbg.baseview.wxz;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belveria.dbg.baseview.R;
import com.belveria.dbg.common.util.ToolsUtil;

public class PwdDialog extends Dialog {
    private TextView tv_user;
    private EditText et_pwd;
    private TextView btn_sure;
    private ImageView iv_pwd;
    private String username;
    private Activity activity;
    private TextView tv_login_info;

    /**
     * The Activity is kept because every ToolsUtil.hideKeyboard call here takes it together with
     * et_pwd.
     */
    public PwdDialog(Activity context, String username) {
        super(context, R.style.dialog_wxz);
        this.username = username;
        this.activity=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wxz_pwd);
        // Outside touches are ignored, so the dialog leaves through the close icon or the back
        // key.
        setCanceledOnTouchOutside(false);
        initView();
    }

    @Override
    public void show() {
        super.show();
        fullScreenImmersive(getWindow().getDecorView());
    }

    public EditText getEditText(){
        return et_pwd;
    }

    private void initView() {
        tv_user = findViewById(R.id.tv_user);
        et_pwd = findViewById(R.id.et_pwd);
        btn_sure = findViewById(R.id.btn_sure);
        iv_pwd = findViewById(R.id.iv_pwd);
        tv_login_info = findViewById(R.id.tv_login_info);
        // The string resource is used as a format pattern with username as its only argument.
        tv_user.setText(String.format(getContext().getString(R.string.base_pwd_user), username));

        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToolsUtil.hideKeyboard(activity,et_pwd);
                dismiss();
            }
        });

        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm hides the keyboard and hands over the raw text without dismissing; what
                // happens next is up to the listener.
                ToolsUtil.hideKeyboard(activity,et_pwd);
                if (onDialogListener != null) {
                    onDialogListener.result(et_pwd.getText().toString());
                }
            }
        });

        iv_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPwdInputType(iv_pwd, et_pwd);
            }
        });
        et_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // A password input type switches the field to a monospace typeface, so the default
        // typeface is set again right after.
        et_pwd.setTypeface(Typeface.DEFAULT);
        et_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on each edit, so the confirm button's state follows the latest text.
                finishVisible();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_pwd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                        ||actionId == EditorInfo.IME_ACTION_GO|| actionId == EditorInfo.IME_ACTION_NEXT) {
                    // 在这里写单击键盘上的回车健要实现的方法
                     ToolsUtil.hideKeyboard(activity,et_pwd);
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs after the keyboard is hidden.
                return false;
            }
        });
    }

    public EditText getEt_pwd() {
        return et_pwd;
    }

    /**
     * 显示隐藏密码
     * @param iv
     * @param et_pwd
     */
    private void setPwdInputType(ImageView iv, EditText et_pwd) {
        // Trace: the field starts as class text plus password variation, so the first click shows
        // the open icon and sets only the variation bits. That value no longer equals the combined
        // one, so the next click takes the else branch and restores it with the closed icon.
        if (et_pwd.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            iv.setImageResource(R.mipmap.icon_pwd_open);

            et_pwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            iv.setImageResource(R.mipmap.icon_pwd_close);
            et_pwd.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Reapplied after each input-type change so the font does not switch between the two
        // states.
        et_pwd.setTypeface(Typeface.DEFAULT);
        // Changing the input type can move the cursor, so it is put back after the last character.
        et_pwd.setSelection(et_pwd.getText().length());
    }


    private void finishVisible() {
        if (ToolsUtil.determinePwdInputSimple(et_pwd.getText().toString())) {
            setSureEnabled(true);
        } else {
            setSureEnabled(false);
        }
    }

    private void setSureEnabled(boolean enabled) {
        // Alpha 1 marks the enabled state and 0.5 the disabled one, matching clickability.
        btn_sure.setClickable(enabled);
        if (enabled) {
            btn_sure.setAlpha(1f);
        } else {
            btn_sure.setAlpha(0.5f);
        }
    }

    public void refreshView(){
        // Only shows the login info line; nothing in this class hides it again.
        tv_login_info.setVisibility(View.VISIBLE);
    }

    public interface OnDialogListener {
        void result(String str);
    }

    public void setOnDialogListener(OnDialogListener onDialogListener) {
        this.onDialogListener = onDialogListener;
    }

    /**
     * Public as well as settable through setOnDialogListener; null means results are dropped.
     */
    public OnDialogListener onDialogListener;

    private void fullScreenImmersive(View view) {
        // The sticky immersive flag needs API 19, so older versions keep the default bars.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            view.setSystemUiVisibility(uiOptions);
            view.setOnSystemUiVisibilityChangeListener
                    (new View.OnSystemUiVisibilityChangeListener() {
                        @Override
                        public void onSystemUiVisibilityChange(int visibility) {
                            // Reapplies the same flags whenever the system changes bar visibility,
                            // so the bars hide again.
                            view.setSystemUiVisibility(uiOptions);
                        }
                    });
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dialog.dismiss leads to onStop, so closing through the close icon also reports an empty
        // string, after any earlier confirm result.
        if(onDialogListener!=null){
            onDialogListener.result("");
        }
    }
}
