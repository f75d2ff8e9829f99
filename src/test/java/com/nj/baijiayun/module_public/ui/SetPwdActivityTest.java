/*
 * Tests SetPwdActivity opened through the router with isFromAppInner set, using
 * LoginActivityTest's helpers and the gateway in gw. confirm fills all three fields and taps after
 * a 600 ms gap, so every check it makes is answered. A tap made without that gap counts as fast
 * and does nothing.
 */
package com.nj.baijiayun.module_public.ui;

import static com.nj.baijiayun.module_public.ui.LoginActivityTest.assertLoggedIn;
import static com.nj.baijiayun.module_public.ui.LoginActivityTest.assertSendCode;
import static com.nj.baijiayun.module_public.ui.LoginActivityTest.awaitRefusal;
import static com.nj.baijiayun.module_public.ui.LoginActivityTest.awaitToast;
import static com.nj.baijiayun.module_public.ui.LoginActivityTest.login;
import static com.nj.baijiayun.module_public.ui.LoginActivityTest.open;
import static com.nj.baijiayun.module_public.ui.LoginActivityTest.tap;
import static com.nj.baijiayun.module_public.ui.LoginActivityTest.toast;
import static com.nj.baijiayun.module_public.ui.LoginActivityTest.v;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.nj.baijiayun.AppTestCase;
import com.nj.baijiayun.basic.utils.ClickUtils;
import com.nj.baijiayun.module_public.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** SetPwdActivity (/public/set_pwd) for a logged-in user, on the gateway stand-in. */
public class SetPwdActivityTest extends AppTestCase {
    /**
     * Navigation starts the activity through the application, and open builds it from that intent.
     */
    static SetPwdActivity setPwd() {
        ARouter.getInstance().build("/public/set_pwd").withBoolean("isFromAppInner", true).navigation();
        return open(SetPwdActivity.class);
    }

    /** Taps confirm with the fields, 600 ms after a click (the fast-click window is 500 ms). */
    static void confirm(SetPwdActivity s, String pwd, String again, String code) {
        ClickUtils.isFastClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        v(s, R.id.et_pwd).setText(pwd);
        v(s, R.id.et_confirm_pwd).setText(again);
        v(s, R.id.et_code).setText(code);
        tap(s, R.id.btn_confirm);
    }

    @Test
    public void setsPasswordWithASentCodeAndTheNewPasswordLogsIn() throws Exception {
        String phone = logIn();
        SetPwdActivity s = setPwd();
        // Opened from inside the app the title is 修改密码, whereas after a first login it is 设置密码.
        assertEquals("修改密码", s.getToolBar().getTitle().toString());
        tap(s, R.id.tv_send_code);
        assertSendCode(s, 60);
        // The code request is answered asynchronously, so the test waits until the gateway has
        // recorded a code for the phone.
        await(() -> gw.lastCode(phone) != null);
        confirm(s, "new123", "new123", gw.lastCode(phone));
        await(s::isFinishing);
        assertEquals("设置密码成功", toast());
        // Logging in again with the new password proves that the gateway stored it.
        LoginActivity a = login();
        tap(a, R.id.tv_pwd_login);
        v(a, R.id.et_phone).setText(phone);
        v(a, R.id.et_pwd).setText("new123");
        tap(a, R.id.btn_login);
        assertLoggedIn(a, phone);
    }

    @Test
    public void setPwdChecksFieldsIgnoresFastTapsAndKeepsTheScreenOnAWrongCode() throws Exception {
        logIn();
        SetPwdActivity s = setPwd();
        // Empty fields are checked first, then that the two passwords match, then the code.
        confirm(s, "", "", "1");
        assertEquals("请输入密码", toast());
        confirm(s, "a1", "a2", "1");
        assertEquals("两次密码不一致", toast());
        confirm(s, "a1", "a1", "");
        assertEquals("请输入验证码", toast());
        ShadowToast.reset();
        // This tap comes right after the last confirm, inside the fast-click window, so no toast
        // appears.
        tap(s, R.id.btn_confirm);
        assertNull(toast());
        confirm(s, "a1", "a1", "1");
        awaitRefusal(s, "验证码错误");
    }

    @Test
    public void aRefusedCodeRequestEndsTheCountdown() {
        SetPwdActivity s = setPwd();
        tap(s, R.id.tv_send_code);
        awaitToast("请输入手机号");
        assertSendCode(s, -1);
    }
}
