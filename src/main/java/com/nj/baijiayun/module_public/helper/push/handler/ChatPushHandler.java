/*
 * Opens the chat route for a push message, placing the message id and the teacher id into the
 * communicate query string.
 */
package com.nj.baijiayun.module_public.helper.push.handler;

import com.nj.baijiayun.module_public.helper.NavigationHelper;
import com.nj.baijiayun.module_public.helper.push.PushDataBean;
import com.nj.baijiayun.module_public.helper.push.PushHandler;

import java.text.MessageFormat;

public class ChatPushHandler implements PushHandler {
    @Override
    public void handlerData(PushDataBean data) {
        NavigationHelper.navigate(MessageFormat.format("communicate?id={0}&t_id={1}",data.getId(),data.getTeacherId()));
    }
}
