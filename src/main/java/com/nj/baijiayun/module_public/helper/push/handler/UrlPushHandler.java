/*
 * Navigates straight to the URL carried in the push message, handing it to NavigationHelper
 * unchanged.
 */
package com.nj.baijiayun.module_public.helper.push.handler;

import com.nj.baijiayun.module_public.helper.NavigationHelper;
import com.nj.baijiayun.module_public.helper.push.PushDataBean;
import com.nj.baijiayun.module_public.helper.push.PushHandler;

public class UrlPushHandler implements PushHandler {
    @Override
    public void handlerData(PushDataBean data) {
        NavigationHelper.navigate(data.getUrl());
    }
}
