/*
 * Shows the detail screen for one non-standard pass, including DAS and NOI entitlements and passes
 * that cover several experiences, on top of the shared detail screen logic in
 * FastPassBaseDetailFragment. A factory method stores either a parcelled party model or only an
 * entitlement id in the arguments. handleInitialization then asks fastPassManager for the full
 * detail model, and the result comes back through the Otto-subscribed getFastPassPartyModel. That
 * handler stores the payload in the inherited fastPassDetailPartyModel field and calls populateUI,
 * which picks the card, time and header layout from the model. The map show and hide hooks switch
 * the same content sections on and off around the map transition.
 */
package com.evtetec.pelretia.fastpassui.detail;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.shdr.support_lib.picasso.PicassoUtils;
import com.evtetec.shdr.support_lib.views.RoundedAvatarDrawable;
import com.evtetec.shdr.support_lib.views.ViewUtils;
import com.evtetec.pelretia.fastpassui.FastPassUIComponent;
import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.animation.TransitionAnimationEndEvent;
import com.evtetec.pelretia.fastpassui.commons.FastPassStringUtils;
import com.evtetec.pelretia.fastpassui.commons.adapter.FastPassNonStandardPartyMemberListAdapter;
import com.evtetec.pelretia.fastpassui.commons.adapter.FastPassPartyMembersListAdapter;
import com.evtetec.pelretia.fastpassui.commons.analytics.detail_view.FastPassNonStandardDetailAnalyticsHelper;
import com.evtetec.pelretia.fastpassui.commons.manager.FastPassManager;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassBaseExperienceModel;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassDetailPartyModel;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassExperienceGroupedByPark;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassNonStandardDetailPartyModel;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassNonStandardPartyModel;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberOnParty;
import com.evtetec.pelretia.fastpassui.commons.utils.FastPassSharedTransitionHelper;
import com.evtetec.pelretia.fastpassui.decoration.SpacesItemDecoration;
import com.evtetec.pelretia.fastpassui.views.AvenirTextView;
import com.evtetec.pelretia.fastpassui.views.FastPassHourView;
import com.evtetec.pelretia.support.widget.CircleImageView;
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.squareup.otto.Subscribe;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.inject.Inject;

public class FastPassNonStandardDetailFragment extends FastPassBaseDetailFragment {

    /**
     * Sent the selection details once a detail load succeeds, and the Find on Map and More Info
     * actions; doInjectDependencies fills it.
     */
    @Inject
    FastPassNonStandardDetailAnalyticsHelper nonStandardDetailAnalyticsHelper;

    /**
     * Section that explains the pass type; kept hidden for DAS passes by setUpWhatsThisContainer,
     * onShowMapAnimationStart and hideLoadingAndShowInformation.
     */
    private RelativeLayout detailContainerNonStandardType;
    /**
     * Card section with the time rows; shown as the map animation starts and hidden when it ends.
     */
    private RelativeLayout detailContainerTimes;

    /**
     * Date header that is collapsed while the map is shown and expanded again when the map is
     * hidden.
     */
    private View headerDateContainer;
    private TextView headerDay;
    private TextView headerMonthYear;
    /**
     * End-date views, used only when the pass spans several operational dates.
     */
    private TextView headerEndDay;
    private TextView headerEndMonthYear;
    private TextView nonStandardType;
    /**
     * Separator between the start and end dates in the header; shown only for passes that span
     * several dates.
     */
    private TextView scoreSeparator;

    /**
     * Time range row, filled with a start and end time by the DAS-with-show-time and both NOI
     * strategies.
     */
    private FastPassHourView attractionTime;
    private TextView attractionTimeLabel;
    private TextView attractionStartTimeLabel;
    /**
     * Start row, which the strategies fill with a date, a date and time, or a time, each with its
     * own label.
     */
    private FastPassHourView attractionStartTime;
    private TextView attractionEndTimeLabel;
    /**
     * End row, shown only by the ranged and AGR next-day strategies, which put the end date in it.
     */
    private FastPassHourView attractionEndTime;

    /**
     * Party list container; populateUI gives it the spoken description of each member's uses left
     * for non-DAS passes.
     */
    private View allocationsLeftContainer;
    /**
     * Party list header; its current text opens the spoken description built in
     * setGuestAllocationsLeftContentDescription.
     */
    private AvenirTextView allocationsLeft;
    private TextView partyMembers;
    /**
     * Horizontal list of party members; its adapter depends on whether the pass is DAS.
     */
    private RecyclerView carouselView;

    private LinearLayout extraInfoMapContainer;
    private LinearLayout experienceHolder;
    private LinearLayout extraInfoAndFooterContainer;
    /**
     * Short time and date formatters from the time helper, set in handleInitialization before any
     * display strategy uses them.
     */
    private SimpleDateFormat timeFormatterTime;
    private SimpleDateFormat timeFormatterDate;
    private AvenirTextView whatsThisDescription;

