/*
 * Builds and fills a three-line brick title made of the ticket name, the one-day display date and
 * the two-day display date. createTitleView inflates the layout and caches its three TextViews in
 * a DatedTitleViewHolder stored as the view's tag. It styles each TextView from FRONT_TITLE_STYLES
 * or BACK_TITLE_STYLES according to the brick face. populateTitleView reads that tag back, so it
 * must receive a view created by createTitleView. It sets each line from SelectedTicketProducts,
 * hides lines that have no data, and appends every shown value plus the ticket_sales_newline
 * string to the caller's content description.
 */
package com.evtetec.pelretia.dated_ticket_sales_ui.ui.providers;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evtetec.pelretia.base_sales_ui_lib.ui.providers.BrickTitleCreator;
import com.evtetec.pelretia.dated_ticket_sales_ui.R;
import com.evtetec.pelretia.ticket_sales_lib.business.product.DisplayNameMap;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.DisplayNames;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.SelectedTicketProducts;
import com.google.common.base.Optional;
import com.google.common.collect.Maps;

import java.util.HashMap;

public class DatedBrickTitleCreator implements BrickTitleCreator {

    /**
     * These style tables are keyed by TextView id and built once at class load. Each holds exactly
     * the three ids styled in createTitleView. Looking up any other id returns null, and
     * setTextAppearance would then throw NullPointerException.
     */
    private static final HashMap<Integer, TitleUIAttributes> FRONT_TITLE_STYLES = createFrontBrickTitleStyles();
    private static final HashMap<Integer, TitleUIAttributes> BACK_TITLE_STYLES = createBackBrickTitleStyles();

    private static HashMap<Integer, TitleUIAttributes> createFrontBrickTitleStyles() {
        HashMap<Integer, TitleUIAttributes> brickTitleStyles = Maps.newHashMap();
        brickTitleStyles.put(R.id.ticket_name_text_item, new TitleUIAttributes(R.style.Avenir_Black_H1, R.drawable.ts_park_name_color_selector));
        brickTitleStyles.put(R.id.ticket_one_day_display_date, new TitleUIAttributes(R.style.Avenir_Roman_B2, R.drawable.ts_card_text_color_selector));
        brickTitleStyles.put(R.id.ticket_two_day_display_date, new TitleUIAttributes(R.style.Avenir_Roman_B2, R.drawable.ts_card_text_color_selector));
        return brickTitleStyles;
    }

    private static HashMap<Integer, TitleUIAttributes> createBackBrickTitleStyles() {
        HashMap<Integer, TitleUIAttributes> brickTitleStyles = Maps.newHashMap();
        // A color of -1 on the back face makes setTextAppearance skip the color step, so those
        // views keep whatever text color their style sets.
        brickTitleStyles.put(R.id.ticket_name_text_item, new TitleUIAttributes(R.style.Avenir_Heavy_H1H_W, -1));
        brickTitleStyles.put(R.id.ticket_one_day_display_date, new TitleUIAttributes(R.style.Avenir_Roman_H1R_W, -1));
        brickTitleStyles.put(R.id.ticket_two_day_display_date, new TitleUIAttributes(R.style.Avenir_Roman_H1R_W, -1));
        return brickTitleStyles;
    }

    /**
     * Pairs a text appearance style with a color-state-list resource. A value of -1 (or lower) in
     * either field makes setTextAppearance skip that step.
     */
    private static final class TitleUIAttributes {
        int styleResId;
        int colorResId;

        private TitleUIAttributes(int styleResId, int colorResId) {
            this.styleResId = styleResId;
            this.colorResId = colorResId;
        }
    }

    @Override
    public View createTitleView(LayoutInflater layoutInflater, ViewGroup container, BrickFace brickFace) {
        DatedTitleViewHolder datedTitleViewHolder = new DatedTitleViewHolder();
        View triplePartTitle = layoutInflater.inflate(R.layout.dated_ticket_brick_title, container, false);
        datedTitleViewHolder.ticketNameTextItem = (TextView) triplePartTitle.findViewById(R.id.ticket_name_text_item);
        datedTitleViewHolder.ticketOneDayDisplayDate = (TextView) triplePartTitle.findViewById(R.id.ticket_one_day_display_date);
        datedTitleViewHolder.ticketTwoDayDisplayDate = (TextView) triplePartTitle.findViewById(R.id.ticket_two_day_display_date);
        setStyleToTextView(brickFace, datedTitleViewHolder.ticketNameTextItem, R.id.ticket_name_text_item);
        setStyleToTextView(brickFace, datedTitleViewHolder.ticketOneDayDisplayDate, R.id.ticket_one_day_display_date);
        setStyleToTextView(brickFace, datedTitleViewHolder.ticketTwoDayDisplayDate, R.id.ticket_two_day_display_date);
        // The holder travels as the view's tag so populateTitleView can reach the three TextViews
        // without calling findViewById again.
        triplePartTitle.setTag(datedTitleViewHolder);
        return triplePartTitle;
    }

