/*
 * Checks that getAccessClassificationType matches codes to constants regardless of case, and
 * returns UNKNOWN for codes it does not know and for null.
 */
package com.evtetec.pelretia.service.model.fnf;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AccessClassificationTypeTest {

  @Test
  public void codeMatchesTheConstantIgnoringCase() {
    assertEquals(AccessClassificationType.PLAN_VIEW_SHARED,
        AccessClassificationType.getAccessClassificationType("plan_view_shared"));
    assertEquals(AccessClassificationType.PLAN_MANAGE_VIEW_ALL,
        AccessClassificationType.getAccessClassificationType("PLAN_MANAGE_VIEW_ALL"));
  }

  @Test
  public void unknownOrMissingCodeIsUnknown() {
    assertEquals(AccessClassificationType.UNKNOWN, AccessClassificationType.getAccessClassificationType("OWNER"));
    // Null gives UNKNOWN instead of throwing.
    assertEquals(AccessClassificationType.UNKNOWN, AccessClassificationType.getAccessClassificationType(null));
  }
}
