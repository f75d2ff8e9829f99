/*
 * Shows a dialog that loads an image from a URL into its cover view. It closes from the close
 * button or the back key, but not from taps outside it. A long press on the image hands the URL to
 * ImageUtils.saveImage. adjustLayout can be chained after construction to hide the top view, size
 * and centre the image, and pull the content block up.
 */
package com.nj.baijiayun.module_public.p_base.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.nj.baijiayun.basic.utils.DensityUtils;
import com.nj.baijiayun.imageloader.config.SingleConfig;
import com.nj.baijiayun.imageloader.loader.ImageLoader;
import com.nj.baijiayun.module_public.R;
import com.nj.baijiayun.module_public.helper.ImageUtils;

public class QrCodeDialog extends Dialog {

    public QrCodeDialog(@NonNull final Context context,final String qrCodeUrl) {
        super(context, R.style.BasicCommonDialog);
        setContentView(R.layout.public_dialog_show_qrcode);
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        // Back-key cancel is enabled on the line above, so this button is the second way out;
        // outside taps are ignored.
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        ImageView coverImage = findViewById(R.id.iv_cover);
        SingleConfig.ConfigBuilder builder = ImageLoader.with(context);
        builder.scale(1);
        builder.url(qrCodeUrl);
        builder.into(coverImage);
        findViewById(R.id.iv_cover).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The context is cast to Activity, so the dialog must be built from an Activity
                // context or a long press throws ClassCastException.
                ImageUtils.saveImage((Activity) context,qrCodeUrl);
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
    }

    public QrCodeDialog adjustLayout(){
        findViewById(R.id.iv_top).setVisibility(View.GONE);
        View contentLayout = findViewById(R.id.ll_content);
        View ivCover = findViewById(R.id.iv_cover);
        // This cast holds only while iv_cover sits directly in a RelativeLayout.
        RelativeLayout.LayoutParams imgParams = (RelativeLayout.LayoutParams) ivCover.getLayoutParams();
        imgParams.height = DensityUtils.dpToPx(265.0F);

        imgParams.bottomMargin = 0;
        imgParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // An anchor of 0 removes any bottom-alignment rule from the layout, so only the centring
        // rule places the image.
        imgParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
        ivCover.setLayoutParams(imgParams);

        RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        contentParams.topMargin = 0;
        contentLayout.setLayoutParams(contentParams);
        return this;
    }
}
