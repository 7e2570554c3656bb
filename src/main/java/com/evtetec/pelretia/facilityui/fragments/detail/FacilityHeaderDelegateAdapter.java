/*
 * Binds the detail screen's header row. It sets the view model's header title on a SnowballHeader
 * and a spoken description built from the title plus a shared header phrase. It then schedules an
 * accessibility focus event on the row.
 */
package com.evtetec.pelretia.facilityui.fragments.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.facilityui.R;
import com.evtetec.pelretia.support.accessibility.ContentDescriptionBuilder;
import com.evtetec.pelretia.support.widget.SnowballHeader;

import javax.inject.Inject;

public class FacilityHeaderDelegateAdapter implements DelegateAdapter<FacilityHeaderDelegateAdapter
        .FacilityHeaderViewHolder, FinderDetailViewModel> {
    private final Context context;

    @Inject
    public FacilityHeaderDelegateAdapter(Context context) {
        this.context = context;
    }

    @Override
    public FacilityHeaderDelegateAdapter.FacilityHeaderViewHolder onCreateViewHolder(ViewGroup parent) {
        return new FacilityHeaderDelegateAdapter.FacilityHeaderViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(final FacilityHeaderDelegateAdapter.FacilityHeaderViewHolder holder, final
    FinderDetailViewModel viewModel) {
        // The header title is the caller's text, shown as given.
        String headerTitle = viewModel.getHeaderTitle();

        // Spoken description: the title followed by the common header phrase.
        ContentDescriptionBuilder builder = new ContentDescriptionBuilder(
                context).append(headerTitle)
                .append(R.string.common_header_for_accessibility);

        // The description is set on the row's root view, which is also the view that later
        // receives the focus event.
        holder.itemView.setContentDescription(builder.toString());

        // Move accessibility focus to the header once it has been laid out
        holder.itemView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs on the view's handler after 300 milliseconds; it sends the event from the
                // same holder captured at bind time.
                holder.itemView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            }
        }, 300);

        // The visible title and the spoken description use the same string.
        holder.detailResortHeaderTextView.setHeaderTitle(headerTitle);
    }

    /**
     * The header view is looked up in the constructor after super() has set itemView, and it stays
     * final for the holder's life.
     */
    public class FacilityHeaderViewHolder extends RecyclerView.ViewHolder {
        public final SnowballHeader detailResortHeaderTextView;

        public FacilityHeaderViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.finderitem_row_header, parent, false));
            detailResortHeaderTextView = (SnowballHeader) itemView.findViewById(R.id.finder_detail_resort_header);
        }
    }
}
