/*
 * Implements MyPlanManager by wrapping each MyPlanApiClient call in a ResponseEvent subclass that
 * carries a payload, a success flag and, on most failure paths, the caught exception, so errors
 * come back in the event instead of being thrown. The plan readers run in two steps: first a
 * refresh whose failure is only logged, then a read of the plans for the user id that
 * AuthenticationManager returns. postTakeOver flattens fast-pass entitlements out of a plans
 * response. It then decides on the main thread whether to post a redemption takeover, by checking
 * the collected entitlement ids against a colon-joined list kept in shared preferences under a
 * per-user key, which setRedeemableFPID writes. getStringViewAreaMap turns plan items into
 * location ids and looks up their view areas.
 */
package com.evtetec.pelretia.myplanlib.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.evtetec.shdr.support_lib.exception.ExceptionHandler;
import com.evtetec.shdr.support_lib.persistence.PersistenceManager;
import com.evtetec.pelretia.aligator.IntentNavigationEntry;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.commons.TakeOverManager;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facility.dao.ViewAreaDAO;
import com.evtetec.pelretia.facility.model.ViewArea;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.myplanlib.activities.MyPlanFastPassMultipleRedemptionsActivity;
import com.evtetec.pelretia.myplanlib.event.ChangeDateResultEvent;
import com.evtetec.pelretia.myplanlib.event.ChangeableDateEvent;
import com.evtetec.pelretia.myplanlib.event.ChangeableDateForDCSEvent;
import com.evtetec.pelretia.myplanlib.models.BaseModel;
import com.evtetec.pelretia.myplanlib.models.DLRFastPassAllPartyMembers;
import com.evtetec.pelretia.myplanlib.models.DLRFastPassNonStandardEntitlementResponse;
import com.evtetec.pelretia.myplanlib.models.DLRFastPassNonStandardPartyModel;
import com.evtetec.pelretia.myplanlib.models.DLRFastPassPartyMember;
import com.evtetec.pelretia.myplanlib.models.DLRFastPassPartyMemberConflict;
import com.evtetec.pelretia.myplanlib.models.DLRFastPassStandardParty;
import com.evtetec.pelretia.myplanlib.models.DLRFastPassStandardPartyResponse;
import com.evtetec.pelretia.myplanlib.models.Experience;
import com.evtetec.pelretia.myplanlib.models.ExperienceResponse;
import com.evtetec.pelretia.myplanlib.models.MyPlanRecommendedResponse;
import com.evtetec.pelretia.myplanlib.models.MyPlanTabResponse;
import com.evtetec.pelretia.myplanlib.models.MyPlanType;
import com.evtetec.pelretia.myplanlib.models.NonStandardPartyGuestResponse;
import com.evtetec.pelretia.myplanlib.models.PartyGuestResponse;
import com.evtetec.pelretia.myplanlib.models.SHDRFastPassMyPlansInfoResponse;
import com.evtetec.pelretia.myplanlib.models.StandardParty;
import com.evtetec.pelretia.myplanlib.models.early_entry.SHDREarlyEntryQrcodeResponse;
import com.evtetec.pelretia.myplanlib.models.orderhistory.OrderHistoryResponse;
import com.evtetec.pelretia.myplanlib.models.shopping_cart.Card;
import com.evtetec.pelretia.myplanlib.models.shopping_cart.CardItemFastpass;
import com.evtetec.pelretia.myplanlib.models.shopping_cart.MyPlansInfoResponse;
import com.evtetec.pelretia.myplanlib.services.DiscardOrderRequestData;
import com.evtetec.pelretia.myplanlib.services.MyPlanApiClient;
import com.evtetec.pelretia.profile_ui.manager.ResponseEvent;
import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;
import com.google.gson.JsonParseException;
import com.squareup.otto.Bus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * All collaborators arrive through the injected constructor; the shown code only reads these
 * fields afterwards, apart from the constructor's assignments.
 */
