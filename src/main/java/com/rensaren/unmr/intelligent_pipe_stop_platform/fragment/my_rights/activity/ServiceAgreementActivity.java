/*
 * Shows a fixed agreement text. initData reads the raw resource test into one byte array, decodes
 * it as UTF-8 and puts it in tv_test, and the back button finishes the screen.
 */
package com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.my_rights.activity;

import android.view.View;
import android.widget.TextView;

import com.rensaren.unmr.intelligent_pipe_stop_platform.R;
import com.rensaren.unmr.intelligent_pipe_stop_platform.activity.BaseActivity;
import com.rensaren.unmr.intelligent_pipe_stop_platform.gadget_view.TitleBarView;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.cyc_merchants_event.NetworkEvent;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.InputStream;

/**服务协议*/
public class ServiceAgreementActivity extends BaseActivity implements View.OnClickListener {

    //标题
    private TitleBarView title_bar;
    private TextView tv_test ;


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(NetworkEvent networkEvent){
        // Null is passed in place of the title bar, unlike the other screens.
        setConnect(this, networkEvent, null);
    }
    @Override
    protected int getView() {
        return R.layout.activity_service_agreement;
    }

    @Override
    protected void init(View mView) {
        title_bar = findViewById(R.id.title_bar);
        tv_test = findViewById(R.id.tv_test);

        title_bar.setTitleText("服务协议");
        title_bar.setLeftOnClick(this);

    }

    @Override
    protected void initData() {
        String str = "";
        try {
            InputStream is = getResources().openRawResource(R.raw.test);
            // The buffer is sized from available() and filled by a single read call. If anything
            // throws, str stays empty and the text view is set to empty text.
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            str = new String(buffer, "UTF-8");
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv_test.setText(str);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_left://返回
                finish();
                break;
        }
    }
}
