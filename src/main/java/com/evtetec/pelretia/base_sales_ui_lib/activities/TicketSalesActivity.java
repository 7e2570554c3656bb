/*
 * Base activity for the ticket-sales flow that answers the fragment callback interfaces it
 * implements. It shows an upgrade or service-down screen built from a view holder, and it builds
 * the ticket parameters for a dated purchase. It can restart the whole flow by refilling a
 * SalesLauncher from the current params and launching it, and it formats age-range labels.
 * onCreate, setPullDownButtonEnabled and resetFlow are final, so subclasses shape the flow through
 * the abstract launcher factory and the non-final callbacks. Only adult and child age groups count
 * as supported, although the label methods also format senior.
 */
package com.evtetec.pelretia.base_sales_ui_lib.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evtetec.shdr.support_lib.remoteconfig.UpgradeFragment;
import com.evtetec.shdr.support_lib.remoteconfig.UpgradeHelper;
import com.evtetec.shdr.support_lib.remoteconfig.UpgradeViewHolder;
import com.evtetec.pelretia.aligator.NavigationEntry;
import com.evtetec.pelretia.base_sales_ui_lib.R;
import com.evtetec.pelretia.base_sales_ui_lib.SalesLauncher;
import com.evtetec.pelretia.ticket_sales_ui.fragments.BasePartyMixFragment;
import com.evtetec.pelretia.base_sales_ui_lib.fragments.CommonFragmentActions;
import com.evtetec.pelretia.base_sales_ui_lib.fragments.Parties;
import com.evtetec.pelretia.base_sales_ui_lib.fragments.TicketSalesAboutTierTicketsFragment;
import com.evtetec.pelretia.base_sales_ui_lib.fragments.TicketSalesActions;
import com.evtetec.pelretia.base_sales_ui_lib.fragments.TicketSalesPartyMixFragment;
import com.evtetec.pelretia.base_sales_ui_lib.product.manager.TicketSalesConfigManager;
import com.evtetec.pelretia.ticket_sales_lib.business.WebStoreId;
import com.evtetec.pelretia.ticket_sales_base_lib.business.checkout.models.AboutElement;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.AgeGroup;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.TicketProductParameters;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.TicketProductType;
import com.evtetec.pelretia.ticket_sales_lib.business.tiers.TicketTierName;
import com.google.common.collect.ImmutableList;

import java.util.Calendar;
import java.util.List;

public abstract class TicketSalesActivity extends SalesActivity implements UpgradeFragment.UpgradeActions,  UpgradeHelper.OnGotoUpgradeListener, CommonFragmentActions, TicketSalesActions {

    /**
     * Declared final so subclasses cannot override creation; it adds nothing to the parent's work.
     */
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void setPullDownButtonEnabled(boolean enabled) {
        pullDownBar.setEnabled(enabled);
    }

    @Override
    public void onGotoUpdateFragment(boolean shouldUpdate, boolean showDownMessage) {
        UpgradeFragment upgradeFragment = UpgradeFragment.newInstance();
        upgradeFragment.setViewHolder(getUpgradeViewHolder(shouldUpdate, showDownMessage));
        navigator.to(upgradeFragment).noPush().navigate();
    }

    private UpgradeViewHolder getUpgradeViewHolder(boolean shouldUpdate, boolean showDownMessage) {
        UpgradeViewHolder upgradeViewHolder = new UpgradeViewHolder();

        // Inflated with a null parent, so the root view's XML layout parameters are not applied
        // here.
        upgradeViewHolder.upgradeLayoutView = LayoutInflater.from(getApplicationContext()).inflate(
                R.layout.ticket_sales_fragment_upgrade, null);

        TextView downMessageTxt = (TextView) upgradeViewHolder.upgradeLayoutView
                .findViewById(R.id.ticket_sales_down_message);
        upgradeViewHolder.appStoreLayout = (FrameLayout) upgradeViewHolder.upgradeLayoutView
                .findViewById(R.id.btn_go_to_url);
        TextView appStoreTextView = (TextView) upgradeViewHolder.upgradeLayoutView
                .findViewById(R.id.btn_go_to_url_text);

        upgradeViewHolder.browserTextView = (TextView) upgradeViewHolder.upgradeLayoutView
                .findViewById(R.id.buy_tickets_message);

        // shouldUpdate wins when both flags are true. When both are false, no text is set here:
        // the layout's default texts remain, browserUrl stays unset, and only the title below is
        // filled.
        if (shouldUpdate) {
            downMessageTxt.setText(getString(R.string.ticket_sales_down_upgrade_message));
            appStoreTextView.setText(getString(R.string.ticket_sales_down_update_my_app));
            upgradeViewHolder.browserTextView.setText(String.format(
                    getString(R.string.ticket_sales_down_buy_tickets),
                    getString(R.string.shdr_disney_land_url)));
            upgradeViewHolder.browserUrl = getString(R.string.shdr_mobile_web_tickets_url);
        } else if (showDownMessage) {
            // In the service-down case the app-store button carries the buy-tickets text, and the
            // separate browser line is hidden.
            downMessageTxt.setText(getString(R.string.ticket_sales_down_message));
            appStoreTextView.setText(String.format(
                    getString(R.string.ticket_sales_down_buy_tickets),
                    getString(R.string.shdr_disney_land_url)));
            upgradeViewHolder.browserTextView.setVisibility(View.GONE);
        }

        TextView contentScreenName = (TextView) upgradeViewHolder.upgradeLayoutView
                .findViewById(R.id.txt_screen_name);
        contentScreenName.setText(getString(R.string.ticket_sales_down_title));

        return upgradeViewHolder;
    }

    @Override
    public void onAppStoreOpened() {

    }

