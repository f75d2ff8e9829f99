/*
 * Opens the order list route, putting the push message's order type into the order_type query
 * parameter through MessageFormat.
 */
package com.nj.baijiayun.module_public.helper.push.handler;

import com.nj.baijiayun.module_public.helper.NavigationHelper;
import com.nj.baijiayun.module_public.helper.push.PushDataBean;
import com.nj.baijiayun.module_public.helper.push.PushHandler;

import java.text.MessageFormat;

public class OrderPushHandler implements PushHandler {
    @Override
    public void handlerData(PushDataBean data) {
        NavigationHelper.navigate(MessageFormat.format("/order?order_type={0}",data.getOrderType()));
    }
}
