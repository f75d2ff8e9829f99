/*
 * Exercises the shared helper classes one test at a time. The ApiClient tests run real HTTP calls
 * against the gateway from AppTestCase and against a local HttpServer that records request
 * headers; they collect callback results as text in got and wait for a given count. The other
 * tests drive Robolectric's main looper clock or plain views, covering the QR dialog, the
 * countdown button, span building, the icon font, bitmap scaling, server time, list dividers, name
 * validation and the face toast.
 */
package com.nj.baijiayun.module_public.helper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nj.baijiayun.AppTestCase;
import com.nj.baijiayun.basic.utils.DensityUtils;
import com.nj.baijiayun.module_main.MainActivity;
import com.nj.baijiayun.module_main.util.image.BitmapScaler;
import com.nj.baijiayun.module_main.util.image.IconFontHelper;
import com.nj.baijiayun.module_public.R;
import com.nj.baijiayun.module_public.helper.face.ToastUtils;
import com.nj.baijiayun.module_public.p_base.dialog.QrCodeDialog;
import com.nj.baijiayun.module_public.validation.NameValidator;
import com.nj.baijiayun.refresh.recycleview.RecyclerViewWrapper;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import net.common.http.headers.HeaderStore;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import okhttp3.MediaType;

public class SharedHelpersTest extends AppTestCase {
    /**
     * Callbacks arrive on other threads, so both lists are copy-on-write and can be read while
     * calls are still answering.
     */
    private final List<String> got = new CopyOnWriteArrayList<>();
    private final List<Headers> seen = new CopyOnWriteArrayList<>();
    private final ApiClient api = ApiClient.getInstance();
    /**
     * Every ApiClient result is stored as "ok " or "err " followed by its payload, so tests can
     * assert on plain strings.
     */
    private final ApiClient.HttpCallback cb = new ApiClient.HttpCallback() {
        public void onSuccess(Object r) { got.add("ok " + r); }
        public void onError(Object e) { got.add("err " + e); }
    };
    private HttpServer server;

    /** A throwaway server: notes the headers, answers body. */
    private String serve(byte[] body) throws Exception {
        // Port 0 lets the system pick a free port; the context on "/" answers every path with the
        // same body.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            seen.add(ex.getRequestHeaders());
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        // Only the most recent server is kept in the field, and it is stopped after each test.
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/x";
    }

    @After
    public void stopServer() {
        if (server != null) server.stop(0);
    }

