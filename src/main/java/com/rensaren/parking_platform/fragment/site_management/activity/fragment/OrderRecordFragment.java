/*
 * Inflates the order-record layout and builds a RecordSummaryView from the activity, that root and
 * the integer 3. The fragment calls initOrderRecord on the helper once the activity exists.
 */
package com.rensaren.parking_platform.fragment.site_management.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.fragment.BaseFragment;

public class OrderRecordFragment extends BaseFragment {

    private View root;

    private RecordSummaryView recordSummaryView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_order_record, container, false);
        recordSummaryView = new RecordSummaryView(getActivity(), root, 3);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Relies on onCreateView having run first, which the fragment lifecycle guarantees, so the
        // helper is already assigned.
        recordSummaryView.initOrderRecord(this);
    }

    @Override
    protected void lazyLoad() {

    }
}
