/*
 * Runs the tickets-and-passes screen. Its custom header has a plus button that opens and closes a
 * menu of buy-tickets, buy-passes and link-passes entries, and its fragment container swaps
 * between the main list fragment, a not-found fragment and an upgrade fragment. onCreate injects
 * dependencies, binds views, builds the plus button and shows the main fragment from the intent
 * extras. After that, fragment callbacks switch fragments or hand navigation entries built by the
 * injected configuration to the navigator. Two flags are shared across callbacks:
 * isNotFoundViewDisplayed decides whether onResume reloads the main fragment, and
 * isButtonAddMorePerformClick marks programmatic plus-button clicks so their analytics can be
 * skipped.
 */
package com.evtetec.pelretia.ticketsandpasses.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.appcompat.app.ActionBar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtetec.shdr.support_lib.remoteconfig.UpgradeFragment;
import com.evtetec.shdr.support_lib.remoteconfig.UpgradeHelper;
import com.evtetec.shdr.support_lib.remoteconfig.UpgradeViewHolder;
import com.evtetec.pelretia.aligator.IntentNavigationEntry;
import com.evtetec.pelretia.commons.BaseActivity;
import com.evtetec.pelretia.commons.config.model.CTAContentsMap;
import com.evtetec.pelretia.commons.config.model.RemoteConfig;
import com.evtetec.pelretia.guestphotolib.GuestPhotoLauncher;
import com.evtetec.pelretia.guestphotolib.model.GuestPhotoMemberModel;
import com.evtetec.pelretia.hybrid_framework.model.PassRenewData;
import com.evtetec.pelretia.support.anim.SlidingUpAnimation;
import com.evtetec.pelretia.support.util.AnimUtils;
import com.evtetec.pelretia.ticketsandpasses.TicketsAndPassesConfiguration;
import com.evtetec.pelretia.ticketsandpasses.TicketsAndPassesConstants;
import com.evtetec.pelretia.ticketsandpasses.TicketsAndPassesIntentsLauncher;
import com.evtetec.pelretia.ticketsandpasses.data.entitlements.DatedTicketEntitlement;
import com.evtetec.pelretia.ticketsandpasses.data.entitlements.features.Entitlement;
import com.evtetec.pelretia.ticketsandpasses.di.TicketsAndPassesComponentProvider;
import com.evtetec.pelretia.ticketsandpasses.linking.LinkingIntentLauncher;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.managers.LinkManager;
import com.evtetec.pelretia.ticketsandpasses.service.model.TicketsAndPassesEnvironment;
import com.evtetec.pelretia.ticketsandpasses.service.model.evas.ListOfEntitlementsResponse;
import com.evtetec.pelretia.ticketsandpasses.service.model.tms.AnnualPassOptInInfo;
import com.evtetec.pelretia.ticketsandpasses.ui.R;
import com.evtetec.pelretia.ticketsandpasses.ui.fragments.TicketsAndPassesViewFragment;
import com.evtetec.pelretia.ticketsandpasses.ui.fragments.TicketsAndPassesViewNotFoundFragment;
import com.evtetec.pelretia.ticketsandpasses.utils.TicketsAndPassesAccessibilityUtil;
import com.evtetec.pelretia.ticketsandpasses.utils.TicketsAndPassesAnalyticsUtils;
import com.evtetec.pelretia.ticketsandpasses.utils.TicketsAndPassesStringUtils;
import com.google.common.base.Strings;
import com.google.gson.Gson;

import java.util.Map;

import javax.inject.Inject;

/**
 * Tickets & Passes View activity.
 */
