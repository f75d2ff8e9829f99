/*
 * Sends the user to the home route held by UserInfo regardless of what the push message contains;
 * the message itself is never read.
 */
package com.nj.baijiayun.module_public.helper.push.handler;

import com.nj.baijiayun.module_public.config.UserInfo;
import com.nj.baijiayun.module_public.helper.NavigationHelper;
import com.nj.baijiayun.module_public.helper.push.PushDataBean;
import com.nj.baijiayun.module_public.helper.push.PushHandler;

public class HomePushHandler implements PushHandler {
    @Override
    public void handlerData(PushDataBean data) {
        NavigationHelper.navigate(UserInfo.getHomeUrl());
    }
}
