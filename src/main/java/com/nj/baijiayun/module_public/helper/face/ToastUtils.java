/*
 * Shows toasts with a custom look: each call inflates the toast layout, writes the message into
 * its text view and sets that layout as the toast's view. The two methods differ only in
 * placement, since showCenterToast pins the toast to the screen centre while showToast keeps the
 * system's default position.
 */
package com.nj.baijiayun.module_public.helper.face;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nj.baijiayun.module_public.R;

/**
 * 显示有背景的toast
 */
public class ToastUtils {

    /**
     * 自定义吐司
     */
    public static void showToast(Context context, String msg) {
        View layout = LayoutInflater.from(context).inflate(R.layout.toast_layout, null);
        TextView text = layout.findViewById(R.id.toast_msg_tv);
        text.setText(msg);
        Toast toast = new Toast(context);
        toast.setView(layout);
        // No duration is set, so the Toast default of LENGTH_SHORT applies.
        toast.show();
    }

    /**
     * 自定义带背景的居中toast
     */
    public static void showCenterToast(Context context, String msg) {
        View layout = LayoutInflater.from(context).inflate(R.layout.toast_layout, null);
        TextView text = layout.findViewById(R.id.toast_msg_tv);
        text.setText(msg);
        Toast toast = new Toast(context);
        toast.setView(layout);
        // Zero x and y offsets keep the toast exactly at the centre.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
