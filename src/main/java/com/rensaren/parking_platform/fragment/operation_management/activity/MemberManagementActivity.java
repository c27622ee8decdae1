/*
 * Shows a paged, searchable list of members for the project stored in SharedPreferencesUtil, with
 * search by name, phone or plate number. BaseActivity drives setup through init and initData,
 * which bind the views and attach the refresh and load-more listeners; onResume then loads page
 * one. initRequest builds the query from pageNum and type, and its callback merges each page into
 * recordsBeans, which is handed to the adapter once and afterwards only changed in place. A popup
 * changes type and which input is visible, and the query button restarts from page one.
 */
package com.rensaren.parking_platform.fragment.operation_management.activity;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.activity.BaseActivity;
import com.rensaren.parking_platform.fragment.operation_management.adapter.MemberManagementAdapter;
import com.rensaren.parking_platform.fragment.operation_management.bean.MemberManagementBean;
import com.rensaren.parking_platform.gadget_view.AllCapTransformationMethod;
import com.rensaren.parking_platform.gadget_view.DefaultView;
import com.rensaren.parking_platform.gadget_view.TitleBarView;
import com.rensaren.parking_platform.http_request.PathUrl;
import com.rensaren.parking_platform.util.SharedPreferencesUtil;
import com.rensaren.parking_platform.util.ToastUtil;
import com.rensaren.parking_platform.util.Util;
import com.rensaren.parking_platform.util.cyc_merchants_event.NetworkEvent;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemberManagementActivity extends BaseActivity implements View.OnClickListener {

    private TitleBarView title_bar;
    private SmartRefreshLayout refreshlayout;
    private RecyclerView rv_member_management;
    /**
     * One-based page index. Load-more raises it before the request, and it is lowered again when
     * that page brings nothing new or the request fails, so the next scroll asks for the same
     * page.
     */
    private int pageNum = 1;
    /**
     * Never reassigned: it is cleared and refilled in place because this exact instance is what
     * the adapter received.
     */
    private List<MemberManagementBean> recordsBeans = new ArrayList<>();
    private MemberManagementAdapter memberManagementAdapter;
    private DefaultView default_page;
    private TextView tv_search, tv_query;
    private EditText et_query, et_query2;
    private RelativeLayout rlt_search;
    /**
     * Search mode, set only from the popup: 1 searches by name and 2 by phone, both from et_query;
     * 3 searches by plate from et_query2.
     */
    private int type = 1;

    /**
     * Runs on the main thread so BaseActivity.setConnect can update the title bar for each
     * NetworkEvent.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(NetworkEvent event) {
        BaseActivity.setConnect(this, event, title_bar);
    }

    @Override
    protected void init(View view) {
        title_bar = findViewById(R.id.title_bar);
        refreshlayout = findViewById(R.id.refreshlayout);
        rv_member_management = findViewById(R.id.recycler_view);
        default_page = findViewById(R.id.default_page);

        rlt_search = findViewById(R.id.rlt_search);
        tv_search = findViewById(R.id.tv_search);
        et_query = findViewById(R.id.et_query);
        et_query2 = findViewById(R.id.et_query2);
        // The plate field uses AllCapTransformationMethod, yet initRequest still uppercases the
        // text it sends.
        et_query2.setTransformationMethod(new AllCapTransformationMethod(true));
        et_query2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
        tv_query = findViewById(R.id.tv_query);

        title_bar.setTitleText("会员管理");
        title_bar.setTitleBackgroundColor(R.color.white);
        // Left and right title-bar taps come back to onClick, which handles the ids img_left and
        // img_add.
        title_bar.setLeftOnClick(this);
        title_bar.setRightImageViewVisibility(true);
        title_bar.setOnRightImageViewListener(this);

        rlt_search.setOnClickListener(this);
        tv_query.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page one every time the screen returns to the foreground, for example after
        // AddMemberActivity closes.
        pageNum = 1;
        initRequest();
    }

    @Override
    protected void initData() {
        // The name and phone field is limited to 11 characters and the plate field to 9.
        Util.setMaxLength(this, et_query, null, 11);
        Util.setMaxLength(this, et_query2, null, 9);
        tv_search.setText("会员姓名");
        refreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshList) {
                pageNum = 1;
                initRequest();
            }
        });
        //加载更多
        refreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshList) {
                // Advances the page before asking; a failed or empty answer undoes this in the
                // callback.
                pageNum++;
                initRequest();
            }
        });
    }

    private void initRequest() {
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", pageNum + "");
        // Fixed page size of 5: with a total of 12, pages 1, 2 and 3 return 5, 5 and 2 records.
        map.put("pageSize", 5 + "");
        map.put("projectId", SharedPreferencesUtil.getInstance().getProjectId() + "");
        switch (type) {
            case 1:
                map.put("memberName", et_query.getText().toString());
                break;
            case 2:
                map.put("phone", et_query.getText().toString());
                break;
            case 3:
                // Only the key for the current type is sent. Switching type clears both inputs, so
                // no text typed under another mode is left behind.
                map.put("plateNo", et_query2.getText().toString().toUpperCase() + "");
                break;

        }
        PathUrl.setMemberManagement(map, new PathUrl.DataCallBackList2<MemberManagementBean>() {
            @Override
            public void onSucessList(List<MemberManagementBean> list, int total) {
                default_page.setVisibility(View.GONE);
                Util.setRefreshlayout(refreshlayout);
                //这里的作用是防止下拉刷新的时候还保留着记录
                if (pageNum == 1 && recordsBeans.size() > 0) {
                    recordsBeans.clear();
                }
                // The check uses the size before adding. With a total of 12 and 10 held, page 3
                // adds 2 to make 12. The next load-more asks for page 4, fails 12 > 12, and takes
                // the else branch, which steps pageNum back to 3 and marks no more data.
                if (list != null && total > recordsBeans.size()) {
                    recordsBeans.addAll(list);
                    refreshlayout.setEnableLoadMore(true);
                } else {
                    // A first page with no new records leaves the list empty, so the empty-state
                    // view below appears.
                    if (pageNum == 1) {
                        recordsBeans.clear();
                    }
                    if (recordsBeans == null || recordsBeans.size() == 0) {
                        //默认状态
                        default_page.setImageView(R.mipmap.img_default_5);
                        default_page.setTextView("没有会员，快去添加一个吧~");
                        default_page.setVisibility(View.VISIBLE);
                    }
                    if (pageNum > 1) {
                        pageNum--;
                        refreshlayout.setNoMoreData(true);
                    }
                }
                //适配器
                if (memberManagementAdapter == null) {
                    setLinearLayoutManager(MemberManagementActivity.this, rv_member_management);
                    memberManagementAdapter = new MemberManagementAdapter(MemberManagementActivity.this, R.layout.item_adapter_member_management,
                            recordsBeans);
                    rv_member_management.setAdapter(memberManagementAdapter);
                    memberManagementAdapter.setOnDeleteClickListener(new MemberManagementAdapter.OnDeleteClickListener() {
                        @Override
                        public void onDeleteClickListener() {
                            // After a delete, the list is emptied and page one is fetched again,
                            // so the list matches the server.
                            recordsBeans.clear();
                            pageNum = 1;
                            initRequest();
                            ToastUtil.showToast(MemberManagementActivity.this, "删除成功");
                        }

                    });
                } else {
                    memberManagementAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String msg) {
                //网络请求失败
                Util.setRefreshlayout(refreshlayout);
                // Undo the increment made by load-more so the same page is asked for again.
                if (pageNum > 1) {
                    pageNum--;
                }
                default_page.setImageView(R.mipmap.img_default_5);
                default_page.setTextView(msg);
                default_page.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_left:
                finish();
                break;

            case R.id.rlt_search:
                setMemberManagement(MemberManagementActivity.this, tv_search);
                break;

            case R.id.tv_query:
                // A new search starts at page one; the page-one clearing in the callback replaces
                // the old results.
                pageNum = 1;
                initRequest();
                break;

            case R.id.img_add:
                // Adding is allowed only when Util.userInfoMap maps "app:addMember" to that same
                // string; otherwise a toast shows the user_info string.
                if (!TextUtils.isEmpty(Util.userInfoMap.get("app:addMember")) && "app:addMember".equals(Util.userInfoMap.get("app:addMember"))) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "添加会员");
                    Util.setIntent(MemberManagementActivity.this, AddMemberActivity.class, bundle);
                } else {
                    ToastUtil.setToast(MemberManagementActivity.this, getString(R.string.user_info));
                }
                break;
        }
    }

    /**
     * Shows a dropdown under the search label, offset by -10 and 10 pixels. It is focusable and
     * closes on an outside touch. Each of its three options sets type, relabels the search field,
     * clears both inputs, shows the matching input and dismisses the popup. The tv_search
     * parameter hides the field of the same name; onClick passes in that field.
     */
    public void setMemberManagement(Context context, TextView tv_search) {
        View popupView = LayoutInflater.from(context).inflate(R.layout.popup_window_member_management2, null);
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(tv_search, -10, 10);
        TextView tv_refund = popupView.findViewById(R.id.tv_refund);
        TextView tv_delete = popupView.findViewById(R.id.tv_delete);
        TextView tv_car_number = popupView.findViewById(R.id.tv_car_number);

        // The option texts and one text colour are set here in code when the popup is built.
        tv_refund.setText("会员姓名");
        tv_delete.setTextColor(context.getResources().getColor(R.color.color_333));
        tv_delete.setText("手机号");
        tv_car_number.setText("车牌号");

        tv_refund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = 1;
                tv_search.setText("会员姓名");
                et_query.setText("");
                et_query2.setText("");
                et_query.setVisibility(View.VISIBLE);
                et_query2.setVisibility(View.GONE);
                popupWindow.dismiss();
            }
        });
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = 2;
                tv_search.setText("手机号");
                et_query.setText("");
                et_query2.setText("");
                et_query.setVisibility(View.VISIBLE);
                et_query2.setVisibility(View.GONE);
                popupWindow.dismiss();
            }
        });
        tv_car_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = 3;
                tv_search.setText("车牌号");
                et_query.setText("");
                et_query2.setText("");
                // Plate mode hides et_query and shows et_query2, the field with the 9-character
                // limit and the uppercase transformation.
                et_query.setVisibility(View.GONE);
                et_query2.setVisibility(View.VISIBLE);
                popupWindow.dismiss();
            }
        });
    }

    @Override
    protected int getView() {
        // Layout that BaseActivity inflates for this screen; it must contain every view id looked
        // up in init.
        return R.layout.activity_member_management;
    }

}
