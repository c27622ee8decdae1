/*
 * Shows the result of a successful vehicle search passed in through the intent: plate number,
 * plate colour, vehicle type and the bean's list of parking lots. The bean's reservation id is
 * kept so that the camera button can open CameraActivity with it, but only after the camera
 * permission check passes.
 */
package com.rensaren.parking_platform.fragment.site_management.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.activity.BaseActivity;
import com.rensaren.parking_platform.fragment.site_management.adapter.NameListAdapter;
import com.rensaren.parking_platform.fragment.site_management.bean.InoutRetinueInfoBean;
import com.rensaren.parking_platform.gadget_view.TitleBarView;
import com.rensaren.parking_platform.util.RequestPermissions;
import com.rensaren.parking_platform.util.Util;
import com.rensaren.parking_platform.util.cyc_merchants_event.NetworkEvent;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/*搜索成功*/
public class SuccessActivity extends BaseActivity implements View.OnClickListener {
    private TitleBarView title_bar;
    private TextView tv_plate, tv_plate_color, tv_model;
    private TextView tv_camera;
    private List<InoutRetinueInfoBean.ListBean> list = new ArrayList<>();//停车场
    private RecyclerView recycler_view;
    /**
     * Stays 0 when no bean arrives, and is then the value the camera screen receives.
     */
    private int reservationId;

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(NetworkEvent event) {
        BaseActivity.setConnect(this, event, title_bar);
    }

    @Override
    protected int getView() {
        return R.layout.activity_success;
    }

    @Override
    protected void init(View mView) {
        title_bar = findViewById(R.id.title_bar);
        recycler_view = findViewById(R.id.recycler_view);
        tv_plate = findViewById(R.id.tv_plate);
        tv_plate_color = findViewById(R.id.tv_plate_color);
        tv_model = findViewById(R.id.tv_model);
        tv_camera = findViewById(R.id.tv_camera);
        tv_camera.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The bean must have been put under the key data as a Serializable. Without one, every
        // label keeps its layout text and the list stays empty.
        InoutRetinueInfoBean bean = (InoutRetinueInfoBean) getIntent().getSerializableExtra("data");
        if (bean != null) {
            reservationId = bean.reservationId;
            tv_plate.setText("车牌号：" + bean.plateNo);
            //车牌颜色(1：蓝色 2：黄色 3：白色 4：黑色 5：绿色)
            switch (bean.plateColor) {
                case "1":
                    tv_plate_color.setText("车牌颜色：蓝色");
                    break;
                case "2":
                    tv_plate_color.setText("车牌颜色：黄色");
                    break;
                case "3":
                    tv_plate_color.setText("车牌颜色：白色");
                    break;
                case "4":
                    tv_plate_color.setText("车牌颜色：黑色");
                    break;
                case "5":
                    tv_plate_color.setText("车牌颜色：绿色");
                    break;
                default:
                    tv_plate_color.setText("车牌颜色：全部车牌");
                    break;
            }
            //车型(1 小型车 2 中型车 3大型车)
            switch (bean.vehicleType) {
                case "1":
                    tv_model.setText("车型：小型车");
                    break;
                case "2":
                    tv_model.setText("车型：中型车");
                    break;
                case "3":
                    tv_model.setText("车型：大型车");
                    break;
                default:
                    tv_model.setText("车型：全部");
                    break;
            }
            //停车场
            if (bean.list != null) {
                // Rows are added to this activity's own list before the adapter is created over
                // it, and rows are added only here.
                list.addAll(bean.list);
                setLinearLayoutManager(SuccessActivity.this, recycler_view);
                NameListAdapter adapter = new NameListAdapter(this, R.layout.item_adapter_name_list, list);
                recycler_view.setAdapter(adapter);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_camera:
                // When the check returns false this tap opens nothing; the reservation id is
                // passed on as a string.
                if (RequestPermissions.checkPermissionCamera(SuccessActivity.this)) {
                    Util.setIntent(SuccessActivity.this, CameraActivity.class, reservationId + "");
                }
                break;
        }
    }
}
