/*
 * Injects the analytics helper by assigning it straight into the fragment's field, so the field
 * must be reachable from this package.
 */
package com.evtetec.pelretia.fastpassui.detail;

import com.evtetec.pelretia.fastpassui.commons.analytics.detail_view.FastPassNonStandardDetailAnalyticsHelper;

public final class FastPassNonStandardDetailFragment_MembersInjector  {
  public static void injectNonStandardDetailAnalyticsHelper(FastPassNonStandardDetailFragment instance, FastPassNonStandardDetailAnalyticsHelper nonStandardDetailAnalyticsHelper) {
    instance.nonStandardDetailAnalyticsHelper = nonStandardDetailAnalyticsHelper;
  }

}
