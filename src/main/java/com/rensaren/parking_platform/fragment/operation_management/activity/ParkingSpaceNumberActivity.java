/*
 * Edits one parking-space entry handed in through the "data" extra and returns it to the caller.
 * initData fills the fields from that bean, falls back to Util.now() for either date, and starts
 * fetching the list of space properties. onClick opens the property list or one of the two date
 * pickers, or validates the form and returns. On confirm, the number, expiry date and start date
 * are written back into the same bean in that order. The bean is then sent with the original
 * "position" as result code 4 before the screen finishes.
 */
package com.rensaren.parking_platform.fragment.operation_management.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.activity.BaseActivity;
import com.rensaren.parking_platform.fragment.operation_management.bean.ParkingSpaceNumberBean;
import com.rensaren.parking_platform.fragment.operation_management.bean.SelectBean;
import com.rensaren.parking_platform.gadget_view.TitleBarView;
import com.rensaren.parking_platform.http_request.PathUrl;
import com.rensaren.parking_platform.util.PopupWindowAndAlertDialogUtil;
import com.rensaren.parking_platform.util.TextUtil;
import com.rensaren.parking_platform.util.ToastUtil;
import com.rensaren.parking_platform.util.Util;
import com.rensaren.parking_platform.util.cyc_merchants_event.NetworkEvent;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc: 车位信息编辑
 */
public class ParkingSpaceNumberActivity extends BaseActivity implements View.OnClickListener {

    private TitleBarView title_bar;

    private RelativeLayout rlt_select_1;//车位性质
    private RelativeLayout rlt_select_2;//有效期
    private RelativeLayout rlt_select_3;//生效时间

    private TextView tv_parking_space_number;//车位编号
    private EditText et_parking_space_number;//填写车位编号
    private TextView tv_nature_of_parking_space;//车位性质
    private TextView tv_term_of_validity;//有效期
    private TextView tv_start_time;//生效时间

    /**
     * One object changed in place by initData and onClick; it is the object put into the result
     * intent.
     */
    private ParkingSpaceNumberBean parkingSpaceNumberBean;
    /**
     * Null until natureOfParkingSpace succeeds; the property row shows an error toast instead of
     * the list while it is null.
     */
    private List<SelectBean> natureOfParkingSpaceBeans;
    /**
     * Taken from the "position" extra (default 0) and echoed back unchanged in the result intent.
     */
    private int position;
    /**
     * Compared with "编辑会员" to decide whether the two date rows are locked; a null title never
     * locks them.
     */
    private String title;
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(NetworkEvent networkEvent) {
        setConnect(this, networkEvent, title_bar);
    }

    @Override
    protected int getView() {
        return R.layout.activity_parking_space_number;
    }

    @Override
    protected void init(View mView) {
        title_bar = findViewById(R.id.title_bar);
        tv_parking_space_number = findViewById(R.id.tv_parking_space_number);
        et_parking_space_number = findViewById(R.id.et_parking_space_number);
        rlt_select_1 = findViewById(R.id.rlt_select_1);
        tv_nature_of_parking_space = findViewById(R.id.tv_nature_of_parking_space);
        rlt_select_2 = findViewById(R.id.rlt_select_2);
        tv_term_of_validity = findViewById(R.id.tv_term_of_validity);
        rlt_select_3 = findViewById(R.id.rlt_select_3);
        tv_start_time = findViewById(R.id.tv_start_time);

        TextUtil.setTextCarNumber(tv_parking_space_number, "车位编号", "（必填）");

        title_bar.setTitleText("车位信息");
        title_bar.setTitleBackgroundColor(R.color.white);
        title_bar.setLeftOnClick(this);

        title_bar.setRightVisibility(true);
        title_bar.setRightText("完成");
        title_bar.setOnRightListener(this);

        rlt_select_1.setOnClickListener(this);
        rlt_select_2.setOnClickListener(this);
        rlt_select_3.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Installs the Util input restriction on the number field, with 12 as its limit argument,
        // before any text from the bean is set.
        Util.setEditTextInhibitInputSpeBlank(et_parking_space_number, 12);
        Intent intent = getIntent();
        position = intent.getIntExtra("position", 0);
        title = intent.getStringExtra("title");
        // The bean comes from the "data" extra, and its carportNo is read straight after this.
        parkingSpaceNumberBean = (ParkingSpaceNumberBean) intent.getSerializableExtra("data");
        // A non-empty space number means an existing entry is being edited, so the stored values
        // are shown. Otherwise both dates default to Util.now().
        if (parkingSpaceNumberBean.carportNo != null && !"".equals(parkingSpaceNumberBean.carportNo)) {
            et_parking_space_number.setText(parkingSpaceNumberBean.carportNo);
            if (parkingSpaceNumberBean.carportProperty != null) {
                // Only "0" and "1" get a label here; any other non-null value leaves the property
                // label untouched.
                switch (parkingSpaceNumberBean.carportProperty) {
                    case "0":
                        tv_nature_of_parking_space.setText("私有");
                        parkingSpaceNumberBean.carportProperty = "0";
                        break;
                    case "1":
                        tv_nature_of_parking_space.setText("承租");
                        parkingSpaceNumberBean.carportProperty = "1";
                        break;
                }
            }
            // A missing start date or expiry date falls back to Util.now(), so neither date
            // field starts out empty.
            if (!TextUtils.isEmpty(parkingSpaceNumberBean.startDate)) {
                tv_start_time.setText(parkingSpaceNumberBean.startDate);
            } else tv_start_time.setText(Util.now());
            if (!TextUtils.isEmpty(parkingSpaceNumberBean.expireDate)) {
                tv_term_of_validity.setText(parkingSpaceNumberBean.expireDate);
            } else tv_term_of_validity.setText(Util.now());
        } else {
            tv_start_time.setText(Util.now());
            tv_term_of_validity.setText(Util.now());
        }
        // The property list is fetched on every initData, whether an existing entry or a new one
        // is shown.
        natureOfParkingSpace();
    }

