/*
 * Wraps a string as a recycler item whose view type comes from the string's hash, so sections with
 * equal text share a view type. equals and hashCode both follow the value and accept null.
 */
package com.evtetec.pelretia.facilityui.fragments.detail;

import com.evtetec.pelretia.commons.adapter.RecyclerViewType;

public class FacilitySection implements RecyclerViewType {

  private final String value;

  public String getValue() {
    return value;
  }

  public FacilitySection(String value) {
    this.value = value;
  }

  @Override
  public int getViewType() {
    // Unlike hashCode(), this dereferences value directly, so a section used as a view type must
    // hold a non-null value.
    return value.hashCode();
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null) {
      return false;
    }
    if (!(o instanceof FacilitySection)) {
      return false;
    }
    FacilitySection facilitySection = (FacilitySection) o;
    return value == null ? facilitySection.value == null : value.equals(facilitySection.value);
  }

  @Override
  public int hashCode() {
    return value == null ? 0 : value.hashCode();
  }
}
