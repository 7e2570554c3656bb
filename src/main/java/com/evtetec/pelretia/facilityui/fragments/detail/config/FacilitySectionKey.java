/*
 * Annotation with a single String element, written as @FacilitySectionKey("name").
 */
package com.evtetec.pelretia.facilityui.fragments.detail.config;

public @interface FacilitySectionKey {
  String value();
}
