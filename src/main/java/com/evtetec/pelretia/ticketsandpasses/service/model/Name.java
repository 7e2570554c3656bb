/*
 * Holds a name's text and html as Guava optionals, both absent by default, and getText returns the
 * text or an empty string.
 */
package com.evtetec.pelretia.ticketsandpasses.service.model;

import com.google.common.base.Optional;

import java.io.Serializable;

public class Name implements Serializable {

	private static final long serialVersionUID = 1L;

	private Optional<String> text = Optional.absent();

	private Optional<String> html = Optional.absent();

	public String getText() {
		return text.or("");
	}

}
