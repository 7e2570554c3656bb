/*
 * Binds an early-entry order and its product lookup response into a swipeable dashboard card, and
 * turns links in the policy text into taps that open a date-choice destination. onBindViewHolder
 * finds the order's product in the response and fills the header, redeem label, time, party size
 * and confirmation number. It then picks the policy description by exchange status.
 * setLinkClickIntercept and setLinkClickable replace each link in that description with a click
 * handler that asks the injected navigation entry for a destination and logs an analytics event.
 * The view holder keeps the bound item so its navigation getters can pass it to the same
 * navigation entry.
 */
package pelretia.disney.com.shdr.dashboard.adapter;

import android.content.res.Resources;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.shanghaidisneyland_goo.R;
import com.evtetec.pelretia.aligator.NavigationEntry;
import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.early_entry.SHDREarlyEntryDescription;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.early_entry.SHDREarlyEntryDisplayNameId;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.early_entry.SHDREarlyEntryExchangeStatus;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.early_entry.SHDREarlyEntryListResponse;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.early_entry.SHDREarlyEntryOrder;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.early_entry.SHDREarlyEntryPolicy;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.early_entry.SHDREarlyEntryPolicyId;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.early_entry.SHDREarlyEntryProduct;
import com.evtetec.pelretia.dlr.fastpass_lib.common.ui.ClickableSpanSingleOnClick;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.MyPlansAnalyticsHelper;
import com.evtetec.pelretia.park.dashboard.adapters.DashboardViewHolderUtils;
import com.evtetec.pelretia.park.dashboard.adapters.SwipeableDashboardViewHolder;
import com.evtetec.pelretia.park.dashboard.commons.AnalyticsCardItem;
import com.evtetec.pelretia.park.dashboard.commons.AnalyticsDisplayStatusCardItem;
import com.evtetec.pelretia.park.dashboard.commons.AnalyticsModelProvider;
import com.evtetec.pelretia.park.dashboard.commons.DashboardItemsListener;
import com.evtetec.pelretia.park.dashboard.models.DashboardAnalyticsModel;
import com.evtetec.pelretia.park.dashboard.utils.DashboardLinkCategoryProvider;
import com.evtetec.pelretia.support.widget.ProgressWheel;

import javax.inject.Inject;

import pelretia.disney.com.shdr.dashboard.models.EarlyEntrySHDRCardItem;

/**
 * Delegate adapter for one dashboard card type; it also supplies the display-status analytics
 * model for these cards.
 */
