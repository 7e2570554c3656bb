/*
 * Runs the party selection step of a premium booking. It loads the signed-in profile, then the
 * party members, preselects guests, and on Continue sends the chosen party either to review and
 * purchase or to a conflict screen. Loading is a chain of bus events: onResume calls
 * retrieveInformation, and onFetchProfile stores contact details in the shared session and then
 * requests party members, whose results reach processValidResult through the base class. Payment
 * methods are fetched separately when the activity is created. Continue is blocked until a payment
 * list is known, either freshly fetched or read back from shared preferences. The session object
 * carries the party, contact and payment types forward to later steps.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.choose_party;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.pelretia.base_payment_lib.PaymentType;
import com.evtetec.pelretia.base_payment_lib.dynamic_payment_methods.PaymentMethodsManager;
import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.DLRFastPassAllPartyMembersEvent;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.FastPassUpperBaseChoosePartyFragment;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.adapter.DLRFastPassChoosePartyAdapter;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassCommonFunctions;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassNetworkReachabilityManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.decoration.SHDRStickyHeadersItemDecoration;
import com.evtetec.pelretia.dlr.fastpass_lib.common.multi_interaction.DLRFastPassInteractionEnforcementManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.ui.FastPassSorter;
import com.evtetec.pelretia.fastpassui.FastPassUIComponent;
import com.evtetec.pelretia.fastpassui.animation.FastPassItemAnimator;
import com.evtetec.pelretia.fastpassui.choose_party.adapter.FastPassChoosePartyAdapter;
import com.evtetec.pelretia.fastpassui.commons.manager.FastPassManager;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassBasePartyMemberGroupByRelationship;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.evtetec.pelretia.fastpassui.util.CollectionsUtils;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.profile_ui.manager.ProfileManager;
import com.evtetec.pelretia.service.model.Profile;
import com.evtetec.pelretia.service.model.ProfileData;
import com.evtetec.pelretia.shdr.fastpass_lib.R;
import com.evtetec.pelretia.shdr.fastpass_lib.SHDRFastPassUIComponentProvider;
import com.evtetec.pelretia.shdr.fastpass_lib.common.analytics.SHDRFastPassAnalyticsHelper;
import com.evtetec.pelretia.shdr.fastpass_lib.common.broadcastreceiver.NetworkConnectMonitor;
import com.evtetec.pelretia.shdr.fastpass_lib.common.manager.SHDRFastPassManager;
import com.evtetec.pelretia.shdr.fastpass_lib.common.manager.SHDRFastPassProfileManager;
import com.evtetec.pelretia.shdr.fastpass_lib.common.model.SHDRFastPassSession;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.choose_party.adapter.SHDRPremiumChoosePartyAdapter;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.choose_party.transfer.SHDRPremiumChoosePartyConflictRule;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.confirmation.model.SHDRPremiumContact;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumOffer;
import com.evtetec.pelretia.support.dialog.ErrorBannerFragment;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class SHDRPremiumChoosePartyFragment extends FastPassUpperBaseChoosePartyFragment {

    @Inject
    SHDRFastPassManager fastPassManager;
    @Inject
    SHDRFastPassProfileManager profileManager;
    @Inject
    AuthenticationManager authenticationManager;
    @Inject
    FastPassSorter sorter;
    @Inject
    SHDRFastPassAnalyticsHelper analyticsHelper;
    @Inject
    NetworkConnectMonitor monitor;
    @Inject
    PaymentMethodsManager paymentMethodsManager;

    /**
     * Cast from the base getSession() in onActivityCreated; every later handler and click path
     * reads and writes the shared booking state through it.
     */
    private SHDRFastPassSession session;
    /**
     * Null until a profile fetch succeeds; while it stays null, each onResume starts the whole
     * loading chain again.
     */
    private Profile profile;
    private SHDRPremiumChoosePartyActions actions;
    /**
     * Members passed in the fragment arguments for preselection; stays null when there are no
     * arguments or no such list.
     */
    private ArrayList<FastPassPartyMemberModel> selectedPartyMembers;
    /**
     * Null means no list is known yet, neither fetched nor restored; Continue refuses to proceed
     * while it is null or empty.
     */
    private ArrayList<PaymentType> supportedPaymentTypes = null;

    @Inject
    DLRFastPassNetworkReachabilityManager networkReachabilityController;
    @Inject
    DLRFastPassInteractionEnforcementManager singleActionManager;

    /**
     * The adapter built in createChoosePartyAdapter, kept with its concrete type so nickname edits
     * can be applied to it.
     */
    private SHDRPremiumChoosePartyAdapter partyAdapter;

    private final View.OnClickListener continueOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Connection is checked first, so an offline tap only shows the network banner and
            // nothing is tracked or navigated.
            if (!monitor.hasConnection()) {
                networkReachabilityController.showNetworkBanner();
                return;
            }

            // Shows the no-payment-method message with an empty title and no listener, and stops
            // here, so no party can move on without a payment list.
            if (supportedPaymentTypes == null || supportedPaymentTypes.size() <=0) {
                String errorTitle = "";
                showErrorBanner(getString(R.string.premium_fp_error_no_support_payment_list_message), errorTitle, null, false,false,false);
                return;
            }
            List<FastPassPartyMemberModel> selectedMembers = fastPassChoosePartyAdapter.getSelectedMembers();
            List<FastPassPartyMemberModel> nonConflictMembers = getNonConflictedMembers(selectedMembers);

            // Tracked only after both checks pass, whichever screen follows.
            trackContinueButtonAction();

            // Any conflicted member makes the filtered list shorter. For example, 3 selected with
            // 1 conflicted gives 2 < 3 and goes to the not-so-fast screen; only a selection with
            // no conflicts goes to review.
            if (nonConflictMembers.size() >= 0 && nonConflictMembers.size() < selectedMembers.size()) {
                actions.navigeteToNotSoFast();
            } else {
                navigateToReviewAndPurchase();
            }
        }
    };

    /**
     * Returns the selected members, in their original order, whose id matches none of the conflict
     * entries kept by the filter below.
     */
    @Override
    public List<FastPassPartyMemberModel> getNonConflictedMembers(List<FastPassPartyMemberModel> selectedMembers) {
        List<FastPassPartyMemberModel> nonConflictMembers = Lists.newArrayList();

        // Keeps only the conflict entries that the rule's function rejects, and matches selected
        // members against those alone.
        ImmutableList conflicts = FluentIterable
                .from(allPartyMembers.getConflicts())
                .filter(Predicates.not(SHDRPremiumChoosePartyConflictRule.getIsConflictMemberFunction()))
                .toList();

        // For example, with A, B and C selected and one remaining conflict matching B's id, the
        // result is A and C.
        for (FastPassPartyMemberModel member : selectedMembers) {
            if (!FluentIterable
                    .from(conflicts)
                    .anyMatch(getConflictIdPredicate(member.getId()))) {
                nonConflictMembers.add(member);
            }
        }
        return nonConflictMembers;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; without them selectedPartyMembers stays null and
        // processValidResult skips the preselection branch.
        Bundle arguments = getArguments();
        if (arguments != null) {
            selectedPartyMembers = arguments.getParcelableArrayList("selectedPartyMembers");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the base layout and only sets the fp_header_item view to the premium empty-list
        // wording.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        TextView emptyListTextView = (TextView) view.findViewById(R.id.fp_header_item);
        emptyListTextView.setText(R.string.premium_fp_empty_list_to_make_fastpass_selection);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setShowTicketLinkingImmediately(true);
        getActivity().setTitle(R.string.premium_fp_choose_party_title);
        // Set before the payment fetch, so the payment result handler and later steps can write
        // into this session.
        session = (SHDRFastPassSession) getSession();
        initHeaderDecoration();
        continueButton.setOnClickListener(continueOnClickListener);
        fetchPaymentList();
    }

    /**
     * Swaps the base sticky header decoration for the SHDR one anchored to the activity's header
     * container. Removing the old one first keeps the list from drawing two sets of headers.
     */
    private void initHeaderDecoration() {
        recyclerView.removeItemDecoration(stickyHeadersItemDecoration);
        SHDRStickyHeadersItemDecoration itemDecoration = new SHDRStickyHeadersItemDecoration(fastPassChoosePartyAdapter);
        itemDecoration.setTopView(getActivity().findViewById(R.id.snowball_header_container));
        recyclerView.addItemDecoration(itemDecoration);
    }

    /**
     * Subscribes to the event and delegates entirely to the base handler.
     */
    @Override
    @Subscribe
    public void onFastPassShowMembersEvent(FastPassManager.FastPassNotifyEvent event) {
        super.onFastPassShowMembersEvent(event);
    }

    /**
     * Copies the adapter's current selection and its size into the session before the host
     * navigates, so the review step reads the party from the session.
     */
    private void navigateToReviewAndPurchase() {
        List<FastPassPartyMemberModel> partySelected = fastPassChoosePartyAdapter.getSelectedMembers();
        session.setPartyMembers(partySelected);
        session.getSelectedParty().setPartySize(partySelected.size());
        actions.navigateToReviewAndPurchase();
    }

    /**
     * Builds the premium adapter with this fragment as several of its listeners and keeps a
     * reference to it before returning it to the base class.
     */
    @Override
    protected FastPassChoosePartyAdapter<FastPassPartyMemberModel> createChoosePartyAdapter(Bundle savedInstanceState, FastPassItemAnimator itemAnimator) {
        partyAdapter = new SHDRPremiumChoosePartyAdapter(getActivity(), savedInstanceState, this, itemAnimator, layoutManager,
                this, this, analyticsHelper, R.string.dlr_fp_your_party, R.string.fp_title_family_and_friends,
                true, true, networkReachabilityController, singleActionManager, this, sorter);
        return partyAdapter;
    }

    @Override
    protected String getLoadingText() {
        return getContext().getString(R.string.premium_fp_loading_party);
    }

    @Override
    @Subscribe
    public void onDLRAllPartyMembersEvent(DLRFastPassAllPartyMembersEvent event) {
        super.onDLRAllPartyMembersEvent(event);
        // After the base class handles the event, action tracking on the adapter is switched off.
        getSHDRPremiumChoosePartyAdapter().setReadyToTrackActions(false);
    }

    /**
     * Chooses how to preselect guests, with five as the limit in every branch. Only the first
     * branch that matches runs, and all but the first require an empty current selection where
     * stated, so existing picks are not overwritten.
     */
    @Override
    protected void processValidResult() {
        // With no members at all, it shows the empty state and sets the premium icon glyph instead
        // of any list.
        if (allPartyMembers.getPartyMembers().isEmpty()) {
            hideLoadingPartyMembers();
            showEmptyList();
            ((TextView) getView().findViewById(R.id.imageViewFastpassIcon)).setText(R.string.icon_shdr_disney_premium_access);
        } else {
            hideEmptyList();

            // Adds new guests only while fewer than five are selected, then clears the flag so
            // this happens once per request.
            if (session.isFilterNewGuest() && fastPassChoosePartyAdapter.getSelectedMembers().size() < 5) {
                processNewPartyMembers(partyMembers);
                session.setFilterNewGuest(false);
            } else if (!CollectionsUtils.isNullOrEmpty(selectedPartyMembers) && selectedPartyMembers.size() <= 5
                    && fastPassChoosePartyAdapter.getSelectedMembers().isEmpty()) {
                List<FastPassPartyMemberModel> selectedPartyMemberList = getSelectedPartyMemberList(partyMembers.get(0).getMembers());
                for (FastPassPartyMemberModel member : selectedPartyMemberList) {
                    ((DLRFastPassChoosePartyAdapter) fastPassChoosePartyAdapter).memberSelectedWithoutNetworkCheck(member);
                }
            } else if (partyMembers != null && !partyMembers.isEmpty() && allPartyMembers.getPartyMembers().size() <= 5
                    && fastPassChoosePartyAdapter.getSelectedMembers().isEmpty()) {
                for (FastPassPartyMemberModel member : partyMembers.get(0).getMembers()) {
                    ((DLRFastPassChoosePartyAdapter) fastPassChoosePartyAdapter).memberSelectedWithoutNetworkCheck(member);
                }
            } else {
                // Parties larger than five with no other rule matching are left for the guest to
                // pick.
                DLog.i("Party member unselected.");
            }
        }
    }

    /**
     * Keeps the members of the given list whose id equals the id of any entry in
     * selectedPartyMembers, in the given list's order. For example, party [A, B, C] with arguments
     * [C, A] gives [A, C].
     */
    private List<FastPassPartyMemberModel> getSelectedPartyMemberList(List<FastPassPartyMemberModel> partyMemberModelList) {
        return FluentIterable
                .from(partyMemberModelList)
                .filter(new Predicate<FastPassPartyMemberModel>() {
                    @Override
                    public boolean apply(final FastPassPartyMemberModel partyMemberModel) {
                        return FluentIterable
                                .from(selectedPartyMembers)
                                .anyMatch(new Predicate<FastPassPartyMemberModel>() {
                                    @Override
                                    public boolean apply(FastPassPartyMemberModel selectedPartyMemberModel) {
                                        return partyMemberModel.getId().equals(selectedPartyMemberModel.getId());
                                    }
                                });
                    }
                })
                .toList();
    }

    @Override
    protected void processNewPartyMembers(List<FastPassBasePartyMemberGroupByRelationship> fastPassPartyGroups) {
        super.processNewPartyMembers(fastPassPartyGroups);
        // More than five new members clears the whole list rather than truncating it, so none are
        // auto-added.
        if (newPartyMembers.size() > 5) {
            newPartyMembers.clear();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Once a profile has loaded, returning to the screen does not refetch it.
        if (profile == null) {
            retrieveInformation();
        }
    }

    @Override
    public void updateUI() {
        // Skips both the UI refresh and the analytics call when the fragment is no longer alive.
        if (!isFragmentAlive()) {
            return;
        }

        super.updateUI();
        trackState();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host activity must implement the actions interface; any other host fails fast here
        // with a ClassCastException.
        if (context instanceof SHDRPremiumChoosePartyActions) {
            actions = (SHDRPremiumChoosePartyActions) context;
        } else {
            throw new ClassCastException(context.toString()
                    + " must implement " + SHDRPremiumChoosePartyActions.class.getSimpleName());
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns false without doing anything else.
        return false;
    }

    /**
     * Remove-confirmation and swipe-position callbacks are no-ops on this screen, and
     * hasOpenedPositions always reports false.
     */
    @Override
    public void confirmRemove(String id) {

    }

    @Override
    public void cancelRemove() {

    }

    @Override
    public boolean hasOpenedPositions() {
        return false;
    }

    @Override
    public void closeOpenedPositions() {

    }

    @Override
    protected void setSelectedGuestXids(String addedGuestXids) {
        // Stores the added guest ids on the session rather than on the fragment.
        session.setSelectedGuestXids(addedGuestXids);
    }

    public void trackState() {
        // Falls back to the session's member list when tracking runs before the base class has set
        // allPartyMembers.
        if (allPartyMembers == null) {
            allPartyMembers = session.getAllPartyMembers();
        }
        analyticsHelper.trackStateWithSTEM(
                "tools/fastpass/createpremiumparty",
                getClass().getSimpleName(),
                SHDRFastPassAnalyticsHelper.ENTRY_CONSUMER,
                Maps.immutableEntry("&&products", analyticsHelper.getProductStringValue(
                        ((SHDRPremiumOffer) session.getSelectedOffer()).getSku(),
                        session.getOfferPrice(),
                        session.getNumberOfTicketsSelected(),
                        session.getNumberOfPassesSelected())),
                Maps.immutableEntry("total.passes", String.valueOf(getNumberOfPasses())),
                Maps.immutableEntry("total.tickets", String.valueOf(getNumberOfTickets())),
                Maps.immutableEntry("total.partysize", String.valueOf(allPartyMembers.getPartyMembers().size())));

    }

    @Override
    protected void retrieveInformation() {
        // Offline, it shows whatever members are already present without a profile. Online, it
        // fetches the profile bypassing any cache, and the result arrives in onFetchProfile.
        if (!monitor.hasConnection()) {
            hideLoadingPartyMembers();
            showMembers();
        } else {
            profileManager.noCache().fetchProfile(authenticationManager.getUserSwid());
        }
    }

    @Override
    protected void retrieveDlrPartyMembers() {
        // Requests party members for the current user with the session's parks and start date;
        // results come back as bus events.
        fastPassManager.getDlrPartyMembers(authenticationManager.getUserSwid(),
                session.getFastPassParks(), session.getStartDateTime());
    }

    @Override
    protected void updateNickName(Intent data) {
        // Reads the member id and new nickname returned from the edit screen and passes them to
        // the adapter to rename that item.
        String vid = data.getStringExtra("edit_nickname_return_vid");
        String nickName = data.getStringExtra("edit_nickname_return_name");

        partyAdapter.notifyItemChangeName(vid, nickName);
    }

    @Subscribe
    public void onFetchProfile(ProfileManager.ProfileDataEvent event) {
        // A failed fetch hides the loader and shows the generic banner, and party members are
        // never requested.
        if (event.isSuccess()) {

            profile = event.getPayload();

            // Login type comes from shared preferences and defaults to MOBILE. Enum.valueOf throws
            // IllegalArgumentException if the stored string names no constant.
            ProfileData.LoginType loginType = Enum.valueOf(
                    ProfileData.LoginType.class,
                    SharedPreferenceUtility.getString(getActivity(),
                            "login_type_key",
                            ProfileData.LoginType.MOBILE.name()));

            // The order confirmation goes to the email for email logins and to the mobile number
            // for mobile logins.
            if (loginType == ProfileData.LoginType.EMAIL) {
                session.setOrderConfirmationContactInfo(profile.getEmail());
            } else if (loginType == ProfileData.LoginType.MOBILE) {
                session.setOrderConfirmationContactInfo(profile.getMobilePhone().getNumber());
            } else {
                DLog.e("Not supported this login type " + profile.getLoginType().name());
            }

            // First and last names may be absent and become null. Only the field matching the
            // login type is filled, so the contact holds either an email or an international phone
            // number.
            SHDRPremiumContact contact = new SHDRPremiumContact(
                    profile.getName().getFirstName().orNull(),
                    profile.getName().getLastName().orNull(),
                    loginType == ProfileData.LoginType.EMAIL ? profile.getEmail() : null,
                    loginType == ProfileData.LoginType.MOBILE ? profile.getMobilePhone().getInternationalPrefixNumber() : null,
                    profile.getCountryCode(), authenticationManager.getUserSwid(), null);
            session.setContact(contact);
            // The party member request is made only after the contact is stored, so the session
            // has it before members load.
            fastPassManager.getDlrPartyMembers(authenticationManager.getUserSwid(), session.getFastPassParks(),
                    session.getStartDateTime());
        } else {
            hideLoadingPartyMembers();
            showGenericErrorBanner();
        }
    }

    @Override
    protected void doInjectDependencies(FastPassUIComponent fastPassUIComponent) {
        ((SHDRFastPassUIComponentProvider) getActivity().getApplication()).getSHDRFastPassUIComponent().inject(this);
    }

    public void trackContinueButtonAction() {
        // Starts from the helper's default context map and adds the offer product string and party
        // counts before tracking.
        Map<String, String> context = analyticsHelper.getDefaultContext();

        context.put("&&products", analyticsHelper.getProductStringValue(((SHDRPremiumOffer) session.getSelectedOffer()).getSku(),
                session.getOfferPrice(), session.getNumberOfTicketsSelected(), session.getNumberOfPassesSelected()));
        context.put("link.category", "FPPremium");
        context.put("store", "Consumer");
        // search.partysize counts selected member ids, while total.partysize counts the whole
        // party.
        context.put("search.partysize", String.valueOf(DLRFastPassCommonFunctions.getSelectedPartyMemberXids(actionListener).size()));
        context.put("total.passes", String.valueOf(session.getNumberOfPassesSelected()));
        context.put("total.tickets", String.valueOf(session.getNumberOfTicketsSelected()));
        context.put("total.partysize", String.valueOf(allPartyMembers.getPartyMembers().size()));

        analyticsHelper.trackAction("PartyContinue", context);
    }

    private SHDRPremiumChoosePartyAdapter getSHDRPremiumChoosePartyAdapter() {
        // Assumes the base adapter is the premium adapter created in createChoosePartyAdapter.
        return (SHDRPremiumChoosePartyAdapter) fastPassChoosePartyAdapter;
    }

    @Override
    public void showErrorBanner(String banner, String retryText, ErrorBannerFragment.ErrorBannerListener errorBannerListener, boolean dismissOnRetry, boolean cancelable) {
        // Forwards to the base implementation unchanged.
        super.showErrorBanner(banner, retryText, errorBannerListener, dismissOnRetry, cancelable);
    }

    @Override
    protected String getHeaderContentDescription() {
        return null;
    }

    @Override
    protected void showGenericErrorBanner() {
        // Shows the conflicts message with a try-again label and no listener.
        String errorBannerText = getString(R.string.fp_error_banner_conflicts_message);
        String retryText = getString(R.string.fp_error_banner_try_again);
        showErrorBanner(errorBannerText, retryText, null, false, false, true);
    }

    private void fetchPaymentList() {
        // Fetches only while no list is known, and bypasses the cache when it does.
        if (supportedPaymentTypes == null) {
            paymentMethodsManager.noCache().fetchPaymentMethods();
        }
    }

    @Subscribe
    public void onPaymentMethodsEvent(PaymentMethodsManager.PaymentMethodsEvent event) {
        // On success, the list goes to the field, the session and shared preferences, so a later
        // failed fetch can fall back to it.
        if (event.isSuccess()) {
            supportedPaymentTypes = (ArrayList<PaymentType>) event.getPayload();
            ((SHDRFastPassSession) getSession()).setSupportedPaymentTypes(supportedPaymentTypes);

            SharedPreferenceUtility.putObject(getContext(), "SUPPORTED_PAYMENT_TYPES",
                    supportedPaymentTypes, ArrayList.class);
        } else { // use the stored list
            DLog.e("Can't fetch dynamic payment methods successfully.");
            // On failure, the stored list is read back as strings and mapped to PaymentType by
            // name. With nothing stored, the field stays null and Continue keeps showing the
            // no-payment banner.
            List<String> savedSupportedPaymentTypes = (List<String>) SharedPreferenceUtility.getObject(getContext(),
                    "SUPPORTED_PAYMENT_TYPES", null, ArrayList.class);
            if (savedSupportedPaymentTypes == null) {
                return;
            }

            supportedPaymentTypes = new ArrayList<>();
            for (String supportedPaymentType : savedSupportedPaymentTypes) {
                supportedPaymentTypes.add(PaymentType.valueOf(supportedPaymentType));
            }
            ((SHDRFastPassSession) getSession()).setSupportedPaymentTypes(supportedPaymentTypes);
        }
    }

}
