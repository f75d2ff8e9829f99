/*
 * A SimplePageActivity titled with the forget-password string and showing the default no-content
 * text.
 */
package com.nj.baijiayun.module_public.ui;

import com.nj.baijiayun.module_public.R;

public class ForgetPwdActivity extends SimplePageActivity {

    @Override
    protected String getPageTitle() {
        return getString(R.string.public_title_forget_pwd);
    }
}
