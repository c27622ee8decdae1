/*
 * Drives a top-up screen bound to an already inflated view. The constructor finds the widgets and
 * registers this object as their click listener, and initData must run afterwards to show the
 * balance, preload 20 as the amount and attach the text watcher. Four preset buttons and free
 * typing both feed the amount field, and each change recomputes the projected balance and the
 * payment label through setAmountOfMoney. Confirming posts a recharge request built in the shared
 * mapJson. A non-empty record id in its reply triggers a second, payment request that carries the
 * same amount.
 */
package com.rensaren.parking_platform.fragment.coupon_issuance.activity;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.http_request.PathUrl;
import com.rensaren.parking_platform.util.LogUtil;
import com.rensaren.parking_platform.util.SharedPreferencesUtil;
import com.rensaren.parking_platform.util.Util;
import com.rensaren.parking_platform.util.pay.WechatPaymentUtil;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * 充值视图
 */

public class RechargeView implements View.OnClickListener {
    /**
     * Background drawables for a selected (color1) and an unselected (color2) preset button;
     * color_1 and color_2 below are the matching text colors, and setBackgroundResource receives
     * them in those roles.
     */
    private int color1 = R.drawable.bg_radius6_stroke_color_101_shape;
    private int color2 = R.drawable.bg_radius6_stroke_color_eee_shape;
    private int color_1 = R.color.color_101;
    private int color_2 = R.color.color_999;

    private TextView tv_current_amount;//当前余额

    private TextView tv_select_recharge_amount_1;
    private TextView tv_select_recharge_amount_2;
    private TextView tv_select_recharge_amount_3;
    private TextView tv_select_recharge_amount_4;
    private EditText et_recharge_amount;
    private TextView tv_amount_after_charging;//充值后金额

    private RelativeLayout rlt_we_chat;//微信
    private ImageView img_we_chat;
    private RelativeLayout rlt_alipay;//支付宝
    private ImageView img_alipay;
    /**
     * Starts true and is flipped only by the two payment-method rows in onClick: true after the
     * WeChat row, false after the Alipay row.
     */
    private boolean weChatAndAlipay = true;

    private TextView tv_payment_amount;//支付金额
    private TextView tv_confirm_payment;//确认支付

    private Context context;
    private double balance;
    /**
     * The projected total is computed from this; it is set from the constructor's balance and
     * never reassigned afterwards.
     */
    private double current_amount;
    private String projectId;
    private WechatPaymentUtil wechatPaymentUtil;
    /**
     * Request body for the recharge call; as a field it is reused across confirm taps, and each
     * tap overwrites the same four keys.
     */
    private Map<String, Object> mapJson = new HashMap<>();

    /**
     * Only finds views and wires click listeners, so nothing is displayed until initData runs. The
     * seven clickable views are used at once, so mView must contain their ids.
     */
    public RechargeView(Context context, View mView, double balance, String projectId) {
        this.context = context;
        this.balance = balance;
        this.projectId = projectId;
        this.current_amount = balance;

        tv_current_amount = mView.findViewById(R.id.tv_current_amount);

        tv_select_recharge_amount_1 = mView.findViewById(R.id.tv_select_recharge_amount_1);
        tv_select_recharge_amount_2 = mView.findViewById(R.id.tv_select_recharge_amount_2);
        tv_select_recharge_amount_3 = mView.findViewById(R.id.tv_select_recharge_amount_3);
        tv_select_recharge_amount_4 = mView.findViewById(R.id.tv_select_recharge_amount_4);
        et_recharge_amount = mView.findViewById(R.id.et_recharge_amount);
        tv_amount_after_charging = mView.findViewById(R.id.tv_amount_after_charging);

        rlt_we_chat = mView.findViewById(R.id.rlt_we_chat);
        img_we_chat = mView.findViewById(R.id.img_we_chat);
        rlt_alipay = mView.findViewById(R.id.rlt_alipay);
        img_alipay = mView.findViewById(R.id.img_alipay);
        tv_payment_amount = mView.findViewById(R.id.tv_payment_amount);
        tv_confirm_payment = mView.findViewById(R.id.tv_confirm_payment);

        tv_select_recharge_amount_1.setOnClickListener(this);
        tv_select_recharge_amount_2.setOnClickListener(this);
        tv_select_recharge_amount_3.setOnClickListener(this);
        tv_select_recharge_amount_4.setOnClickListener(this);
        rlt_we_chat.setOnClickListener(this);
        rlt_alipay.setOnClickListener(this);
        tv_confirm_payment.setOnClickListener(this);

    }

