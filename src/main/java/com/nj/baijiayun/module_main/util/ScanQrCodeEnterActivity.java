/*
 * Opens a QR scanner as soon as the activity is created and closes itself once the scan result
 * comes back. onCreate configures the ZXing IntentIntegrator and starts ScanQrCodeActivity.
 * onActivityResult parses what that activity returns and, only when gotoResultUrl is true, hands
 * the scanned text to NavigationHelper. The activity has no view logic of its own, so every path
 * ends in finish().
 */
package com.nj.baijiayun.module_main.util;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.nj.baijiayun.module_common.base.BaseAppActivity;
import com.nj.baijiayun.module_common.base.BasePresenter;
import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_public.helper.NavigationHelper;
import com.nj.baijiayun.module_public.helper.AccountManager;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

public class ScanQrCodeEnterActivity extends BaseAppActivity<BasePresenter> {
    /**
     * Defaults to false and is only read in onActivityResult; while it is false, a scan is parsed
     * and then dropped.
     */
    public boolean gotoResultUrl = false;

    @Override
    protected int getLayoutId() {
        return R.layout.main_activity_scan_qrcode_enter;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void registerListener() {

    }

    @Override
    public boolean needMultipleStatus() {
        return false;
    }

    @Override
    public boolean needAutoInject() {
        return false;
    }

    @Override
    public boolean needStatusTextLight() {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // needAutoInject returns false, so routing extras are injected here by hand before the
        // scan starts.
        ARouter.getInstance().inject(this);
        IntentIntegrator qrScanner = new IntentIntegrator(this);
        qrScanner.setCaptureActivity(ScanQrCodeActivity.class);
        qrScanner.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
        qrScanner.setPrompt("");
        qrScanner.setBeepEnabled(false);
        qrScanner.setBarcodeImageEnabled(true);
        qrScanner.initiateScan();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null for results that did not come from the scanner, and a
        // cancelled scan gives empty contents; both cases fall through to finish().
        IntentResult qrScanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (qrScanResult != null) {
            if (!TextUtils.isEmpty(qrScanResult.getContents())) {
                String url = qrScanResult.getContents();
                if (gotoResultUrl && !TextUtils.isEmpty(url)) {
                    // The token is only added for links on the app's own web host.
                    String ownHost = Uri.parse(getString(R.string.public_web_base)).getHost();
                    if (url.startsWith("http") && ownHost.equalsIgnoreCase(Uri.parse(url).getHost())) {
                        if (!url.endsWith("?")) {
                            url += url.contains("?") ? "&" : "?";
                        }
                        url += "token=" + AccountManager.getInstance().getToken();
                        url += "&from=app";
                    }
                    NavigationHelper.navigate(url);
                }
            }
        }
        finish();
    }
}
