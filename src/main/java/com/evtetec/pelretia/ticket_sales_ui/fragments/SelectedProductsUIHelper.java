/*
 * Builds and fills a two-faced ticket brick for one SelectedTicketProducts. The front face shows
 * the title, dates, one line per age group and the total. The back face shows policy text, an
 * optional collapsible section and the same total. createSelectedProductsView inflates a layout
 * chosen by the product's web store id and stores a ViewHolderItem as the view's tag;
 * populateSelectedTicketHeader must be called later on that same view, because it reads the holder
 * back from the tag. While filling the views it builds one accessibility content description per
 * face, and click listeners flip the card and report actions to the shared analytics helper.
 */
package com.evtetec.pelretia.ticket_sales_ui.fragments;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.pelretia.ticket_sales_lib.business.Price;
import com.evtetec.pelretia.ticket_sales_lib.business.product.AgeGroup;
import com.evtetec.pelretia.ticket_sales_lib.business.product.DisplayNameMap;
import com.evtetec.pelretia.ticket_sales_lib.business.product.DisplayNames;
import com.evtetec.pelretia.ticket_sales_lib.business.product.Policy;
import com.evtetec.pelretia.ticket_sales_lib.business.product.PolicyGroup;
import com.evtetec.pelretia.ticket_sales_lib.business.product.PricePerTicket;
import com.evtetec.pelretia.ticket_sales_lib.business.product.SelectedTicketProducts;
import com.evtetec.pelretia.ticket_sales_ui.R;
import com.evtetec.pelretia.ticket_sales_ui.analytics.TicketSalesAnalyticsHelper;
import com.evtetec.pelretia.ticket_sales_ui.product.manager.TicketSalesConfigManager;
import com.evtetec.pelretia.ticket_sales_ui.ui.providers.TicketSalesLayoutProvider;
import com.evtetec.pelretia.ticket_sales_ui.utils.TicketSalesAnalyticsUtil;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import java.math.BigDecimal;
import java.util.LinkedHashSet;
import java.util.Map;

/**
 * One instance holds the flip notifier and analytics helper, and every brick it creates and
 * populates shares them.
 */
class SelectedProductsUIHelper implements TicketBrickUiHelper {

    /**
     * Handed to each new FlipCardAnimationUtils that a flip click creates. Unlike the analytics
     * helper, it is not null-checked here.
     */
    private final FlipCardAnimationUtils.FlippedViewVisibilityNotifier flippedViewVisibilityNotifier;
    private TicketSalesAnalyticsHelper analyticsHelper;

    SelectedProductsUIHelper(FlipCardAnimationUtils.FlippedViewVisibilityNotifier notifier, TicketSalesAnalyticsHelper analyticsHelper) {
        this.flippedViewVisibilityNotifier = notifier;
        // checkNotNull throws NullPointerException with this message, so a missing helper fails at
        // construction rather than on the first click.
        this.analyticsHelper = Preconditions.checkNotNull(analyticsHelper, "ticketSalesAnalyticsHelper == null");
    }

