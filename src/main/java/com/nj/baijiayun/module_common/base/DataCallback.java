/*
 * Callback that receives either success data or a failure.
 */
package com.nj.baijiayun.module_common.base;

public interface DataCallback<T> {
    void onSuccess(T data);

    void onFail(Exception e);
}
