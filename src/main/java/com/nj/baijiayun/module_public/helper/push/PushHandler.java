/*
 * Callback taking a parsed PushDataBean; implementations decide what it opens.
 */
package com.nj.baijiayun.module_public.helper.push;

/**
 * Opens what a push message points at.
 */
public interface PushHandler {
    void handlerData(PushDataBean data);
}
