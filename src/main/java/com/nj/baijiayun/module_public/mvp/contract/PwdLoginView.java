/*
 * Lists what a password-login presenter reads from its screen: the phone, the password and the
 * hosting Activity.
 */
package com.nj.baijiayun.module_public.mvp.contract;

import android.app.Activity;

import com.nj.baijiayun.module_common.base.BaseView;

public interface PwdLoginView extends BaseView {
    String getPhone();

    String getPwd();

    Activity getCurrentActivity();
}
