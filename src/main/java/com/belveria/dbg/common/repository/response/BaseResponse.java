/*
 * Holds one response envelope: a payload of type T, a message text and a numeric status.
 */
package com.belveria.dbg.common.repository.response;

public class BaseResponse<T> {



    public T data;

    // 提示信息
    public String info;
    public int status; // 成功 0 和失败

}