    /**
     * Builds the fragment from a model that is already loaded, so the card can be drawn at once
     * while the full detail is fetched. The map flag records whether the shared element transition
     * helper reports Lollipop or above.
     */
    public static FastPassNonStandardDetailFragment newInstance(FastPassNonStandardPartyModel model) {
        FastPassNonStandardDetailFragment detailFragment = new FastPassNonStandardDetailFragment();
        Bundle mapBundle = new Bundle();
        mapBundle.putParcelable("KEY_PARTY_MODEL", model);
        mapBundle.putBoolean("KEY_MAP_LOAD_MANAGE_EXTERNALLY", FastPassSharedTransitionHelper.isLollipopOrAbove());
        detailFragment.setArguments(mapBundle);
        return detailFragment;
    }

    /**
     * Builds the fragment from an entitlement id alone; the screen stays empty until the detail
     * event arrives.
     */
    public static FastPassNonStandardDetailFragment newInstance(String entitlementId) {
        FastPassNonStandardDetailFragment detailFragment = new FastPassNonStandardDetailFragment();
        Bundle mapBundle = new Bundle();
        mapBundle.putString("KEY_ENTITLEMENT_ID", entitlementId);
        mapBundle.putBoolean("KEY_MAP_LOAD_MANAGE_EXTERNALLY", FastPassSharedTransitionHelper.isLollipopOrAbove());
        detailFragment.setArguments(mapBundle);
        return detailFragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fp_non_standard_detail_party_fragment;
    }

    /**
     * Always returns true; an argument bundle with neither key goes to invalidInitState instead.
     */
    @Override
    protected boolean handleInitialization(Bundle savedInstanceState) {
        timeFormatterTime = time.getShortTimeFormatter();
        timeFormatterDate = time.getShortDateFormatter();


        // With a parcelled model, the card is drawn from a detail model converted locally, and the
        // full detail is still requested by the same entitlement id. The request's reply arrives
        // later through getFastPassPartyModel.
        if (getArguments().containsKey("KEY_PARTY_MODEL")) {
            FastPassNonStandardPartyModel fastPassPartyModel = getArguments().getParcelable("KEY_PARTY_MODEL");
            initCardSetup(FastPassNonStandardDetailPartyModel.getFromFastPassNonStandardPartyModelFunction(time)
                    .apply(fastPassPartyModel));
            // Reads the flag with a default of false, so once loadMapOnAnimationEnd has removed
            // the key, a later initialization treats the map as managed by this fragment.
            isMapLoadManageExternally = getArguments().getBoolean("KEY_MAP_LOAD_MANAGE_EXTERNALLY", false);
            fastPassManager.getFastPassDetailNonStandardPartyModel(fastPassPartyModel.getEntitlementId());
        } else if (getArguments().containsKey("KEY_ENTITLEMENT_ID")) {
            fastPassManager.getFastPassDetailNonStandardPartyModel(getArguments().getString("KEY_ENTITLEMENT_ID"));
        } else {
            invalidInitState();
        }

        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The base class inflates the layout from getLayout, so every lookup below searches
        // fp_non_standard_detail_party_fragment.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        headerDateContainer = view.findViewById(R.id.fp_party_header);
        headerDay = (TextView) view.findViewById(R.id.fp_party_header_day);
        headerMonthYear = (TextView) view.findViewById(R.id.fp_party_header_month_year);
        headerEndDay = (TextView) view.findViewById(R.id.fp_party_end_header_day);
        headerEndMonthYear = (TextView) view.findViewById(R.id.fp_party_end_header_month_year);
        nonStandardType = (TextView) view.findViewById(R.id.fps_non_standard_type);
        scoreSeparator = (TextView) view.findViewById(R.id.score_separator);

        attractionTime = (FastPassHourView) view.findViewById(R.id.fps_attraction_time);
        attractionTimeLabel = (TextView) view.findViewById(R.id.fps_attraction_time_label);
        attractionStartTimeLabel = (TextView) view.findViewById(R.id.fps_attraction_start_time_label);
        attractionStartTime = (FastPassHourView) view.findViewById(R.id.fps_attraction_start_time);
        attractionEndTimeLabel = (TextView) view.findViewById(R.id.fps_attraction_end_time_label);
        attractionEndTime = (FastPassHourView) view.findViewById(R.id.fps_attraction_end_time);

        detailContainerTimes = (RelativeLayout) view.findViewById(R.id.fp_detail_container_times_card_info);
        detailContainerNonStandardType = (RelativeLayout) view.findViewById(R.id.fp_detail_container_fast_pass_type_description);

        allocationsLeftContainer = view.findViewById(R.id.party_list_container);
        allocationsLeft = (AvenirTextView) view.findViewById(R.id.fp_detail_party_manage_header);
        partyMembers = (TextView) view.findViewById(R.id.fps_party_members);

        headerDateContainer = view.findViewById(R.id.fp_party_header);
        carouselView = (RecyclerView) view.findViewById(R.id.fp_detail_party_friends_carousel);
        // The carousel scrolls horizontally, with a margin_normal gap between members added by
        // SpacesItemDecoration.
        carouselView.setLayoutManager(new LinearLayoutManager(container.getContext(), LinearLayoutManager.HORIZONTAL, false));
        carouselView.addItemDecoration(new SpacesItemDecoration((int) getResources().getDimension(R.dimen.margin_normal)));

        extraInfoMapContainer = (LinearLayout) view.findViewById(R.id.fp_detail_container_map);
        extraInfoAndFooterContainer = (LinearLayout) view.findViewById(R.id.fp_detail_container_card_info);
        experienceHolder = (LinearLayout) view.findViewById(R.id.fp_experience_holder);
        whatsThisDescription = (AvenirTextView) view.findViewById(R.id.fps_messaging_description);
        setQuickReturnScrollListener(3);
        return view;
    }

