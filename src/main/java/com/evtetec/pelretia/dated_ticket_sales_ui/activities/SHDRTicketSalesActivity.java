/*
 * Activity for the SHDR dated ticket sales flow, bound to GuestGroup.SHDR and the SHDR theme park
 * product. It supplies the flow's screens: the dated selection fragment, the dated order summary,
 * the about-tickets screen, the policy popup and the payment in-process confirmation. Screens are
 * pushed through the inherited navigator with slide animations. Adult, child and senior are the
 * supported age groups, and the age-group text methods throw for any other. Once the payment
 * confirmation fragment is present, a back press resets the flow.
 */
package com.evtetec.pelretia.dated_ticket_sales_ui.activities;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;

import androidx.fragment.app.Fragment;

import com.evtetec.pelretia.aligator.NavigationEntry;
import com.evtetec.pelretia.base_payment_lib.PaymentResult;
import com.evtetec.pelretia.base_payment_lib.PaymentType;
import com.evtetec.pelretia.base_payment_lib.PaymentTypeRes;
import com.evtetec.pelretia.base_sales_ui_lib.SalesLauncher;
import com.evtetec.pelretia.base_sales_ui_lib.activities.TicketSalesActivity;
import com.evtetec.pelretia.base_sales_ui_lib.fragments.BaseOrderSummaryFragment;
import com.evtetec.pelretia.base_sales_ui_lib.fragments.BaseSelectionFragment;
import com.evtetec.pelretia.base_sales_ui_lib.fragments.Parties;
import com.evtetec.pelretia.base_sales_ui_lib.fragments.TicketSalesAboutTierTicketsFragment;
import com.evtetec.pelretia.base_sales_ui_lib.fragments.TicketSalesCheckoutPopupFragment;
import com.evtetec.pelretia.base_sales_ui_lib.product.manager.TicketSalesConfigManager;
import com.evtetec.pelretia.base_sales_ui_lib.ui.AvenirTextAppearanceSpan;
import com.evtetec.pelretia.dated_ticket_sales_ui.DatedOrderActions;
import com.evtetec.pelretia.dated_ticket_sales_ui.DatedTicketSalesLauncher;
import com.evtetec.pelretia.dated_ticket_sales_ui.R;
import com.evtetec.pelretia.dated_ticket_sales_ui.fragment.DatedTicketSalesFragment;
import com.evtetec.pelretia.dated_ticket_sales_ui.fragment.DatedTicketsOrderSummaryFragment;
import com.evtetec.pelretia.dated_ticket_sales_ui.fragment.TicketSalesPaymentInProcessConfirmationFragment;
import com.evtetec.pelretia.ticket_sales_lib.business.WebStoreId;
import com.evtetec.pelretia.ticket_sales_base_lib.business.checkout.TicketOrderForm;
import com.evtetec.pelretia.ticket_sales_base_lib.business.checkout.models.AboutElement;
import com.evtetec.pelretia.ticket_sales_base_lib.business.host_app.GuestGroup;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.AffiliationType;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.AgeGroup;
import com.evtetec.pelretia.ticket_sales_lib.business.product.Policy;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.ProductCategoryType;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.SelectedTicketProducts;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.TicketProductParameters;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.TicketProductType;
import com.evtetec.pelretia.ticket_sales_lib.business.tiers.TicketTierName;
import com.evtetec.pelretia.ticket_sales_tos_lib.business.checkout.tos.models.PaymentSession;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * SHDR Ticket Sales Activity.
 */
public class SHDRTicketSalesActivity extends TicketSalesActivity implements DatedOrderActions {

  /**
   * @return the SHDR guest group
   */
  @Override
  protected GuestGroup getGuestGroup() {
    // DatedTicketSalesLauncher maps SHDR back to this activity, so the launcher and this value
    // have to stay in step.
    return GuestGroup.SHDR;
  }

  @Override
  public ImmutableList<TicketProductParameters> getDatedTicketProducts(Parties party, Calendar visitDate,
                                                                          TicketTierName ticketTierName) {
    // The party, date and tier are passed through, but the product type is always the SHDR theme
    // park id and no add-ons are requested.
    return getDatedTicketWithNoAddOns(party, new TicketProductType(TicketProductType.ProductId.SHDR_THEME_PARK.getId()),
        visitDate, ticketTierName);
  }

  @Override
  protected BaseOrderSummaryFragment getOrderSummaryFragment(final SelectedTicketProducts selectedTicketProduct,
                                                             final int selectedProductCount,
                                                             final HashMap<PaymentType, PaymentTypeRes> paymentTypeResMap,
                                                             final ArrayList<PaymentType> supportedPaymentTypes) {
    // All four arguments pass through unchanged to the dated order summary fragment.
    return DatedTicketsOrderSummaryFragment.newInstance(selectedTicketProduct, selectedProductCount,
        paymentTypeResMap, supportedPaymentTypes);
  }

