/*
 * Edits the user's nickname and saves it to the server. initData pre-fills the editor from the
 * "title" intent extra and caps it at 10 characters with a counter. The right title-bar action
 * builds a one-entry form with the key "name" and sends it through PathUrl.setMyDetailPut. The
 * screen closes only when the server reports success; on failure the returned code is toasted and
 * the user stays on the screen to retry.
 */
package com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.my_rights.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rensaren.unmr.intelligent_pipe_stop_platform.R;
import com.rensaren.unmr.intelligent_pipe_stop_platform.activity.BaseActivity;
import com.rensaren.unmr.intelligent_pipe_stop_platform.gadget_view.TitleBarView;
import com.rensaren.unmr.intelligent_pipe_stop_platform.http_request.PathUrl;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.ToastUtil;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.Util;
import com.rensaren.unmr.intelligent_pipe_stop_platform.util.cyc_merchants_event.NetworkEvent;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;
import java.util.Map;

public class ModifyNicknameActivity extends BaseActivity implements View.OnClickListener {

    private TitleBarView title_bar;
    private EditText et_name;
    private TextView tv_content_length;

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(NetworkEvent event) {
        setConnect(this,event,title_bar);
    }

    @Override
    protected void init(View mView) {
        title_bar = findViewById(R.id.title_bar);
        et_name = findViewById(R.id.et_name);
        tv_content_length = findViewById(R.id.tv_content_length);
        title_bar.setTitleText("个人设置");
        title_bar.setTitleBackgroundColor(R.color.white);
        title_bar.setLeftOnClick(this);
        title_bar.setRightText("完成");
        title_bar.setRightVisibility(true);
        title_bar.setOnRightListener(this);

    }

    @Override
    protected void initData() {
        String title = getIntent().getStringExtra("title");
        // A missing extra gives null, which the EditText shows as empty text, so the counter below
        // then reads "0/10".
        et_name.setText(title);
        // The counter is written once by hand before the limiter is attached, so it is already
        // correct before the first keystroke; for example, a prefilled two-character name shows
        // "2/10".
        tv_content_length.setText(et_name.getText().length()+"/10");
        Util.setMaxLength(this, et_name, tv_content_length,10);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_left:
                finish();
                break;
            // The right title-bar "完成" action arrives here, since this activity is its listener,
            // and it triggers the save request.
            case R.id.tv_delete:
                initRequest();
                break;
        }
    }

    /**
     * Sends the editor's current text as is, with no empty or length check in this method. The
     * first argument is null because no file accompanies a nickname change.
     */
    private void initRequest() {
        Map<String,String> map = new HashMap<>();
        map.put("name",et_name.getText().toString());
        PathUrl.setMyDetailPut(null, map, new PathUrl.DataCallBack() {
            @Override
            public void onSucess(Object s) {
                // The success payload is shown as its String.valueOf form. Finishing lets
                // PersonalSettingsActivity reload the nickname in its onResume.
                ToastUtil.showToast(ModifyNicknameActivity.this,String.valueOf(s));
                finish();
            }

            @Override
            public void onFail(String repCode) {
                // On failure the activity stays open, so the edited text is kept for another
                // attempt.
                ToastUtil.showToast(ModifyNicknameActivity.this,repCode);
            }
        });
    }

    @Override
    protected int getView() {
        return R.layout.activity_modify_nickname;
    }
}