public class MyPlanManagerImpl implements MyPlanManager {
  private MyPlanApiClient apiClient;
  private FacilityDAO facilityDAO;
  private Time time;
  private AuthenticationManager authenticationManager;
  private PersistenceManager persistenceManager;
  private Bus bus;
  private Context context;
  private CrashHelper crashHelper;
  private ViewAreaDAO viewAreaDAO;

  @Inject
  public MyPlanManagerImpl(MyPlanApiClient apiClient, FacilityDAO facilityDAO,
                           ViewAreaDAO viewAreaDAO, AuthenticationManager authenticationManager,
                           Time time, Bus bus, Context context, CrashHelper crashHelper, PersistenceManager persistenceManager) {
    this.apiClient = apiClient;
    this.facilityDAO = facilityDAO;
    this.time = time;
    this.authenticationManager = authenticationManager;
    this.persistenceManager = persistenceManager;
    this.apiClient = apiClient;
    this.crashHelper = crashHelper;
    this.bus = bus;
    this.context = context;
    this.viewAreaDAO = viewAreaDAO;
  }

  /**
   * Gathers every standard entitlement and non-standard item from every fast-pass entry of every
   * card, skipping null or empty lists, and wraps them with the guest id and party members in an
   * SHDRFastPassMyPlansInfoResponse for the takeover check.
   */
  @Override
  public void postTakeOver(final MyPlansInfoResponse myPlansInfoResponse) {
    List<DLRFastPassStandardPartyResponse> entitlements = new ArrayList<>();
    List<DLRFastPassNonStandardEntitlementResponse> nonStandards = new ArrayList<>();

    // Only the map values are used; the card keys play no part in the result.
    for (Map.Entry<String, Card> entry : myPlansInfoResponse.getCard().entrySet()) {
      List<CardItemFastpass> listCards = entry.getValue().getFastPass();
      if (listCards != null && listCards.size() > 0) {
        for (CardItemFastpass fastPass : listCards) {
          if (fastPass.getEntitlements() != null && fastPass.getEntitlements().size() > 0) {
            entitlements.addAll(fastPass.getEntitlements());
          }
          if (fastPass.getNonStandards() != null && fastPass.getNonStandards().size() > 0) {
            nonStandards.addAll(fastPass.getNonStandards());
          }
        }
      }
    }
    
    List<DLRFastPassPartyMember> partyMembers = myPlansInfoResponse.getPartyMembers();

    // The conflict list starts empty and is never filled here, so the party-member wrapper built
    // next always reports no conflicts.
    List<DLRFastPassPartyMemberConflict> conflicts = new ArrayList<>();

    DLRFastPassAllPartyMembers allPartyMembers = new DLRFastPassAllPartyMembers.Builder()
            .conflicts(conflicts)
            .partyMembers(partyMembers)
            .build();

    final SHDRFastPassMyPlansInfoResponse shdrFastPassMyPlansInfoResponse = new SHDRFastPassMyPlansInfoResponse(myPlansInfoResponse.getGuestId(), entitlements, nonStandards, myPlansInfoResponse.getPartyMembers());
    shdrFastPassMyPlansInfoResponse.setAllPartyMembers(allPartyMembers);

    // Posting to a Handler on the main looper runs the facility lookups, the preference read, the
    // activity intent creation and the bus post on the main thread, after postTakeOver has already
    // returned.
    Handler handler = new Handler(Looper.getMainLooper());
    handler.post(new Runnable() {
      public void run() {
        if (shdrFastPassMyPlansInfoResponse != null) {
          IntentNavigationEntry intentNavigationEntry = getNavigationEntry(shdrFastPassMyPlansInfoResponse);
          if (intentNavigationEntry != null) {
            // Listeners receive the action name "dlrFastpassRedemptionAction" together with the
            // entry that opens the multiple-redemption screen.
            bus.post(new TakeOverManager.TakeOverEvent("dlrFastpassRedemptionAction", intentNavigationEntry));
          }
        }
      }
    });

  }