    private static HashMap<String, Object> body(Object... kv) {
        HashMap<String, Object> m = new HashMap<>();
        // Arguments are read as key/value pairs; an odd count throws on the last key.
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static void later(long ms) {
        // Advances Robolectric's main looper clock and runs every task that becomes due in that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void apiClientCallsWithItsHeadersAndSortsFailCodes() throws Exception {
        String phone = newPhone();
        String own = serve("Bad Gateway".getBytes());
        gw.addUser(phone, "pw1");
        HashMap<String, String> query = new HashMap<>();
        query.put("courseType", "2");
        // A header put into HeaderStore is expected on the next requests; it shows up in the first
        // local server request below.
        HeaderStore.getInstance().headers.put("appVersion", "7");
        api.getRequest("/fscloudcourse/course/list", query, cb);
        api.postJsonWithoutAuth("/jwt/oauth/phonePwdLogin", body("phone", phone, "password", "pw1"), cb);
        // The local server answers a non-JSON body, which the client reports as an error.
        api.postJsonWithoutAuth(own, body("a", 1), cb);
        api.postJson("/beetle/fs/real/auth", body("name", phone), cb);
        api.postJson("/no/such/path", body("name", phone), cb);
        api.postJson("http://127.0.0.1:1/refused", body(), cb);
        File file = File.createTempFile("upload", ".jpg");
        Files.write(file.toPath(), "JPEG bytes".getBytes());
        api.uploadFile("/fs/upload", "file", file.getPath(), MediaType.parse("image/jpeg"), cb);
        // The seven calls above answer in any order, so the test only waits for the count.
        await(() -> got.size() == 7);
        // Clearing the store before the second local request keeps appVersion out of seen.get(1).
        HeaderStore.getInstance().headers.clear();
        logIn();
        api.postJson("/beetle/fs/real/auth", body("name", phone, "idcard", "1"), cb);
        // This second request to the local server is made after logIn, so it should carry the
        // token.
        api.postJson(own, body(), cb);
        await(() -> got.size() == 9);
        String all = String.join("\n", got);
        assertTrue(all, all.contains("电工技能入门") && all.contains("\"token\"") && all.contains("本人照片未上传") && all.contains("没有这个接口"));
        // The refused call and the answer that is no JSON.
        assertTrue(all, got.contains("err 202") && got.stream().filter("err error"::equals).count() == 2);
        // seen.get(1) holds the headers of the second local request, the one made after logIn.
        Headers h = seen.get(1);
        assertEquals(Arrays.asList(AccountManager.getInstance().getToken(), "gzip", "app", "sampleplatform", "samplecorp"),
                Arrays.asList(h.getFirst("Authorization"), h.getFirst("Content-Encoding"), h.getFirst("systemSource"),
                        h.getFirst("platform"), h.getFirst("company_name")));
        // The first local request went out before logIn, so it carries no Authorization header.
        assertNull(seen.get(0).getFirst("Authorization"));
        assertEquals("7", seen.get(0).getFirst("appVersion"));
        // The upload answer contains a link to the stored file, found by its /files/ segment.
        Matcher url = Pattern.compile("http[^\"]+/files/[^\"]+").matcher(all);
        assertTrue(all, url.find());
        api.getRequest(url.group(), null, cb);
        await(() -> got.size() == 10);
        // A body that is not JSON is handed to onSuccess as plain text, here the uploaded bytes.
        assertEquals("ok JPEG bytes", got.get(9));
        // The pause checks that no call answers twice: the count must stay at ten.
        Thread.sleep(200);
        assertEquals(all, 10, got.size());
    }

    @Test
    public void repeatGuardDropsCallsWithin400msOfTheLastTry() throws Exception {
        HashMap<String, Object> login = body("phone", newPhone(), "password", "x");
        // Another body on the same url is its own key (and warms the path); then about 0/300/600/1100 ms.
        api.postJson("/jwt/oauth/phonePwdLogin", body("phone", newPhone(), "password", "x"), cb);
        long start = System.currentTimeMillis();
        long lastBefore = 0;
        long lastAfter = 0;
        // The 300 ms try falls within 400 ms of the first and is dropped; the 600 ms try is
        // dropped too, because a dropped try also resets the window; at 1100 ms the gap is 500 ms
        // and the call goes through.
        for (long at : new long[] {0, 300, 600, 1100}) {
            Thread.sleep(Math.max(0, start + at - System.currentTimeMillis()));
            long intercepts = got.stream().filter("err intercept"::equals).count();
            long before = System.currentTimeMillis();
            api.postJson("/jwt/oauth/phonePwdLogin", login, cb);
            long after = System.currentTimeMillis();
            boolean blocked = got.stream().filter("err intercept"::equals).count() > intercepts;
            // The guard took its time between before and after; the last try's lies between lastBefore and lastAfter.
            if (at > 0 && after - lastBefore < 400) {
                assertTrue(at + " ms: " + got, blocked);
            } else if (at == 0 || before - lastAfter >= 400) {
                assertFalse(at + " ms: " + got, blocked);
            }
            lastBefore = before;
            lastAfter = after;
        }
        // The warm-up call and the four tries each produce exactly one callback, dropped tries
        // included.
        await(() -> got.size() == 5);
    }

    @Test
    public void qrCodeDialogShowsClosesAndSavesTheCode() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 60 by 60 all-black PNG, so the saved file can be compared byte for byte with what was
        // served.
        ImageIO.write(new BufferedImage(60, 60, BufferedImage.TYPE_INT_RGB), "png", png);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        QrCodeDialog dialog = new QrCodeDialog(activity, serve(png.toByteArray())).adjustLayout();
        dialog.show();
        ImageView cover = dialog.findViewById(R.id.iv_cover);
        await(() -> cover.getDrawable() != null);
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) cover.getLayoutParams();
        assertEquals(View.GONE, dialog.findViewById(R.id.iv_top).getVisibility());
        // adjustLayout hides the top image, sets the cover to 265 dp and centres it instead of
        // pinning it to the bottom.
        assertEquals(DensityUtils.dpToPx(265), p.height);
        assertEquals(RelativeLayout.TRUE, p.getRule(RelativeLayout.CENTER_IN_PARENT));
        assertEquals(0, p.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
        cover.performLongClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast text is the prefix followed by the saved path, so removing the prefix leaves
        // the file path.
        String saved = ShadowToast.getTextOfLatestToast().replace("图片已保存到", "");
        assertArrayEquals(png.toByteArray(), Files.readAllBytes(new File(saved).toPath()));
        dialog.findViewById(R.id.iv_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void countdownButtonCountsSixtySecondsThenResets() {
        TextView button = new TextView(RuntimeEnvironment.getApplication());
        AtomicInteger sent = new AtomicInteger();
        CountdownHandler handler = CountdownButtonBinder.bindCountdownButton(button, sent::incrementAndGet);
        button.performClick();
        later(0);
        // The text is only set once the posted first tick runs, hence later(0).
        assertEquals("60秒后重新获取", button.getText().toString());
        assertFalse(button.isEnabled());
        later(60_000);
        // After 60 s the text reads zero seconds; only the next second restores the label and
        // enables the button again.
        assertEquals("0秒后重新获取", button.getText().toString());
        later(1_000);
        assertEquals("获取验证码", button.getText().toString());
        assertTrue(button.isEnabled());
        // The click on an invisible button still sends, so sent reaches 2, but the label keeps its
        // idle text.
        button.setVisibility(View.INVISIBLE);
        button.performClick();
        later(3_000);
        assertEquals("获取验证码", button.getText().toString());
        handler.finish();
        assertTrue(button.isEnabled());
        assertEquals(2, sent.get());
    }

    @Test
    public void spanUtilsPrependsTheLogoAndMarksMatches() {
        TextView text = new TextView(RuntimeEnvironment.getApplication());
        text.setText("请核对");
        // The drawable span covers the inserted "logo" placeholder, the separator follows, and the
        // drawable is sized to 14 dp.
        SpanUtils.prependLogo(text, R.drawable.p_set_warning, 14, " ");
        Spanned s = (Spanned) text.getText();
        DrawableSpan logo = s.getSpans(0, s.length(), DrawableSpan.class)[0];
        assertEquals("logo 请核对", s.toString());
        assertEquals(4, s.getSpanEnd(logo));
        assertEquals(DensityUtils.dpToPx(14), logo.getDrawable().getBounds().width());
        // Matching here is a case-insensitive regular expression: "a.c" matches both "Abc" and
        // "aXc", giving two spans.
        assertEquals(2, SpanUtils.highlightColor(1, "Abc aXc", "a.c").getSpans(0, 7, ForegroundColorSpan.class).length);
        Spanned bold = SpanUtils.createSpannable("Hello World", "WORLD", SpanUtils.boldSpan());
        // createSpannable also ignores case: "WORLD" finds "World" at index 6.
        assertEquals(6, bold.getSpanStart(bold.getSpans(0, 11, StyleSpan.class)[0]));
        Spanned twice = SpanUtils.createSpannable("World world", "WORLD", SpanUtils.boldSpan());
        // Each match gets its own span, so each of the two words carries exactly one.
        assertEquals(1, twice.getSpans(0, 5, Object.class).length);
        assertEquals(1, twice.getSpans(6, 11, Object.class).length);
        // createStyledSpannable matches case-sensitively, so "WORLD" finds nothing in "Hello
        // World".
        assertEquals(0, SpanUtils.createStyledSpannable("Hello World", "WORLD", SpanUtils.boldSpan()).getSpans(0, 11, Object.class).length);
    }

    @Test
    public void iconFontHelperShowsTheGlyphInTheIconFont() {
        TextView icon = new TextView(RuntimeEnvironment.getApplication());
        icon.setText("?");
        IconFontHelper.setIconText("", icon);
        assertEquals("?", icon.getText().toString());
        // The code is read as hex, so "e60a" becomes the single character U+E60A, and an empty
        // code leaves the text unchanged.
        IconFontHelper.setIconText("e60a", icon);
        assertEquals("\ue60a", icon.getText().toString());
        assertNotNull(IconFontHelper.getTypeface(icon.getContext()));
    }

    @Test
    public void bitmapScalerShrinksLargeBitmapsToAbout400x400() {
        Bitmap small = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        // A bitmap already at 400 by 400 comes back as the same object.
        assertSame(small, BitmapScaler.compress(small));
        Bitmap big = BitmapScaler.compress(Bitmap.createBitmap(1600, 900, Bitmap.Config.ARGB_8888));
        // The area is brought down to about 400 by 400 with the aspect ratio kept: 1600 by 900 is
        // 1,440,000 pixels, nine times 160,000, so each side is divided by 3, giving 533 (rounded
        // down) by 300.
        assertEquals(533, big.getWidth());
        assertEquals(300, big.getHeight());
    }

    @Test
    public void serverTimeRunsOnFromTheLastSync() {
        ServerTime time = ServerTime.getInstance();
        // Before any sync the server time follows the device clock within half a second.
        assertEquals(System.currentTimeMillis(), time.getServerTimeMillis(), 500);
        time.syncServerTime(1_000_000);
        later(1_000);
        // One second after syncing to 1,000,000 ms the reading is 1,001,000 ms, and the seconds
        // value is the millis divided by 1000.
        assertEquals(1_001_000, time.getServerTimeMillis());
        assertEquals(1_001, time.getServerTimeSeconds());
    }

    @Test
    public void dividerShowsBetweenItemsOfOneClass() {
        FrameLayout item = new FrameLayout(RuntimeEnvironment.getApplication());
        View line = new View(item.getContext());
        line.setId(R.id.view_list_split_line);
        item.addView(line);
        RecyclerViewWrapper wrapper = new RecyclerViewWrapper(item,
                new ArrayAdapter<Object>(item.getContext(), 0, Arrays.asList("a", "b", 3)));
        // The divider shows only when an item has the same class as the one before it: "a" is
        // first, "b" follows a String, and 3 follows a String.
        int[] want = {View.GONE, View.VISIBLE, View.GONE};
        for (int i = 0; i < 3; i++) {
            RecyclerDividerHelper.updateDividerVisibility(wrapper, i);
            assertEquals(want[i], line.getVisibility());
        }
    }

    @Test
    public void nameValidatorTakesChineseNamesWithOneSeparator() {
        for (String name : new String[] {"张三", "阿依·古丽", "张•三"}) assertTrue(name, NameValidator.isValidChineseName(name));
        // Rejected: null, a single character, two separators in a row, a leading separator and a
        // digit.
        for (String name : new String[] {null, "张", "张··三", "·张三", "张3"}) assertFalse(name, NameValidator.isValidChineseName(name));
    }

    @Test
    public void faceToastShowsTheMessageInItsLayout() {
        ToastUtils.showToast(RuntimeEnvironment.getApplication(), "检测失败");
        Toast toast = ShadowToast.getLatestToast();
        assertEquals("检测失败", ((TextView) toast.getView().findViewById(R.id.toast_msg_tv)).getText().toString());
        // The plain toast keeps a non-centred gravity; only showCenterToast centres it.
        assertNotEquals(Gravity.CENTER, toast.getGravity());
        ToastUtils.showCenterToast(RuntimeEnvironment.getApplication(), "居中");
        assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());
    }
}
