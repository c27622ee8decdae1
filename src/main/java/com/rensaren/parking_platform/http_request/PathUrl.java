/*
 * Wraps each backend endpoint of a parking-management app in a static method. A public static URL
 * string built from baseUrl names the endpoint, and the method sends the caller's map through
 * NetManger.getRequest(...) as a GET, form POST, JSON POST, PUT or DELETE. Most replies are
 * logged, turned into a BaseDataBean by a matching BaseDataPase parser, and routed by its success
 * flag to onSucess or onSucessList, or with its error message to onFail, on one of the four
 * callback interfaces declared near the end. Transport failures skip the parser. Upload calls
 * build multipart bodies with setForm, setForm2 or build and enqueue them on their own OkHttp
 * client. baseUrl is read once from the parking.baseUrl system property and copied into every URL
 * field during class initialization.
 */
package com.rensaren.parking_platform.http_request;

import android.content.Context;
import android.text.TextUtils;

import com.rensaren.parking_platform.fragment.my_rights.bean.UserInfoBean;
import com.rensaren.parking_platform.fragment.operation_management.bean.ReportForRepairBean2;
import com.rensaren.parking_platform.fragment.operation_management.bean.UploadImageBean;
import com.rensaren.parking_platform.util.LogUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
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
 * Static fields initialize top to bottom, and each URL field reads baseUrl at that moment, so
 * baseUrl must stay declared before the fields that concatenate it. The URL fields are public and
 * not final, so code elsewhere can reassign one, and the matching method uses the new value on its
 * next call. Reassigning baseUrl itself only affects setSiteDetails and setMobileSentryBox, which
 * read it at call time.
 */
public class PathUrl {
    /******************************域名******************************/
    public static String baseUrl = System.getProperty("parking.baseUrl", "https://gateway.parkingapp.example/");


    /**
     * Posts the map as form fields to a fixed numeric address that ignores baseUrl, and only logs
     * the reply text or the error message. The method returns nothing and takes no callback, so
     * the caller learns of neither success nor failure.
     */
    public static void test(Map<String, String> map) {
        NetManger.getRequest(OKHttpRequest.class)
                .doPost("http://203.0.113.10:8866/product/deleteShopProductByProductId", map, new IResponseListener() {
                    @Override
                    public void onResponse(String str) {
                        LogUtil.logD("++++++++++test", str);
                    }

                    @Override
                    public void onFail(HttpException e) {
                        LogUtil.logD("++++++++++test", e.errMsg);
                    }
                });
    }

    /***********************************登录注册*****************************************/
    //登录
    public static String login = baseUrl + "login";

