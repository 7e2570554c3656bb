/*
 * An abstract sales activity that specializes the shared sales flow for tickets. It chooses which
 * fragment to show for selection, order summary, party mix, the down screen and the tier
 * information screen. It builds TicketProductParameters from a party's counts per age group plus
 * the discount group held in ticketSalesParams. Fragments call back into it through
 * CommonFragmentActions and TicketSalesActions, and all screen changes go through the inherited
 * navigator. resetFlow restarts the flow by launching a fresh launcher intent built from the
 * current parameters and then finishing this instance.
 */
package com.evtetec.pelretia.ticket_sales_ui.activities;

import android.os.Bundle;
import android.view.View;

import com.evtetec.pelretia.aligator.NavigationEntry;
import com.evtetec.pelretia.ticket_sales_lib.business.WebStoreId;
import com.evtetec.pelretia.ticket_sales_lib.business.checkout.models.AboutElement;
import com.evtetec.pelretia.ticket_sales_lib.business.checkout.models.SupportedPaymentType;
import com.evtetec.pelretia.ticket_sales_lib.business.product.AddOnOption;
import com.evtetec.pelretia.ticket_sales_lib.business.product.AffiliationType;
import com.evtetec.pelretia.ticket_sales_lib.business.product.AgeGroup;
import com.evtetec.pelretia.ticket_sales_lib.business.product.ProductCategoryType;
import com.evtetec.pelretia.ticket_sales_lib.business.product.SelectedTicketProducts;
import com.evtetec.pelretia.ticket_sales_lib.business.product.TicketProductParameters;
import com.evtetec.pelretia.ticket_sales_lib.business.product.TicketProductType;
import com.evtetec.pelretia.ticket_sales_lib.business.tiers.TicketTierName;
import com.evtetec.pelretia.ticket_sales_ui.R;
import com.evtetec.pelretia.ticket_sales_ui.SalesLauncher;
import com.evtetec.pelretia.ticket_sales_ui.TicketSalesLauncher;
import com.evtetec.pelretia.ticket_sales_ui.fragments.BaseOrderSummaryFragment;
import com.evtetec.pelretia.ticket_sales_ui.fragments.BasePartyMixFragment;
import com.evtetec.pelretia.ticket_sales_ui.fragments.BaseSelectionFragment;
import com.evtetec.pelretia.ticket_sales_ui.fragments.CommonFragmentActions;
import com.evtetec.pelretia.ticket_sales_ui.fragments.DatedTicketSalesFragment;
import com.evtetec.pelretia.ticket_sales_ui.fragments.Parties;
import com.evtetec.pelretia.ticket_sales_ui.fragments.TicketSalesAboutTierTicketsFragment;
import com.evtetec.pelretia.ticket_sales_ui.fragments.TicketSalesActions;
import com.evtetec.pelretia.ticket_sales_ui.fragments.TicketSalesDownFragment;
import com.evtetec.pelretia.ticket_sales_ui.fragments.TicketSalesFragment;
import com.evtetec.pelretia.ticket_sales_ui.fragments.TicketSalesOrderSummaryFragment;
import com.evtetec.pelretia.ticket_sales_ui.fragments.TicketSalesPartyMixFragment;
import com.evtetec.pelretia.ticket_sales_ui.product.manager.TicketSalesConfigManager;
import com.google.common.collect.ImmutableList;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class TicketSalesActivity extends SalesActivity implements CommonFragmentActions, TicketSalesActions {
	/**
	 * Assigned only in onCreate, so setPullDownButtonEnabled must not be called before onCreate
	 * has run, or the field is still null.
	 */
	private View pullDownButton;

	/**
	 * Final, so subclasses cannot replace this setup; super.onCreate runs before the button
	 * lookup.
	 */
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		pullDownButton = findViewById(R.id.img_pulldown_button);
		pullDownButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Tapping the pull-down button closes this activity and with it the sales flow it
				// hosts.
				finish();
			}
		});

	}

	@Override
	public final void setPullDownButtonEnabled(boolean isEnabled) {
		// Lets fragments turn off closing by pull-down while that must not happen.
		pullDownButton.setEnabled(isEnabled);
	}

	@Override
	public void showSalesDownScreen(BaseSelectionFragment.DownScreenReasons reasonForDownScreen) {
		TicketSalesDownFragment
				ticketSalesDownFragment = TicketSalesDownFragment.newInstance(reasonForDownScreen);
		// Replaces the current screen with the down screen for the given reason, navigating with
		// noPush.
		navigator.to(ticketSalesDownFragment).noPush().navigate();
	}

	/**
	 * Builds parameters for an undated ticket of numOfDays days with no add-ons. Adult, child and
	 * senior counts come from the party, and the discount group comes from ticketSalesParams. For
	 * example, a party of 2 adults and 1 child with numOfDays 3 gives counts 2, 1, 0 and 3 days.
	 */
	protected final TicketProductParameters getTicketWithNoAddOns(int numOfDays, Parties parties, TicketProductType ticketType, TicketTierName tier) {
		return TicketProductParameters.builder().setTicketProductType(ticketType).setNumberOfDays(numOfDays)
				.setNumAdultTickets(parties.getNumberOfTickets(AgeGroup.ADULT)).setNumChildTickets(parties.getNumberOfTickets(AgeGroup.CHILD)).setNumSeniorTickets(parties.getNumberOfTickets(AgeGroup.SENIOR))
				.setDiscountGroupType(ticketSalesParams.getDiscountGroupType()).setTier(tier).build();
	}

	/**
	 * Dated variant: it sets the selected date instead of a number of days and a tier. It returns
	 * a list holding exactly one parameter object.
	 */
	protected final ImmutableList<TicketProductParameters> getDatedTicketWithNoAddOns(Parties parties, TicketProductType ticketType, Calendar selectedDate) {
		ImmutableList.Builder<TicketProductParameters> builder = new ImmutableList.Builder<>();
		TicketProductParameters parameter =
				TicketProductParameters.builder().setTicketProductType(ticketType)
						.setNumAdultTickets(parties.getNumberOfTickets(AgeGroup.ADULT)).setNumChildTickets(parties.getNumberOfTickets(AgeGroup.CHILD)).setNumSeniorTickets(parties.getNumberOfTickets(AgeGroup.SENIOR))
						.setDiscountGroupType(ticketSalesParams.getDiscountGroupType()).setSelectedDate(selectedDate).build();
		builder.add(parameter);
		return builder.build();
	}

	/**
	 * Same as getTicketWithNoAddOns, except that it also adds the PARK_HOPPER add-on option.
	 */
	protected final TicketProductParameters getTicketWithParkHopper(int numOfDays, Parties parties, TicketProductType ticketType, TicketTierName tierId) {
		return TicketProductParameters.builder().setTicketProductType(ticketType).setNumberOfDays(numOfDays)
				.setNumAdultTickets(parties.getNumberOfTickets(AgeGroup.ADULT)).setNumChildTickets(parties.getNumberOfTickets(AgeGroup.CHILD)).setNumSeniorTickets(parties.getNumberOfTickets(AgeGroup.SENIOR))
				.addAddOnOption(AddOnOption.PARK_HOPPER).setDiscountGroupType(ticketSalesParams.getDiscountGroupType()).setTier(tierId).build();
	}

	@Override
	protected final BaseSelectionFragment getSalesFragment(String sessionId, ProductCategoryType productCategoryType, WebStoreId webStoreId, String destinationId, AffiliationType affiliationType,
	                                                       Calendar sellableOnDate) {
		BaseSelectionFragment fragment;
		// Only THEME_PARK_DATED_TICKETS gets the dated selection fragment; every other category
		// falls through to TicketSalesFragment. Both fragments receive the same arguments in the
		// same order.
		switch (productCategoryType) {
			case THEME_PARK_DATED_TICKETS:
				fragment = DatedTicketSalesFragment
						.newInstance(productCategoryType, webStoreId, destinationId, affiliationType, sessionId, sellableOnDate);
				break;
			default:
				fragment = TicketSalesFragment
						.newInstance(productCategoryType, webStoreId, destinationId, affiliationType, sessionId, sellableOnDate);
				break;
		}
		return fragment;
	}

	@Override
	protected final BaseOrderSummaryFragment getOrderSummaryFragment(SelectedTicketProducts selectedTicket, int selectedTicketViewLocation,
	                                                                 HashMap<SupportedPaymentType, Class<?>> supportedPaymentTypeMap) {
		return TicketSalesOrderSummaryFragment.newInstance(selectedTicket, selectedTicketViewLocation, supportedPaymentTypeMap);
	}

	@Override
	protected final boolean isInOrderSummaryScreen() {
		// True only while a fragment tagged with the order summary class's simple name can be
		// found in the fragment manager.
		return getSupportFragmentManager().findFragmentByTag(TicketSalesOrderSummaryFragment.class.getSimpleName()) != null;
	}

	@Override
	public final void resetFlow() {
		// Clears the current data first, then rebuilds a launcher with the same guest group,
		// category, home, assign-friend and exit navigation, and sellable date.
		cleanupData();

		SalesLauncher
				ticketSalesLauncher = new TicketSalesLauncher(this).withGuestGroup(getGuestGroup())
				.withProductCategoryType(ticketSalesParams.getProductCategoryType()).withHomeNavigation(getHomeNavigation())
		        .withAssignFriend(getAssignFriendActivityClass())
				.withConfirmationExitNavigation(getExitNavigation())
		        .withSellableOnDate(ticketSalesParams.getSellableOnDate().orNull());

		//set supported payment types
		HashMap<SupportedPaymentType, Class<?>> supportedPaymentTypes = ticketSalesParams.getSupportedPaymentTypes();
		// Copies each supported payment type and its class into the new launcher one entry at a
		// time; an empty map adds none.
		for (Map.Entry<SupportedPaymentType, Class<?>> entry : supportedPaymentTypes.entrySet()) {
			ticketSalesLauncher.withSupportedPaymentType(entry.getKey(), entry.getValue());
		}
		// Starts the new flow before finishing, so this instance does not stay behind it.
		navigator.to(ticketSalesLauncher.getIntent()).navigate();
		finish();
	}

	@Override
	public void showAboutTierTicketsFragment(List<AboutElement> aboutElementList) {
		// Uses the same slide-in-right and slide-out-left pair for both the forward and the pop
		// animations.
		navigator.to(TicketSalesAboutTierTicketsFragment.newInstance(aboutElementList
				, getText(R.string.ticket_sales_about_tier_tickets_fragment_title))).
				withAnimations(new NavigationEntry.CustomAnimations(R.anim.ts_slide_in_right, R.anim.ts_slide_out_left, R.anim.ts_slide_in_right, R.anim.ts_slide_out_left))
				.navigate();
	}

	@Override
	public BasePartyMixFragment getPartyMixFragment(WebStoreId webStoreId) {
		// The party mix screen depends only on the web store id.
		return TicketSalesPartyMixFragment.newInstance(webStoreId);
	}

	@Override
	public boolean isAgeGroupSupported(AgeGroup ageGroup) {
		// Only ADULT and CHILD are supported, so SENIOR returns false here even though both text
		// methods below still format it.
		return AgeGroup.ADULT == ageGroup || AgeGroup.CHILD == ageGroup;
	}

	@Override
	public String getTicketTextByAgeGroup(AgeGroup ageGroup, TicketSalesConfigManager ticketSalesConfigManager) {
		String textString;
		switch (ageGroup) {
			case ADULT:
				textString = getString(R.string.ticket_sales_adult_ticket_age,
				                           ticketSalesConfigManager.getLowerBoundForAdultAge());
				break;
			case CHILD:
				textString = getString(R.string.ticket_sales_child_ticket_age,
				                           ticketSalesConfigManager.getLowerBoundForChildAge(), ticketSalesConfigManager.getUpperBoundForChildAge());
				break;
			case SENIOR:
				textString = getString(R.string.ticket_sales_senior_ticket_age,
				                           ticketSalesConfigManager.getLowerBoundForSeniorAge());
				break;
			default:
				throw new UnsupportedOperationException("Unsupported ageGroup.");
		}
		return getString(R.string.ticket_sales_ages, textString);
	}

	@Override
	public CharSequence getPartyMixTextByAgeGroup(AgeGroup ageGroup, TicketSalesConfigManager ticketSalesConfigManager) {
		String textString;
		switch (ageGroup) {
			case ADULT:
				textString = getString(R.string.ticket_sales_adult_ticket_age,
				                               ticketSalesConfigManager.getLowerBoundForAdultAge());
				break;
			case CHILD:
				textString = getString(R.string.ticket_sales_child_ticket_age,
				                               ticketSalesConfigManager.getLowerBoundForChildAge(), ticketSalesConfigManager.getUpperBoundForChildAge());
				break;
			case SENIOR:
				textString = getString(R.string.ticket_sales_senior_ticket_age,
				                               ticketSalesConfigManager.getLowerBoundForSeniorAge());
				break;
			default:
				throw new UnsupportedOperationException("Unsupported ageGroup.");
		}
		return textString;
	}
}
