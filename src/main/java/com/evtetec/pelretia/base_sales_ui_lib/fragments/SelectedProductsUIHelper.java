/*
 * Builds and fills the two-faced ticket brick view for one selection of ticket products.
 * createSelectedProductsView inflates the layout, looks up each child view once into a
 * ViewHolderItem and stores that holder as the root view's tag. populateSelectedTicketHeader reads
 * the tag back, so it only works on a view this class created. Populating writes titles,
 * per-age-group rows, totals and policy text to the front and back faces, and wires the info and
 * back buttons to flip the card and send analytics events. It collects a spoken description for
 * each face in two StringBuilders, which are set on the views only at the very end.
 */
package com.evtetec.pelretia.base_sales_ui_lib.fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.pelretia.base_sales_ui_lib.R;
import com.evtetec.pelretia.base_sales_ui_lib.analytics.TicketSalesAnalyticsHelper;
import com.evtetec.pelretia.base_sales_ui_lib.product.manager.TicketSalesConfigManager;
import com.evtetec.pelretia.base_sales_ui_lib.ui.providers.BrickTitleCreator;
import com.evtetec.pelretia.base_sales_ui_lib.ui.providers.TicketSalesLayoutProvider;
import com.evtetec.pelretia.base_sales_ui_lib.utils.DisplayPriceFormatter;
import com.evtetec.pelretia.base_sales_ui_lib.utils.FlipCardAnimationUtils;
import com.evtetec.pelretia.base_sales_ui_lib.utils.TicketSalesAnalyticsUtil;
import com.evtetec.pelretia.ticket_sales_base_lib.business.Price;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.AgeGroup;
import com.evtetec.pelretia.ticket_sales_lib.business.product.Policy;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.PolicyGroup;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.PricePerTicket;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.SelectedTicketProducts;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import java.math.BigDecimal;
import java.util.LinkedHashSet;
import java.util.Map;

/**
 * This helper class populates the SelectedProducts (aka ticket brick) view.
 * <p>
 * Ticket sales UI library
 */
public class SelectedProductsUIHelper implements TicketBrickUiHelper {

    /**
     * Receives every analytics event from the flip and toggle listeners; the constructor rejects
     * null here, unlike the other two collaborators.
     */
    private TicketSalesAnalyticsHelper analyticsHelper;
    /**
     * Handed to each new FlipCardAnimationUtils that a flip button creates, so every flip reports
     * through the same notifier.
     */
    private final FlipCardAnimationUtils.FlippedViewVisibilityNotifier flippedViewVisibilityNotifier;
    /**
     * Builds the title views for both faces in createSelectedProductsView and fills them in
     * populateSelectedTicketHeader.
     */
    private final BrickTitleCreator titleCreator;

    /**
     * A null analytics helper fails at once with a NullPointerException carrying the given
     * message; the notifier and title creator are stored as passed.
     */
    public SelectedProductsUIHelper(FlipCardAnimationUtils.FlippedViewVisibilityNotifier flippedViewVisibilityNotifier, TicketSalesAnalyticsHelper ticketSalesAnalyticsHelper, BrickTitleCreator createBrickTitleHelper) {
        this.flippedViewVisibilityNotifier = flippedViewVisibilityNotifier;

        this.analyticsHelper = Preconditions.checkNotNull(ticketSalesAnalyticsHelper, "ticketSalesAnalyticsHelper == null");
        this.titleCreator = createBrickTitleHelper;
    }

