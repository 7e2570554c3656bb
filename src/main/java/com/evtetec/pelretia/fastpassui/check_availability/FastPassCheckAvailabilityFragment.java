/*
 * Abstract base for a screen that checks offer availability for one experience and party.
 * onCreateView only binds views. onActivityCreated casts the host activity to
 * FastPassCheckAvailabilityActions, runs the subclass's initialize, then sets the title and header
 * and fills in the experience details. Each onResume puts the screen into its loading state and
 * calls the subclass's checkForAvailability. The subclass hands the response to
 * onCheckAvailabilityEvent, which collapses the loaders and shows a retry banner on failure; the
 * retry repeats the same loading-then-check sequence.
 */
package com.evtetec.pelretia.fastpassui.check_availability;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.shdr.support_lib.picasso.PicassoUtils;
import com.evtetec.shdr.support_lib.views.ViewUtils;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.facilityui.util.DateTimeUtil;
import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.commons.FastPassSession;
import com.evtetec.pelretia.fastpassui.commons.FastPassTranslucentSecondLevelFragment;
import com.evtetec.pelretia.fastpassui.commons.analytics.check_availability.FastPassCheckAvailabilityAnalyticsHelper;
import com.evtetec.pelretia.fastpassui.commons.manager.FastPassManager;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyModel;
import com.evtetec.pelretia.fastpassui.commons.utils.FastPassSharedTransitionHelper;
import com.evtetec.pelretia.profile_ui.manager.ResponseEvent;
import com.evtetec.pelretia.support.dialog.ErrorBannerFragment;
import com.evtetec.pelretia.support.widget.Loader;

import java.util.Date;

import javax.inject.Inject;

public abstract class FastPassCheckAvailabilityFragment extends FastPassTranslucentSecondLevelFragment {

    /**
     * Its text comes from a subclass resource id. It is hidden while loading and shown only with
     * the no-inventory message.
     */
    protected Button otherExperiencesButton;
    private Loader checkLoader;
    private View conflictTimeContainer;
    private TextView conflictTimeText;
    /**
     * Protected so that subclasses can fill it with offers; showCheckAvailabilityLoading hides it
     * again before each check.
     */
    protected LinearLayout offersAvailableContainer;
    private ImageView imgExperienceAvatar;
    private TextView txtAttractionName;
    private TextView txtAttractionPark;
    private TextView txtAttractionLocation;
    private View loaderWithMessageContainer;
    private TextView txtLoaderWithMessage;

    @Inject
    Time time;

    @Inject
    protected FastPassCheckAvailabilityAnalyticsHelper availabilityAnalyticsHelper;

    @Inject
    protected FastPassManager fastPassManager;

