/*
 * Binds a single promotional entry into a card with a title, HTML body text and a styled button,
 * and sends user actions to a callback interface. If the view-type item has no entry, the row is
 * hidden. Otherwise each non-empty field is applied and the button's text and background colors
 * are parsed from strings. Links in the HTML body are rewritten so that taps call back with the
 * URL, and button taps are debounced, both through the same action object.
 */
package com.evtetec.pelretia.fastpassui.review_and_confirm.adapter.delegates;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.shdr.support_lib.acp.model.HarmonyEntry;
import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.views.ClickableSpanSingleOnClick;
import com.evtetec.pelretia.support.views.DebouncedOnClickListener;

public class FastPassReviewAndConfirmHarmonyAdapter implements
		DelegateAdapter<FastPassReviewAndConfirmHarmonyAdapter.FastPassReviewAndConfirmHarmonyHolder,
				FastPassReviewAndConfirmHarmonyAdapter.FastPassReviewAndConfirmHarmonyViewType> {

	/**
	 * Receives both button clicks and link taps for every row bound by this adapter.
	 */
	private FastPassReviewAndConfirmHarmonyActions action;

	public FastPassReviewAndConfirmHarmonyAdapter(FastPassReviewAndConfirmHarmonyActions action) {
		this.action = action;
	}

	@Override
	public FastPassReviewAndConfirmHarmonyHolder onCreateViewHolder(ViewGroup parent) {
		return new FastPassReviewAndConfirmHarmonyHolder(parent);
	}

	@Override
	public void onBindViewHolder(FastPassReviewAndConfirmHarmonyHolder holder,
								 FastPassReviewAndConfirmHarmonyViewType item) {

		// Holders are recycled, so visibility must be reset to VISIBLE on each bind that has an
		// entry.
		if (item.harmonyEntry == null) {
			holder.itemView.setVisibility(View.GONE);
			return;
		} else {
			holder.itemView.setVisibility(View.VISIBLE);
		}

		// Each field is applied only when it is non-empty. Otherwise the view keeps whatever it
		// already shows.
		if (!TextUtils.isEmpty(item.harmonyEntry.getTitle())) {
			holder.titleTextView.setText(item.harmonyEntry.getTitle());
		}
		if (!TextUtils.isEmpty(item.harmonyEntry.getText())) {
			SpannableStringBuilder strBuilder = setLinkClickIntercept(Html.fromHtml(item.harmonyEntry.getText()));
			holder.contentTextView.setText(strBuilder);
			// Without LinkMovementMethod, clickable spans in a TextView would not receive taps.
			holder.contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
		}
		if (!TextUtils.isEmpty(item.harmonyEntry.getButtonText())) {
			holder.harmonyButton.setText(item.harmonyEntry.getButtonText());
		}
		if (!TextUtils.isEmpty(item.harmonyEntry.getButtonFontColor())) {
			// Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
			// IllegalArgumentException for unparseable text.
			holder.harmonyButton.setTextColor(Color.parseColor(item.harmonyEntry.getButtonFontColor()));
		}
		if (!TextUtils.isEmpty(item.harmonyEntry.getButtonColor())) {
			((GradientDrawable) holder.harmonyButton.getBackground()).setColor(
					Color.parseColor(item.harmonyEntry.getButtonColor()));
		}
		// A new listener replaces the previous one on each bind. Clicks within 1500 ms of an
		// accepted click are dropped.
		holder.harmonyButton.setOnClickListener(new DebouncedOnClickListener(1500L) {
			@Override
			public void onDebouncedClick(View v) {
				action.reviewAndConfirmHarmonyButtonClick();
			}
		});
	}

	/**
	 * The cast relies on the Spanned from Html.fromHtml being a SpannableStringBuilder, so spans
	 * can be swapped in place. Text with no links comes back unchanged.
	 */
	private SpannableStringBuilder setLinkClickIntercept(Spanned span) {
		SpannableStringBuilder spanStringBuilder = (SpannableStringBuilder) span;
		URLSpan[] urlSpans = spanStringBuilder.getSpans(0, span.length(), URLSpan.class);
		if (urlSpans == null || urlSpans.length == 0) {
			return spanStringBuilder;
		}
		for (URLSpan urlSpan : urlSpans) {
			setLinkClickable(spanStringBuilder, urlSpan);
		}
		return spanStringBuilder;
	}

	/**
	 * Start and end are read before removeSpan because a removed span no longer has a position.
	 * The new span covers the same range, so link taps go to the action instead of opening the URL
	 * directly. Repeat taps within 1000 ms are ignored.
	 */
	private void setLinkClickable(SpannableStringBuilder spanStringBuilder, final URLSpan urlSpan) {
		int start = spanStringBuilder.getSpanStart(urlSpan);
		int end = spanStringBuilder.getSpanEnd(urlSpan);
		spanStringBuilder.removeSpan(urlSpan);
		spanStringBuilder.setSpan(new ClickableSpanSingleOnClick(1000L) {
			@Override
			public void onSingleClick(View widget) {
				String linkUrl = urlSpan.getURL();
				// Links with an empty or null URL are ignored rather than passed to the action.
				if (!TextUtils.isEmpty(linkUrl)) {
					action.reviewAndConfirmHarmonyHybridWebClick(linkUrl);
				}
			}
		}, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	/**
	 * The entry stays null until setHarmonyEntry is called, and binding a null entry hides the
	 * row.
	 */
	public static class FastPassReviewAndConfirmHarmonyViewType implements RecyclerViewType {

		private HarmonyEntry harmonyEntry;

		public void setHarmonyEntry(HarmonyEntry harmonyEntry) {
			this.harmonyEntry = harmonyEntry;
		}

		@Override
		public int getViewType() {
			return 10094;
		}
	}

	public static class FastPassReviewAndConfirmHarmonyHolder extends RecyclerView.ViewHolder {

		private TextView titleTextView;
		private TextView contentTextView;
		private Button harmonyButton;

		public FastPassReviewAndConfirmHarmonyHolder(ViewGroup parent) {
			super(LayoutInflater.from(parent.getContext()).inflate(R.layout.fp_review_and_confirm_harmony, parent,
					false));
			titleTextView = (TextView) itemView.findViewById(R.id.fp_review_and_confirm_harmony_title);
			contentTextView = (TextView) itemView.findViewById(R.id.fp_review_and_confirm_harmony_content);
			harmonyButton = (Button) itemView.findViewById(R.id.fp_review_and_confirm_harmony_button);
		}
	}

	/**
	 * Implemented by the screen hosting the list: one method handles the button and the other
	 * handles link URLs from the body text.
	 */
	public interface FastPassReviewAndConfirmHarmonyActions {
		void reviewAndConfirmHarmonyButtonClick();
		void reviewAndConfirmHarmonyHybridWebClick(String url);
	}

}
