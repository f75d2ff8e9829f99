/*
 * Collects the inputs for photo-based real-name verification: a selfie from the system camera,
 * ID-card front and back shots from a separate camera activity, and a typed name and ID number.
 * Camera results come back through onActivityResult. The front image goes to an OCR endpoint that
 * fills the name and number fields. The back image and the selfie are uploaded through
 * ImageSelector, and their returned URLs are kept in fields. The confirm button checks every
 * input, asks for confirmation, and posts the URLs and identity data. On success it saves the
 * updated user info and finishes the activity.
 */
package com.nj.baijiayun.module_public.p_set.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.gamerole.orcameralib.CameraActivity;
import com.nj.baijiayun.basic.utils.ClickUtils;
import com.nj.baijiayun.module_common.base.BaseAppFragment;
import com.nj.baijiayun.module_common.utils.DialogFactory;
import com.nj.baijiayun.module_common.json.GsonProvider;
import com.nj.baijiayun.module_common.widget.dialog.CommonMDDialog;
import com.nj.baijiayun.module_public.R;
import com.nj.baijiayun.module_public.bean.UserInfoBean;
import com.nj.baijiayun.module_public.common.validation.IdCardValidator;
import com.nj.baijiayun.module_public.validation.NameValidator;
import com.nj.baijiayun.module_public.helper.AccountManager;
import com.nj.baijiayun.module_public.helper.ApiClient;
import com.nj.baijiayun.module_public.helper.BaseResponse;
import com.nj.baijiayun.module_public.helper.SpanUtils;
import com.nj.baijiayun.module_public.image.ImageFileHelper;
import com.nj.baijiayun.module_public.image.ImageSelector;
import com.nj.baijiayun.module_public.image.LocalMedia;
import com.tbruyelle.rxpermissions2.RxPermissions;

