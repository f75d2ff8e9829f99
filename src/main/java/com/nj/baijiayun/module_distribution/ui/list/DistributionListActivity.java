/*
 * Simple page that only supplies the distribution-list title, taken from module_public's
 * resources.
 */
package com.nj.baijiayun.module_distribution.ui.list;

import com.nj.baijiayun.module_public.R;
import com.nj.baijiayun.module_public.ui.SimplePageActivity;

public class DistributionListActivity extends SimplePageActivity {
    @Override
    protected String getPageTitle() {
        return getString(R.string.distribution_list_title);
    }
}
