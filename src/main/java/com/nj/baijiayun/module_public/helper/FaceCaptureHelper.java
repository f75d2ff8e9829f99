/*
 * Runs face checks for a course. startFaceCapture skips the check when its id is disabled;
 * otherwise it requires real-name status from the saved user, then asks the server for the
 * course's face state. State 0 stores a pending callback and routes to the capture screen, which
 * must run that callback for success to be reported. FaceCaptureScheduler repeats captures: it
 * fetches the server's capture count, posts a delayed task on a view, and that task routes to the
 * capture screen with a count refresh as its callback. All pending state sits in static fields,
 * one slot each, shared by every caller in the process.
 */
package com.nj.baijiayun.module_public.helper;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.nj.baijiayun.module_common.json.GsonProvider;
import com.nj.baijiayun.module_public.BaseApp;
import com.nj.baijiayun.module_public.bean.UserInfoBean;
import com.nj.baijiayun.module_public.config.FaceCheckConfig;
import com.nj.baijiayun.module_public.helper.face.FaceLivenessExpActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 人脸抓拍辅助类，负责处理人脸抓拍的核心逻辑
 * 包括安排抓拍、取消抓拍和抓拍回调处理
 * It also runs the liveness screen and holds what it leaves behind: the face image path and the
 * callback to run once that image is accepted.
 */
public class FaceCaptureHelper {
    /**
     * Passed to startActivityForResult in startCapture; onActivityResult must match this code to
     * pick up the liveness result.
     */
    public static final int REQUEST_CODE = 1258;
    /**
     * Set by uploadImage to the written file's absolute path and kept until replaced; nothing here
     * clears it.
     */
    private static String pendingImagePath;
    /**
     * Set by checkFaceState when the state is 0, and holds the caller's onSuccess until the
     * capture screen runs it; a later check replaces an earlier one.
     */
    private static Runnable pendingCallback;
    /**
     * One shared slot. Setting a new callback replaces the previous one.
     */
    private static Runnable pendingCaptureCallback; // 待执行的抓拍回调

    /**
     * At most one method runs per startFaceCapture call; on the state-0 path, onSuccess runs only
     * if the capture screen runs the pending callback.
     */
    public interface FaceCaptureCallback {
        void onSuccess();

        void error(String msg);
    }

