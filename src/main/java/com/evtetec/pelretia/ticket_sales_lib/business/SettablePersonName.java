/*
 * Extends PersonName with an optional guest name that can be set after construction. Static
 * helpers copy any PersonName into this type and test whether a name has both a first and a last
 * name.
 */
package com.evtetec.pelretia.ticket_sales_lib.business;

import com.evtetec.pelretia.service.model.PersonName;
import com.google.common.base.Optional;
import com.google.common.base.Strings;

/**
 * Convenience class to work with the PersonName contract.
 */
public class SettablePersonName extends PersonName {

	private Optional<String> guestName = Optional.absent();

	public SettablePersonName(String title, String firstName, String middleName, String lastName, String suffix) {
		super(title, firstName, middleName, lastName, suffix);
	}

	public void setGuestName(String guestName){
		// A null argument becomes absent, so the getter never returns null.
		this.guestName = Optional.fromNullable(guestName);
	}

	public Optional<String> getGuestName() {
		return guestName;
	}

	/**
	 * Absent parts become null through orNull; the guest name is not copied and starts absent. A
	 * null argument throws.
	 */
	public static SettablePersonName fromPersonName(PersonName personName){
		return new SettablePersonName(
		personName.getTitle().orNull(),
		personName.getFirstName().orNull(),
		personName.getMiddleName().orNull(),
		personName.getLastName().orNull(),
		personName.getSuffix().orNull()
		);
	}

	public static boolean isProperName(PersonName personName){
		if (null != personName) {
			// Needs both first and last names present and non-empty; title, middle name and suffix
			// are ignored. For example, first "Ann" with an empty last name gives false.
			return  personName.getFirstName().isPresent() && !Strings.isNullOrEmpty(personName.getFirstName().get()) &&
				personName.getLastName().isPresent() && !Strings.isNullOrEmpty(personName.getLastName().get());
		}
		return false;
	}
}
