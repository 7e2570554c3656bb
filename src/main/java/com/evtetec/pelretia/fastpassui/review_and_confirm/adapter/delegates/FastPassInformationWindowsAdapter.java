/*
 * Delegate for the single information card placed after the booked cards, offering a same-day and
 * an other-day choice. The summary adapter builds one FastPassInformationWindowsViewModel holding
 * three things: whether same-day booking is allowed, the day of month for the same-day icon, and
 * whether guests are uncapped. Binding applies these values to the views and picks the
 * confirmation text. Taps on either option go to the summary listener given at construction and
 * are then reported to analytics.
 */
package com.evtetec.pelretia.fastpassui.review_and_confirm.adapter.delegates;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.decoration.stacklists.StackViewType;
import com.evtetec.pelretia.fastpassui.review_and_confirm.adapter.FastPassReviewAndConfirmSummaryAdapter;
import com.evtetec.pelretia.fastpassui.utils.ResourcesUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class FastPassInformationWindowsAdapter implements
        DelegateAdapter<FastPassInformationWindowsAdapter.InformationWindowsViewHolder,
                FastPassInformationWindowsAdapter.FastPassInformationWindowsViewModel> {

    private Context context;
    /**
     * Gets onSameDayPressed and onOtherDayPressed from this card; onCardClicked is never called
     * from here.
     */
    private FastPassReviewAndConfirmSummaryAdapter.FastPassReviewAndConfirmSummaryListener listener;

    public FastPassInformationWindowsAdapter(Context context,
            FastPassReviewAndConfirmSummaryAdapter.FastPassReviewAndConfirmSummaryListener listener) {

        this.context = context;
        this.listener = listener;
    }

    @Override
    public InformationWindowsViewHolder onCreateViewHolder(ViewGroup parent) {

        return new InformationWindowsViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(InformationWindowsViewHolder holder, FastPassInformationWindowsViewModel informationWindowsViewModel) {

        holder.setValues(informationWindowsViewModel);
    }

    /**
     * Immutable model; the 10042 returned by getViewType is the key the summary adapter registers
     * this delegate under, so the two values must change together.
     */
    public static class FastPassInformationWindowsViewModel implements StackViewType {

        private final boolean enableSameDay;
        /**
         * Day of month, 1 to 31, shown as the same-day icon text.
         */
        private final int dateOfMonth;
        private final boolean uncappedGuests;

        public FastPassInformationWindowsViewModel(boolean enableSameDay, int dateOfMonth, boolean uncappedGuests){

            this.enableSameDay = enableSameDay;
            this.dateOfMonth = dateOfMonth;
            this.uncappedGuests = uncappedGuests;
        }

        @Override
        public int getViewType() {

            return 10042;
        }

        @Override
        public boolean isStackViewHolder() {

            return false;
        }
    }


//////////////////////////// VIEW'S HOLDER ///////////////////////////////////////////////////////


    public class InformationWindowsViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout sameDayLinear;
        private LinearLayout otherDayLinear;
        private TextView sameDayIcon;
        private final TextView confirmationText;

        public InformationWindowsViewHolder(ViewGroup inflater) {

            super(LayoutInflater.from(inflater.getContext()).inflate(R.layout.fp_review_and_confirm_summary_options,
                    inflater, false));
            sameDayLinear = (LinearLayout) itemView.findViewById(R.id.fp_review_and_confirm_same_day);
            otherDayLinear = (LinearLayout) itemView.findViewById(R.id.fp_review_and_confirm_other_day);
            sameDayIcon = (TextView) itemView.findViewById(R.id.fp_review_and_confirm_same_day_icon);
            // Both options share one listener, which tells them apart by object identity.
            sameDayLinear.setOnClickListener(buttonsListener);
            otherDayLinear.setOnClickListener(buttonsListener);
            confirmationText = (TextView) itemView.findViewById(R.id.fp_confirmation_text);
        }

        /**
         * Field initializers run right after super() and before the rest of the constructor body,
         * so this listener already exists when the constructor assigns it above.
         */
        private final View.OnClickListener buttonsListener = new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {

                // A view other than the two options fires no callback but is still sent to
                // tracking.
                if (view == sameDayLinear) {
                    listener.onSameDayPressed();
                } else if (view == otherDayLinear) {
                    listener.onOtherDayPressed();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        };

        public void setValues(FastPassInformationWindowsViewModel informationWindowsViewModel) {
            // A disabled same-day option takes no clicks, and the lower alpha dims it to show
            // that.
            sameDayLinear.setEnabled(informationWindowsViewModel.enableSameDay);
            float alpha = ResourcesUtils.getFloat(context.getResources(),
                    informationWindowsViewModel.enableSameDay ? R.dimen.fp_alpha_opaque : R.dimen.fp_alpha_medium);
            sameDayLinear.setAlpha(alpha);
            sameDayIcon.setText(Integer.toString(informationWindowsViewModel.dateOfMonth));

            // The check order sets precedence, and uncapped guests win even when same day is
            // disabled. Example: uncapped false and enableSameDay false gives the
            // final-confirmation text; uncapped false and enableSameDay true gives the default
            // text.
            if(informationWindowsViewModel.uncappedGuests){
                confirmationText.setText(context.getString(R.string.fp_review_and_confirm_summary_confirmation_uncapped_guest));
            }else if(!informationWindowsViewModel.enableSameDay){
                confirmationText.setText(context.getString(R.string.fp_review_and_confirm_summary_text_final_confirmation));
            }else{
                confirmationText.setText(context.getString(R.string.fp_review_and_confirm_summary_text1));
            }
        }
    }
}
