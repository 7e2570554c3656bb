/*
 * Binds a layout whose root is itself a single TextView, so the binding exposes only getRoot() and
 * performs no child lookups. inflate passes the new root straight to bind, which checks it for
 * null and casts it.
 */
package com.evtetec.pelretia.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtetec.pelretia.park.R;

public final class DashboardSubtitleSectionBinding {
    @NonNull
    private final TextView rootView;

    private DashboardSubtitleSectionBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static DashboardSubtitleSectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DashboardSubtitleSectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so that bind receives the TextView root rather than the parent.
        View root = inflater.inflate(R.layout.dashboard_subtitle_section, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DashboardSubtitleSectionBinding bind(@NonNull View rootView) {
        // With no findViewById call to fail on, a null root would otherwise pass through the cast
        // and into the constructor. This check rejects it early.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other class throws ClassCastException, and there is no id to report.
        return new DashboardSubtitleSectionBinding((TextView) rootView);
    }
}
