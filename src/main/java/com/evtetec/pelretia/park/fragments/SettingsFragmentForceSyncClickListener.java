/*
 * Forces an immediate sync when its preference is clicked. It looks up accounts whose type is the
 * app's package name and resets the fragment's sync operation statuses. It then asks
 * ContentResolver for a sync on the configured content authority.
 */
package com.evtetec.pelretia.park.fragments;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.os.Bundle;
import android.preference.Preference;

class SettingsFragmentForceSyncClickListener implements Preference.OnPreferenceClickListener {

  private final SettingsFragment fragment;

  SettingsFragmentForceSyncClickListener(SettingsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean onPreferenceClick(Preference preference) {
    AccountManager accountManager =
        AccountManager.get(fragment.getActivity().getApplicationContext());
    Account[] accounts = accountManager.getAccountsByType(fragment.getActivity().getPackageName());
    // Only the first account is used. With no account the click throws instead of returning.
    if (accounts.length > 0) {
      fragment.syncOperationsGroup.cleanAllOperationsStatus(fragment.getActivity());
      Bundle settingsBundle = new Bundle();
      // A manual sync ignores the auto-sync setting and backoff, and an expedited one is run ahead
      // of queued syncs.
      settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
      settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
      // forceBackground is a plain key in the extras bundle, passed for the sync adapter to read.
      settingsBundle.putBoolean("forceBackground", true);
      ContentResolver
          .requestSync(accounts[0], fragment.appConfiguration.getContentAuthority(), settingsBundle);
    } else {
      throw new RuntimeException("No account found trying to force sync adapter.");
    }
    return true;
  }
}
