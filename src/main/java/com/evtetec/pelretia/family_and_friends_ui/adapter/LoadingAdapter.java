/*
 * Supplies a loading row for a delegate-based RecyclerView: the holder inflates a layout holding a
 * Loader, and each bind copies the item's loadingText into it as the message. LoadingViewType
 * carries that text and a view type, which is 5002 unless another is given.
 */
package com.evtetec.pelretia.family_and_friends_ui.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.family_and_friends_ui.R;
import com.evtetec.pelretia.support.widget.Loader;

/**
 * Simple Loading adapter to display loading component in a {@link android.support.v7.widget.RecyclerView}
 */
public class LoadingAdapter<T extends LoadingAdapter.LoadingViewType> implements DelegateAdapter<LoadingAdapter<T>.LoadingViewHolder, T> {

    private final int layoutResId;

    public LoadingAdapter() {
        this(R.layout.item_friend_loader);
    }

    public LoadingAdapter(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    @Override
    public LoadingViewHolder onCreateViewHolder(ViewGroup parent) {
        return new LoadingViewHolder(parent, layoutResId);
    }

    @Override
    public void onBindViewHolder(LoadingViewHolder holder, T loadingViewType) {
        // The text is read at bind time, so a setLoadingText call shows up only when the row is
        // bound again.
        holder.loader.setMessage(loadingViewType.loadingText);
    }

    public class LoadingViewHolder extends RecyclerView.ViewHolder {

        private final Loader loader;

        public LoadingViewHolder(ViewGroup parent, int layoutResId) {
            super(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
            // Any layout passed in must contain loader_loading_message, and that view must be a
            // Loader.
            loader = (Loader) itemView.findViewById(R.id.loader_loading_message);
        }
    }

    public static class LoadingViewType implements RecyclerViewType {

        protected String loadingText;
        protected int viewType;

        public LoadingViewType(String loadingText) {
            this.loadingText = loadingText;
            // Default view type; the two-argument constructor overwrites it after this runs.
            this.viewType = 5002;
        }

        public LoadingViewType() {
            // No text is set, so the Loader is given null as its message on bind.
            this(null);
        }

        public LoadingViewType(int viewType, String loadingText) {
            this(loadingText);
            this.viewType = viewType;
        }

        public void setLoadingText(String loadingText) {
            this.loadingText = loadingText;
        }

        @Override
        public int getViewType() {
            return viewType;
        }
    }
}
