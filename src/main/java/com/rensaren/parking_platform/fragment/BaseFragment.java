/*
 * Base for the app's fragments. It tracks visibility and calls lazyLoad() each time the fragment
 * turns visible, whether through a ViewPager's setUserVisibleHint or through onHiddenChanged after
 * a show/hide transaction. EventBus registration happens only when the class has a public
 * @Subscribe method, and onDestroy undoes it.
 */
package com.rensaren.parking_platform.fragment;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Method;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

/**
 * Fragment 基类：isVisible 记录当前是否可见（ViewPager 的 setUserVisibleHint 与 show/hide 的
 * onHiddenChanged），变为可见时调用 lazyLoad()。
 */
public abstract class BaseFragment extends Fragment {
    //是否可见
    protected boolean isVisible;

    /**
     * Runs on every change to visible, so it can run more than once, and nothing here checks that
     * the view has been created yet.
     */
    protected abstract void lazyLoad();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //直接 add 且未隐藏的页面算可见；ViewPager 中不是当前页的已先收到 setUserVisibleHint(false)
        isVisible = getUserVisibleHint() && !isHidden();
        //只有声明了 @Subscribe 方法的页面才注册（没有订阅方法时 register 会抛异常）
        if (hasSubscriber()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        setVisible(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        setVisible(!hidden);
    }

    private void setVisible(boolean visible) {
        isVisible = visible;
        if (visible) {
            lazyLoad();
        }
    }

    private boolean hasSubscriber() {
        // getMethods() lists public methods only, inherited ones included, so a subscriber method
        // must be public to be found.
        for (Method method : getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                return true;
            }
        }
        return false;
    }

    public void setLinearLayoutManager(Context context, RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check is needed because registration in onCreate is conditional, so this fragment
        // may never have registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
