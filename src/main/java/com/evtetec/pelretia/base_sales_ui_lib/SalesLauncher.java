/*
 * Collects ticket-sales launch options through chained with-setters on one mutable launcher, then
 * turns them into an Intent for the activity class that a subclass picks per guest group.
 * getIntent validates the required options and logs warnings for missing optional ones before
 * getSalesIntent writes every option into string-keyed extras. Enums travel as their name()
 * strings, while collections and navigation entries go in as objects. The payment list and map
 * accumulate across repeated calls rather than being replaced. A static flag, separate from any
 * instance, holds the process-wide screenshot setting.
 */
package com.evtetec.pelretia.base_sales_ui_lib;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;

import android.content.Context;
import android.content.Intent;

import com.evtetec.pelretia.aligator.NavigationEntry;
import com.evtetec.pelretia.base_payment_lib.PaymentType;
import com.evtetec.pelretia.base_payment_lib.PaymentTypeRes;
import com.evtetec.pelretia.base_sales_ui_lib.activities.SalesActivity;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.ticket_sales_base_lib.business.host_app.GuestGroup;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.AffiliationType;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.DiscountGroupType;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.ProductCategoryType;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * it launches the ticket sales flow.
 */
public abstract class SalesLauncher {
    /**
     * Required by getIntent; the constructor accepts null, but getIntent then rejects it with
     * NullPointerException.
     */
    private final Context context;

    private ProductCategoryType productType;
    /**
     * Optional and may stay null; it is handed to the intent unchanged, including when null.
     */
    private Calendar sellableOnDate;
    private GuestGroup guestGroup;
    private Class<?> assignFriendActivityClass;
    private NavigationEntry<?> confirmationExitNavigation;
    private NavigationEntry<?> homeNavigation;
    /**
     * Starts empty and is never reassigned, so getIntent sends a list even when no payment type
     * was ever added.
     */
    private ArrayList<PaymentType> supportedPaymentTypeList = Lists.newArrayList();
    private HashMap<PaymentType, PaymentTypeRes> supportedPaymentTypeMap = Maps.newHashMap();

    /**
     * Static, so one value is shared by all launchers and callers in the process, independent of
     * any instance's options.
     */
    private static boolean screenshotEnabled;

    public SalesLauncher(Context context) {
        this.context = context;
    }

    public SalesLauncher withSellableOnDate(Calendar sellableOnDate) {
        this.sellableOnDate = sellableOnDate;
        return this;
    }

    public SalesLauncher withConfirmationExitNavigation(NavigationEntry<?> confirmationExitNavigation) {
        this.confirmationExitNavigation = confirmationExitNavigation;
        return this;
    }

    /**
     * Specify if the user of this library wants to enable the screenshot capability in the app.
     */
    public static void setScreenshotEnabled(boolean screenshotEnabled) {
        SalesLauncher.screenshotEnabled = screenshotEnabled;
    }

    public static boolean isScreenshotEnabled() {
        return screenshotEnabled;
    }

    public SalesLauncher withGuestGroup(GuestGroup guestGroup) {
        this.guestGroup = checkNotNull(guestGroup, "guestGroup == null");
        return this;
    }

    /**
     * Appends rather than replaces: calling with [A] and then [A, B] leaves [A, A, B], because
     * duplicates are kept.
     */
    public SalesLauncher withSupportedPaymentType(List<PaymentType> supportedPayment) {
        checkNotNull(supportedPayment, "List<PaymentType> == null");
        this.supportedPaymentTypeList.addAll(supportedPayment);
        return this;
    }

    /**
     * Merges into the existing map; a key already present takes the value from the latest call.
     */
    public SalesLauncher withSupportedPaymentMap(Map<PaymentType, PaymentTypeRes> supportedPayment) {
        checkNotNull(supportedPayment, "Map<PaymentType, PaymentTypeRes> == null");
        this.supportedPaymentTypeMap.putAll(supportedPayment);
        return this;
    }

    public SalesLauncher withHomeNavigation(NavigationEntry<?> navigationEntry) {
        this.homeNavigation = navigationEntry;
        return this;
    }

    public SalesLauncher withProductCategoryType(ProductCategoryType productType) {
        this.productType = checkNotNull(productType, "productType == null");
        return this;
    }

    public SalesLauncher withAssignFriend(Class<?> assignFriendActivityClass) {
        this.assignFriendActivityClass = assignFriendActivityClass;
        return this;
    }

    /**
     * The guards run first because getSalesIntent dereferences productType and guestGroup. An
     * unset guest group is null and fails checkArgument with IllegalArgumentException, while a
     * missing productType or context throws NullPointerException.
     */
    public Intent getIntent() {
        checkNotNull(productType, "productType == null");
        checkArgument(guestGroup == GuestGroup.DLR || guestGroup == GuestGroup.WDW
                        || guestGroup == GuestGroup.SHDR,
                "Only DLR or WDW or SHDR standard tickets supported");
        checkNotNull(context, "context == null");

        // The three optional settings below only produce log warnings; the intent is still built
        // without them.
        if (confirmationExitNavigation == null) {
            DLog.w("Confirmation exit navigation is not defined. We will just close ticket sales on trying to launch the " +
                    "call to action from Order confirmation");
        }
        if (homeNavigation == null) {
            DLog.w("Home navigation is not defined. We will just close ticket sales on trying to launch home screen.");
        }
        if (supportedPaymentTypeList == null || supportedPaymentTypeList.isEmpty()) {
            DLog.w("Supported payment type is not defined. We will just close ticket sales on trying to launch the " +
                    "call to action to payment.");
        }
        return getSalesIntent();
    }

    private Intent getSalesIntent() {
        // The subclass maps the guest group to the concrete SalesActivity; the same guest group
        // also supplies the web store and destination ids.
        Intent intent = new Intent(context, getSalesClass(guestGroup));
        intent.putExtra("key_product_category_type", productType.name());
        intent.putExtra("key_web_store_id", guestGroup.getWebStoreId().name());
        intent.putExtra("key_destination_id", guestGroup.getDestinationId());
        // Affiliation and discount group are fixed to the standard guest values and cannot be set
        // through the builder.
        intent.putExtra("key_affiliation_type", AffiliationType.STD_GST.name());
        intent.putExtra("key_discount_group_type", DiscountGroupType.STD_GST.name());
        intent.putExtra("key_sellable_on_date", sellableOnDate);

        // Optional extras are left out entirely when unset, so the receiver finds no key rather
        // than a null value.
        if (assignFriendActivityClass != null) {
            intent.putExtra("key_assign_friend_activity_class", assignFriendActivityClass);
        }

        if (confirmationExitNavigation != null) {
            intent.putExtra("key_confirmation_exit_navigation_entry", confirmationExitNavigation);
        }

        if (homeNavigation != null) {
            intent.putExtra("key_home_navigation_entry", homeNavigation);
        }

        // Both collections are added even when empty.
        intent.putExtra("key_arg_supported_payment_types", supportedPaymentTypeList);
        intent.putExtra("key_arg_supported_payment_res", supportedPaymentTypeMap);

        return intent;
    }

    protected abstract Class<? extends SalesActivity> getSalesClass(GuestGroup guestGroup);

}
