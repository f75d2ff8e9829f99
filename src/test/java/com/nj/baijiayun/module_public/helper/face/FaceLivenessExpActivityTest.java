/*
 * Tests FaceLivenessExpActivity and SignUtils. detective sends a signed identity check through the
 * HTTP client held in RequestCall's static CLIENT to the gateway from AppTestCase; the outcome
 * decides whether a toast is shown and whether the screen closes. onLivenessCompletion is also
 * driven directly with a status and an empty image map. SignUtils is checked on its sign-content
 * string and its HMAC-SHA256 hex output.
 */
package com.nj.baijiayun.module_public.helper.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.nj.baijiayun.AppTestCase;
import com.nj.baijiayun.module_public.R;

import cn.unitid.liveness.FaceStatusEnum;
import gateway.GatewayStandIn;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

public class FaceLivenessExpActivityTest extends AppTestCase {

    private static FaceLivenessExpActivity detective(String secret) {
        FaceLivenessExpActivity face = Robolectric.buildActivity(FaceLivenessExpActivity.class).setup().get();
        // The secret is the only argument that changes between cases, so the answer alone decides
        // the outcome.
        face.detective(GatewayStandIn.APP_KEY, secret, "张三", "110101199003074258", "AQID");
        return face;
    }

    @Test
    public void detectiveSendsASignedRequestAndEndsAsTheAnswerSays() throws Exception {
        // The static client is read by reflection so the test can wait until no call is in flight.
        Field client = Class.forName("com.yaozu.base.library.http.request.RequestCall").getDeclaredField("CLIENT");
        client.setAccessible(true);
        OkHttpClient http = (OkHttpClient) client.get(null);
        FaceLivenessExpActivity passed = detective(GatewayStandIn.APP_SECRET);
        await(() -> http.dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        // An accepted check shows no toast and leaves the screen open.
        assertEquals(0, ShadowToast.shownToastCount());
        assertFalse(passed.isFinishing());

        FaceLivenessExpActivity refused = detective("wrong-secret");
        // A rejected signature shows the gateway's message in the custom toast layout and keeps
        // the screen open.
        await(() -> ShadowToast.showedCustomToast("签名错误", R.id.toast_msg_tv));
        assertFalse(refused.isFinishing());

        String url = System.getProperty("unitid.url");
        // The socket is closed as soon as the block ends, so the url points at a port with nothing
        // listening, and the request fails to connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("unitid.url", "http://127.0.0.1:" + closed.getLocalPort() + "/api/router/rest");
        }
        try {
            FaceLivenessExpActivity failed = detective(GatewayStandIn.APP_SECRET);
            await(failed::isFinishing);
            assertTrue(ShadowToast.showedCustomToast("活体检测失败", R.id.toast_msg_tv));
            // A failed request closes the screen with RESULT_OK after showing the failure toast.
            assertEquals(Activity.RESULT_OK, shadowOf(failed).getResultCode());
        } finally {
            System.setProperty("unitid.url", url);
        }
    }

    @Test
    public void livenessStaysOnATimeoutAndAnOkWithoutAFaceEndsCancelled() {
        FaceLivenessExpActivity face = Robolectric.buildActivity(FaceLivenessExpActivity.class).setup().get();
        face.onLivenessCompletion(FaceStatusEnum.Error_Timeout, "", new HashMap<>());
        assertFalse(face.isFinishing());
        // An OK status with no face images closes the screen as cancelled.
        face.onLivenessCompletion(FaceStatusEnum.OK, "", new HashMap<>());
        assertTrue(face.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(face).getResultCode());
    }

    @Test
    public void signContentJoinsSortedPairsWithoutBlanksAndSignsInUppercaseHex() {
        Map<String, String> fields = new HashMap<>();
        fields.put("b", "2");
        fields.put("a", "1");
        fields.put("c", " ");
        fields.put("d", null);
        // Keys are sorted and pairs are joined as key then value with no separator; the blank and
        // null values are dropped.
        assertEquals("a1b2", SignUtils.buildSignContent(fields));
        assertEquals("F7BC83F430538424B13298E6AA6FB143EF4D59A14946175997479DBC2D1A3CD8",
                SignUtils.hmacSha256Hex("key", "The quick brown fox jumps over the lazy dog"));
    }
}
