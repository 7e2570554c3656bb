/*
 * Provides the title row of the experience list as a header with an optional description. It
 * builds on HeaderDescriptionAdapter but uses its own layout and turns animation off on every view
 * holder it creates.
 */
package com.evtetec.pelretia.fastpassui.time_and_experience.adapter.time_adapters;

import android.content.Context;
import android.view.ViewGroup;

import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.commons.adapter.HeaderDescriptionAdapter;
import com.evtetec.pelretia.fastpassui.commons.adapter.HeaderDescriptionViewType;

public class SelectAnExperienceTitleAdapter extends HeaderDescriptionAdapter<HeaderDescriptionAdapter
        .HeaderDescriptionViewHolder, SelectAnExperienceTitleAdapter.SelectAnExperienceTitleViewType> {

    /**
     * Create a new {@link HeaderDescriptionAdapter} associated with the specified context.
     *
     * @param context The current context.
     */
    public SelectAnExperienceTitleAdapter(Context context) {
        super(context);
    }

    @Override
    public HeaderDescriptionViewHolder onCreateViewHolder(ViewGroup parent) {
        HeaderDescriptionViewHolder viewHolder = new HeaderDescriptionViewHolder(parent, R.layout
                .fp_select_experience_title);
        viewHolder.setAnimate(false);
        return viewHolder;
    }

    /**
     * Carries the title and description string resources. showDescription is fixed at
     * construction, so showing or hiding the description needs a new instance.
     */
    public static class SelectAnExperienceTitleViewType implements HeaderDescriptionViewType {

        private final boolean showDescription;

        public SelectAnExperienceTitleViewType(boolean showDescription) {
            this.showDescription = showDescription;
        }

        @Override
        public int getTitleResourceId() {
            return R.string.fp_select_an_experience_title;
        }

        @Override
        public int getDescriptionResourceId() {
            // Returns -1 rather than a resource id when showDescription is false.
            return showDescription ? R.string.fp_select_an_experience_description : -1;
        }

        @Override
        public int getViewType() {
            // The same constant for every instance, whatever showDescription is.
            return 10028;
        }
    }
}
