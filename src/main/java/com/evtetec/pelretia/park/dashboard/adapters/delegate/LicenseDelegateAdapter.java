/*
 * Binds a dashboard section of up to three license text views (ICP record, public internet record,
 * eCommerce license). For each entry that is present on the LicenseItem, the matching view gets a
 * click handler debounced to 1500 ms that hands that LegalEntry to the holder's LicenseListener.
 * The listener is cleared for each entry that is null, so a recycled holder keeps no stale
 * handler. The host context is resolved in two places: the view holder looks for a LicenseListener
 * once, when it is created, and keeps null if there is none. onBindViewHolder requires a
 * DashboardItemsListener on every bind and throws if it cannot find one. Clicks on the public
 * internet record and the eCommerce license also fire an analytics event, built from the injected
 * DashboardLinkCategoryProvider, before the listener is notified.
 */
package com.evtetec.pelretia.park.dashboard.adapters.delegate;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.park.R;
import com.evtetec.pelretia.park.dashboard.commons.DashboardItemsListener;
import com.evtetec.pelretia.park.dashboard.models.DashboardAnalyticsModel;
import com.evtetec.pelretia.park.dashboard.models.LicenseItem;
import com.evtetec.pelretia.park.dashboard.utils.DashboardLinkCategoryProvider;
import com.evtetec.pelretia.park.helpers.LegalNavigation;
import com.evtetec.pelretia.park.model.LegalEntry;
import com.evtetec.pelretia.support.views.DebouncedOnClickListener;
import com.google.common.base.Preconditions;

import javax.inject.Inject;

/**
 * This class is an implementation of the DelegateAdapter to handle a License section that includes buttons to
 * launch licenses views: the ICP record, the public internet record and the eCommerce license
 */
public class LicenseDelegateAdapter implements DelegateAdapter<LicenseDelegateAdapter.LicenseViewHolder, LicenseItem> {
    /**
     * Assigned by field injection after the constructor has run, so it is still null inside the
     * constructor.
     */
    @Inject
    protected LegalNavigation legalNavigation;

    /**
     * Supplies the link category that DashboardAnalyticsModel.create uses when the analytics
     * events are built on click.
     */
    private final DashboardLinkCategoryProvider dashboardLinkCategoryProvider;

    @Inject
    public LicenseDelegateAdapter(DashboardLinkCategoryProvider dashboardLinkCategoryProvider) {
        this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
    }

    @Override
    public LicenseViewHolder onCreateViewHolder(ViewGroup parent) {
        return new LicenseViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(final LicenseViewHolder holder, final LicenseItem item) {
        // The view's context can be a ContextWrapper around the host Activity. Only one level is
        // unwrapped, so the check below sees either the context itself or its direct base context.
        Context context = holder.itemView.getContext();
        if (!(context instanceof DashboardItemsListener) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        // Throws IllegalArgumentException with this message at bind time when neither context
        // implements DashboardItemsListener.
        Preconditions.checkArgument(context instanceof DashboardItemsListener,
                "The Activity should implement DashboardItemsListener");
        final DashboardItemsListener dashboardItemsListener = (DashboardItemsListener) context;

        // ICP record clicks go straight to the listener and fire no analytics event, unlike the
        // other two entries.
        if (item.getIcpRecordEntry() != null) {
            holder.licenseRecordTextView.setOnClickListener(new DebouncedOnClickListener(1500L) {
                @Override
                public void onDebouncedClick(View view) {
                    // licenseListener is null when the holder's context was not a LicenseListener
                    // at creation; the click then does nothing.
                    if (holder.licenseListener != null) {

                        holder.licenseListener.onLicenseClicked(item.getIcpRecordEntry());
                    }
                }
            });
        } else {
            // Holders are reused across items, so the handler from an earlier bind is removed when
            // this item has no ICP entry.
            holder.licenseRecordTextView.setOnClickListener(null);
        }

        if (item.getPublicInternetRecordEntry() != null) {
            holder.publicInternetRecordTextView.setOnClickListener(new DebouncedOnClickListener(1500L) {
                @Override
                public void onDebouncedClick(View view) {
                    // The analytics event is sent before the null check, so it fires even when no
                    // LicenseListener is attached.
                    dashboardItemsListener.fireAnalyticsTrack(DashboardAnalyticsModel.create
                            (dashboardLinkCategoryProvider).withAction("RegistrationRecord")
                            .build());
                    if (holder.licenseListener != null) {

                        holder.licenseListener.onLicenseClicked(item.getPublicInternetRecordEntry());
                    }
                }
            });
        } else {
            holder.publicInternetRecordTextView.setOnClickListener(null);
        }

        if (item.getECommerceLicenseEntry() != null) {
            holder.eCommerceLicenseTextView.setOnClickListener(new DebouncedOnClickListener(1500L) {
                @Override
                public void onDebouncedClick(View view) {
                    dashboardItemsListener.fireAnalyticsTrack(DashboardAnalyticsModel.create
                            (dashboardLinkCategoryProvider).withAction
                            ("EBusinessLicense").build());
                    if (holder.licenseListener != null) {
                        holder.licenseListener.onLicenseClicked(item.getECommerceLicenseEntry());
                    }
                }
            });
        } else {
            holder.eCommerceLicenseTextView.setOnClickListener(null);
        }
    }

    /**
     * Implemented by the context that inflates the holder; it receives the LegalEntry of the
     * tapped license.
     */
    public interface LicenseListener {
        void onLicenseClicked(LegalEntry legalEntry);
    }

    /**
     * Inner (non-static) class, so each holder keeps a reference to its adapter.
     */
    public class LicenseViewHolder extends RecyclerView.ViewHolder {

        private LicenseListener licenseListener;

        private TextView licenseRecordTextView;
        private TextView publicInternetRecordTextView;
        private TextView eCommerceLicenseTextView;

        public LicenseViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.dashboard_license, parent, false));
            // Unlike onBindViewHolder, this lookup does not unwrap a ContextWrapper. A wrapped
            // Activity therefore yields null here, and clicks then only send analytics.
            licenseListener = getLicenseListener(itemView.getContext());

            licenseRecordTextView = (TextView) itemView.findViewById(R.id.licenseRecordTextView);
            publicInternetRecordTextView = (TextView) itemView.findViewById(R.id.public_internet_record_text_view);
            eCommerceLicenseTextView = (TextView) itemView.findViewById(R.id.e_commerce_license_text_view);
        }

        /**
         * Returns null instead of throwing when the context is not a LicenseListener.
         */
        private LicenseListener getLicenseListener(Context context) {
            if (context instanceof LicenseListener) {
                return (LicenseListener) context;
            } else {
                return null;
            }
        }
    }
}
