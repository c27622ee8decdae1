/*
 * Binds each camera entry of the project details into a row showing its IP address and a status
 * badge. The badge's colors and label come from onlineOrNot.
 */
package com.rensaren.parking_platform.fragment.site_management.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.fragment.site_management.bean.ProjectDetailsBean;

import java.util.List;

public class DetailsAdapter1 extends BaseQuickAdapter<ProjectDetailsBean.CameraList,BaseViewHolder> {
    /**
     * Needed to resolve the badge's color resources.
     */
    private Context context;

    public DetailsAdapter1(Context context, int layoutResId, List<ProjectDetailsBean.CameraList> data) {
        super(layoutResId, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ProjectDetailsBean.CameraList item) {
        TextView tvIp = baseViewHolder.findView(R.id.tv_ip);
        TextView tvLine = baseViewHolder.findView(R.id.tv_line);
        // Prefixing an empty string makes a null address appear as the text "null" instead of
        // throwing.
        tvIp.setText(""+item.ipAddress);
        String onlineOrNot = item.onlineOrNot == null ? "" : item.onlineOrNot;
        // Only "0" counts as normal; every other value falls to the abnormal style. A null status
        // is read as an empty string, because a switch on a String cannot take null.
        switch (onlineOrNot) {
            case "0":
                // The background, text color and label are all set on every bind, so a recycled
                // row never keeps the previous item's badge style.
                tvLine.setBackgroundColor(context.getResources().getColor(R.color.color_140));
                tvLine.setTextColor(context.getResources().getColor(R.color.color_139));
                tvLine.setText("正常");
                break;
            default:
                tvLine.setBackgroundColor(context.getResources().getColor(R.color.color_999));
                tvLine.setTextColor(context.getResources().getColor(R.color.white));
                tvLine.setText("异常");
                break;
        }

    }

}
