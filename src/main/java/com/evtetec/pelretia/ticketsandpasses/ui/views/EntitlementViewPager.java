/*
 * Shows a swipeable row of ticket, pass and order cards, one page per entitlement, with the
 * pager's height set to the tallest page built so far. setData() makes an inner PagerAdapter that
 * picks a layout by entitlement type, reuses pages taken off the pager through a stack and a
 * per-layout view holder, and fills in names, dates, party mix, barcodes and header colours.
 * Barcodes come from the BarcodeImageGenerator in the data when it has one; otherwise a Picasso
 * instance with a custom handler draws a PDF417 code from a barcode-pdf417 URI. setData() must run
 * before notifyDataSetChanged() or measuring, and the header colour array it loads is static, so
 * every instance shares it.
 */
package com.evtetec.pelretia.ticketsandpasses.ui.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.shdr.support_lib.exception.ExceptionHandler;
import com.evtetec.shdr.support_lib.utils.AnnualPassCardBackgroundType;
import com.evtetec.shdr.support_lib.utils.AnnualPassCardBuilder;
import com.evtetec.shdr.support_lib.utils.Utils;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.guestphotolib.GuestPhotoLauncher;
import com.evtetec.pelretia.support.barcode.BarcodeImageGenerator;
import com.evtetec.pelretia.support.views.DebouncedOnClickListener;
import com.evtetec.pelretia.support.widget.AutofitTextView;
import com.evtetec.pelretia.ticketsandpasses.data.EntitlementViewPagerData;
import com.evtetec.pelretia.ticketsandpasses.data.entitlements.AnnualPassEntitlement;
import com.evtetec.pelretia.ticketsandpasses.data.entitlements.DatedTicketEntitlement;
import com.evtetec.pelretia.ticketsandpasses.data.entitlements.OrderEntitlement;
import com.evtetec.pelretia.ticketsandpasses.data.entitlements.PassEntitlement;
import com.evtetec.pelretia.ticketsandpasses.data.entitlements.TicketEntitlement;
import com.evtetec.pelretia.ticketsandpasses.data.entitlements.features.Entitlement;
import com.evtetec.pelretia.ticketsandpasses.data.entitlements.features.TicketPassTabType;
import com.evtetec.pelretia.ticketsandpasses.di.TicketsAndPassesComponentProvider;
import com.evtetec.pelretia.ticketsandpasses.service.DisneyThemePark;
import com.evtetec.pelretia.ticketsandpasses.service.model.tms.AnnualPassOptInInfo;
import com.evtetec.pelretia.ticketsandpasses.ui.R;
import com.evtetec.pelretia.ticketsandpasses.ui.fragments.TicketsAndPassesViewFragment;
import com.evtetec.pelretia.ticketsandpasses.utils.TicketsAndPassesAccessibilityUtil;
import com.evtetec.pelretia.ticketsandpasses.utils.TicketsAndPassesAnalyticsUtils;
import com.evtetec.pelretia.ticketsandpasses.utils.TicketsAndPassesStringUtils;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.pdf417.PDF417Writer;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayDeque;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * View Pager of ticket/pass entitlements.
 */
public class EntitlementViewPager extends ViewPager {
    /**
     * Header colours as colour strings for Color.parseColor; static, so the last setData() on any
     * instance decides the colours used by every adapter's pages.
     */
    private static String[] headerColorsArray;

    /**
     * Supplies the service and ticket date formatters used to reformat annual pass dates.
     */
    private Time time;
    /**
     * Null until setData(); replaced by a new adapter on each setData() call.
     */
    private EntitlementViewPagerAdapter adapter;
    /**
     * Built lazily on the first setData() and kept for the life of this view, so the barcode
     * handler is registered once.
     */
    private Picasso picasso;

    public EntitlementViewPager(Context context) {
        this(context, null);
    }

    public EntitlementViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The application context must implement TicketsAndPassesComponentProvider, or the cast
     * throws. Turning off clip-to-padding lets pages draw inside the pager's padding, so
     * neighbouring cards can show at the sides.
     */
    private void init() {
        time = ((TicketsAndPassesComponentProvider) getContext().getApplicationContext()).getTicketsAndPassesComponent()
                .getTime();
        setClipToPadding(false);
    }

    public void setData(EntitlementViewPagerData data) {
        // The first setData() call builds a Picasso instance with the barcode handler registered,
        // and later calls reuse it. It is used when the data supplies no BarcodeImageGenerator.
        if (picasso == null) {
            BarcodeRequestHandler requestHandler = new BarcodeRequestHandler(new PDF417Writer());
            picasso = new Picasso.Builder(getContext()).addRequestHandler(requestHandler).build();
        }
        // Each call builds a fresh adapter, so recycled views and the cached first-ticket index of
        // the previous adapter are dropped with it.
        adapter = new EntitlementViewPagerAdapter(data, time, picasso);
        // Loaded after the adapter exists but before setAdapter(), so the array is set by the time
        // any page is instantiated and coloured.
        headerColorsArray = getResources().getStringArray(R.array.ticket_colors_for_ticket_orders);
        setAdapter(adapter);
    }

    /**
     * Method needs to be invoked after setData()
     */
    public void notifyDataSetChanged() {
        Preconditions.checkNotNull(adapter, "adapter is null: call setData() before notifyDataSetChanged()");
        adapter.notifyDataSetChanged();
    }

    /**
     * Only updates the stored flag; pages already built keep their facial image state until they
     * are instantiated again. A call before setData() has no adapter and is ignored.
     */
    public void setOptInEnabled(boolean isOptInEnabled) {
        if (adapter != null) {
            adapter.setOptInEnable(isOptInEnabled);
        }
    }

    /**
     * Method that set a maximum height as the height of its bigger children in this ViewPager's set of entitlements
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Reads the adapter's count directly, so setData() must have run before the first measure
        // pass.
        int count = getChildCount();
        int adapterCount = adapter.getCount();
        // With items but no children yet, running the normal ViewPager measure first lets it
        // create its first pages, so the loop below has children to measure.
        if (count == 0 && adapterCount != 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        int maxChildHeight = 0;

        // Each child is measured at the pager's width with no height limit to get its natural
        // height, and the largest wins. For pages of 300 px and 420 px the pager is measured at
        // exactly 420 px; with no children it is measured at 0.
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            childView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

            int height = childView.getMeasuredHeight();
            if (height > maxChildHeight) {
                maxChildHeight = height;
            }
        }

        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxChildHeight, MeasureSpec.EXACTLY));
    }

    /**
     * Holds the views of a page. We're storing these objects as the tag on the view that's returned from each item
     * call.
     */
    private static class TicketOrderViewHolder {
        LinearLayout layoutTicketHeader;
        TextView ownerName;
        TextView ticketDate;
        AutofitTextView partyMix;
        TextView confirmationNumber;
        TextView reminderText;

