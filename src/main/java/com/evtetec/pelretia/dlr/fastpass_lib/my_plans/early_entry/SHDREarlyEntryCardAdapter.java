/*
 * Binds one early entry order to a card view, filling its name, confirmation number, party size,
 * visit time, policy message and redeem button from the order and from product data in a shared
 * list response. The owning list adapter calls setResponse before it adds each card, because
 * binding looks the product up in that response. setListener supplies the callback that receives
 * redeem taps and taps on links inside the message. EarlyEntryViewHolder creates each card view
 * and setValues refills it on every bind; only active orders get an enabled card.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.my_plans.early_entry;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.shdr.support_lib.exception.ExceptionHandler;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.dlr.fastpass_lib.R;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.early_entry.SHDREarlyEntryDescription;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.early_entry.SHDREarlyEntryDisplayNameId;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.early_entry.SHDREarlyEntryExchangeStatus;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.early_entry.SHDREarlyEntryListResponse;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.early_entry.SHDREarlyEntryOrder;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.early_entry.SHDREarlyEntryPolicy;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.early_entry.SHDREarlyEntryPolicyId;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.early_entry.SHDREarlyEntryProduct;
import com.evtetec.pelretia.dlr.fastpass_lib.common.ui.ClickableSpanSingleOnClick;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.model.EarlyEntryRedemptionStatus;
import com.evtetec.pelretia.fastpassui.views.AnimateRecyclerViewHolder;
import com.evtetec.pelretia.fastpassui.views.SingleOnClickListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class SHDREarlyEntryCardAdapter implements DelegateAdapter<SHDREarlyEntryCardAdapter.EarlyEntryViewHolder, SHDREarlyEntryOrder> {

    /**
     * May be null; every click path checks it before calling.
     */
    private EarlyEntryCardListener listener;
    private final Time time;
    private Context context;
    /**
     * Product, name and policy data for all cards, read at bind time and again when a card is
     * tapped.
     */
    private SHDREarlyEntryListResponse response;

    public SHDREarlyEntryCardAdapter(Context context, final Time time) {
        this.time = time;
        this.context = context;
    }

    public void setListener(EarlyEntryCardListener listener) {
        this.listener = listener;
    }

    public void setResponse(SHDREarlyEntryListResponse response) {
        this.response = response;
    }

    @Override
    public EarlyEntryViewHolder onCreateViewHolder(ViewGroup parent) {
        return new EarlyEntryViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(EarlyEntryViewHolder viewHolder, SHDREarlyEntryOrder item) {
        viewHolder.setValues(item);
    }

    private CharSequence setLinkClickIntercept(final String message, final SHDREarlyEntryOrder order) {
        // The message is HTML whose anchors become URLSpans; all of them over the whole text are
        // collected and each is swapped for a span that routes the tap to the listener.
        Spanned html = Html.fromHtml(message);
        SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(html);
        URLSpan[] urls = clickableHtmlBuilder.getSpans(0, html.length(), URLSpan.class);
        for (final URLSpan span : urls) {
            setLinkClickable(clickableHtmlBuilder, span, order);
        }
        return clickableHtmlBuilder;
    }

    private void setLinkClickable(final SpannableStringBuilder clickableHtmlBuilder, final URLSpan urlSpan, final SHDREarlyEntryOrder order) {
        // The replacement takes the same start, end and span flags, so the link covers exactly the
        // same text.
        int start = clickableHtmlBuilder.getSpanStart(urlSpan);
        int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
        int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);
        ClickableSpan clickable = new ClickableSpanSingleOnClick(1000L) {
            @Override
            public void onSingleClick(View view) {
                String url = urlSpan.getURL();
                if (listener != null) {
                    listener.goToChooseDatePage(url, order);
                }
            }
        };
        // The URLSpan is removed so that it does not open the link; only the new span handles the
        // tap and passes the URL to goToChooseDatePage.
        clickableHtmlBuilder.removeSpan(urlSpan);
        clickableHtmlBuilder.setSpan(clickable, start, end, flags);
    }

    public interface EarlyEntryCardListener {

        /**
         * Sent by a tap on the card body or on the redeem button.
         */
        void onClickRedeem(SHDREarlyEntryOrder shdrEarlyEntryOrder, SHDREarlyEntryListResponse response);

        /**
         * Sent when a link in the policy message is tapped, with that link's URL.
         */
        void goToChooseDatePage(String url, SHDREarlyEntryOrder order);
    }

    public class EarlyEntryViewHolder extends AnimateRecyclerViewHolder {
        private TextView name, orderNumber, purchaseFor, message;
        private TextView validTime;
        private Button redeemButton;
        private LinearLayout container;
        /**
         * Set by setValues only when product data is found; the card body's click reads it then.
         */
        private SHDREarlyEntryOrder order;

        private EarlyEntryViewHolder(ViewGroup root) {
            super(LayoutInflater.from(root.getContext()).inflate(R.layout.shdr_early_entry_card_item, root, false));
            this.name = (TextView) itemView.findViewById(R.id.early_entry_name);
            this.orderNumber = (TextView) itemView.findViewById(R.id.early_entry_order_number);
            this.purchaseFor = (TextView) itemView.findViewById(R.id.early_entry_purchase_for);
            this.message = (TextView) itemView.findViewById(R.id.early_entry_message);
            this.validTime = (TextView) itemView.findViewById(R.id.early_entry_valid_time);
            this.redeemButton = (Button) itemView.findViewById(R.id.early_entry_redeem_button);
            this.container = (LinearLayout) itemView.findViewById(R.id.early_entry_item_container);

            // Registered once per holder; because it reads the order and response fields at tap
            // time, it follows whatever the holder was last bound to.
            container.setOnClickListener(new SingleOnClickListener(context.getResources().getInteger(R.integer.fp_time_to_prevent_double_click)) {
                @Override
                public void onSingleClick(View v) {
                    if (listener != null) {
                        listener.onClickRedeem(order, response);
                    }
                }
            });
        }

        private void setValues(final SHDREarlyEntryOrder order) {
            // Products are keyed by the order's product instance id; response is dereferenced
            // here, so setResponse must have run first.
            SHDREarlyEntryProduct shdrEarlyEntryProduct = response.getProductInstances().get(order.getProductInstanceId());
            if(shdrEarlyEntryProduct==null){
                // With no product, the views keep what they showed from their last bind.
                DLog.e("No Product data from Lexicon");
            }else {
                this.order = order;
                orderNumber.setText(order.getConfirmationNumber());
                // Party size is both the plural quantity and the format argument, e.g. 3 picks the
                // plural form for 3 and fills in 3.
                purchaseFor.setText(context.getResources().getQuantityString(R.plurals.early_entry_purchase_for, order.getPartySize(), order.getPartySize()));
                SimpleDateFormat timeFormatter = time.createFormatter(context.getResources().getString(R.string.early_entry_month_day_time_format));
                try {
                    // The visit date arrives as a service-format string and is reformatted for
                    // display; if parsing fails, the error is handled and validTime keeps its old
                    // text.
                    validTime.setText(timeFormatter.format(time.getServiceDateFormatter().parse(order.getVisitDate())));
                } catch (ParseException e) {
                    ExceptionHandler.parse(e).handleException();
                    DLog.e("Could not parse the date");
                }
                String messaggeStr = null;
                String redeemStr = null;
                if (response != null && response.getOrders() != null) {
                    // Names arrive as HTML and are reduced to plain text; the product name is
                    // shown upper-cased.
                    String nameStr = Html.fromHtml(shdrEarlyEntryProduct.getNames().get(SHDREarlyEntryDisplayNameId.PRODUCT_NAME).getText()).toString();
                    name.setText(nameStr.toUpperCase());
                    redeemStr = Html.fromHtml(shdrEarlyEntryProduct.getNames().get(SHDREarlyEntryDisplayNameId.REDEEM_BUTTON_NAME).getText()).toString();
                }
                if (order.getRedemptionStatus() == EarlyEntryRedemptionStatus.ACTIVE) {
                    message.setVisibility(View.VISIBLE);
                    SHDREarlyEntryPolicyId policyId = SHDREarlyEntryPolicyId.EARLY_ENTRY_NON_EXCHANGEABLE_DESC;
                    // Only the VALID exchange status selects the exchangeable description; any
                    // other or unknown status keeps the non-exchangeable one.
                    SHDREarlyEntryExchangeStatus exchangeStatus = SHDREarlyEntryExchangeStatus.valueFor(order.getExchangeStatus());
                    if (exchangeStatus != null && exchangeStatus == SHDREarlyEntryExchangeStatus.VALID) {
                        policyId = SHDREarlyEntryPolicyId.EARLY_ENTRY_EXCHANGEABLE_DESC;
                    }
                    if (response != null && response.getOrders() != null) {
                        // Only the first policy carrying a description for this id is shown
                        for (SHDREarlyEntryPolicy policy : shdrEarlyEntryProduct.getPolicies()) {
                            if (policy.getDescriptions() != null && policy.getDescriptions().get(policyId) != null) {
                                messaggeStr = ((SHDREarlyEntryDescription) policy.getDescriptions().get(policyId)).getText();
                                message.setText(setLinkClickIntercept(messaggeStr, order));
                                // Without LinkMovementMethod the TextView would not pass taps to
                                // the clickable spans.
                                message.setMovementMethod(LinkMovementMethod.getInstance());
                                break;
                            }
                        }
                    }
                    // redeemStr stays null when the response has no orders, which leaves the
                    // button with empty text.
                    redeemButton.setText(redeemStr);
                    redeemButton.setEnabled(true);
                    container.setEnabled(true);

                    // A new listener is set on each bind and captures this bind's order, so a
                    // reused holder redeems the card it now shows.
                    redeemButton.setOnClickListener(new SingleOnClickListener(context.getResources().getInteger(R.integer.fp_time_to_prevent_double_click)) {
                        @Override
                        public void onSingleClick(View v) {
                            if (listener != null) {
                                listener.onClickRedeem(order, response);
                            }
                        }
                    });
                } else {
                    // Any status other than ACTIVE hides the message, disables both tap targets
                    // and shows the expired or used label.
                    message.setVisibility(View.GONE);
                    redeemButton.setEnabled(false);
                    container.setEnabled(false);
                    redeemButton.setText(context.getString(R.string.myplan_expired_or_used_button_message));
                }
            }
        }
    }
}
