/*
 * Marked @Deprecated, it extends DLRFastPassManagerImpl and adds only constructor wiring. Its
 * @Inject constructor takes the parent's fifteen dependencies plus a CrashHelper and a
 * PersistenceManager. The first fifteen are forwarded to super in the parent's order, and six of
 * the seventeen are also kept in private fields of this class. No method of the parent is
 * overridden here.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.manager;

import android.content.Context;

import com.evtetec.shdr.support_lib.persistence.PersistenceManager;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlr.fastpass_lib.common.service.DLRFastPassApiClient;
import com.evtetec.pelretia.dlr.fastpass_lib.common.ui.FastPassSorter;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facility.dao.ViewAreaDAO;
import com.evtetec.pelretia.facilityui.manager.FacetCategoryConfig;
import com.evtetec.pelretia.facilityui.manager.FacilityTypeContainer;
import com.evtetec.pelretia.fastpassui.commons.ParkEntry;
import com.evtetec.pelretia.fastpassui.commons.api_client.FastPassMyPlanApiClient;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.service.business.FriendsAndFamilyApiClient;
import com.evtetec.pelretia.service.business.UserApiClient;
import com.evtetec.pelretia.service.model.FastPassEnvironment;
import com.squareup.otto.Bus;

import java.util.Map;

import javax.inject.Inject;

@Deprecated
public class SHDRCoreFastPassManagerImpl extends DLRFastPassManagerImpl implements DLRFastPassManager {

  private AuthenticationManager authenticationManager;
  private FacilityDAO facilityDAO;
  /**
   * Set to the same injected object as facilityDAO, so both fields refer to one DAO.
   */
  private FacilityDAO dlrFacilityDAO;
  private DLRFastPassApiClient apiClient;
  private CrashHelper crashHelper;
  private PersistenceManager persistenceManager;

  @Inject
  public SHDRCoreFastPassManagerImpl(DLRFastPassApiClient apiClient, FriendsAndFamilyApiClient friendsAndFamilyApiClient, FastPassMyPlanApiClient myPlanApiClient, FacilityDAO facilityDAO, FacilityTypeContainer facilityTypeContainer, AuthenticationManager authenticationManager, UserApiClient userApiClient, ViewAreaDAO viewAreaDAO, Map<String, ParkEntry> parkEntryMap, FacetCategoryConfig facetCategoryConfig, Time disneyTime, FastPassEnvironment environment, Bus bus, Context context, FastPassSorter sorter, CrashHelper crashHelper, PersistenceManager persistenceManager) {
    // The forwarded arguments must keep the parent constructor's order; the two extra dependencies
    // come last and are not forwarded.
    super(apiClient, friendsAndFamilyApiClient, myPlanApiClient, facilityDAO, facilityTypeContainer, authenticationManager, userApiClient, viewAreaDAO, parkEntryMap, facetCategoryConfig, disneyTime, environment, bus, context, sorter);

    this.authenticationManager = authenticationManager;
    this.facilityDAO = facilityDAO;
    this.apiClient = apiClient;
    // crashHelper and persistenceManager never reach super, so only this subclass holds them.
    this.crashHelper = crashHelper;
    this.dlrFacilityDAO = facilityDAO;
    this.persistenceManager = persistenceManager;
  }

}
