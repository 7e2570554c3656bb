/*
 * Fills the FastPass section of the detail screen. It takes wait-times and schedule data from the
 * injected SchedulesAndWaitTimesWrapper, not from the view model, and takes the facility from the
 * view model. onBindViewHolder picks one of three display paths, plus the option of hiding the
 * container: FastPass unavailable, return times (or a loading or trouble message), or network
 * failure. Standby-pass facilities, which PropertyUtil detects from the item id, get their own
 * string resources in every path. A final step bolds the header when the device language is
 * Chinese.
 */
package com.evtetec.pelretia.facilityui.fragments.detail;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.facility.model.WaitTimeInfo;
import com.evtetec.pelretia.facilityui.R;
import com.evtetec.pelretia.facilityui.business.FacilityStatusRule;
import com.evtetec.pelretia.facilityui.event.WaitTimesEvent;
import com.evtetec.pelretia.facilityui.model.FinderItem;
import com.evtetec.pelretia.facilityui.model.SchedulesAndWaitTimesWrapper;
import com.evtetec.pelretia.facilityui.util.PropertyUtil;
import com.evtetec.pelretia.support.accessibility.ContentDescriptionBuilder;

import java.util.Locale;

import javax.inject.Inject;

public class FacilityWaitTimesAndFastPassReturnTimesDelegateAdapter implements DelegateAdapter<FacilityWaitTimesAndFastPassReturnTimesDelegateAdapter.WaitTimeViewHolder, FinderDetailViewModel> {

    private final FacilityStatusRule facilityStatusRule;
    private final Context context;
    private final Time time;
    /**
     * This wrapper is the source of the wait-times and schedules events read in onBindViewHolder,
     * so its contents decide what this row shows.
     */
    private final SchedulesAndWaitTimesWrapper schedulesAndWaitTimesWrapper;

    @Inject
    public FacilityWaitTimesAndFastPassReturnTimesDelegateAdapter(Context context, FacilityStatusRule facilityStatusRule, Time time, SchedulesAndWaitTimesWrapper schedulesAndWaitTimesWrapper) {
        this.context = context;
        this.facilityStatusRule = facilityStatusRule;
        this.schedulesAndWaitTimesWrapper = schedulesAndWaitTimesWrapper;
        this.time = time;
    }

