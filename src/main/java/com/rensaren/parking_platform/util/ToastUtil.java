/*
 * Shows short toasts in an Activity, either through a shared instance that keeps one Toast or by
 * creating a fresh Toast on each call. Every entry point first returns when the context is null or
 * its Activity is destroyed. The context is cast to Activity for that check, so callers must pass
 * an Activity. showToast inflates a custom layout with a success icon and places it a third of the
 * way down the screen.
 */
package com.rensaren.parking_platform.util;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.rensaren.parking_platform.R;

public class ToastUtil {
    /**
     * Created lazily by getInstance, which is synchronized so concurrent first calls share one
     * instance.
     */
    private static ToastUtil toastUtil;
    private Toast toast;
    /**
     * setErrorToast shows its message only while this is true.
     */
    private static boolean errorFlag = true;//是否开启判断

    public static synchronized ToastUtil getInstance() {
        if (toastUtil == null) {
            toastUtil = new ToastUtil();
        }
        return toastUtil;
    }

    public static void setErrorToast(Context context, String text) {
        if (errorFlag) {
            if (context == null || ((Activity) context).isDestroyed()) {
                return;
            }
            // Cancelling first hides the pending toast and nulls the field, so setToast2 builds a
            // new Toast instead of updating the old one.
            getInstance().setCancel();
            getInstance().setToast2(context, "" + text);
        }
    }

    /**
     * Follows the same path as setErrorToast but without the errorFlag check.
     */
    public static void setToastUtil(Context context, String errorCode) {

        if (context == null || ((Activity) context).isDestroyed()) {
            return;
        }
        getInstance().setCancel();
        getInstance().setToast2(context, "" + errorCode);

    }

    public void setToast2(Context context, String text) {
        if (context == null || ((Activity) context).isDestroyed()) {
            return;
        }
        // A cached toast is reused with the new text; after setCancel the field is null and a new
        // one is made.
        if (toast == null) {
            toast = Toast.makeText(context, "" + text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
        }
        toast.show();
    }

    public void setCancel() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    public static void setToast(Context context, String text) {
        if (context == null || ((Activity) context).isDestroyed()) {
            return;
        }
        Toast toast = new Toast(context);
        // Each call shows an independent toast, so rapid calls queue up instead of replacing one
        // another.
        Toast.makeText(context, "" + text, Toast.LENGTH_SHORT).show();
    }

    public static void setShowsToast(Context context, String text) {
        if (context == null || ((Activity) context).isDestroyed()) {
            return;
        }
        Toast toast = new Toast(context);
        Toast.makeText(context, "" + text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String message) {
        if (context == null || ((Activity) context).isDestroyed()) {
            return;
        }
        View toastView = LayoutInflater.from(context).inflate(R.layout.toast_view, null);

        ImageView img = toastView.findViewById(R.id.img_toast);
        TextView textView = toastView.findViewById(R.id.tv_toast);
        textView.setText("" + message);
        img.setImageResource(R.mipmap.img_success_toast);
        Toast toast = new Toast(context);

        //设置toast的位置
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // With a 1920-pixel-high display, the toast sits 640 pixels below the top edge.
        int height = wm.getDefaultDisplay().getHeight();
        toast.setGravity(Gravity.TOP, 0, height / 3);

        //设置toast的显示时间
        toast.setDuration(Toast.LENGTH_SHORT);

        toast.setView(toastView);
        toast.show();
    }

}
