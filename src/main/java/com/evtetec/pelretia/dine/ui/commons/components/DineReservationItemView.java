/*
 * A reservation row that inflates its own layout, lays itself out full width, and fills a
 * restaurant name, a two-style "reservation at" line, a two-style "reservation for" line and an
 * image slot. Each text setter rebuilds the view's content description from all three text fields,
 * so the description always follows the latest values. Mixed styling comes from getFormattedText:
 * it splits one string into a leading part in the sb_B2D style and a trailing part in the sb_B1D
 * style. Where a style defines a font path, it also adds that style's font through FontUtils.
 */
package com.evtetec.pelretia.dine.ui.commons.components;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtetec.pelretia.dine.ui.R;
import com.evtetec.pelretia.dine.ui.commons.DineUtils;
import com.evtetec.pelretia.dine.ui.util.FontUtils;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;

public class DineReservationItemView extends RelativeLayout {

    public TextView mRestaurantNameTextView;
    public TextView mReservationForTextView;
    public TextView mReservationAtTextView;
    public ImageView mRestaurantImageView;
    /**
     * Kept so the setters can load string resources and build text appearance spans after
     * construction.
     */
    private Context mContext = null;


    public DineReservationItemView(Context context) {
        super(context);
        init(context);
    }

    public DineReservationItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DineReservationItemView(Context context, AttributeSet attrs, int defStyleAtt) {
        super(context, attrs, defStyleAtt);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this view puts the inflated rows directly inside this RelativeLayout, and
        // the lookups below search that tree.
        View view = inflater.inflate(R.layout.dine_ui_view_item_reservation_detail_conflict, this, true);

        // Any layout params the parent assigns when the view is added replace these.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(lp);

        int paddingTop = getResources().getDimensionPixelSize(R.dimen.margin_medium);
        int paddingBottom = getResources().getDimensionPixelSize(R.dimen.margin_normal);
        // setPadding takes left, top, right, bottom, so margin_medium goes to the left edge,
        // margin_normal goes to top and bottom, and the right edge gets none.
        setPadding(paddingTop, paddingBottom, 0, paddingBottom);

        mRestaurantNameTextView = (TextView) view.findViewById(R.id.tv_conflict_restaurant_name);
        mReservationForTextView = (TextView) view.findViewById(R.id.tv_conflict_reservation_for);
        mReservationAtTextView = (TextView) view.findViewById(R.id.tv_conflict_reservation_at);

        mRestaurantImageView = (ImageView) view.findViewById(R.id.iv_conflict_reservation_image);

    }

    public void setRestaurantName(String restaurantName) {
        mRestaurantNameTextView.setText(restaurantName);
        updateContentDescription();
    }

    public void setReservationAt(String reservationAt) {
        // The format string is used as is, as the leading styled part, and the given time follows
        // it as the trailing part.
        String formatReservationAt = mContext.getString(R.string.dine_conflict_reservation_at);
        SpannableString ss = getFormattedText(formatReservationAt, reservationAt);

        mReservationAtTextView.setText(ss, TextView.BufferType.SPANNABLE);
        updateContentDescription();
    }

    /**
     * The meal period label is styled bold, and the party size follows it in the lighter style,
     * e.g. "Reservation for Dinner" + "4 Guests".
     */
    public void setReservationFor(int partySize, String mealPeriod) {
        // The meal period is formatted into the leading part, and the guest count text from
        // DineUtils becomes the trailing part.
        String formatReservationFor = mContext.getString(R.string.dine_ui_conflict_reservation_for_part1, mealPeriod);
        SpannableString ss = getFormattedText(formatReservationFor, DineUtils.getGuestString(mContext, partySize));

        mReservationForTextView.setText(ss, TextView.BufferType.SPANNABLE);
        updateContentDescription();
    }

    /**
     * The text spans are dropped here: only the plain text of each field reaches the description.
     */
    private void updateContentDescription() {
        // Fields that no setter has filled yet contribute whatever text the layout gave them, so
        // the description can be partial until all three setters have run.
        String contentDesc = mContext.getString(R.string.dine_ui_conflict_content_description,
                mRestaurantNameTextView.getText(),
                mReservationAtTextView.getText(),
                mReservationForTextView.getText());
        setContentDescription(contentDesc);
    }

    /**
     * Returns boldText followed by lightText, with two span pairs; for example, a 5-character
     * boldText and a 3-character lightText get sb_B2D over [0,5) and sb_B1D over [5,8).
     */
    private SpannableString getFormattedText(String boldText, String lightText) {
        String text = boldText + lightText;

        SpannableString ss = new SpannableString(boldText + lightText);
        ss.setSpan(new TextAppearanceSpan(mContext, R.style.sb_B2D), 0, boldText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The text appearance span carries size and color; the typeface span is added separately
        // because the font comes from the style's fontPath attribute.
        setCalligraphySpan(ss, R.style.sb_B2D, 0, boldText.length());

        ss.setSpan(new TextAppearanceSpan(mContext, R.style.sb_B1D), boldText.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setCalligraphySpan(ss, R.style.sb_B1D, boldText.length(), text.length());

        return ss;
    }

    private void setCalligraphySpan(SpannableString spannableString, int textAppearance, int start, int end) {
        CalligraphyTypefaceSpan typefaceSpan = FontUtils.getCalligraphyTypefaceSpan(mContext, textAppearance);
        // A null span means the style has no font path or the font failed to load, so only the
        // text appearance span applies.
        if (typefaceSpan != null) {
            spannableString.setSpan(typefaceSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }


    public ImageView getRestaurantImageView() {
        return mRestaurantImageView;
    }
}
