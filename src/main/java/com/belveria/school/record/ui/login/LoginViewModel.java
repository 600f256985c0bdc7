/*
 * View model for the login screen whose only operation forwards a password change to the injected
 * LoginRepository and returns the repository's LiveData response unchanged.
 */
package com.belveria.school.record.ui.login;

import android.arch.lifecycle.LiveData;

import com.belveria.dbg.common.base.BaseLifeViewModel;
import com.belveria.dbg.common.repository.response.HttpResponse;
import com.belveria.school.record.repository.LoginRepository;
import com.belveria.school.record.vo.RecordInfo;

import javax.inject.Inject;

public class LoginViewModel extends BaseLifeViewModel {
    private final LoginRepository repository;

    /**
     * Dagger builds it through this constructor, supplying the repository.
     */
    @Inject
    public LoginViewModel(LoginRepository repository) {
        this.repository = repository;
    }

    public LiveData<HttpResponse<RecordInfo>> updatePwd(String oldPwd, String newPwd) {
        return repository.updatePwd(oldPwd, newPwd);
    }

}