    public void initData() {
        wechatPaymentUtil = new WechatPaymentUtil(context);
        tv_current_amount.setText("¥" + current_amount);
        // The preset is written before the TextWatcher is attached, so it does not reach
        // onTextChanged, and the first preset keeps the highlight set two lines below.
        et_recharge_amount.setText("20");
        setAmountOfMoney();
        setBackgroundResource(color_1, color_2, color_2, color_2, color1, color2, color2, color2);

        et_recharge_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit, typed or from setText, clears all four preset highlights; that is why
                // onClick re-highlights only after its own setText call.
                setBackgroundResource(color_2, color_2, color_2, color_2, color2, color2, color2, color2);
            }

            //小数点后限制两位数
            @Override
            public void afterTextChanged(Editable s) {
                LogUtil.logD("+++++++++++++s=", s.toString());
                String temp = s.toString();
                // Trims a third decimal digit: for "12.345" the dot is at 2, 6 - 2 - 1 = 3 digits
                // follow, and delete(5, 6) leaves "12.34". Editing s here re-enters this watcher,
                // which trims again while more than two digits remain and recomputes with the
                // shortened text.
                int posDot = temp.indexOf(".");
                if (posDot > 0) {
                    if (temp.length() - posDot - 1 > 2) {
                        s.delete(posDot + 3, posDot + 4);
                    }
                } else if (posDot == 0) {
                    return;
                }
                setAmountOfMoney();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Presets set the field to 20, 40, 80 or 100 and highlight only their own button; the two
        // payment rows swap icon tint and background and set weChatAndAlipay.
        switch (v.getId()) {
            case R.id.tv_select_recharge_amount_1:
                et_recharge_amount.setText("20");
                setAmountOfMoney();
                setBackgroundResource(color_1, color_2, color_2, color_2, color1, color2, color2, color2);
                // Puts the cursor after the new preset text so that further typing appends to it.
                et_recharge_amount.setSelection(et_recharge_amount.length());
                break;
            case R.id.tv_select_recharge_amount_2:
                et_recharge_amount.setText("40");
                setAmountOfMoney();
                setBackgroundResource(color_2, color_1, color_2, color_2, color2, color1, color2, color2);
                et_recharge_amount.setSelection(et_recharge_amount.length());
                break;
            case R.id.tv_select_recharge_amount_3:
                et_recharge_amount.setText("80");
                setAmountOfMoney();
                setBackgroundResource(color_2, color_2, color_1, color_2, color2, color2, color1, color2);
                et_recharge_amount.setSelection(et_recharge_amount.length());
                break;
            case R.id.tv_select_recharge_amount_4:
                et_recharge_amount.setText("100");
                setAmountOfMoney();
                setBackgroundResource(color_2, color_2, color_2, color_1, color2, color2, color2, color1);
                et_recharge_amount.setSelection(et_recharge_amount.length());
                break;
            case R.id.rlt_we_chat:
                img_we_chat.setColorFilter(context.getResources().getColor(R.color.color_118));
                img_alipay.setColorFilter(context.getResources().getColor(R.color.color_999));
                rlt_we_chat.setBackgroundResource(R.drawable.bg_radius6_color_118_shape);
                rlt_alipay.setBackgroundResource(R.drawable.bg_radius6_color_ccc_shape);
                weChatAndAlipay = true;
                break;
            case R.id.rlt_alipay:
                img_we_chat.setColorFilter(context.getResources().getColor(R.color.color_999));
                img_alipay.setColorFilter(context.getResources().getColor(R.color.color_119));
                rlt_we_chat.setBackgroundResource(R.drawable.bg_radius6_color_ccc_shape);
                rlt_alipay.setBackgroundResource(R.drawable.bg_radius6_color_119_shape);
                weChatAndAlipay = false;
                break;
            case R.id.tv_confirm_payment:
                // 未输入金额时不发起充值
                final String amountText = et_recharge_amount.getText().toString();
                if (TextUtils.isEmpty(amountText)) {
                    break;
                }
                // The entered amount is scaled by 100, e.g. "12.5" becomes 1250. The raw text
                // goes separately under balance_ad.
                final BigDecimal result1;
                try {
                    result1 = new BigDecimal(amountText).movePointRight(2);
                } catch (NumberFormatException e) {
                    break;
                }
                // chargeType is always 0 here, and id is the merchant id read from preferences.
                mapJson.put("balance", result1);
                mapJson.put("balance_ad", amountText);
                mapJson.put("chargeType", 0);
                mapJson.put("id", SharedPreferencesUtil.getInstance().getMerchantId());

                PathUrl.setRecharge(mapJson, new PathUrl.DataCallBack() {
                    @Override
                    public void onSucess(Object object) {
                        // The success payload is cast to String; a null or empty record id ends
                        // the flow with no payment request.
                        String recordId = (String) object;
                        if (!TextUtils.isEmpty(recordId)) {
                            Map<String, Object> mapPayment = new HashMap<>();
                            mapPayment.put("recordId", recordId);
                            // fee reuses the scaled BigDecimal and fee_ad the raw text, both final
                            // locals captured from the confirm tap, so the recharge and payment
                            // requests carry equal amounts.
                            mapPayment.put("fee", result1);
                            mapPayment.put("fee_ad", amountText);
                            mapPayment.put("projectId", projectId);
                            mapPayment.put("payUse", "TOP_UP");
                            mapPayment.put("parkingId", null);

                            PathUrl.setWechatPayment(mapPayment, new PathUrl.DataCallBack() {
                                @Override
                                public void onSucess(Object object) {

                                }

                                @Override
                                public void onFail(String errorCode) {

                                }
                            });
                        }
                    }

                    @Override
                    public void onFail(String errorCode) {
                    }
                });
                break;
        }
    }

