/*
 * Fills the confirmation card for the session's selected premium offer. The card shows a validity
 * date or time line, the party size, and either a bundle title or the attraction's image, name and
 * location. It also shows a height line and, for single-entertainment offers, a return window.
 * Each bind first hides the optional rows, then sets the validity text, then picks the bundle or
 * single container. After that, hiddenPartyMember may hide the validity and party rows, and
 * addHeight runs last. The bundle flag is fixed at construction; everything else is read from the
 * session on each bind.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.review_and_purchase.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.shdr.support_lib.exception.ExceptionHandler;
import com.evtetec.shdr.support_lib.picasso.PicassoUtils;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassArriveTimeType;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyModel;
import com.evtetec.pelretia.fastpassui.utils.FastPassViewUtils;
import com.evtetec.pelretia.fastpassui.views.AvenirTextView;
import com.evtetec.pelretia.shdr.fastpass_lib.R;
import com.evtetec.pelretia.shdr.fastpass_lib.common.model.SHDRFastPassSession;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.PremiumDisplayNameId;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.PremiumDisplayNameMap;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumEntDetail;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumOffer;
import com.evtetec.pelretia.shdr.fastpass_lib.utils.SHDRPremiumDetailUtils;
import com.google.common.base.Strings;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class SHDRPremiumConfirmationOfferAdapter implements
        DelegateAdapter<SHDRPremiumConfirmationOfferAdapter.SHDRPremiumOfferViewHolder, FastPassPartyModel> {

    private final Context context;
    private final Time time;
    /**
     * Shared with the adapter's owner, so the validity text and the height line follow whatever
     * the session holds when a row is bound.
     */
    private SHDRFastPassSession session;
    private boolean isBundle;

    public SHDRPremiumConfirmationOfferAdapter(Context context, Time time, SHDRFastPassSession session) {
        this.context = context;
        this.time = time;
        this.session = session;
        // Decided once, by whether the selected offer's SKU contains "BUND". The session must
        // therefore already hold a non-null SHDRPremiumOffer with a SKU when the adapter is built.
        isBundle = ((SHDRPremiumOffer) session.getSelectedOffer()).getSku().contains("BUND");
    }

    @Override
    public SHDRPremiumOfferViewHolder onCreateViewHolder(ViewGroup parent) {
        return new SHDRPremiumOfferViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(SHDRPremiumOfferViewHolder holder, final FastPassPartyModel model) {

        // Recycled holders may still show these rows from earlier use, so every bind hides them
        // again before showing only what this card needs.
        holder.line1.setVisibility(View.GONE);
        holder.line2.setVisibility(View.GONE);
        holder.detailTable.setVisibility(View.GONE);
        holder.attractionStartTimeRow.setVisibility(View.GONE);
        holder.attractionEndTimeRow.setVisibility(View.GONE);
        holder.containerModifiedTitle.setVisibility(View.GONE);

        String showTimeStr = session.getShowTime();

        SimpleDateFormat formatter = time
                .createFormatter(context.getResources().getString(R.string.fp_month_day_time_format));
        try {
            // This may be switched back to GONE later in the bind by hiddenPartyMember when
            // inventory is short.
            holder.validateDateLayout.setVisibility(View.VISIBLE);
            holder.showTimeLayout.setVisibility(View.GONE);

            // A selected bundle that is a single entertainment is handled like an all-day pass
            // further down, so it shows a plain date instead of a time scope.
            boolean isBundleSingle = session.getSelectedBundle() != null && SHDRPremiumDetailUtils.Companion
                .isEntertainmentSingle((SHDRPremiumOffer) session.getSelectedBundle());
            boolean isSelectedOfferSingle = session.getSelectedOffer() != null && SHDRPremiumDetailUtils.Companion
                .isEntertainmentSingle((SHDRPremiumOffer) session.getSelectedOffer());

            SHDRPremiumOffer selectedOffer = (SHDRPremiumOffer) session.getSelectedOffer();

            // All-day passes and single-entertainment bundles show only the service date,
            // reformatted with the month-day-time resource pattern. Every other case builds a time
            // description instead.
            if (session.getTimeType() == DLRFastPassArriveTimeType.ARRIVE_TIME_ALL_DAY || isBundleSingle) {
                String dateStr = formatter
                        .format(time.getServiceDateFormatter().parse(session.getStartDateTime()));
                // If parsing the session's start date fails, this line is skipped. The
                // ParseException goes to ExceptionHandler and the rest of the bind still runs.
                holder.validateDate.setText(dateStr);
            } else {
                String start = context.getResources()
                                .getString(R.string.premium_fp_review_and_purchase_valid_time_description_start);
                String end = context.getResources()
                                .getString(R.string.premium_fp_review_and_purchase_valid_time_description_end);
                String content;
                // Entertainment offers show their show-time scope for the offer's own facility.
                // Any other time type shows the offer's arrive time.
                if (session.getTimeType() == DLRFastPassArriveTimeType.ARRIVE_TIME_ENTERTAINMENT
                        && selectedOffer != null) {
                    content = SHDRPremiumDetailUtils.Companion
                                    .getOfferShowTimeScope(selectedOffer,
                                                    selectedOffer.getFacilityId(), context);
                } else {
                    content = SHDRPremiumDetailUtils.Companion
                                    .getArriveTime(selectedOffer, context);
                }

                // A single-entertainment offer shows the scope text on its own. Other offers wrap
                // it between the start and end resource strings, so start "A", content "B" and end
                // "C" display as "ABC".
                String validDate = isSelectedOfferSingle ? content : start + content + end;
                holder.validateDate.setText(validDate);

                if (isSelectedOfferSingle) {
                    holder.arriveTimeAvenirTextView.setText(context.getResources()
                                .getString(R.string.premium_fp_review_and_purchase_valid_time_entertainment));
                    // The return window is filled only when inventory is sufficient, which is why
                    // the inventory flag is passed in negated.
                    addReturnWindow(holder, selectedOffer, !model.isInventoryNotEnough());
                } else {
                    holder.arriveTimeAvenirTextView.setText(context.getResources()
                                .getString(R.string.premium_fp_review_and_purchase_valid_time_attraction));
                }
            }
        } catch (ParseException e) {
            ExceptionHandler.parse(e).handleException();
        }

        // The plural resource is chosen by party size, and the size is also inserted as text, so a
        // party of 1 and a party of 4 get different wordings.
        holder.descText.setText(context.getResources()
                .getQuantityString(R.plurals.fps_landing_guest_for, model.getPartySize(),
                        Integer.toString(model.getPartySize())));

        if (isBundle) {
            holder.offerContainer.setVisibility(View.GONE);
            holder.bundleContainer.setVisibility(View.VISIBLE);

            PremiumDisplayNameMap names = ((SHDRPremiumOffer) session.getSelectedOffer()).getNames();
            // This assumes the offer's names include a PRODUCT_NAME entry.
            holder.bundleTitle.setText(names.get(PremiumDisplayNameId.PRODUCT_NAME).getText());
        } else {
            holder.offerContainer.setVisibility(View.VISIBLE);
            holder.bundleContainer.setVisibility(View.GONE);

            // With no image URL, the image view is left untouched.
            if (!TextUtils.isEmpty(model.getExperienceImgUrl())) {
                PicassoUtils
                        .loadImageExperience(context, model.getExperienceImgUrl(), holder.attractionImage);
            }

            FastPassViewUtils.setText(holder.attractionName, model.getExperienceName());
            // The park line is always cleared for premium offers.
            FastPassViewUtils.setText(holder.attractionPark, null);
            FastPassViewUtils.setText(holder.attractionLocation, model.getExperienceLocationName());
        }

        // This runs after the validity block, so short inventory overrides the VISIBLE set earlier
        // and hides the validity, party info and divider rows together.
        hiddenPartyMember(holder, model.isInventoryNotEnough(), showTimeStr);

        // The height comes from the session's selected offer, not from the bound model.
        addHeight(holder);
    }

    /**
     * Every one of the three rows follows the same flag: GONE when inventory is not enough,
     * VISIBLE otherwise.
     */
    private void hiddenPartyMember(SHDRPremiumOfferViewHolder holder, boolean isNotEnough, String showTimeStr) {
        holder.validateDateLayout.setVisibility(isNotEnough ? View.GONE : View.VISIBLE);
        holder.partyInfoLinearlayout.setVisibility(isNotEnough ? View.GONE : View.VISIBLE);
        holder.partyInfoDividerLine.setVisibility(isNotEnough ? View.GONE : View.VISIBLE);
    }

    /**
     * The field initializers run after the super constructor has inflated the layout, so itemView
     * is already set when each lookup runs.
     */
    class SHDRPremiumOfferViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout offerContainer = itemView.findViewById(R.id.fps_item_container_review_and_confirm);
        private ImageView attractionImage = itemView.findViewById(R.id.fp_review_and_confirm_main_image);
        private TextView attractionName = itemView.findViewById(R.id.fp_review_and_confirm_attraction_name);
        private TextView attractionPark =  itemView.findViewById(R.id.fp_review_and_confirm_attraction_park);
        private TextView attractionLocation = itemView.findViewById(R.id.fp_review_and_confirm_attraction_location);

        private View line1 = itemView.findViewById(R.id.horizontal_separator);
        private View line2 = itemView.findViewById(R.id.horizontal_separator_2);
        private RelativeLayout detailTable = itemView.findViewById(R.id.fps_review_confirm_detail_table);
        private LinearLayout attractionStartTimeRow = itemView.findViewById(R.id.fp_attraction_start_time_row);
        private LinearLayout attractionEndTimeRow = itemView.findViewById(R.id.fp_attraction_end_time_row);
        private LinearLayout containerModifiedTitle = itemView.findViewById(R.id.fp_container_modified_title);

        //for bundle
        private RelativeLayout bundleContainer = itemView.findViewById(R.id.premium_review_and_purchase_bundle_container);
        private TextView bundleTitle = itemView.findViewById(R.id.premium_review_and_purchase_bundle_title);

        private TextView validateDate = itemView.findViewById(R.id.validate_date);
        private TextView descText = itemView.findViewById(R.id.desc_text);
        private TextView showTimeText = itemView.findViewById(R.id.show_time);
        private View validateDateLayout = itemView.findViewById(R.id.validate_date_layout);
        private View showTimeLayout = itemView.findViewById(R.id.showtime_layout);
        private LinearLayout partyInfoLinearlayout = itemView.findViewById(R.id.party_info_linearLayout);
        private View partyInfoDividerLine = itemView.findViewById(R.id.party_info_divider_line);


        private TextView arriveTimeAvenirTextView = itemView.findViewById(R.id.arrive_time_avenirtextview);

        //for height
        private AvenirTextView attractionHeightAvenirTextView = itemView.findViewById(R.id.fp_review_and_confirm_attraction_height);

        //for return window
        private LinearLayout returnWindowLinearlayout = itemView.findViewById(R.id.return_window_layout);
        private AvenirTextView returnWindowTimeAvenirTextView = itemView.findViewById(R.id.return_window_time_avenir_textview);

        public SHDRPremiumOfferViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.premium_confirmation_offer, parent, false));
        }
    }

    /**
     * If there is no session or no selected offer, the height view is left untouched. Otherwise it
     * is shown with the text, or hidden when the height is null or empty.
     */
    private void addHeight(SHDRPremiumOfferViewHolder holder) {
        if (session == null || session.getSelectedOffer() == null) {
            return;
        }
        String height = session.getSelectedOffer().getHeight();
        if (!Strings.isNullOrEmpty(height)) {
            holder.attractionHeightAvenirTextView.setVisibility(View.VISIBLE);
            holder.attractionHeightAvenirTextView.setText(height);
        } else {
            holder.attractionHeightAvenirTextView.setVisibility(View.GONE);
        }
    }

    /**
     * The return window belongs to the entertainment detail that matches the offer's facility id.
     */
    private void addReturnWindow(SHDRPremiumOfferViewHolder holder, SHDRPremiumOffer offer, boolean isInventoryEnough) {
        SHDRPremiumEntDetail entDetail = SHDRPremiumDetailUtils.Companion.getPremiumEntDetailById(offer, offer.getFacilityId());
        // When there is no detail or inventory is short, this returns early without changing the
        // return-window row.
        if (entDetail == null || isInventoryEnough == false) {
            return;
        }
        String returnWindowTime = SHDRPremiumDetailUtils.Companion.getReturnWindowTimeScope(entDetail, context);
        // A null scope hides the row; any other string is shown as the window time.
        if (returnWindowTime == null) {
            holder.returnWindowLinearlayout.setVisibility(View.GONE);
        } else {
            holder.returnWindowLinearlayout.setVisibility(View.VISIBLE);
            holder.returnWindowTimeAvenirTextView.setText(returnWindowTime);
        }
    }
}
