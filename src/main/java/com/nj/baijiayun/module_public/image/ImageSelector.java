/*
 * Handles picked images in two ways. selectImages compresses each file on a background thread into
 * the cache. uploadImage and uploadMediaList send files to the upload endpoint and read back a
 * URL. Both report through OnImageSelectedListener once per image, with an empty string marking a
 * failure.
 */
package com.nj.baijiayun.module_public.image;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nj.baijiayun.module_common.json.GsonProvider;
import com.nj.baijiayun.module_main.util.image.BitmapScaler;
import com.nj.baijiayun.module_public.helper.ApiClient;
import com.nj.baijiayun.module_public.helper.BaseResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

/**
 * Compresses and uploads picked images. Every answer comes on the main thread.
 */
public class ImageSelector {

    /**
     * Called once per image with a local path or a remote URL, depending on the method, or "" on
     * failure.
     */
    public interface OnImageSelectedListener {
        void onImageSelected(String path);
    }

    /**
     * Answers, for each image, the path of a new BitmapScaler-compressed JPEG in the cache dir,
     * or "" when the image cannot be read or written.
     */
    public static void selectImages(Activity activity, List<LocalMedia> list, OnImageSelectedListener l) {
        // One thread handles the whole list in order, so answers arrive in list order.
        new Thread(() -> {
            for (LocalMedia media : list) {
                String path = compress(activity, media.getPath());
                // Posted to the UI thread right after each image, not after the whole list.
                activity.runOnUiThread(() -> l.onImageSelected(path));
            }
        }).start();
    }

    private static String compress(Activity activity, String path) {
        // Decodes the full-size bitmap; the result is null when the file is missing or is not an
        // image.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        File file = ImageFileHelper.createImageFile(activity, 1,
                new File(activity.getCacheDir(), "compress").getAbsolutePath(), ".jpg");
        if (bitmap == null || file == null) {
            return "";
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes the BitmapScaler result as JPEG at quality 80.
            BitmapScaler.compress(bitmap).compress(Bitmap.CompressFormat.JPEG, 80, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Uploads the image and answers its remote URL, or "" on failure.
     */
    public static void uploadImage(Activity activity, String path, OnImageSelectedListener l) {
        // Sent under the field name file with media type image/jpeg.
        ApiClient.getInstance().uploadFile("/fs/upload", "file", path, MediaType.parse("image/jpeg"), new ApiClient.HttpCallback() {
            @Override
            public void onSuccess(Object response) {
                BaseResponse result = GsonProvider.getGson().fromJson(response.toString(), BaseResponse.class);
                // Only an "ok" result whose Map data holds url gives a URL; every other answer
                // becomes "".
                Object data = "ok".equals(result.getResult()) ? result.getData() : null;
                Object url = data instanceof Map ? ((Map) data).get("url") : null;
                activity.runOnUiThread(() -> l.onImageSelected(url == null ? "" : url.toString()));
            }

            @Override
            public void onError(Object error) {
                activity.runOnUiThread(() -> l.onImageSelected(""));
            }
        });
    }

    /**
     * Uploads each image, answering once per image.
     */
    public static void uploadMediaList(Activity activity, List<LocalMedia> list, OnImageSelectedListener l) {
        for (LocalMedia media : list) {
            // Each upload is started separately with the picked file's own path, so answers come
            // as each upload finishes and one failure does not stop the rest.
            uploadImage(activity, media.getPath(), l);
        }
    }
}
