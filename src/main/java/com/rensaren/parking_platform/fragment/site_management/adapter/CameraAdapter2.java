/*
 * Binds each Retinue into a row with a name, two image slots, a temperature text and tap targets,
 * and forwards taps to up to three listeners that the host registers through the setters. convert
 * fills the views from the item and then attaches new click listeners. Each listener reads the
 * holder's position at tap time and calls onClick_1, onClick_2 or onClick_3 only if that callback
 * has been set. In each slot, the camera label and the image lead to the same callback. A tap on
 * the temperature also passes the text view, so the receiver can write a value into that row.
 */
package com.rensaren.parking_platform.fragment.site_management.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.http_request.Retinue;

import java.util.List;

public class CameraAdapter2 extends BaseQuickAdapter<Retinue, BaseViewHolder> {
    /**
     * Used only by the Glide calls in convert.
     */
    private Context context;

    public CameraAdapter2(Context context, int item_adapter_camera, List<Retinue> cameraList) {
        super(item_adapter_camera, cameraList);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Retinue item) {
        // The row views are looked up again on every bind because the holder may be a recycled one
        // that showed another item.
        baseViewHolder.setText(R.id.tv_name, item.retinueName);
        TextView tvCamera_1 = baseViewHolder.findView(R.id.tv_camera_1);
        TextView tvCamera_2 = baseViewHolder.findView(R.id.tv_camera_2);
        TextView tvImage_1 = baseViewHolder.findView(R.id.tv_image1);
        TextView tvImage_2 = baseViewHolder.findView(R.id.tv_image2);
        ImageView imgView_1 = baseViewHolder.findView(R.id.image_view_1);
        ImageView imgView_2 = baseViewHolder.findView(R.id.image_view_2);
        TextView tv_temperature = baseViewHolder.findView(R.id.tv_temperature);
        // The placeholder text is hidden and the image loaded only when a path is present; an
        // empty or null path clears the image and shows the placeholder again.
        if (!TextUtils.isEmpty(item.xingchengmaPath)) {
            tvImage_1.setVisibility(View.GONE);
            Glide.with(context).load(item.xingchengmaPath).into(imgView_1);
        } else {
            Glide.with(context).clear(imgView_1);
            imgView_1.setImageResource(R.mipmap.img_picture);
            tvImage_1.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(item.jiankangbaoPath)) {
            tvImage_2.setVisibility(View.GONE);
            Glide.with(context).load(item.jiankangbaoPath).into(imgView_2);
        } else {
            Glide.with(context).clear(imgView_2);
            imgView_2.setImageResource(R.mipmap.img_picture);
            tvImage_2.setVisibility(View.VISIBLE);
        }
        // The temperature text is written when the value is non-empty and cleared otherwise.
        if (!TextUtils.isEmpty(item.temperature)) {
            tv_temperature.setText(item.temperature);
        } else {
            tv_temperature.setText("");
        }
        // The listeners are replaced on every bind, so a recycled row never calls back for its old
        // item. getAdapterPosition is read inside onClick, so it gives the row's position at the
        // moment of the tap even after items above it move. RecyclerView returns NO_POSITION (-1)
        // if the holder is not bound at that moment.
        tvCamera_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClick_1 != null) {
                    onClick_1.OnClick(baseViewHolder.getAdapterPosition());
                }
            }
        });
        imgView_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClick_1 != null) {
                    onClick_1.OnClick(baseViewHolder.getAdapterPosition());
                }
            }
        });
        tvCamera_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClick_2 != null) {
                    onClick_2.OnClick2(baseViewHolder.getAdapterPosition());
                }
            }
        });
        imgView_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClick_2 != null) {
                    onClick_2.OnClick2(baseViewHolder.getAdapterPosition());
                }
            }
        });
        // The view is passed along with the position so the callback can set the temperature text
        // directly in this row.
        tv_temperature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClick_3 != null) {
                    onClick_3.OnClick3(baseViewHolder.getAdapterPosition(), tv_temperature);
                }
            }
        });
    }

    /**
     * Each callback stays null until its setter runs, and a tap before then does nothing.
     */
    private OnClick onClick_1;
    private OnClick2 onClick_2;
    private OnClick3 onClick_3;

    /**
     * Calling a setter again replaces the earlier callback; only one listener is kept per slot.
     */
    public void setOnClick_1(OnClick onClick) {
        this.onClick_1 = onClick;
    }
    public void setOnClick_2(OnClick2 onClick) {
        this.onClick_2 = onClick;
    }
    public void setOnClick_3(OnClick3 onClick) {
        this.onClick_3 = onClick;
    }

    public interface OnClick {
        void OnClick(int position);
    }
    public interface OnClick2 {
        void OnClick2(int position);
    }
    /**
     * Receives the tapped row's position and that row's temperature view.
     */
    public interface OnClick3 {
        void OnClick3(int position,TextView tv_temperature);
    }

}
