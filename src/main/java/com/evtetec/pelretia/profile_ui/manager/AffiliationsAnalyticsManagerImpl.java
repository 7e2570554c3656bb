/*
 * Sends a "Guest Affiliations" analytics action whose "affiliations" value lists the pass types of
 * a guest's affiliations. The String overload fetches the affiliations asynchronously, blocks on
 * the Future and hands the list to the List overload. The List overload builds the value and calls
 * AnalyticsHelper.trackAction.
 */
package com.evtetec.pelretia.profile_ui.manager;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.service.model.Affiliations;
import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import javax.inject.Inject;

/**
 * Implementation of AffiliationsAnalyticsManager
 */
public class AffiliationsAnalyticsManagerImpl implements AffiliationsAnalyticsManager {

  private final ProfileManagerAsyncApiCalls profileManagerAsyncApiCalls;

  private final AnalyticsHelper analyticsHelper;

  @Inject public AffiliationsAnalyticsManagerImpl(
      ProfileManagerAsyncApiCalls profileManagerAsyncApiCalls, AnalyticsHelper analyticsHelper) {
    this.profileManagerAsyncApiCalls = profileManagerAsyncApiCalls;
    this.analyticsHelper = analyticsHelper;
  }

  /**
   * Blocks the calling thread until the async fetch completes, and the request always passes "DLR"
   * as its second argument.
   */
  @Override public void trackAffiliations(String guestId) {
    Future<Affiliations> response =
        profileManagerAsyncApiCalls.getAffiliations(guestId, "DLR");
    try {
      // If the fetch is interrupted or fails, the exception is swallowed and no action is tracked
      // at all, not even "None".
      trackAffiliations(response.get().getAffiliationsList());
    } catch (InterruptedException | ExecutionException ignored) {

    }
  }

  @Override public void trackAffiliations(List<Affiliations.Affiliation> affiliationList) {
    String data;
    if (affiliationList != null && !affiliationList.isEmpty()) {
      List<String> passType =
          Lists.transform(affiliationList, new Function<Affiliations.Affiliation, String>() {

            @Override public String apply(Affiliations.Affiliation input) {
              return input.getPassType();
            }
          });
      // Lists.transform returns a lazy view, so getPassType runs during the join, and nulls are
      // dropped: pass types A, null, B give "A|B", while an all-null list gives an empty string.
      data = Joiner.on("|").skipNulls().join(passType);
    } else {
      // A null or empty list is still reported, with the literal value "None".
      data = "None";
    }
    analyticsHelper
        .trackAction("Guest Affiliations", Maps.immutableEntry(
            "affiliations", data));
  }
}
