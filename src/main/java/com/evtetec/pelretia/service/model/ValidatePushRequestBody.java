/*
 * Holds six strings for a push registration check, all set once by the constructor. The fields are
 * package-private with no getters, so only same-package code or reflection reads them.
 */
package com.evtetec.pelretia.service.model;

public class ValidatePushRequestBody {
	String swid;
	String jpushRegistrationId;
	String phoneNo;
	String platform;
	String deviceId;
	String countryNumber;
	
	public ValidatePushRequestBody(String swid, String jpushRegistrationId,
			String phoneNo, String platform, String deviceId,
			String countryNumber) {
		super();
		this.swid = swid;
		this.jpushRegistrationId = jpushRegistrationId;
		this.phoneNo = phoneNo;
		this.platform = platform;
		this.deviceId = deviceId;
		this.countryNumber = countryNumber;
	}
	
	
}
