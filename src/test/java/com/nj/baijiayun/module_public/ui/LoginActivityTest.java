/*
 * Tests LoginActivity's SMS and password logins against the gateway in gw, and SetPwdActivity as
 * it opens after a new user's login. The static helpers are shared with SetPwdActivityTest.
 * Activities are built from the last intent the application started, as sent by router
 * navigations. Taps drain the main looper, and the asserts wait on toasts, on finishing and on the
 * login_status_change bus value. Some tests stop the gateway and start a new, empty one on the
 * same port, so the app's client still reaches it while earlier users and codes are gone.
 */
package com.nj.baijiayun.module_public.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.nj.baijiayun.AppTestCase;
import com.nj.baijiayun.basic.utils.LiveDataBus;
import com.nj.baijiayun.module_public.R;
import com.nj.baijiayun.module_public.fragment.PwdLoginFragment;
import com.nj.baijiayun.module_public.helper.AccountManager;
import com.nj.baijiayun.module_public.helper.ApiClient;

import gateway.GatewayStandIn;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;

import okhttp3.Dispatcher;

/** LoginActivity (/public/login) with its SMS and password login fragments, on the gateway stand-in. */
public class LoginActivityTest extends AppTestCase {
    /**
     * Takes the next activity intent the application started; it is consumed, and null when there
     * is none.
     */
    static Intent opened() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static <T extends Activity> T open(Class<T> c) {
        return Robolectric.buildActivity(c, opened()).setup().get();
    }

    static TextView v(Activity a, int id) {
        return a.findViewById(id);
    }

    /**
     * Idling the main looper runs what the click posted, but network answers still have to be
     * awaited.
     */
    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static void awaitToast(String text) {
        await(() -> text.equals(toast()));
    }

    /**
     * The bus value is reset to false first, so the true that assertLoggedIn checks can only come
     * from this login.
     */
    static LoginActivity login() {
        LiveDataBus.get().with("login_status_change").setValue(false);
        ARouter.getInstance().build("/public/login").navigation();
        return open(LoginActivity.class);
    }

    /** The screen closed with the phone's token and user info saved and the login posted. */
    static void assertLoggedIn(Activity a, String phone) {
        await(a::isFinishing);
        assertFalse(AccountManager.getInstance().getToken().isEmpty());
        assertEquals(phone, AccountManager.getInstance().getUserInfo().getMobile());
        assertEquals(true, LiveDataBus.get().with("login_status_change").getValue());
    }

    /** The send-code button shows the seconds left, disabled, or (secs < 0) is ready again. */
    static void assertSendCode(Activity a, int secs) {
        // For example, secs 60 expects a disabled button reading 60秒后重新获取, and secs -1 expects an
        // enabled button reading 获取验证码.
        assertEquals(secs < 0, v(a, R.id.tv_send_code).isEnabled());
        assertEquals(secs < 0 ? "获取验证码" : secs + "秒后重新获取", v(a, R.id.tv_send_code).getText().toString());
    }

    /** The toast comes, the loading view is closed and the screen stays open. */
    static void awaitRefusal(Activity a, String toast) {
        awaitToast(toast);
        // This relies on a loading dialog having been shown, because getLatestDialog is null
        // otherwise.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(a.isFinishing());
    }

    /** Taps login; once the login answer is in, the gateway restarts empty, so the user info fetch is refused. */
    static void tapLoginAndRestartTheGateway(Activity a) throws InterruptedException {
        a.findViewById(R.id.btn_login).performClick();
        Dispatcher calls = ApiClient.getInstance().getClient().dispatcher();
        // Polls the dispatcher every 10 ms until no call is running, and fails after 10 s.
        for (long end = System.currentTimeMillis() + 10_000; calls.runningCallsCount() > 0; Thread.sleep(10)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
        }
        // The new gateway takes the same port so the app keeps talking to it. gw is reassigned so
        // callers and later tests use it, and callers add their user again because it starts
        // empty.
        int port = URI.create(gw.url()).getPort();
        gw.stop();
        gw = GatewayStandIn.start(port);
        awaitRefusal(a, "请先登录");
    }

