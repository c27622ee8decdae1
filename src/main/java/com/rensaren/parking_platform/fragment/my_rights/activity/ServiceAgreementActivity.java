/*
 * Displays the service agreement text read from a raw resource. initData picks one of two raw
 * files by Util.switchApp, reads its bytes, decodes them as UTF-8 and puts the result in tv_test.
 * The back button finishes the screen.
 */
package com.rensaren.parking_platform.fragment.my_rights.activity;

import android.view.View;
import android.widget.TextView;

import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.activity.BaseActivity;
import com.rensaren.parking_platform.gadget_view.TitleBarView;
import com.rensaren.parking_platform.util.Util;
import com.rensaren.parking_platform.util.cyc_merchants_event.NetworkEvent;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.InputStream;

/**
 * 服务协议
 */

public class ServiceAgreementActivity extends BaseActivity implements View.OnClickListener {

    private TitleBarView title_bar;

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(NetworkEvent event) {
        // Forwards network events to the base class, passing null where the other screens pass
        // their title bar.
        setConnect(this, event, null);
    }
    private TextView tv_test;

    @Override
    protected void init(View mView) {
        title_bar = findViewById(R.id.title_bar);
        tv_test = findViewById(R.id.tv_test);

        title_bar.setTitleText("服务协议");

        title_bar.setLeftOnClick(this);

    }

    @Override
    protected int getView() {
        return R.layout.activity_service_agreement;
    }

    @Override
    protected void initData() {
        // Stays empty if opening or reading the resource throws, so the text view is then cleared.
        String res = "";
        try {
            InputStream is;
            // Any value of Util.switchApp other than 1 selects R.raw.test; only 1 selects
            // R.raw.test1.
            if (Util.switchApp != 1) {
                is = getResources().openRawResource(R.raw.test);
            }else {
                is = getResources().openRawResource(R.raw.test1);
            }
            int lenght = is.available(); //获取文件的字节个数

            byte[] buffer = new byte[lenght];    //创建byte数组
            is.read(buffer);    //将文件中的数据读到byte数组中


            res = new String(buffer, "UTF-8");
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        tv_test.setText(res);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left:
                finish();
                break;
            default:
                break;
        }
    }
}
