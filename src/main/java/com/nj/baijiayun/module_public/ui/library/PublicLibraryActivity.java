/*
 * A SimplePageActivity titled with the library string; since it does not override getPageText, it
 * shows the no-content text.
 */
package com.nj.baijiayun.module_public.ui.library;

import com.nj.baijiayun.module_public.R;
import com.nj.baijiayun.module_public.ui.SimplePageActivity;

public class PublicLibraryActivity extends SimplePageActivity {

    @Override
    protected String getPageTitle() {
        return getString(R.string.public_title_library);
    }
}
