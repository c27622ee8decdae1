/*
 * Binds lease records to rows showing the parking lot name and carport number. Four labelled lines
 * follow, built with TextUtil.setTextUtil, for project, ruleName, publishCycle and the
 * start-to-end lease range. The layout offers seven generic text views; this adapter uses four of
 * them and hides the other three.
 */
package com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.operation_management.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rensaren.unmr.intelligent_pipe_stop_platform.R;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.operation_management.bean.LeasedBean;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.TextUtil;

import java.util.List;

public class LeasedAdapter extends BaseQuickAdapter<LeasedBean,BaseViewHolder> {
    public LeasedAdapter(Context context, int item_adapter_leased, List<LeasedBean> list) {
        super(item_adapter_leased, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, LeasedBean item) {
        helper.setText(R.id.tv_parking_lot,""+item.parkingName);
        TextView tv_parking_lot_id = helper.findView(R.id.tv_parking_lot_id);
        // A null or empty carportNo clears the view, so a reused row does not keep an older
        // number.
        if (!TextUtils.isEmpty(item.carportNo)) {
            tv_parking_lot_id.setText(item.carportNo);
        } else {
            tv_parking_lot_id.setText("");
        }
        TextView text_view_1 = helper.findView(R.id.text_view_1);
        TextView text_view_2 = helper.findView(R.id.text_view_2);
        TextView text_view_3 = helper.findView(R.id.text_view_3);
        TextView text_view_4 = helper.findView(R.id.text_view_4);
        TextView text_view_5 = helper.findView(R.id.text_view_5);
        TextView text_view_6 = helper.findView(R.id.text_view_6);
        TextView text_view_7 = helper.findView(R.id.text_view_7);

        // Views 2, 3 and 7 are hidden on every bind, so no recycled row ever shows them.
        text_view_2.setVisibility(View.GONE);
        text_view_3.setVisibility(View.GONE);
        text_view_7.setVisibility(View.GONE);

        TextUtil.setTextUtil(text_view_1, "隶属项目　",""+item.projectName);
        // The label's characters are spaced with U+2000 characters. ruleName is passed as is,
        // without the "" prefix the other values get.
        TextUtil.setTextUtil(text_view_4, "租\u2000赁\u2000人　", item.ruleName);
        TextUtil.setTextUtil(text_view_5, "租赁周期　", ""+item.publishCycle);
        // The range is joined with a tilde: a startTime A and endTime B give A~B. A null endTime
        // shows as A~null.
        TextUtil.setTextUtil(text_view_6, "租赁时间　", item.startTime + "~" + item.endTime);
    }
}
