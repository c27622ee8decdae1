/*
 * Drives a pop-up plate keyboard shown under one EditText. A shared instance keeps the plate being
 * typed as a list of one-character strings and rebuilds the field text from that list after each
 * key. It swaps a single RecyclerView between a province grid and an alphanumeric grid. Callers
 * get the instance, call init with an Activity context and the field, then call setCoupon or
 * setCoupon2 to open the pop-up. setProvince and setPlate call each other and set flat, which the
 * switch button reads to pick the other grid.
 */
package com.rensaren.parking_platform.util.keyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class KeyboardUtil {

    /**
     * Province keys for the first grid; index 0 is also the default first character that init puts
     * in plate.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Keys for the second grid. The last two entries are the delete and done keys, which the click
     * handlers find by position (size - 2 and size - 1), so new keys must be added before them.
     */
    private List<String> num = new ArrayList<>();
    /**
     * Characters typed so far, one string per key, in field order; the field text is rebuilt by
     * joining these after each key.
     */
    private List<String> plate = new ArrayList<>();

    private Context context;
    private EditText et_plate;
    /**
     * True while the alphanumeric grid is shown (set by setPlate) and false after setProvince; the
     * switch button shows whichever grid is not current.
     */
    private boolean flat = true;

    private static KeyboardUtil keyboardUtil;

    public KeyboardUtil() {
        list.add("贵");list.add("京");list.add("沪");list.add("津");list.add("冀");
        list.add("晋");list.add("蒙");list.add("黑");list.add("吉");list.add("辽");
        list.add("苏");list.add("浙");list.add("皖");list.add("闽");list.add("赣");
        list.add("鲁");list.add("豫");list.add("鄂");list.add("湘");list.add("粤");
        list.add("琼");list.add("川");list.add("桂");list.add("云");list.add("藏");
        list.add("陕");list.add("甘");list.add("青");list.add("台");list.add("渝");
        list.add("港");list.add("澳");list.add("宁");list.add("新");list.add("军");
        list.add("警");list.add("使");list.add("学");list.add("临");

        num.add("1");num.add("2");num.add("3");num.add("4");num.add("5");
        num.add("6");num.add("7");num.add("8");num.add("9");num.add("0");
        num.add("A");num.add("B");num.add("C");num.add("D");num.add("E");
        num.add("F");num.add("G");num.add("H");num.add("J");num.add("K");
        num.add("L");num.add("M");num.add("N");num.add("O");num.add("P");
        num.add("Q");num.add("R");num.add("S");num.add("T");num.add("U");
        num.add("V");num.add("W");num.add("X");num.add("Y");num.add("Z");
        num.add("警");num.add("学");num.add("删除");num.add("完成");

        LogUtil.logD("初始化", "自定义键盘");
    }

    /**
     * Creates the shared instance on first use, checking inside a class lock so two threads cannot
     * each build one. The instance keeps its plate and field between uses, so init must run for
     * each new field.
     */
    public static KeyboardUtil getInstance(){
        synchronized (KeyboardUtil.class){
            if (keyboardUtil == null){
                keyboardUtil = new KeyboardUtil();
            }
        }
        return keyboardUtil;
    }

    /**
     * Must run before setCoupon or setCoupon2, which return at once while context is null. Resets
     * plate to a single entry, the first province, so an empty field still has a first character
     * for setProvince to replace.
     */
    public void init(Context context, EditText et_plate){
        this.context = context;
        this.et_plate = et_plate;

        plate.clear();
        plate.add(list.get(0));
    }

    public void setCoupon(){
        // Casts context to Activity, so init must have been given an Activity; a finishing
        // Activity gets no pop-up.
        if (context == null || ((Activity)context).isFinishing()){
            return;
        }

        View inflate = LayoutInflater.from(context).inflate(R.layout.popup_window_keyboard, null);
        PopupWindow popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable together with focusable and outside-touchable lets a tap outside
        // the pop-up dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        //popupWindow在指定View的下方显示
        popupWindow.showAsDropDown(et_plate);

        ImageView imgLeft = inflate.findViewById(R.id.img_left);
        TextView text_view = inflate.findViewById(R.id.text_view);
        TextView text_switch = inflate.findViewById(R.id.text_switch);
        RecyclerView recycler_view = inflate.findViewById(R.id.recycler_view);

        // An empty field starts on the province grid. Otherwise plate is rebuilt one character per
        // entry from the current text, e.g. "京A12" becomes [京, A, 1, 2], and typing continues on
        // the alphanumeric grid.
        if (TextUtils.isEmpty(et_plate.getText())){
            setProvince(popupWindow, text_view, recycler_view);
        } else {
            plate.clear();
            char[] chars = et_plate.getText().toString().toCharArray();
            for (int i = 0; i < chars.length; i++) {
                plate.add(chars[i]+"");
                LogUtil.logD("++++++++++",chars[i] + "");
            }
            setPlate(popupWindow, text_view, recycler_view);
        }

        text_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disables the switch for 200 ms so quick repeated taps do not flip the grids
                // twice.
                text_switch.setClickable(false);
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        text_switch.setClickable(true);
                    }
                }, 200);

                if (flat){
                    setProvince(popupWindow,text_view,recycler_view);
                } else {
                    setPlate(popupWindow,text_view,recycler_view);
                }
            }
        });

        imgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    private void setProvince(PopupWindow popupWindow, TextView text_view, RecyclerView recycler_view){
        text_view.setText("请选择省份");
        //键盘布局
        recycler_view.setLayoutManager(new GridLayoutManager(context, 4));
        //键盘适配器
        KeyBoardAdapter adapter = new KeyBoardAdapter(context, R.layout.item_adapter_keyboard, list);
        recycler_view.setAdapter(adapter);
        //键盘点击监听
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Replaces the first character rather than inserting, so picking 沪 on [京, A, 1]
                // gives [沪, A, 1]. The field shows just that first character until the next key
                // rebuilds the full text.
                if (plate.size() != 0){
                    plate.set(0, "" + list.get(position));
                } else {
                    plate.add("" + list.get(position));
                }
                et_plate.setText(plate.get(0));
                //切换到车牌号键盘
                setPlate(popupWindow, text_view, recycler_view);
            }
        });
        flat = false;
    }

    private void setPlate(PopupWindow popupWindow, TextView text_view, RecyclerView recycler_view){
        text_view.setText("请输入车牌号");
        //键盘布局
        recycler_view.setLayoutManager(new GridLayoutManager(context, 5));
        //键盘适配器
        KeyBoardAdapter adapter = new KeyBoardAdapter(context, R.layout.item_adapter_keyboard2, num);
        recycler_view.setAdapter(adapter);
        //键盘事件监听
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                String str = "";

                // Positions below size - 2 are characters. A ninth stored entry blocks further
                // input, so a plate holds at most nine characters including the province.
                if (position < num.size() - 2) {
                    //车牌长度已达上限
                    if (plate.size() == 9){
                        return;
                    }
                    plate.add(num.get(position));
                    for (int i = 0; i < plate.size(); i++) {
                        str += plate.get(i);
                    }
                    et_plate.setText(str);
                } else if (position == num.size() - 2) {
                    if (!plate.isEmpty()) {
                        plate.remove(plate.size() - 1);
                    }
                    for (int i = 0; i < plate.size(); i++) {
                        str += plate.get(i);
                    }
                    et_plate.setText(str);

                    if (plate.size() == 0){
                        setProvince(popupWindow,text_view,recycler_view);
                    }
                } else if (position == num.size() - 1){
                    popupWindow.dismiss();
                }
            }
        });
        flat = true;
    }

    /**
     * Opens the same pop-up with only the alphanumeric grid, in four columns, without reading the
     * current field text. Keys append to whatever plate already holds, and delete removes its last
     * entry. Done dismisses the pop-up and then rebuilds the field from plate as any other key
     * does.
     */
    public void setCoupon2(){
        if (context == null || ((Activity)context).isFinishing()){
            return;
        }
        View inflate = LayoutInflater.from(context).inflate(R.layout.popup_window_keyboard, null);
        PopupWindow popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        //popupWindow在指定View的下方显示
        popupWindow.showAsDropDown(et_plate);

        ImageView imgLeft = inflate.findViewById(R.id.img_left);
        TextView textView = inflate.findViewById(R.id.text_view);
        textView.setText("请输入车牌号");
        RecyclerView recyclerView = inflate.findViewById(R.id.recycler_view);
        //键盘布局
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        //键盘适配器
        KeyBoardAdapter adapter = new KeyBoardAdapter(context, R.layout.item_adapter_keyboard, num);
        recyclerView.setAdapter(adapter);
        //键盘事件监听
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (position == num.size() - 1){
                    popupWindow.dismiss();
                }
                if (position < num.size() - 2) {
                    plate.add(num.get(position));
                } else if (position == num.size() - 2) {
                    if (!plate.isEmpty()) {
                        plate.remove(plate.size()-1);
                    }
                }
                String str = "";
                for (int i = 0; i < plate.size(); i++) {
                    str += plate.get(i);
                }
                et_plate.setText(str);
            }
        });

        imgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }
}
