/*
 * Fills one list row per ProjectStatusBean for a project status list. The row shows the project
 * name, a memory and CPU line, and an online label. The label's text, its background color and the
 * row's background image all depend on onlineOrNot. The base adapter calls convert each time a row
 * is bound, so every view is set again on each bind.
 */
package com.rensaren.parking_platform.fragment.site_management.adapter;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.fragment.site_management.bean.ProjectStatusBean;

import java.util.List;

public class SiteStatusAdapter2 extends BaseQuickAdapter<ProjectStatusBean,BaseViewHolder> {

    /**
     * Kept only to look up color resources when styling the online label in convert.
     */
    private Context context;

    public SiteStatusAdapter2(Context context, int layoutResId, List<ProjectStatusBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProjectStatusBean item) {
        RelativeLayout rlt_status = helper.findView(R.id.rlt_status);
        TextView tv_status = helper.findView(R.id.tv_status);
        TextView tv_line = helper.findView(R.id.tv_line);
        TextView tv_paking_name = helper.findView(R.id.tv_paking_name);

        // The usage values are concatenated as they are, with no formatting. Full-width spaces
        // separate the fields.
        tv_status.setText("内存:"+item.memoryUsage + "　CPU:"+item.cpuUsage +"　状态:");
        tv_paking_name.setText(""+item.projectName );

        // Any non-zero onlineOrNot takes the abnormal styling (异常), for example 1 or -1. Only 0
        // gives the normal background image, color_138 and 正常.
        if(item.onlineOrNot != 0){
            rlt_status.setBackgroundResource(R.mipmap.bg_site_status_no);
            tv_line.setBackgroundColor(context.getResources().getColor(R.color.color_999) );
            tv_line.setText("异常");
        }else{
            rlt_status.setBackgroundResource(R.mipmap.bg_site_status);
            tv_line.setBackgroundColor(context.getResources().getColor(R.color.color_138) );
            tv_line.setText("正常");
        }

    }
}