  /**
   * Returns an entry for MyPlanFastPassMultipleRedemptionsActivity only when at least one
   * redeemable pass qualifies and at least one collected entitlement id is missing from the
   * persisted list; otherwise returns null, and nothing is posted.
   */
  private IntentNavigationEntry getNavigationEntry(SHDRFastPassMyPlansInfoResponse myPlansInfoResponse) {

    boolean hasShdrFastPass = false;

    List<String> fastpassHashList = Lists.newArrayList();

    for (DLRFastPassStandardPartyResponse fastPassStandardEntitlementResponse : myPlansInfoResponse.getEntitlements()) {
      if (fastPassStandardEntitlementResponse.getIsRedeemable()) {
        // The facility id is built as "<facility>;entityType=<type>;destination=shdr". The
        // entitlement counts only when FacilityDAO finds that id, and then every party guest's
        // entitlement id is collected.
        String entityId = String.format("%s;entityType=%s;destination=shdr", fastPassStandardEntitlementResponse.getFacility(),
                fastPassStandardEntitlementResponse.getFacilityType());

        if (facilityDAO.findWithId(entityId) != null) {
          for (PartyGuestResponse guestResponse : fastPassStandardEntitlementResponse.getPartyGuests()) {
            fastpassHashList.add(guestResponse.getEntitlementId());
          }
          hasShdrFastPass = true;
        }
      }
    }

    for (DLRFastPassNonStandardEntitlementResponse fastPassNonStandardEntitlementResponse : myPlansInfoResponse.getNonStandards()) {
      if (fastPassNonStandardEntitlementResponse.isRedeemable()) {
        // A non-standard pass without a start time is skipped completely: it adds no ids and does
        // not set hasShdrFastPass.
        if (fastPassNonStandardEntitlementResponse.getStartDateTime() != null) {

          // The facility lookup applies only when there is exactly one experience. With zero or
          // several experiences the pass counts without any lookup, and the continue below skips
          // only the single-experience case whose facility is not found.
          if (fastPassNonStandardEntitlementResponse.getExperiences().size() == 1) {
            ExperienceResponse experienceResponse = (ExperienceResponse) fastPassNonStandardEntitlementResponse.getExperiences().get(0);
            String entityId = String.format("%s;entityType=%s;destination=shdr", experienceResponse.getFacility(),
                    experienceResponse.getFacilityType());

            if (facilityDAO.findWithId(entityId) == null) {
              continue;
            }
          }

          for (NonStandardPartyGuestResponse guestResponse : fastPassNonStandardEntitlementResponse.getPartyGuests()) {
            fastpassHashList.add(guestResponse.getEntitlementId());
          }
          hasShdrFastPass = true;
        }

      }

    }

    // Worked example: collected ids [b, a] sort to [a, b]. A persisted "a:b:c:" splits on ':' into
    // [a, b, c], because String.split drops trailing empty strings; containsAll is then true and
    // null is returned. A persisted "a:" lacks b, so the redemption intent is built.
    if (hasShdrFastPass) {
      Collections.sort(fastpassHashList);

      // The key is "entitlement_hash_" plus the user id, the same key setRedeemableFPID writes, so
      // each user has a separate list.
      String persistedHashList = SharedPreferenceUtility.getString(context,
              String.format("entitlement_hash_%s", authenticationManager.getUserSwid()), "");

      List<String> persistedHashListSplit = Lists.newArrayList(persistedHashList.split(":"));

      if (persistedHashListSplit.containsAll(fastpassHashList)) {
        return null;
      } else {
        Intent redeemIntent =
                MyPlanFastPassMultipleRedemptionsActivity.createIntent(context, myPlansInfoResponse);
        IntentNavigationEntry navigationEntry =
                new IntentNavigationEntry.Builder(redeemIntent).build();

        return navigationEntry;
      }
    }

    return null;
  }

  /**
   * Maps a standard party to the location db id of its experience; it is used after filtering by
   * view area in getStringViewAreaMap.
   */
  private final Function<StandardParty, String> transformStandardPartyToLocationIdFunction = new Function<StandardParty, String>() {
    @Override
    public String apply(StandardParty input) {
      return input.getExperience().getLocationDbId();
    }
  };

