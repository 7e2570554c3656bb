/*
 * Binds the dashboard's welcome header by copying the item's title and subtitle into the two text
 * views of dashboard_welcome_to_section.
 */
package com.evtetec.pelretia.park.dashboard.adapters.delegate;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.park.R;
import com.evtetec.pelretia.park.dashboard.models.WelcomeToItem;

import javax.inject.Inject;

public class WelcomeToDelegateAdapter implements DelegateAdapter<WelcomeToDelegateAdapter.WelcomeToViewHolder, WelcomeToItem> {

    @Inject
    public WelcomeToDelegateAdapter() {
    }

    @Override
    public WelcomeToViewHolder onCreateViewHolder(final ViewGroup parent) {
        return new WelcomeToViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(final WelcomeToViewHolder holder, final WelcomeToItem item) {
        // Both texts are set on every bind, so a recycled holder never keeps an earlier item's
        // strings. This row has no click handling.
        holder.headerTitle.setText(item.getTitle());
        holder.headerSubtitle.setText(item.getSubtitle());
    }

    public class WelcomeToViewHolder extends RecyclerView.ViewHolder {
        private final TextView headerTitle;
        private final TextView headerSubtitle;

        /**
         * Inflated with the parent's context and not attached to the parent, leaving attachment to
         * the RecyclerView. The two views are looked up once and reused across binds.
         */
        public WelcomeToViewHolder(final ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.dashboard_welcome_to_section, parent, false));
            headerTitle = itemView.findViewById(R.id.welcome_to_header);
            headerSubtitle = itemView.findViewById(R.id.welcome_to_subtitle);
        }
    }
}