    /**
     * Drops any insertion whose source text is exactly one space and caps the length at 12. Typing
     * a space gives source " ", the filter returns "" and nothing is inserted. Pasting "A 1"
     * passes, because its source is not a lone space. Returning null keeps the source as typed.
     */
    private void setEditTextInhibitInputSpeBlank(EditText et_names) {
        et_names.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // 过滤空格
                if (source.toString().equals(" ")) {
                    return "";
                }
                return null;
            }
        }, new InputFilter.LengthFilter(12)});//添加过滤器, 并且设置最大长度
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.tv_delete:
                // Checks run in order: number, expiry, start date. Each value is copied into the
                // bean right after it passes, so an early return leaves the earlier fields already
                // written.
                if (TextUtils.isEmpty(et_parking_space_number.getText().toString())) {
                    ToastUtil.setToast(this, "车位编号不能为空哦！");
                    return;
                }
                parkingSpaceNumberBean.carportNo = et_parking_space_number.getText().toString();
                if (TextUtils.isEmpty(tv_term_of_validity.getText().toString())) {
                    ToastUtil.setToast(this, "有效期不能为空哦！");
                    return;
                }
                parkingSpaceNumberBean.expireDate = tv_term_of_validity.getText().toString();
                if (TextUtils.isEmpty(tv_start_time.getText().toString())) {
                    ToastUtil.setToast(this, "生效时间不能为空哦！");
                    return;
                }
                parkingSpaceNumberBean.startDate = tv_start_time.getText().toString();
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", parkingSpaceNumberBean);
                intent.putExtras(bundle);
                intent.putExtra("position", position);
                // Result code 4 carries the bean under "data" and the row index under "position".
                setResult(4, intent);
                finish();
                break;
            case R.id.rlt_select_1://车位性质
                // The keyboard is hidden before the popup list opens.
                Util.hideIme(this);
                if (natureOfParkingSpaceBeans != null) {
                    PopupWindowAndAlertDialogUtil.setPopupWindowListUtil(this, "车位性质", natureOfParkingSpaceBeans);
                    // The listener is set through a static setter on the util class after the list
                    // is opened.
                    PopupWindowAndAlertDialogUtil.setOnSelectClickListener(new PopupWindowAndAlertDialogUtil.OnSelectClickListener() {
                        @Override
                        public void onSelectClickListener(SelectBean data, int positions) {
                            tv_nature_of_parking_space.setText(data.name);
                            // The chosen id goes to carSeatProperty and its value to carportProperty.
                            // The switch below reads carportProperty, so when the value is "0" or
                            // "1" the label is shown as 私有 or 承租.
                            parkingSpaceNumberBean.carSeatProperty = data.id;
                            parkingSpaceNumberBean.carportProperty = data.value;
                            if (parkingSpaceNumberBean.carportProperty != null) {
                                switch (parkingSpaceNumberBean.carportProperty) {
                                    case "0":
                                        tv_nature_of_parking_space.setText("私有");
                                        parkingSpaceNumberBean.carportProperty = "0";
                                        break;
                                    case "1":
                                        tv_nature_of_parking_space.setText("承租");
                                        parkingSpaceNumberBean.carportProperty = "1";
                                        break;
                                }
                            }
                        }
                    });
                } else ToastUtil.setShowsToast(this, "数据异常！");
                break;
            case R.id.rlt_select_2://有效时间
                // Locked only when title is "编辑会员" and isEdit is not 2. With isEdit 2 the date can
                // be changed even in that mode, and any other title always allows it.
                if (title != null && "编辑会员".equals(title) && parkingSpaceNumberBean.isEdit != 2) {
                    ToastUtil.setToast(this, "有效期不能修改哦！");
                    return;
                }
                // The picker receives tv_term_of_validity, and the confirm branch later copies
                // that view's text into expireDate.
                Util.setDateUtils(this, "有效期", false, false, tv_term_of_validity);
                break;
            case R.id.rlt_select_3://生效时间
                if (title != null && "编辑会员".equals(title) && parkingSpaceNumberBean.isEdit != 2) {
                    ToastUtil.setToast(this, "生效时间不能修改哦！");
                    return;
                }
                // Same lock rule as the expiry row; the confirm branch later copies
                // tv_start_time's text into startDate.
                Util.setDateUtils(this, "生效时间", false, false, tv_start_time);
                break;

        }
    }

    /**
     * @desc: 获取车位性质
     */
    private void natureOfParkingSpace() {
        Map<String, String> map = new HashMap<>();
        // The property request is sent with an empty parameter map.
        PathUrl.setNatureOfParkingSpace(map, new PathUrl.DataCallBackList<SelectBean>() {
            @Override
            public void onSucessList(List<SelectBean> natureOfParkingSpaceBean) {
                // Replaces the field with the server list. onFail does nothing, so a failed fetch
                // keeps the field null and the property row keeps showing the error toast.
                natureOfParkingSpaceBeans = natureOfParkingSpaceBean;
            }

            @Override
            public void onFail(String s) {

            }
        });
    }
}
