/*
 * Builds and holds the option lists (SelectBean items) that the app's pickers show. Some lists are
 * fixed, built in code, and others are loaded through PathUrl requests whose callbacks refill the
 * public list fields. Most loaders then pick a current entry: the one whose id matches a key
 * already in the caller's mapJson, or else the first item. They show its name in the given
 * TextView, write its id and name back into mapJson, and notify a listener set through one of the
 * setters. The parking lot, sentry box and passageway loaders read the projectId, parkingId and
 * sentryBoxId that earlier steps put into mapJson, and their callbacks let a caller chain them in
 * that order. setSelectText opens a picker on any of these lists and writes the chosen entry back
 * into a map the same way.
 */
package com.rensaren.parking_platform.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.rensaren.parking_platform.fragment.coupon_issuance.activity.bean.GenerateQrCodeBean;
import com.rensaren.parking_platform.fragment.coupon_issuance.activity.bean.MerchantLoginBean;
import com.rensaren.parking_platform.fragment.operation_management.bean.AccessAuthorityBean;
import com.rensaren.parking_platform.fragment.operation_management.bean.BillingGroupNameBean;
import com.rensaren.parking_platform.fragment.operation_management.bean.PassagewayBean;
import com.rensaren.parking_platform.fragment.operation_management.bean.SelectBean;
import com.rensaren.parking_platform.fragment.operation_management.bean.SentryBoxBean;
import com.rensaren.parking_platform.fragment.site_management.bean.AssociateColorBean;
import com.rensaren.parking_platform.fragment.site_management.bean.VehicleModelBean;
import com.rensaren.parking_platform.http_request.PathUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 处理一些数据，方便解耦，减轻耦合度！
 * */

public class DataUtils {
    /**
     * Passed to the error toasts and to the popup list helper; it is never replaced after
     * construction.
     */
    private Context context;
    //车辆状态，0，储值车，1，长租车
    public List<SelectBean> carTypes = new ArrayList<>();
    //证件状态，0，身份证，1，护照
    public List<SelectBean> idTypes = new ArrayList<>();
    //性别，0，男，1，女
    public List<SelectBean> memberGender = new ArrayList<>();

    //用于禁止出入通道
    public List<SelectBean> selectBeans = new ArrayList<>();
    //查询下属项目或者商户
    public List<SelectBean> subordinateItemsBeans = new ArrayList<>();
    //停车场性质
    public List<SelectBean> natureOfParkingSpaceBeans = new ArrayList<>();
    //计费组名称
    public List<SelectBean> billingGroupNames = new ArrayList<>();
    //指示人员类型
    public List<SelectBean> reasonBeans = new ArrayList<>();
    //停车场
    public List<SelectBean> parkingLotBeans = new ArrayList<>();
    //岗亭
    public List<SelectBean> sentryBoxBeans = new ArrayList<>();
    //出入口
    public List<SelectBean> passagewayBeans = new ArrayList<>();
    //通行权限组
    public List<SelectBean> accessAuthorityBeans = new ArrayList<>();
    //券种
    public List<SelectBean> couponType = new ArrayList<>();
    //故障类型
    public List<SelectBean> faultType = new ArrayList<>();
    //车辆车型
    public List<SelectBean> vehicleModel = new ArrayList<>();
    //车牌颜色
    public List<SelectBean> carColorsList = new ArrayList<>();
    //车牌颜色
    public List<SelectBean> carColors = new ArrayList<>();
    //入场离场备注
    public List<SelectBean> inRemarkBeans = new ArrayList<>();
    /**
     * Exit remark options, filled by setOutRemark with ids 1 to 3.
     */
    public List<SelectBean> outRemarkBeans = new ArrayList<>();
    /**
     * Request parameters for the parking lot query. It is shared across calls: the three-argument
     * parkingLot replaces it with the caller's map, and the two-argument one adds projectId to
     * whatever map it holds at that moment.
     */
    private Map<String, String> map = new HashMap<>();
    /**
     * Notified after a parking lot has been chosen and written into mapJson.
     */
    private ParkingLot parkingLot;
    /**
     * Notified after a sentry box has been chosen and written into mapJson.
     */
    private SentryBox sentryBox;
    /**
     * Receives the chosen passageway entry.
     */
    private SelectPassageway selectPassageway;

    /**
     * Only the context is kept here. Every list starts empty and stays empty until its own set or
     * load method runs.
     */
    public DataUtils(Context context) {
        this.context = context;
    }

    /**
     * Rebuilds the fixed list of three vehicle kinds with ids 1, 2 and 3. Clearing it first means
     * repeated calls never add the same entries twice.
     */
    public void setReason() {
        //指示人员类型
        if (reasonBeans.size() > 0) {
            reasonBeans.clear();
        }
        SelectBean selectBean = new SelectBean();
        selectBean.name = "警车";
        selectBean.id = 1;
        reasonBeans.add(selectBean);
        SelectBean selectBean1 = new SelectBean();
        selectBean1.name = "消防车";
        selectBean1.id = 2;
        reasonBeans.add(selectBean1);
        SelectBean selectBean2 = new SelectBean();
        selectBean2.name = "垃圾车";
        selectBean2.id = 3;
        reasonBeans.add(selectBean2);
    }

    /**
     * Fixed entry remark list with ids 1 and 2. Like the exit list below, its ids start at 1,
     * while the car type, id type and gender lists start at 0.
     */
    public void setInRemark() {
        //入场备注
        if (inRemarkBeans.size() > 0) {
            inRemarkBeans.clear();
        }
        SelectBean selectBean = new SelectBean();
        selectBean.name = "车牌未识别";
        selectBean.id = 1;
        inRemarkBeans.add(selectBean);
        SelectBean selectBean1 = new SelectBean();
        selectBean1.name = "特殊车辆入场";
        selectBean1.id = 2;
        inRemarkBeans.add(selectBean1);
    }

    /**
     * Rebuilds the three exit remarks with ids 1, 2 and 3, clearing any earlier entries first.
     */
    public void setOutRemark() {
        //出场备注
        if (outRemarkBeans.size() > 0) {
            outRemarkBeans.clear();
        }
        SelectBean selectBean3 = new SelectBean();
        selectBean3.name = "特殊放行";
        selectBean3.id = 1;
        outRemarkBeans.add(selectBean3);
        SelectBean selectBean4 = new SelectBean();
        selectBean4.name = "会员车辆未识别";
        selectBean4.id = 2;
        outRemarkBeans.add(selectBean4);
        SelectBean selectBean5 = new SelectBean();
        selectBean5.name = "无入场信息";
        selectBean5.id = 3;
        outRemarkBeans.add(selectBean5);
    }

