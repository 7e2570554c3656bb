/*
 * Wraps a ServiceError and forwards lookups to it, returning null instead of failing when no error
 * is held.
 */
package com.evtetec.pelretia.service.model;

import com.evtetec.pelretia.httpclient.authentication.model.ServiceError;

import java.io.Serializable;

public class GuestError implements Serializable {

	private static final long serialVersionUID = 1L;
	private ServiceError error;

	public ServiceError getErrorData() {
		return error;
	}

	/**
	 * Callers get null when no wrapped error is held, so the result must be null-checked whatever
	 * code is passed.
	 */
	public ServiceError.ErrorEntry getErrorByCode(String code) {
		if(error != null) {
			return error.getErrorByCode(code);
		}
		
		return null;
	}

	public ServiceError.ErrorEntry getErrorByInputName(String entryValue, String inputName) {
		if(error != null) {
			return error.getErrorByInputName(entryValue, inputName);
		}
		
		return null;
	}

}
