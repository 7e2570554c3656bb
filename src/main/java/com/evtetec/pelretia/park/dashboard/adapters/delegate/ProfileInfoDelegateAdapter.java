/*
 * Binds the dashboard's profile header row: it shows the signed-in user's name and an
 * accessibility description, toggles an unread-message dot, and wires debounced click handlers for
 * the account, inbox and order-history links. Each click first sends an analytics event and then
 * hands a NavigationEntry to the DashboardItemsListener found through the view's context, so the
 * hosting activity decides where to go. The entries come from the three nested provider interfaces
 * injected into the constructor, and Vendomatic decides whether the order-history link is shown at
 * all.
 */
package com.evtetec.pelretia.park.dashboard.adapters.delegate;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.aligator.NavigationEntry;
import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.commons.config.Vendomatic;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.message_center.service.model.UnreadMessageResult;
import com.evtetec.pelretia.park.R;
import com.evtetec.pelretia.park.dashboard.commons.DashboardItemsListener;
import com.evtetec.pelretia.park.dashboard.models.DashboardAnalyticsModel;
import com.evtetec.pelretia.park.dashboard.models.ProfileInfoItem;
import com.evtetec.pelretia.park.dashboard.utils.DashboardLinkCategoryProvider;
import com.evtetec.pelretia.service.model.UserMinimumProfile;
import com.evtetec.pelretia.support.views.DebouncedOnClickListener;
import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;

import javax.inject.Inject;

public class ProfileInfoDelegateAdapter implements DelegateAdapter<ProfileInfoDelegateAdapter.ProfileInfoViewHolder, ProfileInfoItem> {
    private final AuthenticationManager authenticationManager;
    private final Vendomatic vendomatic;
    private final ProfileInfoNavigationEntry profileInfoNavigationEntry;
    private final DashboardLinkCategoryProvider dashboardLinkCategoryProvider;
    private final UserInboxNavigationEntry inboxNavigationEntry;
    private final OrderHistoryNavigationEntry orderHistoryNavigationEntry;


    @Inject
    public ProfileInfoDelegateAdapter(AuthenticationManager authenticationManager,
                                      Vendomatic vendomatic,
                                      ProfileInfoNavigationEntry profileInfoNavigationEntry,
                                      DashboardLinkCategoryProvider dashboardLinkCategoryProvider,
                                      UserInboxNavigationEntry inboxNavigationEntry,
                                      OrderHistoryNavigationEntry orderHistoryNavigationEntry) {
        this.authenticationManager = authenticationManager;
        this.vendomatic = vendomatic;
        this.profileInfoNavigationEntry = profileInfoNavigationEntry;
        this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
        this.inboxNavigationEntry = inboxNavigationEntry;
        this.orderHistoryNavigationEntry = orderHistoryNavigationEntry;
    }

