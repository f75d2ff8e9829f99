/*
 * Drives the real-name certification screens under Robolectric against the test gateway. It covers
 * CertifyActivity in photo mode (ID card front, ID card back, face photo), the ID-card and
 * face-liveness fragments, and SupervisionActivity. All helpers read views from the activity held
 * in page, so each test must set page (through page() or by hand) before calling them. Camera
 * results are played back by building the camera activity from the intent the page started and
 * handing its result code and intent to receiveResult. confirm first moves the clock past the
 * fast-click window so that every tap it makes counts.
 */
package com.nj.baijiayun.module_public.p_set.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cn.unitid.liveness.FaceStatusEnum;

import com.gamerole.orcameralib.CameraActivity;
import com.nj.baijiayun.AppTestCase;
import com.nj.baijiayun.basic.utils.ClickUtils;
import com.nj.baijiayun.module_public.R;
import com.nj.baijiayun.module_public.config.AppConfig;
import com.nj.baijiayun.module_public.helper.AccountManager;
import com.nj.baijiayun.module_public.helper.ApiClient;
import com.nj.baijiayun.module_public.helper.face.FaceLivenessExpActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.HashMap;

public class CertifyTest extends AppTestCase {
    /**
     * The activity whose views v, text, card, photo and confirm read; it is replaced whenever a
     * page is built or made again.
     */
    private FragmentActivity page;

