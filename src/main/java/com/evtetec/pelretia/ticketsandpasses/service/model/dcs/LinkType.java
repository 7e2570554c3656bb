/*
 * Two link kinds, each holding a short type name, and that name has no getter outside this enum.
 */
package com.evtetec.pelretia.ticketsandpasses.service.model.dcs;

import java.io.Serializable;

public enum LinkType implements Serializable{
	LINK_TYPE_EPEP("EPEP"),
	LINK_TYPE_DCS("DCS")
	;
	
	private String typeName;

	private LinkType(final String typeName) {
		this.typeName = typeName;
	}
	
}
