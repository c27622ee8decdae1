package com.rensaren.parking_platform.fragment.site_management.activity.tablayout_viewpager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.rensaren.parking_platform.fragment.site_management.activity.mobile_sentry_box.MobileSentryBoxActivity;
import com.rensaren.parking_platform.fragment.site_management.bean.SearchListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 车牌查询结果的分页适配器：每条结果一页QueryFragment，标签为该结果的车牌号。
 * 页面在setNewFragments()中创建，所以设置给ViewPager之后要调用一次setNewFragments()。
 */
public class QueryPagerAdapter extends FragmentPagerAdapter {

    /**
     * Each set of pages gets new item ids, so the FragmentManager never hands back a page that an
     * earlier search left behind under the same tag.
     */
    private static long generation = 0;
    private long baseId;

    private MobileSentryBoxActivity activity;
    private List<SearchListBean> list;
    private List<Fragment> fragments = new ArrayList<>();

    public QueryPagerAdapter(FragmentManager fm, MobileSentryBoxActivity activity, List<SearchListBean> list) {
        super(fm);
        this.activity = activity;
        this.list = list;
    }

    /**
     * 按查询结果重建全部页面并刷新
     */
    public void setNewFragments() {
        generation++;
        baseId = generation << 16;
        fragments.clear();
        // newInstance keeps the list as Serializable, so it is copied into an ArrayList.
        ArrayList<SearchListBean> data = new ArrayList<>(list);
        for (int i = 0; i < data.size(); i++) {
            fragments.add(QueryFragment.newInstance(activity, i, data));
        }
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public long getItemId(int position) {
        return baseId + position;
    }

    @Override
    public int getItemPosition(Object object) {
        return fragments.contains(object) ? POSITION_UNCHANGED : POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position).plateNo;
    }
}
