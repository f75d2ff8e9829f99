/*
 * A SimplePageActivity whose only change is taking its page title from the public_title_video
 * string.
 */
package com.nj.baijiayun.module_public.helper.videoplay;

import com.nj.baijiayun.module_public.R;
import com.nj.baijiayun.module_public.ui.SimplePageActivity;

public class VideoProxyActivity extends SimplePageActivity {

    @Override
    protected String getPageTitle() {
        return getString(R.string.public_title_video);
    }
}