        /**
         * Resets every field this page fills, so a view popped off the recycle stack shows nothing
         * from its previous entitlement before the new data is set.
         */
        public void clean() {
            layoutTicketHeader.setBackgroundColor(0);
            ownerName.setText(null);
            ticketDate.setText(null);
            confirmationNumber.setText(null);
            partyMix.setText(null);
            reminderText.setText(null);
        }
    }

    /**
     * Holds the views of a page. We're storing these objects as the tag on the view that's returned from each item
     * call.
     */
    private static class PassViewHolder {
        LinearLayout layoutAnnualPassHeader;
        ImageView facialValidImage;
        TextView barcodeValidDate;
        TextView barcodeValidityText;
        TextView ownerName;
        AutofitTextView cardName;
        ImageView barcodeImage;
        TextView barcodeNum;
        TextView governmentText;
        LinearLayout barcodeValidityLayout;
        ImageView mickeyImageView;
        FrameLayout passFrameLayout;

        /**
         * Clears text, images and the frame background, and puts the facial image back to its
         * disabled drawable. It touches every view field, so it expects a holder whose fields were
         * all looked up.
         */
        public void clean() {
            barcodeValidDate.setText(null);
            barcodeValidityText.setText(null);
            ownerName.setText(null);
            cardName.setText(null);
            barcodeImage.setImageDrawable(null);
            barcodeNum.setText(null);
            governmentText.setText(null);
            facialValidImage.setImageResource(R.drawable.facial_disable);
            passFrameLayout.setBackground(null);
            mickeyImageView.setImageDrawable(null);
        }
    }

    /**
     * Holds the views of a page. We're storing these objects as the tag on the view that's returned from each item
     * call.
     */
    private static class DatedTicketViewHolder {
        LinearLayout layoutTicketHeader;
        TextView ownerName;
        TextView cardName;
        TextView ticketDate;
        ImageView barcodeImage;
        TextView barcodeNum;
        TextView barcodeValidDate;
        TextView barcodeValidityText;
        ImageView editNameImageView;

        /**
         * Clears the header colour, texts, barcode and edit icon; visibility set on these views by
         * an earlier page is not reset here.
         */
        public void clean() {
            layoutTicketHeader.setBackgroundColor(0);
            ownerName.setText(null);
            cardName.setText(null);
            ticketDate.setText(null);
            barcodeImage.setImageDrawable(null);
            barcodeNum.setText(null);
            barcodeValidDate.setText(null);
            barcodeValidityText.setText(null);
            editNameImageView.setImageDrawable(null);
        }
    }

    /**
     * Holds the views of a page. We're storing these objects as the tag on the view that's returned from each item
     * call.
     */
    private static class TicketViewHolder {
        LinearLayout layoutTicketHeader;
        TextView ownerName;
        TextView cardName;
        TextView ageGroup;
        ImageView barcodeImage;
        TextView barcodeNum;

        /**
         * Reset for reuse of a plain ticket page: header colour, texts and barcode image.
         */
        public void clean() {
            layoutTicketHeader.setBackgroundColor(0);
            ownerName.setText(null);
            cardName.setText(null);
            ageGroup.setText(null);
            barcodeImage.setImageDrawable(null);
            barcodeNum.setText(null);
        }
    }

    /**
     * Lets Picasso load barcode images from URIs in the barcode-pdf417 scheme by drawing the URI
     * path as a PDF417 code, so barcodes go through Picasso's caching and fit() like any other
     * image.
     */
    private static class BarcodeRequestHandler extends RequestHandler {
        private static final String SCHEME = "barcode-pdf417";
        /**
         * Encoder hints sent on every encode; only the margin is set, at 2.
         */
        private final Map<EncodeHintType, Integer> hints;

        private final Writer pdf417Writer;

        public BarcodeRequestHandler(Writer pdf417Writer) {
            super();
            this.pdf417Writer = pdf417Writer;
            hints = new HashMap<>();
            hints.put(EncodeHintType.MARGIN, 2);
        }

        @Override
        public boolean canHandleRequest(Request data) {
            // Only URIs built by toUri(), or any other URI with the same scheme, are claimed by
            // this handler; all others fall through to Picasso's own handlers.
            return SCHEME.equals(data.uri.getScheme());
        }

        @Override
        public Result load(final Request data, final int networkPolicy) throws IOException {
            // The barcode value travels as the URI path; a leading slash is removed so it is not
            // encoded into the barcode.
            String path = data.uri.getPath();
            if (path != null && path.charAt(0) == '/') {
                path = path.substring(1);
            }

            Bitmap bitmap = generateBarcodeImage(path);
            // A null result tells Picasso the load failed, which happens when encoding threw.
            if (bitmap != null) {
                return new Result(bitmap, Picasso.LoadedFrom.MEMORY);
            }
            return null;
        }

        /**
         * Builds the URI that load() decodes: the value becomes the path under this scheme, so
         * toUri and load must agree on that layout.
         */
        public static Uri toUri(String value) {
            return new Uri.Builder().path(value).scheme(SCHEME).build();
        }

        private Bitmap generateBarcodeImage(String data) {
            Bitmap bitmap = null;
            BitMatrix matrix = null;
            try {
                // Asks for a 1 by 1 result so the matrix keeps the size the writer picks, one
                // pixel per module; the ImageView scaling done through Picasso's fit() enlarges
                // it.
                matrix = pdf417Writer.encode(data, BarcodeFormat.PDF_417, 1, 1, hints);
                int h = matrix.getHeight();
                int w = matrix.getWidth();
                bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                // Copies the matrix pixel by pixel, set modules black and the rest white, into an
                // opaque-style ARGB bitmap of the same width and height.
                for (int x = 0; x < w; x++) {
                    for (int y = 0; y < h; y++) {
                        bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                    }
                }
            } catch (WriterException e) {
                e.printStackTrace();
            }
            return bitmap;
        }
    }

