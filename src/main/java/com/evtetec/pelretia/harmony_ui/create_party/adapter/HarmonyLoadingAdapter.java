/*
 * Delegate that shows a single loading row. It inflates whichever layout the caller passes and
 * sets its Loader's visibility and message from a HarmonyLoadingViewType item.
 */
package com.evtetec.pelretia.harmony_ui.create_party.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.harmony_ui.R;
import com.evtetec.pelretia.harmony_ui.create_party.constants.HarmonyViewTypeConstants;
import com.evtetec.pelretia.harmony_ui.create_party.views.AnimateRecyclerViewHolder;
import com.evtetec.pelretia.support.widget.Loader;

/**
 * Display a basic loading view.
 */
public class HarmonyLoadingAdapter<T extends HarmonyLoadingAdapter.HarmonyLoadingViewType> implements
        DelegateAdapter<HarmonyLoadingAdapter.LoadingViewHolder, T> {

    private final boolean showLoadingSeparator;
    /**
     * The layout must contain a Loader with id fp_loader_loading_message, which the holder casts
     * without a check.
     */
    private final int layout;

    public HarmonyLoadingAdapter(boolean showLoadingSeparator, int layout) {
        this.showLoadingSeparator = showLoadingSeparator;
        this.layout = layout;
    }

    @Override
    public LoadingViewHolder onCreateViewHolder(ViewGroup parent) {
        return new LoadingViewHolder(parent, layout);
    }

    @Override
    public void onBindViewHolder(HarmonyLoadingAdapter.LoadingViewHolder holder, T showLoading) {
        holder.setAnimate(true);
        holder.loader.setVisibility(showLoading.showLoading ? View.VISIBLE : View.GONE);
        holder.loader.setMessage(showLoading.loadingText);
    }

    public class LoadingViewHolder extends AnimateRecyclerViewHolder {

        private final Loader loader;

        public LoadingViewHolder(ViewGroup parent, int layout) {
            super(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
            loader = (Loader) itemView.findViewById(R.id.fp_loader_loading_message);
        }
    }

    /**
     * showLoading starts true and has no setter here. The fixed view type routes this item to the
     * delegate registered under FAST_PASS_LOADING_VIEW_TYPE.
     */
    public static class HarmonyLoadingViewType implements RecyclerViewType {
        protected boolean showLoading = true;
        protected String loadingText = null;

        public void setLoadingText(String loadingText) {
            this.loadingText = loadingText;
        }

        @Override
        public int getViewType() {
            return HarmonyViewTypeConstants.FAST_PASS_LOADING_VIEW_TYPE;
        }
    }

}
