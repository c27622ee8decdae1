/*
 * Custom title bar that inflates the title_bar_back layout into itself and gives callers setters
 * to show, hide, colour and label its parts. Only the two-argument constructor inflates the layout
 * and looks up the child views; the other constructors leave every child field null, so the
 * setters only work on instances built with (Context, AttributeSet), as when the view is declared
 * in XML. Clicks on the four clickable children all go to onClick, which picks the matching caller
 * listener by view id. A listener that has not been set is skipped.
 */
package com.rensaren.parking_platform.gadget_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensaren.parking_platform.R;

public class TitleBarView extends RelativeLayout implements View.OnClickListener {

    /**
     * 标题栏左侧按钮
     */
    private ImageView img_left;
    /**
     * Clickable area on the left, shown or hidden by setParkingVisibility; its clicks go to
     * onParkingListener.
     */
    private RelativeLayout rlt_left;
    /**
     * 标题栏右侧按钮
     */
    private ImageView img_add;
    /**
     * 标题栏右侧文字按钮
     */
    private TextView tv_delete;
    /**
     * 标题栏中间部分
     */
    private TextView tv_title_bar;
    /**
     * Text inside the left area; setParking hands this view to callers so they can set its text.
     */
    private TextView tv_title_bar_left;
    private RelativeLayout rlt_title;
    /**
     * Caller-supplied click handlers, null until their setter runs; onClick checks each for null
     * before calling it.
     */
    private OnClickListener leftClick;
    private OnClickListener onRightListener;
    private OnClickListener onRightImageViewListener;
    private OnClickListener onParkingListener;
    /**
     * Shown or hidden by setConnectVisibility; no click listener is registered on it.
     */
    private TextView tv_connect;

    /**
     * Does not inflate the layout, so every child view stays null here.
     */
    public TitleBarView(Context context) {
        super(context);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this as the root attaches the inflated layout directly as children of this
        // RelativeLayout.
        View view = inflater.inflate(R.layout.title_bar_back, this);
        rlt_title = view.findViewById(R.id.rlt_title);
        tv_title_bar = view.findViewById(R.id.tv_title_bar);
        img_left = view.findViewById(R.id.img_left);
        tv_connect = view.findViewById(R.id.tv_connect);
        tv_delete = view.findViewById(R.id.tv_delete);
        img_add = view.findViewById(R.id.img_add);
        rlt_left = view.findViewById(R.id.rlt_left);
        tv_title_bar_left = view.findViewById(R.id.tv_title_bar_left);

        // Registers this view as the click listener on the four clickable children, so onClick
        // only has to handle their ids; tv_title_bar and tv_connect are not registered.
        img_left.setOnClickListener(this);
        tv_delete.setOnClickListener(this);
        img_add.setOnClickListener(this);
        rlt_left.setOnClickListener(this);
    }

