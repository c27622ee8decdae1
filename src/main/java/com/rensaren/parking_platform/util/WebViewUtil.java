/*
 * Each constructor stores the activity and WebView and applies initWebView's settings and in-view
 * link handling. It then loads either about:blank or the live-view page.
 */
package com.rensaren.parking_platform.util;

import android.app.Activity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rensaren.parking_platform.http_request.BuildConfig;

/**
 * WebView设置：启用JS和DOM存储，页面内的链接仍在该WebView中打开。
 * 两个参数的构造只做设置并清空页面（停止该WebView正在播放的视频）；
 * 带设备序列号的构造还会加载该摄像机的实时画面页面。
 */
public class WebViewUtil {

    /**
     * 实时画面页面，拼在BuildConfig.url之后
     */
    private static final String LIVE_VIEW_PATH = "video-play?serialNumber=";

    private Activity activity;
    private WebView webView;

    public WebViewUtil(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
        initWebView();
        // Stopping first cancels any page still loading before the view is blanked.
        webView.stopLoading();
        webView.loadUrl("about:blank");
    }

    public WebViewUtil(Activity activity, WebView webView, String serialNumber) {
        this.activity = activity;
        this.webView = webView;
        initWebView();
        // serialNumber is appended without URL encoding, so it must already be safe in a query; a
        // serial of ABC gives BuildConfig.url followed by video-play?serialNumber=ABC.
        webView.loadUrl(BuildConfig.url + LIVE_VIEW_PATH + serialNumber);
    }

    private void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // 视频无需点击即可播放
        settings.setMediaPlaybackRequiresUserGesture(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps every link navigation inside this
                // view instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
    }
}