public class TicketsAndPassesViewActivity extends BaseActivity implements UpgradeFragment.UpgradeActions,
        UpgradeHelper.OnGotoUpgradeListener, TicketsAndPassesViewFragment.OnTicketsAndPassesViewListener,
        TicketsAndPassesViewNotFoundFragment.OnTicketsAndPassesContentListener {

    /**
     * The menu container whose GONE or VISIBLE state is the open or closed state read by
     * headerMenuClickListener.
     */
    private LinearLayout layoutBuyLinkTicketsAndPasses;
    private LinearLayout layoutLinkPasses;
    private LinearLayout layoutBuyTickets;
    private LinearLayout layoutBuyPasses;
    private TextView buyPassIconText;
    private View verticalHeaderLine;
    private TicketsAndPassesEnvironment environment;
    /**
     * Set to true just before each programmatic performClick on the plus button.
     * headerMenuClickListener clears it only when the not-found view is also displayed.
     */
    private Boolean isButtonAddMorePerformClick = false;
    /**
     * Boxed, and null until onCreate assigns false; it must be set before any plus-button click,
     * because headerMenuClickListener unboxes it.
     */
    private Boolean isNotFoundViewDisplayed;
    private RelativeLayout loaderRelativeLayout;
    /**
     * The same Bundle instance is reused for every main-fragment creation, so values written into
     * it by onTicketsAndPassesNotEmpty carry over to later reloads.
     */
    private Bundle ticketsAndPassesConfigurationBundle;

    private TextView actionBarTitle;
    private TextView buttonAddMore;
    /**
     * Shared by the three menu entries; the view id picks both the navigation target and the
     * analytics label.
     */
    private final View.OnClickListener addMoreClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Disables all three entries before navigating, so further taps do nothing until
            // onResume re-enables them.
            setBuyLinkIconsEnabled(false);
            String analyticsAddTicketFlow = "";
            if (view.getId() == R.id.layout_buy_tickets) {
                openTicketsAndPassesBuyTicketsActivity();
                analyticsAddTicketFlow = "BuyTickets";
            } else if (view.getId() == R.id.layout_buy_passes) {
                openTicketsAndPassesBuyPassesActivity();
                analyticsAddTicketFlow = "BuyPasses";
            } else if (view.getId() == R.id.layout_link_passes) {
                openTicketsAndPassesLinkPassActivity(LinkingIntentLauncher.TicketAndPassLinkType.Entitlement);
                analyticsAddTicketFlow = "AddTktAndPass";
            }
            analyticsHelper.trackAction(analyticsAddTicketFlow,
                    TicketsAndPassesConstants.ANALYTICS_CONTEXT_ENTRY_CATEGORY_TICKET_AND_PASS);
        }
    };

    /**
     * Toggles the menu. Opening rotates the plus glyph from 0 to 45 degrees and swaps its content
     * description to the close text; closing goes through dismissActionBarMenu.
     */
    private final View.OnClickListener headerMenuClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            String analyticsheaderMenuMethod;
            if (layoutBuyLinkTicketsAndPasses.getVisibility() == LinearLayout.GONE) {
                layoutBuyLinkTicketsAndPasses.setVisibility(LinearLayout.VISIBLE);
                AnimUtils.rotate(buttonAddMore, 0f, 45f, 0);
                buttonAddMore.setContentDescription(getString(R.string.tickets_and_passes_close_button_content_description));
                analyticsheaderMenuMethod = "OpenTktAndPassMenu";
            } else {
                dismissActionBarMenu();
                analyticsheaderMenuMethod = "CloseTktandPassMenu";
            }

            // A programmatic click made while the not-found view is shown consumes the flag and
            // sends no analytics. If that view is not shown, the flag stays set and the action is
            // tracked.
            if (isButtonAddMorePerformClick && isNotFoundViewDisplayed) {
                isButtonAddMorePerformClick = false;
            } else {
                analyticsHelper.trackAction(analyticsheaderMenuMethod,
                        TicketsAndPassesConstants.ANALYTICS_CONTEXT_ENTRY_CATEGORY_TICKET_AND_PASS);
            }
        }
    };
    @Inject
    protected TicketsAndPassesConfiguration ticketsAndPassesConfiguration;
    @Inject
    protected LinkManager linkManager;

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_tickets_and_passes_view);
        ((TicketsAndPassesComponentProvider) getApplication()).getTicketsAndPassesComponent().inject(this);
        environment = ((TicketsAndPassesComponentProvider) getApplication()).getTicketsAndPassesComponent()
                .getTicketsAndPassesEnvironment();
        ActionBar actionBar = getSupportActionBar();
        // The system action bar is hidden; the layout's own txt_screen_name view acts as the
        // title.
        if (actionBar != null) {
            actionBar.hide();
        }
        layoutBuyLinkTicketsAndPasses = (LinearLayout) findViewById(R.id.layout_buy_link_tickets_and_passes);
        layoutLinkPasses = (LinearLayout) findViewById(R.id.layout_link_passes);
        layoutBuyTickets = (LinearLayout) findViewById(R.id.layout_buy_tickets);
        layoutBuyPasses = (LinearLayout) findViewById(R.id.layout_buy_passes);
        buyPassIconText = (TextView) findViewById(R.id.txt_tickets_and_passes_buy_passes);
        verticalHeaderLine = findViewById(R.id.tickets_and_passes_menu_header_line);
        actionBarTitle = (TextView) findViewById(R.id.txt_screen_name);
        layoutLinkPasses.setOnClickListener(addMoreClickListener);
        layoutBuyTickets.setOnClickListener(addMoreClickListener);
        layoutBuyPasses.setOnClickListener(addMoreClickListener);
        loaderRelativeLayout = (RelativeLayout) findViewById(R.id.tickets_and_passes_view_loader);
        actionBarTitle.setText(getString(R.string.shdr_tickets_and_passes_title));
        // Assigned before createAddMoreButton wires the click listener that unboxes this flag.
        isNotFoundViewDisplayed = false;
        // The plus button is added to the title's parent, so that parent must be a FrameLayout or
        // the cast fails.
        createAddMoreButton((FrameLayout) actionBarTitle.getParent());
        ticketsAndPassesConfigurationBundle = getIntent().getExtras();
        openTicketsAndPassesMainView(ticketsAndPassesConfigurationBundle);
        // Hiding either the link entry or the buy-tickets entry also hides the vertical divider
        // line.
        if (!ticketsAndPassesConfiguration.isLinkPassesAvailable()) {
            layoutLinkPasses.setVisibility(LinearLayout.GONE);
            verticalHeaderLine.setVisibility(View.GONE);
        }
        // A missing "isTicketSalesAvailable" extra counts as true, so buy tickets stays visible.
        if (!getIntent().getBooleanExtra("isTicketSalesAvailable",
                true)) {
            layoutBuyTickets.setVisibility(LinearLayout.GONE);
            verticalHeaderLine.setVisibility(View.GONE);
        }
    }

    /**
     * Create Plus Button in Action Bar
     */

    private void createAddMoreButton(FrameLayout frameLayout) {
        // Inflated with no parent, so layout params are set explicitly below instead of coming
        // from the XML root.
        buttonAddMore = (TextView) (getLayoutInflater().inflate(R.layout.button_add_passes, null));
        buttonAddMore.setId(R.id.btn_add_more);
        buttonAddMore.setText(R.string.icon_add_button);
        // Sets a 0-degree baseline that the 0→45 and 45→0 rotations start from.
        AnimUtils.rotate(buttonAddMore, 0f, 0f, 0);
        buttonAddMore.setContentDescription(getString(R.string.tickets_and_passes_add_button_content_description));

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        buttonAddMore.setLayoutParams(layoutParams);

        // Shrinks the frame's top, right and bottom padding by margin_normal and pads the button
        // by the same amount, which enlarges the touch area around the glyph. For example, with
        // margin 16px, a frame top padding of 20 becomes 4 and the button gains 16 on each side.
        int margin_normal = getResources().getDimensionPixelSize(R.dimen.margin_normal);
        frameLayout.setPadding(frameLayout.getPaddingLeft(), frameLayout.getPaddingTop() - margin_normal,
                frameLayout.getPaddingRight() - margin_normal, frameLayout.getPaddingBottom() - margin_normal);
        buttonAddMore.setPadding(margin_normal, margin_normal, margin_normal, margin_normal);

        buttonAddMore.setOnClickListener(headerMenuClickListener);
        frameLayout.addView(buttonAddMore);
    }

    /**
     * Always hides the menu and rotates 45→0, even when the menu is already closed, so callers can
     * call it unconditionally.
     */
    private void dismissActionBarMenu() {
        layoutBuyLinkTicketsAndPasses.setVisibility(LinearLayout.GONE);
        AnimUtils.rotate(buttonAddMore, 45f, 0f, 0);
        buttonAddMore.setContentDescription(getString(R.string.tickets_and_passes_add_button_content_description));
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the exit animation applies to this activity's closing
        // transition.
        overridePendingTransition(R.anim.do_nothing, R.anim.slide_out_horizontal);
    }

    @Override
    protected void onResume() {
        // Order: re-enable the entries disabled by addMoreClickListener, close the menu, reload
        // the main fragment if the not-found view was showing, then reopen the menu if the
        // not-found fragment is current.
        super.onResume();
        TicketsAndPassesAccessibilityUtil.setHeadingFocusAndDescription(this, actionBarTitle,
                (getString(R.string.tickets_and_passes_tickets_passes_screen_description)));
        setBuyLinkIconsEnabled(true);
        dismissActionBarMenu();
        if (isNotFoundViewDisplayed) {
            openTicketsAndPassesMainView(ticketsAndPassesConfigurationBundle);
        }
        addMoreOnClick();
        TicketsAndPassesAccessibilityUtil.setTitleAndAnnounceScreen(this,
                getString(R.string.tickets_and_passes_tickets_passes_screen));
    }

    /**
     * Opens the menu automatically when the container holds the not-found fragment, marking the
     * click as programmatic so no analytics is sent.
     */
    private void addMoreOnClick() {
        Fragment myFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (myFragment instanceof TicketsAndPassesViewNotFoundFragment) {
            isButtonAddMorePerformClick = true;
            buttonAddMore.performClick();
        }
    }

    @Override
    public void onTicketsAndPassesEmpty(TicketsAndPassesConstants.TicketAndPassEntryType entryType) {
        isButtonAddMorePerformClick = true;
        isNotFoundViewDisplayed = true;
        // performClick toggles the menu, so it opens here only if it was closed.
        buttonAddMore.performClick();

        Bundle ticketsAndPassesGuestPhotoFragmentBundle = new Bundle();
        // Stored as an ordinal, so the receiver maps it back by enum position; reordering
        // TicketAndPassEntryType changes what stored values mean.
        ticketsAndPassesGuestPhotoFragmentBundle.putInt("ticketAndPassEntry", entryType
                .ordinal());

        // Uses a fresh bundle, not ticketsAndPassesConfigurationBundle, so the not-found fragment
        // receives only the entry type.
        navigator.to(TicketsAndPassesViewNotFoundFragment.newInstance(ticketsAndPassesGuestPhotoFragmentBundle))
                .noPush().navigate();
    }

    @Override
    public void navigateToGuestPhoto(Entitlement entitlement, GuestPhotoLauncher.PhotoEntryViewType photoEntryViewType) {

        String analyticsAction = "";
        // VIEW_BY_PHOTO is tracked as "ViewPhoto"; every other view type is tracked as
        // "NameTicket".
        if (photoEntryViewType == GuestPhotoLauncher.PhotoEntryViewType.VIEW_BY_PHOTO) {
            analyticsAction = "ViewPhoto";
        } else {
            analyticsAction = "NameTicket";
        }

        trackAction(analyticsAction, entitlement);

        GuestPhotoMemberModel guestPhotoMemberModel = new GuestPhotoMemberModel(entitlement.getEntitlementId(),
                TicketsAndPassesStringUtils.getGuestNameByEntitlementType(this, entitlement), getOriginName(entitlement),
                entitlement.getEntitlementName(),getTicketType(entitlement), TicketsAndPassesAnalyticsUtils.getAnalyticsProductString(entitlement));

        GuestPhotoLauncher launcher = new GuestPhotoLauncher(this).withGuestPhotoMemberModel(guestPhotoMemberModel)
                .withPhotoEntryType(GuestPhotoLauncher.PhotoEntryType.TICKET_AND_PASSES)
                .withPhotoEntryViewType(photoEntryViewType);

        // Request code 1000 routes the guest-photo result back through onActivityResult, which
        // forwards it to the current fragment.
        final IntentNavigationEntry intentNavigationEntry = new IntentNavigationEntry.Builder(launcher.getIntent())
                .withAnimations(new SlidingUpAnimation())
                .withRequestCode(1000)
                .clearTop().build();
        navigator.navigateTo(intentNavigationEntry);

    }

    /**
     * Only DatedTicketEntitlement carries an origin name; every other entitlement passes null into
     * the guest-photo model.
     */
    private String getOriginName(Entitlement entitlement) {
        if (entitlement instanceof DatedTicketEntitlement) {
            return ((DatedTicketEntitlement) entitlement).getOriginName();
        }
        return null;
    }

    /**
     * SEASONAL_PASS, ANNUAL_PASS and PASS_ORDER map to "Pass"; every other type maps to "Ticket".
     * The label is used by both the guest-photo model and analytics.
     */
    private String getTicketType(Entitlement entitlement) {
        String guestPhotoType;

        switch (entitlement.getType()) {
            case SEASONAL_PASS:
            case ANNUAL_PASS:
            case PASS_ORDER:
                guestPhotoType = "Pass";
                break;
            default:
                guestPhotoType = "Ticket";
                break;
        }
        return guestPhotoType;
    }

    /**
     * Sends the action with product, category, entitlement id, ticket type and a "name" flag added
     * to the default analytics context.
     */
    private void trackAction(String actionName, Entitlement entitlement) {
        String guestPhotoType = getTicketType(entitlement);
        String products = TicketsAndPassesAnalyticsUtils.getAnalyticsProductString(entitlement);
        String nameTicket = "1";
        String guestName = TicketsAndPassesStringUtils.getGuestNameByEntitlementType(this, entitlement);
        String lastCharactersOnDefaultText = getString(R.string.tickets_and_passes_confirmation_id_ending);
        // "name" is "1" unless the guest name contains the text of
        // tickets_and_passes_confirmation_id_ending, in which case it is "0".
        if (guestName.contains(lastCharactersOnDefaultText)) {
            nameTicket = "0";
        }

        Map<String, String> map = analyticsHelper.getDefaultContext();
        map.put("&&products", products);
        map.put("link.category", "TktsandPassCurrent");
        map.put("visualid", entitlement.getEntitlementId());
        map.put("tickets.type", guestPhotoType);
        map.put("name", nameTicket);

        analyticsHelper.trackAction(actionName, map);
    }

    /**
     * The pass upgrade, activation, opt-in and renewal callbacks below only forward their
     * arguments to the configuration's navigation-entry builders.
     */
    @Override
    public void navigateToUpgradePass(String upgradeUrl, String upgradePassRenewalType) {
        navigator.navigateTo(ticketsAndPassesConfiguration.getPassUpgradeNavigationEntry(upgradeUrl, upgradePassRenewalType));
    }

    @Override
    public void navigateToActivatePass(String activationUrl, Map<String, String> queryParams) {
        navigator.navigateTo(ticketsAndPassesConfiguration.getPassActiveNavigationEntry(activationUrl, queryParams));
    }

    @Override
    public void navigateToOptInEntry(AnnualPassOptInInfo optInInformation) {
        navigator.navigateTo(ticketsAndPassesConfiguration.getPassOptInEntry(optInInformation));
    }

    @Override
    public void navigateToPassRenew(String urlRenewModule, PassRenewData passRenewData) {
        navigator.navigateTo(ticketsAndPassesConfiguration.getPassRenewNavigationEntry(urlRenewModule,
                passRenewData));
    }

    /**
     * The buy-passes entry is shown only when hybrid pass sales are enabled and a non-empty
     * localized name exists. The VISIBLE and GONE values are View constants reached through
     * loaderRelativeLayout.
     */
    @Override
    public void setBuyPassCTA(RemoteConfig.Values remoteConfigValues) {
        String buyPassName = getBuyPassName(remoteConfigValues);
        if (remoteConfigValues.getEnableHybridPassSales() && !Strings.isNullOrEmpty(buyPassName)) {
            layoutBuyPasses.setVisibility(loaderRelativeLayout.VISIBLE);
            buyPassIconText.setText(buyPassName);
        } else {
            layoutBuyPasses.setVisibility(loaderRelativeLayout.GONE);
        }
    }

    /**
     * Parses the CTA contents JSON into a map and looks up the buy-passes label by the
     * environment_language resource key. It returns "" when parsing yields null, and null when the
     * key is absent; setBuyPassCTA treats both as empty.
     */
    public String getBuyPassName(RemoteConfig.Values values) {
        Gson gson = new Gson();
        CTAContentsMap ctaBuyPassesMap = gson.fromJson(values.getCTAContents(), CTAContentsMap.class);
        String key = getResources().getString(R.string.environment_language);
        return ctaBuyPassesMap != null ? ctaBuyPassesMap.getBuypasses().get(key) : "";
    }

    @Override
    public void onTicketsAndPassesNotEmpty(TicketsAndPassesConstants.TicketAndPassEntryType entryType, String confirmationIdentificationOrVisualIdentification) {
        // Closes the menu, which may have been opened when the not-found view appeared.
        dismissActionBarMenu();
        // Only confirmation-ID or visual-ID entry writes the entry ordinal and identifier into the
        // shared bundle, so later main-fragment reloads also receive them.
        if (TicketsAndPassesConstants.TicketAndPassEntryType.CONFIRMID_OR_VID_ENTRY == entryType) {
            ticketsAndPassesConfigurationBundle.putInt("ticketAndPassEntry", entryType
                    .ordinal());
            ticketsAndPassesConfigurationBundle.putString("confirmIdOrVid", confirmationIdentificationOrVisualIdentification);
        }
        navigator.to(TicketsAndPassesViewFragment.newInstance(ticketsAndPassesConfigurationBundle)).noPush().navigate();
        isNotFoundViewDisplayed = false;
    }

    /**
     * Sets the same flags and menu toggle as onTicketsAndPassesEmpty but reloads the main
     * fragment. isNotFoundViewDisplayed stays true, so the next onResume reloads it again.
     */
    @Override
    public void onTicketsAndPassesErrRetry() {
        isButtonAddMorePerformClick = true;
        isNotFoundViewDisplayed = true;
        buttonAddMore.performClick();
        navigator.to(TicketsAndPassesViewFragment.newInstance(ticketsAndPassesConfigurationBundle)).noPush().navigate();
    }

    @Override
    public void onTicketsAndPassesTransferClick(Entitlement entitlement) {
        // Builds the reassign intent with the application context and opens it with a sliding
        // animation and clear-top.
        Intent intent = new TicketsAndPassesIntentsLauncher.ReassignActivityBuilder(getApplicationContext(), entitlement).
                build();
        final IntentNavigationEntry intentNavigationEntry = new IntentNavigationEntry.Builder(intent)
                .withAnimations(new SlidingUpAnimation())
                .clearTop().build();
        navigator.navigateTo(intentNavigationEntry);
    }

    @Override
    public void onTicketsAndPassesRenewAnnualPassClick(ListOfEntitlementsResponse listofEntitlementsResponse) {
        navigator.navigateTo(ticketsAndPassesConfiguration.getAPRenewalNavigationEntry(listofEntitlementsResponse));
    }

    public TextView getActionBarTitle() {
        return actionBarTitle;
    }

    @Override
    public void openTicketsAndPassesLinkPassActivity(LinkingIntentLauncher.TicketAndPassLinkType ticketAndPassLinkType) {
        // Clearing the flag keeps onResume from reloading the main fragment on return from
        // linking.
        isNotFoundViewDisplayed = false;
        navigator.navigateTo(ticketsAndPassesConfiguration.getLinkingNavigationEntry(ticketAndPassLinkType));
    }


    /**
     * The parameter shadows the field of the same name; every caller passes that field.
     */
    private void openTicketsAndPassesMainView(Bundle ticketsAndPassesConfigurationBundle) {
        navigator.to(TicketsAndPassesViewFragment.newInstance(ticketsAndPassesConfigurationBundle)).noPush().navigate();
    }

    private void openTicketsAndPassesBuyTicketsActivity() {
        navigator.navigateTo(ticketsAndPassesConfiguration.getTicketSalesNavigationEntry());
    }

    private void openTicketsAndPassesBuyPassesActivity() {
        navigator.navigateTo(ticketsAndPassesConfiguration.getBuyPassesNavigationEntry());
    }

    /**
     * Enables or disables all three menu entries together.
     */
    public void setBuyLinkIconsEnabled(boolean enabled) {
        layoutBuyTickets.setEnabled(enabled);
        layoutBuyPasses.setEnabled(enabled);
        layoutLinkPasses.setEnabled(enabled);
    }

    public TicketsAndPassesConfiguration getTicketsAndPassesConfiguration() {

        return ticketsAndPassesConfiguration;
    }

    public LinkManager getLinkManager() {
        return linkManager;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded explicitly to whichever of the two list fragments is in the
        // container; any other fragment, such as the upgrade fragment, receives nothing.
        Fragment myFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);

        if (myFragment instanceof TicketsAndPassesViewFragment) {
            TicketsAndPassesViewFragment ticketsAndPassesViewFragment = (TicketsAndPassesViewFragment) myFragment;
            ticketsAndPassesViewFragment.onActivityResult(requestCode, resultCode, data);
        } else if (myFragment instanceof TicketsAndPassesViewNotFoundFragment) {
            TicketsAndPassesViewNotFoundFragment ticketsAndPassesViewNotFoundFragment = (TicketsAndPassesViewNotFoundFragment) myFragment;
            ticketsAndPassesViewNotFoundFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onGotoUpdateFragment(boolean isForced, boolean isSkippable) {
        // Clearing the flag keeps onResume from replacing the upgrade fragment with the main
        // fragment.
        isNotFoundViewDisplayed = false;
        // INVISIBLE hides the plus button but keeps its space in the header, unlike GONE.
        buttonAddMore.setVisibility(View.INVISIBLE);
        layoutBuyLinkTicketsAndPasses.setVisibility(View.GONE);
        loaderRelativeLayout.setVisibility(View.GONE);
        UpgradeFragment updateFragment = UpgradeFragment.newInstance();
        updateFragment.setViewHolder(getUpgradeViewHolder());
        navigator.to(updateFragment).noPush().navigate();
    }

    @Override
    public void onAppStoreOpened() {
        //EMPTY
    }

    @Override
    public void onBrowserOpened() {
        //EMPTY
    }

    /**
     * Builds the views the upgrade fragment uses: an app-store button container, a message
     * formatted with a URL string resource, and the environment's my-tickets URL for the browser
     * path.
     */
    private UpgradeViewHolder getUpgradeViewHolder() {
        UpgradeViewHolder viewHolder = new UpgradeViewHolder();
        viewHolder.upgradeLayoutView = LayoutInflater.from(getApplicationContext()).
                inflate(R.layout.fragment_tickets_and_passes_upgrade, null);
        viewHolder.appStoreLayout = (FrameLayout) viewHolder.upgradeLayoutView.findViewById(R.id.btn_go_to_url);
        viewHolder.browserTextView = (TextView) viewHolder.upgradeLayoutView.findViewById(R.id.buy_tickets_message);
        viewHolder.browserTextView.setText(String.format(getString(R.string.tickets_and_passes_view_tickets),
                getString(R.string.shdr_disney_land_url)));
        viewHolder.browserUrl = environment.getMyTicketsUrl();
        return viewHolder;
    }
}