  @Override
  public void navigateGovIdHeaderClick(Fragment fragment, ImmutableList<Policy> policies,
      WebStoreId webStoreId) {
    // The popup gets the policies and store id; navigation gives all four animation slots the ts
    // slide-in-right and slide-out-left pair twice, as the other ts transitions in this class do.
    TicketSalesCheckoutPopupFragment popupFragment = TicketSalesCheckoutPopupFragment
        .newInstance(policies, webStoreId);

    navigator.to(popupFragment)
        .withAnimations(
            new NavigationEntry.CustomAnimations(
                R.anim.ts_slide_in_right,
                R.anim.ts_slide_out_left,
                R.anim.ts_slide_in_right,
                R.anim.ts_slide_out_left))
        .navigate();
  }

  @Override
  public final void showAboutTierTicketsFragment(final List<AboutElement> aboutTierTickets) {
    // The screen title comes from the dated sales resource, not from the about elements.
    navigator.to(
            TicketSalesAboutTierTicketsFragment.newInstance(aboutTierTickets,
                    getText(R.string.dated_ticket_sales_about_fragment_title)))
            .withAnimations(new NavigationEntry.CustomAnimations(
              R.anim.ts_slide_in_right,
              R.anim.ts_slide_out_left,
              R.anim.ts_slide_in_right,
              R.anim.ts_slide_out_left))
            .navigate();

  }

  @Override
  public List<AboutElement> getAboutTierTicketsContent(String headlinersData) {
    // Null or empty headliner data falls back to one element holding the default important-details
    // text; otherwise the one element holds the given data. Both elements have a null first
    // argument.
    if (Strings.isNullOrEmpty(headlinersData)) {
      return Lists.newArrayList(new AboutElement(null,
              getString(R.string.dated_ticket_sales_important_ticket_details_content)));
    } else {
      return Lists.newArrayList(new AboutElement(null,
              headlinersData));
    }
  }

  @Override
  public int getLegendPricePerDayStringId() {
    return R.string.shdr_ticket_sales_price_per_ticket_note;
  }

  @Override
  protected boolean shouldBackPressResultInResetFlow() {
    // Looks the fragment up by a tag equal to its simple class name, so this returns true only
    // after the confirmation screen was added under that tag.
    return getSupportFragmentManager()
            .findFragmentByTag(TicketSalesPaymentInProcessConfirmationFragment.class.getSimpleName()) != null;
  }

  @Override
  public boolean isAgeGroupSupported(AgeGroup ageGroup) {
    // Must agree with getTicketTextByAgeGroup and getPartyMixTextByAgeGroup, which throw for any
    // group not listed here.
    return AgeGroup.ADULT == ageGroup ||
        AgeGroup.CHILD == ageGroup ||
        AgeGroup.SENIOR == ageGroup;
  }

  @Override
  protected Set<TicketProductType.ProductId> getProductIds(ProductCategoryType category) {
    // A new mutable set each call; any category other than dated theme park tickets gets an empty
    // set.
    Set<TicketProductType.ProductId> productIds = Sets.newHashSet();

    if (category == ProductCategoryType.THEME_PARK_DATED_TICKETS) {
      productIds.add(TicketProductType.ProductId.SHDR_THEME_PARK);
    }

    return productIds;
  }

  @Override
  public String getTicketTextByAgeGroup(AgeGroup age, TicketSalesConfigManager configManager) {
    String ticketText;

    // Uses the same adult, child and senior string resources as the party mix in
    // OrderTicketUIHelper.
    switch (age) {
      case ADULT:
        ticketText = getString(R.string.ticket_sales_adult_text);
        break;
      case CHILD:
        ticketText = getString(R.string.ticket_sales_child_text);
        break;
      case SENIOR:
        ticketText = getString(R.string.ticket_sales_senior_text);
        break;
      default:
        // Reached for any age group outside the three accepted by isAgeGroupSupported.
        throw new UnsupportedOperationException("Unsupported ageGroup.");
    }
    return ticketText;
  }

