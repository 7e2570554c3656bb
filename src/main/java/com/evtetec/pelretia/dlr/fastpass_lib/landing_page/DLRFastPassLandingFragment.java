/*
 * Shows the FastPass intro screen with a get-started button and reports screen and button events
 * to analytics. onCreateView inflates the layout and makes this fragment the button's click
 * listener. Once the activity exists, the fragment registers itself as the host's current fragment
 * and sets the title. A click hands control back to the host through
 * DLRFastPassServiceFragmentInterface and then records the action.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.landing_page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.pelretia.dlr.fastpass_lib.R;
import com.evtetec.pelretia.dlr.fastpass_lib.common.ui.DLRFastPassBaseFragment;
import com.evtetec.pelretia.fastpassui.FastPassUIComponent;

import java.util.Map;

public class DLRFastPassLandingFragment extends DLRFastPassBaseFragment implements View.OnClickListener {

    /**
     * Notifies the hosting activity that the get started button was clicked
     */
    public interface DLRFastPassServiceFragmentInterface {
        public void clickedFromServiceFragment();
    }


    @Override
    protected void doInjectDependencies(FastPassUIComponent fastPassUIComponent) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // After the superclass call, the host is cast to DLRFastPassLandingActivity, and any other
        // host type fails with a ClassCastException.
        super.onActivityCreated(savedInstanceState);

        ((DLRFastPassLandingActivity) getActivity()).setCurrentFragment(this);
        getActivity().setTitle(R.string.fastpass_service);

        analyticsHelper.trackStateWithSTEM("commerce/digitalbundle/intro", getClass()
                .getName());
    }


    @Override
    protected String getHeaderContentDescription() {
        return getString(R.string.dlr_fp_accessibility_fastpass_intro_screen_title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fp_intro_page, container, false);
        rootView.findViewById(R.id.btn_get_started).setOnClickListener(this);

        return rootView;
    }

    @Override
    public String getAnalyticsPageName() {
        return "ignore";
    }

    @Override
    public void onClick(View view) {
        // The host must also implement DLRFastPassServiceFragmentInterface or this cast fails. The
        // host is notified before the action is tracked.
        DLRFastPassServiceFragmentInterface activity = (DLRFastPassServiceFragmentInterface) getActivity();
        activity.clickedFromServiceFragment();

        trackAction();
    }


    private void trackAction() {
        // Adds the link category to the default analytics context and sends that context with the
        // action name GetStarted.
        Map<String, String> context = analyticsHelper.getDefaultContext();
        context.put("link.category", "FPDigitalBundle");
        analyticsHelper.trackAction("GetStarted", context);
    }


}
