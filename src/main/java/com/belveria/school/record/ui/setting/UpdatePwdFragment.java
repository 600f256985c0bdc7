/*
 * Lets the logged-in user change their password from an old, a new and a confirm field. Text
 * watchers on all three fields call finishVisible, which copies the texts into fields and sets the
 * button's clickability. On a tap, doUpdate re-checks the copies and asks for confirmation;
 * updatePwd then sends the request through LoginViewModel and observes the LiveData reply. On
 * success the stored username and password are cleared and the user is logged out, either from the
 * success dialog or later in onDestroy. Messages reach tvUpdatePwdInfo through setInfo.
 */
package com.belveria.school.record.ui.setting;

import android.arch.lifecycle.LiveData;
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

import com.belveria.dbg.common.repository.response.HttpResponse;
import com.belveria.dbg.common.repository.sharedpreferences.ShareDataLocal;
import com.belveria.dbg.common.util.ToolsUtil;
import com.belveria.school.login.LoginManager;
import com.belveria.school.record.NavigationUtil;
import com.belveria.school.record.R;
import com.belveria.school.record.base.BaseRecordFragment;
import com.belveria.school.record.databinding.FragmentUpdatePwdBinding;
import com.belveria.school.record.ui.login.LoginViewModel;
import com.belveria.school.record.view.AlertView;
import com.belveria.school.record.view.OnTouchListener;
import com.belveria.school.record.vo.RecordInfo;

import javax.inject.Inject;

/**
 * 修改密码
 *
 */

public class UpdatePwdFragment extends BaseRecordFragment {

