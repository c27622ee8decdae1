/*
 * Hosts the parking-space management screen: a title bar, a radio-button menu and a frame that
 * shows one fragment at a time. init binds the views and relabels buttons 3 and 4. initData
 * creates or reuses the published and leased fragments, selects the published tab, and wires the
 * menu so buttons 3 and 4 switch between them through switchFragment. The title bar's back icon
 * finishes the screen, and its right icon opens the release screen only for users with the release
 * permission entry. Network events arrive on the main thread and are passed, with the title bar,
 * to BaseActivity.setConnect.
 */
package com.rensaren.parking_platform.fragment.operation_management.activity.parking_space;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.activity.BaseActivity;
import com.rensaren.parking_platform.fragment.operation_management.activity.ParkingSpaceReleaseActivity;
import com.rensaren.parking_platform.gadget_view.TitleBarView;
import com.rensaren.parking_platform.util.RadioGroupUtil;
import com.rensaren.parking_platform.util.ToastUtil;
import com.rensaren.parking_platform.util.Util;
import com.rensaren.parking_platform.util.cyc_merchants_event.NetworkEvent;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 车位管理
 * */
public class ParkingSpaceManagementActivity extends BaseActivity implements View.OnClickListener {

    private TitleBarView title_bar;/*标题栏*/
    private RadioGroup grgp_site_repair;/*菜单栏按钮*/
    private FrameLayout flt_site_repair;/*展示菜单界面*/
    private RadioGroupUtil radioGroupUtil;/*点击菜单按钮设置点击按钮颜色*/

    private RadioButton radio_button_1;/*菜单按钮1*/
    private RadioButton rbn_published;/*菜单按钮2*/
    private RadioButton rbn_pending_approval;/*菜单按钮3*/
    private RadioButton rbn_leased;/*菜单按钮4*/

    /**
     * Fragments that switchFragment hides when another is shown; each init method adds its
     * fragment here once.
     */
    private List<Fragment> fm = new ArrayList<>();/*管理所有Fragment*/
    private PublishedFragment publishedFragment;/*已发布*/
    /**
     * Only read in onActivityResult, where a null value skips the forward.
     */
    private PendingApprovalFragment pendingApprovalFragment;/*待审核*/
    private LeasedFragment leasedFragment;/*已出租*/

    @Override
    protected int getView() {
        return R.layout.activity_parking_space_management;
    }

    @Override
    protected void init(View mView) {

        title_bar = findViewById(R.id.title_bar);
        grgp_site_repair = findViewById(R.id.radio_group);
        flt_site_repair = findViewById(R.id.frame_layout);
        flt_site_repair.setVisibility(View.VISIBLE);

        // 菜单栏按钮
        radio_button_1 = findViewById(R.id.radio_button_1);
        rbn_published = findViewById(R.id.radio_button_2);
        rbn_pending_approval = findViewById(R.id.radio_button_3);
        // Button 3 carries the published label, and the menu handler maps radio_button_3 to
        // publishedFragment; button 4 likewise maps to leasedFragment.
        rbn_pending_approval.setText("已发布");
        rbn_leased = findViewById(R.id.radio_button_4);
        rbn_leased.setText("已出租");

        radioGroupUtil = new RadioGroupUtil(this, radio_button_1, rbn_published, rbn_pending_approval, rbn_leased);

        title_bar.setTitleText("车位管理");
        title_bar.setTitleBackgroundColor(R.color.white);
        // Both icons share this activity's onClick, which tells them apart by view id (img_left,
        // img_add).
        title_bar.setLeftOnClick(this);
        title_bar.setRightImageViewVisibility(true);
        title_bar.setOnRightImageViewListener(this);

    }

    @Override
    protected void initData() {

        // Both fragments must exist before the first switch and before the menu can show either
        // one.
        initPublished();
        initLeased();

        // 菜单栏选中按钮
        radioGroupUtil.setRadioButtonColor(3);

        // The published tab is shown first, matching the colour just set for button 3.
        switchFragment(publishedFragment);
        grgp_site_repair.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Buttons 1 and 2 have no case, so checking them changes neither the colour nor
                // the fragment.
                switch (checkedId) {
                    case R.id.radio_button_3:/*已发布*/
                        radioGroupUtil.setRadioButtonColor(3);
                        switchFragment(publishedFragment);
                        break;
                    case R.id.radio_button_4:/*已出租*/
                        radioGroupUtil.setRadioButtonColor(4);
                        switchFragment(leasedFragment);
                        break;
                }

            }

        });

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.img_left:/*返回*/
                finish();
                break;
            case R.id.img_add:/*发布车位*/
                // Uses the same permission test as the leased list: the value must equal its own
                // key. Otherwise only a toast with the user_info text is shown.
                if (!TextUtils.isEmpty(Util.userInfoMap.get("app:releaseParkingSpace")) &&
                        "app:releaseParkingSpace".equals(Util.userInfoMap.get("app:releaseParkingSpace"))) {

                    Util.setIntent(this, ParkingSpaceReleaseActivity.class);

                } else {

                    ToastUtil.setToast(this, getString(R.string.user_info));

                }
                break;

        }

    }

    private void initPublished() {

        if (publishedFragment == null) {
            // Reuses an instance returned by findRestored, if any, before creating a new one. The
            // null check on the field keeps the fragment from being added to fm twice.
            publishedFragment = findRestored(PublishedFragment.class);
            if (publishedFragment == null) {
                publishedFragment = new PublishedFragment();
            }
            fm.add(publishedFragment);
        }

    }

    private void initLeased() {

        if (leasedFragment == null) {
            leasedFragment = findRestored(LeasedFragment.class);
            if (leasedFragment == null) {
                leasedFragment = new LeasedFragment();
            }
            fm.add(leasedFragment);
        }

    }

    /**
     * 切换Fragment
     */
    private void switchFragment(Fragment fg) {

        getSupportFragmentManager().beginTransaction();
        // Hides every other visible fragment, each in its own transaction, before showing the
        // target.
        for (Fragment fragment : fm) {
            if (!fragment.equals(fg)) {
                if (!fragment.isHidden()) {
                    getSupportFragmentManager().beginTransaction().hide(fragment).commit();
                }
            }
        }
        // A fragment not yet attached is first added to frame_layout and then shown, in two
        // separate commits.
        if (fg.isAdded()) {
            getSupportFragmentManager().beginTransaction().show(fg).commit();
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, fg).commit();
            getSupportFragmentManager().beginTransaction().show(fg).commit();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results with request code 3 and result code 4 are forwarded, and only when
        // pendingApprovalFragment is set.
        if (requestCode == 3 && resultCode == 4 && pendingApprovalFragment != null) {

            pendingApprovalFragment.getResult(data);

        }

    }

    /**
     * 更新ui
     * */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(NetworkEvent event) {

        // Subscribed on the main thread, so this handler runs on the UI thread when it hands the
        // event and the title bar to BaseActivity.setConnect.
        BaseActivity.setConnect(this, event, title_bar);

    }

}
