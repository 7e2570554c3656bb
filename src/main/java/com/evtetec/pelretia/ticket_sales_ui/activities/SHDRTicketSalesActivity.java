/*
 * Supplies the SHDR guest group's choices for the shared ticket sales flow: which products, age
 * groups and texts apply. Only dated theme park tickets are offered; the undated product lookup
 * returns an empty list, and product parameters are built around the SHDR theme park product type.
 * Age-related texts cover exactly adult, child and senior, matching isAgeGroupSupported, and other
 * groups throw. Party mix labels are two-line styled texts whose second line fills in height or
 * age limits from TicketSalesConfigManager.
 */
package com.evtetec.pelretia.ticket_sales_ui.activities;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;

import com.evtetec.pelretia.aligator.NavigationEntry;
import com.evtetec.pelretia.ticket_sales_lib.business.checkout.models.AboutElement;
import com.evtetec.pelretia.ticket_sales_lib.business.host_app.GuestGroup;
import com.evtetec.pelretia.ticket_sales_lib.business.product.AgeGroup;
import com.evtetec.pelretia.ticket_sales_lib.business.product.DiscountGroupType;
import com.evtetec.pelretia.ticket_sales_lib.business.product.ProductCategoryType;
import com.evtetec.pelretia.ticket_sales_lib.business.product.SelectedTicketProducts;
import com.evtetec.pelretia.ticket_sales_lib.business.product.TicketProductParameters;
import com.evtetec.pelretia.ticket_sales_lib.business.product.TicketProductType;
import com.evtetec.pelretia.ticket_sales_lib.business.tiers.TicketTierName;
import com.evtetec.pelretia.ticket_sales_ui.R;
import com.evtetec.pelretia.ticket_sales_ui.fragments.BaseConfirmationFragment;
import com.evtetec.pelretia.ticket_sales_ui.fragments.Parties;
import com.evtetec.pelretia.ticket_sales_ui.fragments.TicketSalesAboutTierTicketsFragment;
import com.evtetec.pelretia.ticket_sales_ui.fragments.TicketSalesPaymentInProcessConfirmationFragment;
import com.evtetec.pelretia.ticket_sales_ui.product.manager.TicketSalesConfigManager;
import com.evtetec.pelretia.ticket_sales_ui.ui.AvenirTextAppearanceSpan;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.Calendar;
import java.util.List;
import java.util.Set;

public class SHDRTicketSalesActivity extends TicketSalesActivity {

    @Override
    protected GuestGroup getGuestGroup() {
        return GuestGroup.SHDR;
    }

    @Override
    public ImmutableList<TicketProductParameters> getTicketProducts(final int numOfDays
            , final Parties parties, TicketTierName tierName) {
        // Undated products are not sold here, so any day count, party or tier yields an empty
        // list.
        return ImmutableList.of();
    }

    @Override
    public ImmutableList<TicketProductParameters> getDatedTicketProducts(final Parties parties,
            final Calendar selectedDate) {

        // Dated tickets use only the SHDR theme park product, with no add-ons, for the given party
        // and date.
        return getDatedTicketWithNoAddOns(parties, new TicketProductType(TicketProductType.ProductId.SHDR_THEME_PARK
                .getId()), selectedDate);
    }

    @Override
    public TicketProductParameters getTicketProductParameterForPricePerDay(final int numberOfDays
            , final TicketTierName ticketTierName) {

        final TicketProductType ticketProductType = new TicketProductType(TicketProductType.ProductId.SHDR_THEME_PARK
                .getId());
        // Builds parameters for a ticket of the given length and tier under discount group
        // STD_GST.
        return TicketProductParameters.builder().setTicketProductType(ticketProductType).setNumberOfDays(numberOfDays)
                .setDiscountGroupType(DiscountGroupType.STD_GST)
                .setTier(ticketTierName)
                .build();
    }

    @Override
    public final void showAboutTierTicketsFragment(final List<AboutElement> aboutElementList) {
        // Pushes the about fragment with the dated-ticket title; the same slide-in-right and
        // slide-out-left pair fills all four animation slots.
        navigator.to(TicketSalesAboutTierTicketsFragment.
                newInstance(aboutElementList,
                        getText(R.string.dated_ticket_sales_about_fragment_title))).withAnimations(new NavigationEntry
                .CustomAnimations(R.anim.ts_slide_in_right,
                R.anim.ts_slide_out_left,
                R.anim.ts_slide_in_right,
                R.anim.ts_slide_out_left)).navigate();
    }

    @Override
    public List<AboutElement> getAboutTierTicketsContent() {
        // One element with a null first value and the important ticket details text as its
        // content.
        return Lists.newArrayList(new AboutElement(null,
                getString(R.string.dated_ticket_sales_important_ticket_details_content)));
    }

    @Override
    public int getLegendPricePerDayStringId() {
        // Same string resource as getOneDayVaryNoteStringId, so both places show the same note.
        return R.string.shdr_ticket_sales_price_per_ticket_note;
    }

    @Override
    public int getOneDayVaryNoteStringId() {
        return R.string.shdr_ticket_sales_price_per_ticket_note;
    }

    @Override
    protected boolean shouldBackPressResultInResetFlow() {
        // Back press resets the flow only while the payment-in-process fragment is in the fragment
        // manager, looked up by a tag equal to its simple class name; this relies on it having
        // been added with that tag.
        return getSupportFragmentManager().findFragmentByTag(TicketSalesPaymentInProcessConfirmationFragment.class
                .getSimpleName()) != null;
    }

