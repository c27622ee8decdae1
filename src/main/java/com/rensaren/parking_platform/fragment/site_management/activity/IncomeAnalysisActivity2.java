/*
 * Shows one day's parking income split across ETC, Alipay, WeChat and cash for the current project
 * and an optional parking lot. At startup the date comes from Util.getDate(-1), and DataUtils
 * finishes its parking-lot lookup before its callback sends the first request. Picking another lot
 * or another day sends the request again. A successful response drives a four-slice RadiusView,
 * four summary totals and a four-row list. Picking a slice or a row, or the automatic default
 * pick, writes that channel's amount into bt_proportion and moves its row to the top, with list,
 * mapJson and incomeAnalysisBean shared across these callbacks.
 */
package com.rensaren.parking_platform.fragment.site_management.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.activity.BaseActivity;
import com.rensaren.parking_platform.fragment.operation_management.bean.SelectBean;
import com.rensaren.parking_platform.fragment.site_management.adapter.IncomeAnalysisAdapter;
import com.rensaren.parking_platform.fragment.site_management.bean.IncomeAnalysisAdapterBean;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click handler for the title bar, the lot switch and the three SelectDateView
 * listeners, so every user action arrives in one of the two click methods below.
 */
public class IncomeAnalysisActivity2 extends BaseActivity implements View.OnClickListener, SelectDateView.OnClickListener {

    private RecyclerView recycler_view;
    private LinearLayout llt_3;
    private TitleBarView title_bar;
    private SelectDateView select_date_view;
    private TextView tv_parking_lot;
    private TextView tv_switch;
    private TextView tv_discount;

    private TextView bt_proportion;
    private TextView tv_proportion;
    private TextView tv_cash, tv_income, tv_give_change, tv_receivable, tv_net_receipts;
    private RadiusView radius_view;
    /**
     * Each channel's share of the day's total as a percentage string, used in the row ratio text;
     * all four are rewritten on each successful response.
     */
    private String wechatPercent, alipayPercent, etcPercent, cashPercent;
    private ImageView img_static;

    /**
     * Created lazily by setAdapter on the first selection; it is built over the same list instance
     * as the list field, so later changes need only a notify.
     */
    private IncomeAnalysisAdapter incomeAnalysisAdapter;

    /**
     * Latest successful response; selectView reads the channel sums from it, so it must be set
     * before any selection runs.
     */
    private IncomeAnalysisBean incomeAnalysisBean;

    /**
     * Date parts that initRequest joins into businessDay; they are seeded in initData and replaced
     * only by a day selection.
     */
    private String year;
    private String month;
    private String day;

    /**
     * Handles the parking-lot lookup and picker; it is given mapJson and tv_parking_lot, and
     * initRequest later reads the parkingId key from mapJson.
     */
    private DataUtils dataUtils;

    @Override
    protected int getView() {
        return R.layout.activity_income_analysis2;
    }

    /**
     * Network state events are delivered on the main thread and handed to setConnect together with
     * the title bar.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(NetworkEvent event) {
        setConnect(this, event, title_bar);
    }

    @Override
    protected void init(View mView) {
        Util.setAndroidNativeLightStatusBar(this, false);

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
        recycler_view = findViewById(R.id.recycler_view);
        img_static = findViewById(R.id.img_static);

        title_bar.setTitleBackgroundColor(R.color.color_101);
        title_bar.setTitleText("收入分析");
        title_bar.setTitleColor(R.color.white);
        title_bar.setLeftColor(R.color.white);
        // Left-button clicks arrive in onClick, where the img_left case closes the screen.
        title_bar.setLeftOnClick(this);

        tv_switch.setOnClickListener(this);

        // All three date listeners point to onClickListener, which tells them apart by the id of
        // the clicked view.
        select_date_view.setOnYearListener(this);
        select_date_view.setOnMonthListener(this);
        select_date_view.setOnDayListener(this);
    }

    /**
     * Request parameters shared with DataUtils; initRequest sends the parkingId entry only when it
     * is present and its string form is non-empty.
     */
    private Map<String, Object> mapJson = new HashMap<>();