    /**
     * Runs the password-change request; assigned by the inject call in onCreate, so it is null
     * before that.
     */
    @Inject
    LoginViewModel viewModel;
    /**
     * Read for the "username" shown in the title and cleared after a successful change.
     */
    @Inject
    ShareDataLocal dataLocal;
    private String TAG = UpdatePwdFragment.class.getSimpleName();
    FragmentUpdatePwdBinding mBinding;
    /**
     * The three strings are copies taken by finishVisible, not live reads; doUpdate and updatePwd
     * use these copies, so they stay null until the first text change.
     */
    private String oldPwd;
    private String newPwd;
    private String newPwdSure;
    /**
     * Set only when the server accepts the change; onDestroy then logs out, so leaving the screen
     * without confirming the success dialog still ends the session.
     */
    private boolean update = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection happens before onCreateView and onViewCreated, so dataLocal is ready when
        // initView reads the username for the title.
        activityComponent().inject(this);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the root view and the fragment
        // manager attaches it to the container.
        mBinding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_update_pwd, container, false);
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
    }

    //这是按钮触发事件等
    private void initView() {

        mBinding.title.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back shows SettingFragment in R.id.fragment_container through NavigationUtil.
                NavigationUtil.navigation(getActivity().getSupportFragmentManager(),
                        R.id.fragment_container, SettingFragment.class, null);
            }
        });
        mBinding.title.tvTitle.setText(R.string.setting_update_pwd);
        mBinding.title.tvRight.setVisibility(View.VISIBLE);//右边展示
        // The stored username is formatted into setting_info_title; an empty string is used when
        // no username is stored.
        mBinding.title.tvRight.setText(String.format(getString(R.string.setting_info_title), dataLocal.getStringValue("username", "")));

        mBinding.btnUpdatePwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doUpdate();
            }
        });
        mBinding.ivPwdOld.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPwdInputType(mBinding.ivPwdOld, mBinding.etPwdOld);
            }
        });
        mBinding.ivPwdNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPwdInputType(mBinding.ivPwdNew, mBinding.etPwdNew);
            }
        });
        mBinding.ivPwdNewSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPwdInputType(mBinding.ivPwdNewSure, mBinding.etPwdNewSure);
            }
        });
        //设置输入框中的字体为默认
        mBinding.etPwdOld.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // A password input type can switch the field to a monospace typeface, so the default
        // typeface is reapplied after each setInputType; the masked value set here is also the
        // state setPwdInputType compares against.
        mBinding.etPwdOld.setTypeface(Typeface.DEFAULT);
        mBinding.etPwdNew.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mBinding.etPwdNew.setTypeface(Typeface.DEFAULT);
        mBinding.etPwdNewSure.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mBinding.etPwdNewSure.setTypeface(Typeface.DEFAULT);

        //监听edittext里面的输入内容
        mBinding.etPwdOld.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A keystroke in any field re-reads all three fields, so the button state always
                // reflects the full form.
                finishVisible();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mBinding.etPwdNew.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                finishVisible();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mBinding.etPwdNewSure.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                finishVisible();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        //软键盘动作键:跳到下一个输入框,最后一个则隐藏软键盘
        mBinding.etPwdOld.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Search, done, go and next all move focus to the new-password field with the
                // cursor at the end; returning false leaves the action unconsumed, so the
                // keyboard's default handling still runs.
                if ((actionId == EditorInfo.IME_ACTION_SEARCH)
                        || (actionId == EditorInfo.IME_ACTION_DONE) || (actionId == EditorInfo.IME_ACTION_GO)
                        || (actionId == EditorInfo.IME_ACTION_NEXT)) {
                    mBinding.etPwdNew.requestFocus();
                    mBinding.etPwdNew.setSelection(mBinding.etPwdNew.getText().length());
                }
                return false;
            }
        });
        mBinding.etPwdNew.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if ((actionId == EditorInfo.IME_ACTION_SEARCH)
                        || (actionId == EditorInfo.IME_ACTION_DONE) || (actionId == EditorInfo.IME_ACTION_GO)
                        || (actionId == EditorInfo.IME_ACTION_NEXT)) {
                    // The second field hands focus on to the confirm field in the same way.
                    mBinding.etPwdNewSure.requestFocus();
                    mBinding.etPwdNewSure.setSelection(mBinding.etPwdNewSure.getText().length());

                }
                return false;
            }
        });
        mBinding.etPwdNewSure.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if ((actionId == EditorInfo.IME_ACTION_SEARCH)
                        || (actionId == EditorInfo.IME_ACTION_DONE) || (actionId == EditorInfo.IME_ACTION_GO)
                        || (actionId == EditorInfo.IME_ACTION_NEXT)) {
                    //隐藏软键盘
                    ToolsUtil.hideKeyboard(getActivity(), mBinding.etPwdNewSure);

                }
                return false;
            }
        });
    }

    /**
     * The button is disabled first and stays disabled on every early return. It becomes clickable
     * again only through a text change, a cancelled dialog or a server reply. For example, old,
     * new and confirm all "abc" shows update_pwd_info_sama, and the button stays at half opacity
     * until a field is edited.
     */
    private void doUpdate() {
        mBinding.tvUpdatePwdInfo.setVisibility(View.INVISIBLE);
        setUpdatePwdEnabled(false);

        // Before any text change the copies are null; TextUtils.isEmpty treats null as empty, so a
        // tap then shows update_pwd_info_none instead of failing on equals below.
        if (TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(newPwdSure)) {
            setInfo(getString(R.string.update_pwd_info_none));
            return;
        }

        if (oldPwd.equals(newPwd)) {
            setInfo(getString(R.string.update_pwd_info_sama));
            return;
        }

        if (!newPwd.equals(newPwdSure)) {
            setInfo(getString(R.string.update_pwd_info));
            return;
        }

        AlertView.setCancelDialog(getContext(), false, getString(R.string.update_pwd_dialog_tilte),
                getString(R.string.update_pwd_dialog_content), new OnTouchListener() {
                    @Override
                    public void onTouch(int confirm) {
                        // A value of 1 means the user confirmed; any other value cancels and makes
                        // the button clickable again.
                        if (confirm == 1) {
                            updatePwd();
                        } else {
                            setUpdatePwdEnabled(true);
                        }
                    }
                });

    }


    /**
     * Sends oldPwd and newPwdSure, which equals newPwd after doUpdate's check. The fragment is the
     * lifecycle owner, so replies stop arriving once it is destroyed. Each call makes a new
     * LiveData and observer.
     */
    private void updatePwd() {
        //绑定live data，此处在viewModel中运行请求。
        LiveData<HttpResponse<RecordInfo>> liveData = viewModel.updatePwd(oldPwd, newPwdSure);
        liveData.observe(this, responses -> {
            // The button is made clickable again on every reply, whether it succeeds or fails.
            setUpdatePwdEnabled(true);
            // A null reply is reported with the same timeout text as a failure with no message.
            if (responses == null) {
                setInfo(getString(R.string.pay_timeout_info));
            } else {

                // Status 0 is success. Clearing the stored credentials means later reads of
                // "username" and "password" return empty strings instead of the old password.
                if (responses.status == 0) {
                    update = true;
                    dataLocal.setStringValue("username", "");
                    dataLocal.setStringValue("password", "");
                    AlertView.setCancelDialog(getContext(), true, getString(R.string.update_pwd_updated_tilte),
                            getString(R.string.update_pwd_updated_content), new OnTouchListener() {
                        @Override
                        public void onTouch(int confirm) {
                            // Confirming logs out at once; otherwise logout waits for onDestroy
                            // through the update flag.
                            if (confirm == 1) {
                                LoginManager.getInstance().onExitLogin();
                            }
                        }
                    });
                } else {
                    // A failure with an empty info string falls back to the timeout text.
                    if (TextUtils.isEmpty(responses.info)) {
                        setInfo(getString(R.string.pay_timeout_info));
                    } else {
                        setInfo(responses.info);
                    }
                }
            }
        });
    }

    private void setInfo(String info) {
        mBinding.tvUpdatePwdInfo.setVisibility(View.VISIBLE);
        // The literal string "null" is treated like an empty message and replaced by
        // pay_timeout_info.
        if (TextUtils.isEmpty(info) || info.equals("null")) {
            mBinding.tvUpdatePwdInfo.setText(R.string.pay_timeout_info);
        } else {
            mBinding.tvUpdatePwdInfo.setText(info);
        }
    }

    private void setPwdInputType(ImageView iv, EditText et) {

        // TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD is the masked state set in initView. Any
        // other value counts as visible, so the next tap masks the field again.
        if (et.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {//不可见
            iv.setImageResource(R.mipmap.icon_pwd_open);
            et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);//可见

        } else {
            iv.setImageResource(R.mipmap.icon_pwd_close);
            et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);//不可见

        }
        // The typeface is reset for the same reason as in initView, and the cursor is placed after
        // the last character.
        et.setTypeface(Typeface.DEFAULT);//安卓默认字体
        et.setSelection(et.getText().length());
    }

    /**
     * Only enables the button; it does not compare the new and confirm texts, which doUpdate does.
     * For example, a non-empty old password with a confirm field that fails
     * determinePwdInputSimple keeps the button unclickable.
     */
    private void finishVisible() {
        oldPwd = mBinding.etPwdOld.getText().toString();
        newPwd = mBinding.etPwdNew.getText().toString();
        newPwdSure = mBinding.etPwdNewSure.getText().toString();

        //确定是否可以点击
        if (TextUtils.isEmpty(oldPwd)
                || !ToolsUtil.determinePwdInputSimple(newPwd)
                || !ToolsUtil.determinePwdInputSimple(newPwdSure)
        ) {
            setUpdatePwdEnabled(false);
        } else {//可以点击完成按钮,没有任何地方为空时.
            setUpdatePwdEnabled(true);
        }
    }

    private void setUpdatePwdEnabled(boolean enabled) {
        // Only clickability and opacity change: alpha 1.0 when usable and 0.5 when not. setEnabled
        // is not called.
        mBinding.btnUpdatePwd.setClickable(enabled);
        if (enabled) {
            mBinding.btnUpdatePwd.setAlpha(1.0f);
        } else {
            mBinding.btnUpdatePwd.setAlpha(0.5f);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Finishes the logout after a successful change when the success dialog was not confirmed.
        if (update) {
            LoginManager.getInstance().onExitLogin();
        }
    }
}