    @Override
    public View createSelectedProductsView(LayoutInflater inflater, ViewGroup container, SelectedTicketProducts selectedTicketProducts) {
        // The brick layout resource is chosen from the selection's web store id, so different
        // stores can inflate different layouts that must still contain all the ids looked up
        // below.
        TicketSalesLayoutProvider layoutProvider = new TicketSalesLayoutProvider(selectedTicketProducts.getWebStoreId());
        // The root is not attached to the container here; the caller decides where the returned
        // view goes.
        View ticketContentView = inflater.inflate(layoutProvider.getBrickListItemLayoutID(), container, false);
        ViewHolderItem ticketViewItem = new ViewHolderItem();
        ticketViewItem.selectedTicketProducts = selectedTicketProducts;
        // This container is the view the flip animation rotates in both button listeners.
        ticketViewItem.listItem = (ViewGroup) ticketContentView.findViewById(R.id.ticket_item_container);
        ticketViewItem.ticketTitleFrameFront = (FrameLayout) ticketContentView.findViewById(R.id.brick_title_front);
        ticketViewItem.ticketTitleFrameBack = (FrameLayout) ticketContentView.findViewById(R.id.brick_title_back);
        // The title views are created by the title creator and then added to their frames here;
        // the holder keeps them so populateSelectedTicketHeader can fill them later.
        ticketViewItem.ticketTitleViewFront = titleCreator.createTitleView(inflater, ticketViewItem.ticketTitleFrameFront, BrickTitleCreator.BrickFace.FRONT);
        ticketViewItem.ticketTitleViewBack = titleCreator.createTitleView(inflater, ticketViewItem.ticketTitleFrameBack, BrickTitleCreator.BrickFace.BACK);
        ticketViewItem.ticketTitleFrameFront.addView(ticketViewItem.ticketTitleViewFront);
        ticketViewItem.ticketTitleFrameBack.addView(ticketViewItem.ticketTitleViewBack);
        // Both price sections reuse the same child ids, so the price text and label lookups are
        // scoped to each section's root to get distinct front and back views.
        View ticketFrontPriceCosts = ticketContentView.findViewById(R.id.display_ticket_price_front);
        View ticketBackPriceCosts = ticketContentView.findViewById(R.id.display_ticket_price_back);
        ticketViewItem.frontOfBrickContent = ticketContentView.findViewById(R.id.price_information_section_front);
        ticketViewItem.backOfBrickContent = ticketContentView.findViewById(R.id.price_information_section_back );
        ticketViewItem.ticketPriceTextItem = (TextView) ticketFrontPriceCosts.findViewById(R.id.ticket_price_text_item);
        ticketViewItem.ticketPriceTextItemBack = (TextView) ticketBackPriceCosts.findViewById(R.id.ticket_price_text_item);
        ticketViewItem.ticketPriceTextLabel = (TextView) ticketFrontPriceCosts.findViewById(R.id.ticket_price_label);
        ticketViewItem.ticketPriceTextLabelBack = (TextView) ticketBackPriceCosts.findViewById(R.id.ticket_price_label);
        ticketViewItem.ticketAdultTextItem = (TextView) ticketContentView.findViewById(R.id.ticket_adult_text_item);
        ticketViewItem.ticketChildTextItem = (TextView) ticketContentView.findViewById(R.id.ticket_child_text_item);
        ticketViewItem.ticketSeniorTextItem = (TextView) ticketContentView.findViewById(R.id.ticket_senior_text_item);
        ticketViewItem.frontOfCardButton = (ImageView) ticketContentView.findViewById(R.id.more_information_icon_front);
        ticketViewItem.backOfCardButton = (ImageView) ticketContentView.findViewById(R.id.more_information_icon_back);
        ticketViewItem.backOfCardDescription = (TextView) ticketContentView.findViewById(R.id.ticket_description_and_policies);
        ticketViewItem.checkoutButton = (TextView) ticketContentView.findViewById(R.id.checkout_button);
        ticketViewItem.toggleHeader = (TextView) ticketContentView.findViewById(R.id.clickable_title);
        ticketViewItem.toggleExpandedText = (TextView) ticketContentView.findViewById(R.id.text_details);
        // The holder, together with the product selection it carries, travels with the view
        // through its tag; populateSelectedTicketHeader depends on this.
        ticketContentView.setTag(ticketViewItem);
        return ticketContentView;
    }

