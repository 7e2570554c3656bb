/*
 * Holds the child-view references shared by FastPass dashboard cards. The constructor looks each
 * view up once in the card layout, subclasses bind item data into these fields, and addAttribute
 * appends label/value rows to the attributes container.
 */
package pelretia.disney.com.shdr.dashboard.adapter;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.shanghaidisneyland_goo.R;
import com.evtetec.pelretia.park.dashboard.adapters.DashboardViewHolderUtils;
import com.evtetec.pelretia.park.dashboard.adapters.SwipeableDashboardViewHolder;
import com.evtetec.pelretia.park.dashboard.commons.AnalyticsModelProvider;
import com.evtetec.pelretia.support.widget.ProgressWheel;

/**
 * Abstract because the navigation entries and the analytics model are left to a subclass, as
 * FastPassSHDRStdCardViewHolder supplies them; the fields here are only view handles.
 */
abstract class FastPassSHDRCardViewHolder extends SwipeableDashboardViewHolder implements AnalyticsModelProvider {

    protected final TextView dasIndicator;
    protected final TextView headerName;
    protected final ImageView imageView;
    protected final TextView title;
    protected final TextView parkName;
    protected final TextView landName;
    protected final ImageView headerView;
    protected final ViewGroup attributesContainer;
    protected final Button redeemButton;
    protected final ProgressWheel loader;


    /**
     * Names the card layout whose ids the constructor looks up; the ids come from two different R
     * classes, so this layout must contain both sets.
     */
    @Override
    public int getViewHolderLayoutId() {
        return R.layout.dashboard_card_fast_pass;
    }

    /**
     * Every id looked up below must exist in the card layout: findViewById returns null for a
     * missing id, and the binding code uses these final fields without null checks.
     */
    protected FastPassSHDRCardViewHolder(final ViewGroup itemView) {
        super(itemView);

        // look the views up in the inflated card, not in the parent passed in
        dasIndicator = (TextView) this.itemView.findViewById(R.id.das_indicator);
        headerName = (TextView) this.itemView.findViewById(com.evtetec.pelretia.park.R.id.itinerary_header_name);
        imageView = (ImageView) this.itemView.findViewById(com.evtetec.pelretia.park.R.id.itinerary_main_image);
        title = (TextView) this.itemView.findViewById(com.evtetec.pelretia.park.R.id.itinerary_name);
        parkName = (TextView) this.itemView.findViewById(com.evtetec.pelretia.park.R.id.itinerary_park_name);
        landName = (TextView) this.itemView.findViewById(com.evtetec.pelretia.park.R.id.itinerary_land_name);
        headerView = (ImageView) this.itemView.findViewById(com.evtetec.pelretia.park.R.id.reservation_type_icon);
        attributesContainer = (ViewGroup) this.itemView.findViewById(com.evtetec.pelretia.park.R.id.itinerary_card_attributes_container);
        redeemButton = (Button) this.itemView.findViewById(R.id.button_redeem_fastpass);
        loader = (ProgressWheel) this.itemView.findViewById(R.id.inline_loader_card);
    }

    /**
     * Each call adds one more row and nothing removes old ones here, so a rebinding caller must
     * clear attributesContainer first, as onBindViewHolder does with removeAllViews, or rows from
     * earlier items pile up in a recycled card.
     */
    public void addAttribute(String label, String value) {
        attributesContainer.addView(DashboardViewHolderUtils.createCardExtraItem(label, value, itemView.getContext()));
    }
}
