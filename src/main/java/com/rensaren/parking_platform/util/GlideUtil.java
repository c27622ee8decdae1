/*
 * Each public method first asks isGone() and returns without loading for a destroyed or finishing
 * Activity. It then starts a Glide request tied to the given context. setImageViewRadius only
 * forwards its Bitmap to setImageViewWH.
 */
package com.rensaren.parking_platform.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide图片加载。model可以是网络地址、本地路径、资源id或Bitmap；空地址会清空ImageView。
 * 圆角半径的单位是dp。页面已销毁或正在关闭时不加载（回调晚于返回键到达时）。
 */
public class GlideUtil {

    /**
     * 普通加载
     */
    public static void setImageView(Context context, Object model, ImageView imageView) {
        if (isGone(context)) {
            return;
        }
        Glide.with(context).load(model).into(imageView);
    }

    /**
     * 不使用缓存加载，同一地址的图片被服务器更新后也能显示新图
     */
    public static void setImageView2(Context context, String url, ImageView imageView) {
        if (isGone(context)) {
            return;
        }
        // Skipping both the memory and the disk cache means every call downloads the image again.
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /**
     * 加载Bitmap并切圆角
     */
    public static void setImageViewRadius(Context context, Bitmap bitmap, int radius, ImageView imageView) {
        setImageViewWH(context, bitmap, imageView, radius);
    }

    /**
     * 居中裁剪并切圆角
     */
    public static void setImageViewWH(Context context, Object model, ImageView imageView, int radius) {
        if (isGone(context)) {
            return;
        }
        RequestOptions options = new RequestOptions()
                .transform(new CenterCrop(), new RoundedCorners(dp2px(context, radius)));
        Glide.with(context).load(model).apply(options).into(imageView);
    }

    private static boolean isGone(Context context) {
        // Any context that is not an Activity, such as the application context, always passes.
        return context instanceof Activity && (((Activity) context).isDestroyed() || ((Activity) context).isFinishing());
    }

    private static int dp2px(Context context, int dp) {
        // Adding 0.5 before the cast rounds to nearest: 8 dp at density 2.75 is 22.0 + 0.5 = 22.5,
        // giving 22 px; 0 dp gives 0, which is raised to 1 below.
        int px = (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
        // RoundedCorners requires a radius above 0.
        return Math.max(px, 1);
    }
}
