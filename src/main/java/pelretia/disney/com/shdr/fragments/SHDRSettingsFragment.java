/*
 * Adds developer options to the base settings screen. onCreate looks up each preference by key and
 * skips any key the layout does not contain. Each one found is first set from the stored settings,
 * then given a listener that writes changes back through settings. Changing safe crash mode or the
 * local address restarts the app at SplashActivity, and a new local address also logs the user out
 * first.
 */
package pelretia.disney.com.shdr.fragments;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import com.evtetec.shdr.support_lib.utils.Utils;
import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.park.R;
import com.evtetec.pelretia.park.activities.SplashActivity;
import com.evtetec.pelretia.park.fragments.SettingsFragment;

public class SHDRSettingsFragment extends SettingsFragment {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Preference registrationId = findPreference("get_registration_id");
        if (registrationId != null) {
            // Read once when the screen is created and shows "Null" when nothing is stored; a
            // later change only appears after the fragment is recreated.
            final String regId = SharedPreferenceUtility.getString(getActivity(), "reg_id", "Null");
            registrationId.setSummary(regId);
            registrationId.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(final Preference preference) {
                    final ClipboardManager clipboard = (ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies the same value shown in the summary, with an empty clip label.
                    clipboard.setPrimaryClip(ClipData.newPlainText("", regId));
                    Toast.makeText(getActivity(), "Copied!", Toast.LENGTH_SHORT).show();
                    // Returning true marks the click as handled.
                    return true;
                }
            });
        }

        final CheckBoxPreference displayPois = (CheckBoxPreference)findPreference("display_pois");
        if (displayPois != null){
            // Each checkbox is set from the current config before its listener is attached, so the
            // box matches the stored state.
            displayPois.setChecked(settings.getConfig().isDisplayPois());
            displayPois.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(final Preference preference, final Object newValue) {
                    // The new value of a CheckBoxPreference is a Boolean. Returning true lets the
                    // checkbox store its own state too.
                    settings.setDisplayPois(getActivity(), (Boolean) newValue);
                    return true;
                }
            });
        }

        final CheckBoxPreference enableInParkTestMode = (CheckBoxPreference) findPreference("enable_in_park_test_mode");
        if (enableInParkTestMode != null) {
            enableInParkTestMode.setChecked(settings.getConfig().isInParkTestModeEnabled());
            enableInParkTestMode.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(final Preference preference, final Object enabled) {
                    settings.enableInParkTestMode(getActivity(), (Boolean)enabled);
                    return true;
                }
            });
        }

        final CheckBoxPreference repeatGeofencingEnabled = (CheckBoxPreference) findPreference("enable_repeat_geofencing");
        if (repeatGeofencingEnabled != null) {
            repeatGeofencingEnabled.setChecked(settings.getConfig().repeatGeofencingEnabled());
            repeatGeofencingEnabled.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(final Preference preference, final Object enabled) {
                    settings.enableRepeatGeofencing((getActivity()), (Boolean)enabled);
                    return true;
                }
            });
        }

        final CheckBoxPreference strictModePreference = (CheckBoxPreference) findPreference("strict_mode_checkbox");
        if (strictModePreference != null) {
            strictModePreference.setChecked(settings.isStrictMode());

            strictModePreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(final Preference preference, final Object yes) {

                    settings.setStrictMode(getActivity(), (Boolean) yes);
                    return true;
                }
            });
        }

        final CheckBoxPreference enableLeakCanaryPreference = (CheckBoxPreference) findPreference("leak_canary_checkbox");
        if (enableLeakCanaryPreference != null) {
            enableLeakCanaryPreference.setChecked(settings.isLeakCanaryEnabled());

            enableLeakCanaryPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(final Preference preference, final Object yes) {

                    settings.setLeakCanary(getActivity(), (Boolean) yes);
                    return true;
                }
            });
        }

        final CheckBoxPreference safeCrashModePreference = (CheckBoxPreference) findPreference("safe_crash_model_checkbox");
        if (safeCrashModePreference != null) {
            safeCrashModePreference.setChecked(settings.isSafeCrashModelEnabled());

            // Saves the new value, then restarts the app at SplashActivity.
            safeCrashModePreference.setOnPreferenceChangeListener((preference, newValue) -> {
                settings.setSafeCrash(getActivity(), (Boolean) newValue);
                Utils.restartApp(getActivity(), SplashActivity.class);
                return true;
            });
        }

        final EditTextPreference localAddressPref = (EditTextPreference) findPreference("local_address");
        if (localAddressPref != null) {
            final String localAddress;
            // When no local address is configured, the summary falls back to a string resource
            // decoded from Base64.
            if (TextUtils.isEmpty(settings.getConfig().getLocalAddress())) {
                // Both the resource's bytes and the decoded result use the platform's default
                // charset.
                localAddress = new String(Base64.decode(getString(R.string.local_address).getBytes(), Base64.DEFAULT));
            } else {
                localAddress = settings.getConfig().getLocalAddress();
            }
            localAddressPref.setSummary(localAddress);

            // localAddress is captured when the screen is created, so new input is compared with
            // the address shown at that moment.
            localAddressPref.setOnPreferenceChangeListener((preference, newValue) -> {
                // Empty input, or input equal to the current address ignoring case, is rejected;
                // returning false keeps the stored preference as it was.
                if (TextUtils.isEmpty(newValue.toString())) {
                    return false;
                }
                if (newValue.toString().equalsIgnoreCase(localAddress)) {
                    return false;
                }
                settings.setLocalAddress(getActivity(), newValue.toString());
                // Logs out before restarting, so the app starts signed out with the new address.
                authenticationManager.logout();
                Utils.restartApp(getActivity(), SplashActivity.class);
                return true;
            });
        }
    }
}
