/*
 * Binds the emergency message reminder row: a LinearLayout root holding three TextViews, one for
 * the description and two named as icons. The inflate overloads inflate the layout unattached,
 * optionally add it to a parent, and finish in bind. bind can also wrap an existing tree. It looks
 * up the three ids in order, casts the root, and throws naming the first id it cannot find.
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

public final class EmergencyMessageReminderBinding {
    @NonNull
    public final TextView emergencyMessageDescriptionTextview;

    /**
     * Typed as TextView even though it is named as an icon, so the view under this id must be a
     * TextView or a subclass, or bind throws ClassCastException.
     */
    @NonNull
    public final TextView emergencyMessageIconTextview;

    /**
     * Also a TextView, with the same type requirement as the icon field above.
     */
    @NonNull
    public final TextView forwardArrowIconTextview;

    @NonNull
    private final LinearLayout rootView;

    private EmergencyMessageReminderBinding(@NonNull LinearLayout rootView,
            @NonNull TextView emergencyMessageDescriptionTextview,
            @NonNull TextView emergencyMessageIconTextview,
            @NonNull TextView forwardArrowIconTextview) {
        this.rootView = rootView;
        this.emergencyMessageDescriptionTextview = emergencyMessageDescriptionTextview;
        this.emergencyMessageIconTextview = emergencyMessageIconTextview;
        this.forwardArrowIconTextview = forwardArrowIconTextview;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EmergencyMessageReminderBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns a detached root with no parent-derived LayoutParams; the caller attaches
        // getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EmergencyMessageReminderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the result as the inflated root that bind needs. The parent only
        // shapes its LayoutParams.
        View root = inflater.inflate(R.layout.emergency_message_reminder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EmergencyMessageReminderBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a failure can name it.
        int id;
        // Lookups stop at the first null. If the description is missing, the two icon views are
        // never checked and only the description id is reported.
        missingId:
        {
            id = R.id.emergency_message_description_textview;
            TextView emergencyMessageDescriptionTextview = rootView.findViewById(id);
            if (emergencyMessageDescriptionTextview == null) {
                break missingId;
            }

            id = R.id.emergency_message_icon_textview;
            TextView emergencyMessageIconTextview = rootView.findViewById(id);
            if (emergencyMessageIconTextview == null) {
                break missingId;
            }

            id = R.id.forward_arrow_icon_textview;
            TextView forwardArrowIconTextview = rootView.findViewById(id);
            if (forwardArrowIconTextview == null) {
                break missingId;
            }

            // Reached only after all three views are found. The cast throws ClassCastException if
            // the root is not a LinearLayout.
            return new EmergencyMessageReminderBinding((LinearLayout) rootView,
                    emergencyMessageDescriptionTextview, emergencyMessageIconTextview,
                    forwardArrowIconTextview);
        }
        // For example, a missing forward arrow leaves id at R.id.forward_arrow_icon_textview,
        // which getResourceName turns into the readable name at the end of the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