  /**
   * Maps a non-standard party to the location ids of all its experiences. The field used inside
   * apply is declared further down, which works because apply only runs after construction has run
   * every field initializer.
   */
  private final Function<DLRFastPassNonStandardPartyModel, List<String>> transformNonStandardPartyToLocationIdFunction = new Function<DLRFastPassNonStandardPartyModel, List<String>>() {
    @Override
    public List<String> apply(DLRFastPassNonStandardPartyModel input) {
      return FluentIterable.from(input.getExperiences()).transform(transFormExperienceToLocationId).toList();
    }
  };

  private final Function<Experience, String> transFormExperienceToLocationId = new Function<Experience, String>() {
    @Override
    public String apply(Experience input) {
      return input.getLocationDbId();
    }
  };

  /**
   * Keeps only standard parties that report a view area, so parties without one contribute no
   * location id.
   */
  private final Predicate<StandardParty> filterStandardPartyWithDiffLocationPredicate = new Predicate<StandardParty>() {
    @Override
    public boolean apply(StandardParty input) {
      return input.hasViewArea();
    }
  };

  /**
   * Same filter for non-standard parties, through their hasViewingArea flag.
   */
  private final Predicate<DLRFastPassNonStandardPartyModel> filterNonStandardPartyWithDiffLocationPredicate = new Predicate<DLRFastPassNonStandardPartyModel>() {
    @Override
    public boolean apply(DLRFastPassNonStandardPartyModel input) {
      return input.hasViewingArea();
    }
  };

  /**
   * The class of the first element picks the branch, so the list must be non-empty and every
   * element must be of the same kind as the first; any other element fails its cast with
   * ClassCastException.
   */
  @Override
  public Map<String, ViewArea> getStringViewAreaMap(List<? extends BaseModel> myPlansList) {
    if (myPlansList.get(0) instanceof DLRFastPassStandardParty) {
      // The copy into a typed list lets the typed predicate and function above apply to the
      // elements.
      List<DLRFastPassStandardParty> myPlansListAdapted = new ArrayList<>();
      for (BaseModel basemodel : myPlansList) {
        myPlansListAdapted.add((DLRFastPassStandardParty) basemodel);
      }
      List<String> viewAreaIdList = FluentIterable.from(myPlansListAdapted).filter(filterStandardPartyWithDiffLocationPredicate)
              .transform(transformStandardPartyToLocationIdFunction).toList();
      return viewAreaDAO.findMapWithIdList(viewAreaIdList);
    } else {
      List<DLRFastPassNonStandardPartyModel> myPlansListAdapted = new ArrayList<>();
      for (BaseModel basemodel : myPlansList) {
        myPlansListAdapted.add((DLRFastPassNonStandardPartyModel) basemodel);
      }

      List<List<String>> listOfLocationIdList = FluentIterable.from(myPlansListAdapted).filter(filterNonStandardPartyWithDiffLocationPredicate)
              .transform(transformNonStandardPartyToLocationIdFunction).toList();
      // For example, two kept parties whose experiences give [l1, l2] and [l3] produce [l1, l2,
      // l3], which is passed to a single DAO lookup.
      List<String> viewAreaIdList = new ArrayList<>();

      // due to nonstandards use experiences that is a list we need to flat the list.
      for (List<String> listOfLocationIds : listOfLocationIdList) {
        for (String locationId : listOfLocationIds) {
          viewAreaIdList.add(locationId);
        }
      }

      return viewAreaDAO.findMapWithIdList(viewAreaIdList);
    }
  }



  /**
   * Calls cleanRefresh and then cleanMyPlan on the API client.
   */
  @Override
  public void cleanPlansCache(MyPlanType type) {
    apiClient.cleanRefresh();
    apiClient.cleanMyPlan();
  }

