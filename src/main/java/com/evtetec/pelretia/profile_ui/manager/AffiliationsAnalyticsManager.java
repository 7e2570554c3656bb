package com.evtetec.pelretia.profile_ui.manager;

import com.evtetec.pelretia.midichlorian.annotations.UIEvent;
import com.evtetec.pelretia.service.model.Affiliations;

import java.util.List;

/**
 * This manager class is responsible for tracking affiliations and responsible for adding in to analytics
 */
public interface AffiliationsAnalyticsManager {

  /**
   * Fetch affiliations based on GuestId
   * @param guestId
   */
  @UIEvent void trackAffiliations(String guestId);

  /**
   * Add affiliations to the Analytics
   * @param affiliationList
   */
  @UIEvent void trackAffiliations(List<Affiliations.Affiliation> affiliationList);
}
