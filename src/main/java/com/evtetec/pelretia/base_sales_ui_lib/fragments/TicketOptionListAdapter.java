/*
 * Adapts a list of SelectedTicketProducts into flippable ticket cards, each with a front view, a
 * back view and a checkout button. getView builds a new card through TicketBrickUiHelper, fills
 * its header with a one-based accessibility prefix, and shows whichever side positionToVisibleSide
 * records for that position, defaulting to the front. The side map is shared by getView and
 * isEnabled, is written from outside through updateVisibleSide, and is emptied by
 * notifyDataSetChanged so every card returns to its front. Checkout taps are passed to the
 * CheckoutButtonListener along with that card's products.
 */
package com.evtetec.pelretia.base_sales_ui_lib.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.evtetec.pelretia.base_sales_ui_lib.R;
import com.evtetec.pelretia.base_sales_ui_lib.interfaces.TicketOptionAccessibilityHelper;
import com.evtetec.pelretia.base_sales_ui_lib.product.manager.TicketSalesConfigManager;
import com.evtetec.pelretia.base_sales_ui_lib.ui.providers.TicketSalesLayoutProvider;
import com.evtetec.pelretia.base_sales_ui_lib.utils.FlipCardAnimationUtils;
import com.evtetec.pelretia.base_sales_ui_lib.utils.FlipCardAnimationUtils.CurrentVisibleSide;
import com.evtetec.pelretia.ticket_sales_lib.business.WebStoreId;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.SelectedTicketProducts;
import com.google.common.collect.Maps;

import java.util.Map;

public class TicketOptionListAdapter extends ArrayAdapter<SelectedTicketProducts> {

	private TicketSalesLayoutProvider ticketSalesFragmentProvider;
	private TicketSalesConfigManager ticketSalesConfigManager;
	/**
	 * Side shown for each list position. The keys are positions, not items, so an entry only means
	 * something until the data changes and the map is cleared.
	 */
	private Map<Integer, FlipCardAnimationUtils.CurrentVisibleSide> positionToVisibleSide;
	private CheckoutButtonListener checkoutListener;
	private TicketOptionAccessibilityHelper ticketOptionAccessibilityHelper;
	private TicketBrickUiHelper selectedProductsUiHelper;

	/**
	 * Receives the tapped view and the products of the card whose checkout button was pressed.
	 */
	public interface CheckoutButtonListener {
		public void onCheckoutButtonClicked(View view, SelectedTicketProducts product);
	}

	public TicketOptionListAdapter(Context context, int resource,
			TicketSalesConfigManager ticketSalesConfigManager, CheckoutButtonListener checkoutListener,
			TicketBrickUiHelper selectedProductsUiHelper) {
		// Delegates with a null accessibility helper, so the default implementation is used.
		this(context, resource, ticketSalesConfigManager, checkoutListener, selectedProductsUiHelper, null);
	}

	public TicketOptionListAdapter(Context context, int resource,
			TicketSalesConfigManager ticketSalesConfigManager, CheckoutButtonListener checkoutListener,
			TicketBrickUiHelper selectedProductsUiHelper, TicketOptionAccessibilityHelper ticketOptionAccessibilityHelper) {
		super(context, resource);
		this.ticketSalesConfigManager = ticketSalesConfigManager;
		this.selectedProductsUiHelper = selectedProductsUiHelper;
		this.positionToVisibleSide = Maps.newHashMap();
		this.checkoutListener = checkoutListener;
		// A null helper is replaced by TicketOptionAccessibilityHelperImpl, so getView can call
		// the helper without a null check.
		setTicketOptionAccessibilityHelper(ticketOptionAccessibilityHelper);
	}

