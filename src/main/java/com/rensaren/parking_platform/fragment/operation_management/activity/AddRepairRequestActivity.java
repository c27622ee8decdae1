/*
 * Collects a repair request for a parking site in the shared field map and posts it to the server.
 * initData fills in defaults: the parking lot and fault type through DataUtils, the current time,
 * and the repair unit and region from a regionAndDept request keyed by project id. Click handlers
 * let the user pick the parking lot, fault time, classification and photos. Picking photos starts
 * an upload whose returned URL is kept in img_url. The "完成" case checks the phone when one was
 * entered, copies the form text into map and submits, closing the screen on success.
 */
package com.rensaren.parking_platform.fragment.operation_management.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.activity.BaseActivity;
import com.rensaren.parking_platform.fragment.operation_management.bean.RegionAndDeptBean;
import com.rensaren.parking_platform.fragment.operation_management.bean.SelectBean;
import com.rensaren.parking_platform.fragment.operation_management.bean.UploadImageBean;
import com.rensaren.parking_platform.gadget_view.TitleBarView;
import com.rensaren.parking_platform.http_request.PathUrl;
import com.rensaren.parking_platform.util.DataUtils;
import com.rensaren.parking_platform.util.LogUtil;
import com.rensaren.parking_platform.util.PopupWindowAndAlertDialogUtil;
import com.rensaren.parking_platform.util.SharedPreferencesUtil;
import com.rensaren.parking_platform.util.ToastUtil;
import com.rensaren.parking_platform.util.Util;
import com.rensaren.parking_platform.util.cyc_merchants_event.NetworkEvent;
import com.rensaren.parking_platform.util.imagepicker.ImagePicker;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 故障管理  添加报修
 */
public class AddRepairRequestActivity extends BaseActivity implements View.OnClickListener{
    private RelativeLayout rlt_parking,rlt_select_1,rlt_select_2;
    private TextView tv_select_time,tv_select_classification,tv_repair_unit,tv_parking_lot,tv_content_length,tv_image;
    private EditText et_repair_applicant,et_content,et_field_personnel,et_contact_information;
    private ImageView img_1,img_2;
    /**
     * onActivityResult acts only on results that carry this request code.
     */
    private int REQUEST_SELECT_IMAGES_CODE = 1;
    //存放照片的地址
    public ArrayList<String> mImageList = new ArrayList<>();
    /**
     * Server URL of the last successful upload; null before any upload and after a failed one, and
     * sent as "" while null.
     */
    private String img_url;
    private DataUtils dataUtils;
    /**
     * Request body shared by the initData callbacks, the selection listeners and the submit case;
     * entries such as parkingId, faultType, repairUnit and regionId build up over the screen's
     * lifetime and stay until submit.
     */
    private Map<String, Object> map = new HashMap<>();
    private TitleBarView title_bar;

