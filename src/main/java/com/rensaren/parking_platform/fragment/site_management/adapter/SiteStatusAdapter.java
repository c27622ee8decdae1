/*
 * Binds each site into a row that shows the project name and an online-status badge. The badge's
 * background, dot image, text color and label are all picked from onlineStatus.
 */
package com.rensaren.parking_platform.fragment.site_management.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.fragment.site_management.bean.SiteStatusBean;

import java.util.List;

public class SiteStatusAdapter extends BaseQuickAdapter<SiteStatusBean, BaseViewHolder> {
    /**
     * Needed to resolve the status text colors.
     */
    private Context context;

    public SiteStatusAdapter(Context context,int item_adapter_site_status, List<SiteStatusBean> siteStatusList) {
        super(item_adapter_site_status, siteStatusList);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SiteStatusBean siteStatusBean) {
        TextView tvSiteName = baseViewHolder.findView(R.id.tv_site_name);
        LinearLayout lltSiteStatus = baseViewHolder.findView(R.id.llt_site_status);
        ImageView imgSiteStatus = baseViewHolder.findView(R.id.img_site_status);
        TextView tvSiteStatus = baseViewHolder.findView(R.id.tv_site_status);
        TextView tvParkingType = baseViewHolder.findView(R.id.tv_parking_type_desc);
        // Prefixing an empty string makes a null project name appear as the text "null".
        tvSiteName.setText(""+siteStatusBean.projectName);
        String onlineStatus = siteStatusBean.onlineStatus;
        // "1" is styled as online and "2" as offline. Any other value clears the badge,
        // and a null status throws NullPointerException in the String switch.
        switch (onlineStatus) {
            case "1":
                // Each styled case sets the background, dot, text color and label together, so the
                // row fully replaces whatever a recycled view showed before.
                lltSiteStatus.setBackgroundResource(R.drawable.bg_radius20_color_101_12_shape);
                imgSiteStatus.setImageResource(R.drawable.bg_radius25_color_101_shape);
                tvSiteStatus.setTextColor(context.getResources().getColor(R.color.color_101));
                tvSiteStatus.setText("在线");
                break;
            case "2":
                lltSiteStatus.setBackgroundResource(R.drawable.bg_radius20_color_eee_shape);
                imgSiteStatus.setImageResource(R.drawable.bg_radius25_color_95_shape);
                tvSiteStatus.setTextColor(context.getResources().getColor(R.color.color_95));
                tvSiteStatus.setText("离线");
                break;
            default:
                // Resource id 0 removes the background and a null drawable removes the dot. The
                // text color is left as it was, but with an empty label that color has nothing to
                // show.
                lltSiteStatus.setBackgroundResource(0);
                imgSiteStatus.setImageDrawable(null);
                tvSiteStatus.setText("");
                break;
        }
    }
}
