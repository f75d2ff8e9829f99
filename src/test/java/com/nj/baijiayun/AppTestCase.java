/*
 * Shared setup for the app tests: one gateway per JVM with the app's URL properties pointed at it,
 * unique phone numbers, a wait that runs the main looper, a fake camera, and a login helper. logIn
 * seeds a user, logs in over plain OkHttp, saves the token, and waits until AccountManager has
 * fetched the user info, so a test starts as a logged-in user.
 */
package com.nj.baijiayun;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.nj.baijiayun.module_common.base.DataCallback;
import com.nj.baijiayun.module_public.bean.response.UserInfoRes;
import com.nj.baijiayun.module_public.helper.AccountManager;

import gateway.GatewayStandIn;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.lang.reflect.Field;
import java.util.Map;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

/**
 * Runs the app under Robolectric against the gateway stand-in, started on a free 127.0.0.1 port
 * before the first application is made, with gateway.url and unitid.url pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    /**
     * Static, so every subclass in the same JVM shares one gateway; the null check in startGateway
     * starts it only once.
     */
    protected static GatewayStandIn gw;
    /**
     * A shared counter: the first call gives 13800001000, the next 13800001001.
     */
    private static int nextPhone = 1000;

    @BeforeClass
    public static void startGateway() {
        if (gw == null) {
            gw = GatewayStandIn.start(0);
            System.setProperty("gateway.url", gw.url());
            System.setProperty("unitid.url", gw.url() + "/api/router/rest");
        }
    }

    /** A phone number no other test has used. */
    protected static String newPhone() {
        return "1380000" + (nextPhone++);
    }

    /** Runs the main looper until the condition holds (network answers come from other threads). */
    protected static void await(BooleanSupplier condition) {
        // A ten-second budget: each pass idles the main looper, then sleeps 10 ms so that other
        // threads can deliver.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            // Checked before the looper is idled, so a condition that never holds fails with
            // "timed out" after about 10 s.
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * A camera app that takes ACTION_IMAGE_CAPTURE, and the public Pictures folder under external
     * storage as on a device (FileProvider's cached roots of an earlier test's folders are dropped).
     */
    protected static void installCamera() throws Exception {
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // The private static sCache is cleared by reflection so that FileProvider rebuilds its
        // roots from the directory set above.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        ComponentName camera = new ComponentName("camera", "camera.Camera");
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        // Implicit activity starts only match filters that include CATEGORY_DEFAULT.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(camera);
        packages.addIntentFilterForActivity(camera, filter);
    }

    /** A seeded user logged in through the gateway's password login, its user info saved. */
    protected static String logIn() throws Exception {
        String phone = newPhone();
        gw.addUser(phone, "pw123456");
        // A separate OkHttpClient, not the app's, so the app receives only the token saved below.
        okhttp3.Response response = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(gw.url() + "/jwt/oauth/phonePwdLogin")
                .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"),
                        "{\"phone\":\"" + phone + "\",\"password\":\"pw123456\"}")).build()).execute();
        // The token is read from data.token in the JSON reply and saved before fetchUserInfo is
        // called.
        String token = new org.json.JSONObject(response.body().string()).getJSONObject("data").getString("token");
        AccountManager.getInstance().saveToken(token);
        AtomicBoolean done = new AtomicBoolean();
        AccountManager.getInstance().fetchUserInfo(new DataCallback<UserInfoRes>() {
            @Override
            public void onSuccess(UserInfoRes data) {
                done.set(true);
            }

            @Override
            public void onFail(Exception e) {
                // A failed fetch throws here and fails the test, instead of leaving await to time
                // out.
                throw new AssertionError(e);
            }
        });
        // Blocks until onSuccess has set the flag.
        await(done::get);
        return phone;
    }
}
