/*
 * Saves a remote image to the device. An OkHttp request runs in the background, the body is
 * written to a fresh file under the public Pictures directory, and the outcome is toasted on the
 * activity's UI thread.
 */
package com.nj.baijiayun.module_public.helper;

import android.app.Activity;
import android.os.Environment;
import android.widget.Toast;

import com.nj.baijiayun.module_public.image.ImageFileHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ImageUtils {

    /**
     * Downloads the image into a new file in the public Pictures directory and toasts the outcome
     * on the main thread.
     */
    public static void saveImage(Activity activity, String url) {
        Request request = new Request.Builder().url(url).build();
        // A new client per call; enqueue runs the callbacks on OkHttp's worker threads, hence the
        // toast helper.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                toast(activity, "保存失败");
            }

            @Override
            public void onResponse(Call call, Response response) {
                String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
                // May be null, in which case opening the stream throws and the catch reports
                // failure.
                File file = ImageFileHelper.createImageFile(activity, 1, dir, ".jpg");
                // Closes both the response and the stream; the body is written whatever the HTTP
                // status code.
                try (Response r = response; FileOutputStream out = new FileOutputStream(file)) {
                    out.write(r.body().bytes());
                    toast(activity, "图片已保存到" + file.getAbsolutePath());
                } catch (Exception e) {
                    if (file != null) {
                        // A failed write leaves no partial file behind.
                        file.delete();
                    }
                    toast(activity, "保存失败");
                }
            }
        });
    }

    private static void toast(Activity activity, String msg) {
        activity.runOnUiThread(() -> Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show());
    }
}
