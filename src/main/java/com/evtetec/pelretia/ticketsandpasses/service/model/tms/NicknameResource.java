/*
 * Immutable serializable holder for a single nickname string, set once through the constructor.
 */
package com.evtetec.pelretia.ticketsandpasses.service.model.tms;

import java.io.Serializable;

public class NicknameResource implements Serializable {
	
	private String nickname;

	public NicknameResource(String nickname) {
		this.nickname = nickname;
	}

	public String getNickname() {
		return nickname;
	}

}
