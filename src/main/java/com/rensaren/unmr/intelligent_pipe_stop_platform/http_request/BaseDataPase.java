/*
 * Turns raw server response strings into typed BaseDataBean wrappers, with one static method per
 * endpoint shape. Every method does the same two steps. It hands the JSON and a new wrapper to one
 * of the DataPase.getDataString variants (plain, 2, 3 or 4). It then feeds the returned string to
 * Gson, either as a single object stored in dataBean or, through a TypeToken, as a List stored in
 * dataList. The variant and the single-versus-list choice are fixed per method and must match that
 * endpoint's payload. No state is kept between calls, and only JsonSyntaxException is caught, so a
 * malformed payload still yields a wrapper whose data field was never assigned.
 */
package com.rensaren.unmr.intelligent_pipe_stop_platform.http_request;

import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.coupon_issuance.activity.bean.CouponRecordListBean;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.coupon_issuance.activity.bean.GenerateQrCodeBean;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.coupon_issuance.activity.bean.MerchantCouponListBean;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.coupon_issuance.activity.bean.MerchantLoginBean;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.coupon_issuance.activity.bean.QrCodeBean;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.coupon_issuance.activity.bean.RechargeRecordListBean;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.coupon_issuance.activity.bean.RecycleRecordListBean;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.coupon_issuance.activity.bean.WechatPaymentBean;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.my_rights.bean.CashSumBean;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.my_rights.bean.MyDetailBean;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.my_rights.bean.UpDateBean;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.operation_management.bean.AccessAuthorityBean;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.operation_management.bean.BillingGroupNameBean;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.operation_management.bean.CalculationBean;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.operation_management.bean.CalculationMobileBean;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.operation_management.bean.CarportBean;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.operation_management.bean.LeasedBean;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.operation_management.bean.MemberManagementBean;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.operation_management.bean.MemberRechargeBean;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.operation_management.bean.PassagewayBean;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.operation_management.bean.PendingApprovalBean;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.operation_management.bean.RefundCalculationBean;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.operation_management.bean.RegionAndDeptBean;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.operation_management.bean.ReportForRepairBean;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.operation_management.bean.SelectBean;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.operation_management.bean.SentryBoxBean;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.operation_management.bean.VehicleWarningBean;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.site_management.bean.AbnormalOpeningBean;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.site_management.bean.AccessRecordBean;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.site_management.bean.GetFeeBean;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.site_management.bean.IncomeAnalysisBean;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.site_management.bean.InoutRetinueInfoBean;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.site_management.bean.ManualRecordingBean;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.site_management.bean.MobileSentryBoxBean;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.site_management.bean.OrderRecordBean;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.site_management.bean.PatrolInspectionRecordBean;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.site_management.bean.ProjectDetailsBean;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.site_management.bean.ProjectStatusBean;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.site_management.bean.QueryBean;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.site_management.bean.SearchListBean;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.site_management.bean.SiteDetailsBean;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.site_management.bean.SiteStatusBean;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.site_management.bean.SiteVehiclesBean;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.site_management.bean.TakePhotoBean;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.site_management.bean.TrafficFlowBean;
import com.rensaren.unmr.intelligent_pipe_stop_platform.login.LoginBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Has only static methods and no fields, so it is never instantiated and calls share nothing
 * through it. Adding a parser means copying either the single-object shape or the list shape
 * below, then picking the DataPase variant that extracts that endpoint's payload.
 */
public class BaseDataPase {