    /**
     * Passes with several experiences skip the base populate and run their own steps: card setup,
     * reveal, the experience list grouped by park, and the buttons. Either way the DAS split for
     * the party list, the type title and the header date run afterwards.
     */
    @Override
    protected void populateUI() {
        FastPassNonStandardDetailPartyModel nonStandardFastPassModel = (FastPassNonStandardDetailPartyModel) fastPassDetailPartyModel;
        if (nonStandardFastPassModel.isHasMultipleExperiences()) {
            initCardSetup(nonStandardFastPassModel);
            hideLoadingAndShowInformation();
            setUpAvailableExperiences(nonStandardFastPassModel);
            setupUICtaButtons();
        } else {
            super.populateUI();
        }

        final String reason = nonStandardFastPassModel.getReason();
        // DAS passes list members with the standard party adapter and a title that counts them,
        // for example three members give the title formatted with 3. They also hide the end time
        // row.
        if (reason != null && reason.equals("DAS")) {

            carouselView.setAdapter(new FastPassPartyMembersListAdapter(getActivity(), nonStandardFastPassModel.getMembers()));
            allocationsLeft.setText(getResources().getString(R.string.fp_detail_non_standard_das_guests_list_title, nonStandardFastPassModel.getMembers().size()));

            attractionEndTimeLabel.setVisibility(View.GONE);
            attractionEndTime.setVisibility(View.GONE);
        } else {
            // The description is built before the adapter is set and reads the header text that
            // the view holds at that moment.
            setGuestAllocationsLeftContentDescription(nonStandardFastPassModel);
            carouselView.setAdapter(new FastPassNonStandardPartyMemberListAdapter(getActivity(), nonStandardFastPassModel.getMembers(), nonStandardFastPassModel.getUsesAllowed()));
        }

        setNonStandardTypeTitle(nonStandardFastPassModel);
        setupUIHeaderDate(nonStandardFastPassModel);
    }

    /**
     * Builds one spoken string for the party list: the header text, then for each member their
     * name, a comma and their uses left out of uses allowed, with each part ending in the dot
     * separator. For example, a member with 2 uses left of 3 adds the name, the comma string, the
     * allocations string formatted with 2 and 3, then the dot.
     */
    private void setGuestAllocationsLeftContentDescription(FastPassNonStandardDetailPartyModel model) {
        StringBuilder accessibilityDescriptionBuilder = new StringBuilder();
        String dotSeparator = getString(R.string.fp_accessibility_dot_separator);
        String comma = getString(R.string.fp_accessibility_comma);

        accessibilityDescriptionBuilder.append(allocationsLeft.getText());
        accessibilityDescriptionBuilder.append(dotSeparator);
        for (FastPassPartyMemberModel member : model.getMembers()) {
            // Members without a full name get one filled in on the model object before it is read
            // below.
            if (member.getFullName() == null) {
                FastPassStringUtils.setMemberFullName(getContext(), member);
            }
            // Each member is cast to FastPassPartyMemberOnParty to read uses remaining, so every
            // member of a non-DAS model must be of that type.
            int usesRemaining = ((FastPassPartyMemberOnParty) member).getUsesRemaining();
            String string = String.format(getString(R.string.fp_guest_allocations_left),
                    usesRemaining, model.getUsesAllowed());
            accessibilityDescriptionBuilder.append(member.getFullName());
            accessibilityDescriptionBuilder.append(comma);
            accessibilityDescriptionBuilder.append(string);
            accessibilityDescriptionBuilder.append(dotSeparator);
        }
        allocationsLeftContainer.setContentDescription(accessibilityDescriptionBuilder.toString());
    }

    /**
     * Runs in two places: from handleInitialization with a model converted locally, and again from
     * populateUI with the fetched model, so the header date and the what's-this text are refreshed
     * after the fetch.
     */
    @Override
    protected void initCardSetup(FastPassDetailPartyModel fastPassModel) {
        super.initCardSetup(fastPassModel);
        setupUIHeaderDate(fastPassModel);
        setUpWhatsThisContainer(fastPassModel);
    }

