/*
 * Launcher screen that sets the app name as its title and wires each entry view to an ARouter
 * path, passing extras where the target needs them. It does not override createPresenter, so
 * mPresenter stays null and the base class skips attaching it.
 */
package com.nj.baijiayun.module_main;

import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.nj.baijiayun.module_common.base.BaseAppActivity;
import com.nj.baijiayun.module_common.base.BasePresenter;

/**
 * The launcher: one entry per screen of the app, each opened through the router.
 */
public class MainActivity extends BaseAppActivity<BasePresenter> {
    @Override
    protected int getLayoutId() {
        return R.layout.main_activity_home;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setPageTitle(getString(R.string.app_name));
    }

    @Override
    protected void registerListener() {
        // registerListener runs after initData, once the layout is in place.
        findViewById(R.id.main_entry_login).setOnClickListener(v -> ARouter.getInstance().build("/public/login").navigation());
        // The select-course page receives courseType 1, and the scan page receives gotoResultUrl
        // set to true.
        findViewById(R.id.main_entry_select_course).setOnClickListener(v -> ARouter.getInstance().build("/main/select_course").withInt("courseType", 1).navigation());
        findViewById(R.id.main_entry_scan).setOnClickListener(v -> ARouter.getInstance().build("/main/scan_qr_code").withBoolean("gotoResultUrl", true).navigation());
        findViewById(R.id.main_entry_certify).setOnClickListener(v -> ARouter.getInstance().build("/public/certify").navigation());
        findViewById(R.id.main_entry_supervision).setOnClickListener(v -> ARouter.getInstance().build("/public/supervision").navigation());
    }
}