    @Override
    public View createSelectedProductsView(LayoutInflater inflater, ViewGroup parent,
                                           final SelectedTicketProducts selectedTicketProducts) {
        // The brick layout depends on the products' web store id. Every id looked up below must
        // exist in the returned layout, or findViewById gives null and a later call on that view
        // throws.
        TicketSalesLayoutProvider ticketSalesLayoutProvider = new TicketSalesLayoutProvider(selectedTicketProducts.getWebStoreId());

        // attachToRoot is false, so parent only supplies layout params and the caller adds the
        // returned view itself.
        View viewTicket = inflater.inflate(ticketSalesLayoutProvider.getBrickListItemLayoutID(), parent, false);

        final ViewHolderItem viewHolder = new ViewHolderItem();
        viewHolder.selectedTicketProducts = selectedTicketProducts;
        viewHolder.listItem = (ViewGroup) viewTicket.findViewById(R.id.ticket_item_container);
        viewHolder.ticketNameTextItem = (TextView) viewTicket.findViewById(R.id.ticket_name_text_item);
        viewHolder.ticketNameTextItemBack = (TextView) viewTicket.findViewById(R.id.ticket_name_text_item_back);
        // Both price sections contain the same child ids, so each price text and label is looked
        // up inside its own section. A lookup from viewTicket would return only the first match.
        View frontPrice = viewTicket.findViewById(R.id.display_ticket_price_front);
        View backPrice = viewTicket.findViewById(R.id.display_ticket_price_back);
        viewHolder.frontOfBrickContent = viewTicket.findViewById(R.id.price_information_section_front);
        viewHolder.backOfBrickContent = viewTicket.findViewById(R.id.price_information_section_back);
        viewHolder.ticketPriceTextItem = (TextView) frontPrice.findViewById(R.id.ticket_price_text_item);
        viewHolder.ticketPriceTextItemBack = (TextView) backPrice.findViewById(R.id.ticket_price_text_item);
        viewHolder.ticketPriceTextLabel = (TextView) frontPrice.findViewById(R.id.ticket_price_label);
        viewHolder.ticketPriceTextLabelBack = (TextView) backPrice.findViewById(R.id.ticket_price_label);
        viewHolder.ticketTwoDayDisplayDateItem = (TextView) viewTicket.findViewById(R.id.ticket_two_day_display_date);
        viewHolder.ticketTwoDayDisplayDateItemBack = (TextView) viewTicket.findViewById(R.id.ticket_two_day_display_date_back);
        viewHolder.ticketOneDayDisplayDateItem = (TextView) viewTicket.findViewById(R.id.ticket_one_day_display_date);
        viewHolder.ticketOneDayDisplayDateItemBack = (TextView) viewTicket.findViewById(R.id.ticket_one_day_display_date_back);
        viewHolder.ticketAdultTextItem = (TextView) viewTicket.findViewById(R.id.ticket_adult_text_item);
        viewHolder.ticketChildTextItem = (TextView) viewTicket.findViewById(R.id.ticket_child_text_item);
        viewHolder.ticketSeniorTextItem = (TextView) viewTicket.findViewById(R.id.ticket_senior_text_item);
        viewHolder.numberOfDaysTextItem = (TextView) viewTicket.findViewById(R.id.ticket_number_of_days_text_item);
        viewHolder.numberOfDaysTextItemBack = (TextView) viewTicket.findViewById(R.id.ticket_number_of_days_text_item_back);
        viewHolder.frontOfCardButton = (ImageView) viewTicket.findViewById(R.id.more_information_icon_front);
        viewHolder.backOfCardButton = (ImageView) viewTicket.findViewById(R.id.more_information_icon_back);
        viewHolder.backOfCardDescription = (TextView) viewTicket.findViewById(R.id.ticket_description_and_policies);
        viewHolder.checkoutButton = (TextView) viewTicket.findViewById(R.id.checkout_button);
        // Optional.get throws IllegalStateException when display names are absent, so the products
        // must carry them.
        final DisplayNames displayNames = selectedTicketProducts.getTicketDisplayNames().get();
        viewHolder.magicMorningSubCaption = (TextView) viewTicket.findViewById(R.id.magic_morning_text_item);
        viewHolder.magicMorningSubCaptionBack = (TextView) viewTicket.findViewById(R.id.magic_morning_text_item_back);
        viewHolder.toggleHeader = (TextView) viewTicket.findViewById(R.id.clickable_title);
        viewHolder.toggleExpandedText = (TextView) viewTicket.findViewById(R.id.text_details);

        // The holder travels as the view's tag; populateSelectedTicketHeader casts getTag back to
        // ViewHolderItem, so only views made here can be populated.
        viewTicket.setTag(viewHolder);

        return viewTicket;
    }

