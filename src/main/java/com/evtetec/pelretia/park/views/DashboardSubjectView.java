/*
 * A FrameLayout that inflates a dashboard layout holding a main title and subtitle above a
 * clickable card with an image, a title and a subtitle. The one- and two-argument constructors
 * chain into the three-argument one, which looks up the six child views once and keeps them in
 * final fields. Callers attach listeners to the card and subtitle, fill the card through the
 * returned image and text views, and then call updateAccessibilityLabels so the card's content
 * description matches those texts.
 */
package com.evtetec.pelretia.park.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.evtetec.pelretia.park.R;

public class DashboardSubjectView extends FrameLayout {

    private final TextView mainTitle;
    private final TextView mainSubTitle;
    private final CardView subjectView;
    private final ImageView subjectImageView;
    private final TextView subjectTitle;
    private final TextView subjectSubTitle;

    public DashboardSubjectView(final Context context) {
        this(context, null);
    }

    public DashboardSubjectView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DashboardSubjectView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With this view as root, the layout is attached under this FrameLayout, so the returned
        // view is this view and the lookups search its new children.
        View view = LayoutInflater.from(context).inflate(R.layout.dashboard_subject_view, this);
        mainTitle = view.findViewById(R.id.textview_title);
        mainSubTitle = view.findViewById(R.id.textview_subtitle);
        subjectView = view.findViewById(R.id.cardview_subject);
        // Elevation is read from a dimension resource in pixels at construction, so every instance
        // starts with the same card shadow.
        subjectView.setCardElevation(getResources().getDimension(R.dimen.facility_card_elevation));
        subjectImageView = view.findViewById(R.id.imageview_subject);
        subjectTitle = view.findViewById(R.id.textview_subject_title);
        subjectSubTitle = view.findViewById(R.id.textview_subject_subtitle);
    }

    public void setSubjectClickListener(View.OnClickListener onClickListener) {
        this.subjectView.setOnClickListener(onClickListener);
    }

    public void setSubTitleClickListener(View.OnClickListener onClickListener) {
        this.mainSubTitle.setOnClickListener(onClickListener);
    }

    /**
     * These return the live child views, so text or images set through them show up at once. They
     * also feed updateAccessibilityLabels.
     */
    public ImageView getSubjectImageView() {
        return this.subjectImageView;
    }

    public TextView getSubjectTitleView() {
        return this.subjectTitle;
    }

    public TextView getSubjectSubTitleView() {
        return this.subjectSubTitle;
    }

    public void setTitleText(String title, String subTitle) {
        // A null text hides its view with GONE, which frees its space. An empty string still shows
        // the view, just with no text.
        if (title != null) {
            this.mainTitle.setVisibility(VISIBLE);
            this.mainTitle.setText(title);
        } else {
            this.mainTitle.setVisibility(GONE);
        }

        if (subTitle != null) {
            this.mainSubTitle.setVisibility(VISIBLE);
            this.mainSubTitle.setText(subTitle);
        } else {
            this.mainSubTitle.setVisibility(GONE);
        }
    }

    public void updateAccessibilityLabels() {
        // This reads the card texts as they are now, so it must run after they are set. Later text
        // changes leave the description stale until it is called again.
        String subjectAccessibility = getContext().getString(R.string.accessibility_profile_format, subjectTitle.getText(), subjectSubTitle.getText());
        subjectView.setContentDescription(getContext().getString(R.string.accessibility_label_format_button,
                subjectAccessibility));
    }
}
