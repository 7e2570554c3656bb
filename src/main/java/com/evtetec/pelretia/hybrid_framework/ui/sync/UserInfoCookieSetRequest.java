/*
 * Wraps a token in a Data object so that serialising the request gives the nested data and token
 * body of the sync call.
 */
package com.evtetec.pelretia.hybrid_framework.ui.sync;

import java.io.Serializable;

/**
 * Body of the user info sync call: {"data":{"token":{"accessToken":...,"swid":...}}}.
 */
public class UserInfoCookieSetRequest implements Serializable {

	private Data data;

	public UserInfoCookieSetRequest(Data data) {
		this.data = data;
	}

	public static class Data implements Serializable {

		private Token token;

		public Data(Token token) {
			this.token = token;
		}
	}
}
