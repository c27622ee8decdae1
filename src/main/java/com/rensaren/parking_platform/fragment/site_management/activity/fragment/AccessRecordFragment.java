/*
 * Inflates the access-record layout and builds a RecordSummaryView from the activity, that root
 * and the integer 2. The fragment then calls initAccessRecord on the helper once the activity
 * exists.
 */
package com.rensaren.parking_platform.fragment.site_management.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.fragment.BaseFragment;

public class AccessRecordFragment extends BaseFragment {

    private View root;

    private RecordSummaryView recordSummaryView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_access_record, container, false);
        recordSummaryView = new RecordSummaryView(getActivity(), root, 2);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Safe to dereference because onCreateView, which sets recordSummaryView, always precedes
        // this callback in the fragment lifecycle.
        recordSummaryView.initAccessRecord(this);
    }

    @Override
    protected void lazyLoad() {

    }
}
