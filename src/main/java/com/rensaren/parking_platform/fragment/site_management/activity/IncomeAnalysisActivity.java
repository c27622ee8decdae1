/*
 * Shows how one day's parking income for the current project, optionally narrowed to one parking
 * lot, splits across four payment channels (ETC, Alipay, WeChat and cash), as a pie chart plus
 * receivable, received and discount totals. init binds the views and listeners, and initData seeds
 * year, month and day from Util.getDate(-1). initData then has DataUtils load the parking lots
 * into mapJson and tv_parking_lot, and that load's callback makes the first request. Picking
 * another lot or another day stores the choice and requests again. Each successful response fills
 * the percent fields and incomeAnalysisBean, which selectView later reads whenever a slice is
 * chosen.
 */
package com.rensaren.parking_platform.fragment.site_management.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.activity.BaseActivity;
import com.rensaren.parking_platform.fragment.operation_management.bean.SelectBean;
import com.rensaren.parking_platform.fragment.site_management.bean.IncomeAnalysisBean;
import com.rensaren.parking_platform.gadget_view.RadiusView;
import com.rensaren.parking_platform.gadget_view.SelectDateView;
import com.rensaren.parking_platform.gadget_view.TitleBarView;
import com.rensaren.parking_platform.http_request.PathUrl;
import com.rensaren.parking_platform.util.DataUtils;
import com.rensaren.parking_platform.util.LogUtil;
import com.rensaren.parking_platform.util.SharedPreferencesUtil;
import com.rensaren.parking_platform.util.TextUtil;
import com.rensaren.parking_platform.util.ToastUtil;
import com.rensaren.parking_platform.util.Util;
import com.rensaren.parking_platform.util.cyc_merchants_event.NetworkEvent;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class IncomeAnalysisActivity extends BaseActivity implements View.OnClickListener, SelectDateView.OnClickListener{
    private TitleBarView title_bar;
    private TextView tv_parking_lot;
    private TextView tv_switch;
    private SelectDateView select_date_view;
    private RadiusView radius_view;
    private TextView bt_proportion;
    private TextView tv_cash;
    private TextView tv_proportion;
    private TextView tv_income;
    private TextView tv_give_change;
    private TextView tv_receivable;
    private TextView tv_net_receipts;
    private LinearLayout llt_3;
    private TextView tv_discount;
    /**
     * These four percent strings are written only by a successful response and read by selectView,
     * so a slice tap shows the values from the latest success.
     */
    private String wechatPercent;
    private String alipayPercent;
    private String etcPercent;
    private String cashPercent;
    /**
     * Shared with DataUtils, which writes the chosen lot under the key "parkingId"; initRequest
     * reads it back from here.
     */
    private Map<String,Object> mapJson = new HashMap<>();
    private DataUtils dataUtils;
    private IncomeAnalysisBean incomeAnalysisBean;
    /**
     * year, month and day are kept as separate strings and are only joined into the businessDay
     * parameter when a request is built.
     */
    private String year;
    private String month;
    private String day;

    /**
     * EventBus delivers network state changes on the main thread, so BaseActivity.setConnect can
     * update the title bar directly.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(NetworkEvent event) {
        BaseActivity.setConnect(this,event,title_bar);
    }
    /**
     * Only looks up views and attaches listeners; no data is requested until initData runs.
     */
    @Override
    protected void init(View mView) {
        Util.setAndroidNativeLightStatusBar(IncomeAnalysisActivity.this,false);
        title_bar = findViewById(R.id.title_bar);
        tv_parking_lot = findViewById(R.id.tv_parking_lot);
        tv_switch = findViewById(R.id.tv_switch);
        select_date_view = findViewById(R.id.select_date_view);
        radius_view = findViewById(R.id.radius_view);
        bt_proportion = findViewById(R.id.bt_proportion);
        tv_cash = findViewById(R.id.tv_cash);
        tv_proportion = findViewById(R.id.tv_proportion);
        tv_income = findViewById(R.id.tv_income);
        tv_give_change = findViewById(R.id.tv_give_change);
        tv_receivable = findViewById(R.id.tv_receivable);
        tv_net_receipts = findViewById(R.id.tv_net_receipts);
        llt_3 = findViewById(R.id.llt_3);
        tv_discount = findViewById(R.id.tv_discount);


        title_bar.setTitleBackgroundColor(R.color.color_101);
        title_bar.setTitleText("收入分析");
        title_bar.setTitleColor(R.color.white);
        title_bar.setLeftColor(R.color.white);

        /**
         * 监听事件
         */
        title_bar.setLeftOnClick(this);
        tv_switch.setOnClickListener(this);
        // All three date parts report back to onClickListener, but only a day pick changes the
        // query.
        select_date_view.setOnYearListener(this);
        select_date_view.setOnMonthListener(this);
        select_date_view.setOnDayListener(this);

    }

    @Override
    protected void initData() {
        // Expects a "-"-separated date with at least three parts; an empty part leaves the
        // matching field unset.
        String[] split = Util.getDate(-1).split("-");
        if (!TextUtils.isEmpty(split[0])){
            year = split[0];
        }
        if (!TextUtils.isEmpty(split[1])){
            month = split[1];
        }
        if (!TextUtils.isEmpty(split[2])){
            day = split[2];
        }
        /**
         * 初始化View
         */
        radius_view.setSweepAngle(0f, 0f, 0f, 0f);
        // Start from an empty chart and a grey "0%" centre label, so the screen shows something
        // before the first response arrives.
        TextUtil.setTextProportion(bt_proportion, "0%", "", R.color.color_666);
        /**
         * 初始化车场
         */
        dataUtils = new DataUtils(this);
        // The callback is registered before parkingLot is called, so the first request fires once
        // the lot list is in place.
        dataUtils.setParkingLot(new DataUtils.ParkingLot() {
            @Override
            public void onParkingLot() {
                initRequest();
            }
        });
        dataUtils.parkingLot(mapJson,tv_parking_lot);


    }

    /**
     * img_left is the title bar's back button, wired up through setLeftOnClick in init.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_left:
                finish();
                break;
            case R.id.tv_switch:
                // Opens the lot picker with mapJson and the key "parkingId", so a pick updates the
                // field that initRequest reads. The select listener is attached again on every
                // tap, and each pick triggers a new request.
                dataUtils.setSelectText(dataUtils.parkingLotBeans, "所属车场", tv_parking_lot, mapJson, "parkingId");
                dataUtils.setOnSelectListener(new DataUtils.OnSelectListener() {
                    @Override
                    public void OnSelectListener(SelectBean selectBean) {
                        initRequest();
                    }
                });
                break;

        }
    }

    /**
     * msg is the date picked in the custom date view. Year and month picks only show a toast; a
     * day pick replaces all three fields and reloads.
     */
    @Override
    public void onClickListener(View v, String msg) {
        String[] split = msg.split("-");
        switch (v.getId()){
            case R.id.llt_year:
                ToastUtil.setToast(this, msg);
                break;
            case R.id.llt_month:
                ToastUtil.setToast(this, msg);
                break;
            case R.id.llt_day:
                ToastUtil.setToast(this, msg);
                // Relies on msg having at least three "-"-separated parts, as in "2020-03-07".
                year = split[0];
                month = split[1];
                day = split[2];
                initRequest();
                break;
        }
    }
    /**
     * 网络请求
     */
    private void initRequest() {
        // The date always comes from the three fields, so a month or year pick alone never changes
        // the businessDay sent.
        String time = year + "-" + month + "-" + day;
        Map<String, String> map = new HashMap<>();
        map.put("projectId", SharedPreferencesUtil.getInstance().getProjectId()+"");
        // parkingId is added only when it is set and not empty; otherwise the request leaves it
        // out and covers the project as a whole.
        if (null != mapJson.get("parkingId") && !TextUtils.isEmpty(mapJson.get("parkingId") + "")){
              map.put("parkingId", mapJson.get("parkingId") + "");
        }
        map.put("businessDay",time);

        LogUtil.logD("+++++++++++++++++","项目id" + SharedPreferencesUtil.getInstance().getProjectId()
                + "车场id" + mapJson.get("parkingId") + "时间" + time
        );
        PathUrl.setIncomeAnalysis(map, new PathUrl.DataCallBack() {

            @Override
            public void onSucess(Object object) {
                // A null result is stored too, but the block below then does nothing, so the
                // screen keeps its earlier values.
                incomeAnalysisBean = (IncomeAnalysisBean) object;
                /**
                 * 饼形图
                 */
                if (incomeAnalysisBean != null){
                    // v3 is the total of the four channels: wxSum, aliSum, etcFree and cashSum,
                    // added step by step through Util.add.
                    double v1 = Util.add(incomeAnalysisBean.wxSum, incomeAnalysisBean.aliSum);
                    double v2 = Util.add(v1, incomeAnalysisBean.etcFree);
                    double v3 = Util.add(v2, incomeAnalysisBean.cashSum);

                    // Each channel is computed twice. The sweep angle uses its share passed
                    // through setRound(…, 2) and then times 360. The percent label is multiplied
                    // by 100 before setRound. So the slice and its label can differ in precision.
                    double wechatShare =Util.setRound(Util.divide(incomeAnalysisBean.wxSum,v3),2);
                    wechatPercent = Util.setRound(Util.multiply(Util.divide(incomeAnalysisBean.wxSum,v3),100),2) + "";
                    float wechatAngle = (float) Util.multiply(360,wechatShare);
                    double alipayShare = Util.setRound(Util.divide(incomeAnalysisBean.aliSum, v3), 2);
                    alipayPercent = Util.setRound(Util.multiply(Util.divide(incomeAnalysisBean.aliSum,v3),100),2) + "";
                    float alipayAngle = (float) Util.multiply(360,alipayShare);
                    double etcShare = Util.setRound(Util.divide(incomeAnalysisBean.etcFree, v3), 2);
                    etcPercent = Util.setRound(Util.multiply(Util.divide(incomeAnalysisBean.etcFree,v3),100),2) + "";
                    float etcAngle = (float) Util.multiply(360,etcShare);
                    double cashShare = Util.setRound(Util.divide(incomeAnalysisBean.cashSum, v3), 2);
                    cashPercent = Util.setRound(Util.multiply(Util.divide(incomeAnalysisBean.cashSum,v3),100),2) + "";
                    float cashAngle = (float) Util.multiply(360,cashShare);
                    LogUtil.logD("+++++++++++++++",etcAngle + "ETC" + alipayAngle + "支付宝" + wechatAngle + "微信" + cashAngle +"现金");
                    // Arguments go in the order ETC, Alipay, WeChat, cash. setDown below takes its
                    // flags in the same order.
                    radius_view.setSweepAngle(etcAngle, alipayAngle, wechatAngle, cashAngle);
                    // These BigDecimals only test whether each share is above zero, where
                    // compareTo returns 1. The first positive channel, checked in the order cash,
                    // WeChat, Alipay, ETC, is highlighted and shown through selectView. If every
                    // share is zero, nothing is selected and the detail labels keep their previous
                    // text.
                    BigDecimal bigDecimal4 = new BigDecimal(cashShare);
                    BigDecimal bigDecimal3 = new BigDecimal(wechatShare);
                    BigDecimal bigDecimal2 = new BigDecimal(alipayShare);
                    BigDecimal bigDecimal1 = new BigDecimal(etcShare);
                    BigDecimal value = new BigDecimal(0);
                    /**
                     * 初始化
                     */

                    if (bigDecimal4.compareTo(value) == 1) {
                        radius_view.setDown(false, false, false, true);
                        selectView(4);
                    } else if (bigDecimal3.compareTo(value) == 1) {
                        radius_view.setDown(false, false, true, false);
                        selectView(3);
                    } else if (bigDecimal2.compareTo(value) == 1) {
                        radius_view.setDown(false, true, false, false);
                        selectView(2);
                    } else if (bigDecimal1.compareTo(value) == 1) {
                        radius_view.setDown(true, false, false, false);
                        selectView(1);
                    }

                    // The listener is attached again on each response. selectView reads the latest
                    // incomeAnalysisBean and the four percent labels whenever a slice is tapped.
                    radius_view.setOnRadiusClickListener(new RadiusView.OnRadiusClickListener() {
                        @Override
                        public void OnRadiusClickListener(int msg) {
                            selectView(msg);
                        }
                    });
                    //设置文字应收金额
                    TextUtil.setTextIncomeAnalysis(tv_receivable, Util.fenToYuan(incomeAnalysisBean.shouldFee) + "", "\n应收(元)");
                    //设置文字实收金额
                    TextUtil.setTextIncomeAnalysis(tv_net_receipts, Util.fenToYuan(incomeAnalysisBean.fee) + "", "\n实收(元)");
                    //设置文字优惠金额
                    TextUtil.setTextIncomeAnalysis(tv_discount, Util.fenToYuan(incomeAnalysisBean.couponFee) + "", "\n优惠(元)");
                }
            }

            @Override
            public void onFail(String msg) {
                // A failure resets the chart, the centre label and the three totals to zero. The
                // per-channel detail labels and incomeAnalysisBean are left as they were.
                ToastUtil.setToast(IncomeAnalysisActivity.this, msg);
                radius_view.setSweepAngle(0f, 0f, 0f, 0f);
                TextUtil.setTextProportion(bt_proportion, "0%", "", R.color.color_666);
                TextUtil.setTextIncomeAnalysis(tv_receivable, "0.0", "\n应收(元)");
                TextUtil.setTextIncomeAnalysis(tv_net_receipts, "0.0", "\n实收(元)");
                TextUtil.setTextIncomeAnalysis(tv_discount, "0.0", "\n优惠(元)");
            }
        });
    }

    /**
     * 加载饼形图详情信息
     */
    private void selectView(int msg) {
        // msg 1 to 4 means ETC, Alipay, WeChat and cash, the same numbering the auto-selection
        // above uses; any other value changes nothing.
        switch (msg) {
            // For non-cash channels, the received and change rows are filled with "0.0" and made
            // INVISIBLE rather than GONE, so the layout keeps its spacing.
            case 1:
                TextUtil.setTextProportion(bt_proportion, etcPercent + "%", "\nETC", R.color.color_111);
                TextUtil.setTextIncomeAnalysis(tv_cash, Util.fenToYuan(incomeAnalysisBean.etcFree) + "", "\nETC(元)");
                TextUtil.setTextIncomeAnalysis(tv_proportion, etcPercent + "", "\n占比(%)");
                TextUtil.setTextIncomeAnalysis(tv_income, "0.0", "\n收(元)");
                TextUtil.setTextIncomeAnalysis(tv_give_change, "0.0", "\n找零(元)");
                tv_income.setVisibility(View.INVISIBLE);
                tv_give_change.setVisibility(View.INVISIBLE);
                break;
            case 2:
                TextUtil.setTextProportion(bt_proportion, alipayPercent + "%", "\n支付宝", R.color.color_119);
                TextUtil.setTextIncomeAnalysis(tv_cash, Util.fenToYuan(incomeAnalysisBean.aliSum) + "", "\n支付宝(元)");
                TextUtil.setTextIncomeAnalysis(tv_proportion, alipayPercent + "", "\n占比(%)");
                TextUtil.setTextIncomeAnalysis(tv_income, "0.0", "\n收(元)");
                TextUtil.setTextIncomeAnalysis(tv_give_change, "0.0", "\n找零(元)");
                tv_income.setVisibility(View.INVISIBLE);
                tv_give_change.setVisibility(View.INVISIBLE);
                break;
            case 3:
                TextUtil.setTextProportion(bt_proportion, wechatPercent + "%", "\n微信", R.color.color_118);
                TextUtil.setTextIncomeAnalysis(tv_cash, Util.fenToYuan(incomeAnalysisBean.wxSum) + "", "\n微信(元)");
                TextUtil.setTextIncomeAnalysis(tv_proportion, wechatPercent + "", "\n占比(%)");
                TextUtil.setTextIncomeAnalysis(tv_income, "0.0", "\n收(元)");
                TextUtil.setTextIncomeAnalysis(tv_give_change, "0.0", "\n找零(元)");
                tv_income.setVisibility(View.INVISIBLE);
                tv_give_change.setVisibility(View.INVISIBLE);
                break;
            // Only cash shows the received amount (cashSum again) and giveChange, and it makes
            // both rows visible after a non-cash slice has hidden them.
            case 4:
                TextUtil.setTextProportion(bt_proportion, cashPercent + "%", "\n现金", R.color.color_110);
                TextUtil.setTextIncomeAnalysis(tv_cash, Util.fenToYuan(incomeAnalysisBean.cashSum) + "", "\n现金(元)");
                TextUtil.setTextIncomeAnalysis(tv_proportion, cashPercent + "", "\n占比(%)");
                TextUtil.setTextIncomeAnalysis(tv_income, Util.fenToYuan(incomeAnalysisBean.cashSum) + "", "\n收(元)");
                TextUtil.setTextIncomeAnalysis(tv_give_change, Util.fenToYuan(incomeAnalysisBean.giveChange) + "", "\n找零(元)");
                tv_income.setVisibility(View.VISIBLE);
                tv_give_change.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Layout resource for this screen, returned to BaseActivity.
     */
    @Override
    protected int getView() {
        return R.layout.activity_income_analysis;
    }
}
