package com.rensaren.parking_platform.fragment.site_management.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.fragment.site_management.bean.ProjectDetailsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists parking lots and marks one of them with a sign icon.
 */
public class SiteDetailsAdapter2 extends BaseQuickAdapter<ProjectDetailsBean, BaseViewHolder> {
    private List<ImageView> imgList=new ArrayList<>();
    private int selectedPosition = 0;

    public SiteDetailsAdapter2(Context context, int item_adapter_site_details, List<ProjectDetailsBean> list) {
        super(item_adapter_site_details, list);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ProjectDetailsBean item) {
        ImageView img = baseViewHolder.findView(R.id.img_sign);
        TextView tvPakingName = baseViewHolder.findView(R.id.tv_paking_name);
        // Each view is kept once and tagged with the adapter position it is bound to.
        if (!imgList.contains(img)) imgList.add(img);
        img.setTag(baseViewHolder.getAdapterPosition());
        tvPakingName.setText(""+item.parkingName);
        // Only the row at the selected position shows the sign.
        if (baseViewHolder.getAdapterPosition() == selectedPosition) {
            img.setVisibility(View.VISIBLE);
        } else {
            img.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * Shows the sign on the view bound to this adapter position and hides it on every other view in
     * the list.
     */
    public void setImgList(int position){
        selectedPosition = position;
        for (int i = 0; i < imgList.size(); i++) {
            if (Integer.valueOf(position).equals(imgList.get(i).getTag())){
                imgList.get(i).setVisibility(View.VISIBLE);
            }else {
                imgList.get(i).setVisibility(View.INVISIBLE);
            }
        }
    }
}
