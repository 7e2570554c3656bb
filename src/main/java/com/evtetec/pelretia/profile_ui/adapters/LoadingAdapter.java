package com.evtetec.pelretia.profile_ui.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.profile_ui.R;
import com.evtetec.pelretia.support.widget.Loader;

/**
 * Adapter to show a loading screen
 */
public class LoadingAdapter<T extends LoadingAdapter.LoadingViewType> implements
        DelegateAdapter<LoadingAdapter<T>.LoadingViewHolder, T> {

    // by default we just inflate one generic xml.
    private final int layoutId;

    /**
     * Constructor using the {@link R.layout#adapter_loading} as layout
     */
    public LoadingAdapter() {
        // Default layout. It must hold a Loader with id loader_loading_message.
        this(R.layout.adapter_loading);
    }

    /**
     * Constructor using the specified layout
     * @param layoutId layoutId used to show the loading message
     */
    public LoadingAdapter(final int layoutId) {
        // A custom layout must also hold a Loader with id loader_loading_message. Otherwise loader
        // is null and binding fails.
        this.layoutId = layoutId;
    }

    @Override
    public LoadingViewHolder onCreateViewHolder(final ViewGroup parent) {
        return new LoadingViewHolder(parent, layoutId);
    }

    @Override
    public void onBindViewHolder(final LoadingViewHolder holder, final T item) {
        // Reads the field directly. An item made with the no-arg constructor passes null unless a
        // subclass sets the text.
        holder.loader.setMessage(item.loadingText);
    }

    /**
     * class used to hold the loader view
     */
    public class LoadingViewHolder extends RecyclerView.ViewHolder {

        private final Loader loader;

        /**
         * Constructor for the loader
         * @param parent parent view holder
         * @param layoutId layout id to be inflated
         */
        public LoadingViewHolder(final ViewGroup parent, final int layoutId) {
            super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
            loader = (Loader) itemView.findViewById(R.id.loader_loading_message);
        }
    }

    /**
     * class used to encapsulate the loading message to be displayed
     */
    public static class LoadingViewType implements RecyclerViewType {
        /**
         * Protected so subclasses can fill the text after using the no-arg constructor.
         */
        protected String loadingText;


        /**
         * Constructor
         * @param loadingText text to be displayed
         */
        public LoadingViewType(final String loadingText) {
            this.loadingText = loadingText;
        }

        /**
         * constructor with no arguments. Clients must then define the content of this object
         */
        public LoadingViewType() {
            // Leaves loadingText null until a subclass sets it.
            this(null);
        }

        @Override
        public int getViewType() {
            // Fixed view type 9. Adapters register LoadingAdapter under the value from this
            // method, as AvatarMainAdapter does.
            return 9;
        }
    }
}
