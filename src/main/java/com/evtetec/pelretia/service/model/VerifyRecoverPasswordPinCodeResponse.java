/*
 * Wraps a nested data-to-profile structure and exposes just the profile's swid through one
 * null-tolerant getter.
 */
package com.evtetec.pelretia.service.model;

import java.io.Serializable;

public class VerifyRecoverPasswordPinCodeResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private DataResponse data;
	
	/**
	 * Returns null rather than throwing when either data or its profile is absent.
	 */
	public String getSwid() {
		if (data != null && data.profile != null) {
			return data.profile.getSwid();
		}
		
		return null;
	}
	
	
	public static class DataResponse {
		private ProfileData profile;

		public static class ProfileData {
			private String swid;


			public String getSwid() {
				return swid;
			}
		}
	}
}