    /**
     * Null until onActivityCreated casts the host activity into it. The header click listener
     * reads it.
     */
    protected FastPassCheckAvailabilityActions fastPassCheckAvailabilityActions;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fp_check_availability, container, false);
        conflictTimeContainer = view.findViewById(R.id.fp_conflict_time_container);
        conflictTimeText = (TextView) view.findViewById(R.id.fp_conflict_time_text);
        otherExperiencesButton = (Button) view.findViewById(R.id.fp_see_other_experiences_button);
        // This runs before initialize, so getOtherExperienceButtonText must not depend on anything
        // that initialize sets up.
        otherExperiencesButton.setText(getOtherExperienceButtonText());
        checkLoader = (Loader) view.findViewById(R.id.fp_loader_loading_message);
        offersAvailableContainer = (LinearLayout) view.findViewById(R.id.fp_time_experience_hour_available);
        imgExperienceAvatar = (ImageView) view.findViewById(R.id.fps_main_image);
        txtAttractionName = (TextView) view.findViewById(R.id.fps_attraction_name);
        txtAttractionPark = (TextView) view.findViewById(R.id.attraction_park);
        txtAttractionLocation = (TextView) view.findViewById(R.id.attraction_location);
        loaderWithMessageContainer = view.findViewById(R.id.fps_message_loader_container);
        txtLoaderWithMessage = (TextView) view.findViewById(R.id.fps_message_loader);

        setUpSecondLevelPadding(view.findViewById(R.id.container));

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // If the host activity does not implement the interface, this fails at once with a
            // message naming that activity, rather than failing later on first use.
            fastPassCheckAvailabilityActions = (FastPassCheckAvailabilityActions) getActivity();
        } catch (ClassCastException exception) {
            throw new ClassCastException(getActivity().toString() + " must implement FastPassCheckAvailabilityActions.");
        }

        // initialize runs before getTitle and showInfoExperience, so whatever the abstract getters
        // read must be ready once it returns.
        initialize();

        getActivity().setTitle(getTitle());

        actionListener.showHeader(true);
        actionListener.showRightHeaderButton(false);
        actionListener.showRightHeaderText(false);
        // Tapping the right header text opens the itinerary for the party model's operational
        // date, even though that text is hidden just above.
        actionListener.changeRightHeaderTextListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                fastPassCheckAvailabilityActions.viewItinerary(getPartyModel().getOperationalDate());
            }
        });

        showInfoExperience();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume, including a return from another screen, clears earlier results and runs
        // the check again.
        showCheckAvailabilityLoading();
        checkForAvailability();
    }

    @Override
    protected String getHeaderContentDescription() {
        return getString(R.string.fp_accessibility_check_availability_fragment_title);
    }

    protected void showInfoExperience() {
        final FastPassPartyModel partyModel = getPartyModel();

        PicassoUtils.loadImageExperience(getActivity(), partyModel.getExperienceImgUrl(), imgExperienceAvatar);

        txtAttractionName.setText(partyModel.getExperienceName());
        txtAttractionLocation.setText(partyModel.getExperienceLocationName());
        txtAttractionPark.setText(partyModel.getExperienceParkRes());

        txtLoaderWithMessage.setText(getLoadingString());
    }

    protected String getLoadingString() {
        // The message takes the party size and the start time, formatted with the 12- or 24-hour
        // clock the device uses. For example, it might read "3 guests at 2:30 PM".
        return getResources().getString(R.string.fp_check_availability_loader_message, getPartySize(), DateTimeUtil.formatDate12or24Hour(getActivity(), time, getStartDateTime()));
    }

    protected void showCheckAvailabilityLoading() {
        // Resets the view to the pre-check state. onCheckAvailabilityEvent undoes only the two
        // loaders; the result views are left for the subclass or for showNoInventoryMessage to
        // show.
        conflictTimeText.setText("");
        checkLoader.setVisibility(View.VISIBLE);
        loaderWithMessageContainer.setVisibility(View.VISIBLE);
        conflictTimeContainer.setVisibility(View.GONE);
        offersAvailableContainer.setVisibility(View.GONE);
        otherExperiencesButton.setVisibility(View.GONE);
    }

    protected abstract void checkForAvailability();

    /**
     * The subclass calls this with the check response while the view exists, because getView() is
     * dereferenced directly. The attraction_info view is returned after it is named for the shared
     * transition, so the caller can use it in a transition. On success this only collapses the
     * loaders.
     */
    public View onCheckAvailabilityEvent(final ResponseEvent responseEvent) {
        final View attractionInfo = getView().findViewById(R.id.attraction_info);
        setShareTranstionName(attractionInfo);
        ViewUtils.collapse(checkLoader);
        ViewUtils.collapse(loaderWithMessageContainer);

        if (!responseEvent.isSuccess()) {
            showErrorBanner(getString(R.string.fp_error_banner_conflicts_message), getString(R.string.fp_error_banner_conflicts_header),
                    createErrorListenerForServerErrors(), true, false);
        }
        return attractionInfo;
    }

    protected void showNoInventoryMessage() {
        // The same no-inventory string is sent to analytics, with the title, and shown on screen.
        // The offers container stays hidden.
        availabilityAnalyticsHelper.trackUserAlert(getString(getStringResourceForNoInventory()), getString(getTitle()));
        conflictTimeText.setVisibility(View.VISIBLE);
        conflictTimeText.setText(getStringResourceForNoInventory());
        conflictTimeContainer.setVisibility(View.VISIBLE);
        otherExperiencesButton.setVisibility(View.VISIBLE);
    }

    protected ErrorBannerFragment.ErrorBannerListener createErrorListenerForServerErrors() {
        // Retry repeats what onResume does. Dismiss does nothing, so the screen stays with its
        // loaders collapsed and no results shown.
        return new ErrorBannerFragment.ErrorBannerListener() {
            @Override
            public void onErrorBannerRetry(String tag) {
                showCheckAvailabilityLoading();
                checkForAvailability();
            }

            @Override
            public void onErrorBannerDismiss(String tag) {
            }
        };
    }

    /**
     * Cancels the RequestedOfferSet stored in the session, if any, and clears its id.
     */
    protected void cancelRequestedOfferSets() {
        final FastPassSession session = actionListener.getSession();
        final String requestId = session.getRequestId();
        // A null or empty request id skips the cancel. Clearing the id afterwards means a second
        // call does not cancel the same set again.
        if (!TextUtils.isEmpty(requestId)) {
            fastPassManager.cancelOfferSet(requestId);
            session.setRequestId(null);
        }
    }

    @TargetApi(21)
    private void setShareTranstionName(final View view) {
        // The transition name is set only on Lollipop or above and only for a non-null view. The
        // fixed name is what pairs this view with a shared-element transition.
        if (FastPassSharedTransitionHelper.isLollipopOrAbove() && view != null) {
            view.setTransitionName("sharedContainer0");
        }
    }

    /**
     * Called once from onActivityCreated, before the title and experience details are read.
     */
    protected abstract void initialize();

    /**
     * A string resource id, applied with setText in onCreateView.
     */
    protected abstract int getOtherExperienceButtonText();

    /**
     * A string resource id, used both as the on-screen message and, resolved with getString, as
     * the analytics alert text.
     */
    protected abstract int getStringResourceForNoInventory();

    /**
     * The start time formatted into the loading message.
     */
    protected abstract Date getStartDateTime();

    protected abstract int getPartySize();

    /**
     * Read for the image, the name, the location, the park and the itinerary's operational date.
     */
    protected abstract FastPassPartyModel getPartyModel();

    /**
     * A string resource id, used for the activity title and as the analytics screen label.
     */
    protected abstract int getTitle();

    /**
     * The host activity must implement this interface. Only viewItinerary is called in this class,
     * from the header text click.
     */
    public interface FastPassCheckAvailabilityActions {
        void navigateBackToTimeAndExperience();

        void viewItinerary(String operationalDate);
    }
}