    /**
     * Builds, recycles and colours the pages. Views removed by destroyItem() go on a stack, and
     * each get*View method pops one and keeps it only when its holder is of the wanted type,
     * otherwise it inflates a new layout. Because getItemPosition() returns POSITION_NONE, every
     * notifyDataSetChanged() rebuilds all live pages.
     */
    private static class EntitlementViewPagerAdapter extends PagerAdapter {
        /**
         * Tab of the entitlement being built; set at the start of instantiateItem() and read later
         * by getPassView() and setBarcodeImage(), so it is only meaningful while one page is being
         * built.
         */
        private TicketPassTabType tabType;

        /**
         * Position of the first ticket-like entitlement, used as the origin of the header colour
         * cycle; -1 means not computed yet.
         */
        private int firstTicketIndex;
        /**
         * Views handed back by destroyItem(), reused last in, first out.
         */
        private final ArrayDeque<View> recycledViewsStack;
        private final Picasso picasso;
        private DisneyThemePark disneyThemePark;
        private List<Entitlement> entitlements;
        private Time time;
        /**
         * When present, it supplies barcode requests instead of the built-in PDF417 handler.
         */
        private BarcodeImageGenerator generator;
        private TicketsAndPassesViewFragment.OnTicketsAndPassesViewListener ticketsAndPassesViewListener;
        private TicketPassViewPagerListener ticketPassViewPagerListener;
        private AnalyticsHelper analyticsHelper;
        /**
         * Whether the facial opt-in icon may be shown on pass pages in the current tab.
         */
        private boolean isOptInEnable;
        /**
         * Character index where a long owner name is split; written by getNameCount() and read
         * right after in setAnnualPassOwnerName().
         */
        private int changeLineIndex = 0;

        public EntitlementViewPagerAdapter(EntitlementViewPagerData entitlementViewPagerData, Time time,
                Picasso picasso) {
            // All per-page data and listeners are copied from the data object once, here; later
            // changes to that object other than the list contents are not seen.
            this.entitlements = entitlementViewPagerData.getEntitlements();
            this.time = time;
            this.picasso = picasso;
            firstTicketIndex = -1;
            recycledViewsStack = new ArrayDeque<>();
            disneyThemePark = entitlementViewPagerData.getThemePark();
            generator = entitlementViewPagerData.getBarcodeImageGenerator();
            ticketsAndPassesViewListener = entitlementViewPagerData.getTicketsAndPassesViewlistener();
            ticketPassViewPagerListener = entitlementViewPagerData.getTicketPassViewPagerListener();
            analyticsHelper = entitlementViewPagerData.getAnalyticsHelper();
            isOptInEnable = entitlementViewPagerData.isOptInEnabled();
        }

        public void setOptInEnable(boolean isOptInEnable) {
            this.isOptInEnable = isOptInEnable;
        }

        /**
         * Check type of pass, obtain view accordingly and add to ViewGroup.
         */
        @Override
        public View instantiateItem(final ViewGroup container, final int position) {

            View view = null;
            final Entitlement entitlement = entitlements.get(position);
            // Stored before the view is built because the pass and barcode helpers read the field
            // instead of the entitlement.
            tabType = entitlement.getTicketPassTabType();

            switch (entitlement.getType()) {
            case ANNUAL_PASS:
                // falls through: the page shown is the pass view
                getAnnualPassView(container, entitlement, position);
            case SEASONAL_PASS:
                view = getPassView(container, entitlement, position);
                break;
            case TICKET:
                view = getTicketView(container, entitlement, position);
                break;
            case DATED_THEME_TICKET:
                view = getDatedTicketView(container, entitlement, position);
                break;
            case PASS_ORDER:
            case TICKET_ORDER:
                view = getTicketOrderView(container, entitlement, position);
                break;
            default:
                break;
            }
            // The page is added to the container here, so the get*View helpers inflate with
            // attachToRoot false. The entitlement goes under its own tag key, apart from the
            // holder kept in the default tag.
            container.addView(view);
            view.setTag(R.id.view_tag, entitlement);
            return view;
        }

        private View getRecycledView() {
            // Returns null when nothing has been recycled, which sends the caller down the inflate
            // path.
            return recycledViewsStack.isEmpty() ? null : recycledViewsStack.pop();
        }

        /**
         * Fills the pass layout with the annual pass name, date, barcode and header colour. A
         * recycled view whose default tag is not a PassViewHolder is dropped and a new layout
         * inflated.
         */
        private View getAnnualPassView(ViewGroup container, final Entitlement entitlement, final int position) {
            View view = getRecycledView();
            Object tag = view == null ? null : view.getTag();
            PassViewHolder holder;
            if (tag instanceof PassViewHolder) {
                holder = (PassViewHolder) tag;
                holder.clean();
            } else {
                view = LayoutInflater.from(container.getContext()).inflate(
                        R.layout.single_item_card_box_adapter_pass_view, container, false);
                holder = new PassViewHolder();

                // Only the views this method fills are looked up, so the other holder fields stay
                // null on a holder created here.
                holder.layoutAnnualPassHeader = (LinearLayout) view.findViewById(R.id.layout_annual_pass_header);
                holder.ownerName = (TextView) view.findViewById(R.id.owner_name);
                holder.cardName = (AutofitTextView) view.findViewById(R.id.card_name);
                holder.barcodeImage = (ImageView) view.findViewById(R.id.barcode_image);
                holder.barcodeNum = (TextView) view.findViewById(R.id.barcode_number);
                holder.barcodeValidDate = (TextView) view.findViewById(R.id.barcode_validity_date);
            }

            final AnnualPassEntitlement annualPassEntitlement = (AnnualPassEntitlement) entitlement;

            String ownerName = annualPassEntitlement.getGuestFullName();
            // The entitlement's date string is converted from the service format to the ticket
            // display format; with no date the field is left empty.
            String validityDate = annualPassEntitlement.getFormattedDate() != null ? Time.formatDate(
                    annualPassEntitlement.getFormattedDate(), time.getServiceDateFormatter(),
                    time.getTicketTargetFormatter()) : "";

            holder.ownerName.setText(ownerName);

            // The context is cast to Activity, so the container must belong to an Activity
            // context. With accessibility on, the spoken name has its digits split apart so they
            // are read one by one.
            if (TicketsAndPassesAccessibilityUtil.isAccessibilityEnabled((Activity) container.getContext())) {
                ownerName = TicketsAndPassesAccessibilityUtil.getTextWithIndividualDigits(ownerName);
            }
            holder.ownerName.setContentDescription(ownerName + "\n" + annualPassEntitlement.getEntitlementName());

            holder.cardName.setText(annualPassEntitlement.getEntitlementName());

            holder.barcodeNum.setText(annualPassEntitlement.getEntitlementId());
            // The spoken barcode text is a fixed label followed by the id with separated digits,
            // while the visible text stays the raw id.
            holder.barcodeNum.setContentDescription(container.getContext().getString(
                    R.string.tickets_and_passes_barcode_number_content_description)
                    + TicketsAndPassesAccessibilityUtil.getTextWithIndividualDigits(
                            annualPassEntitlement.getEntitlementId()));

            holder.barcodeValidDate.setText(validityDate);

            setBarcodeImage(annualPassEntitlement.getEntitlementId(), holder.barcodeImage);
            assignHeaderColor(holder.layoutAnnualPassHeader, entitlement, position);
            view.setTag(holder);
            return view;
        }

