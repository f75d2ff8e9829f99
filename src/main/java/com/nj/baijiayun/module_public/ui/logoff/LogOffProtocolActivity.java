/*
 * A SimplePageActivity titled with the log-off string; since it does not override getPageText, it
 * shows the no-content text.
 */
package com.nj.baijiayun.module_public.ui.logoff;

import com.nj.baijiayun.module_public.R;
import com.nj.baijiayun.module_public.ui.SimplePageActivity;

public class LogOffProtocolActivity extends SimplePageActivity {

    @Override
    protected String getPageTitle() {
        return getString(R.string.public_title_log_off);
    }
}
