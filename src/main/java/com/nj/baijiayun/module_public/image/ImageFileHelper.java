/*
 * Creates empty, uniquely named image files for callers to write into.
 */
package com.nj.baijiayun.module_public.image;

import android.content.Context;

import java.io.File;
import java.io.IOException;

public class ImageFileHelper {

    /**
     * Creates a new, uniquely named empty file in dir (made when missing). Null on failure.
     */
    public static File createImageFile(Context context, int type, String dir, String suffix) {
        File folder = new File(dir);
        // The result is ignored; if the folder is still missing, createTempFile throws and null is
        // returned.
        folder.mkdirs();
        try {
            // Names are IMG_ followed by a random number and the suffix.
            return File.createTempFile("IMG_", suffix, folder);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