    @Test
    public void newUserLogsInBySmsAndGoesOnToSetPwdWithTheCode() {
        String phone = newPhone();
        LoginActivity a = login();
        v(a, R.id.et_phone).setText(phone);
        tap(a, R.id.tv_send_code);
        awaitToast("验证码已经发送");
        String code = gw.lastCode(phone);
        v(a, R.id.et_code).setText(code);
        tap(a, R.id.btn_login);
        assertLoggedIn(a, phone);
        SetPwdActivity s = open(SetPwdActivity.class);
        assertEquals("设置密码", s.getToolBar().getTitle().toString());
        assertEquals(code, v(s, R.id.et_code).getText().toString());
    }

    @Test
    public void smsLoginChecksPhoneAndCodeAndAnOldUserSkipsSetPwd() throws Exception {
        String phone = newPhone();
        gw.addUser(phone, "pw");
        LoginActivity a = login();
        tap(a, R.id.tv_send_code);
        assertEquals("请输入手机号", toast());
        assertSendCode(a, -1);
        // The toast is reset so the next assert sees a new toast and not the same text left from
        // before.
        ShadowToast.reset();
        tap(a, R.id.btn_login);
        assertEquals("请输入手机号", toast());
        v(a, R.id.et_phone).setText(phone);
        tap(a, R.id.tv_send_code);
        awaitToast("验证码已经发送");
        tap(a, R.id.btn_login);
        assertEquals("请输入验证码", toast());
        assertSendCode(a, 60);
        v(a, R.id.et_code).setText(gw.lastCode(phone) + "0");
        tap(a, R.id.btn_login);
        awaitRefusal(a, "验证码错误");
        assertSendCode(a, -1);
        v(a, R.id.et_code).setText(gw.lastCode(phone));
        // The restarted gateway has neither the user nor the code, so the user is added again and
        // a new code is sent.
        tapLoginAndRestartTheGateway(a);
        gw.addUser(phone, "pw");
        tap(a, R.id.tv_send_code);
        awaitToast("验证码已经发送");
        v(a, R.id.et_code).setText(gw.lastCode(phone));
        tap(a, R.id.btn_login);
        assertLoggedIn(a, phone);
        assertNull(opened());
    }

    @Test
    public void smsLoginWithTheGatewayDownClosesTheLoadingAndSaysSo() {
        LoginActivity a = login();
        v(a, R.id.et_phone).setText(newPhone());
        v(a, R.id.et_code).setText("123456");
        int port = URI.create(gw.url()).getPort();
        gw.stop();
        try {
            tap(a, R.id.btn_login);
            awaitRefusal(a, "error");
        } finally {
            gw = GatewayStandIn.start(port);
        }
    }

    @Test
    public void pwdLoginFromTheSmsScreen() throws Exception {
        String phone = newPhone();
        gw.addUser(phone, "pw123");
        LoginActivity a = login();
        tap(a, R.id.tv_pwd_login);
        // Tapping the password link swaps PwdLoginFragment into the same container of the same
        // activity.
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.fl_login_container) instanceof PwdLoginFragment);
        tap(a, R.id.btn_login);
        assertEquals("请输入手机号", toast());
        v(a, R.id.et_phone).setText(phone);
        tap(a, R.id.btn_login);
        assertEquals("请输入密码", toast());
        v(a, R.id.et_pwd).setText("wrong");
        tap(a, R.id.btn_login);
        awaitRefusal(a, "手机号或密码错误");
        v(a, R.id.et_pwd).setText("pw123");
        tapLoginAndRestartTheGateway(a);
        gw.addUser(phone, "pw123");
        Thread.sleep(400); // ApiClient drops the same login body within 400 ms
        tap(a, R.id.btn_login);
        assertLoggedIn(a, phone);
    }
}