  /**
   * The event succeeds when cancelEntitlements returns normally. On IOException it is marked
   * failed, keeps the exception and passes it to ExceptionHandler; other exceptions reach the
   * caller.
   */
  @Override
  public DLRFastPassCancelEntitlementEvent cancelEntitlements(List<String> entitlementIds) {
    DLRFastPassCancelEntitlementEvent event = new DLRFastPassCancelEntitlementEvent();
    try {
      apiClient.cancelEntitlements(entitlementIds);
      event.setResult(true);
    } catch (IOException ioe) {
      event.setResult(false);
      event.setException(ioe);
      ExceptionHandler.io(ioe).handleException();
    }
    return event;
  }

  /**
   * Whatever the API client returns is stored in the event. An IOException marks the event failed,
   * keeps the exception and logs it, and other exceptions are not caught.
   */
  @Override
  public ChangeableDateEvent fetchChangeableDates(String sc_no, String dateFrom, int days) {
    ChangeableDateEvent event = new ChangeableDateEvent();
    try {
      event.setResult(apiClient.fetchChangeableDates(sc_no, dateFrom, days));
    } catch (IOException e) {
      event.setResult(false);
      event.setException(e);
      DLog.e(e, "Error fetchChangeableDates");
    }
    return event;
  }

  /**
   * Works like fetchChangeableDates, but it also sends the user id and the caller's custom header
   * key and value to the API client.
   */
  @Override
  public ChangeableDateForDCSEvent fetchChangeableDatesForDCS(String sc_no, String dateFrom, int days, String customHeaderDCSKey, String getCustomHeaderDCSValue) {
    ChangeableDateForDCSEvent event = new ChangeableDateForDCSEvent();
    try {
      event.setResult(apiClient.fetchChangeableDatesForDCS(sc_no, dateFrom, days, authenticationManager.getUserSwid(), customHeaderDCSKey, getCustomHeaderDCSValue));
    } catch (IOException e) {
      event.setResult(false);
      event.setException(e);
      DLog.e(e, "Error fetchChangeableDates");
    }
    return event;
  }

  /**
   * Sorts the caller's list in place, then stores it joined by colons under the per-user key that
   * getNavigationEntry reads. For example, [b, a] is stored as "a:b:".
   */
  @Override
  public void setRedeemableFPID(List<String> redeemablePriorityFPs) {
    Collections.sort(redeemablePriorityFPs);
    SharedPreferenceUtility.putString(context, String.format("entitlement_hash_%s", authenticationManager.getUserSwid()),
            getHashFromEntitlementIds(redeemablePriorityFPs));
  }

  /**
   * Every id is followed by ':', the last one included, which matches how getNavigationEntry
   * splits the stored value.
   */
  private String getHashFromEntitlementIds(List<String> redeemablePriorityFPs) {
    StringBuilder hash = new StringBuilder();
    for (String fpId : redeemablePriorityFPs) {
      hash.append(fpId).append(":");
    }
    return hash.toString();
  }

  @Override
  public ChangeDateResultEvent changeDate(String sc_no, String selectedDate) {
    ChangeDateResultEvent event = new ChangeDateResultEvent();
    try {
      apiClient.changeDate(sc_no, selectedDate);
      event.setResult(true);
    } catch (IOException e) {
      event.setResult(false);
      event.setException(e);
      DLog.e(e, "Error changeDate");
    }
    return event;
  }

  /**
   * Unlike most methods here, this one catches every Exception. Any failure marks the event
   * failed, stores the exception and logs it.
   */
  @Override
  public EarlyEntryQrcodeEvent getEarlyEntryQrcode(String sc_no) {
    EarlyEntryQrcodeEvent earlyEntryQrcodeEvent = new EarlyEntryQrcodeEvent();
    try {
      SHDREarlyEntryQrcodeResponse response = apiClient.getEarlyEntryQrcode(sc_no);
      earlyEntryQrcodeEvent.setResult(response);
      // The payload is set first and the success flag second, through the two setResult overloads.
      earlyEntryQrcodeEvent.setResult(true);
    } catch (Exception e) {
      earlyEntryQrcodeEvent.setResult(false);
      earlyEntryQrcodeEvent.setException(e);
      DLog.e(e, "Error get early entry qrcode.");
    }
    return earlyEntryQrcodeEvent;
  }

