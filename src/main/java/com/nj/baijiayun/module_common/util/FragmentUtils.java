/*
 * Builds fragments by reflection and attaches their arguments.
 */
package com.nj.baijiayun.module_common.util;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class FragmentUtils {
    /**
     * A new fragment of the class through its public no-argument constructor, with the bundle as
     * its arguments.
     */
    public static <T extends Fragment> T newInstance(Bundle bundle, Class<T> fragmentClass) {
        try {
            // Needs a public no-argument constructor; when the class lacks one or is abstract, the
            // failure becomes an IllegalArgumentException that names the class.
            T fragment = fragmentClass.newInstance();
            fragment.setArguments(bundle);
            return fragment;
        } catch (IllegalAccessException | InstantiationException e) {
            throw new IllegalArgumentException("Cannot create " + fragmentClass.getName(), e);
        }
    }
}