        /**
         * Builds the annual or seasonal pass card: validity range, coloured frame background
         * picked by pass type, sized owner name, government id, barcode and, for current passes
         * with opt-in on, the facial icon.
         */
        private View getPassView(ViewGroup container, final Entitlement entitlement, final int position) {
            View view = getRecycledView();
            Object tag = view == null ? null : view.getTag();
            PassViewHolder holder;
            if (tag instanceof PassViewHolder) {
                holder = (PassViewHolder) tag;
                holder.clean();
            } else {
                view = LayoutInflater.from(container.getContext()).inflate(
                        R.layout.single_item_card_box_adapter_pass_view, container, false);
                holder = new PassViewHolder();

                holder.layoutAnnualPassHeader = (LinearLayout) view.findViewById(R.id.layout_annual_pass_header);
                holder.ownerName = (TextView) view.findViewById(R.id.owner_name);
                holder.cardName = (AutofitTextView) view.findViewById(R.id.card_name);
                holder.facialValidImage = (ImageView) view.findViewById(R.id.facial_valid_image);
                holder.barcodeImage = (ImageView) view.findViewById(R.id.barcode_image);
                holder.barcodeNum = (TextView) view.findViewById(R.id.barcode_number);
                holder.barcodeValidDate = (TextView) view.findViewById(R.id.barcode_validity_date);
                holder.barcodeValidityText = (TextView) view.findViewById(R.id.barcode_validity_text);
                holder.barcodeValidityLayout = (LinearLayout) view.findViewById(R.id.layout_validity);
                holder.governmentText = (TextView) view.findViewById(R.id.government_text);
                holder.mickeyImageView = (ImageView) view.findViewById(R.id.mickey_image_view);
                holder.passFrameLayout = (FrameLayout) view.findViewById(R.id.pass_frame_layout);
            }

            final PassEntitlement passEntitlement = (PassEntitlement) entitlement;

            Context context = container.getContext();

            // The validity row shows when either calendar date exists; the text is the formatted
            // start date, a dash, then the entitlement's own formatted date.
            if (passEntitlement.getCalendarStartDate() != null || passEntitlement.getCalendarEndDate() != null) {
                String dateStart = getStartDate(context, passEntitlement.getCalendarStartDate());

                holder.barcodeValidityLayout.setVisibility(View.VISIBLE);
                holder.barcodeValidDate.setText(dateStart + " - " + passEntitlement.getFormattedDate());
                holder.barcodeValidityText.setVisibility(View.VISIBLE);
                holder.barcodeValidityText.setText(container.getContext().getString(
                        R.string.tickets_and_passes_valid_from));
            } else {
                holder.barcodeValidityLayout.setVisibility(View.GONE);
            }

            // The pass type is lower-cased before it reaches the card builder; a null pass type
            // would throw here.
            String passTypeInLowerCase = passEntitlement.getPassType().toLowerCase();

            setPassFrameLayoutBackground(context, holder.passFrameLayout, holder.mickeyImageView, passTypeInLowerCase);

            String ownerName = passEntitlement.getGuestFullName();
            // Picks font size and line splitting from the name's weighted length; see
            // getNameCount().
            setAnnualPassOwnerName(context, holder.ownerName, ownerName);

            if (TicketsAndPassesAccessibilityUtil.isAccessibilityEnabled((Activity) container.getContext())) {
                ownerName = TicketsAndPassesAccessibilityUtil.getTextWithIndividualDigits(ownerName);
            }
            holder.ownerName.setContentDescription(ownerName + "\n" + passEntitlement.getEntitlementName());

            // The card name is followed by a party label such as " - " plus the standard or
            // selected text, and parsed as HTML so markup in either part renders.
            String text = passEntitlement.getEntitlementName()
                    + getTicketAndPassPartyMix(passEntitlement.getAgeGroup(), context);
            holder.cardName.setText(Html.fromHtml(text));

            setGovernmentText(context, holder.governmentText, passEntitlement.getGovernmentId());

            Utils.setMickeyImageView(context, holder.mickeyImageView,
                    (int) container.getContext().getResources().getDimension(R.dimen.card_box_height));

            holder.barcodeNum.setText(passEntitlement.getEntitlementId());
            holder.barcodeNum.setContentDescription(container.getContext().getString(
                    R.string.tickets_and_passes_barcode_number_content_description)
                    + TicketsAndPassesAccessibilityUtil.getTextWithIndividualDigits(passEntitlement.getEntitlementId()));

            setBarcodeImage(passEntitlement.getEntitlementId(), holder.barcodeImage);

            // The facial icon shows only when opt-in is on and the page is in the current tab; it
            // is hidden otherwise, and a recycled page always gets one of the two states.
            if (isOptInEnable && TicketPassTabType.CURRENT_TAB == tabType) {
                holder.facialValidImage.setVisibility(View.VISIBLE);
                setFacialValidImage(context, holder.facialValidImage, passEntitlement);
            } else {
                holder.facialValidImage.setVisibility(View.GONE);
            }

            view.setTag(holder);
            return view;
        }

