/*
 * Shows a day's vehicle traffic as a line chart, filtered by parking lot, sentry box and
 * passageway chosen through DataUtils pickers. initData splits a date from Util.getDate into year,
 * month and day, draws an empty day chart, and starts a chain of DataUtils loads (parking lot,
 * then sentry box, then passageway) whose last callback calls initRequest. initRequest reads the
 * selected ids from the shared mapJson map, which DataUtils fills under the keys passed to it, and
 * sends them with the date to PathUrl.setTrafficFlow. On success the largest count sets the chart
 * scale and the rows go to lineChart2. Picking a day in the date view stores the new date and
 * requests again.
 */
package com.rensaren.parking_platform.fragment.site_management.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.activity.BaseActivity;
import com.rensaren.parking_platform.fragment.operation_management.bean.SelectBean;
import com.rensaren.parking_platform.fragment.site_management.bean.TrafficFlowBean;
import com.rensaren.parking_platform.gadget_view.SelectDateView;
import com.rensaren.parking_platform.gadget_view.TitleBarView;
import com.rensaren.parking_platform.gadget_view.line_chart.DataBean;
import com.rensaren.parking_platform.gadget_view.line_chart.LineChartView;
import com.rensaren.parking_platform.http_request.PathUrl;
import com.rensaren.parking_platform.util.DataUtils;
import com.rensaren.parking_platform.util.LogUtil;
import com.rensaren.parking_platform.util.ToastUtil;
import com.rensaren.parking_platform.util.Util;
import com.rensaren.parking_platform.util.cyc_merchants_event.NetworkEvent;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**车流汇总*/
public class TrafficFlowSummaryActivity  extends BaseActivity implements View.OnClickListener, SelectDateView.OnClickListener{

    private TitleBarView title_bar ;//导航栏
    private TextView tv_select_parking_lot;//选择车场
    private TextView tv_select_sentry_box;//选择岗亭
    private TextView tv_select_passageway;//选择通道
    private SelectDateView select_date_view;
    private LineChartView line_chart_view;
    /**
     * Shared chart data, cleared and refilled by every lineChart2 call before being handed to
     * line_chart_view.
     */
    private List<DataBean> dataBeans = new ArrayList<>();
    private int j = 1,m = 1,y = 2021;
    /**
     * Shared selection state: DataUtils loaders and setSelectText receive this map and the key to
     * store under (parkingId, sentryBoxId, deviceId), and initRequest reads those keys back.
     */
    private Map<String, Object> mapJson = new HashMap<>();
    /**
     * Kept as strings but parsed with Integer.parseInt in lineChart2, so year and month must be
     * numeric before any chart is drawn.
     */
    private String year,month,day;
    private ImageView img_default;

    /**
     * Created in initData; dataUtil and every picker branch of onClick dereference it.
     */
    private DataUtils dataUtils;
    /**
     * Y-axis ceiling for the chart; stays 10 until a successful response replaces it with
     * Util.setMaxNum of the largest count.
     */
    private int maxNum = 10;
    private int averageValue = 2;

    /**
     * Delivered on the main thread, so BaseActivity.setConnect can update the title bar directly.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(NetworkEvent networkEvent) {
        BaseActivity.setConnect(this,networkEvent,title_bar);
    }

    /**
     * Binds the views and routes the back button and the three picker labels to onClick, and the
     * year, month and day choices of the date view to onClickListener.
     */
    @Override
    protected void init(View mView) {
        title_bar = findViewById(R.id.title_bar);
        tv_select_parking_lot = findViewById(R.id.tv_select_parking_lot);
        tv_select_sentry_box = findViewById(R.id.tv_select_sentry_box);
        tv_select_passageway = findViewById(R.id.tv_select_channel);
        select_date_view = findViewById(R.id.select_date_view);
        line_chart_view = findViewById(R.id.line_chart_view);
        img_default = findViewById(R.id.img_default);
        title_bar.setLeftOnClick(this);
        title_bar.setTitleText("车流汇总");
        title_bar.setTitleBackgroundColor(R.color.white);
        tv_select_parking_lot.setOnClickListener(this);
        tv_select_sentry_box.setOnClickListener(this);
        tv_select_passageway.setOnClickListener(this);
        select_date_view.setOnYearListener(this);
        select_date_view.setOnMonthListener(this);
        select_date_view.setOnDayListener(this);
    }

