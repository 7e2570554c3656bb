/*
 * Fills an order-confirmation ticket view in two steps. createOrderTicket looks up the view's text
 * fields once, bundles them with the selected products into a ViewHolderItem and stores that
 * holder as the view's tag. populateOrderTicket later reads the tag back, so it works only on a
 * view that has already gone through createOrderTicket. The guest name and confirmation number
 * come from the order response, while the ticket title, party mix and display dates come from the
 * stored products.
 */
package com.evtetec.pelretia.ticket_sales_ui.views;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.evtetec.pelretia.ticket_sales_lib.business.checkout.tos.models.TosTicketCreateOrderResponse;
import com.evtetec.pelretia.ticket_sales_lib.business.product.DisplayNameMap;
import com.evtetec.pelretia.ticket_sales_lib.business.product.DisplayNames;
import com.evtetec.pelretia.ticket_sales_lib.business.product.SelectedTicketProducts;
import com.evtetec.pelretia.ticket_sales_ui.R;
import com.google.common.base.Strings;

public class OrderTicketUIHelper {

    /**
     * Returns the same view it was given. The new holder replaces any tag the view already had.
     */
    public View createOrderTicket(View view, SelectedTicketProducts selectedTicketProducts) {
        ViewHolderItem viewHolder = new ViewHolderItem();
        viewHolder.guestNameTextView = (TextView) view.findViewById(R.id.guest_name);
        viewHolder.ticketNameWithPartyMixTextView = (TextView) view.findViewById(R.id.ticket_name_with_party_mix);
        viewHolder.ticketFirstDateTextView = (TextView) view.findViewById(R.id.ticket_first_date);
        viewHolder.ticketSecondDateTextView = (TextView) view.findViewById(R.id.ticket_second_date);
        viewHolder.confirmationNumberTextView = (TextView) view.findViewById(R.id.order_confirmation_code_brick);
        viewHolder.selectedTicketProducts = selectedTicketProducts;
        view.setTag(viewHolder);
        return view;
    }

    public void populateOrderTicket(View view, TosTicketCreateOrderResponse ticketGetOrderResponse) {

        // This is the holder set by createOrderTicket. Without that earlier call, the cast or the
        // field access on the next line fails.
        ViewHolderItem viewHolderItem = (ViewHolderItem) view.getTag();
        Context context = view.getContext();
        DisplayNames displayNames = viewHolderItem.selectedTicketProducts.getTicketDisplayNames().get();

        // Each name part is made null-safe and trimmed before it goes into the format resource, so
        // an absent first or last name becomes an empty argument.
        viewHolderItem.guestNameTextView.setText(context.getString(R.string.ticket_sales_guest_name_format,
                Strings.nullToEmpty(ticketGetOrderResponse.getContact().getFirstName()).trim(),
                Strings.nullToEmpty(ticketGetOrderResponse.getContact().getLastName()).trim()));

        // Stays null when no title is present, and nullToEmpty below turns that into an empty
        // string. The HTML title is parsed and then flattened with toString, so only its text
        // reaches the label, without markup.
        Spanned ticketName = null;
        if (displayNames.getTicketTitle().isPresent()) {
            DisplayNames.TicketTitle ticketTitle = displayNames.getTicketTitle().get();
            ticketName = Html.fromHtml(ticketTitle.getTitle(DisplayNameMap.Type.HTML));
        }

        // Groups are appended in the order adults, children, seniors, and any group with zero
        // tickets is skipped.
        StringBuilder partyMixBuilder = new StringBuilder();
        formatPartyMixString(context, partyMixBuilder,
                viewHolderItem.selectedTicketProducts.getNumberOfAdultTickets(),
                context.getString(R.string.ticket_sales_adult_text));

        formatPartyMixString(context, partyMixBuilder,
                viewHolderItem.selectedTicketProducts.getNumberOfChildTickets(),
                context.getString(R.string.ticket_sales_child_text));

        formatPartyMixString(context, partyMixBuilder,
                viewHolderItem.selectedTicketProducts.getNumberOfSeniorTickets(),
                context.getString(R.string.ticket_sales_senior_text));

        StringBuilder ticketNamePartyMixBuilder = new StringBuilder();
        ticketNamePartyMixBuilder.append(context.getString(R.string.ticket_sales_order_confirmation_ticket_name_party_mix,
                Strings.nullToEmpty(ticketName != null ? ticketName.toString() : null), partyMixBuilder.toString()));

        viewHolderItem.ticketNameWithPartyMixTextView.setText(ticketNamePartyMixBuilder);

        // Each date, and the confirmation number below, is set only when present; otherwise the
        // TextView keeps whatever text it already had.
        if (viewHolderItem.selectedTicketProducts.getOneDayDisplayDate().isPresent()) {
            viewHolderItem.ticketFirstDateTextView.setText(viewHolderItem.selectedTicketProducts.getOneDayDisplayDate().get());
        }

        if (viewHolderItem.selectedTicketProducts.getTwoDayDisplayDate().isPresent()) {
            viewHolderItem.ticketSecondDateTextView.setText(viewHolderItem.selectedTicketProducts.getTwoDayDisplayDate().get());
        }

        if (ticketGetOrderResponse.getConfirmationNumber().isPresent()) {
            viewHolderItem.confirmationNumberTextView.setText(ticketGetOrderResponse.getConfirmationNumber().get());
        }
    }

    /**
     * Appends count, non-breaking space and age-group text when the count is positive, and puts a
     * comma and non-breaking space in front if the builder already holds a group. For example, 2
     * adults, 0 children and 1 senior give 2, space, adult text, comma, space, 1, space, senior
     * text. All-zero counts leave the builder empty.
     */
    private static StringBuilder formatPartyMixString(Context context, StringBuilder partyMixBuilder, int numberOfTickets, String ageGroup) {
        if (numberOfTickets > 0) {
            if (partyMixBuilder.length() > 0) {
                partyMixBuilder
                        .append(context.getString(R.string.ticket_sales_comma))
                        .append(context.getString(R.string.ticket_sales_non_breaking_space));
            }
            partyMixBuilder.append(numberOfTickets)
                    .append(context.getString(R.string.ticket_sales_non_breaking_space))
                    .append(ageGroup);
        }
        return partyMixBuilder;
    }

    /**
     * Holds the looked-up TextViews and the products as the view's tag, so populateOrderTicket
     * needs no further findViewById calls.
     */
    private static class ViewHolderItem {
        TextView guestNameTextView;
        TextView ticketNameWithPartyMixTextView;
        TextView ticketFirstDateTextView;
        TextView ticketSecondDateTextView;
        TextView confirmationNumberTextView;
        SelectedTicketProducts selectedTicketProducts;
    }
}
