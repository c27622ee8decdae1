/*
 * Inflates the abnormal-opening layout and passes its root, the activity and the integer 4 to a
 * RecordSummaryView, which is the fragment's only working state. The helper is built with the view
 * and then initialized with this fragment once the activity exists.
 */
package com.rensaren.parking_platform.fragment.site_management.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.fragment.BaseFragment;

public class AbnormalOpeningFragment extends BaseFragment {
    private View root;

    private RecordSummaryView recordSummaryView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_abnormal_opening, container, false);
        recordSummaryView = new RecordSummaryView(getActivity(), root, 4);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onCreateView always runs before onActivityCreated, so recordSummaryView is already set
        // when this runs.
        recordSummaryView.initAbnormalOpening(this);
    }

    @Override
    protected void lazyLoad() {

    }
}