    @Override
    protected void initData() {
        // The date string is split on '-' into year, month and day; an empty part leaves that
        // field as it was, which here is still null.
        String s[] = Util.getDate(-1).split("-");
        if (!TextUtils.isEmpty(s[0])) {
            year = s[0];
        }
        if (!TextUtils.isEmpty(s[1])) {
            month = s[1];
        }
        if (!TextUtils.isEmpty(s[2])) {
            day = s[2];
        }

        // The chart and the centre text start at zero until the first response arrives.
        radius_view.setSweepAngle(0, 0, 0, 0);

        TextUtil.setTextProportion(bt_proportion, "0%", "", R.color.color_666);

        dataUtils = new DataUtils(this);
        // The first request is sent from this callback, so it goes out only after the lot lookup
        // has finished and mapJson may hold a parkingId.
        dataUtils.setParkingLot(new DataUtils.ParkingLot
                () {
            @Override
            public void onParkingLot() {
                initRequest();
            }
        });
        dataUtils.parkingLot(mapJson, tv_parking_lot);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left://返回
                finish();
                break;
            case R.id.tv_switch://切换
                // Opens the lot picker titled 所属车场, which stores the chosen id in mapJson under
                // parkingId; the listener set next reruns the request for the new lot.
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

    @Override
    public void onClickListener(View v, String string) {
        // Only the day case reads the split parts, in year-month-day order; year and month
        // selections just clear the chart and centre text without sending a request.
        String s[] = string.split("-");
        switch (v.getId()) {
            case R.id.llt_year:
                radius_view.setSweepAngle(0, 0, 0, 0);
                TextUtil.setTextProportion(bt_proportion, "0%", "", R.color.color_666);
                break;
            case R.id.llt_month:
                radius_view.setSweepAngle(0, 0, 0, 0);
                TextUtil.setTextProportion(bt_proportion, "0%", "", R.color.color_666);
                break;
            case R.id.llt_day:
                this.year = s[0];
                this.month = s[1];
                this.day = s[2];
                initRequest();
                break;
        }
    }

    private List<IncomeAnalysisAdapterBean> list = new ArrayList<>();

    /**
     * Builds the request from the stored date, the project id and the optional lot, then renders
     * the result; it is called at startup, after a lot change and after a day selection.
     */
    private void initRequest() {
        // businessDay is the three stored parts joined with '-' in year, month, day order.
        String s = year + "-" + month + "-" + day;
        Map map = new HashMap<>();
        map.put("projectId", SharedPreferencesUtil.getInstance().getProjectId() + "");
        if (null != mapJson.get("parkingId") && !TextUtils.isEmpty(mapJson.get("parkingId") + "")) {
            map.put("parkingId", mapJson.get("parkingId") + "");
        }
        map.put("businessDay", s);
        LogUtil.logD("+++++++++++++++++", "项目id" + SharedPreferencesUtil.getInstance().getProjectId() + "车场id" + mapJson.get("parkingId") + "时间" + s);
        PathUrl.setIncomeAnalysis(map, new PathUrl.DataCallBack() {
            @Override
            public void onSucess(Object object) {
                // The placeholder image is hidden on every response, even when the parsed bean is
                // null.
                img_static.setVisibility(View.GONE);
                incomeAnalysisBean = (IncomeAnalysisBean) object;
                if (null != incomeAnalysisBean) {

                    //相加
                    double addNumber = Util.add(Util.add(Util.add(incomeAnalysisBean.wxSum, incomeAnalysisBean.aliSum),
                            incomeAnalysisBean.etcFree), incomeAnalysisBean.cashSum);
                    // With no income at all, every share and slice angle comes out as zero.
                    if (addNumber == 0) {
                        addNumber = 1;
                    }

                    //微信占比
                    double wechatShare = Util.setRound(Util.divide(incomeAnalysisBean.wxSum, addNumber), 2);
                    // Each share is Util.divide of the channel sum over the four-channel total,
                    // passed to Util.setRound with 2; the percent string is that quotient times
                    // 100, rounded the same way.
                    wechatPercent = Util.setRound(Util.multiply(Util.divide(incomeAnalysisBean.wxSum, addNumber), 100), 2) + "";

                    // Slice angles use plain double arithmetic, so the four add up to 360 whenever
                    // the total is non-zero; for example, wxSum 300 of a total of 1000 gives
                    // 300*360/1000 = 108 degrees.
                    float wechatAngle = (float) (incomeAnalysisBean.wxSum * 360 / addNumber);

                    //支付宝占比
                    double alipayShare = Util.setRound(Util.divide(incomeAnalysisBean.aliSum, addNumber), 2);
                    alipayPercent = Util.setRound(Util.multiply(Util.divide(incomeAnalysisBean.aliSum, addNumber), 100), 2) + "";

                    float alipayAngle = (float) (incomeAnalysisBean.aliSum * 360 / addNumber);

                    //ETC占比
                    double etcShare = Util.setRound(Util.divide(incomeAnalysisBean.etcFree, addNumber), 2);
                    etcPercent = Util.setRound(Util.multiply(Util.divide(incomeAnalysisBean.etcFree, addNumber), 100), 2) + "";

                    float etcAngle = (float) (incomeAnalysisBean.etcFree * 360 / addNumber);

                    //现金占比
                    double cashShare = Util.setRound(Util.divide(incomeAnalysisBean.cashSum, addNumber), 2);
                    cashPercent = Util.setRound(Util.multiply(Util.divide(incomeAnalysisBean.cashSum, addNumber), 100), 2) + "";

                    float cashAngle = (float) (incomeAnalysisBean.cashSum * 360 / addNumber);

                    // The list is cleared in place rather than replaced because the adapter holds
                    // this same list. Rows are rebuilt in type order: 1 ETC, 2 Alipay, 3 WeChat, 4
                    // cash.
                    list.clear();
                    IncomeAnalysisAdapterBean incomeAnalysisAdapterBean = new IncomeAnalysisAdapterBean();
                    incomeAnalysisAdapterBean.type = 1;
                    // Each text is a value, a newline and a caption, so the row shows a figure
                    // above its label; amounts go through Util.fenToYuan.
                    incomeAnalysisAdapterBean.receipts = Util.fenToYuan(incomeAnalysisBean.etcFree) + "\nETC(元)";
                    incomeAnalysisAdapterBean.ratio = etcPercent + "\n占比(%)";
                    incomeAnalysisAdapterBean.receivable = Util.fenToYuan(incomeAnalysisBean.etcfee) + "\n到账(元)";
                    incomeAnalysisAdapterBean.serviceCharge = Util.fenToYuan(incomeAnalysisBean.etcServiceFee) + "\n手续费(元)";
                    incomeAnalysisAdapterBean.imgUrl = R.mipmap.img_etc;
                    list.add(incomeAnalysisAdapterBean);


                    IncomeAnalysisAdapterBean incomeAnalysisAdapterBean1 = new IncomeAnalysisAdapterBean();
                    incomeAnalysisAdapterBean1.type = 2;
                    incomeAnalysisAdapterBean1.receipts = Util.fenToYuan(incomeAnalysisBean.aliSum) + "\n支付宝(元)";
                    incomeAnalysisAdapterBean1.ratio = alipayPercent + "\n占比(%)";
                    incomeAnalysisAdapterBean1.receivable = Util.fenToYuan(incomeAnalysisBean.alifee) + "\n到账(元)";
                    incomeAnalysisAdapterBean1.serviceCharge = Util.fenToYuan(incomeAnalysisBean.aliServiceFee) + "\n手续费(元)";
                    incomeAnalysisAdapterBean1.imgUrl = R.mipmap.img_ali;
                    list.add(incomeAnalysisAdapterBean1);

                    IncomeAnalysisAdapterBean incomeAnalysisAdapterBean2 = new IncomeAnalysisAdapterBean();
                    incomeAnalysisAdapterBean2.type = 3;
                    incomeAnalysisAdapterBean2.receipts = Util.fenToYuan(incomeAnalysisBean.wxSum) + "\n微信(元)";
                    incomeAnalysisAdapterBean2.ratio = wechatPercent + "\n占比(%)";
                    incomeAnalysisAdapterBean2.receivable = Util.fenToYuan(incomeAnalysisBean.wxfee) + "\n到账(元)";
                    incomeAnalysisAdapterBean2.serviceCharge = Util.fenToYuan(incomeAnalysisBean.wxServiceFee) + "\n手续费(元)";
                    incomeAnalysisAdapterBean2.imgUrl = R.mipmap.img_wx;
                    list.add(incomeAnalysisAdapterBean2);

                    IncomeAnalysisAdapterBean incomeAnalysisAdapterBean3 = new IncomeAnalysisAdapterBean();
                    incomeAnalysisAdapterBean3.type = 4;
                    incomeAnalysisAdapterBean3.receipts = Util.fenToYuan(incomeAnalysisBean.cashSum) + "\n现金(元)";
                    incomeAnalysisAdapterBean3.ratio = cashPercent + "\n占比(%)";
                    incomeAnalysisAdapterBean3.receivable = Util.fenToYuan(incomeAnalysisBean.cashfree1) + "\n到账(元)";
                    // The cash row fills its fourth column from giveChange with the 找零 label,
                    // where the other rows show a service fee.
                    incomeAnalysisAdapterBean3.serviceCharge = Util.fenToYuan(incomeAnalysisBean.giveChange) + "\n找零(元)";
                    incomeAnalysisAdapterBean3.imgUrl = R.mipmap.img_cash;
                    list.add(incomeAnalysisAdapterBean3);

                    LogUtil.logD("+++++++++++++++", etcAngle + "ETC" + alipayAngle + "支付宝" + wechatAngle + "微信" + cashAngle + "现金");
                    //扇形角度：ETC、支付宝、微信、现金
                    radius_view.setSweepAngle(etcAngle, alipayAngle, wechatAngle, cashAngle);

                    // The variable suffixes follow the type ids 1 ETC, 2 Alipay, 3 WeChat, 4 cash:
                    // currentNumber3 holds the WeChat share.
                    BigDecimal currentNumber4 = new BigDecimal(cashShare);
                    BigDecimal currentNumber3 = new BigDecimal(wechatShare);
                    BigDecimal currentNumber2 = new BigDecimal(alipayShare);
                    BigDecimal currentNumber1 = new BigDecimal(etcShare);

                    // compareTo returning 1 means the rounded share is above zero. The checks run
                    // cash, WeChat, Alipay, ETC, so the first channel in that order with a
                    // positive share is highlighted and selected. With all four shares zero,
                    // WeChat is picked.
                    BigDecimal currentBigDecimalNumber = new BigDecimal(0);
                    if (currentNumber4.compareTo(currentBigDecimalNumber) == 1) {
                        radius_view.setDown(false, false, false, true);
                        selectView(4);
                    } else if (currentNumber3.compareTo(currentBigDecimalNumber) == 1) {
                        radius_view.setDown(false, false, true, false);
                        selectView(3);
                    } else if (currentNumber2.compareTo(currentBigDecimalNumber) == 1) {
                        radius_view.setDown(false, true, false, false);
                        selectView(2);
                    } else if (currentNumber1.compareTo(currentBigDecimalNumber) == 1) {
                        radius_view.setDown(true, false, false, false);
                        selectView(1);
                    } else {
                        radius_view.setDown(false, false, true, false);
                        selectView(3);
                    }

                    // The four totals come straight from the response: shouldFee as receivable,
                    // actualFee as actually received, couponFee as discount and fee as credited,
                    // each converted with Util.fenToYuan.
                    TextUtil.setTextIncomeAnalysis(tv_cash, Util.fenToYuan(incomeAnalysisBean.shouldFee) + "" +
                            "", "\n应收(元)");

                    TextUtil.setTextIncomeAnalysis(tv_proportion, Util.fenToYuan(incomeAnalysisBean.actualFee) + "" +
                            "", "\n实收(元)");

                    TextUtil.setTextIncomeAnalysis(tv_income, Util.fenToYuan(incomeAnalysisBean.couponFee) + "" +
                            "", "\n优惠(元)");

                    TextUtil.setTextIncomeAnalysis(tv_give_change, Util.fenToYuan(incomeAnalysisBean.fee) + "" +
                            "", "\n已到账(元)");

                    // A tap on a slice selects that channel; the listener is set again on each
                    // success.
                    radius_view.setOnRadiusClickListener(new RadiusView.OnRadiusClickListener() {
                        @Override
                        public void OnRadiusClickListener(int type) {
                            selectView(type);
                        }
                    });


                    // The selectView call above has already made setAdapter create the adapter,
                    // because every branch selects a type present in list, so after a success this
                    // check passes and the row listener is attached.
                    if (null != incomeAnalysisAdapter) {
                        incomeAnalysisAdapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                                // Positions refer to the current, reordered list, so the type is
                                // read from the tapped row rather than inferred from its position.
                                switch (list.get(position).type) {
                                    case 1:
                                        radius_view.setDown(true, false, false, false);
                                        break;
                                    case 2:
                                        radius_view.setDown(false, true, false, false);
                                        break;
                                    case 3:
                                        radius_view.setDown(false, false, true, false);
                                        break;
                                    case 4:
                                        radius_view.setDown(false, false, false, true);
                                        break;
                                }
                                // The slice is highlighted first, then selectView updates the
                                // centre text and moves this row to the top.
                                selectView(list.get(position).type);
                            }
                        });
                    }
                }
            }

            // On failure the placeholder image is hidden, the error is shown, and the chart, totals
            // and list are emptied.
            @Override
            public void onFail(String errorCode) {
                img_static.setVisibility(View.GONE);
                ToastUtil.setToast(IncomeAnalysisActivity2.this, errorCode);
                radius_view.setSweepAngle(0, 0, 0, 0);
                TextUtil.setTextProportion(bt_proportion, "0%", "", R.color.color_666);
                TextUtil.setTextIncomeAnalysis(tv_cash, "0.0", "\n应收(元)");
                TextUtil.setTextIncomeAnalysis(tv_proportion, "0.0", "\n实收(元)");
                TextUtil.setTextIncomeAnalysis(tv_income, "0.0", "\n优惠(元)");
                TextUtil.setTextIncomeAnalysis(tv_give_change, "0.0", "\n已到账(元)");
                // The adapter shares this list, so clearing it and notifying empties the rows;
                // before the first success no adapter exists, and only the list is cleared.
                list.clear();
                if (null != incomeAnalysisAdapter) {
                    incomeAnalysisAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Writes the chosen channel's amount, with a ¥ prefix and its label after it, into
     * bt_proportion in that channel's colour, then reorders the list. It reads incomeAnalysisBean,
     * and every caller is reached only after a successful response. Types outside 1 to 4 do
     * nothing.
     */
    private void selectView(int type) {
        switch (type) {
            case 1:
                TextUtil.setTextOnly(bt_proportion, "¥", "" + Util.fenToYuan(incomeAnalysisBean.etcFree), "\nETC", R.color.color_111);
                setAdapter(type);
                break;
            case 2:
                TextUtil.setTextOnly(bt_proportion, "¥", "" + Util.fenToYuan(incomeAnalysisBean.aliSum), "\n支付宝", R.color.color_119);
                setAdapter(type);
                break;
            case 3:
                TextUtil.setTextOnly(bt_proportion, "¥", "" + Util.fenToYuan(incomeAnalysisBean.wxSum), "\n微信", R.color.color_118);
                setAdapter(type);
                break;
            case 4:
                TextUtil.setTextOnly(bt_proportion, "¥", "" + Util.fenToYuan(incomeAnalysisBean.cashSum), "\n现金", R.color.color_109);
                setAdapter(type);
                break;
        }
    }

    /**
     * Moves the first row of the given type to index 0 and keeps the rest in order. For [1,2,3,4]
     * and type 3, add(0) gives [3,1,2,3,4] and remove(3) drops the old copy, leaving [3,1,2,4].
     * The first match builds the layout manager and adapter, later matches only notify, and when
     * no row matches nothing changes.
     */
    private void setAdapter(int type) {
        for (int i = 0; i < list.size(); i++) {
            if (type == list.get(i).type) {
                list.add(0, list.get(i));
                list.remove(i + 1);
                if (null == incomeAnalysisAdapter) {
                    setLinearLayoutManager(this, recycler_view);
                    incomeAnalysisAdapter = new IncomeAnalysisAdapter(this, R.layout.item_income_analysis, list);
                    recycler_view.setAdapter(incomeAnalysisAdapter);
                } else {
                    incomeAnalysisAdapter.notifyDataSetChanged();
                }
                return;
            }
        }
    }
}
