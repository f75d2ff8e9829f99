/*
 * Drives the learned-course detail page against the gateway: the course list and its search entry,
 * sign-in through the capture and liveness screens, the sign-in states, and the timed captures.
 * Helpers open and record pages, advance the paused main looper, find the next long scheduled
 * task, and post straight to the gateway with the saved token. Each test that needs a user calls
 * logIn first. @After destroys any pages still open and clears the static slots in
 * FaceCaptureHelper.
 */
package com.nj.baijiayun.module_course.ui.wx.mylearnddetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.TextView;


import com.nj.baijiayun.AppTestCase;
import com.nj.baijiayun.module_course.R;
import com.nj.baijiayun.module_course.ui.wx.mylearnddetail.image.TimerFaceCaptureActivity;
import com.nj.baijiayun.module_course.ui.wx.search.CourseSearchActivity;
import com.nj.baijiayun.module_main.ui.SelectCourseActivity;
import com.nj.baijiayun.module_public.bean.UserInfoBean;
import com.nj.baijiayun.module_public.helper.AccountManager;
import com.nj.baijiayun.module_public.helper.FaceCaptureHelper;
import com.nj.baijiayun.module_public.helper.face.FaceLivenessExpActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.unitid.liveness.FaceStatusEnum;

public class MyLearnedCourseDetailActivityTest extends AppTestCase {
    /**
     * The status text the page shows once sign-in counts as passed.
     */
    private static final String PASSED = "人脸签到已通过";

    /**
     * Every page built by open, so that closePagesAndClearSlots can destroy the ones a test left
     * running.
     */
    private final List<ActivityController<MyLearnedCourseDetailActivity>> pages = new ArrayList<>();

    /** Pages left open would schedule captures into the next test when a late answer comes. */
    @After
    public void closePagesAndClearSlots() {
        for (ActivityController<MyLearnedCourseDetailActivity> page : pages) {
            if (!page.get().isDestroyed()) {
                page.pause().stop().destroy();
            }
        }
        // The static pending callback, image path and capture callback would otherwise carry over
        // into the next test.
        FaceCaptureHelper.setPendingCallback(null);
        FaceCaptureHelper.setPendingImagePath(null);
        FaceCaptureHelper.setCaptureCallback(null);
    }

