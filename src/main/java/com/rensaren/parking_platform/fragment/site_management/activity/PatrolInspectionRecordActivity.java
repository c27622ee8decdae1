/*
 * Shows a paged list of patrol inspection records for the selected project and an optional date
 * range, and lets the user start a new inspection. Every change of project or date range, every
 * pull-to-refresh and every return to the screen resets pageNum to 1 and calls initRequest, while
 * load-more asks for the next page. initRequest builds a shared query map; its success callback
 * replaces the list on page 1 and appends on later pages, and it creates the adapter the first
 * time there is data. Both the record list and the query map are reused across requests, and no
 * request is sent unless the user info holds the "app:patrolList" entry.
 */
package com.rensaren.parking_platform.fragment.site_management.activity;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.activity.BaseActivity;
import com.rensaren.parking_platform.fragment.operation_management.bean.SelectBean;
import com.rensaren.parking_platform.fragment.site_management.PatrolInspectionContentActivity;
import com.rensaren.parking_platform.fragment.site_management.adapter.PatrolInspectionRecordAdapter;
import com.rensaren.parking_platform.fragment.site_management.bean.PatrolInspectionRecordBean;
import com.rensaren.parking_platform.gadget_view.DefaultView;
import com.rensaren.parking_platform.gadget_view.TitleBarView;
import com.rensaren.parking_platform.http_request.PathUrl;
import com.rensaren.parking_platform.util.DataUtils;
import com.rensaren.parking_platform.util.LogUtil;
import com.rensaren.parking_platform.util.RequestPermissions;
import com.rensaren.parking_platform.util.SharedPreferencesUtil;
import com.rensaren.parking_platform.util.ToastUtil;
import com.rensaren.parking_platform.util.Util;
import com.rensaren.parking_platform.util.cyc_merchants_event.NetworkEvent;
import com.google.gson.Gson;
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

/**
 * 巡检记录
 */

public class PatrolInspectionRecordActivity extends BaseActivity implements View.OnClickListener {

    private TitleBarView title_bar;//标题栏
    private LinearLayout llt_project,llt_select_time;//项目，时间
    private TextView tv_project,tv_select_time;//项目，时间
    private ImageView img_project;//下拉图标
    /**
     * True before the first toggle; each toggle flips it and turns the project arrow between 270
     * and 90 degrees.
     */
    private  boolean  imgProjectFlag = true;
    private RecyclerView recycler_view;
    /**
     * 1-based page index sent as "pageNum"; an empty page or a failure steps it back.
     */
    private int pageNum=1;
    /**
     * The adapter is handed this same list instance, so the list is changed in place and the
     * adapter is only notified.
     */
    private List<PatrolInspectionRecordBean> recordsBeans = new ArrayList<>();
    private PatrolInspectionRecordAdapter patrolInspectionRecordAdapter;
    /**
     * Entries persist between requests: each call overwrites pageSize, pageNum and projectId, and
     * overwrites rangeMap only once a date range exists.
     */
    private Map<String,String> map  = new HashMap<>();
    private SmartRefreshLayout refreshlayout;
    private DefaultView default_page;//空白页面
    private DataUtils dataUtils;
    private int maxLimit;
    /**
     * Stays null until a date range is picked; it then holds the "start" and "end" values returned
     * by the picker.
     */
    private Map<String, String> stringMap;
    /**
     * Receives each NetworkEvent on the main thread and passes it, with the title bar, to
     * setConnect.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(NetworkEvent networkEvent) {
        setConnect(this,networkEvent,title_bar);
    }

    /**
     * Binds the views and shows the title bar's right image; this activity handles clicks on back,
     * add, the project row and the time row.
     */
    @Override
    protected void init(View mView) {
        title_bar = findViewById(R.id.title_bar);
        llt_project = findViewById(R.id.llt_project);
        tv_project=findViewById(R.id.tv_project);
        img_project = findViewById(R.id.img_project);
        llt_select_time =findViewById(R.id.llt_select_time);//时间
        tv_select_time =findViewById(R.id.tv_select_time);//时间
        refreshlayout =findViewById(R.id.refreshlayout);
        recycler_view =findViewById(R.id.recycler_view);
        default_page=findViewById(R.id.default_page);
        title_bar.setTitleText("巡检记录");
        title_bar.setLeftOnClick(this);
        title_bar.setTitleBackgroundColor(R.color.white);
        title_bar.setRightImageViewVisibility(true);//添加
        title_bar.setOnRightImageViewListener(this);//添加
        llt_project.setOnClickListener(this);
        llt_select_time.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        //隶属项目控件
        dataUtils=new DataUtils(this);
        // When DataUtils reports a selection, the list reloads from page 1, but only if a project
        // name is already stored; otherwise nothing changes.
        dataUtils.setSubordinateItems(new DataUtils.OnClick() {
            @Override
            public void onClick(SelectBean selectBean) {
                if (!TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getProjectName())) {
                    tv_project.setText(SharedPreferencesUtil.getInstance().getProjectName());
                    pageNum = 1;
                    initRequest();
                }
            }
        });
        dataUtils.subordinateItems(null,null);