    private void setStyleToTextView(BrickFace brickFace, TextView textView, int textViewResId) {
        // Every face other than FRONT uses the back styles, including a null face, because the
        // comparison is a reference check.
        if (brickFace == BrickFace.FRONT) {
            setTextAppearance(textView, FRONT_TITLE_STYLES.get(textViewResId));
        } else {
            setTextAppearance(textView, BACK_TITLE_STYLES.get(textViewResId));
        }
    }

    @SuppressWarnings("deprecation")
    private void setTextAppearance(TextView textView, TitleUIAttributes attrs) {
        // API 23 and later use the single-argument setTextAppearance. Older versions use the
        // deprecated Context overload, which is why the deprecation warning is suppressed. The
        // color is applied after the style so that it overrides any text color the style defines.
        if (attrs.styleResId > -1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                textView.setTextAppearance(attrs.styleResId);
            } else {
                textView.setTextAppearance(textView.getContext(), attrs.styleResId);
            }
        }
        if (attrs.colorResId > -1) {
            textView.setTextColor(ContextCompat.getColorStateList(textView.getContext(), attrs.colorResId));
        }
    }

    @Override
    public void populateTitleView(View titleView, StringBuilder contentDescription, SelectedTicketProducts selectedTicketProducts) {

        DatedTitleViewHolder datedTitleViewHolder = (DatedTitleViewHolder) titleView.getTag();
        // Guava's Optional.get throws IllegalStateException when absent, so the selected products
        // must carry display names.
        DisplayNames datedDisplayNames = selectedTicketProducts.getTicketDisplayNames().get();
        Context context = titleView.getContext();

        // This stays null when there is no title. The check below therefore hides the name line in
        // two cases: when the title is absent and when the HTML renders to empty text. For
        // example, a title of "<b></b>" gives a Spanned of length 0, so the line is set to GONE.
        Spanned shdrTicketNameTextItem = null;

        CharSequence ticketTitle;
        if (datedDisplayNames.getTicketTitle().isPresent()) {
            ticketTitle = datedDisplayNames.getTicketTitle().get().getTitle(DisplayNameMap.Type.HTML);
            shdrTicketNameTextItem = Html.fromHtml(ticketTitle.toString());
            contentDescription.append(shdrTicketNameTextItem).append(context.getString(R.string.ticket_sales_newline));
        }

        if (shdrTicketNameTextItem != null && shdrTicketNameTextItem.length() > 0) {
            datedTitleViewHolder.ticketNameTextItem.setText(shdrTicketNameTextItem);
        } else {
            datedTitleViewHolder.ticketNameTextItem.setVisibility(View.GONE);
        }

        // The content description grows in a fixed order: name, then one-day date, then two-day
        // date, with a newline string after each value that is present.
        Optional<String> datedTicketOneDayDisplayDateOptional = selectedTicketProducts.getOneDayDisplayDate();
        if (datedTicketOneDayDisplayDateOptional.isPresent()) {
            datedTitleViewHolder.ticketOneDayDisplayDate.setText(datedTicketOneDayDisplayDateOptional.get());
            contentDescription.append(datedTicketOneDayDisplayDateOptional.get()).append(context.getString(R.string.ticket_sales_newline));
        } else {
            datedTitleViewHolder.ticketOneDayDisplayDate.setVisibility(View.GONE);
        }

        Optional<String> datedTicketTwoDayDisplayDateOptional = selectedTicketProducts.getTwoDayDisplayDate();
        if (datedTicketTwoDayDisplayDateOptional.isPresent()) {
            datedTitleViewHolder.ticketTwoDayDisplayDate.setText(datedTicketTwoDayDisplayDateOptional.get());
            contentDescription.append(datedTicketTwoDayDisplayDateOptional.get()).append(context.getString(R.string.ticket_sales_newline));
        } else {
            datedTitleViewHolder.ticketTwoDayDisplayDate.setVisibility(View.GONE);
        }

    }

    private static class DatedTitleViewHolder {
        TextView ticketNameTextItem;
        TextView ticketOneDayDisplayDate;
        TextView ticketTwoDayDisplayDate;
    }
}
