package com.rensaren.parking_platform.fragment.my_rights.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.activity.BaseActivity;
import com.rensaren.parking_platform.gadget_view.TitleBarView;
import com.rensaren.parking_platform.util.WebViewUtil;
import com.rensaren.parking_platform.util.cyc_merchants_event.NetworkEvent;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * 网页界面：在WebView中打开附加数据 "title" 给出的网址（扫码得到的链接等），
 * 标题栏显示网页标题。界面在代码中构建，没有布局资源。
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener {

    private TitleBarView title_bar;
    private WebView web_view;

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(NetworkEvent event) {
        setConnect(this, event, title_bar);
    }

    /**
     * BaseActivity sets the content from getView(); this screen has no layout resource, so the
     * views are built here instead.
     */
    @Override
    public void setContentView(int layoutResID) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        title_bar = new TitleBarView(this, null);
        root.addView(title_bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        web_view = new WebView(this);
        root.addView(web_view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    @Override
    protected void init(View mView) {
        title_bar.setTitleBackgroundColor(R.color.white);
        title_bar.setLeftVisibility(true);
        title_bar.setLeftOnClick(this);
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
    public void onBackPressed() {
        if (web_view.canGoBack()) {
            web_view.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        web_view.destroy();
        super.onDestroy();
    }

    @Override
    protected int getView() {
        return 0;
    }
}
