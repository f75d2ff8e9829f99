/*
 * Holds one media item's file path, set once in the constructor and returned by getPath.
 */
package com.nj.baijiayun.module_public.image;

/**
 * A picked or captured media file.
 */
public class LocalMedia {
    private final String path;

    public LocalMedia(String path, long duration, boolean checked, int position, int num, int mimeType) {
        this.path = path;
    }

    public void setPictureType(String pictureType) {
    }

    public String getPath() {
        return path;
    }
}
