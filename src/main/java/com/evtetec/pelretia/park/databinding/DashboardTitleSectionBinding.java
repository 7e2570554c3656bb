/*
 * Binds the dashboard section title layout: a FrameLayout root holding a title TextView and a line
 * view. inflate builds the tree and passes its root to bind, which looks up both children, throws
 * naming the first missing one, and casts the root.
 */
package com.evtetec.pelretia.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtetec.pelretia.park.R;

public final class DashboardTitleSectionBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView sectionTextTitle;

    /**
     * Typed as plain View, so any view class under section_title_line is accepted.
     */
    @NonNull
    public final View sectionTitleLine;

    private DashboardTitleSectionBinding(@NonNull FrameLayout rootView,
            @NonNull TextView sectionTextTitle, @NonNull View sectionTitleLine) {
        this.rootView = rootView;
        this.sectionTextTitle = sectionTextTitle;
        this.sectionTitleLine = sectionTitleLine;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DashboardTitleSectionBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the caller must attach getRoot() and the root's layout_ attributes are not
        // applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DashboardTitleSectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so that the return value is the FrameLayout root. The parent is used
        // only for LayoutParams.
        View root = inflater.inflate(R.layout.dashboard_title_section, parent, false);
        // Needs a non-null parent whenever the flag is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DashboardTitleSectionBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a failure can name it.
        int id;
        // The title is checked first. If both views are missing, only section_text_title appears
        // in the message.
        missingId:
        {
            id = R.id.section_text_title;
            TextView sectionTextTitle = rootView.findViewById(id);
            if (sectionTextTitle == null) {
                break missingId;
            }

            id = R.id.section_title_line;
            View sectionTitleLine = rootView.findViewById(id);
            if (sectionTitleLine == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a FrameLayout.
            return new DashboardTitleSectionBinding((FrameLayout) rootView, sectionTextTitle,
                    sectionTitleLine);
        }
        // For example, a missing line view leaves id at R.id.section_title_line, and the message
        // names that entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