        /**
         * Builds a plain ticket page whose owner line is either the guest's name plus the id's
         * last four characters or, with no name, just those four characters.
         */
        private View getTicketView(ViewGroup container, final Entitlement entitlement, final int position) {
            View view = getRecycledView();
            Object tag = view == null ? null : view.getTag();
            TicketViewHolder holder;
            if (tag instanceof TicketViewHolder) {
                holder = (TicketViewHolder) tag;
                holder.clean();
            } else {
                view = LayoutInflater.from(container.getContext()).inflate(
                        R.layout.single_item_card_box_adapter_ticket_view, container, false);
                holder = new TicketViewHolder();

                holder.layoutTicketHeader = (LinearLayout) view.findViewById(R.id.layout_ticket_header);
                holder.ownerName = (TextView) view.findViewById(R.id.owner_name);
                holder.cardName = (TextView) view.findViewById(R.id.card_name);
                holder.ageGroup = (TextView) view.findViewById(R.id.ticket_age_group);
                holder.barcodeImage = (ImageView) view.findViewById(R.id.barcode_image);
                holder.barcodeNum = (TextView) view.findViewById(R.id.barcode_number);
            }
            TicketEntitlement ticketEntitlement = (TicketEntitlement) entitlement;

            String ownerName = ticketEntitlement.getGuestFullName();
            // The entitlement id needs at least four characters for the substring; for id
            // "AB123456789" the suffix is "6789".
            if (Strings.isNullOrEmpty(ownerName)) {
                ownerName = String.format(container.getContext().getString(
                        R.string.tickets_and_passes_confirmation_id_ending_format),
                        entitlement.getEntitlementId().substring(entitlement.getEntitlementId().length() - 4));
            } else {
                ownerName = String.format(container.getContext().getString(
                        R.string.tickets_and_passes_confirmation_nick_name_format), ownerName,
                        entitlement.getEntitlementId().substring(entitlement.getEntitlementId().length() - 4));
            }
            holder.ownerName.setText(ownerName);

            if (TicketsAndPassesAccessibilityUtil.isAccessibilityEnabled((Activity) container.getContext())) {
                ownerName = TicketsAndPassesAccessibilityUtil.getTextWithIndividualDigits(ownerName);
            }
            holder.ownerName.setContentDescription(ownerName + "\n" + ticketEntitlement.getEntitlementName());

            holder.cardName.setText(ticketEntitlement.getEntitlementName());
            holder.ageGroup.setText(ticketEntitlement.getAgeGroup());

            holder.barcodeNum.setText(ticketEntitlement.getEntitlementId());
            holder.barcodeNum.setContentDescription(container.getContext().getString(
                    R.string.tickets_and_passes_barcode_number_content_description)
                    + TicketsAndPassesAccessibilityUtil.getTextWithIndividualDigits(ticketEntitlement
                            .getEntitlementId()));

            setBarcodeImage(ticketEntitlement.getEntitlementId(), holder.barcodeImage);
            assignHeaderColor(holder.layoutTicketHeader, entitlement, position);
            view.setTag(holder);
            return view;
        }

        /**
         * Builds a dated ticket page with a validity line that reads as expired or valid-through
         * depending on the tab, an optional party label and the edit-name icon.
         */
        private View getDatedTicketView(ViewGroup container, final Entitlement entitlement, final int position) {
            View view = getRecycledView();
            Object tag = view == null ? null : view.getTag();
            DatedTicketViewHolder holder;
            if (tag instanceof DatedTicketViewHolder) {
                holder = (DatedTicketViewHolder) tag;
                holder.clean();
            } else {
                view = LayoutInflater.from(container.getContext()).inflate(
                        R.layout.single_item_card_box_adapter_dated_ticket_view, container, false);
                holder = new DatedTicketViewHolder();

                holder.layoutTicketHeader = (LinearLayout) view.findViewById(R.id.layout_ticket_header);
                holder.ownerName = (TextView) view.findViewById(R.id.owner_name);
                holder.cardName = (TextView) view.findViewById(R.id.card_name);
                holder.ticketDate = (TextView) view.findViewById(R.id.ticket_date);
                holder.barcodeImage = (ImageView) view.findViewById(R.id.barcode_image);
                holder.barcodeNum = (TextView) view.findViewById(R.id.barcode_number);
                holder.barcodeValidDate = (TextView) view.findViewById(R.id.barcode_validity_date);
                holder.barcodeValidityText = (TextView) view.findViewById(R.id.barcode_validity_text);
                holder.editNameImageView = (ImageView) view.findViewById(R.id.edit_name);
            }
            Context context = container.getContext();
            final DatedTicketEntitlement datedTicketEntitlement = (DatedTicketEntitlement) entitlement;

            // With a date, setText() makes the label visible and picks the expired text on the
            // past tab; without one the label is hidden.
            if (datedTicketEntitlement.getFormattedDate() != null) {
                holder.barcodeValidDate.setText(datedTicketEntitlement.getFormattedDate());
                setText(holder.barcodeValidityText, datedTicketEntitlement.getTicketPassTabType(), context
                        .getString(R.string.shdr_tickets_and_passes_expired) + " ",
                        context.getString(R.string.tickets_and_passes_valid_through));
            } else {
                holder.barcodeValidityText.setVisibility(View.GONE);
            }

            holder.ownerName.setText(datedTicketEntitlement.getGuestFullName());
            // The party label is added only when the entitlement reports isQoa(); otherwise the
            // card name stands alone.
            String party = datedTicketEntitlement.isQoa() ? getTicketAndPassPartyMix(
                    datedTicketEntitlement.getAgeGroup(), context) : "";
            String cardNameWithParty = datedTicketEntitlement.getEntitlementName() + party;
            holder.cardName.setText(Html.fromHtml(cardNameWithParty));
            holder.barcodeNum.setText(datedTicketEntitlement.getEntitlementId());
            setBarcodeImage(datedTicketEntitlement.getEntitlementId(), holder.barcodeImage);

            assignHeaderColor(holder.layoutTicketHeader, datedTicketEntitlement, position);
            setEditNameView(holder.editNameImageView, entitlement);
            view.setTag(holder);
            return view;
        }

