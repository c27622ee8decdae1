/*
 * Loads each path with Glide using the ImageView's own context, so the request follows that
 * context's lifecycle, center-cropped to fill the view.
 */
package com.rensaren.parking_platform.util.imagepicker;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * 用Glide加载选择列表中的缩略图
 */
public class GlideLoader implements ImageLoader {

    @Override
    public void loadImage(ImageView imageView, String imagePath) {
        Glide.with(imageView.getContext())
                .load(imagePath)
                .apply(new RequestOptions().centerCrop())
                .into(imageView);
    }
}
