/*
 * Binds each published carport entry to one list row, showing the lot name and four labelled
 * lines: project, carport count, fee group name and creation time. It uses the same view ids as
 * the pending-approval row but hides lines four and five. No click handling is attached to these
 * rows.
 */
package com.rensaren.parking_platform.fragment.operation_management.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.fragment.operation_management.bean.CarportBean;
import com.rensaren.parking_platform.util.TextUtil;

import java.util.List;

public class PublishedAdapter extends BaseQuickAdapter<CarportBean, BaseViewHolder> {

    public PublishedAdapter(Context context, int item_adapter_published, List<CarportBean> publishedBean) {
        super(item_adapter_published, publishedBean);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarportBean item) {

        helper.setText(R.id.tv_parking_lot, item.parkingName + "");

        TextView textView1 = helper.findView(R.id.text_view_1);
        TextView textView2 = helper.findView(R.id.text_view_2);
        TextView textView3 = helper.findView(R.id.text_view_3);
        TextView textView4 = helper.findView(R.id.text_view_4);
        // Hidden on every bind, so these two views stay hidden for published rows even after
        // recycling.
        textView4.setVisibility(View.GONE);
        TextView textView5 = helper.findView(R.id.text_view_5);
        textView5.setVisibility(View.GONE);
        TextView textView6 = helper.findView(R.id.text_view_6);

        //所属项目
        TextUtil.setTextUtil(textView1, "隶属项目　", item.projectName + "");
        //车位数量
        if (item.carportNum != 0) {
            TextUtil.setTextUtil(textView2, "车\u2000位\u2000数　", item.carportNum + "");
        } else {
            TextUtil.setTextUtil(textView2, "车\u2000位\u2000数　", "");
        }
        //计费组名
        if (!TextUtils.isEmpty(item.feeGroupName)) {
            TextUtil.setTextUtil(textView3, "计费组名　", item.feeGroupName + "");
        } else {
            TextUtil.setTextUtil(textView3, "计费组名　", "");
        }
        //创建时间
        TextUtil.setTextUtil(textView6, "创建时间　", item.createTime + "");
    }
}