        /**
         * Builds the summary page of a ticket or pass order: name, date for ticket orders only,
         * party mix, confirmation number and a reminder coloured like the header.
         */
        private View getTicketOrderView(ViewGroup container, final Entitlement entitlement, final int position) {
            View view = getRecycledView();
            Object tag = view == null ? null : view.getTag();
            TicketOrderViewHolder holder;

            if (tag instanceof TicketOrderViewHolder) {
                holder = (TicketOrderViewHolder) tag;
                holder.clean();
            } else {
                view = LayoutInflater.from(container.getContext()).inflate(
                        R.layout.single_item_card_box_adapter_ticket_order_view, container, false);
                holder = new TicketOrderViewHolder();

                holder.layoutTicketHeader = (LinearLayout) view.findViewById(R.id.layout_ticket_header);
                holder.ownerName = (TextView) view.findViewById(R.id.owner_name);
                holder.ticketDate = (TextView) view.findViewById(R.id.ticket_date);
                holder.partyMix = (AutofitTextView) view.findViewById(R.id.party_mix);
                holder.confirmationNumber = (TextView) view.findViewById(R.id.confirmation_number);
                holder.reminderText = (TextView) view.findViewById(R.id.ticket_order_reminder);
            }

            final OrderEntitlement orderEntitlement = (OrderEntitlement) entitlement;
            Context context = container.getContext();

            holder.ownerName.setText(orderEntitlement.getGuestFullName());
            // Two-day orders get a different line limit for the name, taken from an integer
            // resource; every other day count uses the one-day limit.
            if (orderEntitlement.getNumOfDays() == 2) {
                holder.ownerName.setMaxLines(context.getResources().getInteger(
                        R.integer.two_days_ticket_order_nick_name_max_lines));
            } else {
                holder.ownerName.setMaxLines(context.getResources().getInteger(
                        R.integer.one_day_ticket_order_nick_name_max_lines));
            }
            // The reminder uses the same colour slot as the header colour applied further down, so
            // both match for this position.
            holder.reminderText.setTextColor(Color.parseColor(headerColorsArray[getColorIndex(position)]));

            if (Entitlement.Type.PASS_ORDER == orderEntitlement.getType()) {
                holder.ticketDate.setVisibility(View.GONE);
            } else {
                holder.ticketDate.setVisibility(View.VISIBLE);
                holder.ticketDate.setText(orderEntitlement.getFormattedDate());
            }

            final String partyMix = makePartyMix(orderEntitlement, context);
            // The current text size is read before the new text is set and put back in pixels
            // afterwards, so the party mix stays at the size it had before the new text.
            float textSize = holder.partyMix.getTextSize();
            holder.partyMix.setText(Html.fromHtml(partyMix));
            holder.partyMix.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

            holder.confirmationNumber.setText(orderEntitlement.getConfirmationNumber());

            setText(holder.reminderText, orderEntitlement.getTicketPassTabType(),
                    context.getString(R.string.shdr_tickets_and_passes_expired),
                    context.getString(R.string.shdr_tickets_and_passes_ticket_order_reminder));
            assignHeaderColor(holder.layoutTicketHeader, orderEntitlement, position);

            view.setTag(holder);
            return view;
        }

        // Find out the color index of other ticket by specific the first ticket color is first one in the color array
        private int getColorIndex(final int position) {
            // Counts positions from the first ticket-like entitlement and wraps around the colour
            // array. With firstTicketIndex 1 and five colours, position 7 gives 6 % 5 = 1.
            // Positions before the first ticket give a negative remainder and are clamped to
            // colour 0.
            int colorIndex = (position - firstTicketIndex) % headerColorsArray.length;
            return colorIndex < 0 ? 0 : colorIndex;
        }

        /**
         * Maps an age group to a party suffix: "adult" and "standard" give the standard label, any
         * other non-empty group gives the selected label, and null or empty gives "".
         */
        private String getTicketAndPassPartyMix(String ageGroup, Context context) {
            String partyMix = "";
            if (TextUtils.isEmpty(ageGroup)) {
                return partyMix;
            }
            switch (ageGroup) {
            case "adult":
            case "standard":
                partyMix = " - " + context.getString(R.string.shdr_tickets_and_passes_ticket_order_standard);
                break;
            default:
                partyMix = " - " + context.getString(R.string.shdr_tickets_and_passes_ticket_order_selected);
                break;
            }
            return partyMix;
        }

        /**
         * Builds "name - counts" for an order. A pass order with more than one product type uses
         * the generic annual pass order name instead of the entitlement name. Counts come from
         * adult, child and senior first; only when all three are zero are standard and discount
         * used.
         */
        private String makePartyMix(final OrderEntitlement orderEntitlement, Context context) {
            StringBuilder stringBuilder = new StringBuilder();
            Map<String, String> productTypeIdAndOrderNamesMap = orderEntitlement.getProductTypeIdAndOrderNameMap();
            String name = Entitlement.Type.PASS_ORDER == orderEntitlement.getType()
                    && productTypeIdAndOrderNamesMap != null && productTypeIdAndOrderNamesMap.keySet() != null
                    && productTypeIdAndOrderNamesMap.keySet().size() > 1 ? context
                    .getString(R.string.order_name_annual_pass) : orderEntitlement.getEntitlementName();
            stringBuilder.append(name + " - ");

            if (orderEntitlement.getAdult() > 0 || orderEntitlement.getChild() > 0 || orderEntitlement.getSenior() > 0) {
                // A comma after the first group is needed only when something follows it. For a
                // ticket order with 2 adults, 1 child and 0 seniors the result is "name - 2
                // <adult>, 1 <child>"; zero counts vanish together with their comma in
                // processWord().
                boolean includeAdultColon = orderEntitlement.getChild() > 0 || orderEntitlement.getSenior() > 0 ? true
                        : false;
                if (Entitlement.Type.PASS_ORDER == orderEntitlement.getType()) {
                    // Pass orders fold children and seniors together under the selected label,
                    // after the adult count under the standard label.
                    stringBuilder.append(processWord(
                            context.getString(R.string.shdr_tickets_and_passes_ticket_order_standard),
                            includeAdultColon, orderEntitlement.getAdult()));
                    stringBuilder.append(processWord(
                            context.getString(R.string.shdr_tickets_and_passes_ticket_order_selected), false,
                            orderEntitlement.getChild() + orderEntitlement.getSenior()));
                } else {
                    boolean childColon = orderEntitlement.getSenior() > 0 ? true : false;
                    stringBuilder.append(processWord(
                            context.getString(R.string.shdr_tickets_and_passes_ticket_order_adult), includeAdultColon,
                            orderEntitlement.getAdult()));
                    stringBuilder.append(processWord(
                            context.getString(R.string.shdr_tickets_and_passes_ticket_order_child), childColon,
                            orderEntitlement.getChild()));
                    stringBuilder.append(processWord(
                            context.getString(R.string.shdr_tickets_and_passes_ticket_order_senior), false,
                            orderEntitlement.getSenior()));
                }
            } else if (orderEntitlement.getStandard() > 0 || orderEntitlement.getDiscount() > 0) {
                // Here the comma after the standard count depends only on a non-zero discount
                // count; with both zero nothing is appended after "name - ".
                boolean selectedComma = orderEntitlement.getDiscount() > 0 ? true : false;

                stringBuilder.append(processWord(context.getString(R.string.shdr_tickets_and_passes_ticket_order_standard),
                        selectedComma, orderEntitlement.getStandard()));
                stringBuilder.append(processWord(context.getString(R.string.shdr_tickets_and_passes_ticket_order_selected),
                        false, orderEntitlement.getDiscount()));
            }
            return stringBuilder.toString();
        }

