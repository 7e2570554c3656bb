/*
 * Lets the signed-in user review and change marketing subscriptions. Each resume fetches the
 * profile. The first successful profile event stores it and requests the client configuration for
 * the profile's country, or the default country. That configuration's marketing codes, chosen by
 * date of birth, are rendered in the form together with the user's current selections. Save is
 * enabled only when the checkboxes differ from those selections. Saving sends one Subscription per
 * checkbox and finishes the activity on success. Results arrive through Otto @Subscribe methods,
 * and the form and loader swap with chained fade animations that disable input while loading.
 */
package com.evtetec.pelretia.profile_ui.ui.fragments;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.profile_ui.AnalyticsConstants;
import com.evtetec.pelretia.profile_ui.R;
import com.evtetec.pelretia.profile_ui.di.ProfileUIComponentProvider;
import com.evtetec.pelretia.profile_ui.manager.ProfileManager;
import com.evtetec.pelretia.profile_ui.ui.anim.listener.ProfileBaseAnimatorListener;
import com.evtetec.pelretia.profile_ui.ui.views.AccessibilityStatefulBehavior;
import com.evtetec.pelretia.profile_ui.ui.views.LegalMarketingFormView;
import com.evtetec.pelretia.profile_ui.utils.ProfileUIViewUtils;
import com.evtetec.pelretia.profile_ui.utils.ProfileUtils;
import com.evtetec.pelretia.service.model.ClientConfiguration;
import com.evtetec.pelretia.service.model.Profile;
import com.evtetec.pelretia.service.model.Subscription;
import com.evtetec.pelretia.support.dialog.Banner;
import com.evtetec.pelretia.support.widget.Loader;
import com.google.common.collect.Maps;
import com.squareup.otto.Subscribe;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class CommunicationPrefsFragment extends ProfileBaseFragment {

    private Loader loader;
    private LegalMarketingFormView formView;
    private AccessibilityStatefulBehavior saveButton;

    private Profile profile;
    /**
     * Selections as first rendered. onCheckedChanged compares the form against this map to detect
     * changes.
     */
    private Map<String, Boolean> marketingOptions;
    /**
     * Stays null until a client configuration has been rendered. onFetchProfile uses it so that
     * only the first profile fetch requests the configuration.
     */
    private List<String> marketingCodes;
    /**
     * Re-read from resources on each resume. It is used wherever the profile has an empty country
     * code.
     */
    private String defaultCountryCode;

    @Inject
    public Time time;

    public static CommunicationPrefsFragment newInstance() {
        CommunicationPrefsFragment fragment = new CommunicationPrefsFragment();

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection goes through the application object, so the application must implement
        // ProfileUIComponentProvider or the cast throws ClassCastException.
        super.onCreate(savedInstanceState);
        ((ProfileUIComponentProvider) getActivity().getApplication()).getProfileUiComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_communication_prefs, container, false);

        loader = (Loader) rootView.findViewById(R.id.delivery_loader);
        formView = (LegalMarketingFormView) rootView.findViewById(R.id.marketing_form);
        saveButton = new AccessibilityStatefulBehavior(rootView.findViewById(R.id.saveProfileButton),
                getString(R.string.profile_save_button),
                getString(R.string.profile_accessibility_save_button_no_changes),
                getString(R.string.empty_string));

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fades the form out and the loader in before the request goes out.
                showProgressLoader(formView, loader);
                List<Subscription> subscriptions = new ArrayList<>();
                // Sends every checkbox in the form, changed or not, as its own Subscription.
                for (Map.Entry<String, Boolean> entry : formView.getMarketingCheckings().entrySet()) {
                    subscriptions.add(new Subscription(entry.getKey(), entry.getValue()));
                }
                profileManager.updateSubscriptions(authenticationManager.getUserSwid(), subscriptions);
                analyticsHelper.trackAction("CommunicationPref_Save",
                        AnalyticsConstants.PROFILE_LINK_CATEGORY_CONTEXT_ENTRY);
            }
        });

        formView.setCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // With a baseline of {A=true, B=false}, ticking B makes the maps differ and
                // enables Save. Unticking B makes them equal again and disables it.
                boolean hasChanges = !marketingOptions.equals(formView.getMarketingCheckings());

                saveButton.setEnabled(hasChanges);
            }
        });

        // The form starts disabled and is only re-enabled at the end of hideProgressLoader's
        // fade-in, after data has been rendered.
        formView.showOnlyMarketing();
        formView.setEnabled(false);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        accessibilityListener.announceScreenName(getString(R.string.profile_accessibility_disney_communications_screen_name));
    }

    @Override
    public void onResume() {
        super.onResume();
        showProgress();
        defaultCountryCode = getResources().getString(R.string.profile_default_country);
        // The result arrives in onFetchProfile.
        profileManager.fetchProfile(authenticationManager.getUserSwid());
    }

    @Override
    protected int getHeaderTitle() {
        return R.string.profile_row_disney_communications_header;
    }

    @Override
    protected void showProgressLoader(final View viewToHide, final Loader loader) {
        // Both fades use the platform's config_longAnimTime duration.
        int mediumAnimTime = getResources().getInteger(android.R.integer.config_longAnimTime);
        ObjectAnimator fadeViewHide = ProfileUIViewUtils.getFadeOutAnimation(viewToHide, mediumAnimTime);
        fadeViewHide.addListener(new ProfileBaseAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Input is disabled as soon as the fade starts, so no edits or saves happen while
                // a request is pending.
                saveButton.setEnabled(false);
                formView.setEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The form goes GONE only after it has fully faded. The loader is made visible
                // just before its own fade-in plays.
                viewToHide.setVisibility(View.GONE);
                loader.setVisibility(View.VISIBLE);
            }
        });

        ObjectAnimator fadeLoaderView = ProfileUIViewUtils.getFadeInAnimation(loader, mediumAnimTime);

        // Fade the loader in once the content has faded out.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(fadeLoaderView).after(fadeViewHide);
        animatorSet.start();

    }

    @Override
    protected void hideProgressLoader(final View viewToShow, final Loader loader) {
        // Set the loading spinner to 0% opacity.
        int mediumAnimTime = getResources().getInteger(android.R.integer.config_longAnimTime);
        ObjectAnimator fadeLoaderViewAnimation = ProfileUIViewUtils.getFadeOutAnimation(loader,
                mediumAnimTime);
        fadeLoaderViewAnimation.addListener(new ProfileBaseAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Swaps visibility as soon as the loader has faded, so the content is visible
                // before its fade-in starts.
                loader.setVisibility(View.GONE);
                viewToShow.setVisibility(View.VISIBLE);
            }
        });

        // Animate the content view to 100% opacity.
        ObjectAnimator fadeViewInAnimator = ProfileUIViewUtils.getFadeInAnimation(viewToShow, mediumAnimTime);
        fadeViewInAnimator.addListener(new ProfileBaseAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Only the form is re-enabled here; Save keeps whatever state the caller gives it.
                formView.setEnabled(true);
            }
        });

        // Fade the content in once the loader has faded out.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(fadeViewInAnimator).after(fadeLoaderViewAnimation);
        animatorSet.start();
    }

    @Subscribe
    public void onClientConfiguration(ProfileManager.FetchClientConfigurationEvent event) throws ParseException {
        // The loader is hidden whether or not the configuration call succeeded.
        hideProgressLoader(formView, loader);

        if (event.isSuccess()) {
            ClientConfiguration payload = event.getPayload();
            Calendar dateOfBirthCalendar = null;
            // Date of birth is optional. When present it is parsed with the service date format
            // and its time part trimmed. A parse failure escapes this subscriber as
            // ParseException; otherwise a null calendar is passed.
            if (!TextUtils.isEmpty(profile.getDateOfBirth())) {
                Date dateOfBirth = time.getServiceDateFormatter().parse(profile.getDateOfBirth());
                Date trimedDate = time.trimTime(dateOfBirth);
                dateOfBirthCalendar = time.getCalendar();
                dateOfBirthCalendar.setTime(trimedDate);
            }

            // Asks for the codes that apply to a profile update, given the birth date or null.
            marketingCodes = payload.
                    getMarketingCodes(dateOfBirthCalendar, ClientConfiguration.ProfileOperation.UPDATE);
            marketingOptions = ProfileUtils.getMarketingUserSelection(profile, marketingCodes);
            formView.renderForm(
                    (TextUtils.isEmpty(profile.getCountryCode()) ? defaultCountryCode : profile.getCountryCode()),
                    marketingOptions);
            // The freshly rendered form equals marketingOptions, so there is nothing to save yet.
            saveButton.setEnabled(false);
        } else {
            new Banner.Builder(getString(R.string.banner_service_fail_no_retry_inconvenience),
                    this.getClass().getSimpleName(), getActivity())
                    .show();
        }
    }

    @Subscribe
    public void onFetchProfile(ProfileManager.ProfileDataEvent event) {
        hideProgress();

        if (event.isSuccess()) {
            // Later resumes fetch the profile again, but once codes exist they neither replace the
            // stored profile nor refetch the configuration.
            if (marketingCodes == null) {
                profile = event.getPayload();
                // The loader stays up until onClientConfiguration hides it.
                showProgressLoader(formView, loader);
                profileManager.getClientConfiguration(
                        (TextUtils.isEmpty(profile.getCountryCode()) ? defaultCountryCode : profile.getCountryCode()));
            }
        } else {
            showProfileErrorLoadingBanner();
        }
    }

    @Subscribe
    public void onUpdateSubscriptionStatusEvent(ProfileManager.UpdateSubscriptionsEvent event) {
        hideProgressLoader(formView, loader);
        if (event.isSuccess()) {
            // Reports the first marketing checkbox's state with the success page.
            analyticsHelper.trackStateWithSTEM("tools/account/profile/communicationpref/success", this.getClass().getSimpleName(),
                    Maps.immutableEntry("contact.optin",
                            AnalyticsConstants.getBooleanAsString(formView.getFirstMarketingChecking())));
            // RESULT_OK is set only when the subscription is not pending; the activity closes in
            // both cases.
            if (!event.isSubscriptionPending()) {
                getActivity().setResult(Activity.RESULT_OK);
            }
            getActivity().finish();
        } else {
            // Re-enabled so the user can retry with the same selections.
            saveButton.setEnabled(true);
            new Banner.Builder(getString(R.string.banner_service_fail_communication_preferences),
                    "UPDATE_COMMUNICATION_PREFS", getActivity())
                    .withNetworkError()
                    .withAnalytics(analyticsHelper, Banner.BannerType.ERROR)
                    .show();
        }
    }

    @Override
    public String getAnalyticsPageName() {
        return "tools/account/profile/communicationpref";
    }
}
