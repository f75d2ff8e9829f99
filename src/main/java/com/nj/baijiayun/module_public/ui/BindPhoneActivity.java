/*
 * A SimplePageActivity titled with the bind-phone string and showing the default no-content text.
 */
package com.nj.baijiayun.module_public.ui;

import com.nj.baijiayun.module_public.R;

public class BindPhoneActivity extends SimplePageActivity {

    @Override
    protected String getPageTitle() {
        return getString(R.string.public_title_bind_phone);
    }
}
