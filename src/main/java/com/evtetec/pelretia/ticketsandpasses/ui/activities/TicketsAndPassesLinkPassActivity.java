/*
 * Hosts the pass-linking flow as one activity that swaps fragments through the inherited
 * navigator. On a fresh start it closes for unauthenticated users, or else opens the scanner when
 * a rear camera exists and manual entry when one does not; on a restart it replays the navigation
 * entry from the "pendingNavigation" extra. Fragments call back through
 * OnTicketsAndPassesLinkPassListener to move between the scan, manual, ID-finder and confirmation
 * screens, to change the title, to dial the help desk or open a website, and to end with
 * RESULT_OK. Each resume asks the link manager for a session tied to the user's swid.
 */
package com.evtetec.pelretia.ticketsandpasses.ui.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.evtetec.pelretia.aligator.FragmentNavigationEntry;
import com.evtetec.pelretia.commons.BaseActivity;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.scanner.zxing.client.camera.CameraManager;
import com.evtetec.pelretia.support.dialog.Banner;
import com.evtetec.pelretia.support.widget.Loader;
import com.evtetec.pelretia.ticketsandpasses.TicketsAndPassesHostContext;
import com.evtetec.pelretia.ticketsandpasses.data.AnnualPassEntitlement;
import com.evtetec.pelretia.ticketsandpasses.di.TicketsAndPassesComponentProvider;
import com.evtetec.pelretia.ticketsandpasses.ui.R;
import com.evtetec.pelretia.ticketsandpasses.ui.fragments.TicketsAndPassesConfirmAnnualPassFragment;
import com.evtetec.pelretia.ticketsandpasses.ui.fragments.TicketsAndPassesLinkIdNumberFinderFragment;
import com.evtetec.pelretia.ticketsandpasses.ui.fragments.TicketsAndPassesLinkPassesFragment;
import com.evtetec.pelretia.ticketsandpasses.ui.fragments.TicketsAndPassesLinkPassesManuallyFragment;
import com.evtetec.pelretia.ticketsandpasses.ui.listeners.OnTicketsAndPassesLinkPassListener;
import com.evtetec.pelretia.ticketsandpasses.ui.managers.TicketsAndPassesLinkManager;

import javax.inject.Inject;

public class TicketsAndPassesLinkPassActivity extends BaseActivity implements OnTicketsAndPassesLinkPassListener {

    @Inject
    protected TicketsAndPassesHostContext hostContext;
    @Inject
    protected TicketsAndPassesLinkManager ticketsAndPassesLinkManager;
    @Inject
    protected AuthenticationManager authenticationManager;

    private TextView actionBarTitle;

    private ViewGroup layoutArrowTopBar;

    /**
     * Tapping the top arrow bar closes the activity through the overridden finish(), so the
     * slide-down exit animation runs.
     */
    private View.OnClickListener topBarOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    private Loader catapultLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is set first so the views looked up below exist. The component injection that
        // follows fills hostContext, the link manager and authenticationManager; its cast throws
        // ClassCastException if the Application does not implement
        // TicketsAndPassesComponentProvider.
        setContentView(R.layout.activity_tickets_and_passes_link_pass);

        ((TicketsAndPassesComponentProvider) getApplication()).getTicketsAndPassesComponent().inject(TicketsAndPassesLinkPassActivity.this);

        actionBarTitle = (TextView) findViewById(R.id.txt_screen_name);
        layoutArrowTopBar = (ViewGroup) findViewById(R.id.layout_top_arrow_bar);
        catapultLoader = (Loader) findViewById(R.id.tickets_and_passes_link_loader);

        actionBarTitle.setText(getString(R.string.tickets_and_passes_link_passes_title));
        layoutArrowTopBar.setOnClickListener(topBarOnClickListener);

