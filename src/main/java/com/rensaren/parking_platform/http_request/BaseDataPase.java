/*
 * Turns raw JSON response text into typed BaseDataBean results for the app's screens. Every static
 * method does the same two steps: it passes the text and a freshly created BaseDataBean to one of
 * five DataPase.getDataString variants (plain, 2, 3, 4 or 5), then runs Gson on the string that
 * variant returns. Gson fills either the single-object field dataBean or, through a TypeToken, the
 * typed list field dataList. No method fills both. Calls share no state, because each builds its
 * own bean and its own Gson instance. A JsonSyntaxException is printed and swallowed, so after a
 * parse failure the caller still gets the bean and must check the payload field rather than wait
 * for an exception.
 */
package com.rensaren.parking_platform.http_request;

import com.rensaren.parking_platform.fragment.coupon_issuance.activity.bean.CouponRecordListBean;
import com.rensaren.parking_platform.fragment.coupon_issuance.activity.bean.GenerateQrCodeBean;
import com.rensaren.parking_platform.fragment.coupon_issuance.activity.bean.MerchantCouponListBean;
import com.rensaren.parking_platform.fragment.coupon_issuance.activity.bean.MerchantLoginBean;
import com.rensaren.parking_platform.fragment.coupon_issuance.activity.bean.QrCodeBean;
import com.rensaren.parking_platform.fragment.coupon_issuance.activity.bean.RechargeRecordListBean;
import com.rensaren.parking_platform.fragment.coupon_issuance.activity.bean.RecycleRecordListBean;
import com.rensaren.parking_platform.fragment.coupon_issuance.activity.bean.WechatPaymentBean;
import com.rensaren.parking_platform.fragment.my_rights.bean.CashSumBean;
import com.rensaren.parking_platform.fragment.my_rights.bean.MyDetailBean;
import com.rensaren.parking_platform.fragment.my_rights.bean.UpDateBean;
import com.rensaren.parking_platform.fragment.operation_management.bean.AccessAuthorityBean;
import com.rensaren.parking_platform.fragment.operation_management.bean.BillingGroupNameBean;
import com.rensaren.parking_platform.fragment.operation_management.bean.CalculationBean;
import com.rensaren.parking_platform.fragment.operation_management.bean.CalculationMobileBean;
import com.rensaren.parking_platform.fragment.operation_management.bean.CarportBean;
import com.rensaren.parking_platform.fragment.operation_management.bean.LeasedBean;
import com.rensaren.parking_platform.fragment.operation_management.bean.MemberManagementBean;
import com.rensaren.parking_platform.fragment.operation_management.bean.MemberRechargeBean;
import com.rensaren.parking_platform.fragment.operation_management.bean.PassagewayBean;
import com.rensaren.parking_platform.fragment.operation_management.bean.PendingApprovalBean;
import com.rensaren.parking_platform.fragment.operation_management.bean.RefundCalculationBean;
import com.rensaren.parking_platform.fragment.operation_management.bean.RegionAndDeptBean;
import com.rensaren.parking_platform.fragment.operation_management.bean.ReportForRepairBean;
import com.rensaren.parking_platform.fragment.operation_management.bean.SelectBean;
import com.rensaren.parking_platform.fragment.operation_management.bean.SentryBoxBean;
import com.rensaren.parking_platform.fragment.operation_management.bean.VehicleWarningBean;
import com.rensaren.parking_platform.fragment.site_management.bean.AbnormalOpeningBean;
import com.rensaren.parking_platform.fragment.site_management.bean.AccessRecordBean;
import com.rensaren.parking_platform.fragment.site_management.bean.AppointmentRecordBean;
import com.rensaren.parking_platform.fragment.site_management.bean.AssociateColorBean;
import com.rensaren.parking_platform.fragment.site_management.bean.GetFeeBean;
import com.rensaren.parking_platform.fragment.site_management.bean.IncomeAnalysisBean;
import com.rensaren.parking_platform.fragment.site_management.bean.InoutRetinueInfoBean;
import com.rensaren.parking_platform.fragment.site_management.bean.ManualRecordingBean;
import com.rensaren.parking_platform.fragment.site_management.bean.MobileSentryBoxBean;
import com.rensaren.parking_platform.fragment.site_management.bean.OrderRecordBean;
import com.rensaren.parking_platform.fragment.site_management.bean.PatrolInspectionRecordBean;
import com.rensaren.parking_platform.fragment.site_management.bean.ProjectDetailsBean;
import com.rensaren.parking_platform.fragment.site_management.bean.ProjectStatusBean;
import com.rensaren.parking_platform.fragment.site_management.bean.QueryBean;
import com.rensaren.parking_platform.fragment.site_management.bean.SearchListBean;
import com.rensaren.parking_platform.fragment.site_management.bean.SiteDetailsBean;
import com.rensaren.parking_platform.fragment.site_management.bean.SiteStatusBean;
import com.rensaren.parking_platform.fragment.site_management.bean.SiteVehiclesBean;
import com.rensaren.parking_platform.fragment.site_management.bean.TakePhotoBean;
import com.rensaren.parking_platform.fragment.site_management.bean.TrafficFlowBean;
import com.rensaren.parking_platform.fragment.site_management.bean.VehicleModelBean;
import com.rensaren.parking_platform.login.LoginBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Holds only static methods and no fields, so nothing parsed here is kept between calls and
 * separate calls never touch the same objects created in this class.
 */