    /**
     * Passes connectivity events to BaseActivity.setConnect together with the title bar.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(NetworkEvent event) {
        BaseActivity.setConnect(this,event,title_bar);
    }

    @Override
    protected int getView() {
        return R.layout.activity_repair_request;
    }

    @Override
    protected void init(View mView) {
        title_bar = findViewById(R.id.title_bar);
        rlt_parking = findViewById(R.id.rlt_parking);
        tv_parking_lot = findViewById(R.id.tv_parking_lot);
        et_repair_applicant = findViewById(R.id.et_repair_applicant);
        tv_repair_unit = findViewById(R.id.tv_repair_unit);
        tv_select_time = findViewById(R.id.tv_select_time);
        rlt_select_1 = findViewById(R.id.rlt_select_1);
        tv_select_classification = findViewById(R.id.tv_select_classification);
        rlt_select_2 = findViewById(R.id.rlt_select_2);
        tv_content_length = findViewById(R.id.tv_content_length);
        et_content = findViewById(R.id.et_content);
        tv_image = findViewById(R.id.tv_image);
        img_1 = findViewById(R.id.img_1);
        img_2 = findViewById(R.id.img_2);
        et_field_personnel = findViewById(R.id.et_field_personnel);
        et_contact_information = findViewById(R.id.et_contact_information);

        title_bar.setTitleText("添加报修");
        title_bar.setTitleBackgroundColor(R.color.white);
        title_bar.setRightVisibility(true);
        title_bar.setRightText("完成");
        title_bar.setLeftOnClick(this);
        title_bar.setOnRightListener(this);
        rlt_parking.setOnClickListener(this);
        rlt_select_1.setOnClickListener(this);
        rlt_select_2.setOnClickListener(this);
        tv_image.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        // Length limits: applicant 12, content 20 (its count is shown in tv_content_length), field
        // staff 12, phone 11.
        Util.setMaxLength(this,et_repair_applicant,null,12);
        Util.setMaxLength(this,et_content,tv_content_length,20);
        Util.setMaxLength(this,et_field_personnel,null,12);
        Util.setMaxLength(this,et_contact_information,null,11);

        // Both DataUtils calls below get the field map, because the local map declared further
        // down does not exist yet at this point.
        dataUtils = new DataUtils(this);
        dataUtils.parkingLot(map,tv_parking_lot);
        // Shows the current time as the default fault time; submit reads this text back and
        // appends ":00".
        Util.getOnTime(new Util.OnTime() {
            @Override
            public void onTime(String time) {
                tv_select_time.setText(time);
            }
        });
        dataUtils.setFaultType(map,tv_select_classification);

        // This local map shadows the field for the rest of initData, which is why the callback
        // writes through AddRepairRequestActivity.this.map.
        Map<String, String> map = new HashMap<>();
        map.put("projectId",""+ SharedPreferencesUtil.getPrintStatus().getProjectId());
        // On success repairUnit, regionId and regionName are each stored, as "" when missing, but
        // the unit text is shown only when non-empty; a null bean stores nothing.
        PathUrl.regionAndDept(map, new PathUrl.DataCallBack() {
            @Override
            public void onSucess(Object object) {
                RegionAndDeptBean deptBean = (RegionAndDeptBean) object;
                if (deptBean != null) {
                    if (!TextUtils.isEmpty(deptBean.deptName)) {
                        tv_repair_unit.setText("" + deptBean.deptName);
                        AddRepairRequestActivity.this.map.put("repairUnit",""+deptBean.deptName);
                    } else {
                        AddRepairRequestActivity.this.map.put("repairUnit","");
                    }

                    if (!TextUtils.isEmpty(deptBean.regionId)) {
                        AddRepairRequestActivity.this.map.put("regionId",""+deptBean.regionId);
                    } else {
                        AddRepairRequestActivity.this.map.put("regionId","");
                    }

                    if (!TextUtils.isEmpty(deptBean.regionName)) {
                        AddRepairRequestActivity.this.map.put("regionName",""+deptBean.regionName);
                    } else {
                        AddRepairRequestActivity.this.map.put("regionName","");
                    }
                }
            }

            @Override
            public void onFail(String failMessage) {
                // On failure only a toast appears, and the repair-unit and region keys stay absent
                // from map.
                ToastUtil.setErrorToast(AddRepairRequestActivity.this,failMessage);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_left://返回
                finish();
                break;
            case R.id.rlt_parking://所属车场
                Util.hideIme(this);
                // The listener is registered before setSelectText shows the choices, so the pick
                // writes both parkingId and parkingName into map.
                dataUtils.setOnSelectListener(new DataUtils.OnSelectListener() {
                    @Override
                    public void OnSelectListener(SelectBean selectBean) {
                        map.put("parkingId", selectBean.id);
                        map.put("parkingName", selectBean.name);
                    }
                });
                dataUtils.setSelectText(dataUtils.parkingLotBeans, "所属车场", tv_parking_lot, map, "parkingId");
                break;
            case R.id.rlt_select_1://选择故障时间
                Util.hideIme(this);
                // No map entry is written here; submit takes the fault time from tv_select_time.
                Util.datePicker(this, "选择故障时间", true, true);
                break;
            case R.id.rlt_select_2://故障分类
                Util.hideIme(this);
                // Registered before the popup opens; the pick stores selectBean.value as
                // faultType, while submit separately sends the shown name as faultTypeName.
                PopupWindowAndAlertDialogUtil.setOnSelectClickListener(new PopupWindowAndAlertDialogUtil.OnSelectClickListener() {
                    @Override
                    public void onSelectClickListener(SelectBean selectBean, int position) {
                        tv_select_classification.setText(selectBean.name);
                        AddRepairRequestActivity.this.map.put("faultType", selectBean.value);
                    }
                });
                PopupWindowAndAlertDialogUtil.setPopupWindowListUtil(this,"故障分类",dataUtils.faultType);
                break;
            case R.id.tv_image://添加照片
                // The chosen paths come back through onActivityResult.
                Util.setImagePicker(this,mImageList);
                break;
            case R.id.tv_delete://完成
                // The phone is checked only when non-empty, so a blank phone is submitted as "".
                if (!TextUtils.isEmpty(et_contact_information.getText().toString())) {
                    if (!Util.isPhoneNumber(et_contact_information.getText().toString())) {
                        ToastUtil.setToast(this,"联系方式不正确哦！");
                        return;
                    }
                }
                map.put("projectId",""+ SharedPreferencesUtil.getInstance().getProjectId());//项目ID
                map.put("reportMan",""+et_repair_applicant.getText().toString());//报修申请人
                // Adds seconds to the shown time; empty text is sent as "" without the suffix.
                if (!TextUtils.isEmpty(tv_select_time.getText().toString())) {
                    map.put("faultTime", "" + tv_select_time.getText().toString()+":00");//故障时间
                } else {
                    map.put("faultTime", "" + tv_select_time.getText().toString());//故障时间
                }
                map.put("onsiteStaff",""+et_field_personnel.getText().toString());//现场人员
                map.put("phone",""+et_contact_information.getText().toString());//联系方式
                // The upload runs on its own callback, so a submit made before it succeeds sends
                // "" here.
                map.put("imgUrl",img_url == null ? "" : img_url);//报修图片
                map.put("faultTypeName",""+tv_select_classification.getText().toString());//故障分类
                map.put("faultContent",""+et_content.getText().toString());//故障内容
                // A new request is always sent with repairStatus "0".
                map.put("repairStatus","0");//报修状态

                // Success casts the result to a String, shows it and closes; failure only shows a
                // toast, so the form stays filled for another try.
                PathUrl.setAddRepairRequest(map, new PathUrl.DataCallBack() {
                    @Override
                    public void onSucess(Object object) {
                        String messgae = (String) object;
                        ToastUtil.showToast(AddRepairRequestActivity.this,messgae);
                        finish();
                    }

                    @Override
                    public void onFail(String failMessage) {
                        ToastUtil.setErrorToast(AddRepairRequestActivity.this,failMessage);
                    }
                });
                break;
        }
    }

    /**
     * 监听获取到的照片
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SELECT_IMAGES_CODE && resultCode == RESULT_OK) {
            // Replaces the list with the picker's result. Only the first two paths get previews,
            // img_1 for index 0 and img_2 for index 1. With one path img_2 is hidden; with three,
            // both previews show and the third is only uploaded.
            mImageList = data.getStringArrayListExtra(ImagePicker.EXTRA_SELECT_ITEMS);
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
            //拿着这个集合上传图片
            uploadImage();
        }
    }


    /**
     * 上传图片
     */
    private void uploadImage() {
        // Sends all of mImageList with no extra parameters. img_url keeps only the single data.url
        // in the reply. A reply without a url leaves the previous value, and a failure resets it
        // to null.
        LogUtil.logD("+++++++++++上传图片", "上传图片");

        HashMap<String, String> stringStringHashMap = new HashMap<>();
        PathUrl.uploadImage(this, mImageList, stringStringHashMap, new PathUrl.DataCallBack() {
            @Override
            public void onSucess(Object object) {
                if (object != null) {
                    UploadImageBean uploadImageBean = (UploadImageBean) object;
                    if (uploadImageBean != null) {
                        if (uploadImageBean.data != null) {
                            if (uploadImageBean.data.url != null) {
                                img_url = uploadImageBean.data.url;
                            }
                        }
                    }
                }
            }

            @Override
            public void onFail(String failMessage) {
                img_url = null;
                ToastUtil.setErrorToast(AddRepairRequestActivity.this,failMessage);
            }
        });
    }
}