    /**
     * The first matching case wins. An NOI entitlement type gets the NOI text whatever its reason,
     * DAS hides the whole section, and otherwise uses allowed picks the single or multiple text.
     * When uses allowed is 0 or less, the text is left as it was.
     */
    private void setUpWhatsThisContainer(FastPassDetailPartyModel fastPassModel) {
        FastPassNonStandardDetailPartyModel nonStandardFastPassModel = (FastPassNonStandardDetailPartyModel) fastPassModel;
        if (nonStandardFastPassModel.getEntitlementType().equals("NOI")) {
            whatsThisDescription.setText(getString(R.string.fp_detail_non_standard_whats_this_noi_description_single));
        } else if (nonStandardFastPassModel.getReason() != null && nonStandardFastPassModel.getReason().equals("DAS")) {
            detailContainerNonStandardType.setVisibility(View.GONE);
        } else if (nonStandardFastPassModel.getUsesAllowed() == 1) {
            whatsThisDescription.setText(getString(R.string.fp_detail_non_standard_whats_this_description_single));
        } else if (nonStandardFastPassModel.getUsesAllowed() > 1) {
            whatsThisDescription.setText(getString(R.string.fp_detail_non_standard_whats_this_description_multiple));
        }
    }

    /**
     * Fills the experience holder with a park header and then one row per experience for each park
     * group. The footer container is hidden in its place. Views are appended to the inner
     * container without removing earlier ones, so each call adds another full set.
     */
    private void setUpAvailableExperiences(FastPassNonStandardDetailPartyModel experienceModel) {
        final LayoutInflater experienceInflater = getActivity().getLayoutInflater();

        experienceHolder.setVisibility(View.VISIBLE);
        extraInfoAndFooterContainer.setVisibility(View.GONE);

        for (int i = 0; i < experienceModel.getAvailableExperiences().size(); i++) {
            final FastPassExperienceGroupedByPark groupByPark = experienceModel.getAvailableExperiences().get(i);

            final View header = experienceInflater.inflate(R.layout.fp_experience_group_by_park_header, experienceHolder, false);
            // Every park header except the first gets margin_large top padding, which puts a gap
            // between park groups.
            if (i > 0) {
                View experiencePark = header.findViewById(R.id.fp_experience_park_name);
                experiencePark.setPadding(0, (int) getResources().getDimension(R.dimen.margin_large), 0, 0);
            }
            // Headers and rows go into the inner ll_experience_available_container, found inside
            // experienceHolder, even though they are inflated against experienceHolder for layout
            // parameters.
            LinearLayout experienceContainer = (LinearLayout) experienceHolder.findViewById(R.id.ll_experience_available_container);
            experienceContainer.addView(header);
            TextView headerView = (TextView) header.findViewById(R.id.fp_experience_park_name);
            headerView.setText(groupByPark.getParkRes());

            for (FastPassBaseExperienceModel experience : groupByPark.getExperiences()) {
                final View item = experienceInflater.inflate(R.layout.fp_detail_view_experience, experienceHolder, false);
                CircleImageView experienceImage = (CircleImageView) item.findViewById(R.id.fp_experience_avatar);
                PicassoUtils.loadImageExperience(getContext(), experience.getExperienceImgUrl(), experienceImage);
                TextView experienceName = (TextView) item.findViewById(R.id.fp_experience_name);
                TextView experienceLocation = (TextView) item.findViewById(R.id.fp_experience_location);
                experienceName.setText(experience.getExperienceName());
                experienceLocation.setText(experience.getExperienceLocationName());
                experienceContainer.addView(item);
            }
        }

    }

    /**
     * Only DAS passes show the type title; for other reasons the view's visibility and text are
     * left untouched.
     */
    private void setNonStandardTypeTitle(FastPassDetailPartyModel fastPassModel) {
        FastPassNonStandardDetailPartyModel nonStandardFastPassModel = (FastPassNonStandardDetailPartyModel) fastPassModel;
        final String reason = nonStandardFastPassModel.getReason();
        if (reason != null && reason.equals("DAS")) {
            nonStandardType.setVisibility(View.VISIBLE);
            nonStandardType.setText(getContext().getString(R.string.fp_disability_access_service));
        }
    }

    /**
     * Otto delivers the reply to the detail request made in handleInitialization. A success whose
     * entitlement is missing, or whose members are all in the not-booked status, shows the blank
     * card and an out-of-date banner and hides the content sections. Any other success replaces
     * the model, then redraws and tracks it, and a failure shows the blank card and a generic
     * banner.
     */
    @Subscribe
    public void getFastPassPartyModel(FastPassManager.FastPassDetailNonStandardPartyModelEvent nonStandardFastPassEvent) {
        if (nonStandardFastPassEvent.isSuccess()) {
            if (nonStandardFastPassEvent.isEntitlementNotFoundOrAllInNotBookedStatus()) {
                hideLoading();
                blanckCardView.setVisibility(View.VISIBLE);
                extraInfoAndFooterContainer.setVisibility(View.GONE);
                extraInfoMapContainer.setVisibility(View.GONE);
                showErrorBanner(getString(R.string.fp_information_out_of_date),
                        getString(R.string.fp_error_banner_conflicts_header), createErrorBannerListener(),
                        true, false);
            } else {
                // The model must be stored before populateUI, because populateUI and the hooks it
                // reaches read the inherited field rather than a parameter.
                fastPassDetailPartyModel = nonStandardFastPassEvent.getPayload();
                populateUI();
                setFinderItem(nonStandardFastPassEvent.getFinderItem());
                nonStandardDetailAnalyticsHelper.trackSelectionDetails((FastPassNonStandardDetailPartyModel) fastPassDetailPartyModel, this.getClass().getSimpleName());
            }
        } else {
            hideLoading();
            blanckCardView.setVisibility(View.VISIBLE);
            showGenericErrorBanner();
        }
    }