    public TitleBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }


    /**
     * 设置标题中间字体是否显示
     *
     * @param titleBarFlag
     */
    public void setTitleBarVisibility(boolean titleBarFlag) {
        // true maps to VISIBLE; false maps to GONE, which also frees the space the view took in
        // the layout.
        if (titleBarFlag) {
            tv_title_bar.setVisibility(VISIBLE);
        } else {
            tv_title_bar.setVisibility(GONE);
        }
    }

    /**
     * 设置标题栏左侧按钮是否显示
     *
     * @param leftVisibility
     */
    public void setLeftVisibility(boolean leftVisibility) {
        if (leftVisibility) {
            img_left.setVisibility(VISIBLE);
        } else {
            img_left.setVisibility(GONE);
        }
    }

    /**
     * 设置是否显示连接设备字样
     *
     * @param connectFlag
     */
    public void setConnectVisibility(boolean connectFlag) {
        if (connectFlag) {
            tv_connect.setVisibility(VISIBLE);
        } else {
            tv_connect.setVisibility(GONE);
        }
    }

    /**
     * 设置标题栏颜色
     */
    public void setTitleBackgroundColor(int bgColor) {
        // Takes a colour resource id, not a colour value; it is resolved through
        // getResources().getColor before use.
        rlt_title.setBackgroundColor(getResources().getColor(bgColor));
    }

    /**
     * 设置标题栏文字颜色
     */
    public void setTitleColor(int titleColor) {
        tv_title_bar.setTextColor(getResources().getColor(titleColor));
    }

    /**
     * 设置标题栏Text
     */
    public void setTitleText(String titleText) {
        tv_title_bar.setText(titleText);
    }

    /**
     * 设置标题栏左侧按钮颜色
     */
    public void setLeftColor(int color) {
        // Applies the resolved colour as a colour filter, which tints the left image rather than
        // replacing it.
        img_left.setColorFilter(getResources().getColor(color));
    }

    /**
     * 设置标题栏左侧按钮点击事件
     */
    public void setLeftOnClick(OnClickListener leftOnClick) {
        // Only stored here; it runs when img_left is clicked.
        leftClick = leftOnClick;
    }

    /**
     * 设置标题栏右侧按钮是否显示
     *
     * @param rightVisibility
     */
    public void setRightVisibility(boolean rightVisibility) {
        if (rightVisibility) {
            tv_delete.setVisibility(VISIBLE);
        } else {
            tv_delete.setVisibility(GONE);
        }
    }

    /**
     * 设置标题栏右侧按钮文字
     *
     * @param rightText
     */
    public void setRightText(String rightText) {
        tv_delete.setText(rightText);
    }

    /**
     * 设置标题栏右侧按钮颜色
     *
     * @param color
     */
    public void setRightColor(int color) {
        tv_delete.setTextColor(getResources().getColor(color));
    }

    /**
     * 设置标题栏右侧按钮点击事件
     */
    public void setOnRightListener(OnClickListener onRightClick) {
        onRightListener = onRightClick;
    }

    /**
     * 设置标题栏右侧按钮是否显示
     *
     * @param rightVisibility
     */
    public void setRightImageViewVisibility(boolean rightVisibility) {
        if (rightVisibility) {
            img_add.setVisibility(VISIBLE);
        } else {
            img_add.setVisibility(GONE);
        }
    }

    /**
     * 设置标题栏右侧按钮图片
     */
    public void setRightImageViewColor(int bgColor) {
        // Despite the parameter name, the value is used as a drawable resource id for the image.
        img_add.setImageResource(bgColor);
    }

    /**
     * 设置标题栏右侧按钮颜色
     */
    public void setRightImageViewTin(int bgColor) {
        // Tints the right image with the resolved colour resource.
        img_add.setColorFilter(getResources().getColor(bgColor));
    }

    /**
     * 设置标题栏右侧按钮点击事件
     */
    public void setOnRightImageViewListener(OnClickListener onRightImageViewClick) {
        this.onRightImageViewListener = onRightImageViewClick;
    }

    /**
     * Handler for clicks on the left area rlt_left.
     */
    public void setOnParkingListener(OnClickListener onParkingListener) {
        this.onParkingListener = onParkingListener;

    }

    /**
     * 设置标题栏左侧停车场区域是否显示
     *
     * @param rightVisibility
     */
    public void setParkingVisibility(boolean rightVisibility) {
        if (rightVisibility) {
            rlt_left.setVisibility(VISIBLE);
        } else {
            rlt_left.setVisibility(GONE);
        }
    }

    /**
     * Returns the left-area TextView instead of setting anything; callers change its text or style
     * themselves.
     */
    public TextView setParking(){
        return tv_title_bar_left;

    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id to the listener for that child and passes the
        // clicked view through.
        switch (view.getId()) {
            case R.id.img_left:
                if (leftClick != null) {
                    leftClick.onClick(view);
                }
                break;
            case R.id.tv_delete:
                if (onRightListener != null) {
                    onRightListener.onClick(view);
                }
                break;
            case R.id.img_add:
                if (onRightImageViewListener != null) {
                    onRightImageViewListener.onClick(view);
                }
                break;
            case R.id.rlt_left:
                if (onParkingListener != null) {
                    onParkingListener.onClick(view);
                }
                break;
            default:
                break;

        }
    }

}
