/*
 * Adds a face liveness check between input validation and submission. The checks inherited from
 * CertifyIdCardFragment run first, then FaceLivenessExpActivity is started for a result.
 * submitAuthInfo is called only when that result is RESULT_OK and FaceCaptureHelper holds a
 * non-empty face image path.
 */
package com.nj.baijiayun.module_public.p_set.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.nj.baijiayun.module_public.helper.FaceCaptureHelper;
import com.nj.baijiayun.module_public.helper.face.FaceLivenessExpActivity;

/**
 * Real-name certification by name and ID number after a liveness check.
 */
public class CertifyFaceFragment extends CertifyIdCardFragment {

    /**
     * Started from the fragment rather than through FaceCaptureHelper.startCapture, so the result
     * comes back here and not to the activity.
     */
    @Override
    protected void onInputChecked() {
        // Cleared first so that a path left behind by an earlier check cannot make this one count
        // as passed.
        FaceCaptureHelper.setPendingImagePath(null);
        startActivityForResult(new Intent(getActivity(), FaceLivenessExpActivity.class), FaceCaptureHelper.REQUEST_CODE);
    }

    /**
     * The liveness screen answers RESULT_OK even after a failure, so only a face image it left
     * behind counts as passed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FaceCaptureHelper.REQUEST_CODE && resultCode == Activity.RESULT_OK
                && !TextUtils.isEmpty(FaceCaptureHelper.getPendingImagePath())) {
            submitAuthInfo();
        }
    }
}