    public void setReason(Map<String, Object> mapJson, Map<String, Object> map, final TextView text_view) {
        PathUrl.setReason(map, new PathUrl.DataCallBack<SelectBean>() {
            @Override
            public void onSucess(SelectBean object) {
            }

            @Override
            public void onFail(String failCode) {
                // A failed request only shows the failure text as an error toast. No list, view or
                // map is changed.
                ToastUtil.setErrorToast(context, failCode);
            }
        });
    }

    //车辆状态 0，储值车，1，长租车
    public void setCarTypes() {
        // Cleared without a size check; clear on an empty list does nothing, so the result is the
        // same as in the other builders.
        carTypes.clear();
        SelectBean selectBean = new SelectBean();
        selectBean.id = 0;
        selectBean.name = "储值车";
        carTypes.add(selectBean);

        SelectBean selectBean1 = new SelectBean();
        selectBean1.id = 1;
        selectBean1.name = "长租车";
        carTypes.add(selectBean1);
    }

    //证件状态，0，身份证，1，护照
    public void setIdTypes() {
        // Each type carries its code as id (stored by the picker) and as stringId (the form's default).
        idTypes.clear();
        SelectBean selectBean = new SelectBean();
        selectBean.id = 0;
        selectBean.stringId = "0";
        selectBean.name = "身份证";
        idTypes.add(selectBean);

        SelectBean selectBean1 = new SelectBean();
        selectBean1.id = 1;
        selectBean1.stringId = "1";
        selectBean1.name = "护照";

        idTypes.add(selectBean1);
    }


    //性别，0，男，1，女
    public void setGender() {
        // Gender options; the ids 0 and 1 are what a picker writes into the form map.
        memberGender.clear();
        SelectBean selectBean = new SelectBean();
        selectBean.id = 0;
        selectBean.name = "男";
        memberGender.add(selectBean);

        SelectBean selectBean1 = new SelectBean();
        selectBean1.id = 1;
        selectBean1.name = "女";
        memberGender.add(selectBean1);
    }

    //禁止出入通道
    public void forbiddenType(Map<String, Object> mapJson, TextView tv_prohibited_items) {
        //禁止出入通道
        selectBeans.clear();
        // Both entries are recreated on every call, so the list always ends with exactly two
        // items. Entry 0 is the default that is written out below.
        SelectBean selectBean = new SelectBean();
        selectBean.id = 0;
        selectBean.name = "禁止驶出";
        selectBeans.add(selectBean);
        SelectBean selectBean1 = new SelectBean();
        selectBean1.id = 1;
        selectBean1.name = "禁止驶入";
        selectBeans.add(selectBean1);
        // The default is only applied when a view is given. If the view is null, mapJson is left
        // alone even when it is non-null.
        if (tv_prohibited_items != null) {
            tv_prohibited_items.setText(selectBeans.get(0).name);
            if (mapJson != null) {
                mapJson.put("forbiddenType", selectBeans.get(0).id);
            }
        }
    }

    //故障类型
    public void setFaultType(final Map<String, Object> mapJson, final TextView text_view) {
        // The method builds its own request map and ignores the map field. It always asks with
        // type set to faultTypeList.
        Map<String, String> map = new HashMap<>();
        map.put("type", "faultTypeList");
        PathUrl.setFaultType(map, new PathUrl.DataCallBackList<SelectBean>() {
            @Override
            public void onSucessList(List<SelectBean> object) {
                // A null or empty reply leaves the previous faultType list, the view and mapJson
                // exactly as they were.
                if (object != null && object.size() > 0) {
                    if (faultType.size() > 0) {
                        faultType.clear();
                    }
                    for (int i = 0; i < object.size(); i++) {
                        SelectBean selectBean = new SelectBean();
                        // String concatenation turns a null name or value into the text "null", so
                        // the stored fields are never null.
                        selectBean.name = "" + object.get(i).name;
                        selectBean.id = object.get(i).id;
                        selectBean.value = "" + object.get(i).value;
                        faultType.add(selectBean);
                        LogUtil.logD("+++++++++++++name=", selectBean.name);
                    }
                    if (text_view != null) {
                        // A value already in mapJson is kept if the server still offers it. For
                        // example, if faultType holds "B" and the server returns A and B, the view
                        // shows B's name. If it holds "Z", which is not offered, the code falls
                        // through to entry A.
                        if (mapJson.get("faultType") != null) {
                            for (int i = 0; i < object.size(); i++) {
                                // Matching calls equals on each returned value, so every item must
                                // carry a non-null value of the same type as the one stored under
                                // faultType.
                                if (object.get(i).value.equals(mapJson.get("faultType"))) {
                                    text_view.setText("" + object.get(i).name);
                                    mapJson.put("faultType", object.get(i).value);
                                    if (onClickListener != null) {
                                        // faultType was built from the reply in the same order, so
                                        // index i gives the copy that matches object.get(i).
                                        onClickListener.onClickListener(faultType.get(i));
                                    }
                                    return;
                                }
                            }
                        }
                        // This is reached when there is no stored faultType or no match, and it
                        // defaults to the first returned item.
                        text_view.setText("" + object.get(0).name);
                        mapJson.put("faultType", object.get(0).value);
                        if (onClickListener != null) {
                            onClickListener.onClickListener(faultType.get(0));
                        }
                    }

                }
            }

            @Override
            public void onFail(String failCode) {
                ToastUtil.setErrorToast(context, failCode);
            }
        });
    }