  /**
   * Public callers always keep non-redeemable plans; only the dashboard methods pass true for
   * removal.
   */
  @Override
  public MyPlansInfoEvent getMyPlansInfoWithCache(MyPlanType myPlanType, boolean refreshCache) {
    return getMyPlansInfoWithCache(myPlanType, refreshCache, false);
  }

  /**
   * A failed refresh is only logged, so the plans are still read from whatever the client holds.
   * Only the read step decides success.
   */
  private MyPlansInfoEvent getMyPlansInfoWithCache(MyPlanType myPlanType, boolean refreshCache, boolean shouldRemoveNonRedeemable) {
    MyPlansInfoEvent myPlansInfoEvent = new MyPlansInfoEvent();
    try {
      apiClient.refreshWithCache(myPlanType, authenticationManager.getUserSwid(), refreshCache);
    } catch (Exception e) {
      DLog.e(e, "Error fetching refresh myplan.");
    }

    try {
      // The removal flag is passed on to the client, which does the filtering.
      MyPlansInfoResponse myPlansInfoResponse = apiClient.getPlansWithCache(myPlanType, authenticationManager.getUserSwid(), shouldRemoveNonRedeemable);
      myPlansInfoEvent.setResult(myPlansInfoResponse);
      myPlansInfoEvent.setResult(true);
    } catch (IOException e) {
      DLog.e(e, "Error fetching my plan Json");
      myPlansInfoEvent.setResult(false);
      myPlansInfoEvent.setException(e);
    } catch (JsonParseException e) {
      DLog.e(e, "Error parsing my plan Json response");
      myPlansInfoEvent.setResult(false);
      myPlansInfoEvent.setException(e);
    } catch (Exception e) {
      crashHelper.logHandledException(e);
      myPlansInfoEvent.setResult(false);
      myPlansInfoEvent.setException(e);
    }
    return myPlansInfoEvent;
  }

  @Override
  public MyPlansInfoEvent getMyPlansInfo(MyPlanType myPlanType, boolean refreshCache) {
    return getMyPlansInfo(myPlanType, refreshCache, false);
  }

  /**
   * Same flow as the cached variant, but it uses the client's refresh and getPlans calls.
   */
  private MyPlansInfoEvent getMyPlansInfo(MyPlanType myPlanType, boolean refreshCache, boolean shouldRemoveNonRedeemable) {
    MyPlansInfoEvent myPlansInfoEvent = new MyPlansInfoEvent();
    try {
      apiClient.refresh(myPlanType, authenticationManager.getUserSwid(), refreshCache);
    } catch (Exception e) {
      DLog.e(e, "Error fetching refresh myplan.");
    }

    try {
      MyPlansInfoResponse myPlansInfoResponse = apiClient.getPlans(myPlanType, authenticationManager.getUserSwid(), shouldRemoveNonRedeemable);
      myPlansInfoEvent.setResult(myPlansInfoResponse);
      myPlansInfoEvent.setResult(true);
    } catch (IOException e) {
      DLog.e(e, "Error fetching my plan Json");
      myPlansInfoEvent.setResult(false);
      myPlansInfoEvent.setException(e);
    } catch (JsonParseException e) {
      DLog.e(e, "Error parsing my plan Json response");
      myPlansInfoEvent.setResult(false);
      myPlansInfoEvent.setException(e);
      // Also logs the parse error's cause message through Android Log, or the error's own message
      // when it has no cause.
      Log.e("error", String.valueOf(e.getCause() != null ? e.getCause().getMessage() : e.getMessage()));
    } catch (Exception e) {
      crashHelper.logHandledException(e);
      myPlansInfoEvent.setResult(false);
      myPlansInfoEvent.setException(e);
    }
    return myPlansInfoEvent;
  }

