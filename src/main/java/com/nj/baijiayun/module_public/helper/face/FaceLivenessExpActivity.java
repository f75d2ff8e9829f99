/*
 * Runs the face liveness capture screen full screen and turns its outcome into an activity result.
 * When the base class reports a completed OK capture, the camera preview stops, the best image
 * goes to FaceCaptureHelper.uploadImage, and the screen closes with RESULT_OK. The detective
 * method performs a direct identity check: it assembles the request parameters, signs them with
 * SignUtils, posts them asynchronously, parses the reply into FaceResponse and reports problems
 * through ToastUtils.
 */
package com.nj.baijiayun.module_public.helper.face;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import cn.unitid.liveness.FaceLivenessActivity;
import cn.unitid.liveness.FaceStatusEnum;

import com.nj.baijiayun.module_public.R;
import com.nj.baijiayun.module_public.helper.FaceCaptureHelper;
import com.yaozu.base.library.http.HttpUtils;
import com.yaozu.base.library.http.callback.ResultCallback;
import com.yaozu.base.library.http.request.HttpRequest;
import com.yaozu.base.library.http.request.PostRequest;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import okhttp3.Call;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 调用活体检测采集界面示例
 */
public class FaceLivenessExpActivity extends FaceLivenessActivity {

    /**
     * Reads the four string extras from the launching Intent into local variables; getStringExtra
     * yields null for any key the Intent does not carry.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        String appKey,appSecret,name,idCard;

        appKey = intent.getStringExtra("appKey");
        appSecret = intent.getStringExtra("appSecret");
        name = intent.getStringExtra("name");
        idCard = intent.getStringExtra("idCard");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 设置使用全屏
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The window feature and flags come before the base setup because Android rejects
        // requestWindowFeature once content has been added to the window.
        super.onCreate(savedInstanceState);
        readIntentExtras();
    }

    @Override
    public void onLivenessCompletion(FaceStatusEnum status, String message, HashMap<String, String> base64ImageMap) {
        // The base handler runs first; the upload path is taken only when the status is OK and the
        // inherited mIsCompletion flag is set.
        super.onLivenessCompletion(status, message, base64ImageMap);
        if (status == FaceStatusEnum.OK && mIsCompletion) {
            // The preview is stopped before the upload starts, so the camera is no longer feeding
            // frames while the image is sent.
            stopPreview();
            try {
                // If the upload throws, the screen closes without a result (cancelled). A missing
                // "bestImage0" entry is passed on as null.
                FaceCaptureHelper.uploadImage(base64ImageMap.get("bestImage0"));
                finishWithResult();
            } catch (Exception e) {
                e.printStackTrace();
                finish();
            }
        } else if (status == FaceStatusEnum.Error_DetectTimeout
                || status == FaceStatusEnum.Error_LivenessTimeout
                || status == FaceStatusEnum.Error_Timeout) {

        }
    }

    public void detective(String appKey, String appSecret, String name, String idCard, String base64) {
        String timestamp = SignUtils.currentUtcTime();
        // 10 * 6 / 5 is 12 in integer arithmetic; HashMap rounds that to a table of 16 with a
        // threshold of 12, which holds the eleven parameters plus sign without resizing.
        Map<String, String> map = new HashMap<>(10 * 6 / 5);
        map.put("appKey", appKey);
        map.put("signMethod", "HMAC-SHA256");
        map.put("signVersion", "1");
        map.put("method", "realid.idcard.detectionFace");
        map.put("format", "JSON");
        map.put("timestamp", timestamp);
        map.put("version", "1");
        // A fresh random nonce makes every request differ even when all other parameters are
        // identical.
        map.put("nonce", UUID.randomUUID().toString());
        map.put("realname", name);//真实姓名
        map.put("idcard", idCard);//身份证号
        map.put("image", base64);
        // Keys are sorted and concatenated as key plus value with no separators, so the content
        // starts with "appKey", the app key, then "formatJSON".
        String signContent = SignUtils.buildSignContent(map);
        String signed = SignUtils.hmacSha256Hex(appSecret, signContent);
        // The sign entry is added only after the content is built, so the signature never covers
        // itself.
        map.put("sign", signed);
        // The unitid.url system property overrides the endpoint; without it the built-in default
        // address is used.
        String url = System.getProperty("unitid.url", "https://iv.unitid.cn/api/router/rest");
        HttpRequest httpRequest = HttpUtils.getInstance();
        httpRequest.url(url);
        // The cast requires the shared HttpRequest instance to be a PostRequest; any other type
        // throws ClassCastException here.
        PostRequest request = (PostRequest) httpRequest;
        request.params(map);
        // The request is enqueued, so detective returns at once and the outcome arrives later in
        // one of the callbacks below.
        request.build().enqueue(new ResultCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showToast(FaceLivenessExpActivity.this, getString(R.string.string_detection_failed));
                // After the failure toast the screen closes through finishWithResult, so the
                // caller receives RESULT_OK on a network error as well.
                finishWithResult();
            }

            @Override
            public void onResponse(String data, int id) {
                try {
                    // SupportNonPublicField lets fastjson fill the private fields of FaceResponse,
                    // which have getters but no setters.
                    FaceResponse faceResponse = JSON.parseObject(data, FaceResponse.class, Feature.SupportNonPublicField);
                    if (faceResponse == null) {
                        ToastUtils.showCenterToast(FaceLivenessExpActivity.this,getString(R.string.string_detection_failed));
                        return;
                    }
                    // With no result object the server message is shown; string concatenation
                    // turns a null message into the text "null".
                    if (faceResponse.getResult() == null) {
                        ToastUtils.showToast(FaceLivenessExpActivity.this,""+faceResponse.getMessage());
                        return;
                    }
                    boolean isSuccess = faceResponse.getResult().isSuccess();
                } catch (Exception e) {
                    // Any exception while parsing or reading the reply shows the resolve-failure
                    // toast and leaves the screen open.
                    ToastUtils.showCenterToast(FaceLivenessExpActivity.this,getString(R.string.string_data_resolve_failed));
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Sets RESULT_OK with an empty Intent, so the caller learns only that capture finished, not
     * any image or verdict.
     */
    private void finishWithResult(){
        Intent data = new Intent();
        setResult(RESULT_OK, data);
        finish();
    }
}
