/*
 * Looks up and holds the text views of a detail-view facet layout, so a caller resolves them once
 * and then reads the public final fields instead of repeating findViewById. Every lookup happens
 * in the constructor, and each result is cast to TextView.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.detail_view.animation;

import android.view.View;
import android.widget.TextView;

import com.evtetec.pelretia.dlr.fastpass_lib.R;

public class FacetViewHolder {

    public final TextView waitTimeText;
    public final TextView waitTimeHeaderText;
    public final TextView footerText;
    public final TextView headerText;
    public final TextView valueText;

    public final TextView description;
    public final TextView mapImageView;
    public final TextView mapTextView;

    public final TextView titleTextView;
    public final TextView contentTextView;

    /**
     * The given view must be the root of a layout that holds these ids. An id absent from it
     * leaves the matching field null, so callers should check for null before use.
     */
    public FacetViewHolder(final View view) {

        this.waitTimeText = (TextView) view.findViewById(R.id.textViewWaitTime);
        this.waitTimeHeaderText = (TextView) view.findViewById(R.id.textViewHeader);
        this.footerText = (TextView) view.findViewById(R.id.textViewFooter);
        this.headerText = (TextView) view.findViewById(R.id.textViewHeader);
        this.valueText = (TextView) view.findViewById(R.id.textViewValue);

        this.description = (TextView) view.findViewById(R.id.textViewDescription);
        this.mapImageView = (TextView) view.findViewById(R.id.imageViewMapIcon);
        this.mapTextView = (TextView) view.findViewById(R.id.textViewFindOnMap);

        this.titleTextView = (TextView) view.findViewById(R.id.detail_info_title);
        this.contentTextView = (TextView) view.findViewById(R.id.detail_info_content);



    }
}
