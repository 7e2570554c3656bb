/*
 * Drives the premium confirmation RecyclerView. It keeps an ordered list of row models and passes
 * view creation and binding to delegate adapters, chosen by each row's view type. Callers build
 * the page through add/show/hide methods. Each add method appends its row only if it is absent, so
 * rows appear in the order they are first added. The info, tip, payment and button rows are single
 * mutable instances: later calls refill them and send a change notification instead of adding a
 * second row. Every view type that a row can return must have a delegate registered in the
 * constructor.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.confirmation.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.shdr.support_lib.acp.model.HarmonyEntry;
import com.evtetec.pelretia.base_payment_lib.PaymentType;
import com.evtetec.pelretia.base_payment_lib.PaymentTypeRes;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.dlr.fastpass_lib.review_and_confirm.adapter.delegates.DLRFastPassDateHeaderAdapter;
import com.evtetec.pelretia.dlr.fastpass_lib.review_and_confirm.adapter.delegates.DLRFastPassDateHeaderViewType;
import com.evtetec.pelretia.fastpassui.commons.adapter.FastPassLoadingAdapter;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyModel;
import com.evtetec.pelretia.fastpassui.review_and_confirm.adapter.delegates.FastPassReviewAndConfirmHarmonyAdapter;
import com.evtetec.pelretia.payment_ui_lib.model.DomesticPaymentTypeRes;
import com.evtetec.pelretia.shdr.fastpass_lib.R;
import com.evtetec.pelretia.shdr.fastpass_lib.common.SHDRPremiumViewTypeConstants;
import com.evtetec.pelretia.shdr.fastpass_lib.common.model.SHDRFastPassSession;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.review_and_purchase.adapter.SHDRPremiumConfirmationOfferAdapter;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.PolicyId;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumOffer;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SHDRPremiumConfirmationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private SHDRFastPassSession session;

    private SHDRPremiumOffer offer;

    /**
     * Ordered rows shown by the RecyclerView. Each add method checks contains first, so a given
     * row model is listed at most once.
     */
    private final List<RecyclerViewType> items = Lists.newArrayList();

    private final SparseArrayCompat<DelegateAdapter> delegateAdapters;

    private DLRFastPassDateHeaderViewType dateHeaderViewType;

    /**
     * The info row and tipType are separate instances of the same view type. Both are bound by
     * infoAdapter and differ only in their content.
     */
    private SHDRPremiumConfirmationInfoAdapter.SHDRPremiumConfirmationInfoViewType infoType;

    private SHDRPremiumConfirmationInfoAdapter infoAdapter;

    private SHDRPremiumUseAnotherPaymentAdapter.SHDRPremiumUseAnotherPaymentViewType paymentType;

    private SHDRPremiumConfirmationInfoAdapter.SHDRPremiumConfirmationInfoViewType tipType;

    private FastPassLoadingAdapter.FastPassLoadingViewType loadingItem = new FastPassLoadingAdapter.FastPassLoadingViewType();

    private FastPassReviewAndConfirmHarmonyAdapter.FastPassReviewAndConfirmHarmonyViewType harmonyType;

    private FastPassReviewAndConfirmHarmonyAdapter harmonyAdapter;

    private SHDRPremiumPendingButtonAdapter.SHDRPremiumPendingButtonViewType buttonType;

    private SHDRPremiumPendingButtonAdapter buttonAdapter;

    private Context context;


    public SHDRPremiumConfirmationAdapter(Context context, Time time, SHDRFastPassSession session,
          String dateHeader, SHDRPremiumPendingButtonAdapter.SHDRPremiumPendingButtonActions buttonActions, SHDRPremiumUseAnotherPaymentAdapter.ShowPaymentMethodListAction showPaymentMethodListAction,
          FastPassReviewAndConfirmHarmonyAdapter.FastPassReviewAndConfirmHarmonyActions harmonyActions) {

        this.context = context;
        this.session = session;
        // The selected offer is cast to the premium type here, and addConfirmationInfoAndPolicy
        // reads its descriptions later, so the session must already hold a premium offer.
        this.offer = (SHDRPremiumOffer) session.getSelectedOffer();

        dateHeaderViewType = new DLRFastPassDateHeaderViewType(dateHeader);
        buttonType = new SHDRPremiumPendingButtonAdapter.SHDRPremiumPendingButtonViewType();
        infoType = new SHDRPremiumConfirmationInfoAdapter.SHDRPremiumConfirmationInfoViewType();
        paymentType = new SHDRPremiumUseAnotherPaymentAdapter.SHDRPremiumUseAnotherPaymentViewType();
        tipType = new SHDRPremiumConfirmationInfoAdapter.SHDRPremiumConfirmationInfoViewType();
        harmonyType = new FastPassReviewAndConfirmHarmonyAdapter.FastPassReviewAndConfirmHarmonyViewType();

        buttonAdapter = new SHDRPremiumPendingButtonAdapter(buttonActions);
        infoAdapter = new SHDRPremiumConfirmationInfoAdapter();
        harmonyAdapter = new FastPassReviewAndConfirmHarmonyAdapter(harmonyActions);

        // Keys must equal the getViewType values of the rows added. Otherwise get returns null and
        // creating or binding that row fails.
        delegateAdapters = new SparseArrayCompat<>(10);
        delegateAdapters.put(10005, new FastPassLoadingAdapter());
        delegateAdapters.put(10012,
              new DLRFastPassDateHeaderAdapter(context, time, R.layout.fp_review_and_confirm_date_header));
        delegateAdapters.put(10020, new SHDRPremiumConfirmationOfferAdapter(context, time, session));
        delegateAdapters.put(SHDRPremiumConfirmationInfoAdapter.SHDR_PREMIUM_CONFIRMATION_INFO, infoAdapter);
        delegateAdapters.put(SHDRPremiumViewTypeConstants.PREMIUM_USE_ANOTHER_PAYMENT_TYPE, new SHDRPremiumUseAnotherPaymentAdapter(showPaymentMethodListAction, session.getSupportedPaymentTypes()));
        delegateAdapters.put(SHDRPremiumViewTypeConstants.PREMIUM_PENDING_PAGE_BUTTON, buttonAdapter);
        delegateAdapters.put(10094, harmonyAdapter);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Creates the holder with whichever delegate is registered under the view type that
        // getItemViewType reported.
        return delegateAdapters.get(viewType).onCreateViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecyclerViewType viewType = items.get(position);
        // Binds with the delegate matching the row's own type, passing the row model as the data.
        delegateAdapters.get(viewType.getViewType()).onBindViewHolder(holder, viewType);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    /**
     * Appends the header at the current end of the list, so callers who want it on top must call
     * this before any other add method.
     */
    public void addDateHeader() {
        if (!items.contains(dateHeaderViewType)) {
            items.add(dateHeaderViewType);
            // After add, indexOf gives the last position, which is what notifyItemInserted needs.
            notifyItemInserted(items.indexOf(dateHeaderViewType));
        }
    }

    /**
     * Skips a null or invisible entry. The entry is set only when the row is first added, so a
     * later entry is ignored while the row is present.
     */
    public void addHarmonySection(HarmonyEntry entry) {
        if (!items.contains(harmonyType) && entry != null && entry.isVisible()) {
            harmonyType.setHarmonyEntry(entry);
            items.add(harmonyType);
            notifyItemInserted(items.indexOf(harmonyType));
        }
    }

    public void addCardInfo(FastPassPartyModel fastPassPartyModel) {
        // Membership uses the party model's equals, so a model that is not equal to one already
        // listed adds another card row.
        if (!items.contains(fastPassPartyModel)) {
            items.add(fastPassPartyModel);
            notifyItemInserted(items.indexOf(fastPassPartyModel));
        }
    }

    /**
     * Fills the info row with a congratulation line and the order id as the code. The confirmation
     * text says SMS when the number matches the mobile pattern and email otherwise. It then fills
     * the tip row from the offer's how-to-use descriptions, and finally appends or refreshes the
     * info row and appends the tip row.
     */
    public void addConfirmationInfoAndPolicy(String orderId, String mobileNumber) {
        if (isChinaMobile(mobileNumber)) {
            infoType.setTitleAndText(context.getString(R.string.premium_fp_congratulations),
                  context.getString(R.string.premium_fp_your_disney_premier_access_confirmed_sms, mobileNumber));
        } else {
            infoType.setTitleAndText(context.getString(R.string.premium_fp_congratulations),
                  context.getString(R.string.premium_fp_your_disney_premier_access_confirmed_email));
        }
        infoType.setCodeAndText(context.getString(R.string.premium_fp_confirmation_code), orderId);

        String mIFPTitle = null;
        if (offer.getDescriptions().get(PolicyId.FASTPASS_HOW_TO_USE_TITLE) != null)
            mIFPTitle = offer.getDescriptions().get(PolicyId.FASTPASS_HOW_TO_USE_TITLE).getText();

        String mIFPData = null;
        if (offer.getDescriptions().get(PolicyId.FASTPASS_HOW_TO_USE_STEPS) != null)
            mIFPData = offer.getDescriptions().get(PolicyId.FASTPASS_HOW_TO_USE_STEPS).getText();

        // Html.fromHtml(...).toString() strips markup to plain text. For example, a null title and
        // steps "<b>Scan</b> code" give tip title null and text "Scan code".
        tipType.setTitleAndText(mIFPTitle == null ? null : Html.fromHtml(mIFPTitle).toString(),
                mIFPData == null ? null : Html.fromHtml(mIFPData).toString());
        // The divider shows if either raw description is non-empty. An empty title with non-empty
        // steps still shows it.
        tipType.setLineVisible(!TextUtils.isEmpty(mIFPTitle) || !TextUtils.isEmpty(mIFPData));

        addInfoInfo();
        addTipInfo();
    }

    /**
     * Compiles the pattern from a string resource on each call. matches requires the whole number
     * to fit the pattern, and a null number throws.
     */
    private boolean isChinaMobile(String mobileNumbner) {
        Pattern p = Pattern.compile(context.getString(R.string.regex_china_mobile_new));
        Matcher m = p.matcher(mobileNumbner);
        return m.matches();
    }

    /**
     * Fills the info row with the pending-payment text and sets the payment row's name and icon.
     * It then appends or refreshes the info and payment rows.
     */
    public void addPendingInfo(SHDRFastPassSession session) {
        infoType.setTitleAndText(context.getString(R.string.premium_fp_your_payment_is_pending),
                context.getString(R.string.premium_fp_your_payment_is_pending_desc));

        // Reads as A || B || (C && D), because && binds tighter. The domestic resources are used
        // when the map is null, the type is null, or the map has no entry for the type.
        if (session.getPaymentResMap() == null || session.getType() == null || session.getPaymentResMap() != null && session.getPaymentResMap().get(session.getType()) == null) {
            paymentType.setNameResourceId(new DomesticPaymentTypeRes().getNameResourceId());
            paymentType.setDrawableResourceId(new DomesticPaymentTypeRes().getDrawableResourceId());

        }else {
            paymentType.setNameResourceId(session.getPaymentResMap().get(session.getType()).getNameResourceId());
            paymentType.setDrawableResourceId(session.getPaymentResMap().get(session.getType()).getDrawableResourceId());
        }

        addInfoInfo();
        addPaymentInfo();
    }

    /**
     * The info row is mutated in place, so when it is already listed, notifyItemChanged is what
     * makes the RecyclerView rebind it with the new text.
     */
    private void addInfoInfo() {
        if (!items.contains(infoType)) {
            items.add(infoType);
            notifyItemInserted(items.indexOf(infoType));
        } else {
            notifyItemChanged(items.indexOf(infoType));
        }
    }

    private void addPaymentInfo() {
        if (!items.contains(paymentType)) {
            items.add(paymentType);
            notifyItemInserted(items.indexOf(paymentType));
        } else {
            notifyItemChanged(items.indexOf(paymentType));
        }
    }

    /**
     * Removes by index and notifies that same index. Absent rows are ignored.
     */
    public void hidePaymentType() {
        int paymentPosition = items.indexOf(paymentType);
        if (-1 != paymentPosition) {
            items.remove(paymentPosition);
            notifyItemRemoved(paymentPosition);
        }
    }

    /**
     * An already listed tip row gets no change notification, so new tip text shows only when the
     * row is next bound.
     */
    private void addTipInfo() {
        if (!items.contains(tipType)) {
            items.add(tipType);
            notifyItemInserted(items.indexOf(tipType));
        }
    }

    /**
     * Each index is read just before its own removal, so the notified positions stay correct as
     * rows shift. With [header, info, payment, tip], all three removals notify position 1.
     */
    public void deleteConfirmationInfo() {
        int infoPosition = items.indexOf(infoType);
        if (infoPosition != -1) {
            items.remove(infoType);
            notifyItemRemoved(infoPosition);
        }

        int paymentPosition = items.indexOf(paymentType);
        if (paymentPosition != -1) {
            items.remove(paymentType);
            notifyItemRemoved(paymentPosition);
        }

        int tipPosition = items.indexOf(tipType);
        if (tipPosition != -1) {
            items.remove(tipType);
            notifyItemRemoved(tipPosition);
        }
    }

    /**
     * The payment type is updated on every call. An existing button row is rebound through
     * notifyItemChanged.
     */
    public void showButton(SHDRFastPassSession session) {
        buttonType.setPaymentType(session.getType());
        if (!items.contains(buttonType)) {
            items.add(buttonType);
            notifyItemInserted(items.indexOf(buttonType));
        } else {
            notifyItemChanged(items.indexOf(buttonType));
        }
    }

    public void hideButton() {
        int buttonPosition = items.indexOf(buttonType);
        if (buttonPosition != -1) {
            items.remove(buttonType);
            notifyItemRemoved(buttonPosition);
        }
    }

    /**
     * The loading row is appended at the end of whatever rows are already listed.
     */
    public void showLoading() {
        if (!items.contains(loadingItem)) {
            items.add(loadingItem);
            notifyItemInserted(items.indexOf(loadingItem));
        }
    }

    public void hideLoading() {
        int loadingPosition = items.indexOf(loadingItem);
        if (loadingPosition != -1) {
            items.remove(loadingItem);
            notifyItemRemoved(loadingPosition);
        }
    }


}