    //云券券种，重新选择所需的生成二维码的券使用
    public void setCouponType(final Map<String, Object> mapJson, final TextView text_view) {
        Map<String, Object> map = new HashMap<>();
        // The coupon list is requested for the merchant id saved in SharedPreferencesUtil.
        map.put("merchantId", SharedPreferencesUtil.getInstance().getMerchantId());
        PathUrl.setGenerateQrCodeList(map, new PathUrl.DataCallBack() {
            @Override
            public void onSucess(Object object) {
                // The callback is untyped, so the result is cast. The request must deliver a
                // GenerateQrCodeBean, or the cast throws.
                GenerateQrCodeBean generateQrCodeBean = (GenerateQrCodeBean) object;
                if (generateQrCodeBean != null && generateQrCodeBean.records != null && generateQrCodeBean.records.size() > 0) {
                    if (couponType.size() > 0) {
                        couponType.clear();
                    }
                    for (int i = 0; i < generateQrCodeBean.records.size(); i++) {
                        SelectBean selectBean = new SelectBean();
                        selectBean.name = "" + generateQrCodeBean.records.get(i).feegroupName;
                        selectBean.id = generateQrCodeBean.records.get(i).id;
                        // userWay is kept as text in the type field, and the server's projectId is
                        // kept as text in projectId2.
                        selectBean.type = "" + generateQrCodeBean.records.get(i).userWay;
                        selectBean.recycleFlag = generateQrCodeBean.records.get(i).recycleFlag;
                        selectBean.endTime = generateQrCodeBean.records.get(i).endTime;
                        selectBean.projectId2 = "" + generateQrCodeBean.records.get(i).projectId;
                        couponType.add(selectBean);
                        LogUtil.logD("+++++++++++++name=", selectBean.name);
                    }
                    if (text_view != null) {
                        // A stored recycleFlag picks the coupon type. If several records share
                        // that flag, the first one in the reply wins.
                        if (mapJson.get("recycleFlag") != null) {
                            for (int i = 0; i < generateQrCodeBean.records.size(); i++) {
                                if (generateQrCodeBean.records.get(i).recycleFlag.equals(mapJson.get("recycleFlag"))) {
                                    text_view.setText("" + generateQrCodeBean.records.get(i).feegroupName);
                                    // Each selection writes the same four keys: userWay,
                                    // recycleFlag, merchantFeegroupId (the record id) and
                                    // projectId.
                                    mapJson.put("userWay", generateQrCodeBean.records.get(i).userWay);
                                    mapJson.put("recycleFlag", generateQrCodeBean.records.get(i).recycleFlag);
                                    mapJson.put("merchantFeegroupId", generateQrCodeBean.records.get(i).id);
                                    mapJson.put("projectId", generateQrCodeBean.records.get(i).projectId);
                                    if (onClickListener != null) {
                                        // This uses the shared onClickListener, which fault type
                                        // and billing group loading also call.
                                        onClickListener.onClickListener(couponType.get(i));
                                    }
                                    return;
                                }
                            }
                        }
                        // With no stored recycleFlag, or no record carrying it, the first record
                        // becomes the selection.
                        text_view.setText("" + generateQrCodeBean.records.get(0).feegroupName);
                        mapJson.put("userWay", generateQrCodeBean.records.get(0).userWay);
                        mapJson.put("recycleFlag", generateQrCodeBean.records.get(0).recycleFlag);
                        mapJson.put("merchantFeegroupId", generateQrCodeBean.records.get(0).id);
                        mapJson.put("projectId", generateQrCodeBean.records.get(0).projectId);
                        if (onClickListener != null) {
                            onClickListener.onClickListener(couponType.get(0));
                        }
                    }

                }
            }

            @Override
            public void onFail(String failCode) {
                ToastUtil.setErrorToast(context, failCode);
            }
        });
    }

    //商户登录获取的券种数据
    public void setCouponType(MerchantLoginBean merchants, final Map<String, Object> mapJson, final TextView text_view, TextView tv_select_time) {
        // This overload builds the same coupon list from the merchant login data, with no request.
        // Null, missing or empty fee groups leave couponType and both views untouched.
        if (merchants != null && merchants.merchantFeegroupBos != null && merchants.merchantFeegroupBos.size() > 0) {
            if (couponType.size() > 0) {
                couponType.clear();
            }
            for (int i = 0; i < merchants.merchantFeegroupBos.size(); i++) {
                SelectBean selectBean = new SelectBean();
                selectBean.name = "" + merchants.merchantFeegroupBos.get(i).feegroupName;
                selectBean.id = merchants.merchantFeegroupBos.get(i).id;
                selectBean.type = "" + merchants.merchantFeegroupBos.get(i).userWay;
                selectBean.recycleFlag = merchants.merchantFeegroupBos.get(i).recycleFlag;
                selectBean.fixedDuration = merchants.merchantFeegroupBos.get(i).fixedDuration;
                selectBean.validityWay = merchants.merchantFeegroupBos.get(i).validityWay;
                selectBean.projectId2 = "" + merchants.merchantFeegroupBos.get(i).projectId;
                selectBean.fixedStartTime = merchants.merchantFeegroupBos.get(i).fixedStartTime;
                selectBean.fixedEndTime = merchants.merchantFeegroupBos.get(i).fixedEndTime;
                selectBean.startTime = merchants.merchantFeegroupBos.get(i).startTime;
                selectBean.endTime = merchants.merchantFeegroupBos.get(i).endTime;
                couponType.add(selectBean);
                LogUtil.logD("+++++++++++++name=", selectBean.name);
            }
            if (text_view != null) {
                // recycleFlag is compared with equals on each fee group, so every group must carry
                // a non-null recycleFlag.
                if (mapJson.get("recycleFlag") != null) {
                    for (int i = 0; i < merchants.merchantFeegroupBos.size(); i++) {
                        if (merchants.merchantFeegroupBos.get(i).recycleFlag.equals(mapJson.get("recycleFlag"))) {
                            text_view.setText("" + merchants.merchantFeegroupBos.get(i).feegroupName);
                            mapJson.put("userWay", merchants.merchantFeegroupBos.get(i).userWay);
                            mapJson.put("recycleFlag", merchants.merchantFeegroupBos.get(i).recycleFlag);
                            mapJson.put("merchantFeegroupId", merchants.merchantFeegroupBos.get(i).id);
                            mapJson.put("projectId", merchants.merchantFeegroupBos.get(i).projectId);
                            // validityWay picks what the time view shows. With 1, it shows a date
                            // range; with 2, it shows a fixed duration. Any other value leaves the
                            // time view as it was.
                            int month = merchants.merchantFeegroupBos.get(i).validityWay;
                            switch (month) {
                                case 1://固定日期
                                    // The fixed start and end times are used only when both are
                                    // present. Otherwise the plain start and end times are used,
                                    // and if those are also incomplete the view is blanked. For
                                    // example, fixedStartTime "A" and fixedEndTime "B" show "A~B".
                                    if (!TextUtils.isEmpty(merchants.merchantFeegroupBos.get(i).fixedStartTime) && !TextUtils.isEmpty(merchants.merchantFeegroupBos.get(i).fixedEndTime)) {
                                        tv_select_time.setText(merchants.merchantFeegroupBos.get(i).fixedStartTime + "~" + merchants.merchantFeegroupBos.get(i).fixedEndTime);
                                    } else if (!TextUtils.isEmpty(merchants.merchantFeegroupBos.get(i).startTime) && !TextUtils.isEmpty(merchants.merchantFeegroupBos.get(i).endTime)) {
                                        tv_select_time.setText(merchants.merchantFeegroupBos.get(i).startTime + "~" + merchants.merchantFeegroupBos.get(i).endTime);
                                    } else {
                                        tv_select_time.setText("");
                                    }
                                    break;
                                case 2://固定时长
                                    // tv_select_time is dereferenced whenever validityWay is 1 or
                                    // 2, so callers that pass a coupon view must also pass a time
                                    // view.
                                    tv_select_time.setText("" + Util.getDateToString(merchants.merchantFeegroupBos.get(i).fixedDuration));
                                    break;
                            }
                            // Login-based selection notifies onClickList, not the onClickListener
                            // used by the request-based overload.
                            if (onClickList != null) {
                                onClickList.onClickList(couponType.get(i));
                            }
                            return;
                        }
                    }
                }
                // With no stored recycleFlag, or no match, the first fee group is applied, using
                // the same time rules as above.
                text_view.setText("" + merchants.merchantFeegroupBos.get(0).feegroupName);
                mapJson.put("userWay", merchants.merchantFeegroupBos.get(0).userWay);
                mapJson.put("recycleFlag", merchants.merchantFeegroupBos.get(0).recycleFlag);
                mapJson.put("merchantFeegroupId", merchants.merchantFeegroupBos.get(0).id);
                mapJson.put("projectId", merchants.merchantFeegroupBos.get(0).projectId);
                int month = merchants.merchantFeegroupBos.get(0).validityWay;
                switch (month) {
                    case 1://固定日期
                        if (!TextUtils.isEmpty(merchants.merchantFeegroupBos.get(0).fixedStartTime) && !TextUtils.isEmpty(merchants.merchantFeegroupBos.get(0).fixedEndTime)) {
                            tv_select_time.setText(merchants.merchantFeegroupBos.get(0).fixedStartTime + "~" + merchants.merchantFeegroupBos.get(0).fixedEndTime);
                        } else if (!TextUtils.isEmpty(merchants.merchantFeegroupBos.get(0).startTime) && !TextUtils.isEmpty(merchants.merchantFeegroupBos.get(0).endTime)) {
                            tv_select_time.setText(merchants.merchantFeegroupBos.get(0).startTime + "~" + merchants.merchantFeegroupBos.get(0).endTime);
                        } else {
                            tv_select_time.setText("");
                        }
                        break;
                    case 2://固定时长
                        tv_select_time.setText("" + Util.getDateToString(merchants.merchantFeegroupBos.get(0).fixedDuration));
                        break;
                }
                if (onClickList != null) {
                    onClickList.onClickList(couponType.get(0));
                }
            }

        }

    }

