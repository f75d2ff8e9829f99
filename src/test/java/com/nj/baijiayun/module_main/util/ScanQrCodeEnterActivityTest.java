/*
 * Drives ScanQrCodeEnterActivity end to end under Robolectric: the scan helper opens the entry,
 * checks that it asks for a QR-only scanner, feeds back a scanned text or a cancel, and returns
 * whatever the entry then started. The tests check the links that result: same-host links gain the
 * login token and from=app, other hosts pass through unchanged, relative text is put under the web
 * base, and a cancel or an entry started without gotoResultUrl only closes.
 */
package com.nj.baijiayun.module_main.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.zxing.client.android.Intents;
import com.nj.baijiayun.AppTestCase;
import com.nj.baijiayun.module_main.MainActivity;
import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_public.helper.AccountManager;
import com.nj.baijiayun.module_public.temple.BaseAppWebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

public class ScanQrCodeEnterActivityTest extends AppTestCase {
    /** Scans text (null: cancelled) on the entry opened by start; answers the next started activity. */
    private static Intent scan(Intent start, String text) {
        // setup() runs the entry through its creation, so by the time get() returns it has already
        // asked for the scanner.
        ScanQrCodeEnterActivity entry = Robolectric.buildActivity(ScanQrCodeEnterActivity.class, start).setup().get();
        IntentForResult scanner = shadowOf(entry).getNextStartedActivityForResult();
        assertEquals(ScanQrCodeActivity.class.getName(), scanner.intent.getComponent().getClassName());
        assertEquals("QR_CODE", scanner.intent.getStringExtra(Intents.Scan.FORMATS));
        // Emptying the entry's queue keeps the scanner request from being read back as the
        // follow-up screen.
        shadowOf(entry).clearNextStartedActivities();
        // A null text stands for a cancelled scan and sends no data; any other text comes back as
        // RESULT_OK with the text under Intents.Scan.RESULT.
        shadowOf(entry).receiveResult(scanner.intent, text == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                text == null ? null : new Intent().putExtra(Intents.Scan.RESULT, text));
        // The entry closes on every outcome, cancel included, so each test case builds a fresh
        // one.
        assertTrue(entry.isFinishing());
        // Returns null when the entry opened nothing after the scan.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String web() {
        // The base web address from resources; the token rule compares scanned links against this
        // host.
        return RuntimeEnvironment.getApplication().getString(com.nj.baijiayun.module_public.R.string.public_web_base);
    }

    @Test
    public void scannedLinkOpensInWebViewWithToken() throws Exception {
        logIn();
        Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.main_entry_scan).performClick();
        // The intent that MainActivity started is reused as the entry's start intent, so the test
        // follows the real path from the home screen button.
        Intent web = scan(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), web() + "/a");
        // Example: base/a becomes base/a?token=T&from=app, where T is the token of the logged-in
        // account.
        String url = web() + "/a?token=" + AccountManager.getInstance().getToken() + "&from=app";
        // The web view activity is built from the intent the scan produced, which checks that the
        // url extra actually gets loaded.
        BaseAppWebViewActivity page = Robolectric.buildActivity(BaseAppWebViewActivity.class, web).setup().get();
        assertEquals(url, shadowOf(page.<android.webkit.WebView>findViewById(
                com.nj.baijiayun.module_public.R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void otherTextIsNavigatedAndOffOrCancelledScanOnlyCloses() {
        Intent entry = new Intent().putExtra("gotoResultUrl", true);
        // With no login the token parameter is still added but left empty, and an existing query
        // such as id=1 is joined with &.
        assertEquals(web() + "/a?id=1&token=&from=app", scan(entry, web() + "/a?id=1").getStringExtra("url"));
        // Another host gets no token.
        assertEquals("https://x.example/a?id=1", scan(entry, "https://x.example/a?id=1").getStringExtra("url"));
        // Text with no scheme is treated as a path under the web base plus "/", and it gets no
        // token.
        assertEquals(web() + "/news/detail?id=3", scan(entry, "news/detail?id=3").getStringExtra("url"));
        assertNull(scan(entry, null));
        // Without gotoResultUrl on the start intent, even a full link opens nothing.
        assertNull(scan(new Intent(), "https://x.example/a"));
    }
}
