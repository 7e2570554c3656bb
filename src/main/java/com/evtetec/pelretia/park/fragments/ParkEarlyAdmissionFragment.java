package com.evtetec.pelretia.park.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.pelretia.commons.BaseFragment;
import com.evtetec.pelretia.park.R;

/**
 * Early admission options page opened from park hours when the park shows early admission.
 */
public class ParkEarlyAdmissionFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_park_early_admission, container, false);
    }

    @Override
    public String getAnalyticsPageName() {
        return "ignore";
    }
}
