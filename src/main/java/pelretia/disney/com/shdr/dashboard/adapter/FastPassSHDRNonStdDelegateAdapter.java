/*
 * Fills a dashboard card for a FastPassSHDRNonStdCardItem with its header, its description (one
 * facility, or several experiences), attribute rows, party size and an optional redeem button. It
 * also wires up tap and redeem navigation with analytics. Attribute rows come from a
 * DLRFastPassNonStdStrategy, which is looked up in the injected map by the item's display-time
 * strategy code. The inner view holder is non-static and reads the adapter's navigation entry,
 * analytics helper and link category provider. Its getters need the item that onBindViewHolder
 * stores. getAnalyticsDisplayStatusCardModel separately reports whether the card was shown and
 * whether the party's entitlement type contains "PRE".
 */
package pelretia.disney.com.shdr.dashboard.adapter;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.shdr.support_lib.views.RoundedAvatarDrawable;
import com.evtetec.pelretia.aligator.NavigationEntry;
import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.dlr.fastpass_lib.common.dashboard.DLRFastPassNonStdStrategy;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.MyPlansAnalyticsHelper;
import com.evtetec.pelretia.fastpassui.commons.models.FpUiDisplayTimeStrategy;
import com.evtetec.pelretia.park.R;
import com.evtetec.pelretia.park.dashboard.adapters.DashboardViewHolderUtils;
import com.evtetec.pelretia.park.dashboard.commons.AnalyticsCardItem;
import com.evtetec.pelretia.park.dashboard.commons.AnalyticsDisplayStatusCardItem;
import com.evtetec.pelretia.park.dashboard.commons.DashboardItemsListener;
import com.evtetec.pelretia.park.dashboard.models.DashboardAnalyticsModel;
import com.evtetec.pelretia.park.dashboard.utils.DashboardLinkCategoryProvider;
import com.google.common.base.Strings;
import com.google.common.collect.Maps;

import java.util.Map;

import javax.inject.Inject;

import pelretia.disney.com.shdr.dashboard.models.FastPassSHDRNonStdCardItem;

