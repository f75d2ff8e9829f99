/*
 * SMS-login screen. initView attaches a presenter and binds the send-code view to a countdown that
 * asks the presenter for a code, while login and switch-to-password clicks go to the presenter.
 * The presenter reads the phone and code through this view and can end the countdown with
 * stopCountDown. onDestroyView releases the countdown, then detaches the presenter.
 */
package com.nj.baijiayun.module_public.fragment;

import android.view.View;
import android.widget.EditText;

import com.nj.baijiayun.module_common.base.BaseAppFragment;
import com.nj.baijiayun.module_public.BaseApp;
import com.nj.baijiayun.module_public.R;
import com.nj.baijiayun.module_public.helper.CountdownButtonBinder;
import com.nj.baijiayun.module_public.helper.CountdownHandler;
import com.nj.baijiayun.module_public.mvp.contract.BaseSmsLoginPresenter;
import com.nj.baijiayun.module_public.mvp.contract.SmsLoginView;
import com.nj.baijiayun.module_public.mvp.presenter.SmsLoginPresenterFactory;

/**
 * Login by phone number and SMS code.
 */
public class SmsLoginFragment extends BaseAppFragment implements SmsLoginView {
    private BaseSmsLoginPresenter presenter;
    private EditText editPhone, editCode;
    /**
     * Returned by the binder in initView and null until then, so stopCountDown must not be called
     * before the view exists.
     */
    private CountdownHandler handler;

    @Override
    protected int getLayoutId() {
        return R.layout.public_fragment_sms_login;
    }

    @Override
    protected void initView(View view) {
        editPhone = view.findViewById(R.id.et_phone);
        editCode = view.findViewById(R.id.et_code);
        presenter = SmsLoginPresenterFactory.create(BaseApp.getInstance()).get();
        presenter.attachView(this);
        // The lambda asks the presenter for an SMS code when the bound countdown view triggers it.
        handler = CountdownButtonBinder.bindCountdownButton(view.findViewById(R.id.tv_send_code), () -> presenter.sendSmsCode());
        view.findViewById(R.id.btn_login).setOnClickListener(v -> presenter.login());
        view.findViewById(R.id.tv_pwd_login).setOnClickListener(v -> presenter.toPwdLogin());
    }

    @Override
    public void onDestroyView() {
        // Released in the reverse of setup order: countdown callbacks first, then the presenter.
        handler.cancelCallbacks();
        presenter.detachView();
        super.onDestroyView();
    }

    @Override
    public String getPhone() {
        return editPhone.getText().toString().trim();
    }

    @Override
    public String getCode() {
        return editCode.getText().toString().trim();
    }

    @Override
    public void stopCountDown() {
        // Lets the presenter end the countdown before it runs out.
        handler.finish();
    }
}