    @Override
    protected void initData() {
        // The date string is split on "-" and indexed up to 2, so it must have three parts; an
        // empty part leaves that field unchanged (null on first run).
        String setTime = Util.getDate(-1) ;
        String[] split_time = setTime.split("-");
        if (!TextUtils.isEmpty(split_time[0])) {
            year = split_time[0];
        }
        if (!TextUtils.isEmpty(split_time[1])) {
            month = split_time[1];
        }
        if (!TextUtils.isEmpty(split_time[2])) {
            day = split_time[2];
        }
        // Must be created before dataUtil runs, because dataUtil immediately registers callbacks
        // on it.
        dataUtils = new DataUtils(this);
        dataUtil();
        // With a null result, mode 3 draws twelve zero points labelled by hour, so the chart has
        // an axis before any data arrives.
        lineChart2(3, year+"-"+month+"-"+day,null);
    }

    /**
     * Sets up the first cascade of loads: each callback is registered before the load that
     * triggers it, and the passageway callback finally calls initRequest.
     */
    private void dataUtil() {
        dataUtils.setReason();
        dataUtils.setParkingLot(new DataUtils.ParkingLot() {
            @Override
            public void onParkingLot() {
                Map<String,Object> map = new HashMap<>() ;
                map.put("projectId",""+mapJson.get("projectId")) ;
                map.put("parkingId",""+mapJson.get("parkingId")) ;
                // Registered before dataUtils.sentryBox below so the sentry-box load can reach it
                // when it completes.
                dataUtils.setSentryBox(new DataUtils.SentryBox() {
                    @Override
                    public void onSentryBox() {
                        dataUtils.setSelectPassageway(new DataUtils.SelectPassageway() {
                            @Override
                            public void onSelectPassageway(SelectBean selectBean) {
                                initRequest();
                            }
                        });
                        dataUtils.selectPassageway(mapJson,tv_select_passageway);
                    }
                });
                dataUtils.sentryBox(mapJson,tv_select_sentry_box);
            }
        });
        // Starts the chain; the parking-lot load completes into onParkingLot above.
        dataUtils.parkingLot(mapJson,tv_select_parking_lot);

    }

