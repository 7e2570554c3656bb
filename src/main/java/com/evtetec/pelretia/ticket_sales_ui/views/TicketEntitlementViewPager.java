/*
 * Shows a pager with one page per ticket entitlement. Each page is inflated with the guest name,
 * ticket title, caption, dates and barcode id, plus a PDF417 barcode image, and its header is
 * tinted from a repeating colour list. setData builds the adapter and must be called before
 * notifyDataSetChanged. onMeasure measures the pages a second time when the height is unspecified,
 * so the pager takes the height of its tallest page. An accessibility delegate announces the page
 * position out of the total, and the adapter keeps generated barcode drawables in a cache keyed by
 * barcode id.
 */
package com.evtetec.pelretia.ticket_sales_ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.AccessibilityDelegateCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.view.accessibility.AccessibilityEventCompat;
import android.support.v4.view.accessibility.AccessibilityRecordCompat;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.ticket_sales_lib.business.checkout.models.TicketEntitlement;
import com.evtetec.pelretia.ticket_sales_lib.business.product.DisplayNameMap;
import com.evtetec.pelretia.ticket_sales_lib.business.product.DisplayNames;
import com.evtetec.pelretia.ticket_sales_lib.utils.StringUtils;
import com.evtetec.pelretia.ticket_sales_ui.R;
import com.google.common.base.Preconditions;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.pdf417.PDF417Writer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TicketEntitlementViewPager extends ViewPager {

	/**
	 * Set only by setData, and notifyDataSetChanged rejects it while it is still null.
	 */
	private android.support.v4.view.PagerAdapter adapter;

	public TicketEntitlementViewPager(Context context) {
		super(context);
		init();
	}

	public TicketEntitlementViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// Children may draw into the padding area instead of being clipped at the padding edge.
		setClipToPadding(false);

		// Events are reported under the ViewPager class name, and they are scrollable only when
		// there is more than one page.
		ViewCompat.setAccessibilityDelegate(this, new AccessibilityDelegateCompat() {
			public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
				super.onInitializeAccessibilityEvent(host, event);
				event.setClassName(ViewPager.class.getName());
				final AccessibilityRecordCompat recordCompat = AccessibilityEventCompat.asRecord(event);
				recordCompat.setScrollable(canScroll());
				final android.support.v4.view.PagerAdapter adapter = getAdapter();

				if (event.getEventType() == AccessibilityEventCompat.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
					// The announcement event passes back through this same method, where the
					// branch below fills in its description.
					sendAccessibilityEvent(TicketEntitlementViewPager.this, AccessibilityEventCompat.TYPE_ANNOUNCEMENT);
				} else if (event.getEventType() == AccessibilityEventCompat.TYPE_ANNOUNCEMENT) {
					// Announce the current page position out of the total
					if (adapter != null) {

						// With the first page showing out of 3, the format string receives the
						// arguments 1 and 3.
						recordCompat.setContentDescription(getContext().getString(
								R.string.ticket_sales_cd_page_viewer_init_announcement, getCurrentItem() + 1,
								adapter.getCount()));
					}
				}
			}

			private boolean canScroll() {
				// A missing adapter or a single page both give false.
				return getAdapter() != null && getAdapter().getCount() > 1;
			}
		});
	}

	public void setData(List<TicketEntitlement> ticketEntitlements, List<Integer> headerBackgroundColors) {
		// Each call replaces the previous adapter. A null or empty colour list makes the adapter
		// constructor throw IllegalArgumentException.
		adapter = new TicketEntitlementViewPagerAdapter(ticketEntitlements, headerBackgroundColors);
		setAdapter(adapter);
	}

	public void notifyDataSetChanged() {
		// Throws NullPointerException if setData was never called.
		Preconditions.checkNotNull(adapter, "adapter is null: call setData() before notifyDataSetChanged()");
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		long start = System.currentTimeMillis();
		// super has to be called in the beginning so the child views can be
		// initialized.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// The extra pass runs only when the parent leaves the height unspecified. Otherwise the
		// first super call's result stands.
		boolean wrapHeight = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED;
		if (wrapHeight) {
			// Keep the current measured width.
			int width = getMeasuredWidth();
			// Keep the height that was set in xml.
			int height = getMeasuredHeight();
			// Width should measure exactly.
			widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);

			// Heights start from the first pass's measured height, so the result never shrinks
			// below it. With a first pass of 300 and children of 250 and 420, the height becomes
			// 420.
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.UNSPECIFIED));
				int h = child.getMeasuredHeight();
				if (h > height) {
					height = h;
				}

			}

			heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

			// The second pass fixes the pager and its pages to the tallest height.
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}

		long end = System.currentTimeMillis();
		long time = (end - start);
		DLog.d("View Pager onMeasure Time: %d ms", time);
	}

	private static class TicketEntitlementViewPagerAdapter extends PagerAdapter {

		private List<TicketEntitlement> ticketEntitlements;
		private List<Integer> headerBackgroundColors;
		/**
		 * Holds at most 20 barcode drawables, and the cache evicts older entries beyond that
		 * limit.
		 */
		private final Cache<String, BitmapDrawable> cache;
		private final Writer pdf417Writer;
		/**
		 * Sets a margin of 2, which is passed on every encode call.
		 */
		private final Map<EncodeHintType, Integer> hints;

		public TicketEntitlementViewPagerAdapter(List<TicketEntitlement> ticketEntitlements,
				List<Integer> headerBackgroundColors) {
			Preconditions.checkArgument(headerBackgroundColors != null && !headerBackgroundColors.isEmpty(),
					"headerBackgroundColors == null or empty");
			this.ticketEntitlements = ticketEntitlements;
			this.headerBackgroundColors = headerBackgroundColors;

			cache = CacheBuilder.newBuilder().maximumSize(20).build();
			pdf417Writer = new PDF417Writer();

			hints = new HashMap<>();
			hints.put(EncodeHintType.MARGIN, 2);
		}

		@Override
		public View instantiateItem(ViewGroup collection, int position) {
			LayoutInflater inflater = (LayoutInflater) collection.getContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			TicketEntitlement ticketEntitlement = ticketEntitlements.get(position);
			// Colours cycle by position. With 3 colours, the page at position 4 uses colour index
			// 1.
			View ticketView = getTicketView(inflater, collection, ticketEntitlement,
					headerBackgroundColors.get(position % headerBackgroundColors.size()));
			// The same view is returned as the page key, which isViewFromObject compares by
			// identity.
			collection.addView(ticketView);
			return ticketView;
		}

		private View getTicketView(LayoutInflater inflater, ViewGroup collection, TicketEntitlement ticketEntitlement,
				Integer headerBackgroundColor) {
			// The layout is inflated without attaching it, because instantiateItem adds it to the
			// pager itself.
			ViewGroup view = (ViewGroup) inflater.inflate(R.layout.dlr_ticket_sales_view_pager_ticket_barcode_item,
					collection, false);

			TextView guestName = (TextView) view.findViewById(R.id.guest_name);
			TextView ticketName = (TextView) view.findViewById(R.id.ticket_name);
			TextView ticketOneDayDateItem = (TextView) view.findViewById(R.id.ticket_one_date);
			TextView ticketTwoDayDateItem = (TextView) view.findViewById(R.id.ticket_two_date);
			TextView ticketCaption = (TextView) view.findViewById(R.id.ticket_caption);
			ImageView barcodeImage = (ImageView) view.findViewById(R.id.barcode_image);
			TextView barcodeId = (TextView) view.findViewById(R.id.barcode_id);
			LinearLayout ticketHeader = (LinearLayout) view.findViewById(R.id.ticket_header);

			guestName.setText(ticketEntitlement.getGuestName());

			// The plain-text ticket name is used first, then the HTML title from the display
			// names. With neither, the view is hidden.
			if (ticketEntitlement.getTicketName().isPresent()) {
				ticketName.setText(ticketEntitlement.getTicketName().get().getPlainText());
			} else {
				// Fall back to the HTML ticket title from the display names
				if (ticketEntitlement.getTicketDisplayNames().isPresent()) {
					if (ticketEntitlement.getTicketDisplayNames().get().getTicketTitle().isPresent()) {
						DisplayNames.TicketTitle title = ticketEntitlement.getTicketDisplayNames().get().getTicketTitle().get();
						String productTitleRaw = title.getTitle(DisplayNameMap.Type.HTML);
						ticketName.setText(Html.fromHtml(productTitleRaw));
					} else {
						ticketName.setVisibility(View.GONE);
					}
				} else {
					ticketName.setVisibility(View.GONE);
				}
			}

			if (ticketEntitlement.getTicketCaption().isPresent()) {
				ticketCaption.setText(ticketEntitlement.getTicketCaption().get().getPlainText());
			} else {
				ticketCaption.setVisibility(View.GONE);
			}

			if (ticketEntitlement.getTicketOneDayDisplayDate().isPresent()) {
				ticketOneDayDateItem.setText(ticketEntitlement.getTicketOneDayDisplayDate().get());
				// Visibility is set both ways for each date row, so each row shows exactly when
				// its date is present.
				ticketOneDayDateItem.setVisibility(View.VISIBLE);
			} else {
				ticketOneDayDateItem.setVisibility(View.GONE);
			}

			if (ticketEntitlement.getTicketTwoDayDisplayDate().isPresent()) {
				ticketTwoDayDateItem.setText(ticketEntitlement.getTicketTwoDayDisplayDate().get());
				ticketTwoDayDateItem.setVisibility(View.VISIBLE);
			} else {
				ticketTwoDayDateItem.setVisibility(View.GONE);
			}

			String barcodeIdText = ticketEntitlement.getBarcodeId();
			barcodeId.setText(barcodeIdText);
			// The spoken description passes the id through StringUtils.separate with a space
			// separator.
			barcodeId.setContentDescription(StringUtils.separate(barcodeIdText, " "));

			setBarcodeImage(ticketEntitlement.getBarcodeId(), barcodeImage);

			ticketHeader.setBackgroundResource(R.drawable.ts_ticket_header_rounded_top);
			// mutate() keeps the colour change on this header's drawable, so other users of the
			// same resource are not tinted.
			GradientDrawable headerBackground = (GradientDrawable) ticketHeader.getBackground().mutate();
			headerBackground.setColor(headerBackgroundColor);

			return view;
		}

		private void setBarcodeImage(String barcodeId, ImageView imageView) {
			// If a barcode has not been defined then we return early, no
			// barcode.
			if (barcodeId == null) {
				// A null id leaves the image view without a drawable.
				return;
			}

			// If a barcode exists in cache, we return the cached value right
			// away.
			BitmapDrawable bitmapDrawable = cache.getIfPresent(barcodeId);
			if (bitmapDrawable != null) {
				imageView.setImageDrawable(bitmapDrawable);
				return;
			}

			// Otherwise, we generate the barcode.
			Bitmap bitmap = generateBarcodeImage(barcodeId);
			// When encoding fails, nothing is cached, so the next page built for this id tries
			// again.
			if (bitmap != null) {
				BitmapDrawable newBitmapDrawable = new BitmapDrawable(imageView.getResources(), bitmap);
				// Caching the generated barcode.
				cache.put(barcodeId, newBitmapDrawable);
				imageView.setImageDrawable(newBitmapDrawable);
			}
		}

		@Override
		public int getCount() {
			return ticketEntitlements.size();
		}

		@Override
		public void destroyItem(ViewGroup collection, int position, Object view) {
			((ViewPager) collection).removeView((View) view);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == ((View) object);
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager destroy and rebuild every page on
			// notifyDataSetChanged, so pages always reflect the current list. Barcodes are then
			// reused from the cache.
			return POSITION_NONE;
		}

		private Bitmap generateBarcodeImage(String barcodeId) {

			Bitmap bitmap = null;

			try {
				// Requested at 240 by 48 and copied one cell per pixel, so one setPixel call per
				// matrix cell per uncached barcode.
				BitMatrix bitMatrix = pdf417Writer.encode(barcodeId, BarcodeFormat.PDF_417, 240, 48, hints);

				// The bitmap is sized from the matrix rather than from the requested 240 by 48.
				bitmap = Bitmap.createBitmap(bitMatrix.getWidth(), bitMatrix.getHeight(), Bitmap.Config.ARGB_8888);
				for (int x = 0; x < bitMatrix.getWidth(); x++) {
					for (int y = 0; y < bitMatrix.getHeight(); y++) {
						// Set cells become black and all other cells white. A WriterException is
						// logged and null is returned.
						bitmap.setPixel(x, y, bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE);
					}
				}
			} catch (WriterException wre) {
				DLog.e(wre, "generateBarcodeImage() encountered an error");
			}

			return bitmap;
		}
	}
}
