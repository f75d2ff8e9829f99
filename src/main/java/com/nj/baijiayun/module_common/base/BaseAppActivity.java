/*
 * Base screen for the app. onCreate puts the subclass layout inside a shared frame with a
 * back-arrow toolbar, then hands off to the subclass hooks. A presenter from createPresenter is
 * attached to this activity and detached in onDestroy, which also dismisses the loading dialog.
 * The BaseView methods give presenters a toast and one reusable progress dialog that the user
 * cannot cancel.
 */
package com.nj.baijiayun.module_common.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toolbar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.nj.baijiayun.module_public.R;

/**
 * A screen under a title bar. onCreate lays out the title bar and getLayoutId(), makes the
 * presenter, then runs initView, initData, registerListener and initListeners in that order.
 */
public abstract class BaseAppActivity<P extends BasePresenter> extends FragmentActivity implements BaseView {
    /**
     * Null when needAutoInject() is false or createPresenter() is not overridden, so subclasses
     * that use it must override createPresenter.
     */
    protected P mPresenter;
    private Toolbar toolbar;
    private ProgressDialog loadingDialog;

    protected abstract int getLayoutId();

    protected abstract void initData(Bundle savedInstanceState);

    /**
     * The presenter of this screen; made in onCreate when needAutoInject() is true.
     */
    protected P createPresenter() {
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared frame must be set first, so that the toolbar and the content container can be
        // found in it.
        setContentView(R.layout.common_activity_base);
        toolbar = findViewById(R.id.common_toolbar);
        toolbar.setNavigationIcon(R.drawable.common_ic_back);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        // The subclass layout becomes a child of the content container, so its views are found
        // with findViewById as usual.
        getLayoutInflater().inflate(getLayoutId(), (ViewGroup) findViewById(R.id.common_content));
        if (!needStatusTextLight()) {
            // This replaces all of the decor view's system UI flags with the light-status-bar flag
            // alone.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        if (needAutoInject()) {
            mPresenter = createPresenter();
            if (mPresenter != null) {
                mPresenter.attachView(this);
            }
        }
        // The hooks run after the presenter exists, so initData can already call mPresenter.
        initView(savedInstanceState);
        initData(savedInstanceState);
        registerListener();
        initListeners(savedInstanceState);
    }

    protected void initView(Bundle savedInstanceState) {
        initView();
    }

    protected void initView() {
    }

    protected void registerListener() {
    }

    protected void initListeners(Bundle savedInstanceState) {
    }

    public boolean needMultipleStatus() {
        return false;
    }

    public boolean needAutoInject() {
        return true;
    }

    /**
     * True keeps the status bar's light text; false asks for dark text on a light bar.
     */
    public boolean needStatusTextLight() {
        return true;
    }

    public void setPageTitle(String title) {
        toolbar.setTitle(title);
    }

    public Toolbar getToolBar() {
        return toolbar;
    }

    @Override
    public void showToastMsg(String msg) {
        // Posts to the UI thread, so a presenter may call it from any thread.
        runOnUiThread(() -> Toast.makeText(this, msg, Toast.LENGTH_SHORT).show());
    }

    @Override
    public void showLoadV() {
        showLoadV(getString(R.string.common_loading));
    }

    @Override
    public void showLoadV(String msg) {
        // The dialog is made once and reused; later calls only change its message.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCancelable(false);
        }
        loadingDialog.setMessage(msg);
        // A finishing activity skips showing the dialog, because its window is going away.
        if (!isFinishing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void closeLoadV() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog and detaches the presenter, which disposes its running requests,
        // before the activity is gone.
        closeLoadV();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