  /**
   * Reads every plan type and drops non-redeemable plans; the caller decides whether to refresh.
   */
  @Override
  public MyPlansInfoEvent getDashboardMyPlansInfo(boolean canRefreshCloud) {
    return getMyPlansInfo(MyPlanType.ALL, canRefreshCloud, true);
  }

  /**
   * Cached dashboard read that always asks for a refresh and drops non-redeemable plans.
   */
  @Override
  public MyPlansInfoEvent getDashboardMyPlansInfoWithCache() {
    return getMyPlansInfoWithCache(MyPlanType.ALL, true, true);
  }

  /**
   * Unlike the plan readers, no failure branch here stores the exception on the event; only the
   * success flag reports the failure.
   */
  @Override
  public MyPlanOrderHistoryInfoEvent getOrderHistoryInfo() {
    MyPlanOrderHistoryInfoEvent myPlansInfoEvent = new MyPlanOrderHistoryInfoEvent();
    try {
      OrderHistoryResponse myPlansInfoResponse
              = apiClient.getOrderHistoryInfo(authenticationManager.getUserSwid());
      myPlansInfoEvent.setResult(myPlansInfoResponse);
      myPlansInfoEvent.setResult(true);
    } catch (IOException e) {
      DLog.e(e, "Error fetching my plan Json");
      myPlansInfoEvent.setResult(false);
    } catch (JsonParseException e) {
      DLog.e(e, "Error parsing my plan Json response");
      myPlansInfoEvent.setResult(false);
    } catch (Exception e) {
      crashHelper.logHandledException(e);
      myPlansInfoEvent.setResult(false);
    }
    return myPlansInfoEvent;
  }

  /**
   * Wraps the order id in DiscardOrderRequestData for the user's account. An IOException only
   * marks the event failed, without logging it or keeping it.
   */
  @Override
  public MyPlanDiscardPendingOrderEvent discardPendingOrder(String orderId) {
    MyPlanDiscardPendingOrderEvent discardPendingOrderEvent = new MyPlanDiscardPendingOrderEvent();
    try {
      DiscardOrderRequestData requestData = new DiscardOrderRequestData(orderId);
      apiClient.discardPendingOrder(authenticationManager.getUserSwid(),requestData);
      discardPendingOrderEvent.setResult(true);
    } catch (IOException e) {
      discardPendingOrderEvent.setResult(false);
    } catch (Exception e) {
      crashHelper.logHandledException(e);
      discardPendingOrderEvent.setResult(false);
    }
    return discardPendingOrderEvent;
  }

  /**
   * Fetches the tab configuration with no user id. IO failures are kept on the event; other
   * failures are also sent to crashHelper.
   */
  @Override
  public MyPlanTabEvent getTabs(){
    MyPlanTabEvent myPlanTabEvent = new MyPlanTabEvent();
    try {
      MyPlanTabResponse myPlanTabResponse = apiClient.getMyPlanTabResponse();
      myPlanTabEvent.setResult(myPlanTabResponse);
      myPlanTabEvent.setResult(true);
    } catch (IOException e) {
      myPlanTabEvent.setResult(false);
      myPlanTabEvent.setException(e);
    } catch (Exception e) {
      crashHelper.logHandledException(e);
      myPlanTabEvent.setException(e);
      myPlanTabEvent.setResult(false);
    }
    return myPlanTabEvent;
  }

  /**
   * Always asks getMyPlansInfo for a refresh and keeps non-redeemable plans. It copies the payload
   * and success flag into the redeem event, and copies the throwable only on failure.
   */
  @Override
  public MyPlansFastPassRedeemInfoEvent getMyPlanFastPassRedeemInfo(MyPlanType myPlanType) {
    MyPlansFastPassRedeemInfoEvent fastPassRedeemInfoEvent = new MyPlansFastPassRedeemInfoEvent();

    MyPlansInfoEvent myPlansInfoEvent = getMyPlansInfo(myPlanType, true, false);

    fastPassRedeemInfoEvent.setResult(myPlansInfoEvent.getPayload());
    fastPassRedeemInfoEvent.setResult(myPlansInfoEvent.isSuccess());
    if (!myPlansInfoEvent.isSuccess())
      fastPassRedeemInfoEvent.setException(myPlansInfoEvent.getThrowable());

    return fastPassRedeemInfoEvent;
  }

