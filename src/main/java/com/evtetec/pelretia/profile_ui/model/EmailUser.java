/*
 * Value object for a user who signs in with email. It is built through the nested Builder, which
 * copies email, password, birthday and a checked flag. The login type is always EMAIL, and the
 * three country-code getters return null.
 */
package com.evtetec.pelretia.profile_ui.model;

import com.evtetec.pelretia.service.model.ProfileData;

import java.util.Calendar;

public class EmailUser implements User {

	private String email;
	private String password;
	private Calendar birthday;
	private boolean isChecked;
	
	/**
	 * Copies the builder's current values once, so changing the builder afterwards leaves this
	 * user untouched.
	 */
	public EmailUser(Builder builder){
		email = builder.email;
		password = builder.password;
		birthday = builder.birthday;
		isChecked = builder.isChecked;
	}
	
	@Override
	public String getPassword() {
		return password;
	}

	@Override
	public Calendar getBirthday() {
		return birthday;
	}

	@Override
	public ProfileData.LoginType getLoginType() {
		return ProfileData.LoginType.EMAIL;
	}

	@Override
	public String getUsername() {
		return email;
	}

	@Override
	public String getUserNameWithPrefix() {
		return "-" + email;
	}

	@Override
	public boolean isChecked() {
		return isChecked;
	}

	@Override
	public String getCountryCode() {
		// All three country-code methods return null for email users, so callers must handle null
		// from them.
		return null;
	}

	@Override
	public String getCountryCodeWithIso() {
		return null;
	}

	@Override
	public String getIsoCountryCode2() {
		return null;
	}

	public static class Builder{
		private String email;
		private String password;
		private Calendar birthday;
		private boolean isChecked;
		
		public Builder setEmail(String email){
			this.email = email;
			return this;
		}
		
		public Builder setPassword(String password){
			this.password = password;
			return this;
		}
		
		public Builder setBirthday(Calendar birthday){
			this.birthday = birthday;
			return this;
		}
		
		public Builder setChecked(boolean isChecked){
			this.isChecked = isChecked;
			return this;
		}
		
		public EmailUser build(){
			return new EmailUser(this);
		}
		
	}
}