    /**
     * Set through setCouponTypeClick; only the login-based setCouponType calls it.
     */
    private OnClickList onClickList;

    public interface OnClickList {
        void onClickList(SelectBean selectBean);
    }

    /**
     * Replaces any earlier coupon type listener; passing null turns notification off.
     */
    public void setCouponTypeClick(OnClickList onClickList) {
        this.onClickList = onClickList;
    }

    /**
     * 获取停车场性质
     */
    public void natureOfParkingSpace() {
        // The request is sent with an empty parameter map.
        PathUrl.setNatureOfParkingSpace(new HashMap<String, String>(), new PathUrl.DataCallBackList<SelectBean>() {
            @Override
            public void onSucessList(List<SelectBean> object) {
                if (natureOfParkingSpaceBeans.size() > 0) {
                    natureOfParkingSpaceBeans.clear();
                }
                // The field now refers to the server's own list. The old list object was emptied
                // first, so any code still holding the old reference sees it empty.
                natureOfParkingSpaceBeans = object;
            }

            @Override
            public void onFail(String failCode) {

            }
        });
    }

    /**
     * 车辆型号列表
     */
    public void setVehicleModelList() {
        // Vehicle models come as dictionary entries, where dictLabel becomes the name and
        // dictValue the id.
        PathUrl.setVehicleModelList(new HashMap<String, String>(), new PathUrl.DataCallBackList2<VehicleModelBean>() {
            @Override
            public void onSucessList(List<VehicleModelBean> object, int total) {
                if (object != null && object.size() > 0) {
                    if (vehicleModel.size() > 0) {
                        vehicleModel.clear();
                    }
                    for (int i = 0; i < object.size(); i++) {
                        SelectBean selectBean = new SelectBean();
                        selectBean.name = "" + object.get(i).dictLabel;
                        // parseInt throws NumberFormatException inside the callback if a dictValue
                        // is not a whole number, and the list is then left only partly refilled.
                        selectBean.id = Integer.parseInt(object.get(i).dictValue);
                        vehicleModel.add(selectBean);
                        LogUtil.logD("+++++++++++++name=", selectBean.name);
                    }
                    // The listener always receives the first model as the default; there is no
                    // matching against an earlier choice.
                    if (onVehicleModelListListener != null) {
                        onVehicleModelListListener.onVehicleModelList(vehicleModel.get(0));
                    }
                }
            }

            @Override
            public void onFail(String failCode) {
                ToastUtil.setErrorToast(context, failCode);
            }
        });
    }

    /**
     * Set through setVehicleModelListListener; called only after a non-empty model list.
     */
    private OnVehicleModelListListener onVehicleModelListListener;

    public interface OnVehicleModelListListener {
        void onVehicleModelList(SelectBean selectBean);
    }

    /**
     * A later call replaces the earlier listener.
     */
    public void setVehicleModelListListener(OnVehicleModelListListener onVehicleModelListListener) {
        this.onVehicleModelListListener = onVehicleModelListListener;
    }

    /**
     * 车牌颜色
     */
    public void associateColorList() {
        // This sends the same request as associateColor but fills carColorsList and notifies a
        // different listener. Two screens can therefore keep separate colour lists.
        PathUrl.associateColorList(new HashMap<String, String>(), new PathUrl.DataCallBackList2<AssociateColorBean>() {
            @Override
            public void onSucessList(List<AssociateColorBean> object, int total) {
                if (object != null && object.size() > 0) {
                    if (carColorsList.size() > 0) {
                        carColorsList.clear();
                    }
                    for (int i = 0; i < object.size(); i++) {
                        SelectBean selectBean = new SelectBean();
                        selectBean.name = "" + object.get(i).dictLabel;
                        selectBean.id = Integer.parseInt(object.get(i).dictValue);
                        carColorsList.add(selectBean);
                        LogUtil.logD("+++++++++++++name=", selectBean.name);
                    }
                    if (onAssociateColorListListener != null) {
                        // The first colour is passed as the default choice.
                        onAssociateColorListListener.onAssociateColorList(carColorsList.get(0));
                    }
                }
            }

            @Override
            public void onFail(String failCode) {
                ToastUtil.setErrorToast(context, failCode);
            }
        });
    }

