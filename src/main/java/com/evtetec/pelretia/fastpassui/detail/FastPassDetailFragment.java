/*
 * Shows the detail card for one booked pass: a header date, the time window, an optional show
 * time, a horizontal carousel of party members, and a row of actions to find on map, modify and
 * cancel. The card is drawn at once from a parceled party model when one is given, and it always
 * asks the manager for fresh data, which comes back through the subscribed event handler.
 * Cancelling is a small state machine on the model's requestCancel and beingCancelled flags. The
 * cancel button raises requestCancel, the confirm "yes" raises beingCancelled and sends the
 * request, and the result event resets the flags or notifies the host. updateConfirmView animates
 * between the action row, the confirmation prompt and the loader. The host activity must implement
 * FastPassDetailListener, which is checked in onActivityCreated.
 */
package com.evtetec.pelretia.fastpassui.detail;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.shdr.support_lib.views.ViewUtils;
import com.evtetec.pelretia.fastpassui.FastPassUIComponent;
import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.animation.TransitionAnimationEndEvent;
import com.evtetec.pelretia.fastpassui.commons.AnimUtils;
import com.evtetec.pelretia.fastpassui.commons.adapter.FastPassPartyMembersListAdapter;
import com.evtetec.pelretia.fastpassui.commons.analytics.detail_view.FastPassDetailViewAnalyticsHelper;
import com.evtetec.pelretia.fastpassui.commons.analytics.detail_view.StandardPartyMapAnalytics;
import com.evtetec.pelretia.fastpassui.commons.manager.FastPassManager;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassDetailPartyModel;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPark;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyModel;
import com.evtetec.pelretia.fastpassui.commons.utils.FastPassSharedTransitionHelper;
import com.evtetec.pelretia.fastpassui.decoration.SpacesItemDecoration;
import com.evtetec.pelretia.fastpassui.util.CollectionsUtils;
import com.evtetec.pelretia.fastpassui.utils.FastPassAccessibilityUtil;
import com.evtetec.pelretia.fastpassui.utils.ResourcesUtils;
import com.evtetec.pelretia.fastpassui.views.FastPassHourView;
import com.google.common.collect.Lists;
import com.squareup.otto.Subscribe;

import java.text.SimpleDateFormat;
import java.util.List;

import javax.inject.Inject;

/**
 * This fragment will be used to populate the details card of a FastPass
 */
public class FastPassDetailFragment extends FastPassBaseDetailFragment {

    /**
     * The host activity, set in onActivityCreated. It receives the manage-party, modify and
     * cancelled callbacks, so no click handler that uses it may run before that point.
     */
    private FastPassDetailListener listener;

    private TextView headerDay;
    private TextView headerMonthYear;

    private TextView managePartySize;
    private TextView manageParty;
    private RecyclerView carouselView;

    protected View headerDateContainer;

    private FastPassHourView attractionStartTime;
    private FastPassHourView attractionTime;
    private TextView attractionStartTimeLabel;

    private View confirmContainer;
    private View confirmView;
    private View loader;
    /**
     * True from the confirm "yes" tap until the loader fade-in ends. While it is set, the cancel
     * result handler skips updateConfirmView and leaves the redraw to the loader animation's end
     * listener.
     */
    private boolean isChangingLoaderVisibility = false;
    /**
     * True while a cancelEntitlement request is outstanding. The loader fade-in end listener
     * redraws only when this is already false, so the redraw happens once, after whichever
     * finishes last: the animation or the service result.
     */
    private boolean isCancellingEntitlement = false;

    private RelativeLayout detailContainerMembersAndTimes;
    private TextView partyMembers;

    /**
     * Content below the action row. Its translationY is set and animated so it appears to stay in
     * place while the action row and the confirm prompt swap and change height.
     */
    private View layoutBellowCta;

    /**
     * Filled by fastPassComponent.inject(this) in doInjectDependencies, so it is null until
     * injection has run.
     */
    @Inject
    FastPassDetailViewAnalyticsHelper fastPassDetailViewAnalyticsHelper;

