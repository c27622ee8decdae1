/*
 * One page of the plate-search results pager. It shows one matched vehicle's entry photo, its
 * plate coloured by plate type, and its owner, billing rule, entry time and entry lane, and lets
 * the operator request a prepaid fee. newInstance stores the whole result list and a page index in
 * the arguments; onCreate reads them back, onCreateView binds the views, and onActivityCreated
 * fills them from list.get(mPage). Confirming calls PathUrl.getFee with the vehicle's ids, then
 * passes the record, the typed remark and the returned fee to MobileSentryBoxActivity.setData. The
 * activity is held in a static field shared by every instance.
 */
package com.rensaren.parking_platform.fragment.site_management.activity.tablayout_viewpager;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.fragment.BaseFragment;
import com.rensaren.parking_platform.fragment.site_management.activity.mobile_sentry_box.MobileSentryBoxActivity;
import com.rensaren.parking_platform.fragment.site_management.bean.GetFeeBean;
import com.rensaren.parking_platform.fragment.site_management.bean.SearchListBean;
import com.rensaren.parking_platform.http_request.PathUrl;
import com.rensaren.parking_platform.util.GlideUtil;
import com.rensaren.parking_platform.util.ToastUtil;
import com.rensaren.parking_platform.util.Util;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QueryFragment extends BaseFragment implements View.OnClickListener {
    private TextView tv_determine;

    /**
     * Static, so the last newInstance call sets it for all pages and any page's onDestroy clears
     * it for all of them; once it is cleared, onClick returns without requesting a fee.
     */
    private static MobileSentryBoxActivity context;
    public static final String ARGS_PAGE = "args_page";
    /**
     * Index of this page's vehicle in list. It must be from 0 to list.size() - 1, since every read
     * goes through list.get(mPage).
     */
    private int mPage;

    /**
     * 通过Serializable从参数中传入查询结果列表
     */
    private List<SearchListBean> list;

    /**
     * 获取QueryFragment对象，并传参（page）
     */
    public static QueryFragment newInstance(MobileSentryBoxActivity c, int page, List<SearchListBean> list) {
        context = c;
        Bundle args = new Bundle();
        args.putInt(ARGS_PAGE, page);
        // The cast needs a list that is Serializable, such as ArrayList. Each page gets the full
        // list plus its own index rather than a single record.
        args.putSerializable("list", (Serializable) list);//使用Serializable
        QueryFragment fragment = new QueryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 在onCreate()方法中获取传过来的
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be built through newInstance; a plain constructor leaves no arguments
        // to read here.
        mPage = getArguments().getInt(ARGS_PAGE);
        // Unchecked cast back to the list type written in newInstance.
        list = (List<SearchListBean>) getArguments().getSerializable("list");//接收一个list
    }

    private View root;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_query, container, false);
        img_car = root.findViewById(R.id.img_car);
        tv_license_plate_number = root.findViewById(R.id.tv_license_plate_number);
        tv_name2 = root.findViewById(R.id.tv_name2);
        tv_billing_group_name = root.findViewById(R.id.tv_billing_group_name);
        tv_time = root.findViewById(R.id.tv_time);
        tv_passageway = root.findViewById(R.id.tv_passageway);
        et_remarks = root.findViewById(R.id.et_remarks);

        tv_determine = root.findViewById(R.id.tv_determine);
        tv_determine.setOnClickListener(this);
        return root;
    }

    private EditText et_remarks;
    private TextView tv_license_plate_number;
    private ImageView img_car;
    private TextView tv_name2;
    private TextView tv_billing_group_name;
    private TextView tv_time;
    private TextView tv_passageway;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // 设置收费备注的最大长度
        Util.setMaxLength(getActivity(), et_remarks, null, 100);

        //1.照片
        if (list.get(mPage).enterImagePath != null) {
            // The photo and each text field below are set only when the record's value is
            // non-null, so a missing value leaves the layout's own content.
            GlideUtil.setImageView(
                    getActivity(),
                    list.get(mPage).enterImagePath,
                    img_car);
        }

        //2.车牌号
        if (list.get(mPage).plateNo != null) {
            tv_license_plate_number.setText(list.get(mPage).plateNo + "");
        }

        //3.车牌背景颜色
        setPlateColor(list.get(mPage).plateColor);

        //4.车主姓名
        if (list.get(mPage).realName != null) {
            tv_name2.setText(list.get(mPage).realName + "");
        }

        //5.计费分类
        if (list.get(mPage).ruleName != null) {
            tv_billing_group_name.setText(list.get(mPage).ruleName + "");
        }

        //6.入场时间
        if (list.get(mPage).enterTime != null) {
            tv_time.setText(list.get(mPage).enterTime);
        }

        //7.入场通道名称
        if (list.get(mPage).deviceName != null) {
            tv_passageway.setText(list.get(mPage).deviceName);
        }
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_determine:
                // The shared activity reference may have been cleared by onDestroy, or the
                // activity may be closing; in either case the tap does nothing.
                if (context == null || context.isFinishing()) {
                    return;
                } else {
                    final Map<String, Object> map = new HashMap<>();
                    map.put("projectId", list.get(mPage).projectId);
                    map.put("parkingId", list.get(mPage).parkingId);
                    map.put("sentryBoxId", list.get(mPage).sentryBoxId);
                    map.put("plateColor", list.get(mPage).plateColor);
                    map.put("plateNo", list.get(mPage).plateNo);
                    // The payment use is fixed to "PARK_PREPAID" for every request from this page.
                    map.put("payUseEnum", "PARK_PREPAID");
                    PathUrl.getFee(map, new PathUrl.DataCallBack() {
                        @Override
                        public void onSucess(Object object) {
                            GetFeeBean bean = (GetFeeBean) object;
                            // The activity is checked again because the reply comes later, when it
                            // may have finished or been cleared. The remark is read at reply time,
                            // so text typed while waiting is included.
                            if (bean != null && context != null && !context.isFinishing()) {
                                context.setData(list.get(mPage), et_remarks.getText().toString(), bean);
                            }
                        }

                        @Override
                        public void onFail(String errorcode) {
                            // Shows the server's error code as given.
                            ToastUtil.setErrorToast(getActivity(), errorcode);
                        }
                    });
                }
                break;
        }
    }

    /**
     * 设置车牌颜色啊
     */
    private void setPlateColor(String plate_o) {
        //车牌背景色
        int plateBgColor = Color.argb(0xFF, 0x06, 0x32, 0xD7);
        //车牌字体色
        int plateTextColor = getActivity().getResources().getColor(R.color.white);
        // Codes "0" and "1" share the blue values, and any other code keeps the starting defaults,
        // which are the same blue with white text. Example: "2" gives the yellow background with
        // color_333 text.
        switch (plate_o) {
            case "0":
            case "1"://蓝牌
                plateBgColor = Color.argb(0xFF, 0x06, 0x32, 0xD7);
                plateTextColor = getActivity().getResources().getColor(R.color.white);
                break;
            case "2"://黄牌
                plateBgColor = Color.argb(0xFF, 0xFE, 0xD5, 0x30);
                plateTextColor = getActivity().getResources().getColor(R.color.color_333);
                break;
            case "3"://白牌
                plateBgColor = Color.argb(0xFF, 0xFF, 0xFF, 0xFF);
                plateTextColor = getActivity().getResources().getColor(R.color.color_333);
                break;
            case "4"://黑色
                plateBgColor = Color.argb(0xFF, 0x00, 0x00, 0x00);
                plateTextColor = getActivity().getResources().getColor(R.color.white);
                break;
            case "5"://新能源
                plateBgColor = Color.argb(0xFF, 0x0F, 0xDC, 0x19);
                plateTextColor = getActivity().getResources().getColor(R.color.color_333);
                break;
        }
        // Util.setShapeColor builds a drawable from the chosen colour, and that drawable replaces
        // the plate view's background.
        GradientDrawable gradientDrawable = Util.setShapeColor(plateBgColor);
        //背景色
        tv_license_plate_number.setBackground(gradientDrawable);
        //字体色
        tv_license_plate_number.setTextColor(plateTextColor);
    }

    /**
     * 释放对MobileSentryBoxActivity的静态引用
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clearing the static field stops it from holding the activity after this page is
        // destroyed; because the field is shared, this affects every page.
        if (context != null) {
            context = null;
        }
    }
}