    /**
     * Decodes the text that getDataString4 extracts as one generic Bean in dataBean. The wrapper
     * is built before the try, so it is returned even when Gson rejects the text. Any exception
     * other than JsonSyntaxException thrown inside the try, including one from DataPase, is not
     * caught and reaches the caller.
     */
    public static BaseDataBean<Bean> getBean(String json){
        Bean bean = null;

        BaseDataBean<Bean> baseDataBean = new BaseDataBean<>();
        // The wrapper is passed to DataPase together with the raw text, so anything the helper
        // records on it reaches the caller with the parsed data. The string it returns is the only
        // input Gson sees.
        try {
            //4
            String string = DataPase.getDataString4(json, baseDataBean);
            Gson gson = new Gson();
            // Gson returns null for a null string. If the extraction yields null, dataBean ends up
            // null without any exception being thrown.
            bean = gson.fromJson(string, Bean.class);
            // Assigned only after a successful parse. A JsonSyntaxException jumps straight to the
            // catch and skips this line.
            baseDataBean.dataBean = bean;
        } catch (JsonSyntaxException e) {
            // The error is only printed. The caller gets no signal other than the data field still
            // holding what the new wrapper started with.
            e.printStackTrace();
        }
        // The returned wrapper is never null. A failed parse shows up only in the contents of its
        // data field.
        return baseDataBean;
    }
    /**
     * Same steps, type and getDataString4 variant as getBean, so both give the same result for the
     * same input.
     */
    public static BaseDataBean<Bean> getBean2(String json){
        Bean bean = null;

        BaseDataBean<Bean> baseDataBean = new BaseDataBean<>();
        try {
            //4
            String string = DataPase.getDataString4(json, baseDataBean);
            Gson gson = new Gson() ;
            bean = gson.fromJson(string, Bean.class);
            baseDataBean.dataBean = bean;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        return baseDataBean;
    }
    /**
     * Differs from getBean only in taking its text from getDataString3. The result is still one
     * Bean in dataBean, never a list.
     */
    public static BaseDataBean<Bean> getBean3(String json){
        Bean bean = null;

        BaseDataBean<Bean> baseDataBean = new BaseDataBean<>();
        try {
            //3
            String string = DataPase.getDataString3(json, baseDataBean);
            Gson gson = new Gson();
            bean = gson.fromJson(string, Bean.class);
            baseDataBean.dataBean = bean;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }

    //登陆相关//
    public static  BaseDataBean<LoginBean> getLoginBean(String json){
        // Login response: the plain getDataString variant extracts the text, which Gson maps to
        // one LoginBean in dataBean. A malformed body only prints a stack trace, so callers must
        // check dataBean for null before reading login data.
        LoginBean bean = null;

        BaseDataBean<LoginBean> baseDataBean = new BaseDataBean<>();
        try {
            //1
            String string = DataPase.getDataString(json, baseDataBean);
            Gson gson = new Gson();
            bean = gson.fromJson(string, LoginBean.class);
            baseDataBean.dataBean = bean;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }
    /**
     * Same LoginBean decoding as getLoginBean, but reads through getDataString4. The two can be
     * swapped only if both DataPase variants give the same string for that response.
     */
    public static  BaseDataBean<LoginBean> getLoginBean2(String json){
        LoginBean bean = null;

        BaseDataBean<LoginBean> baseDataBean = new BaseDataBean<>();
        try {
            //4
            String string = DataPase.getDataString4(json, baseDataBean);
            Gson gson = new Gson();
            bean = gson.fromJson(string, LoginBean.class);
            baseDataBean.dataBean = bean;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }

    //个人中心
    public static  BaseDataBean<MyDetailBean> getMyDetailBean(String json){
        // The local starts at null and is written only by Gson, so a syntax error leaves dataBean
        // untouched.
        MyDetailBean bean = null;

        BaseDataBean<MyDetailBean> baseDataBean = new BaseDataBean<>();
        try {
            //4
            String string = DataPase.getDataString4(json, baseDataBean);
            Gson gson = new Gson();
            bean = gson.fromJson(string, MyDetailBean.class);
            baseDataBean.dataBean = bean;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }
    //exa预警
    public static BaseDataBean<VehicleWarningBean> getVehicleWarningBean(String json){
        // List-shaped endpoint. getDataString3 extracts a JSON array and the elements go into
        // dataList, not dataBean, so callers of this method must read dataList.
        BaseDataBean<VehicleWarningBean> baseDataBean = new BaseDataBean<>();

        try {
            //例如3
            String string = DataPase.getDataString3(json, baseDataBean);
            Gson gson = new Gson();

            // The anonymous TypeToken subclass keeps the full type List<VehicleWarningBean> at
            // runtime. Passing List.class would lose the element type to erasure: Gson would fill
            // the list with generic maps, and reading an element as VehicleWarningBean would then
            // throw ClassCastException.
            List<VehicleWarningBean> list = gson.fromJson(string, new TypeToken<List<VehicleWarningBean>>() {}.getType());//这个方法可以解析    [{"":""}]这样的数据
            // If the extracted text is null, Gson returns null, so dataList can be null with no
            // exception raised. An empty JSON array gives an empty list instead.
            baseDataBean.dataList = list;

        } catch (JsonSyntaxException e) {
            // Same handling as the single-object parsers: the trace is printed and dataList stays
            // as constructed.
            e.printStackTrace();
        }
        return baseDataBean;
    }
    //分第一层，第二层//1
    public static  BaseDataBean<SelectBean> getSelectBean(String json){
        // Decodes a SelectBean array from getDataString4 into dataList. getReasonBean produces the
        // same element type as a single object in dataBean, so which field holds the data depends
        // on which parser the caller used.
        BaseDataBean<SelectBean> baseDataBean = new BaseDataBean<>();
        try {
            //4
            String string = DataPase.getDataString4(json, baseDataBean);
            Gson gson = new Gson();
            List<SelectBean> list = gson.fromJson(string, new TypeToken<List<SelectBean>>() {}.getType());//这个方法可以解析    [{"":""}]这样的数据
            baseDataBean.dataList = list;

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }
    //分第一层，第二层//2
    public static  BaseDataBean<SelectBean> getSelectBean2(String json){
        // Same extraction variant, element type and target field as getSelectBean, so for the same
        // input both yield lists with the same content.
        BaseDataBean<SelectBean> baseDataBean = new BaseDataBean<>();
        try {
            //4
            String string = DataPase.getDataString4(json, baseDataBean);
            Gson gson = new Gson();
            List<SelectBean> list = gson.fromJson(string, new TypeToken<List<SelectBean>>() {}.getType());//这个方法可以解析    [{"":""}]这样的数据
            baseDataBean.dataList = list;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }
    //营运管理 //停车列表
    public static  BaseDataBean<CarportBean> getCarportBean(String json){
        // Reads a CarportBean array from getDataString3 into dataList. Nothing is written to
        // dataBean here.
        BaseDataBean<CarportBean> baseDataBean = new BaseDataBean<>();
        try {
            //3
            String string = DataPase.getDataString3(json, baseDataBean);
            Gson gson = new Gson();
            // Gson builds each element by reflection from its fields. JSON keys with no matching
            // field are ignored, and missing keys leave that field at its Java default, for
            // example 0 for an int or null for a String.
            List<CarportBean> list = gson.fromJson(string, new TypeToken<List<CarportBean>>() {}.getType());//这个方法可以解析    [{"":""}]这样的数据
            baseDataBean.dataList = list;

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }
    //营运管理 //钱箱信息
    public static  BaseDataBean<MobileSentryBoxBean> getMobileSentryBoxBean(String json){
        // Single MobileSentryBoxBean through the plain getDataString variant into dataBean.
        // getSentryBoxBean instead reads a list of SentryBoxBean through getDataString3, so the
        // two are not interchangeable.
        MobileSentryBoxBean bean = null;
        BaseDataBean<MobileSentryBoxBean> baseDataBean = new BaseDataBean<>();
        try {
            //1
            String string = DataPase.getDataString(json, baseDataBean);
            Gson gson = new Gson() ;
            bean = gson.fromJson(string, MobileSentryBoxBean.class);
            baseDataBean.dataBean = bean;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }
    //场地概览 //ssc
    public static  BaseDataBean<SiteStatusBean> getSiteStatusBean(String json){
        // Array of SiteStatusBean through getDataString3 into dataList. If the body is a JSON
        // object rather than an array, Gson reports that it expected BEGIN_ARRAY as a
        // JsonSyntaxException. The catch absorbs it and dataList stays unassigned.
        BaseDataBean<SiteStatusBean> baseDataBean = new BaseDataBean<>();
        try {
            //3
            String string = DataPase.getDataString3(json, baseDataBean);
            Gson gson = new Gson();
            List<SiteStatusBean> list = gson.fromJson(string, new TypeToken<List<SiteStatusBean>>() {}.getType());//这个方法可以解析    [{"":""}]这样的数据
            baseDataBean.dataList = list;

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }
    //场地详情
    public static  BaseDataBean<SiteDetailsBean> getSiteDetailsBean(String json){
        // One SiteDetailsBean from the plain getDataString variant into dataBean. If the text is a
        // JSON array instead of an object, Gson throws JsonSyntaxException, which is caught, and
        // dataBean stays as constructed.
        SiteDetailsBean bean = null;
        BaseDataBean<SiteDetailsBean> baseDataBean = new BaseDataBean<>();
        try {
            //1
            String string = DataPase.getDataString(json, baseDataBean);
            Gson gson = new Gson();
            bean = gson.fromJson(string, SiteDetailsBean.class);
            baseDataBean.dataBean = bean;

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }
    //场地车辆
    public static  BaseDataBean<SiteVehiclesBean> getSiteVehiclesBean(String json){
        // getDataString3 text decoded as a SiteVehiclesBean list into dataList.
        BaseDataBean<SiteVehiclesBean> baseDataBean = new BaseDataBean<>();

        try {
            //3
            String string = DataPase.getDataString3(json, baseDataBean);
            Gson gson = new Gson();

            // Gson fills the list in JSON array order, so the first array element is
            // dataList.get(0).
            List<SiteVehiclesBean> list = gson.fromJson(string, new TypeToken<List<SiteVehiclesBean>>() {}.getType());//这个方法可以解析    [{"":""}]这样的数据
            baseDataBean.dataList = list;

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }
    //进出记录的接口
    public static  BaseDataBean<AccessRecordBean> getAccessRecordBean(String json){
        // AccessRecordBean array via getDataString3 into dataList. Each call builds its own Gson,
        // so concurrent calls share no parser state.
        BaseDataBean<AccessRecordBean> baseDataBean = new BaseDataBean<>();

        try {
            //3
            String string = DataPase.getDataString3(json, baseDataBean);
            Gson gson = new Gson();

            List<AccessRecordBean> list = gson.fromJson(string, new TypeToken<List<AccessRecordBean>>() {}.getType());//这个方法可以解析    [{"":""}]这样的数据
            baseDataBean.dataList = list;

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }
    //订单记录的接口
    public static  BaseDataBean<OrderRecordBean> getOrderRecordBean(String json){
        // OrderRecordBean array via getDataString3 into dataList. On a syntax error dataList is
        // left as the new wrapper had it.
        BaseDataBean<OrderRecordBean> baseDataBean = new BaseDataBean<>();

        try {
            //3
            String string = DataPase.getDataString3(json, baseDataBean);
            Gson gson = new Gson();
            List<OrderRecordBean> list = gson.fromJson(string, new TypeToken<List<OrderRecordBean>>() {}.getType());//这个方法可以解析    [{"":""}]这样的数据
            baseDataBean.dataList = list;

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }
    //异常开闸
    public static  BaseDataBean<AbnormalOpeningBean> getAbnormalOpeningBean(String json){
        // Single AbnormalOpeningBean through the plain getDataString variant into dataBean. Only
        // this object shape is accepted; an array body is caught as a syntax error.
        AbnormalOpeningBean bean = null;
        BaseDataBean<AbnormalOpeningBean> baseDataBean = new BaseDataBean<>();
        try {
            //1
            String string = DataPase.getDataString(json, baseDataBean);
            Gson gson = new Gson();
            bean = gson.fromJson(string, AbnormalOpeningBean.class);
            baseDataBean.dataBean = bean;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }
    //查询页面的接口
    public static  BaseDataBean<QueryBean> getQueryBean(String json){
        // One QueryBean via the plain getDataString variant into dataBean. Callers check that
        // field, because dataList is never touched here.
        QueryBean bean = null;
        BaseDataBean<QueryBean> baseDataBean = new BaseDataBean<>();
        try {
            //1
            String string = DataPase.getDataString(json, baseDataBean);
            Gson gson = new Gson();
            bean = gson.fromJson(string, QueryBean.class);
            baseDataBean.dataBean = bean;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }
    //会员管理中的查询列表
    public static  BaseDataBean<MemberManagementBean> getMemberManagementBean(String json){
        // MemberManagementBean array via getDataString3 into dataList. An empty array yields an
        // empty list, while a null extraction yields null.
        BaseDataBean<MemberManagementBean> baseDataBean = new BaseDataBean<>();

        try {
            //3
            String string = DataPase.getDataString3(json, baseDataBean);
            Gson gson = new Gson();
            List<MemberManagementBean> list = gson.fromJson(string, new TypeToken<List<MemberManagementBean>>() {}.getType());//这个方法可以解析    [{"":""}]这样的数据
            baseDataBean.dataList = list;

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }
    //会员充值信息列表
    public static  BaseDataBean<MemberRechargeBean> getMemberRechargeBean(String json){
        // MemberRechargeBean array via getDataString3 into dataList.
        BaseDataBean<MemberRechargeBean> baseDataBean = new BaseDataBean<>();
        try {
            //3
            String string = DataPase.getDataString3(json, baseDataBean);
            Gson gson = new Gson();
            List<MemberRechargeBean> list = gson.fromJson(string, new TypeToken<List<MemberRechargeBean>>() {}.getType());//这个方法可以解析    [{"":""}]这样的数据
            baseDataBean.dataList = list;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }
    //车辆权限组列表
    public static  BaseDataBean<AccessAuthorityBean> getAccessAuthorityBean(String json){
        // AccessAuthorityBean array via getDataString3 into dataList. Elements keep the order of
        // the JSON array.
        BaseDataBean<AccessAuthorityBean> baseDataBean = new BaseDataBean<>();

        try {
            //3
            String string = DataPase.getDataString3(json, baseDataBean);
            Gson gson = new Gson();
            List<AccessAuthorityBean> list = gson.fromJson(string, new TypeToken<List<AccessAuthorityBean>>() {}.getType());//这个方法可以解析    [{"":""}]这样的数据
            baseDataBean.dataList = list;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }
    //计费组列表
    public static  BaseDataBean<BillingGroupNameBean> getBillingGroupNameBean(String json){
        // BillingGroupNameBean array via getDataString3 into dataList.
        BaseDataBean<BillingGroupNameBean> baseDataBean = new BaseDataBean<>();

        try {
            //3
            String string = DataPase.getDataString3(json, baseDataBean);
            Gson gson = new Gson();
            List<BillingGroupNameBean> list = gson.fromJson(string, new TypeToken<List<BillingGroupNameBean>>() {}.getType());//这个方法可以解析    [{"":""}]这样的数据
            baseDataBean.dataList = list;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }


    //计算包月费用
    public static  BaseDataBean<CalculationBean> getCalculationBean(String json){
        // Single CalculationBean from getDataString4 into dataBean. Numeric fields are converted
        // by Gson to the field types declared in CalculationBean, and a value that does not fit is
        // reported as a JsonSyntaxException and caught.
        CalculationBean bean = null;
        BaseDataBean<CalculationBean> baseDataBean = new BaseDataBean<>();

        try {
            //4
            String string = DataPase.getDataString4(json, baseDataBean);
            Gson gson = new Gson() ;
            bean = gson.fromJson(string, CalculationBean.class);
            baseDataBean.dataBean = bean;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }
    //计算退费费用
    public static  BaseDataBean<RefundCalculationBean> getRefundCalculationBean(String json){
        // Single RefundCalculationBean from getDataString4 into dataBean. Number handling is the
        // same as in getCalculationBean.
        RefundCalculationBean bean = null;
        BaseDataBean<RefundCalculationBean> baseDataBean = new BaseDataBean<>();

        try {
            //4
            String string = DataPase.getDataString4(json, baseDataBean);
            Gson gson = new Gson() ;
            bean = gson.fromJson(string, RefundCalculationBean.class);
            baseDataBean.dataBean = bean;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }
    //巡检记录
    public static  BaseDataBean<PatrolInspectionRecordBean> getPatrolInspectionRecordBean(String json){
        // PatrolInspectionRecordBean array via getDataString3 into dataList.
        BaseDataBean<PatrolInspectionRecordBean> baseDataBean = new BaseDataBean<>();

        try {
            //3
            String string = DataPase.getDataString3(json, baseDataBean);
            Gson gson = new Gson();
            List<PatrolInspectionRecordBean> list = gson.fromJson(string, new TypeToken<List<PatrolInspectionRecordBean>>() {}.getType());//这个方法可以解析    [{"":""}]这样的数据
            baseDataBean.dataList = list;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }
    //钱箱信息
    public static  BaseDataBean<SentryBoxBean> getSentryBoxBean(String json){
        // SentryBoxBean array via getDataString3 into dataList. This is the list form;
        // getMobileSentryBoxBean handles a single MobileSentryBoxBean.
        BaseDataBean<SentryBoxBean> baseDataBean = new BaseDataBean<>();

        try {
            //3
            String string = DataPase.getDataString3(json, baseDataBean);
            Gson gson = new Gson();
            List<SentryBoxBean> list = gson.fromJson(string, new TypeToken<List<SentryBoxBean>>() {}.getType());//这个方法可以解析    [{"":""}]这样的数据
            baseDataBean.dataList = list;

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }
    //通道
    public static  BaseDataBean<PassagewayBean> getPassagewayBean(String json){
        // PassagewayBean array via getDataString3 into dataList.
        BaseDataBean<PassagewayBean> baseDataBean = new BaseDataBean<>();

        try {
            //3
            String string = DataPase.getDataString3(json, baseDataBean);
            Gson gson = new Gson();
            List<PassagewayBean> list = gson.fromJson(string, new TypeToken<List<PassagewayBean>>() {}.getType());//这个方法可以解析    [{"":""}]这样的数据
            baseDataBean.dataList = list;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }
    //搜索页面
    public static  BaseDataBean<SearchListBean> getSearchListBean(String json){
        // SearchListBean array via getDataString3 into dataList. A search with no hits arrives as
        // an empty array and gives an empty list, not null.
        BaseDataBean<SearchListBean> baseDataBean = new BaseDataBean<>();

        try {
            //3
            String string = DataPase.getDataString3(json, baseDataBean);
            Gson gson = new Gson() ;
            List<SearchListBean> list = gson.fromJson(string, new TypeToken<List<SearchListBean>>() {}.getType());//这个方法可以解析    [{"":""}]这样的数据
            baseDataBean.dataList = list;

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }
    //计算费用手机操作
    public static  BaseDataBean<CalculationMobileBean> getCalculationMobileBean(String json){
        // Single CalculationMobileBean through the plain getDataString variant into dataBean,
        // whereas getCalculationBean uses getDataString4.
        CalculationMobileBean bean = null;
        BaseDataBean<CalculationMobileBean> baseDataBean = new BaseDataBean<>();

        try {
            //1
            String string = DataPase.getDataString(json, baseDataBean);
            Gson gson = new Gson() ;
            bean = gson.fromJson(string, CalculationMobileBean.class);
            baseDataBean.dataBean = bean;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }
    //-----------------------------------------------商家优惠券平台----------------------------------------

    //商家登陆接口
    public static  BaseDataBean<MerchantLoginBean> getMerchantLoginBeanBean(String json){
        // Unlike getLoginBean and getLoginBean2, this decodes the merchant login response as an
        // array. The result is in dataList, and a single JSON object body would be rejected as a
        // syntax error and leave dataList unassigned.
        BaseDataBean<MerchantLoginBean> baseDataBean = new BaseDataBean<>();

        try {
            //4
            String string = DataPase.getDataString4(json, baseDataBean);
            Gson gson = new Gson();
            List<MerchantLoginBean> list = gson.fromJson(string, new TypeToken<List<MerchantLoginBean>>() {}.getType());//这个方法可以解析    [{"":""}]这样的数据
            baseDataBean.dataList = list;

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }
    //发放优惠券
    public static  BaseDataBean<MerchantCouponListBean> getMerchantCouponListBean(String json){
        // MerchantCouponListBean array via getDataString3 into dataList.
        BaseDataBean<MerchantCouponListBean> baseDataBean = new BaseDataBean<>();

        try {
            //3
            String string = DataPase.getDataString3(json, baseDataBean);
            Gson gson = new Gson();
            List<MerchantCouponListBean> list = gson.fromJson(string, new TypeToken<List<MerchantCouponListBean>>() {}.getType());//这个方法可以解析    [{"":""}]这样的数据
            baseDataBean.dataList = list;

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }
    //回收记录
    public static  BaseDataBean<RecycleRecordListBean> getRecycleRecordListBean(String json){
        // RecycleRecordListBean array via getDataString3 into dataList.
        BaseDataBean<RecycleRecordListBean> baseDataBean = new BaseDataBean<>();

        try {
            //3
            String string = DataPase.getDataString3(json, baseDataBean);
            Gson gson = new Gson();
            List<RecycleRecordListBean> list = gson.fromJson(string, new TypeToken<List<RecycleRecordListBean>>() {}.getType());//这个方法可以解析    [{"":""}]这样的数据
            baseDataBean.dataList = list;

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }
    //发放优惠券
    public static  BaseDataBean<CouponRecordListBean> getCouponRecordListBean(String json){
        // CouponRecordListBean array via getDataString3 into dataList.
        BaseDataBean<CouponRecordListBean> baseDataBean = new BaseDataBean<>();

        try {
            //3
            String string = DataPase.getDataString3(json, baseDataBean);
            Gson gson = new Gson();
            List<CouponRecordListBean> list = gson.fromJson(string, new TypeToken<List<CouponRecordListBean>>() {}.getType());//这个方法可以解析    [{"":""}]这样的数据
            baseDataBean.dataList = list;

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }
    //充值记录
    public static  BaseDataBean<RechargeRecordListBean> getRechargeRecordListBean(String json){
        // RechargeRecordListBean array via getDataString3 into dataList.
        BaseDataBean<RechargeRecordListBean> baseDataBean = new BaseDataBean<>();

        try {
            //3
            String string = DataPase.getDataString3(json, baseDataBean);
            Gson gson = new Gson();
            List<RechargeRecordListBean> list = gson.fromJson(string, new TypeToken<List<RechargeRecordListBean>>() {}.getType());//这个方法可以解析    [{"":""}]这样的数据
            baseDataBean.dataList = list;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }
    //生成二维码
    public static  BaseDataBean<GenerateQrCodeBean> getGenerateQrCodeBean(String json){
        // Single GenerateQrCodeBean through the plain getDataString variant into dataBean.
        GenerateQrCodeBean bean = null;
        BaseDataBean<GenerateQrCodeBean> baseDataBean = new BaseDataBean<>();
        try {
            //1
            String string = DataPase.getDataString(json, baseDataBean);
            Gson gson = new Gson();
            bean = gson.fromJson(string, GenerateQrCodeBean.class);
            baseDataBean.dataBean = bean;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }
    //点击二维码
    public static  BaseDataBean<QrCodeBean> getQrCodeBean(String json){
        // Single QrCodeBean from getDataString4 into dataBean, a different variant from
        // getGenerateQrCodeBean.
        QrCodeBean bean = null;
        BaseDataBean<QrCodeBean> baseDataBean = new BaseDataBean<>();
        try {
            //4
            String string = DataPase.getDataString4(json, baseDataBean);
            Gson gson = new Gson();
            bean = gson.fromJson(string, QrCodeBean.class);
            baseDataBean.dataBean = bean;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }
    //自主充值操作后返回结果
    public static  BaseDataBean<Bean> getRechargeBean(String json){
        // Uses getDataString2, as only getWechatPaymentBean and getReasonBean also do. It yields
        // one generic Bean in dataBean.
        Bean bean = null;

        BaseDataBean<Bean> baseDataBean = new BaseDataBean<>();
        try {
            //2
            String string = DataPase.getDataString2(json, baseDataBean);
            Gson gson = new Gson();
            bean = gson.fromJson(string, Bean.class);
            baseDataBean.dataBean = bean;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }

    //微信支付
    public static  BaseDataBean<WechatPaymentBean> getWechatPaymentBean(String json){
        // Single WechatPaymentBean through getDataString2 into dataBean. A null extraction leaves
        // dataBean null, so callers must check it before using its fields.
        WechatPaymentBean bean = null;
        BaseDataBean<WechatPaymentBean> baseDataBean = new BaseDataBean<>();
        try {
            //2
            String string = DataPase.getDataString2(json, baseDataBean);
            Gson gson = new Gson();
            bean = gson.fromJson(string, WechatPaymentBean.class);
            baseDataBean.dataBean = bean;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }
    //获取请求原因列表
    public static  BaseDataBean<SelectBean> getReasonBean(String json){
        // Decodes the reason data as one SelectBean object in dataBean via getDataString2, unlike
        // getSelectBean, which reads a SelectBean array into dataList.
        SelectBean bean = null;
        BaseDataBean<SelectBean> baseDataBean = new BaseDataBean<>();
        try {
            //2
            String string = DataPase.getDataString2(json, baseDataBean);
            Gson gson = new Gson();
            bean = gson.fromJson(string, SelectBean.class);
            baseDataBean.dataBean = bean;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }
    //审批的列表
    public static  BaseDataBean<LeasedBean> getLeasedBean(String json){
        // LeasedBean array via getDataString3 into dataList.
        BaseDataBean<LeasedBean> baseDataBean = new BaseDataBean<>();
        try {
            //3
            String string = DataPase.getDataString3(json, baseDataBean);
            Gson  gson = new Gson();
            List<LeasedBean> list = gson.fromJson(string, new TypeToken<List<LeasedBean>>() {}.getType());//这个方法可以解析    [{"":""}]这样的数据
            baseDataBean.dataList = list;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }

    //待审批列表
    public static  BaseDataBean<PendingApprovalBean> getPendingApprovalBean(String json){
        // PendingApprovalBean array via getDataString3 into dataList.
        BaseDataBean<PendingApprovalBean> baseDataBean = new BaseDataBean<>();
        try {
            //3
            String string = DataPase.getDataString3(json, baseDataBean);
            Gson gson = new Gson();
            List<PendingApprovalBean> list = gson.fromJson(string, new TypeToken<List<PendingApprovalBean>>() {}.getType());//这个方法可以解析    [{"":""}]这样的数据
            baseDataBean.dataList = list;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }
    //已报修列表
    public static  BaseDataBean<ReportForRepairBean> getReportForRepairBean(String json){
        // ReportForRepairBean array via getDataString3 into dataList.
        BaseDataBean<ReportForRepairBean> baseDataBean = new BaseDataBean<>();
        try {
            //3
            String string = DataPase.getDataString3(json, baseDataBean);
            Gson gson = new Gson();
            List<ReportForRepairBean> list = gson.fromJson(string, new TypeToken<List<ReportForRepairBean>>() {}.getType());//这个方法可以解析    [{"":""}]这样的数据
            baseDataBean.dataList = list;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }
    //获取车辆信息
    public static  BaseDataBean<GetFeeBean> getFeeBean(String json){
        // Single GetFeeBean from getDataString4 into dataBean.
        GetFeeBean bean = null;
        BaseDataBean<GetFeeBean> baseDataBean = new BaseDataBean<>();
        try {
            //4
            String string = DataPase.getDataString4(json, baseDataBean);
            Gson gson = new Gson();
            bean = gson.fromJson(string, GetFeeBean.class);
            baseDataBean.dataBean = bean;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }
    //收入分析
    public static  BaseDataBean<IncomeAnalysisBean> getIncomeAnalysisBean(String json){
        // Single IncomeAnalysisBean from getDataString4 into dataBean. Any nested lists are built
        // by Gson from the field types declared inside that bean.
        IncomeAnalysisBean bean = null;
        BaseDataBean<IncomeAnalysisBean> baseDataBean = new BaseDataBean<>();
        try {
            //4
            String string = DataPase.getDataString4(json, baseDataBean);
            Gson gson = new Gson();
            bean = gson.fromJson(string, IncomeAnalysisBean.class);
            baseDataBean.dataBean = bean;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }
    //异常开闸拍照信息接口
    public static  BaseDataBean<TakePhotoBean> getTakePhotoBean(String json){
        // Single TakePhotoBean from getDataString4 into dataBean.
        TakePhotoBean bean = null;
        BaseDataBean<TakePhotoBean> baseDataBean = new BaseDataBean<>();
        try {
            //4
            String string = DataPase.getDataString4(json, baseDataBean);
            Gson gson = new Gson();
            bean = gson.fromJson(string, TakePhotoBean.class);
            baseDataBean.dataBean = bean;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }
    //人工记录
    public static  BaseDataBean<ManualRecordingBean> getManualRecordingBean(String json){
        // ManualRecordingBean array via getDataString3 into dataList.
        BaseDataBean<ManualRecordingBean> baseDataBean = new BaseDataBean<>();
        try {
            //3
            String string = DataPase.getDataString3(json, baseDataBean);
            Gson gson = new Gson();
            List<ManualRecordingBean> list = gson.fromJson(string, new TypeToken<List<ManualRecordingBean>>() {}.getType());//这个方法可以解析    [{"":""}]这样的数据
            baseDataBean.dataList = list;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }
    //当班现金总额
    public static  BaseDataBean<CashSumBean> getCashSumBean(String json){
        // Single CashSumBean from getDataString4 into dataBean.
        CashSumBean bean = null;
        BaseDataBean<CashSumBean> baseDataBean = new BaseDataBean<>();
        try {
            //4
            String string = DataPase.getDataString4(json, baseDataBean);
            Gson gson = new Gson();
            bean = gson.fromJson(string, CashSumBean.class);
            baseDataBean.dataBean = bean;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }
    /**
     * TrafficFlowBean array via getDataString4 into dataList. This is one of the few list parsers
     * that use variant 4 rather than 3.
     */
    public static  BaseDataBean<TrafficFlowBean> getTrafficFlowBean(String json){
        BaseDataBean<TrafficFlowBean> baseDataBean = new BaseDataBean<>();
        try {
            //4
            String string = DataPase.getDataString4(json, baseDataBean);
            Gson gson = new Gson();
            List<TrafficFlowBean> list = gson.fromJson(string, new TypeToken<List<TrafficFlowBean>>() {}.getType());//这个方法可以解析    [{"":""}]这样的数据
            baseDataBean.dataList = list;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }
    //更新包名
    public static  BaseDataBean<UpDateBean> getUpDateBean(String json){
        // Single UpDateBean from getDataString4 into dataBean.
        UpDateBean bean = null;
        BaseDataBean<UpDateBean> baseDataBean = new BaseDataBean<>();
        try {
            //4
            String string = DataPase.getDataString4(json, baseDataBean);
            Gson gson = new Gson() ;
            bean = gson.fromJson(string, UpDateBean.class);
            baseDataBean.dataBean = bean;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }
    //带出区域和所属部门列表
    public static  BaseDataBean<RegionAndDeptBean> getRegionAndDeptBean(String json){
        // Single RegionAndDeptBean from getDataString4 into dataBean. Any lists must be fields of
        // that object, because dataList is never filled here.
        RegionAndDeptBean bean = null;
        BaseDataBean<RegionAndDeptBean> baseDataBean = new BaseDataBean<>();
        try {
            //4
            String string = DataPase.getDataString4(json, baseDataBean);
            Gson gson = new Gson();
            bean = gson.fromJson(string, RegionAndDeptBean.class);
            baseDataBean.dataBean = bean;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }
    //查询车管车辆列表
    public static  BaseDataBean<InoutRetinueInfoBean> getInoutRetinueInfo(String json){
        // Single InoutRetinueInfoBean from getDataString4 into dataBean. Any rows must be carried
        // inside that object, because this method never fills dataList.
        InoutRetinueInfoBean bean = null;
        BaseDataBean<InoutRetinueInfoBean> baseDataBean = new BaseDataBean<>();
        try {
            //4
            String string = DataPase.getDataString4(json, baseDataBean);
            Gson gson = new Gson();
            bean = gson.fromJson(string, InoutRetinueInfoBean.class);
            baseDataBean.dataBean = bean;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }
    //项目状态
    public static  BaseDataBean<ProjectStatusBean> getProjectStatusBean(String json){
        // ProjectStatusBean array via getDataString4 into dataList.
        BaseDataBean<ProjectStatusBean> baseDataBean = new BaseDataBean<>();
        try {
            //4
            String string = DataPase.getDataString4(json, baseDataBean);
            Gson gson = new Gson();
            List<ProjectStatusBean> list = gson.fromJson(string, new TypeToken<List<ProjectStatusBean>>() {}.getType());//这个方法可以解析    [{"":""}]这样的数据
            baseDataBean.dataList = list;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }
    //查询项目列表
    public static  BaseDataBean<ProjectDetailsBean> getProjectDetailsBean(String json){

        // ProjectDetailsBean array via getDataString4 into dataList. As everywhere here, a syntax
        // error only prints a trace and the wrapper is returned with dataList unassigned.
        BaseDataBean<ProjectDetailsBean> baseDataBean = new BaseDataBean<>();
        try {
            //4
            String string = DataPase.getDataString4(json, baseDataBean);
            Gson gson = new Gson();
            List<ProjectDetailsBean> list = gson.fromJson(string, new TypeToken<List<ProjectDetailsBean>>() {}.getType());//这个方法可以解析    [{"":""}]这样的数据
            baseDataBean.dataList = list;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return baseDataBean;
    }
}