    /**
     * A pass with several experiences shows generic text and the non-standard image instead of one
     * attraction. If its experiences span several parks it shows the multiple-locations text and
     * hides the park; otherwise it shows the park and hides the location. A single experience
     * shows its image, name, park and location, and hides the location when the location is empty.
     */
    @Override
    protected void setupUICardDetails(FastPassDetailPartyModel fastPassModel) {
        FastPassNonStandardDetailPartyModel nonStandardFastPassModel = (FastPassNonStandardDetailPartyModel) fastPassModel;
        boolean hasMultipleExperiences = nonStandardFastPassModel.isHasMultipleExperiences();
        if (hasMultipleExperiences) {
            attractionName.setText(getContext().getString(R.string.fp_summary_view_multiple_experiences));
            if (nonStandardFastPassModel.hasMultipleParks()) {
                attractionLocation.setText(getContext().getString(R.string.fp_summary_view_multiple_locations));
                attractionPark.setVisibility(View.GONE);
            } else {
                attractionPark.setText(fastPassModel.getExperienceParkRes());
                attractionLocation.setVisibility(View.GONE);
            }
            setRoundedNonStandardFastPassDrawable();
        } else {
            PicassoUtils.loadImageExperience(getContext(), fastPassModel.getExperienceImgUrl(), attractionImage);
            attractionName.setText(fastPassModel.getExperienceName());
            attractionPark.setText(fastPassModel.getExperienceParkRes());
            attractionLocation.setText(fastPassModel.getExperienceLocationName());
            if (TextUtils.isEmpty(fastPassModel.getExperienceLocationName())) {
                attractionLocation.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Decodes the bundled non-standard pass image through New Relic's instrumented BitmapFactory
     * and wraps it in a rounded drawable for the attraction image.
     */
    private void setRoundedNonStandardFastPassDrawable() {
        Bitmap image = BitmapFactoryInstrumentation.decodeResource(getActivity()
                .getResources(), R.drawable.fp_non_standard_fastpass);
        RoundedAvatarDrawable roundedImage = new RoundedAvatarDrawable(image);
        attractionImage.setImageDrawable(roundedImage);
    }

    /**
     * Each display strategy chooses which time rows show and fills them; any strategy value
     * without a case changes no rows. Afterwards the party size text and the DAS type title are
     * set for every strategy.
     */
    @Override
    protected void setupUICardDetailsTime(FastPassDetailPartyModel fastPassModel) {
        FastPassNonStandardDetailPartyModel nonStandardFastPassModel = (FastPassNonStandardDetailPartyModel) fastPassModel;
        switch (nonStandardFastPassModel.getDisplayUiStrategy()) {
            case DAS_NO_SHOW_TIME:
                displayDasNoShowTimeStrategy(nonStandardFastPassModel);
                break;
            case DAS_SHOW_TIME:
                displayDASWithShowTimeStrategy(nonStandardFastPassModel);
                break;
            case AGR_NEXT_DAY:
                displayAGRNextDayStrategy(nonStandardFastPassModel);
                break;
            case AGR_SAME_DAY:
                displayAGRSameDayStrategy(nonStandardFastPassModel);
                break;
            case NON_RANGED:
                displayNonRangedStrategy(nonStandardFastPassModel);
                break;
            case NON_SINGLE:
                displayNonSingleStrategy(nonStandardFastPassModel);
                break;
            case NOI_SHOW_TIME:
                displayNoiWithShowTimeStrategy(nonStandardFastPassModel);
                break;
            case NOI_NO_SHOW_TIME:
                displayNoiNoShowTimeStrategy(nonStandardFastPassModel);
                break;
            case DEFAULT:
                displayDefaultStrategy(nonStandardFastPassModel);
                break;
            default:
                break;
        }
        // The plural form is chosen by the party size, and the same size is passed as the text
        // argument, so a party of 1 uses the singular form with "1".
        partyMembers.setText(getContext().getResources().getQuantityString(R.plurals.fps_landing_guest_for, fastPassModel.getPartySize(), Integer.toString(fastPassModel.getPartySize())));
        setNonStandardTypeTitle(fastPassModel);
    }

    /**
     * Despite its name, endDate first holds the start operational date. A start day in the past or
     * today is labelled with the today string; a later day gets its abbreviated weekday. For
     * passes that span several dates, a start in the past is moved forward to today, and an end on
     * today hides the end part. Otherwise the start is cut to month and day, and the end weekday
     * and full end date are shown beside it.
     */
    protected void setupUIHeaderDate(FastPassDetailPartyModel fastPassModel) {

        FastPassNonStandardDetailPartyModel nonStandardFastPassModel = (FastPassNonStandardDetailPartyModel) fastPassModel;
        // getDateFromString returns a wrapper whose get is called without a check, so the start
        // operational date must parse.
        Date endDate = nonStandardFastPassModel.getDateFromString(nonStandardFastPassModel.getStartOperationalDate(), time).get();
        String dayOfWeek = time.formatDate(endDate, "EEE,");
        String dayMonthYear = time.formatDate(endDate, "MMM d, yyyy");

        headerMonthYear.setVisibility(View.VISIBLE);
        headerMonthYear.setText(dayMonthYear);
        // Now is taken already trimmed, which lets a start earlier in the current day compare as
        // not before it.
        Date now = time.getNowTrimed();

        if (endDate.before(now) || time.isToday(endDate.getTime())) {
            headerDay.setText(getContext().getString(R.string.fp_review_and_confirm_date_today));
        } else {
            headerDay.setText(dayOfWeek);
        }

        if (nonStandardFastPassModel.isSpansMultipleDates()) {
            scoreSeparator.setVisibility(View.VISIBLE);
            headerEndDay.setVisibility(View.VISIBLE);
            // Moving a past start to now changes only the short month-and-day text below; the day
            // label set above still reads today.
            endDate = endDate.before(now) ? now : endDate;
            final String dayMonth = time.formatDate(endDate, "MMM d");

            // When the end date is today, headerEndMonthYear's visibility is not changed here, so
            // it keeps whatever state it had.
            if (time.isToday(nonStandardFastPassModel.getDateFromString(nonStandardFastPassModel.getEndOperationalDate(), time).get().getTime())) {
                headerEndDay.setVisibility(View.GONE);
                scoreSeparator.setVisibility(View.GONE);
            } else {

                // The full month, day and year set above is replaced by month and day only, since
                // the end date beside it carries the year.
                headerMonthYear.setText(dayMonth);

                final String endDay = time.formatDate(nonStandardFastPassModel.getDateFromString(nonStandardFastPassModel.getEndOperationalDate(), time).get(), "EEE,");
                final String endDayMonthYear = time.formatDate(nonStandardFastPassModel.getDateFromString(nonStandardFastPassModel.getEndOperationalDate(), time).get(), "MMM d, yyyy");

                headerEndMonthYear.setVisibility(View.VISIBLE);

                headerEndDay.setText(endDay);
                headerEndMonthYear.setText(endDayMonthYear);
            }
        }
    }

    /**
     * Only the Find on Map button gets a listener here; a click records the analytics event before
     * it opens the map.
     */
    @Override
    protected void setupUICtaButtons() {
        // Setup Find on Map Action Button
        View.OnClickListener findClick = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                nonStandardDetailAnalyticsHelper.trackFindOnMap();
                showMap();
            }
        };
        ((RelativeLayout) getView().findViewById(R.id.fp_detail_party_cta_find_btn)).setOnClickListener(findClick);
    }

    @Override
    protected void trackFastPassDetailMoreInfo() {
        nonStandardDetailAnalyticsHelper.trackFastPassDetailMoreInfo();
    }

    /**
     * Runs when the shared transition animation ends. Removing the key makes any later
     * handleInitialization read the default of false for the map flag.
     */
    @Subscribe
    public void loadMapOnAnimationEnd(TransitionAnimationEndEvent event) {
        // when the animation is over is safe to remove this key from the arguments
        getArguments().remove("KEY_MAP_LOAD_MANAGE_EXTERNALLY");
    }

    @Override
    protected void showMapExtraActions() {
        ViewUtils.collapse(headerDateContainer);
    }

    @Override
    protected void hideMapExtraActions() {
        ViewUtils.expand(headerDateContainer);
    }

    /**
     * Makes the content sections visible as the map animation starts; onShowMapAnimationEnd hides
     * the same sections again. The type section stays hidden for DAS, and the footer shows only
     * when the pass has a single experience, as in setUpAvailableExperiences.
     */
    @Override
    protected void onShowMapAnimationStart() {
        detailContainerTimes.setVisibility(View.VISIBLE);
        final String reason = ((FastPassNonStandardDetailPartyModel) fastPassDetailPartyModel).getReason();
        if (reason == null || !reason.equals("DAS")) {
            detailContainerNonStandardType.setVisibility(View.VISIBLE);
        }
        // Looks up the same party_list_container view that onCreateView stored in
        // allocationsLeftContainer.
        getView().findViewById(R.id.party_list_container).setVisibility(View.VISIBLE);
        extraInfoMapContainer.setVisibility(View.VISIBLE);
        experienceHolder.setVisibility(View.VISIBLE);

        extraInfoAndFooterContainer.setVisibility(((FastPassNonStandardDetailPartyModel) fastPassDetailPartyModel).isHasMultipleExperiences() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onShowMapAnimationEnd() {
        // The base class runs its own end steps before the sections shown at animation start are
        // hidden.
        super.onShowMapAnimationEnd();
        detailContainerTimes.setVisibility(View.GONE);
        detailContainerNonStandardType.setVisibility(View.GONE);
        getView().findViewById(R.id.party_list_container).setVisibility(View.GONE);
        extraInfoMapContainer.setVisibility(View.GONE);
        experienceHolder.setVisibility(View.GONE);
    }

    /**
     * Adds to the base reveal: the type section unless the pass is DAS, the party list and the map
     * container. It reads the inherited model field, so a model must already be stored.
     */
    @Override
    protected void hideLoadingAndShowInformation() {
        super.hideLoadingAndShowInformation();
        final String reason = ((FastPassNonStandardDetailPartyModel) fastPassDetailPartyModel).getReason();
        if (reason == null || !reason.equals("DAS")) {
            detailContainerNonStandardType.setVisibility(View.VISIBLE);
        }
        getView().findViewById(R.id.party_list_container).setVisibility(View.VISIBLE);
        extraInfoMapContainer.setVisibility(View.VISIBLE);
    }

    @Override
    protected void doInjectDependencies(FastPassUIComponent component) {
        component.inject(this);
    }

    @Override
    protected String getHeaderContentDescription() {
        return getString(R.string.fp_accessibility_detail_screen_fragment_title);
    }

    /**
     * Single-date pass: only the start row shows, labelled valid on, with the return start date.
     * The return start date must be present, because its wrapper is read without a check.
     */
    private void displayNonSingleStrategy(FastPassNonStandardDetailPartyModel nonStandardFastPassModel) {
        attractionTime.setVisibility(View.GONE);
        attractionTimeLabel.setVisibility(View.GONE);
        attractionEndTimeLabel.setVisibility(View.GONE);
        attractionEndTime.setVisibility(View.GONE);
        attractionStartTime.initDateValues(timeFormatterDate.format(nonStandardFastPassModel.getDateFromString(nonStandardFastPassModel.getReturnStartDate().get(), time).get()));
        attractionStartTimeLabel.setText(getContext().getString(R.string.fps_landing_start_date_valid_on_label));
        attractionStartTime.setVisibility(View.VISIBLE);
        attractionStartTimeLabel.setVisibility(View.VISIBLE);
    }

    /**
     * Date range: the start row shows the return start date labelled valid starting, and the end
     * row shows the return end date labelled valid through. Both dates go through the short date
     * formatter, even though the end row is filled through initHourValues.
     */
    private void displayNonRangedStrategy(FastPassNonStandardDetailPartyModel nonStandardFastPassModel) {
        attractionTime.setVisibility(View.GONE);
        attractionTimeLabel.setVisibility(View.GONE);
        attractionEndTimeLabel.setVisibility(View.VISIBLE);
        attractionEndTime.setVisibility(View.VISIBLE);
        attractionEndTimeLabel.setText(getContext().getString(R.string.fps_landing_start_date_valid_through_label));
        attractionEndTime.initHourValues(timeFormatterDate.format(nonStandardFastPassModel.getDateFromString(nonStandardFastPassModel.getReturnEndDate().get(), time).get()));
        attractionStartTime.initDateValues(timeFormatterDate.format(nonStandardFastPassModel.getDateFromString(nonStandardFastPassModel.getReturnStartDate().get(), time).get()));
        attractionStartTimeLabel.setText(getContext().getString(R.string.fps_landing_start_date_valid_starting_label));
        attractionStartTime.setVisibility(View.VISIBLE);
        attractionStartTimeLabel.setVisibility(View.VISIBLE);
    }

    /**
     * Same-day AGR: only the start row shows, with the start date and time in the "MMM, d, h:mm a"
     * pattern, labelled valid starting.
     */
    private void displayAGRSameDayStrategy(FastPassNonStandardDetailPartyModel nonStandardFastPassModel) {
        attractionTime.setVisibility(View.GONE);
        attractionTimeLabel.setVisibility(View.GONE);
        attractionEndTimeLabel.setVisibility(View.GONE);
        attractionEndTime.setVisibility(View.GONE);
        attractionStartTime.initDateTimeValues(time.formatDate(nonStandardFastPassModel.getStartDateTime(), "MMM, d, h:mm a"));
        attractionStartTimeLabel.setText(getContext().getString(R.string.fps_landing_start_date_valid_starting_label));
        attractionStartTime.setVisibility(View.VISIBLE);
        attractionStartTimeLabel.setVisibility(View.VISIBLE);
    }

    /**
     * Next-day AGR: like the same-day case, but it also shows the end row with the return end
     * date, labelled valid through.
     */
    private void displayAGRNextDayStrategy(FastPassNonStandardDetailPartyModel nonStandardFastPassModel) {
        attractionTime.setVisibility(View.GONE);
        attractionTimeLabel.setVisibility(View.GONE);
        attractionEndTimeLabel.setVisibility(View.VISIBLE);
        attractionEndTime.setVisibility(View.VISIBLE);
        attractionEndTimeLabel.setText(getContext().getString(R.string.fps_landing_start_date_valid_through_label));
        attractionEndTime.initHourValues(timeFormatterDate.format(nonStandardFastPassModel.getDateFromString(nonStandardFastPassModel.getReturnEndDate().get(), time).get()));
        attractionStartTime.initDateTimeValues(time.formatDate(nonStandardFastPassModel.getStartDateTime(), "MMM, d, h:mm a"));
        attractionStartTimeLabel.setText(getContext().getString(R.string.fps_landing_start_date_valid_starting_label));
        attractionStartTime.setVisibility(View.VISIBLE);
        attractionStartTimeLabel.setVisibility(View.VISIBLE);
    }

    /**
     * DAS with a show time: the range row holds the start and end times, and the start row holds
     * the show time under the start time label.
     */
    private void displayDASWithShowTimeStrategy(FastPassNonStandardDetailPartyModel nonStandardFastPassModel) {
        attractionTime.setVisibility(View.VISIBLE);
        attractionTimeLabel.setVisibility(View.VISIBLE);
        attractionTime.initHourValues(timeFormatterTime.format(nonStandardFastPassModel.getStartDateTime()), timeFormatterTime.format(nonStandardFastPassModel.getEndDateTime()));
        attractionEndTimeLabel.setVisibility(View.GONE);
        attractionEndTime.setVisibility(View.GONE);
        attractionStartTime.initDateTimeValues(timeFormatterTime.format(nonStandardFastPassModel.getShowTime()));
        attractionStartTimeLabel.setText(getContext().getString(R.string.fps_landing_start_time_label));
        attractionStartTime.setVisibility(View.VISIBLE);
        attractionStartTimeLabel.setVisibility(View.VISIBLE);
    }

    /**
     * DAS without a show time: the start row gets the start time and the return label, but its
     * visibility is not set here, so it keeps its earlier state.
     */
    private void displayDasNoShowTimeStrategy(FastPassNonStandardDetailPartyModel nonStandardFastPassModel) {
        attractionTime.setVisibility(View.GONE);
        attractionTimeLabel.setVisibility(View.GONE);
        attractionEndTimeLabel.setVisibility(View.GONE);
        attractionEndTime.setVisibility(View.GONE);
        attractionStartTime.initHourValues(timeFormatterTime.format(nonStandardFastPassModel.getStartDateTime()));
        attractionStartTimeLabel.setText(getContext().getString(R.string.fps_landing_start_date_return_label));
    }

    /**
     * NOI with a show time: the same rows and values as the DAS-with-show-time case, with the
     * visibility set before the start row is filled.
     */
    private void displayNoiWithShowTimeStrategy(FastPassNonStandardDetailPartyModel nonStandardFastPassModel) {
        attractionTime.setVisibility(View.VISIBLE);
        attractionTimeLabel.setVisibility(View.VISIBLE);
        attractionTime.initHourValues(timeFormatterTime.format(nonStandardFastPassModel.getStartDateTime()), timeFormatterTime.format(nonStandardFastPassModel.getEndDateTime()));
        attractionEndTimeLabel.setVisibility(View.GONE);
        attractionEndTime.setVisibility(View.GONE);
        attractionStartTime.setVisibility(View.VISIBLE);
        attractionStartTimeLabel.setVisibility(View.VISIBLE);
        attractionStartTime.initDateTimeValues(timeFormatterTime.format(nonStandardFastPassModel.getShowTime()));
        attractionStartTimeLabel.setText(getContext().getString(R.string.fps_landing_start_time_label));

    }

    /**
     * NOI without a show time: only the range row, with the start and end times, is visible.
     */
    private void displayNoiNoShowTimeStrategy(FastPassNonStandardDetailPartyModel nonStandardFastPassModel) {
        attractionTime.setVisibility(View.VISIBLE);
        attractionTimeLabel.setVisibility(View.VISIBLE);
        attractionTime.initHourValues(timeFormatterTime.format(nonStandardFastPassModel.getStartDateTime()), timeFormatterTime.format(nonStandardFastPassModel.getEndDateTime()));
        attractionEndTimeLabel.setVisibility(View.GONE);
        attractionEndTime.setVisibility(View.GONE);
        attractionStartTime.setVisibility(View.GONE);
        attractionStartTimeLabel.setVisibility(View.GONE);
    }

    /**
     * Default: the start row gets the start time labelled valid starting; like the DAS
     * no-show-time case, it leaves the start row's visibility unchanged.
     */
    private void displayDefaultStrategy(FastPassNonStandardDetailPartyModel nonStandardFastPassModel) {
        attractionTime.setVisibility(View.GONE);
        attractionTimeLabel.setVisibility(View.GONE);
        attractionEndTimeLabel.setVisibility(View.GONE);
        attractionEndTime.setVisibility(View.GONE);
        attractionStartTime.initHourValues(timeFormatterTime.format(nonStandardFastPassModel.getStartDateTime()));
        attractionStartTimeLabel.setText(getContext().getString(R.string.fps_landing_start_date_valid_starting_label));
    }
}
