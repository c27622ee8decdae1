/*
 * Lets the user pick a project from a list and remembers the choice. initData creates a DataUtils,
 * calls subordinateItems, and registers a callback; when that callback fires, the RecyclerView is
 * built from dataUtils.subordinateItemsBeans. Tapping a row stores that row's id and name in the
 * SharedPreferencesUtil singleton and closes the screen. The search icon and the keyboard's done
 * action both call subordinateItems again with the typed text. Network status events are passed to
 * setConnect along with the title bar.
 */
package com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.my_rights.activity;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.rensaren.unmr.intelligent_pipe_stop_platform.R;
import com.rensaren.unmr.intelligent_pipe_stop_platform.activity.BaseActivity;
import com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.operation_management.bean.SelectBean;
import com.rensaren.unmr.intelligent_pipe_stop_platform.gadget_view.TitleBarView;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.DataUtils;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.RecyclerViewAdapter;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.SharedPreferencesUtil;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.cyc_merchants_event.NetworkEvent;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**项目选择*/
public class ProjectActivity extends BaseActivity implements View.OnClickListener {

    //标题
    private TitleBarView title_bar;
    //放大镜控件
    private ImageView img_search ;
    //项目输入框
    private EditText et_search;
    //列表控件
    private RecyclerView recycler_view ;
    /**
     * Shared by the list callback, the row click handler and both search paths; its
     * subordinateItemsBeans list backs the adapter and is read again when a row is tapped.
     */
    private DataUtils dataUtils ;

    /**
     * Delivered on the main thread, so setConnect can work on the title bar view directly.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(NetworkEvent networkEvent){
        setConnect(this, networkEvent, title_bar);
    }
    @Override
    protected int getView() {
        return R.layout.activity_project;
    }

    @Override
    protected void init(View mView) {
        title_bar  = findViewById(R.id.title_bar);
        img_search = findViewById(R.id.img_search);
        et_search  = findViewById(R.id.et_search);
        recycler_view = findViewById(R.id.recycler_view);
        
        
        title_bar.setTitleText("切换项目");
        title_bar.setTitleBackgroundColor(R.color.white);
        // The title bar's left button is routed to onClick, where the img_left case finishes the
        // activity.
        title_bar.setLeftOnClick(this);

        img_search.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        dataUtils =  new DataUtils(this);
        dataUtils.subordinateItems(null, null);
        // Each time this callback fires, it builds a new layout manager and adapter over the
        // current subordinateItemsBeans list and replaces what the RecyclerView showed, so a
        // search result rebuilds the whole list. The SelectBean argument is not used.
        dataUtils.setSubordinateItems(new DataUtils.OnClick() {
            @Override
            public void onClick(SelectBean subordinateItemsBeans) { 
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ProjectActivity.this);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recycler_view.setLayoutManager(linearLayoutManager);
                RecyclerViewAdapter recyclerViewAdapter = new RecyclerViewAdapter(ProjectActivity.this ,
                        R.layout.item_adapter_recycler_view ,  dataUtils.subordinateItemsBeans  );
                recycler_view.setAdapter(recyclerViewAdapter);
                recyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() { //点击条目
                    @Override
                    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                        // If position is not below the list size, the tap is ignored and the
                        // screen stays open.
                        if(dataUtils.subordinateItemsBeans.size()>position){//防止数组越界   
                            //存Id
                            SharedPreferencesUtil.getInstance().setProjectId(dataUtils.subordinateItemsBeans.get(position).id);
                            //存项目名字
                            SharedPreferencesUtil.getInstance().setProjectName(dataUtils.subordinateItemsBeans.get(position).name);
                            // The screen finishes only after both the id and the name are saved,
                            // so the two values are stored together.
                            finish(); 
                        }
                    }
                });
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Action id 6 is EditorInfo.IME_ACTION_DONE, so the search runs when the
                // keyboard's done key is pressed and other actions are ignored.
                if (actionId == 6) {
                    Log.i("++++++++++", "搜索操作执行" + actionId + "3");
                    dataUtils.subordinateItems(null, null ,et_search.getText().toString());
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_left://返回
                finish();
                break;
            case R.id.img_search://搜索
                // Runs the same search as the keyboard path, passing the field's raw, untrimmed
                // text as the third argument.
                dataUtils.subordinateItems(null, null ,et_search.getText().toString());
                break;
        }
    }
}
