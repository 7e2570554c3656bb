/*
 * Binds a two-option radio row that can swap its options for an inline loader. Binding first runs
 * the parent radio binding. It then sets the loader message from the item's string resource and
 * shows either the loader or the options group, never both, depending on the item's loading flag.
 * Fade applies only when the row is not loading. The view type holds the loading text resource,
 * the loading flag and the fade flag. These flags are read only at bind time, so a change shows on
 * the next bind.
 */
package com.evtetec.pelretia.family_and_friends_ui.adapter;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.view.ViewGroup;

import com.evtetec.pelretia.family_and_friends_ui.R;
import com.evtetec.pelretia.family_and_friends_ui.ui.view.FadeRecyclerViewType;
import com.evtetec.pelretia.support.widget.Loader;

/**
 * Delegate class for item_two_options_with_loading_generic.xml layout.
 */
public class RadioButtonWithInlineLoaderAdapter extends RadioButtonAdapter<RadioButtonWithInlineLoaderAdapter.RadioButtonWithInlineLoaderHolder, RadioButtonWithInlineLoaderAdapter.RadioButtonWithInlineLoaderViewType> {

    public RadioButtonWithInlineLoaderAdapter(OptionSelectedListener listener) {
        super(listener);
    }

    @Override
    public RadioButtonWithInlineLoaderHolder onCreateViewHolder(ViewGroup parent) {
        return new RadioButtonWithInlineLoaderHolder(parent);
    }

    @Override
    public void onBindViewHolder(RadioButtonWithInlineLoaderHolder viewHolder, RadioButtonWithInlineLoaderViewType item) {
        super.onBindViewHolder(viewHolder, item);

        // The message is set even while the loader is hidden, so it is ready once loading turns
        // on; loadingText must be a valid string resource id, or getString throws
        // Resources.NotFoundException.
        viewHolder.loader.setMessage(viewHolder.itemView.getContext().getString(item.loadingText));
        viewHolder.loader.setVisibility(item.loading ? VISIBLE : GONE);
        viewHolder.optionsGroup.setVisibility(!item.loading ? VISIBLE : GONE);
        // Fade is suppressed while loading: with loading=true and fade=true this calls
        // changeFade(false).
        viewHolder.changeFade(!item.loading && item.shouldFade());
    }

    public class RadioButtonWithInlineLoaderHolder extends RadioButtonAdapter.RadioButtonHolder {

        protected final Loader loader = (Loader) itemView.findViewById(R.id.options_loader);

        public RadioButtonWithInlineLoaderHolder(ViewGroup parent) {
            super(parent, R.layout.item_two_options_with_loading_generic);
        }
    }

    public static final class RadioButtonWithInlineLoaderViewType extends RadioButtonViewType implements FadeRecyclerViewType {
        protected final int loadingText;
        protected boolean loading;
        private boolean fade;

        /**
         * Constructor
         *
         * @param labelRes label
         * @param firstOption first option
         * @param secondOption second option
         * @param question question
         * @param loadingText text shown while loading
         */
        public RadioButtonWithInlineLoaderViewType(int labelRes, int firstOption, int secondOption, int question, int loadingText) {
            // Arguments are reordered here: this constructor takes the two options before the
            // question, but the superclass receives the question first.
            super(labelRes, question, firstOption, secondOption);
            this.loadingText = loadingText;
            // A new item starts out not loading, so it shows its options on the first bind.
            setLoading(false);
        }


        public void setLoading(boolean loading) {
            this.loading = loading;
        }

        @Override
        public boolean shouldFade() {
            return fade;
        }

        @Override
        public boolean setFade(boolean shouldFade) {
            this.fade = shouldFade;
            // Stores the flag and echoes it back.
            return shouldFade;
        }
    }
}
