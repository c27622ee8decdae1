/*
 * Pages through appointment records for the current project, five at a time, optionally filtered
 * by an uppercased plate number, and lists them with rows that open a detail screen. The first
 * load, pull-to-refresh and the query button each reset pageNum to 1 and call initRequest, while
 * load-more advances it. The success and failure callbacks then read and correct that same
 * counter. Results build up in one list shared with the adapter, and a default page shows the
 * empty or error message.
 */
package com.rensaren.parking_platform.fragment.site_management.activity.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.fragment.BaseFragment;
import com.rensaren.parking_platform.fragment.site_management.activity.AppointmentRecordDetails;
import com.rensaren.parking_platform.fragment.site_management.adapter.adapter_fragment.AppointmentRecordAdapter;
import com.rensaren.parking_platform.fragment.site_management.bean.AppointmentRecordBean;
import com.rensaren.parking_platform.gadget_view.AllCapTransformationMethod;
import com.rensaren.parking_platform.gadget_view.DefaultView;
import com.rensaren.parking_platform.http_request.PathUrl;
import com.rensaren.parking_platform.util.LogUtil;
import com.rensaren.parking_platform.util.SharedPreferencesUtil;
import com.rensaren.parking_platform.util.Util;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppointmentRecordFragment extends BaseFragment implements View.OnClickListener{

    private View root;

    private EditText et_query;
    private TextView tv_query;

    private SmartRefreshLayout refreshlayout;
    private RecyclerView recycler_view;
    private DefaultView default_page;

    /**
     * One-based page index sent with each request; it is only decremented when above 1, so it
     * never drops below 1.
     */
    private int pageNum = 1;
    /**
     * The adapter holds this same list object, so it is cleared and appended in place and never
     * reassigned; replacing it would leave the adapter showing the old rows.
     */
    private List<AppointmentRecordBean> appointmentRecordBeans = new ArrayList<AppointmentRecordBean>();

    private AppointmentRecordAdapter appointmentRecordAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_appointment_record, container, false);
        et_query = root.findViewById(R.id.et_query);
        // Changes only how the text is drawn, and getText() still returns what was typed, which is
        // why initRequest uppercases the plate itself.
        et_query.setTransformationMethod(new AllCapTransformationMethod(true));
        tv_query = root.findViewById(R.id.tv_query);
        refreshlayout = root.findViewById(R.id.refreshlayout);
        recycler_view = root.findViewById(R.id.recycler_view);

        default_page = root.findViewById(R.id.default_page);
        default_page.setImageView(R.mipmap.img_default_2);
        default_page.setTextView("\u6ca1\u6709\u76f8\u5173\u8bb0\u5f55~");
        // Stays hidden until a request comes back empty or fails.
        default_page.setVisibility(View.GONE);

        tv_query.setOnClickListener(this);

        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Util.setMaxLength(getActivity(), et_query, null, 9);

        setLinearLayoutManager(getActivity(), recycler_view);
        // Created before the first request, so the success callback normally takes the
        // notifyDataSetChanged path instead of building a new adapter.
        appointmentRecordAdapter = new AppointmentRecordAdapter(getActivity(), R.layout.item_adapter_appointment_record, appointmentRecordBeans);
        recycler_view.setAdapter(appointmentRecordAdapter);

        pageNum = 1;
        initRequest();

        refreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                pageNum = 1;
                initRequest();
            }
        });

        refreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                // Raised before the request; the success callback undoes this if the page adds
                // nothing, and so does a failure.
                pageNum = pageNum + 1;
                initRequest();
            }
        });
    }

    private void initRequest() {
        // Requests only while the activity is not finishing and the user info map holds the key
        // "app:siteVehicles" mapped to that same string; a missing or different value goes to the
        // else branch and shows the user_info message instead.
        if (!getActivity().isFinishing() && !TextUtils.isEmpty(Util.userInfoMap.get("app:siteVehicles")) && "app:siteVehicles".equals(Util.userInfoMap.get("app:siteVehicles"))) {
            Map map = new HashMap<String, String>();
            map.put("projectId", "" + SharedPreferencesUtil.getInstance().getProjectId());
            map.put("pageNum", "" + pageNum);
            // Fixed page size: with a total of 12 records, pages 1, 2 and 3 return 5, 5 and 2.
            map.put("pageSize", "5");
            // An empty query still sends plateNo as an empty string rather than leaving the key
            // out.
            if (!TextUtils.isEmpty(et_query.getText().toString())) {
                map.put("plateNo", "" + et_query.getText().toString().toUpperCase());
            } else {
                map.put("plateNo", "");
            }

            PathUrl.setAppointmentRecord(map, new PathUrl.DataCallBackList2<AppointmentRecordBean>() {
                @Override
                public void onSucessList(List<AppointmentRecordBean> data, int total) {
                    Util.setRefreshlayout(refreshlayout);
                    default_page.setVisibility(View.GONE);
                    // A first-page result replaces the list instead of extending it: old rows are
                    // cleared and the adapter is notified before the new page is appended.
                    if (pageNum == 1) {
                        if (appointmentRecordBeans.size() > 0) {
                            appointmentRecordBeans.clear();
                            if (appointmentRecordAdapter != null) {
                                appointmentRecordAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    // Appends only while the server total exceeds what is already held. With a
                    // total of 12 and 10 held, page 3 adds 2 to reach 12. A further load-more for
                    // page 4 fails this test, so the else branch returns pageNum to 3 and marks
                    // that there is no more data.
                    if (data != null && data.size() > 0 && total > appointmentRecordBeans.size()) {
                        appointmentRecordBeans.addAll(data);
                        refreshlayout.setEnableLoadMore(true);
                    } else {
                        // Shows the empty page only when nothing is held, so an exhausted
                        // load-more keeps the rows already listed.
                        if (appointmentRecordBeans == null || appointmentRecordBeans.size() == 0) {
                            default_page.setImageView(R.mipmap.img_default_2);
                            default_page.setTextView("\u6ca1\u6709\u76f8\u5173\u8bb0\u5f55~");
                            default_page.setVisibility(View.VISIBLE);
                        }
                        if (pageNum > 1) {
                            pageNum = pageNum - 1;
                            refreshlayout.setNoMoreData(true);
                        }
                    }

                    // The click listener is set again on each success that leaves rows; it reads
                    // the list when clicked, so it sees the current contents.
                    if (appointmentRecordBeans.size() > 0) {
                        if (appointmentRecordAdapter == null) {
                            appointmentRecordAdapter = new AppointmentRecordAdapter(getActivity(), R.layout.item_adapter_appointment_record, appointmentRecordBeans);
                            recycler_view.setAdapter(appointmentRecordAdapter);
                        } else {
                            appointmentRecordAdapter.notifyDataSetChanged();
                        }

                        appointmentRecordAdapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                                // Ignores a click position at or past the end of the list.
                                if (position < appointmentRecordBeans.size()) {
                                    Bundle bundle = new Bundle();
                                    // The cast throws ClassCastException unless the bean
                                    // implements Serializable.
                                    bundle.putSerializable("data", (Serializable) appointmentRecordBeans.get(position));
                                    Util.setIntent(getActivity(), AppointmentRecordDetails.class, bundle);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onFail(String msg) {
                    errorDefaultPage(msg);
                }
            });
        } else {
            errorDefaultPage(getActivity().getString(R.string.user_info));
        }
    }

    /**
     * Shared by request failures and the missing-permission case. It steps a load-more page back
     * so the next attempt asks for the same page. It shows msg on the default page without
     * clearing the rows already held.
     */
    private void errorDefaultPage(String msg) {
        Util.setRefreshlayout(refreshlayout);
        if (pageNum > 1) {
            pageNum = pageNum - 1;
        }
        default_page.setImageView(R.mipmap.img_default_2);
        default_page.setTextView(msg);
        default_page.setVisibility(View.VISIBLE);
        LogUtil.logD("+++++++++++", "异常默认页" + msg);
    }
    
    @Override
    public void onClick(View v) {
        // The query button restarts at page 1, so the filtered result replaces the current list.
        switch (v.getId()) {
            case R.id.tv_query:
                pageNum = 1;
                initRequest();
                break;
        }
    }

    @Override
    protected void lazyLoad() {

    }
}