    /** The next activity opened through the router (also dropped from the for-result list). */
    private static Intent next() {
        // An array, because the lambda below cannot assign a local variable.
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // Cleared so that a later next() cannot return an intent already seen here.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return started[0];
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the tasks due within 30 s (a late toast's timeout) and answers the next task's time, 0 for none. */
    private static long nextLongTask() {
        // Returns the uptime of the next main-looper task. For example, a toast timeout 3 s ahead
        // is run and the search repeats, while a capture 5 min ahead is returned as it is.
        long next = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis();
        if (next != 0 && next - SystemClock.uptimeMillis() < 30_000) {
            // max(0, …) covers a task that is already due.
            idle(Math.max(0, next - SystemClock.uptimeMillis()));
            return nextLongTask();
        }
        return next;
    }

    /** Minutes until the capture task that is being scheduled now. */
    private static long minutesToNextCapture() {
        long now = SystemClock.uptimeMillis();
        // Waits until a task later than the snapshot exists, meaning one scheduled after this call
        // began.
        await(() -> nextLongTask() > now);
        // Rounded: a task 61,000 ms ahead gives 61,000 / 60,000 ≈ 1.02, so the result is 1.
        return Math.round((nextLongTask() - now) / 60_000.0);
    }

    private static String post(String path, String json) throws Exception {
        // Uses plain OkHttp with the saved token as Authorization, bypassing the app's client, and
        // returns the reply body.
        return new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(gw.url() + path)
                .header("Authorization", AccountManager.getInstance().getToken())
                .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), json)).build())
                .execute().body().string();
    }

    private ActivityController<MyLearnedCourseDetailActivity> open(int courseId, int courseType) {
        // setup() takes the page through create, start and resume, so loading starts here.
        ActivityController<MyLearnedCourseDetailActivity> page = Robolectric.buildActivity(MyLearnedCourseDetailActivity.class,
                new Intent().putExtra("courseId", courseId).putExtra("courseType", courseType)).setup();
        pages.add(page);
        return page;
    }

    private static String status(Activity page) {
        return ((TextView) page.findViewById(R.id.tv_sign_status)).getText().toString();
    }

    private static void certify() {
        UserInfoBean user = AccountManager.getInstance().getUserInfo();
        // Saving an auth number is what moves the page past the real-name prompt in the tests
        // below.
        user.setAuthNum("110101199003074258");
        AccountManager.getInstance().saveUserInfo(user);
    }

    @Test
    public void courseListShowsItsTypeSearchesAndOpensTheLearnedCourse() {
        SelectCourseActivity select = Robolectric.buildActivity(SelectCourseActivity.class,
                new Intent().putExtra("courseType", 2)).setup().get();
        ListView list = select.findViewById(com.nj.baijiayun.module_main.R.id.lv_course);
        // Type 2 must list exactly two courses for this wait to end.
        await(() -> list.getCount() == 2);
        select.findViewById(R.id.common_toolbar_right).performClick();
        assertEquals(CourseSearchActivity.class.getName(), next().getComponent().getClassName());
        // Row 1 must open course 4 with the list's type, 2.
        shadowOf(list).performItemClick(1);
        Intent opened = next();
        assertEquals(MyLearnedCourseDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(4, opened.getIntExtra("courseId", 0));
        assertEquals(2, opened.getIntExtra("courseType", 0));
    }

    @Test
    public void aCourseNotSignedInGoesThroughTheCaptureAndLivenessScreens() throws Exception {
        logIn();
        certify();
        MyLearnedCourseDetailActivity page = open(2, 1).get();
        // Waits for the course detail, then takes the capture screen that the page started.
        await(() -> "消防安全常识".contentEquals(((TextView) page.findViewById(R.id.tv_course_title)).getText()));
        Intent capture = next();
        // The sign-in capture carries operationType 2; the timed capture in a later test carries
        // 1.
        assertEquals(2, capture.getIntExtra("operationType", 0));
        TimerFaceCaptureActivity signIn = Robolectric.buildActivity(TimerFaceCaptureActivity.class, capture).setup().get();
        signIn.findViewById(R.id.tv_capture_btn).performClick();
        // The capture button starts the liveness screen for a result.
        IntentForResult live = shadowOf(signIn).getNextStartedActivityForResult();
        FaceLivenessExpActivity face = Robolectric.buildActivity(FaceLivenessExpActivity.class, live.intent).setup().get();
        HashMap<String, String> images = new HashMap<>();
        images.put("bestImage0", "AQID");
        // Completes liveness with status OK and one best image, which must finish the screen.
        face.onLivenessCompletion(FaceStatusEnum.OK, "", images);
        assertTrue(face.isFinishing());
        // Hands the liveness result back to the capture screen, which then finishes, and the
        // detail page shows PASSED.
        shadowOf(signIn).receiveResult(live.intent, shadowOf(face).getResultCode(), shadowOf(face).getResultIntent());
        await(signIn::isFinishing);
        assertEquals(PASSED, status(page));
        // The gateway must now hold a face record with state 1 for course 2.
        assertTrue(post("/fscloudcourse/cloudtraincoursefaceidentify/queryByCourseId", "{\"courseId\":2}").contains("\"state\":1"));
    }

    @Test
    public void signInPassesWhenDisabledOrDoneAndAsksForTheRealNameFirst() throws Exception {
        logIn();
        // Course 5 of type 3 passes at once, before any real-name certification.
        assertEquals(PASSED, status(open(5, 3).get()));
        // Without certification, course 3 of type 2 shows the real-name prompt.
        assertEquals("请先进行实名认证", status(open(3, 2).get()));
        certify();
        // A face record for course 4 is made directly on the gateway, so opening that course needs
        // no capture.
        post("/fscloudcourse/cloudtraincoursefaceidentify/add", "{\"courseId\":4,\"faceIdentifyImg\":\"x\"}");
        MyLearnedCourseDetailActivity page = open(4, 2).get();
        await(() -> PASSED.equals(status(page)));
        // Passing from an existing record starts no capture screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void timedCaptureTakesAPhotoAMinuteInAndSchedulesTheNext() throws Exception {
        logIn();
        installCamera();
        open(5, 3);
        // The first timed capture lies about one minute ahead.
        assertEquals(1, minutesToNextCapture());
        idle(60_000);
        Intent capture = next();
        assertEquals(1, capture.getIntExtra("operationType", 0));
        ActivityController<TimerFaceCaptureActivity> timerPage = Robolectric.buildActivity(TimerFaceCaptureActivity.class, capture).setup();
        timerPage.get().findViewById(R.id.tv_capture_btn).performClick();
        IntentForResult shot = shadowOf(timerPage.get()).getNextStartedActivityForResult();
        // The camera intent's output Uri names the file the page expects; its last segment is used
        // under Pictures/bmplus.
        Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "bmplus/" + output.getLastPathSegment()))) {
            // A blank 1600x1200 JPEG at quality 90 is written where the camera would save its
            // photo.
            Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The camera app outlives the page: it is made again from its saved state.
        TimerFaceCaptureActivity timer = timerPage.recreate().get();
        Thread.sleep(400); // ApiClient's repeat guard reads the real clock: the count is fetched again below
        // RESULT_OK with no data, so the photo is found through the output Uri alone.
        shadowOf(timer).receiveResult(shot.intent, Activity.RESULT_OK, null);
        await(timer::isFinishing);
        long minutes = minutesToNextCapture();
        // After a capture, the next one is two to six minutes away.
        assertTrue(minutes >= 2 && minutes <= 6);
        String shots = post("/fscloudcourse/cloudtraincoursecapture/queryCaptureImgList", "{\"courseId\":5}");
        // There must be exactly one uploaded path, under /cache/compress/. The decoded file must
        // then be 462 pixels wide: 1600x1200 is 1,920,000 pixels, and 160,000 / 1,920,000 gives a
        // linear scale of about 0.289, so 1600 becomes about 462 and 1200 about 346.
        assertTrue(shots, shots.matches(".*\"data\":\\[\"[^\"]*/cache/compress/[^\"]*\"].*"));
        // The 1600x1200 photo itself, scaled to about 400x400 in area.
        assertEquals(462, BitmapFactory.decodeFile(shots.replaceAll(".*\"data\":\\[\"([^\"]*)\".*", "$1")).getWidth());
    }

    @Test
    public void capturesComeTwoToSixMinutesApartAndStopAtFiveOrWithThePage() throws Exception {
        logIn();
        ActivityController<MyLearnedCourseDetailActivity> gone = open(5, 3);
        minutesToNextCapture();
        // Destroyed after its first capture has been scheduled, so the minute that follows shows
        // that destroying the page cancels that capture.
        gone.pause().stop().destroy();
        idle(60_000);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Four stored captures bring course 6 to one short of five.
        for (int i = 0; i < 4; i++) {
            post("/fscloudcourse/cloudtraincoursecapture/addCaptureImgList", "{\"courseId\":6,\"captureImgList\":[\"x\"]}");
        }
        open(6, 3);
        minutesToNextCapture();
        Runnable captured = null;
        for (int i = 0; i < 10; i++) {
            // Six minutes covers the longest gap, so each pass reaches the next capture.
            idle(6 * 60_000);
            next();
            // The page leaves its capture callback in FaceCaptureHelper; running it without
            // uploading keeps the count at four, so a new capture must be scheduled on each pass.
            captured = FaceCaptureHelper.getCaptureCallback();
            // The same real-clock wait as in the timed-capture test, so the count is fetched
            // again.
            Thread.sleep(400);
            captured.run();
            minutesToNextCapture();
        }
        // The fifth stored capture; the callback run after it must leave no task scheduled.
        post("/fscloudcourse/cloudtraincoursecapture/addCaptureImgList", "{\"courseId\":6,\"captureImgList\":[\"x\"]}");
        Thread.sleep(400);
        captured.run();
        // nextLongTask returns 0 once nothing is scheduled.
        await(() -> nextLongTask() == 0);
    }
}
