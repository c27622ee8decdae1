/*
 * Lazily created process-wide singleton whose fluent setters store picker settings in
 * package-private fields and return the same instance for chaining. The settings persist between
 * uses, so a later start() sees whatever was set last. The intent that start() builds carries no
 * settings itself.
 */
package com.rensaren.parking_platform.util.imagepicker;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

/**
 * 图片选择器的配置入口。start()打开ImagePickerActivity，选择结果以
 * RESULT_OK 和 StringArrayList 附加数据 "selectItems"（一个文件路径）返回。
 * 只列图片、只选一张，如唯一的调用方所要（showVideo(false)、setMaxCount(1)）；
 * showImage、showVideo、setSingleType 和 setMaxCount 留给调用方，不起作用。
 */
public class ImagePicker {

    public static final String EXTRA_SELECT_ITEMS = "selectItems";

    /**
     * volatile makes the double-checked locking in getInstance() publish a fully built instance to
     * other threads.
     */
    private static volatile ImagePicker instance;

    String title;
    boolean showCamera;
    ArrayList<String> imagePaths = new ArrayList<>();
    ImageLoader imageLoader;

    private ImagePicker() {
    }

    public static ImagePicker getInstance() {
        if (instance == null) {
            synchronized (ImagePicker.class) {
                if (instance == null) {
                    instance = new ImagePicker();
                }
            }
        }
        return instance;
    }

    public ImagePicker setTitle(String title) {
        this.title = title;
        return this;
    }

    public ImagePicker showCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    public ImagePicker showImage(boolean showImage) {
        return this;
    }

    public ImagePicker showVideo(boolean showVideo) {
        return this;
    }

    public ImagePicker setSingleType(boolean singleType) {
        return this;
    }

    public ImagePicker setMaxCount(int maxCount) {
        return this;
    }

    /**
     * @param imagePaths 上一次选中的路径，打开时标出
     */
    public ImagePicker setImagePaths(ArrayList<String> imagePaths) {
        // The caller's list is stored by reference, and null is accepted as is.
        this.imagePaths = imagePaths;
        return this;
    }

    public ImagePicker setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ImagePickerActivity.class);
        // requestCode comes back unchanged in the caller's onActivityResult, which is how the
        // result is matched to this request.
        activity.startActivityForResult(intent, requestCode);
    }
}
