package com.nj.baijiayun.module_public.helper;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;

import com.nj.baijiayun.module_public.BaseApp;
import com.nj.baijiayun.module_public.helper.face.FaceLivenessExpActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Runs the liveness screen and holds what it leaves behind: the face image path and the callback
 * to run once that image is accepted.
 */
public class FaceCaptureHelper {
    public static final int REQUEST_CODE = 1258;
    private static String pendingImagePath;
    private static Runnable pendingCallback;

    public static void startCapture(Activity activity) {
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
        dir.mkdirs();
        File file = new File(dir, "face_" + System.currentTimeMillis() + ".jpg");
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
}
