/*
 * One piece of a name with its text, type and the strings it applies to; getAppliesTo returns an
 * immutable empty list instead of null.
 */
package com.evtetec.pelretia.service.model;

import java.util.Collections;
import java.util.List;

public class NamePart {

	private String text;
	private List<String> appliesTo;
	private String type;

	public String getType() {
		return type;
	}

	public String getText() {
		return text;
	}

	public List<String> getAppliesTo() {
		List<String> appliesToList;
		if (appliesTo != null) {
			appliesToList = appliesTo;
		} else {
			appliesToList = Collections.emptyList();
		}
		return appliesToList;
	}

}
