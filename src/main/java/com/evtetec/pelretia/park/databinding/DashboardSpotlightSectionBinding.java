/*
 * Binds the dashboard spotlight layout, which holds a big and a small panel, each with an image, a
 * title, a description and its own layout, plus a separator view. Views come from inflate, which
 * passes the new root to bind, or from bind called directly on an existing tree. bind checks nine
 * ids in a fixed order and casts the root once for the outer LinearLayout. If any lookup returns
 * null, construction is abandoned and an exception naming that id is thrown.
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

import com.evtetec.pelretia.park.R;

public final class DashboardSpotlightSectionBinding {
    /**
     * Typed as plain View, so any view class under this id is accepted. Unlike its neighbours, the
     * field cannot fail a type cast.
     */
    @NonNull
    public final View spiltLine;

    @NonNull
    public final TextView spotlightBigDescription;

    @NonNull
    public final ImageView spotlightBigImage;

    /**
     * Found by id as a child LinearLayout, so it is a different field from spotlightLinearlayout,
     * which is the root.
     */
    @NonNull
    public final LinearLayout spotlightBigLayout;

    @NonNull
    public final TextView spotlightBigTitle;

    /**
     * Filled from the root itself and not by lookup, so it refers to the same object as getRoot().
     */
    @NonNull
    public final LinearLayout spotlightLinearlayout;

    @NonNull
    public final TextView spotlightSmallDescription;

    @NonNull
    public final ImageView spotlightSmallImage;

    /**
     * The small panel's own layout, looked up by id in the same way as spotlightBigLayout.
     */
    @NonNull
    public final LinearLayout spotlightSmallLayout;

    @NonNull
    public final TextView spotlightSmallTitle;

    @NonNull
    private final LinearLayout rootView;

    /**
     * Private; bind is the only caller and passes only references it has already checked for null.
     */
    private DashboardSpotlightSectionBinding(@NonNull LinearLayout rootView,
            @NonNull View spiltLine, @NonNull TextView spotlightBigDescription,
            @NonNull ImageView spotlightBigImage, @NonNull LinearLayout spotlightBigLayout,
            @NonNull TextView spotlightBigTitle, @NonNull LinearLayout spotlightLinearlayout,
            @NonNull TextView spotlightSmallDescription, @NonNull ImageView spotlightSmallImage,
            @NonNull LinearLayout spotlightSmallLayout, @NonNull TextView spotlightSmallTitle) {
        this.rootView = rootView;
        this.spiltLine = spiltLine;
        this.spotlightBigDescription = spotlightBigDescription;
        this.spotlightBigImage = spotlightBigImage;
        this.spotlightBigLayout = spotlightBigLayout;
        this.spotlightBigTitle = spotlightBigTitle;
        this.spotlightLinearlayout = spotlightLinearlayout;
        this.spotlightSmallDescription = spotlightSmallDescription;
        this.spotlightSmallImage = spotlightSmallImage;
        this.spotlightSmallLayout = spotlightSmallLayout;
        this.spotlightSmallTitle = spotlightSmallTitle;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DashboardSpotlightSectionBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root keeps no LayoutParams from XML until the caller
        // adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DashboardSpotlightSectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so that the returned view is the layout's root. The parent,
        // if any, is used only to build LayoutParams.
        View root = inflater.inflate(R.layout.dashboard_spotlight_section, parent, false);
        // Attaching is done here instead, and it needs a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DashboardSpotlightSectionBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a failure can name it.
        int id;
        // The order matters for error reporting: the first null among the nine lookups decides
        // which id the exception names, and later views are never checked.
        missingId:
        {
            id = R.id.spiltLine;
            View spiltLine = rootView.findViewById(id);
            if (spiltLine == null) {
                break missingId;
            }

            id = R.id.spotlightBigDescription;
            TextView spotlightBigDescription = rootView.findViewById(id);
            if (spotlightBigDescription == null) {
                break missingId;
            }

            id = R.id.spotlightBigImage;
            ImageView spotlightBigImage = rootView.findViewById(id);
            if (spotlightBigImage == null) {
                break missingId;
            }

            id = R.id.spotlightBigLayout;
            LinearLayout spotlightBigLayout = rootView.findViewById(id);
            if (spotlightBigLayout == null) {
                break missingId;
            }

            id = R.id.spotlightBigTitle;
            TextView spotlightBigTitle = rootView.findViewById(id);
            if (spotlightBigTitle == null) {
                break missingId;
            }

            // The root is cast here, between the big and small lookups. A root that is not a
            // LinearLayout throws ClassCastException before any small-panel view is checked.
            LinearLayout spotlightLinearlayout = (LinearLayout) rootView;

            id = R.id.spotlightSmallDescription;
            TextView spotlightSmallDescription = rootView.findViewById(id);
            if (spotlightSmallDescription == null) {
                break missingId;
            }

            id = R.id.spotlightSmallImage;
            ImageView spotlightSmallImage = rootView.findViewById(id);
            if (spotlightSmallImage == null) {
                break missingId;
            }

            id = R.id.spotlightSmallLayout;
            LinearLayout spotlightSmallLayout = rootView.findViewById(id);
            if (spotlightSmallLayout == null) {
                break missingId;
            }

            id = R.id.spotlightSmallTitle;
            TextView spotlightSmallTitle = rootView.findViewById(id);
            if (spotlightSmallTitle == null) {
                break missingId;
            }

            // rootView is cast a second time for the root field, so the root and
            // spotlightLinearlayout are the same object.
            return new DashboardSpotlightSectionBinding((LinearLayout) rootView, spiltLine,
                    spotlightBigDescription, spotlightBigImage, spotlightBigLayout,
                    spotlightBigTitle, spotlightLinearlayout, spotlightSmallDescription,
                    spotlightSmallImage, spotlightSmallLayout, spotlightSmallTitle);
        }
        // For example, if only spotlightSmallImage is missing, id holds R.id.spotlightSmallImage
        // at the break, and the message names that entry in package:id/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
