/*
 * Fills an order confirmation ticket view with the guest name, the ticket title with its party
 * mix, up to two visit dates and the confirmation number. createOrderTicket has to run on a view
 * first: it looks up the text views once and stores them with the selected products in a holder
 * set as the view's tag. populateOrderTicket later reads that tag back and writes the order
 * response data into the cached views. A private helper builds the party mix by joining only the
 * age groups whose ticket count is above zero.
 */
package com.evtetec.pelretia.dated_ticket_sales_ui;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.evtetec.pelretia.ticket_sales_lib.business.product.DisplayNameMap;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.DisplayNames;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.SelectedTicketProducts;
import com.evtetec.pelretia.ticket_sales_tos_lib.business.checkout.tos.models.TosTicketCreateOrderResponse;
import com.google.common.base.Strings;

/**
 * Helper to create and populate order ticket view.
 */
public class OrderTicketUIHelper {

    /**
     * Creates a view Holder and set the reference to the view.
     *
     * @param view               view
     * @param selectedTicketProducts
     * @return rootView
     */
    public View createOrderTicket(View view, SelectedTicketProducts selectedTicketProducts) {
        // The holder keeps the looked-up views and the product selection, so populating needs no
        // further findViewById calls.
        ViewHolderItem holder = new ViewHolderItem();

        holder.guestNameTextView = (TextView) view.findViewById(R.id.guest_name);
        holder.ticketNameWithPartyMixTextView = (TextView) view.findViewById(R.id.ticket_name_with_party_mix);
        holder.ticketFirstDateTextView = (TextView) view.findViewById(R.id.ticket_first_date);
        holder.ticketSecondDateTextView = (TextView) view.findViewById(R.id.ticket_second_date);
        holder.confirmationNumberTextView = (TextView) view.findViewById(R.id.order_confirmation_code_brick);
        holder.selectedTicketProducts = selectedTicketProducts;

        // populateOrderTicket casts this tag back to ViewHolderItem, so the view must not get a
        // different tag before it is populated.
        view.setTag(holder);

        return view;
    }

    /**
     * Populates the order view
     *
     * @param orderTicketView      order ticket view to be populated
     * @param orderResponse        order Response Data
     */
    public void populateOrderTicket(final View orderTicketView, TosTicketCreateOrderResponse orderResponse) {

        // Expects a view returned by createOrderTicket; any other tag makes the cast throw, and a
        // missing tag leaves the holder null.
        ViewHolderItem holder = (ViewHolderItem) orderTicketView.getTag();

        Context context = orderTicketView.getContext();

        // The selection is expected to carry display names; get() on an absent optional throws.
        DisplayNames displayNames = holder.selectedTicketProducts.getTicketDisplayNames().get();

        // Null first or last names become empty strings and surrounding whitespace is trimmed
        // before both are put into the name format.
        holder.guestNameTextView.setText(context
                .getString(R.string.ticket_sales_guest_name_format,
                        Strings.nullToEmpty(orderResponse.getContact().getFirstName()).trim(),
                        Strings.nullToEmpty(orderResponse.getContact().getLastName()).trim()));
        // The HTML form of the title is parsed into a Spanned, and toString() below keeps only its
        // plain text, so no markup reaches the text view; with no title the slot later becomes an
        // empty string.
        Spanned ticketTitle = displayNames.getTicketTitle().isPresent() ? Html
                .fromHtml(displayNames.getTicketTitle().get().getTitle(DisplayNameMap.Type.HTML)) : null;

        // Each call appends to the same builder in adult, child, senior order. Example: 2 adults,
        // 0 children, 1 senior gives "2", space, adult text, then the child call adds nothing,
        // then the senior call sees a non-empty builder and adds comma, space, "1", space, senior
        // text.
        StringBuilder partyMix = new StringBuilder();
        formatPartyMixString(context, partyMix,
                holder.selectedTicketProducts.getNumberOfAdultTickets(),
                context.getString(R.string.ticket_sales_adult_text));
        formatPartyMixString(context, partyMix,
                holder.selectedTicketProducts.getNumberOfChildTickets(),
                context.getString(R.string.ticket_sales_child_text));
        formatPartyMixString(context, partyMix,
                holder.selectedTicketProducts.getNumberOfSeniorTickets(),
                context.getString(R.string.ticket_sales_senior_text));

        StringBuilder ticketNameAndPartyMix =  new StringBuilder();
        ticketNameAndPartyMix.append(context
                .getString(R.string.ticket_sales_order_confirmation_ticket_name_party_mix,
                        Strings.nullToEmpty(ticketTitle == null ? null : ticketTitle.toString()),
                        partyMix.toString()));
        holder.ticketNameWithPartyMixTextView.setText(ticketNameAndPartyMix);

        // Each date, and the confirmation number below, is set only when present; otherwise the
        // view keeps whatever text it already had.
        if (holder.selectedTicketProducts.getOneDayDisplayDate().isPresent()) {
            holder.ticketFirstDateTextView.setText(holder.selectedTicketProducts.getOneDayDisplayDate().get());
        }

        if (holder.selectedTicketProducts.getTwoDayDisplayDate().isPresent()) {
            holder.ticketSecondDateTextView.setText(holder.selectedTicketProducts.getTwoDayDisplayDate().get());
        }

        if (orderResponse.getConfirmationNumber().isPresent()) {
            holder.confirmationNumberTextView.setText(orderResponse.getConfirmationNumber().get());
        }
    }

    /**
     * Counts of zero or below append nothing. The comma separator goes in only when the builder
     * already holds text, so the first group present never gets a leading comma. The builder is
     * changed in place and returned.
     */
    private static StringBuilder formatPartyMixString(final Context context, final StringBuilder stringBuilder,
                                                      final int number, final String ticket) {
        if (number > 0) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append(context.getString(R.string.ticket_sales_comma));
                stringBuilder.append(context.getString(R.string.ticket_sales_non_breaking_space));
            }
            stringBuilder.append(number);
            stringBuilder.append(context.getString(R.string.ticket_sales_non_breaking_space));
            stringBuilder.append(ticket);
        }
        return stringBuilder;
    }

    /**
     * ViewHolder for the Order Ticket
     */
    private static class ViewHolderItem {
        /**
         * Filled once by createOrderTicket and read by populateOrderTicket; selectedTicketProducts
         * supplies the counts, title and dates.
         */
        TextView guestNameTextView;
        TextView ticketNameWithPartyMixTextView;
        TextView ticketFirstDateTextView;
        TextView ticketSecondDateTextView;
        TextView confirmationNumberTextView;
        SelectedTicketProducts selectedTicketProducts;
    }

}