    /**
     * 计算价格
     */
    private void setAmountOfMoney() {
        double price;
        // Empty text counts as 0.00 for the projected total.
        if (!"".equals(et_recharge_amount.getText().toString())) {
            price = Double.parseDouble(et_recharge_amount.getText().toString());
        } else {
            price = 0.00;
        }

        // The projected balance comes from Util.add on the stored balance and the entered amount.
        // The payment label shows the raw field text unformatted, for example "12.5".
        double countPrice = Util.add(current_amount, price);
        tv_amount_after_charging.setText("" + countPrice);
        tv_payment_amount.setText(et_recharge_amount.getText().toString());
    }

    /**
     * 设置背景颜色
     */
    private void setBackgroundResource(int color_1, int color_2,
                                       int color_3, int color_4,
                                       int c1, int c2, int c3, int c4) {
        // Takes four text-color resources and then four background drawables, one pair per preset
        // from 1 to 4. Callers pass the selected pair for one button and the unselected pair for
        // the others, or the unselected pair for all four.
        tv_select_recharge_amount_1.setTextColor(context.getResources().getColor(color_1));
        tv_select_recharge_amount_1.setBackgroundResource(c1);

        tv_select_recharge_amount_2.setTextColor(context.getResources().getColor(color_2));
        tv_select_recharge_amount_2.setBackgroundResource(c2);

        tv_select_recharge_amount_3.setTextColor(context.getResources().getColor(color_3));
        tv_select_recharge_amount_3.setBackgroundResource(c3);

        tv_select_recharge_amount_4.setTextColor(context.getResources().getColor(color_4));
        tv_select_recharge_amount_4.setBackgroundResource(c4);
    }

    public void setOnDestroy() {

    }
}
