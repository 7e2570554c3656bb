package com.evtetec.pelretia.ticketsandpasses.service.model.tms;

import java.io.Serializable;

/**
 * Model associated with a call to check if a text contains a "dirty word".
 */
public class DirtyWordCheck implements Serializable{


	private static final long serialVersionUID = 1L;
	/**
	 * Never assigned in this class, so it reads false unless filled in externally.
	 */
	private boolean dirtyWordFound;

	public boolean isDirtyWordFound() {
		return dirtyWordFound;
	} 
}
