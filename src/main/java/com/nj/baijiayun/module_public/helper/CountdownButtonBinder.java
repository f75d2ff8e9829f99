/*
 * Turns a TextView into a send-code button driven by a CountdownHandler: each tick writes the
 * remaining seconds through the public_get_code_fmt string, and the end restores the
 * common_sendcode text.
 */
package com.nj.baijiayun.module_public.helper;

import android.annotation.SuppressLint;
import android.widget.TextView;

import com.nj.baijiayun.module_public.R;

public class CountdownButtonBinder {

    @SuppressLint("HandlerLeak")
	public static CountdownHandler bindCountdownButton(final TextView textView, final OnClickCallback callback) {
        CountdownHandler handler = new CountdownHandler(textView) {
            @Override
            protected void onTick(TextView textView, int secondsRemaining) {
                String countFmt = textView.getContext().getString(R.string.public_get_code_fmt);
                String buttonText = String.format(countFmt, secondsRemaining);
                textView.setText(buttonText);
            }

            @Override
            protected void onFinish(TextView textView) {
                String resetText = textView.getContext().getString(R.string.common_sendcode);
                textView.setText(resetText);
            }
        };

        // Starting first disables the view, so a second click can't arrive while the callback
        // runs.
        textView.setOnClickListener(view -> {
            handler.start();
            if (callback != null) {
                callback.onClick();
            }
        });

        // Returned so the caller can end the countdown early with finish().
        return handler;
    }
    
    public interface OnClickCallback {
        void onClick();
    }
}
