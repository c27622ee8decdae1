/*
 * Shows the management platform web page, BuildConfig.url + "e-home", in a WebView. onCreateView
 * inflates the layout and finds the views, and onActivityCreated sets up the client, settings,
 * JavaScript bridge and reload button. setWebUrl uses web_view, so it needs onCreateView to have
 * run first. It loads the page with parkingId/projectId query values chosen by Util.switchApp and
 * raises flag, which makes the next finished page reload once while MainActivity's mainFlag is
 * set. Page scripts can call obj.toRecord to open the record summary screen.
 */
package com.rensaren.parking_platform.fragment.management_platform;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.activity.MainActivity;
import com.rensaren.parking_platform.fragment.BaseFragment;
import com.rensaren.parking_platform.fragment.site_management.activity.RecordSummaryActivity2;
import com.rensaren.parking_platform.http_request.BuildConfig;
import com.rensaren.parking_platform.util.ToastUtil;
import com.rensaren.parking_platform.util.Util;

import java.util.Map;

/**
 * 管理平台
 */
public class ManagementPlatformFragment extends BaseFragment {
    private View root;
    /**
     * There is no separator between the base URL and "e-home", so BuildConfig.url must end with
     * one.
     */
    public String webUrl = BuildConfig.url + "e-home"; //web路径
    private WebView web_view;//声明WebView
    /**
     * setWebUrl sets it and onPageFinished clears it.
     */
    private boolean flag = false;//标记 webview 是否需要重新加载
    private Button button;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_management_platform, container, false);
        web_view = root.findViewById(R.id.web_view);
        button = root.findViewById(R.id.button);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        WebViewClient wvc = new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.d("++++++++++", "首页开始");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The reload runs only once, because flag is cleared right after reload() is
                // called, so the reloaded page's own finish sees false. If mainFlag is false, flag
                // stays set until a later page finishes while mainFlag is true.
                if(MainActivity.getContext().mainFlag && flag) {
                    view.reload();
                    flag = false;
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("++++++++++", "应该覆盖Url加载");
                // A URL without an "http:" or "https:" prefix, such as "tel:123", goes to the
                // system as an ACTION_VIEW intent. If starting that activity throws, the method
                // returns false and the WebView tries to load the URL itself.
                try {
                    // 非 http/https 链接交给系统处理
                    if (!url.startsWith("http:") && !url.startsWith("https:")) {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(i);
                        return true;
                    }
                } catch (Exception e) {
                    return false;
                }
                // 使用自己的WebView组件来响应Url加载事件，而不是使用默认浏览器器加载页面
                view.loadUrl(url);

                // 相应完成返回true
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Log.d("++++++++++", "展示异常页面");
            }
        };

        web_view.setWebViewClient(wvc);

        // 设置启用硬件加速
        web_view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        WebSettings settings = web_view.getSettings();

        // 注册供JS调用的接口 obj
        web_view.addJavascriptInterface(new JsInterface(), "obj");

        // 允许JS自动打开窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        // 启用webview对JS的支持
        settings.setJavaScriptEnabled(true);

        // 允许访问file文件
        settings.setAllowFileAccess(true);

        // 启用定位
        settings.setGeolocationEnabled(true);

        // 启用DOM存储
        settings.setDomStorageEnabled(true);

        // 启用数据库
        settings.setDatabaseEnabled(true);

        // 启用应用缓存
        settings.setAppCacheEnabled(true);

        //该方法实现webview 的自适应
        settings.setUseWideViewPort(true);

        //设置字体“正常”大小的页面内容[类似于在标准浏览器的网页内）
        settings.setTextZoom(100);

        //以概览模式加载页面
        settings.setLoadWithOverviewMode(true);

        //设置布局算法为单列布局
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);


        // 设置编码格式
        settings.setDefaultTextEncodingName("utf-8");

        // Lets the user reload the current page by hand.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                web_view.reload();
            }
        });
    }

    /**
     * 设置管理平台信息
     * @param mapJson
     */
    public void setWebUrl(final Map<String, Object> mapJson){

        // When switchApp is not 1, the page loads only if parkingId is present, and the query has
        // no from parameter. When switchApp is 1, from=beicai is added. For example, projectId 5
        // with parkingId -1 gives "?from=beicai&projectId=5&parkingId=", and with parkingId 7 it
        // gives "...&parkingId=7".
        if(Util.switchApp != 1){
            if (mapJson != null) {
                if(mapJson.get("parkingId") != null) {
                    web_view.loadUrl(webUrl + "?parkingId=" + mapJson.get("parkingId") + "&projectId=" + mapJson.get("projectId"));
                    Log.d("++++++++++web_url", webUrl + "?from=beicai&projectId=" + mapJson.get("projectId") + "&parkingId=" + mapJson.get("parkingId"));
                }
            }
        }else {
            // The cast expects parkingId to be an Integer.
            if(mapJson != null && mapJson.get("parkingId") != null &&
                    (int) mapJson.get("parkingId") == -1){
                web_view.loadUrl(webUrl + "?from=beicai&projectId=" + mapJson.get("projectId") + "&parkingId=");
                Log.d("++++++++++web_url", webUrl + "?from=beicai&projectId=" + mapJson.get("projectId") + "&parkingId=");
            }else if (mapJson != null) {
                web_view.loadUrl(webUrl + "?from=beicai&projectId=" + mapJson.get("projectId") + "&parkingId=" + mapJson.get("parkingId"));
                Log.d("++++++++++web_url", webUrl + "?from=beicai&projectId=" + mapJson.get("projectId") + "&parkingId=" + mapJson.get("parkingId"));
            }
        }
        // flag is raised even when nothing was loaded, such as with a null map.
        flag = true;
    }

    /**
     * Left empty: the page loads only through setWebUrl.
     */
    @Override
    protected void lazyLoad() {

    }

    /**
     * An inner class, so its methods can use the fragment's getActivity and getString.
     */
    public class JsInterface {

        @JavascriptInterface
        public void toRecord(String toast) {
            // The screen opens only when userInfoMap maps "app:recordSummary" to that same string.
            // Otherwise the user is shown the R.string.user_info toast.
            if(!TextUtils.isEmpty(Util.userInfoMap.get("app:recordSummary")) &&
                    "app:recordSummary".equals(Util.userInfoMap.get("app:recordSummary"))){
                Util.setIntent(getActivity(), RecordSummaryActivity2.class);
            }else
                ToastUtil.setToast(getActivity(), getString(R.string.user_info));
        }
    }
}