    /**
     * Each picker registers a selection listener and opens a list through setSelectText, which
     * writes the chosen id into mapJson under the given key.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left :
                TrafficFlowSummaryActivity.this.finish();
                break ;
            case R.id.tv_select_parking_lot ://选择车场
                // Choosing a parking lot invalidates the lower levels, so the sentry box and
                // passageway labels are cleared and reloaded in turn before new data is requested.
                dataUtils.setOnSelectListener(new DataUtils.OnSelectListener() {
                    @Override
                    public void OnSelectListener(SelectBean bean) {
                        tv_select_sentry_box.setText("");
                        tv_select_passageway.setText("");
                        dataUtils.sentryBox(mapJson,tv_select_sentry_box);
                        dataUtils.setSentryBox(new DataUtils.SentryBox() {
                            @Override
                            public void onSentryBox() {
                                dataUtils.selectPassageway(mapJson,tv_select_passageway);
                                dataUtils.setSelectPassageway(new DataUtils.SelectPassageway() {
                                    @Override
                                    public void onSelectPassageway(SelectBean selectBean) {
                                        initRequest();
                                    }
                                });
                            }
                        });
                    }
                });
                dataUtils.setSelectText(dataUtils.parkingLotBeans,"选择车场",tv_select_parking_lot,mapJson,"parkingId");
                break;
            case R.id.tv_select_sentry_box ://选择岗亭
                dataUtils.setSelectText(dataUtils.sentryBoxBeans,"选择岗亭",tv_select_sentry_box,mapJson,"sentryBoxId");
                dataUtils.setOnSelectListener(new DataUtils.OnSelectListener() {
                    @Override
                    public void OnSelectListener(SelectBean bean) {
                        // A new sentry box only invalidates the passageway, which is cleared and
                        // reloaded before requesting.
                        tv_select_passageway.setText("");
                        dataUtils.selectPassageway(mapJson,tv_select_passageway);
                        dataUtils.setSelectPassageway(new DataUtils.SelectPassageway() {
                            @Override
                            public void onSelectPassageway(SelectBean selectBean) {
                                initRequest();
                            }
                        });
                    }
                });
                break ;
            case R.id.tv_select_channel ://选择通道
                // The passageway is the last level, so choosing one requests data directly.
                dataUtils.setSelectText(dataUtils.passagewayBeans,"选择通道",tv_select_passageway,mapJson,"deviceId");
                dataUtils.setOnSelectListener(new DataUtils.OnSelectListener() {
                    @Override
                    public void OnSelectListener(SelectBean bean) {
                        initRequest();
                    }
                });
                break ;
        }
    }

    /**
     * str is split on "-"; the day branch reads three parts, so it expects a full year-month-day
     * string.
     */
    @Override
    public void onClickListener(View v, String str) {
        String[] split_time = str.split("-");
        switch (v.getId()) {
            case  R.id.llt_year :
                ToastUtil.setToast(TrafficFlowSummaryActivity.this,str);
                // Year selection redraws in mode 1 with the year string as the date prefix; it
                // sends no request.
                lineChart2(1, str, null);
                break;
            case  R.id.llt_month :
                ToastUtil.setToast(TrafficFlowSummaryActivity.this,str);
                break;
            case R.id.llt_day :
                ToastUtil.setToast(TrafficFlowSummaryActivity.this,str);
                // Stores the picked day so both initRequest and the later lineChart2 call use it.
                year = split_time[0];
                month = split_time[1];
                day = split_time[2];
                initRequest();
                break;
        }
    }

    private void initRequest() {
        // Takes the time of day from the second space-separated field of Util.now() and joins
        // it to the selected date, giving "yyyy-MM-dd <time>" as businessDay.
        String[] split = Util.now().split(" ");
        String timeStr = "" ;
        if (split != null && split[1] != null) {
            timeStr = year+"-"+month+"-"+day+" " + split[1];
        }
        // Each value is built by string concatenation, so an id not yet in mapJson is sent as the
        // text "null".
        Map<String,String> map = new HashMap<>() ;
        map.put("projectId",""+mapJson.get("projectId")) ;
        map.put("parkingId",""+mapJson.get("parkingId")) ;
        map.put("sentryBoxId",""+ mapJson.get("sentryBoxId"));
        map.put("deviceId",""+mapJson.get("deviceId")) ;
        // The request is only sent when a businessDay could be built; otherwise the user sees an
        // error toast.
        if (!TextUtils.isEmpty(timeStr) ) {
            map.put("businessDay",timeStr);
            LogUtil.logD("++++++++++timeStr",timeStr);
            PathUrl.setTrafficFlow(map, new PathUrl.DataCallBackList<TrafficFlowBean>() {
                @Override
                public void onSucessList(List<TrafficFlowBean> result) {
                    // The placeholder image is hidden on both success and failure.
                    img_default.setVisibility(View.GONE);
                    if (result != null) {
                        // Scans for the largest trafficNum, e.g. counts 3, 17 and 8 give 17,
                        // passed as "17" to Util.setMaxNum to get the chart ceiling; a null result
                        // leaves the chart unchanged.
                        int max = 0  ;
                        for (int i = 0 ; i < result.size() ; i++) {
                            if (max < result.get(i).trafficNum) {
                                max = result.get(i).trafficNum ;
                            }
                        }
                        maxNum = Util.setMaxNum(String.valueOf(max));
                        lineChart2(3, year+"-"+month+"-"+day,result);
                    }
                }
                @Override
                public void onFail(String failName) {
                    img_default.setVisibility(View.GONE);
                    ToastUtil.setErrorToast(TrafficFlowSummaryActivity.this,failName);
                }
            });
        }else {
            ToastUtil.setToast(this,"选择的时间错误！");
        }
    }

