/*
 * Describes one action button: its icon, its label and where a tap navigates.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.cta;

import com.evtetec.pelretia.aligator.NavigationEntry;

public interface CallToAction {

  int iconResource();

  NavigationEntry navigationEntry();

  int textResource();

}