    /**
     * Called only by associateColorList, with the first colour.
     */
    private OnAssociateColorList onAssociateColorListListener;

    public interface OnAssociateColorList {
        void onAssociateColorList(SelectBean selectBean);
    }

    /**
     * Replaces any earlier listener for associateColorList.
     */
    public void setAssociateColorList(OnAssociateColorList onAssociateColorListListener) {
        this.onAssociateColorListListener = onAssociateColorListListener;
    }

    /**
     * 车牌颜色
     */
    public void associateColor() {
        // This is the same colour request as associateColorList, but the result goes into
        // carColors and to onAssociateColorListener.
        PathUrl.associateColorList(new HashMap<String, String>(), new PathUrl.DataCallBackList2<AssociateColorBean>() {
            @Override
            public void onSucessList(List<AssociateColorBean> object, int total) {
                if (object != null && object.size() > 0) {
                    if (carColors.size() > 0) {
                        carColors.clear();
                    }
                    for (int i = 0; i < object.size(); i++) {
                        SelectBean selectBean = new SelectBean();
                        selectBean.name = "" + object.get(i).dictLabel;
                        // As above, a dictValue that is not a whole number throws here.
                        selectBean.id = Integer.parseInt(object.get(i).dictValue);
                        carColors.add(selectBean);
                        LogUtil.logD("+++++++++++++name=", selectBean.name);
                    }
                    if (onAssociateColorListener != null) {
                        onAssociateColorListener.OnAssociateColorListener(carColors.get(0));
                    }
                }
            }

            @Override
            public void onFail(String failCode) {
                ToastUtil.setErrorToast(context, failCode);
            }
        });
    }

    /**
     * Called only by associateColor.
     */
    private OnAssociateColorListener onAssociateColorListener;

    public interface OnAssociateColorListener {
        void OnAssociateColorListener(SelectBean selectBean);
    }

    public void setOnAssociateColorListener(OnAssociateColorListener onAssociateColorListener) {
        this.onAssociateColorListener = onAssociateColorListener;
    }

    /**
     * 计费组名称
     *
     * @param mapJson
     * @param map
     * @param text_view
     */
    public void billingGroupName(final Map<String, Object> mapJson, Map<String, String> map, final TextView text_view) {
        // The caller supplies the request map, and the reply is turned into billing groups. The id
        // comes from chargeRuleId, and chargeType is kept for the listener.
        PathUrl.setBillingGroupName(map, new PathUrl.DataCallBackList2<BillingGroupNameBean>() {
            @Override
            public void onSucessList(List<BillingGroupNameBean> object, int total) {
                if (object != null && object.size() > 0) {
                    if (billingGroupNames.size() > 0) {
                        billingGroupNames.clear();
                    }
                    for (int i = 0; i < object.size(); i++) {
                        SelectBean selectBean = new SelectBean();
                        selectBean.name = "" + object.get(i).ruleName;
                        selectBean.id = object.get(i).chargeRuleId;
                        selectBean.chargeType = object.get(i).chargeType;
                        billingGroupNames.add(selectBean);
                        LogUtil.logD("+++++++++++++name=", selectBean.name);
                    }
                    if (text_view != null) {
                        if (mapJson.get("feeGroupId") != null) {
                            for (int i = 0; i < object.size(); i++) {
                                // The value stored under feeGroupId is cast to int, so it must be
                                // an Integer. A group whose chargeRuleId equals it becomes the
                                // selection.
                                if (object.get(i).chargeRuleId == (int) mapJson.get("feeGroupId")) {
                                    text_view.setText("" + object.get(i).ruleName);
                                    mapJson.put("feeGroupId", object.get(i).chargeRuleId);
                                    if (onClickListener != null) {
                                        // billingGroupNames has the same order as the reply, so
                                        // index i gives the matching SelectBean.
                                        onClickListener.onClickListener(billingGroupNames.get(i));
                                    }
                                    return;
                                }
                            }
                        }
                        // With no stored feeGroupId, or no match, the first billing group becomes
                        // the selection.
                        text_view.setText("" + object.get(0).ruleName);
                        mapJson.put("feeGroupId", object.get(0).chargeRuleId);
                        if (onClickListener != null) {
                            onClickListener.onClickListener(billingGroupNames.get(0));
                        }
                    }

                }
            }

            @Override
            public void onFail(String failCode) {
                ToastUtil.setErrorToast(context, failCode);
            }
        });
    }

    /**
     * One listener is shared by setFaultType, the request-based setCouponType and
     * billingGroupName, so whichever was set last receives all three kinds of result.
     */
    private OnClickListener onClickListener;

    public interface OnClickListener {
        void onClickListener(SelectBean object);
    }

