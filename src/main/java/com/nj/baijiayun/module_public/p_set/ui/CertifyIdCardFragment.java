/*
 * Validates a typed name and ID number and sends them to UserAuthApi.submitAuthInfo. The confirm
 * button checks the name and then the ID number, and stops at the first failure with a toast.
 * onInputChecked is the step between validation and submission that subclasses override, as
 * CertifyFaceFragment does to insert a liveness check. The request runs on the io scheduler,
 * reports on the main thread, and shows the loading view while it lasts.
 */
package com.nj.baijiayun.module_public.p_set.ui;

import android.view.View;
import android.widget.EditText;

import com.nj.baijiayun.module_common.base.BaseAppFragment;
import com.nj.baijiayun.module_common.base.BaseObserver;
import com.nj.baijiayun.module_public.BaseApp;
import com.nj.baijiayun.module_public.R;
import com.nj.baijiayun.module_public.api.UserAuthApi;
import com.nj.baijiayun.module_public.bean.UserInfoBean;
import com.nj.baijiayun.module_public.common.validation.IdCardValidator;
import com.nj.baijiayun.module_public.helper.AccountManager;
import com.nj.baijiayun.module_public.helper.BaseResponse;
import com.nj.baijiayun.module_public.validation.NameValidator;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Real-name certification by name and ID number.
 */
public class CertifyIdCardFragment extends BaseAppFragment {
    private EditText editName, editIdNumber;

    @Override
    protected int getLayoutId() {
        return R.layout.p_set_fragment_certify_id_card;
    }

    @Override
    protected void initView(View view) {
        editName = view.findViewById(R.id.edit_name);
        editIdNumber = view.findViewById(R.id.edit_id_number);
        view.findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            // getName trims its input, so spaces around the name never fail this check.
            if (!NameValidator.isValidChineseName(getName())) {
                showToastMsg("请输入正确的姓名");
                return;
            }
            // Input is accepted only if validate returns exactly the string that was entered.
            if (!getIdNumber().equals(IdCardValidator.validate(getIdNumber()))) {
                showToastMsg("请输入正确身份证号");
                return;
            }
            onInputChecked();
        });
    }

    /**
     * Runs once name and ID number are valid.
     */
    protected void onInputChecked() {
        submitAuthInfo();
    }

    /**
     * Sends name and ID number; on success the returned user is saved and the page closes.
     */
    protected void submitAuthInfo() {
        // A new UserAuthApi is created from the app's Retrofit on every call, and both fields are
        // read again here, so a subclass that submits later sends what the fields hold at that
        // moment.
        BaseApp.getInstance().getRetrofit().create(UserAuthApi.class).submitAuthInfo(getName(), getIdNumber())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<UserInfoBean>>() {
                    @Override
                    public void onPreRequest() {
                        showLoadV();
                    }

                    @Override
                    public void onSuccess(BaseResponse<UserInfoBean> res) {
                        closeLoadV();
                        // The returned user replaces the saved one, so later AccountManager reads
                        // get the server's copy.
                        AccountManager.getInstance().saveUserInfo(res.getData());
                        showToastMsg(getString(R.string.public_certify_success));
                        getActivity().finish();
                    }

                    @Override
                    public void onFail(Exception e) {
                        closeLoadV();
                        // The exception message is shown as it is, and the loading view is closed
                        // on both outcomes.
                        showToastMsg(e.getMessage());
                    }
                });
    }

    /**
     * Trimmed, so spaces around the input are ignored in both validation and submission.
     */
    private String getName() {
        return editName.getText().toString().trim();
    }

    private String getIdNumber() {
        return editIdNumber.getText().toString().trim();
    }
}
