/*
 * Keeps the signed-in account's login details as one JSON string. The string is stored through
 * AuthenticationManager's external values under a single key. Every update reads the whole JSON
 * into a LoginAccount with Gson, changes one field and writes the whole object back. Every getter
 * re-reads the stored JSON on each call, so no state is cached in memory. The context-taking
 * getters fall back to string resources when the stored value is null or empty.
 */
package com.evtetec.pelretia.profile_ui.model;

import android.content.Context;
import android.text.TextUtils;

import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.profile_ui.R;
import com.evtetec.pelretia.service.model.ProfileData;
import com.google.gson.Gson;

import javax.inject.Inject;

public class LoginAccountManager {

	/**
	 * The single key under which the whole LoginAccount JSON is stored and read.
	 */
	private static final String LOGIN_VALUE_KEY = "login_value_key";

	private AuthenticationManager authManager;

	@Inject
	public LoginAccountManager(AuthenticationManager authenticationManager) {
		authManager = authenticationManager;
	}


	/**
	 * Each update method follows the same read-modify-write pattern, so fields set by earlier
	 * updates are preserved in the rewritten JSON.
	 */
	public void updateEmailAddress(String emailAddress) {
		LoginAccount loginAccount = getLoginAccount();
		loginAccount.setEmailAddress(emailAddress);
		setLoginValue(loginAccount);

	}

	public void updatePhoneNumber(String phoneNumber) {
		LoginAccount loginAccount = getLoginAccount();
		loginAccount.setPhoneNumber(phoneNumber);
		setLoginValue(loginAccount);

	}

	public void updatePhoneNumberPrefix(String phoneNumberPrefix) {
		LoginAccount loginAccount = getLoginAccount();
		loginAccount.setPhoneNumberPrefix(phoneNumberPrefix);
		setLoginValue(loginAccount);

	}

	public void updateIsoCountryCode2(String isoCountryCode2) {
		LoginAccount loginAccount = getLoginAccount();
		loginAccount.setIsoCountryCode2(isoCountryCode2);
		setLoginValue(loginAccount);
	}

	public void updateLoginType(ProfileData.LoginType loginType) {
		LoginAccount loginAccount = getLoginAccount();
		loginAccount.setLoginType(loginType);
		setLoginValue(loginAccount);
	}

	public void updateCountryCode(String countryCode) {
		LoginAccount loginAccount = getLoginAccount();
		loginAccount.setCountryCode(countryCode);
		setLoginValue(loginAccount);

	}

	public void updateFirstName(String firstName) {
		LoginAccount loginAccount = getLoginAccount();
		loginAccount.setFirstName(firstName);
		setLoginValue(loginAccount);
	}

	public void updateLastName(String lastName) {
		LoginAccount loginAccount = getLoginAccount();
		loginAccount.setLastName(lastName);
		setLoginValue(loginAccount);
	}

	/**
	 * Serializes the entire account, replacing whatever was stored under the key.
	 */
	private void setLoginValue(LoginAccount loginAccount) {
		Gson gson = new Gson();
		String jsonLoginAccount = gson.toJson(loginAccount);
		authManager.setExternalValue(LOGIN_VALUE_KEY, jsonLoginAccount);
	}

	public String getEmailAddress() {
		return getLoginAccount().getEmailAddress();
	}

	public String getPhoneNumber() {
		return getLoginAccount().getPhoneNumber();
	}

	/**
	 * Returns the profile_default_country_code resource when the stored prefix is null or empty.
	 */
	public String getPhoneNumberPrefix(Context context) {
		String sCode = getLoginAccount().getPhoneNumberPrefix();
		if (TextUtils.isEmpty(sCode)) {
			return context.getResources().getString(R.string.profile_default_country_code);
		} else {
			return sCode;
		}
	}

	public ProfileData.LoginType getLoginType() {
		return getLoginAccount().getLoginType();
	}

	public String getIsoCountryCode2(Context context) {
		String isoCC2 = getLoginAccount().getIsoCountryCode2();
		if (TextUtils.isEmpty(isoCC2)) {
			return context.getResources().getString(R.string.profile_default_country);
		} else {
			return isoCC2;
		}
	}

	/**
	 * Falls back to the profile_default_country resource, the same default used by
	 * getIsoCountryCode2.
	 */
	public String getCountryCode(Context context) {
		String countryCode = getLoginAccount().getCountryCode();
		if (TextUtils.isEmpty(countryCode)) {
			return context.getResources().getString(R.string.profile_default_country);
		} else {
			return countryCode;
		}
	}


	/**
	 * A null or empty stored string yields a new LoginAccount whose fields are all null. Gson
	 * parses any other value.
	 */
	private LoginAccount getLoginAccount() {
		String jsonString = authManager.getExternalValue(LOGIN_VALUE_KEY);
		if (!TextUtils.isEmpty(jsonString)) {
			Gson gson = new Gson();
			return gson.fromJson(jsonString, LoginAccount.class);
		} else {
			return new LoginAccount();
		}
	}

	/**
	 * Gson omits null fields by default, so this stores "{}". Later reads parse that into an
	 * account with every field null.
	 */
	public void clearLoginAccount() {
		setLoginValue(new LoginAccount());
	}


	/**
	 * Plain data holder that Gson maps to and from JSON. First and last name are persisted with
	 * the rest, but they have only setters here.
	 */
	public class LoginAccount {
		private String emailAddress;
		private String phoneNumber;
		private String phoneNumberPrefix;
		private String isoCountryCode2;
		private ProfileData.LoginType loginType;
		private String countryCode;
		private String firstName;
		private String lastName;

		public String getEmailAddress() {
			return emailAddress;
		}

		public void setEmailAddress(String emailAddress) {
			this.emailAddress = emailAddress;
		}

		public String getPhoneNumber() {
			return phoneNumber;
		}

		public void setPhoneNumber(String phoneNumber) {
			this.phoneNumber = phoneNumber;
		}

		public String getPhoneNumberPrefix() {
			return phoneNumberPrefix;
		}

		public void setPhoneNumberPrefix(String phoneNumberPrefix) {
			this.phoneNumberPrefix = phoneNumberPrefix;
		}

		public String getIsoCountryCode2() {
			return isoCountryCode2;
		}

		public void setIsoCountryCode2(String isoCountryCode2) {
			this.isoCountryCode2 = isoCountryCode2;
		}

		public ProfileData.LoginType getLoginType() {
			return loginType;
		}

		public void setLoginType(ProfileData.LoginType loginType) {
			this.loginType = loginType;
		}

		public String getCountryCode() {
			return countryCode;
		}

		public void setCountryCode(String countryCode) {
			this.countryCode = countryCode;
		}

		public void setFirstName(String firstName) {
			this.firstName = firstName;
		}

		public void setLastName(String lastName) {
			this.lastName = lastName;
		}
	}

}
