/*
 * Renders a detail-screen row that holds a promotion list. Each bind builds a fresh
 * PromotionListAdapter from the injected DAO, type container, navigation entry, environment,
 * premier access setting and analytics helper, plus the click listener, and installs it on the
 * row's list view. The click listener is not injected: it is taken from the row's context when a
 * view holder is created, so onCreateViewHolder must run before onBindViewHolder. An optional load
 * listener receives the processed rows after each bind.
 */
package com.evtetec.pelretia.facilityui.fragments.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.shdr.support_lib.acp.ACPUtils;
import com.evtetec.shdr.support_lib.acp.model.PremierAccessSetting;
import com.evtetec.pelretia.aligator.NavigationEntry;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facility.model.FacilityEnvironment;
import com.evtetec.pelretia.facilityui.R;
import com.evtetec.pelretia.facilityui.adapters.PromotionListAdapter;
import com.evtetec.pelretia.facilityui.manager.FacilityTypeContainer;
import com.evtetec.pelretia.facilityui.model.Premium;
import com.evtetec.pelretia.facilityui.model.ProcessedData;
import com.evtetec.pelretia.facilityui.views.FullyExpandedListView;

import java.util.List;

import javax.inject.Inject;

/**
 * Delegate adapter for rendering promotion list items.
 */
public class PromotionDelegateAdapter implements DelegateAdapter<PromotionDelegateAdapter.PromotionViewHolder, FinderDetailViewModel> {

    /**
     * All view holders of this adapter share this field; each new PromotionViewHolder overwrites
     * it with its own context, and each bind hands the current value to the list adapter.
     */
    private PromotionClickListener listener;
    /**
     * Optional; while it is null, binds report nothing.
     */
    private PromotionLoadListener loadListener;
    private Context context;
    private FacilityDAO facilityDAO;
    private FacilityTypeContainer facilityTypeContainer;
    protected final PromotionNavigationEntry entry;
    private FacilityEnvironment environment;
    private PremierAccessSetting setting;
    protected final AnalyticsHelper analyticsHelper;

    @Inject
    public PromotionDelegateAdapter(Context context, FacilityDAO facilityDAO, FacilityTypeContainer facilityTypeContainer, PromotionNavigationEntry entry,
                                    FacilityEnvironment environment, ACPUtils acpUtils, AnalyticsHelper analyticsHelper) {
        this.context = context;
        this.facilityDAO = facilityDAO;
        this.facilityTypeContainer = facilityTypeContainer;
        this.entry = entry;
        this.environment = environment;
        this.analyticsHelper = analyticsHelper;
        // The premier access setting is read once here, and the same reference is passed to every
        // list adapter this instance builds.
        setting = acpUtils.getPremierAccessSetting();
    }

    @Override
    public PromotionViewHolder onCreateViewHolder(ViewGroup parent) {
        return new PromotionViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(PromotionViewHolder holder, FinderDetailViewModel props) {
        // A new list adapter is built on each bind, so a recycled holder does not keep the
        // previous model's promotions.
        PromotionListAdapter adapter = new PromotionListAdapter(context, facilityDAO, facilityTypeContainer, listener,
                entry, environment, setting, analyticsHelper);
        // setData both loads the list adapter and returns its processed rows, and those rows are
        // what the load listener receives.
        List<ProcessedData> data = adapter.setData(props.getFinderDetailModel().getPromotion(), true);
        holder.listView.setAdapter(adapter);

        if (loadListener != null) {
            loadListener.loaded(data);
        }
    }

    public void setLoadListener(PromotionLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public class PromotionViewHolder extends RecyclerView.ViewHolder {

        FullyExpandedListView listView;

        public PromotionViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.finderitem_row_promotion, parent, false));

            // The layout's root view must be a FullyExpandedListView, because itemView is cast to
            // it directly.
            this.listView = (FullyExpandedListView) itemView;
            // The context the row was inflated with must implement PromotionClickListener,
            // otherwise this cast throws ClassCastException.
            listener = (PromotionClickListener) itemView.getContext();
        }
    }

    public interface PromotionNavigationEntry {
        NavigationEntry getNavigationEntry(List<Premium> premiumList, String scheduleAndFacilityId);
    }

    public interface PromotionLoadListener {
        void loaded(List<ProcessedData> data);
    }

    public interface PromotionClickListener {
        void navigator(NavigationEntry entry);
    }
}
