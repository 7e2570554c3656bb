/*
 * Customises the base DLR My Plans fragment for SHDR. Injection uses the application's DLR
 * FastPass UI component, not the component the base class passes in. onAttach requires the host
 * context to implement SHDRFastPassMyPlansFragmentActions, and getSession casts the action
 * listener's session to DLRFastPassSession. In onStart, a RemoteConfig saved in shared preferences
 * decides whether the FastPass, dining and divider containers and the header's right-hand control
 * are shown.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.shdr_core.my_plans;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.dlr.fastpass_lib.DLRFastPassUIComponent;
import com.evtetec.pelretia.dlr.fastpass_lib.DLRFastPassUIComponentProvider;
import com.evtetec.pelretia.dlr.fastpass_lib.R;
import com.evtetec.pelretia.dlr.fastpass_lib.common.manager.DLRFastPassManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassSession;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.DLRFastPassMyPlansActivity;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.DLRFastPassMyPlansFragment;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.DLRMyPlansInfoEvent;
import com.evtetec.pelretia.dlr.fastpass_lib.redemption.update.DLRMyPlansInfoUpdateEvent;
import com.evtetec.pelretia.dlr.fastpass_lib.shdr_core.my_plans.adapter.SHDRFastPassMyPlansAdapter;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.fastpassui.FastPassUIComponent;
import com.evtetec.pelretia.vendomatic.model.RemoteConfig;
import com.google.common.base.Preconditions;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class SHDRFastPassMyPlansFragment extends DLRFastPassMyPlansFragment {

    private SHDRFastPassMyPlansFragmentActions actions;

    public SHDRFastPassMyPlansFragment() {
    }

    /**
     * The arguments bundle is empty, but it is attached so the fragment always has non-null
     * arguments.
     */
    public static SHDRFastPassMyPlansFragment newInstance() {

        Bundle args = new Bundle();

        SHDRFastPassMyPlansFragment fragment = new SHDRFastPassMyPlansFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Inject
    FacilityDAO facilityDAO;

    @Inject
    DLRFastPassManager fastPassManager;

    @Inject
    Time time;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void doInjectDependencies(FastPassUIComponent fastPassComponent) {
        // The fastPassComponent argument is ignored. The activity's application must implement
        // DLRFastPassUIComponentProvider, or this cast throws.
        DLRFastPassUIComponent shdrFastPassUIComponent = ((DLRFastPassUIComponentProvider) getActivity().getApplication()).getDLRFastPassUIComponent();
        shdrFastPassUIComponent.inject(this);
    }

    @Override
    @Subscribe
    public void onDLRMyPlansInfoEvent(DLRMyPlansInfoEvent event) {
        super.onDLRMyPlansInfoEvent(event);
    }


    @Override
    @Subscribe
    public void onFastPassSelectionsUpdated(DLRMyPlansInfoUpdateEvent event) {
        super.onFastPassSelectionsUpdated(event);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void updateMyPlans() {
        super.updateMyPlans();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is checked when the fragment attaches, so a wrong host fails right away with a
        // readable message rather than at the first action call.
        if (!(context instanceof SHDRFastPassMyPlansFragmentActions)) {
            throw new ClassCastException(context.toString() + " must implement " +
                    SHDRFastPassMyPlansFragmentActions.class.getSimpleName());
        }
        this.actions = (SHDRFastPassMyPlansFragmentActions) context;
    }

    @Override
    protected DLRFastPassSession getSession() {
        // Both the listener and its session must be non-null, or checkNotNull throws a
        // NullPointerException. The session must also be a DLRFastPassSession for the cast.
        Preconditions.checkNotNull(actionListener);
        Preconditions.checkNotNull(actionListener.getSession());

        return (DLRFastPassSession) actionListener.getSession();
    }

    @Override
    public SHDRFastPassMyPlansAdapter getMyPlansAdapter() {
        // A new adapter is built on each call, with this fragment passed as both listener
        // arguments and null for the last one.
        return new SHDRFastPassMyPlansAdapter(getContext(), time, this, this, null);
    }

    //This needs to happen in onStart because it relies on the view that is available only after the view has been created (it happens after the onCreate())
    @Override
    public void onStart() {
        super.onStart();
        // With no saved config, or a config without values, every visibility is left as the layout
        // set it.
        RemoteConfig remoteConfigObject = (RemoteConfig) SharedPreferenceUtility.getObject(getContext(), RemoteConfig.class.getSimpleName(), null, RemoteConfig.class);
        if (remoteConfigObject != null && remoteConfigObject.getValues() != null) {

            boolean isFastPassEnable = remoteConfigObject.getValues().isFastPassEnabled();
            boolean isPremierAccessEnable = remoteConfigObject.getValues().isPremierAccessEnabled();


            View getFastPassContainer = getView().findViewById(R.id.dlr_fp_get_fastpass_container);
            getFastPassContainer.setVisibility(isFastPassEnable ? View.VISIBLE : View.GONE);

            View reserveDiningContainer = getView().findViewById(R.id.dlr_fp_reserve_dining_container);
            reserveDiningContainer.setVisibility(isPremierAccessEnable ? View.VISIBLE : View.GONE);


            View hRuleFastPassContainer = getView().findViewById(R.id.dlr_fp_h_rule_fastpass_container);
            // The divider appears only when both features are enabled. With only one enabled,
            // there is nothing for it to separate.
            hRuleFastPassContainer.setVisibility(isPremierAccessEnable && isFastPassEnable? View.VISIBLE : View.GONE);

            // The host must be a DLRFastPassMyPlansActivity whose snowball header holds the right
            // container with at least one child. The first child is hidden only when both features
            // are off.
            ViewGroup modify = (ViewGroup) ((DLRFastPassMyPlansActivity) getActivity()).getSnowballHeader().findViewById(R.id.snowball_header_right_container);
            View child = modify.getChildAt(0);
            child.setVisibility(isPremierAccessEnable || isFastPassEnable ? View.VISIBLE : View.GONE);
        }

    }


}
