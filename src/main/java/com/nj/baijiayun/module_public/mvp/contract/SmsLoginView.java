/*
 * Lists what an SMS-login presenter reads from its screen (phone, code and hosting Activity), plus
 * the call that ends its countdown.
 */
package com.nj.baijiayun.module_public.mvp.contract;

import android.app.Activity;

import com.nj.baijiayun.module_common.base.BaseView;

public interface SmsLoginView extends BaseView {
    String getPhone();

    String getCode();

    /**
     * Ends the send-code countdown so a new code can be requested.
     */
    void stopCountDown();

    Activity getCurrentActivity();
}
