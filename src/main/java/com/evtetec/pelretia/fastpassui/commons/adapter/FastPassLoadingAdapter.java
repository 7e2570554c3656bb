/*
 * Displays a loading row in a delegate-driven list, with an optional message and separator. Each
 * item carries whether the loader is visible and what text it shows. The adapter-wide flag decides
 * whether the separator is switched on. The type parameter lets subclasses of the loading item
 * share this adapter.
 */
package com.evtetec.pelretia.fastpassui.commons.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.views.AnimateRecyclerViewHolder;
import com.evtetec.pelretia.support.widget.Loader;

public class FastPassLoadingAdapter<T extends FastPassLoadingAdapter.FastPassLoadingViewType> implements DelegateAdapter<FastPassLoadingAdapter<T>.LoadingViewHolder, T> {

    private final boolean showLoadingSeparator;
    private final int layoutId;

    /**
     * Each constructor chains to the three-argument one. Leaving out the flag means no separator,
     * and leaving out the layout means fp_item_loading.
     */
    public FastPassLoadingAdapter() {
        this(false);
    }

    public FastPassLoadingAdapter(boolean showLoadingSeparator) {
        this(showLoadingSeparator, R.layout.fp_item_loading);
    }

    /**
     * A custom layout must still contain the fp_loader_loading_message and loading_separator
     * views, or the holder's lookups fail.
     */
    public FastPassLoadingAdapter(boolean showLoadingSeparator, int layoutId) {
        this.showLoadingSeparator = showLoadingSeparator;
        this.layoutId = layoutId;
    }
    @Override
    public LoadingViewHolder onCreateViewHolder(ViewGroup parent) {
        return new LoadingViewHolder(parent, layoutId);
    }

    @Override
    public void onBindViewHolder(LoadingViewHolder holder, T item) {
        holder.setAnimate(true);
        holder.loader.setVisibility(item.showLoading ? View.VISIBLE : View.GONE);
        // The default loadingText is null, and that value is passed straight to the loader.
        holder.loader.setMessage(item.loadingText);
        // The separator is only ever switched on. With the flag false, its visibility stays
        // whatever the inflated layout declares, and since the flag is final, recycled holders
        // need no reset.
        if (showLoadingSeparator) {
            holder.separator.setVisibility(View.VISIBLE);
        }
    }

    public class LoadingViewHolder extends AnimateRecyclerViewHolder {

        private final Loader loader;
        private final View separator;

        public LoadingViewHolder(ViewGroup parent, int layoutId) {
            super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
            loader = (Loader) itemView.findViewById(R.id.fp_loader_loading_message);
            separator = itemView.findViewById(R.id.loading_separator);
        }
    }

    public static class FastPassLoadingViewType implements FadeOut {
        /**
         * Items start with the loader shown and no message until the setters change them.
         */
        protected boolean showLoading = true;
        protected String loadingText = null;

        public void setLoadingText(String loadingText) {
            this.loadingText = loadingText;
        }

        public void setShowLoading(boolean showLoading) {
            this.showLoading = showLoading;
        }

        @Override
        public int getViewType() {
            return 10005;
        }

        @Override
        public void setFadeOut(boolean fadeOut) {
        }
    }

}
