/*
 * A capture screen whose button behaviour is set by mOperationType. With 1 it takes a photo with
 * the system camera into a file, compresses it through ImageSelector, posts it to the course
 * capture-image endpoint, then closes. With 2 it hands off to FaceCaptureHelper; when that result
 * returns, the helper's pending image path is posted to the face-identify endpoint, the helper's
 * pending callback runs, and the screen closes. capturedImagePath links startOpenCamera to
 * onActivityResult and is kept in the saved state. FaceCaptureHelper's static path and callbacks
 * are shared with other screens and cleared here once used.
 */
package com.nj.baijiayun.module_course.ui.wx.mylearnddetail.image;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.nj.baijiayun.module_common.base.BaseAppActivity;
import com.nj.baijiayun.module_common.json.GsonProvider;
import com.nj.baijiayun.module_course.R;
import com.nj.baijiayun.module_public.bean.UserInfoBean;
import com.nj.baijiayun.module_public.helper.FaceCaptureHelper;
import com.nj.baijiayun.module_public.helper.AccountManager;
import com.nj.baijiayun.module_public.helper.BaseResponse;
import com.nj.baijiayun.module_public.helper.ApiClient;
import com.nj.baijiayun.module_public.image.LocalMedia;
import com.nj.baijiayun.module_public.image.ImageSelector;
import com.nj.baijiayun.module_public.image.ImageFileHelper;

