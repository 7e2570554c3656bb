/*
 * Gives typed references to the dashboard refresh section: a progress wheel, an icon, two text
 * views and an inner layout. The inflate overloads inflate the layout and hand the new root to
 * bind, and bind can also be used alone on a tree that is already inflated. Each child is found by
 * id and checked for null in a fixed order. The root is only cast.
 */
package com.evtetec.pelretia.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtetec.pelretia.park.R;
import com.evtetec.pelretia.support.widget.ProgressWheel;

public final class DashboardRefreshSectionBinding {
    /**
     * Declared as the project's own ProgressWheel type, so the view under this id must be that
     * class or a subclass, or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final ProgressWheel inlineLoaderCard;

    @NonNull
    public final ImageView refreshIcon;

    /**
     * Looked up by id rather than taken from the root, so it is whichever view in the tree carries
     * refresh_layout. getRoot() is obtained separately by casting.
     */
    @NonNull
    public final RelativeLayout refreshLayout;

    @NonNull
    public final TextView refreshText;

    @NonNull
    public final TextView refreshTime;

    @NonNull
    private final RelativeLayout rootView;

    private DashboardRefreshSectionBinding(@NonNull RelativeLayout rootView,
            @NonNull ProgressWheel inlineLoaderCard, @NonNull ImageView refreshIcon,
            @NonNull RelativeLayout refreshLayout, @NonNull TextView refreshText,
            @NonNull TextView refreshTime) {
        this.rootView = rootView;
        this.inlineLoaderCard = inlineLoaderCard;
        this.refreshIcon = refreshIcon;
        this.refreshLayout = refreshLayout;
        this.refreshText = refreshText;
        this.refreshTime = refreshTime;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DashboardRefreshSectionBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root's layout_ attributes are not applied and the caller attaches
        // getRoot() later.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DashboardRefreshSectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached, so the inflater returns the new root and not the parent. The
        // parent still supplies LayoutParams for the root.
        View root = inflater.inflate(R.layout.dashboard_refresh_section, parent, false);
        // A true flag with a null parent fails at this addView call.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DashboardRefreshSectionBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a failure can name it.
        int id;
        // Lookups run in this order and stop at the first null. If both refresh_text and
        // refresh_time are missing, only refresh_text is named.
        missingId:
        {
            id = R.id.inline_loader_card;
            ProgressWheel inlineLoaderCard = rootView.findViewById(id);
            if (inlineLoaderCard == null) {
                break missingId;
            }

            id = R.id.refresh_icon;
            ImageView refreshIcon = rootView.findViewById(id);
            if (refreshIcon == null) {
                break missingId;
            }

            id = R.id.refresh_layout;
            RelativeLayout refreshLayout = rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.refresh_text;
            TextView refreshText = rootView.findViewById(id);
            if (refreshText == null) {
                break missingId;
            }

            id = R.id.refresh_time;
            TextView refreshTime = rootView.findViewById(id);
            if (refreshTime == null) {
                break missingId;
            }

            // Reached only when all five lookups succeed. The cast throws ClassCastException if
            // the root is not a RelativeLayout.
            return new DashboardRefreshSectionBinding((RelativeLayout) rootView, inlineLoaderCard,
                    refreshIcon, refreshLayout, refreshText, refreshTime);
        }
        // getResourceName turns the int id into a readable package:id/entry name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
