/*
 * Shows a modal consent dialog whose text is built from fixed strings and two tappable titles that
 * open the service agreement and privacy policy screens. The constructor inflates the layout and
 * builds the text, so the yes and no setters can be called right after construction. The caller
 * decides what each button does. Back presses and outside taps do not close the dialog.
 */
package com.rensaren.parking_platform.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.fragment.my_rights.activity.PrivacyPolicyActivity;
import com.rensaren.parking_platform.fragment.my_rights.activity.ServiceAgreementActivity;

public class PrivateDialog extends Dialog {
    /**
     * Kept because the spans use it to start activities and read colors long after construction.
     */
    private Context context ;
    private TextView tvContent;
    private final String descr1 = "感谢您信任并使用我们的产品。在此特别提醒您（用户），在使用我们产品之前，请认真阅读";
    private final String descr2 = "《服务协议》";
    private final String descr3 = "《隐私政策》";
    private final String descr4 = " ，确保您充分理解各项条款。\n" +
            "您点击同意继续使用我们的产品，即意味着同意各项条款。我们也会依法全力保护您的个人信息。如您不同意可能无法为您提供完整的服务。";

    public PrivateDialog(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.view_private_dialog);
        // Back key and outside touches are ignored, so the user has to pick a button.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        tvContent = findViewById(R.id.tv_content);
        tvContent.setText("");
        // Without LinkMovementMethod the ClickableSpans below would be drawn but would never
        // receive taps.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        // Stops a colored highlight from flashing behind a link when it is tapped.
        tvContent.setHighlightColor(Color.TRANSPARENT);
        SpannableString agreementString = new SpannableString(descr2);
        SpannableString privacyString = new SpannableString(descr3);
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(context, ServiceAgreementActivity.class);
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Replaces the default link styling with the color_333 resource plus an underline.
                ds.setColor(context.getResources().getColor(R.color.color_333));
                ds.setUnderlineText(true);
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(context, PrivacyPolicyActivity.class);
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(context.getResources().getColor(R.color.color_333));
                ds.setUnderlineText(true);
            }
        };
        // Each title string is six characters long, so the range 0–6 makes the whole title
        // tappable.
        agreementString.setSpan(clickableSpan1, 0, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        privacyString.setSpan(clickableSpan2, 0, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvContent.append(String
                .format(descr1, context.getString(R.string.app_name)));
        // The order of the appends forms the sentence: intro, agreement link, joining word,
        // privacy link, closing text.
        tvContent.append(agreementString);
        tvContent.append(" 和 ");
        tvContent.append(privacyString);
        tvContent.append(descr4);
    }

    /**
     * Replaces any earlier listener on btn_yes. The listener must dismiss the dialog itself if the
     * dialog should close.
     */
    public void setOnYesClickListener(View.OnClickListener onClickListener) {
        findViewById(R.id.btn_yes).setOnClickListener(onClickListener);
    }

    public void setOnNoClickListener(View.OnClickListener onClickListener) {
        findViewById(R.id.btn_no).setOnClickListener(onClickListener);
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show(), when the window exists, so the window's default background is
        // swapped for transparency around the layout.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }
}
