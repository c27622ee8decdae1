/*
 * Shows an about screen with the app name, the local version name and one of two icons chosen by
 * Util.switchApp, under a title bar whose back button closes the screen. BaseActivity supplies the
 * layout from getView, then init binds the views and initData fills them. Network state events are
 * handed to setConnect together with the title bar.
 */
package com.rensaren.parking_platform.fragment.my_rights.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.activity.BaseActivity;
import com.rensaren.parking_platform.gadget_view.TitleBarView;
import com.rensaren.parking_platform.util.Util;
import com.rensaren.parking_platform.util.cyc_merchants_event.NetworkEvent;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {

    private TitleBarView title_bar;
    private ImageView img_icon;
    private TextView tv_app_name,tv_version;
    private LinearLayout llt;
    /**
     * Delivered on the main thread, so setConnect can update views; title_bar stays null until
     * init has run.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(NetworkEvent event) {
        setConnect(this, event, title_bar);
    }

    @Override
    protected void init(View mView) {
        title_bar = findViewById(R.id.title_bar);
        img_icon = findViewById(R.id.img_icon);
        tv_app_name = findViewById(R.id.tv_app_name);
        tv_version = findViewById(R.id.tv_version);
        llt = findViewById(R.id.llt);
        title_bar.setTitleText("关于我们");
        title_bar.setTitleBackgroundColor(R.color.white);
        title_bar.setLeftVisibility(true);
        title_bar.setLeftOnClick(this);

    }

    @Override
    protected void initData() {
        tv_app_name.setText(getString(R.string.app_name));
        // The version text is the literal prefix "Version " followed by whatever
        // Util.getLocalVersionName returns.
        tv_version.setText("Version " + Util.getLocalVersionName(this));
        // Any switchApp value other than 1 shows the about image with llt visible; exactly 1 swaps
        // the icon and hides llt as INVISIBLE, which still keeps its layout space.
        if (Util.switchApp != 1){
            img_icon.setImageResource(R.mipmap.img_about_us);
            llt.setVisibility(View.VISIBLE);
        }else {
            img_icon.setImageResource(R.mipmap.img_icon_beicai);
            llt.setVisibility(View.INVISIBLE);
        }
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
        return R.layout.activity_about_us;
    }
}
