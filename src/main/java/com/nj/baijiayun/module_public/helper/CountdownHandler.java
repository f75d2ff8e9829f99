/*
 * Runs a 60-second countdown on the handler's looper by sending itself message 1 once a second,
 * calling the subclass's onTick with the seconds left and onFinish at the end. start() arms it and
 * disables the view; finish() ends it early, removing pending messages, re-enabling the view and
 * calling onFinish.
 */
package com.nj.baijiayun.module_public.helper;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

public abstract class CountdownHandler extends Handler {
    private TextView textView;
    private int totalSeconds = 60;
    private int remainingSeconds;
    public boolean stopped = false;

    public CountdownHandler(TextView textView) {
        this.textView = textView;
        this.remainingSeconds = totalSeconds;
    }

    private void stop() {
        stopped = true;
    }

    public void cancelCallbacks() {
        removeCallbacksAndMessages(null);
    }

    public void finish() {
        if (!this.stopped) {
            this.stop();
        }
        this.cancelCallbacks();
        if (this.textView != null) {
            this.textView.setEnabled(true);
            onFinish(this.textView);
        }
    }

    public void start() {
        // Starting at 61 makes the first message, sent at once, show 60; ticks then show 60 down
        // to 0, and the message after 0 re-enables the view and calls onFinish.
        this.remainingSeconds = this.totalSeconds + 1;
        this.stopped = false;
        this.sendEmptyMessage(1);
        textView.setEnabled(false);
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        super.handleMessage(msg);
        if (msg.what != 1) return;

        if (this.textView == null) {
            return;
        }

        if (remainingSeconds-- > 0) {
            if (!stopped) {
                // A hidden view skips its text update, but the countdown keeps running.
                if (this.textView.getVisibility() == View.VISIBLE) {
                    onTick(this.textView, remainingSeconds);
                }
                this.sendEmptyMessageDelayed(1, 1000L);
            }
        } else {
            textView.setEnabled(true);
            onFinish(textView);
        }
    }

    protected abstract void onTick(TextView textView, int secondsRemaining);

    protected abstract void onFinish(TextView textView);
}