    /**
     * Mode i selects the layout: 1 gives twelve month points, 2 one point per day of the month in
     * toString, 3 twelve two-hour slots for a day; result is read only in mode 3.
     */
    private void lineChart2(int i, String toString,List<TrafficFlowBean> result) {
        if (dataBeans != null && dataBeans.size() > 0) {
            dataBeans.clear();
        }
        Random random = new Random();
        switch (i){
            case 1://年
                for (int j = 0 ; j < 12 ;j++ ) {
                    DataBean dataBean = new DataBean();
                    dataBean.pY = random.nextInt(maxNum);
                    dataBean.inY = random.nextInt(maxNum);
                    dataBean.passagewayOut = "车辆:" ;
                    dataBean.mX = (j+1) + "月";
                    dataBean.date = toString + "-" + (j+1);
                    dataBeans.add(dataBean);
                }
                line_chart_view.setMargin(50,50,140,125,50,150);
                break ;
            case 2://月
                String[] split = toString.split("-");
                // The point count comes from Util.getMonthLastDay applied to the year and month
                // parsed from toString, so toString must start with "year-month".
                for (int j = 0 ; j < Util.getMonthLastDay(Integer.parseInt(split[0]),Integer.parseInt(split[1])) ; j++) {
                    DataBean dataBean = new DataBean();
                    dataBean.pY = random.nextInt(maxNum);
                    dataBean.inY = random.nextInt(maxNum);
                    dataBean.mX = "" + (j+1);
                    dataBean.date = toString + "-" + (j+1);
                    dataBeans.add(dataBean);
                }
                line_chart_view.setMargin(50,50,100,125,50,150);
                break;
            case 3://天
                for (int j = 1 ; j <= 12; j++) {   //一天24小时按照两小时统计
                    DataBean dataBean = new DataBean();
                    // Slots are filled from result in order; if it has fewer than twelve rows, the
                    // rest get zero, and rows past twelve are ignored.
                    if (result != null && j <= result.size()) {
                        dataBean.pY = result.get(j-1).trafficNum;
                        dataBean.mX = result.get(j-1).startTime ;
                        dataBean.passagewayOut = "车辆:" ;
                    }else {
                        dataBean.pY = 0;
                        dataBean.passagewayOut = "车辆:" ;
                        // Pads hours below 10 so labels line up: j=3 gives "06:00", j=5 gives
                        // "10:00" and j=12 gives "24:00".
                        if (j == 1 || j == 2 || j == 3 || j == 4){
                            dataBean.mX = "0" + (j * 2) + ":00";
                        }else {
                            dataBean.mX = (j * 2) + ":00";
                        }
                    }
                    // Appends seconds to the label, e.g. "06:00" becomes "06:00:00"; for server
                    // rows it is startTime plus ":00".
                    dataBean.date = dataBean.mX + ":00";
                    dataBeans.add(dataBean);
                }
                line_chart_view.setMargin(50,50,140,125,25,160);
                break;
        }
        line_chart_view.setMaxNum(maxNum);
        // Integer division: the initial maxNum of 10 gives a step of 2, and a maxNum of 17 would
        // give 3.
        line_chart_view.setAverageValue(maxNum/5);
        line_chart_view.setYear(Integer.parseInt(year) , Integer.parseInt(month));
        // Data is only pushed when at least one point was built; an unknown mode leaves the list
        // empty and the view keeps its previous data.
        if (dataBeans.size() > 0) {
            line_chart_view.setDataBeans(dataBeans);
            line_chart_view.isVisibility(new LineChartView.IsVisibility() {
                @Override
                public void isVisibility(boolean isTrue, int posotion) {

                }
            });
        }
    }
    /**
     * Supplies the layout resource that BaseActivity uses for this screen.
     */
    @Override
    protected int getView() {
        return R.layout.activity_traffic_flow_summary ;
    }
}
