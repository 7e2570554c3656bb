/*
 * Marks a park entry as a kind of Property while adding no members of its own.
 */
package com.evtetec.pelretia.myplanlib.models;

import com.evtetec.pelretia.facilityui.model.Property;

public interface MyPlanParkEntry extends Property {

}
