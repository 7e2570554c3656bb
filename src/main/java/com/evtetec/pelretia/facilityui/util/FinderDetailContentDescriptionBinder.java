/*
 * Builds accessibility content descriptions for finder detail sections by joining the text of
 * chosen child TextViews, each formatted through the word_plus_white_space string resource. Each
 * static bind method creates a private builder rooted at a container view, appends label ids in
 * reading order, and sets the joined string as a content description. bindWaitTimes and
 * bindHeightFacets do nothing when their container is missing or not visible. bindFastPass and
 * bindHours always set a description, which may be empty.
 */
package com.evtetec.pelretia.facilityui.util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evtetec.pelretia.facilityui.R;

/**
 * Binds the content description of the finder detail views from their visible labels.
 */
public class FinderDetailContentDescriptionBinder {

    public static void bindWaitTimes(View fastPassContainerView) {
        View waitTimeContainer = fastPassContainerView.findViewById(R.id.wait_time_info);
        if (waitTimeContainer != null && waitTimeContainer.getVisibility() == View.VISIBLE) {
            ContentDescriptionBuilder contentDescriptionBuilder = new ContentDescriptionBuilder(waitTimeContainer);
            // append the wait time and the label, if any
            contentDescriptionBuilder.append(R.id.finder_detail_wait_time).append(R.id.detail_module_info_wait_time_ending);
            waitTimeContainer.setContentDescription(contentDescriptionBuilder.build());
        }
    }

    public static void bindFastPass(View fastPassContainerView) {
        // The builder is rooted at the outer view, but the description is set on the fastpass
        // container found inside it, so the labels are searched from the outer view.
        ContentDescriptionBuilder contentDescriptionBuilder = new ContentDescriptionBuilder(fastPassContainerView);
        // append the FP+ header, time res info, any error related to FP+ and what is it about (ride, park reservation, etc)
        contentDescriptionBuilder.append(R.id.finder_detail_fastpass_header).append(R.id.finder_detail_fastpass_times)
                .append(R.id.finder_detail_fastpass_error_message).append(R.id.finder_detail_fastpass_subject_availability);
        fastPassContainerView.findViewById(R.id.finder_detail_fastpass_container).setContentDescription(contentDescriptionBuilder.build());
    }

    public static void bindHeightFacets(View view) {
        View heightFacetsContainer = view.findViewById(R.id.finder_detail_att_time_facet);
        if (heightFacetsContainer != null && heightFacetsContainer.getVisibility() == View.VISIBLE) {
            ContentDescriptionBuilder contentDescriptionBuilder = new ContentDescriptionBuilder(heightFacetsContainer);
            // The order of the text is the header, then the inches value, then the unit word, then
            // the centimetre value.
            contentDescriptionBuilder.append(R.id.finder_detail_guests_height_header).append(R.id.finder_detail_guests_must_be_inches);
            // add the extra text needed
            if (heightFacetsContainer.findViewById(R.id.finder_detail_guests_must_be_cm).getVisibility() == View.VISIBLE) {
                // The inches unit word comes from a string resource and is appended
                // unconditionally, so it is read only when a centimetre value follows.
                contentDescriptionBuilder.append(view.getContext().getResources().getString(R.string.inches))
                        .append(R.id.finder_detail_guests_must_be_cm);
            }
            heightFacetsContainer.setContentDescription(contentDescriptionBuilder.build());
        }
    }

    /**
     * The hours label is appended without the visibility or empty checks that id-based labels get.
     */
    public static void bindHours(View container, String hoursLabel) {
        ContentDescriptionBuilder contentDescriptionBuilder = new ContentDescriptionBuilder(container);
        contentDescriptionBuilder.append(R.id.finder_detail_facet_heading).append(hoursLabel);
        container.setContentDescription(contentDescriptionBuilder.build());
    }

    /**
     * Accumulates text for one container and is used for a single bind call.
     */
    private static class ContentDescriptionBuilder {

        private View view;
        private Context context;
        private StringBuilder stringBuilder;

        ContentDescriptionBuilder(View view) {
            this.view = view;
            this.context = view.getContext();
            this.stringBuilder = new StringBuilder();
        }

        /**
         * An id that is not found under the root view, or that is not a TextView, is skipped
         * silently. A TextView that is hidden or has empty text adds nothing, so only what is on
         * screen is read. Returns this for chaining.
         */
        public ContentDescriptionBuilder append(int id) {
            View targetView = view.findViewById(id);
            if (targetView != null && targetView instanceof TextView) { // if not null means we have a label to append
                String text = ((TextView) targetView).getText().toString();
                if (targetView.getVisibility() == View.VISIBLE && !text.isEmpty()) {
                    stringBuilder.append(context.getString(R.string.word_plus_white_space, text));
                }
            }
            return this;
        }

        /**
         * Appends the given text as is, with no visibility or empty check.
         */
        public ContentDescriptionBuilder append(String text) {
            stringBuilder.append(context.getString(R.string.word_plus_white_space, text));
            return this;
        }

        /**
         * Returns an empty string when nothing was appended.
         */
        public String build() {
            return stringBuilder.toString();
        }
    }
}
