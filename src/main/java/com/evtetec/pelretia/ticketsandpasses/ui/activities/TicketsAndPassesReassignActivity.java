/*
 * Hosts the ticket transfer flow. It reads an Entitlement parcelable from the intent's
 * "entitlement" extra and shows TicketsAndPassesReassignEntitlementFragment for it through the
 * inherited navigator, using noPush. The screen finishes when the fragment reports completion or
 * the top arrow bar is tapped. onCreate injects linkManager, which fragments can then reach
 * through provideLinkManager. Every finish plays the pull-down exit animation, and a completed
 * transfer returns RESULT_OK to the caller.
 */
package com.evtetec.pelretia.ticketsandpasses.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.pelretia.commons.BaseActivity;
import com.evtetec.pelretia.profile_ui.utils.NavigationUtils;
import com.evtetec.pelretia.profile_ui.utils.SharedTransitionHelper;
import com.evtetec.pelretia.ticketsandpasses.data.entitlements.features.Entitlement;
import com.evtetec.pelretia.ticketsandpasses.di.TicketsAndPassesComponentProvider;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.managers.LinkManager;
import com.evtetec.pelretia.ticketsandpasses.ui.R;
import com.evtetec.pelretia.ticketsandpasses.ui.fragments.TicketsAndPassesReassignEntitlementFragment;

import javax.inject.Inject;

public class TicketsAndPassesReassignActivity extends BaseActivity implements TicketsAndPassesReassignEntitlementFragment.OnReassignCompleteListener {

    private TextView actionBarTitle;
    private ViewGroup layoutArrowTopBar;
    private Entitlement entitlement;
    protected SharedTransitionHelper sharedTransitionHelper;
    protected NavigationUtils navigationUtils;
    @Inject
    protected LinkManager linkManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate runs, so it is already non-null while the base class's
        // onCreate executes.
        sharedTransitionHelper = new SharedTransitionHelper(this);

        super.onCreate(savedInstanceState);

        // The layout supplies its own title bar, so the support action bar is hidden when one
        // exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // After the layout is set, linkManager is injected; the application must implement
        // TicketsAndPassesComponentProvider, or the cast throws ClassCastException.
        setContentView(R.layout.activity_tickets_and_passes_reassign);
        ((TicketsAndPassesComponentProvider) getApplication()).getTicketsAndPassesComponent().inject(this);

        actionBarTitle = (TextView) findViewById(R.id.txt_screen_name);
        layoutArrowTopBar = (ViewGroup) findViewById(R.id.layout_top_arrow_bar);

        actionBarTitle.setText(getString(R.string.tickets_and_passes_transfer_tickets));
        layoutArrowTopBar.setOnClickListener(topBarOnClickListener);
        navigationUtils = new NavigationUtils(this, sharedTransitionHelper, navigator);

        // getExtras() returns null when the intent carries no extras, so callers must always put
        // the entitlement in the extras.
        entitlement = getIntent().getExtras().getParcelable("entitlement");

        navigator.to(TicketsAndPassesReassignEntitlementFragment.newInstance(entitlement)).noPush().navigate();
    }


    private View.OnClickListener topBarOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * Both the back arrow and a completed transfer close through here, so both use the pull-down
     * exit animation; overridePendingTransition takes effect when it is called right after finish.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.do_nothing, R.anim.pull_down_to_bottom);
    }

    @Override
    public void onReassignComplete() {
        setResult(RESULT_OK);
        finish();
    }


    public TextView getActionBarTitle() {
        return actionBarTitle;
    }

    /**
     * Returns the injected LinkManager, which stays null until onCreate has run the injection.
     */
    public LinkManager provideLinkManager() {
        return linkManager;
    }
}
