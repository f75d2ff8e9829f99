/*
 * Lists the fields a set-password presenter reads from its screen, plus the hook that ends the
 * send-code countdown.
 */
package com.nj.baijiayun.module_public.mvp.contract;

import com.nj.baijiayun.module_common.base.BaseView;

public interface SetPwdView extends BaseView {
    String getPhone();

    String getPwd();

    String getConfirmPwd();

    String getCode();

    /**
     * Ends the send-code countdown so a new code can be requested.
     */
    void endCountDown();
}
