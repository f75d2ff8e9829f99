/*
 * Holds the common reply envelope of result text, rescode, msg and a generic data payload, with
 * plain getters and setters. ApiClient.handleResponse parses replies into it without a type
 * argument and reads only result and rescode.
 */
package com.nj.baijiayun.module_public.helper;

import java.io.Serializable;

public class BaseResponse<T> implements Serializable {
    /**
     * 接口调用结果
     */
    public String getResult() {
        return result;
    }

    /**
     * 系统相关码
     */
    public int getRescode() {
        // Stays 0 when the JSON has no rescode, since the field is a primitive int.
        return rescode;
    }

    /**
     * 异常描述
     */
    public String getMsg() {
        return msg;
    }

    /**
     * 返回结果主体
     */
    public T getData() {
        return data;
    }


    public void setData(T data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRescode(int rescode) {
        this.rescode = rescode;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * 接口调用结果
     */
    protected String result;

    /**
     * 系统相关码
     */
    protected int rescode;

    /**
     * 异常描述
     */
    protected String msg;
    /**
     * 返回结果主体
     */
    protected T data;

    @Override
    public String toString() {
        return "BaseResponse{" +
                "result='" + result + '\'' +
                ", rescode=" + rescode +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
}
