/*
 * Renders a cancel-confirmation row for any element type: each item wraps the element to cancel,
 * four display texts and a flag that decides whether the confirm panel is shown. Binding first
 * runs the loading adapter's bind, then stores the item on the holder and shows or hides the panel
 * with its texts. It also keeps the row's container height steady by reusing a height measured on
 * an earlier row. The panel's yes and no buttons pass the currently bound item to the listener's
 * cancelElement or undoCancel.
 */
package com.evtetec.pelretia.fastpassui.landing.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.commons.adapter.FastPassLoadingAdapter;

public class FastPassCancelAdapter<T> extends FastPassLoadingAdapter<FastPassCancelAdapter.FastPassCancelViewType<T>> {

	/**
	 * Callbacks for the confirm panel's buttons; each receives the item most recently bound to the
	 * holder whose button was tapped.
	 */
	public interface FastPassCancelActions<T> {
		void cancelElement(FastPassCancelViewType<T> elementToCancel);

		void undoCancel(FastPassCancelViewType<T> elementToCancel);
	}

	/**
	 * The element and texts are fixed at construction; only showConfirmationDialog can change, and
	 * the change appears on the next bind.
	 */
	public static class FastPassCancelViewType<T> extends FastPassLoadingAdapter.FastPassLoadingViewType {

		private final T elementToCancel;
		private final String titleText;
		private final String subTitleText;
		private final String noConfirmText;
		private final String yesConfirmText;

		/**
		 * Defaults to false, so the confirm panel stays hidden until
		 * setShowConfirmationDialog(true) is called and the row is bound again.
		 */
		private boolean showConfirmationDialog;

		public FastPassCancelViewType(T elementToCancel, String titleText, String subTitleText,
				String noConfirmText, String yesConfirmText) {
			super();
			this.elementToCancel = elementToCancel;
			this.titleText = titleText;
			this.subTitleText = subTitleText;
			this.noConfirmText = noConfirmText;
			this.yesConfirmText = yesConfirmText;
		}

		public T getElementToCancel() {
			return elementToCancel;
		}

		@Override
		public int getViewType() {
			// The same constant is returned for every cancel item, whatever its element type.
			return 10029;
		}

		public void setShowConfirmationDialog(boolean show) {
			showConfirmationDialog = show;
		}
	}

	private final FastPassCancelActions<T> listener;

	public FastPassCancelAdapter(FastPassCancelActions<T> listener) {
		super();
		this.listener = listener;

		// Starts at the WRAP_CONTENT value, which here means no container height has been measured
		// yet.
		height = ViewGroup.LayoutParams.WRAP_CONTENT;
	}

	/**
	 * Shared by all holders of this adapter: the last measured container height, or WRAP_CONTENT
	 * (-2) until a measurement has run.
	 */
	private int height;

	@Override
	public LoadingViewHolder onCreateViewHolder(ViewGroup parent) {
		return new FastPassCancelViewHolder(parent);
	}

	@Override
	public void onBindViewHolder(LoadingViewHolder itemHolder, final FastPassCancelViewType<T> item) {
		super.onBindViewHolder(itemHolder, item);
		itemHolder.setAnimate(true);
		final FastPassCancelViewHolder holder = (FastPassCancelViewHolder) itemHolder;
		// Stored so the button listeners attached in the constructor act on the current item, not
		// the one bound when the holder was created.
		holder.item = item;
		// If the container is still wrap_content and a height is already known,
		// apply the last known height; otherwise measure it once laid out.
		if (holder.mainContainer.getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT
				&& height != ViewGroup.LayoutParams.WRAP_CONTENT) {
			// Example: the first row measures 240 px; a fresh holder whose container is still
			// wrap_content is then set straight to 240. A holder already set to 240 no longer
			// equals WRAP_CONTENT, so it takes the else branch and is measured again.
			holder.mainContainer.getLayoutParams().height = height;
			holder.mainContainer.requestLayout();
		} else {
			// The real height isn't known yet, so it is read after layout.
			holder.mainContainer.post(new Runnable() {
				@Override
				public void run() {
					// Runs after the pending layout pass. A container already fixed to a height
					// reports that height, so the stored value is refreshed each time this branch
					// runs.
					height = holder.mainContainer.getHeight();
				}
			});
		}

		// Both states are set explicitly so a recycled holder drops a panel left visible by its
		// previous item.
		holder.confirmView.setVisibility(item.showConfirmationDialog ? View.VISIBLE : View.GONE);
		if (item.showConfirmationDialog) {
			// The texts are looked up and set only when the panel is visible; a hidden panel keeps
			// whatever text it last had.
			TextView confirmTitleTextInfo = (TextView) holder.confirmView
					.findViewById(R.id.fp_confirm_view_title_text);
			confirmTitleTextInfo.setText(item.titleText);
			TextView confirmSubTitleTextInfo = (TextView) holder.confirmView
					.findViewById(R.id.fp_confirm_view_sub_title_text);
			confirmSubTitleTextInfo.setText(item.subTitleText);
			TextView confirmCTAButtonNo = (TextView) holder.confirmView.findViewById(R.id.fp_confirm_view_cta_no_text);
			confirmCTAButtonNo.setText(item.noConfirmText);
			TextView confirmCTAButtonYes = (TextView) holder.confirmView.findViewById(R.id.fp_confirm_view_cta_yes_text);
			confirmCTAButtonYes.setText(item.yesConfirmText);
		}

		// Set on every bind regardless of item state.
		holder.lineSeparator.setVisibility(View.VISIBLE);
		holder.cancelWarningIcon.setVisibility(View.VISIBLE);
	}

	/**
	 * Non-static so the click handlers can reach the adapter's listener. The field initializers
	 * run right after the super constructor returns, so itemView is already inflated when they
	 * call findViewById.
	 */
	public class FastPassCancelViewHolder extends FastPassLoadingAdapter.LoadingViewHolder {
		private final View mainContainer = itemView.findViewById(R.id.fp_confirm_container);
		private final View confirmView = itemView.findViewById(R.id.fp_confirm_view);		
		private final View lineSeparator = itemView.findViewById(R.id.fp_line_separator);
		private final View cancelWarningIcon = itemView.findViewById(R.id.fp_cancel_warning_icon);
		private FastPassCancelViewType<T> item;

		public FastPassCancelViewHolder(ViewGroup parent) {
			super(parent, R.layout.fp_cancel_element);
			confirmView.findViewById(R.id.fp_confirm_view_cta_yes_btn).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Reads item at tap time, so it is the item set by the latest onBindViewHolder
					// for this holder.
					listener.cancelElement(item);
				}
			});
			// The subtitle is made visible once here, so binds only change its text.
			confirmView.findViewById(R.id.fp_confirm_view_sub_title_text).setVisibility(View.VISIBLE);
			confirmView.findViewById(R.id.fp_confirm_view_cta_no_btn).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					listener.undoCancel(item);
				}
			});
		}
	}

}
