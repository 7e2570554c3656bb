/*
 * Serializable pair of an access token and swid, fixed at construction, with no getters defined.
 */
package com.evtetec.pelretia.hybrid_framework.ui.sync;

import java.io.Serializable;

public class Token implements Serializable {

	private String accessToken;

	private String swid;

	public Token(String accessToken, String swid) {
		this.accessToken = accessToken;
		this.swid = swid;
	}
}
