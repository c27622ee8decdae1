/*
 * Lets a map or other child inside a scrolling parent keep its touch gestures. For every event
 * except finger up, it tells the registered ScrollView and RecyclerView not to intercept, and on
 * finger up it lets them intercept again. Either container is optional and is set through its
 * setter.
 */
package com.rensaren.parking_platform.gadget_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 介绍:用于解决地图与滚动容器的事件冲突
 */

public class MapContainer extends RelativeLayout {
    /**
     * 记录当前的滚动容器：
     * 父ScrollView,RecyclerView
     */
    private ScrollView scrollView;
    private RecyclerView recycler_view;

    public MapContainer(Context context) {
        super(context);
    }

    public MapContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollView(ScrollView scrollView) {
        this.scrollView = scrollView;
    }

    public void setRecyclerView(RecyclerView recycler_view) {
        this.recycler_view = recycler_view;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scrollView != null) {
            // DOWN and MOVE both keep the scroll container from taking the gesture; UP hands
            // interception back for the next gesture.
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                // 将Touch事件交给父ScrollView处理
                scrollView.requestDisallowInterceptTouchEvent(false);
            } else {
                // 让父ScrollView不要拦截Touch事件，允许地图自行处理
                scrollView.requestDisallowInterceptTouchEvent(true);
            }
        }
        if (recycler_view != null) {
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                // 将Touch事件交给RecyclerView处理
                recycler_view.requestDisallowInterceptTouchEvent(false);
            } else {
                // 让RecyclerView不要拦截Touch事件，允许地图自行处理
                recycler_view.requestDisallowInterceptTouchEvent(true);
            }
        }
        // Never intercepts, so events still go on to the child views.
        return false;
    }

    /**
     * 当前处理触摸事件为true
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes events that no child handled, so they do not pass up to the parent.
        return true;
    }
}
