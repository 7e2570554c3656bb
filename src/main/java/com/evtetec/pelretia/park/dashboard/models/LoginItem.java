/*
 * Mutable state for the login list item. It covers field and button enablement, sign-in text,
 * password visibility and clearing, the typed email and password, and whether a default email was
 * filled in. It extends AnchorPointItem for anchor point support.
 */
package com.evtetec.pelretia.park.dashboard.models;

public class LoginItem extends AnchorPointItem {
	/**
	 * Defaults: fields and sign-in text are enabled, the button is disabled, the password is
	 * hidden and not marked for clearing, and email and password are null.
	 */
	private boolean enableFields = true;
	private boolean enableButton;
	private boolean clearPassword;
	private boolean enableSignInText = true;
	private boolean showingPassword;
	private String email;
	private String password;
	private boolean defaultEmailSet;

	public boolean isEnableFields() {
		return enableFields;
	}

	public void setEnableFields(boolean enableFields) {
		this.enableFields = enableFields;
	}

	public boolean isEnableButton() {
		return enableButton;
	}

	public void setEnableButton(boolean enableButton) {
		this.enableButton = enableButton;
	}

	public boolean isClearPassword() {
		return clearPassword;
	}

	public void setClearPassword(boolean clearPassword) {
		this.clearPassword = clearPassword;
	}

	public boolean isEnableSignInText() {
		return enableSignInText;
	}

	public void setEnableSignInText(boolean enableSignInText) {
		this.enableSignInText = enableSignInText;
	}

	public boolean isShowingPassword() {
		return showingPassword;
	}

	public void setShowingPassword(boolean showingPassword) {
		this.showingPassword = showingPassword;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public boolean isDefaultEmailSet() {
		return defaultEmailSet;
	}

	public void setDefaultEmailSet(boolean defaultEmailSet) {
		this.defaultEmailSet = defaultEmailSet;
	}

	/**
	 * Overrides the parent's view type, so a login item never reports the plain anchor point
	 * item's value.
	 */
	@Override
	public int getViewType() {
		return 15015;
	}
}
