/*
 * Shows a list of ticket entitlements one per page, each page built from a layout with guest name,
 * optional ticket name and caption, a colored header and a PDF417 barcode of the entitlement's
 * barcode id. setData must be called first: it builds the nested adapter, and notifyDataSetChanged
 * fails on a null adapter until then. The adapter keeps a cache of up to 20 barcode drawables
 * keyed by barcode id, shared by every page it creates, so revisiting a page does not redraw its
 * barcode. When the parent leaves the height unspecified, onMeasure sizes the pager to its tallest
 * attached page. An accessibility delegate reports the page position and page count to screen
 * readers.
 */
package com.evtetec.pelretia.base_sales_ui_lib.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityEventCompat;
import androidx.core.view.accessibility.AccessibilityRecordCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evtetec.pelretia.base_sales_ui_lib.R;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.ticket_sales_base_lib.business.checkout.models.TicketEntitlement;
import com.evtetec.pelretia.ticket_sales_lib.utils.StringUtils;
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

/**
 * Displays a single TicketEntitlement at a time.
 * Even though the data set may contain only a single ticketEntitlement, this is still a ViewPager to provide
 * consistency in the UI.
 */
public class TicketEntitlementViewPager extends ViewPager {

    /**
     * Null until setData runs; each setData call replaces it with a new adapter.
     */
    protected PagerAdapter adapter;

    public TicketEntitlementViewPager(Context context) {
        super(context);
        init();
    }

    public TicketEntitlementViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Lets pages draw into the pager's padding area instead of being clipped at it.
        setClipToPadding(false);
        ViewCompat.setAccessibilityDelegate(this, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityEvent(View host,
                                                       AccessibilityEvent event) {
                super.onInitializeAccessibilityEvent(host,
                        event);
                // Reported as a plain ViewPager so accessibility services handle it as a pager.
                event.setClassName(ViewPager.class.getName());
                AccessibilityRecordCompat accessibilityRecord = AccessibilityEventCompat.asRecord(event);
                // Scrollable only with two or more pages; with zero or one page there is nothing
                // to swipe to.
                accessibilityRecord.setScrollable(canScroll());
                PagerAdapter adapter = getAdapter();
                // A focus event triggers a separate announcement event, which comes back through
                // this same delegate and gets its text in the next branch. Example: on the first
                // page of three, the string receives 1 and 3.
                if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
                    // once the ViewPager itself gains accessibility focus,
                    // request an announcement
                    sendAccessibilityEvent(TicketEntitlementViewPager.this,
                            AccessibilityEvent.TYPE_ANNOUNCEMENT);
                } else if (event.getEventType() == AccessibilityEvent.TYPE_ANNOUNCEMENT && adapter != null) {
                    // announce the current page position and the page count
                    accessibilityRecord.setContentDescription(
                            getContext().getString(
                                    R.string.ticket_sales_cd_page_viewer_init_announcement,
                                    getCurrentItem() + 1,
                                    adapter.getCount()));
                }
            }

