package com.rensaren.parking_platform.util.imagepicker;

import android.widget.ImageView;

/**
 * 图片选择器使用的图片加载器
 */
public interface ImageLoader {

    /**
     * 在选择列表中显示一张图片的缩略图
     */
    void loadImage(ImageView imageView, String imagePath);
}
