/*
 * Loads the URL from the url extra into a WebView with JavaScript enabled, and uses the same
 * string as the page title. The view is found in initView, loaded in initData, and destroyed in
 * onDestroy before the base class runs its own teardown.
 */
package com.nj.baijiayun.module_public.temple;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nj.baijiayun.module_common.base.BaseAppActivity;
import com.nj.baijiayun.module_common.base.BasePresenter;
import com.nj.baijiayun.module_public.R;

/**
 * Shows the page at the "url" extra under the url as title.
 */
public class BaseAppWebViewActivity extends BaseAppActivity<BasePresenter> {
    private WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.public_activity_web_view;
    }

    @Override
    protected void initView() {
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open in this view rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        String url = getIntent().getStringExtra("url");
        setPageTitle(url);
        webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
