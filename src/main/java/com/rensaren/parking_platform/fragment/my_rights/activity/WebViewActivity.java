/*
 * Shows one web page. init sets up the title bar and the WebView, initData loads the address from
 * the "title" extra, and the chrome client copies each page title it receives into the title bar.
 * The back icon closes the screen, and onEvent keeps the bar's offline hint in step with the
 * network.
 */
package com.rensaren.parking_platform.fragment.my_rights.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.activity.BaseActivity;
import com.rensaren.parking_platform.gadget_view.TitleBarView;
import com.rensaren.parking_platform.util.WebViewUtil;
import com.rensaren.parking_platform.util.cyc_merchants_event.NetworkEvent;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * 网页界面：在WebView中打开附加数据 "title" 给出的网址（扫码得到的链接等），
 * 标题栏显示网页标题。
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener {

    private TitleBarView title_bar;
    private WebView web_view;

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(NetworkEvent event) {
        setConnect(this, event, title_bar);
    }

    @Override
    protected void init(View mView) {
        title_bar = findViewById(R.id.title_bar);
        web_view = findViewById(R.id.web_view);
        title_bar.setTitleBackgroundColor(R.color.white);
        title_bar.setLeftVisibility(true);
        title_bar.setLeftOnClick(this);
        // The instance is not kept; only what its constructor does to web_view is used.
        new WebViewUtil(this, web_view);
        web_view.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                title_bar.setTitleText(title);
            }
        });
    }

    @Override
    protected void initData() {
        // Util.setIntent puts the address under the "title" key.
        String url = getIntent().getStringExtra("title");
        // Without the extra nothing is loaded and the page stays blank.
        if (url != null) {
            web_view.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_left) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed here and must not be used afterwards.
        web_view.destroy();
        super.onDestroy();
    }

    @Override
    protected int getView() {
        return R.layout.activity_web_view;
    }
}