        // The flow is chosen only on a fresh launch without a pending navigation. When there is
        // saved state or a "pendingNavigation" extra, the extra is read and handed to the
        // navigator instead.
        if (savedInstanceState == null && !getIntent().hasExtra("pendingNavigation")) {
            if (!authenticationManager.isUserAuthenticated()) {
                finish();
            } else {
                showAppropriateLinkMethod();
            }
        } else {
            // Restore the navigation passed in the "pendingNavigation" extra.
            final FragmentNavigationEntry navigation = getIntent().getParcelableExtra("pendingNavigation");
            navigator.navigateTo(navigation);
        }
    }

    /**
     * Picks the first screen: the scanner when a rear camera is present, otherwise manual entry
     * with no inline error and without pushing the current fragment onto the back stack.
     */
    private void showAppropriateLinkMethod() {
        if (CameraManager.isRearCameraPresent()) {
            showScanPassUIAndCleanNavigation();
        } else {
            showLinkPassesManuallyAndCleanNavigation(null, false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, not only after onCreate, so the manager receives
        // this session request each time with the current user's swid.
        ticketsAndPassesLinkManager.createTickeratorSession(authenticationManager.getUserSwid());
    }

    @Override
    public void finish() {
        // The transition override has to come right after super.finish() to replace the default
        // exit animation: the incoming screen stays still and this one slides down. Every close
        // path uses it, including onLinkComplete and the top-bar tap.
        super.finish();
        overridePendingTransition(R.anim.do_nothing,
                R.anim.pull_down_to_bottom);
    }

    @Override
    public void showScanPassUIAndCleanNavigation() {
        // The keyboard is hidden before the scanner fragment replaces the current one; history is
        // cleared and noPush() skips the back-stack entry.
        dismissKeyboard();

        navigator.to(TicketsAndPassesLinkPassesFragment.newInstance())
                .noPush().clearHistory().navigate();
    }


    @Override
    public void showLinkPassesManuallyAndCleanNavigation(final String inlineError, boolean pushCurrentFragmentToBackStack) {
        // History is cleared in every case. The flag only decides whether noPush() is applied:
        // false replaces the current fragment, true pushes it first. inlineError is forwarded to
        // the new fragment and may be null, as showAppropriateLinkMethod passes it.
        final FragmentNavigationEntry.Builder navigationEntryBuilder = navigator.to(TicketsAndPassesLinkPassesManuallyFragment.newInstance(inlineError))
                .clearHistory();
        if (!pushCurrentFragmentToBackStack) {
            navigationEntryBuilder.noPush();
        }
        navigationEntryBuilder.navigate();
    }


    @Override
    public void showPassIdNumberFinder() {
        dismissKeyboard();
        // Unlike the other screen changes, this one uses the navigator's defaults, with neither
        // clearHistory() nor noPush().
        navigator.to(TicketsAndPassesLinkIdNumberFinderFragment.newInstance()).navigate();
    }

    @Override
    public void showLinkedPassConfirmation(final String validationSessionId, final AnnualPassEntitlement entitlement, final boolean isFromScannerFlow) {
        // The confirmation screen clears history and is not pushed, matching the scanner screen.
        navigator.to(TicketsAndPassesConfirmAnnualPassFragment.newInstance(validationSessionId, entitlement, isFromScannerFlow))
                .clearHistory().noPush().navigate();
    }

    @Override
    public void switchActionBarTitle(final String actionBarNewTitle) {
        actionBarTitle.setText(actionBarNewTitle);
    }

    @Override
    public void callDisneySupport() {
        // The app only dials on devices that report telephony support; others get a cancelable
        // banner tagged "NO_TELEPHONY". ACTION_DIAL opens the dialer with the help-desk number
        // filled in and does not place the call itself.
        boolean hasTelephony = getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
        if (hasTelephony) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + hostContext.getTicketsAndPassesHelpDeskDialPhoneNumber()));
            startActivity(intent);
        } else {
            Banner.from(getString(R.string.common_not_supported), "NO_TELEPHONY", this).cancelable().show();
        }
    }

    @Override
    public void showLinkPassesWebSite() {
        // The URL comes from a string resource. If no app can handle it, the startActivity
        // override below logs the error instead of crashing.
        final Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.tickets_and_passes_id_finder_url_address)));
        startActivity(browserIntent);
    }

    @Override
    public void dismissKeyboard() {
        // Without a focused view there is no window token to hide from, so the call is skipped.
        // HIDE_NOT_ALWAYS leaves open a keyboard that was shown with SHOW_FORCED.
        if (getCurrentFocus() != null) {
            InputMethodManager inputManager = (InputMethodManager) getApplicationContext()
                    .getSystemService(INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onLinkComplete() {
        // The result is set before finishing so the caller sees RESULT_OK; any other exit through
        // finish() leaves Android's default, RESULT_CANCELED.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void startActivity(Intent intent) {
        try {
            super.startActivity(intent);
        } catch(ActivityNotFoundException ex) {
            DLog.e("Unexpected Error: %s", ex.getMessage());
        }
    }

    /**
     * Returns the injected host context, which stays null until onCreate has run the injection.
     */
    public TicketsAndPassesHostContext getHostContext() {
        return hostContext;
    }
}
