package com.evtetec.pelretia.myplanlib.manager;

import com.evtetec.pelretia.facility.model.ViewArea;
import com.evtetec.pelretia.midichlorian.annotations.UIEvent;
import com.evtetec.pelretia.myplanlib.event.ChangeDateResultEvent;
import com.evtetec.pelretia.myplanlib.event.ChangeableDateEvent;
import com.evtetec.pelretia.myplanlib.event.ChangeableDateForDCSEvent;
import com.evtetec.pelretia.myplanlib.models.BaseModel;
import com.evtetec.pelretia.myplanlib.models.MyPlanType;
import com.evtetec.pelretia.myplanlib.models.shopping_cart.MyPlansInfoResponse;

import java.util.List;
import java.util.Map;

/**
 * Each call returns an event that carries a success flag, a payload, and usually the exception on
 * failure.
 */
public interface MyPlanManager {

  //get my plan data information
  @UIEvent
  MyPlanManagerImpl.MyPlansInfoEvent getMyPlansInfo(MyPlanType type, boolean refresh);
  
  //get my plan data information, refreshing through the cache
  @UIEvent
  MyPlanManagerImpl.MyPlansInfoEvent getMyPlansInfoWithCache(MyPlanType type, boolean refresh);

  /**
   * This covers all plan types with non-redeemable items removed.
   */
  MyPlanManagerImpl.MyPlansInfoEvent getDashboardMyPlansInfo(boolean refresh);

  /**
   * This is the same as getDashboardMyPlansInfo, but it goes through the cache and always
   * refreshes it.
   */
  MyPlanManagerImpl.MyPlansInfoEvent getDashboardMyPlansInfoWithCache();

  @UIEvent
  MyPlanManagerImpl.MyPlansFastPassRedeemInfoEvent getMyPlanFastPassRedeemInfo(MyPlanType type);

  /**
   * Posts a takeover event on the main thread when there are redeemable fast passes not yet
   * recorded by setRedeemableFPID.
   */
  void postTakeOver(MyPlansInfoResponse myPlansInfoResponse);

  //get MyPlan Order History data
  @UIEvent
  MyPlanManagerImpl.MyPlanOrderHistoryInfoEvent getOrderHistoryInfo();

  //Discard a MyPlan Order
  @UIEvent
  MyPlanManagerImpl.MyPlanDiscardPendingOrderEvent discardPendingOrder(String orderId);

  //Dynamic Tabs
  @UIEvent
  MyPlanManagerImpl.MyPlanTabEvent getTabs();

  //Fast pass request
  @UIEvent
  MyPlanManagerImpl.DLRFastPassCancelEntitlementEvent cancelEntitlements(List<String> entitlementIds);

  //get available dates for responding service call
  @UIEvent
  ChangeableDateEvent fetchChangeableDates(String entitlementId, String createdDate, int days);

  //get available dates for responding service call with dcs key value pair
  @UIEvent
  ChangeableDateForDCSEvent fetchChangeableDatesForDCS(String entitlementId, String createdDate, int days, String customHeaderDCSKey, String getCustomHeaderDCSValue);

  //edit fast pass service call
  @UIEvent
  ChangeDateResultEvent changeDate(String sc_no, String departureDate);

  /**
   * The list must be non-empty and hold a single model type.
   */
  Map<String, ViewArea> getStringViewAreaMap(List<? extends BaseModel> fastPassEntitlementResponseList);

  @UIEvent
  MyPlanManagerImpl.MyPlanPromotionCardEvent getMyPlanPromotionCardInfo();

  //Early Entry Qrcode service call
  @UIEvent
  MyPlanManagerImpl.EarlyEntryQrcodeEvent getEarlyEntryQrcode(String entitlementId);

  void cleanPlansCache(MyPlanType type);

  @UIEvent
  MyPlanManagerImpl.MyPlanRecommendedEvent getMyPlanRecommendedInfo();

  /**
   * This sorts the given list in place and stores it per user for the check in postTakeOver.
   */
  void setRedeemableFPID(List<String> redeemablePriorityFPs);
}
