/*
 * A SimplePageActivity whose title and text both come from intent extras instead of resources,
 * which replaces the default no-content text.
 */
package com.nj.baijiayun.module_public.ui;

/**
 * Extras: fileName (the title) and fileUrl (the text).
 */
public class FilePreViewActivity extends SimplePageActivity {

    @Override
    protected String getPageTitle() {
        return getIntent().getStringExtra("fileName");
    }

    @Override
    protected String getPageText() {
        return getIntent().getStringExtra("fileUrl");
    }
}