    /**
     * Form-POSTs the credentials map to login and parses the reply with getLoginBean. If the
     * parsed bean reports success, onSucess receives bean.dataBean, whose runtime type is whatever
     * that parser stored, so the caller must cast to match it. Otherwise onFail receives the
     * server's errorMessage. A transport failure never reaches the parser: its
     * HttpException.errMsg goes straight to onFail. Most methods below repeat this exact routing
     * with a different URL, verb and parser.
     */
    public static void setLogin(Map<String, String> map, DataCallBack dataCallBack) {
        NetManger.getRequest(OKHttpRequest.class).doPost(login, map, new IResponseListener() {

            @Override
            public void onResponse(String response) {
                // The empty-string prefix turns a null response into the text "null", so the
                // logger never receives a null value.
                LogUtil.logD("+++++++++++登录", "" + response);
                // Only bean.success picks the branch; no HTTP status is examined here, so an error
                // reply is reported through onFail only if the parser marks it unsuccessful.
                BaseDataBean bean = BaseDataPase.getLoginBean(response);
                if (bean.success) {
                    dataCallBack.onSucess(bean.dataBean);
                } else {
                    dataCallBack.onFail(bean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException e) {
                dataCallBack.onFail(e.errMsg);
            }
        });
    }

    //App端登录登录
    public static String androidLogin = baseUrl + "auth/androidLogin";

    /**
     * Sends the map as a JSON body to androidLogin, not login, and parses with getLoginBean2
     * instead of getLoginBean. The map is typed Map<String, Object>, so its values need not be
     * strings. Success and failure routing match setLogin.
     */
    public static void setLogin2(Map<String, Object> map, DataCallBack dataCallBack) {
        NetManger.getRequest(OKHttpRequest.class).doPostJson(androidLogin, map, new IResponseListener() {

            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++登录", "" + response);
                BaseDataBean bean = BaseDataPase.getLoginBean2(response);
                if (bean.success) {
                    dataCallBack.onSucess(bean.dataBean);
                } else {
                    dataCallBack.onFail(bean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException e) {
                dataCallBack.onFail(e.errMsg);
            }
        });
    }

    /**
     * Same URL and parser as setLogin, but sent through doPostJson, so the map travels as a JSON
     * body rather than as form fields. The map is Map<String, Object> here, which is the only
     * difference the caller sees in the signature.
     */
    public static void setLoginJson(Map<String, Object> map, DataCallBack dataCallBack) {
        NetManger.getRequest(OKHttpRequest.class).doPostJson(login, map, new IResponseListener() {

            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++登录", "" + response);
                BaseDataBean bean = BaseDataPase.getLoginBean(response);
                if (bean.success) {
                    dataCallBack.onSucess(bean.dataBean);
                } else {
                    dataCallBack.onFail(bean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException e) {
                dataCallBack.onFail(e.errMsg);
            }
        });
    }

    //个人信息
    public static String myDetail = baseUrl + "system/user/myDetail";

    /**
     * GETs myDetail with the map and parses with getMyDetailBean; success delivers bean.dataBean.
     * Both the reply and a transport error are logged with the URL in front, which helps match the
     * log line to the request.
     */
    public static void setMyDetail(Map<String, String> map, DataCallBack dataCallBack) {
        NetManger.getRequest(OKHttpRequest.class).doGet(myDetail, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++个人信息", myDetail + "\n" + response);
                BaseDataBean bean = BaseDataPase.getMyDetailBean(response);
                if (bean.success) {
                    dataCallBack.onSucess(bean.dataBean);
                } else {
                    dataCallBack.onFail(bean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException e) {
                LogUtil.logD("+++++++++++个人信息", myDetail + "\n" + e.errMsg);
                dataCallBack.onFail(e.errMsg);
            }
        });
    }

    //个人信息
    public static void setMyDetailPut(ArrayList<String> path, Map<String, String> map, DataCallBack dataCallBack) {
        // The overload taking a list of file paths passes them, together with the map, to
        // doPutForm on the same myDetail URL that setMyDetail reads. The reply is parsed with
        // getBean. On success onSucess receives bean.errorMessage, the server's message text, not
        // an updated profile, so a caller wanting fresh data must call setMyDetail again.
        NetManger.getRequest(OKHttpRequest.class).doPutForm(myDetail, path, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++个人信息", myDetail + "\n" + response);
                BaseDataBean bean = BaseDataPase.getBean(response);
                if (bean.success) {
                    dataCallBack.onSucess(bean.errorMessage);
                } else {
                    dataCallBack.onFail(bean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException e) {
                dataCallBack.onFail(e.errMsg);
            }
        });
    }

    //修改
    public static void setMyDetailPut(Map<String, String> map, DataCallBack dataCallBack) {
        // The overload without paths sends the map through doPut to myDetail. Its routing matches
        // the path overload: success yields only the message string from getBean. Java picks this
        // overload by argument count.
        NetManger.getRequest(OKHttpRequest.class).doPut(myDetail, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++修改个人信息", myDetail + "\n" + response);
                BaseDataBean bean = BaseDataPase.getBean(response);
                if (bean.success) {
                    dataCallBack.onSucess(bean.errorMessage);
                } else {
                    dataCallBack.onFail(bean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException e) {
                dataCallBack.onFail(e.errMsg);
            }
        });
    }

    //验证码
    public static String code = baseUrl + "system/user/sendSms";

    /**
     * GETs the code URL (system/user/sendSms) with the map. A successful reply passes
     * bean.errorMessage to onSucess, so the caller receives the server's message text rather than
     * any code value.
     */
    public static void setCode(Map<String, String> map, DataCallBack dataCallBack) {
        NetManger.getRequest(OKHttpRequest.class).doGet(code, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++验证码", code + "\n" + response);
                BaseDataBean bean = BaseDataPase.getBean(response);
                if (bean.success) {
                    dataCallBack.onSucess(bean.errorMessage);
                } else {
                    dataCallBack.onFail(bean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException e) {
                dataCallBack.onFail(e.errMsg);
            }
        });
    }

    //查询预警车辆
    public static String vehicle_warning = baseUrl + "member/vehicle/warning";

    /**
     * Paged list read: getVehicleWarningBean fills dataList and total, and both reach
     * DataCallBackList2.onSucessList. The same vehicle_warning path also takes POST in
     * setAddAlertVehicle and DELETE with an id in setRemove.
     */
    public static void setVehicleWarning(Map<String, String> map, DataCallBackList2 dataCallBack) {
        NetManger.getRequest(OKHttpRequest.class).doGet(vehicle_warning, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++查询预警车辆", vehicle_warning + "\n" + response);
                BaseDataBean bean = BaseDataPase.getVehicleWarningBean(response);
                if (bean.success) {
                    dataCallBack.onSucessList(bean.dataList, bean.total);
                } else {
                    dataCallBack.onFail(bean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException e) {
                // Transport failures are logged with the URL before onFail runs, so the log shows
                // the failed request even if the callback throws.
                LogUtil.logD("+++++++++++查询预警车辆", vehicle_warning + "\n" + e.errMsg);
                dataCallBack.onFail(e.errMsg);
            }
        });
    }


    //下属项目
    public static String subordinateItems = baseUrl + "parking/project/listByRole";

    /**
     * Reads the role-filtered project list and parses it with getSelectBean2. Only dataList, with
     * no total, reaches DataCallBackList.onSucessList, so this list is not meant for paging.
     */
    public static void setSubordinateItems(Map<String, String> map, DataCallBackList dataCallBack) {
        NetManger.getRequest(OKHttpRequest.class).doGet(subordinateItems, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++隶属项目", subordinateItems + "\n" + response);
                BaseDataBean bean = BaseDataPase.getSelectBean2(response);
                if (bean.success) {
                    dataCallBack.onSucessList(bean.dataList);
                } else {
                    dataCallBack.onFail(bean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException e) {
                dataCallBack.onFail(e.errMsg);
            }
        });
    }

    /************************************停车管理*****************************************/
    //下属车场
    public static String parkingLot = baseUrl + "parking/parking/listByRole";

    /**
     * Same shape and parser (getSelectBean2) as setSubordinateItems, aimed at parkingLot; only the
     * list is delivered.
     */
    public static void setParkingLot(Map<String, String> map, DataCallBackList dataCallBack) {
        NetManger.getRequest(OKHttpRequest.class).doGet(parkingLot, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++隶属车场", parkingLot + "\n" + response);
                BaseDataBean bean = BaseDataPase.getSelectBean2(response);
                if (bean.success) {
                    dataCallBack.onSucessList(bean.dataList);
                } else {
                    dataCallBack.onFail(bean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException e) {
                dataCallBack.onFail(e.errMsg);
            }
        });
    }

    //所属岗亭
    public static String sentryBox = baseUrl + "parking/sentryBox/list";

    /**
     * GETs sentryBox and parses with getSentryBoxBean. The list and its total both go to
     * DataCallBackList2.
     */
    public static void setSentryBox(Map<String, String> map, DataCallBackList2 dataCallBack) {
        NetManger.getRequest(OKHttpRequest.class).doGet(sentryBox, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++岗亭", sentryBox + "\n" + response);
                BaseDataBean bean = BaseDataPase.getSentryBoxBean(response);
                if (bean.success) {
                    dataCallBack.onSucessList(bean.dataList, bean.total);
                } else {
                    dataCallBack.onFail(bean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException e) {
                dataCallBack.onFail(e.errMsg);
            }
        });
    }

    //停车-通道
    public static String passageway = baseUrl + "parking/device/getList";

    /**
     * GETs passageway (parking/device/getList), parses with getPassagewayBean and delivers list
     * plus total.
     */
    public static void setSelectPassageway(Map<String, String> map, DataCallBackList2 dataCallBack) {
        NetManger.getRequest(OKHttpRequest.class).doGet(passageway, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++通道", passageway + "\n" + response);
                BaseDataBean bean = BaseDataPase.getPassagewayBean(response);
                if (bean.success) {
                    dataCallBack.onSucessList(bean.dataList, bean.total);
                } else {
                    dataCallBack.onFail(bean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException e) {
                dataCallBack.onFail(e.errMsg);
            }
        });
    }

    //车位性质
    public static String natureOfParkingSpace = baseUrl + "member/list/carSeatProperty";

    /**
     * Parses with getSelectBean, not getSelectBean2. setFaultType shares that parser, so both
     * produce the same kind of list items, delivered through DataCallBackList with no total.
     */
    public static void setNatureOfParkingSpace(Map<String, String> map, DataCallBackList dataCallBack) {
        NetManger.getRequest(OKHttpRequest.class).doGet(natureOfParkingSpace, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++车位性质", natureOfParkingSpace + "\n" + response);
                BaseDataBean bean = BaseDataPase.getSelectBean(response);
                if (bean.success) {
                    dataCallBack.onSucessList(bean.dataList);
                } else {
                    dataCallBack.onFail(bean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException e) {
                dataCallBack.onFail(e.errMsg);
            }
        });
    }

    //计费组名
    public static String billingGroupName = baseUrl + "parking/rule/list";

    /**
     * GETs the billing rule list and parses with getBillingGroupNameBean; the list and total go to
     * DataCallBackList2.
     */
    public static void setBillingGroupName(Map<String, String> map, DataCallBackList2 dataCallBack) {
        NetManger.getRequest(OKHttpRequest.class).doGet(billingGroupName, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++计费组名", billingGroupName + "\n" + response);
                BaseDataBean bean = BaseDataPase.getBillingGroupNameBean(response);
                if (bean.success) {
                    dataCallBack.onSucessList(bean.dataList, bean.total);
                } else {
                    dataCallBack.onFail(bean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException e) {
                dataCallBack.onFail(e.errMsg);
            }
        });
    }

    //添加车位
    public static String increaseParkingSpaces = baseUrl + "member/publish/add";

    /**
     * Bypasses NetManger. setForm turns every path in urlList into a "file" part, adds the fields
     * MapUtil.getMap returns, and POSTs the multipart body to increaseParkingSpaces
     * asynchronously. The reply is parsed with getBean3, and success delivers bean.errorMessage. A
     * null urlList is allowed and just sends no file parts.
     */
    public static void setIncreaseParkingSpaces(final Context mContext, ArrayList<String> urlList, Map<String, String> map, DataCallBack dataCallBack) {
        // Each call creates a new OkHttpClient and then derives a second one from newBuilder().
        // Only the derived client runs the request; it carries the logging interceptor and an 8000
        // ms (8 s) read timeout.
        OkHttpClient mOkHttpClient = new OkHttpClient();
        Request request = setForm(mContext, increaseParkingSpaces, urlList, map);
        mOkHttpClient.newBuilder()
                .addInterceptor(new LoggingInterceptor())
                .readTimeout(8000L, TimeUnit.MILLISECONDS)
                .build()
                .newCall(request)
                .enqueue(new Callback() {
                    // OkHttp runs onFailure and onResponse on its own worker thread, so
                    // dataCallBack is invoked off the Android main thread and any UI work inside
                    // it has to be posted back to the main thread.
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.logD("+++++++++++增加车位", "" + e.getMessage());
                        // IOException.getMessage() can be null, so onFail may receive null here;
                        // the log line above shows it as "null".
                        dataCallBack.onFail(e.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // string() reads the whole body into memory and closes it. The HTTP status
                        // code is not checked, so an error-status body still goes to getBean3. If
                        // string() throws, the exception leaves onResponse and neither callback
                        // method is called for this request.
                        final String res = response.body().string();
                        LogUtil.logD("+++++++++++增加车位", "" + res);
                        BaseDataBean bean = BaseDataPase.getBean3(res);
                        if (bean.success) {
                            dataCallBack.onSucess(bean.errorMessage);
                        } else {
                            dataCallBack.onFail(bean.errorMessage);
                        }
                    }
                });

    }

    //添加预警车辆
    public static String addAlertVehicle = baseUrl + "member/vehicle/warning";

    /**
     * POSTs the map as JSON to addAlertVehicle and parses with getBean. Success delivers the
     * message text. The URL equals vehicle_warning, so the same path is read with GET in
     * setVehicleWarning and deleted by id in setRemove.
     */
    public static void setAddAlertVehicle(Map<String, Object> map, DataCallBack dataCallBack) {
        NetManger.getRequest(OKHttpRequest.class).doPostJson(addAlertVehicle, map, new IResponseListener() {

            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++添加预警车辆", addAlertVehicle + "\n" + response);
                BaseDataBean bean = BaseDataPase.getBean(response);
                if (bean.success) {
                    dataCallBack.onSucess(bean.errorMessage);
                } else {
                    dataCallBack.onFail(bean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException e) {
                dataCallBack.onFail(e.errMsg);
            }
        });
    }

    //车位信息
    public static String carport = baseUrl + "member/publish/getListCarpostPublish";

    /**
     * Paged read of published car spaces: getCarportBean fills list and total for
     * DataCallBackList2. The overload setCarport(int, ...) below deletes one space instead; Java
     * picks between them by argument count.
     */
    public static void setCarport(Map<String, String> map, DataCallBackList2 dataCallBack) {
        NetManger.getRequest(OKHttpRequest.class).doGet(carport, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++条件分页查询车位", carport + "\n" + response);
                BaseDataBean bean = BaseDataPase.getCarportBean(response);
                if (bean.success) {
                    dataCallBack.onSucessList(bean.dataList, bean.total);
                } else {
                    dataCallBack.onFail(bean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException e) {
                dataCallBack.onFail(e.errMsg);
            }
        });
    }

    //待审批
    public static String pendingApproval = baseUrl + "demo/manage/list";

    /**
     * GETs the pending-approval list and parses with getPendingApprovalBean; only the list reaches
     * DataCallBackList. The later overload taking Map<String, Object> submits an approval. The two
     * compile side by side only because their callback parameter types differ; the map generics
     * alone erase to the same type.
     */
    public static void setPendingApproval(Map<String, String> map, DataCallBackList dataCallBack) {
        NetManger.getRequest(OKHttpRequest.class).doGet(pendingApproval, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++待审批", pendingApproval + "\n" + response);
                BaseDataBean bean = BaseDataPase.getPendingApprovalBean(response);
                if (bean.success) {
                    dataCallBack.onSucessList(bean.dataList);
                } else {
                    dataCallBack.onFail(bean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException e) {
                // Transport failures are logged with the URL before onFail, as in setMyDetail.
                LogUtil.logD("+++++++++++待审批", pendingApproval + "\n" + e.errMsg);
                dataCallBack.onFail(e.errMsg);
            }
        });
    }

    //已出租
    public static String leased = baseUrl + "member/publish/outList";

    /**
     * GETs leased spaces and parses with getLeasedBean; list and total go to DataCallBackList2,
     * and failures are logged before onFail.
     */
    public static void setLeased(Map<String, String> map, DataCallBackList2 dataCallBack) {
        NetManger.getRequest(OKHttpRequest.class).doGet(leased, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++已出租", leased + "\n" + response);
                BaseDataBean bean = BaseDataPase.getLeasedBean(response);
                if (bean.success) {
                    dataCallBack.onSucessList(bean.dataList, bean.total);
                } else {
                    dataCallBack.onFail(bean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException e) {
                LogUtil.logD("+++++++++++已出租", leased + "\n" + e.errMsg);
                dataCallBack.onFail(e.errMsg);
            }
        });
    }


    //会员管理
    public static String member = baseUrl + "member/member";

    /**
     * The member URL serves four methods by verb: POST JSON here adds a member, PUT JSON in
     * setAddMember2 updates one, GET in setMemberManagement lists them, and DELETE in
     * setDeleteMember removes one. Success here yields getBean's message text.
     */
    public static void setAddMember(Map<String, Object> map, DataCallBack dataCallBack) {
        NetManger.getRequest(OKHttpRequest.class).doPostJson(member, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++添加会员", member + "\n" + response);
                BaseDataBean bean = BaseDataPase.getBean(response);
                if (bean.success) {
                    dataCallBack.onSucess(bean.errorMessage);
                } else {
                    dataCallBack.onFail(bean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException e) {
                LogUtil.logD("+++++++++++添加会员", member + "\n" + e.errMsg);
                dataCallBack.onFail(e.errMsg);
            }
        });
    }

    /**
     * PUT counterpart of setAddMember on the same URL. The map is sent as a JSON body, and success
     * likewise delivers the message text from getBean.
     */
    public static void setAddMember2(Map<String, Object> map, DataCallBack dataCallBack) {
        NetManger.getRequest(OKHttpRequest.class).doPutJson(member, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++更新会员", member + "\n" + response);
                BaseDataBean bean = BaseDataPase.getBean(response);
                if (bean.success) {
                    dataCallBack.onSucess(bean.errorMessage);
                } else {
                    dataCallBack.onFail(bean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException e) {
                LogUtil.logD("+++++++++++更新会员", member + "\n" + e.errMsg);
                dataCallBack.onFail(e.errMsg);
            }
        });
    }

    /**
     * GET on member with the map as query parameters; getMemberManagementBean supplies list and
     * total for DataCallBackList2.
     */
    public static void setMemberManagement(Map<String, String> map, DataCallBackList2 dataCallBack) {
        NetManger.getRequest(OKHttpRequest.class).doGet(member, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++会员管理", member + "\n" + response);
                BaseDataBean bean = BaseDataPase.getMemberManagementBean(response);
                if (bean.success) {
                    dataCallBack.onSucessList(bean.dataList, bean.total);
                } else {
                    dataCallBack.onFail(bean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException e) {
                dataCallBack.onFail(e.errMsg);
            }
        });
    }

    /**
     * DELETE on member with the map. On success onSucess receives bean.errorCode, unlike the other
     * write calls, which hand over errorMessage or dataBean, so the caller sees a code value here.
     */
    public static void setDeleteMember(Map<String, String> map, DataCallBack dataCallBack) {
        NetManger.getRequest(OKHttpRequest.class).doDelete(member, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++删除会员", member + "\n" + response);
                BaseDataBean bean = BaseDataPase.getBean(response);
                if (bean.success) {
                    dataCallBack.onSucess(bean.errorCode);
                } else {
                    dataCallBack.onFail(bean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException e) {
                dataCallBack.onFail(e.errMsg);
            }
        });
    }

    //会员充值
    public static String storedRecharge = baseUrl + "member/member/storedRecharge";

    /**
     * Recharge of a stored-value member via JSON POST. getBean parses the reply, and success
     * delivers bean.dataBean, not the message text, so the caller gets whatever data the parser
     * extracted.
     */
    public static void setStoredRecharge(Map<String, Object> map, DataCallBack dataCallBack) {
        NetManger.getRequest(OKHttpRequest.class).doPostJson(storedRecharge, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++会员充值-储值车", storedRecharge + "\n" + response);
                BaseDataBean bean = BaseDataPase.getBean(response);
                if (bean.success) {
                    dataCallBack.onSucess(bean.dataBean);
                } else {
                    dataCallBack.onFail(bean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException e) {
                dataCallBack.onFail(e.errMsg);
            }
        });
    }

    /**
     * Used only by setLongRentRecharge; shares the member/member prefix with the stored-value and
     * refund URLs.
     */
    public static String longRentRecharge = baseUrl + "member/member/longRentRecharge";

    //长租车
    public static void setLongRentRecharge(Map<String, Object> map, DataCallBack dataCallBack) {
        // JSON POST to longRentRecharge; like setStoredRecharge, success hands bean.dataBean from
        // getBean to onSucess.
        NetManger.getRequest(OKHttpRequest.class).doPostJson(longRentRecharge, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++会员充值-长租车", longRentRecharge + "\n" + response);
                BaseDataBean bean = BaseDataPase.getBean(response);
                if (bean.success) {
                    dataCallBack.onSucess(bean.dataBean);
                } else {
                    dataCallBack.onFail(bean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException e) {
                dataCallBack.onFail(e.errMsg);
            }
        });
    }

    /**
     * Used only by setStoredRefund.
     */
    public static String storedRefund = baseUrl + "member/member/storedRefund";

    //会员退款-储值车
    public static void setStoredRefund(Map<String, Object> map, DataCallBack dataCallBack) {
        // JSON POST refund for a stored-value member. Unlike the recharge calls, success delivers
        // bean.errorMessage, so the caller receives only the server's message.
        NetManger.getRequest(OKHttpRequest.class).doPostJson(storedRefund, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++会员退款-储值车", storedRefund + "\n" + response);
                BaseDataBean bean = BaseDataPase.getBean(response);
                if (bean.success) {
                    dataCallBack.onSucess(bean.errorMessage);
                } else {
                    dataCallBack.onFail(bean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException e) {
                dataCallBack.onFail(e.errMsg);
            }
        });
    }

    /**
     * Used only by setLongRentRefund.
     */
    public static String longRentRefund = baseUrl + "member/member/longRentRefund";

    //会员退款-长租车
    public static void setLongRentRefund(Map<String, Object> map, DataCallBack dataCallBack) {
        // Long-rent refund via JSON POST. Routing is the same as setStoredRefund: getBean parses,
        // and success yields the message text.
        NetManger.getRequest(OKHttpRequest.class).doPostJson(longRentRefund, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++会员退款-长租车", longRentRefund + "\n" + response);
                BaseDataBean bean = BaseDataPase.getBean(response);
                if (bean.success) {
                    dataCallBack.onSucess(bean.errorMessage);
                } else {
                    dataCallBack.onFail(bean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException e) {
                dataCallBack.onFail(e.errMsg);
            }
        });
    }


    //场内车辆
    public static String inParkingCars = baseUrl + "inout/inParking/in-parking-cars";

    /**
     * GETs the in-parking cars and parses with getSiteVehiclesBean into list and total. The log
     * tag uses the literal "siteVehicles" instead of the URL.
     */
    public static void setSiteVehicles(Map<String, String> map, DataCallBackList2 dataCallBack) {
        NetManger.getRequest(OKHttpRequest.class).doGet(inParkingCars, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++场内车辆", "siteVehicles\n" + response);
                BaseDataBean bean = BaseDataPase.getSiteVehiclesBean(response);
                if (bean.success) {
                    dataCallBack.onSucessList(bean.dataList, bean.total);
                } else {
                    dataCallBack.onFail(bean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException e) {
                dataCallBack.onFail(e.errMsg);
            }
        });
    }

    //出入记录
    public static String inOut = baseUrl + "inout/inOutParking/in-out";

    /**
     * GETs entry and exit records and parses with getAccessRecordBean; list and total go to
     * DataCallBackList2.
     */
    public static void setAccessRecord(Map<String, String> map, DataCallBackList2 dataCallBack) {
        NetManger.getRequest(OKHttpRequest.class).doGet(inOut, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++出入记录", inOut + "\n" + response);
                BaseDataBean bean = BaseDataPase.getAccessRecordBean(response);
                if (bean.success) {
                    dataCallBack.onSucessList(bean.dataList, bean.total);
                } else {
                    dataCallBack.onFail(bean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException e) {
                dataCallBack.onFail(e.errMsg);
            }
        });
    }

    //订单记录
    public static String order = baseUrl + "charge/payOrder/list/complete";

    /**
     * GETs completed payment orders (the URL path ends in list/complete) and parses with
     * getOrderRecordBean into list and total.
     */
    public static void setOrderRecord(Map<String, String> map, DataCallBackList2 dataCallBack) {
        NetManger.getRequest(OKHttpRequest.class).doGet(order, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++订单记录", order + "\n" + response);
                BaseDataBean bean = BaseDataPase.getOrderRecordBean(response);
                if (bean.success) {
                    dataCallBack.onSucessList(bean.dataList, bean.total);
                } else {
                    dataCallBack.onFail(bean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException e) {
                dataCallBack.onFail(e.errMsg);
            }
        });
    }

    //异常开闸记录
    public static String abnormalOpening = baseUrl + "web-records/abnormal-opening";

    /**
     * Although it fetches records, the reply goes through DataCallBack as one bean.dataBean from
     * getAbnormalOpeningBean, not as a list, so the caller must cast that object to the parser's
     * result type.
     */
    public static void setAbnormalOpening(Map<String, String> map, DataCallBack dataCallBack) {
        NetManger.getRequest(OKHttpRequest.class).doGet(abnormalOpening, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++异常开闸", abnormalOpening + "\n" + response);
                BaseDataBean bean = BaseDataPase.getAbnormalOpeningBean(response);
                if (bean.success) {
                    dataCallBack.onSucess(bean.dataBean);
                } else {
                    dataCallBack.onFail(bean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException e) {
                dataCallBack.onFail(e.errMsg);
            }
        });
    }

    //人工记录
    public static String recording = baseUrl + "inout/manual/list";

    /**
     * GETs manual operation records and parses with getManualRecordingBean; list and total go to
     * DataCallBackList2.
     */
    public static void setManualRecording(Map<String, String> map, DataCallBackList2 dataCallBack) {
        NetManger.getRequest(OKHttpRequest.class).doGet(recording, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++人工记录", recording + "\n" + response);
                BaseDataBean bean = BaseDataPase.getManualRecordingBean(response);
                if (bean.success) {
                    dataCallBack.onSucessList(bean.dataList, bean.total);
                } else {
                    dataCallBack.onFail(bean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException e) {
                dataCallBack.onFail(e.errMsg);
            }
        });
    }

    //会员充值
    public static String memberRecharge = baseUrl + "member/mobileRechargeRecords";

    /**
     * The only user of DataCallBackList3 in this file. On success the caller gets the list, the
     * total and bean.errorMessage together, so any message the parser kept travels with the data.
     */
    public static void setMemberRecharge(Map<String, String> map, DataCallBackList3 dataCallBack) {
        NetManger.getRequest(OKHttpRequest.class).doGet(memberRecharge, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++会员充值", memberRecharge + "\n" + response);
                BaseDataBean bean = BaseDataPase.getMemberRechargeBean(response);
                if (bean.success) {
                    dataCallBack.onSucessList(bean.dataList, bean.total, bean.errorMessage);
                } else {
                    dataCallBack.onFail(bean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException e) {
                dataCallBack.onFail(e.errMsg);
            }
        });
    }

    //删除
    public static void setRemove(HashMap<String, String> map, DataCallBack dataCallBack) {
        // DELETE to the warning-vehicle URL with the map's "id" appended as a path segment, and
        // the same map also passed as parameters. For example, id "42" gives
        // .../member/vehicle/warning/42. A missing "id" key makes the segment the text "null".
        // Success yields the message text from getBean.
        NetManger.getRequest(OKHttpRequest.class).doDelete(addAlertVehicle + "/" + map.get("id"), map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++删除预警车辆", addAlertVehicle + "/" + map.get("id") + "\n" + response);
                BaseDataBean bean = BaseDataPase.getBean(response);
                if (bean.success) {
                    dataCallBack.onSucess(bean.errorMessage);
                } else {
                    dataCallBack.onFail(bean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException e) {
                dataCallBack.onFail(e.errMsg);
            }
        });
    }

    //通行权限
    public static String accessAuthority = baseUrl + "parking/deviceGroup/getList";

    /**
     * GETs device-group access rights and parses with getAccessAuthorityBean; list and total go to
     * DataCallBackList2.
     */
    public static void setAccessAuthority(Map<String, String> map, DataCallBackList2 dataCallBack) {
        NetManger.getRequest(OKHttpRequest.class).doGet(accessAuthority, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++通行权限", accessAuthority + "\n" + response);
                BaseDataBean bean = BaseDataPase.getAccessAuthorityBean(response);
                if (bean.success) {
                    dataCallBack.onSucessList(bean.dataList, bean.total);
                } else {
                    dataCallBack.onFail(bean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException e) {
                dataCallBack.onFail(e.errMsg);
            }
        });
    }

    /*******************************************************收费管理****************************************************/
    //费用计算
    public static String calculation = baseUrl + "member/money/calculation";

    /**
     * Posts fee inputs as JSON and receives the computed result as bean.dataBean from
     * getCalculationBean. Transport errors are logged after onFail has already run.
     */
    public static void setCalculation(Map<String, Object> map, DataCallBack dataCallBack) {
        NetManger.getRequest(OKHttpRequest.class).doPostJson(calculation, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++费用计算展示", calculation + "\n" + response);
                BaseDataBean bean = BaseDataPase.getCalculationBean(response);
                if (bean.success) {
                    dataCallBack.onSucess(bean.dataBean);
                } else {
                    dataCallBack.onFail(bean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException e) {
                dataCallBack.onFail(e.errMsg);
                LogUtil.logD("+++++++++++费用计算展示", calculation + "\n" + e.errMsg);
            }
        });
    }

    //退费-费用计算
    public static String refundCalculation = baseUrl + "member/refund/calculation";

    /**
     * Refund-side counterpart of setCalculation: JSON POST to refundCalculation, parsed by
     * getRefundCalculationBean, with the result delivered as dataBean.
     */
    public static void setRefundCalculation(Map<String, Object> map, DataCallBack dataCallBack) {
        NetManger.getRequest(OKHttpRequest.class).doPostJson(refundCalculation, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++退费-费用计算", refundCalculation + "\n" + response);
                BaseDataBean bean = BaseDataPase.getRefundCalculationBean(response);
                if (bean.success) {
                    dataCallBack.onSucess(bean.dataBean);
                } else {
                    dataCallBack.onFail(bean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException e) {
                dataCallBack.onFail(e.errMsg);
                LogUtil.logD("+++++++++++退费-费用计算", refundCalculation + "\n" + e.errMsg);
            }
        });
    }

    //巡查记录
    public static String patrolInspectionRecord = baseUrl + "call/inspection/list";

    /**
     * GETs inspection records and parses with getPatrolInspectionRecordBean into list and total.
     */
    public static void setPatrolInspectionRecord(Map<String, String> map, DataCallBackList2 dataCallBack) {
        NetManger.getRequest(OKHttpRequest.class).doGet(patrolInspectionRecord, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++巡检记录", patrolInspectionRecord + "\n" + response);
                BaseDataBean bean = BaseDataPase.getPatrolInspectionRecordBean(response);
                if (bean.success) {
                    dataCallBack.onSucessList(bean.dataList, bean.total);
                } else {
                    dataCallBack.onFail(bean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException e) {
                dataCallBack.onFail(e.errMsg);
                LogUtil.logD("+++++++++++巡检记录", patrolInspectionRecord + "\n" + e.errMsg);
            }
        });
    }

    //巡查内容
    public static String patrolInspectionContent = baseUrl + "call/inspection/";

    /**
     * POSTs new inspection content as JSON to call/inspection/. The trailing slash is part of the
     * URL, and the record list lives at call/inspection/list. Success yields getBean's message
     * text.
     */
    public static void setPatrolInspectionContent(Map<String, Object> map, DataCallBack dataCallBack) {
        NetManger.getRequest(OKHttpRequest.class).doPostJson(patrolInspectionContent, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++巡查内容", patrolInspectionContent + "\n" + response);
                BaseDataBean bean = BaseDataPase.getBean(response);
                if (bean.success) {
                    dataCallBack.onSucess(bean.errorMessage);
                } else {
                    dataCallBack.onFail(bean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException e) {
                dataCallBack.onFail(e.errMsg);
                LogUtil.logD("+++++++++++巡查内容", patrolInspectionContent + "\n" + e.errMsg);
            }
        });
    }


    //搜索列表
    public static String searchList = baseUrl + "inout/inParking/list";

    /**
     * GETs inout/inParking/list, a different path from the in-parking-cars URL used by
     * setSiteVehicles. getSearchListBean supplies list and total.
     */
    public static void setSearchList(Map<String, String> map, DataCallBackList2 dataCallBack) {
        NetManger.getRequest(OKHttpRequest.class).doGet(searchList, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++搜索列表", searchList + "\n" + response);
                BaseDataBean bean = BaseDataPase.getSearchListBean(response);
                if (bean.success) {
                    dataCallBack.onSucessList(bean.dataList, bean.total);
                } else {
                    dataCallBack.onFail(bean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException e) {
                dataCallBack.onFail(e.errMsg);
                LogUtil.logD("+++++++++++搜索列表", searchList + "\n" + e.errMsg);
            }
        });
    }

    //费用计算
    public static String calculationMobile = baseUrl + "member/refund/calculation-mobile";

    /**
     * JSON POST to the mobile refund calculation. getCalculationMobileBean produces the result,
     * which goes to onSucess as dataBean.
     */
    public static void setCalculationMobile(Map<String, Object> map, DataCallBack dataCallBack) {
        NetManger.getRequest(OKHttpRequest.class).doPostJson(calculationMobile, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++会员退款", calculationMobile + "\n" + response);
                BaseDataBean bean = BaseDataPase.getCalculationMobileBean(response);
                if (bean.success) {
                    dataCallBack.onSucess(bean.dataBean);
                } else {
                    dataCallBack.onFail(bean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException e) {
                dataCallBack.onFail(e.errMsg);
                LogUtil.logD("+++++++++++会员退款", calculationMobile + "\n" + e.errMsg);
            }
        });
    }

    //商户登录
    public static String merchantLogin = baseUrl + "coupon/merchantinfo/merchantLogin";

    /**
     * First of the eleven merchant and coupon methods, through setWechatPayment, that send via
     * OKHttpRequest2; every other NetManger call in this file uses OKHttpRequest. Login answers
     * with a list from getMerchantLoginBeanBean, delivered through DataCallBackList.
     */
    public static void setMerchantLogin(Map<String, Object> map, DataCallBackList dataCallBackList) {
        NetManger.getRequest(OKHttpRequest2.class).doPostJson(merchantLogin, map, new IResponseListener() {

            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++商户登录", merchantLogin + "\n" + response);
                BaseDataBean bean = BaseDataPase.getMerchantLoginBeanBean(response);
                if (bean.success) {
                    dataCallBackList.onSucessList(bean.dataList);
                } else {
                    dataCallBackList.onFail(bean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException e) {
                dataCallBackList.onFail(e.errMsg);
                LogUtil.logD("+++++++++++商户登录", merchantLogin + "\n" + e.errMsg);

            }
        });
    }

    //优惠券列表
    public static String merchantCouponList = baseUrl + "coupon/merchantCoupon/getList";

    /**
     * GETs the merchant's coupons via OKHttpRequest2 and parses with getMerchantCouponListBean
     * into list and total.
     */
    public static void setMerchantCouponList(Map<String, String> map, DataCallBackList2 dataCallBack) {
        NetManger.getRequest(OKHttpRequest2.class).doGet(merchantCouponList, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++优惠券列表", merchantCouponList + "\n" + response);
                BaseDataBean bean = BaseDataPase.getMerchantCouponListBean(response);
                if (bean.success) {
                    dataCallBack.onSucessList(bean.dataList, bean.total);
                } else {
                    dataCallBack.onFail(bean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException e) {
                dataCallBack.onFail(e.errMsg);
                LogUtil.logD("+++++++++++优惠券列表", merchantCouponList + "\n" + e.errMsg);

            }
        });
    }

    //回收记录
    public static String recycleRecordList = baseUrl + "coupon/merchantrecyclerecord/getList";

    /**
     * GETs recycle records via OKHttpRequest2; getRecycleRecordListBean supplies list and total.
     */
    public static void setRecycleRecordList(Map<String, String> map, DataCallBackList2 dataCallBack) {
        NetManger.getRequest(OKHttpRequest2.class).doGet(recycleRecordList, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++回收记录", recycleRecordList + "\n" + response);
                BaseDataBean bean = BaseDataPase.getRecycleRecordListBean(response);
                if (bean.success) {
                    dataCallBack.onSucessList(bean.dataList, bean.total);
                } else {
                    dataCallBack.onFail(bean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException e) {
                dataCallBack.onFail(e.errMsg);
                LogUtil.logD("+++++++++++回收记录", recycleRecordList + "\n" + e.errMsg);
            }
        });
    }

    //用券记录
    public static String couponRecordList = baseUrl + "coupon/merchantcouponrecord/getList";

    /**
     * GETs coupon-use records via OKHttpRequest2; getCouponRecordListBean supplies list and total.
     */
    public static void setCouponRecordList(Map<String, String> map, DataCallBackList2 dataCallBack) {
        NetManger.getRequest(OKHttpRequest2.class).doGet(couponRecordList, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++用券记录", couponRecordList + "\n" + response);
                BaseDataBean bean = BaseDataPase.getCouponRecordListBean(response);
                if (bean.success) {
                    dataCallBack.onSucessList(bean.dataList, bean.total);
                } else {
                    dataCallBack.onFail(bean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException e) {
                dataCallBack.onFail(e.errMsg);
                LogUtil.logD("+++++++++++用券记录", couponRecordList + "\n" + e.errMsg);
            }
        });
    }

    //充值记录
    public static String rechargeRecordList = baseUrl + "coupon/merchantrechargerecord/getList";

    /**
     * GETs merchant recharge records via OKHttpRequest2; getRechargeRecordListBean supplies list
     * and total.
     */
    public static void setRechargeRecordList(Map<String, String> map, DataCallBackList2 dataCallBack) {
        NetManger.getRequest(OKHttpRequest2.class).doGet(rechargeRecordList, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++充值记录", rechargeRecordList + "\n" + response);
                BaseDataBean bean = BaseDataPase.getRechargeRecordListBean(response);
                if (bean.success) {
                    dataCallBack.onSucessList(bean.dataList, bean.total);
                } else {
                    dataCallBack.onFail(bean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException e) {
                dataCallBack.onFail(e.errMsg);
                LogUtil.logD("+++++++++++充值记录", rechargeRecordList + "\n" + e.errMsg);
            }
        });
    }

    //生成二维码参数列表
    public static String generateQrCodeList = baseUrl + "coupon/merchantFeegroup/getList";

    /**
     * Despite the getList path, this sends a JSON POST and delivers a single bean.dataBean from
     * getGenerateQrCodeBean, not a list, to DataCallBack.
     */
    public static void setGenerateQrCodeList(Map<String, Object> map, DataCallBack dataCallBack) {
        NetManger.getRequest(OKHttpRequest2.class).doPostJson(generateQrCodeList, map, new IResponseListener() {

            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++生成二维码", generateQrCodeList + "\n" + response);
                BaseDataBean bean = BaseDataPase.getGenerateQrCodeBean(response);
                if (bean.success) {
                    dataCallBack.onSucess(bean.dataBean);
                } else {
                    dataCallBack.onFail(bean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException e) {
                dataCallBack.onFail(e.errMsg);
                LogUtil.logD("+++++++++++生成二维码", generateQrCodeList + "\n" + e.errMsg);
            }
        });
    }

    //二维码参数
    public static String qrCodeGeneration = baseUrl + "coupon/merchantCoupon/qrCodeGeneration";

    /**
     * Form POST, not JSON, via OKHttpRequest2. getQrCodeBean parses the reply, and
     * setInvalidQRCode uses the same parser, so both callers receive the same kind of dataBean.
     */
    public static void setQrCodeGeneration(Map<String, String> map, DataCallBack dataCallBack) {
        NetManger.getRequest(OKHttpRequest2.class).doPost(qrCodeGeneration, map, new IResponseListener() {

            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++二维码参数", qrCodeGeneration + "\n" + response);
                BaseDataBean bean = BaseDataPase.getQrCodeBean(response);
                if (bean.success) {
                    dataCallBack.onSucess(bean.dataBean);
                } else {
                    dataCallBack.onFail(bean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException e) {
                dataCallBack.onFail(e.errMsg);
                LogUtil.logD("+++++++++++二维码参数", qrCodeGeneration + "\n" + e.errMsg);
            }
        });
    }

    //二维码（作废之前）
    public static String invalidQRCode = baseUrl + "coupon/merchantCoupon/invalidQRCode";

    /**
     * Same verb, client and parser as setQrCodeGeneration, aimed at invalidQRCode; success
     * delivers dataBean.
     */
    public static void setInvalidQRCode(Map<String, String> map, DataCallBack dataCallBack) {
        NetManger.getRequest(OKHttpRequest2.class).doPost(invalidQRCode, map, new IResponseListener() {

            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++二维码(作废之前)", invalidQRCode + "\n" + response);
                BaseDataBean bean = BaseDataPase.getQrCodeBean(response);
                if (bean.success) {
                    dataCallBack.onSucess(bean.dataBean);
                } else {
                    dataCallBack.onFail(bean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException e) {
                dataCallBack.onFail(e.errMsg);
                LogUtil.logD("+++++++++++二维码(作废之前)", invalidQRCode + "\n" + e.errMsg);
            }
        });
    }

    //新增优惠券
    public static String newCoupons = baseUrl + "coupon/merchantCoupon/saveOrUpdate";

    /**
     * JSON POST to saveOrUpdate, which suggests one call both creates and edits depending on the
     * map, though only the URL shows that. getBean parses the reply, and success passes the
     * message text.
     */
    public static void setNewCoupons(Map<String, Object> map, DataCallBack dataCallBack) {
        NetManger.getRequest(OKHttpRequest2.class).doPostJson(newCoupons, map, new IResponseListener() {

            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++新增优惠券", newCoupons + "\n" + response);
                BaseDataBean bean = BaseDataPase.getBean(response);
                if (bean.success) {
                    dataCallBack.onSucess(bean.errorMessage);
                } else {
                    dataCallBack.onFail(bean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException e) {
                dataCallBack.onFail(e.errMsg);
                LogUtil.logD("+++++++++++新增优惠券", newCoupons + "\n" + e.errMsg);
            }
        });
    }

    //商户去充值
    public static String recharge = baseUrl + "coupon/merchantinfo/merchantRecharge";

    /**
     * Parses with getRechargeBean but, on success, passes only bean.errorMessage to onSucess, so
     * any data that parser extracts is not delivered.
     */
    public static void setRecharge(Map<String, Object> map, DataCallBack dataCallBack) {
        NetManger.getRequest(OKHttpRequest2.class).doPostJson(recharge, map, new IResponseListener() {

            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++商户去充值", recharge + "\n" + response);
                BaseDataBean bean = BaseDataPase.getRechargeBean(response);
                if (bean.success) {
                    dataCallBack.onSucess(bean.errorMessage);
                } else {
                    dataCallBack.onFail(bean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException e) {
                dataCallBack.onFail(e.errMsg);
                LogUtil.logD("+++++++++++商户去充值", recharge + "\n" + e.errMsg);
            }
        });
    }

    //微信支付
    public static String wechatPayment = baseUrl + "coupon/wx/toPay";

    /**
     * JSON POST via OKHttpRequest2. getWechatPaymentBean's result goes out as dataBean, which is
     * what the caller uses to continue the payment.
     */
    public static void setWechatPayment(Map<String, Object> map, DataCallBack dataCallBack) {
        NetManger.getRequest(OKHttpRequest2.class).doPostJson(wechatPayment, map, new IResponseListener() {

            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++商户充值", wechatPayment + "\n" + response);
                BaseDataBean bean = BaseDataPase.getWechatPaymentBean(response);
                if (bean.success) {
                    dataCallBack.onSucess(bean.dataBean);
                } else {
                    dataCallBack.onFail(bean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException e) {
                dataCallBack.onFail(e.errMsg);
                LogUtil.logD("+++++++++++商户充值", wechatPayment + "\n" + e.errMsg);
            }
        });
    }


    //开闸原因
    public static String reason = "" + baseUrl;

    /**
     * reason is "" + baseUrl, which equals baseUrl, so this posts JSON to the base URL itself. Its
     * value was fixed at class initialization, unlike setSiteDetails, which reads baseUrl on each
     * call.
     */
    public static void setReason(Map<String, Object> map, DataCallBack dataCallBack) {
        NetManger.getRequest(OKHttpRequest.class).doPostJson(reason, map, new IResponseListener() {

            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++开闸原因", reason + "\n" + response);
                BaseDataBean bean = BaseDataPase.getReasonBean(response);
                if (bean.success) {
                    dataCallBack.onSucess(bean.dataBean);
                } else {
                    dataCallBack.onFail(bean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException e) {
                dataCallBack.onFail(e.errMsg);
                LogUtil.logD("+++++++++++开闸原因", reason + "\n" + e.errMsg);
            }
        });
    }

    //添加报修
    public static String addRepairRequest = baseUrl + "call/repair";

    /**
     * JSON POST to call/repair, parsed with getBean2; success yields the message text. The update
     * field holds the same path and repairUpdate sends PUT to it.
     */
    public static void setAddRepairRequest(Map<String, Object> map, DataCallBack dataCallBack) {
        NetManger.getRequest(OKHttpRequest.class).doPostJson(addRepairRequest, map, new IResponseListener() {

            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++添加报修", addRepairRequest + "\n" + response);
                BaseDataBean bean = BaseDataPase.getBean2(response);
                if (bean.success) {
                    dataCallBack.onSucess(bean.errorMessage);
                } else {
                    dataCallBack.onFail(bean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException e) {
                dataCallBack.onFail(e.errMsg);
                LogUtil.logD("+++++++++++添加报修", addRepairRequest + "\n" + e.errMsg);
            }
        });
    }

    //入场
    public static String enterParking = baseUrl + "manvalOperation/enterParking";

    /**
     * First of the manual gate and payment calls that parse with getBean2 (entry, exit, open,
     * close, cash pay); each hands bean.errorMessage to onSucess. This one targets the
     * manvalOperation path.
     */
    public static void setEnterParking(Map<String, Object> map, DataCallBack dataCallBack) {
        NetManger.getRequest(OKHttpRequest.class).doPostJson(enterParking, map, new IResponseListener() {

            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++手动入场", enterParking + "\n" + response);
                BaseDataBean bean = BaseDataPase.getBean2(response);
                if (bean.success) {
                    dataCallBack.onSucess(bean.errorMessage);
                } else {
                    dataCallBack.onFail(bean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException e) {
                dataCallBack.onFail(e.errMsg);
                LogUtil.logD("+++++++++++手动入场", enterParking + "\n" + e.errMsg);
            }
        });
    }

    /**
     * Field and static method may share the name enterParking because Java keeps fields and
     * methods in separate namespaces; this field holds the inout/manual variant of the URL.
     */
    public static String enterParking2 = baseUrl + "inout/manual/enterParking";

    /**
     * Same body and parser as setEnterParking but posted to enterParking2 under inout/manual.
     */
    public static void enterParking(Map<String, Object> map, DataCallBack dataCallBack) {
        NetManger.getRequest(OKHttpRequest.class).doPostJson(enterParking2, map, new IResponseListener() {

            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++手动入场2", enterParking2 + "\n" + response);
                BaseDataBean bean = BaseDataPase.getBean2(response);
                if (bean.success) {
                    dataCallBack.onSucess(bean.errorMessage);
                } else {
                    dataCallBack.onFail(bean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException e) {
                dataCallBack.onFail(e.errMsg);
                LogUtil.logD("+++++++++++手动入场2", enterParking2 + "\n" + e.errMsg);
            }
        });
    }

    //出场
    public static String leaveParking = baseUrl + "manvalOperation/leaveParking";

    /**
     * Manual exit via JSON POST to the manvalOperation path, parsed with getBean2; success gives
     * the message text.
     */
    public static void setLeaveParking(Map<String, Object> map, DataCallBack dataCallBack) {
        NetManger.getRequest(OKHttpRequest.class).doPostJson(leaveParking, map, new IResponseListener() {

            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++手动出场", leaveParking + "\n" + response);
                BaseDataBean bean = BaseDataPase.getBean2(response);
                if (bean.success) {
                    dataCallBack.onSucess(bean.errorMessage);
                } else {
                    dataCallBack.onFail(bean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException e) {
                dataCallBack.onFail(e.errMsg);
                LogUtil.logD("+++++++++++手动出场", leaveParking + "\n" + e.errMsg);
            }
        });
    }

    /**
     * inout/manual variant of the exit URL, used by the method leaveParking.
     */
    public static String leaveParking2 = baseUrl + "inout/manual/leaveParking";

    /**
     * Same as setLeaveParking but posted to leaveParking2.
     */
    public static void leaveParking(Map<String, Object> map, DataCallBack dataCallBack) {
        NetManger.getRequest(OKHttpRequest.class).doPostJson(leaveParking2, map, new IResponseListener() {

            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++手动出场2", leaveParking2 + "\n" + response);
                BaseDataBean bean = BaseDataPase.getBean2(response);
                if (bean.success) {
                    dataCallBack.onSucess(bean.errorMessage);
                } else {
                    dataCallBack.onFail(bean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException e) {
                dataCallBack.onFail(e.errMsg);
                LogUtil.logD("+++++++++++手动出场2", leaveParking2 + "\n" + e.errMsg);
            }
        });
    }

    //开闸
    public static String open_gate = baseUrl + "inout/manual/openGate";

    /**
     * Posts an open-gate command as JSON to inout/manual/openGate; getBean2 decides success.
     */
    public static void setOpenGate(Map<String, Object> map, DataCallBack dataCallBack) {
        NetManger.getRequest(OKHttpRequest.class).doPostJson(open_gate, map, new IResponseListener() {

            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++开闸", open_gate + "\n" + response);
                BaseDataBean bean = BaseDataPase.getBean2(response);
                if (bean.success) {
                    dataCallBack.onSucess(bean.errorMessage);
                } else {
                    dataCallBack.onFail(bean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException e) {
                dataCallBack.onFail(e.errMsg);
                LogUtil.logD("+++++++++++开闸", open_gate + "\n" + e.errMsg);
            }
        });
    }

    //关闸
    public static String closing_gate = baseUrl + "inout/manual/closeGate";

    /**
     * Close-gate counterpart of setOpenGate, posted to inout/manual/closeGate with the same
     * parsing.
     */
    public static void setClosingGate(Map<String, Object> map, DataCallBack dataCallBack) {
        NetManger.getRequest(OKHttpRequest.class).doPostJson(closing_gate, map, new IResponseListener() {

            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++关闸", closing_gate + "\n" + response);
                BaseDataBean bean = BaseDataPase.getBean2(response);
                if (bean.success) {
                    dataCallBack.onSucess(bean.errorMessage);
                } else {
                    dataCallBack.onFail(bean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException e) {
                dataCallBack.onFail(e.errMsg);
                LogUtil.logD("+++++++++++关闸", closing_gate + "\n" + e.errMsg);
            }
        });
    }

    //现金支付
    public static String cashPayNew = baseUrl + "charge/pay/cashPay";

    /**
     * Takes an already serialized body string instead of a map and passes it to doPostJson2, so
     * the caller is responsible for producing valid JSON text.
     */
    public static void setCashPay(String str, DataCallBack dataCallBack) {
        NetManger.getRequest(OKHttpRequest.class).doPostJson2(cashPayNew, str, new IResponseListener() {

            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++现金支付", cashPayNew + "\n" + response);
                BaseDataBean bean = BaseDataPase.getBean2(response);
                if (bean.success) {
                    dataCallBack.onSucess(bean.errorMessage);
                } else {
                    dataCallBack.onFail(bean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException e) {
                dataCallBack.onFail(e.errMsg);
                LogUtil.logD("+++++++++++现金支付", cashPayNew + "\n" + e.errMsg);
            }
        });
    }

    //待审批-确定
    public static String pendingApprovalUrl = baseUrl + "manage/vipSet";

    /**
     * Overload of the list reader above; this one submits an approval to manage/vipSet as JSON and
     * parses with getBean3, and success gives the message text.
     */
    public static void setPendingApproval(Map<String, Object> map, DataCallBack dataCallBack) {
        NetManger.getRequest(OKHttpRequest.class).doPostJson(pendingApprovalUrl, map, new IResponseListener() {

            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++待审批-确定", pendingApprovalUrl + "\n" + response);
                BaseDataBean bean = BaseDataPase.getBean3(response);
                if (bean.success) {
                    dataCallBack.onSucess(bean.errorMessage);
                } else {
                    dataCallBack.onFail(bean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException e) {
                dataCallBack.onFail(e.errMsg);
                LogUtil.logD("+++++++++++待审批-确定", pendingApprovalUrl + "\n" + e.errMsg);
            }
        });
    }

    //报修中
    public static String repair = baseUrl + "call/repair/list";

    /**
     * Unlike its neighbours, uses no BaseDataPase parser and no success check: any reply text is
     * mapped onto ReportForRepairBean2 and sent to onSucess.
     */
    public static void setReportForRepair(Map<String, String> map, DataCallBack dataCallBack) {
        NetManger.getRequest(OKHttpRequest.class).doGet(repair, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++报修中", repair + "\n" + response);
                // fromJson runs without a try block. Malformed text throws from onResponse instead
                // of reaching onFail, and a server error reply still arrives at onSucess as a
                // bean.
                ReportForRepairBean2 bean = new Gson().fromJson(response, ReportForRepairBean2.class);
                dataCallBack.onSucess(bean);
            }

            @Override
            public void onFail(HttpException e) {
                dataCallBack.onFail(e.errMsg);
                LogUtil.logD("+++++++++++报修中", repair + "\n" + e.errMsg);
            }
        });
    }

    //故障分类
    public static String faultType = baseUrl + "system/dict/data/type/fault_type_options";

    /**
     * Reads the fault_type_options dictionary and parses with getSelectBean, the same parser as
     * setNatureOfParkingSpace; only the list is delivered.
     */
    public static void setFaultType(Map<String, String> map, DataCallBackList dataCallBack) {
        NetManger.getRequest(OKHttpRequest.class).doGet(faultType, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++故障分类", faultType + "\n" + response);
                BaseDataBean bean = BaseDataPase.getSelectBean(response);
                if (bean.success) {
                    dataCallBack.onSucessList(bean.dataList);
                } else {
                    dataCallBack.onFail(bean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException e) {
                dataCallBack.onFail(e.errMsg);
                LogUtil.logD("+++++++++++故障分类", faultType + "\n" + e.errMsg);
            }
        });
    }

    //计费
    public static String getFee = baseUrl + "charge/pay/getFee";

    /**
     * Method named like its URL field getFee. It POSTs JSON and hands the fee from getFeeBean to
     * onSucess as dataBean.
     */
    public static void getFee(Map<String, Object> map, DataCallBack dataCallBack) {
        NetManger.getRequest(OKHttpRequest.class).doPostJson(getFee, map, new IResponseListener() {

            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++计费", getFee + "\n" + response);
                BaseDataBean bean = BaseDataPase.getFeeBean(response);
                if (bean.success) {
                    dataCallBack.onSucess(bean.dataBean);
                } else {
                    dataCallBack.onFail(bean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException e) {
                dataCallBack.onFail(e.errMsg);
                LogUtil.logD("+++++++++++计费", getFee + "\n" + e.errMsg);
            }
        });
    }

    //场地状态
    public static String siteStatus = baseUrl + "parking/project/getProjectList";

    /**
     * GETs the project list with statuses; getSiteStatusBean yields list and total. Failures go to
     * onFail without a log line.
     */
    public static void setSiteStatus(Map<String, String> map, DataCallBackList2 dataCallBack) {
        NetManger.getRequest(OKHttpRequest.class).doGet(siteStatus, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++场地状态", siteStatus + "\n" + response);
                BaseDataBean bean = BaseDataPase.getSiteStatusBean(response);
                if (bean.success) {
                    dataCallBack.onSucessList(bean.dataList, bean.total);
                } else {
                    dataCallBack.onFail(bean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException e) {
                dataCallBack.onFail(e.errMsg);
            }
        });
    }

    //场地详情
    public static void setSiteDetails(Map<String, String> map, DataCallBack dataCallBack) {
        // GETs baseUrl itself with the map, reading the field at call time, so a later
        // reassignment of baseUrl takes effect here. getSiteDetailsBean supplies dataBean.
        NetManger.getRequest(OKHttpRequest.class).doGet(baseUrl, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++场地详情", "siteDetails\n" + response);
                BaseDataBean bean = BaseDataPase.getSiteDetailsBean(response);
                if (bean.success) {
                    dataCallBack.onSucess(bean.dataBean);
                } else {
                    dataCallBack.onFail(bean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException e) {
                dataCallBack.onFail(e.errMsg);
            }
        });
    }

    /**
     * Used only by setIncomeAnalysis.
     */
    public static String incomeAnalysis = baseUrl + "report/netpay/selectIncome";

    //收入分析
    public static void setIncomeAnalysis(Map<String, String> map, DataCallBack dataCallBack) {
        // GETs income figures and delivers getIncomeAnalysisBean's result as dataBean.
        NetManger.getRequest(OKHttpRequest.class).doGet(incomeAnalysis, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++收入分析", incomeAnalysis + "\n" + response);
                BaseDataBean bean = BaseDataPase.getIncomeAnalysisBean(response);
                if (bean.success) {
                    dataCallBack.onSucess(bean.dataBean);
                } else {
                    dataCallBack.onFail(bean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException e) {
                dataCallBack.onFail(e.errMsg);
                LogUtil.logD("+++++++++++收入分析", incomeAnalysis + "\n" + e.errMsg);
            }
        });
    }

    //抓拍图片
    public static String takePhoto = baseUrl + "parking/command/screenshot";

    /**
     * The GET targets a screenshot command path; getTakePhotoBean's dataBean carries the result.
     */
    public static void setTakePhoto(Map<String, String> map, DataCallBack dataCallBack) {
        NetManger.getRequest(OKHttpRequest.class).doGet(takePhoto, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++抓拍图片", takePhoto + "\n" + response);
                BaseDataBean bean = BaseDataPase.getTakePhotoBean(response);
                if (bean.success) {
                    dataCallBack.onSucess(bean.dataBean);
                } else {
                    dataCallBack.onFail(bean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException e) {
                dataCallBack.onFail(e.errMsg);
                LogUtil.logD("+++++++++++抓拍图片", takePhoto + "\n" + e.errMsg);
            }
        });
    }

    //现金总金额
    public static String cashSum = baseUrl + "charge/payCashreceipt/cashSum";

    /**
     * GETs the cash total; getCashSumBean's result goes out as dataBean.
     */
    public static void setCashSum(Map<String, String> map, DataCallBack dataCallBack) {
        NetManger.getRequest(OKHttpRequest.class).doGet(cashSum, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++现金总金额", cashSum + "\n" + response);
                BaseDataBean bean = BaseDataPase.getCashSumBean(response);
                if (bean.success) {
                    dataCallBack.onSucess(bean.dataBean);
                } else {
                    dataCallBack.onFail(bean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException e) {
                dataCallBack.onFail(e.errMsg);
                LogUtil.logD("+++++++++++现金总金额", cashSum + "\n" + e.errMsg);
            }
        });
    }

    //现金结算
    public static String settlement = baseUrl + "charge/payCashreceipt/settlement";

    /**
     * PUT to settlement with the map. The reply is parsed with getCashSumBean, the parser
     * setCashSum uses, so both callers receive the same dataBean type.
     */
    public static void setCloseAccount(Map<String, String> map, DataCallBack dataCallBack) {
        NetManger.getRequest(OKHttpRequest.class).doPut(settlement, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++现金结算", settlement + "\n" + response);
                BaseDataBean bean = BaseDataPase.getCashSumBean(response);
                if (bean.success) {
                    dataCallBack.onSucess(bean.dataBean);
                } else {
                    dataCallBack.onFail(bean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException e) {
                dataCallBack.onFail(e.errMsg);
                LogUtil.logD("+++++++++++现金结算", settlement + "\n" + e.errMsg);
            }
        });
    }


    //车流汇总
    public static String trafficFlow = baseUrl + "report/traffic/trafficFlow";

    /**
     * GETs traffic totals and parses with getTrafficFlowBean; only the list reaches
     * DataCallBackList.
     */
    public static void setTrafficFlow(Map<String, String> map, DataCallBackList dataCallBack) {
        NetManger.getRequest(OKHttpRequest.class).doGet(trafficFlow, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++车流汇总", trafficFlow + "\n" + response);
                BaseDataBean bean = BaseDataPase.getTrafficFlowBean(response);
                if (bean.success) {
                    dataCallBack.onSucessList(bean.dataList);
                } else {
                    dataCallBack.onFail(bean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException e) {
                dataCallBack.onFail(e.errMsg);
                LogUtil.logD("+++++++++++车流汇总", trafficFlow + "\n" + e.errMsg);
            }
        });
    }

    public static String closeAccount = baseUrl + "report/netpay/closeAccount";

    //车辆
    public static String vehicle = baseUrl + "member/vehicle";

    /**
     * DELETE to vehicle plus "/" + id, with the map also sent; id 17 gives .../member/vehicle/17.
     * Success passes getBean's dataBean.
     */
    public static void setVehicle(int id, Map<String, String> map, DataCallBack dataCallBack) {
        NetManger.getRequest(OKHttpRequest.class).doDelete(vehicle + "/" + id, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++删除车辆", vehicle + "/" + id + "\n" + response);
                BaseDataBean bean = BaseDataPase.getBean(response);
                if (bean.success) {
                    dataCallBack.onSucess(bean.dataBean);
                } else {
                    dataCallBack.onFail(bean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException e) {
                dataCallBack.onFail(e.errMsg);
                LogUtil.logD("+++++++++++删除车辆", vehicle + "\n" + e.errMsg);
            }
        });
    }

    //车位
    public static String carport2 = baseUrl + "member/carport";

    /**
     * DELETE to carport2 plus "/" + id, e.g. id 5 gives .../member/carport/5. Success delivers
     * dataBean from getBean.
     */
    public static void setCarport(int id, Map<String, String> map, DataCallBack dataCallBack) {
        NetManger.getRequest(OKHttpRequest.class).doDelete(carport2 + "/" + id, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++删除车位", carport2 + "\n" + response);
                BaseDataBean bean = BaseDataPase.getBean(response);
                if (bean.success) {
                    dataCallBack.onSucess(bean.dataBean);
                } else {
                    dataCallBack.onFail(bean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException e) {
                dataCallBack.onFail(e.errMsg);
                LogUtil.logD("+++++++++++删除车位", carport2 + "\n" + e.errMsg);
            }
        });
    }

    //注销
    public static String cancellation = baseUrl + "system/user/deleteUser";

    /**
     * Uses doDeleteJson, so the map travels as a JSON body on the DELETE rather than as
     * parameters. Success delivers dataBean.
     */
    public static void setCancellation(Map<String, Object> map, DataCallBack dataCallBack) {
        NetManger.getRequest(OKHttpRequest.class).doDeleteJson(cancellation, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++注销", cancellation + "\n" + response);
                BaseDataBean bean = BaseDataPase.getBean(response);
                if (bean.success) {
                    dataCallBack.onSucess(bean.dataBean);
                } else {
                    dataCallBack.onFail(bean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException e) {
                dataCallBack.onFail(e.errMsg);
                LogUtil.logD("+++++++++++注销", cancellation + "\n" + e.errMsg);
            }
        });
    }


    //移动岗亭
    public static void setMobileSentryBox(Map<String, String> map, DataCallBack dataCallBack) {
        // Like setSiteDetails it GETs baseUrl at call time with the map, but parses with
        // getMobileSentryBoxBean.
        NetManger.getRequest(OKHttpRequest.class).doGet(baseUrl, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++移动岗亭", "mobileSentryBox\n" + response);
                BaseDataBean bean = BaseDataPase.getMobileSentryBoxBean(response);
                if (bean.success) {
                    dataCallBack.onSucess(bean.dataBean);
                } else {
                    dataCallBack.onFail(bean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException e) {
                dataCallBack.onFail(e.errMsg);
            }
        });
    }

    //检查更新
    public static String updateFile = "https://cloud.parkingapp.example/updateFile.txt";

    /**
     * The update file URL is a fixed absolute address that ignores baseUrl. getUpDateBean
     * interprets its text, and success delivers dataBean.
     */
    public static void upDate(Map<String, String> map, DataCallBack dataCallBack) {
        NetManger.getRequest(OKHttpRequest.class).doGet(updateFile, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++更新", updateFile + "\n" + response);
                BaseDataBean bean = BaseDataPase.getUpDateBean(response);
                if (bean.success) {
                    dataCallBack.onSucess(bean.dataBean);
                } else {
                    dataCallBack.onFail(bean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException e) {
                dataCallBack.onFail(e.errMsg);
                LogUtil.logD("+++++++++++更新", updateFile + "\n" + e.errMsg);
            }
        });
    }

    /**
     * Lives under baseUrl, unlike updateFile; used by upDateVersion.
     */
    public static String versionCode = baseUrl + "android/apks/getAppUrl";

    /**
     * GETs the app URL record and parses with getUpDateBean2; success delivers dataBean.
     */
    public static void upDateVersion(Map<String, String> map, DataCallBack dataCallBack) {
        NetManger.getRequest(OKHttpRequest.class).doGet(versionCode, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++版本号", versionCode + "\n" + response);
                BaseDataBean bean = BaseDataPase.getUpDateBean2(response);
                if (bean.success) {
                    dataCallBack.onSucess(bean.dataBean);
                } else {
                    dataCallBack.onFail(bean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException e) {
                dataCallBack.onFail(e.errMsg);
                LogUtil.logD("+++++++++++版本号", versionCode + "\n" + e.errMsg);
            }
        });
    }


    /**
     * Shares its name with the method getInfo below, which Java allows since fields and methods
     * are separate.
     */
    public static String getInfo = baseUrl + "system/user/getInfo";

    /**
     * Reads the user's permissions with its own JSON check instead of a BaseDataPase parser.
     */
    public static void getInfo(Map<String, String> map, DataCallBack dataCallBack) {
        NetManger.getRequest(OKHttpRequest.class).doGet(getInfo, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++获取用户权限", getInfo + "\n" + response);
                // Only a body whose "code" field equals 200 reaches onSucess. Any other code,
                // a missing or non-numeric "code", or text that is not a JSON object is passed
                // to onFail instead.
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        // The whole reply, not a nested data object, is mapped onto UserInfoBean.
                        UserInfoBean userInfoBean = new Gson().fromJson(response, UserInfoBean.class);
                        dataCallBack.onSucess(userInfoBean);
                    } else {
                        // onFail receives the entire raw reply text here, not an extracted
                        // message, so a caller showing the message may display JSON.
                        dataCallBack.onFail(response);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dataCallBack.onFail(e.getMessage());
                }
            }

            @Override
            public void onFail(HttpException e) {
                dataCallBack.onFail(e.errMsg);
                LogUtil.logD("+++++++++++获取用户权限", getInfo + "\n" + e.errMsg);
            }
        });
    }


    /**
     * Used by uploadImage; setForm names each file part "file".
     */
    public static String uploadImage = baseUrl + "call/afterSales/uploadImage";

    /**
     * Builds the same kind of multipart request as setIncreaseParkingSpaces with setForm and an 8
     * s read timeout, but hands the reply to sendUploadReply, so success delivers an
     * UploadImageBean. Callbacks run on OkHttp's worker thread.
     */
    public static void uploadImage(final Context context, ArrayList<String> url, Map<String, String> map, DataCallBack dataCallBack) {
        OkHttpClient mOkHttpClient = new OkHttpClient();
        Request request = setForm(context, uploadImage, url, map);
        mOkHttpClient.newBuilder()
                .addInterceptor(new LoggingInterceptor())
                .readTimeout(8000L, TimeUnit.MILLISECONDS)
                .build()
                .newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.logD("+++++++++++上传图片", "" + e.getMessage());
                        dataCallBack.onFail(e.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        final String res = response.body().string();
                        LogUtil.logD("+++++++++++上传图片", "" + res);
                        // sendUploadReply sends malformed JSON to onFail instead of letting the
                        // exception escape onResponse.
                        sendUploadReply(res, dataCallBack);
                    }
                });

    }

    /**
     * Same path as addRepairRequest; repairUpdate uses it with PUT.
     */
    public static String update = baseUrl + "call/repair";

    /**
     * PUT JSON to update and parses with getBean3; success gives the message text. Failure logs
     * show the repair list URL rather than update.
     */
    public static void repairUpdate(Map<String, Object> map, DataCallBack dataCallBack) {
        NetManger.getRequest(OKHttpRequest.class).doPutJson(update, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++维修更新", update + "\n" + response);
                BaseDataBean bean = BaseDataPase.getBean3(response);
                if (bean.success) {
                    dataCallBack.onSucess(bean.errorMessage);
                } else {
                    dataCallBack.onFail(bean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException e) {
                dataCallBack.onFail(e.errMsg);
                LogUtil.logD("+++++++++++维修更新", repair + "\n" + e.errMsg);
            }
        });
    }


    /**
     * The trailing slash lets phone() append the number directly as the last path segment.
     */
    public static String phone = baseUrl + "system/user/phone/";

    //手机号
    public static void phone(Map<String, String> map, DataCallBack dataCallBack) {
        // The map's "phone" value becomes the last path segment, e.g. "123" gives
        // .../system/user/phone/123. A missing key appends "null". getBean3 decides success, and
        // the message text is delivered.
        NetManger.getRequest(OKHttpRequest.class).doGet(phone + map.get("phone"), map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++手机号", phone + "\n" + response);
                BaseDataBean bean = BaseDataPase.getBean3(response);
                if (bean.success) {
                    dataCallBack.onSucess(bean.errorMessage);
                } else {
                    dataCallBack.onFail(bean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException e) {
                dataCallBack.onFail(e.errMsg);
                LogUtil.logD("+++++++++++手机号", phone + "\n" + e.errMsg);
            }
        });
    }

    /**
     * Ends in a slash so regionAndDept() can append the project id.
     */
    public static String regionAndDept = baseUrl + "parking/project/regionAndDept/";

    /**
     * The map's "projectId" is appended to the URL; getRegionAndDeptBean's result goes out as
     * dataBean.
     */
    public static void regionAndDept(Map<String, String> map, DataCallBack dataCallBack) {
        NetManger.getRequest(OKHttpRequest.class).doGet(regionAndDept + map.get("projectId"), map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++报修单位", regionAndDept + "\n" + response);
                BaseDataBean bean = BaseDataPase.getRegionAndDeptBean(response);
                if (bean.success) {
                    dataCallBack.onSucess(bean.dataBean);
                } else {
                    dataCallBack.onFail(bean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException e) {
                dataCallBack.onFail(e.errMsg);
                LogUtil.logD("+++++++++++报修单位", regionAndDept + "\n" + e.errMsg);
            }
        });
    }

    /**
     * Ends in a slash so the reservation number can be appended as a path segment.
     */
    public static String getInoutRetinueInfo = baseUrl + "beicai/reservation/getInoutRetinueInfo/";

    /**
     * Appends the map's "reservationNo" to the URL and parses with the like-named
     * getInoutRetinueInfo; success gives dataBean.
     */
    public static void getInoutRetinueInfo(Map<String, String> map, DataCallBack dataCallBack) {
        NetManger.getRequest(OKHttpRequest.class).doGet(getInoutRetinueInfo + map.get("reservationNo"), map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++预约记录", getInoutRetinueInfo + "\n" + response);
                BaseDataBean bean = BaseDataPase.getInoutRetinueInfo(response);
                if (bean.success) {
                    dataCallBack.onSucess(bean.dataBean);
                } else {
                    dataCallBack.onFail(bean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException e) {
                dataCallBack.onFail(e.errMsg);
                LogUtil.logD("+++++++++++预约记录", getInoutRetinueInfo + "\n" + e.errMsg);
            }
        });
    }

    /**
     * Same path as upload_image2; the two methods differ in how they build the body, not in where
     * they send it.
     */
    public static String upload_image = baseUrl + "beicai/image/uploadImage";

    /**
     * Uses setForm2, so each image goes in a "fileImg" part instead of "file", and a 10000 ms (10
     * s) read timeout. The reply goes to sendUploadReply; callbacks run on OkHttp's worker thread.
     */
    public static void setUploadImage(final Context context, ArrayList<String> url, Map<String, String> map, DataCallBack dataCallBack) {


        OkHttpClient mOkHttpClient = new OkHttpClient();
        Request request = setForm2(context, upload_image, url, map);
        mOkHttpClient.newBuilder()
                .addInterceptor(new LoggingInterceptor())
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .build()
                .newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.logD("+++++++++++上传图片1", "" + e.getMessage());
                        dataCallBack.onFail(e.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        final String res = response.body().string();
                        LogUtil.logD("+++++++++++上传图片2", "" + res);
                        sendUploadReply(res, dataCallBack);
                    }
                });

    }

    /** Hands an upload reply to onSucess as an UploadImageBean; a reply that is not JSON goes to onFail. */
    private static void sendUploadReply(String res, DataCallBack dataCallBack) {
        UploadImageBean bean;
        try {
            // Gson signals malformed text with JsonSyntaxException, a subclass of
            // JsonParseException, so this catch covers it.
            bean = new Gson().fromJson(res, UploadImageBean.class);
        } catch (JsonParseException e) {
            dataCallBack.onFail(e.getMessage());
            return;
        }
        // Called outside the try so that an exception thrown inside the caller's onSucess is not
        // caught and turned into a second call to onFail.
        dataCallBack.onSucess(bean);
    }

    /**
     * Same path as upload_image; used by setUploadImage2.
     */
    public static String upload_image2 = baseUrl + "beicai/image/uploadImage";

    /**
     * Sends the reservation id plus per-person entries built by build(), with a 10 s read timeout;
     * the reply goes through sendUploadReply. url must be non-null, because build calls size() on
     * it.
     */
    public static void setUploadImage2(String id, List<Retinue> url, DataCallBack dataCallBack) {
        OkHttpClient mOkHttpClient = new OkHttpClient();
        Request request = build(id, upload_image2, url);
        mOkHttpClient.newBuilder()
                .addInterceptor(new LoggingInterceptor())
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .build()
                .newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.logD("+++++++++++上传图片1", "" + e.getMessage());
                        dataCallBack.onFail(e.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        final String res = response.body().string();
                        LogUtil.logD("+++++++++++上传图片2", "" + res);
                        sendUploadReply(res, dataCallBack);
                    }
                });

    }


    /**
     * Ends in a slash so the record id can be appended by recordId().
     */
    public static String recordId = baseUrl + "member/rechargeStatusByRecordId/";

    //充值回调
    public static void recordId(Map<String, String> map, DataCallBack dataCallBack) {
        // Appends the map's "recordId" and GETs the recharge status; getBean's dataBean goes to
        // onSucess. A caller polling for a result calls this repeatedly.
        NetManger.getRequest(OKHttpRequest.class).doGet(recordId + map.get("recordId"), map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++充值回调", recordId + "\n" + response);
                BaseDataBean bean = BaseDataPase.getBean(response);
                if (bean.success) {
                    dataCallBack.onSucess(bean.dataBean);
                } else {
                    dataCallBack.onFail(bean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException e) {
                dataCallBack.onFail(e.errMsg);
                LogUtil.logD("+++++++++++充值回调", recordId + "\n" + e.errMsg);
            }
        });
    }

    //场地状态
    public static String project_status = baseUrl + "monitor/getPlaceComputerByProjectIdArray";

    /**
     * POSTs the project ids as JSON and receives a list from getProjectStatusBean through
     * DataCallBackList; failures are logged before onFail.
     */
    public static void projectStatus(Map<String, Object> map, DataCallBackList dataCallBack) {
        NetManger.getRequest(OKHttpRequest.class).doPostJson(project_status, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("++++++++++项目状态列表", project_status + "\n" + response);
                BaseDataBean bean = BaseDataPase.getProjectStatusBean(response);
                if (bean.success) {
                    dataCallBack.onSucessList(bean.dataList);
                } else {
                    dataCallBack.onFail(bean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException e) {
                LogUtil.logD("++++++++++项目状态列表", project_status + "\n" + e.errMsg);
                dataCallBack.onFail(e.errMsg);
            }
        });
    }

    //状态详情
    public static String project_details = baseUrl + "monitor/getProjectEquipmentByProjectId/";

    /**
     * Appends the map's "projectId" to the URL and delivers the equipment list from
     * getProjectDetailsBean without a total.
     */
    public static void projectDetails(Map<String, String> map, DataCallBackList dataCallBack) {
        NetManger.getRequest(OKHttpRequest.class).doGet(project_details + map.get("projectId"), map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("++++++++++状态详情", project_details + "\n" + response);
                BaseDataBean bean = BaseDataPase.getProjectDetailsBean(response);
                if (bean.success) {
                    dataCallBack.onSucessList(bean.dataList);
                } else {
                    dataCallBack.onFail(bean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException e) {
                LogUtil.logD("++++++++++状态详情", project_details + "\n" + e.errMsg);
                dataCallBack.onFail(e.errMsg);
            }
        });
    }

    //车牌颜色
    public static String associate_color = baseUrl + "system/dict/data/list?pageNum=1&pageSize=20&dictType=associate_color_list";

    /**
     * The query string already fixes page 1, a page size of 20 and the associate_color_list
     * dictionary in the URL; getAssociateColorBean yields list and total.
     */
    public static void associateColor(Map<String, String> map, DataCallBackList2 dataCallBack) {
        NetManger.getRequest(OKHttpRequest.class).doGet(associate_color, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("++++++++++车牌颜色", associate_color + "\n" + response);
                BaseDataBean bean = BaseDataPase.getAssociateColorBean(response);
                if (bean.success) {
                    dataCallBack.onSucessList(bean.dataList, bean.total);
                } else {
                    dataCallBack.onFail(bean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException e) {
                LogUtil.logD("++++++++++车牌颜色", associate_color + "\n" + e.errMsg);
                dataCallBack.onFail(e.errMsg);
            }
        });
    }

    /**
     * Fetches the same dictionary by type path instead of a paged list query.
     */
    public static String associate_color_list = baseUrl + "system/dict/data/type/associate_color_list";

    /**
     * Reads associate_color_list by type and parses with getAssociateColorListBean, a different
     * parser from associateColor, although the callback shape is the same.
     */
    public static void associateColorList(Map<String, String> map, DataCallBackList2 dataCallBack) {
        NetManger.getRequest(OKHttpRequest.class).doGet(associate_color_list, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("++++++++++车牌颜色", associate_color_list + "\n" + response);
                BaseDataBean bean = BaseDataPase.getAssociateColorListBean(response);
                if (bean.success) {
                    dataCallBack.onSucessList(bean.dataList, bean.total);
                } else {
                    dataCallBack.onFail(bean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException e) {
                LogUtil.logD("++++++++++车牌颜色", associate_color_list + "\n" + e.errMsg);
                dataCallBack.onFail(e.errMsg);
            }
        });
    }

    //车型
    public static String vehicle_model_list = baseUrl + "system/dict/data/type/vehicle_model_list";

    /**
     * Reads the vehicle_model_list dictionary; getVehicleModelBean yields list and total.
     */
    public static void setVehicleModelList(Map<String, String> map, DataCallBackList2 dataCallBack) {
        NetManger.getRequest(OKHttpRequest.class).doGet(vehicle_model_list, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("++++++++++车型", vehicle_model_list + "\n" + response);
                BaseDataBean bean = BaseDataPase.getVehicleModelBean(response);
                if (bean.success) {
                    dataCallBack.onSucessList(bean.dataList, bean.total);
                } else {
                    dataCallBack.onFail(bean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException e) {
                LogUtil.logD("++++++++++车型", vehicle_model_list + "\n" + e.errMsg);
                dataCallBack.onFail(e.errMsg);
            }
        });
    }


    //预约记录
    public static String appointmentRecord = baseUrl + "beicai/reservation/searchList";

    /**
     * GETs reservation search results and parses with getAppointmentRecordBean; list and total go
     * to DataCallBackList2.
     */
    public static void setAppointmentRecord(Map<String, String> map, DataCallBackList2 dataCallBack) {
        NetManger.getRequest(OKHttpRequest.class).doGet(appointmentRecord, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++预约记录", appointmentRecord + "\n" + response);
                BaseDataBean bean = BaseDataPase.getAppointmentRecordBean(response);
                if (bean.success) {
                    dataCallBack.onSucessList(bean.dataList, bean.total);
                } else {
                    dataCallBack.onFail(bean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException e) {
                dataCallBack.onFail(e.errMsg);
            }
        });
    }

    //无牌车识别
    public static String freePlateRecognition = baseUrl + "roadparking/ocr/freePlateRecognition";

    /**
     * Uploads picList through doPostFile under the part name "file", with the map alongside.
     * getBean's dataBean carries the recognition result.
     */
    public static void setFreePlateRecognition(Map<String, String> map, List<String> picList, DataCallBack dataCallBack) {
        NetManger.getRequest(OKHttpRequest.class).doPostFile(freePlateRecognition, "file", map, picList, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++车牌识别", freePlateRecognition + "\n" + response);
                BaseDataBean bean = BaseDataPase.getBean(response);
                if (bean.success) {
                    dataCallBack.onSucess(bean.dataBean);
                } else {
                    // The "" prefix makes a null errorMessage arrive as the text "null", so onFail
                    // never receives null on this path.
                    dataCallBack.onFail("" + bean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException e) {
                dataCallBack.onFail(e.errMsg);
                LogUtil.logD("+++++++++++车牌识别", freePlateRecognition + "\n" + e.errMsg);
            }
        });
    }


    //拉-招商电话
    private static String reservation = baseUrl + "roadparking/road/getRoadTicketPhone";


    /**
     * Reads the private reservation URL and parses with getBean5, the only use of that parser in
     * this file; success passes dataBean.
     */
    public static void setRoadTicketPhone(Map<String, String> map, DataCallBack dataCallBack) {
        NetManger.getRequest(OKHttpRequest.class).doGet(reservation, map, new IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtil.logD("+++++++++++招商电话", reservation + "\n" + response);
                BaseDataBean bean = BaseDataPase.getBean5(response);
                if (bean.success) {
                    dataCallBack.onSucess(bean.dataBean);
                } else {
                    dataCallBack.onFail(bean.errorMessage);
                }
            }

            @Override
            public void onFail(HttpException e) {
                LogUtil.logD("+++++++++++招商电话", reservation + "\n" + e.errMsg);
                dataCallBack.onFail(e.errMsg);
            }
        });
    }


    /**
     * Single-result callback. Because the methods above take it as a raw type, the compiler does
     * not check the payload, and the receiver must cast to whatever the calling method passes.
     */
    public interface DataCallBack<T> {

        /**
         * Receives dataBean for most reads, bean.errorMessage for most writes, errorCode from
         * setDeleteMember, or a whole Gson-mapped bean from setReportForRepair, getInfo and the
         * upload calls.
         */
        void onSucess(T t);

        /**
         * Receives a parser's errorMessage, HttpException.errMsg, an IOException or JSON exception
         * message, or raw reply text from getInfo; exception messages can be null.
         */
        void onFail(String message);
    }

    /**
     * List callback without a total, used where the server returns an unpaged list such as
     * projects, parking lots or dictionary items.
     */
    public interface DataCallBackList<T> {

        void onSucessList(List<T> list);

        void onFail(String message);
    }

    /**
     * Paged list callback: total comes from the parser alongside the list, so the UI can decide
     * whether more pages exist.
     */
    public interface DataCallBackList2<T> {

        void onSucessList(List<T> list, int total);

        void onFail(String message);
    }

    /**
     * List callback that also carries the message text; setMemberRecharge is its only user here.
     */
    public interface DataCallBackList3<T> {

        void onSucessList(List<T> list, int total, String message);

        void onFail(String message);
    }


    /**
     * Builds a multipart POST to url. File parts go first and form fields after, because the body
     * keeps parts in the order they are added. The form fields come from MapUtil.getMap(context,
     * url, map) rather than from map directly.
     */
    private static Request setForm(Context context, String url, ArrayList<String> commImagePath, Map<String, String> map) {
        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder();
        multipartBodyBuilder.setType(MultipartBody.FORM);
        // A null path list skips file parts entirely; an empty list does the same through the
        // loop.
        if (commImagePath != null) {
            //有图片，先添加图片到表单
            for (int i = 0; i < commImagePath.size(); i++) {
                File file = new File(commImagePath.get(i));
                LogUtil.logD("+++++++++++上传图片url", "" + file);
                // Each path becomes a File declared as image/jpeg whatever its real format; the
                // file is read only when the request body is written, so it must still exist at
                // send time.
                RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
                // Every image uses the same part name "file", so the server receives several parts
                // under that one name.
                multipartBodyBuilder.addFormDataPart("file", file.getName(), fileBody);
            }
        }
        //追加表单信息
        Map<String, String> map2 = MapUtil.getMap(context, url, map);
        // If MapUtil.getMap returns null, the request carries files only.
        if (map2 != null) {
            for (String key : map2.keySet()) {
                //遍历map中所有参数到builder
                multipartBodyBuilder.addFormDataPart(key, map2.get(key));
            }
        }
        RequestBody requestBody = multipartBodyBuilder.build();
        // Always POST, whatever verb the endpoint uses elsewhere.
        return new Request.Builder().url(url).post(requestBody).build();
    }


    /**
     * Same layout as setForm, differing only in the part name and media type of the image parts.
     */
    private static Request setForm2(Context context, String url, ArrayList<String> commImagePath, Map<String, String> map) {
        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder();
        multipartBodyBuilder.setType(MultipartBody.FORM);
        if (commImagePath != null) {
            //有图片，先添加图片到表单
            for (int i = 0; i < commImagePath.size(); i++) {
                File file = new File(commImagePath.get(i));
                LogUtil.logD("+++++++++++上传图片url", "" + file);
                RequestBody fileBody = RequestBody.create(MediaType.parse("*/jpg"), file);
                // Parts are named "fileImg" here, which is what upload_image receives from
                // setUploadImage.
                multipartBodyBuilder.addFormDataPart("fileImg", file.getName(), fileBody);
            }
        }
        //追加表单信息
        Map<String, String> map2 = MapUtil.getMap(context, url, map);
        if (map2 != null) {
            for (String key : map2.keySet()) {
                //遍历map中所有参数到builder
                multipartBodyBuilder.addFormDataPart(key, map2.get(key));
            }
        }
        RequestBody requestBody = multipartBodyBuilder.build();
        return new Request.Builder().url(url).post(requestBody).build();
    }


    /**
     * Builds the multipart body for setUploadImage2. reservationId comes first, then indexed
     * fields for each Retinue, so the server can rebuild a list. With two entries, the first
     * having a temperature and a jiankangbaoPath and the second only an id, the parts are
     * reservationId, list[0].retinueId, list[0].temperature, list[0].jiankangbao,
     * list[1].retinueId.
     */
    public static Request build(String id, String url, List<Retinue> imgFile) {
        LogUtil.logD("++++++++++++++json", new Gson().toJson(imgFile));
        MultipartBody.Builder multipartBody = new MultipartBody.Builder();
        multipartBody.setType(MultipartBody.FORM);
        // id is added as a plain text field.
        multipartBody.addFormDataPart("reservationId", id);
        for (int i = 0; i < imgFile.size(); i++) {
            Retinue retinue = imgFile.get(i);
            // Concatenating with "" turns any retinueId type into text, and a null becomes "null".
            multipartBody.addFormDataPart("list[" + i + "].retinueId", "" + retinue.retinueId);
            // TextUtils.isEmpty treats both null and "" as empty, so optional fields are left out
            // rather than sent blank.
            if (!TextUtils.isEmpty(retinue.temperature)) {
                multipartBody.addFormDataPart("list[" + i + "].temperature", retinue.temperature);
            }
            if (!TextUtils.isEmpty(imgFile.get(i).jiankangbaoPath)) {
                File file = new File(imgFile.get(i).jiankangbaoPath);
                multipartBody.addFormDataPart("list[" + i + "].jiankangbao", file.getName(), RequestBody.create(MediaType.parse("*/jpg"), file));
            }
            if (!TextUtils.isEmpty(imgFile.get(i).xingchengmaPath)) {
                File file = new File(imgFile.get(i).xingchengmaPath);
                multipartBody.addFormDataPart("list[" + i + "].xingchengma", file.getName(), RequestBody.create(MediaType.parse("*/jpg"), file));
            }
        }
        RequestBody requestBody = multipartBody.build();
        // Posts to the url argument, so the caller picks the endpoint; setUploadImage2 passes
        // upload_image2.
        return new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
    }


}