    /**
     * Posts userId and courseId to the face-identify query, leaving userId out when no user is
     * saved. The answer decides between routing to the capture screen and reporting success at
     * once.
     */
    private static void checkFaceState(int courseId, Activity activity, FaceCaptureCallback callback) {
        HashMap<String, Object> params = new HashMap<>(2);
        UserInfoBean userInfoBean = AccountManager.getInstance().getUserInfo();
        if (userInfoBean != null) {
            params.put("userId", userInfoBean.getId());
        }
        params.put("courseId", courseId);
        ApiClient.getInstance().postJson("/fscloudcourse/cloudtraincoursefaceidentify/queryByCourseId", params, new ApiClient.HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                final int[] state = {0};
                Log.i("face", "fs/real/query--onSuccess");
                // Parsed as a raw BaseResponse, so its data arrives as Gson's generic types, a Map
                // for a JSON object.
                BaseResponse baseResponse = GsonProvider.getGson().fromJson(data.toString(), BaseResponse.class);
                // A result that is neither "ok" nor "fail" leaves state at 0, which leads to the
                // capture screen.
                if ("ok".equals(baseResponse.getResult())) {
                    Object result = baseResponse.getData();
                    // Data that is null or not a Map also leaves state at 0.
                    if (result != null && result instanceof Map) {
                        Map map = (Map) result;
                        // Numbers arrive as Double from generic parsing, e.g. "1.0" becomes 1.
                        state[0] = (int) Double.parseDouble(map.get("state").toString());
                    }
                } else if ("fail".equals(baseResponse.getResult())) {
                    String msg = baseResponse.getMsg();
                    // The failure message goes to the caller on the UI thread, and no capture is
                    // started.
                    activity.runOnUiThread(() -> callback.error(msg));
                    return;
                }
                if (state[0] == 0) {
                    // Success is reported later through the pending callback after the capture
                    // screen, not here.
                    setPendingCallback(() -> callback.onSuccess());
                    // The scheduler uses the same route with operationType 1.
                    ARouter.getInstance().build("/course/face_capture").withInt("operationType", 2).withInt("courseId", courseId).navigation();
                } else {
                    // Any non-zero state counts as already passed and needs no capture.
                    activity.runOnUiThread(() -> callback.onSuccess());
                }
            }

            @Override
            public void onError(Object error) {
                // The error's text goes to callback.error on the UI thread, and no capture is
                // started.
                String msg = error.toString();
                Log.e("face", msg);
                activity.runOnUiThread(() -> callback.error(msg));
            }
        });
    }

    /**
     * 设置人脸抓拍的回调
     */
    public static void setCaptureCallback(Runnable callback) {
        // The scheduler's task also writes this slot directly, so a callback set here is replaced
        // by the next scheduled capture.
        pendingCaptureCallback = callback;
    }

    /**
     * 获取待执行的抓拍回调
     */
    public static Runnable getCaptureCallback() {
        // Returns the slot without clearing it, so the callback stays set after it is read.
        return pendingCaptureCallback;
    }

    /**
     * Entry point for a one-off face check. Every outcome reaches callback on the UI thread except
     * the state-0 success, which runs on whatever thread runs the pending callback.
     */
    public static void startFaceCapture(@NonNull Activity activity, int checkId, int courseId, @NonNull FaceCaptureCallback callback) {
        // If checks are disabled for this checkId, success is reported at once with no network
        // call.
        if (FaceCheckConfig.isCheckDisabled(checkId)) {
            activity.runOnUiThread(() -> callback.onSuccess());
        } else {
            // The real-name check must pass before the face state is queried.
            AccountManager.getInstance().checkRealName(activity, new AccountManager.RealNameCallback() {
                @Override
                public void onVerified() {
                    checkFaceState(courseId, activity, callback);
                }

                @Override
                public void onUnverified() {
                    // Reported as an error with a fixed message; no server call is made.
                    activity.runOnUiThread(() -> callback.error("\u8bf7\u5148\u8fdb\u884c\u5b9e\u540d\u8ba4\u8bc1"));
                }

                @Override
                public void error(String msg) {
                    activity.runOnUiThread(() -> callback.error(msg));
                }
            });
        }
    }


    public static void startCapture(Activity activity) {
        // Opens the liveness screen; its result comes back to the activity's onActivityResult
        // under REQUEST_CODE.
        activity.startActivityForResult(new Intent(activity, FaceLivenessExpActivity.class), REQUEST_CODE);
    }

    /**
     * Decodes the base64 image into <cacheDir>/face/face_<millis>.jpg and keeps its path as the
     * pending image path. Throws IllegalArgumentException for null, empty or undecodable input.
     */
    public static void uploadImage(String base64) throws IOException {
        if (TextUtils.isEmpty(base64)) {
            throw new IllegalArgumentException("no face image");
        }
        byte[] image = Base64.decode(base64, Base64.DEFAULT);
        File dir = new File(BaseApp.getInstance().getCacheDir(), "face");
        // The result is ignored; if the directory cannot be made, opening the file throws an
        // IOException to the caller.
        dir.mkdirs();
        // Each call writes a new time-named file; older images are not deleted here.
        File file = new File(dir, "face_" + System.currentTimeMillis() + ".jpg");
        // try-with-resources closes the stream even when the write fails, and a failed write skips
        // the path update below.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(image);
        }
        setPendingImagePath(file.getAbsolutePath());
    }

    public static String getPendingImagePath() {
        return pendingImagePath;
    }

    public static void setPendingImagePath(String path) {
        pendingImagePath = path;
    }

    public static Runnable getPendingCallback() {
        return pendingCallback;
    }

    public static void setPendingCallback(Runnable callback) {
        pendingCallback = callback;
    }

    /**
     * Schedules repeated captures for one course, posting its tasks through a view. Call start
     * once. Each capture's callback refreshes the count and posts the next task, until the server
     * count reaches maxCaptures or the activity is destroyed; cancel removes a posted task.
     */
    public static class FaceCaptureScheduler {
        /**
         * The number of captures the server lists for this course; only refreshCaptureCount sets
         * it.
         */
        private int capturedCount;
        /**
         * Upper bound compared with the server count; with 5, a course that already has 5 captures
         * gets no new task.
         */
        private int maxCaptures = 5;
        /**
         * Only the constructor sets this to true, so just the first capture of a scheduler uses
         * the fixed delay.
         */
        private boolean firstCapture = false;
        /**
         * The task most recently posted on anchorView, or null after cancel or a stop.
         */
        private Runnable captureTask;
        private Activity activity;
        /**
         * Posting and removal both go through this view, so cancel only finds tasks posted here.
         */
        private View anchorView;
        public int retryCount;
        private int courseId;

        public FaceCaptureScheduler(Activity activity, View anchorView, int courseId) {
            this.activity = activity;
            this.anchorView = anchorView;
            this.courseId = courseId;
            this.firstCapture = true;
        }

        public void start() {
            // Starts by asking the server, so captures already on record count toward maxCaptures
            // before the first task is posted.
            refreshCaptureCount();
        }

        private void scheduleNextCapture() {
            // Scheduling stops once the server count reaches maxCaptures or the activity is
            // destroyed.
            if (capturedCount >= maxCaptures || activity.isDestroyed()) {
                try {
                    if (captureTask != null) {
                        anchorView.removeCallbacks(captureTask);
                    }
                    captureTask = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            // The new task replaces captureTask, so only the latest task can be removed by cancel.
            captureTask = new Runnable() {
                @Override
                public void run() {
                    // The count is re-checked when the task fires, because it may have changed
                    // during the delay.
                    if (capturedCount < maxCaptures) {
                        // After the capture screen runs this callback, the count is fetched again.
                        // The next capture is then scheduled from that count, which keeps the
                        // cycle going.
                        pendingCaptureCallback = new Runnable() {
                            @Override
                            public void run() {
                                refreshCaptureCount();
                            }
                        };
                        // Runs on the UI thread through the view's post, so navigation starts
                        // there.
                        ARouter.getInstance().build("/course/face_capture").withInt("operationType", 1).withInt("courseId", courseId).navigation();
                    }
                }
            };
            // Starts out of range so the loop below draws at least once.
            int time = 1;
            // nextInt(7) + 1 gives 1 to 7. 1 and 7 are rejected, so time is 2 to 6.
            while (time < 2 || time > 6) {
                time = new Random().nextInt(7) + 1;
            }
            // For example, time 4 gives 240,000 ms.
            int delay = time * 60 * 1000;
            if (firstCapture) {
                // 首次抓拍固定延迟一分钟
                delay = 60 * 1000;
                firstCapture = false;
            }
            // Logs the delay in seconds, e.g. 60 for the first capture.
            Log.i("face", (delay / 1000) + "秒后抓拍");
            // Posted on anchorView so removeCallbacks on the same view can cancel it.
            anchorView.postDelayed(captureTask, delay);
        }

        /**
         * Removes a posted task, if any. A capture screen that is already open still holds
         * pendingCaptureCallback and will refresh the count when it runs it.
         */
        public void cancel() {
            try {
                if (captureTask != null) {
                    anchorView.removeCallbacks(captureTask);
                }
                captureTask = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Public so the capture callback can call it. Each call posts one query and, on an "ok"
         * list answer, schedules or cancels on the UI thread.
         */
        public void refreshCaptureCount() {
            HashMap<String, Object> params = new HashMap<>(2);
            UserInfoBean userInfoBean = AccountManager.getInstance().getUserInfo();
            if (userInfoBean != null) {
                params.put("userId", userInfoBean.getId());
            }
            params.put("courseId", courseId);
            // postJson reports a repeat with the same body within 400 ms as onError("intercept"),
            // which then shows as a toast.
            ApiClient.getInstance().postJson("/fscloudcourse/cloudtraincoursecapture/queryCaptureImgList", params, new ApiClient.HttpCallback() {
                @Override
                public void onSuccess(Object data) {
                    Log.i("face", data.toString());
                    // Parsed as a raw BaseResponse, so a JSON array in data arrives as a List.
                    BaseResponse baseResponse = GsonProvider.getGson().fromJson(data.toString(), BaseResponse.class);
                    if ("ok".equals(baseResponse.getResult())) {
                        Object result = baseResponse.getData();
                        // If data is not a list, nothing is scheduled or cancelled.
                        if (result instanceof List) {
                            // The count comes from the server list. For example, 3 existing
                            // captures leave 2 more to schedule.
                            capturedCount = ((List) result).size();
                            Log.i("face", "已经抓拍" + capturedCount + "次");
                            // Switched to the UI thread because scheduling posts to and removes
                            // from the view.
                            activity.runOnUiThread(() -> {
                                // Reaching maxCaptures removes any posted task instead of
                                // scheduling another.
                                if (capturedCount < maxCaptures) {
                                    scheduleNextCapture();
                                } else {
                                    cancel();
                                }
                            });
                        }
                    } else {
                        // A non-ok result only shows its message; nothing is scheduled, so the
                        // cycle stops here.
                        activity.runOnUiThread(() -> Toast.makeText(activity, baseResponse.getMsg(), Toast.LENGTH_SHORT).show());
                    }
                }

                @Override
                public void onError(Object error) {
                    // Errors also stop the cycle; only a toast is shown.
                    String msg = error.toString();
                    Log.e("face", msg);
                    activity.runOnUiThread(() -> Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show());
                }
            });
        }
    }
}
