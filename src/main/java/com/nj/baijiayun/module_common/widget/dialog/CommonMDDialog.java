/*
 * Two-button message dialog built with chained setters. The constructor inflates the layout and
 * finds the three text views, and each setter writes one of them and returns the dialog. Button
 * listeners are wrapped so callers get a callback with no arguments.
 */
package com.nj.baijiayun.module_common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.nj.baijiayun.module_public.R;

/**
 * A message with a positive and a negative button; each button runs its listener and nothing
 * else, so the listener decides whether the dialog closes.
 */
public class CommonMDDialog extends Dialog {
    private final TextView contentView;
    private final TextView positiveView;
    private final TextView negativeView;

    /**
     * The callback does not receive the clicked view, so callers need nothing from Android's view
     * API.
     */
    public interface OnClickListener {
        void onClick();
    }

    public CommonMDDialog(Context context) {
        super(context, R.style.BasicCommonDialog);
        setContentView(R.layout.common_dialog_md);
        contentView = findViewById(R.id.common_dialog_content);
        positiveView = findViewById(R.id.common_dialog_positive);
        negativeView = findViewById(R.id.common_dialog_negative);
    }

    /**
     * Takes string resource ids, not raw text.
     */
    public CommonMDDialog setPositiveTxt(int resId) {
        positiveView.setText(resId);
        return this;
    }

    public CommonMDDialog setNegativeTxt(int resId) {
        negativeView.setText(resId);
        return this;
    }

    public CommonMDDialog setContentTxt(CharSequence text) {
        contentView.setText(text);
        return this;
    }

    /**
     * Exposes the message view for changes that the setters do not cover, such as styling.
     */
    public TextView getContentView() {
        return contentView;
    }

    public CommonMDDialog setOnPositiveClickListener(OnClickListener listener) {
        // Until a listener is set here, no click handler is attached to this button.
        positiveView.setOnClickListener(v -> listener.onClick());
        return this;
    }

    public CommonMDDialog setOnNegativeClickListener(OnClickListener listener) {
        negativeView.setOnClickListener(v -> listener.onClick());
        return this;
    }
}
