/*
 * Binds the dashboard swipeable card container: an outer RelativeLayout holding two FrameLayouts,
 * an indicator view and a nested RelativeLayout. The inflate overloads inflate the layout and end
 * in bind, and bind also works on an existing tree. bind looks up four ids in order, casts the
 * root for the remaining field, and throws naming the first id that is missing.
 */
package com.evtetec.pelretia.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtetec.pelretia.park.R;

public final class DashboardSwipeableCardContainerBinding {
    @NonNull
    public final FrameLayout swipeIndicatorLayout;

    @NonNull
    public final FrameLayout swipeableContainer;

    /**
     * Typed as plain View, so whatever view class carries swipeable_indicator is accepted without
     * a cast failure.
     */
    @NonNull
    public final View swipeableIndicator;

    /**
     * Taken from the root by a cast, not by lookup, so it is the same object that getRoot()
     * returns.
     */
    @NonNull
    public final RelativeLayout swipeableLayout;

    /**
     * Found by id, so it is whichever view in the tree carries swipeable_parent_container. It is
     * obtained separately from the root.
     */
    @NonNull
    public final RelativeLayout swipeableParentContainer;

    @NonNull
    private final RelativeLayout rootView;

    private DashboardSwipeableCardContainerBinding(@NonNull RelativeLayout rootView,
            @NonNull FrameLayout swipeIndicatorLayout, @NonNull FrameLayout swipeableContainer,
            @NonNull View swipeableIndicator, @NonNull RelativeLayout swipeableLayout,
            @NonNull RelativeLayout swipeableParentContainer) {
        this.rootView = rootView;
        this.swipeIndicatorLayout = swipeIndicatorLayout;
        this.swipeableContainer = swipeableContainer;
        this.swipeableIndicator = swipeableIndicator;
        this.swipeableLayout = swipeableLayout;
        this.swipeableParentContainer = swipeableParentContainer;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DashboardSwipeableCardContainerBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns a detached root whose layout_ attributes are not applied, because no parent is
        // given.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DashboardSwipeableCardContainerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach false, so bind gets the new root. The parent, if present,
        // only provides LayoutParams.
        View root = inflater.inflate(R.layout.dashboard_swipeable_card_container, parent, false);
        // A true flag requires a non-null parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DashboardSwipeableCardContainerBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a failure can name it.
        int id;
        // A null at any step breaks here. Only the first missing id in this order is reported, and
        // the lookups after it are skipped.
        missingId:
        {
            id = R.id.swipe_indicator_layout;
            FrameLayout swipeIndicatorLayout = rootView.findViewById(id);
            if (swipeIndicatorLayout == null) {
                break missingId;
            }

            id = R.id.swipeable_container;
            FrameLayout swipeableContainer = rootView.findViewById(id);
            if (swipeableContainer == null) {
                break missingId;
            }

            id = R.id.swipeable_indicator;
            View swipeableIndicator = rootView.findViewById(id);
            if (swipeableIndicator == null) {
                break missingId;
            }

            // The root is cast between the indicator and parent-container lookups. A root that is
            // not a RelativeLayout throws ClassCastException before swipeable_parent_container is
            // checked.
            RelativeLayout swipeableLayout = (RelativeLayout) rootView;

            id = R.id.swipeable_parent_container;
            RelativeLayout swipeableParentContainer = rootView.findViewById(id);
            if (swipeableParentContainer == null) {
                break missingId;
            }

            return new DashboardSwipeableCardContainerBinding((RelativeLayout) rootView,
                    swipeIndicatorLayout, swipeableContainer, swipeableIndicator, swipeableLayout,
                    swipeableParentContainer);
        }
        // For example, if swipeable_container is missing, id still holds R.id.swipeable_container,
        // and its full resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