    @Override
    public BaseConfirmationFragment getOrderConfirmationFragment(final SelectedTicketProducts selectedTicketProducts,
            final Long ticketOrderFormId) {

        throw new UnsupportedOperationException("Order confirmation fragment change coming soon.");
    }

    @Override
    public boolean isAgeGroupSupported(final AgeGroup ageGroup) {
        // Any other age group gives false; the text methods below throw for any group outside
        // these three.
        return (AgeGroup.ADULT == ageGroup || AgeGroup.CHILD == ageGroup || AgeGroup.SENIOR == ageGroup);
    }


    @Override
    protected Set<TicketProductType.ProductId> getProductIds(final ProductCategoryType categoryType) {
        // A new mutable set on each call; any category other than THEME_PARK_DATED_TICKETS leaves
        // it empty.
        final Set<TicketProductType.ProductId> productIds = Sets.newHashSet();

        if (categoryType == ProductCategoryType.THEME_PARK_DATED_TICKETS) {
            productIds.add(TicketProductType.ProductId.SHDR_THEME_PARK);
        }
        return productIds;
    }

    @Override
    public String getTicketTextByAgeGroup(final AgeGroup ageGroup,
            final TicketSalesConfigManager ticketSalesConfigManager) {

        final String textString;
        // Switching on a null ageGroup throws NullPointerException before the default case is
        // reached.
        switch (ageGroup) {
            case ADULT:
                textString = getString(R.string.ticket_sales_adult_text);
                break;
            case CHILD:
                textString = getString(R.string.ticket_sales_child_text);
                break;
            case SENIOR:
                textString = getString(R.string.ticket_sales_senior_text);
                break;
            default:
                throw new UnsupportedOperationException("Unsupported ageGroup.");
        }
        return textString;
    }

    @Override
    public CharSequence getPartyMixTextByAgeGroup(final AgeGroup ageGroup,
            final TicketSalesConfigManager ticketSalesConfigManager) {

        final TextAppearanceSpan textAppearanceSpanBH3D =
                new AvenirTextAppearanceSpan(this, R.style.Avenir_Heavy_H3_D);
        final TextAppearanceSpan textAppearanceSpanBR2D =
                new AvenirTextAppearanceSpan(this, R.style.Avenir_Roman_B2_D);

        final Spannable ageTextString;
        switch (ageGroup) {
            case ADULT:
                // The adult second line is formatted with the adult lower height bound in meters.
                ageTextString = makeTwoLineLabel(
                        getString(R.string.shdr_ticket_sales_adult_ticket_age_line1),
                        textAppearanceSpanBH3D,
                        getString(R.string.shdr_ticket_sales_adult_ticket_age_line2,
                                ticketSalesConfigManager.getLowerBoundForAdultHeightMeters()),
                        textAppearanceSpanBR2D);
                break;
            case CHILD:
                // The child line takes two format arguments, lower then upper height bound, so the
                // string resource's placeholders must follow that order.
                ageTextString = makeTwoLineLabel(
                        getString(R.string.shdr_ticket_sales_child_ticket_age_line1),
                        textAppearanceSpanBH3D,
                        getString(R.string.shdr_ticket_sales_child_ticket_age_line2,
                                ticketSalesConfigManager.getLowerBoundForChildHeightMeters(),
                                ticketSalesConfigManager.getUpperBoundForChildHeightMeters()),
                        textAppearanceSpanBR2D);
                break;
            case SENIOR:
                // The senior line is formatted with the lower age bound rather than a height.
                ageTextString = makeTwoLineLabel(
                        getString(R.string.shdr_ticket_sales_senior_ticket_age_line1),
                        textAppearanceSpanBH3D,
                        getString(R.string.shdr_ticket_sales_senior_ticket_age_line2,
                                ticketSalesConfigManager.getLowerBoundForSeniorAge()),
                        textAppearanceSpanBR2D);
                break;
            default:
                throw new UnsupportedOperationException("Unsupported ageGroup.");
        }
        return ageTextString;
    }

    private Spannable makeTwoLineLabel(final CharSequence line1Text,
            final TextAppearanceSpan firstTextAppearanceSpan,
            final CharSequence line2Text,
            final TextAppearanceSpan secondTextAppearanceSpan) {
        final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        append(spannableStringBuilder, line1Text, firstTextAppearanceSpan,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE).append('\n');
        append(spannableStringBuilder, line2Text, secondTextAppearanceSpan,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Returns an immutable SpannableString built from the builder's text and spans.
        return new SpannableString(spannableStringBuilder);
    }

    /**
     * Records the length before appending, so the span covers exactly the new text;
     * SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge out of the span. Returns
     * the builder so a call can be chained, as with the newline append.
     */
    private static SpannableStringBuilder append(final SpannableStringBuilder builder,
            final CharSequence text,
            final Object what, final int flags) {
        final int start = builder.length();
        builder.append(text);
        builder.setSpan(what, start, builder.length(), flags);
        return builder;
    }

    @Override
    public int getDaySelectorPricePerDayStringId() {
        return R.string.shdr_ticket_sales_per_day;
    }

    @Override
    public int getDaySelectorPricePerDayContentDescriptionStringId() {
        return R.string.ticket_sales_cd_per_day;
    }
}
