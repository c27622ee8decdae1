/*
 * Builds styled text for TextViews by joining two or three string segments and putting the result
 * in the view. Colour, bold and relative-size spans are attached to index ranges computed from the
 * segment lengths. Every method follows the same order: clear the view, concatenate, set spans,
 * then append, so the view ends up holding only the new styled string. Colours are looked up
 * through the application context's resources, so any color parameter is an R.color resource id,
 * not an ARGB value. Span ranges are sums of segment lengths, so a segment that is measured must
 * not be null.
 */
package com.rensaren.parking_platform.util;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.activity.IPSPApplication;

public class TextUtil {

    /**
     * Colours the first segment with color_666 and bolds the second; "Date: " and "Mon" give grey
     * on [0,6) and bold on [6,9).
     */
    public static void setTextAppointment(TextView textView, String content_1, String content_2) {
        textView.setText("");
        String str = content_1 + content_2;
        SpannableString ss = new SpannableString(str);
        ForegroundColorSpan span = new ForegroundColorSpan(IPSPApplication.getContext()
                .getResources().getColor(R.color.color_666));
        ss.setSpan(span, 0, content_1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The bold span is skipped when content_2 is null or empty, so a label with no value gets
        // only its colour span.
        if (!TextUtils.isEmpty(content_2)) {
            ss.setSpan(new StyleSpan(Typeface.BOLD), content_1.length(), content_1.length() + content_2.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.append(ss);
    }


    /**
     * Shrinks only the first segment to 60% of the view's text size; the second keeps the view's
     * own size and colour, and content_2 is never measured.
     */
    public static void setTextCoupon(TextView textView, String content_1, String content_2) {
        textView.setText("");
        String str = content_1 + content_2;
        SpannableString ss = new SpannableString(str);
        ss.setSpan(new RelativeSizeSpan(0.6f), 0, content_1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.append(ss);
    }

    //积分收益分析
    public static void setTextIncomeAnalysis(TextView textView, String content_1, String content_2) {
        textView.setText("");
        String str = content_1 + content_2;
        SpannableString ss = new SpannableString(str);
        ForegroundColorSpan span = new ForegroundColorSpan(IPSPApplication.getContext()
                .getResources().getColor(R.color.color_666));
        // Here the colour and the 0.8 size apply to the second segment, the reverse of the
        // label-coloured methods; "120" + "pts" puts both spans over [3,6).
        ss.setSpan(span, content_1.length(), content_1.length() + content_2.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new RelativeSizeSpan(0.8f), content_1.length(), content_1.length() + content_2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.append(ss);
    }

    /**
     * Applies the same spans as setTextAppointment: a grey first segment and a bold second one
     * when it is non-empty.
     */
    public static void setTextUtil(TextView textView, String content_1, String content_2) {
        textView.setText("");
        String str = content_1 + content_2;
        SpannableString ss = new SpannableString(str);
        ForegroundColorSpan span = new ForegroundColorSpan(IPSPApplication.getContext()
                .getResources().getColor(R.color.color_666));
        ss.setSpan(span, 0, content_1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (!TextUtils.isEmpty(content_2)) {
            ss.setSpan(new StyleSpan(Typeface.BOLD), content_1.length(), content_1.length() + content_2.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.append(ss);
    }

    /**
     * Only the middle segment gets color_101, and the first and third keep the view's colour; with
     * "Left ", "15", " min" the span covers [5,7).
     */
    public static void setTextTime(TextView textView, String content_1, String content_2, String content_3) {
        textView.setText("");
        String str = content_1 + content_2 + content_3;
        SpannableString ss = new SpannableString(str);
        ForegroundColorSpan span = new ForegroundColorSpan(IPSPApplication.getContext()
                .getResources().getColor(R.color.color_101));
        ss.setSpan(span, content_1.length(), content_1.length() + content_2.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.append(ss);
    }


    /**
     * The first segment is coloured and bold, and the second is shrunk to 70%; "85" + "%" gives
     * colour and bold on [0,2) and the size span on [2,3).
     */
    public static void setTextProportion(TextView textView, String content_1, String content_2, int color) {
        textView.setText("");

        String str = content_1 + content_2;
        SpannableString ss = new SpannableString(str);
        //设置颜色
        ForegroundColorSpan span = new ForegroundColorSpan(IPSPApplication.getContext()
                .getResources().getColor(color));
        ss.setSpan(span, 0, content_1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置加粗
        ss.setSpan(new StyleSpan(Typeface.BOLD), 0, content_1.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置字体两级
        ss.setSpan(new RelativeSizeSpan(0.7f), content_1.length(), content_1.length() + content_2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.append(ss);

    }

    /**
     * 前两段使用指定颜色并加粗
     */
    public static void setTextOnly(TextView textView, String content_1, String content_2, String content_3, int color) {
        textView.setText("");
        String str = content_1 + content_2 + content_3;
        SpannableString ss = new SpannableString(str);
        //设置字体颜色
        ForegroundColorSpan span = new ForegroundColorSpan(IPSPApplication.getContext()
                .getResources().getColor(color));
        // Colour and bold cover the first two segments together, while the size spans treat them
        // separately. With "¥", "100", ".00", colour and bold cover [0,4). The 0.5 span on [0,1)
        // shrinks the symbol, [1,4) keeps full size, and 0.7 applies to [4,7).
        ss.setSpan(span, 0, content_1.length() + content_2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置加粗
        ss.setSpan(new StyleSpan(Typeface.BOLD), 0, content_1.length() + content_2.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置字体两级
        ss.setSpan(new RelativeSizeSpan(0.5f), 0, content_1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new RelativeSizeSpan(0.7f), content_1.length() + content_2.length(), content_1.length() + content_2.length() + content_3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.append(ss);

    }


    /**
     * 第一段使用指定颜色并加粗，第二段缩小
     */
    public static void setTextMemberName(TextView textView, String content_1, String content_2, int color) {
        textView.setText("");

        String str = content_1 + content_2;
        SpannableString ss = new SpannableString(str);
        //设置字体颜色
        ForegroundColorSpan span = new ForegroundColorSpan(IPSPApplication.getContext()
                .getResources().getColor(color));
        // The first segment is coloured and bold, and the second is drawn at 75% size.
        ss.setSpan(span, 0, content_1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置加粗
        ss.setSpan(new StyleSpan(Typeface.BOLD), 0, content_1.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置字体两级
        ss.setSpan(new RelativeSizeSpan(0.75f), content_1.length(), content_1.length() + content_2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.append(ss);

    }

    /**
     * 累计充值:100
     */
    public static void setTextCumulativeRecharge(TextView textView, String content_1, String content_2, String content_3) {
        // Unlike the other methods, a null view is tolerated and the call does nothing.
        if (textView == null) return;
        textView.setText("");

        String str = content_1 + content_2 + content_3;
        SpannableString ss = new SpannableString(str);
        //设置加粗
        ss.setSpan(new StyleSpan(Typeface.BOLD), 0, content_1.length() + content_2.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置字体两级
        ss.setSpan(new RelativeSizeSpan(0.7f), content_1.length(), content_1.length() + content_2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new RelativeSizeSpan(0.5f), content_1.length() + content_2.length(), content_1.length() + content_2.length() + content_3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.append(ss);

    }

    public static void setTextAccountBalance(TextView textView, String content_1, String content_2, int color) {
        textView.setText("");

        String str = content_1 + content_2;
        SpannableString ss = new SpannableString(str);
        ForegroundColorSpan span = new ForegroundColorSpan(IPSPApplication.getContext()
                .getResources().getColor(color));
        // This is the opposite split from setTextMemberName: the first segment gets the colour and
        // a 0.77 size, while only the second is bold.
        ss.setSpan(span, 0, content_1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new StyleSpan(Typeface.BOLD), content_1.length(), content_1.length() + content_2.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置字体两级
        ss.setSpan(new RelativeSizeSpan(0.77f), 0, content_1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.append(ss);

    }


    /**
     * 金额文字变小
     */
    public static void setAmountOfMoney(TextView textView, String content_1, String content_2) {
        textView.setText("");
        SpannableString ss = new SpannableString(content_1 + content_2);
        // color_333 and the 80% size both apply only to the first segment; the second is left as
        // the view styles it.
        ForegroundColorSpan span = new ForegroundColorSpan(IPSPApplication.getContext()
                .getResources().getColor(R.color.color_333));
        ss.setSpan(span, 0, content_1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置字体两级
        ss.setSpan(new RelativeSizeSpan(0.8f), 0, content_1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.append(ss);
    }

    public static void setTextStartAndEnd(TextView textView, String content_1, String content_2, int color1, int color2) {
        textView.setText("");

        String str = content_1 + content_2;
        SpannableString ss = new SpannableString(str);
        ForegroundColorSpan span = new ForegroundColorSpan(IPSPApplication.getContext()
                .getResources().getColor(color1));
        // Each segment gets its own colour id and bold applies to the first only, so the two
        // colour spans never overlap.
        ss.setSpan(span, 0, content_1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan spanEnd = new ForegroundColorSpan(IPSPApplication.getContext()
                .getResources().getColor(color2));
        ss.setSpan(spanEnd, content_1.length(), content_1.length() + content_2.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new StyleSpan(Typeface.BOLD), 0, content_1.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.append(ss);
    }

    public static void setTextCarNumber(TextView textView, String content_1, String content_2) {
        textView.setText("");

        String str = content_1 + content_2;
        SpannableString ss = new SpannableString(str);
        // Only the second segment is coloured with color_101; the first keeps the view's colour.
        ForegroundColorSpan spanEnd = new ForegroundColorSpan(IPSPApplication.getContext()
                .getResources().getColor(R.color.color_101));
        ss.setSpan(spanEnd, content_1.length(), content_1.length() + content_2.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.append(ss);
    }

}
