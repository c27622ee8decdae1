/*
 * Binds a list of image address strings into a RecyclerView, one row per string, by having Glide
 * load each string into the row's image view.
 */
package com.rensaren.parking_platform.fragment.site_management.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rensaren.parking_platform.R;

import java.util.List;

public class CameraAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private Context context;
    public CameraAdapter(Context context, int item_adapter_camera, List<String> cameraList) {
        super(item_adapter_camera, cameraList);
        this.context=context;
    }
    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView imgView=helper.findView(R.id.image_view);
        // Glide is bound to the context given to the constructor, so each load follows that
        // context's lifecycle.
        Glide.with(context).load(item).into(imgView);
    }
}
