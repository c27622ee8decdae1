/*
 * Loads one of two bundled raw text files, chosen by Util.switchApp, decodes it as UTF-8 and shows
 * it in tv_test under a title bar whose back button closes the screen.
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

public class PrivacyPolicyActivity extends BaseActivity implements View.OnClickListener {

    private TitleBarView title_bar;
    private TextView tv_test;

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(NetworkEvent event) {
        // Unlike the other screens here, setConnect receives null instead of the title bar.
        setConnect(this, event, null);
    }

    @Override
    protected void init(View mView) {
        title_bar = findViewById(R.id.title_bar);
        tv_test = findViewById(R.id.tv_test);
        title_bar.setTitleText("隐私政策");
        title_bar.setLeftOnClick(this);
    }

    @Override
    protected void initData() {
        // Because result starts as an empty string, any failure below leaves tv_test empty rather
        // than throwing.
        String result = "";
        InputStream is = null;
        try {
            // A switchApp value of 1 selects privacy_policy1; any other value selects
            // privacy_policy.
            if (Util.switchApp != 1){
                is = getResources().openRawResource(R.raw.privacy_policy);
            }else {
                is = getResources().openRawResource(R.raw.privacy_policy1);
            }
            // The buffer is sized from available() and filled by a single read, and the bytes are
            // then decoded as UTF-8.
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            result = new String(buffer, "UTF-8");
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv_test.setText(result);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.img_left) {
            finish();
        }
    }

    @Override
    protected int getView() {
        return R.layout.activity_privacy_policy;
    }
}
