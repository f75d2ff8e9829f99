/*
 * Fills one layout with a title from getPageTitle and a text from getPageText. Subclasses must
 * supply the title and may override the text, which otherwise is the public_no_content string.
 */
package com.nj.baijiayun.module_public.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.nj.baijiayun.module_common.base.BaseAppActivity;
import com.nj.baijiayun.module_common.base.BasePresenter;
import com.nj.baijiayun.module_public.R;

/**
 * A plain page: a title and one text.
 */
public abstract class SimplePageActivity extends BaseAppActivity<BasePresenter> {

    @Override
    protected int getLayoutId() {
        return R.layout.public_activity_simple_page;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setPageTitle(getPageTitle());
        ((TextView) findViewById(R.id.tv_page_text)).setText(getPageText());
    }

    protected abstract String getPageTitle();

    protected String getPageText() {
        return getString(R.string.public_no_content);
    }
}