    @Override
    public void onBrowserOpened() {

    }

    /**
     * Produces a single TicketProductParameters covering every age group rather than one per
     * group. With 2 adults and 1 child, the one entry holds adult 2, child 1 and the party's
     * senior count, plus the current discount group, tier and date.
     */
    protected final ImmutableList<TicketProductParameters> getDatedTicketWithNoAddOns(
            Parties parties, TicketProductType card,
            Calendar selectedDate, TicketTierName tier) {
        ImmutableList.Builder<TicketProductParameters> builder = new ImmutableList.Builder<>();
        builder.add(TicketProductParameters.builder().setTicketProductType(
                        card)
                .setNumAdultTickets(parties.getNumberOfTickets(AgeGroup.ADULT))
                .setNumChildTickets(parties.getNumberOfTickets(AgeGroup.CHILD))
                .setNumSeniorTickets(parties.getNumberOfTickets(AgeGroup.SENIOR))
                .setDiscountGroupType(ticketSalesParams.getDiscountGroupType())
                .setTier(tier).setSelectedDate(selectedDate).build());
        return builder.build();
    }

    /**
     * resetFlow restarts the entire TicketSales navigation, taking the current values from
     * TicketSalesParams.
     */
    @Override
    public final void resetFlow() {
        // Data is cleared first, then a new launcher is filled from the current params and the
        // host's navigation, so the relaunched flow starts from these settings alone.
        cleanupData();

        SalesLauncher salesLauncher = getTicketSalesLauncher();
        salesLauncher.withGuestGroup(getGuestGroup())
                .withProductCategoryType(ticketSalesParams.getProductCategoryType())
                .withHomeNavigation(getHomeNavigation())
                .withAssignFriend(getAssignFriendActivityClass())
                .withConfirmationExitNavigation(getExitNavigation())
                .withSellableOnDate(ticketSalesParams.getSellableOnDate().orNull())
                .withSupportedPaymentType(ticketSalesParams.getSupportedPaymentTypes())
                .withSupportedPaymentMap(ticketSalesParams.getSupportedPaymentMap());

        // The new flow is launched before this activity finishes. If getIntent throws, for an
        // unsupported guest group or a missing product type, finish is never reached.
        navigator.to(salesLauncher.getIntent()).navigate();
        finish();
    }

    @Override
    public void showAboutTierTicketsFragment(List<AboutElement> aboutElements) {
        navigator.to(TicketSalesAboutTierTicketsFragment.newInstance(aboutElements,
                getText(R.string.ticket_sales_about_tier_tickets_fragment_title)))
                .withAnimations(new NavigationEntry.CustomAnimations(R.anim.ts_slide_in_right,
                        R.anim.ts_slide_out_left,
                        R.anim.ts_slide_in_right,
                        R.anim.ts_slide_out_left))
                .navigate();
    }

    @Override
    public BasePartyMixFragment getPartyMixFragment(WebStoreId webStoreId) {
        return TicketSalesPartyMixFragment.newInstance(webStoreId);
    }

    @Override
    public boolean isAgeGroupSupported(AgeGroup ageGroup) {
        // SENIOR is reported as unsupported here, even though both label methods below can format
        // it.
        return AgeGroup.ADULT == ageGroup ||
                AgeGroup.CHILD == ageGroup;
    }

    @Override
    public String getTicketTextByAgeGroup(AgeGroup ageGroup, TicketSalesConfigManager ticketSalesConfigManager) {
        String agesString;
        // A null ageGroup throws NullPointerException at the switch; any constant not listed
        // throws UnsupportedOperationException.
        switch (ageGroup) {
            case ADULT:
                agesString = getString(R.string.ticket_sales_adult_ticket_age,
                        ticketSalesConfigManager.getLowerBoundForAdultAge());
                break;
            case CHILD:
                agesString = getString(R.string.ticket_sales_child_ticket_age,
                        ticketSalesConfigManager.getLowerBoundForChildAge(),
                        ticketSalesConfigManager.getUpperBoundForChildAge());
                break;
            case SENIOR:
                agesString = getString(R.string.ticket_sales_senior_ticket_age,
                        ticketSalesConfigManager.getLowerBoundForSeniorAge());
                break;
            default:
                throw new UnsupportedOperationException("Unsupported ageGroup.");
        }
        // The age string is nested inside the ticket_sales_ages format: for CHILD, the lower and
        // upper child bounds fill the inner string, which then fills the outer one.
        return getString(R.string.ticket_sales_ages, agesString);
    }

    @Override
    public CharSequence getPartyMixTextByAgeGroup(AgeGroup ageGroup, TicketSalesConfigManager ticketSalesConfigManager) {
        // Same cases and errors as getTicketTextByAgeGroup, but it returns the inner age string
        // without the ticket_sales_ages wrapping.
        switch (ageGroup) {
            case ADULT:
                return getString(R.string.ticket_sales_adult_ticket_age,
                        ticketSalesConfigManager.getLowerBoundForAdultAge());
            case CHILD:
                return getString(R.string.ticket_sales_child_ticket_age,
                        ticketSalesConfigManager.getLowerBoundForChildAge(),
                        ticketSalesConfigManager.getUpperBoundForChildAge());
            case SENIOR:
                return getString(R.string.ticket_sales_senior_ticket_age,
                        ticketSalesConfigManager.getLowerBoundForSeniorAge());
            default:
                throw new UnsupportedOperationException("Unsupported ageGroup.");
        }
    }

    /**
     * Supplies the concrete launcher that resetFlow fills; its getSalesClass decides which
     * activity the restarted flow opens.
     */
    protected abstract SalesLauncher getTicketSalesLauncher();
}
