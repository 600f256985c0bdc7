/*
 * Runs the sign-in screen: the login button stays dimmed and unclickable until the name is
 * non-empty and the password passes a ToolsUtil check, and a tap hands both inputs to the shared
 * LoginManager. The result arrives on LoginManager's login-info LiveData, observed from
 * onActivityCreated. Success saves the name and an MD5 of the password through ShareDataLocal and
 * navigates to HomeFragment; other statuses show a message. The user and pwd fields are refreshed
 * on every text change and read when success arrives.
 */
package com.belveria.school.record.ui.login;

import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belveria.dbg.common.repository.sharedpreferences.ShareDataLocal;
import com.belveria.dbg.common.util.ToolsUtil;
import com.belveria.school.login.LoginInfo;
import com.belveria.school.login.LoginManager;
import com.belveria.school.login.util.SignUtil;
import com.belveria.school.record.NavigationUtil;
import com.belveria.school.record.R;
import com.belveria.school.record.base.BaseRecordFragment;
import com.belveria.school.record.databinding.FragmentLoginBinding;
import com.belveria.school.record.ui.home.HomeFragment;

import javax.inject.Inject;

public class LoginFragment extends BaseRecordFragment {

    private String TAG                = LoginFragment.class.getSimpleName();
    FragmentLoginBinding mBinding;

    /**
     * Filled only by finishVisible on text changes and saved on login success, so they stay null
     * if neither input changed before the result comes in.
     */
    private String user;
    private String pwd;
    @Inject
    LoginViewModel viewModel;
    @Inject
    ShareDataLocal dataLocal;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs here, before onActivityCreated registers the observer that uses
        // dataLocal.
        activityComponent().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_login, container, false);
        return mBinding.getRoot();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Observing with the fragment as owner ties delivery to its lifecycle; LiveData also
        // passes its current value to a new active observer, so an earlier result can arrive
        // straight away.
        LoginManager.getInstance().getLoginInfo().observe(this, value -> {
            if (value == null) {
                return;
            }
            // Any non-null result ends the attempt that doLogin started by disabling the button,
            // so the button is re-enabled before the status is checked.
            setLoginEnabled(true);
            if (value.status == LoginInfo.STATUS_LOGIN_SUCCESS) {
                dataLocal.setStringValue("username", user);
                dataLocal.setStringValue("password", SignUtil.string2MD5(pwd));
                NavigationUtil.navigation(getActivity().getSupportFragmentManager(), R.id.fragment_container, HomeFragment.class, null);
            } else if (value.status != LoginInfo.STATUS_NOT_LOGIN && value.status != LoginInfo.STATUS_LOGIN_EXPIRE
                    && (TextUtils.isEmpty(value.msg) || value.msg.equals("null"))) {
                // Reached for a failure status other than not-logged-in or expired whose message
                // is empty or the literal text null; a fixed string resource is shown instead.
                mBinding.tvLoginInfo.setText(R.string.pay_timeout_info);
            } else {
                // Not-logged-in and expired statuses land here too and show whatever msg holds.
                mBinding.tvLoginInfo.setText(value.msg);
            }
        });
    }

    private void initView() {
        mBinding.btnLogin.setOnClickListener(view -> {
            doLogin();
        });
        mBinding.ivPwd.setOnClickListener(view -> {
            setPwdInputType(mBinding.ivPwd, mBinding.etPwd);
        });
        // No input class is set, so the text is shown in plain form
        mBinding.etName.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mBinding.etName.setTypeface(Typeface.DEFAULT);
        // Class text plus password variation is the masked value that setPwdInputType tests for;
        // the typeface reset keeps the field off the monospace face Android applies to password
        // input types.
        mBinding.etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mBinding.etPwd.setTypeface(Typeface.DEFAULT);

        mBinding.etName.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Each change in either field re-reads both inputs and re-evaluates the button.
                finishVisible();
            }
        });
        mBinding.etPwd.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                finishVisible();
            }
        });
        mBinding.etName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_NEXT // 键盘回车键
                        || actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_GO) {
                    // Next, search, done or go moves focus to the password field with the cursor
                    // at its end; returning false leaves the default action handling in place.
                    mBinding.etPwd.requestFocus();
                    mBinding.etPwd.setSelection(mBinding.etPwd.getText()
                            .length());
                }
                return false;
            }

        });
        mBinding.etPwd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_NEXT // 键盘回车键
                        || actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_GO) {
                    ToolsUtil.hideKeyboard(getActivity(), mBinding.etPwd);
                }
                return false;
            }

        });

    }

    /**
     * Compares the exact input type: the masked combination switches to the variation alone with
     * the open icon, and anything else goes back to the masked combination with the closed icon.
     * The typeface is reset again and the cursor moved to the end after each switch.
     */
    private void setPwdInputType(ImageView mImageView, EditText mEditText) {
        if (mEditText.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            mImageView.setImageResource(R.mipmap.icon_pwd_open);
            mEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            mImageView.setImageResource(R.mipmap.icon_pwd_close);
            mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        mEditText.setTypeface(Typeface.DEFAULT);
        mEditText.setSelection(mEditText.getText().length());
    }

    private void finishVisible() {
        user = mBinding.etName.getText().toString();
        pwd = mBinding.etPwd.getText().toString();
        if (!TextUtils.isEmpty(user) && ToolsUtil.determinePwdInputSimple(pwd)) {
            setLoginEnabled(true);
        } else {
            setLoginEnabled(false);
        }
    }

    private void setLoginEnabled(boolean enabled) {
        // Clickability and alpha move together: at 0.5 the button ignores taps, and at 1 it
        // accepts them.
        mBinding.btnLogin.setClickable(enabled);
        if (enabled) {
            mBinding.btnLogin.setAlpha(1f);
        } else {
            mBinding.btnLogin.setAlpha(0.5f);
        }
    }

    private void doLogin() {
        // Clears the old message and blocks repeat taps until the observer gets a result; the
        // request reads the inputs directly rather than the user and pwd fields.
        mBinding.tvLoginInfo.setText("");
        setLoginEnabled(false);
        String username = mBinding.etName.getText().toString();
        String password = mBinding.etPwd.getText().toString();
        LoginManager.getInstance().doStuRecordLogin(username, password);
    }

}