    /**
     * Despite its name, this only stores the listener used by the three loaders above.
     */
    public void setBillingGroupName(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * 查询下属商户或者下属项目
     *
     * @param mapJson
     * @param tv_subordinate_items
     */
    public void subordinateItems(Map<String, Object> mapJson, TextView tv_subordinate_items) {
        // No project name filter is applied.
        subordinateItems(mapJson, tv_subordinate_items, null);
    }

    public void subordinateItems(final Map<String, Object> mapJson, final TextView tv_subordinate_items, String projectName) {
        Map<String, String> map = new HashMap<>();
        // closedParkingFlag is always sent with the value "2".
        map.put("closedParkingFlag", "2");
        // The name filter is added only for a non-empty projectName, so null and "" both query
        // without it.
        if (!TextUtils.isEmpty(projectName)) {
            map.put("projectName", projectName);
        }
        PathUrl.setSubordinateItems(map, new PathUrl.DataCallBackList<SelectBean>() {
            @Override
            public void onSucessList(List<SelectBean> subordinateItemsBean) {
                if (subordinateItemsBean != null && subordinateItemsBean.size() > 0) {
                    if (subordinateItemsBeans.size() > 0) {
                        subordinateItemsBeans.clear();
                    }
                    // The field now refers to the reply list itself, after the old list object has
                    // been emptied.
                    subordinateItemsBeans = subordinateItemsBean;
                    // A saved project id of -1 is treated as "none saved", and the first project
                    // is saved as the default.
                    if (SharedPreferencesUtil.getInstance().getProjectId() == -1) {
                        SharedPreferencesUtil.getInstance().setProjectId(subordinateItemsBean.get(0).id);
                        SharedPreferencesUtil.getInstance().setProjectName(subordinateItemsBean.get(0).name);
                    }
                    if (tv_subordinate_items != null) {
                        // The stored projectId must be an Integer, since it is cast to int. On a
                        // match, the view, mapJson and the saved project are all updated, and the
                        // listener gets the matching project.
                        if (mapJson.get("projectId") != null) {
                            for (int i = 0; i < subordinateItemsBean.size(); i++) {
                                if (subordinateItemsBean.get(i).id == (int) mapJson.get("projectId")) {
                                    tv_subordinate_items.setText(subordinateItemsBean.get(i).name);
                                    mapJson.put("projectId", subordinateItemsBean.get(i).id);
                                    mapJson.put("projectName", subordinateItemsBean.get(i).name);
                                    SharedPreferencesUtil.getInstance().setProjectId(subordinateItemsBean.get(i).id);
                                    SharedPreferencesUtil.getInstance().setProjectName(subordinateItemsBean.get(i).name);
                                    if (onClick != null) {
                                        onClick.onClick(subordinateItemsBean.get(i));
                                    }
                                    return;
                                }
                            }
                        }
                        // On fallback, the first project is shown, written into mapJson and saved.
                        // Control then goes on to notify the listener with that first project.
                        tv_subordinate_items.setText(subordinateItemsBean.get(0).name);
                        mapJson.put("projectId", subordinateItemsBean.get(0).id);
                        mapJson.put("projectName", subordinateItemsBean.get(0).name);
                        SharedPreferencesUtil.getInstance().setProjectId(subordinateItemsBean.get(0).id);
                        SharedPreferencesUtil.getInstance().setProjectName(subordinateItemsBean.get(0).name);
                    } else {
                        // Without a view, the saved project id picks the listener's argument. If
                        // that project is no longer offered, the first one is saved instead and
                        // reported below.
                        for (int i = 0; i < subordinateItemsBean.size(); i++) {
                            if (subordinateItemsBean.get(i).id == SharedPreferencesUtil.getInstance().getProjectId()) {
                                if (onClick != null) {
                                    onClick.onClick(subordinateItemsBean.get(i));
                                }
                                return;
                            }
                        }
                        SharedPreferencesUtil.getInstance().setProjectId(subordinateItemsBean.get(0).id);
                        SharedPreferencesUtil.getInstance().setProjectName(subordinateItemsBean.get(0).name);
                    }
                    if(onClick!=null){
                        onClick.onClick(subordinateItemsBean.get(0));
                    }

                } else {
                    // An empty or null reply clears the list and calls the listener with null, so
                    // the listener must accept a null entry.
                    ToastUtil.setErrorToast(context,"未查询到相关信息！");
                    if (subordinateItemsBeans.size() > 0) {
                        subordinateItemsBeans.clear();
                    }
                    if(onClick!=null){
                        onClick.onClick(null);
                    }
                }

            }

            @Override
            public void onFail(String failCode) {
                ToastUtil.setErrorToast(context, failCode);
            }
        });
    }

    /**
     * Set through setSubordinateItems; it receives the chosen project, or null when nothing was
     * found.
     */
    private OnClick onClick;

    public interface OnClick {
        void onClick(SelectBean selectBean);
    }

    /**
     * Replaces any earlier project listener.
     */
    public void setSubordinateItems(OnClick onClick) {
        this.onClick = onClick;
    }

    /**
     * 停车场列表，使用传入的请求参数
     */
    public void parkingLot(Map<String, Object> mapJson, Map<String, String> mapString, TextView tv_parking_lot) {
        // The old parameter map is emptied and then replaced by the caller's map. That map itself
        // receives projectId below, and later two-argument calls reuse it.
        if (map.size() > 0) {
            map.clear();
        }
        map = mapString;
        // This delegates to the two-argument overload, which only ever changes projectId in the
        // shared map.
        parkingLot(mapJson, tv_parking_lot);
    }

    public void parkingLot(final Map<String, Object> mapJson, final TextView tv_parking_lot) {
        // projectId comes from mapJson when present. Otherwise it is taken from the saved
        // preferences and also written back into mapJson when given, so later sentry box and passageway
        // queries reuse it.
        if (mapJson != null && mapJson.get("projectId") != null) {
            // An explicit projectId in mapJson takes priority over the saved one.
            map.put("projectId", "" + mapJson.get("projectId"));
        } else {
            map.put("projectId", "" + SharedPreferencesUtil.getInstance().getProjectId());
            if (mapJson != null) {
                mapJson.put("projectId", SharedPreferencesUtil.getInstance().getProjectId());
                mapJson.put("projectName", "" + SharedPreferencesUtil.getInstance().getProjectName());
            }
        }
        // The request uses the shared map field, so keys left by an earlier caller's map are sent
        // again.
        PathUrl.setParkingLot(map, new PathUrl.DataCallBackList<SelectBean>() {
            @Override
            public void onSucessList(List<SelectBean> parkingLotBean) {
                if (parkingLotBean != null && parkingLotBean.size() > 0) {
                    if (parkingLotBeans.size() > 0) {
                        parkingLotBeans.clear();
                    }
                    // The field now points at the reply list, which replaces the old contents.
                    parkingLotBeans = parkingLotBean;
                    if (tv_parking_lot != null) {
                        // parkingId must be an Integer for the cast. For example, with parkingId 7
                        // and lots [3, 7], lot 7 is kept; with parkingId 9, the code falls through
                        // to lot 3.
                        if (mapJson != null && mapJson.get("parkingId") != null) {
                            for (int i = 0; i < parkingLotBean.size(); i++) {
                                if (parkingLotBean.get(i).id == (int) mapJson.get("parkingId")) {
                                    tv_parking_lot.setText(parkingLotBean.get(i).name);
                                    mapJson.put("parkingId", parkingLotBean.get(i).id);
                                    mapJson.put("parkingName", parkingLotBean.get(i).name);
                                    if (parkingLot != null) {
                                        parkingLot.onParkingLot();
                                    }
                                    return;
                                }
                            }
                        }
                        // The view is updated even when mapJson is null. Only the map writes are
                        // guarded.
                        tv_parking_lot.setText(parkingLotBean.get(0).name);
                        if (mapJson != null) {
                            mapJson.put("parkingId", parkingLotBean.get(0).id);
                            mapJson.put("parkingName", parkingLotBean.get(0).name);
                        }
                        if (parkingLot != null) {
                            // The callback carries no argument. The listener reads the chosen lot
                            // from mapJson, which is why the ids are written before the call.
                            parkingLot.onParkingLot();
                        }
                    }

                }
            }

            @Override
            public void onFail(String failCode) {
                ToastUtil.setErrorToast(context, failCode);
            }
        });
    }

    /**
     * Fired after a parking lot is chosen. It fits to call sentryBox next, which reads the
     * parkingId that was just stored.
     */
    public interface ParkingLot {
        void onParkingLot();
    }

    /**
     * Replaces any earlier parking lot listener.
     */
    public void setParkingLot(ParkingLot parkingLot) {
        this.parkingLot = parkingLot;
    }

    /**
     * 获取岗亭名称
     *
     * @param mapJson
     * @param tv_sentry_box
     */
    public void sentryBox(final Map<String, Object> mapJson, final TextView tv_sentry_box) {
        // A fresh request map is built here, so the shared map field used by parkingLot is not
        // involved.
        Map<String, String> map = new HashMap<String, String>();
        if (mapJson != null && mapJson.get("projectId") != null) {
            map.put("projectId", "" + mapJson.get("projectId"));
        } else {
            map.put("projectId", "" + SharedPreferencesUtil.getInstance().getProjectId());
            if (mapJson != null) {
                mapJson.put("projectId", SharedPreferencesUtil.getInstance().getProjectId());
            }
        }
        // The parking lot filter is sent only when an earlier step stored parkingId.
        if (mapJson != null && mapJson.get("parkingId") != null) {
            map.put("parkingId", "" + mapJson.get("parkingId"));
        }
        PathUrl.setSentryBox(map, new PathUrl.DataCallBackList2<SentryBoxBean>() {
            @Override
            public void onSucessList(List<SentryBoxBean> object, int total) {
                if (object != null && object.size() > 0) {
                    if (sentryBoxBeans.size() > 0) {
                        sentryBoxBeans.clear();
                    }
                    // Each sentry box becomes a SelectBean holding only its name and id.
                    for (int i = 0; i < object.size(); i++) {
                        SelectBean selectBean = new SelectBean();
                        selectBean.name = "" + object.get(i).sentryBoxName;
                        selectBean.id = object.get(i).sentryBoxId;
                        sentryBoxBeans.add(selectBean);
                    }
                    if (tv_sentry_box != null) {
                        // sentryBoxId must be an Integer. A box that is still offered stays
                        // selected; otherwise the first box is used.
                        if (mapJson != null && mapJson.get("sentryBoxId") != null) {
                            for (int i = 0; i < sentryBoxBeans.size(); i++) {
                                if (sentryBoxBeans.get(i).id == (int) mapJson.get("sentryBoxId")) {
                                    tv_sentry_box.setText(sentryBoxBeans.get(i).name);
                                    mapJson.put("sentryBoxId", sentryBoxBeans.get(i).id);
                                    mapJson.put("sentryBoxName", sentryBoxBeans.get(i).name);
                                    if (sentryBox != null) {
                                        sentryBox.onSentryBox();
                                    }
                                    return;
                                }
                            }
                        }
                        tv_sentry_box.setText(sentryBoxBeans.get(0).name);
                        if (mapJson != null) {
                            mapJson.put("sentryBoxId", sentryBoxBeans.get(0).id);
                            mapJson.put("sentryBoxName", sentryBoxBeans.get(0).name);
                        }
                        if (sentryBox != null) {
                            sentryBox.onSentryBox();
                        }
                    }
                } else {
                    // With no boxes, the passageway list is cleared as well. The view, mapJson and
                    // the listener are not touched in that case.
                    sentryBoxBeans.clear();
                    passagewayBeans.clear();
                }
            }

            @Override
            public void onFail(String failCode) {
                ToastUtil.setErrorToast(context, failCode);
            }
        });
    }

    /**
     * Fired after a sentry box is chosen and stored, so a follow-up selectPassageway call can
     * filter by it.
     */
    public interface SentryBox {
        void onSentryBox();
    }

    /**
     * Replaces any earlier sentry box listener.
     */
    public void setSentryBox(SentryBox sentryBox) {
        this.sentryBox = sentryBox;
    }

    /**
     * 通道名称
     *
     * @param mapJson
     * @param tv_passageway
     */
    public void selectPassageway(final Map<String, Object> mapJson, final TextView tv_passageway) {
        // Like sentryBox, this builds its own request map. projectId falls back to the saved
        // value, and parkingId and sentryBoxId are added only when present.
        Map<String, String> map = new HashMap<String, String>();
        if (mapJson != null && mapJson.get("projectId") != null) {
            map.put("projectId", "" + mapJson.get("projectId"));
        } else {
            map.put("projectId", "" + SharedPreferencesUtil.getInstance().getProjectId());
            if (mapJson != null) {
                mapJson.put("projectId", SharedPreferencesUtil.getInstance().getProjectId());
            }
        }
        if (mapJson != null && mapJson.get("parkingId") != null) {
            map.put("parkingId", "" + mapJson.get("parkingId"));
        }
        if (mapJson != null && mapJson.get("sentryBoxId") != null) {
            map.put("sentryBoxId", "" + mapJson.get("sentryBoxId"));
        }
        PathUrl.setSelectPassageway(map, new PathUrl.DataCallBackList2<PassagewayBean>() {
            @Override
            public void onSucessList(List<PassagewayBean> object, int total) {
                if (object != null && object.size() > 0) {
                    if (passagewayBeans.size() > 0) {
                        passagewayBeans.clear();
                    }
                    for (int i = 0; i < object.size(); i++) {
                        SelectBean selectBean = new SelectBean();
                        selectBean.name = "" + object.get(i).deviceName;
                        selectBean.id = object.get(i).deviceId;
                        // deviceType and the equipment serial number are copied for the listener;
                        // the picker shows only the name.
                        selectBean.deviceType = object.get(i).deviceType;
                        selectBean.equipmentSerialNumber = object.get(i).equipmentSerialNumber;
                        passagewayBeans.add(selectBean);
                    }
                    if (tv_passageway != null) {
                        // deviceId must be an Integer. A device that is still offered stays
                        // selected; otherwise the first passageway is chosen.
                        if (mapJson != null && mapJson.get("deviceId") != null) {
                            for (int i = 0; i < passagewayBeans.size(); i++) {
                                if (passagewayBeans.get(i).id == (int) mapJson.get("deviceId")) {
                                    tv_passageway.setText(passagewayBeans.get(i).name);
                                    mapJson.put("deviceId", passagewayBeans.get(i).id);
                                    mapJson.put("deviceName", passagewayBeans.get(i).name);
                                    if (selectPassageway != null) {
                                        selectPassageway.onSelectPassageway(passagewayBeans.get(i));
                                    }
                                    return;
                                }
                            }
                        }
                        tv_passageway.setText(passagewayBeans.get(0).name);
                        if (mapJson != null) {
                            mapJson.put("deviceId", passagewayBeans.get(0).id);
                            mapJson.put("deviceName", passagewayBeans.get(0).name);
                        }
                        if (selectPassageway != null) {
                            // Unlike the parking lot and sentry box callbacks, this listener
                            // receives the chosen entry directly.
                            selectPassageway.onSelectPassageway(passagewayBeans.get(0));
                        }
                    }
                } else {
                    // An empty or null reply clears only the passageway list. The view and mapJson
                    // keep their old values.
                    passagewayBeans.clear();
                }
            }

            @Override
            public void onFail(String failCode) {
                ToastUtil.setErrorToast(context, failCode);
            }
        });
    }

    /**
     * Receives the passageway entry after it is written into mapJson.
     */
    public interface SelectPassageway {
        void onSelectPassageway(SelectBean selectBean);
    }

    /**
     * Replaces any earlier passageway listener.
     */
    public void setSelectPassageway(SelectPassageway selectPassageway) {
        this.selectPassageway = selectPassageway;
    }

    /**
     * 通行权限组
     *
     * @param mapJson
     * @param map
     * @param text_view
     */
    public void setAccessAuthority(final Map<String, Object> mapJson, Map<String, String> map, final TextView text_view) {
        // The caller's map is the request. The chosen group is stored under the key "id", and no
        // listener is notified.
        PathUrl.setAccessAuthority(map, new PathUrl.DataCallBackList2<AccessAuthorityBean>() {
            @Override
            public void onSucessList(List<AccessAuthorityBean> object, int total) {
                if (object != null && object.size() > 0) {
                    if (accessAuthorityBeans.size() > 0) {
                        accessAuthorityBeans.clear();
                    }
                    for (int i = 0; i < object.size(); i++) {
                        SelectBean selectBean = new SelectBean();
                        selectBean.name = "" + object.get(i).deviceGroupName;
                        selectBean.id = object.get(i).deviceGroupId;
                        accessAuthorityBeans.add(selectBean);
                    }
                    if (text_view != null) {
                        // id must be an Integer. A group whose deviceGroupId equals it is kept;
                        // otherwise the first group is chosen.
                        if (mapJson.get("id") != null) {
                            for (int i = 0; i < object.size(); i++) {
                                if (object.get(i).deviceGroupId == (int) mapJson.get("id")) {
                                    text_view.setText("" + object.get(i).deviceGroupName);
                                    mapJson.put("id", object.get(i).deviceGroupId);
                                    return;
                                }
                            }
                        }
                        text_view.setText("" + object.get(0).deviceGroupName);
                        mapJson.put("id", object.get(0).deviceGroupId);
                    }

                }
            }

            @Override
            public void onFail(String failCode) {
                ToastUtil.setErrorToast(context, failCode);
            }
        });
    }

    //列表selectBean数据
    public void setSelectText(final List<SelectBean> selectBeans, final String title, final TextView textView, final Map<String, Object> map, final String key) {
        // Only the id is written back; with key2 null, the name is not stored.
        setSelectText(selectBeans, title, textView, map, key, null);
    }

    /**
     * 列表数据产生时，返回键值对，其中key为 key,value为name
     *
     * @param selectBeans
     * @param title
     * @param textView
     * @param map
     * @param key
     * @param key2
     */
    public void setSelectText(final List<SelectBean> selectBeans, final String title, final TextView textView, final Map<String, Object> map, final String key, final String key2) {
        // A null list shows a "data error" toast and opens nothing. An empty list is still passed
        // on.
        if (selectBeans != null) {
            // The select and cancel callbacks are registered on the helper class after the list is
            // handed over, and each call replaces the callbacks from the previous picker.
            PopupWindowAndAlertDialogUtil.setPopupWindowListUtil(context, title, selectBeans);
            PopupWindowAndAlertDialogUtil.setOnSelectClickListener(new PopupWindowAndAlertDialogUtil.OnSelectClickListener() {
                @Override
                public void onSelectClickListener(SelectBean selectBean, int position) {
                    // textView is dereferenced without a check, so it must not be null.
                    textView.setText(selectBean.name);
                    if (map != null) {
                        // For example, picking {id 1, name "护照"} with key "idType" and key2
                        // "idTypeName" stores 1 and "护照" under those keys.
                        map.put(key, selectBean.id);
                        if (key2 != null) {
                            map.put(key2, selectBean.name);
                        }
                    }
                    // Notified after the view and map have been updated, so the listener sees the
                    // new values.
                    if (onSelectListener != null) {
                        onSelectListener.OnSelectListener(selectBean);
                    }

                }
            });
            PopupWindowAndAlertDialogUtil.setOnCancelClickListener(new PopupWindowAndAlertDialogUtil.OnCancelClickListener() {
                @Override
                public void onCancelClickListener() {
                    // Cancelling changes no view or map; it only forwards to the listener, if one
                    // is set.
                    if (onCancelClickListener != null) {
                        onCancelClickListener.onCancelClickListener();
                    }
                }
            });
        } else {
            ToastUtil.setShowsToast(context, "数据异常！");
        }
    }

    /**
     * Set through setOnCancelClickListener; called when the picker is cancelled.
     */
    private OnCancelClickListener onCancelClickListener;

    public interface OnCancelClickListener {
        void onCancelClickListener();
    }

    /**
     * Set through setOnSelectListener; it receives every entry picked in setSelectText.
     */
    private OnSelectListener onSelectListener;

    public interface OnSelectListener {
        void OnSelectListener(SelectBean selectBean);
    }

    /**
     * One listener serves every setSelectText picker opened by this instance.
     */
    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    /**
     * Replaces any earlier cancel listener; with null, cancelling is silent.
     */
    public void setOnCancelClickListener(OnCancelClickListener onCancelClickListener) {
        this.onCancelClickListener = onCancelClickListener;
    }

}
