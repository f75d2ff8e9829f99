// Stand-in for the camera liveness-detection SDK's screen. The camera is a device: its preview is an
// empty surface, and the detected face comes from the host, which calls onLivenessCompletion.
package cn.unitid.liveness;

import android.app.Activity;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;

import java.util.HashMap;

public class FaceLivenessActivity extends Activity {
    /** Set once a detection has completed with OK. */
    protected boolean mIsCompletion;
    private SurfaceView mPreview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPreview = new SurfaceView(this);
        setContentView(mPreview);
    }

    /** Hides the camera preview. */
    public void stopPreview() {
        mPreview.setVisibility(View.GONE);
    }

    /**
     * Called with the outcome of a detection; base64ImageMap holds the captured frames as base64
     * images by name ("bestImage0" is the best one).
     */
    public void onLivenessCompletion(FaceStatusEnum status, String message, HashMap<String, String> base64ImageMap) {
        if (status == FaceStatusEnum.OK) {
            mIsCompletion = true;
        }
    }
}
