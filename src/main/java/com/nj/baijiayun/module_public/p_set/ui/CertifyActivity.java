/*
 * Hosts the real-name verification page as a single fragment. The photo-upload fragment is chosen
 * when the app's certifyByPhoto switch is on. Otherwise the face or ID-card fragment is chosen
 * from the account's face-certify flag. Activity results are forwarded by hand only to the photo
 * fragment.
 */
package com.nj.baijiayun.module_public.p_set.ui;

import android.content.Intent;

import androidx.annotation.Nullable;

import com.nj.baijiayun.module_common.base.BaseAppFragment;
import com.nj.baijiayun.module_public.R;
import com.nj.baijiayun.module_public.config.AppConfig;
import com.nj.baijiayun.module_public.helper.AccountManager;
import com.nj.baijiayun.module_public.temple.SingleFragmentActivity;

/**
 * 实名认证页面
 */

public class CertifyActivity extends SingleFragmentActivity {
    /**
     * Set only on the photo path and null otherwise, so onActivityResult forwards nothing to the
     * other two fragments.
     */
    private CertifyByPhotoFragment fragment;

    @Override
    protected BaseAppFragment createFragment() {
        if (AppConfig.getInstance().switches.certifyByPhoto) {
            fragment = new CertifyByPhotoFragment();
            return fragment;
        }
        return AccountManager.getInstance().isFaceCertifyEnabled() ? new CertifyFaceFragment() : new CertifyIdCardFragment();
    }

    @Override
    protected int getTitleRes() {
        return R.string.public_activity_title_certifie;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
