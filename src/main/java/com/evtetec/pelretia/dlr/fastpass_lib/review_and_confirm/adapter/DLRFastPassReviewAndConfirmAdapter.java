/*
 * Backs a RecyclerView list by keeping an ordered list of row models and handing each row to a
 * delegate adapter picked by the model's integer view type. The constructor registers one delegate
 * per view type in a sparse array. onCreateViewHolder and onBindViewHolder both look that delegate
 * up again from the type. The public add and remove methods change the list and then fire the
 * matching notify call at the same index. Sections that can be removed later are remembered as
 * model fields and found again with indexOf, so removal works on the exact instance that was
 * added.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.review_and_confirm.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.collection.SparseArrayCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.shdr.support_lib.acp.ACPUtils;
import com.evtetec.shdr.support_lib.acp.model.HarmonyEntry;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.dlr.fastpass_lib.R;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassViewTypeConstants;
import com.evtetec.pelretia.dlr.fastpass_lib.common.adapter.DLRFastPassPartyAdapter;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassFeatureToggle;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassSession;
import com.evtetec.pelretia.dlr.fastpass_lib.review_and_confirm.DLRFastPassReviewAndConfirmSummaryListener;
import com.evtetec.pelretia.dlr.fastpass_lib.review_and_confirm.adapter.delegates.DLRFastPassBlankSpaceAdapter;
import com.evtetec.pelretia.dlr.fastpass_lib.review_and_confirm.adapter.delegates.DLRFastPassDateHeaderAdapter;
import com.evtetec.pelretia.dlr.fastpass_lib.review_and_confirm.adapter.delegates.DLRFastPassDateHeaderViewType;
import com.evtetec.pelretia.dlr.fastpass_lib.review_and_confirm.adapter.delegates.DLRFastPassInformationWindowsAdapter;
import com.evtetec.pelretia.dlr.fastpass_lib.review_and_confirm.adapter.delegates.DLRFastPassLegalDisclaimerAdapter;
import com.evtetec.pelretia.dlr.fastpass_lib.review_and_confirm.adapter.delegates.DLRFastPassNoCardAdapter;
import com.evtetec.pelretia.dlr.fastpass_lib.review_and_confirm.model.DLRFastPassBlankSpaceViewModel;
import com.evtetec.pelretia.fastpassui.commons.adapter.BackgroundColorAdapter;
import com.evtetec.pelretia.fastpassui.commons.adapter.DateHeaderAdapter;
import com.evtetec.pelretia.fastpassui.commons.adapter.GuestRemovedAdapter;
import com.evtetec.pelretia.fastpassui.commons.adapter.HeaderDescriptionViewType;
import com.evtetec.pelretia.fastpassui.commons.adapter.LayoutOnlyDelegateAdapter;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyModel;
import com.evtetec.pelretia.fastpassui.commons.models.user_plans.UserPlan;
import com.evtetec.pelretia.fastpassui.review_and_confirm.adapter.ReviewAndConfirmCustomHeaderAdapter;
import com.evtetec.pelretia.fastpassui.review_and_confirm.adapter.delegates.FastPassNoCardAdapter;
import com.evtetec.pelretia.fastpassui.review_and_confirm.adapter.delegates.FastPassReviewAndConfirmHarmonyAdapter;
import com.evtetec.pelretia.fastpassui.view_itinerary.adapter.DinningReservationUserPlanAdapter;
import com.evtetec.pelretia.fastpassui.view_itinerary.adapter.GuestEnteredUserPlanAdapter;
import com.evtetec.pelretia.fastpassui.view_itinerary.adapter.NonBookableUserPlanAdapter;
import com.evtetec.pelretia.fastpassui.where_and_when.adapter.delegates.FastPassWarningTextAdapter;
import com.google.common.collect.Lists;

import java.util.List;

public class DLRFastPassReviewAndConfirmAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list for the adapter: an index in this list is the adapter position, so each change
     * to it is followed by a notify call using that same index.
     */
    private final List<RecyclerViewType> items = Lists.newArrayList();

    /**
     * Holds only the warning added most recently, so removeOfferChangedWarning can remove only
     * that instance.
     */
    private FastPassWarningTextAdapter.FastPassWarningTextViewType offerChangedWarning;

    /**
     * Maps view type to delegate; get returns null for an unregistered type, so every model added
     * to items must report one of the keys registered in the constructor.
     */
    private final SparseArrayCompat<DelegateAdapter> delegateAdapters;

    /**
     * Passed to the party member model when addPartyMembers first creates it.
     */
    private final int titleOriginalParty;

    /**
     * Non-null only while the dining section has been added; hasOverlappingDiningExperiences
     * reports this, and removeOverlappingDiningExperiences resets it to null.
     */
    private List<UserPlan> overlappingDiningExperiences;

    /**
     * Null until addHarmonySection adds a section; its contains check on this field stops a second
     * section being added while one is in the list.
     */
    private FastPassReviewAndConfirmHarmonyAdapter.FastPassReviewAndConfirmHarmonyViewType harmonyType;

    private DLRFastPassInformationWindowsAdapter.DLRFastPassInformationWindowsViewModel informationWindowsViewModel;

    /**
     * One shared instance, so contains and indexOf can find it; greyBackgroundToAdd adds it only
     * when it is not already in the list.
     */
    private final RecyclerViewType backgroundColorAdapter = BackgroundColorAdapter.getViewType();

    /**
     * Keeps only the newest blank space; removeLastBlankSpace finds blank rows by view type, not
     * through this field.
     */
    private DLRFastPassBlankSpaceViewModel blankSpaceViewModel;

    private ACPUtils acpUtils;

    /**
     * Fixed header model; the constructor registers its delegate under the value returned by
     * getViewType, so the key and the row type stay in step.
     */
    private HeaderDescriptionViewType headerOverlappingDiningExperiences = new HeaderDescriptionViewType() {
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

    /**
     * Created once, then reused and refilled on each addPartyMembers call.
     */
    private DLRFastPassPartyAdapter.MemberViewViewType partyView;

    private DLRFastPassLegalDisclaimerAdapter.LegalDisclaimerViewType legalDisclaimerViewModel;

    public DLRFastPassReviewAndConfirmAdapter(final Context context,
                                              final DLRFastPassReviewAndConfirmSummaryListener actionsListener,
                                              DLRFastPassSession session,
                                              DLRFastPassFeatureToggle featureToggle,
                                              int titleOriginalParty, Time time, Bundle savedBundle,
                                              ACPUtils acpUtils,
                                              FastPassReviewAndConfirmHarmonyAdapter.FastPassReviewAndConfirmHarmonyActions harmonyActions) {

        this.titleOriginalParty = titleOriginalParty;
        this.acpUtils = acpUtils;

        // Initial capacity of 20 leaves room for the delegates registered below.
        delegateAdapters = new SparseArrayCompat<>(20);

        delegateAdapters.put(10012, new DLRFastPassDateHeaderAdapter<DLRFastPassDateHeaderViewType>(context, time, R.layout
                .fp_review_and_confirm_date_header));

        delegateAdapters.put(10075, new DateHeaderAdapter<>(context, time, R.layout.fp_split_party_date_header));

        DLRFastPassNoCardAdapter fastPassNoCardAdapter = new DLRFastPassNoCardAdapter(context, time, savedBundle);
        // Starts with transition identifier 0; setCardTransitionNameIdentifier later changes it on
        // this same delegate instance.
        fastPassNoCardAdapter.setCardDetailTransitionIdentifier(0);
        delegateAdapters.put(10020, fastPassNoCardAdapter);

        delegateAdapters.put(10003, new DLRFastPassPartyAdapter(false, true, true));

        delegateAdapters.put(headerOverlappingDiningExperiences.getViewType(),
                new ReviewAndConfirmCustomHeaderAdapter(context));

        delegateAdapters.put(10013,
                new DinningReservationUserPlanAdapter(context, R.layout.fp_overlapping_experience));

        delegateAdapters.put(10015,
                new GuestEnteredUserPlanAdapter(context, R.layout.fp_overlapping_experience));

        delegateAdapters.put(10016,
                new NonBookableUserPlanAdapter(context, R.layout.fp_overlapping_experience));

        // The guest-removed header reuses the custom header delegate class under its own view
        // type, with a separate instance.
        delegateAdapters.put(GuestRemovedAdapter.getHeaderViewType().getViewType(),
                new ReviewAndConfirmCustomHeaderAdapter(context));

        delegateAdapters.put(backgroundColorAdapter.getViewType(),
                new BackgroundColorAdapter(ContextCompat.getColor(context, R.color.panel_gray)));

        delegateAdapters.put(10024,
                new LayoutOnlyDelegateAdapter(R.layout.fp_line_divider_with_margins));

        delegateAdapters.put(10021,
                new FastPassWarningTextAdapter());

        delegateAdapters.put(10042,
                new DLRFastPassInformationWindowsAdapter(context, actionsListener, session, featureToggle, time));

        delegateAdapters.put(DLRFastPassViewTypeConstants.BLANK_SPACE,
                new DLRFastPassBlankSpaceAdapter());

        delegateAdapters.put(DLRFastPassViewTypeConstants.LEGAL_DISCLAIMER,
                new DLRFastPassLegalDisclaimerAdapter(context));

        delegateAdapters.put(10094,
                new FastPassReviewAndConfirmHarmonyAdapter(harmonyActions));
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, so it is the type of the model at the position
        // being created.
        return delegateAdapters.get(viewType).onCreateViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        RecyclerViewType model = items.get(position);
        // Looks up the delegate from the model itself, which gives the same key getItemViewType
        // returned for this position.
        delegateAdapters.get(model.getViewType()).onBindViewHolder(holder, model);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        final RecyclerViewType viewType = items.get(position);
        return viewType.getViewType();
    }

    public void removeLastBlankSpace(){
        // An empty list has nothing to remove, so the method returns at once.
        if(items.size() < 1){
            return;
        }
        // Scans from the end and stops at the first match, so only the blank space nearest the
        // bottom is removed, wherever it sits in the list.
        for(int i = items.size() - 1; i >= 0; i--){
            if(items.get(i).getViewType() == DLRFastPassViewTypeConstants.BLANK_SPACE){
                items.remove(i);
                notifyItemRemoved(i);
                break;
            }
        }
    }

    public void addHarmonySection() {
        HarmonyEntry spEntry = acpUtils.getHarmonySpEntry();
        // Adds the section only if harmony is visible, no section is already shown, and an SP
        // entry exists and is visible. The last blank space is removed first so the new row takes
        // its place at the bottom.
        if (acpUtils.isHarmonyVisible() && !items.contains(harmonyType) && spEntry != null &&
                spEntry.isVisible()) {
            removeLastBlankSpace();
            harmonyType = new FastPassReviewAndConfirmHarmonyAdapter.FastPassReviewAndConfirmHarmonyViewType();
            harmonyType.setHarmonyEntry(spEntry);
            items.add(harmonyType);
            // Notifies at the index where the newly appended model is found.
            notifyItemInserted(items.indexOf(harmonyType));
        }
    }

    public void addDateHeader(String headerFormatted) {
        DLRFastPassDateHeaderViewType activeHeaderViewType = new DLRFastPassDateHeaderViewType(headerFormatted);
        items.add(activeHeaderViewType);
        notifyItemInserted(items.indexOf(activeHeaderViewType));
    }

    // Offer Changed Warning
    public void addOfferChangedWarning(String reviewAndConfirmOfferChangedWarningText) {
        offerChangedWarning = new FastPassWarningTextAdapter.FastPassWarningTextViewType(reviewAndConfirmOfferChangedWarningText);
        items.add(offerChangedWarning);
        notifyItemInserted(items.indexOf(offerChangedWarning));
    }

    public void removeOfferChangedWarning() {
        // indexOf gives -1 when no warning was ever added or it was already removed, so nothing is
        // removed or notified in that case.
        final int offerChangedWarningIndex = items.indexOf(offerChangedWarning);
        if (offerChangedWarningIndex >= 0) {
            items.remove(offerChangedWarning);
            notifyItemRemoved(offerChangedWarningIndex);
        }
    }

    public void addCardInfo(FastPassPartyModel passPartyModel) {
        items.add(passPartyModel);
        notifyItemInserted(items.indexOf(passPartyModel));
    }

    public void addPartyMembers(List<FastPassPartyMemberModel> changedPartyMembers) {
        // Created lazily; later calls replace the member list of the same model instead of making
        // a new one.
        if (partyView == null) {
            partyView = new DLRFastPassPartyAdapter.MemberViewViewType(titleOriginalParty);
        }
        partyView.clearAndAddAllParty(changedPartyMembers);
        items.add(partyView);
        notifyItemInserted(items.indexOf(partyView));
    }

    //Legal disclaimer
    public void addLegalDisclaimer(){
        legalDisclaimerViewModel = new DLRFastPassLegalDisclaimerAdapter.LegalDisclaimerViewType();
        items.add(legalDisclaimerViewModel);
        notifyItemInserted(items.indexOf(legalDisclaimerViewModel));
    }

    public void removePartyMembers() {
        // Despite its name, this holds the list index of the party row, or -1 when that row is
        // absent.
        final int ofrWarningViewType = items.indexOf(partyView);
        if (ofrWarningViewType > -1) {
            items.remove(ofrWarningViewType);
            notifyItemRemoved(ofrWarningViewType);
        }
    }

    public void removeLegalDisclaimer() {
        // Same pattern as removePartyMembers: remove and notify only when the disclaimer is in the
        // list.
        final int ofrWarningViewType = items.indexOf(legalDisclaimerViewModel);
        if (ofrWarningViewType > -1) {
            items.remove(ofrWarningViewType);
            notifyItemRemoved(ofrWarningViewType);
        }
    }

    public void addFastPassInformationWindow(boolean isFastPass, int totalMembers, boolean containsUsedOrExpired) {
        informationWindowsViewModel = new DLRFastPassInformationWindowsAdapter.DLRFastPassInformationWindowsViewModel(isFastPass,
                totalMembers, containsUsedOrExpired);
        // Inserts at the fixed position 2, so the list must already hold at least two rows or
        // ArrayList.add throws IndexOutOfBoundsException. With rows at 0, 1 and 2, the window
        // becomes row 2 and the old row 2 moves to 3.
        items.add(2, informationWindowsViewModel);
        notifyItemInserted(2);
    }

    public boolean isConfirmationScreen() {
        // The information window model marks the confirmation state: this is true once
        // addFastPassInformationWindow has run, until that model leaves the list.
        return items.contains(informationWindowsViewModel);
    }

    public void setCardTransitionNameIdentifier(int cardTransitionNameIdentifier) {
        FastPassNoCardAdapter adapter = (FastPassNoCardAdapter) delegateAdapters.get(10020);
        adapter.setCardDetailTransitionIdentifier(cardTransitionNameIdentifier);
    }

    public void addOverlappingDiningExperiences(List<UserPlan> dining) {
        overlappingDiningExperiences = dining;

        // Adds the grey background before the header, and only once, so the dining section sits
        // below it.
        greyBackgroundToAdd();

        // Example: with 5 rows the header goes to position 5. Three plans then fill positions 6, 7
        // and 8, which matches the range start of sizeBeforeInsertion plus one and a count of 3.
        int sizeBeforeInsertion = items.size();
        items.add(headerOverlappingDiningExperiences);
        notifyItemInserted(sizeBeforeInsertion);

        items.addAll(overlappingDiningExperiences);
        sizeBeforeInsertion++;
        notifyItemRangeInserted(sizeBeforeInsertion, overlappingDiningExperiences.size());
    }

    public boolean hasOverlappingDiningExperiences() {
        return overlappingDiningExperiences != null;
    }

    public void removeOverlappingDiningExperiences() {
        if (overlappingDiningExperiences != null) {
            // Each plan is looked up and notified one at a time, so each index is taken after the
            // earlier removals have shifted the list.
            for (UserPlan userPlan : overlappingDiningExperiences) {
                final int userPlanViewType = items.indexOf(userPlan);
                if (userPlanViewType >= 0) {
                    items.remove(userPlanViewType);
                    notifyItemRemoved(userPlanViewType);
                }
            }

            // Also removes the shared grey background, even if something other than
            // addOverlappingDiningExperiences put it in the list.
            final int naturalBackgroundColorAdapter = items.indexOf(backgroundColorAdapter);
            if (naturalBackgroundColorAdapter >= 0) {
                items.remove(naturalBackgroundColorAdapter);
                notifyItemRemoved(naturalBackgroundColorAdapter);
            }

            // The header is removed last, once the rows below it are gone.
            final int overlappingDiningExperienceHeader = items.indexOf(headerOverlappingDiningExperiences);
            if (overlappingDiningExperienceHeader >= 0) {
                items.remove(overlappingDiningExperienceHeader);
                notifyItemRemoved(overlappingDiningExperienceHeader);
            }

            // Clearing the field makes a second call do nothing and makes
            // hasOverlappingDiningExperiences return false.
            overlappingDiningExperiences = null;
        }
    }

    public void addBlankSpace(int blankSpaceHeight){
        // Appends at the current end of the list.
        addBlankSpaceAt(blankSpaceHeight, items.size());
    }

    private void addBlankSpaceAt(int blankSpaceHeight, int position){
        blankSpaceViewModel = new DLRFastPassBlankSpaceViewModel(blankSpaceHeight);
        // Inserting at position and notifying that same position keeps the list and RecyclerView
        // in step.
        items.add(position, blankSpaceViewModel);
        notifyItemInserted(position);
    }

    private void greyBackgroundToAdd() {
        // Guard so a second dining section does not add a second background row.
        if (!items.contains(backgroundColorAdapter)) {
            items.add(backgroundColorAdapter);
            notifyItemInserted(items.indexOf(backgroundColorAdapter));
        }
    }

}
