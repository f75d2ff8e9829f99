/*
 * Holds feature switches read from boolean resources. The instance is built lazily on the first
 * getInstance from the application's resources and kept for the life of the process, so the values
 * are read only once.
 */
package com.nj.baijiayun.module_public.config;

import android.content.res.Resources;

import com.nj.baijiayun.module_public.BaseApp;
import com.nj.baijiayun.module_public.R;

/**
 * The app's switches, read once from the settings in res (values/settings_common.xml).
 */
public class AppConfig {
    private static AppConfig instance;
    /**
     * Public and mutable; every caller shares this one Switches object.
     */
    public final Switches switches;

    private AppConfig(Resources resources) {
        switches = new Switches();
        switches.certifyByPhoto = resources.getBoolean(R.bool.switch_certify_by_photo);
        switches.newUserSetPwd = resources.getBoolean(R.bool.switch_new_user_set_pwd);
    }

    /**
     * Synchronized so two threads calling at once cannot build two instances; BaseApp must already
     * exist when this first runs.
     */
    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig(BaseApp.getInstance().getResources());
        }
        return instance;
    }

    public static class Switches {
        /** Real-name certification by photos of the face and the ID card. */
        public boolean certifyByPhoto;
        /** New users who log in by SMS go on to set a password. */
        public boolean newUserSetPwd;
    }
}