            private boolean canScroll() {
                return (getAdapter() != null) && (getAdapter().getCount() > 1);
            }
        });

    }

    /**
     * headerColors must be non-null and non-empty, or the adapter constructor throws
     * IllegalArgumentException.
     */
    public void setData(List<TicketEntitlement> ticketEntitlements, List<Integer> headerColors) {
        adapter = new TicketEntitlementViewPagerAdapter(ticketEntitlements, headerColors);
        setAdapter(adapter);
    }

    /**
     * Throws NullPointerException with this message if setData was never called.
     */
    public void notifyDataSetChanged() {
        Preconditions.checkNotNull(adapter, "adapter is null: call setData() before notifyDataSetChanged()");
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass gives the default size, which the wrap branch below only ever grows.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Only when the parent imposes no height; otherwise the first pass stands.
        boolean wrapHeight = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED;
        if (wrapHeight) {
            final int width = getMeasuredWidth();
            int maxHeight = getMeasuredHeight();
            int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);

            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // Each child gets exactly the pager's width and no height limit, so it reports its
                // natural height.
                child.measure(childWidthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.UNSPECIFIED));
                int ht = child.getMeasuredHeight();
                if (ht > maxHeight) {
                    maxHeight = ht;
                }
            }

            // Example: a first-pass height of 0 and pages measuring 300 and 420 give an exact
            // height of 420. Only pages currently attached as children are counted.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY);
            // Measures again with the exact width and the chosen height so the pager and its pages
            // take these sizes.
            super.onMeasure(childWidthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Adapter for the view pager.
     */
    public static class TicketEntitlementViewPagerAdapter extends PagerAdapter {

        /**
         * The encoder is asked for this size; the bitmap and pixel loops use the size of the
         * matrix it returns.
         */
        private final static int BARCODE_WIDTH = 240;
        private final static int BARCODE_HEIGHT = 48;
        private List<TicketEntitlement> ticketEntitlements;
        private List<Integer> headerBackgroundColors;
        /**
         * Once more than 20 barcode ids are cached, entries are evicted.
         */
        private final Cache<String, BitmapDrawable> cache;
        private final Writer pdf417Writer;
        /**
         * Margin hint passed to the encoder on every encode call.
         */
        private final Map<EncodeHintType, Integer> hints;

        public TicketEntitlementViewPagerAdapter(List<TicketEntitlement> ticketEntitlements, List<Integer> headerBackgroundColors) {
            // A non-empty list is required because instantiateItem picks a color by position
            // modulo the list size; an empty list would divide by zero there.
            Preconditions.checkArgument(headerBackgroundColors != null && !headerBackgroundColors.isEmpty(),
                    "headerBackgroundColors == null or empty");
            this.ticketEntitlements = ticketEntitlements;
            this.headerBackgroundColors = headerBackgroundColors;
            this.cache = CacheBuilder.newBuilder()
                    .maximumSize(20)
                    .build();

            pdf417Writer = new PDF417Writer();
            hints = new HashMap<>();
            hints.put(EncodeHintType.MARGIN, 2);
        }

        /**
         * Return the View for a ticket entitlement.
         *
         * @param position - position
         * @return View - ticket
         */
        @Override
        public View instantiateItem(ViewGroup container, int position) {
            LayoutInflater inflater = (LayoutInflater) container.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Colors repeat by position: with 3 colors, page 4 uses index 1.
            View view = getTicketView(inflater, container, ticketEntitlements.get(position), headerBackgroundColors.get(position % headerBackgroundColors.size()));
            // The added view is also the page key; isViewFromObject and destroyItem rely on it
            // being this same object.
            container.addView(view);
            return view;
        }

        /**
         * Inflates the ticket view and populates its fields.
         *
         * @param inflater - inflater
         * @param parent - parent
         * @param ticketEntitlement - ticketentitlement
         * @param headerBackgroundColor - color
         */
        protected View getTicketView(LayoutInflater inflater, ViewGroup parent, TicketEntitlement ticketEntitlement, Integer headerBackgroundColor) {
            // Not attached while inflating; instantiateItem adds it to the container.
            ViewGroup ticket = (ViewGroup) inflater.inflate(R.layout.dlr_ticket_sales_view_pager_ticket_barcode_item, parent, false);

            TextView guestName = (TextView) ticket.findViewById(R.id.guest_name);
            TextView ticketName = (TextView) ticket.findViewById(R.id.ticket_name);
            TextView ticketCaption = (TextView) ticket.findViewById(R.id.ticket_caption);
            ImageView barcodeImage = (ImageView) ticket.findViewById(R.id.barcode_image);
            TextView barcodeId = (TextView) ticket.findViewById(R.id.barcode_id);
            LinearLayout ticketHeader = (LinearLayout) ticket.findViewById(R.id.ticket_header);

            guestName.setText(ticketEntitlement.getGuestName());
            // Views are freshly inflated for every page, so a missing name only needs hiding and
            // never needs resetting. GONE also removes the space the view would take.
            if (ticketEntitlement.getTicketName().isPresent()) {
                ticketName.setText(ticketEntitlement.getTicketName().get().getPlainText());
            } else {
                ticketName.setVisibility(View.GONE);
            }

            if (ticketEntitlement.getTicketCaption().isPresent()) {
                ticketCaption.setText(ticketEntitlement.getTicketCaption().get().getPlainText());
            } else {
                ticketCaption.setVisibility(View.GONE);
            }

            String ticketBarcodeId = ticketEntitlement.getBarcodeId();
            barcodeId.setText(ticketBarcodeId);
            barcodeId.setContentDescription(StringUtils.separate(ticketBarcodeId, " "));
            // Fills the image from the cache or by encoding the id.
            setBarcodeImage(ticketEntitlement.getBarcodeId(), barcodeImage);

            // apply ticket header color
            ticketHeader.setBackgroundResource(R.drawable.ts_ticket_header_rounded_top);
            // mutate() gives this header its own drawable state, so setting the color does not
            // recolor other views built from the same resource. The cast fails if the resource is
            // not a GradientDrawable.
            GradientDrawable gradientDrawable = (GradientDrawable) ticketHeader.getBackground().mutate();
            gradientDrawable.setColor(headerBackgroundColor);

            return ticket;
        }

        /**
         * A null id leaves the image unset. If encoding fails nothing is cached, so the next page
         * showing the same id tries again.
         */
        protected final void setBarcodeImage(String barcodeId, ImageView barcodeImage) {
            if (barcodeId != null) {
                BitmapDrawable barcode = cache.getIfPresent(barcodeId);
                // check cache first
                if (barcode != null) {
                    barcodeImage.setImageDrawable(barcode);
                } else {
                    //otherwise generate
                    Bitmap bmp = generateBarcodeImage(barcodeId);
                    if (bmp != null) {
                        barcode = new BitmapDrawable(barcodeImage.getResources(), bmp);
                        cache.put(barcodeId, barcode);
                        barcodeImage.setImageDrawable(barcode);
                    }
                }
            }
        }


        @Override
        public int getCount() {
            // Page count follows the list given to the constructor; a null list fails here.
            return ticketEntitlements.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Identity comparison, matching the view returned by instantiateItem.
            return view == ((View) o);
        }

        /**
         * Generates and populates bitmap of the ticket
         *
         * @param barcodeId the ticket barCode id.
         * @return Bitmap - the barcode bitmap
         */
        private Bitmap generateBarcodeImage(String barcodeId) {
            // Stays null when encoding throws, which callers treat as no image.
            Bitmap bitmap = null;
            try {
                // The matrix may differ from the requested size; everything below uses the
                // matrix's own width and height.
                final BitMatrix result = pdf417Writer.encode(barcodeId,
                        BarcodeFormat.PDF_417, BARCODE_WIDTH, BARCODE_HEIGHT,
                        hints);
                // One bitmap pixel per matrix cell, set cells black and the rest white.
                bitmap = Bitmap
                        .createBitmap(result.getWidth(), result.getHeight(), Bitmap.Config.ARGB_8888);
                for (int x = 0; x < result.getWidth(); x++) {
                    for (int y = 0; y < result.getHeight(); y++) {
                        // One call per pixel of the matrix for each barcode, which the cache
                        // avoids repeating.
                        bitmap.setPixel(x, y, result.get(x, y) ? Color.BLACK
                                : Color.WHITE);
                    }
                }
            } catch (WriterException e) {
                // Logged and swallowed, so a bad id yields a page without a barcode rather than a
                // crash.
                DLog.e(e, "generateBarcodeImage() encountered an error");
            }
            return bitmap;
        }

        /**
         * Without this, pages already created would keep their old content after a data change.
         */
        @Override
        public int getItemPosition(Object object) {
            // forces all pages to be recreated on notifyDataSetChanged()
            return POSITION_NONE;
        }

    }

}