    @Override
    public void populateSelectedTicketHeader(TicketSalesConfigManager ticketSalesConfigManager, View ticketView, boolean
            showCheckoutButton, String brickContentDescriptionPrefix) {

        // Precondition: ticketView came from createSelectedProductsView, so its tag is a
        // ViewHolderItem, and its products have display names present.
        final ViewHolderItem viewHolder = (ViewHolderItem) ticketView.getTag();
        final DisplayNames displayNames = viewHolder.selectedTicketProducts.getTicketDisplayNames().get();

        // These stay null when no ticket title is present; the name text is then set to null and
        // the number-of-days view is hidden.
        Spanned productTitle = null;
        String productTitleCaption = null;
        String optionalSubCaption = null;
        StringBuilder frontOfBrickContentDescription = new StringBuilder();
        StringBuilder backOfBrickContentDescription = new StringBuilder();

        final Context context = ticketView.getContext();
        // When the front content is selected, both info buttons are deselected and given fixed
        // backgrounds. Context.getDrawable exists only from Lollipop on, hence the version check.
        boolean brickSelected = viewHolder.frontOfBrickContent.isSelected();
        if (brickSelected && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            viewHolder.frontOfCardButton.setSelected(false);
            viewHolder.frontOfCardButton.setBackground(context.getDrawable(R.drawable.ts_info_icon_selected));
            viewHolder.backOfCardButton.setSelected(false);
            viewHolder.backOfCardButton.setBackground(context.getDrawable(R.drawable.ts_go_back_arrow_tap));
        }

        // The prefix, when given, starts both descriptions, so each face's spoken text begins the
        // same way.
        if (!Strings.isNullOrEmpty(brickContentDescriptionPrefix)) {
            frontOfBrickContentDescription.append(brickContentDescriptionPrefix);
            backOfBrickContentDescription.append(brickContentDescriptionPrefix);
        }

        if (displayNames.getTicketTitle().isPresent()) {
            final DisplayNames.TicketTitle ticketTitle = displayNames.getTicketTitle().get();

            // The title is read as HTML and parsed into a Spanned so its markup shows as styling;
            // caption and sub-caption are read as plain text.
            String productTitleRaw = ticketTitle.getTitle(DisplayNameMap.Type.HTML);
            productTitle = Html.fromHtml(productTitleRaw);
            productTitleCaption = ticketTitle.getCaption(DisplayNameMap.Type.PLAIN_TEXT);
            optionalSubCaption = ticketTitle.getSubCaption(DisplayNameMap.Type.PLAIN_TEXT);

            // Each description gets the caption, then the title with no separator between them,
            // then the newline string.
            frontOfBrickContentDescription.append(productTitleCaption);
            frontOfBrickContentDescription.append(productTitle);
            frontOfBrickContentDescription.append(context.getString(R.string.ticket_sales_newline));

            backOfBrickContentDescription.append(productTitleCaption);
            backOfBrickContentDescription.append(productTitle);
            backOfBrickContentDescription.append(context.getString(R.string.ticket_sales_newline));
        }

        // With a sub-caption, both faces show it and both descriptions include it; without one,
        // both sub-caption views are removed from layout with GONE.
        if (!Strings.isNullOrEmpty(optionalSubCaption)) {
            viewHolder.magicMorningSubCaption.setText(optionalSubCaption);
            viewHolder.magicMorningSubCaption.setVisibility(View.VISIBLE);

            viewHolder.magicMorningSubCaptionBack.setText(optionalSubCaption);
            viewHolder.magicMorningSubCaptionBack.setVisibility(View.VISIBLE);

            frontOfBrickContentDescription.append(optionalSubCaption);
            frontOfBrickContentDescription.append(context.getString(R.string.ticket_sales_newline));

            backOfBrickContentDescription.append(optionalSubCaption);
            backOfBrickContentDescription.append(context.getString(R.string.ticket_sales_newline));
        } else {
            viewHolder.magicMorningSubCaption.setVisibility(View.GONE);
            viewHolder.magicMorningSubCaptionBack.setVisibility(View.GONE);
        }

        // Each date present is shown on both faces and appended to both descriptions with no
        // separator; an absent date hides both of its views.
        final Optional<String> oneDayDisplayDate = viewHolder.selectedTicketProducts.getOneDayDisplayDate();
        if (oneDayDisplayDate.isPresent()) {
            viewHolder.ticketOneDayDisplayDateItem.setText(oneDayDisplayDate.get());
            viewHolder.ticketOneDayDisplayDateItemBack.setText(oneDayDisplayDate.get());

            frontOfBrickContentDescription.append(oneDayDisplayDate.get());
            backOfBrickContentDescription.append(oneDayDisplayDate.get());

        } else {
            viewHolder.ticketOneDayDisplayDateItem.setVisibility(View.GONE);
            viewHolder.ticketOneDayDisplayDateItemBack.setVisibility(View.GONE);
        }
        final Optional<String> twoDayDisplayDate = viewHolder.selectedTicketProducts.getTwoDayDisplayDate();
        if (twoDayDisplayDate.isPresent()) {
            viewHolder.ticketTwoDayDisplayDateItem.setText(twoDayDisplayDate.get());
            viewHolder.ticketTwoDayDisplayDateItemBack.setText(twoDayDisplayDate.get());

            frontOfBrickContentDescription.append(twoDayDisplayDate.get());
            backOfBrickContentDescription.append(twoDayDisplayDate.get());
        } else {
            viewHolder.ticketTwoDayDisplayDateItem.setVisibility(View.GONE);
            viewHolder.ticketTwoDayDisplayDateItemBack.setVisibility(View.GONE);
        }
        final PricePerTicket pricePerTicket = viewHolder.selectedTicketProducts.getPricePerTicket();

        // productTitle may still be null here when the products have no ticket title.
        viewHolder.ticketNameTextItem.setText(productTitle);

        // The title caption is shown in the number-of-days view; when empty or null, that view is
        // hidden.
        if (!Strings.isNullOrEmpty(productTitleCaption)) {
            viewHolder.numberOfDaysTextItem.setText(productTitleCaption);
        } else {
            viewHolder.numberOfDaysTextItem.setVisibility(View.GONE);
        }

        // Optional.get requires a combined total; the same total is formatted for the front text,
        // both descriptions and the back text.
        Price totalPrice = viewHolder.selectedTicketProducts.getCombinedTotal().get();
        viewHolder.ticketPriceTextItem.setText(DisplayPriceFormatter.formatDisplayPrice(totalPrice));

        final Optional<Price> optionalTax = viewHolder.selectedTicketProducts.getCombinedTax();
        // Sets the label text and also a tag holding its spoken form; the front description read
        // further down takes that tag, so this call must come first.
        setTotalPriceLabel(optionalTax.orNull(), viewHolder.ticketPriceTextLabel);

        // The view's context must implement TicketSalesActions, or this cast throws
        // ClassCastException; it supplies the age text per group for the lines below.
        final TicketSalesActions ticketSalesActions = (TicketSalesActions) context;
        String adultTicketAge = ticketSalesActions.getTicketTextByAgeGroup(AgeGroup.ADULT, ticketSalesConfigManager);
        String childTicketAge = ticketSalesActions.getTicketTextByAgeGroup(AgeGroup.CHILD, ticketSalesConfigManager);
        String seniorTicketAge = ticketSalesActions.getTicketTextByAgeGroup(AgeGroup.SENIOR, ticketSalesConfigManager);

        // Each age-group line appears only when that group has a per-ticket price. These lines are
        // added only to the front description, never the back.
        setTextIfPricePresent(viewHolder.ticketAdultTextItem, pricePerTicket.getAdultPricePerTicket().orNull(),
                viewHolder.selectedTicketProducts.getNumberOfAdultTickets(),
                adultTicketAge,
                frontOfBrickContentDescription);
        setTextIfPricePresent(viewHolder.ticketChildTextItem, pricePerTicket.getChildPricePerTicket().orNull(),
                viewHolder.selectedTicketProducts.getNumberOfChildTickets(),
                childTicketAge,
                frontOfBrickContentDescription);
        setTextIfPricePresent(viewHolder.ticketSeniorTextItem, pricePerTicket.getSeniorPricePerTicket().orNull(),
                viewHolder.selectedTicketProducts.getNumberOfSeniorTickets(),
                seniorTicketAge,
                frontOfBrickContentDescription);
        // Speaks the total using the label tag set by setTotalPriceLabel, so the spoken label
        // matches the tax or no-tax wording shown.
        frontOfBrickContentDescription.append(context.getString(R.string.ticket_sales_cd_total_price_brick,
                viewHolder.ticketPriceTextLabel.getTag(R.string.ticket_sales_cd_accessibility_key),
                DisplayPriceFormatter.formatDisplayPrice(totalPrice)));

        // Both builders are filled only from policies; with none they stay empty and are never
        // used.
        SpannableStringBuilder policyTextBuilder = new SpannableStringBuilder();
        SpannableStringBuilder toggleDescriptionBuilder = new SpannableStringBuilder();
        //populate back card
        final LinkedHashSet<Policy> policiesToDisplay = viewHolder.selectedTicketProducts.getPolicies();
        // With no policies the info button is INVISIBLE, keeping its layout space, and the back
        // face text is skipped. The checkout button and both content descriptions are set below
        // either way.
        if (policiesToDisplay.isEmpty()) {
            viewHolder.frontOfCardButton.setVisibility(View.INVISIBLE);
        } else {
            // The front info button flips the card toward the back face and logs an expand action.
            viewHolder.frontOfCardButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The front button is disabled and the back one enabled, so after a flip only
                    // the button on the face now in use can start the next flip.
                    viewHolder.frontOfCardButton.setEnabled(false);

                    // A new FlipCardAnimationUtils is made per click, rotating listItem from the
                    // card position to the front face's mid-flip angle.
                    new FlipCardAnimationUtils(flippedViewVisibilityNotifier)
                            .flipCard(FlipCardAnimationUtils.FlipDegrees.CARD_POSITION.getDegrees(),
                                    FlipCardAnimationUtils.FlipDegrees.MID_FLIP_FRONT_OF_CARD_POSITION.getDegrees(),
                                    viewHolder.listItem);

                    viewHolder.backOfCardButton.setEnabled(true);

                    // The field is read through SelectedProductsUIHelper.this. The local
                    // analyticsHelper and the map named context shadow the field and the outer
                    // Context inside this listener.
                    TicketSalesAnalyticsHelper analyticsHelper = SelectedProductsUIHelper.this.analyticsHelper;
                    Map<String, Object> context = analyticsHelper.getDefaultContext();
                    context.put("&&products", TicketSalesAnalyticsUtil.getAnalyticsProductString(viewHolder.selectedTicketProducts));
                    context.put("link.category", "TktSales");
                    context.put("prodview", Integer.valueOf(1));
                    context.put("store", "Consumer");
                    // Adds the number of selected days to the action's context map.
                    context.put("ticket.days", viewHolder.selectedTicketProducts.getNumberOfSelectedDays());
                    analyticsHelper.trackAction("ticketsalesdetail.expand", context);
                }
            });

            // LinkedHashSet iterates in insertion order, so policy texts appear in the order
            // getPolicies added them. Pieces are joined with no separator, and TextUtils.isEmpty
            // skips null or empty texts.
            for (Policy policy : policiesToDisplay) {
                String policyText = policy.getPolicyDescriptionMap().get(PolicyGroup.PolicyDescriptionKey.TERMS_OF_USE_DESCRIPTION);
                String toggleDescription = policy.getPolicyDescriptionMap().get(PolicyGroup.PolicyDescriptionKey.TOGGLE_DESCRIPTION);
                if (!TextUtils.isEmpty(policyText)) {
                    policyTextBuilder.append(Html.fromHtml(policyText));
                }
                if (!TextUtils.isEmpty(toggleDescription)) {
                    toggleDescriptionBuilder.append(Html.fromHtml(toggleDescription));
                }
            }
            viewHolder.backOfCardDescription.setText(policyTextBuilder);

            // The back face's title, caption and total are set only on this branch, so with no
            // policies those back views are never filled.
            viewHolder.ticketNameTextItemBack.setText(productTitle);
            viewHolder.numberOfDaysTextItemBack.setText(productTitleCaption);
            viewHolder.ticketPriceTextItemBack.setText(DisplayPriceFormatter.formatDisplayPrice(totalPrice));

            // Appending a SpannableStringBuilder to a StringBuilder keeps only its characters, so
            // the description carries the policy words without styling.
            backOfBrickContentDescription.append(policyTextBuilder);
            backOfBrickContentDescription.append(context.getString(R.string.ticket_sales_newline));

            // The collapsible section is shown only if at least one policy had a toggle
            // description. Its text is set from toString, which drops the HTML styling from
            // fromHtml. The back description gets the header text, then the toggle text, each
            // followed by the newline string.
            if (!Strings.isNullOrEmpty(toggleDescriptionBuilder.toString())) {
                viewHolder.toggleExpandedText.setText(toggleDescriptionBuilder.toString());
                backOfBrickContentDescription.append(viewHolder.toggleHeader.getText());
                backOfBrickContentDescription.append(context.getString(R.string.ticket_sales_newline));
                backOfBrickContentDescription.append(toggleDescriptionBuilder.toString());
                backOfBrickContentDescription.append(context.getString(R.string.ticket_sales_newline));

                viewHolder.toggleHeader.setVisibility(View.VISIBLE);
                viewHolder.toggleHeader.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // isShown is true only when the text and all its ancestors are visible, so
                        // a shown text collapses and any other state expands. Only expanding sends
                        // the analytics action.
                        final int norgieIcon;
                        final int newVisibility;
                        if (viewHolder.toggleExpandedText.isShown()) {
                            norgieIcon = R.drawable.ts_norgie_closed;
                            newVisibility = View.GONE;
                        } else {
                            norgieIcon = R.drawable.ts_norgie_open;
                            newVisibility = View.VISIBLE;
                            TicketSalesAnalyticsHelper analyticsHelper = SelectedProductsUIHelper.this.analyticsHelper;
                            Map<String, Object> context = analyticsHelper.getDefaultContext();
                            context.put("&&products", TicketSalesAnalyticsUtil.getAnalyticsProductString(viewHolder.selectedTicketProducts));
                            context.put("link.category", "TktSales");
                            context.put("store", "Consumer");
                            analyticsHelper.trackAction("MagicMorning", context);
                        }

                        viewHolder.toggleExpandedText.setVisibility(newVisibility);
                        // The open or closed icon goes in the left compound drawable; 0 leaves the
                        // other three sides empty.
                        viewHolder.toggleHeader.setCompoundDrawablesWithIntrinsicBounds(norgieIcon, 0, 0, 0);

                    }
                });
            }

            // The back label follows the same tax rule as the front one and sets its own tag,
            // which the back description below reads.
            setTotalPriceLabel(optionalTax.orNull(), viewHolder.ticketPriceTextLabelBack);
            backOfBrickContentDescription.append(context.getString(R.string.ticket_sales_cd_total_price_brick,
                    viewHolder.ticketPriceTextLabelBack.getTag(R.string.ticket_sales_cd_accessibility_key),
                    DisplayPriceFormatter.formatDisplayPrice(totalPrice)));

            // The back button mirrors the front one: it flips toward the back face's mid-flip
            // angle, re-enables the front button and logs a close action.
            viewHolder.backOfCardButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    viewHolder.backOfCardButton.setEnabled(false);

                    new FlipCardAnimationUtils(flippedViewVisibilityNotifier).flipCard(
                            FlipCardAnimationUtils.FlipDegrees.CARD_POSITION.getDegrees(),
                            FlipCardAnimationUtils.FlipDegrees.MID_FLIP_BACK_OF_CARD_POSITION.getDegrees(),
                            viewHolder.listItem);

                    viewHolder.frontOfCardButton.setEnabled(true);

                    TicketSalesAnalyticsHelper analyticsHelper = SelectedProductsUIHelper.this.analyticsHelper;
                    Map<String, Object> context = analyticsHelper.getDefaultContext();
                    context.put("&&products", TicketSalesAnalyticsUtil.getAnalyticsProductString(viewHolder.selectedTicketProducts));
                    context.put("link.category", "TktSales");
                    context.put("prodview", Integer.valueOf(1));
                    context.put("store", "Consumer");
                    analyticsHelper.trackAction("ticketsalesdetail.close", context);
                }
            });
        }

        //show Checkout button when requested
        if (showCheckoutButton) {
            // When shown, both descriptions end with the button postfix formatted with the
            // checkout label. When hidden, INVISIBLE keeps the button's space in the layout.
            viewHolder.checkoutButton.setVisibility(View.VISIBLE);
            frontOfBrickContentDescription.append(context.getString(R.string.ticket_sales_cd_button_postfix,
                    context.getString(R.string.ticket_sales_express_checkout_button)));
            backOfBrickContentDescription.append(context.getString(R.string.ticket_sales_cd_button_postfix,
                    context.getString(R.string.ticket_sales_express_checkout_button)));
        } else {
            viewHolder.checkoutButton.setVisibility(View.INVISIBLE);
        }

        /** Set up ContentDescriptions */
        viewHolder.frontOfBrickContent.setContentDescription(frontOfBrickContentDescription);
        // The descriptions are applied last, after every section has appended its part.
        viewHolder.backOfBrickContent.setContentDescription(backOfBrickContentDescription);
    }

    /**
     * A null tax, or a tax whose value compares equal to zero, gets the without-tax label.
     * compareTo ignores scale, so 0.00 counts as zero where BigDecimal.equals would not. The tag
     * holds the spoken form: the same string for the without-tax case, a separate one for the
     * including-tax case.
     */
    private void setTotalPriceLabel(Price tax, TextView ticketPriceTextLabel) {
        Context context = ticketPriceTextLabel.getContext();
        if (tax == null || BigDecimal.ZERO.compareTo(tax.getValue()) == 0) {
            ticketPriceTextLabel.setText(R.string.ticket_sales_total_price_without_tax_description);
            ticketPriceTextLabel.setTag(R.string.ticket_sales_cd_accessibility_key,
                    context.getString(R.string.ticket_sales_total_price_without_tax_description));
        } else {
            ticketPriceTextLabel.setText(R.string.ticket_sales_total_price_including_tax_description);
            ticketPriceTextLabel.setTag(R.string.ticket_sales_cd_accessibility_key,
                    context.getString(R.string.ticket_sales_cd_total_price_including_tax));
        }
    }

    /**
     * Builds count, space, age text, space, price, then the per-ticket string, and bolds the count
     * and the price. Example: count 2 and age "Ages 3-9" put the price at index 1+1+8+1 = 11; for
     * a formatted price 6 characters long, the bold span covers 11 to 17. A null price hides the
     * view with GONE and leaves contentDescription unchanged.
     */
    public static void setTextIfPricePresent(TextView textView, Price priceOptional, int numberOfTickets,
                                             String ticketAge,
                                             StringBuilder contentDescription) {
        if (priceOptional != null) {
            final Context context = textView.getContext();
            String countStr = String.valueOf(numberOfTickets);
            Price ticketPrice = priceOptional;
            SpannableString ticketPriceSpan = DisplayPriceFormatter.formatDisplayPrice(ticketPrice);

            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(countStr);
            builder.append(" ");
            builder.append(ticketAge);
            builder.append(" ");

            // priceStartsAt is taken before the price is appended, so it marks where the price's
            // bold span begins.
            int priceStartsAt = builder.length();
            builder.append(ticketPriceSpan);
            builder.append(context.getString(R.string.ticket_sales_per_ticket));

            // The hyphen string is used as a regular expression and every match is replaced with
            // the spoken word, so a range such as 3-9 is read aloud with that word in place of the
            // hyphen.
            String ticketAgeContentDesc = ticketAge.replaceAll(context.getString(R.string.ticket_sales_cd_hyphen),
                    context.getString(R.string.ticket_sales_cd_through));
            // The price span is passed as a format argument, so only its text reaches the
            // description.
            contentDescription.append(context.getString(R.string.ticket_sales_cd_party_mix_brick,
                    countStr,
                    ticketAgeContentDesc,
                    ticketPriceSpan));

            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at a span's edges from turning bold.
            builder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),
                    0, countStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            builder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),
                    priceStartsAt, priceStartsAt + ticketPriceSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            textView.setText(builder);
            textView.setVisibility(View.VISIBLE);

        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * ViewHolder kept as the tag of a ticket brick view.
     */
    private static class ViewHolderItem {

        /**
         * Set once at creation; populateSelectedTicketHeader reads the products from here rather
         * than from a parameter.
         */
        SelectedTicketProducts selectedTicketProducts;
        /**
         * The whole card container, which both flip listeners rotate.
         */
        ViewGroup listItem;
        TextView ticketNameTextItem;
        TextView ticketNameTextItemBack;
        TextView ticketPriceTextItem;
        TextView ticketPriceTextItemBack;
        /**
         * Both price labels carry a tag under the accessibility key with the spoken form of their
         * text, set by setTotalPriceLabel.
         */
        TextView ticketPriceTextLabel;
        TextView ticketPriceTextLabelBack;
        TextView ticketTwoDayDisplayDateItem;
        TextView ticketTwoDayDisplayDateItemBack;
        TextView ticketOneDayDisplayDateItem;
        TextView ticketOneDayDisplayDateItemBack;
        TextView ticketAdultTextItem;
        TextView ticketChildTextItem;
        TextView ticketSeniorTextItem;
        TextView numberOfDaysTextItem;
        TextView numberOfDaysTextItemBack;
        /**
         * The flip listeners switch which of these two buttons is enabled, so that after each flip
         * only one of them is.
         */
        ImageView frontOfCardButton;
        ImageView backOfCardButton;
        TextView backOfCardDescription;
        TextView checkoutButton;
        /**
         * The sub-caption views appear on both faces and are hidden together when there is no
         * sub-caption.
         */
        TextView magicMorningSubCaption;
        TextView magicMorningSubCaptionBack;
        /**
         * The header appears only when a toggle description exists, and its click shows or hides
         * toggleExpandedText.
         */
        TextView toggleHeader;
        TextView toggleExpandedText;
        /**
         * The front section's selected state decides the info button reset; each section receives
         * its face's content description.
         */
        View frontOfBrickContent;
        View backOfBrickContent;

    }

}
