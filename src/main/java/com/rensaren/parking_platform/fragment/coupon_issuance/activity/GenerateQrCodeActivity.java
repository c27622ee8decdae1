/*
 * Lists the merchant's fee groups whose userWay is "1", using the MerchantLoginBean that arrives
 * in the "data" intent extra. init binds the views and the title bar, and initData filters the
 * groups and attaches the adapter. Network events are handled on the main thread and handed to
 * setConnect along with the title bar. The back button closes the screen.
 */
package com.rensaren.parking_platform.fragment.coupon_issuance.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.activity.BaseActivity;
import com.rensaren.parking_platform.fragment.coupon_issuance.activity.bean.GenerateQrCodeBean;
import com.rensaren.parking_platform.fragment.coupon_issuance.activity.bean.MerchantLoginBean;
import com.rensaren.parking_platform.fragment.coupon_issuance.adapter.GenerateQrCodeAdapter;
import com.rensaren.parking_platform.gadget_view.DefaultView;
import com.rensaren.parking_platform.gadget_view.TitleBarView;
import com.rensaren.parking_platform.util.cyc_merchants_event.NetworkEvent;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class GenerateQrCodeActivity extends BaseActivity implements View.OnClickListener {
    private TitleBarView title_bar;
    private SmartRefreshLayout refreshlayout;
    private RecyclerView rv_generate_qr_code;
    /**
     * Starts at 1 and is never changed here, so the check in initData always takes its first-page
     * branch.
     */
    private int pageNum = 1;
    private DefaultView default_page;
    private List<GenerateQrCodeBean.RecordsBean> recordsBeans = new ArrayList<>();
    private GenerateQrCodeAdapter generateQrCodeAdapter;
    private MerchantLoginBean merchants;

    /**
     * Runs on the main thread because setConnect receives the title bar view.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(NetworkEvent event) {
        setConnect(this, event, title_bar);
    }

    @Override
    protected void init(View mView) {
        title_bar = findViewById(R.id.title_bar);
        refreshlayout = findViewById(R.id.refreshlayout);
        rv_generate_qr_code = findViewById(R.id.recycler_view);
        default_page = findViewById(R.id.default_page);
        title_bar.setTitleBackgroundColor(R.color.white);
        title_bar.setTitleText("生成二维码");
        // Sends the title bar's left button to onClick, where its img_left id closes the screen.
        title_bar.setLeftOnClick(GenerateQrCodeActivity.this);

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void initData() {
        // The merchant comes only from the "data" extra, so the launching screen must supply it.
        merchants = (MerchantLoginBean) getIntent().getSerializableExtra("data");
        // Empties the list before a fresh first-page load, so records are not added twice.
        if (pageNum == 1 && recordsBeans.size() > 0) {
            recordsBeans.clear();
        }

        // Built fresh on every call and passed to a newly created adapter.
        List<MerchantLoginBean.MerchantFeegroupBosBean> datas = new ArrayList<>();
        if (merchants.merchantFeegroupBos != null) {
            for (int i = 0; i < merchants.merchantFeegroupBos.size(); i++) {
                // Only userWay "1" is kept. "2" falls through to an empty case, and any other
                // value is skipped as well.
                switch (merchants.merchantFeegroupBos.get(i).userWay) {
                    case "1":
                        datas.add(merchants.merchantFeegroupBos.get(i));
                        break;
                    case "2":

                        break;
                }

            }
        }
        // When nothing matches, no adapter is attached, and the recycler stays empty.
        if (datas.size() > 0) {
            // The layout manager and adapter are set up once. Later calls only ask the existing
            // adapter to redraw.
            if (generateQrCodeAdapter == null) {
                setLinearLayoutManager(this, rv_generate_qr_code);
                generateQrCodeAdapter = new GenerateQrCodeAdapter(this, R.layout.item_adapter_generate_qr_code, datas);
                rv_generate_qr_code.setAdapter(generateQrCodeAdapter);
            } else {
                generateQrCodeAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left:
                finish();
                break;
        }

    }

    @Override
    protected int getView() {
        return R.layout.activity_generate_qr_code;
    }
}
