/*
 * Extends ServiceError with a nested error that holds an error code.
 */
package com.evtetec.pelretia.ticketsandpasses.service.model.tms;

import com.evtetec.pelretia.httpclient.authentication.model.ServiceError;

public class EntitlementTmsErrorModel extends ServiceError {

	private TmsError tmsError;

	public TmsError getTmsError() {
		return tmsError;
	}

	/**
	 * A non-static inner class, so each instance is tied to an enclosing error model.
	 */
	public class TmsError {
		private String errorCode;

		public String getErrorCode() {
			return errorCode;
		}

	}
}
