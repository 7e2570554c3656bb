/*
 * Wraps the dashboard popular-experience layout so callers get typed, non-null references to its
 * views without repeated lookups. The inflate overloads build the view tree and pass its root to
 * bind, and bind can also be called alone on a tree that is already inflated. bind resolves each
 * listed child once and throws as soon as one is absent, so a binding never holds a null view. The
 * fields are fixed at bind time; callers update the views through them and place getRoot()
 * wherever the section belongs.
 */
package com.evtetec.pelretia.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtetec.pelretia.park.R;

public final class DashboardPopularExperienceSectionBinding {
    @NonNull
    public final ImageView colorBlockImage;

    @NonNull
    public final FrameLayout containerFrameLayout;

    @NonNull
    public final TextView experienceDescription;

    @NonNull
    public final ImageView experienceImage;

    /**
     * Not looked up by id: bind assigns the root view itself here, so this field and getRoot()
     * return the same RelativeLayout.
     */
    @NonNull
    public final RelativeLayout experienceRelativelayout;

    @NonNull
    public final TextView experienceTitle;

    @NonNull
    private final RelativeLayout rootView;

    /**
     * Private so that instances come only from bind, which has already checked every reference for
     * null.
     */
    private DashboardPopularExperienceSectionBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView colorBlockImage, @NonNull FrameLayout containerFrameLayout,
            @NonNull TextView experienceDescription, @NonNull ImageView experienceImage,
            @NonNull RelativeLayout experienceRelativelayout, @NonNull TextView experienceTitle) {
        this.rootView = rootView;
        this.colorBlockImage = colorBlockImage;
        this.containerFrameLayout = containerFrameLayout;
        this.experienceDescription = experienceDescription;
        this.experienceImage = experienceImage;
        this.experienceRelativelayout = experienceRelativelayout;
        this.experienceTitle = experienceTitle;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DashboardPopularExperienceSectionBinding inflate(
            @NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not turned into LayoutParams, and the
        // caller must add getRoot() to a hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DashboardPopularExperienceSectionBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root's layout_ attributes are resolved against it.
        // Attaching is always false here and done by addView below, because inflating with attach
        // true would return the parent rather than the new root that bind needs.
        View root = inflater.inflate(R.layout.dashboard_popular_experience_section, parent, false);
        // attachToParent true requires a non-null parent, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DashboardPopularExperienceSectionBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a failure can name it.
        int id;
        // Each lookup breaks out of this labelled block at its first null, so only one missing
        // view is reported: the earliest in this order, even when later ones are also absent.
        missingId:
        {
            id = R.id.colorBlockImage;
            ImageView colorBlockImage = rootView.findViewById(id);
            if (colorBlockImage == null) {
                break missingId;
            }

            id = R.id.containerFrameLayout;
            FrameLayout containerFrameLayout = rootView.findViewById(id);
            if (containerFrameLayout == null) {
                break missingId;
            }

            id = R.id.experienceDescription;
            TextView experienceDescription = rootView.findViewById(id);
            if (experienceDescription == null) {
                break missingId;
            }

            id = R.id.experienceImage;
            ImageView experienceImage = rootView.findViewById(id);
            if (experienceImage == null) {
                break missingId;
            }

            // The root is cast, not searched for. A root that is not a RelativeLayout throws
            // ClassCastException here, before the title lookup runs.
            RelativeLayout experienceRelativelayout = (RelativeLayout) rootView;

            id = R.id.experienceTitle;
            TextView experienceTitle = rootView.findViewById(id);
            if (experienceTitle == null) {
                break missingId;
            }

            return new DashboardPopularExperienceSectionBinding((RelativeLayout) rootView,
                    colorBlockImage, containerFrameLayout, experienceDescription, experienceImage,
                    experienceRelativelayout, experienceTitle);
        }
        // Reached only through a break. For example, if the description view is missing, id still
        // holds R.id.experienceDescription and the message ends with that entry's full resource
        // name in package:id/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
