package com.evtetec.pelretia.ticket_sales_ui;

import android.content.Context;
import android.content.Intent;

import com.evtetec.pelretia.aligator.NavigationEntry;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.ticket_sales_lib.business.checkout.models.SupportedPaymentType;
import com.evtetec.pelretia.ticket_sales_lib.business.host_app.GuestGroup;
import com.evtetec.pelretia.ticket_sales_lib.business.product.AffiliationType;
import com.evtetec.pelretia.ticket_sales_lib.business.product.DiscountGroupType;
import com.evtetec.pelretia.ticket_sales_lib.business.product.ProductCategoryType;
import com.evtetec.pelretia.ticket_sales_ui.activities.SalesActivity;
import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;

import java.util.Calendar;
import java.util.HashMap;

/**
 * Generic activity launcher for use by host apps to launch our Ticket Sales or Passes flow. The
 * {@link com.evtetec.pelretia.ticket_sales_lib.business.host_app.GuestGroup} provides a rich model with
 * metadata used to configure the activity.
 */
public abstract class SalesLauncher {

  /**
   * Static, so the flag is shared by every launcher and never travels in the intent.
   */
  private static boolean screenshotEnabled = false;

  private final Context context;

  private Calendar sellableOnDate;

  private Class<?> assignFriendActivityClass;

  /**
   * Both navigations are optional; when null, the flow just closes at that point.
   */
  private NavigationEntry<?> confirmationExitNavigation;
  private NavigationEntry<?> homeNavigation;

  private GuestGroup guestGroup;
  private HashMap<SupportedPaymentType, Class<?>> supportedPaymentTypeMap = Maps.newHashMap();

  private ProductCategoryType productType;

  /**
   * Context is not checked here; getIntent rejects null.
   */
  public SalesLauncher(Context context) {
    this.context = context;
  }

  public SalesLauncher withSellableOnDate(Calendar sellableOnDate) {
    this.sellableOnDate = sellableOnDate;
    return this;
  }

  public SalesLauncher withConfirmationExitNavigation(NavigationEntry<?> navigation) {
    this.confirmationExitNavigation = navigation;
    return this;
  }

  public static void setScreenshotEnabled(boolean isEnabled) {
    screenshotEnabled = isEnabled;
  }

  public static boolean isScreenshotEnabled() {
    return screenshotEnabled;
  }

  public SalesLauncher withGuestGroup(GuestGroup guestGroup) {
    // Null is rejected here; getIntent also rejects a guest group other than DLR, WDW or SHDR.
    this.guestGroup = Preconditions.checkNotNull(guestGroup, "guestGroup == null");
    return this;
  }

  /**
   * Use this method to define a Payment Type the SalesLauncher supports with the Activity that handles
   * payment.
   */
  public SalesLauncher withSupportedPaymentType(SupportedPaymentType supportedPaymentType, Class<?> navigationEntryClass) {
    // Only the type must be non-null; the handler class may be null, as in the credit card
    // default.
    Preconditions.checkNotNull(supportedPaymentType);
    // A repeated payment type replaces the earlier handler class.
    supportedPaymentTypeMap.put(supportedPaymentType, navigationEntryClass);
    return this;
  }

  /**
   * Use this method to define a navigation class that will handle the return to main menu action.
   */
  public SalesLauncher withHomeNavigation(NavigationEntry<?> navigationEntry) {
    this.homeNavigation = navigationEntry;
    return this;
  }

  /**
   * Use this method to set the product category type.
   */
  public SalesLauncher withProductCategoryType(ProductCategoryType productCategoryType) {
    this.productType = Preconditions.checkNotNull(productCategoryType, "productType == null");
    return this;
  }

  /**
   * Use this method to define an activity the SDK can launch that handles the friend assignment. The activity will be
   * launched via an intent.
   */
  public SalesLauncher withAssignFriend(Class<?> assignFriendActivityClass) {
    this.assignFriendActivityClass = assignFriendActivityClass;
    return this;
  }

  /**
   * @return an intent that can be used to launch the Ticket Sales flow.
   */
  public Intent getIntent() {
    // withProductCategoryType and withGuestGroup must have been called first. The guest group
    // check also fails on null.
    Preconditions.checkNotNull(productType, "productType == null");
    Preconditions.checkArgument(GuestGroup.DLR == guestGroup || GuestGroup.WDW == guestGroup || GuestGroup.SHDR == guestGroup,
        "Only DLR or WDW or SHDR standard tickets supported");
    Preconditions.checkNotNull(context, "context == null");
    if (confirmationExitNavigation == null) {
      DLog.w("Confirmation exit navigation is not defined. We will just close ticket sales on trying to launch the"
          + " call to action from Order confirmation");
    }
    if (homeNavigation == null) {
      DLog.w("Home navigation is not defined. We will just close ticket sales on trying "
          + "to launch home screen.");
    }
    // The default is written into the launcher's own map, so it stays there for later getIntent
    // calls, even after other types are added.
    if (supportedPaymentTypeMap.isEmpty()) {
      // By default we support Credit Card.
      supportedPaymentTypeMap.put(SupportedPaymentType.CREDIT_CARD, null);
    }
    return getSalesIntent();
  }

  private Intent getSalesIntent() {
    // The subclass chooses the activity; guestGroup is already limited to the three supported
    // groups.
    Intent intent = new Intent(context, getSalesClass(guestGroup));
    intent.putExtra("key_product_category_type", productType.name());
    intent.putExtra("key_web_store_id", guestGroup.getWebStoreId().name());
    intent.putExtra("key_destination_id", guestGroup.getDestinationId());
    intent.putExtra("key_affiliation_type", AffiliationType.STD_GST.name());
    intent.putExtra("key_discount_group_type", DiscountGroupType.STD_GST.name());
    // Null when withSellableOnDate was never called.
    intent.putExtra("key_sellable_on_date", sellableOnDate);
    if (assignFriendActivityClass != null) {
      intent.putExtra("key_assign_friend_activity_class", assignFriendActivityClass);
    }
    if (confirmationExitNavigation != null) {
      intent.putExtra("key_confirmation_exit_navigation_entry", confirmationExitNavigation);
    }
    if (homeNavigation != null) {
      intent.putExtra("key_home_navigation_entry", homeNavigation);
    }
    // Handler class values may be null.
    intent.putExtra("key_arg_supported_payment_types", supportedPaymentTypeMap);
    return intent;
  }

  /**
   * Called only after getIntent has limited guestGroup to DLR, WDW or SHDR.
   */
  protected abstract Class<? extends SalesActivity> getSalesClass(GuestGroup guestGroup);
}
