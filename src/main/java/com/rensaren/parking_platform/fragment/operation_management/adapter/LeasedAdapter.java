package com.rensaren.parking_platform.fragment.operation_management.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.fragment.operation_management.bean.LeasedBean;
import com.rensaren.parking_platform.util.TextUtil;

import java.util.List;

public class LeasedAdapter extends BaseQuickAdapter<LeasedBean, BaseViewHolder> {


    public LeasedAdapter(Context context, int itemLayoutId, List<LeasedBean> data) {
        super(itemLayoutId, data);
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, LeasedBean s) {
        // The "" + prefix shows a null parking name as "null".
        baseViewHolder.setText(R.id.tv_parking_lot, "" + s.parkingName);

        TextView tv_parking_lot_id = baseViewHolder.findView(R.id.tv_parking_lot_id);    //车位编号
        // A null or empty space number clears the text, so a recycled row keeps no earlier value.
        if (!TextUtils.isEmpty(s.carportNo)) {
            tv_parking_lot_id.setText(s.carportNo);
        } else {
            tv_parking_lot_id.setText("");
        }

        TextView text_view_1 = baseViewHolder.findView(R.id.text_view_1);    //所属项目
        TextView text_view_2 = baseViewHolder.findView(R.id.text_view_2);
        text_view_2.setVisibility(View.GONE);
        TextView text_view_3 = baseViewHolder.findView(R.id.text_view_3);
        text_view_3.setVisibility(View.GONE);
        TextView text_view_4 = baseViewHolder.findView(R.id.text_view_4);
        TextView text_view_5 = baseViewHolder.findView(R.id.text_view_5);
        TextView text_view_6 = baseViewHolder.findView(R.id.text_view_6);
        TextView text_view_7 = baseViewHolder.findView(R.id.text_view_7);
        text_view_7.setVisibility(View.GONE);

        //所属项目
        TextUtil.setTextUtil(text_view_1, "隶属项目　", "" + s.projectName);
        //租赁人
        TextUtil.setTextUtil(text_view_4, "租\u2000赁\u2000人\u3000", s.ruleName);
        //租赁周期
        TextUtil.setTextUtil(text_view_5, "租赁周期　", "" + s.publishCycle);
        //租赁时间
        TextUtil.setTextUtil(text_view_6, "租赁时间　", s.startTime + "~" + s.endTime);
    }
}