  /**
   * On success the payload is stored; any exception marks the event failed and is neither logged
   * nor kept.
   */
  @Override
  public MyPlanRecommendedEvent getMyPlanRecommendedInfo() {
    MyPlanRecommendedEvent myPlanRecommendedEvent = new MyPlanRecommendedEvent();
    try {
      MyPlanRecommendedResponse myPlanRecommendedResponse = apiClient.getMyPlanRecommendedResponse();
      myPlanRecommendedEvent.setResult(myPlanRecommendedResponse);
    } catch (Exception e) {
      myPlanRecommendedEvent.setResult(false);
    }
    return myPlanRecommendedEvent;
  }

  /**
   * Fetches the promotion card for the current user and returns it as a MyPlanRecommendedResponse
   * payload, with the same IO, parse and fallback handling as getMyPlansInfo.
   */
  @Override
  public MyPlanPromotionCardEvent getMyPlanPromotionCardInfo() {
    MyPlanPromotionCardEvent myPlansInfoEvent = new MyPlanPromotionCardEvent();
    try {
      MyPlanRecommendedResponse myPlanRecommendedResponse
              = apiClient.getMyPlanPromotionCardResponse(authenticationManager.getUserSwid());
      myPlansInfoEvent.setResult(myPlanRecommendedResponse);
      myPlansInfoEvent.setResult(true);
    } catch (IOException e) {
      DLog.e(e, "Error fetching my plan promotion card Json");
      myPlansInfoEvent.setResult(false);
      myPlansInfoEvent.setException(e);
    } catch (JsonParseException e) {
      DLog.e(e, "Error parsing my plan promotion Json response");
      myPlansInfoEvent.setResult(false);
      myPlansInfoEvent.setException(e);
      Log.e("error", String.valueOf(e.getCause() != null ? e.getCause().getMessage() : e.getMessage()));
    } catch (Exception e) {
      crashHelper.logHandledException(e);
      myPlansInfoEvent.setResult(false);
      myPlansInfoEvent.setException(e);
    }
    return myPlansInfoEvent;
  }

  /**
   * These event types are non-static inner classes, so each instance is tied to an enclosing
   * MyPlanManagerImpl; the methods above create them.
   */
  public class MyPlansInfoEvent extends ResponseEvent<MyPlansInfoResponse> {
  }

  public class EarlyEntryQrcodeEvent extends ResponseEvent<SHDREarlyEntryQrcodeResponse> {
  }

  public class MyPlansFastPassRedeemInfoEvent extends ResponseEvent<MyPlansInfoResponse> {
  }
  
  public class MyPlanOrderHistoryInfoEvent extends ResponseEvent<OrderHistoryResponse> {
  }

  /**
   * A Void payload means only the success flag matters for this event.
   */
  public class MyPlanDiscardPendingOrderEvent extends ResponseEvent<Void> {

  }

  /**
   * A Void payload as well: callers of cancelEntitlements learn the outcome from the flag and, on
   * IO failure, the exception.
   */
  public class DLRFastPassCancelEntitlementEvent extends ResponseEvent<Void> {
  }

  /**
   * Shares MyPlanRecommendedResponse as its payload with MyPlanRecommendedEvent, but the promotion
   * card call that fills it takes the user id.
   */
  public class MyPlanPromotionCardEvent extends ResponseEvent<MyPlanRecommendedResponse> {
  }

  public class MyPlanTabEvent extends ResponseEvent<MyPlanTabResponse> {
  }

  public class MyPlanRecommendedEvent extends ResponseEvent<MyPlanRecommendedResponse> {
  }
}
