/*
 * Creates and binds the header row that the linking list shows both inline and as its pinned
 * header. OrderLinkHeaderModel carries a title, a subtitle, an optional clickable fragment of the
 * subtitle and a divider flag. onBindViewHolder hides any text view whose value is empty, and when
 * the fragment is set it turns that part of the subtitle into a link that calls
 * HeaderAction.goToDescriptionsPage. Sticky binding reuses the same method, so both copies of a
 * header render alike.
 */
package com.evtetec.pelretia.ticketsandpasses.linking.ui.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.support.sticky_header.StickyHeaderDelegateAdapter;
import com.evtetec.pelretia.ticketsandpasses.linking.R;

public class OrderLinkingStickyHeaderAdapter
		implements StickyHeaderDelegateAdapter<OrderLinkingStickyHeaderAdapter.OrderLinkHeaderViewHolder,
				                              OrderLinkingStickyHeaderAdapter.OrderLinkHeaderModel> {

	/**
	 * getViewType always returns 19999, the key OrderLinkingPartyAdapter registers this delegate
	 * under.
	 */
	public static class OrderLinkHeaderModel implements RecyclerViewType {

		private String title;

		private String subTitle;

		private String subClickTitle;

		/**
		 * Package-private with no getter; onBindViewHolder reads it directly.
		 */
		boolean isShowLine;

		public void setShowLine(boolean showLine) {
			isShowLine = showLine;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getTitle() {
			return title;
		}

		public String getSubTitle() {
			return subTitle;
		}

		public void setSubTitle(String subTitle) {
			this.subTitle = subTitle;
		}

		public String getSubClickTitle() {
			return subClickTitle;
		}

		public void setSubClickTitle(String subClickTitle) {
			this.subClickTitle = subClickTitle;
		}

		@Override
		public int getViewType() {
			return 19999;
		}
	}

	public interface HeaderAction {

		void goToDescriptionsPage();
	}

	/**
	 * May be null; a tap on the link then does nothing.
	 */
	private HeaderAction action;

	public OrderLinkingStickyHeaderAdapter(HeaderAction action) {
		this.action = action;
	}

	public class OrderLinkHeaderViewHolder extends RecyclerView.ViewHolder {

		private final View line;

		private final TextView orderTitle;

		private final TextView orderSubTitle;

		/**
		 * Private, so holders are made only through onCreateViewHolder; the layout must contain
		 * all three ids, or the matching field is null.
		 */
		private OrderLinkHeaderViewHolder(ViewGroup parent, int layoutId) {
			super(
					LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
			line = itemView.findViewById(R.id.line_view);
			orderTitle = itemView.findViewById(R.id.order_link_title);
			orderSubTitle = itemView.findViewById(R.id.order_link_subtitle);
		}
	}

	@Override
	public OrderLinkHeaderViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
		return new OrderLinkHeaderViewHolder(parent, R.layout.adapter_link_order_header);
	}

	/**
	 * TextUtils.isEmpty treats null and "" alike, so either one hides the view instead of showing
	 * blank text. Every branch sets visibility explicitly, because a recycled holder may still
	 * show state from an earlier model.
	 */
	@Override
	public void onBindViewHolder(@NonNull OrderLinkHeaderViewHolder orderLinkHeaderViewHolder,
			@NonNull OrderLinkHeaderModel model) {
		if (TextUtils.isEmpty(model.getTitle())) {
			orderLinkHeaderViewHolder.orderTitle.setVisibility(View.GONE);
		} else {
			orderLinkHeaderViewHolder.orderTitle.setText(model.getTitle());
			orderLinkHeaderViewHolder.orderTitle.setVisibility(View.VISIBLE);
		}
		if (TextUtils.isEmpty(model.getSubTitle())) {
			orderLinkHeaderViewHolder.orderSubTitle.setVisibility(View.GONE);
		} else {
			// With no clickable fragment, the subtitle is set as plain text.
			if (!TextUtils.isEmpty(model.getSubClickTitle())) {
				orderLinkHeaderViewHolder.orderSubTitle.setText(
						setClickText(model.getSubTitle(),
								model.getSubClickTitle()));
			} else {
				orderLinkHeaderViewHolder.orderSubTitle.setText(model.getSubTitle());
			}

			// LinkMovementMethod lets the ClickableSpan receive taps; a zero auto-link mask keeps
			// TextView from detecting links on its own.
			orderLinkHeaderViewHolder.orderSubTitle.setMovementMethod(
					LinkMovementMethod.getInstance());
			orderLinkHeaderViewHolder.orderSubTitle.setAutoLinkMask(0);
			orderLinkHeaderViewHolder.orderSubTitle.setVisibility(View.VISIBLE);
		}
		orderLinkHeaderViewHolder.line.setVisibility(
				model.isShowLine ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onBindStickyHeaderViewHolder(@NonNull OrderLinkHeaderViewHolder viewHolder,
			@NonNull OrderLinkHeaderModel model) {
		onBindViewHolder(viewHolder, model);
	}

	/**
	 * Returns a spannable copy of fullText in which the first occurrence of clickText is
	 * clickable. For example, fullText "Read more here" with clickText "more" gives indexOf 5 and
	 * a span from 5 to 9. If clickText does not occur, indexOf gives -1 and setSpan throws.
	 */
	private SpannableString setClickText(String fullText, String clickText) {
		SpannableString mClickZoneText = new SpannableString(fullText);
		int clickStartPo = mClickZoneText.toString().indexOf(clickText);
		ClickableSpan clickableSpan = new ClickableSpan() {

			@Override
			public void onClick(View widget) {
				if (action != null) {
					action.goToDescriptionsPage();
				}
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setUnderlineText(false); // set to false to remove underline
			}
		};
		// Exclusive-exclusive flags keep text inserted at either edge outside the span.
		mClickZoneText.setSpan(clickableSpan, clickStartPo,
				clickStartPo + clickText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return mClickZoneText;

	}

}
