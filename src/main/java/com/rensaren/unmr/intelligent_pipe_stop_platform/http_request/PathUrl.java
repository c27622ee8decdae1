/*
 * Holds the server endpoint strings for a parking management app and wraps each backend call in a
 * static method that sends one request, logs the reply and passes a parsed result to a callback
 * supplied by the caller. Most methods hand a URL, a parameter map and an IResponseListener to
 * NetManger.getRequest with OKHttpRequest or OKHttpRequest2. The listener feeds the raw reply to
 * one BaseDataPase parser and branches on the returned BaseDataBean's success flag, calling either
 * the success method or onFail of one of the four callback interfaces declared at the end. The
 * multipart uploads skip NetManger: they build a Request with setForm, setForm2 or build and
 * enqueue it on their own OkHttpClient. No state is shared between calls beyond the static
 * endpoint fields, which each method reads when it issues its request.
 */
package com.rensaren.unmr.intelligent_pipe_stop_platform.http_request;

import android.content.Context;
import android.text.TextUtils;

import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.my_rights.bean.UserInfoBean;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.operation_management.bean.ReportForRepairBean2;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.operation_management.bean.UploadImageBean;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.LogUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 各种请求地址,以及 网络请求数据
 */
public class PathUrl {

    /**
     * Prefix for every field below that is written as baseUrl plus a path. Those fields are
     * concatenated once, when the class is initialised, so assigning a new value to baseUrl later
     * changes only setMobileSentryBox and setSiteDetails, which read baseUrl directly, and not the
     * fields already built from it. Fields written as full literal strings never depend on baseUrl
     * at all.
     */
    public static String baseUrl = "https://gateway.parking-platform.example/";
    /**
     * Shared by setLogin, which sends a form POST, and setLoginJson, which sends a JSON POST; both
     * parse the reply with getLoginBean.
     */
    public static String login = baseUrl + "login";
    /**
     * Only setLogin2 posts here, and its reply goes through getLoginBean2 instead of getLoginBean.
     */
    public static String androidLogin = "https://gateway.parking-platform.example/auth/androidLogin";
    /**
     * One path serves three calls: setMyDetail reads it with GET, and the two setMyDetailPut
     * overloads write to it with doPutForm or doPut.
     */
    public static String myDetail = baseUrl + "system/user/myDetail";
    /**
     * Read with GET by setCode, which reports the parser's errorMessage whether the call succeeds
     * or fails.
     */
    public static String code = baseUrl + "system/user/sendSms";
    /**
     * Holds the same path as addAlertVehicle. setVehicleWarning reads it with GET, while
     * addAlertVehicle is used for the JSON POST and, with an id suffix, for DELETE.
     */
    public static String vehicle_warning = baseUrl + "member/vehicle/warning"; //查询预警车辆
    /**
     * This field and parkingLot are both parsed by getSelectBean2 and delivered as a plain list
     * with no total count.
     */
    public static String subordinateItems = "https://gateway.parking-platform.example/parking/project/listByRole"; //项目
    public static String parkingLot = "https://gateway.parking-platform.example/parking/parking/listByRole"; //停车场
    /**
     * A paged list: setSentryBox passes both dataList and total to a DataCallBackList2.
     */
    public static String sentryBox = baseUrl + "parking/sentryBox/list"; //岗亭
    /**
     * Read by setSelectPassageway, which parses it with getPassagewayBean and also reports a
     * total.
     */
    public static String passageway = baseUrl + "parking/device/getList"; //通道

    /**
     * Read by setNatureOfParkingSpace through getSelectBean, the same parser setFaultType uses,
     * and returned without a total.
     */
    public static String natureOfParkingSpace = baseUrl + "member/list/carSeatProperty"; //车位性质

    /**
     * Paged query read by setBillingGroupName through getBillingGroupNameBean.
     */
    public static String billingGroupName = baseUrl + "parking/rule/list"; //停车计费组名
    /**
     * setAddAlertVehicle posts JSON here, and setRemove sends a DELETE to this path followed by
     * "/" and the map's id entry.
     */
    public static String addAlertVehicle = baseUrl + "member/vehicle/warning"; //添加、删除预警车辆

    /**
     * Target of the multipart form that setForm builds inside setIncreaseParkingSpaces, not of a
     * NetManger call.
     */
    public static String increaseParkingSpaces = "https://gateway.parking-platform.example/member/publish/add";  //增加车位
    /**
     * Paged query used by the setCarport overload that takes a DataCallBackList2; the overload
     * that deletes by id uses carport2 instead.
     */
    public static String carport = "https://gateway.parking-platform.example/member/publish/getListCarpostPublish";  //条件分页查询车位
    /**
     * GET list for the setPendingApproval overload that takes Map<String, String>; the overload
     * that takes Map<String, Object> posts JSON to pendingApprovalUrl.
     */
    public static String pendingApproval = "https://gateway.parking-platform.example/demo/manage/list";  // 待审批
    /**
     * Read by setLeased, which delivers dataList together with total.
     */
    public static String leased = "https://gateway.parking-platform.example/member/publish/outList";  // 已出租

    /**
     * A single path serves four HTTP verbs: POST in setAddMember, PUT in setAddMember2, GET in
     * setMemberManagement and DELETE in setDeleteMember. Only the verb separates these four
     * actions in the code here.
     */
    public static String member = baseUrl + "member/member"; //会员管理
    /**
     * Each of these four recharge and refund fields gets a JSON POST from its own method, and all
     * four are parsed by getBean. The two recharge calls pass dataBean to onSucess, while the two
     * refund calls pass errorMessage.
     */
    public static String storedRecharge = baseUrl + "member/member/storedRecharge"; //储值充值
    public static String longRentRecharge = baseUrl + "member/member/longRentRecharge"; //长租车充值
    public static String storedRefund = baseUrl + "member/member/storedRefund"; //储值车退费
    public static String longRentRefund = baseUrl + "member/member/longRentRefund"; //长租车退费

    /**
     * Read by setSiteVehicles, whose log line uses a fixed label instead of this string.
     */
    public static String inParkingCars = baseUrl + "inout/inParking/in-parking-cars"; //场内车辆
    public static String inOut = baseUrl + "inout/inOutParking/in-out"; //出入记录
    public static String order = baseUrl + "charge/payOrder/list/complete"; //订单记录

    /**
     * Unlike the other record queries, setAbnormalOpening returns one dataBean through
     * DataCallBack rather than a paged list.
     */
    public static String abnormalOpening = baseUrl + "web-records/abnormal-opening"; //异常开闸

    public static String recording = baseUrl + "inout/manual/list"; //人工记录

    /**
     * The only endpoint answered through DataCallBackList3, which also receives the reply's
     * errorMessage as a third argument.
     */
    public static String memberRecharge = baseUrl + "member/mobileRechargeRecords"; //会员充值

    public static String accessAuthority = baseUrl + "parking/deviceGroup/getList"; //通行权限

    /**
     * calculation and refundCalculation both take a JSON POST and return one dataBean, parsed by
     * getCalculationBean and getRefundCalculationBean respectively.
     */
    public  static String calculation = baseUrl + "member/money/calculation"; //费用计算展示

    public  static String refundCalculation = baseUrl + "member/refund/calculation"; //退费-费用计算

    /**
     * Paged list read by setPatrolInspectionRecord through getPatrolInspectionRecordBean.
     */
    public static String patrolInspectionRecord = baseUrl + "call/inspection/list"; //巡检记录
    public static String patrolInspectionContent = baseUrl + "call/inspection/"; //巡检内容

    /**
     * Read by setSearchList, which parses it with getSearchListBean and also passes a total.
     */
    public static String searchList = "https://gateway.parking-platform.example/inout/inParking/list"; //搜索列表

    /**
     * Posted by setCalculationMobile, which hands the parsed dataBean to onSucess.
     */
    public static String calculationMobile = baseUrl + "member/refund/calculation-mobile"; //会员退款

    /**
     * Every field from here through wechatPayment is called through OKHttpRequest2 rather than
     * OKHttpRequest.
     */
    public static String merchantLogin = "https://gateway.parking-platform.example/coupon/merchantinfo/merchantLogin"; //商户登录
    public static String merchantCouponList = "https://gateway.parking-platform.example/coupon/merchantCoupon/getList"; //优惠券列表
    public static String recycleRecordList = "https://gateway.parking-platform.example/coupon/merchantrecyclerecord/getList"; //回收记录
    public static String couponRecordList = "https://gateway.parking-platform.example/coupon/merchantcouponrecord/getList"; //用券记录
    public static String rechargeRecordList = "https://gateway.parking-platform.example/coupon/merchantrechargerecord/getList"; //充值记录
    public static String generateQrCodeList = "https://gateway.parking-platform.example/coupon/merchantFeegroup/getList"; //生成二维码列表
    /**
     * qrCodeGeneration and invalidQRCode are both sent as form POSTs through doPost with a String
     * map, and both are parsed by getQrCodeBean.
     */
    public static String qrCodeGeneration = "https://gateway.parking-platform.example/coupon/merchantCoupon/qrCodeGeneration"; //二维码参数
    public static String invalidQRCode = "https://gateway.parking-platform.example/coupon/merchantCoupon/invalidQRCode"; //二维码(作废之前)
    public static String newCoupons = "https://gateway.parking-platform.example/coupon/merchantCoupon/saveOrUpdate"; //新增优惠券
    public static String recharge = "https://gateway.parking-platform.example/coupon/merchantinfo/merchantRecharge"; //商户去充值
    public static String wechatPayment = "https://gateway.parking-platform.example/coupon/wx/toPay"; //商户充值-微信支付

    public static String reason = baseUrl + ""; //开闸原因
    /**
     * Holds the same path as update: setAddRepairRequest sends a POST here, while repairUpdate
     * sends a PUT to update.
     */
    public static String addRepairRequest = "https://gateway.parking-platform.example/call/repair"; //添加报修
    /**
     * Manual entry and manual exit both POST JSON and report getBean2's errorMessage as their
     * success value.
     */
    public static String enterParking = "https://gateway.parking-platform.example/manvalOperation/enterParking"; //人工入场
    public static String leaveParking = "https://gateway.parking-platform.example/manvalOperation/leaveParking"; //人工出场
    /**
     * setOpenGate and setClosingGate differ only in which of these two fields they post to and in
     * their log labels.
     */
    public static String open_gate = "https://gateway.parking-platform.example/inout/manual/openGate"; //开闸
    public static String closing_gate = "https://gateway.parking-platform.example/inout/manual/closeGate"; //关闭道闸
    /**
     * Receives a JSON string the caller has already built, sent through doPostJson2 rather than as
     * a map.
     */
    public static String cashPayNew = "https://gateway.parking-platform.example/charge/pay/cashPay"; //现金支付
    public static String pendingApprovalUrl = "https://gateway.parking-platform.example/manage/vipSet"; //待审批中心 确定
    /**
     * The reply from this list is parsed by Gson directly into ReportForRepairBean2, with no
     * success check from BaseDataPase.
     */
    public static String repair = "https://gateway.parking-platform.example/call/repair/list"; //报修列表
    public static String faultType = "https://gateway.parking-platform.example/system/dict/data/type/fault_type_options"; //故障分类

    /**
     * Read inside the method getFee under the same name; in that method body the name still refers
     * to this String, because Java keeps method names and field names apart.
     */
    public static String getFee = "https://gateway.parking-platform.example/charge/pay/getFee"; //计费

    public static String siteStatus = "https://gateway.parking-platform.example/parking/project/getProjectList"; //场地状态

    public static String incomeAnalysis = "https://gateway.parking-platform.example/report/netpay/selectIncome"; //收入分析