public class FastPassSHDRNonStdDelegateAdapter implements DelegateAdapter<FastPassSHDRNonStdDelegateAdapter.FastPassSHDRNonStdCardViewHolder, FastPassSHDRNonStdCardItem>,
        AnalyticsDisplayStatusCardItem {

    /**
     * Keyed by the item's display-time strategy code; a code with no entry gives no strategy rows,
     * though the party-size row is still added.
     */
    private final Map<FpUiDisplayTimeStrategy, DLRFastPassNonStdStrategy> strategies;

    /**
     * Supplies the navigation entries for a card tap, a swipe and the redeem button; the per-item
     * ones are asked for lazily through the view holder.
     */
    private final FastPassSHDRNonStdCardNavigationEntry cardNavigationEntry;

    private final MyPlansAnalyticsHelper myPlansAnalyticsHelper;

    /**
     * Its link category feeds every analytics model built here, including the redeem and detail
     * contexts.
     */
    private final DashboardLinkCategoryProvider dashboardLinkCategoryProvider;

    @Inject
    public FastPassSHDRNonStdDelegateAdapter(Map<FpUiDisplayTimeStrategy, DLRFastPassNonStdStrategy> strategies,
                                             FastPassSHDRNonStdCardNavigationEntry cardNavigationEntry,
                                             MyPlansAnalyticsHelper myPlansAnalyticsHelper, DashboardLinkCategoryProvider dashboardLinkCategoryProvider) {
        this.strategies = strategies;
        this.cardNavigationEntry = cardNavigationEntry;
        this.myPlansAnalyticsHelper = myPlansAnalyticsHelper;
        this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
    }

    @Override
    public FastPassSHDRNonStdCardViewHolder onCreateViewHolder(ViewGroup parent) {
        return new FastPassSHDRNonStdCardViewHolder(parent);
    }


    @Override
    public void onBindViewHolder(FastPassSHDRNonStdCardViewHolder holder, FastPassSHDRNonStdCardItem fastPassItem) {

        // The loader is shown or hidden on each bind, so a reused holder never keeps the previous
        // item's loader state.
        holder.loader.setVisibility(fastPassItem.isDisplayingLoader() ? View.VISIBLE : View.GONE);

        // The isDPA flag also picks the party label and the redeem button text further down, so
        // all three stay consistent for one item.
        if (fastPassItem.isDPA()) {
            holder.headerName.setText(R.string.my_plans_premium_card_title);
            holder.headerView.setImageResource(R.drawable.shdr_premium_star_icon);
        } else {
            holder.headerName.setText(R.string.dashboard_card_header_fastpass);
            holder.headerView.setImageResource(R.drawable.shdr_fp_icon);
        }

        Resources resources = holder.itemView.getResources();

        // Disability Access Service

        if ("DAS".equals(fastPassItem.getReason())) {
            holder.dasIndicator.setVisibility(View.VISIBLE);
            holder.dasIndicator.setText(resources.getString(R.string.fp_disability_access_service));

        } else {
            holder.dasIndicator.setVisibility(View.GONE);
        }

        // Description
        holder.parkName.setVisibility(View.GONE);

        // Several experiences have no single facility, so a fixed title, a location summary and a
        // bundled image are used instead of the item's facility name and avatar URL.
        if (fastPassItem.hasMultipleExperiences()) {
            String title = resources.getString(R.string.fp_summary_view_multiple_experiences);

            holder.title.setText(title);

            holder.landName.setVisibility(View.VISIBLE);

            // Multiple parks get the locations text; experiences in one park get the label
            // variant, and the land row stays visible either way.
            if (fastPassItem.hasMultipleParks()) {

                holder.landName.setText(resources.getString(R.string.fp_summary_view_multiple_locations));

            } else {

                holder.landName.setText(resources.getString(R.string.fp_summary_view_multiple_locations_label));
            }

            // The bundled drawable is decoded on every bind of a multi-experience item and wrapped
            // in a rounded drawable to match the shape that setRoundedImage gives single
            // facilities.
            Bitmap defaultFacilityBitmap = BitmapFactory.decodeResource(resources, R.drawable.dlr_fp_non_standard);

            // facility image
            holder.imageView.setImageDrawable(new RoundedAvatarDrawable(defaultFacilityBitmap));

        } else {
            holder.title.setText(fastPassItem.getFacilityName());

            // facility image
            DashboardViewHolderUtils.setRoundedImage(holder.imageView, fastPassItem.getFacilityAvatarUrl(), holder.itemView.getContext());

            // A null or empty land hides the row instead of leaving a blank line.
            if (Strings.isNullOrEmpty(fastPassItem.getLand())) {
                holder.landName.setVisibility(View.GONE);
            } else {
                holder.landName.setVisibility(View.VISIBLE);
                holder.landName.setText(fastPassItem.getLand());
            }
        }

        // Attributes
        holder.attributesContainer.removeAllViews();

        // A missing key returns null from the map, which the check below turns into "no strategy
        // rows".
        DLRFastPassNonStdStrategy strategy = this.strategies.get(fastPassItem.getDisplayTimeStrategyCode());

        if (strategy != null) {
            // Each entry becomes one row, with the key as the label and the value as the text, in
            // the order the strategy returns them.
            for (Map.Entry<String, String> attribute : strategy.getAttributes(fastPassItem.getPartyModel())) {

                holder.addAttribute(attribute.getKey(), attribute.getValue());

            }
        }

        // The party-size row is added after the strategy rows, so it always comes last in the
        // attributes container.
        String label;
        if (fastPassItem != null && fastPassItem.isDPA()) {
            label = resources.getString(R.string.fps_selection_for);
        } else {
            label = resources.getString(R.string.fps_fastpass_for);
        }

        // The member count is passed twice, once to choose the plural form and once as the format
        // argument; for 3 members, quantity 3 picks the plural form and the text shows 3.
        holder.addAttribute(label,
                resources.getQuantityString(com.evtetec.shanghaidisneyland_goo.R.plurals.dine_ui_conflict_reservation_for_plurals,
                        fastPassItem.getMembers().size(), fastPassItem.getMembers().size()));


        // actions
        holder.setFastPassItem(fastPassItem);
        // The item must already be stored on the holder (just above), because the redeem
        // navigation entry and the redeem analytics both read it when they are resolved.
        if (fastPassItem.isRedeemable()) {
            holder.redeemButton.setVisibility(View.VISIBLE);
            holder.redeemButton.setText(fastPassItem.isDPA() ? R.string.dlr_fastpass_redeem_selection : R.string.dlr_fastpass_redeem_fastpass);
            DashboardViewHolderUtils.handleClickListener(holder.redeemButton, holder.getRedeemNavigationEntry(), holder.getRedeemClickListener());
        } else {
            holder.redeemButton.setVisibility(View.GONE);
        }

        // Analytics
        DashboardViewHolderUtils.handleClickListener(holder.getContentView(), holder.getNavigationEntry(), holder.getAnalyticsTrackModel());


    }

    /**
     * cardDisplayed sets both fp.res and fp.days to "1" or "0", and fp.standard is always "0"; for
     * example, a displayed card whose entitlement type contains "PRE" gives 1, 1, 0, 1.
     */
    @Override
    public DashboardAnalyticsModel getAnalyticsDisplayStatusCardModel(boolean cardDisplayed, AnalyticsCardItem item) {
        String fastPassCardFoundAnalyticsValue = cardDisplayed ? "1" : "0";

        String isPermium = "0";
        if (item != null && item instanceof FastPassSHDRNonStdCardItem) {
            isPermium = ((FastPassSHDRNonStdCardItem) item).getPartyModel().getEntitlementType().contains("PRE") ? "1" : "0";
        }
        return DashboardAnalyticsModel.create(dashboardLinkCategoryProvider).withAction("FastPassPlans")
                .withContextEntries(Maps.immutableEntry("fp.res", fastPassCardFoundAnalyticsValue),
                        Maps.immutableEntry("fp.days", fastPassCardFoundAnalyticsValue),
                        Maps.immutableEntry("fp.standard", "0"),
                        Maps.immutableEntry("fp.premium", isPermium)).build();
    }

    /**
     * The per-item methods receive the bound card item, so they can build a destination for that
     * pass, while the swipe entry is shared by every card.
     */
    public interface FastPassSHDRNonStdCardNavigationEntry {
        NavigationEntry getSwipeNavigationEntry();

        NavigationEntry getNavigationEntry(FastPassSHDRNonStdCardItem fastPassItem);

        NavigationEntry getRedeemNavigationEntry(FastPassSHDRNonStdCardItem fastPassItem);
    }

    /**
     * Non-static so that it can use the adapter's cardNavigationEntry, myPlansAnalyticsHelper and
     * dashboardLinkCategoryProvider directly.
     */
    class FastPassSHDRNonStdCardViewHolder extends FastPassSHDRCardViewHolder {

        /**
         * Set on each bind; the navigation and analytics getters below pass this field on, so
         * calling them before the first bind passes null.
         */
        private FastPassSHDRNonStdCardItem fastPassItem;

        FastPassSHDRNonStdCardViewHolder(ViewGroup itemView) {
            super(itemView);
        }

        private void setFastPassItem(FastPassSHDRNonStdCardItem fastPassItem) {
            this.fastPassItem = fastPassItem;
        }

        public NavigationEntry getNavigationEntry() {
            return cardNavigationEntry.getNavigationEntry(fastPassItem);
        }

        @Override
        public NavigationEntry getSwipeNavigationEntry() {
            return cardNavigationEntry.getSwipeNavigationEntry();
        }

        private NavigationEntry getRedeemNavigationEntry() {
            return cardNavigationEntry.getRedeemNavigationEntry(fastPassItem);
        }

        /**
         * The listener builds the redeem analytics model only when clicked, so it uses whatever
         * item the holder holds at click time.
         */
        private DashboardViewHolderUtils.ViewHolderItemsClickListener getRedeemClickListener() {
            return new DashboardViewHolderUtils.ViewHolderItemsClickListener() {
                @Override
                public void onItemClicked(DashboardItemsListener dashboardItemsListener) {
                    DashboardAnalyticsModel analyticsRedeemTrackModel = getRedeemAnalyticsTrackModel();
                    dashboardItemsListener.fireAnalyticsTrack(analyticsRedeemTrackModel);
                }
            };
        }

        private DashboardAnalyticsModel getRedeemAnalyticsTrackModel() {

            Map<String, Object> analyticsContext = myPlansAnalyticsHelper.getFastPassCardRedeemAnalyticsContext(this.fastPassItem.getPartyModel(), this.fastPassItem.getFacility(), dashboardLinkCategoryProvider.getLinkCategory().getValue());

            // The helper's context map is turned into an array of entries so that it fits the
            // varargs withContextEntries; the array is sized to the map, so every entry is passed.
            return DashboardAnalyticsModel.create(dashboardLinkCategoryProvider).withAction("RedeemFP").withContextEntries(analyticsContext.entrySet().toArray(new Map.Entry[analyticsContext.size()])).build();
        }

        @Override
        public DashboardAnalyticsModel getAnalyticsTrackModel() {

            // Same lookup as for redeem, but it uses the card-detail context and the
            // "FastPassDetail" action; the bind step attaches this model to a tap on the card's
            // content view.
            Map<String, Object> analyticsContext = myPlansAnalyticsHelper.getFastPassCardAnalyticsContext(this.fastPassItem.getPartyModel(), this.fastPassItem.getFacility(), dashboardLinkCategoryProvider.getLinkCategory().getValue());

            return DashboardAnalyticsModel.create(dashboardLinkCategoryProvider).withAction("FastPassDetail").withContextEntries(analyticsContext.entrySet().toArray(new Map.Entry[analyticsContext.size()])).build();
        }

    }

}