    /**
     * The view's context must implement TicketSalesActions, and the combined total must be
     * present, or get() throws.
     */
    @Override
    public void populateSelectedTicketHeader(TicketSalesConfigManager ticketSalesConfigManager, View ticketItemView, boolean isFinderDatePickerEnabled, String dateRangeLabel) {
        // The product data comes from the holder stored at creation, not from a parameter, so a
        // view always shows the selection it was created for.
        final ViewHolderItem ticketViewItem = (ViewHolderItem) ticketItemView.getTag();

        // frontCd and backCd collect the spoken text for each face; every later step appends in
        // display order, and the result is applied at the end of the method.
        StringBuilder frontCd = new StringBuilder();
        StringBuilder backCd = new StringBuilder();
        final Context context = ticketItemView.getContext();

        // When the front content is selected, both buttons are deselected and their backgrounds
        // reset; the SDK check guards Context.getDrawable(int), which needs API 21.
        if (ticketViewItem.frontOfBrickContent.isSelected()) {
            if (Build.VERSION.SDK_INT >= 21) {
                ticketViewItem.frontOfCardButton.setSelected(false);
                ticketViewItem.frontOfCardButton.setBackground(context.getDrawable(R.drawable.ts_info_icon_selected));

                ticketViewItem.backOfCardButton.setSelected(false);
                ticketViewItem.backOfCardButton.setBackground(context.getDrawable(R.drawable.ts_go_back_arrow_tap));
            }
        }

        // A null or empty date range adds nothing, so both descriptions then start with whatever
        // the title creator contributes.
        if (!Strings.isNullOrEmpty(dateRangeLabel)) {
            frontCd.append(dateRangeLabel);
            backCd.append(dateRangeLabel);
        }

        // Each title view gets the builder of its own face, already holding the date range label.
        titleCreator.populateTitleView(ticketViewItem.ticketTitleViewBack, backCd, ticketViewItem.selectedTicketProducts);
        titleCreator.populateTitleView(ticketViewItem.ticketTitleViewFront, frontCd, ticketViewItem.selectedTicketProducts);
        
        final PricePerTicket pricePerTicket = ticketViewItem.selectedTicketProducts.getPricePerTicket();
        final Price totalPrice = ticketViewItem.selectedTicketProducts.getCombinedTotal().get();
        ticketViewItem.ticketPriceTextItem.setText(DisplayPriceFormatter.formatDisplayPrice(totalPrice));
        Optional<Price> combinedTax = ticketViewItem.selectedTicketProducts.getCombinedTax();
        // The label must be set before the total-price sentence below, because that sentence reads
        // the spoken label from this view's tag.
        setTotalPriceLabel(combinedTax.orNull(), ticketViewItem.ticketPriceTextLabel);
        // The Context is cast directly, so a context that does not implement TicketSalesActions
        // fails here with a ClassCastException.
        TicketSalesActions ticketSalesActions = (TicketSalesActions) context;
        String adultDescription = ticketSalesActions.getTicketTextByAgeGroup(AgeGroup.ADULT, ticketSalesConfigManager);
        String childDescription = ticketSalesActions.getTicketTextByAgeGroup(AgeGroup.CHILD, ticketSalesConfigManager);
        String seniorDescription = ticketSalesActions.getTicketTextByAgeGroup(AgeGroup.SENIOR, ticketSalesConfigManager);

        // A row is shown or hidden only by whether its per-ticket price exists; each shown row
        // also adds its sentence to frontCd, so the spoken order is adult, child, senior.
        setTextIfPricePresent(ticketViewItem.ticketAdultTextItem, pricePerTicket.getAdultPricePerTicket().orNull(),
                ticketViewItem.selectedTicketProducts.getNumberOfAdultTickets(), adultDescription, frontCd);
        setTextIfPricePresent(ticketViewItem.ticketChildTextItem, pricePerTicket.getChildPricePerTicket().orNull(),
                ticketViewItem.selectedTicketProducts.getNumberOfChildTickets(), childDescription, frontCd);
        setTextIfPricePresent(ticketViewItem.ticketSeniorTextItem, pricePerTicket.getSeniorPricePerTicket().orNull(),
                ticketViewItem.selectedTicketProducts.getNumberOfSeniorTickets(), seniorDescription, frontCd);

        // The spoken total uses the label text cached in the tag by setTotalPriceLabel and the
        // same formatted total shown on screen.
        frontCd.append(context.getString(R.string.ticket_sales_cd_total_price_brick,
                ticketViewItem.ticketPriceTextLabel
                        .getTag(R.string.ticket_sales_cd_accessibility_key),
                DisplayPriceFormatter.formatDisplayPrice(totalPrice)));

        SpannableStringBuilder termsSpannable = new SpannableStringBuilder();
        SpannableStringBuilder toggleSpannable = new SpannableStringBuilder();

        LinkedHashSet<Policy> policies = ticketViewItem.selectedTicketProducts.getPolicies();
        // With no policies the info button is hidden and the card cannot flip, so the back's text is
        // left unpopulated.
        if (policies.isEmpty()) {
            ticketViewItem.frontOfCardButton.setVisibility(View.INVISIBLE);
        } else {
            // Tapping info disables this button during the flip so repeated taps cannot start
            // another animation, and enables the back button so the user can return.
            ticketViewItem.frontOfCardButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ticketViewItem.frontOfCardButton.setEnabled(false);
                    new FlipCardAnimationUtils(flippedViewVisibilityNotifier).flipCard(FlipCardAnimationUtils.FlipDegrees.CARD_POSITION.getDegrees(),
                            FlipCardAnimationUtils.FlipDegrees.MID_FLIP_FRONT_OF_CARD_POSITION.getDegrees(),
                            ticketViewItem.listItem);
                    ticketViewItem.backOfCardButton.setEnabled(true);

                    // Inside the listener, this map named context shadows the outer Context
                    // variable.
                    Map<String, String> context = analyticsHelper.getDefaultContext();
                    context.put("&&products", TicketSalesAnalyticsUtil.getAnalyticsProductString(ticketViewItem.selectedTicketProducts));
                    context.put("link.category", "TktSales");
                    context.put("prodview", String.valueOf(1));
                    context.put("store", "Consumer");

                    context.put("ticket.days", String.valueOf(ticketViewItem.selectedTicketProducts.getNumberOfSelectedDays()));
                    analyticsHelper.trackAction("ticketsalesdetail.expand", context);
                }
            });

            // The set keeps insertion order, so policy texts appear in the order the selection
            // returns them; each HTML snippet is parsed and appended with no separator, and null
            // or empty entries are skipped.
            for (Policy policy : policies) {
                String termsDescription = policy.getPolicyDescriptionMap().get(PolicyGroup.PolicyDescriptionKey.TERMS_OF_USE_DESCRIPTION);
                String toggleDescription = policy.getPolicyDescriptionMap().get(PolicyGroup.PolicyDescriptionKey.TOGGLE_DESCRIPTION);
                if(!TextUtils.isEmpty(termsDescription)) {
                    termsSpannable.append(Html.fromHtml(termsDescription));
                }
                if(!TextUtils.isEmpty(toggleDescription)) {
                    toggleSpannable.append(Html.fromHtml(toggleDescription));
                }
            }

            // The back face shows the combined terms and the same total as the front; backCd then
            // gets the terms followed by a newline resource.
            ticketViewItem.backOfCardDescription.setText(termsSpannable);
            ticketViewItem.ticketPriceTextItemBack.setText(DisplayPriceFormatter.formatDisplayPrice(totalPrice));
            backCd.append(termsSpannable);
            backCd.append(context.getString(R.string.ticket_sales_newline));
            // The expandable section appears only when at least one policy has toggle text; its
            // header and text are then also added to backCd, each followed by a newline.
            if (!Strings.isNullOrEmpty(toggleSpannable.toString())) {
                // The collected toggle text is set as a plain String, so its HTML spans are not
                // passed on.
                ticketViewItem.toggleExpandedText.setText(toggleSpannable.toString());
                backCd.append(ticketViewItem.toggleHeader.getText());
                backCd.append(context.getString(R.string.ticket_sales_newline));
                backCd.append(toggleSpannable.toString());
                backCd.append(context.getString(R.string.ticket_sales_newline));

                ticketViewItem.toggleHeader.setVisibility(View.VISIBLE);
                ticketViewItem.toggleHeader.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int drawableIcon;
                        int visibility;
                        // isShown is true only when this view and all its ancestors are visible,
                        // and it decides whether this tap collapses or expands; only expanding
                        // sends an analytics event.
                        if (ticketViewItem.toggleExpandedText.isShown()) {
                            drawableIcon = R.drawable.ts_norgie_closed;
                            visibility = View.GONE;
                        } else {
                            drawableIcon = R.drawable.ts_norgie_open;
                            visibility = View.VISIBLE;
                            Map<String, String> context = analyticsHelper.getDefaultContext();
                            context.put("&&products", TicketSalesAnalyticsUtil.getAnalyticsProductString(ticketViewItem.selectedTicketProducts));
                            context.put("link.category", "TktSales");
                            context.put("store", "Consumer");

                            analyticsHelper.trackAction("MagicMorning", context);
                        }
                        ticketViewItem.toggleExpandedText.setVisibility(visibility);
                        // The left drawable is swapped to match the new state, and the other three
                        // sides are cleared.
                        ticketViewItem.toggleHeader.setCompoundDrawablesWithIntrinsicBounds(drawableIcon, 0, 0, 0);
                    }
                });
            }

            // The back label is computed before the sentence below reads its tag, mirroring the
            // front.
            setTotalPriceLabel(combinedTax.orNull(), ticketViewItem.ticketPriceTextLabelBack);
            backCd.append(context.getString(R.string.ticket_sales_cd_total_price_brick,
                    ticketViewItem.ticketPriceTextLabelBack
                            .getTag(R.string.ticket_sales_cd_accessibility_key),
                    DisplayPriceFormatter.formatDisplayPrice(totalPrice)));

            // This listener mirrors the front one: it disables itself, flips toward the back
            // mid-flip position and re-enables the front button.
            ticketViewItem.backOfCardButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ticketViewItem.backOfCardButton.setEnabled(false);
                    new FlipCardAnimationUtils(flippedViewVisibilityNotifier).flipCard(FlipCardAnimationUtils.FlipDegrees.CARD_POSITION.getDegrees(),
                            FlipCardAnimationUtils.FlipDegrees.MID_FLIP_BACK_OF_CARD_POSITION.getDegrees(),
                            ticketViewItem.listItem);
                    ticketViewItem.frontOfCardButton.setEnabled(true);

                    Map<String, String> context = analyticsHelper.getDefaultContext();
                    context.put("&&products", TicketSalesAnalyticsUtil.getAnalyticsProductString(ticketViewItem.selectedTicketProducts));
                    context.put("link.category", "TktSales");
                    context.put("prodview", String.valueOf(1));
                    context.put("store", "Consumer");


                    analyticsHelper.trackAction("ticketsalesdetail.close", context);
                }
            });
        }

        // The checkout button is announced on both faces only when it is shown; INVISIBLE keeps
        // its space in the layout when it is hidden.
        if(isFinderDatePickerEnabled) {
            ticketViewItem.checkoutButton.setVisibility(View.VISIBLE);
            frontCd.append(context.getString(R.string.ticket_sales_cd_button_postfix, context.getString(R.string.ticket_sales_express_checkout_button)));
            backCd.append(context.getString(R.string.ticket_sales_cd_button_postfix, context.getString(R.string.ticket_sales_express_checkout_button)));
        } else {
            ticketViewItem.checkoutButton.setVisibility(View.INVISIBLE);
        }
        // Setting the descriptions last ensures they include every sentence appended above,
        // including the checkout postfix.
        ticketViewItem.frontOfBrickContent.setContentDescription(frontCd);
        ticketViewItem.backOfBrickContent.setContentDescription(backCd);
    }

    /**
     * Chooses the visible label and caches a separate spoken string in the view's tag under
     * ticket_sales_cd_accessibility_key. A missing tax and a zero tax both select the without-tax
     * text. compareTo ignores scale, so a tax of 0.00 counts as zero where BigDecimal.equals would
     * not.
     */
    private void setTotalPriceLabel(Price combinedTax, TextView priceLabelTextView) {
        Context context = priceLabelTextView.getContext();
        if (combinedTax == null || BigDecimal.ZERO.compareTo(combinedTax.getValue()) == 0) {
            priceLabelTextView.setText(R.string.ticket_sales_total_price_without_tax_description);
            priceLabelTextView.setTag(R.string.ticket_sales_cd_accessibility_key,
                    context.getString(R.string.ticket_sales_total_price_without_tax_description));
        } else {
            priceLabelTextView.setText(R.string.ticket_sales_total_price_including_tax_description);
            priceLabelTextView.setTag(R.string.ticket_sales_cd_accessibility_key,
                    context.getString(R.string.ticket_sales_cd_total_price_including_tax));
        }
    }

    /**
     * Builds one age-group row: count, space, description, space, price, then the per-ticket
     * suffix, with the count and price in bold. For example, count 2 with a five-character
     * description gives a priceOffset of 1+1+5+1 = 8, so a six-character price is bolded from 8 to
     * 14. A zero count still shows the row; only a null price hides it (GONE). The spoken sentence
     * is appended to totalCd.
     */
    public static void setTextIfPricePresent(TextView textView, Price price, int numTickets, String description, StringBuilder totalCd) {
        if (price != null) {
            Context context = textView.getContext();

            String qtyOfTicket = String.valueOf(numTickets);
            SpannableString priceText = DisplayPriceFormatter.formatDisplayPrice(price);

            SpannableStringBuilder spannable = new SpannableStringBuilder();
            spannable.append(qtyOfTicket);
            spannable.append(" ");
            spannable.append(description);
            spannable.append(" ");
            // The price offset is recorded before appending the price so the second bold span
            // lands exactly on the price text.
            int priceOffset = spannable.length();
            spannable.append(priceText);
            spannable.append(context.getString(R.string.ticket_sales_per_ticket));
            // For the spoken sentence, the ticket_sales_cd_hyphen string is used as a regular
            // expression, and each match in the description is replaced by the
            // ticket_sales_cd_through string.
            String coverageCd = description.replaceAll(context.getString(R.string.ticket_sales_cd_hyphen), context.getString(R.string.ticket_sales_cd_through));
            totalCd.append(context.getString(R.string.ticket_sales_cd_party_mix_brick, qtyOfTicket, coverageCd, priceText));
            spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, qtyOfTicket.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new StyleSpan(Typeface.BOLD), priceOffset, priceText.length() + priceOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            textView.setText(spannable);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /** Wrapper for data accessible to all the ticket sale parts of the list. */
    private static class ViewHolderItem {
        ViewGroup listItem;
        View backOfBrickContent;
        View frontOfBrickContent;
        SelectedTicketProducts selectedTicketProducts;
        FrameLayout ticketTitleFrameFront;
        FrameLayout ticketTitleFrameBack;
        View ticketTitleViewFront;
        View ticketTitleViewBack;
        TextView ticketPriceTextItem;
        TextView ticketPriceTextLabel;
        TextView ticketPriceTextItemBack;
        TextView ticketPriceTextLabelBack;
        TextView ticketAdultTextItem;
        TextView ticketChildTextItem;
        TextView ticketSeniorTextItem;
        TextView backOfCardDescription;
        TextView checkoutButton;
        TextView toggleHeader;
        TextView toggleExpandedText;
        ImageView frontOfCardButton;
        ImageView backOfCardButton;
    }
}