    @Override
    public ProfileInfoViewHolder onCreateViewHolder(final ViewGroup parent) {
        return new ProfileInfoViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(final ProfileInfoViewHolder holder, final ProfileInfoItem item) {
        Context context = holder.itemView.getContext();
        // The view's context may be a wrapper around the hosting activity
        if (!(context instanceof DashboardItemsListener)) {
            // Only one level of wrapping is undone. For example, a view inflated with a
            // ContextWrapper whose base is the dashboard activity resolves to that activity here,
            // but a wrapper around another wrapper does not.
            if (context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            }
        }
        // Throws IllegalArgumentException with this message when no listener was found, so binding
        // fails at once instead of wiring clicks to nothing.
        Preconditions.checkArgument(context instanceof DashboardItemsListener, "The Activity should implement DashboardItemsListener");
        final DashboardItemsListener dashboardItemsListener = (DashboardItemsListener)context;
        // The cast accepts null, so the signed-out case reaches the check below. In that case the
        // title and content description keep whatever the view already shows.
        final UserMinimumProfile userData = (UserMinimumProfile) authenticationManager.getUserData();
        if (userData != null) {
            String fullName = context.getString(R.string.profile_first_last_name,
                    userData.getFirstName(),
                    userData.getLastName());
            holder.headerTitleTextView.setText(fullName);

            // Nests the profile format, filled with the full name and the account link's current
            // text, inside the generic button format, so the whole row is announced as one button.
            String accessibilityLabel = context.getString(R.string.accessibility_label_format_button,
                    context.getString(R.string.accessibility_profile_format, fullName, holder.headerSubtitleTextView.getText()));
            holder.itemView.setContentDescription(accessibilityLabel);
        }

        UnreadMessageResult unreadMessageResult = item.getUnreadMessageResult();
        // With no result on the item, the dot's visibility is left as it was. INVISIBLE rather
        // than GONE keeps the dot's space in the layout when nothing is unread.
        if (unreadMessageResult != null) {
            holder.redDotImageView.setVisibility(unreadMessageResult.isMessageUnread() ? View.VISIBLE : View.INVISIBLE);
        }

        // Listeners are replaced on every bind, so a recycled holder never keeps handlers that
        // captured an earlier item. The debounce interval of 1500 drops rapid repeat taps.
        holder.headerSubtitleTextView.setOnClickListener(new DebouncedOnClickListener(1500) {
            @Override
            public void onDebouncedClick(View v) {
                dashboardItemsListener.fireAnalyticsTrack(
                        DashboardAnalyticsModel.create(dashboardLinkCategoryProvider).withAction("MyAccount").build());
                // The navigation entry is built at click time from the view's own context, not
                // from the unwrapped listener context found above.
                dashboardItemsListener.onItemClicked(profileInfoNavigationEntry.getProfileInfoNavigationEntry(holder.itemView.getContext()));
            }
        });

        holder.headerInboxTextView.setOnClickListener(new DebouncedOnClickListener(1500) {
            @Override
            public void onDebouncedClick(View v) {
                dashboardItemsListener.fireAnalyticsTrack(
                        DashboardAnalyticsModel.create(dashboardLinkCategoryProvider).withAction("Inbox").build());
                // The unread result is read from the item again when tapped and passed on as is,
                // even when it is null.
                dashboardItemsListener.onItemClicked(
                        inboxNavigationEntry.getInboxNavigationEntry(holder.itemView.getContext(), item.getUnreadMessageResult()));
            }
        });

        // The link and its divider hide together with GONE so the row collapses. The click
        // listener below is attached either way.
        holder.orderHistoryTextView.setVisibility(vendomatic.isEnableOrderHistory() ? View.VISIBLE : View.GONE);
        holder.orderHistoryDivision.setVisibility(vendomatic.isEnableOrderHistory() ? View.VISIBLE : View.GONE);
        holder.orderHistoryTextView.setOnClickListener(new DebouncedOnClickListener(1500) {
            @Override
            public void onDebouncedClick(View v) {
                // Unlike the other two links, this event adds a link.category context entry with
                // the value Dashboard.
                dashboardItemsListener.fireAnalyticsTrack(
                        DashboardAnalyticsModel.create(dashboardLinkCategoryProvider)
                            .withAction("OrderHistory")
                            .withContextEntries(Maps.immutableEntry("link.category", "Dashboard"))
                            .build());
                dashboardItemsListener.onItemClicked(orderHistoryNavigationEntry.getOrderHistoryNavigationEntry());
            }
        });
    }

    /**
     * Inflates dashboard_header_section without attaching it to the parent, as RecyclerView
     * requires, and caches the six views that binding updates.
     */
    public class ProfileInfoViewHolder extends RecyclerView.ViewHolder {
        private final TextView headerTitleTextView;
        private final TextView headerSubtitleTextView;
        private final TextView headerInboxTextView;
        private final ImageView redDotImageView;
        private final TextView orderHistoryTextView;
        private final TextView orderHistoryDivision;

        public ProfileInfoViewHolder(final ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.dashboard_header_section, parent, false));
            headerTitleTextView = itemView.findViewById(R.id.profile_header_textview);
            headerSubtitleTextView = itemView.findViewById(R.id.profile_my_account_textview);
            headerInboxTextView = itemView.findViewById(R.id.profile_inbox_textview);
            redDotImageView = itemView.findViewById(R.id.red_dot_image_view);
            orderHistoryTextView = itemView.findViewById(R.id.profile_order_history_textview);
            orderHistoryDivision = itemView.findViewById(R.id.profile_order_history_division);
        }
    }

    /**
     * Supplies the destination for the account link from the view's context.
     */
    public interface ProfileInfoNavigationEntry {
        NavigationEntry getProfileInfoNavigationEntry(Context context);
    }

    /**
     * Supplies the inbox destination. It receives the item's unread result, which may be null.
     */
    public interface UserInboxNavigationEntry {
        NavigationEntry getInboxNavigationEntry(Context context, UnreadMessageResult result);
    }

    /**
     * Supplies the order-history destination without needing a context.
     */
    public interface OrderHistoryNavigationEntry {
        NavigationEntry getOrderHistoryNavigationEntry();
    }
}