    public static String takePhoto = "https://gateway.parking-platform.example/parking/command/screenshot"; //抓拍图片

    /**
     * Receives a PUT from setCloseAccount, whose reply goes through getCashSumBean, the same
     * parser setCashSum uses for cashSum.
     */
    public static String settlement = "https://gateway.parking-platform.example/charge/payCashreceipt/settlement"; //现金结算

    public static String cashSum = "https://gateway.parking-platform.example/charge/payCashreceipt/cashSum"; //现金总金额

    public static String trafficFlow = "https://gateway.parking-platform.example/report/traffic/trafficFlow"; //车流汇总

    public static String closeAccount = "https://gateway.parking-platform.example/report/netpay/closeAccount"; //班次结算

    /**
     * setVehicle appends "/" and the numeric id, so an id of 7 becomes vehicle plus "/7".
     */
    public static String vehicle = baseUrl + "member/vehicle"; //车辆

    /**
     * setCarport(int, ...) deletes at carport2 plus "/" plus the id.
     */
    public static String carport2 = baseUrl + "member/carport"; //车位


    /**
     * Sent through doDeleteJson, the only call here that issues a DELETE with a JSON map.
     */
    public static String cancellation = "https://gateway.parking-platform.example/system/user/deleteUser"; //注销
    /**
     * Read by upDateVersion and parsed by getUpDateBean into a single dataBean.
     */
    public static String versionCode = "https://gateway.parking-platform.example/android/apks/getAppUrl"; //版本号
    public static String getInfo = "https://gateway.parking-platform.example/system/user/getInfo"; //获取用户信息和用户对应的权限
    /**
     * Target of the setForm multipart upload in uploadImage, where every file part is named
     * "file".
     */
    public static String uploadImage = "https://gateway.parking-platform.example/call/afterSales/uploadImage"; //上传图片
    public static String update = "https://gateway.parking-platform.example/call/repair"; //维修更新
    /**
     * Ends in a slash because the method phone appends the map's phone entry directly after it.
     */
    public static String phone = "https://gateway.parking-platform.example/system/user/phone/"; //验证手机号
    /**
     * The method regionAndDept appends the map's projectId entry after the trailing slash.
     */
    public static String regionAndDept  = "https://gateway.parking-platform.example/parking/project/regionAndDept/"; //报修单位


    /**
     * The method getInoutRetinueInfo appends the map's reservationNo entry after the trailing
     * slash.
     */
    public static String getInoutRetinueInfo = baseUrl + "beicai/reservation/getInoutRetinueInfo/"; //根据预约编号查询信息
    /**
     * upload_image and upload_image2 hold the same path. setUploadImage sends the "fileImg" parts
     * from setForm2 to the first, and setUploadImage2 sends the indexed retinue parts from build
     * to the second.
     */
    public static String upload_image = baseUrl + "beicai/image/uploadImage"; //上传照片

    public static String upload_image2 = baseUrl + "beicai/image/uploadImage"; //上传照片2

    /**
     * The method recordId appends the map's recordId entry; inside that method the name refers to
     * this String field.
     */
    public static String recordId = baseUrl + "member/rechargeStatusByRecordId/"; //充值回调

    /**
     * project_status receives a JSON POST that returns a list, while project_details has the map's
     * projectId appended and is read with GET.
     */
    public static String project_status = baseUrl + "monitor/getPlaceComputerByProjectIdArray"; //项目状态列表
    public static String project_details = baseUrl + "monitor/getProjectEquipmentByProjectId/"; //项目状态详情


    /**
     * Posts the map as a form through OKHttpRequest and only logs the reply or the error message.
     * No callback is involved, so nothing reaches the caller.
     */
    public static void test (Map<String, String> map) {

        NetManger.getRequest(OKHttpRequest.class). doPost(
                "http://192.168.254.140:8866/product/deleteShopProductByProductId", map,
                new IResponseListener() {
                    @Override
                    public void onResponse(String response) {
                        LogUtil.logD("++++++++++test", response);
                    }

                    @Override
                    public void onFail(HttpException httpException) {
                        LogUtil.logD("++++++++++test", httpException.errMsg);
                    }
                });
    }


    public static void projectDetails(Map<String, String> map, DataCallBackList dataCallBack) {

        // Builds the path from project_details and the map's projectId entry. A map without that
        // key gives a path ending in "null", because string concatenation turns a null into that
        // word. The same map is still passed to doGet as well.
        NetManger.getRequest(OKHttpRequest.class).doGet(project_details + map.get("projectId"), map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("++++++++++状态详情", project_details + "\n" + response);
                BaseDataBean baseDataBean = BaseDataPase.getProjectDetailsBean(response);
                // The parser's success flag is the only branch here. dataList goes to
                // onSucessList, otherwise errorMessage goes to onFail. The transport failure below
                // also ends in onFail, so both kinds of failure reach the caller as a String
                // through the same method.
                if (baseDataBean.success) {
                    dataCallBack.onSucessList(baseDataBean.dataList);
                } else {
                    dataCallBack.onFail(baseDataBean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException httpException) {
                LogUtil.logD("++++++++++状态详情", project_details + "\n" + httpException.errMsg);
                dataCallBack.onFail(httpException.errMsg);
            }
        });
    }

    public static void projectStatus(Map<String, Object> map, DataCallBackList dataCallBack) {
        
        // Takes Map<String, Object>, as every doPostJson call here does, whereas the GET and form
        // POST calls take Map<String, String>.
        NetManger.getRequest(OKHttpRequest.class).doPostJson(project_status, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("++++++++++项目状态列表", project_status + "\n" + response);
                BaseDataBean baseDataBean = BaseDataPase.getProjectStatusBean(response);
                if (baseDataBean.success) {
                    dataCallBack.onSucessList(baseDataBean.dataList);
                } else {
                    dataCallBack.onFail(baseDataBean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException httpException) {
                LogUtil.logD("++++++++++项目状态列表", project_status + "\n" + httpException.errMsg);
                dataCallBack.onFail(httpException.errMsg);
            }
        });
    }


    public static void recordId(Map<String, String> map, DataCallBack dataCallBack) {
        // Appends the map's recordId entry to the path. On success, getBean's dataBean goes to
        // onSucess unchanged.
        NetManger.getRequest(OKHttpRequest.class).doGet(recordId + map.get("recordId"), map,
                new IResponseListener() {
                    @Override
                    public void onResponse(String response) {
                        LogUtil.logD("+++++++++++充值回调", recordId + "\n" + response);
                        BaseDataBean dataBean = BaseDataPase.getBean(response);
                        if (dataBean.success) {
                            dataCallBack.onSucess(dataBean.dataBean);
                        } else {
                            dataCallBack.onFail(dataBean.errorMessage);
                        }
                    }

                    @Override
                    public void onFail(HttpException httpException) {
                        dataCallBack.onFail(httpException.errMsg);
                        LogUtil.logD("+++++++++++充值回调", recordId + "\n" + httpException.errMsg);
                    }
                });
    }

    /*
     * 上传图片
     * */
    public static void setUploadImage(final Context context, ArrayList<String> urlList, Map<String, String> map, DataCallBack dataCallBack) {
        // Creates a new OkHttpClient for each call, then derives a second client from it with
        // newBuilder. The derived client shares the first one's connection pool and dispatcher,
        // adds LoggingInterceptor and sets a read timeout of 10 * 1000 ms, that is 10 s. Connect
        // and write timeouts stay at OkHttp's defaults.
        OkHttpClient client = new OkHttpClient();
        // setForm2 attaches each path in urlList as a "fileImg" part, then adds the text fields
        // returned by MapUtil.getMap, which is the only use of context. A null or empty urlList
        // sends only the text fields.
        final Request request = setForm2(context, upload_image, urlList, map);
        OkHttpClient.Builder httpClientBuilder = client.newBuilder();
        httpClientBuilder.addInterceptor(new LoggingInterceptor());
        OkHttpClient mOkHttpClient = httpClientBuilder.readTimeout(10 * 1000, TimeUnit.MILLISECONDS).build();
        // enqueue runs the call on OkHttp's dispatcher thread, so both callbacks below, and
        // therefore dataCallBack, run off the Android main thread. A caller that updates views has
        // to switch threads itself.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // IOException.getMessage() can return null; concatenating "" keeps the log call
                // working, but onFail may still receive null.
                LogUtil.logD("+++++++++++上传图片1", e.getMessage() + "");
                dataCallBack.onFail(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body into memory and closes it, so it can be read only
                // once. Any HTTP status reaches this branch; only the JSON parse below decides
                // between onSucess and onFail.
                String date = response.body().string();
                LogUtil.logD("+++++++++++上传图片2", date + "");
                Gson gson = new Gson();
                UploadImageBean uploadImageBean;
                // A malformed body raises JsonSyntaxException, which becomes onFail with the
                // exception's message followed by a return, so onSucess is not reached for that
                // reply.
                try {
                    uploadImageBean = gson.fromJson(date, UploadImageBean.class);
                } catch (JsonSyntaxException e) {
                    dataCallBack.onFail(e.getMessage());
                    return;
                }
                dataCallBack.onSucess(uploadImageBean);
            }
        });
    }

