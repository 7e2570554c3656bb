/*
 * Holds a single href string, fixed at construction and returned unchanged.
 */
package com.evtetec.pelretia.service.model;

import java.io.Serializable;

public class Link implements Serializable {

	private static final long serialVersionUID = 1L;
	private final String href;

	public Link(String href) {
		this.href = href;
	}

	public String getHref() {
		return href;
	}

}