  @Override
  public CharSequence getPartyMixTextByAgeGroup(AgeGroup age, TicketSalesConfigManager configManager) {
    // Fresh span objects are made on every call; the heading style goes on line one and the body
    // style on line two.
    AvenirTextAppearanceSpan spanHead = new AvenirTextAppearanceSpan(this, R.style.Avenir_Heavy_H3_D);
    AvenirTextAppearanceSpan spanBody = new AvenirTextAppearanceSpan(this, R.style.Avenir_Roman_B2_D);

    CharSequence ageTextHeading;
    CharSequence ageTextContent;

    switch (age) {
      case ADULT:
        ageTextHeading = getString(R.string.shdr_ticket_sales_adult_ticket_age_line1);
        // Adult line two is formatted with the adult lower height bound, child with the lower and
        // upper child height bounds, senior with the senior lower age bound, all read from the
        // config manager.
        ageTextContent  =
                getString(R.string.shdr_ticket_sales_adult_ticket_age_line2,
                  configManager.getLowerBoundForAdultHeightMeters());
        return makeTwoLineLabel(ageTextHeading, spanHead, ageTextContent, spanBody);
      case CHILD:
        ageTextHeading = getString(R.string.shdr_ticket_sales_child_ticket_age_line1);
        ageTextContent =
                getString(R.string.shdr_ticket_sales_child_ticket_age_line2,
                  configManager.getLowerBoundForChildHeightMeters(),
                  configManager.getUpperBoundForChildHeightMeters());
        return makeTwoLineLabel(ageTextHeading, spanHead, ageTextContent, spanBody);
      case SENIOR:
        ageTextHeading = getString(R.string.shdr_ticket_sales_senior_ticket_age_line1);
        ageTextContent = getString(R.string.shdr_ticket_sales_senior_ticket_age_line2,
                  configManager.getLowerBoundForSeniorAge());
        return makeTwoLineLabel(ageTextHeading, spanHead, ageTextContent, spanBody);
      default:
        throw new UnsupportedOperationException("Unsupported ageGroup.");
    }

  }


  /**
   * Provides a {@link SalesLauncher} to be able to start the ticket sales flow
   *
   */
  @Override
  protected SalesLauncher getTicketSalesLauncher() {
    // A new launcher bound to this activity is built on each call.
    return new DatedTicketSalesLauncher(this);
  }

    /**
     * The span for the heading is set before the newline is appended, so the newline sits outside
     * both spans. Example: heading of length 5 gives a heading span over 0 to 5, the newline at 5,
     * and the body span from 6 to the end. The result is copied into a SpannableString.
     */
    private Spannable makeTwoLineLabel(final CharSequence heading, TextAppearanceSpan spanHead,
                                       CharSequence content, TextAppearanceSpan spanBody ) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        append(ssb, heading, spanHead, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE).append('\n');
        append(ssb, content, spanBody, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return new SpannableString(ssb);
    }


  private static SpannableStringBuilder append(final SpannableStringBuilder ssb, final CharSequence text,
      final Object what, final int flags) {
    // The start offset is taken before appending so the span covers exactly the text just added.
    int from = ssb.length();
    ssb.append(text);
    ssb.setSpan(what, from, ssb.length(), flags);
    return ssb;
  }

  @Override
  public void setSupportedPaymentTypeList(final ArrayList<PaymentType> paymentTypeList) {
    // Forwards the list to the inherited payment method setup.
    initPaymentMethodTypes(paymentTypeList);
  }

  @Override
  protected final BaseSelectionFragment getSalesFragment(String phoneNumber,
                                                    final ProductCategoryType category,
                                                    final WebStoreId storeCode,
                                                    final String shareId,
                                                    final AffiliationType affiliationType,
                                                    final Calendar selectedDate) {
    // Note the argument order: the phone number, first here, is passed fifth to newInstance.
    return DatedTicketSalesFragment.newInstance(category, storeCode, shareId, affiliationType, phoneNumber, selectedDate);
  }

  @Override
  public void callPayment(final PaymentSession.RedirectInfoParam param, final PaymentType paymentType) {
    // Only the redirect's response text and the payment type are used to build the payment
    // navigation entry.
    navigator.navigateTo(getPaymentIntentNavigationEntry(param.getResponseText(), paymentType));
  }

  @Override
  public void showPaymentInProcessConfirmationScreen(PaymentResult paymentResult, TicketOrderForm ticketOrderForm,
                                                     SelectedTicketProducts selectedTicketProduct,
                                                     final HashMap<PaymentType, PaymentTypeRes> paymentTypeResMap,
                                                     final ArrayList<PaymentType> supportedPaymentTypes) {
    // newInstance takes the supported types before the resource map, the reverse of this method's
    // parameter order.
    Fragment confirmationFragment
            = TicketSalesPaymentInProcessConfirmationFragment
              .newInstance(paymentResult, ticketOrderForm, selectedTicketProduct,
                      supportedPaymentTypes, paymentTypeResMap);

    // Uses the slide_in_right and slide_out_left animations, not the ts-prefixed ones the other
    // transitions here use.
    navigator.to(confirmationFragment).withAnimations(new NavigationEntry.CustomAnimations(
            R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_right, R.anim.slide_out_left))
              .navigate();
  }

  @Override
  public void navigateToFragmentWithAnimations(final Fragment fragment) {
    // Same ts slide animation set as the policy popup and the about screen.
    navigator.to(fragment).withAnimations(
            new NavigationEntry.CustomAnimations(R.anim.ts_slide_in_right, R.anim.ts_slide_out_left,
                            R.anim.ts_slide_in_right, R.anim.ts_slide_out_left)).navigate();
  }

  /**
   * @return always false for SHDR
   */
  @Override
  protected final boolean isInOrderSummaryScreen() {
    // Declared final, so subclasses cannot make this activity report being on the order summary
    // screen.
    return false;
  }
}
