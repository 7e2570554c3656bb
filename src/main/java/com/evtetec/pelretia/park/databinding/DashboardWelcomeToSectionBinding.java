/*
 * Binds the dashboard welcome section: a LinearLayout root holding a header and a subtitle
 * TextView. inflate builds the tree and hands the root to bind, which finds both text views,
 * throws naming the first missing one, and casts the root.
 */
package com.evtetec.pelretia.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtetec.pelretia.park.R;

public final class DashboardWelcomeToSectionBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView welcomeToHeader;

    @NonNull
    public final TextView welcomeToSubtitle;

    private DashboardWelcomeToSectionBinding(@NonNull LinearLayout rootView,
            @NonNull TextView welcomeToHeader, @NonNull TextView welcomeToSubtitle) {
        this.rootView = rootView;
        this.welcomeToHeader = welcomeToHeader;
        this.welcomeToSubtitle = welcomeToSubtitle;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DashboardWelcomeToSectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DashboardWelcomeToSectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that bind receives the new LinearLayout rather than the
        // parent, which only supplies LayoutParams.
        View root = inflater.inflate(R.layout.dashboard_welcome_to_section, parent, false);
        // A true flag with a null parent fails at this call.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DashboardWelcomeToSectionBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a failure can name it.
        int id;
        // The header is looked up before the subtitle, so if both are absent only
        // welcome_to_header is reported.
        missingId:
        {
            id = R.id.welcome_to_header;
            TextView welcomeToHeader = rootView.findViewById(id);
            if (welcomeToHeader == null) {
                break missingId;
            }

            id = R.id.welcome_to_subtitle;
            TextView welcomeToSubtitle = rootView.findViewById(id);
            if (welcomeToSubtitle == null) {
                break missingId;
            }

            // Reached only when both views were found. The cast throws ClassCastException if the
            // root is not a LinearLayout.
            return new DashboardWelcomeToSectionBinding((LinearLayout) rootView, welcomeToHeader,
                    welcomeToSubtitle);
        }
        // For example, a missing subtitle leaves id at R.id.welcome_to_subtitle, and the message
        // ends with its package:id/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