    @NonNull
    @Override
    public WaitTimeViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new WaitTimeViewHolder(parent);
    }


  @Override
  public void onBindViewHolder(@NonNull final WaitTimeViewHolder holder, @NonNull FinderDetailViewModel viewModel) {

    FinderItem finderItem = viewModel.getFinderItem();

    // The standby-pass check uses the item id together with the holder's own Context. The string
    // lookups further down use the injected context field instead.
    boolean isStandByPassFacility = PropertyUtil.isStandbyPassFacility(finderItem.getId(), holder.itemView.getContext());

    WaitTimesEvent waitTimesEvent = schedulesAndWaitTimesWrapper.getWaitTimesEvent();

    // This result is computed before the success check and passed only to
    // displayFastPassReturnTimes.
    boolean shouldDisplayWaitTime = facilityStatusRule.waitTimeDisplayable(finderItem, waitTimesEvent, schedulesAndWaitTimesWrapper.getSchedulesEvent());

    // FastPass details are read only from a wait-times event that exists and reports success. A
    // missing or failed event leads to the network-failure branch below.
    if (waitTimesEvent != null && waitTimesEvent.isWaitTimesSuccess()) {
      boolean shouldDisplayFastPass = waitTimesEvent.isFastPassDisplayable(finderItem);
      WaitTimeInfo waitTimeInfo = waitTimesEvent.getWaitTimeForFacility(finderItem.getId());

      // The unavailable check comes first. If FastPass is displayable but its start time is
      // unavailable, the unavailable text is shown instead of return times.
      if (shouldDisplayFastPass && waitTimeInfo.isFastPassStartTimeNotAvailable()) {
        displayFastPassUnavailableText(holder, isStandByPassFacility);
      } else if (shouldDisplayFastPass) {
        CharSequence fastPassTimes = waitTimesEvent.getFastPassStylizedTimes(context, time, finderItem.getId());
        displayFastPassReturnTimes(holder, fastPassTimes, shouldDisplayWaitTime, isStandByPassFacility);
      } else {
        // FastPass is not displayable for this item, so the whole container is hidden.
        holder.fastPassContainer.setVisibility(View.GONE);
      }
    } else if (finderItem.hasFastPass()) {
      displayFastPassNetworkFailureText(holder, waitTimesEvent == null, isStandByPassFacility);
    }

      // The null check allows layouts without a header view. The bold typeface is applied only
      // when the default locale language is "zh".
      if (holder.fastPassHeaderTextView != null && Locale.getDefault().getLanguage().equals("zh")) {
          holder.fastPassHeaderTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
      }
    }

  /**
   * Shows the container, first setting the error view to a loading message that depends on the
   * facility type. If return times are present, that view is hidden and the times and availability
   * views are shown. If the times are null, the same view is reused for a "trouble getting
   * FastPass" message.
   */
  private void displayFastPassReturnTimes(WaitTimeViewHolder holder, CharSequence fastPassReturnTimes, boolean shouldDisplayWaitTime, boolean isStandByPassFacility) {
        holder.fastPassContainer.setVisibility(View.VISIBLE);
        String errorMessage;
        if (isStandByPassFacility) {
            errorMessage = context.getString(R.string.finder_detail_fastpass_loading_fp_for_standby_pass);
        } else {
            errorMessage = context.getString(R.string.finder_detail_fastpass_loading_fp);
        }
        holder.fastPassErrorMessageTextView.setText(errorMessage);
        if (fastPassReturnTimes != null) {
            String header = context.getString(R.string.finder_detail_fastpass_distributing);
            holder.fastPassHeaderTextView.setText(header);
            holder.fastPassTimesTextView.setText(fastPassReturnTimes);
            // Only standby-pass facilities replace the availability text. Other facilities keep
            // the text already in the view, which is whatever the layout or an earlier bind left
            // there.
            if (isStandByPassFacility) {
                holder.fastPassAvailabilityTextView.setText(R.string.finder_detail_fastpass_header_errors_for_standby_pass);
            }
            holder.fastPassTimesTextView.setVisibility(View.VISIBLE);
            holder.fastPassAvailabilityTextView.setVisibility(View.VISIBLE);
            holder.fastPassErrorMessageTextView.setVisibility(View.GONE);
            // The container's description joins the header, the times and the availability text
            // with separators, so a screen reader announces the section as one unit.
            ContentDescriptionBuilder contentDescriptionBuilder = new ContentDescriptionBuilder(context);
            contentDescriptionBuilder.append(header);
            contentDescriptionBuilder.appendWithSeparator(fastPassReturnTimes.toString());
            contentDescriptionBuilder.appendWithSeparator(holder.fastPassAvailabilityTextView.getText().toString());
            holder.fastPassContainer.setContentDescription(contentDescriptionBuilder.build());
        } else {
            String errorFastPass;
            if (isStandByPassFacility) {
                errorFastPass = context.getString(R.string.finder_detail_fastpass_trouble_getting_fp_for_standby_pass);
            } else {
                errorFastPass = context.getString(R.string.finder_detail_fastpass_trouble_getting_fp);
            }
            holder.fastPassErrorMessageTextView.setText(errorFastPass);
            holder.fastPassTimesTextView.setVisibility(View.GONE);
            holder.fastPassAvailabilityTextView.setVisibility(View.GONE);
            holder.fastPassErrorMessageTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows only the error view inside a visible container. The network-error text is set only
     * when an event exists. When the event is null, the error view keeps whatever text it had
     * before, such as the loading message from an earlier bind or the layout's default.
     */
    private void displayFastPassNetworkFailureText(WaitTimeViewHolder holder, boolean waitTimesEventIsNull, boolean isStandByPassFacility) {

        holder.fastPassErrorMessageTextView.setVisibility(View.VISIBLE);
        holder.fastPassContainer.setVisibility(View.VISIBLE);
        holder.fastPassTimesTextView.setVisibility(View.GONE);
        holder.fastPassAvailabilityTextView.setVisibility(View.GONE);

        if (!waitTimesEventIsNull) {

            String fastPassNetworkError;
            if (isStandByPassFacility) {
                fastPassNetworkError = context.getString(R.string.finder_detail_fastpass_network_error_for_standby_pass);
            } else {
                fastPassNetworkError = context.getString(R.string.finder_detail_fastpass_network_error);
            }
            holder.fastPassErrorMessageTextView.setText(fastPassNetworkError);
        }
    }

    /**
     * Shows the header and the error view and hides the times and availability views. The header
     * gets the error heading and the error view gets the "not available" text, each picked for
     * standby-pass or regular facilities.
     */
    private void displayFastPassUnavailableText(WaitTimeViewHolder holder, boolean isStandByPassFacility) {
        holder.fastPassContainer.setVisibility(View.VISIBLE);
        holder.fastPassHeaderTextView.setVisibility(View.VISIBLE);
        holder.fastPassErrorMessageTextView.setVisibility(View.VISIBLE);
        holder.fastPassAvailabilityTextView.setVisibility(View.GONE);
        holder.fastPassTimesTextView.setVisibility(View.GONE);
        String fullErrorMessage;
        String unAvailableFP;
        if (isStandByPassFacility) {
            fullErrorMessage = context.getString(R.string.finder_detail_fastpass_header_errors_for_standby_pass);
            holder.fastPassHeaderTextView.setText(fullErrorMessage);
            unAvailableFP = context.getString(R.string.finder_detail_fastpass_not_available_for_standby_pass);
        } else {
            fullErrorMessage = context.getString(R.string.finder_detail_fastpass_header_errors);
            holder.fastPassHeaderTextView.setText(fullErrorMessage);
            unAvailableFP = context.getString(R.string.finder_detail_fastpass_not_available);
        }
        holder.fastPassErrorMessageTextView.setText(unAvailableFP);
    }

    /**
     * Inflates finder_detail_module_wait_times_fast_pass_return_times and keeps its container and
     * four text views. The fields are package-private, which lets the outer adapter's helper
     * methods set them directly.
     */
    public class WaitTimeViewHolder extends RecyclerView.ViewHolder {

        TextView fastPassTimesTextView;
        TextView fastPassErrorMessageTextView;
        TextView fastPassHeaderTextView;
        TextView fastPassAvailabilityTextView;
        ViewGroup fastPassContainer;

        public WaitTimeViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.finder_detail_module_wait_times_fast_pass_return_times, parent, false));
            fastPassContainer = itemView.findViewById(R.id.finder_detail_fastpass_container);
            fastPassTimesTextView = itemView.findViewById(R.id.finder_detail_fastpass_times);
            fastPassErrorMessageTextView = itemView.findViewById(R.id.finder_detail_fastpass_error_message);
            fastPassHeaderTextView = itemView.findViewById(R.id.finder_detail_fastpass_header);
            fastPassAvailabilityTextView = itemView.findViewById(R.id.finder_detail_fastpass_subject_availability);
        }
    }


}