/*
     * 上传图片
     * */
    public static void setUploadImage2(String reservationId  ,List<Retinue> retinueList, DataCallBack dataCallBack) {
        // Uses the same client setup as setUploadImage: a client created for this call, extended
        // with LoggingInterceptor and a read timeout of 10 s.
        OkHttpClient client = new OkHttpClient();
        // build turns reservationId and each Retinue into indexed multipart fields. Neither a
        // Context nor MapUtil is involved, so only those fields are sent.
        final Request request =build(reservationId ,upload_image2, retinueList);
        OkHttpClient.Builder httpClientBuilder = client.newBuilder();
        httpClientBuilder.addInterceptor(new LoggingInterceptor());
        OkHttpClient mOkHttpClient = httpClientBuilder.readTimeout(10 * 1000, TimeUnit.MILLISECONDS).build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.logD("+++++++++++上传图片1", e.getMessage() + "");
                dataCallBack.onFail(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read whole and parsed directly into UploadImageBean, which is passed
                // to onSucess without a success flag of its own being checked.
                String date = response.body().string();
                LogUtil.logD("+++++++++++上传图片2", date + "");
                Gson gson = new Gson();
                UploadImageBean uploadImageBean = gson.fromJson(date, UploadImageBean.class);
                dataCallBack.onSucess(uploadImageBean);
            }
        });
    }



    public static void getInoutRetinueInfo(Map<String, String> map, DataCallBack dataCallBack) {
        // Looks the record up by the map's reservationNo entry appended to the path. The reply is
        // parsed by BaseDataPase.getInoutRetinueInfo, a parser that shares this method's name.
        NetManger.getRequest(OKHttpRequest.class).doGet(getInoutRetinueInfo + map.get("reservationNo"), map,
                new IResponseListener() {
                    @Override
                    public void onResponse(String response) {
                        LogUtil.logD("+++++++++++预约记录", getInoutRetinueInfo + "\n" + response);
                        BaseDataBean dataBean = BaseDataPase.getInoutRetinueInfo(response);
                        if (dataBean.success) {
                            dataCallBack.onSucess(dataBean.dataBean);
                        } else {
                            dataCallBack.onFail(dataBean.errorMessage);
                        }
                    }

                    @Override
                    public void onFail(HttpException httpException) {
                        dataCallBack.onFail(httpException.errMsg);
                        LogUtil.logD("+++++++++++预约记录", getInoutRetinueInfo + "\n" + httpException.errMsg);
                    }
                });
    }

    public static void regionAndDept(Map<String, String> map, DataCallBack dataCallBack) {
        // Appends the map's projectId entry to the path, and getRegionAndDeptBean's dataBean
        // becomes the success value.
        NetManger.getRequest(OKHttpRequest.class).doGet(regionAndDept + map.get("projectId"), map,
                new IResponseListener() {
                    @Override
                    public void onResponse(String response) {
                        LogUtil.logD("+++++++++++报修单位", regionAndDept + "\n" + response);
                        BaseDataBean dataBean = BaseDataPase.getRegionAndDeptBean(response);
                        if (dataBean.success) {
                            dataCallBack.onSucess(dataBean.dataBean);
                        } else {
                            dataCallBack.onFail(dataBean.errorMessage);
                        }
                    }

                    @Override
                    public void onFail(HttpException httpException) {
                        dataCallBack.onFail(httpException.errMsg);
                        LogUtil.logD("+++++++++++报修单位", regionAndDept + "\n" + httpException.errMsg);
                    }
                });
    }


    public static void phone(Map<String , String> map,  DataCallBack dataCallBack) {
            // Appends the map's phone entry to the path. On success, onSucess receives getBean3's
            // errorMessage, a String, rather than a data object, so callers of this method get a
            // message as their result.
            NetManger.getRequest(OKHttpRequest.class).doGet(phone+map.get("phone"),map,new IResponseListener() {
                @Override
                public void onResponse(String response) {
                    LogUtil.logD("+++++++++++手机号" , phone+"\n"+response);
                    BaseDataBean baseDataBean = BaseDataPase.getBean3(response);
                    if (baseDataBean.success) {
                        dataCallBack.onSucess(baseDataBean.errorMessage);
                    } else {
                        dataCallBack.onFail(baseDataBean.errorMessage);
                    }
                }
                @Override
                public void onFail(HttpException httpException) {
                    dataCallBack.onFail(httpException.errMsg);
                    LogUtil.logD("+++++++++++手机号" , phone+"\n"+httpException.errMsg);
                }
            });
    }

    /*
     * 维修更新
     * */

    public static void repairUpdate(Map<String, Object> map, DataCallBack dataCallBack) {
        // Sends a PUT with a JSON body to update, which holds the same path that addRepairRequest
        // receives a POST on. Success is reported with getBean3's errorMessage.
        NetManger.getRequest(OKHttpRequest.class).doPutJson(update, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++维修更新" , update+"\n"+response);
                BaseDataBean baseDataBean = BaseDataPase.getBean3(response);
                if (baseDataBean.success) {
                    dataCallBack.onSucess(baseDataBean.errorMessage);
                } else {
                    dataCallBack.onFail(baseDataBean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException httpException) {
                dataCallBack.onFail(httpException.errMsg);
                LogUtil.logD("+++++++++++维修更新" , repair+"\n"+httpException.errMsg);
            }
        });
    }


    /*
     * 上传图片
     * */
    public static void uploadImage(final Context context, ArrayList<String> urlList, Map<String, String> map, DataCallBack dataCallBack) {
        // Differs from setUploadImage in three ways: it uses setForm, with parts named "file" and
        // typed image/jpeg, instead of setForm2; it targets the uploadImage endpoint; and its read
        // timeout is 8 * 1000 ms, that is 8 s.
        OkHttpClient client = new OkHttpClient();
        final Request request = setForm(context, uploadImage, urlList, map);
        OkHttpClient.Builder httpClientBuilder = client.newBuilder();
        httpClientBuilder.addInterceptor(new LoggingInterceptor());
        OkHttpClient mOkHttpClient = httpClientBuilder.readTimeout(8 * 1000, TimeUnit.MILLISECONDS).build();
        // As with every enqueue here, the callbacks run on an OkHttp background thread, not on the
        // caller's thread.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.logD("+++++++++++上传图片", e.getMessage() + "");
                dataCallBack.onFail(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String date = response.body().string();
                LogUtil.logD("+++++++++++上传图片", date + "");
                Gson gson = new Gson();
                UploadImageBean uploadImageBean = gson.fromJson(date, UploadImageBean.class);
                dataCallBack.onSucess(uploadImageBean);
            }
        });
    }


    /*
     * 获取用户信息和用户对应的权限
     * */

    public static void getInfo(Map<String, String> map, DataCallBack dataCallBack) {
        // Only a reply whose code field equals 200 reaches onSucess, parsed whole into
        // UserInfoBean. Any other code calls onFail with the raw reply. A missing code field or a
        // body that is not a JSON object prints the JSONException and calls onFail with its
        // message.
        NetManger.getRequest(OKHttpRequest.class).doGet(getInfo, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++获取用户权限" , getInfo+"\n"+response);
                try {
                    // getInt also accepts a number sent as a string and truncates a decimal, so a
                    // code of "200" or 200.0 passes the check. The body is parsed twice: once by
                    // JSONObject for the code and again by Gson into UserInfoBean.
                    if (new JSONObject(response).getInt("code") == 200) {
                        Gson gson = new Gson();
                        UserInfoBean userInfoBean = gson.fromJson(response, UserInfoBean.class);
                        dataCallBack.onSucess(userInfoBean);
                    } else {
                        dataCallBack.onFail(response);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dataCallBack.onFail(e.getMessage());
                }
            }

            @Override
            public void onFail(HttpException httpException) {
                dataCallBack.onFail(httpException.errMsg);
                LogUtil.logD("+++++++++++获取用户权限" , getInfo+"\n"+httpException.errMsg);
            }
        });
    }


    /*
     * 获取新版本号
     * */
    public static void upDateVersion(Map<String, String> map, DataCallBack dataCallBack) {
        // Reads versionCode with GET, and getUpDateBean's dataBean becomes the success value.
        NetManger.getRequest(OKHttpRequest.class).doGet(versionCode, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++版本号" , versionCode+"\n"+response);
                BaseDataBean baseDataBean = BaseDataPase.getUpDateBean(response);
                if (baseDataBean.success) {
                    dataCallBack.onSucess(baseDataBean.dataBean);
                } else {
                    dataCallBack.onFail(baseDataBean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException httpException) {
                dataCallBack.onFail(httpException.errMsg);
                LogUtil.logD("+++++++++++版本号" , versionCode+"\n"+httpException.errMsg);
            }
        });
    }


    /*
     * 注销
     * */
    public static void setCancellation(Map<String, Object> map, DataCallBack dataCallBack) {
        // Sends the map through doDeleteJson. On success it passes getBean's dataBean, not its
        // message, to onSucess.
        NetManger.getRequest(OKHttpRequest.class).doDeleteJson(cancellation, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++注销" , cancellation+"\n"+response);

                BaseDataBean baseDataBean = BaseDataPase.getBean(response);
                if (baseDataBean.success) {
                    dataCallBack.onSucess(baseDataBean.dataBean);
                } else {
                    dataCallBack.onFail(baseDataBean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException httpException) {
                dataCallBack.onFail(httpException.errMsg);
                LogUtil.logD("+++++++++++注销" , cancellation+"\n"+httpException.errMsg);

            }
        });
    }


    /*
     * 车位
     * */
    public static void setCarport(int id, Map<String, String> map, DataCallBack dataCallBack) {
        // Deletes at carport2 plus "/" plus id, so an id of 15 gives carport2 plus "/15"; the map
        // is passed as well. The log line shows carport2 without the id.
        NetManger.getRequest(OKHttpRequest.class).doDelete(carport2 + "/"+id, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++删除车位" , carport2+"\n"+response);

                BaseDataBean baseDataBean = BaseDataPase.getBean(response);
                if (baseDataBean.success) {
                    dataCallBack.onSucess(baseDataBean.dataBean);
                } else {
                    dataCallBack.onFail(baseDataBean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException httpException) {
                dataCallBack.onFail(httpException.errMsg);
                LogUtil.logD("+++++++++++删除车位" , carport2+"\n"+httpException.errMsg);

            }
        });
    }

    /*
       * 车辆
       * */
    public static void setVehicle(int id, Map<String, String> map, DataCallBack dataCallBack) {
        // Has the same shape as the carport delete but targets vehicle, and its success log line
        // includes the id.
        NetManger.getRequest(OKHttpRequest.class).doDelete(vehicle + "/"+id, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++删除车辆" , vehicle+"/"+id+"\n"+response);

                BaseDataBean baseDataBean = BaseDataPase.getBean(response);
                if (baseDataBean.success) {
                    dataCallBack.onSucess(baseDataBean.dataBean);
                } else {
                    dataCallBack.onFail(baseDataBean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException httpException) {
                dataCallBack.onFail(httpException.errMsg);
                LogUtil.logD("+++++++++++删除车辆" , vehicle+"\n"+httpException.errMsg);

            }
        });
    }

 /*
       * 班次结算
       * */
 public static void setCloseAccount(Map<String, String> map, DataCallBack dataCallBack) {
     // Sends a PUT with the map to the settlement field and reuses getCashSumBean, the parser
     // setCashSum uses, for the reply.
     NetManger.getRequest(OKHttpRequest.class).doPut(settlement, map, new IResponseListener() {
         @Override
         public void onResponse(String response) {
             LogUtil.logD("+++++++++++现金结算" , settlement+"\n"+response);

             BaseDataBean baseDataBean = BaseDataPase.getCashSumBean(response);
             if (baseDataBean.success) {
                 dataCallBack.onSucess(baseDataBean.dataBean);
             } else {
                 dataCallBack.onFail(baseDataBean.errorMessage);
             }
         }

         @Override
         public void onFail(HttpException httpException) {
             dataCallBack.onFail(httpException.errMsg);
             LogUtil.logD("+++++++++++现金结算" , settlement+"\n"+httpException.errMsg);
         }
     });
 }

    /*
    * 车流汇总
    * */
    public static void setTrafficFlow(Map<String, String> map, DataCallBackList dataCallBack) {
        // Reads trafficFlow with GET and delivers a list with no total through DataCallBackList.
        NetManger.getRequest(OKHttpRequest.class).doGet(trafficFlow, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++车流汇总" , trafficFlow+"\n"+response);

                BaseDataBean baseDataBean = BaseDataPase.getTrafficFlowBean(response);
                if (baseDataBean.success) {
                    dataCallBack.onSucessList(baseDataBean.dataList);
                } else {
                    dataCallBack.onFail(baseDataBean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException httpException) {
                dataCallBack.onFail(httpException.errMsg);
                LogUtil.logD("+++++++++++车流汇总" , trafficFlow+"\n"+httpException.errMsg);
            }
        });
    }



    /*
     * 现金总金额
     * */
    public static void setCashSum(Map<String, String> map, DataCallBack dataCallBack) {
        // A single-object GET: the dataBean built by getCashSumBean goes to onSucess.
        NetManger.getRequest(OKHttpRequest.class).doGet(cashSum, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++现金总金额" , cashSum+"\n"+response);

                BaseDataBean baseDataBean = BaseDataPase.getCashSumBean(response);
                if (baseDataBean.success) {
                    dataCallBack.onSucess(baseDataBean.dataBean);
                } else {
                    dataCallBack.onFail(baseDataBean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException httpException) {
                dataCallBack.onFail(httpException.errMsg);
                LogUtil.logD("+++++++++++现金总金额" , cashSum+"\n"+httpException.errMsg);
            }
        });
    }


    /*
     * 抓拍图片
     * */
    public static void setTakePhoto(Map<String, String> map, DataCallBack dataCallBack) {
        // Reads takePhoto with GET using the map, and getTakePhotoBean's dataBean is the success
        // value.
        NetManger.getRequest(OKHttpRequest.class).doGet(takePhoto, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++抓拍图片" , takePhoto+"\n"+response);

                BaseDataBean baseDataBean = BaseDataPase.getTakePhotoBean(response);
                if (baseDataBean.success) {
                    dataCallBack.onSucess(baseDataBean.dataBean);
                } else {
                    dataCallBack.onFail(baseDataBean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException httpException) {
                dataCallBack.onFail(httpException.errMsg);
                LogUtil.logD("+++++++++++抓拍图片" , takePhoto+"\n"+httpException.errMsg);

            }
        });
    }


    /*
       * 收入分析
       * */
    public static void setIncomeAnalysis(Map<String, String> map, DataCallBack dataCallBack) {
        // Reads incomeAnalysis with GET and passes getIncomeAnalysisBean's single dataBean to
        // onSucess.
        NetManger.getRequest(OKHttpRequest.class).doGet(incomeAnalysis, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++收入分析" , incomeAnalysis+"\n"+response);

                BaseDataBean baseDataBean = BaseDataPase.getIncomeAnalysisBean(response);
                if (baseDataBean.success) {
                    dataCallBack.onSucess(baseDataBean.dataBean);
                } else {
                    dataCallBack.onFail(baseDataBean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException httpException) {
                dataCallBack.onFail(httpException.errMsg);
                LogUtil.logD("+++++++++++收入分析" , incomeAnalysis+"\n"+httpException.errMsg);

            }
        });
    }

    /*
    * 计费
    * */
    public static void getFee(Map<String, Object> map, DataCallBack dataCallBack) {
        // Sends the map as JSON to getFee; the reply's dataBean from getFeeBean is the success
        // value.
        NetManger.getRequest(OKHttpRequest.class).doPostJson(getFee, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++计费" , getFee+"\n"+response);

                BaseDataBean baseDataBean = BaseDataPase.getFeeBean(response);
                if (baseDataBean.success) {
                    dataCallBack.onSucess(baseDataBean.dataBean);
                } else {
                    dataCallBack.onFail(baseDataBean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException httpException) {
                dataCallBack.onFail(httpException.errMsg);
                LogUtil.logD("+++++++++++计费" , getFee+"\n"+httpException.errMsg);
            }
        });
    }


    /*
     * 故障分类
     * */
    public static void setFaultType(Map<String, String> map, DataCallBackList dataCallBack) {
        // Shares getSelectBean with setNatureOfParkingSpace, so both lists are built by the same
        // parser and come back without a total.
        NetManger.getRequest(OKHttpRequest.class).doGet(faultType, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++故障分类" , faultType+"\n"+response);

                BaseDataBean baseDataBean = BaseDataPase.getSelectBean(response);
                if (baseDataBean.success) {
                    dataCallBack.onSucessList(baseDataBean.dataList);
                } else {
                    dataCallBack.onFail(baseDataBean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException httpException) {
                dataCallBack.onFail(httpException.errMsg);
                LogUtil.logD("+++++++++++故障分类" , faultType+"\n"+httpException.errMsg);
            }
        });
    }



    /*
    * 现金支付
    * */
    public static void setCashPay(String json, DataCallBack dataCallBack) {
        // The only caller of doPostJson2 here; it takes the body as an already serialised JSON
        // string instead of a map. Success is reported with getBean2's errorMessage.
        NetManger.getRequest(OKHttpRequest.class).doPostJson2(cashPayNew, json, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++现金支付" , cashPayNew+"\n"+response);
                BaseDataBean baseDataBean2 = BaseDataPase.getBean2(response);
                if (baseDataBean2.success) {
                    dataCallBack.onSucess(baseDataBean2.errorMessage);
                } else {
                    dataCallBack.onFail(baseDataBean2.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException httpException) {
                dataCallBack.onFail(httpException.errMsg);
                LogUtil.logD("+++++++++++现金支付" , cashPayNew+"\n"+httpException.errMsg);
                }
            });
    }


    /*
     * 报修列表
     * */
    public static void setReportForRepair(Map<String, String> map, DataCallBack dataCallBack) {
        NetManger.getRequest(OKHttpRequest.class).doGet(repair, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++报修中" , repair+"\n"+response);

                // Skips BaseDataPase entirely: Gson maps the reply onto ReportForRepairBean2, and
                // onSucess fires for every reply that Gson can parse, so a server-side error
                // arrives inside the bean rather than through onFail.
                Gson gson = new Gson();
                ReportForRepairBean2 reportForRepairSourceModel = gson.fromJson(response, ReportForRepairBean2.class);
                dataCallBack.onSucess(reportForRepairSourceModel);
            }

            @Override
            public void onFail(HttpException httpException) {
                dataCallBack.onFail(httpException.errMsg);
                LogUtil.logD("+++++++++++报修中" , repair+"\n"+httpException.errMsg);

            }
        });
    }


    /*
    * 关闭,开启vip标识
    * */
    public static void setPendingApproval(Map<String, Object> map, DataCallBack dataCallBack) {
        // This overload is chosen when the map's static type is Map<String, Object>. It POSTs JSON
        // to pendingApprovalUrl and reports getBean3's errorMessage on success.
        NetManger.getRequest(OKHttpRequest.class).doPostJson(pendingApprovalUrl, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++待审批-确定" , pendingApprovalUrl+"\n"+response);

                BaseDataBean baseDataBean = BaseDataPase.getBean3(response);
                if (baseDataBean.success) {
                    dataCallBack.onSucess(baseDataBean.errorMessage);
                } else {
                    dataCallBack.onFail(baseDataBean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException httpException) {
                dataCallBack.onFail(httpException.errMsg);
                LogUtil.logD("+++++++++++待审批-确定" , pendingApprovalUrl+"\n"+httpException.errMsg);

            }
        });
    }


    /*
     * 关闭道闸
     * */
    public static void setClosingGate(Map<String, Object> map, DataCallBack dataCallBack) {
        // Posts JSON to closing_gate and passes getBean2's errorMessage to onSucess, the same
        // pattern setOpenGate follows.
        NetManger.getRequest(OKHttpRequest.class).doPostJson(closing_gate, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++关闸" , closing_gate+"\n"+response);

                BaseDataBean baseDataBean = BaseDataPase.getBean2(response);
                if (baseDataBean.success) {
                    dataCallBack.onSucess(baseDataBean.errorMessage);
                } else {
                    dataCallBack.onFail(baseDataBean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException httpException) {
                dataCallBack.onFail(httpException.errMsg);
                LogUtil.logD("+++++++++++关闸" , closing_gate+"\n"+httpException.errMsg);

            }
        });
    }

    /*
   * 开道闸
   * */
    public static void setOpenGate(Map<String, Object> map, DataCallBack dataCallBack) {
        // Posts JSON to open_gate; a successful parse still reports a message string rather than a
        // data object.
        NetManger.getRequest(OKHttpRequest.class).doPostJson(open_gate, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++开闸" , open_gate+"\n"+response);

                BaseDataBean baseDataBean = BaseDataPase.getBean2(response);
                if (baseDataBean.success) {
                    dataCallBack.onSucess(baseDataBean.errorMessage);
                } else {
                    dataCallBack.onFail(baseDataBean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException httpException) {
                dataCallBack.onFail(httpException.errMsg);
                LogUtil.logD("+++++++++++开闸" , open_gate+"\n"+httpException.errMsg);

            }
        });
    }



    /*
     * 手动入场
     * */

    public static void setEnterParking(Map<String, Object> map, DataCallBack dataCallBack) {
        // Posts JSON to enterParking and answers with getBean2's errorMessage on both branches.
        NetManger.getRequest(OKHttpRequest.class).doPostJson(enterParking, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++手动入场" , enterParking+"\n"+response);

                BaseDataBean baseDataBean = BaseDataPase.getBean2(response);
                if (baseDataBean.success) {
                    dataCallBack.onSucess(baseDataBean.errorMessage);
                } else {
                    dataCallBack.onFail(baseDataBean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException httpException) {
                dataCallBack.onFail(httpException.errMsg);
                LogUtil.logD("+++++++++++手动入场" , enterParking+"\n"+httpException.errMsg);
            }
        });
    }


    /*
   * 手动出场
   * */

    public static void setLeaveParking(Map<String, Object> map, DataCallBack dataCallBack) {
        // Mirrors setEnterParking against leaveParking, with the same parser and the same
        // message-only result.
        NetManger.getRequest(OKHttpRequest.class).doPostJson(leaveParking, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++手动出场" , leaveParking+"\n"+response);

                BaseDataBean baseDataBean = BaseDataPase.getBean2(response);
                if (baseDataBean.success) {
                    dataCallBack.onSucess(baseDataBean.errorMessage);
                } else {
                    dataCallBack.onFail(baseDataBean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException httpException) {
                dataCallBack.onFail(httpException.errMsg);
                LogUtil.logD("+++++++++++手动出场" , leaveParking+"\n"+httpException.errMsg);
            }
        });
    }


    /*
    * 添加报修
    * */
    public static void setAddRepairRequest(Map<String, Object> map, DataCallBack dataCallBack) {
        // Posts JSON to addRepairRequest; success carries getBean2's errorMessage.
        NetManger.getRequest(OKHttpRequest.class).doPostJson(addRepairRequest, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++添加报修" , addRepairRequest+"\n"+response);

                BaseDataBean baseDataBean = BaseDataPase.getBean2(response);
                if (baseDataBean.success) {
                    dataCallBack.onSucess(baseDataBean.errorMessage);
                } else {
                    dataCallBack.onFail(baseDataBean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException httpException) {
                dataCallBack.onFail(httpException.errMsg);
                LogUtil.logD("+++++++++++添加报修" , addRepairRequest+"\n"+httpException.errMsg);
            }
        });
    }



    /*
    * 开闸原因
    * */
    public static void setReason(Map<String, Object> map, DataCallBack dataCallBack) {
        // Posts JSON to reason, and getReasonBean builds the single dataBean that is passed to
        // onSucess.
        NetManger.getRequest(OKHttpRequest.class).doPostJson(reason, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++开闸原因" , reason+"\n"+response);

                BaseDataBean baseDataBean = BaseDataPase.getReasonBean(response);
                if (baseDataBean.success) {
                    dataCallBack.onSucess(baseDataBean.dataBean);
                } else {
                    dataCallBack.onFail(baseDataBean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException httpException) {
                dataCallBack.onFail(httpException.errMsg);
                LogUtil.logD("+++++++++++开闸原因" , reason+"\n"+httpException.errMsg);
            }
        });
    }


    /*
        * 商户充值-微信支付
        * */
    public static void setWechatPayment(Map<String, Object> map, DataCallBack dataCallBack) {
        // Goes through OKHttpRequest2. getWechatPaymentBean's dataBean reaches onSucess untyped,
        // because DataCallBack is used here without a type argument.
        NetManger.getRequest(OKHttpRequest2.class).doPostJson(wechatPayment, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++商户充值" , wechatPayment+"\n"+response);

                BaseDataBean baseDataBean = BaseDataPase.getWechatPaymentBean(response);
                if (baseDataBean.success) {
                    dataCallBack.onSucess(baseDataBean.dataBean);
                } else {
                    dataCallBack.onFail(baseDataBean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException httpException) {
                dataCallBack.onFail(httpException.errMsg);
                LogUtil.logD("+++++++++++商户充值" , wechatPayment+"\n"+httpException.errMsg);
            }
        });
    }


    /*
      * 商户去充值
      * */
    public static void setRecharge(Map<String, Object> map, DataCallBack dataCallBack) {
        // Unlike setWechatPayment, success here delivers getRechargeBean's errorMessage rather
        // than a data object.
        NetManger.getRequest(OKHttpRequest2.class).doPostJson(recharge, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++商户去充值" , recharge+"\n"+response);

                BaseDataBean baseDataBean = BaseDataPase.getRechargeBean(response);
                if (baseDataBean.success) {
                    dataCallBack.onSucess(baseDataBean.errorMessage);
                } else {
                    dataCallBack.onFail(baseDataBean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException httpException) {
                dataCallBack.onFail(httpException.errMsg);
                LogUtil.logD("+++++++++++商户去充值" , recharge+"\n"+httpException.errMsg);
            }
        });
    }


    /**
     * Coupon creation is parsed by the general getBean and answered with its errorMessage on both
     * branches.
     */
    public static void setNewCoupons(Map<String, Object> map, DataCallBack dataCallBack) {
        NetManger.getRequest(OKHttpRequest2.class).doPostJson(newCoupons, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++新增优惠券" , newCoupons+"\n"+response);

                BaseDataBean baseDataBean = BaseDataPase.getBean(response);
                if (baseDataBean.success) {
                    dataCallBack.onSucess(baseDataBean.errorMessage);
                } else {
                    dataCallBack.onFail(baseDataBean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException httpException) {
                dataCallBack.onFail(httpException.errMsg);
                LogUtil.logD("+++++++++++新增优惠券" , newCoupons+"\n"+httpException.errMsg);

            }
        });
    }


    /**
     * A form POST through doPost with a String map; it shares getQrCodeBean with
     * setQrCodeGeneration and returns that parser's dataBean.
     */
    public static void setInvalidQRCode(Map<String, String> map, DataCallBack dataCallBack) {
        NetManger.getRequest(OKHttpRequest2.class).doPost(invalidQRCode, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++二维码(作废之前)" , invalidQRCode+"\n"+response);
                BaseDataBean baseDataBean = BaseDataPase.getQrCodeBean(response);
                if (baseDataBean.success) {
                    dataCallBack.onSucess(baseDataBean.dataBean);
                } else {
                    dataCallBack.onFail(baseDataBean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException httpException) {
                dataCallBack.onFail(httpException.errMsg);
                LogUtil.logD("+++++++++++二维码(作废之前)" , invalidQRCode+"\n"+httpException.errMsg);

            }
        });
    }


    /**
     * A form POST to qrCodeGeneration whose dataBean, built by getQrCodeBean, goes to onSucess.
     */
    public static void setQrCodeGeneration(Map<String, String> map, DataCallBack dataCallBack) {
        NetManger.getRequest(OKHttpRequest2.class).doPost(qrCodeGeneration, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++二维码参数" , qrCodeGeneration+"\n"+response);

                BaseDataBean baseDataBean = BaseDataPase.getQrCodeBean(response);
                if (baseDataBean.success) {
                    dataCallBack.onSucess(baseDataBean.dataBean);
                } else {
                    dataCallBack.onFail(baseDataBean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException httpException) {
                dataCallBack.onFail(httpException.errMsg);
                LogUtil.logD("+++++++++++二维码参数" , qrCodeGeneration+"\n"+httpException.errMsg);
            }
        });
    }




    /**
     * A JSON POST whose getGenerateQrCodeBean result arrives as one dataBean through DataCallBack,
     * not through a list callback.
     */
    public static void setGenerateQrCodeList(Map<String, Object> map, DataCallBack dataCallBack) {
        NetManger.getRequest(OKHttpRequest2.class).doPostJson(generateQrCodeList, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++生成二维码" , generateQrCodeList+"\n"+response);

                BaseDataBean baseDataBean = BaseDataPase.getGenerateQrCodeBean(response);
                if (baseDataBean.success) {
                    dataCallBack.onSucess(baseDataBean.dataBean);
                } else {
                    dataCallBack.onFail(baseDataBean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException httpException) {
                dataCallBack.onFail(httpException.errMsg);
                LogUtil.logD("+++++++++++生成二维码" , generateQrCodeList+"\n"+httpException.errMsg);

            }
        });
    }

    /**
     * A paged GET: dataList and the int total are passed together, so the caller can compare the
     * count received against the total reported.
     */
    public static void setRechargeRecordList(Map<String, String> map, DataCallBackList2 dataCallBack) {
        NetManger.getRequest(OKHttpRequest2.class).doGet(rechargeRecordList, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++充值记录" , rechargeRecordList+"\n"+response);

                BaseDataBean baseDataBean = BaseDataPase.getRechargeRecordListBean(response);
                if (baseDataBean.success) {
                    dataCallBack.onSucessList(baseDataBean.dataList, baseDataBean.total);
                } else {
                    dataCallBack.onFail(baseDataBean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException httpException) {
                dataCallBack.onFail(httpException.errMsg);
                LogUtil.logD("+++++++++++充值记录" , rechargeRecordList+"\n"+httpException.errMsg);
            }
        });
    }


    /**
     * Has the same paged shape as setRechargeRecordList, with getCouponRecordListBean as the
     * parser.
     */
    public static void setCouponRecordList(Map<String, String> map, DataCallBackList2 dataCallBack) {
        NetManger.getRequest(OKHttpRequest2.class).doGet(couponRecordList, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++用券记录" , couponRecordList+"\n"+response);

                BaseDataBean baseDataBean = BaseDataPase.getCouponRecordListBean(response);
                if (baseDataBean.success) {
                    dataCallBack.onSucessList(baseDataBean.dataList, baseDataBean.total);
                } else {
                    dataCallBack.onFail(baseDataBean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException httpException) {
                dataCallBack.onFail(httpException.errMsg);
                LogUtil.logD("+++++++++++用券记录" , couponRecordList+"\n"+httpException.errMsg);
            }
        });
    }


    /**
     * Has the same paged shape again, with getRecycleRecordListBean as the parser.
     */
    public static void setRecycleRecordList(Map<String, String> map, DataCallBackList2 dataCallBack) {
        NetManger.getRequest(OKHttpRequest2.class).doGet(recycleRecordList, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++回收记录" , recycleRecordList+"\n"+response);

                BaseDataBean baseDataBean = BaseDataPase.getRecycleRecordListBean(response);
                if (baseDataBean.success) {
                    dataCallBack.onSucessList(baseDataBean.dataList, baseDataBean.total);
                } else {
                    dataCallBack.onFail(baseDataBean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException httpException) {
                dataCallBack.onFail(httpException.errMsg);
                LogUtil.logD("+++++++++++回收记录" , recycleRecordList+"\n"+httpException.errMsg);

            }
        });
    }


    /**
     * A paged coupon list parsed by getMerchantCouponListBean, delivered with its total.
     */
    public static void setMerchantCouponList(Map<String, String> map, DataCallBackList2 dataCallBack) {
        NetManger.getRequest(OKHttpRequest2.class).doGet(merchantCouponList, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++优惠券列表" , merchantCouponList+"\n"+response);

                BaseDataBean baseDataBean = BaseDataPase.getMerchantCouponListBean(response);
                if (baseDataBean.success) {
                    dataCallBack.onSucessList(baseDataBean.dataList, baseDataBean.total);
                } else {
                    dataCallBack.onFail(baseDataBean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException httpException) {
                dataCallBack.onFail(httpException.errMsg);
                LogUtil.logD("+++++++++++优惠券列表" , merchantCouponList+"\n"+httpException.errMsg);
            }
        });
    }


    public static void setMerchantLogin(Map<String, Object> map, DataCallBackList dataCallBackList) {
        // The merchant login result comes back as a list through DataCallBackList, built by
        // getMerchantLoginBeanBean.
        NetManger.getRequest(OKHttpRequest2.class).doPostJson(merchantLogin, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++商户登录" , merchantLogin+"\n"+response);

                BaseDataBean baseDataBean = BaseDataPase.getMerchantLoginBeanBean(response);
                if (baseDataBean.success) {
                    dataCallBackList.onSucessList(baseDataBean.dataList);
                } else {
                    dataCallBackList.onFail(baseDataBean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException httpException) {
                dataCallBackList.onFail(httpException.errMsg);
                LogUtil.logD("+++++++++++商户登录" , merchantLogin+"\n"+httpException.errMsg);

            }
        });
    }



    public static void setCalculationMobile(Map<String, Object> map, DataCallBack dataCallBack) {
        // Posts JSON to calculationMobile through OKHttpRequest, and getCalculationMobileBean's
        // dataBean is the success value.
        NetManger.getRequest(OKHttpRequest.class).doPostJson(calculationMobile, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++会员退款" , calculationMobile+"\n"+response);

                BaseDataBean baseDataBean = BaseDataPase.getCalculationMobileBean(response);
                if (baseDataBean.success) {
                    dataCallBack.onSucess(baseDataBean.dataBean);
                } else {
                    dataCallBack.onFail(baseDataBean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException httpException) {
                dataCallBack.onFail(httpException.errMsg);
                LogUtil.logD("+++++++++++会员退款" , calculationMobile+"\n"+httpException.errMsg);

            }
        });
    }


    public static void setSearchList(Map<String, String> map, DataCallBackList2 dataCallBack) {
        // A paged GET on searchList that passes dataList and total to the caller.
        NetManger.getRequest(OKHttpRequest.class).doGet(searchList, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++搜索列表" , searchList+"\n"+response);

                BaseDataBean baseDataBean = BaseDataPase.getSearchListBean(response);
                if (baseDataBean.success) {
                    dataCallBack.onSucessList(baseDataBean.dataList, baseDataBean.total);
                } else {
                    dataCallBack.onFail(baseDataBean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException httpException) {
                dataCallBack.onFail(httpException.errMsg);
                LogUtil.logD("+++++++++++搜索列表" , searchList+"\n"+httpException.errMsg);
            }
        });
    }


    public static void setPatrolInspectionContent(Map<String, Object> map, DataCallBack dataCallBack) {
        // Posts JSON to patrolInspectionContent; it is parsed by getBean, and success yields
        // errorMessage.
        NetManger.getRequest(OKHttpRequest.class).doPostJson(patrolInspectionContent, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++巡查内容" , patrolInspectionContent+"\n"+response);

                BaseDataBean baseDataBean = BaseDataPase.getBean(response);
                if (baseDataBean.success) {
                    dataCallBack.onSucess(baseDataBean.errorMessage);
                } else {
                    dataCallBack.onFail(baseDataBean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException httpException) {
                dataCallBack.onFail(httpException.errMsg);
                LogUtil.logD("+++++++++++巡查内容" , patrolInspectionContent+"\n"+httpException.errMsg);
            }
        });
    }

    /*
     * 巡检记录
     * */
    public static void setPatrolInspectionRecord(Map<String, String> map, DataCallBackList2 dataCallBack) {
        // A paged GET on patrolInspectionRecord using getPatrolInspectionRecordBean.
        NetManger.getRequest(OKHttpRequest.class).doGet(patrolInspectionRecord, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++巡检记录" , patrolInspectionRecord+"\n"+response);

                BaseDataBean baseDataBean = BaseDataPase.getPatrolInspectionRecordBean(response);
                if (baseDataBean.success) {
                    dataCallBack.onSucessList(baseDataBean.dataList, baseDataBean.total);
                } else {
                    dataCallBack.onFail(baseDataBean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException httpException) {
                dataCallBack.onFail(httpException.errMsg);
                LogUtil.logD("+++++++++++巡检记录" , patrolInspectionRecord+"\n"+httpException.errMsg);
            }
        });
    }


    public static void setRefundCalculation(Map<String, Object> map, DataCallBack dataCallBack) {
        // A JSON POST to refundCalculation; the single dataBean goes to onSucess.
        NetManger.getRequest(OKHttpRequest.class).doPostJson(refundCalculation, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++退费-费用计算" , refundCalculation+"\n"+response);

                BaseDataBean baseDataBean = BaseDataPase.getRefundCalculationBean(response);
                if (baseDataBean.success) {
                    dataCallBack.onSucess(baseDataBean.dataBean);
                } else {
                    dataCallBack.onFail(baseDataBean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException httpException) {
                dataCallBack.onFail(httpException.errMsg);
                LogUtil.logD("+++++++++++退费-费用计算" , refundCalculation+"\n"+httpException.errMsg);
            }
        });
    }


    public static void setCalculation(Map<String, Object> loginMap, DataCallBack dataCallBack) {
        // A JSON POST to calculation whose reply, parsed by getCalculationBean, is passed on as
        // dataBean.
        NetManger.getRequest(OKHttpRequest.class).doPostJson(calculation, loginMap, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++费用计算展示" , calculation+"\n"+response);

                BaseDataBean baseDataBean = BaseDataPase.getCalculationBean(response);
                if (baseDataBean.success) {
                    dataCallBack.onSucess(baseDataBean.dataBean);
                } else {
                    dataCallBack.onFail(baseDataBean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException httpException) {
                dataCallBack.onFail(httpException.errMsg);
                LogUtil.logD("+++++++++++费用计算展示" , calculation+"\n"+httpException.errMsg);
            }
        });
    }


    public static void setLogin(Map<String, String> loginMap, DataCallBack dataCallBack) {
        // A form POST with a String map to login. The log line omits the URL, and the failure path
        // logs nothing before calling onFail.
        NetManger.getRequest(OKHttpRequest.class).doPost(login, loginMap, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++登录" ,  ""+response);
                BaseDataBean baseDataBean = BaseDataPase.getLoginBean(response);
                if (baseDataBean.success) {
                    dataCallBack.onSucess(baseDataBean.dataBean);
                } else {
                    dataCallBack.onFail(baseDataBean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException httpException) {
                dataCallBack.onFail(httpException.errMsg);
            }
        });
    }


    public static void setLogin2(Map<String, Object> loginMap, DataCallBack dataCallBack) {
        // A JSON POST to androidLogin, parsed by getLoginBean2, with dataBean as the success
        // value.
        NetManger.getRequest(OKHttpRequest.class).doPostJson(androidLogin, loginMap, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++登录" ,  ""+response);

                BaseDataBean baseDataBean = BaseDataPase.getLoginBean2(response);
                if (baseDataBean.success) {
                    dataCallBack.onSucess(baseDataBean.dataBean);
                } else {
                    dataCallBack.onFail(baseDataBean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException httpException) {
                dataCallBack.onFail(httpException.errMsg);
            }
        });
    }




    public static void setLoginJson(Map<String, Object> loginMap, DataCallBack dataCallBack) {
        // Uses the same endpoint and parser as setLogin but sends the map as JSON through
        // doPostJson, which is why it takes Map<String, Object>.
        NetManger.getRequest(OKHttpRequest.class).doPostJson(login, loginMap, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++登录" ,  ""+response);

                BaseDataBean baseDataBean = BaseDataPase.getLoginBean(response);
                if (baseDataBean.success) {
                    dataCallBack.onSucess(baseDataBean.dataBean);
                } else {
                    dataCallBack.onFail(baseDataBean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException httpException) {
                dataCallBack.onFail(httpException.errMsg);
            }
        });
    }


    public static void setMyDetail(Map<String, String> map, DataCallBack dataCallBack) {
        // A GET on myDetail; getMyDetailBean's dataBean is the success value, and both outcomes
        // are logged with the URL.
        NetManger.getRequest(OKHttpRequest.class).doGet(myDetail, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++个人信息" , myDetail+"\n"+response);

                BaseDataBean baseDataBean = BaseDataPase.getMyDetailBean(response);
                if (baseDataBean.success) {
                    dataCallBack.onSucess(baseDataBean.dataBean);
                } else {
                    dataCallBack.onFail(baseDataBean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException httpException) {
                LogUtil.logD("+++++++++++个人信息" , myDetail+"\n"+httpException.errMsg);

                dataCallBack.onFail(httpException.errMsg);
            }
        });
    }


    public static void setMyDetailPut(ArrayList<String> urlList, Map<String, String> map, DataCallBack dataCallBack) {
        // doPutForm receives the list of file paths along with the text map. With this overload
        // the success value is getBean's errorMessage.
        NetManger.getRequest(OKHttpRequest.class).doPutForm(myDetail, urlList, map
                , new IResponseListener() {
                    @Override
                    public void onResponse(String response) {
                        LogUtil.logD("+++++++++++个人信息" , myDetail+"\n"+response);

                        BaseDataBean baseDataBean = BaseDataPase.getBean(response);
                        if (baseDataBean.success) {
                            dataCallBack.onSucess(baseDataBean.errorMessage);
                        } else {
                            dataCallBack.onFail(baseDataBean.errorMessage);
                        }
                    }

                    @Override
                    public void onFail(HttpException httpException) {
                        dataCallBack.onFail(httpException.errMsg);
                    }
                });
    }


    public static void setMyDetailPut(Map<String, String> map, DataCallBack dataCallBack) {
        // The overload without file paths uses plain doPut on the same myDetail path and also
        // returns errorMessage.
        NetManger.getRequest(OKHttpRequest.class).doPut(myDetail, map
                , new IResponseListener() {
                    @Override
                    public void onResponse(String response) {
                        LogUtil.logD("+++++++++++修改个人信息" , myDetail+"\n"+response);

                        BaseDataBean baseDataBean = BaseDataPase.getBean(response);
                        if (baseDataBean.success) {
                            dataCallBack.onSucess(baseDataBean.errorMessage);
                        } else {
                            dataCallBack.onFail(baseDataBean.errorMessage);
                        }
                    }

                    @Override
                    public void onFail(HttpException httpException) {
                        dataCallBack.onFail(httpException.errMsg);
                    }
                });
    }

    public static void setCode(Map<String, String> map, DataCallBack dataCallBack) {
        // A GET on code; success and failure both hand the caller getBean's errorMessage.
        NetManger.getRequest(OKHttpRequest.class).doGet(code, map
                , new IResponseListener() {
                    @Override
                    public void onResponse(String response) {
                        LogUtil.logD("+++++++++++验证码" , code+"\n"+response);

                        BaseDataBean baseDataBean = BaseDataPase.getBean(response);
                        if (baseDataBean.success) {
                            dataCallBack.onSucess(baseDataBean.errorMessage);
                        } else {
                            dataCallBack.onFail(baseDataBean.errorMessage);
                        }
                    }

                    @Override
                    public void onFail(HttpException httpException) {
                        dataCallBack.onFail(httpException.errMsg);
                    }
                });
    }


    public static void setVehicleWarning(Map<String, String> map, DataCallBackList2 dataCallBack) {
        // A paged GET on vehicle_warning, parsed by getVehicleWarningBean and delivered with its
        // total.
        NetManger.getRequest(OKHttpRequest.class).doGet(vehicle_warning, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++查询预警车辆" , vehicle_warning+"\n"+response);

                BaseDataBean baseDataBean = BaseDataPase.getVehicleWarningBean(response);
                if (baseDataBean.success) {
                    dataCallBack.onSucessList(baseDataBean.dataList, baseDataBean.total);
                } else {
                    dataCallBack.onFail(baseDataBean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException httpException) {
                LogUtil.logD("+++++++++++查询预警车辆" , vehicle_warning+"\n"+httpException.errMsg);

                dataCallBack.onFail(httpException.errMsg);

            }
        });
    }

    public static void setSubordinateItems(Map<String, String> map, DataCallBackList dataCallBackList) {

        // A GET on subordinateItems; getSelectBean2 builds a list that is delivered without a
        // count.
        NetManger.getRequest(OKHttpRequest.class).doGet(subordinateItems, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++隶属项目" , subordinateItems+"\n"+response);

                BaseDataBean baseDataBean = BaseDataPase.getSelectBean2(response);
                if (baseDataBean.success) {
                    dataCallBackList.onSucessList(baseDataBean.dataList);
                } else {
                    dataCallBackList.onFail(baseDataBean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException httpException) {
                dataCallBackList.onFail(httpException.errMsg);
            }
        });
    }


    public static void setParkingLot(Map<String, String> map, DataCallBackList dataCallBackList) {

        // Identical to setSubordinateItems apart from the parkingLot URL and the log label.
        NetManger.getRequest(OKHttpRequest.class).doGet(parkingLot, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++隶属车场" , parkingLot+"\n"+response);
                BaseDataBean baseDataBean = BaseDataPase.getSelectBean2(response);
                if (baseDataBean.success) {
                    dataCallBackList.onSucessList(baseDataBean.dataList);
                } else {
                    dataCallBackList.onFail(baseDataBean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException httpException) {
                dataCallBackList.onFail(httpException.errMsg);
            }
        });
    }


    public static void setSentryBox(Map<String, String> map, DataCallBackList2 dataCallBack) {
        // A paged GET on sentryBox using getSentryBoxBean.
        NetManger.getRequest(OKHttpRequest.class).doGet(sentryBox, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++岗亭" , sentryBox+"\n"+response);

                BaseDataBean baseDataBean = BaseDataPase.getSentryBoxBean(response);
                if (baseDataBean.success) {
                    dataCallBack.onSucessList(baseDataBean.dataList, baseDataBean.total);
                } else {
                    dataCallBack.onFail(baseDataBean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException httpException) {
                dataCallBack.onFail(httpException.errMsg);
            }
        });
    }


    public static void setSelectPassageway(Map<String, String> map, DataCallBackList2 dataCallBack) {
        // A paged GET on passageway using getPassagewayBean.
        NetManger.getRequest(OKHttpRequest.class).doGet(passageway, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++通道" , passageway+"\n"+response);
                BaseDataBean baseDataBean = BaseDataPase.getPassagewayBean(response);
                if (baseDataBean.success) {
                    dataCallBack.onSucessList(baseDataBean.dataList, baseDataBean.total);
                } else {
                    dataCallBack.onFail(baseDataBean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException httpException) {
                dataCallBack.onFail(httpException.errMsg);
            }
        });
    }


    /*
    * 车位性质
    * */
    public static void setNatureOfParkingSpace(Map<String, String> map, DataCallBackList dataCallBackList) {
        // A GET on natureOfParkingSpace, delivered as a plain list through DataCallBackList.
        NetManger.getRequest(OKHttpRequest.class).doGet(natureOfParkingSpace, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++车位性质" , natureOfParkingSpace+"\n"+response);

                BaseDataBean baseDataBean = BaseDataPase.getSelectBean(response);
                if (baseDataBean.success) {
                    dataCallBackList.onSucessList(baseDataBean.dataList);
                } else {
                    dataCallBackList.onFail(baseDataBean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException httpException) {
                dataCallBackList.onFail(httpException.errMsg);
            }
        });
    }



    public static void setBillingGroupName(Map<String, String> map, DataCallBackList2 dataCallBack) {
        // A paged GET on billingGroupName using getBillingGroupNameBean.
        NetManger.getRequest(OKHttpRequest.class).doGet(billingGroupName, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++计费组名" , billingGroupName+"\n"+response);

                BaseDataBean baseDataBean = BaseDataPase.getBillingGroupNameBean(response);
                if (baseDataBean.success) {
                    dataCallBack.onSucessList(baseDataBean.dataList, baseDataBean.total);
                } else {
                    dataCallBack.onFail(baseDataBean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException httpException) {
                dataCallBack.onFail(httpException.errMsg);
            }
        });
    }


    public static void setIncreaseParkingSpaces(final Context context, ArrayList<String> uriPathList, Map<String, String> map, DataCallBack dataCallBack) {
        // Builds its own client as uploadImage does, using setForm with "file" parts and an 8 s
        // read timeout. It then checks the reply with getBean3 rather than Gson, so an error
        // reported by the server reaches onFail with its message.
        OkHttpClient client = new OkHttpClient();
        final Request request = setForm(context, increaseParkingSpaces, uriPathList, map);
        OkHttpClient.Builder httpClientBuilder = client.newBuilder();
        httpClientBuilder.addInterceptor(new LoggingInterceptor());
        OkHttpClient mOkHttpClient = httpClientBuilder.readTimeout(8 * 1000, TimeUnit.MILLISECONDS).build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.logD("+++++++++++增加车位", e.getMessage() + "");
                dataCallBack.onFail(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read once, on OkHttp's background thread, before being handed to the
                // parser.
                String date = response.body().string();
                LogUtil.logD("+++++++++++增加车位", date + "");
                BaseDataBean baseDataBean = BaseDataPase.getBean3(date);
                if (baseDataBean.success) {
                    dataCallBack.onSucess(baseDataBean.errorMessage);
                } else {
                    dataCallBack.onFail(baseDataBean.errorMessage);
                }

            }
        });
    }


    public static void setAddAlertVehicle(Map<String, Object> map, DataCallBack dataCallBack) {
        // A JSON POST to addAlertVehicle; success yields getBean's errorMessage.
        NetManger.getRequest(OKHttpRequest.class).doPostJson(addAlertVehicle, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++添加预警车辆" , addAlertVehicle+"\n"+response);

                BaseDataBean baseDataBean = BaseDataPase.getBean(response);
                if (baseDataBean.success) {
                    dataCallBack.onSucess(baseDataBean.errorMessage);
                } else {
                    dataCallBack.onFail(baseDataBean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException httpException) {
                dataCallBack.onFail(httpException.errMsg);
            }
        });
    }


    public static void setCarport(Map<String, String> map, DataCallBackList2 dataCallBack) {
        // This overload is picked by its DataCallBackList2 parameter. It runs a paged GET on
        // carport through getCarportBean.
        NetManger.getRequest(OKHttpRequest.class).doGet(carport, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++条件分页查询车位" , carport+"\n"+response);

                BaseDataBean baseDataBean = BaseDataPase.getCarportBean(response);
                if (baseDataBean.success) {
                    dataCallBack.onSucessList(baseDataBean.dataList, baseDataBean.total);
                } else {
                    dataCallBack.onFail(baseDataBean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException httpException) {
                dataCallBack.onFail(httpException.errMsg);
            }
        });
    }


    public static void setPendingApproval(Map<String, String> map, DataCallBackList dataCallBack) {
        // The GET overload of setPendingApproval: a list with no total, parsed by
        // getPendingApprovalBean.
        NetManger.getRequest(OKHttpRequest.class).doGet(pendingApproval, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++待审批" , pendingApproval+"\n"+response);

                BaseDataBean baseDataBean = BaseDataPase.getPendingApprovalBean(response);
                if (baseDataBean.success) {
                    dataCallBack.onSucessList(baseDataBean.dataList);
                } else {
                    dataCallBack.onFail(baseDataBean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException httpException) {
                LogUtil.logD("+++++++++++待审批" , pendingApproval+"\n"+httpException.errMsg);

                dataCallBack.onFail(httpException.errMsg);
            }
        });
    }

    public static void setLeased(Map<String, String> map, DataCallBackList2 dataCallBack) {
        // A paged GET on leased, parsed by getLeasedBean.
        NetManger.getRequest(OKHttpRequest.class).doGet(leased, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++已出租" , leased+"\n"+response);

                BaseDataBean baseDataBean = BaseDataPase.getLeasedBean(response);
                if (baseDataBean.success) {
                    dataCallBack.onSucessList(baseDataBean.dataList, baseDataBean.total);
                } else {
                    dataCallBack.onFail(baseDataBean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException httpException) {
                LogUtil.logD("+++++++++++已出租" , leased+"\n"+httpException.errMsg);

                dataCallBack.onFail(httpException.errMsg);
            }
        });
    }



    public static void setMobileSentryBox(Map<String, String> map, DataCallBack dataCallBack) {
        // Sends a GET to baseUrl itself with the map. The reply goes to getMobileSentryBoxBean,
        // and the log line uses a fixed label because no endpoint field is involved.
        NetManger.getRequest(OKHttpRequest.class).doGet(baseUrl, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++移动岗亭" , "mobileSentryBox\n"+response);

                BaseDataBean baseDataBean = BaseDataPase.getMobileSentryBoxBean(response);
                if (baseDataBean.success) {
                    dataCallBack.onSucess(baseDataBean.dataBean);
                } else {
                    dataCallBack.onFail(baseDataBean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException httpException) {
                dataCallBack.onFail(httpException.errMsg);
            }
        });
    }


    public static void setSiteStatus(Map<String, String> map, DataCallBackList2 dataCallBack) {
        // A paged GET on siteStatus, parsed by getSiteStatusBean.
        NetManger.getRequest(OKHttpRequest.class).doGet(siteStatus, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++场地状态" , siteStatus+"\n"+response);

                BaseDataBean baseDataBean = BaseDataPase.getSiteStatusBean(response);
                if (baseDataBean.success) {
                    dataCallBack.onSucessList(baseDataBean.dataList, baseDataBean.total);
                } else {
                    dataCallBack.onFail(baseDataBean.errorMessage);

                }
            }

            @Override
            public void onFail(HttpException httpException) {
                dataCallBack.onFail(httpException.errMsg);

            }
        });
    }



    public static void setSiteDetails(Map<String, String> map, DataCallBack dataCallBack) {
        // Also sends a GET to baseUrl with the map; getSiteDetailsBean's dataBean is the success
        // value.
        NetManger.getRequest(OKHttpRequest.class).doGet(baseUrl, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++场地详情" , "siteDetails\n"+response);

                BaseDataBean baseDataBean = BaseDataPase.getSiteDetailsBean(response);
                if (baseDataBean.success) {
                    dataCallBack.onSucess(baseDataBean.dataBean);
                } else {
                    dataCallBack.onFail(baseDataBean.errorMessage);

                }
            }

            @Override
            public void onFail(HttpException httpException) {
                dataCallBack.onFail(httpException.errMsg);
            }
        });
    }

    public static void setSiteVehicles(Map<String, String> map, DataCallBackList2 dataCallBack) {
        // A paged GET on inParkingCars, parsed by getSiteVehiclesBean.
        NetManger.getRequest(OKHttpRequest.class).doGet(inParkingCars, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++场内车辆" , "siteVehicles\n"+response);

                BaseDataBean baseDataBean = BaseDataPase.getSiteVehiclesBean(response);
                if (baseDataBean.success) {
                    dataCallBack.onSucessList(baseDataBean.dataList, baseDataBean.total);
                } else {
                    dataCallBack.onFail(baseDataBean.errorMessage);

                }
            }

            @Override
            public void onFail(HttpException httpException) {
                dataCallBack.onFail(httpException.errMsg);
            }
        });
    }


    public static void setAccessRecord(Map<String, String> map, DataCallBackList2 dataCallBack) {
        // A paged GET on inOut, parsed by getAccessRecordBean.
        NetManger.getRequest(OKHttpRequest.class).doGet(inOut, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++出入记录" , inOut+"\n"+response);

                BaseDataBean baseDataBean = BaseDataPase.getAccessRecordBean(response);
                if (baseDataBean.success) {
                    dataCallBack.onSucessList(baseDataBean.dataList, baseDataBean.total);
                } else {
                    dataCallBack.onFail(baseDataBean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException httpException) {
                dataCallBack.onFail(httpException.errMsg);
            }
        });
    }



    public static void setOrderRecord(Map<String, String> map, DataCallBackList2 dataCallBack) {
        // A paged GET on order, parsed by getOrderRecordBean.
        NetManger.getRequest(OKHttpRequest.class).doGet(order, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++订单记录" , order+"\n"+response);

                BaseDataBean baseDataBean = BaseDataPase.getOrderRecordBean(response);
                if (baseDataBean.success) {
                    dataCallBack.onSucessList(baseDataBean.dataList, baseDataBean.total);
                } else {
                    dataCallBack.onFail(baseDataBean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException httpException) {
                dataCallBack.onFail(httpException.errMsg);
            }
        });
    }


    public static void setAbnormalOpening(Map<String, String> map, DataCallBack dataCallBack) {
        // A GET on abnormalOpening that returns one dataBean instead of a list.
        NetManger.getRequest(OKHttpRequest.class).doGet(abnormalOpening, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++异常开闸" , abnormalOpening+"\n"+response);

                BaseDataBean baseDataBean = BaseDataPase.getAbnormalOpeningBean(response);
                if (baseDataBean.success) {
                    dataCallBack.onSucess(baseDataBean.dataBean);
                } else {
                    dataCallBack.onFail(baseDataBean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException httpException) {
                dataCallBack.onFail(httpException.errMsg);
            }
        });
    }

    public static void setManualRecording(Map<String, String> map, DataCallBackList2 dataCallBack) {
        // A paged GET on recording, parsed by getManualRecordingBean.
        NetManger.getRequest(OKHttpRequest.class).doGet(recording, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++人工记录" , recording+"\n"+response);

                BaseDataBean baseDataBean = BaseDataPase.getManualRecordingBean(response);
                if (baseDataBean.success) {
                    dataCallBack.onSucessList(baseDataBean.dataList, baseDataBean.total);
                } else {
                    dataCallBack.onFail(baseDataBean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException httpException) {
                dataCallBack.onFail(httpException.errMsg);
            }
        });
    }


    public static void setAddMember(Map<String, Object> map, DataCallBack dataCallBack) {
        // A POST of JSON to member, which adds a member; success yields getBean's errorMessage.
        NetManger.getRequest(OKHttpRequest.class).doPostJson(member, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++添加会员" , member+"\n"+response);

                BaseDataBean baseDataBean = BaseDataPase.getBean(response);
                if (baseDataBean.success) {
                    dataCallBack.onSucess(baseDataBean.errorMessage);
                } else {
                    dataCallBack.onFail(baseDataBean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException httpException) {
                LogUtil.logD("+++++++++++添加会员" , member+"\n"+httpException.errMsg);

                dataCallBack.onFail(httpException.errMsg);
            }
        });
    }


    public static void setAddMember2(Map<String, Object> map, DataCallBack dataCallBack) {
        // Same path and parser as setAddMember, but sent with doPutJson, which updates the member.
        NetManger.getRequest(OKHttpRequest.class).doPutJson(member, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++更新会员" , member+"\n"+response);

                BaseDataBean baseDataBean = BaseDataPase.getBean(response);
                if (baseDataBean.success) {
                    dataCallBack.onSucess(baseDataBean.errorMessage);
                } else {
                    dataCallBack.onFail(baseDataBean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException httpException) {
                LogUtil.logD("+++++++++++更新会员" , member+"\n"+httpException.errMsg);

                dataCallBack.onFail(httpException.errMsg);
            }
        });
    }


    public static void setMemberManagement(Map<String, String> map, DataCallBackList2 dataCallBack) {
        // A GET on the member path, parsed by getMemberManagementBean into a paged list.
        NetManger.getRequest(OKHttpRequest.class).doGet(member, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++会员管理" , member+"\n"+response);

                BaseDataBean baseDataBean = BaseDataPase.getMemberManagementBean(response);
                if (baseDataBean.success) {
                    dataCallBack.onSucessList(baseDataBean.dataList, baseDataBean.total);
                } else {
                    dataCallBack.onFail(baseDataBean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException httpException) {
                dataCallBack.onFail(httpException.errMsg);
            }
        });
    }

    public static void setDeleteMember(Map<String, String> map, DataCallBack dataCallBack) {
        // A DELETE on member with the map passed along; no id is appended to the path here.
        NetManger.getRequest(OKHttpRequest.class).doDelete(member, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++删除会员" , member+"\n"+response);

                BaseDataBean baseDataBean = BaseDataPase.getBean(response);
                if (baseDataBean.success) {
                    // The only success path here that passes errorCode instead of dataBean or
                    // errorMessage; its type is whatever BaseDataBean declares.
                    dataCallBack.onSucess(baseDataBean.errorCode);
                } else {
                    dataCallBack.onFail(baseDataBean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException httpException) {
                dataCallBack.onFail(httpException.errMsg);
            }
        });
    }



    public static void setStoredRecharge(Map<String, Object> map, DataCallBack dataCallBack) {
        // A JSON POST to storedRecharge; getBean's dataBean is the success value.
        NetManger.getRequest(OKHttpRequest.class).doPostJson(storedRecharge, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++会员充值-储值车" , storedRecharge+"\n"+response);

                BaseDataBean baseDataBean = BaseDataPase.getBean(response);
                if (baseDataBean.success) {
                    dataCallBack.onSucess(baseDataBean.dataBean);
                } else {
                    dataCallBack.onFail(baseDataBean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException httpException) {
                dataCallBack.onFail(httpException.errMsg);
            }
        });
    }

    public static void setLongRentRecharge(Map<String, Object> map, DataCallBack dataCallBack) {
        // A JSON POST to longRentRecharge that also returns dataBean.
        NetManger.getRequest(OKHttpRequest.class).doPostJson(longRentRecharge, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++会员充值-长租车" , longRentRecharge+"\n"+response);

                BaseDataBean baseDataBean = BaseDataPase.getBean(response);
                if (baseDataBean.success) {
                    dataCallBack.onSucess(baseDataBean.dataBean);
                } else {
                    dataCallBack.onFail(baseDataBean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException httpException) {
                dataCallBack.onFail(httpException.errMsg);
            }
        });
    }



    public static void setStoredRefund(Map<String, Object> map, DataCallBack dataCallBack) {
        // A JSON POST to storedRefund that returns errorMessage on success.
        NetManger.getRequest(OKHttpRequest.class).doPostJson(storedRefund, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++会员退费-储值车" , storedRefund+"\n"+response);

                BaseDataBean baseDataBean = BaseDataPase.getBean(response);
                if (baseDataBean.success) {
                    dataCallBack.onSucess(baseDataBean.errorMessage);
                } else {
                    dataCallBack.onFail(baseDataBean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException httpException) {
                dataCallBack.onFail(httpException.errMsg);
            }
        });
    }


    public static void setLongRentRefund(Map<String, Object> map, DataCallBack dataCallBack) {
        // A JSON POST to longRentRefund, likewise answered with errorMessage.
        NetManger.getRequest(OKHttpRequest.class).doPostJson(longRentRefund, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++会员退费-长租车" , longRentRefund+"\n"+response);

                BaseDataBean baseDataBean = BaseDataPase.getBean(response);
                if (baseDataBean.success) {
                    dataCallBack.onSucess(baseDataBean.errorMessage);
                } else {
                    dataCallBack.onFail(baseDataBean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException httpException) {
                dataCallBack.onFail(httpException.errMsg);
            }
        });
    }


    public static void setMemberRecharge(Map<String, String> map, DataCallBackList3 dataCallBack) {
        // A paged GET on memberRecharge through getMemberRechargeBean.
        NetManger.getRequest(OKHttpRequest.class).doGet(memberRecharge, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++会员充值" , memberRecharge+"\n"+response);

                BaseDataBean baseDataBean = BaseDataPase.getMemberRechargeBean(response);
                if (baseDataBean.success) {
                    // errorMessage fills the third argument of onSucessList, the parameter
                    // DataCallBackList3 names time.
                    dataCallBack.onSucessList(baseDataBean.dataList, baseDataBean.total, baseDataBean.errorMessage);
                } else {
                    dataCallBack.onFail(baseDataBean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException httpException) {
                dataCallBack.onFail(httpException.errMsg);
            }
        });
    }


    public static void setRemove(HashMap<String, String> map, DataCallBack dataCallBack) {
        // Takes a HashMap rather than a Map and reads its id entry for the path; a missing id
        // gives a path ending in "/null". The whole map is also passed to doDelete.
        NetManger.getRequest(OKHttpRequest.class).doDelete(addAlertVehicle + "/" + map.get("id"), map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++删除预警车辆" , addAlertVehicle + "/" + map.get("id")+"\n"+response);

                BaseDataBean baseDataBean = BaseDataPase.getBean(response);
                if (baseDataBean.success) {
                    dataCallBack.onSucess(baseDataBean.errorMessage);
                } else {
                    dataCallBack.onFail(baseDataBean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException httpException) {
                dataCallBack.onFail(httpException.errMsg);
            }
        });

    }

    public static void setAccessAuthority(Map<String, String> map, DataCallBackList2 dataCallBack) {
        // A paged GET on accessAuthority, parsed by getAccessAuthorityBean.
        NetManger.getRequest(OKHttpRequest.class).doGet(accessAuthority, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++通行权限" , accessAuthority+"\n"+response);

                BaseDataBean baseDataBean = BaseDataPase.getAccessAuthorityBean(response);
                if (baseDataBean.success) {
                    dataCallBack.onSucessList(baseDataBean.dataList, baseDataBean.total);
                } else {
                    dataCallBack.onFail(baseDataBean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException httpException) {
                dataCallBack.onFail(httpException.errMsg);
            }
        });
    }




    /**
     * 数据回调
     * <p>
     * 当成功回调实体时
     *
     * @param <T>
     */
    public interface DataCallBack<T> {
        /**
         * Receives whatever the calling method chooses to pass: a parsed dataBean, an errorMessage
         * String, an errorCode or a Gson bean. The methods above take DataCallBack without a type
         * argument, so the compiler checks nothing about T.
         */
        void onSucess(T t);

        /**
         * Receives the parser's errorMessage, an HttpException's errMsg or an IOException's
         * message, and the last of these can be null.
         */
        void onFail(String failString);
    }

    /**
     * Used for lists that come back without a count.
     */
    public interface DataCallBackList<T> {
        void onSucessList(List<T> t);

        void onFail(String failString);
    }

    public interface DataCallBackList2<T> {
        /**
         * total is the count reported alongside the page, passed as an int.
         */
        void onSucessList(List<T> t, int total);

        void onFail(String failString);
    }

    public interface DataCallBackList3<T> {
        /**
         * Only setMemberRecharge uses this interface; its third argument receives the parser's
         * errorMessage.
         */
        void onSucessList(List<T> t, int total, String time);

        void onFail(String failString);
    }

    //增加车位、上传图片
    private static Request setForm(Context context, String url, ArrayList<String> uriPathList, Map<String, String> map) {
        // Builds a multipart/form-data POST. Each path becomes a part named "file" typed
        // image/jpeg, so two paths give two "file" parts in list order; a null or empty list adds
        // none.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        if (uriPathList != null && uriPathList.size() > 0) {
            for (int i = 0; i < uriPathList.size(); i++) {
                File file = new File(uriPathList.get(i));
                LogUtil.logD("+++++++++++上传图片url", file + "");
                // RequestBody.create with a File reads the file only when the body is written. A
                // missing path therefore fails inside the call and reaches onFailure as an
                // IOException instead of throwing here.
                RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
                builder.addFormDataPart("file", file.getName(), fileBody);
            }
        }
        // MapUtil.getMap receives the context and url as well as the map. Its result is handled as
        // a raw Map, so each value is cast to String, and a value of another type throws
        // ClassCastException while the form is being built.
        Map stringMap = MapUtil.getMap(context, url, map);
        // A null result from MapUtil.getMap means no text fields are added, leaving only the file
        // parts.
        if (stringMap != null) {
            for (String key : (Set<String>) stringMap.keySet()) {
                builder.addFormDataPart(key, (String) stringMap.get(key));
            }
        }
        // The same url both addresses the request and is passed to MapUtil.getMap above.
        Request request = new Request.Builder().url(url).post(builder.build()).build();
        return request;
    }


    //上传照片
    private static Request setForm2(Context context, String url, ArrayList<String> uriPathList, Map<String, String> map) {

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);

        if (uriPathList != null && uriPathList.size() > 0) {
            for (int i = 0; i < uriPathList.size(); i++) {
                File file = new File(uriPathList.get(i));
                LogUtil.logD("+++++++++++上传图片url", file + "");
                RequestBody fileBody = RequestBody.create(MediaType.parse("*/jpg"), file);
                builder.addFormDataPart("fileImg", file.getName(), fileBody);
            }
        }
        // Text fields are added after the files, so the body carries the file parts first, in list
        // order, then the text fields.
        Map stringMap = MapUtil.getMap(context, url, map);
        if (stringMap != null) {
            for (String key : (Set<String>) stringMap.keySet()) {
                builder.addFormDataPart(key, (String) stringMap.get(key));
            }
        }
        Request request = new Request.Builder().url(url).post(builder.build()).build();
        return request;
    }


    public static Request build(String reservationId , String url, List<Retinue> retinueList) {
        // Logs the retinue list as JSON before the form is built.
        LogUtil.logD("++++++++++++++json",new Gson().toJson(retinueList));
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // reservationId becomes the first part. Every other part is indexed as list[i].field, so
        // the second Retinue yields list[1].retinueId.
        builder.addFormDataPart("reservationId",reservationId);

        // An empty retinueList sends only reservationId.
        for(int i = 0; i < retinueList.size(); i++){
            Retinue retinue = retinueList.get(i);

            // retinueId is sent for every Retinue, turned into text by string concatenation, while
            // the other three fields are optional.
            builder.addFormDataPart("list["+i+"].retinueId",retinue.retinueId+"");

            // TextUtils.isEmpty is true for null and for an empty string, so in either case the
            // part is left out entirely instead of being sent empty.
            if (! TextUtils.isEmpty(retinue.temperature)) {
                builder.addFormDataPart("list["+i+"].temperature",retinue.temperature);
            }
            // Each image path is sent as a file part whose filename is taken from the path, so a
            // path ending in a.jpg is sent with the filename a.jpg.
            if (! TextUtils.isEmpty(retinueList.get(i).jiankangbaoPath)) {
                File file2 = new File(retinueList.get(i).jiankangbaoPath);
                builder.addFormDataPart("list["+i+"].jiankangbao",file2.getName(), RequestBody.create(MediaType.parse("*/jpg"), file2));
            }

            if (! TextUtils.isEmpty(retinueList.get(i).xingchengmaPath)) {
                File file3 = new File(retinueList.get(i).xingchengmaPath);
                builder.addFormDataPart("list["+i+"].xingchengma",file3.getName(), RequestBody.create(MediaType.parse("*/jpg"), file3));
            }
        }
        // The request is always a POST of the multipart body to the url argument.
        Request request = new Request.Builder().url(url).post(builder.build()).build();
        return request;
    }


}