        // Pull-to-refresh restarts at page 1, so the success handler clears the old records before
        // adding the new ones.
        refreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                pageNum = 1;
                initRequest();
            }
        });
        refreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshlayout) {
                // Bumped before the request; the success callback steps it back when that page
                // adds nothing, and so does a failure.
                pageNum++;
                initRequest();
            }

        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Adding needs the "app:patrolContent" entry whose value equals its key. Huawei
            // devices get a confirmation dialog first; other devices check the location permission
            // directly and open the content screen only when it is granted.
            case R.id.img_add://添加
                if (!TextUtils.isEmpty(Util.userInfoMap.get("app:patrolContent"))&&
                        "app:patrolContent".equals(Util.userInfoMap.get("app:patrolContent"))) {
                    if (Util.isHuaweiDevice()) {
                        showCancelAndDetermine(this);
                    }else{
                        boolean b = RequestPermissions.checkPermissionLocation(PatrolInspectionRecordActivity.this);
                        if (b){
                            Util.setIntent(PatrolInspectionRecordActivity.this,PatrolInspectionContentActivity.class);
                        }
                    }

                }else {
                    ToastUtil.setToast(this, getString(R.string.user_info));
                }

                break;
            case R.id.img_left:
                finish();
                break;
            case R.id.llt_project://隶属项目
                // Sets the pivot to the centre so the arrow rotates in place.
                img_project.setPivotX(img_project.getWidth() / 2);
                img_project.setPivotY(img_project.getHeight() / 2);
                if (imgProjectFlag) {
                    img_project.setRotation(270);//箭头角度
                    imgProjectFlag = false;
                } else {
                    img_project.setRotation(90);//箭头角度
                    imgProjectFlag = true;
                }
                //隶属项目控件
                dataUtils.setSelectText(dataUtils.subordinateItemsBeans, "隶属项目",tv_project, null, null);
                // These listeners are replaced on every tap. A pick stores the project id and name
                // in SharedPreferencesUtil, which initRequest reads for "projectId". It also
                // toggles the arrow back, as cancel does.
                dataUtils.setOnSelectListener(new DataUtils.OnSelectListener() {
                    @Override
                    public void OnSelectListener(SelectBean selectBean) {
                        SharedPreferencesUtil.getInstance().setProjectId(selectBean.id);
                        SharedPreferencesUtil.getInstance().setProjectName(selectBean.name);
                            if (imgProjectFlag) {
                                img_project.setRotation(270);//箭头角度
                                imgProjectFlag = false;
                            } else {
                                img_project.setRotation(90);//箭头角度
                                imgProjectFlag = true;
                            }
                        pageNum = 1;
                        initRequest();
                    }
                });
                dataUtils.setOnCancelClickListener(new DataUtils.OnCancelClickListener() {
                    @Override
                    public void onCancelClickListener() {
                        if (imgProjectFlag) {
                            img_project.setRotation(270);//箭头角度
                            imgProjectFlag = false;
                        } else {
                            img_project.setRotation(90);//箭头角度
                            imgProjectFlag = true;
                        }
                    }
                });
                break;
            case R.id.llt_select_time:
                // Once a range is chosen it is kept in stringMap and sent as rangeMap with every
                // later request. There is no path here that clears it.
                Util.datePicker(this);
                Util.setOnStartAndEnd(new Util.OnStartAndEnd() {
                    @Override
                    public void onStartAndEnd(Map<String, String> map) {
                        stringMap = map;
                        tv_select_time.setText("时间："+map.get("start")+"~"+map.get("end"));
                        pageNum = 1;
                        initRequest();
                    }
                });
                break;
        }
    }

    /**
     * 显示两个按钮的提示框
     * @param context
     */
    private void showCancelAndDetermine(Context context) {
        // The context is cast to Activity so that no dialog is shown for a finishing activity.
        if (context == null|| ((Activity) context).isFinishing()) {
            return;
        }
        AlertDialog.Builder build = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_layout_cancel_and_determine, null);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_content = view.findViewById(R.id.tv_content);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_determine = view.findViewById(R.id.tv_determine);
        tv_title.setText("即将跳转巡查内容");
        tv_content.setText("需授权定位权限");
        build.setView(view);
        final AlertDialog show = build.show();
        // A touch outside dismisses the dialog the same way cancel does.
        show.setCanceledOnTouchOutside(true);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show.dismiss();
            }
        });
        tv_determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm re-checks the location permission and navigates only if it is granted.
                // The dialog is dismissed either way.
                boolean b = RequestPermissions.checkPermissionLocation(PatrolInspectionRecordActivity.this);
                if (b){
                    Util.setIntent(PatrolInspectionRecordActivity.this,PatrolInspectionContentActivity.class);
                }
                show.dismiss();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        pageNum = 1;
        initRequest();
    }

    class Page {
        public int current;
    }
    /**
     * 请求
     */
    private void initRequest(){
        // Without the permission entry no request is sent. The empty view shows the user_info
        // message instead.
        if (!TextUtils.isEmpty(Util.userInfoMap.get("app:patrolList"))&&
                "app:patrolList".equals(Util.userInfoMap.get("app:patrolList"))) {
            Page page = new Page();
            page.current = pageNum;
            // The page size is fixed at 5, so pageNum 3 asks for records 11 to 15.
            map.put("pageSize", "5");
            map.put("pageNum",pageNum+"");
            map.put("projectId", SharedPreferencesUtil.getInstance().getProjectId()+"");
            if (stringMap != null) {
                // The start day is padded to " 00:00:00" and the end day to " 23:59:59", so the
                // whole end day is included. The pair is sent as the JSON string
                // {"inspectionTime":[start,end]}.
                RangeMap rangeMap = new RangeMap();
                List<String> list = new ArrayList<>();
                list.add(stringMap.get("start")+" 00:00:00");
                list.add(stringMap.get("end")+" 23:59:59");
                rangeMap.inspectionTime = list;
                Gson gson = new Gson();
                map.put("rangeMap",gson.toJson(rangeMap));
            }
            PathUrl.setPatrolInspectionRecord(map, new PathUrl.DataCallBackList2<PatrolInspectionRecordBean>() {
                @Override
                public void onSucessList(List<PatrolInspectionRecordBean> list, int maxLimit) {
                    Util.setRefreshlayout(refreshlayout);
                    default_page.setVisibility(View.GONE);
                    // Page 1 replaces the current content instead of appending to it.
                    if (pageNum == 1 && recordsBeans.size() > 0) {
                        recordsBeans.clear();
                    }
                    // A page is appended only if it is non-empty and the server total still
                    // exceeds what is held. With a total of 12 and 10 records held, page 3 returns
                    // 2 and they are appended. The next load-more asks for page 4; 12 is not more
                    // than 12, so pageNum falls back to 3 and no-more-data is shown.
                    if (list != null && list.size() > 0&&maxLimit>recordsBeans.size()) {
                        recordsBeans.addAll(list);
                        refreshlayout.setEnableLoadMore(true);//开启上拉加载
                    } else {
                        // The empty view appears only when nothing is held at all. An empty later
                        // page keeps the existing rows.
                        if (recordsBeans == null || recordsBeans.size() == 0) {
                            default_page.setImageView(R.mipmap.img_default_8);
                            default_page.setTextView("没有相关记录~");
                            default_page.setVisibility(View.VISIBLE);
                        }
                        if (pageNum>1) {
                            pageNum--;
                            refreshlayout.setNoMoreData(true);//显示全部加载完成
                        }
                        if (patrolInspectionRecordAdapter != null) {
                            patrolInspectionRecordAdapter.notifyDataSetChanged();
                        }

                    }
                    if (recordsBeans.size() > 0) {//填数据
                        // The adapter is created once, with the shared list. Later changes only
                        // notify it.
                        if (patrolInspectionRecordAdapter == null) {
                            setLinearLayoutManager(PatrolInspectionRecordActivity.this, recycler_view);
                            patrolInspectionRecordAdapter = new PatrolInspectionRecordAdapter(PatrolInspectionRecordActivity.this,
                                    R.layout.item_adapter_patrol_inspection_record, recordsBeans);
                            recycler_view.setAdapter(patrolInspectionRecordAdapter);
                        } else {
                            patrolInspectionRecordAdapter.notifyDataSetChanged();
                        }

                    }

                }

                @Override
                public void onFail(String msg) {
                    Util.setRefreshlayout(refreshlayout);
                    if (pageNum>1) {
                        pageNum--;
                    }
                    default_page.setImageView(R.mipmap.img_default_8);
                    default_page.setTextView(msg);
                    default_page.setVisibility(View.VISIBLE);
                    LogUtil.logD("+++++++++++", "异常默认页" + msg );
                }
            });
        }else{
            Util.setRefreshlayout(refreshlayout);
            default_page.setImageView(R.mipmap.img_default_8);
            default_page.setTextView(getString(R.string.user_info));
            default_page.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Gson serializes this to the shape the rangeMap parameter carries.
     */
    class RangeMap{
        public List<String> inspectionTime;
    }
    @Override
    protected int getView() {
        return R.layout.activity_patrol_inspection_record;
    }
}
