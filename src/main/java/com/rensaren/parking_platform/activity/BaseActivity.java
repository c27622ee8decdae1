/*
 * Base for the app's activities: onCreate sets the content view from getView(), hands the inflated
 * root to init, runs initData, and only then registers with EventBus, which onDestroy undoes.
 * Subclasses therefore look up their views in init and can use them in initData and in their
 * onEvent(NetworkEvent) handlers. Handlers such as those in WebViewActivity and Camera2Activity
 * call setConnect, which keeps isNetwork and the title bar's offline hint current.
 */
package com.rensaren.parking_platform.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensaren.parking_platform.gadget_view.TitleBarView;
import com.rensaren.parking_platform.util.cyc_merchants_event.NetworkEvent;
import com.rensaren.parking_platform.util.cyc_merchants_event.NetworkReceiver;

import de.greenrobot.event.EventBus;

/**
 * Activity 基类：加载 getView() 布局，依次调用 init(root) 和 initData()，并注册 EventBus
 * 接收 NetworkEvent（子类都声明了 onEvent(NetworkEvent)）。
 */
public abstract class BaseActivity extends AppCompatActivity {
    private Bundle bundle;
    //最近一次网络状态
    protected boolean isNetwork;

    protected abstract int getView();

    protected abstract void init(View mView);

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null on a first start and non-null after a recreation; subclasses read it through
        // getBundle() to tell the two apart.
        bundle = savedInstanceState;
        isNetwork = NetworkReceiver.isConnected(this);
        setContentView(getView());
        // The first child of the content frame is the root of the layout inflated from getView().
        View root = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        init(root);
        initData();
        EventBus.getDefault().register(this);
    }

    public Bundle getBundle() {
        return bundle;
    }

    /**
     * 网络状态提示：没有网络时标题栏显示提示，有网络时隐藏；titleBar 可为 null。
     */
    public static void setConnect(Context context, NetworkEvent event, TitleBarView titleBar) {
        // A value of 1 means connected; any other value counts as offline and shows the title bar
        // hint.
        boolean connected = event.getNetworkEvent() == 1;
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).isNetwork = connected;
        }
        if (titleBar != null) {
            titleBar.setConnectVisibility(!connected);
        }
    }

    public void setLinearLayoutManager(Context context, RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * 返回键前的处理。MainActivity 的 onBackPressed 先调用它再执行双击退出 exit()，
     * 退出由 exit() 的 finish() 完成，基类这里没有需要移除的东西。
     */
    protected void onBackRemove() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /** The fragment of this type that the fragment manager restored after recreation, or null. */
    protected <T extends Fragment> T findRestored(Class<T> cls) {
        // Returns the first match in the manager's current list, so on a first start, before
        // anything has been added, the result is null.
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        return null;
    }
}
