// Stand-in for the ID-card camera library's capture screen. The camera is a device: the card held in
// front of it is given by the host in the system properties camera.idcard.name and camera.idcard.number.
package com.gamerole.orcameralib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class CameraActivity extends Activity {
    public static final int PHOTO_REQUEST_IDCARD = 100;
    public static final int PHOTO_REQUEST_IDCARD_BACK = 101;
    private static final String EXTRA_OUTPUT_PATH = "outputPath";

    /** Takes a photo of one side of the card into outputPath; the result carries "path" = outputPath. */
    public static void actionStart(Activity activity, String side, String outputPath, String extra, int requestCode) {
        Intent intent = new Intent(activity, CameraActivity.class).putExtra(EXTRA_OUTPUT_PATH, outputPath);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Writes the photo: a small JPEG followed by the card text that the gateway's OCR reads, one line
     * "IDCARD name=<name>;cardNo=<number>\n" (UTF-8). An unreadable card (properties unset) gets no line.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String outputPath = getIntent().getStringExtra(EXTRA_OUTPUT_PATH);
        String name = System.getProperty("camera.idcard.name");
        String number = System.getProperty("camera.idcard.number");
        Bitmap photo = Bitmap.createBitmap(86, 54, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.LTGRAY);
        try (OutputStream out = new FileOutputStream(outputPath)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
            if (name != null && number != null) {
                out.write(("IDCARD name=" + name + ";cardNo=" + number + "\n").getBytes(StandardCharsets.UTF_8));
            }
            setResult(RESULT_OK, new Intent().putExtra("path", outputPath));
        } catch (IOException e) {
            Log.w("CameraActivity", "cannot write " + outputPath, e);
            setResult(RESULT_CANCELED);
        } finally {
            photo.recycle();
        }
        finish();
    }
}
