package com.evtetec.pelretia.facilityui.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.facilityui.R;
import com.evtetec.pelretia.facilityui.views.FakeCallToAction;
import com.evtetec.pelretia.support.accessibility.ContentDescriptionBuilder;
import com.evtetec.pelretia.support.util.CtaOnTouchListener;
import com.evtetec.pelretia.support.util.DrawableColorFilterSwitcher;
import com.evtetec.pelretia.support.views.CTASection;
import com.evtetec.pelretia.support.views.CallToAction;
import com.evtetec.pelretia.support.views.DebouncedOnClickListener;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * The finder RecycleView implementation for call to actions headers. Currently the rendered as follow:
 * <ul>
 * <li>when are just two CTAs to display, the CTAs will be rendered far a side from other in the full with of the
 * screen</li>
 * <li>when are three CTAs -> the 1th and 3th CTA will be align with the margins of it parent while the 2th one will be
 * centered</li>
 * <li>for more than 3 CTAs the 1th and last CTA will be align to the margins of it parent and all the other will be
 * centered, this will allow the CTAs to be displayed in a horizontally scrolling way</li>
 * </ul>
 */
public class FacilityCTASectionRecycleViewAdapter
	extends RecyclerView.Adapter<FacilityCTASectionRecycleViewAdapter.FacilityViewHolder> {

	private List<CallToAction> callsToAction = Lists.newArrayList();
	private CTASection.CTAListener ctaListener;
	private RecyclerView recyclerView;

	public class FacilityViewHolder extends RecyclerView.ViewHolder {

		LinearLayout buttonContainer = (LinearLayout) itemView.findViewById(R.id.cta_button);
		TextView button = (TextView) itemView.findViewById(R.id.finder_detail_icon_cta);
		TextView ctaText;
		TextView waitTime = (TextView) itemView.findViewById(R.id.finder_detail_wait_time);
		TextView titleTextView = (TextView) itemView.findViewById(R.id.finder_detail_title_textview);
		/**
		 * Set on every bind. Both click listeners read it at click time, so they report the CTA
		 * currently shown, not the one bound when the holder was created.
		 */
		CallToAction callToAction;
		int ctaTextMinLines;

		public FacilityViewHolder(ViewGroup container) {
			super(LayoutInflater.from(container.getContext())
					.inflate(R.layout.facility_cta_section_button_layout, container, false));
			// Clicks on the icon button within 1000 ms of the last accepted one are ignored.
			this.button.setOnClickListener(new DebouncedOnClickListener(1000) {
				@Override
				public void onDebouncedClick(View view) {
					// No listener set means clicks are dropped.
					if (ctaListener != null) {
						ctaListener.onCallToActionClicked(callToAction);
					}
				}
			});
			this.ctaText = (TextView) itemView.findViewById(R.id.finder_detail_text);
			this.ctaTextMinLines = this.ctaText.getMinLines();
			this.ctaText.setOnClickListener(view -> {
				if (ctaListener != null) {
					ctaListener.onCallToActionClicked(callToAction);
				}
			});
		}
	}

	@Override
	public FacilityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new FacilityViewHolder(parent);
	}
	private void setTitleModel(FacilityViewHolder holder, CallToAction cta, boolean titleToShow, Context context){
		holder.titleTextView.setVisibility(titleToShow ? View.VISIBLE : View.GONE);
		if( titleToShow ){
			holder.titleTextView.setText(context.getResources().getString(((FakeCallToAction) cta).titleResource()));
		}
		// A shown title limits the CTA text to one line; without it the text keeps its minimum
		// line count.
		holder.ctaText.setLines(titleToShow ? 1 : holder.ctaTextMinLines);
		// The cast holds only while buttonContainer is the inflated item root, since its direct
		// parent is the RecyclerView. With a title, both vertical margins shrink to
		// margin_xxsmall.
		RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.buttonContainer.getLayoutParams();
		layoutParams.topMargin = (int) (titleToShow ? context.getResources()
				.getDimension(R.dimen.margin_xxsmall) :context.getResources().getDimension(R.dimen.margin_small));
		layoutParams.bottomMargin = (int) (titleToShow ? context.getResources()
				.getDimension(R.dimen.margin_xxsmall) :context.getResources().getDimension(R.dimen.margin_small));
		holder.buttonContainer.setLayoutParams(layoutParams);
	}
	@Override
	public void onBindViewHolder(FacilityViewHolder holder, int position) {
		Context context = holder.itemView.getContext();
		CallToAction calltToAction = callsToAction.get(position);
		holder.callToAction = calltToAction;
		holder.ctaText.setText(calltToAction.text(context));
		// Holders are recycled, so the wait time starts hidden and only the FakeCallToAction
		// branch shows it again.
		holder.waitTime.setVisibility(View.GONE);
		boolean titleToShow = (calltToAction instanceof FakeCallToAction) && ((FakeCallToAction) calltToAction).titleResource() != 0;
		ViewGroup.MarginLayoutParams ctaMargins;
		int size;
		setTitleModel(holder,calltToAction, titleToShow, context);
		// A non-empty icon string means a font-glyph button. Otherwise the icon comes from
		// iconResource() as a compound drawable on ctaText.
		if (calltToAction.iconStringResource() != R.string.empty_string) {
			//the button types are: text button [2]and icon button [1].
			ctaMargins = (ViewGroup.MarginLayoutParams) holder.buttonContainer.getLayoutParams();
			// Reset to visible because a recycled holder may have hidden it for a drawable-type
			// CTA.
			holder.button.setVisibility(View.VISIBLE);
			holder.ctaText.setCompoundDrawables(null, null, null, null);
			holder.ctaText.setOnTouchListener(null);
			if(calltToAction instanceof FakeCallToAction) {
				holder.waitTime
						.setText(((FakeCallToAction) calltToAction).stringResource() );
				holder.waitTime.setTextAppearance(context, ((FakeCallToAction) calltToAction).stringResourceStyle());
				holder.waitTime.setVisibility(View.VISIBLE);
				holder.button.setVisibility(View.GONE);
			} else {
				holder.button.setText(calltToAction.iconStringResource());
				// Clears a top drawable left on ctaText by an earlier drawable-type binding.
				holder.ctaText.setCompoundDrawables(null, null, null, null);
				holder.button.setOnTouchListener(new CtaOnTouchListener(context, R.color.dark_blue_icon_tapped, R.color.icon_default_color));
			}

			size = 2;
		}else {
			//the button type is: icon drawable button [1]
			ctaMargins = (ViewGroup.MarginLayoutParams) holder.ctaText.getLayoutParams();
			holder.button.setVisibility(View.GONE);
			final Drawable drawable = ContextCompat.getDrawable(context, calltToAction.iconResource());
			int size1 = context.getResources().getDimensionPixelSize(R.dimen.cta_icon_size);
			// setCompoundDrawables draws nothing unless bounds are set. The height is forced to
			// cta_icon_size while the width keeps the intrinsic width.
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), size1);
			holder.ctaText.setCompoundDrawables(null, drawable, null, null);
			int initialColor = ContextCompat.getColor(context, calltToAction.isSupportDefaultColor() ? R.color.icon_default_color : R.color.transparent);
			int tappedColor = ContextCompat.getColor(context, R.color.dark_blue_icon_tapped);
			DrawableColorFilterSwitcher drawableSwitcher = new DrawableColorFilterSwitcher(drawable, initialColor, tappedColor);
			holder.ctaText.setOnTouchListener(drawableSwitcher);
			size = 1;
		}
		//a CTA width, at most 3 call to actions share the available width.
		int size1 = (context.getResources().getDimensionPixelSize(R.dimen.margin_normal) * 2);
		int margin = (context.getResources().getDimensionPixelSize(R.dimen.margin_medium) * 2);
		int width;
		// Example: a measured width of 1080 px, margin_normal of 16 px and margin_medium of 8 px
		// give size1 = 32 and margin = 16. With 3 CTAs each is (1080 - 32) / 3 - 16 = 333 px wide.
		// With more than 3, margin_small is also subtracted, so a little over three fit on screen
		// and the rest scroll. The recyclerView must already be attached and measured.
		if (callsToAction.size() <= 3) {
			//up to 3 CTAs the available width is divided by the number of CTAs.
			width = (recyclerView.getMeasuredWidth() - size1) / (callsToAction.size()) - margin;
		} else {
			int ctaWidth = context.getResources().getDimensionPixelSize(R.dimen.margin_small);
			width = ((recyclerView.getMeasuredWidth() - size1) / 3) - margin - ctaWidth;
		}
		holder.ctaText.setWidth(width);
		//every view gets a medium margin on both sides; the first view gets a bigger left margin and the last view a
		//bigger right margin, which for up to 3 views also includes the medium margin.
		ctaMargins.setMargins(context.getResources().getDimensionPixelSize(R.dimen.margin_medium), ctaMargins.topMargin, context.getResources().getDimensionPixelSize(R.dimen.margin_medium), ctaMargins.bottomMargin);
		if (position == 0) {
			int steps = (context.getResources().getDimensionPixelSize(R.dimen.margin_normal));
			int size2 = callsToAction.size() <= 3 ? steps + context.getResources().getDimensionPixelSize(R.dimen.margin_medium) : steps;
			ctaMargins.setMargins(size2, ctaMargins.topMargin, ctaMargins.rightMargin, ctaMargins.bottomMargin);
		}
		// With a single CTA this and the position 0 branch both apply, so that item gets the
		// bigger margin on both sides.
		if (position == callsToAction.size() - 1) {
			int steps = (context.getResources().getDimensionPixelSize(R.dimen.margin_normal));
			int size2 = callsToAction.size() <= 3 ? steps + context.getResources().getDimensionPixelSize(R.dimen.margin_medium) : steps;
			ctaMargins.setMargins(ctaMargins.leftMargin, ctaMargins.topMargin, size2, ctaMargins.bottomMargin);
		}
		// The position is announced 1-based, out of the total item count.
		ContentDescriptionBuilder cdBuilder = new ContentDescriptionBuilder(context);
		cdBuilder.appendWithSeparator(calltToAction.contentDescription(context)).appendPosition(position + 1,
				getItemCount()).appendWithSeparator(R.string.accessibility_button_suffix);
		holder.itemView.setContentDescription(cdBuilder.toString());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getItemCount() {
		return callsToAction.size();
	}

	/**
	 * adds the list of call to actions to be displayed, it will delete the current items and replace them with the new
	 * ones.
	 *
	 * @param ctas the list of call to actions to be displayed.
	 */
	public void addItems(List<? extends CallToAction> ctas) {
		// Copies the given items into the adapter's own list, so later changes to the caller's
		// list are not shown until addItems runs again.
		callsToAction.clear();
		callsToAction.addAll(ctas);
		notifyDataSetChanged();
	}

	/**
	 * Set the listener for the CTAs click action.
	 *
	 * @param ctaListener the listener notified when a CTA is clicked.
	 */
	public void setCtaListener(CTASection.CTAListener ctaListener) {
		this.ctaListener = ctaListener;
	}

	/**
	 * Keeps a reference to the RecycleView so its measures are available when the views get bind.
	 *
	 * @param recyclerView the RecycleView this adapter is attached to.
	 */
	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		// Kept so onBindViewHolder can read the measured width.
		this.recyclerView = recyclerView;
	}
}
