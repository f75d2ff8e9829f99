/*
 * Password-login screen that builds its views and presenter in initView, sends login clicks to the
 * presenter, and answers the presenter's getPhone and getPwd from the two fields. The presenter
 * stays attached for the life of the view and is detached in onDestroyView.
 */
package com.nj.baijiayun.module_public.fragment;

import android.view.View;
import android.widget.EditText;

import com.nj.baijiayun.module_common.base.BaseAppFragment;
import com.nj.baijiayun.module_public.BaseApp;
import com.nj.baijiayun.module_public.R;
import com.nj.baijiayun.module_public.mvp.contract.BasePwdLoginPresenter;
import com.nj.baijiayun.module_public.mvp.contract.PwdLoginView;
import com.nj.baijiayun.module_public.mvp.presenter.PwdLoginPresenterFactory;

/**
 * Login by phone number and password.
 */
public class PwdLoginFragment extends BaseAppFragment implements PwdLoginView {
    /**
     * Created per view in initView; the presenter reads the inputs back through this fragment's
     * getters.
     */
    private BasePwdLoginPresenter presenter;
    private EditText editPhone, editPwd;

    @Override
    protected int getLayoutId() {
        return R.layout.public_fragment_pwd_login;
    }

    @Override
    protected void initView(View view) {
        editPhone = view.findViewById(R.id.et_phone);
        editPwd = view.findViewById(R.id.et_pwd);
        presenter = PwdLoginPresenterFactory.create(BaseApp.getInstance()).get();
        presenter.attachView(this);
        view.findViewById(R.id.btn_login).setOnClickListener(v -> presenter.login());
    }

    @Override
    public void onDestroyView() {
        // Detached before super, while the fields the presenter reads through this view are still
        // set.
        presenter.detachView();
        super.onDestroyView();
    }

    @Override
    public String getPhone() {
        return editPhone.getText().toString().trim();
    }

    @Override
    public String getPwd() {
        // Not trimmed, unlike the phone, so spaces in a password are kept.
        return editPwd.getText().toString();
    }
}
