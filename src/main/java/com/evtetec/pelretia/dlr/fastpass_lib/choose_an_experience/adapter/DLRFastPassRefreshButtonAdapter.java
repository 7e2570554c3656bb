/*
 * Shows a tappable refresh row in a delegate-driven list and reports each tap to the listener
 * given at construction. The view holder inflates the layout and wires the click, while the item
 * type only supplies a fixed view type.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.choose_an_experience.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.dlr.fastpass_lib.R;
import com.evtetec.pelretia.fastpassui.commons.adapter.FadeOut;

public class DLRFastPassRefreshButtonAdapter implements
        DelegateAdapter<DLRFastPassRefreshButtonAdapter.RefreshViewHolder, DLRFastPassRefreshButtonAdapter.FastPassRefreshViewType> {

    /**
     * View holder that will contain the fast pass refresh view type
     */
    public class RefreshViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout refreshLayout;

        /**
         * An inner, non-static class, so its click handler can read the enclosing adapter's
         * listener; it can only be created through an adapter instance.
         */
        public RefreshViewHolder(final ViewGroup parent, final int layoutId) {
            super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent,
                    false));
            // The inflated layout must contain a RelativeLayout with id refreshLayout, or the cast
            // or the listener call below fails.
            refreshLayout = (RelativeLayout) itemView.findViewById(R.id.refreshLayout);
            refreshLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Always passes true, marking the request as coming from the refresh button.
                    listener.onRefreshClicked(true);
                }
            });
        }
    }

    public static class FastPassRefreshViewType implements FadeOut {
        @Override
        public int getViewType() {
            // A fixed value shared by every instance; the item carries no data of its own.
            return 10093;
        }

        @Override
        public void setFadeOut(boolean fadeOut) {
        }
    }

    private RefreshViewHolder holder;
    private final DLRFastPassRefreshButtonListener listener;

    public DLRFastPassRefreshButtonAdapter(DLRFastPassRefreshButtonListener listener) {
        this.listener = listener;
    }
    @Override
    public RefreshViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return new RefreshViewHolder(viewGroup, R.layout.dlr_refresh_section);
    }

    @Override
    public void onBindViewHolder(RefreshViewHolder viewHolder, FastPassRefreshViewType item) {
        // Keeps only the most recently bound holder; binding changes nothing on screen because the
        // click is wired once in the holder constructor.
        holder = viewHolder;
    }

    public interface DLRFastPassRefreshButtonListener {
        void onRefreshClicked(boolean fromRefreshButton);
    }
}
