/*
 * Runs a parking-space publishing screen that collects a project, parking lot, space nature,
 * billing group, validity date, space count, optional space number and picked images, then sends
 * them in one upload request. Two maps hold the state: mapJson is handed to DataUtils and its
 * pickers and carries ids and names such as projectId, parkingId and feeGroupId, while map gathers
 * the request fields. Loading starts with the parking lot; its callback then loads billing groups
 * for the current project and lot, and choosing another lot or billing group reloads them. On
 * confirm, the fields are checked, ids and names are copied from mapJson into map, and every value
 * is turned into a string for the request.
 */
package com.rensaren.parking_platform.fragment.operation_management.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.activity.BaseActivity;
import com.rensaren.parking_platform.fragment.operation_management.bean.SelectBean;
import com.rensaren.parking_platform.gadget_view.TitleBarView;
import com.rensaren.parking_platform.http_request.PathUrl;
import com.rensaren.parking_platform.util.DataUtils;
import com.rensaren.parking_platform.util.ToastUtil;
import com.rensaren.parking_platform.util.Util;
import com.rensaren.parking_platform.util.cyc_merchants_event.NetworkEvent;
import com.rensaren.parking_platform.util.imagepicker.ImagePicker;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 车位发布
 */
public class ParkingSpaceReleaseActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_subordinate_items; //隶属项目
    private RelativeLayout rlt_select_1;
    private TextView tv_parking_lot; //所属车场
    private RelativeLayout rlt_select_2;
    private TextView tv_nature_of_parking_space; //车位性质
    private RelativeLayout rlt_select_3;
    private TextView tv_select_4;  //计费组名
    private TextView tv_billing_group_name;
    private RelativeLayout rlt_select_4;
    private TextView tv_select_5;  //有效期
    private TextView tv_term_of_validity;
    private TextView tv_determine;
    private RecyclerView rv_car_edit_number; //车位编号输入框
    private EditText et_parking_space_number; //填写车位数
    private EditText et_car_space_number; //填写车位编号

    private ImageView img_1, img_2;
    private TextView tv_image; //上传图片按钮
    /**
     * onActivityResult only handles a result that carries this request code together with
     * RESULT_OK.
     */
    private int REQUEST_SELECT_IMAGES_CODE = 0x01; //申请上传图片
    private TitleBarView title_bar;
    private DataUtils dataUtils;
    /**
     * Request fields sent on confirm: the project and nature pickers, the date picker and the
     * confirm step itself all write into this map.
     */
    private Map<String, Object> map = new HashMap<>();
    /**
     * Shared with the DataUtils loaders and pickers, which are given it together with the key to
     * fill; initBillingGroupName and the confirm step read projectId, parkingId, projectName,
     * parkingName and feeGroupId from it.
     */
    private Map<String, Object> mapJson = new HashMap<>();
    /**
     * Passed to the image picker and to the upload call; onActivityResult replaces it with the
     * picker's selection.
     */
    public ArrayList<String> mImageList = new ArrayList<>(); //上传图片集合
    private List<String> parkingSpaceNumbers = new ArrayList<>();

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(NetworkEvent event) {
        // Network state events are handed to BaseActivity.setConnect together with the title bar.
        super.setConnect(this, event, title_bar);
    }

    @Override
    protected void init(View mView) {
        title_bar = findViewById(R.id.title_bar);
        rlt_select_1 = findViewById(R.id.rlt_select_1);
        tv_subordinate_items = findViewById(R.id.tv_subordinate_items);
        rlt_select_2 = findViewById(R.id.rlt_select_2);
        tv_parking_lot = findViewById(R.id.tv_parking_lot);
        et_parking_space_number = findViewById(R.id.et_parking_space_number);
        rlt_select_3 = findViewById(R.id.rlt_select_3);
        tv_nature_of_parking_space = findViewById(R.id.tv_nature_of_parking_space);
        rlt_select_4 = findViewById(R.id.rlt_select_4);
        tv_select_4 = findViewById(R.id.tv_select_4);
        tv_billing_group_name = findViewById(R.id.tv_billing_group_name);
        tv_select_5 = findViewById(R.id.tv_select_5);
        tv_term_of_validity = findViewById(R.id.tv_term_of_validity);
        tv_determine = findViewById(R.id.tv_determine);
        rv_car_edit_number = findViewById(R.id.rv_car_edit_number);
        et_car_space_number = findViewById(R.id.et_car_space_number);
        img_1 = findViewById(R.id.img_1);
        img_2 = findViewById(R.id.img_2);
        tv_image = findViewById(R.id.tv_image);


        title_bar.setTitleText("车位发布");
        title_bar.setTitleBackgroundColor(R.color.white);
        // The left title button is handled by onClick under R.id.img_left, which closes the
        // screen.
        title_bar.setLeftOnClick(this);
        title_bar.setRightText("完成");
        // The right button gets its text and listener but stays hidden.
        title_bar.setRightVisibility(false);
        title_bar.setOnRightListener(this);

        // Every selector row, the date field, the confirm button and the image button share the
        // single onClick below.
        rlt_select_1.setOnClickListener(this);
        rlt_select_2.setOnClickListener(this);
        rlt_select_3.setOnClickListener(this);
        rlt_select_4.setOnClickListener(this);
        tv_select_5.setOnClickListener(this);
        tv_determine.setOnClickListener(this);
        tv_image.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        // Passes a limit of 9 to Util.setMaxLength for the space-count field.
        Util.setMaxLength(this, et_parking_space_number, null, 9);
        // Must be created before initParkingLot, which uses it straight away.
        dataUtils = new DataUtils(this);
        initParkingLot();
    }

    private void initParkingLot() {
        // The callback is registered before the load starts, so the billing-group load runs once
        // DataUtils reports the parking lot.
        dataUtils.setParkingLot(new DataUtils.ParkingLot() {
            @Override
            public void onParkingLot() {
                initBillingGroupName();
            }
        });
        dataUtils.parkingLot(mapJson, tv_parking_lot);

    }

    /**
     * Builds the fee-group query from mapJson, so it must run after projectId and parkingId are
     * there; string concatenation turns a missing id into the text "null".
     */
    private void initBillingGroupName() {
        Map<String, String> feeGroup = new HashMap<>();
        feeGroup.put("projectId", mapJson.get("projectId") + "");
        feeGroup.put("parkingId", mapJson.get("parkingId") + "");
        // The type is always sent as "1".
        feeGroup.put("type", "1");
        dataUtils.setBillingGroupName(new DataUtils.OnClickListener() {
            @Override
            public void onClickListener(SelectBean dataBean) {

            }
        });
        // DataUtils receives mapJson, the query and the text view that shows the billing group
        // name.
        dataUtils.billingGroupName(mapJson, feeGroup, tv_billing_group_name);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.rlt_select_1: //项目选择
                Util.hideIme(this);
                // The chosen project's key is stored in map under projectId; the confirm step
                // later overwrites that key with mapJson's projectId.
                dataUtils.setSelectText(dataUtils.subordinateItemsBeans, "隶属项目", tv_subordinate_items, map, "projectId");
                break;
            case R.id.rlt_select_2: //所属车场
                Util.hideIme(this);
                // The select listener is set again just before each picker opens, so a lot choice
                // stores its name and reloads billing groups for that lot.
                dataUtils.setOnSelectListener(new DataUtils.OnSelectListener() {
                    @Override
                    public void OnSelectListener(SelectBean dataBean1) {
                        mapJson.put("parkingName", dataBean1.name + "");
                        initBillingGroupName();
                    }
                });
                // The chosen lot's key goes into mapJson as parkingId, which the billing-group
                // reload then reads.
                dataUtils.setSelectText(dataUtils.parkingLotBeans, "所属车场", tv_parking_lot, mapJson, "parkingId");
                break;
            case R.id.rlt_select_3: //车位性质
                Util.hideIme(this);
                // The nature key goes straight into map as carportNature and is sent as is.
                dataUtils.setSelectText(dataUtils.natureOfParkingSpaceBeans, "车位性质", tv_nature_of_parking_space, map, "carportNature");
                break;
            case R.id.rlt_select_4: //计费组名

                Util.hideIme(this);
                // Here the listener stores the chosen group's name as chargeName and reloads the
                // billing groups.
                dataUtils.setOnSelectListener(new DataUtils.OnSelectListener() {
                    @Override
                    public void OnSelectListener(SelectBean dataBean1) {
                        mapJson.put("chargeName", dataBean1.name + "");
                        initBillingGroupName();
                    }
                });
                dataUtils.setSelectText(dataUtils.billingGroupNames, "计费组名", tv_billing_group_name, mapJson, "feeGroupId");
                break;
            case R.id.tv_select_5: //有效期
                Util.hideIme(this);
                // Opens the date picker; the callback registered next receives the chosen date.
                Util.datePicker(this, "有效期", false, false);
                // The picked date is shown and goes into the request as expireDate.
                Util.getOnTime(new Util.OnTime() {
                    @Override
                    public void onTime(String onTime) {
                        tv_term_of_validity.setText(onTime);
                        map.put("expireDate", onTime);
                    }
                });
                break;
            case R.id.tv_determine: //确定
                // Checks run in order (lot, space count, billing group); each failure shows a
                // toast and returns before any request is made.
                if (TextUtils.isEmpty(tv_parking_lot.getText().toString())) {
                    ToastUtil.setToast(this, "隶属车场不能为空哦！");
                    return;
                }
                // Concatenation with "" means an id or name that is missing from mapJson is sent
                // as the text "null".
                map.put("projectId", mapJson.get("projectId") + "");
                map.put("parkingId", mapJson.get("parkingId") + "");
                map.put("projectName", "" + mapJson.get("projectName"));
                map.put("parkingName", "" + mapJson.get("parkingName"));
                if (!TextUtils.isEmpty(et_parking_space_number.getText().toString())) {
                    map.put("carportNum", et_parking_space_number.getText().toString());
                } else {
                    ToastUtil.setToast(this, "车位数不能为空哦！");
                    return;
                }
                if (TextUtils.isEmpty(tv_billing_group_name.getText().toString())) {
                    ToastUtil.setToast(this, "计费组名不能为空哦！");
                    return;
                }
                // The billing group chosen under feeGroupId is sent as chargeRuleId.
                map.put("chargeRuleId", mapJson.get("feeGroupId") + "");
                // The parking space number is optional. When empty, the key is left out.
                if (!TextUtils.isEmpty(et_car_space_number.getText().toString())) {
                    map.put("carportNo", "" + et_car_space_number.getText().toString());
                } else {
                    map.remove("carportNo");
                }

                // Every value is converted to a String because the upload takes a String map; for
                // example, a carportNum of "12" stays "12".
                Map<String, String> params = new HashMap<>();
                for (String key : map.keySet()) {
                    params.put(key, map.get(key) + "");
                }

                i++;
                // Sends the picked image paths together with the form fields.
                PathUrl.setIncreaseParkingSpaces(this, mImageList, params, new PathUrl.DataCallBack() {
                    @Override
                    public void onSucess(Object object) {
                        // A null result counts as neither success nor failure, so the screen stays
                        // open and no toast is shown.
                        if (object != null) {
                            // The callback runs on OkHttp's thread, so the toast and the close are
                            // posted to the main thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToast(ParkingSpaceReleaseActivity.this, "添加成功！");
                                    finish();
                                }
                            });
                        }
                    }

                    @Override
                    public void onFail(final String errorCode) {
                        // Posted to the main thread as on success.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.setErrorToast(ParkingSpaceReleaseActivity.this, errorCode);
                            }
                        });
                    }
                });
                break;
            case R.id.tv_image: //申请权限
                // On Huawei devices an explanation dialog is shown first, and its confirm button
                // opens the picker; other devices open the picker directly.
                if (Util.isHuaweiDevice()) {
                    showCancelAndDetermine(this);
                } else {
                    Util.setImagePicker(this, mImageList);
                }

                break;
        }
    }

    int i = 0;

    //弹出框
    private void showCancelAndDetermine(Context context) {
        // 页面已关闭时不弹出
        if (context == null || ((Activity) context).isFinishing()) {
            // Returns without showing a dialog when there is no context or the activity is already
            // finishing.
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Inflated with no parent; the builder's setView then attaches it to the dialog.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_layout_cancel_and_determine, null);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_content = view.findViewById(R.id.tv_content);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_determine = view.findViewById(R.id.tv_determine);
        tv_title.setText("即将打开相机/相册");
        tv_content.setText("需授权拍照权限和访问图片权限");
        builder.setView(view);
        // show() builds and displays the dialog, and the returned instance is kept final so both
        // button listeners can dismiss it.
        final AlertDialog show = builder.show();
        show.setCanceledOnTouchOutside(true);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击按钮后让dialog消失
                show.dismiss();
            }
        });
        tv_determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the picker with the current list, then closes the dialog.
                Util.setImagePicker(ParkingSpaceReleaseActivity.this, mImageList);
                show.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SELECT_IMAGES_CODE && resultCode == RESULT_OK) {
            // The selection is read from the ImagePicker.EXTRA_SELECT_ITEMS extra and replaces the previous list.
            mImageList = data.getStringArrayListExtra(ImagePicker.EXTRA_SELECT_ITEMS);
            // Only the first two paths are previewed. With three images, img_1 and img_2 show the
            // first two, and the third still stays in mImageList and is uploaded. With one image,
            // img_2 is hidden.
            for (int i = 0; i < mImageList.size(); i++) {
                if (i == 0) {
                    Glide.with(this).load(mImageList.get(i)).into(img_1);
                    img_1.setVisibility(View.VISIBLE);
                    img_2.setVisibility(View.GONE);
                }
                if (i == 1) {
                    Glide.with(this).load(mImageList.get(i)).into(img_2);
                    img_1.setVisibility(View.VISIBLE);
                    img_2.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    protected int getView() {
        // Layout resource for this screen, returned to BaseActivity.
        return R.layout.activity_parking_space_release;
    }

}