    /**
     * Factory method to return an instance of FastPassDetailFragment
     *
     * @param party model of details data to fulfill UI
     * @return Instance of FastPassDetailFragment
     */
    public static FastPassDetailFragment newInstance(FastPassPartyModel party) {
        // Parcels the full party model so handleInitialization can draw the card before the
        // service responds. The map flag stores whether the device is Lollipop or above.
        FastPassDetailFragment fragment = new FastPassDetailFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable("keyPartyModel", party);
        arguments.putBoolean("KEY_MAP_LOAD_MANAGE_EXTERNALLY",
                FastPassSharedTransitionHelper.isLollipopOrAbove());
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Factory method to return an instance of FastPassDetailFragment
     *
     * @param entitlementId data used to do service call to fetch data to fulfill UI
     * @return Instance of FastPassDetailFragment
     */
    public static FastPassDetailFragment newInstance(String entitlementId) {
        // Only the id is stored, so the card stays empty until the manager's detail event arrives.
        FastPassDetailFragment fragment = new FastPassDetailFragment();
        Bundle arguments = new Bundle();
        arguments.putString("KEY_ENTITLEMENT_ID", entitlementId);
        arguments.putBoolean("KEY_MAP_LOAD_MANAGE_EXTERNALLY",
                FastPassSharedTransitionHelper.isLollipopOrAbove());
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fp_detail_party_fragment;
    }

    @Override
    protected void doInjectDependencies(FastPassUIComponent fastPassComponent) {
        fastPassComponent.inject(this);
    }

    @Override
    protected String getHeaderContentDescription() {
        return getString(R.string.fp_accessibility_detail_screen_fragment_title);
    }

    @Override
    protected int getTransactionalErrorMessage() {
        return R.string.fp_transactional_cancel_error_message;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Each lookup below expects its id in the view returned by the base class. Any id that is
        // missing leaves a null field that fails the first time it is used.
        View inflate = super.onCreateView(inflater, container, savedInstanceState);
        headerDateContainer = inflate.findViewById(R.id.fp_party_header);

        headerDay = (TextView) inflate.findViewById(R.id.fp_party_header_day);
        headerMonthYear = (TextView) inflate.findViewById(R.id.fp_party_header_month_year);

        managePartySize = (TextView) inflate.findViewById(R.id.fp_detail_party_manage_header_count);
        manageParty = (TextView) inflate.findViewById(R.id.fp_detail_party_manage_button);
        carouselView = (RecyclerView) inflate.findViewById(R.id.fp_detail_party_manage_carousel);
        // Builds a horizontal, non-reversed list. The context is taken from container, so
        // container must not be null when this runs.
        carouselView.setLayoutManager(new LinearLayoutManager(container.getContext(),
                LinearLayoutManager.HORIZONTAL,
                false));
        // The margin_normal dimension is truncated to whole pixels and used as the spacing between
        // carousel items.
        carouselView.addItemDecoration(new SpacesItemDecoration(
                (int) getResources().getDimension(R.dimen.margin_normal)));

        attractionTime = (FastPassHourView) inflate.findViewById(R.id.fps_attraction_time);

        attractionStartTime =
                (FastPassHourView) inflate.findViewById(R.id.fps_attraction_start_time);
        attractionStartTimeLabel = (TextView) inflate.findViewById(R.id.fps_attraction_start_time_label);

        detailContainerMembersAndTimes =
                (RelativeLayout) inflate.findViewById(R.id.fp_detail_container_card_members_and_times);
        partyMembers = (TextView) inflate.findViewById(R.id.fps_party_members);
        layoutBellowCta = inflate.findViewById(R.id.fp_below_cta_layout);

        setQuickReturnScrollListener(3);

        return inflate;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast is what enforces the host contract. A wrong host is rethrown with the
        // activity's name in the message, rather than failing later inside a click handler.
        try {
            listener = (FastPassDetailListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString() + " must implement FastPassDetailListener.");
        }
    }

    @Override
    protected boolean handleInitialization(Bundle savedInstanceState) {
        // Three cases. A parceled model draws the card at once, reads the map flag and still
        // requests fresh data. An id alone only requests data. Neither key present calls
        // invalidInitState. Every path returns true.
        if (getArguments().containsKey("keyPartyModel")) {
            FastPassPartyModel partyModel = getArguments().getParcelable("keyPartyModel");
            // Converts the parceled model with a function built from time, then passes the result
            // to initCardSetup to draw the header and card.
            FastPassDetailPartyModel fastPassDetailPartyModel = FastPassDetailPartyModel.getFromFastPassPartyModelFunction(time).apply(partyModel);
            initCardSetup(fastPassDetailPartyModel);
            // The map flag is read only in this branch; when the fragment is built from an id
            // alone, isMapLoadManageExternally is not set here.
            isMapLoadManageExternally = getArguments().getBoolean("KEY_MAP_LOAD_MANAGE_EXTERNALLY", false);
            // Asks for fresh detail data even though a model was parceled. The reply replaces the
            // model in getFastPassDetailPartyModel.
            fastPassManager.getFastPassDetailPartyModel(partyModel.getEntitlementId());
        } else if (getArguments().containsKey("KEY_ENTITLEMENT_ID")) {
            fastPassManager.getFastPassDetailPartyModel(getArguments().getString("KEY_ENTITLEMENT_ID"));
        } else {
            invalidInitState();
        }
        return true;
    }

    @Subscribe
    public void getFastPassDetailPartyModel(FastPassManager.FastPassDetailPartyModelEvent event) {
        if (event.isSuccess()) {
            // When the entitlement is missing or every item is in a not-booked status, the current
            // model is kept, the blank card is shown and the out-of-date banner appears.
            if (event.isEntitlementNotFoundOrAllInNotBookedStatus()) {
                hideLoading();
                blanckCardView.setVisibility(View.VISIBLE);
                showOutOfDateErrorBanner();
            } else {
                // The field must be replaced before populateUI, because populateUI and
                // setupUIManageParty read fastPassDetailPartyModel rather than the payload.
                fastPassDetailPartyModel = event.getPayload();
                populateUI();
                // standardPartyMapAnalytics is assigned only here, which is why
                // showMapExtraActions checks it for null before tracking.
                standardPartyMapAnalytics = new StandardPartyMapAnalytics(event.getStandardParty()
                        .getExperience().getFacilityId(), fastPassDetailPartyModel.getExperienceName(),
                        fastPassDetailPartyModel.getExperienceLocationName(), fastPassDetailPartyModel.getEntityType());
                fastPassDetailViewAnalyticsHelper
                        .trackSelectionDetails(event.getStandardParty(), fastPassDetailPartyModel,
                                getClass().getSimpleName());
                // Wraps the event's single finder item in a new one-element list for
                // setFinderItem.
                setFinderItem(Lists.newArrayList(event.getFinderItem()));

            }
        } else {
            // On failure the loader is hidden and the blank card and generic banner replace the
            // content.
            hideLoading();
            blanckCardView.setVisibility(View.VISIBLE);
            showGenericErrorBanner();
        }
    }

    @Subscribe
    public void onFastPassCancelEntitlementEvent(
            FastPassManager.FastPassCancelEntitlementEvent fastPassCancelEntitlementEvent) {
        if (fastPassCancelEntitlementEvent.isSuccess()) {
            // The call succeeded but reports a not-booked status. Both flags are reset so the card
            // returns to its normal state, and the out-of-date banner is shown.
            if (fastPassCancelEntitlementEvent.isNotBookedStatus()) {
                fastPassDetailPartyModel.setRequestCancel(false);
                fastPassDetailPartyModel.setBeingCancelled(false);

                // If the loader is still fading in, the redraw is left to that animation's end
                // listener, because isCancellingEntitlement is cleared below.
                if (!isChangingLoaderVisibility) {
                    updateConfirmView();
                }
                showOutOfDateErrorBanner();
            } else {
                // This is the only place fastPassCancelled is called. The card is not reset here;
                // the host decides what happens next.
                listener.fastPassCancelled(fastPassCancelEntitlementEvent.getPartyModel());
            }
        } else {
            // A failed call resets the flags the same way as the not-booked case, but shows the
            // transactional error banner instead.
            fastPassDetailPartyModel.setRequestCancel(false);
            fastPassDetailPartyModel.setBeingCancelled(false);

            if (!isChangingLoaderVisibility) {
                updateConfirmView();
            }
            showGenericTransactionalErrorBanner();
        }
        // Runs after every branch so the loader's end listener, if it fires later, sees that the
        // result has arrived and redraws.
        isCancellingEntitlement = false;
    }

    private void showOutOfDateErrorBanner() {
        showErrorBanner(getString(R.string.fp_information_out_of_date),
                getString(R.string.fp_error_banner_conflicts_header),
                createErrorBannerListener(), true, false);
    }

    @Override
    protected void populateUI() {
        super.populateUI();
        setupUIManageParty();

    }

    @Override
    protected void initCardSetup(FastPassDetailPartyModel fastPassDetailPartyModel) {
        super.initCardSetup(fastPassDetailPartyModel);
        setupUIHeaderDate(fastPassDetailPartyModel);
    }

    /**
     * A new adapter is built on each call. The manage button gets a click listener only when the
     * pass can be modified or cancelled; otherwise it is dimmed to medium alpha and gets no
     * listener here.
     */
    protected void setupUIManageParty() {
        carouselView.setAdapter(new FastPassPartyMembersListAdapter(getActivity(),
                fastPassDetailPartyModel.getMembers()));
        managePartySize.setText(String.format(getString(R.string.fp_party_list_header_size),
                fastPassDetailPartyModel.getPartySize()));
        if (fastPassDetailPartyModel.canBeModified() || fastPassDetailPartyModel.canBeCancelled()) {
            manageParty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps are ignored while a cancel prompt or cancel request is active, so the
                    // party cannot be changed in the middle of a cancellation.
                    if (!fastPassDetailPartyModel.isBeingCancelled()
                            && !fastPassDetailPartyModel.isRequestCancel()) {
                        listener.manageParty(fastPassDetailPartyModel.getEntitlementId(), fastPassDetailPartyModel
                                .getPark(), fastPassDetailPartyModel.getOperationalDate(), fastPassDetailPartyModel
                                .getEntityType());
                        fastPassDetailViewAnalyticsHelper.trackUpdateParty();
                    }
                }
            });
        } else {
            manageParty.setAlpha(ResourcesUtils.getFloat(getResources(), R.dimen.fp_alpha_medium));
        }
        // The spoken description is set only when the members list is non-null and non-empty. It
        // includes the member count and a message built from the members.
        if (!CollectionsUtils.isNullOrEmpty(fastPassDetailPartyModel.getMembers())) {
            // getView() must not be null here, so this method must run after onCreateView has
            // returned.
            this.getView().findViewById(R.id.fp_detail_party_manage_friends_container).setContentDescription(getString(R.string.fp_accessibility_party_message, fastPassDetailPartyModel.getMembers().size(), FastPassAccessibilityUtil.convertToAccessibilityMessage(getActivity(), fastPassDetailPartyModel.getMembers())));
        }
    }

    protected void setupUIHeaderDate(FastPassDetailPartyModel fastPassDetailPartyModel) {
        // The day text passes through the str_with_space format string before it is set.
        headerDay.setText(String.format(getString(R.string.str_with_space), fastPassDetailPartyModel.getHeaderDay()));
        headerMonthYear.setText(fastPassDetailPartyModel.getHeaderMonthYear());
    }

    @Override
    protected void setupUICardDetailsTime(FastPassDetailPartyModel fastPassDetailPartyModel) {
        // Both ends of the time range and the show time use the same short time formatter from
        // time.
        SimpleDateFormat shortTimeFormatter = time.getShortTimeFormatter();
        attractionTime.initHourValues(
                shortTimeFormatter.format(fastPassDetailPartyModel.getStartDateTime())
                , shortTimeFormatter.format(fastPassDetailPartyModel.getEndDateTime()));

        // The show-time value and its label share one visibility. getShowTime is read only when
        // hasShowTime is true, so it is never formatted when no show time exists.
        final int showTimeVisibility =
                fastPassDetailPartyModel.hasShowTime() ? View.VISIBLE : View.GONE;
        attractionStartTime.setVisibility(showTimeVisibility);
        attractionStartTimeLabel.setVisibility(showTimeVisibility);
        if (showTimeVisibility == View.VISIBLE) {
            String showTime = shortTimeFormatter.format(fastPassDetailPartyModel.getShowTime());
            attractionStartTime.initHourValues(showTime);
        }

        // The plural form is chosen by party size, and the size is also passed as the text
        // argument. For example, a size of 3 selects the English "other" form with "3" filled in.
        partyMembers.setText(getActivity().getResources().getQuantityString(R.plurals.fps_landing_guest_for, fastPassDetailPartyModel.getPartySize(), Integer.toString(fastPassDetailPartyModel.getPartySize())));
    }

    @Override
    protected void setupUICtaButtons() {
        // initConfirmView runs first so ctaContainer and the confirm fields are assigned before
        // any listener below can call updateConfirmView.
        initConfirmView(getView());
        RelativeLayout findButton = (RelativeLayout) getView().findViewById(R.id.fp_detail_party_cta_find_btn);
        findButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fastPassDetailViewAnalyticsHelper.trackFindOnMap();
                showMap();
            }
        });
        RelativeLayout cancelButton = (RelativeLayout) getView().findViewById(R.id.fp_detail_party_cta_cancel_btn);

        // Bonus passes get no modify listener, so tapping modify on them does nothing.
        if (!fastPassDetailPartyModel.isBonus()) {
            RelativeLayout modifyButton = (RelativeLayout) getView().findViewById(R.id.fp_detail_party_cta_modify_btn);
            modifyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!fastPassDetailPartyModel.isBeingCancelled()
                            && !fastPassDetailPartyModel.isRequestCancel()) {
                        listener.modifyExperience(fastPassDetailPartyModel.getPark(), fastPassDetailPartyModel
                                        .getOperationalDate(), fastPassDetailPartyModel,
                                fastPassDetailPartyModel.getMembers());
                        fastPassDetailViewAnalyticsHelper.trackModify();
                    }
                }
            });
        }

        // When the pass cannot be cancelled, the cancel button is only dimmed and gets no
        // listener.
        if (fastPassDetailPartyModel.canBeCancelled()) {
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tap only moves the card into the prompt state: requestCancel is true and
                    // beingCancelled is false. updateConfirmView then animates the prompt in.
                    // Nothing is sent to the service yet.
                    fastPassDetailPartyModel.setRequestCancel(true);
                    fastPassDetailPartyModel.setBeingCancelled(false);
                    updateConfirmView();
                    fastPassDetailViewAnalyticsHelper.trackCancelFastPassAction();
                }
            });
        } else {
            cancelButton.setAlpha(ResourcesUtils.getFloat(getResources(), R.dimen.fp_alpha_medium));
        }
    }

    @Override
    protected void trackFastPassDetailMoreInfo() {
        fastPassDetailViewAnalyticsHelper.trackFastPassDetailMoreInfo();
    }

    /**
     * Looks up and caches the confirm, action-row and loader views, and sets their visibility to
     * match the model flags without animation. This lets a recreated view resume in the middle of
     * a cancel.
     */
    private void initConfirmView(View parentView) {
        confirmContainer = parentView.findViewById(R.id.fp_confirm_container);
        ctaContainer = parentView.findViewById(R.id.fp_detail_party_cta_container);
        confirmView = parentView.findViewById(R.id.fp_confirm_view);
        loader = parentView.findViewById(R.id.fp_loader_loading_message);

        ViewGroup.MarginLayoutParams loaderLayoutParams = (ViewGroup.MarginLayoutParams)
                loader.findViewById(R.id.fp_loader_loading_message).getLayoutParams();

        // The loader's top margin comes from a dimension resource and its bottom margin from
        // no_dimen, so it sits at a fixed offset inside the confirm container.
        loaderLayoutParams.topMargin = (int) getResources().getDimension(R.dimen.fp_cancel_confirmation_loader_margin_top);
        loaderLayoutParams.bottomMargin = (int) getResources().getDimension(R.dimen.no_dimen);

        // The visibility states are: beingCancelled shows only the loader; requestCancel shows
        // only the prompt; neither shows only the action row. beingCancelled is checked first, so
        // it wins if both flags are set.
        if (fastPassDetailPartyModel.isBeingCancelled()) {
            confirmView.setVisibility(View.GONE);
            ctaContainer.setVisibility(View.GONE);
            loader.setVisibility(View.VISIBLE);
            confirmContainer.setVisibility(View.VISIBLE);

        } else {
            loader.setVisibility(View.GONE);
            if (fastPassDetailPartyModel.isRequestCancel()) {
                confirmView.setVisibility(View.VISIBLE);
                ctaContainer.setVisibility(View.GONE);
                confirmContainer.setVisibility(View.VISIBLE);
            } else {
                confirmView.setVisibility(View.GONE);
                confirmContainer.setVisibility(View.GONE);
                ctaContainer.setVisibility(View.VISIBLE);
            }
        }
        ((TextView) confirmView.findViewById(R.id.fp_confirm_view_title_text)).setText(R.string.fp_cancel_selection);
        ((TextView) confirmView.findViewById(R.id.fp_confirm_view_cta_no_text)).setText(R.string.fp_cancel_no);
        ((TextView) confirmView.findViewById(R.id.fp_confirm_view_cta_yes_text))
                .setText(R.string.fp_yes_remove_experience);
        // These listeners are attached each time initConfirmView runs. Each one replaces the
        // previous listener on the same button.
        confirmView.findViewById(R.id.fp_confirm_view_cta_yes_btn)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Both flags are set before updateConfirmView and before the request is
                        // sent, so the loader animation and the result handler see a consistent
                        // state whichever finishes first.
                        isChangingLoaderVisibility = true;
                        isCancellingEntitlement = true;
                        fastPassDetailPartyModel.setRequestCancel(false);
                        fastPassDetailPartyModel.setBeingCancelled(true);
                        updateConfirmView();
                        // The request is sent after the view starts switching to the loader. Its
                        // result arrives in onFastPassCancelEntitlementEvent.
                        fastPassManager.cancelEntitlement(fastPassDetailPartyModel);
                        fastPassDetailViewAnalyticsHelper
                                .trackConfirmFastPassAction(fastPassDetailPartyModel);
                    }
                });
        confirmView.findViewById(R.id.fp_confirm_view_cta_no_btn)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // "No" clears both flags. updateConfirmView then animates the action row
                        // back in from the prompt, through animateInCtaWhenLoaderWasInvisible.
                        fastPassDetailPartyModel.setRequestCancel(false);
                        fastPassDetailPartyModel.setBeingCancelled(false);
                        updateConfirmView();
                        fastPassDetailViewAnalyticsHelper.trackUndoCancelFastPassAction();
                    }
                });
    }

    /**
     * Redraws only while the fragment is resumed and has a view; otherwise the flag change is left
     * for a later updateConfirmView or initConfirmView. It picks one of three animations from the
     * model flags.
     */
    private void updateConfirmView() {
        if (isResumed() && getView() != null) {
            final View friendsView = getView().findViewById(R.id.fp_detail_party_manage_friends_container);
            final View footerView = getView().findViewById(R.id.fp_detail_party_footer);

            // Cancelling: the prompt and the action row fade out, the loader fades in after the
            // action row is gone, and the friends list and footer are dimmed.
            if (fastPassDetailPartyModel.isBeingCancelled()) {
                confirmContainer.setVisibility(View.VISIBLE);

                ValueAnimator confirmContainerFadeOutAnimator = AnimUtils.fadeOutAndGoneAnimator(confirmView);
                final ValueAnimator ctaContainerFadeOutAnimator = AnimUtils.fadeOutAndGoneAnimator(ctaContainer);

                ctaContainerFadeOutAnimator.addListener(new AnimUtils.DefaultAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The loader starts fading in only after the action row has faded out, so
                        // the two never overlap on screen.
                        ValueAnimator loaderContainerFadeInAnimator = AnimUtils.fadeInAndVisibleAnimator(loader);
                        loaderContainerFadeInAnimator.addListener(new AnimUtils.DefaultAnimatorListener() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // The end of the loader fade clears the flag. It redraws only if
                                // the cancel result has already arrived; otherwise the result
                                // handler does the redraw.
                                isChangingLoaderVisibility = false;
                                if (!isCancellingEntitlement) {
                                    updateConfirmView();
                                }
                            }
                        });
                        loaderContainerFadeInAnimator.start();
                    }
                });
                confirmContainerFadeOutAnimator.start();
                ctaContainerFadeOutAnimator.start();

                float partyMembersTargetAlpha = ResourcesUtils.getFloat(getResources(), R.dimen.fp_alpha_medium);
                friendsView.setAlpha(partyMembersTargetAlpha);
                footerView.setAlpha(partyMembersTargetAlpha);

            } else {
                // In the prompt state the content is dimmed and the prompt animates in. When both
                // flags are clear, the content returns to opaque and the action row animates back.
                if (fastPassDetailPartyModel.isRequestCancel()) {
                    float partyMembersTargetAlpha = ResourcesUtils.getFloat(getResources(), R.dimen.fp_alpha_medium);
                    friendsView.setAlpha(partyMembersTargetAlpha);
                    footerView.setAlpha(partyMembersTargetAlpha);
                    animateCancelViewShowing();
                } else {
                    float partyMembersTargetAlpha = ResourcesUtils.getFloat(getResources(), R.dimen.fp_alpha_opaque);
                    friendsView.setAlpha(partyMembersTargetAlpha);
                    footerView.setAlpha(partyMembersTargetAlpha);
                    animateInCtaContainer();
                }
            }
        }
    }


    private void animateInCtaContainer() {
        // If the loader is visible, the card is returning after a cancel attempt; otherwise it is
        // returning from the prompt after "no". Each case uses a different transition.
        if (loader.getVisibility() == View.VISIBLE) {
            animateInCtaWhenLoaderVisible();
        } else {
            animateInCtaWhenLoaderWasInvisible();
        }
    }

    /**
     * Saves the confirm container's bottom before hiding it, then, after the next layout, offsets
     * the content below so it starts where it was. That content slides back before the buttons
     * fade in.
     */
    private void animateInCtaWhenLoaderVisible() {

        final int originalBottomConfirmContainer = confirmContainer.getBottom();

        ValueAnimator loaderContainerFadeOutAnimator = AnimUtils.fadeOutAndGoneAnimator(loader);
        loaderContainerFadeOutAnimator.start();

        confirmView.setVisibility(View.GONE);
        confirmContainer.setVisibility(View.GONE);
        ctaContainer.setVisibility(View.VISIBLE);
        ctaContainer.setAlpha(ResourcesUtils.getFloat(getResources(), R.dimen.fp_alpha_opaque));

        confirmContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ctaContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                ctaContainer.setEnabled(true);

                final View secondCtaSeparator = ctaContainer.findViewById(R.id.second_detail_cta_separator);

                //Originals
                float secondCtaSeparatorOriginalTranslate =
                        ResourcesUtils.getFloat(getResources(), R.dimen.fp_translation_origin);

                //Sets initial values
                secondCtaSeparator.setTranslationX(secondCtaSeparatorOriginalTranslate);
                // For example, if the confirm container's bottom was 400 and the action row's
                // bottom is now 300, translationY starts at 100 and is animated back to the
                // origin.
                layoutBellowCta.setTranslationY(originalBottomConfirmContainer - ctaContainer.getBottom());

                ObjectAnimator bellowContainerTranslateAnim =
                        ObjectAnimator.ofFloat(layoutBellowCta, View.TRANSLATION_Y, AnimUtils
                                .resetTranslationToOrigin(getResources()));
                final ValueAnimator cancelBtnFadeInAnim =
                        AnimUtils.fadeInAnimator(ctaContainer.findViewById(R.id.fp_detail_party_cta_cancel_btn));
                final ValueAnimator findBtnFadeInAnim =
                        AnimUtils.fadeInAnimator(ctaContainer.findViewById(R.id.fp_detail_party_cta_find_btn));
                final ValueAnimator modifyBtnFadeInAnim =
                        AnimUtils.fadeInAnimator(ctaContainer.findViewById(R.id.fp_detail_party_cta_modify_btn));
                final ValueAnimator firstSeparatorFadeAnim =
                        AnimUtils.fadeInAnimator(ctaContainer.findViewById(R.id.first_detail_cta_separator));
                final ValueAnimator secondSeparatorFadeAnim =
                        AnimUtils.fadeInAnimator(secondCtaSeparator);

                AnimatorSet animatorSet = new AnimatorSet();
                // Ordering: the content below slides first, then all three buttons and both
                // separators fade in together.
                animatorSet.play(bellowContainerTranslateAnim).before(cancelBtnFadeInAnim);
                animatorSet.play(cancelBtnFadeInAnim)
                        .with(findBtnFadeInAnim)
                        .with(modifyBtnFadeInAnim)
                        .with(firstSeparatorFadeAnim)
                        .with(secondSeparatorFadeAnim);
                animatorSet.start();
            }
        });
    }

    /**
     * Turns the confirm prompt back into the action row: the prompt's separator and answers row
     * become the first action separator and the row itself. The cancel and "no" buttons are
     * disabled until the modify fade-in ends, to block taps during the animation.
     */
    private void animateInCtaWhenLoaderWasInvisible() {
        final View confirmViewSeparator = confirmView.findViewById(R.id.confirm_view_btn_separator);
        final View confirmViewAnswerContainer = confirmView.findViewById(R.id.confirm_answers_container);
        final View noConfirmViewBtn = confirmView.findViewById(R.id.fp_confirm_view_cta_no_btn);


        final View firstCtaSeparator = ctaContainer.findViewById(R.id.first_detail_cta_separator);
        final View secondCtaSeparator = ctaContainer.findViewById(R.id.second_detail_cta_separator);
        final View cancelCtaBtn = ctaContainer.findViewById(R.id.fp_detail_party_cta_cancel_btn);
        final View findOnMapCtaBtn = ctaContainer.findViewById(R.id.fp_detail_party_cta_find_btn);
        final View modifyExpCtaBtn = ctaContainer.findViewById(R.id.fp_detail_party_cta_modify_btn);

        cancelCtaBtn.setEnabled(false);
        noConfirmViewBtn.setEnabled(false);

        ctaContainer.setVisibility(View.VISIBLE);

        // Measurements wait for the next global layout so the sizes and positions of the newly
        // visible action row are real values, not zeros.
        ctaContainer.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        ctaContainer.getViewTreeObserver()
                                .removeOnGlobalLayoutListener(this);
                        final Resources resources = getResources();
                        //Originals
                        final float cancelBtnOriginalAlpha =
                                ResourcesUtils.getFloat(resources, R.dimen.fp_alpha_transparent);
                        final float ctaContainerOriginalAlpha =
                                ResourcesUtils.getFloat(resources, R.dimen.fp_alpha_opaque);
                        final float secondSeparatorOriginalAlpha =
                                ResourcesUtils.getFloat(resources, R.dimen.fp_alpha_transparent);

                        final AccelerateDecelerateInterpolator interpolator =
                                new AccelerateDecelerateInterpolator();

                        firstCtaSeparator.setPivotX(ResourcesUtils.getFloat(resources, R.dimen.fp_midway_pivot));
                        firstCtaSeparator.setPivotY(ResourcesUtils.getFloat(resources, R.dimen.fp_start_pivot));

                        ctaContainer.setPivotX(ResourcesUtils.getFloat(resources, R.dimen.fp_midway_pivot));
                        ctaContainer.setPivotY(ResourcesUtils.getFloat(resources, R.dimen.fp_start_pivot));

                        // The separator and the action row start scaled to the prompt separator's
                        // height. For example, a 60 px prompt separator and a 40 px action
                        // separator give 1.5, and both then animate back to scale 1.
                        float scaleY = (float) confirmViewSeparator.getHeight() / firstCtaSeparator.getHeight();

                        firstCtaSeparator.setScaleY(scaleY);
                        ctaContainer.setScaleY(scaleY);

                        //Sets initial values
                        float separatorXTranslate = confirmViewSeparator.getX() - firstCtaSeparator.getX();
                        firstCtaSeparator.setTranslationX(separatorXTranslate);
                        float originalCtaTranslateY =
                                confirmViewAnswerContainer.getY() - firstCtaSeparator.getY();
                        ctaContainer.setTranslationY(originalCtaTranslateY);
                        // The content below animates to the bottom difference between the action
                        // row and the confirm container. It is snapped back to the origin at the
                        // end, once the confirm container is gone.
                        int originalBottomCtaContainer = ctaContainer.getBottom() - confirmContainer.getBottom();

                        ctaContainer.setAlpha(ctaContainerOriginalAlpha);
                        firstCtaSeparator.setAlpha(ctaContainerOriginalAlpha);
                        secondCtaSeparator.setAlpha(secondSeparatorOriginalAlpha);
                        cancelCtaBtn.setAlpha(cancelBtnOriginalAlpha);
                        findOnMapCtaBtn.setAlpha(cancelBtnOriginalAlpha);
                        modifyExpCtaBtn.setAlpha(cancelBtnOriginalAlpha);
                        confirmViewSeparator.setAlpha(cancelBtnOriginalAlpha);

                        ValueAnimator ctaContainerTranslateAnim =
                                ObjectAnimator.ofFloat(ctaContainer, View.TRANSLATION_Y,
                                        AnimUtils.resetTranslationToOrigin(resources));

                        ctaContainerTranslateAnim.setInterpolator(interpolator);

                        ValueAnimator ctaContainerScaleAnim =
                                AnimUtils.scaleToOriginalSizeAnimator(ctaContainer);
                        ctaContainerScaleAnim.setInterpolator(interpolator);

                        ValueAnimator firstCtaSeparatorScaleAnim =
                                AnimUtils.scaleToOriginalSizeAnimator(firstCtaSeparator);
                        firstCtaSeparatorScaleAnim.setInterpolator(interpolator);

                        final ObjectAnimator bellowContainerTranslateAnim =
                                ObjectAnimator.ofFloat(layoutBellowCta, View.TRANSLATION_Y, originalBottomCtaContainer);
                        bellowContainerTranslateAnim.setInterpolator(interpolator);

                        ValueAnimator noBtnFadeOutAnim = AnimUtils.fadeOutAnimator(noConfirmViewBtn);
                        ValueAnimator yesBtnFadeOutAnim = AnimUtils
                                .fadeOutAnimator(confirmView.findViewById(R.id.fp_confirm_view_cta_yes_btn));
                        ValueAnimator titleFadeOutAnim = AnimUtils
                                .fadeOutAnimator(confirmView.findViewById(R.id.fp_confirm_view_title_text));

                        ObjectAnimator firstCtaSeparatorTranslateAnim =
                                ObjectAnimator
                                        .ofFloat(firstCtaSeparator, View.TRANSLATION_X, AnimUtils.resetTranslationToOrigin(resources));
                        firstCtaSeparatorTranslateAnim.setInterpolator(interpolator);

                        PropertyValuesHolder translationHolder = PropertyValuesHolder.ofFloat(View.TRANSLATION_X,
                                AnimUtils.resetTranslationToOrigin(resources));
                        PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofFloat(View.ALPHA, ctaContainerOriginalAlpha);
                        ObjectAnimator secondCtaSeparatorTranslateAnim = ObjectAnimator
                                .ofPropertyValuesHolder(secondCtaSeparator, translationHolder, alphaHolder);
                        secondCtaSeparatorTranslateAnim.setInterpolator(interpolator);

                        final ValueAnimator cancelBtnFadeAnim = AnimUtils.fadeInAnimator(cancelCtaBtn);
                        final ValueAnimator findBtnFadeAnim = AnimUtils.fadeInAnimator(findOnMapCtaBtn);
                        final ValueAnimator modifyBtnFadeAnim = AnimUtils.fadeInAnimator(modifyExpCtaBtn);

                        modifyBtnFadeAnim.addListener(new AnimUtils.DefaultAnimatorListener() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // The confirm views are hidden only after the whole animation, so
                                // their layout space holds steady while the action row moves over
                                // it. The translation reset then matches the layout that results.
                                confirmView.setVisibility(View.GONE);
                                confirmContainer.setVisibility(View.GONE);

                                layoutBellowCta.setTranslationY(AnimUtils.resetTranslationToOrigin(resources));

                                cancelCtaBtn.setEnabled(true);
                                noConfirmViewBtn.setEnabled(true);
                            }
                        });

                        AnimatorSet animatorSet = new AnimatorSet();
                        // Ordering: the prompt text and answers fade out; then the row translates
                        // and scales with the content below; then the separators slide; then the
                        // three buttons fade in.
                        animatorSet.play(noBtnFadeOutAnim).with(yesBtnFadeOutAnim).with(titleFadeOutAnim)
                                .before(ctaContainerTranslateAnim);
                        animatorSet.play(ctaContainerTranslateAnim)
                                .with(bellowContainerTranslateAnim)
                                .with(firstCtaSeparatorScaleAnim)
                                .with(ctaContainerScaleAnim);
                        animatorSet.play(secondCtaSeparatorTranslateAnim)
                                .with(firstCtaSeparatorTranslateAnim).after(ctaContainerTranslateAnim);
                        animatorSet.play(cancelBtnFadeAnim).with(findBtnFadeAnim).with(modifyBtnFadeAnim)
                                .after(secondCtaSeparatorTranslateAnim);
                        animatorSet.start();
                    }
                });

    }

    /**
     * The reverse transition: the action row turns into the confirm prompt. The top of the content
     * below is captured before the prompt becomes visible, so its jump after layout can be
     * cancelled out.
     */
    private void animateCancelViewShowing() {
        final Resources resources = getResources();
        //Originals
        final float cancelTitleOriginalAlpha =
                ResourcesUtils.getFloat(resources, R.dimen.fp_alpha_transparent);
        final float ctaContainerOriginalAlpha =
                ResourcesUtils.getFloat(resources, R.dimen.fp_alpha_opaque);


        final int layoutTopBeforeConfirmShowed = layoutBellowCta.getTop();

        confirmView.setVisibility(View.VISIBLE);
        confirmView.setAlpha(ctaContainerOriginalAlpha);

        confirmContainer.setVisibility(View.VISIBLE);

        final View confirmViewSeparator = confirmView.findViewById(R.id.confirm_view_btn_separator);
        final View confirmViewTitle = confirmView.findViewById(R.id.fp_confirm_view_title_text);
        final View confirmViewNoBtn = confirmView.findViewById(R.id.fp_confirm_view_cta_no_btn);
        final View confirmViewYesBtn = confirmView.findViewById(R.id.fp_confirm_view_cta_yes_btn);
        final View confirmViewAnswerContainer = confirmView.findViewById(R.id.confirm_answers_container);

        final View ctaCancelBtn = ctaContainer.findViewById(R.id.fp_detail_party_cta_cancel_btn);

        // The "no" and cancel buttons stay disabled until the prompt title has faded in, so the
        // state cannot be toggled mid-animation.
        confirmViewNoBtn.setEnabled(false);
        ctaCancelBtn.setEnabled(false);

        confirmViewTitle.setAlpha(cancelTitleOriginalAlpha);
        confirmViewNoBtn.setAlpha(cancelTitleOriginalAlpha);
        confirmViewYesBtn.setAlpha(cancelTitleOriginalAlpha);
        confirmViewSeparator.setAlpha(cancelTitleOriginalAlpha);

        confirmView.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        confirmView.getViewTreeObserver()
                                .removeOnGlobalLayoutListener(this);
                        // For example, if the top was 500 before and 620 after the prompt
                        // appeared, translationY is set to -120 so the content looks unmoved, then
                        // it animates to 0.
                        int layoutTopDiff = layoutBellowCta.getTop() - layoutTopBeforeConfirmShowed;

                        layoutBellowCta.setTranslationY(-layoutTopDiff);

                        final View firstCtaSeparator = ctaContainer.findViewById(R.id.first_detail_cta_separator);
                        final View secondCtaSeparator = ctaContainer.findViewById(R.id.second_detail_cta_separator);

                        float viewSeparatorHeight = confirmViewSeparator.getHeight();
                        float ctaSeparatorHeight = firstCtaSeparator.getHeight();

                        // This is the inverse of the ratio used on the way back: the prompt
                        // separator starts at the action separator's height and scales up to its
                        // own height.
                        float scaleY = ctaSeparatorHeight / viewSeparatorHeight;

                        confirmViewSeparator.setPivotX(ResourcesUtils.getFloat(resources, R.dimen.fp_midway_pivot));
                        confirmViewSeparator.setPivotY(ResourcesUtils.getFloat(resources, R.dimen.fp_start_pivot));

                        confirmViewSeparator.setScaleY(scaleY);

                        // The prompt separator starts over the first action separator, and the
                        // answers row starts at the action row's y, so the prompt appears to grow
                        // out of the row.
                        float separatorXTranslate = confirmViewSeparator.getX() - firstCtaSeparator.getX();
                        float ctaTranslateY = confirmViewAnswerContainer.getY() - ctaContainer.getY();

                        confirmViewSeparator.setTranslationX(-separatorXTranslate);
                        confirmViewAnswerContainer.setTranslationY(-ctaTranslateY);
                        confirmViewSeparator.setAlpha(ctaContainerOriginalAlpha);
                        firstCtaSeparator.setAlpha(cancelTitleOriginalAlpha);

                        AccelerateDecelerateInterpolator interpolator =
                                new AccelerateDecelerateInterpolator();

                        ObjectAnimator bellowContainerTranslateAnim =
                                ObjectAnimator.ofFloat(layoutBellowCta, View.TRANSLATION_Y, AnimUtils
                                        .resetTranslationToOrigin(getResources()));
                        bellowContainerTranslateAnim.setInterpolator(interpolator);

                        ValueAnimator cancelBtnFadeAnim =
                                AnimUtils.fadeOutAnimator(ctaContainer.findViewById(R.id.fp_detail_party_cta_cancel_btn));
                        ValueAnimator findBtnFadeAnim =
                                AnimUtils.fadeOutAnimator(ctaContainer.findViewById(R.id.fp_detail_party_cta_find_btn));
                        ValueAnimator modifyBtnFadeAnim =
                                AnimUtils.fadeOutAnimator(ctaContainer.findViewById(R.id.fp_detail_party_cta_modify_btn));

                        ObjectAnimator viewSeparatorTranslateAnim =
                                ObjectAnimator
                                        .ofFloat(confirmViewSeparator, View.TRANSLATION_X, AnimUtils
                                                .resetTranslationToOrigin(getResources()));
                        viewSeparatorTranslateAnim.setInterpolator(interpolator);

                        PropertyValuesHolder translationHolder =
                                PropertyValuesHolder.ofFloat(View.TRANSLATION_X, separatorXTranslate);
                        PropertyValuesHolder alphaHolder =
                                PropertyValuesHolder.ofFloat(View.ALPHA, cancelTitleOriginalAlpha);
                        ObjectAnimator secondCtaSeparatorTranslateAnim = ObjectAnimator
                                .ofPropertyValuesHolder(secondCtaSeparator, translationHolder, alphaHolder);

                        secondCtaSeparatorTranslateAnim.setInterpolator(interpolator);

                        ObjectAnimator confirmViewAnswerTranslateAnim =
                                ObjectAnimator.ofFloat(confirmViewAnswerContainer, View.TRANSLATION_Y,
                                        AnimUtils.resetTranslationToOrigin(getResources()));
                        confirmViewAnswerTranslateAnim.setInterpolator(interpolator);

                        ValueAnimator confirmViewSeparatorScaleAnim =
                                AnimUtils.scaleToOriginalSizeAnimator(confirmViewSeparator);
                        confirmViewSeparatorScaleAnim.setInterpolator(interpolator);

                        ValueAnimator confirmViewTitleFadeAnim = AnimUtils.fadeInAnimator(confirmViewTitle);

                        confirmViewTitleFadeAnim.addListener(new AnimUtils.DefaultAnimatorListener() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // The container height is pinned to the measured confirm view
                                // height only while it is still WRAP_CONTENT. After the first pin,
                                // later prompts skip this step.
                                if (confirmContainer.getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                                    int viewHeight = ViewUtils.getViewHeight(confirmView);
                                    confirmContainer.getLayoutParams().height = viewHeight;
                                    confirmContainer.requestLayout();
                                }

                                // The action row is hidden only after the prompt is fully shown,
                                // so its space is not lost while the animation is running.
                                ctaContainer.setVisibility(View.GONE);

                                confirmViewNoBtn.setEnabled(true);
                                ctaCancelBtn.setEnabled(true);
                                // A focus event on the title lets accessibility services announce
                                // the prompt once it can be acted on.
                                confirmViewTitle.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                            }
                        });

                        ValueAnimator confirmViewNoBtnFadeAnim = AnimUtils.fadeInAnimator(confirmViewNoBtn);
                        ValueAnimator confirmViewYesBtnFadeAnim = AnimUtils.fadeInAnimator(confirmViewYesBtn);

                        AnimatorSet animatorSet = new AnimatorSet();
                        // Ordering: the three action buttons fade out; then the separators slide;
                        // then the answers row, the separator scale and the content below move;
                        // then the title and both answer buttons fade in.
                        animatorSet.play(cancelBtnFadeAnim).before(viewSeparatorTranslateAnim).with(findBtnFadeAnim)
                                .with(modifyBtnFadeAnim);
                        animatorSet.play(viewSeparatorTranslateAnim).with(secondCtaSeparatorTranslateAnim);
                        animatorSet.play(confirmViewAnswerTranslateAnim).after(viewSeparatorTranslateAnim)
                                .with(confirmViewSeparatorScaleAnim)
                                .with(bellowContainerTranslateAnim);
                        animatorSet.play(confirmViewTitleFadeAnim).after(confirmViewAnswerTranslateAnim)
                                .with(confirmViewNoBtnFadeAnim)
                                .with(confirmViewYesBtnFadeAnim);

                        animatorSet.start();
                    }
                });
    }

    @Subscribe
    public void loadMapOnAnimationEnd(TransitionAnimationEndEvent transitionAnimationEndEvent) {
        // The flag has already been read during initialization, so it can be cleared.
        getArguments().remove("KEY_MAP_LOAD_MANAGE_EXTERNALLY");
    }

    @Override
    protected void showMapExtraActions() {
        if (standardPartyMapAnalytics != null) {
            fastPassDetailViewAnalyticsHelper
                    .trackStateMapLoaded(standardPartyMapAnalytics, getClass().getSimpleName());
        }
        ViewUtils.collapse(headerDateContainer);
    }

    @Override
    protected void hideMapExtraActions() {
        // Closing the map is tracked and the header date is expanded, reversing
        // showMapExtraActions.
        fastPassDetailViewAnalyticsHelper.trackCloseMap();
        ViewUtils.expand(headerDateContainer);
    }

    @Override
    protected void onShowMapAnimationStart() {
        // The members-and-times block is shown for the duration of the show-map animation and
        // hidden again at its end, after the base handler runs.
        detailContainerMembersAndTimes.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onShowMapAnimationEnd() {
        super.onShowMapAnimationEnd();
        detailContainerMembersAndTimes.setVisibility(View.GONE);
    }

    /**
     * Must be implemented by the host activity. Each method is called from a click handler or from
     * the cancel result handler.
     */
    public interface FastPassDetailListener {
        /**
         * Called from the manage-party button only when no cancel is pending. It receives the
         * entitlement id, park, operational date and entity type.
         */
        void manageParty(String entitlementId, FastPassPark park, String operationalDate, String entityType);

        /**
         * Called from the modify button, which is wired only for passes that are not bonus passes,
         * and only when no cancel is pending.
         */
        void modifyExperience(FastPassPark park, String operationalDate, FastPassDetailPartyModel standardParty,
                              List<FastPassPartyMemberModel> members);

        /**
         * Receives the party model from the cancel result event, after a successful cancel that
         * was not reported as not booked.
         */
        void fastPassCancelled(FastPassPartyModel partyModel);
    }

}
