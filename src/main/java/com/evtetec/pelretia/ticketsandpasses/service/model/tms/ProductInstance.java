/*
 * Serializable holder of a string-keyed map of Name values; getNames returns the map itself, not a
 * copy.
 */
package com.evtetec.pelretia.ticketsandpasses.service.model.tms;

import com.evtetec.pelretia.ticketsandpasses.service.model.Name;

import java.io.Serializable;
import java.util.Map;

public class ProductInstance implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private Map<String, Name> names;
	
	
	public Map<String, Name> getNames() {
		return names;
	}
	
}
