/*
 * Shows ticket cards in a pager for a list of entitlements, each tinted with a color. setData
 * wraps the entitlement and color lists in a specialized adapter and installs it. That adapter's
 * getTicketView inflates one card and fills in the guest name, ticket title, caption, one-day and
 * two-day dates and barcode from an SHDRTicketEntitlement. It then recolors the card header with
 * the given color. Every entitlement handed to this pager is cast to SHDRTicketEntitlement when
 * its card is built, so passing any other TicketEntitlement subtype fails with a
 * ClassCastException at that point.
 */
package com.evtetec.pelretia.dated_ticket_sales_ui.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.pelretia.base_sales_ui_lib.views.TicketEntitlementViewPager;
import com.evtetec.pelretia.dated_ticket_sales_ui.R;
import com.evtetec.pelretia.ticket_sales_base_lib.business.checkout.models.TicketEntitlement;
import com.evtetec.pelretia.ticket_sales_lib.business.product.DisplayNameMap;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.DisplayNames;
import com.evtetec.pelretia.ticket_sales_lib.utils.StringUtils;
import com.evtetec.pelretia.ticket_sales_tos_lib.business.checkout.tos.models.SHDRTicketEntitlement;

import java.util.List;

public class SHDRTicketEntitlementViewPager extends TicketEntitlementViewPager {

    public SHDRTicketEntitlementViewPager(Context context) {
        super(context);
    }

    public SHDRTicketEntitlementViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setData(List<TicketEntitlement> ticketEntitlements, List<Integer> colors) {
        // The inherited adapter field is assigned before setAdapter, so the field and the pager
        // refer to the same adapter instance.
        adapter = new SHDRTicketEntitlementViewPagerAdapter(ticketEntitlements, colors);
        setAdapter(adapter);
    }

    private static final class SHDRTicketEntitlementViewPagerAdapter extends TicketEntitlementViewPagerAdapter {

        public SHDRTicketEntitlementViewPagerAdapter(List<TicketEntitlement> ticketEntitlements, List<Integer> colors) {
            super(ticketEntitlements, colors);
        }

        /**
         * Inflates with attachToRoot false, so the returned root is not yet attached to the
         * container and the caller adds it. Each call inflates fresh views, so settings made here
         * never carry over between cards.
         */
        @Override
        protected View getTicketView(LayoutInflater inflater, ViewGroup container, TicketEntitlement ticketEntitlement, Integer color) {
            ViewGroup root = (ViewGroup) inflater.inflate(R.layout.dlr_ticket_sales_view_pager_ticket_barcode_item, container, false);
            TextView guestNameTextView = (TextView) root.findViewById(R.id.guest_name);
            TextView ticketNameTextView = (TextView) root.findViewById(R.id.ticket_name);
            TextView oneDayDisplayDateTextView = (TextView) root.findViewById(R.id.ticket_one_date);
            TextView twoDayDisplayDateTextView = (TextView) root.findViewById(R.id.ticket_two_date);
            TextView ticketCaptionTextView = (TextView) root.findViewById(R.id.ticket_caption);
            ImageView barcodeImageView = (ImageView) root.findViewById(R.id.barcode_image);
            TextView barcodeIdText = (TextView) root.findViewById(R.id.barcode_id);
            LinearLayout ticketHeader = (LinearLayout) root.findViewById(R.id.ticket_header);

            guestNameTextView.setText(ticketEntitlement.getGuestName());

            // Precondition: the entitlement's runtime type is SHDRTicketEntitlement, otherwise
            // this cast throws ClassCastException.
            SHDRTicketEntitlement shdrTicketEntitlement = (SHDRTicketEntitlement) ticketEntitlement;

            // The title source is chosen in priority order: the plain-text ticket name first, then
            // the HTML ticket title from the display names rendered through Html.fromHtml. For
            // example, with no ticket name and display names that lack a title, the title view is
            // hidden.
            if (shdrTicketEntitlement.getTicketName().isPresent()) {
                ticketNameTextView.setText(shdrTicketEntitlement.getTicketName().get().getPlainText());
            } else if (shdrTicketEntitlement.getTicketDisplayNames().isPresent()) {
                DisplayNames displayNames = shdrTicketEntitlement.getTicketDisplayNames().get();
                if (displayNames.getTicketTitle().isPresent()) {
                    ticketNameTextView.setText(Html.fromHtml(displayNames.getTicketTitle().get().getTitle(DisplayNameMap.Type.HTML)));
                } else {
                    ticketNameTextView.setVisibility(View.GONE);
                }
            } else {
                ticketNameTextView.setVisibility(View.GONE);
            }

            // The caption is shown as plain text only when present and is otherwise removed from
            // the layout with GONE.
            if (shdrTicketEntitlement.getTicketCaption().isPresent()) {
                ticketCaptionTextView.setText(shdrTicketEntitlement.getTicketCaption().get().getPlainText());
            } else {
                ticketCaptionTextView.setVisibility(View.GONE);
            }

            // Each date view is set to VISIBLE or GONE on its own, so a card can show neither
            // date, either one, or both.
            if (shdrTicketEntitlement.getTicketOneDayDisplayDate().isPresent()) {
                oneDayDisplayDateTextView.setText(shdrTicketEntitlement.getTicketOneDayDisplayDate().get());
                oneDayDisplayDateTextView.setVisibility(View.VISIBLE);
            } else {
                oneDayDisplayDateTextView.setVisibility(View.GONE);
            }

            if (shdrTicketEntitlement.getTicketTwoDayDisplayDate().isPresent()) {
                twoDayDisplayDateTextView.setText(shdrTicketEntitlement.getTicketTwoDayDisplayDate().get());
                twoDayDisplayDateTextView.setVisibility(View.VISIBLE);
            } else {
                twoDayDisplayDateTextView.setVisibility(View.GONE);
            }

            String ticketBarcodeId = shdrTicketEntitlement.getBarcodeId();
            barcodeIdText.setText(ticketBarcodeId);
            // Sighted users see the raw barcode id. The content description instead gets the form
            // that StringUtils.separate builds with a single-space separator.
            barcodeIdText.setContentDescription(StringUtils.separate(ticketBarcodeId, " "));

            // The image is drawn by the inherited setBarcodeImage from the same id, read through
            // the base TicketEntitlement getter.
            setBarcodeImage(ticketEntitlement.getBarcodeId(), barcodeImageView);
            ticketHeader.setBackgroundResource(R.drawable.ts_ticket_header_rounded_top);
            // mutate() gives this header its own drawable state, so setColor tints only this card
            // and not other drawables loaded from the same resource. The cast requires
            // ts_ticket_header_rounded_top to inflate as a GradientDrawable. The color is unboxed
            // by setColor, so a null entry in the colors list throws NullPointerException.
            GradientDrawable gradientDrawable = (GradientDrawable) ticketHeader.getBackground().mutate();
            gradientDrawable.setColor(color);

            return root;
        }
    }
}
