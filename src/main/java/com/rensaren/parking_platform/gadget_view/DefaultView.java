/*
 * Shows a placeholder page made of an image, a description text and a button, inflated from a
 * layout resource, whose content and button visibility the caller sets. Button clicks reach this
 * view's onClick, which forwards them to the listener given to setOnDefaultButtonClick.
 */
package com.rensaren.parking_platform.gadget_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensaren.parking_platform.R;

//默认页
public class DefaultView extends LinearLayout implements View.OnClickListener {

    private ImageView img_default;

    private TextView tv_default_desc,tv_default_button;


    /**
     * Receives button clicks; while it is null, clicks on the button are dropped.
     */
    private OnClickListener onDefaultButtonClick;

    public DefaultView(Context context) {
        super(context);
    }

    public DefaultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor inflates the layout and binds the three child views, so the
        // setters below need the view to be created through it, as LayoutInflater does for XML.
        View view = LayoutInflater.from(context).inflate(R.layout.view_default, this);

        img_default = view.findViewById(R.id.img_default);
        tv_default_desc = view.findViewById(R.id.tv_default_desc);
        tv_default_button = view.findViewById(R.id.tv_default_button);
        tv_default_button.setOnClickListener(this);


    }

    public DefaultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //设置图片
    public void setImageView(int color) {
        // The argument is used as a drawable resource id.
        img_default.setImageResource(color);
    }

    //设置默认文字
    public void setTextView(String default_desc) {
        tv_default_desc.setText(default_desc);
    }

    //设置按钮是否显示
    public void setButtonVisibility(boolean buttonVisibility) {
        if (buttonVisibility){
            tv_default_button.setVisibility(VISIBLE);
        }else{
            // GONE rather than INVISIBLE, so the hidden button takes no layout space.
            tv_default_button.setVisibility(GONE);
        }
    }



    public void setOnDefaultButtonClick(View.OnClickListener onDefaultButtonClick) {
        this.onDefaultButtonClick = onDefaultButtonClick;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_default_button) {
            if (onDefaultButtonClick != null) {
                onDefaultButtonClick.onClick(v);
            }
        }
    }
}
