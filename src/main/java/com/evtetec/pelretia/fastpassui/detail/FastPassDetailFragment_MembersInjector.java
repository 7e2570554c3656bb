/*
 * Writes the detail view analytics helper into the matching package-visible field of a
 * FastPassDetailFragment, so the fragment does not create the helper itself.
 */
package com.evtetec.pelretia.fastpassui.detail;

import com.evtetec.pelretia.fastpassui.commons.analytics.detail_view.FastPassDetailViewAnalyticsHelper;

public final class FastPassDetailFragment_MembersInjector {

  public static void injectFastPassDetailViewAnalyticsHelper(
      FastPassDetailFragment instance,
      FastPassDetailViewAnalyticsHelper fastPassDetailViewAnalyticsHelper) {
    instance.fastPassDetailViewAnalyticsHelper = fastPassDetailViewAnalyticsHelper;
  }
}
