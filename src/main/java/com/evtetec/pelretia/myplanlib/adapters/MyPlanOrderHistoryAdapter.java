/*
 * Renders an order-history list in a RecyclerView with at most two data rows built from one
 * OrderHistoryResponse. Position 0 holds a pending-order card when a pending order exists, and the
 * other row holds every completed order grouped under date headers; showEmpty replaces both with a
 * single message row. Binding the pending row turns tickets, hotels and each hotel's add-ons into
 * PendingOrderItem entries, sorts them, and inflates one detail view per item, collapsed to the
 * first two until the toggle expands them. The pending holder, the item list and the expand flag
 * live in adapter fields that the bind code and the click listeners share, so the listeners act on
 * whatever was bound last. Completed orders bound during a fetch that is not an auto refresh are
 * collected and reported to the analytics helper, together with the pending order, once the last
 * row position is bound.
 */
package com.evtetec.pelretia.myplanlib.adapters;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.myplanlib.R;
import com.evtetec.pelretia.myplanlib.adapters.data.PendingOrderItem;
import com.evtetec.pelretia.myplanlib.fragments.orderhistory.MyPlanOrderHistoryFragment;
import com.evtetec.pelretia.myplanlib.models.MyPlanOrderHistoryEmptyViewType;
import com.evtetec.pelretia.myplanlib.models.orderhistory.Addon;
import com.evtetec.pelretia.myplanlib.models.orderhistory.CompleteOrder;
import com.evtetec.pelretia.myplanlib.models.orderhistory.OrderHistoryResponse;
import com.evtetec.pelretia.myplanlib.models.orderhistory.PendingOrder;
import com.evtetec.pelretia.myplanlib.models.orderhistory.PendingOrderHotel;
import com.evtetec.pelretia.myplanlib.models.orderhistory.PendingOrderTicket;
import com.evtetec.pelretia.myplanlib.models.orderhistory.PendingOrderTicketDetail;
import com.evtetec.pelretia.myplanlib.models.orderhistory.TextLabels;
import com.evtetec.pelretia.myplanlib.utils.DateTimeUtil;
import com.evtetec.pelretia.myplanlib.utils.MyPlanConstants;
import com.evtetec.pelretia.myplanlib.utils.MyPlanStringUtils;
import com.evtetec.pelretia.myplanlib.utils.MyPlanViewTypeConstants;
import com.evtetec.pelretia.myplanlib.utils.MyPlansAnalyticsHelper;
import com.evtetec.pelretia.support.views.DebouncedOnClickListener;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MyPlanOrderHistoryAdapter extends RecyclerView.Adapter<ViewHolder> {

	/**
	 * Row counts returned by getItemCount: one row for a lone pending row, complete-orders row or
	 * empty row, and two rows when both the pending and complete rows exist.
	 */
	private final int ITEM_COUNT_ONE = 1;
	private final int ITEM_COUNT_TWO = 2;
	/**
	 * Number of pending items shown while collapsed; lists of this size or smaller are shown whole
	 * and the toggle is hidden.
	 */
	private final int MIN_SHOW_PENDING_ORDER_COUNT = 2;
	/**
	 * Order states are compared after upper-casing the server value, so "completed" and
	 * "Completed" both match these.
	 */
	private final String ORDER_STATUS_COMPLETE = "COMPLETED";
	private final String ORDER_STATUS_CLOSED = "CLOSED";
	/**
	 * Prefix placed before every formatted amount in this adapter, including amounts that are also
	 * followed by a currency text.
	 */
	private final String RMB_SYMBOL = "¥";
	/**
	 * The ordinals double as view-type ids: PENDING_ORDER_TYPE is 0 and ORDER_TYPE is 1.
	 */
	private enum OrderHistoryViewType {
		PENDING_ORDER_TYPE, ORDER_TYPE
	}

	private OnOrderHistoryListener orderHistoryListener;
	/**
	 * The last bound pending holder. setPendingOrderDetailView, the hide/show toggle and both
	 * buttons write to this one holder rather than to a holder passed to them.
	 */
	private PendingOrderViewHolder pendingOrderViewHolder;
	/**
	 * Taken from the first parent seen in onCreateViewHolder; the text builders that check it
	 * return empty text while it is still null.
	 */
	private Context context;
	private LayoutInflater layoutInflater;
	private MyPlanOrderHistoryEmptyViewType emptyViewType;
	private OrderHistoryResponse orderHistoryResponse;
	private PendingOrder pendingOrder;
	/**
	 * Expand state of the pending card. It survives rebinds and setData, and the hide/show toggle
	 * flips it.
	 */
	private boolean isShowPendingOrderDetail = false;
	private MyPlansAnalyticsHelper myPlansAnalyticsHelper;
	/**
	 * Rebuilt on every pending bind and kept afterwards, so the toggle can show the rows collapsed
	 * or expanded without rebuilding them.
	 */
	private List<PendingOrderItem> pendingOrderItemList = new ArrayList<>();
	/**
	 * Completed orders gathered across complete-row binds for one analytics report;
	 * trackOrderHistoryState empties it after reporting.
	 */
	private List<CompleteOrder> allCompleteOrderList = new ArrayList<>();
	private MyPlanOrderHistoryFragment.OrderHistoryFetchType orderHistoryFetchType;
	private Time time;
	/**
	 * Last value computed by getItemCount; trackOrderHistoryState reads it to tell which position
	 * is the final row. With no response and no empty message it keeps its previous value.
	 */
	private int itemCount = 0;

	public MyPlanOrderHistoryAdapter(
			OnOrderHistoryListener orderHistoryListener, Time time,
			MyPlansAnalyticsHelper myPlansAnalyticsHelper) {
		// The listener and the analytics helper may be null; every use in this adapter checks them
		// first.
		this.orderHistoryListener = orderHistoryListener;
		this.myPlansAnalyticsHelper = myPlansAnalyticsHelper;
		this.time = time;
	}

	/**
	 * Replaces the response and redraws. It leaves emptyViewType, the expand flag and the pending
	 * item list unchanged, so an empty message that is not yet bound still takes precedence.
	 */
	public void setData(OrderHistoryResponse orderHistoryResponse,
			MyPlanOrderHistoryFragment.OrderHistoryFetchType orderHistoryFetchType) {
		this.orderHistoryResponse = orderHistoryResponse;
		this.orderHistoryFetchType = orderHistoryFetchType;
		notifyDataSetChanged();
	}

	public void showEmpty(String message) {
		// This takes precedence in getItemViewType until the empty row has been bound. The previous
		// data is dropped, so the empty row is counted, bound and tracked alone.
		emptyViewType = new MyPlanOrderHistoryEmptyViewType(message);
		orderHistoryResponse = null;
		// Also cleared so that the discard and checkout listeners stop acting on the old pending
		// order.
		pendingOrder = null;
		notifyDataSetChanged();
	}

	/**
	 * Example: with a pending order plus orders, position 0 is PENDING_ORDER_TYPE (0) and position
	 * 1 is ORDER_TYPE (1). With orders alone, position 0 is ORDER_TYPE. With neither a response
	 * nor a message it falls back to 0.
	 */
	@Override
	public int getItemViewType(int position) {
		if (emptyViewType != null) {
			return MyPlanViewTypeConstants.MY_PLAN_ORDER_HISTORY_EMPTY_TYPE;
		} else {
			if (orderHistoryResponse != null) {
				return orderHistoryResponse.getPendingOrder() != null && position == 0
						? OrderHistoryViewType.PENDING_ORDER_TYPE.ordinal() : OrderHistoryViewType.ORDER_TYPE.ordinal();
			} else {
				return 0;
			}
		}
	}

	/**
	 * Creates one of three holders by view type. The context and inflater are cached from the
	 * first parent so that later builders can inflate without a parent. Any other view type
	 * returns null.
	 */
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		if (context == null) {
			context = parent.getContext();
		}
		if (layoutInflater == null) {
			layoutInflater = LayoutInflater.from(context);
		}

		if (OrderHistoryViewType.PENDING_ORDER_TYPE.ordinal() == viewType) {
			View pendingOrderView = layoutInflater.inflate(
				R.layout.myplan_order_history_pending_order_view, parent,false);
			return new PendingOrderViewHolder(pendingOrderView);
		} else if (OrderHistoryViewType.ORDER_TYPE.ordinal() == viewType) {
			View completeOrderView = layoutInflater.inflate(
				R.layout.myplan_order_history_complete_order_view, parent,false);
			return new CompleteOrderViewHolder(completeOrderView);
		} else if (viewType == MyPlanViewTypeConstants.MY_PLAN_ORDER_HISTORY_EMPTY_TYPE) {
			return new MyPlanOrderHistotyEmptyAdapter.ViewHolder(layoutInflater.inflate(R.layout.myplan_layout_order_history_empty_item, parent, false));
		}
		return null;
	}

	/**
	 * Counts rows from which parts of the response are non-null, not from list sizes: a pending
	 * order with a non-null orders map gives 2 even when the map is empty.
	 */
	@Override
	public int getItemCount() {
		if(orderHistoryResponse == null) {
			if(emptyViewType != null) {
				itemCount = ITEM_COUNT_ONE;
			}
		} else if(orderHistoryResponse.getPendingOrder() != null && orderHistoryResponse.getOrders() != null) {
			itemCount = ITEM_COUNT_TWO;
		} else if(orderHistoryResponse.getPendingOrder() != null || orderHistoryResponse.getOrders() != null) {
			itemCount = ITEM_COUNT_ONE;
		}
		return itemCount;
	}

	/**
	 * Pending and complete holders are bound only while a response is set, and the empty holder
	 * only while it is not. Clearing emptyViewType after the message is written stops
	 * getItemViewType from returning the empty type. Analytics tracking runs after every bind,
	 * whatever the holder type.
	 */
	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		if(orderHistoryResponse != null) {
			if (holder instanceof PendingOrderViewHolder) {
				// Stored in the field so that the discard and checkout listeners and the analytics
				// report use the order just bound.
				pendingOrder = orderHistoryResponse.getPendingOrder();
				if (pendingOrder != null) {
					setPendingOrderView(holder, pendingOrder);
				}
			} else if (holder instanceof CompleteOrderViewHolder) {
				Map<String, List<CompleteOrder>> completeOrders = orderHistoryResponse.getOrders();
				if (completeOrders != null) {
					setCompleteOrderView(holder, completeOrders);
				}
			}
		} else if (holder instanceof MyPlanOrderHistotyEmptyAdapter.ViewHolder) {
			MyPlanOrderHistotyEmptyAdapter.ViewHolder emptyHolder = (MyPlanOrderHistotyEmptyAdapter.ViewHolder) holder;
			emptyHolder.getMessage().setText(emptyViewType.getMessage());
			emptyHolder.getEmptyIcon().setText(R.string.icon_terms_conditions);
			emptyViewType = null;
		}

		// Runs after the bind, so the orders that setCompleteOrderView collected for this row are
		// already in allCompleteOrderList.
		trackOrderHistoryState(position);
	}

	/**
	 * Resets the holder before refilling it because holders are reused. The detail rows are added
	 * by setPendingOrderDetailView through the pendingOrderViewHolder field set here.
	 */
	private void setPendingOrderView(ViewHolder holder, final PendingOrder pendingOrder) {
		pendingOrderViewHolder = (PendingOrderViewHolder) holder;
		// Must follow the field assignment, because clear() acts on the field and not on its own
		// instance.
		pendingOrderViewHolder.clear();
		pendingOrderItemList.clear();

		setPendingOrderItemData(pendingOrder);

		if (pendingOrderItemList != null && pendingOrderItemList.size() > 0) {
			// Uses PendingOrderItem's own ordering. Collections.sort is stable, so items that
			// compare equal keep the order they were added in; this matters for add-ons, which
			// carry their hotel's sort value.
			Collections.sort(pendingOrderItemList);

			if (isShowPendingOrderDetail) {
				for (PendingOrderItem itemList : pendingOrderItemList) {
					setPendingOrderDetailView(itemList);
				}
			} else {
				// Example: with 5 items the first two are shown and the toggle shows the
				// show-detail text. With 2 items both are shown, the flag is set to expanded, and
				// the toggle is hidden because nothing more can be revealed.
				if (pendingOrderItemList.size() <= MIN_SHOW_PENDING_ORDER_COUNT) {
					for (int i = 0; i < pendingOrderItemList.size(); i++) {
						setPendingOrderDetailView(pendingOrderItemList.get(i));
					}
					isShowPendingOrderDetail = true;
					pendingOrderViewHolder.pendingOrderHideOrShow.setVisibility(View.GONE);
				} else {
					for (int i = 0; i < MIN_SHOW_PENDING_ORDER_COUNT; i++) {
						setPendingOrderDetailView(pendingOrderItemList.get(i));
					}
					isShowPendingOrderDetail = false;
					pendingOrderViewHolder.pendingOrderHideOrShow
							.setText(context.getString(R.string.my_plan_order_history_show_detail));
					pendingOrderViewHolder.pendingOrderHideOrShow.setVisibility(View.VISIBLE);
					pendingOrderViewHolder.pendingOrderHideOrShow.setOnClickListener(setPendingOrderHideOrShowListener);
				}
			}
		}

		// The card total comes from the pending order itself, not from adding up the item amounts.
		pendingOrderViewHolder.pendingOrderTotalAmount.setText(RMB_SYMBOL
				+ MyPlanStringUtils.formatPrice(pendingOrder.getTotalPaymentAmount()));
		pendingOrderViewHolder.discardOrderBtn.setOnClickListener(setDiscardOrderBtnListener);
		pendingOrderViewHolder.continueCheckoutBtn.setOnClickListener(setContinueCheckoutListener);
		// clear() detached this layout from the ScrollView, so it is added back here. A ScrollView
		// holds a single direct child, and a view that still has a parent cannot be added again.
		pendingOrderViewHolder.pendingOrderParentLayout.addView(pendingOrderViewHolder.pendingOrderLinearLayout);
	}

	/**
	 * Tickets are added before hotels, and each hotel is followed by its add-ons; null or empty
	 * lists add nothing.
	 */
	private void setPendingOrderItemData(PendingOrder pendingOrder) {
		List<PendingOrderTicket> pendingOrderTickets = pendingOrder.getTickets();
		List<PendingOrderHotel> pendingOrderHotels = pendingOrder.getHotels();
		if(pendingOrderTickets != null && pendingOrderTickets.size() > 0) {
			setPendingOrderTicketItemData(pendingOrderTickets);
		}
		if(pendingOrderHotels != null && pendingOrderHotels.size() > 0) {
			setPendingOrderHotelAndAddonItemData(pendingOrderHotels);
		}
	}

	/**
	 * One item per ticket: the group name as the title, the display date, the total payment as the
	 * amount, and one info line per ticket detail. Absent optional values become empty strings.
	 */
	private void setPendingOrderTicketItemData(List<PendingOrderTicket> pendingOrderTickets) {
		for(PendingOrderTicket ticket : pendingOrderTickets) {
			String pendingOrderTicketIcon = getPendingOrderTicketIcon(ticket);
			String ticketTitle = ticket.getGroupName().isPresent() ? ticket.getGroupName().get() : "";
			String ticketDate = ticket.getDisplayDate().isPresent() ? ticket.getDisplayDate().get() : "";
			String ticketInfo = setPendingOrderTicketDetailInfoView(ticket);
			PendingOrderItem pendingOrderItem = new PendingOrderItem.Builder(pendingOrderTicketIcon, ticketTitle,
			ticketDate).setItemAmount(RMB_SYMBOL + MyPlanStringUtils.formatPrice(ticket.getTotalPaymentAmount())).
			setItemDetailInfo(ticketInfo).setSort(ticket.getSort()).build();
			pendingOrderItemList.add(pendingOrderItem);
		}
	}

	/**
	 * Each hotel item uses the total room price as its amount, and its add-ons follow it in the
	 * list.
	 */
	private void setPendingOrderHotelAndAddonItemData(List<PendingOrderHotel> pendingOrderHotels) {
		for(PendingOrderHotel hotel : pendingOrderHotels) {
			String pendingOrderHotelIcon = getPendingOrderHotelIcon(hotel);
			String hotelName = hotel.getHotelName().isPresent() ? hotel.getHotelName().get() : "";
			String hotelDate = hotel.getDisplayDate().isPresent() ? hotel.getDisplayDate().get() : "";
			String hotelInfo = setPendingOrderHotelDetailInfoView(hotel);
			PendingOrderItem pendingOrderItem = new PendingOrderItem.Builder(pendingOrderHotelIcon, hotelName, hotelDate).
			setItemAmount(RMB_SYMBOL + MyPlanStringUtils.formatPrice(hotel.getTotalRoomPrice() )).
			setItemDetailInfo(hotelInfo).setSort(hotel.getSort()).build();
			pendingOrderItemList.add(pendingOrderItem);
			List<Addon> addons = hotel.getAddons();
			if(addons != null && addons.size() > 0) {
				// Add-ons inherit the hotel's sort value instead of having one of their own.
				setPendingOrderAddonItemData(addons, hotel.getSort());
			}
		}
	}

	private void setPendingOrderAddonItemData(List<Addon> addons, long sort) {
		for(Addon addon : addons) {
			String pendingOrderAddonIcon = getPendingOrderAddOnIcon(addon);
			String addonTitle = addon.getName().isPresent() ? addon.getName().get() : "";
			String addonInfo = getAddonItemDetailInfo(addon);
			// Add-ons have no date of their own, and the empty date hides the date field in
			// setPendingOrderDetailView.
			PendingOrderItem pendingOrderItem = new PendingOrderItem.Builder(pendingOrderAddonIcon, addonTitle, "").
			setItemAmount(RMB_SYMBOL + MyPlanStringUtils.formatPrice(addon.getSubPrice())).setItemDetailInfo(addonInfo)
			.setSort(sort).build();
			pendingOrderItemList.add(pendingOrderItem);
		}
	}

	/**
	 * Builds one block per day, with a blank line between blocks. Example for two days:
	 * "Day1\nCatA\n1 Name ¥p cur/unit\n\nDay2\n...". Returns an empty string when there are no
	 * days or the context is not yet set.
	 */
	private String getAddonItemDetailInfo(Addon addon) {
		StringBuilder addonItemDetailInfo = new StringBuilder();
		List<Addon.Day> days = addon.getDays();
		if(days != null && days.size() > 0 && context != null) {
			for(int i=0; i<days.size(); i++) {
				Addon.Day day = days.get(i);
				//add next line
				addonItemDetailInfo.append(TextUtils.isEmpty(addonItemDetailInfo)?"":"\n\n");
				//add addon date
				addonItemDetailInfo.append(day.getDisplayDate().isPresent() ? day.getDisplayDate().get() : "");
				//add addon category item info
				addonItemDetailInfo.append(getAddonDetailInfo(day.getCategories(), addon));
			}
		}
		return TextUtils.isEmpty(addonItemDetailInfo) ? "" : addonItemDetailInfo.toString();
	}

	/**
	 * Each category starts on a new line, followed by one line per product: quantity, name, unit
	 * price with the RMB prefix, then the add-on's currency and, when set, "/" plus its unit
	 * label. Currency and unit come from the add-on, not from the product.
	 */
	private StringBuilder getAddonDetailInfo(List<Addon.Category> categories, Addon addon) {
		StringBuilder addonItemDetailInfo = new StringBuilder();
		if(categories != null && categories.size() > 0 && context != null) {
			for(Addon.Category category : categories) {
				addonItemDetailInfo.append("\n");
				addonItemDetailInfo.append(category.getName().isPresent() ? category.getName().get() : "");
				List<Addon.Product> products = category.getProducts();
				if(products != null && products.size() > 0) {
					for(Addon.Product product : products) {
						addonItemDetailInfo.append("\n");
						addonItemDetailInfo.append(product.getQuantity());
						addonItemDetailInfo.append(" ");
						addonItemDetailInfo.append(product.getName().isPresent() ? product.getName().get() : "");
						addonItemDetailInfo.append(" ");
						addonItemDetailInfo.append(RMB_SYMBOL + MyPlanStringUtils.formatPrice(product.getUnitPrice()));
						addonItemDetailInfo.append(" ");
						addonItemDetailInfo.append(TextUtils.isEmpty(addon.getCurrency()) ? "" : addon.getCurrency());
						addonItemDetailInfo.append(TextUtils.isEmpty(addon.getProductUnitLabel()) ? "" : "/" + addon.getProductUnitLabel());
					}
				}
			}
		}
		return addonItemDetailInfo;
	}

	/**
	 * Turns a hex code-point string into the glyph it names. The "0x" text is removed, the rest is
	 * parsed in radix MyPlanConstants.HEXADECIMAL, written as a decimal HTML numeric entity, and
	 * decoded by Html.fromHtml. A missing icon gives an empty string; text that does not parse
	 * makes the BigInteger constructor throw NumberFormatException.
	 */
	private String getPendingOrderTicketIcon(PendingOrderTicket ticket) {
		String ticketIcon = "";
		if(ticket != null && ticket.getIcons() != null && ticket.getIcons().getNative() != null) {
			//e.g. 0xf176 -> &#61814;
			BigInteger iconCode = new BigInteger(ticket.getIcons().getNative().replace("0x", ""), MyPlanConstants.HEXADECIMAL);
			String iconValue = "&#" + iconCode.toString() + ";";
			ticketIcon = Html.fromHtml(iconValue).toString();
		}
		return ticketIcon;
	}

	/**
	 * Same conversion as the ticket icon, applied to the hotel's native icon code.
	 */
	private String getPendingOrderHotelIcon(PendingOrderHotel hotel) {
		String hotelIcon = "";
		if(hotel != null && hotel.getIcons() != null && hotel.getIcons().getNative() != null) {
			BigInteger iconCode = new BigInteger(hotel.getIcons().getNative().replace("0x", ""), MyPlanConstants.HEXADECIMAL);
			String iconValue = "&#" + iconCode.toString() + ";";
			hotelIcon = Html.fromHtml(iconValue).toString();
		}
		return hotelIcon;
	}

	/**
	 * Same conversion as the ticket icon, applied to the add-on's native icon code.
	 */
	private String getPendingOrderAddOnIcon(Addon addon) {
		String addonIcon = "";
		if(addon != null && addon.getIcons() != null && addon.getIcons().getNative() != null) {
			BigInteger iconCode = new BigInteger(addon.getIcons().getNative().replace("0x", ""), MyPlanConstants.HEXADECIMAL);
			String iconValue = "&#" + iconCode.toString() + ";";
			addonIcon = Html.fromHtml(iconValue).toString();
		}
		return addonIcon;
	}

	/**
	 * Inflates one row with no parent and appends it to the detail layout of the holder in
	 * pendingOrderViewHolder, so that field must already point at the bound holder. A null item or
	 * an unset context adds nothing.
	 */
	private void setPendingOrderDetailView(PendingOrderItem pendingOrderItem) {
		if(context != null) {
			View pendingOrderDetailView = View.inflate(context, R.layout.myplan_order_history_pending_ticket_detail, null);
			TextView pendingOrderItemIcon = (TextView) pendingOrderDetailView.findViewById(R.id.pendingOrderItemIcon);
			TextView pendingOterItemTitle = (TextView) pendingOrderDetailView.findViewById(R.id.pendingOterItemTitle);
			TextView pendingOterItemDate = (TextView) pendingOrderDetailView.findViewById(R.id.pendingOterItemDate);
			TextView pendingOterItemInfo = (TextView) pendingOrderDetailView.findViewById(R.id.pendingOterItemInfo);
			TextView pendingTicketAmount = (TextView) pendingOrderDetailView.findViewById(R.id.pendingTicketAmount);

			if(pendingOrderItem != null) {
				pendingOrderItemIcon.setText(pendingOrderItem.getItemIcon());
				pendingOterItemTitle.setText(pendingOrderItem.getItemTitle());
				pendingOterItemDate.setText(pendingOrderItem.getItemDate());
				// Hidden when empty, which is always the case for add-on rows.
				pendingOterItemDate.setVisibility(TextUtils.isEmpty(pendingOrderItem.getItemDate()) ?
				View.GONE : View.VISIBLE);
				pendingOterItemInfo.setText(pendingOrderItem.getItemDetailInfo());
				pendingTicketAmount.setText(pendingOrderItem.getItemAmount());
				pendingOrderViewHolder.pendingOrderDetailLayout.addView(pendingOrderDetailView);
			}
		}
	}

	/**
	 * Builds the multi-line hotel text only when text labels are present; otherwise it returns an
	 * empty string. Example with breakfast, 2 adults and 1 child: room name, the with-breakfast
	 * label, any special requests, "2 <guest>, 1 <children>", the package-price line with rate,
	 * currency and unit, then the service-charge line with taxes and fees.
	 */
	private String setPendingOrderHotelDetailInfoView(PendingOrderHotel pendingOrderHotel) {
		StringBuilder pendingOrderHotelInfo = new StringBuilder();
		TextLabels labels = pendingOrderHotel.getTextLabels();
		if(labels != null) {
			pendingOrderHotelInfo.append((pendingOrderHotel.getRoomName().isPresent() ?
			pendingOrderHotel.getRoomName().get() : "") + "\n");
			pendingOrderHotelInfo.append(pendingOrderHotel.isBreakfast() ? labels.getWithbreakfast()+ "\n" : "");
			pendingOrderHotelInfo.append(getHotelSpecialRequestName(pendingOrderHotel));
			pendingOrderHotelInfo.append(pendingOrderHotel.getAdultNumber() + " " + labels.getGuest() + ", ");
			pendingOrderHotelInfo.append(pendingOrderHotel.getChildNumber() + " " + labels.getChildren() + "\n");
			// Breakfast switches the label between package price and room price; the amount shown
			// is the room rate either way.
			pendingOrderHotelInfo.append(pendingOrderHotel.isBreakfast() ? labels.getPackageprice() : labels.getRoomprice());
			pendingOrderHotelInfo.append(" " + RMB_SYMBOL + MyPlanStringUtils.formatPrice(pendingOrderHotel.getRoomRatePrice()));
			pendingOrderHotelInfo.append(" ");
			pendingOrderHotelInfo.append(pendingOrderHotel.getCurrency().isPresent() ? pendingOrderHotel.getCurrency().get() : "");
			pendingOrderHotelInfo.append(pendingOrderHotel.getProductUnitLabel().isPresent() ?
			"/" + pendingOrderHotel.getProductUnitLabel().get() : "");
			pendingOrderHotelInfo.append("\n");
			pendingOrderHotelInfo.append(labels.getServicecharge() + " ");
			pendingOrderHotelInfo.append(RMB_SYMBOL + MyPlanStringUtils.formatPrice(pendingOrderHotel.getRoomTaxesAndFees()));
			pendingOrderHotelInfo.append(" ");
			pendingOrderHotelInfo.append(pendingOrderHotel.getCurrency().isPresent() ? pendingOrderHotel.getCurrency().get(): "");
			pendingOrderHotelInfo.append(pendingOrderHotel.getProductUnitLabel().isPresent() ?
			"/" + pendingOrderHotel.getProductUnitLabel().get() : "");
		}
		return TextUtils.isEmpty(pendingOrderHotelInfo) ? "" : pendingOrderHotelInfo.toString();
	}

	/**
	 * One line per ticket detail, separated by newlines with none before the first: quantity, item
	 * label, unit price with the RMB prefix, the detail's currency, and the ticket's unit label.
	 * Empty when there are no details or the context is unset.
	 */
	private String setPendingOrderTicketDetailInfoView(PendingOrderTicket ticket) {
		StringBuilder pendingOrderTicketInfo = new StringBuilder();
		List<PendingOrderTicketDetail> tickets = ticket.getDetail();
		if(tickets != null && tickets.size() > 0 && context != null) {
			for(PendingOrderTicketDetail ticketDetail : tickets) {
				pendingOrderTicketInfo.append(TextUtils.isEmpty(pendingOrderTicketInfo)?"":"\n");
				pendingOrderTicketInfo.append(ticketDetail.getQuantity());
				pendingOrderTicketInfo.append(" ");
				pendingOrderTicketInfo.append(ticketDetail.getGroupItemLabel().isPresent() ? ticketDetail.getGroupItemLabel().get() : "");
				pendingOrderTicketInfo.append(" ");
				pendingOrderTicketInfo.append(RMB_SYMBOL + MyPlanStringUtils.formatPrice(ticketDetail.getUnitPrice()));
				pendingOrderTicketInfo.append(" ");
				pendingOrderTicketInfo.append(ticketDetail.getCurrency().isPresent() ? ticketDetail.getCurrency().get() : "");
				pendingOrderTicketInfo.append(ticket.getProductUnitLabel().isPresent() ? "/" + ticket.getProductUnitLabel().get() : "");
			}
		}
		return TextUtils.isEmpty(pendingOrderTicketInfo) ? "" : pendingOrderTicketInfo.toString();
	}

	//Display all special request names.
	private String getHotelSpecialRequestName(PendingOrderHotel pendingOrderHotel) {
		StringBuilder specialRequestName = new StringBuilder();
		List<String> specialRequestNames = pendingOrderHotel.getSpecialRequestName();
		if(specialRequestNames != null && specialRequestNames.size() > 0) {
			for(String name : specialRequestNames) {
				//add comma
				specialRequestName.append(TextUtils.isEmpty(specialRequestName) ?
				"" : context.getResources().getString(R.string.my_plan_comma) + " ");
				//add special request hotel name
				specialRequestName.append(name);
			}
		}
		return TextUtils.isEmpty(specialRequestName) ? "": specialRequestName.toString() + "\n";
	}

	/**
	 * Removes earlier group views before rebuilding because the holder is reused. Only the last
	 * map entry gets true for isCompleteOrderTitleBlockVisible, and groups appear in the map's
	 * iteration order.
	 */
	private void setCompleteOrderView(ViewHolder holder, Map<String, List<CompleteOrder>> completeOrders) {
		CompleteOrderViewHolder completeViewHolder = (CompleteOrderViewHolder) holder;
		completeViewHolder.completeOrderParentLayout.removeAllViews();
		Iterator<Map.Entry<String, List<CompleteOrder>>> iterator = completeOrders.entrySet().iterator();
		while(iterator.hasNext()) {
			Map.Entry<String, List<CompleteOrder>> completeOrderEntry = iterator.next();
			boolean isCompleteOrderTitleBlockVisible = iterator.hasNext() ? false : true;
			setCompleteOrderDetailView(completeViewHolder, completeOrderEntry, isCompleteOrderTitleBlockVisible);
		}
	}

	private void setCompleteOrderDetailView(CompleteOrderViewHolder completeOrderViewHolder,
			Map.Entry<String, List<CompleteOrder>> completeOrders, boolean isCompleteOrderTitleBlockVisible) {
		// Each map entry becomes one group: the key is formatted with time as the date header, and
		// the group's orders are added below it.
		View completeOrderDetailView = View.inflate(context,
			R.layout.myplan_order_history_complete_order_detail_view, null);
		TextView orderDate = (TextView)completeOrderDetailView.findViewById(R.id.orderDate);
		LinearLayout orderDetailParentLayout =
			(LinearLayout) completeOrderDetailView.findViewById(R.id.orderDetailParentLayout);

		orderDate.setText(DateTimeUtil.INSTANCE.getCardFormattedDate(context, completeOrders.getKey(), time));
		completeOrderViewHolder.completeOrderParentLayout.addView(completeOrderDetailView);

		List<CompleteOrder> completeOrderList = completeOrders.getValue();
		//Collect the complete orders for analytics unless this is an auto refresh.
		if(MyPlanOrderHistoryFragment.OrderHistoryFetchType.AUTO_REFRESH_FETCH_TYPE != orderHistoryFetchType
				&& completeOrderList != null) {
			allCompleteOrderList.addAll(completeOrderList);
		}

		if(completeOrderList != null && completeOrderList.size() > 0) {
			for (int i = 0; i < completeOrderList.size(); i++) {
				setCompleteOrderDetailItemView(i, completeOrderList, orderDetailParentLayout,
				isCompleteOrderTitleBlockVisible);
			}
		}
	}

	/**
	 * Fills one order row. A status other than COMPLETED or CLOSED leaves the status text as
	 * inflated. The click handler captures the order number and the upper-cased status computed
	 * here.
	 */
	private void setCompleteOrderDetailItemView(final int i, List<CompleteOrder> completeOrderList,
			LinearLayout orderDetailParentLayout, boolean isCompleteOrderTitleBlockVisible) {
		final CompleteOrder completeOrderDetailList = completeOrderList.get(i);
		View completeOrderItemView =
			View.inflate(context, R.layout.myplan_order_history_complete_order_detail_item, null);
		TextView orderDetailOrderID = (TextView) completeOrderItemView.findViewById(R.id.orderDetailOrderID);
		TextView orderDetailOrderStatus = (TextView) completeOrderItemView.findViewById(R.id.orderDetailOrderStatus);
		TextView orderDetailOrderAmount = (TextView) completeOrderItemView.findViewById(R.id.orderDetailOrderAmount);
		LinearLayout orderDetailLayout = (LinearLayout) completeOrderItemView.findViewById(R.id.orderDetailLayout);
		View orderDetailLine = (View) completeOrderItemView.findViewById(R.id.orderDetailLine);

		final String orderNumber = completeOrderDetailList.getOrderNumber().isPresent() ?
			completeOrderDetailList.getOrderNumber().get() : "";
		orderDetailOrderID.setText(orderNumber);
		final String orderStatus = completeOrderDetailList.getOrderState().isPresent() ?
			completeOrderDetailList.getOrderState().get().toUpperCase() : "";
		if(ORDER_STATUS_COMPLETE.equals(orderStatus)) {
			orderDetailOrderStatus.setText(context.getString(R.string.my_plan_order_history_complete));
		} else if(ORDER_STATUS_CLOSED.equals(orderStatus)) {
			orderDetailOrderStatus.setText(context.getString(R.string.my_plan_order_history_close));
		}

		orderDetailOrderAmount.setText(RMB_SYMBOL +
		MyPlanStringUtils.formatPrice(completeOrderDetailList.getPaymentAmount()));
		orderDetailParentLayout.addView(completeOrderItemView);

		//Complete order item
		orderDetailLayout.setOnClickListener(new DebouncedOnClickListener(1500) {
			@Override
			public void onDebouncedClick(View v) {
				trackOrderHistoryDetailAction(orderNumber, orderStatus);
				// Analytics is tracked even when there is no order number, but the listener is
				// called only when one is present.
				if(orderHistoryListener != null && completeOrderDetailList.getOrderNumber().isPresent()) {
					orderHistoryListener.
						onOrderHistoryCompleteOrderClick(completeOrderDetailList.getOrderNumber().get());
				}
			}
		});

		//Show the divider line, except after the last item of a group that is not the last group.
		if(isCompleteOrderTitleBlockVisible) {
			orderDetailLine.setVisibility(View.VISIBLE);
		} else {
			// Example: with groups of 2 and then 3 orders, item 0 of the first group shows its
			// line and item 1 hides it, while all three items in the last group show theirs.
			orderDetailLine.setVisibility(i == completeOrderList.size() - 1 ? View.GONE : View.VISIBLE);
		}
	}

	/**
	 * Maps the upper-cased status to an analytics label, and any other status is reported as an
	 * empty string. Nothing is sent when there is no helper.
	 */
	private void trackOrderHistoryDetailAction(String orderNumber, String orderStatus) {
		if(myPlansAnalyticsHelper != null) {
			String state = "";
			if(ORDER_STATUS_COMPLETE.equals(orderStatus)) {
				state = "Completed";
			} else if(ORDER_STATUS_CLOSED.equals(orderStatus)) {
				state = "Closed";
			}
			myPlansAnalyticsHelper.trackOrderHistoryViewDetailAction(orderNumber, state);
		}
	}

	/**
	 * Reports once a bind reaches the last position by itemCount, unless the fetch was an auto
	 * refresh. Example: with two rows, binding position 1 reports pendingOrder and the collected
	 * completed orders, while binding position 0 does not. The list is cleared even without a
	 * helper, so the next report starts empty.
	 */
	private void trackOrderHistoryState(int position) {
		if(MyPlanOrderHistoryFragment.OrderHistoryFetchType.AUTO_REFRESH_FETCH_TYPE != orderHistoryFetchType
				&& position == itemCount - 1) {
			if(myPlansAnalyticsHelper != null) {
				myPlansAnalyticsHelper.trackOrderHistoryState(pendingOrder, allCompleteOrderList);
			}
			allCompleteOrderList.clear();
		}
	}

	/**
	 * Holds the pending card's views; the inner layout and the detail rows are detached and
	 * reattached on each bind.
	 */
	class PendingOrderViewHolder extends ViewHolder {
		TextView pendingOrderHideOrShow;
		ScrollView pendingOrderParentLayout;
		LinearLayout pendingOrderLinearLayout;
		LinearLayout pendingOrderDetailLayout;
		TextView pendingOrderTotalAmount;
		FrameLayout discardOrderBtn;
		FrameLayout continueCheckoutBtn;

		public PendingOrderViewHolder(View itemView) {
			super(itemView);
			pendingOrderHideOrShow = (TextView) itemView.findViewById(R.id.pendingOrderHideOrShow);
			pendingOrderDetailLayout = (LinearLayout) itemView.findViewById(R.id.pendingOrderDetailLayout);
			pendingOrderTotalAmount = (TextView) itemView.findViewById(R.id.pendingOrderTotalAmount);
			discardOrderBtn = (FrameLayout) itemView.findViewById(R.id.discardOrderBtn);
			continueCheckoutBtn = (FrameLayout) itemView.findViewById(R.id.continueCheckoutBtn);
			pendingOrderParentLayout = (ScrollView) itemView.findViewById(R.id.pendingOrderParentLayout);
			pendingOrderLinearLayout = (LinearLayout) itemView.findViewById(R.id.pendingOrderLinearLayout);
		}

		/**
		 * Works through the adapter's pendingOrderViewHolder field, which setPendingOrderView
		 * points at this holder just before calling this method.
		 */
		public void clear() {
			pendingOrderViewHolder.pendingOrderParentLayout.removeAllViews();
			pendingOrderViewHolder.pendingOrderDetailLayout.removeAllViews();
		}
	}

	/**
	 * Holds the single container into which every complete-order group is inflated.
	 */
	class CompleteOrderViewHolder extends ViewHolder {
		LinearLayout completeOrderParentLayout;

		public CompleteOrderViewHolder(View itemView) {
			super(itemView);
			completeOrderParentLayout = (LinearLayout) itemView.findViewById(R.id.completeOrderParentLayout);
		}
	}

	/**
	 * Tracks the state before flipping it, then rebuilds the detail rows from
	 * pendingOrderItemList. It is attached only in the bind branch where the list holds more than
	 * MIN_SHOW_PENDING_ORDER_COUNT items.
	 */
	private View.OnClickListener setPendingOrderHideOrShowListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(myPlansAnalyticsHelper != null) {
				myPlansAnalyticsHelper.trackPendingOrderExpandHideDetailAction(isShowPendingOrderDetail);
			}
			if(isShowPendingOrderDetail) {
				isShowPendingOrderDetail = false;
				pendingOrderViewHolder.pendingOrderHideOrShow.setText(context.
				getString(R.string.my_plan_order_history_show_detail));
				// Rows are removed first because setPendingOrderDetailView only appends.
				pendingOrderViewHolder.pendingOrderDetailLayout.removeAllViews();
				if(pendingOrderItemList != null && pendingOrderItemList.size() > 0) {
					for (int i = 0; i < MIN_SHOW_PENDING_ORDER_COUNT; i++) {
						setPendingOrderDetailView(pendingOrderItemList.get(i));
					}
				}
			} else {
				isShowPendingOrderDetail = true;
				pendingOrderViewHolder.pendingOrderHideOrShow.setText(context.
				getString(R.string.my_plan_order_history_hide_detail));
				pendingOrderViewHolder.pendingOrderDetailLayout.removeAllViews();
				if(pendingOrderItemList != null && pendingOrderItemList.size() > 0) {
					for (PendingOrderItem itemList : pendingOrderItemList) {
						setPendingOrderDetailView(itemList);
					}
				}
			}
		}
	};

	/**
	 * Acts on the pendingOrder field from the last pending bind, so a click does nothing after
	 * showEmpty has cleared it.
	 */
	private View.OnClickListener setDiscardOrderBtnListener = new DebouncedOnClickListener(1500) {
		@Override
		public void onDebouncedClick(View v) {
			if(pendingOrder != null && orderHistoryListener != null) {
				//pending order discard action
				if(myPlansAnalyticsHelper != null) {
					myPlansAnalyticsHelper.trackPendingOrderDiscardAction(pendingOrder.getOrderNumber());
				}
				orderHistoryListener.onOrderHistoryDisCardClick(pendingOrder.getOrderNumber());
			}
		}
	};

	/**
	 * Same guard as discard; analytics receives the whole pending order, while the listener
	 * receives only its number.
	 */
	private View.OnClickListener setContinueCheckoutListener = new DebouncedOnClickListener(1500) {
		@Override
		public void onDebouncedClick(View v) {
			if(pendingOrder != null && orderHistoryListener != null) {
				//pending order checkout details action
				if(myPlansAnalyticsHelper != null) {
					myPlansAnalyticsHelper.trackPendingOrderCheckoutAction(pendingOrder);
				}
				orderHistoryListener.onOrderHistoryCheckOutClick(pendingOrder.getOrderNumber());
			}
		}
	};

	/**
	 * Every callback receives an order number. Discard and checkout take it from the pending
	 * order, and the complete-order click fires only when the order has a number.
	 */
	public interface OnOrderHistoryListener {
		void onOrderHistoryDisCardClick(String orderNumber);

		void onOrderHistoryCheckOutClick(String orderNumber);

		void onOrderHistoryCompleteOrderClick(String orderNumber);
	}
}
