/*
 * A delegate adapter for a loading row that binds a Loader view's visibility and message from a
 * FastPassLoadingViewType item. By default an item shows the loader with a null message; its
 * fields are protected, so subclasses or code in the same package can change them.
 */
package com.evtetec.pelretia.myplanlib.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.myplanlib.R;
import com.evtetec.pelretia.myplanlib.models.FastPassViewTypeConstants;
import com.evtetec.pelretia.myplanlib.views.AnimateRecyclerViewHolder;
import com.evtetec.pelretia.myplanlib.views.FadeOut;
import com.evtetec.pelretia.support.widget.Loader;

public class FastPassLoadingAdapter<T extends FastPassLoadingAdapter.FastPassLoadingViewType>
        implements DelegateAdapter<FastPassLoadingAdapter.LoadingViewHolder, T> {

    @Override
    public LoadingViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return new LoadingViewHolder(viewGroup);
    }

    @Override
    public void onBindViewHolder(LoadingViewHolder holder, T fastPassViewType) {
        // Animation is turned on again at each bind, because recycled holders may have had it
        // turned off.
        holder.setAnimate(true);
        holder.loader.setVisibility(fastPassViewType.showLoading ? View.VISIBLE : View.GONE);
        // The message is set even when the loader is hidden, and the default null value is passed
        // as it is.
        holder.loader.setMessage(fastPassViewType.loadingText);
    }

    public static class FastPassLoadingViewType implements FadeOut {
        protected boolean showLoading = true;
        protected String loadingText = null;

        @Override
        public int getViewType() {
            // Every instance reports the same loading view type, whatever subclass it is.
            return FastPassViewTypeConstants.FAST_PASS_LOADING_VIEW_TYPE;
        }
    }

    public static class LoadingViewHolder extends AnimateRecyclerViewHolder {

        private final Loader loader;

        public LoadingViewHolder(final ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.myplan_fp_item_loading_complete_screen, parent, false));

            loader = (Loader) itemView.findViewById(R.id.fp_loader_loading_message);
        }
    }
}
