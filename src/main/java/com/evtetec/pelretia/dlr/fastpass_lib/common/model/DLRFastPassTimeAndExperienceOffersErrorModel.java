/*
 * Service error that adds an integer code, read through getErrorCode and 0 until it is filled.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.model;

import com.evtetec.pelretia.httpclient.authentication.model.ServiceError;

public class DLRFastPassTimeAndExperienceOffersErrorModel extends ServiceError {
    private static final long serialVersionUID = 1L;

	private int code;
	
	public int getErrorCode(){
		return code;
	}
}
