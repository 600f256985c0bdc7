/*
 * Callback that receives a success flag together with the HTTP response.
 */
package com.belveria.school.record.repository;

import com.belveria.dbg.common.repository.response.HttpResponse;

public interface ApiResponseListener {
    void onResult(boolean isSuccess, HttpResponse response);
}