	private void setTicketOptionAccessibilityHelper(TicketOptionAccessibilityHelper ticketOptionAccessibilityHelper) {
		if (ticketOptionAccessibilityHelper != null) {
			this.ticketOptionAccessibilityHelper = ticketOptionAccessibilityHelper;
		} else {
			this.ticketOptionAccessibilityHelper = new TicketOptionAccessibilityHelperImpl();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final SelectedTicketProducts ticketProducts = getItem(position);
		// set layout provider based on webStoreId
		ticketSalesFragmentProvider = getLayoutProvider(ticketProducts.getWebStoreId());

		LayoutInflater inflater = LayoutInflater.from(getContext());
		View ticketFragmentBaseView = selectedProductsUiHelper.createSelectedProductsView(inflater, parent, ticketProducts);

		Context context = ticketFragmentBaseView.getContext();
		// The position is passed one-based together with the total count, so the third card of
		// five yields the arguments 3 and 5.
		String brickContentDescriptionPrefix = ticketOptionAccessibilityHelper.getBrickContentDescriptionPrefix(context,
				position + 1, getCount());

		selectedProductsUiHelper.populateSelectedTicketHeader(ticketSalesConfigManager, ticketFragmentBaseView, true,
				brickContentDescriptionPrefix);

		final CurrentVisibleSide side;

		// The first display of a position records FRONT, so later isEnabled calls find an entry
		// for it.
		if (positionToVisibleSide.containsKey(position)) {
			side = positionToVisibleSide.get(position);
		} else {
			side = CurrentVisibleSide.FRONT;
			positionToVisibleSide.put(position, side);
		}

		View frontView = ticketFragmentBaseView.findViewById(R.id.ticket_option_front_view);
		View backView = ticketFragmentBaseView.findViewById(R.id.ticket_option_back_view);

		// Only BACK hides the front; any other recorded side shows the front and hides the back.
		if (side == CurrentVisibleSide.BACK) {
			frontView.setVisibility(View.GONE);
			backView.setVisibility(View.VISIBLE);
		} else {
			frontView.setVisibility(View.VISIBLE);
			backView.setVisibility(View.GONE);
		}

		final View checkout = getCheckoutView(ticketFragmentBaseView);
		checkout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button is made unclickable before the listener runs, so a second tap on this
				// card cannot fire checkout again. It stays unclickable until getView rebuilds the
				// card.
				checkout.setClickable(false);
				checkoutListener.onCheckoutButtonClicked(v, ticketProducts);
			}
		});

		return ticketFragmentBaseView;
	}

	/**
	 * Overridable so that a subclass whose layout uses a different checkout view id can supply it.
	 */
	protected View getCheckoutView(View ticketFragmentBaseView) {
		return ticketFragmentBaseView.findViewById(R.id.checkout_button);
	}

	/**
	 * Builds a new provider on every call. Both getView and isEnabled go through this method, so a
	 * subclass override affects both.
	 */
	protected TicketSalesLayoutProvider getLayoutProvider(WebStoreId webStoreId) {
		return new TicketSalesLayoutProvider(webStoreId);
	}

	@Override
	public void notifyDataSetChanged() {
		// Clearing the map first makes every card render its front again after the data changes.
		positionToVisibleSide.clear();
		super.notifyDataSetChanged();
	}

	/**
	 * Records the side without redrawing anything; it takes effect the next time getView or
	 * isEnabled runs for this position.
	 */
	public void updateVisibleSide(int position, FlipCardAnimationUtils.CurrentVisibleSide newVisibleSide) {
		positionToVisibleSide.put(position, newVisibleSide);
	}

	@Override
	public boolean isEnabled(int position) {
		// A card turned to its back is enabled only if its store's layout provider says back
		// bricks are clickable. Fronts, and positions that have never been shown, are always
		// enabled.
		if (positionToVisibleSide.containsKey(position)
				&& positionToVisibleSide.get(position).equals(CurrentVisibleSide.BACK)) {
			return getLayoutProvider(getItem(position).getWebStoreId()).isBackBrickClickable();
		}
		return true;
	}
}
