/*
 * Hosts a WebView for the management home page built from BuildConfig.url and lets that page call
 * back into the app. onCreateView finds the views and onActivityCreated installs the client and
 * settings. setWebUrl needs both to have run; it loads the page with the parking and project ids
 * taken from MainActivity's mapJson. The flag field links setWebUrl to onPageFinished, so one
 * extra reload follows that load when MainActivity's mainFlag is also set. Page scripts reach the
 * app through the JsInterface registered under the name obj.
 */
package com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.management_platform;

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

import com.rensaren.unmr.intelligent_pipe_stop_platform.R;
import com.rensaren.unmr.intelligent_pipe_stop_platform.activity.MainActivity;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.BaseFragment;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.site_management.activity.RecordSummaryActivity;
import com.rensaren.unmr.intelligent_pipe_stop_platform.http_request.BuildConfig;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.ToastUtil;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.Util;

public class ManagementPlatformFragment extends BaseFragment {

    private View root;
    private WebView web_view;
    /**
     * Base address of the page; setWebUrl appends the parkingId and projectId query parameters to
     * it.
     */
    public String webUrl = BuildConfig.url+"e-home";
    /**
     * Set true by setWebUrl and cleared by onPageFinished once it has triggered its single reload.
     * While mainFlag is false it stays true, so a later finished load can still reload.
     */
    private boolean flag = false;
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
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.d("++++++++++", "首页开始");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.d("++++++++++", "加载完成获取H5页面的标题" + url);
                // The flag is cleared right after the reload is requested, so the reload's own
                // finished callback does not reload again.
                if (MainActivity.getContext().mainFlag && flag) {
                    view.reload();
                    flag = false;
                }
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("++++++++++", "应该覆盖Url加载");
                //boolean返回值判断是否拦截url，true拦截，false不拦截
                try {
                    //处理非http开头的链接url(如intent,youku)
                    if (!url.startsWith("http:") && !url.startsWith("https:")) {
                        // Clearing the component and selector and adding the browsable category
                        // leaves the choice of target to activities that accept browsable links.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) { //防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                    // Returning false hands the link back to the WebView when starting the intent
                    // throws.
                    return false;
                }
                // http and https links are loaded in this same WebView and reported as handled, so
                // they never leave the app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Load errors are only logged, and no fallback page is shown.
                Log.d("++++++++++", "展示异常页面");
            }
        };

        web_view.setWebViewClient(webViewClient);
        web_view.setLayerType(View.LAYER_TYPE_HARDWARE, null);//加速
        WebSettings webSettings = web_view.getSettings();
        // An object added here becomes visible to page scripts from the next page load on, which
        // setWebUrl or the button triggers.
        web_view.addJavascriptInterface(new JsInterface(), "obj");//注册供H5页面调用的本地对象
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS打开新窗口
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);// 设置允许访问文件数据
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);//开启 Application Caches 功能
        webSettings.setUseWideViewPort(true);
        webSettings.setTextZoom(100);
        webSettings.setLoadWithOverviewMode(true);//设置webview加载的页面的模式
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//设置布局显示不同
        webSettings.setDefaultTextEncodingName("utf-8");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads whatever page is currently shown, without rebuilding the query string.
                web_view.reload();
            }
        });

    }

    @Override
    protected void lazyLoad() {

    }

    public void setWebUrl() {
        // Nothing is loaded unless mapJson exists and holds a parkingId, and projectId is appended
        // exactly as it is stored.
        if (MainActivity.getContext().mapJson != null && MainActivity.getContext().mapJson.get("parkingId") != null) {
            web_view.loadUrl(webUrl + "?parkingId=" + MainActivity.getContext().mapJson.get("parkingId")+"&projectId="+ MainActivity.getContext().mapJson.get("projectId"));
            // Arms the one-time reload in onPageFinished for this load.
            flag = true;
            Log.d("++++++++++web_url",webUrl + "?parkingId=" + MainActivity.getContext().mapJson.get("parkingId")+"&projectId="+ MainActivity.getContext().mapJson.get("projectId"));
        }
    }


    // 交互对象主要是用做:H5页面交互处点击事件由本地处理
    public class JsInterface {
        // 场景记录
        @JavascriptInterface
        public void toRecord(String toast) {
            // The record summary screen opens only when the user info map stores the string
            // app:recordSummary under that same key, and the text passed from the page is never
            // read. In any other case a toast shows the user_info string instead.
            if(!TextUtils.isEmpty(Util.userInfoMap.get("app:recordSummary")) &&"app:recordSummary".equals(Util.userInfoMap.get("app:recordSummary"))){
                Util.setIntent(getActivity(), RecordSummaryActivity.class);
            }else {
                ToastUtil.setToast(getActivity(),getString(R.string.user_info));
            }
        }

    }

}
