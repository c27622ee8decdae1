/*
 * Binds each list entry into a row that shows a labelled name, chosen by driverFlag, and a masked
 * phone number.
 */
package com.rensaren.parking_platform.fragment.site_management.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.fragment.site_management.bean.InoutRetinueInfoBean;
import com.rensaren.parking_platform.util.Util;

import java.util.List;

public class NameListAdapter extends BaseQuickAdapter<InoutRetinueInfoBean.ListBean, BaseViewHolder> {
    public NameListAdapter(Context context, int item_adapter_name_list, List<InoutRetinueInfoBean.ListBean> nameList) {
        super(item_adapter_name_list, nameList);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, InoutRetinueInfoBean.ListBean listBean) {
        TextView tvName = baseViewHolder.findView(R.id.tv_name);
        TextView tvPhoneNumber = baseViewHolder.findView(R.id.tv_phone_number);
        // Both texts are cleared first, so a recycled row shows nothing for any field that the
        // checks below skip.
        tvName.setText("");
        tvPhoneNumber.setText("");
        if (!TextUtils.isEmpty(listBean.driverFlag)) {
            // "0" labels the row as a passenger and "2" as a driver. Any other flag, or an empty
            // one, leaves the name text empty.
            switch (listBean.driverFlag) {
                case "0":
                    tvName.setText("随车人姓名：" + listBean.retinueName);
                    break;
                case "2":
                    tvName.setText("驾驶员姓名：" + listBean.retinueName);
                    break;
            }
        }
        // A phone is shown only if Util.isPhoneNumber accepts it. The mask keeps characters 0 to 2
        // and everything from index 7 on, so an 11-character value such as 12345678901 becomes
        // 123****8901. substring(7) needs the value to be at least seven characters long.
        if (Util.isPhoneNumber(listBean.retinuePhone)) {
            String phone = listBean.retinuePhone;
            phone = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
            tvPhoneNumber.setText(phone + "");
        }

    }
}
