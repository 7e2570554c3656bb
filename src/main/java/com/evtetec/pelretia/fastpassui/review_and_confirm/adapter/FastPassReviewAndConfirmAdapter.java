/*
 * Builds the review-and-confirm screen of a FastPass booking as a RecyclerView adapter that hands
 * each row to a DelegateAdapter chosen by the row's view type. The constructor registers the
 * delegates under view-type numbers, then adds the first rows in order: date header, optional
 * offer-changed warning, card and original party. Later calls insert or remove rows: a loading
 * row, a grey background band with section headers holding overlapping plans, experiences to
 * cancel, or removed and cancelled guests, and a newly booked card placed above the original. The
 * items list is the only row state, read by getItemCount, getItemViewType and onBindViewHolder, so
 * each change to it is followed by the matching notify call.
 */
package com.evtetec.pelretia.fastpassui.review_and_confirm.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.ViewGroup;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.commons.adapter.BackgroundColorAdapter;
import com.evtetec.pelretia.fastpassui.commons.adapter.DateHeaderAdapter;
import com.evtetec.pelretia.fastpassui.commons.adapter.DateHeaderViewType;
import com.evtetec.pelretia.fastpassui.commons.adapter.FastPassLoadingAdapter;
import com.evtetec.pelretia.fastpassui.commons.adapter.FastPassPartyAdapter;
import com.evtetec.pelretia.fastpassui.commons.adapter.GuestRemovedAdapter;
import com.evtetec.pelretia.fastpassui.commons.adapter.HeaderDescriptionViewType;
import com.evtetec.pelretia.fastpassui.commons.adapter.LayoutOnlyDelegateAdapter;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyModel;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassReviewAndConfirmPartyModel;
import com.evtetec.pelretia.fastpassui.commons.models.user_plans.UserPlan;
import com.evtetec.pelretia.fastpassui.review_and_confirm.adapter.delegates.DateHeaderReviewAndConfirm;
import com.evtetec.pelretia.fastpassui.review_and_confirm.adapter.delegates.FastPassExperiencesToBeCancelledAdapter;
import com.evtetec.pelretia.fastpassui.review_and_confirm.adapter.delegates.FastPassNoCardAdapter;
import com.evtetec.pelretia.fastpassui.view_itinerary.adapter.DinningReservationUserPlanAdapter;
import com.evtetec.pelretia.fastpassui.view_itinerary.adapter.GuestEnteredUserPlanAdapter;
import com.evtetec.pelretia.fastpassui.view_itinerary.adapter.NonBookableUserPlanAdapter;
import com.evtetec.pelretia.fastpassui.where_and_when.adapter.delegates.FastPassWarningTextAdapter;
import com.google.common.collect.Lists;

import java.util.List;

public class FastPassReviewAndConfirmAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Delegates keyed by view type. Both create and bind look up the item's view type here, so
     * every type that reaches items needs an entry registered in the constructor.
     */
    private final SparseArrayCompat<DelegateAdapter> delegateAdapters;
    private final List<RecyclerViewType> items = Lists.newArrayList();
    private final FastPassLoadingAdapter.FastPassLoadingViewType loadingItem;
    private final Context context;
    /**
     * One shared divider row whose type 10024 matches the LayoutOnlyDelegateAdapter registered in
     * the constructor; setModifiedFastPassBooked inserts this same instance twice.
     */
    RecyclerViewType lineSeparator = new RecyclerViewType() {
        @Override
        public int getViewType() {
            return 10024;
        }
    };
    private final int titleOriginalParty;
    private final int titleNewParty;
    private final String operationalDate;
    private FastPassPartyModel updatedCardInfo;
    private DateHeaderViewType dateHeaderViewType;
    private FastPassWarningTextAdapter.FastPassWarningTextViewType offerChangedWarning;
    private int fastPassIdentifier;
    /**
     * Header of the overlapping-plans section; its type 10030 is also the key its delegate is
     * registered under, so the two must stay equal.
     */
    private HeaderDescriptionViewType headerOverlappingExperiences = new HeaderDescriptionViewType() {
        @Override
        public int getTitleResourceId() {
            return R.string.fp_overlapping_experience_title;
        }

        @Override
        public int getDescriptionResourceId() {
            return R.string.fp_overlapping_experience_description;
        }

        @Override
        public int getViewType() {
            return 10030;
        }
    };
    private HeaderDescriptionViewType headerExperiencesToBeCancelled = FastPassExperiencesToBeCancelledAdapter.getHeaderViewType();
    private HeaderDescriptionViewType headerGuestsRemoved = GuestRemovedAdapter.getHeaderViewType();
    private HeaderDescriptionViewType headerGuestsRemovedFromChangeParty = GuestRemovedAdapter.getHeaderViewTypeRemovedGuests();
    private RecyclerViewType backgroundColorAdapter = BackgroundColorAdapter.getViewType();

    public FastPassReviewAndConfirmAdapter(Context context, final boolean isNewFastPass, FastPassPartyModel cardInfo,
                                           String operationalDate, int titleOriginalParty, int titleNewParty,
                                           List<FastPassPartyMemberModel> memberModels, boolean isModifiedTitle,
                                           Time time) {
        this.loadingItem = new FastPassLoadingAdapter.FastPassLoadingViewType();
        this.context = context;
        this.operationalDate = operationalDate;
        this.titleOriginalParty = titleOriginalParty;
        this.titleNewParty = titleNewParty;
        // 19 is only the starting capacity; the sparse array grows if more delegates are put.
        delegateAdapters = new SparseArrayCompat<>(19);
        delegateAdapters.put(10012, new DateHeaderAdapter<>(context, time, R.layout.fp_review_and_confirm_date_header));
        delegateAdapters.put(10075, new DateHeaderAdapter<>(context, time, R.layout.fp_split_party_date_header));
        FastPassNoCardAdapter noFastPassAdapter = new FastPassNoCardAdapter(context, time);
        // fastPassIdentifier still holds its default 0 here; setCardTransitionNameIdentifier sets
        // the real value on this same delegate later.
        noFastPassAdapter.setCardDetailTransitionIdentifier(fastPassIdentifier);
        delegateAdapters.put(10020, noFastPassAdapter);
        delegateAdapters.put(10003, new FastPassPartyAdapter(true, true));
        delegateAdapters.put(headerOverlappingExperiences.getViewType(), new ReviewAndConfirmCustomHeaderAdapter(context));
        delegateAdapters.put(10013, new DinningReservationUserPlanAdapter(context, R.layout.fp_overlapping_experience));
        delegateAdapters.put(10015, new GuestEnteredUserPlanAdapter(context, R.layout.fp_overlapping_experience));
        delegateAdapters.put(10016, new NonBookableUserPlanAdapter(context, R.layout.fp_overlapping_experience));
        delegateAdapters.put(10005, new FastPassLoadingAdapter<>());
        delegateAdapters.put(headerExperiencesToBeCancelled.getViewType(), new ReviewAndConfirmCustomHeaderAdapter(context));
        delegateAdapters.put(10040, new FastPassExperiencesToBeCancelledAdapter(context, time));
        delegateAdapters.put(headerGuestsRemoved.getViewType(), new ReviewAndConfirmCustomHeaderAdapter(context));
        delegateAdapters.put(10008, new GuestRemovedAdapter<>(context));
        delegateAdapters.put(backgroundColorAdapter.getViewType(), new BackgroundColorAdapter(context.getResources().getColor(R.color.panel_gray)));
        delegateAdapters.put(10024, new LayoutOnlyDelegateAdapter(R.layout.fp_line_divider_with_margins));
        delegateAdapters.put(10021, new FastPassWarningTextAdapter());
        delegateAdapters.put(headerGuestsRemovedFromChangeParty.getViewType(), new ReviewAndConfirmCustomHeaderAdapter(context));
        delegateAdapters.put(10008, new GuestRemovedAdapter<>(context));

        // Row order matters: setModifiedFastPassBooked expects the date header at index 0 and
        // inserts its rows from index 1.
        addDateHeader(operationalDate);
        if (isNewFastPass) {
            addOfferChangedWarning(context.getResources().getString(
                    R.string.fp_review_and_confirm_not_same_offer_warning));
        }
        addCardInfo(cardInfo, isModifiedTitle);
        addPartyMembers(memberModels);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // i is the view type returned by getItemViewType, not a position.
        return delegateAdapters.get(i).onCreateViewHolder(viewGroup);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        RecyclerViewType viewType = this.items.get(i);
        // The item itself goes to the delegate so it can read the row's data.
        delegateAdapters.get(viewType.getViewType()).onBindViewHolder(viewHolder, viewType);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    public void addDateHeader(String headerText) {
        this.dateHeaderViewType = new DateHeaderViewType(headerText);
        this.items.add(dateHeaderViewType);
    }

    public void setDateHeaderResourceForSplitParty() {
        // The new header is removed and re-inserted at the same index, so the other rows keep
        // their positions. It is built from the stored operationalDate, not from the text given to
        // addDateHeader.
        int index = items.indexOf(this.dateHeaderViewType);
        items.remove(this.dateHeaderViewType);
        notifyItemRemoved(index);
        DateHeaderReviewAndConfirm dateHeaderReviewAndConfirm = new DateHeaderReviewAndConfirm(this.operationalDate);
        items.add(index, dateHeaderReviewAndConfirm);
        notifyItemInserted(index);
    }

    public void addOfferChangedWarning(String message) {
        offerChangedWarning = new FastPassWarningTextAdapter.FastPassWarningTextViewType(message);
        this.items.add(offerChangedWarning);
    }

    public void addCardInfo(FastPassPartyModel cardInfo, boolean isModifiedTitle) {
        this.updatedCardInfo = cardInfo;
        if (isModifiedTitle) {
            // Changes the caller's model in place; the model object itself becomes the row.
            updatedCardInfo.setModifiedTitle(context.getResources().getString(
                    R.string.fp_review_and_confirm_new_fastpass_title1));
        }
        this.items.add(updatedCardInfo);
    }

    /**
     * Puts the new booking above the original. Without a warning, [header, card, party] becomes
     * [header, separator, newCard, newParty, separator, card, party]: the list has 3 entries,
     * lineIndex is 4, and the original card at 5 is refreshed. With a warning the list has 4
     * entries, lineIndex is 5, and the card sits at 6.
     */
    public void setModifiedFastPassBooked(FastPassPartyModel cardInfo, List<FastPassPartyMemberModel> memberModels, Resources resources) {
        List<RecyclerViewType> modifiedItemList = Lists.newArrayList();
        // The warning is moved, not dropped, so it stays directly under the date header.
        if (offerChangedWarning != null && this.items.contains(offerChangedWarning)) {
            int warningIndex = this.items.indexOf(offerChangedWarning);
            this.items.remove(offerChangedWarning);
            notifyItemRemoved(warningIndex);
            modifiedItemList.add(offerChangedWarning);
        }
        cardInfo.setModifiedTitle(resources.getString(
                R.string.fp_review_and_confirm_new_fastpass_title1));
        modifiedItemList.add(lineSeparator);
        modifiedItemList.add(cardInfo);
        FastPassPartyAdapter.MemberViewViewType partyInfo = new FastPassPartyAdapter.MemberViewViewType(titleNewParty);
        partyInfo.clearAndAddAllParty(memberModels);
        modifiedItemList.add(partyInfo);
        this.items.addAll(1, modifiedItemList);
        notifyItemRangeInserted(1, modifiedItemList.size());
        int lineIndex = 1 + modifiedItemList.size();
        this.items.add(lineIndex, lineSeparator);
        notifyItemInserted(lineIndex);
        // updatedCardInfo is the original card from the constructor; only its title changes, so
        // notifyItemChanged is enough.
        updatedCardInfo.setModifiedTitle(resources.getString(
                R.string.fp_review_and_confirm_modified_fastpass_title1));
        notifyItemChanged(lineIndex + 1);
    }

    private void addPartyMembers(List<FastPassPartyMemberModel> memberModels) {
        FastPassPartyAdapter.MemberViewViewType partyInfo = new FastPassPartyAdapter.MemberViewViewType(titleOriginalParty);
        partyInfo.clearAndAddAllParty(memberModels);
        this.items.add(partyInfo);
        // Called from the constructor, where the party row is the last item.
        notifyItemInserted(this.items.indexOf(partyInfo));
    }

    public void setCardTransitionNameIdentifier(int identifier) {
        ((FastPassNoCardAdapter) delegateAdapters.get(10020)).setCardDetailTransitionIdentifier(identifier);
    }

    public void showLoadingFastPass() {
        // loadingItem is reused, so text left by an earlier showLoadingFastPass(int) call is
        // cleared here.
        loadingItem.setLoadingText(null);
        this.items.add(loadingItem);
        notifyItemInserted(this.items.indexOf(loadingItem));
    }

    public void showLoadingFastPass(int resId) {
        loadingItem.setLoadingText(context.getString(resId));
        this.items.add(loadingItem);
        notifyItemInserted(this.items.indexOf(loadingItem));
    }

    public void hideLoadingFastPass() {
        int loadingIndex = this.items.indexOf(loadingItem);
        this.items.remove(loadingItem);
        notifyItemRemoved(loadingIndex);
    }

    public void addOverlappingExperiences(List<UserPlan> overlappingUserPlans) {
        // All rows are appended, so the range starts at the old size and covers the background (if
        // added now), the header and the plans.
        int startItemCounter = this.items.size();
        greyBackgroundToAdd();
        this.items.add(headerOverlappingExperiences);
        this.items.addAll(overlappingUserPlans);
        notifyItemRangeInserted(startItemCounter, this.items.size() - startItemCounter);
    }

    public void addExperiencesToBeCancelled(List<FastPassReviewAndConfirmPartyModel> experiencesToBeCancelled) {
        int startItemCounter = this.items.size();
        // If the grey band already exists, the header and experiences go right after it, ahead of
        // rows already in the band. For example, size 5 with the background at 3 puts the header
        // at 4 and the experiences from 5. Otherwise the background is appended and notified by
        // itself, and the header follows at the old size plus one.
        if (this.items.contains(backgroundColorAdapter)) {
            startItemCounter = this.items.indexOf(backgroundColorAdapter) + 1;
        } else {
            greyBackgroundToAdd();
            notifyItemInserted(startItemCounter);
            startItemCounter++;
        }
        this.items.add(startItemCounter, headerExperiencesToBeCancelled);
        int firstPosition = this.items.indexOf(headerExperiencesToBeCancelled) + 1;
        this.items.addAll(firstPosition, experiencesToBeCancelled);
        // The range covers the header plus the experiences; the background insert was already
        // notified.
        notifyItemRangeInserted(startItemCounter, experiencesToBeCancelled.size() + 1);
    }

    public void addGuestsRemoved(List<FastPassPartyMemberModel> guestsRemoved) {
        int startItemCounter = this.items.size();
        greyBackgroundToAdd();
        // The header is added only once. Later calls append more guests at the end of the list,
        // after any rows added since.
        if (!this.items.contains(headerGuestsRemoved)) {
            this.items.add(headerGuestsRemoved);
        }
        this.items.addAll(guestsRemoved);
        notifyItemRangeInserted(startItemCounter, this.items.size() - startItemCounter);
    }

    private void greyBackgroundToAdd() {
        // All sections share one background instance, added at most once.
        if (!this.items.contains(backgroundColorAdapter)) {
            this.items.add(backgroundColorAdapter);
        }
    }

    public void addGuestsCanceled(List<FastPassPartyMemberModel> guestsCanceled) {
        // Only the first call has an effect; later lists are ignored while the header is present.
        if (!this.items.contains(headerGuestsRemovedFromChangeParty)) {
            int startItemCounter = items.size();
            greyBackgroundToAdd();
            this.items.add(headerGuestsRemovedFromChangeParty);
            this.items.addAll(guestsCanceled);
            notifyItemRangeInserted(startItemCounter, this.items.size() - startItemCounter);
        }
    }
}