import com.alibaba.android.arouter.launcher.ARouter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TimerFaceCaptureActivity extends BaseAppActivity {
    private String capturedImagePath;//拍照完成后图片的地址
    private TextView captureButton;//拍照按钮
    private LocalMedia localMedia;

    /**
     * Taken from the "courseId" intent extra in onCreate and sent as courseId in both uploads.
     */
    public int mCourseId;

    /**
     * Taken from the "operationType" intent extra; 1 means camera photo, 2 means face capture, and
     * any other value makes the button do nothing.
     */
    public int mOperationType;



    /**
     * 打开相机进行拍照
     */
    private void openCamera() {
        startOpenCamera();
    }

    /**
     * Posts a JSON body of captureImgList, userId and courseId. On an "ok" result it runs
     * FaceCaptureHelper's capture callback on the UI thread; on any other result it toasts the
     * server message.
     */
    public void addCourseCaptureImgList(String path){
        HashMap<String,Object> params=new HashMap<>(2);
        List<String> list=new ArrayList<>(1);
        list.add(path);
        params.put("captureImgList",list);
        UserInfoBean bean = AccountManager.getInstance().getUserInfo();
        // With no logged-in user, userId is left out of the body rather than sent as null.
        if (bean != null) {
            params.put("userId", bean.getId());
        }
        params.put("courseId",mCourseId);
        ApiClient.getInstance().postJson("/fscloudcourse/cloudtraincoursecapture/addCaptureImgList", params, new ApiClient.HttpCallback() {
            @Override
            public void onError(Object error) {
                String err=error.toString();
                Log.e("face", err);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToastMsg(err);
                    }
                });
            }

            @Override
            public void onSuccess(Object data) {
                Log.i("face", data.toString());
                BaseResponse response= GsonProvider.getGson().fromJson(data.toString(), BaseResponse.class);
                // Only the exact result "ok" counts as success; a null result falls to the else
                // branch.
                if ("ok".equals(response.getResult())) {
                    Log.i("face", "上传成功"+path);
                    Runnable captureCallback = FaceCaptureHelper.getCaptureCallback();
                    if (captureCallback!=null){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The callback is cleared before it runs, so a later successful
                                // upload does not fire it again.
                                FaceCaptureHelper.setCaptureCallback(null);
                                captureCallback.run();
                            }
                        });
                    }
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToastMsg(response.getMsg());
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void initView() {
        captureButton = findViewById(R.id.tv_capture_btn);
        //点击拍照按钮后
        captureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOperationType==1){//打开摄像头
                    openCamera();
                } else if (mOperationType==2) {//仅仅是人脸识别，这里跳转其它界面
                    FaceCaptureHelper.startCapture(TimerFaceCaptureActivity.this);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.course_activity_timer_face_capture;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setPageTitle("人脸抓拍");
        TextView userInfoTV = findViewById(R.id.tv_userInfo);
        UserInfoBean userInfo = AccountManager.getInstance().getUserInfo();
        if (userInfo != null) {
            String authName = userInfo.getAuthName();
        }
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {

    }

    @Override
    public void finish() {
        closeLoadV();
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed result does nothing and leaves the screen open, so the user can
        // press the button again.
        if (resultCode == Activity.RESULT_OK) {
            showLoadV("上传中");
            // FaceCaptureHelper's code takes the image path it holds. Every other code, including
            // 909 from startOpenCamera, is treated as a camera photo at capturedImagePath.
            if (requestCode == FaceCaptureHelper.REQUEST_CODE){
                uploadFaceImage(FaceCaptureHelper.getPendingImagePath());
                // Reset to "" after reading; a repeated result then hits the empty-path check in
                // uploadFaceImage and posts nothing.
                FaceCaptureHelper.setPendingImagePath("");
            }else {
                List<LocalMedia> list = new ArrayList<>();
                // capturedImagePath was set in startOpenCamera, or restored in onCreate if the
                // process was recreated meanwhile.
                localMedia = new LocalMedia(capturedImagePath, 0, false, 1, 0, 1);
                localMedia.setPictureType("image/jpeg");
                list.add(localMedia);
                ImageSelector.selectImages(this, list, new ImageSelector.OnImageSelectedListener() {
                    @Override
                    public void onImageSelected(String compressFilePath) {
                        // ImageSelector passes back the compressed file's path, and that path, not
                        // the raw photo, is uploaded.
                        addCourseCaptureImgList(compressFilePath);
                        finish();
                    }
                });
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The camera app may outlive this process; the photo's path comes back with the saved state.
        if (savedInstanceState != null) {
            capturedImagePath = savedInstanceState.getString("capturedImagePath");
        }
        // Route extras are re-read from the intent on each creation, so mCourseId and
        // mOperationType need no saved-state entry.
        ARouter.getInstance().inject(this);
        if (mOperationType==2){
            captureButton.setText("采集本人人脸");
            setPageTitle("身份验证");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate under the same "capturedImagePath" key.
        outState.putString("capturedImagePath", capturedImagePath);
    }

    /**
     * 打开相机
     */
    public void startOpenCamera() {
        // The photo file goes under a "bmplus" folder inside the public Pictures directory on
        // external storage.
        String rootPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
        String saveDirPath = rootPath + File.separator + "bmplus";

        Intent intentTakePhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intentTakePhoto.resolveActivity(getPackageManager()) != null) {
            // capturedImagePath is stored before the camera starts because onActivityResult reads
            // it. When no camera app resolves the intent, or no file can be made, nothing happens.
            File imageFile = ImageFileHelper.createImageFile(this, 1, saveDirPath, ".JPEG");
            if (imageFile == null) {
                return;
            }
            capturedImagePath = imageFile.getAbsolutePath();
            // Asks camera apps that honour this extra to open the front camera, as fits a face
            // photo.
            intentTakePhoto.putExtra("android.intent.extras.CAMERA_FACING", 1);
            intentTakePhoto.putExtra(MediaStore.EXTRA_OUTPUT, buildFileUri(imageFile));//拍照图片存放位置
            try {
                startActivityForResult(intentTakePhoto, 909);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "请重新打开", Toast.LENGTH_LONG).show();
                this.finish();
            }
        }
    }

    /**
     * 转型图片地址
     */
    private Uri buildFileUri(File file) {
        if (Build.VERSION.SDK_INT > 23) {
            return FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
        } else {
            return Uri.fromFile(file);
        }
    }

    /**
     * Posts faceIdentifyImg, userId and courseId. An error, an "ok" result and any other result
     * all end with finish.
     */
    private void uploadFaceImage(String path){
        // A null or empty path returns before any request, so no finish follows on this path.
        if (TextUtils.isEmpty(path)){
            return;
        }
        HashMap<String, Object> params = new HashMap<>(2);
        // The path string itself is sent, not the image bytes.
        params.put("faceIdentifyImg", path);
        UserInfoBean bean = AccountManager.getInstance().getUserInfo();
        if (bean != null) {
            params.put("userId", bean.getId());
        }
        params.put("courseId",mCourseId);
        ApiClient.getInstance().postJson("/fscloudcourse/cloudtraincoursefaceidentify/add", params, new ApiClient.HttpCallback() {
            @Override
            public void onError(Object error) {
                String err=error.toString();
                Log.e("face",err);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showMessage(true, err);
                        finish();
                    }
                });
            }
            @Override
            public void onSuccess(Object data) {
                Log.i("face", data.toString());
                BaseResponse response= GsonProvider.getGson().fromJson(data.toString(), BaseResponse.class);
                if ("ok".equals(response.getResult())) {
                    Log.i("face", "学习课程人脸签到成功");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The pending callback runs once, is cleared, and the screen then
                            // closes.
                            Runnable pendingCallback = FaceCaptureHelper.getPendingCallback();
                            if (pendingCallback!=null){
                                pendingCallback.run();
                            }
                            FaceCaptureHelper.setPendingCallback(null);
                            finish();
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showMessage(true, response.getMsg());
                            finish();
                        }
                    });
                }
            }
        });
    }
    /**
     * With isUi true the toast is posted through runOnUiThread; otherwise it is shown on the
     * calling thread. Both callers in this class pass true.
     */
    private void showMessage(boolean isUi, String msg) {
        if (isUi) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToastMsg(msg);
                }
            });
        } else {
            showToastMsg(msg);
        }
    }

    /**
     * Returns false; onCreate calls ARouter's inject itself, after restoring the saved state.
     */
    @Override
    public boolean needAutoInject() {
        return false;
    }
}