        /**
         * Returns "count word" plus ", " when asked, or "" for a zero count, which also drops the
         * delimiter.
         */
        private static String processWord(String word, boolean addDelimeter, int numOfWord) {
            String delimeter = addDelimeter ? ", " : "";
            return numOfWord == 0 ? "" : Integer.toString(numOfWord) + " " + word + delimeter;
        }

        /**
         * The icon is reset from the resource each time so the tint applies to a fresh drawable.
         * Current-tab pages show it in white; other tabs make it INVISIBLE, which keeps its space
         * in the layout.
         */
        private void setEditNameView(final ImageView editNameView, final Entitlement entitlement) {
            editNameView.setImageResource(R.drawable.edit_icon);
            if (entitlement.getTicketPassTabType() == TicketPassTabType.CURRENT_TAB) {
                setImageViewColor(editNameView, R.color.white);
                editNameView.setVisibility(View.VISIBLE);
            } else {
                editNameView.setVisibility(View.INVISIBLE);
            }

            // Clicks within 1.5 seconds of the last are ignored; a click opens the guest photo
            // flow in edit-name mode through the fragment listener, when one was supplied.
            editNameView.setOnClickListener(new DebouncedOnClickListener(1500L) {
                @Override
                public void onDebouncedClick(View v) {
                    if (ticketsAndPassesViewListener != null) {
                        ticketsAndPassesViewListener.navigateToGuestPhoto(entitlement,
                                GuestPhotoLauncher.PhotoEntryViewType.VIEW_BY_EDIT_NAME);
                    }
                }
            });
        }

        private void setImageViewColor(ImageView imageView, int colorId) {
            // The drawable is mutated before tinting so the tint does not carry over to other
            // drawables that share its state.
            Drawable drawable = DrawableCompat.wrap(imageView.getDrawable().mutate());
            DrawableCompat.setTintList(drawable, ColorStateList.valueOf(imageView.getResources().getColor(colorId)));
            imageView.setImageDrawable(drawable);
        }

        /**
         * Method in charge to specified the source of the image
         */
        private void setBarcodeImage(String barcodeId, ImageView imageView) {
            // With a null id nothing is loaded and the image stays as the holder's clean() left
            // it.
            if (barcodeId != null) {
                if (generator != null) {
                    // Past-tab barcodes from the generator are drawn at 30% opacity; the Picasso
                    // path shows a default barcode placeholder while the handler draws the code
                    // and fits it to the view.
                    imageView.setAlpha(TicketPassTabType.PAST_TAB == tabType ? 0.3f : 1f);
                    generator.getPicassoBarcodeRequestCreatorFor(barcodeId).into(imageView);
                } else {
                    Uri uri = BarcodeRequestHandler.toUri(barcodeId);
                    picasso.load(uri).placeholder(R.drawable.barcode_default).fit().into(imageView);
                }
            }
        }

        /**
         * Colours the header for the listed types only; the first-ticket origin is computed on
         * first use so colours cycle from the first ticket-like page.
         */
        private void assignHeaderColor(final ViewGroup viewGroup, final Entitlement entitlement, final int position) {
            if (entitlement.getType() == Entitlement.Type.TICKET
                    || entitlement.getType() == Entitlement.Type.ANNUAL_PASS
                    || entitlement.getType() == Entitlement.Type.SEASONAL_PASS
                    || entitlement.getType() == Entitlement.Type.DATED_THEME_TICKET
                    || entitlement.getType() == Entitlement.Type.TICKET_ORDER
                    || entitlement.getType() == Entitlement.Type.PASS_ORDER) {
                if (firstTicketIndex == -1) {
                    updateFirstTicketIndex();
                }
                viewGroup.setBackgroundColor(Color.parseColor(headerColorsArray[getColorIndex(position)]));
            }
        }

        /**
         * Scans the list in order and keeps the index of the first ticket, annual pass, seasonal
         * pass, dated ticket or ticket order; pass orders are not in this list. When nothing
         * matches the field keeps its previous value.
         */
        private void updateFirstTicketIndex() {
            int currentIndex = 0;
            for (final Entitlement entitlement : entitlements) {
                if (entitlement.getType() == Entitlement.Type.TICKET
                        || entitlement.getType() == Entitlement.Type.ANNUAL_PASS
                        || entitlement.getType() == Entitlement.Type.SEASONAL_PASS
                        || entitlement.getType() == Entitlement.Type.DATED_THEME_TICKET
                        || entitlement.getType() == Entitlement.Type.TICKET_ORDER) {
                    firstTicketIndex = currentIndex;
                    break;
                }
                currentIndex++;
            }
        }

        @Override
        public void notifyDataSetChanged() {
            // The origin is recomputed before the pages are rebuilt, so colours follow the new
            // list order.
            updateFirstTicketIndex();
            super.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return entitlements.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The removed page goes on the recycle stack with its holder still in its tag, ready
            // for the next instantiateItem().
            View recycledView = ((View) object);
            container.removeView(recycledView);
            recycledViewsStack.push(recycledView);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == ((View) object);
        }

        /**
         * Shows the label and chooses the past text only for the past tab; any other tab,
         * including null, gets the current text. A null view is ignored.
         */
        private void setText(TextView reminderText, TicketPassTabType typePass, String pastText, String currentText) {
            if (reminderText == null) {
                return;
            }
            reminderText.setVisibility(View.VISIBLE);
            reminderText.setText(typePass != TicketPassTabType.PAST_TAB ? currentText : pastText);
        }

        /**
         * Formats the calendar with the pattern from a string resource; a ParseException is passed
         * to the exception handler and the method returns null.
         */
        private String getStartDate(Context context, Calendar calendar) {
            String startDate = null;

            try {
                startDate = TicketsAndPassesStringUtils.getFormattedCalendarString(calendar,
                        context.getString(R.string.valid_end_date_format));
            } catch (ParseException p) {
                ExceptionHandler.normal(p).handleException();
            }
            return startDate;
        }

