/*
 * Adds ordinal() to Property; an enum implementing it already has that method built in.
 */
package com.evtetec.pelretia.harmony_ui.create_party.listener;

import com.evtetec.pelretia.facilityui.model.Property;

public interface ParkEntry extends Property {
	int ordinal();
}
