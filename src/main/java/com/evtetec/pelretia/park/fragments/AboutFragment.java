/*
 * Builds the About screen: a header, an email-us button, a version and build text, and one
 * tappable row per injected legal entry. Each tap is forwarded to the hosting activity through
 * AboutCallback. The logo also acts as a hidden switch: after ten taps it sets a persisted boolean
 * preference, and from then on every logo tap opens secret settings. onCreate must run before
 * onCreateView, because it loads the unlock flag and injects the legal entry list that the view
 * loop iterates. The logo becomes unclickable when it fires the secret settings callback, and
 * onResume makes it clickable again.
 */
package com.evtetec.pelretia.park.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.pelretia.commons.BaseFragment;
import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.park.ParkApplication;
import com.evtetec.pelretia.park.ParkLibComponentProvider;
import com.evtetec.pelretia.park.R;
import com.evtetec.pelretia.park.model.LegalEntry;
import com.evtetec.pelretia.support.accessibility.ContentDescriptionBuilder;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * About Fragment: show information about the version, legal entries and tap the logo to access secret settings.
 */
public class AboutFragment extends BaseFragment {

    /**
     * True once the unlock preference was read as true in onCreate, or once the tenth logo tap set
     * it; from then on each logo tap opens secret settings.
     */
    private boolean isSecretSettingsUnlocked;
    /**
     * Logo taps counted by this instance. The count is not persisted, so a new fragment instance
     * starts again at zero. Only the exact value 10 triggers the unlock, so taps past 10 change
     * nothing.
     */
    private short secretSettingsCount;
    private AboutCallback aboutCallback;
    private View aboutLogo;
    /**
     * Filled by injection in onCreate. onCreateView adds one row per entry in list order, so an
     * empty list shows no legal rows.
     */
    @Inject
    @Named("AboutLegalEntries")
    List<LegalEntry> aboutLegalEntries;

    /**
     * AboutFragment callback
     */
    public interface AboutCallback {

        void navigateToPrivacyAndLegalSubscreen(LegalEntry entry);

        void onSecretSettingsClicked();

        void onNavigateToEmailUsFeedBack();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The host activity must implement AboutCallback; otherwise this cast throws
        // ClassCastException while attaching.
        aboutCallback = (AboutCallback) activity;
    }

    @Override
    public String getAnalyticsPageName() {
        return "ignore";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the unlock flag with false as the default, so an install that never reached ten
        // taps starts locked.
        isSecretSettingsUnlocked = SharedPreferenceUtility.getBoolean(getActivity(), "secret_key", false);
        ((ParkLibComponentProvider) getActivity().getApplication()).getParkLibComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View strategyStaticView = inflater.inflate(R.layout.fragment_about, container, false);

        TextView aboutyDisneyLandTxt = (TextView) strategyStaticView.findViewById(R.id.txt_screen_name);
        aboutyDisneyLandTxt.setText(R.string.about_about_header);

        Button emailUsButton = (Button) strategyStaticView.findViewById(R.id.btn_email_us);
        emailUsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aboutCallback.onNavigateToEmailUsFeedBack();
            }
        });

        // Kept in a field so the click handler and onResume can toggle its clickability.
        aboutLogo = strategyStaticView.findViewById(R.id.about_logo);
        aboutLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                secretSettingsCount++;
                // Example: taps one to nine only raise the count. The tenth tap sets the flag and
                // stores it, then falls through to the check below, so that same tap already opens
                // secret settings.
                if (secretSettingsCount == 10) {
                    isSecretSettingsUnlocked = true;
                    SharedPreferenceUtility.putBoolean(getActivity(), "secret_key", true);
                }
                if (isSecretSettingsUnlocked) {
                    // Disabling the logo before navigating stops further taps from firing the
                    // callback again until onResume re-enables it.
                    aboutLogo.setClickable(false);
                    aboutCallback.onSecretSettingsClicked();
                }
            }
        });

        TextView versionBuildInfoView = (TextView) strategyStaticView.findViewById(R.id.txt_version_build_info);

        ParkApplication parkApplication = (ParkApplication) getActivity().getApplication();

        // Produces two lines. The first is the version label followed by the version name. The
        // second is the build label, the build number, a space, the build-number label and the
        // version code.
        versionBuildInfoView.setText(getString(R.string.about_version_name) + parkApplication.getVersionName() +
                    "\n" + getString(R.string.about_build_name) + parkApplication.getBuildNumber() + " " +
                    getString(R.string.about_build_number) + parkApplication.getVersionCode());

        ContentDescriptionBuilder contentDescriptionBuilder = new ContentDescriptionBuilder(getContext())
                .append(R.string.about_app_name_trademark)
                .appendWithSeparator(R.string.about_version_name)
                .append(versionBuildInfoView.getText().toString())
                .appendWithSeparator(R.string.about_copyright);

        View disneylandVersionLayout = strategyStaticView.findViewById(R.id.disneyland_version_layout);
        disneylandVersionLayout.setContentDescription(contentDescriptionBuilder.toString());

        ViewGroup legalContainer = (LinearLayout) strategyStaticView.findViewById(R.id.about_legal_elements);

        for (final LegalEntry entry : aboutLegalEntries) {
            // Inflated with the container as parent only for layout parameters; attachToRoot is
            // false, so the addView call below is what places the row.
            TextView legalElementView = (TextView) inflater.inflate(R.layout.about_legal_element, legalContainer, false);
            legalElementView.setText(entry.getTitleResourceId());

            legalContainer.addView(legalElementView);

            // The final loop variable is captured, so each row reports its own entry.
            legalElementView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    aboutCallback.navigateToPrivacyAndLegalSubscreen(entry);
                }
            });

            legalElementView.setContentDescription(new ContentDescriptionBuilder(getContext())
                    .append(entry.getTitleResourceId())
                    .appendWithSeparator(R.string.link_accessibility)
                    .toString());
        }

        return strategyStaticView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables the logo that the secret settings tap disabled, once the fragment is visible
        // again. aboutLogo is set in onCreateView, which runs before this.
        aboutLogo.setClickable(true);
    }
}