import okhttp3.MediaType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CertifyByPhotoFragment extends BaseAppFragment implements View.OnClickListener {

    private View photoContainer, idcardFrontContainer, idcardBackContainer;
    private EditText editName, editIdNumber;
    private Button confirmButton;
    private TextView warningText, hintText;
    private ImageView photoImage, idcardFrontImage, idcardBackImage;
    /**
     * photoPath is the local file the system camera writes the selfie into; personPhotoUrl is set
     * only from a successful upload and is what the submit sends.
     */
    private String photoPath, personPhotoUrl;
    /**
     * Each holds a local path while its shot is pending, an http URL once uploaded, or null after
     * a failed try; the submit accepts only values starting with "http".
     */
    private String idcardFrontUrl, idcardBackUrl;

    @Override
    protected void initView(View contentView) {
        photoImage = contentView.findViewById(R.id.iv_photo);
        photoContainer = contentView.findViewById(R.id.rl_btn_container);
        idcardFrontContainer = contentView.findViewById(R.id.rl_btn_idcard_front_container);
        idcardBackContainer = contentView.findViewById(R.id.rl_btn_idcard_back_container);
        editName = contentView.findViewById(R.id.edit_name);
        editIdNumber = contentView.findViewById(R.id.edit_id_number);
        confirmButton = contentView.findViewById(R.id.btn_confirm);
        warningText = contentView.findViewById(R.id.tv_warning);
        hintText = contentView.findViewById(R.id.tv_hint);

        contentView.setBackgroundColor(Color.WHITE);

        // Puts the warning drawable in front of the warning text, separated by a space.
        SpanUtils.prependLogo(warningText, R.drawable.p_set_warning, 14, " ");
        // Both the start buttons and the shown card images are wired to onClick, so tapping a
        // taken card image starts a retake.
        contentView.findViewById(R.id.iv_start_camera).setOnClickListener(this);
        contentView.findViewById(R.id.iv_start_camera_idcard_front).setOnClickListener(this);
        idcardFrontImage = contentView.findViewById(R.id.iv_idcard_front);
        idcardFrontImage.setOnClickListener(this);
        contentView.findViewById(R.id.iv_start_camera_idcard_back).setOnClickListener(this);
        idcardBackImage = contentView.findViewById(R.id.iv_idcard_back);
        idcardBackImage.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.p_set_fragment_certifie_by_photo;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The camera app may outlive this process; the photo's path comes back with the saved state.
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString("photoPath");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key that onCreate reads back.
        outState.putString("photoPath", photoPath);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture leaves every field and image as it was.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // The two ID-card codes go to handleCameraResult; any other OK result, including the
        // selfie code 909, is taken as the selfie waiting in photoPath.
        if (requestCode == CameraActivity.PHOTO_REQUEST_IDCARD || requestCode == CameraActivity.PHOTO_REQUEST_IDCARD_BACK) {
            handleCameraResult(requestCode, data);
        } else {
            List<LocalMedia> localMediaList = new ArrayList<>();
            // Wraps the single JPEG at photoPath in a one-item list, the form uploadMediaList
            // takes.
            LocalMedia localMedia = new LocalMedia(photoPath, 0L, false, 1, 0, 1);
            localMedia.setPictureType("image/jpeg");
            localMediaList.add(localMedia);
            ImageSelector.uploadMediaList(getActivity(), localMediaList, new ImageSelector.OnImageSelectedListener() {
                @Override
                public void onImageSelected(String path) {
                    // An empty path means the upload failed. The camera button stays visible so
                    // the user can retry. Nothing is shown once the page is gone.
                    if (TextUtils.isEmpty(path) || !isAdded()) {
                        return;
                    }
                    // This URL is the one the submit check and the request use.
                    personPhotoUrl = path;
                    photoContainer.setVisibility(View.GONE);
                    Glide.with(getActivity()).load(path).into(photoImage);
                    // After the first upload the camera button is hidden, so tapping the photo
                    // becomes the way to retake it.
                    photoImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openCamera();
                        }
                    });
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        // Any tap clears the previous server message from the hint.
        hintText.setText("");
        if (view.getId() == R.id.iv_start_camera) {
            new RxPermissions(getActivity())
                    .request(Manifest.permission.CAMERA).subscribe(aBoolean -> openCamera());
        } else if (view.getId() == R.id.iv_start_camera_idcard_front ||
                view.getId() == R.id.iv_idcard_front) {
            // The request code passed here decides which URL field startCameraCapture presets and
            // which branch handleCameraResult takes.
            startCameraCapture("IDCardFront", CameraActivity.PHOTO_REQUEST_IDCARD);
        } else if (view.getId() == R.id.iv_start_camera_idcard_back ||
                view.getId() == R.id.iv_idcard_back) {
            startCameraCapture("IDCardBack", CameraActivity.PHOTO_REQUEST_IDCARD_BACK);
        }
    }

    /**
     * Starts the system camera for the selfie. It does nothing if no camera app resolves the
     * intent or the file cannot be created.
     */
    public void openCamera() {
        Intent openCameraIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (openCameraIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = createPhotoFile();
            if (photoFile == null) {
                return;
            }
            // Stored before launch so that onActivityResult, and the saved state after a process
            // restart, know where the photo was written.
            photoPath = photoFile.getAbsolutePath();
            openCameraIntent.putExtra("android.intent.extras.CAMERA_FACING", 1);
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, getFileUri(photoFile));
            try {
                // 909 reaches the else branch of onActivityResult, which uploads the file at
                // photoPath.
                startActivityForResult(openCameraIntent, 909);
            } catch (Exception e) {
                e.printStackTrace();
                // On a launch failure the user is asked to reopen; photoPath still points at the
                // unused file.
                Toast.makeText(getActivity(), "请重新打开", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void setListeners() {
        // Checks run in this order: fast repeat tap, name, ID number, front URL, back URL, selfie
        // URL. The first failure stops with a toast, and only a full pass shows the confirm
        // dialog.
        confirmButton.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            if (!NameValidator.isValidChineseName(getName())) {
                showToastMsg("请输入正确的姓名");
                return;
            }
            // The number passes only when validate returns a string equal to the text as typed.
            String idNumber = IdCardValidator.validate(getIdNumber());
            if (!getIdNumber().equals(idNumber)) {
                showToastMsg("请输入正确身份证号");
                return;
            }
            if (TextUtils.isEmpty(idcardFrontUrl)) {
                showToastMsg("请拍摄身份证正面");
                return;
            }
            // A front value that is still the local path from startCameraCapture, because OCR has
            // not yet succeeded, fails here.
            if (!idcardFrontUrl.startsWith("http")) {
                showToastMsg("身份证正面识别失败请重试");
                return;
            }
            if (TextUtils.isEmpty(idcardBackUrl)) {
                showToastMsg("请拍摄身份证反面");
                return;
            }
            // The back passes only once its upload replaced the local path with a returned URL.
            if (!idcardBackUrl.startsWith("http")) {
                showToastMsg("身份证反面上传失败请重试");
                return;
            }
            // The selfie only needs a non-empty check, because personPhotoUrl is only ever set
            // from an upload result.
            if (TextUtils.isEmpty(personPhotoUrl)) {
                showToastMsg("请拍摄本人照片");
                return;
            }
            CommonMDDialog dialog = DialogFactory.createCommonDialog(getActivity());
            dialog.setPositiveTxt(R.string.confirm);
            dialog.setNegativeTxt(R.string.cancel);
            dialog.setContentTxt(getString(R.string.public_id_number_confirm));
            dialog.getContentView().setGravity(Gravity.LEFT);
            SpanUtils.prependLogo(dialog.getContentView(), R.drawable.p_set_warning, 14, " ");
            dialog.setOnPositiveClickListener(() -> {
                // The request keeps running after the dialog is dismissed; its callbacks work
                // through the activity captured in submitRealNameAuth.
                submitRealNameAuth();
                dialog.dismiss();
            });
            dialog.setOnNegativeClickListener(() -> dialog.dismiss());
            dialog.show();
        });
    }

    /**
     * Builds a name under the public Pictures directory and has ImageFileHelper create a .JPEG
     * file there. A null return makes both camera paths stop before launching.
     */
    private File createPhotoFile() {
        String name = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                .getAbsolutePath() + File.separator + "bmplus";

        return ImageFileHelper.createImageFile(getActivity(), 1, name, ".JPEG");
    }

    private void startCameraCapture(String idCardSide, int requestCode) {
        File photoFile = createPhotoFile();
        if (photoFile == null) {
            return;
        }
        // Only the front code sets the front field; any other code sets the back. An uploaded URL
        // stays until the new photo's answer replaces it, so a cancelled retake keeps it.
        if (requestCode == CameraActivity.PHOTO_REQUEST_IDCARD) {
            // String.valueOf turns a null field into the text "null", so an unset field is also
            // given the new local path.
            if (!String.valueOf(idcardFrontUrl).startsWith("http")) {
                idcardFrontUrl = photoFile.getAbsolutePath();
            }
        } else if (!String.valueOf(idcardBackUrl).startsWith("http")) {
            idcardBackUrl = photoFile.getAbsolutePath();
        }
        CameraActivity.actionStart(
                getCurrentActivity(),
                idCardSide,
                photoFile.getAbsolutePath(),
                "",
                requestCode
        );
    }

    private Uri getFileUri(File file) {
        String packageName = getActivity().getPackageName();
        String authority = packageName + ".provider";
        Uri fileUri;
        if (Build.VERSION.SDK_INT > 23) {
            fileUri = FileProvider.getUriForFile(getActivity(), authority, file);
        } else {
            fileUri = Uri.fromFile(file);
        }
        return fileUri;
    }

    /**
     * Reads the captured file path from the result and rejects a missing or near-empty file. It
     * then uploads the back image directly or sends the front image for OCR.
     */
    private void handleCameraResult(int requestCode, Intent data) {
        Log.i("AuthHelperActivity", "证件拍摄页面--返回结果处理");
        String filePath;
        try {
            // A null data intent throws here and is caught below, which ends the handling with
            // only a log line.
            filePath = data.getStringExtra("path");
            // The JSON built here is only written to the log.
            JSONObject resultJson = new JSONObject();
            if (!TextUtils.isEmpty(filePath)) {
                resultJson.put("filePath", filePath);
            }

            Log.i("AuthHelperActivity", "证件拍摄页面--返回前端结果" + resultJson.toString());
        } catch (Exception e) {
            Log.e("AuthHelperActivity", "拍照失败，请重试！");
            return;
        }
        try {
            File file = new File(filePath);
            // A file of 10 bytes or less is treated as a failed capture.
            if (!file.exists() || file.length() <= 10) {
                showToastMsg("证件拍摄页面--照片不存在");
                return;
            }
        } catch (Throwable t) {
            // A null path makes new File throw, which ends here without a message.
            return;
        }
        try {
            if (requestCode == CameraActivity.PHOTO_REQUEST_IDCARD_BACK) {
                // Cleared before the upload, so a failed upload leaves the back unset and the
                // submit asks for a new shot.
                idcardBackUrl = null;
                ImageSelector.uploadImage(getCurrentActivity(), filePath, new ImageSelector.OnImageSelectedListener() {
                    @Override
                    public void onImageSelected(String path) {
                        if (TextUtils.isEmpty(path) || !isAdded()) {
                            return;
                        }
                        idcardBackUrl = path;
                        idcardBackContainer.setVisibility(View.GONE);
                        Glide.with(CertifyByPhotoFragment.this).load(path).into(idcardBackImage);
                    }
                });
                return;
            }
            // The front image goes to the OCR endpoint; the loading view stays up until one of the
            // callbacks closes it.
            showLoadV("识别中...");
            // Kept here: getActivity() is null once the page is gone, and the answer may come later.
            Activity activity = getActivity();

            ApiClient.getInstance().uploadFile("/beetle/idcard/geIdCardInfo", "code", filePath,
                    MediaType.parse(""), new ApiClient.HttpCallback() {

                        @Override
                        public void onSuccess(Object obj) {
                            // UI work is posted through the activity captured above, since the
                            // callback thread is not assumed to be the main one.
                            activity.runOnUiThread(new Runnable() {
                                public void run() {
                                    closeLoadV();
                                    // A null body only closes the loading view and changes nothing
                                    // else.
                                    if (obj != null) {
                                        BaseResponse response = GsonProvider.getGson().fromJson(obj.toString(), BaseResponse.class);
                                        if ("ok".equals(response.getResult())) {
                                            // The data is read as a string map holding imgUrl,
                                            // cardNo and name.
                                            Map<String, String> ocrResult = (Map<String, String>) response.getData();
                                            String newImgUrl = ocrResult.get("imgUrl");
                                            String idNumber = ocrResult.get("cardNo");
                                            String name = ocrResult.get("name");
                                            // The hosted URL replaces the local path, which lets
                                            // the front pass the submit's http check; an empty
                                            // imgUrl leaves the front failing that check.
                                            idcardFrontUrl = newImgUrl;
                                            editIdNumber.setText(idNumber);
                                            editName.setText(name);
                                            hintText.setText("");
                                            idcardFrontContainer.setVisibility(View.GONE);
                                            if (!TextUtils.isEmpty(newImgUrl) && isAdded()) {
                                                Glide.with(CertifyByPhotoFragment.this).load(newImgUrl).into(idcardFrontImage);
                                            }
                                        } else {
                                            // On a non-ok result the front shot, the name and the
                                            // number are all reset, and the server message goes to
                                            // the hint and a toast, so the user must retake the
                                            // front.
                                            idcardFrontContainer.setVisibility(View.VISIBLE);
                                            editIdNumber.setText("");
                                            editName.setText("");
                                            idcardFrontUrl = null;
                                            idcardFrontImage.setImageDrawable(new ColorDrawable(Color.WHITE));
                                            hintText.setText(response.getMsg());

                                            showToastMsg(response.getMsg());
                                        }
                                    }
                                }
                            });
                        }

                        @Override
                        public void onError(Object errorMsg) {
                            activity.runOnUiThread(new Runnable() {
                                public void run() {
                                    closeLoadV();
                                    // A network or upload error only shows its message; the front
                                    // field keeps whatever it held before.
                                    showToastMsg(errorMsg.toString());
                                }
                            });
                        }
                    });
        } catch (Exception e) {
            // Thrown errors from starting either upload are only logged.
            Log.e("AuthHelperActivity", "拍照失败，请重试！");
        }
    }

    @Override
    public void initData() {

    }

    private String getIdNumber() {
        return editIdNumber.getText().toString();
    }

    private String getName() {
        return editName.getText().toString();
    }

    /**
     * Posts the name, ID number, user id when one is cached, and the three image URLs as JSON. On
     * an ok result it writes the name and number into the cached user info, saves it and finishes
     * the activity.
     */
    private void submitRealNameAuth() {
        showLoadV();
        // Kept here: getActivity() is null once the page is gone, and the answer may come later.
        Activity activity = getActivity();
        HashMap<String, Object> requestParams = new HashMap<>(2);

        String idcard = getIdNumber();
        requestParams.put("idcard", idcard);

        UserInfoBean userInfo = AccountManager.getInstance().getUserInfo();
        if (userInfo != null) {
            // userId is left out of the request when no user info is cached.
            requestParams.put("userId", userInfo.getId());
        }
        String name = getName();
        requestParams.put("name", name);
        requestParams.put("personUrl", personPhotoUrl);
        requestParams.put("idcardFrontUrl", idcardFrontUrl);
        requestParams.put("idcardBackUrl", idcardBackUrl);
        ApiClient.getInstance().postJson("/beetle/fs/real/auth", requestParams,
                new ApiClient.HttpCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        Log.i("face", object.toString());
                        // The reply is parsed on the callback's own thread; only the UI steps are
                        // posted.
                        BaseResponse baseResponse = GsonProvider.getGson().fromJson(object.toString(), BaseResponse.class);
                        if (!"ok".equals(baseResponse.getResult())) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // On a non-ok result the page stays open, showing the server
                                    // message, so the user can correct the inputs and submit
                                    // again.
                                    hintText.setText(baseResponse.getMsg());
                                    showToastMsg(baseResponse.getMsg());
                                    closeLoadV();
                                }
                            });
                            return;
                        }
                        Log.i("face", "实名认证成功");
                        if (userInfo != null) {
                            // The cached user object is changed in place before it is saved.
                            userInfo.setAuthName(name);
                            userInfo.setAuthNum(idcard);
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                closeLoadV();
                                AccountManager.getInstance().saveUserInfo(userInfo);
                                // Checked again because the page may have closed while the request
                                // ran.
                                if (getActivity() != null) {
                                    getActivity().finish();
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(Object errorMsg) {
                        String message = errorMsg.toString();
                        Log.e("face", message);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToastMsg(message);
                                closeLoadV();
                            }
                        });
                    }
                });
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }
}
