/*
 * Binds the dashboard subject view, whose root LinearLayout holds a CardView, two images and four
 * text views. The inflate overloads inflate the layout unattached, optionally add it to the given
 * parent, and finish in bind. bind can also wrap a tree built elsewhere. It looks up seven ids in
 * order, throws at the first missing one, and casts the root for getRoot().
 */
package com.evtetec.pelretia.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.evtetec.pelretia.park.R;

public final class DashboardSubjectViewBinding {
    /**
     * Uses the androidx CardView, so the layout must declare that class, or a subclass, under
     * cardview_subject.
     */
    @NonNull
    public final CardView cardviewSubject;

    @NonNull
    public final ImageView forwardArrow;

    @NonNull
    public final ImageView imageviewSubject;

    @NonNull
    public final TextView textviewSubjectSubtitle;

    @NonNull
    public final TextView textviewSubjectTitle;

    @NonNull
    public final TextView textviewSubtitle;

    @NonNull
    public final TextView textviewTitle;

    @NonNull
    private final LinearLayout rootView;

    /**
     * Private; bind builds it only after all seven lookups have returned non-null views.
     */
    private DashboardSubjectViewBinding(@NonNull LinearLayout rootView,
            @NonNull CardView cardviewSubject, @NonNull ImageView forwardArrow,
            @NonNull ImageView imageviewSubject, @NonNull TextView textviewSubjectSubtitle,
            @NonNull TextView textviewSubjectTitle, @NonNull TextView textviewSubtitle,
            @NonNull TextView textviewTitle) {
        this.rootView = rootView;
        this.cardviewSubject = cardviewSubject;
        this.forwardArrow = forwardArrow;
        this.imageviewSubject = imageviewSubject;
        this.textviewSubjectSubtitle = textviewSubjectSubtitle;
        this.textviewSubjectTitle = textviewSubjectTitle;
        this.textviewSubtitle = textviewSubtitle;
        this.textviewTitle = textviewTitle;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DashboardSubjectViewBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is returned detached and without parent-derived
        // LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DashboardSubjectViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the return value as the inflated root, which bind requires. The
        // parent only shapes the root's LayoutParams.
        View root = inflater.inflate(R.layout.dashboard_subject_view, parent, false);
        // Attaching needs a non-null parent; a null parent fails at the addView call.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DashboardSubjectViewBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a failure can name it.
        int id;
        // The labelled block lets any failed lookup skip straight to the throw below. Since
        // lookups stop at the first null, only the earliest missing id in this sequence is ever
        // reported.
        missingId:
        {
            id = R.id.cardview_subject;
            CardView cardviewSubject = rootView.findViewById(id);
            if (cardviewSubject == null) {
                break missingId;
            }

            id = R.id.forward_arrow;
            ImageView forwardArrow = rootView.findViewById(id);
            if (forwardArrow == null) {
                break missingId;
            }

            id = R.id.imageview_subject;
            ImageView imageviewSubject = rootView.findViewById(id);
            if (imageviewSubject == null) {
                break missingId;
            }

            id = R.id.textview_subject_subtitle;
            TextView textviewSubjectSubtitle = rootView.findViewById(id);
            if (textviewSubjectSubtitle == null) {
                break missingId;
            }

            id = R.id.textview_subject_title;
            TextView textviewSubjectTitle = rootView.findViewById(id);
            if (textviewSubjectTitle == null) {
                break missingId;
            }

            id = R.id.textview_subtitle;
            TextView textviewSubtitle = rootView.findViewById(id);
            if (textviewSubtitle == null) {
                break missingId;
            }

            id = R.id.textview_title;
            TextView textviewTitle = rootView.findViewById(id);
            if (textviewTitle == null) {
                break missingId;
            }

            // Only reached when every lookup succeeded. The cast throws ClassCastException if the
            // root is not a LinearLayout.
            return new DashboardSubjectViewBinding((LinearLayout) rootView, cardviewSubject,
                    forwardArrow, imageviewSubject, textviewSubjectSubtitle, textviewSubjectTitle,
                    textviewSubtitle, textviewTitle);
        }
        // For example, a missing forward_arrow leaves id at R.id.forward_arrow, so the message
        // names it even though the later views were never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
