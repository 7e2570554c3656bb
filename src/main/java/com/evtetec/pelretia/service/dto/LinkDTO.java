/*
 * Serializable holder for one link target, read through getHref.
 */
package com.evtetec.pelretia.service.dto;

import java.io.Serializable;

public class LinkDTO implements Serializable {

	private String href;

	public LinkDTO() {
	}

	public String getHref() {
		return href;
	}

}