public class EarlyEntrySHDRDelegateAdapter implements
        DelegateAdapter<EarlyEntrySHDRDelegateAdapter.EarlyEntrySHDRCardViewHolder, EarlyEntrySHDRCardItem>, AnalyticsDisplayStatusCardItem {

    /**
     * Supplies every destination this card can open; both the view holder and the link click
     * handler read it.
     */
    private final EarlyEntrySHDRCardNavigationEntry cardNavigationEntry;

    private final DashboardLinkCategoryProvider dashboardLinkCategoryProvider;

    private final MyPlansAnalyticsHelper myPlansAnalyticsHelper;

    /**
     * All three dependencies are kept for the adapter's lifetime and shared with each view holder
     * it creates, since the holder is an inner class.
     */
    @Inject
    public EarlyEntrySHDRDelegateAdapter(EarlyEntrySHDRCardNavigationEntry cardNavigationEntry, MyPlansAnalyticsHelper myPlansAnalyticsHelper,
                                         DashboardLinkCategoryProvider dashboardLinkCategoryProvider) {
        this.cardNavigationEntry = cardNavigationEntry;
        this.myPlansAnalyticsHelper = myPlansAnalyticsHelper;
        this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
    }

    @Override
    public EarlyEntrySHDRCardViewHolder onCreateViewHolder(ViewGroup parent) {
        return new EarlyEntrySHDRCardViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(EarlyEntrySHDRCardViewHolder holder, EarlyEntrySHDRCardItem item) {
        final Resources resources = holder.itemView.getResources();

        SHDREarlyEntryListResponse response = item.getResponse();
        SHDREarlyEntryOrder order = item.getModel();

        // Product details are looked up in the response's product instances, keyed by the order's
        // product instance id.
        SHDREarlyEntryProduct shdrEarlyEntryProduct = response.getProductInstances().get(order.getProductInstanceId());

        // Without a product, the method returns before any view, stored item or click listener on
        // this holder is updated.
        if (shdrEarlyEntryProduct == null) {
            DLog.e("Error get product info from Lexicon");
            return;
        }

        // Stored before the listeners are wired below, because getRedeemNavigationEntry and
        // getNavigationEntry read this item.
        holder.setItem(item);

        holder.loader.setVisibility(item.isDisplayingLoader() ? View.VISIBLE : View.GONE);

        // Product names may hold HTML, so they are parsed with Html.fromHtml and flattened to
        // plain text before upper-casing.
        String nameStr = Html.fromHtml(shdrEarlyEntryProduct.getNames().get(SHDREarlyEntryDisplayNameId.PRODUCT_NAME).getText()).toString();
        holder.headerName.setText(nameStr.toUpperCase());

        String redeemStr = Html.fromHtml(shdrEarlyEntryProduct.getNames().get(SHDREarlyEntryDisplayNameId.REDEEM_BUTTON_NAME).getText()).toString();
        holder.redeemButton.setText(redeemStr);

        holder.validTime.setText(item.getShowTimeStr(resources));

        // Party size both chooses the plural form and fills its placeholder, e.g. a party of 3
        // picks the form for 3 and shows 3.
        holder.purchaseFor.setText(resources.getQuantityString(R.plurals.early_entry_purchase_for, order.getPartySize(), order.getPartySize()));

        holder.orderNumber.setText(order.getConfirmationNumber());

        // Defaults to the non-exchangeable text; only a status that maps to VALID switches to the
        // exchangeable text, while a status valueFor maps to null, or any other value, keeps the
        // default.
        SHDREarlyEntryPolicyId policyId = SHDREarlyEntryPolicyId.EARLY_ENTRY_NON_EXCHANGEABLE_DESC;
        SHDREarlyEntryExchangeStatus exchangeStatus = SHDREarlyEntryExchangeStatus.valueFor(order.getExchangeStatus());
        if (exchangeStatus != null) {
            switch (exchangeStatus) {
                case VALID:
                    policyId = SHDREarlyEntryPolicyId.EARLY_ENTRY_EXCHANGEABLE_DESC;
                    break;
                default:
                    break;
            }
        }

        // The first policy whose descriptions hold the chosen id supplies the message and later
        // policies are skipped; if none match, the message view keeps whatever text it already
        // had.
        for (SHDREarlyEntryPolicy policy : shdrEarlyEntryProduct.getPolicies()) {
            if (policy.getDescriptions() != null && policy.getDescriptions().get(policyId) != null) {
                String messageStr = policy.getDescriptions().get(policyId).getText();
                holder.message.setText(setLinkClickIntercept(messageStr, order));
                // LinkMovementMethod lets the clickable spans in the message receive taps.
                holder.message.setMovementMethod(LinkMovementMethod.getInstance());
                break;
            }
        }

        // The redeem button opens the redeem destination and logs the redeem event; a tap on the
        // card body opens the item's detail destination with the detail analytics model.
        DashboardViewHolderUtils.handleClickListener(holder.redeemButton, holder.getRedeemNavigationEntry(), holder.getRedeemClickListener(item));
        DashboardViewHolderUtils.handleClickListener(holder.getContentView(), holder.getNavigationEntry(), holder.getAnalyticsTrackModel());
    }

    @Override
    public DashboardAnalyticsModel getAnalyticsDisplayStatusCardModel(boolean displayed, AnalyticsCardItem item) {
        return DashboardAnalyticsModel.create(dashboardLinkCategoryProvider).withAction("FastPassPlans").build();
    }

    /**
     * Parses the HTML and copies it into a mutable builder so each URLSpan can be replaced in
     * place; the result keeps all other formatting, but its links run setLinkClickable's handler
     * instead of opening their URL.
     */
    private CharSequence setLinkClickIntercept(String htmlBody, SHDREarlyEntryOrder order) {
        Spanned html = Html.fromHtml(htmlBody);
        SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(html);
        URLSpan[] urls = clickableHtmlBuilder.getSpans(0, html.length(), URLSpan.class);
        for (URLSpan span : urls) {
            setLinkClickable(clickableHtmlBuilder, span, order);
        }
        return clickableHtmlBuilder;
    }

    /**
     * Replaces one URLSpan with a single-click span covering the same range with the same flags.
     */
    private void setLinkClickable(final SpannableStringBuilder clickableHtmlBuilder, final URLSpan urlSpan, final SHDREarlyEntryOrder order) {
        int start = clickableHtmlBuilder.getSpanStart(urlSpan);
        int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
        int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);
        ClickableSpan clickableSpan = new ClickableSpanSingleOnClick((long) 1000) {
            @Override
            public void onSingleClick(android.view.View widget) {
                // The link's URL, the order and the order's SKU go to the navigation entry, which
                // chooses the date destination; navigation carries no analytics model, so the
                // change-date event is logged separately.
                String url = urlSpan.getURL();
                // If no navigation entry was supplied, a tap does nothing.
                if (cardNavigationEntry != null) {
                    NavigationEntry navigationEntry = cardNavigationEntry.getChooseDateNavigationEntry(url, order, order.getSku());
                    DashboardViewHolderUtils.handleClickListener(widget, navigationEntry, (DashboardAnalyticsModel) null);
                    myPlansAnalyticsHelper.trackEarlyEntryCTAClicked("EPEPChangeDate", order, "Dashboard");
                }
            }
        };

        // Start, end and flags are read before removal because the builder no longer reports them
        // once the span is gone.
        clickableHtmlBuilder.removeSpan(urlSpan);
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags);
    }

    public interface EarlyEntrySHDRCardNavigationEntry {
        NavigationEntry getNavigationEntry(EarlyEntrySHDRCardItem item);

        NavigationEntry getSwipeNavigationEntry();

        NavigationEntry getChooseDateNavigationEntry(String url, SHDREarlyEntryOrder earlyEntryOrder, String offerItemId);

        NavigationEntry getRedeemNavigationEntry(EarlyEntrySHDRCardItem item);
    }

    /**
     * Inner class so it can reach the adapter's navigation entry, analytics helper and link
     * category provider. Java runs its field initializers after the superclass constructor, so the
     * view lookups below depend on the content view being available by then.
     */
    class EarlyEntrySHDRCardViewHolder extends SwipeableDashboardViewHolder implements AnalyticsModelProvider {

        private TextView headerName = (TextView) getContentView().findViewById(com.evtetec.pelretia.park.R.id.itinerary_header_name);

        private ProgressWheel loader = (ProgressWheel) getContentView().findViewById(R.id.inline_loader_card);

        private TextView validTime = (TextView) getContentView().findViewById(com.evtetec.pelretia.park.R.id.early_entry_valid_time);

        private TextView purchaseFor = (TextView) getContentView().findViewById(com.evtetec.pelretia.park.R.id.early_entry_purchase_for);

        private TextView orderNumber = (TextView) getContentView().findViewById(com.evtetec.pelretia.park.R.id.early_entry_order_number);

        private TextView redeemButton = (TextView) getContentView().findViewById(R.id.button_redeem_early_entry);

        private TextView message = (TextView) getContentView().findViewById(com.evtetec.pelretia.park.R.id.early_entry_message);

        private EarlyEntrySHDRCardItem item;

        public EarlyEntrySHDRCardViewHolder(ViewGroup attachToRoot) {
            super(attachToRoot);
        }

        public void setItem(EarlyEntrySHDRCardItem item) {
            this.item = item;
        }

        /**
         * Detail destination for the item last stored by onBindViewHolder.
         */
        public NavigationEntry getNavigationEntry() {
            return cardNavigationEntry.getNavigationEntry(item);
        }

        /**
         * The swipe destination does not depend on the bound item.
         */
        public NavigationEntry getSwipeNavigationEntry() {
            return cardNavigationEntry.getSwipeNavigationEntry();
        }

        private NavigationEntry getRedeemNavigationEntry() {
            return cardNavigationEntry.getRedeemNavigationEntry(item);
        }

        /**
         * Logs the redeem event for the order of the item passed in, which onBindViewHolder sets
         * to the same item it stores.
         */
        private DashboardViewHolderUtils.ViewHolderItemsClickListener getRedeemClickListener(final EarlyEntrySHDRCardItem item) {
            return new DashboardViewHolderUtils.ViewHolderItemsClickListener() {
                @Override
                public void onItemClicked(DashboardItemsListener dashboardItemsListener) {
                    myPlansAnalyticsHelper.trackEarlyEntryCTAClicked("RedeemEPEP", item.getModel(), "Dashboard");
                }
            };
        }

        @Override
        public DashboardAnalyticsModel getAnalyticsTrackModel() {
            return DashboardAnalyticsModel.create(dashboardLinkCategoryProvider).withAction("FastPassDetail").build();
        }

        @Override
        protected int getViewHolderLayoutId() {
            return R.layout.dashboard_card_early_entry;
        }

    }

}
