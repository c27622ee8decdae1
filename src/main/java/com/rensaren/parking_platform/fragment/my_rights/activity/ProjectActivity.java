/*
 * Shows a list of projects for the user to switch to, and stores the one they pick. init binds the
 * title bar, the search icon, the search field and the list. initData creates a DataUtils, starts
 * a load with no arguments, and registers a callback that builds the list adapter from
 * dataUtils.subordinateItemsBeans whenever results arrive. The search icon and the keyboard's done
 * action both call the three-argument subordinateItems with the typed text, so each search result
 * arrives through the same callback and replaces the adapter. Tapping a row writes that project's
 * id and name to SharedPreferencesUtil and closes the screen.
 */
package com.rensaren.parking_platform.fragment.my_rights.activity;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.activity.BaseActivity;
import com.rensaren.parking_platform.fragment.operation_management.bean.SelectBean;
import com.rensaren.parking_platform.gadget_view.TitleBarView;
import com.rensaren.parking_platform.util.DataUtils;
import com.rensaren.parking_platform.util.RecyclerViewAdapter;
import com.rensaren.parking_platform.util.SharedPreferencesUtil;
import com.rensaren.parking_platform.util.cyc_merchants_event.NetworkEvent;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * 选择项目
 *
 */

public class ProjectActivity extends BaseActivity implements View.OnClickListener {

    private TitleBarView title_bar;
    private ImageView img_search;
    private EditText et_search;
    private RecyclerView recycler_view;

    /**
     * Holds the loader whose subordinateItemsBeans list backs the adapter. It is created in
     * initData, so the search paths in onClick and the editor listener depend on initData having
     * run.
     */
    private DataUtils dataUtils;

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(NetworkEvent event) {
        // Hands network-state changes to the base class together with the title bar.
        setConnect(this, event, title_bar);
    }


    @Override
    protected void init(View mView) {
        title_bar = findViewById(R.id.title_bar);
        img_search = findViewById(R.id.img_search);
        et_search = findViewById(R.id.et_search);
        recycler_view = findViewById(R.id.recycler_view);

        title_bar.setTitleText("切换项目");
        title_bar.setTitleBackgroundColor(R.color.white);

        title_bar.setLeftOnClick(this);
        img_search.setOnClickListener(this);
    }

    @Override
    protected int getView() {
        return R.layout.activity_project;
    }

    @Override
    protected void initData() {
        dataUtils = new DataUtils(this);
        // Starts the unfiltered load. The result is delivered later through the callback
        // registered on the next statement.
        dataUtils.subordinateItems(null, null);
        // The SelectBean argument is not read; the rows come from dataUtils.subordinateItemsBeans.
        // A fresh layout manager and adapter are attached on every call, so a later search result
        // fully replaces the earlier list.
        dataUtils.setSubordinateItems(new DataUtils.OnClick() {
            @Override
            public void onClick(SelectBean mSelectBean) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ProjectActivity.this);
                linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                recycler_view.setLayoutManager(linearLayoutManager);
                RecyclerViewAdapter adapter = new RecyclerViewAdapter(ProjectActivity.this, R.layout.item_adapter_recycler_view, dataUtils.subordinateItemsBeans);
                recycler_view.setAdapter(adapter);

                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                        // Guards against a tap position past the end of the current list, for
                        // example position 5 when a search has left only 3 items.
                        if (dataUtils.subordinateItemsBeans.size() > position) {
                            SharedPreferencesUtil.getInstance().setProjectId(dataUtils.subordinateItemsBeans.get(position).id);
                            SharedPreferencesUtil.getInstance().setProjectName(dataUtils.subordinateItemsBeans.get(position).name);
                            finish();
                        }
                    }
                });
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    Log.i("++++++++++", "搜索操作执行" + actionId + "3");
                    //执行搜索操作
                    dataUtils.subordinateItems(null, null, et_search.getText().toString());

                }
                // Returning false leaves the event unconsumed, so the editor's default handling of
                // the action still runs after the search starts.
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.img_search:
                dataUtils.subordinateItems(null, null, et_search.getText().toString());
                break;
            default:
                break;
        }
    }
}
