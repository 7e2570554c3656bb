/*
 * Carries the parsed session cookie value, while the result and exception are set through the
 * ResponseEvent superclass.
 */
package com.evtetec.pelretia.hybrid_framework.ui.sync;

import com.evtetec.pelretia.profile_ui.manager.ResponseEvent;

public class UserInfoCookieSetEvent extends ResponseEvent<UserInfoCookieSetEvent> {
	
	String cookie;
	
	public String getCookie() {
		return cookie;
	}
	
	public void setCookie(String cookie) {
		this.cookie = cookie;
	}
}
