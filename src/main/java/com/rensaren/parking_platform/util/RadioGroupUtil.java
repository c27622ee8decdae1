/*
 * Marks one of four radio buttons as selected by giving its text the color_101 resource and giving
 * the other three color_666. The caller passes the buttons once at construction. It then calls
 * setRadioButtonColor with a position from 1 to 4 whenever the selection changes.
 */
package com.rensaren.parking_platform.util;

import android.app.Activity;
import android.content.Context;
import android.widget.RadioButton;

import com.rensaren.parking_platform.R;

/**
 * Description：设置 RadioGroup 选中后 RadioButton 文字颜色
 */

public class RadioGroupUtil {

    private final RadioButton radio_button_1;
    private final RadioButton radio_button_2;
    private final RadioButton radio_button_3;
    private final RadioButton radio_button_4;
    /**
     * Must be an Activity, because the color helper casts it and any other Context type throws
     * ClassCastException.
     */
    private final Context context;


    public RadioGroupUtil(Context context, RadioButton radio_button_1, RadioButton radio_button_2,
                          RadioButton radio_button_3, RadioButton radio_button_4) {
        this.context = context;
        this.radio_button_1 = radio_button_1;
        this.radio_button_2 = radio_button_2;
        this.radio_button_3 = radio_button_3;
        this.radio_button_4 = radio_button_4;
    }


    /**
     * 设置 RadioButton 文字颜色
     *
     * @param selected 选中的按钮序号（1-4）
     */
    public void setRadioButtonColor(int selected) {
        // A value outside 1–4 matches no case and leaves all colors unchanged. For 3, the third
        // button gets color_101 and buttons 1, 2 and 4 get color_666.
        switch (selected) {
            case 1:
                radioButtonColorUtil(R.color.color_101, R.color.color_666, R.color.color_666, R.color.color_666);
                break;

            case 2:
                radioButtonColorUtil(R.color.color_666, R.color.color_101, R.color.color_666, R.color.color_666);
                break;

            case 3:
                radioButtonColorUtil(R.color.color_666, R.color.color_666, R.color.color_101, R.color.color_666);
                break;

            case 4:
                radioButtonColorUtil(R.color.color_666, R.color.color_666, R.color.color_666, R.color.color_101);
                break;

        }
    }

    /**
     * 依次设置四个按钮的文字颜色
     */
    private void radioButtonColorUtil(int textColorOne, int textColorTwo, int textColorThree, int textColorFour) {
        // Nothing is recolored when the context is null or its Activity is finishing.
        if (context != null && !((Activity) context).isFinishing()) {
            radio_button_1.setTextColor(context.getResources().getColor(textColorOne));
            radio_button_2.setTextColor(context.getResources().getColor(textColorTwo));
            radio_button_3.setTextColor(context.getResources().getColor(textColorThree));
            radio_button_4.setTextColor(context.getResources().getColor(textColorFour));
        }
    }

}