        private void setFacialValidImage(final Context context, ImageView facialValidImage,
                final PassEntitlement passEntitlement) {
            // The icon reflects whether the guest has already opted in to facial validation.
            facialValidImage.setImageResource(passEntitlement.isFacialOptIn() ? R.drawable.facial_valid_active_click
                    : R.drawable.facial_valid_disable_click);
            facialValidImage.setOnClickListener(new DebouncedOnClickListener(1500L) {
                @Override
                public void onDebouncedClick(View v) {
                    if (ticketsAndPassesViewListener != null) {
                        // Already opted in: record analytics and show an information banner
                        // through the pager listener. Not yet opted in: record analytics, build
                        // the opt-in info from the pass fields and open the opt-in entry flow.
                        if (passEntitlement.isFacialOptIn()) {
                            TicketsAndPassesAnalyticsUtils.passOptInBlueFaceTrackAction(analyticsHelper,
                                    passEntitlement);
                            ticketPassViewPagerListener.onShowErrorBanner(
                                    context.getString(R.string.banner_annual_pass_facial_valid_title),
                                    context.getString(R.string.banner_annual_pass_facial_valid_message));
                        } else {
                            TicketsAndPassesAnalyticsUtils.passOptInTrackAction(analyticsHelper,
                                    passEntitlement.getTicketPassTabType());
                            AnnualPassOptInInfo annualPassOptInInfo = new AnnualPassOptInInfo.Builder(
                                    passEntitlement.getEntitlementId(), passEntitlement.getEntitlementName())
                                    .withFullName(passEntitlement.getGuestFullName())
                                    .withGuestAgeGroup(passEntitlement.getAgeGroup())
                                    .withGovernmentId(passEntitlement.getGovernmentId())
                                    .withSku(passEntitlement.getSku()).builder();
                            ticketsAndPassesViewListener.navigateToOptInEntry(annualPassOptInInfo);
                        }
                    }
                }
            });
        }

        /**
         * An empty or null id hides the line with INVISIBLE, keeping its space; otherwise the id
         * is put into a format string resource.
         */
        private void setGovernmentText(Context context, TextView governmentText, String governmentId) {
            if (TextUtils.isEmpty(governmentId)) {
                governmentText.setVisibility(View.INVISIBLE);
            } else {
                governmentText.setVisibility(View.VISIBLE);
                governmentText.setText(String.format(
                        context.getString(R.string.tickets_and_passes_government_id_ending_format), governmentId));
            }
        }

        private void setAnnualPassOwnerName(Context context, TextView ownerName, final String pOwnerName) {
            // getNameCount() must run first, since it sets changeLineIndex, which splitName() uses
            // as the break point.
            int nameCount = getNameCount(pOwnerName);

            // Names longer than 16 weighted units get 14sp text, a line limit from resources and a
            // split; shorter ones show at 20sp on one line.
            if (nameCount > 16) {
                ownerName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
                ownerName.setMaxLines(context.getResources().getInteger(R.integer.card_pass_box_name_max_lines));
                ownerName.setText(TicketsAndPassesStringUtils.splitName(pOwnerName, changeLineIndex));
            } else {
                ownerName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
                ownerName.setText(pOwnerName);
            }
        }

        /**
         * Weighs each code point 1 when it is in 0 to 255 and 2 otherwise, walking by code point
         * so surrogate pairs count once. The break index is the char index just after the point
         * where the total first reaches 16. For ten two-unit characters the total is 20 and the
         * break falls after the eighth character, at index 8.
         */
        private int getNameCount(final String pOwnerName) {
            int currentByteCount = 0;
            int letter = 0;
            changeLineIndex = 0;
            while (letter < pOwnerName.length()) {
                int ascii = Character.codePointAt(pOwnerName, letter);
                if (ascii >= 0 && ascii <= 255) {
                    currentByteCount++;
                } else {
                    currentByteCount = currentByteCount + 2;
                }

                if (changeLineIndex == 0 && currentByteCount >= 16) {
                    changeLineIndex = letter + Character.charCount(ascii);
                }
                letter += Character.charCount(ascii);
            }
            return currentByteCount;
        }

        /**
         * Method to set Annual Pass Frame Layout BackGround
         */
        private void setPassFrameLayoutBackground(Context context, FrameLayout passFrameLayout,
                ImageView mickeyImageView, String passType) {
            // Each dimension is rounded to whole pixels by adding 0.5 and truncating, then doubled
            // for both sides. For a 1080 px screen with 16 px margins, 4 px elevation and 24 px
            // pager padding, the width is 1080 - 32 - 8 - 48 = 992.
            int leftAndRightMargins = (int) (context.getResources().getDimension(R.dimen.card_box_margin_left_right)
                    + 0.5f) * 2;
            int elevationPadding = (int) (context.getResources().getDimension(R.dimen.card_box_elevation) + 0.5f) * 2;
            int viewPagerLeftAndRightPadding = (int) (context.getResources().getDimension(
                    R.dimen.entitlement_view_pager_padding_left_right) + 0.5f) * 2;

            int layoutWidth = context.getResources().getDisplayMetrics().widthPixels - leftAndRightMargins
                    - elevationPadding - viewPagerLeftAndRightPadding;
            int layoutHeight = (int) (context.getResources().getDimension(R.dimen.card_box_height) + 0.5f);

            AnnualPassCardBuilder annualPassCardBuilder = new AnnualPassCardBuilder.Builder(context, passFrameLayout,
                    mickeyImageView).withPassType(passType).withPassLayoutWidth(layoutWidth)
                    .withPassLayoutHeight(layoutHeight).build();

            // The builder carries the frame, the image view, the pass type and the computed size,
            // and the background type applies the card background from them.
            AnnualPassCardBackgroundType.setPassCardBackground(annualPassCardBuilder);
        }

        @Override
        public int getItemPosition(Object object) {
            // Telling the pager no position is kept makes notifyDataSetChanged() destroy and
            // rebuild every live page instead of reusing them in place.
            return POSITION_NONE;
        }
    }

    /**
     * Callback for the pager's host to show a banner with the given title and message; the adapter
     * calls it when an already opted-in pass's facial icon is tapped.
     */
    public interface TicketPassViewPagerListener {
        void onShowErrorBanner(String passNetworkErrorTitle, String passNetworkErrorMsg);
    }
}