public class BaseDataPase {
    /**
     * Parses one Bean from the payload string that getDataString4 returns. The bean must exist
     * before the extractor runs because the extractor takes it as an argument. dataBean is
     * assigned only after that call returns. If the string holds a JSON array where Bean expects
     * an object, Gson throws JsonSyntaxException. The exception is printed, and this method leaves
     * dataBean unassigned.
     */
    public static BaseDataBean<Bean> getBean(String json) {
        BaseDataBean<Bean> baseDataBean = new BaseDataBean<>();
        try {
            // The same bean instance is handed to the extractor, so anything the extractor records
            // on it ends up in one returned object together with the parsed payload.
            String data = DataPase.getDataString4(json, baseDataBean);
            // When the extractor returns null, Gson returns null instead of throwing, so dataBean
            // becomes null and no stack trace is printed.
            baseDataBean.dataBean = new Gson().fromJson(data, Bean.class);
        } catch (JsonSyntaxException e) {
            // Only JsonSyntaxException is handled. Any other runtime exception, including one
            // raised inside the extractor, propagates to the caller and no bean is returned.
            e.printStackTrace();
        }
        // The bean is returned even after a caught parse failure, so a non-null result does not
        // prove that dataBean was filled.
        return baseDataBean;
    }

    /**
     * Performs exactly the same steps as getBean: getDataString4 supplies the string, Gson builds
     * a single Bean, and a syntax error is printed and swallowed.
     */
    public static BaseDataBean<Bean> getBean2(String json) {
        BaseDataBean<Bean> baseDataBean = new BaseDataBean<>();
        try {
            String data = DataPase.getDataString4(json, baseDataBean);
            baseDataBean.dataBean = new Gson().fromJson(data, Bean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }

    /**
     * Has the same shape as getBean, but the payload string comes from getDataString3, so only the
     * extraction step differs.
     */
    public static BaseDataBean<Bean> getBean3(String json) {
        BaseDataBean<Bean> baseDataBean = new BaseDataBean<>();
        try {
            String data = DataPase.getDataString3(json, baseDataBean);
            baseDataBean.dataBean = new Gson().fromJson(data, Bean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }

    /**
     * Has the same shape as getBean, with getDataString5 producing the string. This is the only
     * method in the class that calls that variant.
     */
    public static BaseDataBean<Bean> getBean5(String json) {
        BaseDataBean<Bean> baseDataBean = new BaseDataBean<>();
        try {
            String data = DataPase.getDataString5(json, baseDataBean);
            baseDataBean.dataBean = new Gson().fromJson(data, Bean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }

    /***************************************************首页************************************************/

    /**
     * 登录
     */
    public static BaseDataBean<LoginBean> getLoginBean(String json) {
        // Reads a single LoginBean from the text returned by the plain getDataString variant. A
        // malformed login payload only prints a stack trace and leaves dataBean unassigned by this
        // method, so the caller has to test dataBean for null before using it.
        BaseDataBean<LoginBean> baseDataBean = new BaseDataBean<>();
        try {
            String data = DataPase.getDataString(json, baseDataBean);
            baseDataBean.dataBean = new Gson().fromJson(data, LoginBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }

    /**
     * Differs from getLoginBean only in calling getDataString4 instead of getDataString. The
     * target class and the error handling are identical, so the choice between the two depends on
     * which extraction the caller's response needs.
     */
    public static BaseDataBean<LoginBean> getLoginBean2(String json) {
        BaseDataBean<LoginBean> baseDataBean = new BaseDataBean<>();
        try {
            String data = DataPase.getDataString4(json, baseDataBean);
            baseDataBean.dataBean = new Gson().fromJson(data, LoginBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }

    // 我的-个人信息详细
    public static BaseDataBean<MyDetailBean> getMyDetailBean(String json) {
        // Builds one MyDetailBean from the getDataString4 payload. A JSON array here would trigger
        // the caught JsonSyntaxException and leave dataBean unset.
        BaseDataBean<MyDetailBean> baseDataBean = new BaseDataBean<>();
        try {
            String data = DataPase.getDataString4(json, baseDataBean);
            baseDataBean.dataBean = new Gson().fromJson(data, MyDetailBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }

    /**********************************************运维管理的车辆预警*********************************/

    public static BaseDataBean<VehicleWarningBean> getVehicleWarningBean(String json) {
        // Parses a list rather than a single object, using getDataString3 as the extractor. The
        // result goes into dataList, and dataBean is never assigned by this method.
        BaseDataBean<VehicleWarningBean> baseDataBean = new BaseDataBean<>();
        try {
            String data = DataPase.getDataString3(json, baseDataBean);
            // The anonymous TypeToken subclass records List<VehicleWarningBean> at runtime despite
            // erasure, so Gson creates VehicleWarningBean elements instead of generic maps. For
            // example, a payload of two objects gives a list of size 2, and [] gives an empty list
            // rather than null.
            baseDataBean.dataList = new Gson().fromJson(data, new TypeToken<List<VehicleWarningBean>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }

    /************************************************下拉框********************************************/

    /**
     * 下拉框
     */
    public static BaseDataBean<SelectBean> getSelectBean(String json) {
        // Reads a SelectBean list from the getDataString4 payload into dataList. A JSON object
        // where an array is expected throws JsonSyntaxException, which is caught, so dataList is
        // not assigned here.
        BaseDataBean<SelectBean> baseDataBean = new BaseDataBean<>();
        try {
            String data = DataPase.getDataString4(json, baseDataBean);
            // The trailing braces after the TypeToken are required. TypeToken's constructor is
            // protected, and the anonymous subclass is what carries the generic element type to
            // Gson.
            baseDataBean.dataList = new Gson().fromJson(data, new TypeToken<List<SelectBean>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }

    /**
     * Runs exactly the same steps as getSelectBean: getDataString4, then a TypeToken list of
     * SelectBean stored in dataList.
     */
    public static BaseDataBean<SelectBean> getSelectBean2(String json) {
        BaseDataBean<SelectBean> baseDataBean = new BaseDataBean<>();
        try {
            String data = DataPase.getDataString4(json, baseDataBean);
            baseDataBean.dataList = new Gson().fromJson(data, new TypeToken<List<SelectBean>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }

    /************************************************车位列表********************************************/

    public static BaseDataBean<CarportBean> getCarportBean(String json) {
        // Produces a CarportBean list through getDataString3. A null payload string makes Gson
        // return null, so dataList becomes null rather than an empty list.
        BaseDataBean<CarportBean> baseDataBean = new BaseDataBean<>();
        try {
            String data = DataPase.getDataString3(json, baseDataBean);
            baseDataBean.dataList = new Gson().fromJson(data, new TypeToken<List<CarportBean>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }

    /**
     * **********************************************移动岗亭**************************************
     */

    /**
     * 移动岗亭登录
     */
    public static BaseDataBean<MobileSentryBoxBean> getMobileSentryBoxBean(String json) {
        // Parses one MobileSentryBoxBean from the plain getDataString payload into dataBean. A
        // syntax error is printed and the bean is still returned.
        BaseDataBean<MobileSentryBoxBean> baseDataBean = new BaseDataBean<>();
        try {
            String data = DataPase.getDataString(json, baseDataBean);
            baseDataBean.dataBean = new Gson().fromJson(data, MobileSentryBoxBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }

    /**************************************************场库管理**************************************/

    /**
     * 车场状态
     */
    public static BaseDataBean<SiteStatusBean> getSiteStatusBean(String json) {
        // Fills dataList with SiteStatusBean entries taken from the getDataString3 payload. The
        // element type comes from the TypeToken, not from the method's generic parameter alone.
        BaseDataBean<SiteStatusBean> baseDataBean = new BaseDataBean<>();
        try {
            String data = DataPase.getDataString3(json, baseDataBean);
            baseDataBean.dataList = new Gson().fromJson(data, new TypeToken<List<SiteStatusBean>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }

    /**
     * 车场详情
     */
    public static BaseDataBean<SiteDetailsBean> getSiteDetailsBean(String json) {
        // Reads a single SiteDetailsBean via the plain getDataString variant. If the payload were
        // an array, Gson would reject it and dataBean would stay unassigned.
        BaseDataBean<SiteDetailsBean> baseDataBean = new BaseDataBean<>();
        try {
            String data = DataPase.getDataString(json, baseDataBean);
            baseDataBean.dataBean = new Gson().fromJson(data, SiteDetailsBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }

    /**
     * 车场车辆详情
     */
    public static BaseDataBean<SiteVehiclesBean> getSiteVehiclesBean(String json) {
        // Builds a SiteVehiclesBean list from the getDataString3 payload. For example, three JSON
        // objects in the array give three list entries, in the same order.
        BaseDataBean<SiteVehiclesBean> baseDataBean = new BaseDataBean<>();
        try {
            String data = DataPase.getDataString3(json, baseDataBean);
            baseDataBean.dataList = new Gson().fromJson(data, new TypeToken<List<SiteVehiclesBean>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }

    /**
     * 车辆详情——进出场
     */
    public static BaseDataBean<AccessRecordBean> getAccessRecordBean(String json) {
        // Parses AccessRecordBean entries from the getDataString3 payload into dataList, following
        // the same list pattern as the other getDataString3 list parsers.
        BaseDataBean<AccessRecordBean> baseDataBean = new BaseDataBean<>();
        try {
            String data = DataPase.getDataString3(json, baseDataBean);
            baseDataBean.dataList = new Gson().fromJson(data, new TypeToken<List<AccessRecordBean>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }

    /**
     * 车辆详情——订单记录
     */
    public static BaseDataBean<OrderRecordBean> getOrderRecordBean(String json) {
        // Parses OrderRecordBean entries into dataList from the getDataString3 payload. A caught
        // syntax error leaves dataList as the extractor or the new bean left it.
        BaseDataBean<OrderRecordBean> baseDataBean = new BaseDataBean<>();
        try {
            String data = DataPase.getDataString3(json, baseDataBean);
            baseDataBean.dataList = new Gson().fromJson(data, new TypeToken<List<OrderRecordBean>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }

    /**
     * 场库管理-异常开闸
     */
    public static BaseDataBean<AbnormalOpeningBean> getAbnormalOpeningBean(String json) {
        // Reads one AbnormalOpeningBean through the plain getDataString variant into dataBean.
        BaseDataBean<AbnormalOpeningBean> baseDataBean = new BaseDataBean<>();
        try {
            String data = DataPase.getDataString(json, baseDataBean);
            baseDataBean.dataBean = new Gson().fromJson(data, AbnormalOpeningBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }

    /**
     * 场库管理-异常开闸->点击查询，查询最近出场车辆是否存在粗车牌（车牌车位空
     */
    public static BaseDataBean<QueryBean> getQueryBean(String json) {
        // Reads one QueryBean through the plain getDataString variant. The bean's result is a
        // single object, so an array payload fails the parse and is only printed.
        BaseDataBean<QueryBean> baseDataBean = new BaseDataBean<>();
        try {
            String data = DataPase.getDataString(json, baseDataBean);
            baseDataBean.dataBean = new Gson().fromJson(data, QueryBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }

    /******************************************运维管理************************************************/

    /**
     * 运维管理-会员管理
     */
    public static BaseDataBean<MemberManagementBean> getMemberManagementBean(String json) {
        // Collects MemberManagementBean entries from the getDataString3 payload into dataList.
        BaseDataBean<MemberManagementBean> baseDataBean = new BaseDataBean<>();
        try {
            String data = DataPase.getDataString3(json, baseDataBean);
            baseDataBean.dataList = new Gson().fromJson(data, new TypeToken<List<MemberManagementBean>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }

    /**
     * 运维管理-会员充值详情
     */
    public static BaseDataBean<MemberRechargeBean> getMemberRechargeBean(String json) {
        // Collects MemberRechargeBean entries from the getDataString3 payload into dataList. An
        // empty JSON array yields an empty list that the caller can iterate without a null check.
        BaseDataBean<MemberRechargeBean> baseDataBean = new BaseDataBean<>();
        try {
            String data = DataPase.getDataString3(json, baseDataBean);
            baseDataBean.dataList = new Gson().fromJson(data, new TypeToken<List<MemberRechargeBean>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }

    /**
     * 运维管理-通行授权
     */
    public static BaseDataBean<AccessAuthorityBean> getAccessAuthorityBean(String json) {
        // Collects AccessAuthorityBean entries from the getDataString3 payload into dataList.
        BaseDataBean<AccessAuthorityBean> baseDataBean = new BaseDataBean<>();
        try {
            String data = DataPase.getDataString3(json, baseDataBean);
            baseDataBean.dataList = new Gson().fromJson(data, new TypeToken<List<AccessAuthorityBean>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }

    /**
     * 运维管理-计费组名称列表
     */
    public static BaseDataBean<BillingGroupNameBean> getBillingGroupNameBean(String json) {
        // Collects BillingGroupNameBean entries from the getDataString3 payload into dataList.
        BaseDataBean<BillingGroupNameBean> baseDataBean = new BaseDataBean<>();
        try {
            String data = DataPase.getDataString3(json, baseDataBean);
            baseDataBean.dataList = new Gson().fromJson(data, new TypeToken<List<BillingGroupNameBean>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }

    /**
     * 运维管理-计算费用详情
     */
    public static BaseDataBean<CalculationBean> getCalculationBean(String json) {
        // Parses a single CalculationBean from the getDataString4 payload into dataBean. Unlike
        // the list parsers around it, this method expects a JSON object.
        BaseDataBean<CalculationBean> baseDataBean = new BaseDataBean<>();
        try {
            String data = DataPase.getDataString4(json, baseDataBean);
            baseDataBean.dataBean = new Gson().fromJson(data, CalculationBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }

    /**
     * 运维管理-退款计算详情
     */
    public static BaseDataBean<RefundCalculationBean> getRefundCalculationBean(String json) {
        // Parses a single RefundCalculationBean from the getDataString4 payload. A JSON array here
        // would be rejected by Gson and only logged.
        BaseDataBean<RefundCalculationBean> baseDataBean = new BaseDataBean<>();
        try {
            String data = DataPase.getDataString4(json, baseDataBean);
            baseDataBean.dataBean = new Gson().fromJson(data, RefundCalculationBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }

    /**
     * 运维管理-巡检记录
     */
    public static BaseDataBean<PatrolInspectionRecordBean> getPatrolInspectionRecordBean(String json) {
        // Parses PatrolInspectionRecordBean entries from the getDataString3 payload into dataList.
        BaseDataBean<PatrolInspectionRecordBean> baseDataBean = new BaseDataBean<>();
        try {
            String data = DataPase.getDataString3(json, baseDataBean);
            baseDataBean.dataList = new Gson().fromJson(data, new TypeToken<List<PatrolInspectionRecordBean>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }

    /**
     * 运维管理-岗亭选择下拉框下的岗亭列表
     */
    public static BaseDataBean<SentryBoxBean> getSentryBoxBean(String json) {
        // Parses SentryBoxBean entries from the getDataString3 payload into dataList.
        BaseDataBean<SentryBoxBean> baseDataBean = new BaseDataBean<>();
        try {
            String data = DataPase.getDataString3(json, baseDataBean);
            baseDataBean.dataList = new Gson().fromJson(data, new TypeToken<List<SentryBoxBean>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }

    /**
     * 运维管理-岗亭通道列表
     */
    public static BaseDataBean<PassagewayBean> getPassagewayBean(String json) {
        // Parses PassagewayBean entries from the getDataString3 payload into dataList.
        BaseDataBean<PassagewayBean> baseDataBean = new BaseDataBean<>();
        try {
            String data = DataPase.getDataString3(json, baseDataBean);
            baseDataBean.dataList = new Gson().fromJson(data, new TypeToken<List<PassagewayBean>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }

    /**
     * 运维管理-模糊车牌查询列表
     */
    public static BaseDataBean<SearchListBean> getSearchListBean(String json) {
        // Parses SearchListBean entries from the getDataString3 payload into dataList. For
        // example, a payload with one matching object gives a list of size 1.
        BaseDataBean<SearchListBean> baseDataBean = new BaseDataBean<>();
        try {
            String data = DataPase.getDataString3(json, baseDataBean);
            baseDataBean.dataList = new Gson().fromJson(data, new TypeToken<List<SearchListBean>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }


    /*****************************************************移动岗亭计算***********************************/


    /**
     * 移动岗亭计算费用详情
     */
    public static BaseDataBean<CalculationMobileBean> getCalculationMobileBean(String json) {
        // Reads a single CalculationMobileBean through the plain getDataString variant, the same
        // extractor used by getMobileSentryBoxBean.
        BaseDataBean<CalculationMobileBean> baseDataBean = new BaseDataBean<>();
        try {
            String data = DataPase.getDataString(json, baseDataBean);
            baseDataBean.dataBean = new Gson().fromJson(data, CalculationMobileBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }


    /*****************************************************卡券发行***********************************/

    /**
     * 卡券发行-商户登录
     */
    public static BaseDataBean<MerchantLoginBean> getMerchantLoginBeanBean(String json) {
        // Despite the single-login wording of its comment, this method expects a JSON array and
        // fills dataList with MerchantLoginBean entries. A single-object payload throws
        // JsonSyntaxException, which is caught, and dataList is not assigned.
        BaseDataBean<MerchantLoginBean> baseDataBean = new BaseDataBean<>();
        try {
            String data = DataPase.getDataString4(json, baseDataBean);
            baseDataBean.dataList = new Gson().fromJson(data, new TypeToken<List<MerchantLoginBean>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }


    /**
     * 卡券发行-商户回收列表
     */
    public static BaseDataBean<MerchantCouponListBean> getMerchantCouponListBean(String json) {
        // Parses MerchantCouponListBean entries from the getDataString3 payload into dataList.
        BaseDataBean<MerchantCouponListBean> baseDataBean = new BaseDataBean<>();
        try {
            String data = DataPase.getDataString3(json, baseDataBean);
            baseDataBean.dataList = new Gson().fromJson(data, new TypeToken<List<MerchantCouponListBean>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }

    /**
     * 卡券发行-回收记录表
     */
    public static BaseDataBean<RecycleRecordListBean> getRecycleRecordListBean(String json) {
        // Parses RecycleRecordListBean entries from the getDataString3 payload into dataList.
        BaseDataBean<RecycleRecordListBean> baseDataBean = new BaseDataBean<>();
        try {
            String data = DataPase.getDataString3(json, baseDataBean);
            baseDataBean.dataList = new Gson().fromJson(data, new TypeToken<List<RecycleRecordListBean>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }

    /**
     * 卡券发行-卡券记录
     */
    public static BaseDataBean<CouponRecordListBean> getCouponRecordListBean(String json) {
        // Parses CouponRecordListBean entries from the getDataString3 payload into dataList.
        BaseDataBean<CouponRecordListBean> baseDataBean = new BaseDataBean<>();
        try {
            String data = DataPase.getDataString3(json, baseDataBean);
            baseDataBean.dataList = new Gson().fromJson(data, new TypeToken<List<CouponRecordListBean>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }

    /**
     * 卡券发行-充值记录
     */
    public static BaseDataBean<RechargeRecordListBean> getRechargeRecordListBean(String json) {
        // Parses RechargeRecordListBean entries from the getDataString3 payload into dataList.
        BaseDataBean<RechargeRecordListBean> baseDataBean = new BaseDataBean<>();
        try {
            String data = DataPase.getDataString3(json, baseDataBean);
            baseDataBean.dataList = new Gson().fromJson(data, new TypeToken<List<RechargeRecordListBean>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }

    /**
     * 卡券发行-点击生成二维码
     */
    public static BaseDataBean<GenerateQrCodeBean> getGenerateQrCodeBean(String json) {
        // Reads one GenerateQrCodeBean through the plain getDataString variant into dataBean.
        BaseDataBean<GenerateQrCodeBean> baseDataBean = new BaseDataBean<>();
        try {
            String data = DataPase.getDataString(json, baseDataBean);
            baseDataBean.dataBean = new Gson().fromJson(data, GenerateQrCodeBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }

    /**
     * 卡券发行-点击二维码
     */
    public static BaseDataBean<QrCodeBean> getQrCodeBean(String json) {
        // Reads one QrCodeBean through getDataString4. It differs from getGenerateQrCodeBean in
        // both the extractor and the target class.
        BaseDataBean<QrCodeBean> baseDataBean = new BaseDataBean<>();
        try {
            String data = DataPase.getDataString4(json, baseDataBean);
            baseDataBean.dataBean = new Gson().fromJson(data, QrCodeBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }

    /**
     * 卡券发行-支付宝充值接口
     */
    public static BaseDataBean<Bean> getRechargeBean(String json) {
        // Parses a plain Bean like getBean, but takes the string from getDataString2. This method,
        // getWechatPaymentBean and getReasonBean are the only callers of that variant.
        BaseDataBean<Bean> baseDataBean = new BaseDataBean<>();
        try {
            String data = DataPase.getDataString2(json, baseDataBean);
            baseDataBean.dataBean = new Gson().fromJson(data, Bean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }

    /**
     * 卡券发行-微信充值接口
     */
    public static BaseDataBean<WechatPaymentBean> getWechatPaymentBean(String json) {
        // Reads a single WechatPaymentBean from the getDataString2 payload. A malformed payload is
        // printed, and the returned bean carries no parsed payment data from this method.
        BaseDataBean<WechatPaymentBean> baseDataBean = new BaseDataBean<>();
        try {
            String data = DataPase.getDataString2(json, baseDataBean);
            baseDataBean.dataBean = new Gson().fromJson(data, WechatPaymentBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }

    /*****************************************************超时抬杆申请***********************************/

    /**
     * 运维管理-原因下拉框
     */
    public static BaseDataBean<SelectBean> getReasonBean(String json) {
        BaseDataBean<SelectBean> baseDataBean = new BaseDataBean<>();
        try {
            // Unlike getSelectBean, this method parses the getDataString2 payload as one
            // SelectBean into dataBean, so a JSON array here fails the parse and dataList is never
            // touched.
            String data = DataPase.getDataString2(json, baseDataBean);
            baseDataBean.dataBean = new Gson().fromJson(data, SelectBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }


    /**
     * 超时抬杆申请-选择车辆
     */
    public static BaseDataBean<LeasedBean> getLeasedBean(String json) {
        // Builds a LeasedBean list from the getDataString3 payload into dataList.
        BaseDataBean<LeasedBean> baseDataBean = new BaseDataBean<>();
        try {
            String data = DataPase.getDataString3(json, baseDataBean);
            baseDataBean.dataList = new Gson().fromJson(data, new TypeToken<List<LeasedBean>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }

    /*****************************************************待审批***********************************/

    /**
     * 待审批
     */
    public static BaseDataBean<PendingApprovalBean> getPendingApprovalBean(String json) {
        // Builds a PendingApprovalBean list from the getDataString3 payload into dataList. An
        // empty array gives an empty list, and a null payload gives null.
        BaseDataBean<PendingApprovalBean> baseDataBean = new BaseDataBean<>();
        try {
            String data = DataPase.getDataString3(json, baseDataBean);
            baseDataBean.dataList = new Gson().fromJson(data, new TypeToken<List<PendingApprovalBean>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }

    /*****************************************************我要报修***********************************/

    /**
     * 运维管理-我要报修
     */
    public static BaseDataBean<ReportForRepairBean> getReportForRepairBean(String json) {
        // Builds a ReportForRepairBean list from the getDataString3 payload into dataList.
        BaseDataBean<ReportForRepairBean> baseDataBean = new BaseDataBean<>();
        try {
            String data = DataPase.getDataString3(json, baseDataBean);
            baseDataBean.dataList = new Gson().fromJson(data, new TypeToken<List<ReportForRepairBean>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }

    /*****************************************************手动添加***********************************/

    /**
     * 获取费用信息
     */
    public static BaseDataBean<GetFeeBean> getFeeBean(String json) {
        // Reads one GetFeeBean from the getDataString4 payload into dataBean.
        BaseDataBean<GetFeeBean> baseDataBean = new BaseDataBean<>();
        try {
            String data = DataPase.getDataString4(json, baseDataBean);
            baseDataBean.dataBean = new Gson().fromJson(data, GetFeeBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }


    /**
     * 运维管理-收入分析
     */
    public static BaseDataBean<IncomeAnalysisBean> getIncomeAnalysisBean(String json) {
        // Reads one IncomeAnalysisBean from the getDataString4 payload. The analysis comes as a
        // single object, not a list.
        BaseDataBean<IncomeAnalysisBean> baseDataBean = new BaseDataBean<>();
        try {
            String data = DataPase.getDataString4(json, baseDataBean);
            baseDataBean.dataBean = new Gson().fromJson(data, IncomeAnalysisBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }


    /**
     * 获取车牌
     */
    public static BaseDataBean<TakePhotoBean> getTakePhotoBean(String json) {
        // Reads one TakePhotoBean from the getDataString4 payload into dataBean.
        BaseDataBean<TakePhotoBean> baseDataBean = new BaseDataBean<>();
        try {
            String data = DataPase.getDataString4(json, baseDataBean);
            baseDataBean.dataBean = new Gson().fromJson(data, TakePhotoBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }


    /**
     * 手动添加
     */
    public static BaseDataBean<ManualRecordingBean> getManualRecordingBean(String json) {
        // Builds a ManualRecordingBean list from the getDataString3 payload into dataList.
        BaseDataBean<ManualRecordingBean> baseDataBean = new BaseDataBean<>();
        try {
            String data = DataPase.getDataString3(json, baseDataBean);
            baseDataBean.dataList = new Gson().fromJson(data, new TypeToken<List<ManualRecordingBean>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }

    /**
     * 现金合计
     */
    public static BaseDataBean<CashSumBean> getCashSumBean(String json) {
        // Reads one CashSumBean from the getDataString4 payload into dataBean.
        BaseDataBean<CashSumBean> baseDataBean = new BaseDataBean<>();
        try {
            String data = DataPase.getDataString4(json, baseDataBean);
            baseDataBean.dataBean = new Gson().fromJson(data, CashSumBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }
    // 车流趋势
    public static BaseDataBean<TrafficFlowBean> getTrafficFlowBean(String json) {
        // Builds a TrafficFlowBean list from the getDataString4 payload. This is one of the list
        // parsers that uses variant 4 instead of 3.
        BaseDataBean<TrafficFlowBean> baseDataBean = new BaseDataBean<>();
        try {
            String data = DataPase.getDataString4(json, baseDataBean);
            baseDataBean.dataList = new Gson().fromJson(data, new TypeToken<List<TrafficFlowBean>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }

    /**
     * 升级更新
     */
    public static BaseDataBean<UpDateBean> getUpDateBean(String json) {
        // Reads one UpDateBean through the plain getDataString variant.
        BaseDataBean<UpDateBean> baseDataBean = new BaseDataBean<>();
        try {
            String data = DataPase.getDataString(json, baseDataBean);
            baseDataBean.dataBean = new Gson().fromJson(data, UpDateBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }


    /**
     * Differs from getUpDateBean only in using getDataString4. The Gson target is the same
     * UpDateBean class.
     */
    public static BaseDataBean<UpDateBean> getUpDateBean2(String json) {
        BaseDataBean<UpDateBean> baseDataBean = new BaseDataBean<>();
        try {
            String data = DataPase.getDataString4(json, baseDataBean);
            baseDataBean.dataBean = new Gson().fromJson(data, UpDateBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }

    /**
     * 区域及部门
     */
    public static BaseDataBean<RegionAndDeptBean> getRegionAndDeptBean(String json) {
        // Reads one RegionAndDeptBean from the getDataString4 payload into dataBean.
        BaseDataBean<RegionAndDeptBean> baseDataBean = new BaseDataBean<>();
        try {
            String data = DataPase.getDataString4(json, baseDataBean);
            baseDataBean.dataBean = new Gson().fromJson(data, RegionAndDeptBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }

    /**
     * Reads one InoutRetinueInfoBean from the getDataString4 payload. A syntax error leaves
     * dataBean unassigned, and the bean is still returned.
     */
    public static BaseDataBean<InoutRetinueInfoBean> getInoutRetinueInfo(String json) {
        BaseDataBean<InoutRetinueInfoBean> baseDataBean = new BaseDataBean<>();
        try {
            String data = DataPase.getDataString4(json, baseDataBean);
            baseDataBean.dataBean = new Gson().fromJson(data, InoutRetinueInfoBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }

        // 巡检
        public static BaseDataBean<ProjectStatusBean> getProjectStatusBean(String json) {
            // Builds a ProjectStatusBean list from the getDataString4 payload into dataList.
            BaseDataBean<ProjectStatusBean> baseDataBean = new BaseDataBean<>();
            try {
                String data = DataPase.getDataString4(json, baseDataBean);
                baseDataBean.dataList = new Gson().fromJson(data, new TypeToken<List<ProjectStatusBean>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            return baseDataBean;
        }

        // 巡检->车场现有自由车辆疑似存留异常
        public static BaseDataBean<ProjectDetailsBean> getProjectDetailsBean(String json) {
            // Builds a ProjectDetailsBean list from the getDataString4 payload into dataList,
            // using the same pattern as getProjectStatusBean.
            BaseDataBean<ProjectDetailsBean> baseDataBean = new BaseDataBean<>();
            try {
                String data = DataPase.getDataString4(json, baseDataBean);
                baseDataBean.dataList = new Gson().fromJson(data, new TypeToken<List<ProjectDetailsBean>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            return baseDataBean;
        }


    /*****************************************************车牌特征颜色***********************************/


    public static BaseDataBean<AssociateColorBean> getAssociateColorBean(String json) {
        // Builds an AssociateColorBean list using getDataString3.
        BaseDataBean<AssociateColorBean> baseDataBean = new BaseDataBean<>();
        try {
            String data = DataPase.getDataString3(json, baseDataBean);
            baseDataBean.dataList = new Gson().fromJson(data, new TypeToken<List<AssociateColorBean>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }

    /*****************************************************预约开闸记录***********************************/

    public static BaseDataBean<AppointmentRecordBean> getAppointmentRecordBean(String json) {
        // Builds an AppointmentRecordBean list from the getDataString3 payload into dataList.
        BaseDataBean<AppointmentRecordBean> baseDataBean = new BaseDataBean<>();
        try {
            String data = DataPase.getDataString3(json, baseDataBean);
            baseDataBean.dataList = new Gson().fromJson(data, new TypeToken<List<AppointmentRecordBean>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }


    /**
     * 车型列表
     */
    public static BaseDataBean<VehicleModelBean> getVehicleModelBean(String json) {
        // Builds a VehicleModelBean list from the getDataString4 payload into dataList.
        BaseDataBean<VehicleModelBean> baseDataBean = new BaseDataBean<>();
        try {
            String data = DataPase.getDataString4(json, baseDataBean);
            baseDataBean.dataList = new Gson().fromJson(data, new TypeToken<List<VehicleModelBean>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }

    /**
     * 手动添加-关联颜色
     */
    public static BaseDataBean<AssociateColorBean> getAssociateColorListBean(String json) {
        // Produces the same AssociateColorBean list type as getAssociateColorBean, but extracts
        // the string with getDataString4 instead of getDataString3. The Gson step and error
        // handling are unchanged.
        BaseDataBean<AssociateColorBean> baseDataBean = new BaseDataBean<>();
        try {
            String data = DataPase.getDataString4(json, baseDataBean);
            baseDataBean.dataList = new Gson().fromJson(data, new TypeToken<List<AssociateColorBean>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }
}
