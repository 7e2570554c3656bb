/*
 * Lets a host object hand out the dining feature's dependency component.
 */
package com.evtetec.pelretia.dine.ui;

public interface DiningComponentProvider {

  DiningComponent getDiningComponent();
}
