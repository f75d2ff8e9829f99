/*
 * Decides whether a face check is skipped by looking up its id in an integer array resource.
 */
package com.nj.baijiayun.module_public.config;

import com.nj.baijiayun.module_public.BaseApp;
import com.nj.baijiayun.module_public.R;

public class FaceCheckConfig {

    /**
     * True when checkId is one of the ids in the public_face_check_disabled_ids setting.
     */
    public static boolean isCheckDisabled(int checkId) {
        // The array is read again on every call; an empty array means no id is disabled.
        for (int id : BaseApp.getInstance().getResources().getIntArray(R.array.public_face_check_disabled_ids)) {
            if (id == checkId) {
                return true;
            }
        }
        return false;
    }
}
