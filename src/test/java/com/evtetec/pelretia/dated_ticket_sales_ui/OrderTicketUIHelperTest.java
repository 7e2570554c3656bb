/*
 * Renders dated-ticket views under Robolectric and reads their text back. Both tests build the
 * same selection through products, where one display name gives the ticket title and the one-day
 * date is fixed at "Sun 20 Dec". The confirmation test fills a card first from that selection and
 * then from a decoded order fixture. The brick test fills a title view, along with the
 * accessibility text built beside it.
 */
package com.evtetec.pelretia.dated_ticket_sales_ui;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evtetec.pelretia.base_sales_ui_lib.ui.providers.BrickTitleCreator;
import com.evtetec.pelretia.dated_ticket_sales_ui.ui.providers.DatedBrickTitleCreator;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.DisplayNames;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.SelectedTicketProducts;
import com.evtetec.pelretia.ticket_sales_lib.business.product.DisplayNameMap;
import com.evtetec.pelretia.ticket_sales_tos_lib.TicketSalesJson;
import com.evtetec.pelretia.ticket_sales_tos_lib.business.checkout.tos.models.TosTicketCreateOrderResponse;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderTicketUIHelperTest {

    /**
     * AppCompat layouts need an AppCompat theme, so the application context is wrapped in one
     * before any layout is inflated.
     */
    private final Context context = new android.view.ContextThemeWrapper(RuntimeEnvironment.getApplication(),
            androidx.appcompat.R.style.Theme_AppCompat_Light);

    /**
     * Only the adult and child counts and the two-day date change between calls. A null twoDayDate
     * stands for a single-day option.
     */
    private static SelectedTicketProducts products(int adults, int children, String twoDayDate) {
        HashMap<String, DisplayNameMap.DisplayName> map = new HashMap<>();
        // The title is read from the "pelretiaMobileName" entry. The views below show its plain
        // text, not the html form with the bold tag.
        map.put("pelretiaMobileName", new Gson().fromJson("{\"text\":\"1-Day Ticket\",\"html\":\"1-Day <b>Ticket</b>\"}",
                DisplayNameMap.DisplayName.class));
        DisplayNameMap names = new DisplayNameMap(map);
        return new SelectedTicketProducts.Builder().setNumberOfAdultTickets(adults).setNumberOfChildTickets(children)
                .setTicketDisplayNames(new DisplayNames(new DisplayNames.TicketTitle(names), null))
                .setOneDayDisplayDate("Sun 20 Dec").setTwoDayDisplayDate(twoDayDate).build();
    }

    @Test
    public void confirmationTicketShowsTheGuestTheTitleWithTheNonZeroPartyAndTheCode() throws Exception {
        View root = LayoutInflater.from(context).inflate(R.layout.ticket_sales_fragment_confirmation_payment_in_process, null);
        View card = root.findViewById(R.id.card_view);
        // Decodes the shared order fixture, with its status set to "BOOKED", into the response
        // type that populateOrderTicket reads.
        TosTicketCreateOrderResponse order = (TosTicketCreateOrderResponse) TosTicketCreateOrderResponse
                .getDecoder(null, null, null, true)
                .decode(new ByteArrayInputStream(TicketSalesJson.order("BOOKED").getBytes(StandardCharsets.UTF_8)),
                        TosTicketCreateOrderResponse.class);
        OrderTicketUIHelper helper = new OrderTicketUIHelper();

        // The selection supplies the title, party and dates, and the order then supplies the guest
        // name and the C-55 code, both on the same card view.
        helper.createOrderTicket(card, products(2, 1, null));
        helper.populateOrderTicket(card, order);

        String space = context.getString(R.string.ticket_sales_non_breaking_space);
        // For 2 adults, 1 child and no seniors, the expected mix is: 2, space, adult text, comma,
        // space, 1, space, child text. The zero senior count adds nothing to it.
        String partyMix = "2" + space + context.getString(R.string.ticket_sales_adult_text)
                + context.getString(R.string.ticket_sales_comma) + space + "1" + space
                + context.getString(R.string.ticket_sales_child_text);
        assertEquals(context.getString(R.string.ticket_sales_guest_name_format, "Mei", "Li"),
                ((TextView) card.findViewById(R.id.guest_name)).getText().toString());
        assertEquals(context.getString(R.string.ticket_sales_order_confirmation_ticket_name_party_mix, "1-Day Ticket", partyMix),
                ((TextView) card.findViewById(R.id.ticket_name_with_party_mix)).getText().toString());
        assertEquals("Sun 20 Dec", ((TextView) card.findViewById(R.id.ticket_first_date)).getText().toString());
        // A null two-day date leaves the second date field as empty text.
        assertEquals("", ((TextView) card.findViewById(R.id.ticket_second_date)).getText().toString());
        assertEquals("C-55", ((TextView) card.findViewById(R.id.order_confirmation_code_brick)).getText().toString());
    }

    @Test
    public void brickTitleHidesTheDatesTheOptionDoesNotHave() {
        DatedBrickTitleCreator creator = new DatedBrickTitleCreator();
        // The FRONT face is requested here, and populateTitleView then fills whatever view
        // createTitleView returned.
        View title = creator.createTitleView(LayoutInflater.from(context), new FrameLayout(context),
                BrickTitleCreator.BrickFace.FRONT);
        StringBuilder contentDescription = new StringBuilder();

        // Appends to the StringBuilder passed in instead of returning text, so the caller owns the
        // accessibility string.
        creator.populateTitleView(title, contentDescription, products(1, 0, null));

        assertEquals("1-Day Ticket", ((TextView) title.findViewById(R.id.ticket_name_text_item)).getText().toString());
        assertEquals(View.VISIBLE, title.findViewById(R.id.ticket_one_day_display_date).getVisibility());
        assertEquals(View.GONE, title.findViewById(R.id.ticket_two_day_display_date).getVisibility());
        // Each shown part ends with a newline, and the hidden two-day date adds nothing.
        assertEquals("1-Day Ticket\nSun 20 Dec\n", contentDescription.toString());
    }
}
