/*
 * Static helpers for dashboard view holders. One wires an item view's click to navigation and
 * analytics through the hosting context, and the other builds a Picasso callback that retries a
 * failed image load once. The click wiring looks for a DashboardItemsListener on the view's
 * context and, failing that, on one ContextWrapper base context.
 */
package com.evtetec.pelretia.park.dashboard.adapters;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.evtetec.pelretia.aligator.NavigationEntry;
import com.evtetec.pelretia.park.dashboard.commons.DashboardItemsListener;
import com.evtetec.pelretia.park.dashboard.models.DashboardAnalyticsModel;
import com.evtetec.pelretia.support.views.DebouncedOnClickListener;
import com.google.common.base.Preconditions;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * Dashboard view holder utils
 */
public final class DashboardViewHolderUtils {

    /**
     * An extra hook run after navigation and analytics, given the listener found from the context.
     */
    public interface ViewHolderItemsClickListener {
        void onItemClicked(DashboardItemsListener dashboardItemsListener);
    }

    /**
     * Public entry without the extra hook. A null navigationEntry clears any click listener
     * already on the view.
     */
    public static void handleClickListener(final View itemView, final NavigationEntry navigationEntry, final DashboardAnalyticsModel dashboardAnalyticsModel) {
        handleClickListener(itemView, navigationEntry, dashboardAnalyticsModel, null);
    }

    /**
     * Unwraps at most one ContextWrapper layer. If neither context is a DashboardItemsListener,
     * Preconditions throws IllegalArgumentException before any listener is set. Clicks go through
     * a DebouncedOnClickListener built with 1000L. On a click, navigation runs first, then
     * analytics if a model was given, then the extra hook if one was passed.
     */
    private static void handleClickListener(final View itemView, final NavigationEntry navigationEntry,
                                       final DashboardAnalyticsModel dashboardAnalyticsModel,
                                       final ViewHolderItemsClickListener dashboardViewHolderClickListener) {

        Context context = itemView.getContext();
        if (!(context instanceof DashboardItemsListener) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        Preconditions.checkArgument(context instanceof DashboardItemsListener, "The Activity should implement DashboardItemsListener");
        final DashboardItemsListener dashboardItemsListener = (DashboardItemsListener) context;

        if (navigationEntry == null) {
            itemView.setOnClickListener(null);
        } else {
            itemView.setOnClickListener(new DebouncedOnClickListener(1000L) {
                @Override
                public void onDebouncedClick(View v) {
                    dashboardItemsListener.onItemClicked(navigationEntry);
                    if (dashboardAnalyticsModel != null) {
                        dashboardItemsListener.fireAnalyticsTrack(dashboardAnalyticsModel);
                    }
                    if (dashboardViewHolderClickListener != null) {
                        dashboardViewHolderClickListener.onItemClicked(dashboardItemsListener);
                    }
                }
            });
        }
    }

    /**
     * On error, reloads the same URL with the same placeholder, bitmap config, fit and centerCrop
     * choices, while skipping the memory cache lookup and the HTTP cache. Success does nothing.
     * The retry is started without a callback, so a second failure is not retried again.
     */
    public static Callback getPicassoDownloadErrorCallBack(final Context context, final String url,
                                                             final int placeholderResId, final Bitmap.Config config,
                                                             final ImageView targetView,
                                                             final boolean fitImage,
                                                             final boolean centerCrop) {
        return new Callback() {
            @Override
            public void onSuccess() {
                //continue on as usual.
            }

            @Override
            public void onError(Exception e) {
                RequestCreator requestCreator = Picasso.get()
                        .load(url)
                        .placeholder(placeholderResId)
                        .config(config);
                if (fitImage) {
                    requestCreator.fit();
                }
                if (centerCrop) {
                    requestCreator.centerCrop();
                }
                requestCreator.memoryPolicy(MemoryPolicy.NO_CACHE)
                        .networkPolicy(NetworkPolicy.NO_CACHE)
                        .into(targetView);

            }
        };
    }
}
