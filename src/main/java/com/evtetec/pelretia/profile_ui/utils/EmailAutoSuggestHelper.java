/*
 * Builds the suggestion list for email input fields. It takes the names of the device accounts
 * that match the app's username regex, then adds the email suffixes from resources. One instance
 * is created eagerly and shared through the static getter.
 */
package com.evtetec.pelretia.profile_ui.utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import com.evtetec.pelretia.profile_ui.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Singleton helper class to abstract email auto suggest logic and values
 */
public class EmailAutoSuggestHelper {

	private static final EmailAutoSuggestHelper emailAutoSuggestHelper = new EmailAutoSuggestHelper();

	private EmailAutoSuggestHelper() {
	}

	public static EmailAutoSuggestHelper getEmailAutoSuggestHelper() {
		return emailAutoSuggestHelper;
	}

	public Set<String> getAccountEmailSet(Context context) {
		// The LinkedHashSet drops duplicate account names and keeps the order in which
		// AccountManager returned them.
		Set<String> emailSet = new LinkedHashSet<>();
		Account[] accounts = AccountManager.get(context).getAccounts();
		if (accounts != null && accounts.length > 0) {
			for (Account account : accounts) {
				// String.matches requires the whole account name to match the regex, not just a
				// part of it.
				if (account.name.matches(context.getString(R.string.regex_username))) {
					emailSet.add(account.name);
				}
			}
		}
		return emailSet;
	}

	public List<String> getAutoSuggestList(Context context) {
		// Account emails come first and the resource suffixes follow. The suffixes are not checked
		// for duplicates against the emails.
		List<String> fullEmailSet =  new ArrayList<>(getAccountEmailSet(context));
		String[] emailSuffixArray = context.getResources().getStringArray(R.array.email_suffix);
		fullEmailSet.addAll(Arrays.asList(emailSuffixArray));
		return fullEmailSet;
	}
}
