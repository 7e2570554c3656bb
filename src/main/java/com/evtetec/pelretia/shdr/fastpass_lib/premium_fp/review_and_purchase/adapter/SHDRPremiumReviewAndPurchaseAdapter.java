/*
 * Builds the review-and-purchase list by giving each row to a delegate adapter chosen by the row's
 * view type. The constructor creates the delegates and registers them in a sparse array, some
 * under fixed ids and some under shared constants or the ids their view-type objects report.
 * Callers build the screen by calling the add methods in display order; each appends a
 * RecyclerViewType to items and announces the insertion. The create, bind and type callbacks then
 * only look up items and delegateAdapters. The price-and-terms and payment rows are single objects
 * made here, so later updates change the very rows already in the list.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.review_and_purchase.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.shdr.support_lib.acp.model.PremierAccessSetting;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.dlr.fastpass_lib.common.adapter.DLRFastPassPartyAdapter;
import com.evtetec.pelretia.dlr.fastpass_lib.review_and_confirm.adapter.delegates.DLRFastPassDateHeaderAdapter;
import com.evtetec.pelretia.dlr.fastpass_lib.review_and_confirm.adapter.delegates.DLRFastPassDateHeaderViewType;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facilityui.manager.FacilityTypeContainer;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyModel;
import com.evtetec.pelretia.shdr.fastpass_lib.R;
import com.evtetec.pelretia.shdr.fastpass_lib.common.SHDRPremiumViewTypeConstants;
import com.evtetec.pelretia.shdr.fastpass_lib.common.analytics.SHDRFastPassAnalyticsHelper;
import com.evtetec.pelretia.shdr.fastpass_lib.common.model.SHDRFastPassSession;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.detail_view.adapter.PremiumInventoryNotEnoughtPromptAdapter;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.review_and_purchase.SHDRPremiumReviewAndPurchaseActions;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumBundle;
import com.evtetec.pelretia.shdr.fastpass_lib.utils.SHDRPremiumReviewAndPurcharUtils;
import com.google.common.collect.Lists;

import java.util.List;

public class SHDRPremiumReviewAndPurchaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row models in display order; their order comes from the sequence of add calls, and every
     * entry's view type must have a registered delegate.
     */
    private final List<RecyclerViewType> items = Lists.newArrayList();
    /**
     * Maps a view type to the delegate that creates and binds its rows.
     */
    private final SparseArrayCompat<DelegateAdapter> delegateAdapters;
    private final int titleOriginalParty;
    private Context context;
    private FastPassPartyModel cardInfo;
    private DLRFastPassPartyAdapter.MemberViewViewType partyView;
    private SHDRPremiumPriceAndTermsAdapter priceAndTermsAdapter;
    private SHDRPremiumPriceAndTermsAdapter.PriceAndTermsViewType priceAndTermsViewType;
    private SHDRPremiumPaymentMethodAdapter paymentMethodAdapter;
    private SHDRPremiumPaymentMethodAdapter.PaymentMethodViewType paymentMethodViewType;
    private SHDRPremiumBundleReviewListAdapter shdrPremiumBundleReviewListAdapter;
    private SHDRPremiumBundleReviewListAdapter.BundleInfoViewType bundleInfoViewType;
    private SHDRPremiumBundle shdrPremiumBundle;
    private SHDRFastPassSession session;
    private SHDRPremiumConfirmationOfferAdapter shdrPremiumConfirmationOfferAdapter;

    public SHDRPremiumReviewAndPurchaseAdapter(Context context,
                                               int titleOriginalParty,
                                               Time selectedDateTime,
                                               SHDRFastPassSession session,
                                               OnTermsAndConditionsTextClickAction onTermsAndConditionsTextClickAction,
                                               SHDRPremiumPaymentMethodAdapter.OnPaymentListChangeAction onPaymentListChangeAction,
                                               FacilityDAO facilityDAO,
                                               FacilityTypeContainer facilityTypeContainer,
                                               PremierAccessSetting premierAccessSetting,
                                               SHDRPremiumReviewAndPurchaseActions actions,
                                               SHDRFastPassAnalyticsHelper analyticsHelper,
                                               SHDRPremiumReviewAndPurcharUtils utils,
                                               boolean isPremiumPurchased) {
        this.titleOriginalParty = titleOriginalParty;
        this.context = context;
        this.session = session;
        // Read once at construction and cast, so the session's selected bundle must be an
        // SHDRPremiumBundle or null; later changes to the session's selection are not picked up
        // here.
        this.shdrPremiumBundle = (SHDRPremiumBundle)session.getSelectedBundle();
        this.priceAndTermsAdapter = new SHDRPremiumPriceAndTermsAdapter(context, onTermsAndConditionsTextClickAction, session);
        this.paymentMethodAdapter = new SHDRPremiumPaymentMethodAdapter(onPaymentListChangeAction, session);
        // The capacity is only a starting size; seven delegates are put below and the array grows
        // to hold them.
        this.delegateAdapters = new SparseArrayCompat<>(5);
        delegateAdapters.put(10012, new DLRFastPassDateHeaderAdapter<DLRFastPassDateHeaderViewType>(context, selectedDateTime, R.layout.fp_review_and_confirm_date_header));
        this.shdrPremiumConfirmationOfferAdapter = new SHDRPremiumConfirmationOfferAdapter(context, selectedDateTime, session);
        delegateAdapters.put(10020, shdrPremiumConfirmationOfferAdapter);
        delegateAdapters.put(10003, new DLRFastPassPartyAdapter(false, true, false));
        // Kept in a field so notifyShowTimeList can forward show-time refreshes to it.
        this.shdrPremiumBundleReviewListAdapter =  new SHDRPremiumBundleReviewListAdapter(context, shdrPremiumBundle, facilityDAO, facilityTypeContainer, selectedDateTime, premierAccessSetting, actions, analyticsHelper, utils, isPremiumPurchased);
        delegateAdapters.put(SHDRPremiumViewTypeConstants.PREMIUM_BUNDLE_GROUP_REVIEW_LIST, shdrPremiumBundleReviewListAdapter);
        delegateAdapters.put(SHDRPremiumViewTypeConstants.PREMIUM_INVENTORY_NOT_ENOUGH,  new PremiumInventoryNotEnoughtPromptAdapter(actions, analyticsHelper));

        this.paymentMethodViewType = new SHDRPremiumPaymentMethodAdapter.PaymentMethodViewType();
        // Registered under the id its own view-type object reports, so the row added in
        // addPaymentMethod and its delegate always agree.
        delegateAdapters.put(paymentMethodViewType.getViewType(), paymentMethodAdapter);

        this.priceAndTermsViewType = new SHDRPremiumPriceAndTermsAdapter.PriceAndTermsViewType();
        delegateAdapters.put(priceAndTermsViewType.getViewType(), priceAndTermsAdapter);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The delegate is found by view type alone; a type never put in delegateAdapters yields no
        // delegate, and this call cannot succeed.
        return delegateAdapters.get(viewType).onCreateViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecyclerViewType item = items.get(position);
        // Passes the row model itself, so a delegate reads its data straight from the item instead
        // of from a position.
        delegateAdapters.get(item.getViewType()).onBindViewHolder(holder, item);
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public void addDateHeader(String date) {
        DLRFastPassDateHeaderViewType dateHeader = new DLRFastPassDateHeaderViewType(date);
        items.add(dateHeader);
        // Right after the add, indexOf finds the new row at the end; with two rows already present
        // it reports position 2.
        notifyItemInserted(items.indexOf(dateHeader));
    }

    public void addCardInfo(FastPassPartyModel cardInfo) {
        // Kept so notifyShowTimeList can later refresh this row by looking up its position.
        this.cardInfo = cardInfo;
        items.add(this.cardInfo);
        notifyItemInserted(items.indexOf(this.cardInfo));
    }

    /*
        Add party members
        */
    public void addPartyMembers(List<FastPassPartyMemberModel> partyMembers) {
        // Created once and reused; a later call replaces the member list on the same instance
        // rather than merging with the earlier one.
        if (partyView == null) {
            partyView = new DLRFastPassPartyAdapter.MemberViewViewType(titleOriginalParty);
        }
        partyView.clearAndAddAllParty(partyMembers);
        items.add(partyView);
        notifyItemInserted(items.indexOf(partyView));
    }

    public void addPriceAndTerms() {
        items.add(priceAndTermsViewType);
        notifyItemInserted(items.indexOf(priceAndTermsViewType));
    }

    /**
     * Changes the shared row object and then redraws its current position, so the checkbox state
     * survives rebinding.
     */
    public void setPriceAndTermsChecked(boolean isChecked) {
        priceAndTermsViewType.setChecked(isChecked);
        notifyItemChanged(items.indexOf(priceAndTermsViewType));
    }

    public SHDRPremiumPriceAndTermsAdapter.PriceAndTermsViewType getPriceAndTermsViewType() {
        return priceAndTermsViewType;
    }

    public void addPaymentMethod() {
        items.add(paymentMethodViewType);
        notifyItemInserted(items.indexOf(paymentMethodViewType));
    }


    public void addEntertainmentList() {
        // The view type is always prepared, but the row is only added when the session had a
        // selected bundle at construction.
        if(bundleInfoViewType == null) {
            bundleInfoViewType = new SHDRPremiumBundleReviewListAdapter.BundleInfoViewType();
        }
        if(shdrPremiumBundle != null){
            items.add(bundleInfoViewType);
            notifyItemInserted(items.indexOf(bundleInfoViewType));
        }
    }

    public void addInventoryNotEnoughPrompt() {
        // A fresh prompt object is made on each call, and it is shown by the delegate registered
        // under PREMIUM_INVENTORY_NOT_ENOUGH.
        PremiumInventoryNotEnoughtPromptAdapter.PromptViewType promptViewType = new PremiumInventoryNotEnoughtPromptAdapter.PromptViewType();
        items.add(promptViewType);
    }

    public void clearItems() {
        items.clear();
    }

    /**
     * Refreshes show times in two places: the bundle list delegate and, once addCardInfo has run,
     * the card-info row at its current position.
     */
    public void notifyShowTimeList() {
        if(shdrPremiumBundleReviewListAdapter != null) {
            shdrPremiumBundleReviewListAdapter.notifyShowTimeList();
        }
        if (cardInfo != null) {
            notifyItemChanged(items.indexOf(cardInfo));
        }
    }

    /**
     * Callbacks handed to the price-and-terms delegate: one reports whether the terms and the
     * data-protection sections are expanded, the other reports checkbox changes.
     */
    public interface OnTermsAndConditionsTextClickAction {
        void onTermsAndConditionsTextClick(boolean isExpandTnC, boolean isExpandDPA);

        void onTermsAndConditionsCheckboxChecked(boolean isChecked);
    }

}
