package com.nj.baijiayun.module_public.image;

/**
 * A picked or captured media file.
 */
public class LocalMedia {
    private final String path;
    private final long duration;
    private final boolean checked;
    private final int position;
    private final int num;
    private final int mimeType;
    private String pictureType;

    public LocalMedia(String path, long duration, boolean checked, int position, int num, int mimeType) {
        this.path = path;
        this.duration = duration;
        this.checked = checked;
        this.position = position;
        this.num = num;
        this.mimeType = mimeType;
    }

    public void setPictureType(String pictureType) {
        this.pictureType = pictureType;
    }

    public String getPath() {
        return path;
    }
}
