/*
 * Collects the new password, its confirmation and an SMS code, and leaves the work to
 * SetPwdPresenter. The send-code button, bound by CountdownButtonBinder, calls sendCode; confirm
 * calls setPwd; and the presenter reads the fields back through the SetPwdView getters. The phone
 * is not typed on this page but taken from the saved user info.
 */
package com.nj.baijiayun.module_public.ui;

import android.os.Bundle;
import android.widget.EditText;

import com.nj.baijiayun.module_common.base.BaseAppActivity;
import com.nj.baijiayun.module_public.BaseApp;
import com.nj.baijiayun.module_public.R;
import com.nj.baijiayun.module_public.bean.UserInfoBean;
import com.nj.baijiayun.module_public.helper.AccountManager;
import com.nj.baijiayun.module_public.helper.CountdownButtonBinder;
import com.nj.baijiayun.module_public.helper.CountdownHandler;
import com.nj.baijiayun.module_public.mvp.contract.SetPwdView;
import com.nj.baijiayun.module_public.mvp.presenter.SetPwdPresenter;
import com.nj.baijiayun.module_public.mvp.presenter.SetPwdPresenterFactory;

/**
 * Sets the logged-in user's password with an SMS code. Extras: isFromAppInner (opened from inside
 * the app, so the password is changed rather than set for the first time) and smsCode (a code
 * already sent, filled in).
 */
public class SetPwdActivity extends BaseAppActivity<SetPwdPresenter> implements SetPwdView {
    private EditText editPwd, editConfirmPwd, editCode;
    /**
     * Returned by the binder in initView; endCountDown finishes it and onDestroy cancels its
     * callbacks, so both rely on initView having run.
     */
    private CountdownHandler handler;

    @Override
    protected SetPwdPresenter createPresenter() {
        return SetPwdPresenterFactory.create(BaseApp.getInstance()).get();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.public_activity_set_pwd;
    }

    @Override
    protected void initView() {
        editPwd = findViewById(R.id.et_pwd);
        editConfirmPwd = findViewById(R.id.et_confirm_pwd);
        editCode = findViewById(R.id.et_code);
        handler = CountdownButtonBinder.bindCountdownButton(findViewById(R.id.tv_send_code), () -> mPresenter.sendCode());
        findViewById(R.id.btn_confirm).setOnClickListener(v -> mPresenter.setPwd());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Without the extra, the default of false selects the set-password title.
        setPageTitle(getString(getIntent().getBooleanExtra("isFromAppInner", false) ? R.string.public_change_pwd : R.string.public_set_pwd));
        // TextView.setText treats null as empty text, so a missing smsCode leaves the field blank.
        editCode.setText(getIntent().getStringExtra("smsCode"));
    }

    @Override
    protected void onDestroy() {
        handler.cancelCallbacks();
        super.onDestroy();
    }

    @Override
    public String getPhone() {
        UserInfoBean userInfo = AccountManager.getInstance().getUserInfo();
        // Empty when no user info is saved, so the presenter gets a non-null phone unless
        // getMobile itself returns null.
        return userInfo == null ? "" : userInfo.getMobile();
    }

    @Override
    public String getPwd() {
        // Passwords are not trimmed, so spaces count as characters; only the code is trimmed.
        return editPwd.getText().toString();
    }

    @Override
    public String getConfirmPwd() {
        return editConfirmPwd.getText().toString();
    }

    @Override
    public String getCode() {
        return editCode.getText().toString().trim();
    }

    @Override
    public void endCountDown() {
        handler.finish();
    }
}