    /**
     * The checks run in a fixed order: name, then ID number, then card front, then card back. Each
     * missing input stops at its own toast, and the face photo can be taken at any point before
     * the final confirm.
     */
    @Test
    public void photoFlowChecksInOrderAndCertifies() throws Exception {
        logIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        installCamera();
        page();
        confirm("请输入正确的姓名");
        text(R.id.edit_name, "张三");
        confirm("请输入正确身份证号");
        text(R.id.edit_id_number, "11010519491231002X");
        confirm("请拍摄身份证正面");
        photo(null);
        // The front-card read overwrites the typed name and number, as the two asserts that follow
        // show.
        card(R.id.iv_start_camera_idcard_front, "李四", "110101199003070011");
        assertEquals("李四", text(R.id.edit_name, null));
        assertEquals("110101199003070011", text(R.id.edit_id_number, null));
        confirm("请拍摄身份证反面");
        // The back side carries no name or number, so card sets no properties for it.
        card(R.id.iv_start_camera_idcard_back, null, null);
        // With every input present, no toast is checked. The confirmation dialog opens, and its
        // positive button submits.
        confirm(null);
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_positive).performClick();
        await(page::isFinishing);
        assertEquals("李四", AccountManager.getInstance().getUserInfo().getAuthName());
        assertEquals("110101199003070011", AccountManager.getInstance().getUserInfo().getAuthNum());
    }

    /**
     * A readable front followed by an unreadable retake clears both fields, shows the hint and
     * brings back the front button. The test then shows that typed fields alone do not replace the
     * front photo, and that a name changed after the photos is refused by the gateway.
     */
    @Test
    public void photoFlowUnreadableFrontResetsAndRefusalShowsItsMessage() throws Exception {
        logIn();
        installCamera();
        page();
        card(R.id.iv_start_camera_idcard_front, "王五", "110101199003070038");
        // Clicking the front photo itself retakes it; with no properties set, the camera returns
        // an unreadable card.
        card(R.id.iv_idcard_front, null, null);
        assertEquals("身份证识别失败，请重新拍摄", text(R.id.tv_hint, null));
        // The two strings are concatenated, so the empty result means both fields are empty.
        assertEquals("", text(R.id.edit_name, null) + text(R.id.edit_id_number, null));
        assertEquals(View.VISIBLE, v(R.id.rl_btn_idcard_front_container).getVisibility());
        text(R.id.edit_name, "王五");
        text(R.id.edit_id_number, "110101199003070038");
        confirm("请拍摄身份证正面");

        card(R.id.iv_start_camera_idcard_front, "王五", "110101199003070038");
        card(R.id.iv_start_camera_idcard_back, null, null);
        confirm("请拍摄本人照片");
        photo(null);
        // The name no longer matches the card that was read, so the gateway refuses the submit.
        text(R.id.edit_name, "王六");
        confirm(null);
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_positive).performClick();
        await(() -> "姓名与身份证不符".equals(text(R.id.tv_hint, null)));
        assertEquals("姓名与身份证不符", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        // The refusal saves nothing: the account still has no ID number.
        assertNull(AccountManager.getInstance().getUserInfo().getAuthNum());
    }

    /**
     * The upload started from the card-back camera is answered only after its page is destroyed.
     * The test then checks that a later page can take a face photo across a recreate, and that a
     * retake opens no camera when the photo folder cannot exist.
     */
    @Test
    public void photoFlowOutlivesItsPageAndOpensNoCameraWithoutAFile() throws Exception {
        logIn();
        installCamera();
        ActivityController<CertifyActivity> controller = Robolectric.buildActivity(CertifyActivity.class).setup();
        page = controller.get();
        v(R.id.iv_start_camera_idcard_back).performClick();
        Intent shot = shadowOf(page).getNextStartedActivityForResult().intent;
        Activity camera = Robolectric.buildActivity(CameraActivity.class, shot).setup().get();
        // The gateway answers the upload only once the page is gone.
        synchronized (gw) {
            shadowOf(page).receiveResult(shot, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
            // The destroy happens while gw's monitor is still held, so the upload answer reaches a
            // page that is already gone.
            controller.pause().stop().destroy();
        }
        // Once OkHttp's dispatcher has no running calls, the upload has been answered. Idling the
        // main looper then runs whatever the answer posted, with the page already destroyed.
        await(() -> ApiClient.getInstance().getClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();

        controller = Robolectric.buildActivity(CertifyActivity.class).setup();
        page = controller.get();
        // The camera app outlives the page: it is made again from its saved state.
        photo(controller);
        // A retake when no photo file can be made (a plain file stands where its folder goes) opens nothing.
        Path storage = Files.createTempDirectory("storage");
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
        // An empty file named bmplus sits at Pictures/bmplus, the path photo() writes into as a
        // folder.
        Files.write(Files.createDirectories(storage.resolve("Pictures")).resolve("bmplus"), new byte[0]);
        v(R.id.iv_photo).performClick();
        assertNull(shadowOf(page).getNextStartedActivityForResult());
    }

    /**
     * The fragment is hosted in a plain FragmentActivity. The two ID numbers differ only in their
     * last two digits, and only the second one passes the number check.
     */
    @Test
    public void idCardFragmentChecksAndSubmits() throws Exception {
        logIn();
        // The ID-card fragment shows only when face certification is off in res: hosted directly.
        page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        page.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CertifyIdCardFragment()).commitNow();
        text(R.id.edit_name, "Tom");
        v(R.id.btn_confirm).performClick();
        assertEquals("请输入正确的姓名", ShadowToast.getTextOfLatestToast());
        text(R.id.edit_name, "赵六");
        text(R.id.edit_id_number, "110101199003070047");
        v(R.id.btn_confirm).performClick();
        assertEquals("请输入正确身份证号", ShadowToast.getTextOfLatestToast());
        text(R.id.edit_id_number, "110101199003070054");
        v(R.id.btn_confirm).performClick();
        await(page::isFinishing);
        assertEquals("实名认证成功", ShadowToast.getTextOfLatestToast());
        assertEquals("110101199003070054", AccountManager.getInstance().getUserInfo().getAuthNum());
    }

    @Test
    public void faceFragmentSubmitsAfterTheLivenessScreen() throws Exception {
        logIn();
        // The switch is read when the page is created, so it is turned off only around page(). The
        // finally block restores it even if page() throws, so later tests get photo mode.
        AppConfig.getInstance().switches.certifyByPhoto = false;
        try {
            page();
        } finally {
            AppConfig.getInstance().switches.certifyByPhoto = true;
        }
        assertTrue(page.getSupportFragmentManager().getFragments().get(0) instanceof CertifyFaceFragment);
        text(R.id.edit_name, "孙·七");
        text(R.id.edit_id_number, "440304198510120038");
        v(R.id.btn_confirm).performClick();
        Intent liveness = shadowOf(page).getNextStartedActivityForResult().intent;
        // A liveness screen that ends without a face image does not count.
        shadowOf(page).receiveResult(liveness, Activity.RESULT_OK, new Intent());
        assertNull(ShadowDialog.getLatestDialog());
        v(R.id.btn_confirm).performClick();
        liveness = shadowOf(page).getNextStartedActivityForResult().intent;
        FaceLivenessExpActivity face = Robolectric.buildActivity(FaceLivenessExpActivity.class, liveness).setup().get();
        HashMap<String, String> images = new HashMap<>();
        // A two-byte image in Base64 under the bestImage0 key is enough for the page to submit.
        images.put("bestImage0", Base64.encodeToString(new byte[]{1, 2}, Base64.DEFAULT));
        // The detection outcome is fed in directly; the next assert shows that an OK result makes
        // the screen finish itself.
        face.onLivenessCompletion(FaceStatusEnum.OK, "", images);
        assertTrue(face.isFinishing());
        shadowOf(page).receiveResult(liveness, shadowOf(face).getResultCode(), shadowOf(face).getResultIntent());
        await(page::isFinishing);
        assertEquals("孙·七", AccountManager.getInstance().getUserInfo().getAuthName());
    }

    /**
     * Before logIn the gateway refuses, and the same message shows both in the empty view and as a
     * toast. After logIn the adapter lists two items, and the first reads 实名认证 / 未认证.
     */
    @Test
    public void supervisionListsTheGatewayItemsOrShowsItsError() throws Exception {
        page = Robolectric.buildActivity(SupervisionActivity.class).setup().get();
        await(() -> "请先登录".equals(text(R.id.tv_empty, null)));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        logIn();
        page = Robolectric.buildActivity(SupervisionActivity.class).setup().get();
        ListView list = v(R.id.lv_supervision);
        await(() -> list.getAdapter() != null);
        // getView is called with a null convertView, so the adapter inflates a fresh row to check.
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("实名认证", ((TextView) first.findViewById(android.R.id.text1)).getText().toString());
        assertEquals("未认证", ((TextView) first.findViewById(android.R.id.text2)).getText().toString());
        assertEquals(2, list.getAdapter().getCount());
    }

    private FragmentActivity page() {
        return page = Robolectric.buildActivity(CertifyActivity.class).setup().get();
    }

    /** The face camera's photo, uploaded; the page is first made again when controller is given. */
    private void photo(ActivityController<CertifyActivity> controller) throws Exception {
        v(R.id.iv_start_camera).performClick();
        Intent shot = shadowOf(page).getNextStartedActivityForResult().intent;
        // The camera intent carries the output Uri. Writing one byte at Pictures/bmplus/ plus its
        // last path segment under external storage plays the part of the camera saving the shot.
        Uri out = shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(new File(Environment.getExternalStorageDirectory(), "Pictures/bmplus/" + out.getLastPathSegment()).toPath(), new byte[]{1});
        // When the page is recreated before the result arrives, page is rebound, so the result
        // goes to the new activity.
        if (controller != null) {
            page = controller.recreate().get();
        }
        shadowOf(page).receiveResult(shot, Activity.RESULT_OK, null);
        // The page hides rl_btn_container once the photo has been taken and handled.
        await(() -> v(R.id.rl_btn_container).getVisibility() == View.GONE);
    }

    /** The ID-card camera with the card (none: unreadable) in front of it. */
    private void card(int button, String name, String number) {
        if (name != null) {
            System.setProperty("camera.idcard.name", name);
            System.setProperty("camera.idcard.number", number);
        }
        v(button).performClick();
        Intent shot = shadowOf(page).getNextStartedActivityForResult().intent;
        Activity camera = Robolectric.buildActivity(CameraActivity.class, shot).setup().get();
        System.clearProperty("camera.idcard.name");
        System.clearProperty("camera.idcard.number");
        shadowOf(page).receiveResult(shot, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        // The back side is done when its button container hides. Other buttons are awaited through
        // the latest dialog closing, which relies on a dialog having been shown, because
        // getLatestDialog is otherwise null.
        if (button == R.id.iv_start_camera_idcard_back) {
            await(() -> v(R.id.rl_btn_idcard_back_container).getVisibility() == View.GONE);
        } else {
            await(() -> !ShadowDialog.getLatestDialog().isShowing());
        }
    }

    /**
     * isFastClick records a click now, and 600 ms of looper time then passes, so the tap that
     * follows is outside the fast-click window. A null toast skips the toast check.
     */
    private void confirm(String toast) {
        ClickUtils.isFastClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        v(R.id.btn_confirm).performClick();
        if (toast != null) assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /**
     * A non-null text is set first. Either way the field's current text is returned, so a null
     * text only reads.
     */
    private String text(int id, String text) {
        if (text != null) ((TextView) v(id)).setText(text);
        return ((TextView) v(id)).getText().toString();
    }

    /**
     * The cast is unchecked: the caller's target type is trusted, and a mismatch fails with
     * ClassCastException where the result is used.
     */
    @SuppressWarnings("unchecked")
    private <T extends View> T v(int id) {
        return (T) page.findViewById(id);
    }
}
