/*
 * Sends a password change. Both the old and the new password go through SignUtil.encryptPwd and
 * are put in a JSON body as oldPassword and newPassword. The body goes to ConsumeApi.updatePwd,
 * whose LiveData response is returned to the caller as is. Nothing is stored here.
 */
package com.belveria.school.record.repository;

import android.arch.lifecycle.LiveData;

import com.alibaba.fastjson.JSONObject;
import com.belveria.dbg.common.repository.response.HttpResponse;
import com.belveria.school.login.util.SignUtil;
import com.belveria.school.record.vo.RecordInfo;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.MediaType;
import okhttp3.RequestBody;

@Singleton
public class LoginRepository {

    private String TAG = LoginRepository.class.getSimpleName();

    final ConsumeApi managerApi;


    @Inject
    public LoginRepository(ConsumeApi managerApi) {
        this.managerApi = managerApi;
    }

    public LiveData<HttpResponse<RecordInfo>> updatePwd(String oldPwd, String newPwd){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("oldPassword", SignUtil.encryptPwd(oldPwd));
        jsonObject.put("newPassword", SignUtil.encryptPwd(newPwd));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString());
        return managerApi.updatePwd(body);
    }
}
