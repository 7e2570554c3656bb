/*
 * Drives the choose-party RecyclerView from a flat items list of member rows, headers and the
 * add-a-guest row, handing each to a delegate adapter chosen by its view type. Three delegates are
 * registered in the constructor, and the selected members live in a PartyMemberSection. Subclasses
 * own the members that are not selected and rebuild items in updateList; sections call back
 * through the notify methods, which rebuild and then announce the changed positions. A selection
 * toggle marks rows in viewTypesToAnimate so their next bind animates once, and reports the change
 * to the outer listener.
 */
package com.evtetec.pelretia.harmony_ui.create_party.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.commons.utils.CollectionsUtils;
import com.evtetec.pelretia.guestphotolib.GuestPhotoLauncher;
import com.evtetec.pelretia.harmony_ui.R;
import com.evtetec.pelretia.harmony_ui.create_party.animation.HarmonyItemAnimator;
import com.evtetec.pelretia.harmony_ui.create_party.constants.HarmonyViewTypeConstants;
import com.evtetec.pelretia.harmony_ui.create_party.model.HarmonyBasePartyMemberModel;
import com.evtetec.pelretia.harmony_ui.create_party.model.PartyMemberSection;
import com.evtetec.pelretia.harmony_ui.create_party.model.Section;
import com.evtetec.pelretia.harmony_ui.create_party.views.AnimateRecyclerViewHolder;
import com.evtetec.pelretia.harmony_ui.create_party.views.HarmonyPartyMemberSectionHeader;
import com.evtetec.pelretia.support.sticky_header.StickyHeaderDelegateAdapter;
import com.evtetec.pelretia.support.sticky_header.StickyHeadersAdapter;
import com.google.common.base.Optional;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * Abstract adapter to help to define how to show and manage the all guests list on Choose Party screens.
 */
public abstract class HarmonyBaseChoosePartyAdapter<T extends HarmonyBasePartyMemberModel> extends RecyclerView.Adapter<AnimateRecyclerViewHolder> implements
        HarmonyAddAGuestAdapter.HarmonyAddAGuestAdapterListener, HarmonyChoosePartyMemberAdapter.HarmonyChoosePartyMemberListener, Section.SectionUpdateListener,
        StickyHeadersAdapter {

  public interface HarmonyChoosePartyAdapterListener {
    void selectMembersListChanged(boolean freezeNotEligibleSection);

    void navigateToGuestPhoto(HarmonyBasePartyMemberModel member, GuestPhotoLauncher.PhotoEntryViewType photoEntryViewType);

    void addNewGuest(boolean scrollToBottom);

    void cleanConflicts();
  }

  protected final LinearLayoutManager layoutManager;
  protected final HarmonyItemAnimator animator;
  /**
   * Positions in this list are adapter positions; it is rebuilt by the subclass's updateList.
   */
  protected final List<RecyclerViewType> items = Lists.newArrayList();
  /**
   * Every view type placed in items must have an entry here, since creation and binding look the
   * delegate up by type without a null check.
   */
  protected final SparseArrayCompat<DelegateAdapter> delegateAdapters;
  protected PartyMemberSection selectedPartyMembersSection;
  protected HarmonyPartyMemberSectionHeader fastPassPartyMemberSectionHeader;
  /**
   * A single marker row whose view type routes to HarmonyAddAGuestAdapter; it carries no data,
   * matching that adapter's empty bind.
   */
  protected final RecyclerViewType addAGuestViewType;
  /**
   * Shadow height plus rule height in pixels; for example 4 px and 1 px give 5.
   */
  private final int nextHeaderOffset;
  protected final HarmonyChoosePartyAdapterListener listener;

  /**
   * Holds row objects whose next bind should animate; each one is removed after that bind.
   */
  protected final List<RecyclerViewType> viewTypesToAnimate;

  public HarmonyBaseChoosePartyAdapter(Context context, Bundle savedInstanceState, HarmonyChoosePartyAdapterListener listener, HarmonyItemAnimator animator, LinearLayoutManager layoutManager) {
    this.animator = animator;
    this.layoutManager = layoutManager;

    Resources resources = context.getResources();
    // items
    addAGuestViewType = new RecyclerViewType() {
      @Override
      public int getViewType() {
        return HarmonyViewTypeConstants.ADD_A_GUEST;
      }
    };

    // delegates
    fastPassPartyMemberSectionHeader = new HarmonyPartyMemberSectionHeader();
    // Initial capacity only; three delegates are registered below.
    delegateAdapters = new SparseArrayCompat<>(5);
    delegateAdapters.put(HarmonyViewTypeConstants.PARTY_MEMBER, new HarmonyChoosePartyMemberAdapter(context, this));
    delegateAdapters.put(HarmonyViewTypeConstants.ADD_A_GUEST, new HarmonyAddAGuestAdapter(context, this));
    delegateAdapters.put(HarmonyViewTypeConstants.PARTY_MEMBER_SECTION, fastPassPartyMemberSectionHeader);

    // sections
    selectedPartyMembersSection = new PartyMemberSection(context, this, HarmonyViewTypeConstants.PARTY_MEMBER_SECTION, HarmonyBasePartyMemberModel.
            getPartyMemberByLastFirstNameSuffixAndMepNumberComparator(), 0, true);

    this.listener = listener;
    viewTypesToAnimate = Lists.newArrayList();

    nextHeaderOffset = resources.getDimensionPixelOffset(R.dimen.fp_shadow_height) +
            resources.getDimensionPixelOffset(R.dimen.fp_hr_height);
  }

  public HarmonyItemAnimator getItemAnimator() {
    return animator;
  }

  public List<T> getSelectedMembers() {
    // Unchecked cast: the section's elements are not checked against T here.
    return (List<T>) selectedPartyMembersSection.getItems();
  }

  /**
   * An immutable snapshot with the selected members first, then the subclass's unselected ones;
   * Guava's builder throws NullPointerException if either list holds null.
   */
  public List<HarmonyBasePartyMemberModel> getAllMembers() {
    return ImmutableList.<HarmonyBasePartyMemberModel>builder()
            .addAll(selectedPartyMembersSection.getItems())
            .addAll(getAllNotSelectedMembers())
            .build();
  }

  @Override
  public AnimateRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Every delegate used for regular rows must return an AnimateRecyclerViewHolder, otherwise
    // this cast fails; header holders below are not cast.
    return (AnimateRecyclerViewHolder) delegateAdapters.get(viewType).onCreateViewHolder(parent);
  }

  @Override
  public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
    return delegateAdapters.get(viewType).onCreateViewHolder(parent);
  }

  /**
   * Binds the view depending on the type.
   */
  @Override
  public void onBindViewHolder(AnimateRecyclerViewHolder holder, int position) {
    RecyclerViewType recyclerViewType = items.get(position);
    // Membership uses the row object's equals, so the lookup matches the item itself rather than
    // its view type.
    boolean animateView = viewTypesToAnimate.contains(recyclerViewType);
    holder.setAnimate(animateView);
    delegateAdapters.get(recyclerViewType.getViewType()).onBindViewHolder(holder, recyclerViewType);
    if (animateView) {
      // Removing the mark after binding keeps later rebinds, such as those from scrolling, from
      // replaying the animation.
      viewTypesToAnimate.remove(recyclerViewType);
    }
  }

  @Override
  public void onBindStickyHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The int is matched against view types: PARTY_MEMBER_SECTION resolves to the selected
    // section, and any other value leaves the holder unbound.
    RecyclerViewType recyclerViewType = getSectionByViewType(position);
    if (recyclerViewType != null) {
      ((StickyHeaderDelegateAdapter) delegateAdapters.get(recyclerViewType.getViewType())).onBindStickyHeaderViewHolder(holder, recyclerViewType);
    }
  }

  @Override
  public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
    RecyclerViewType recyclerViewType = getSectionByViewType(position);
    if (recyclerViewType != null) {
      delegateAdapters.get(recyclerViewType.getViewType()).onBindViewHolder(holder, recyclerViewType);
    }
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public int getNextHeaderOffset() {
    return nextHeaderOffset;
  }

  @Override
  public int getItemViewType(int position) {
    return items.get(position).getViewType();
  }

  @Override
  public int getHeaderType(int position) {
    // Returns -1 when items is empty or position is out of range. A member row takes the view type
    // of the first section containing it, or -1 if none does; a section row returns its own type.
    RecyclerViewType recyclerViewType = CollectionsUtils.isNullOrEmpty(items) || items.size() <= position ? null : items.get(position);
    if (recyclerViewType instanceof HarmonyBasePartyMemberModel) {
      Optional<PartyMemberSection> partyMemberSectionOptional = FluentIterable.from(getPartyMemberSections())
              .firstMatch(PartyMemberSection.getPredicateToCheckIfSectionContainsItem((HarmonyBasePartyMemberModel) recyclerViewType));
      if (partyMemberSectionOptional.isPresent()) {
        return partyMemberSectionOptional.get().getViewType();
      }
    } else if (recyclerViewType instanceof PartyMemberSection) {
      return recyclerViewType.getViewType();
    }
    return -1;
  }

  @Override
  public boolean isHeader(int position) {
    // Unlike getHeaderType, this does no bounds check, so the position must be valid.
    return items.get(position) instanceof PartyMemberSection;
  }

  @Override
  public void notifyItemAndHeaderInserted(Section section) {
    // The list is rebuilt first so that indexOf finds the section at its new position.
    updateList();
    // Two rows are announced starting at the section's new index; for example, a section at 3
    // gives rows 3 and 4.
    notifyItemRangeInserted(items.indexOf(section), 2);
  }

  @Override
  public void notifyItemAndHeaderRemoved(Section section) {
    // The index is taken before the rebuild because afterwards the section is gone and indexOf
    // would return -1.
    int position = items.indexOf(section);
    updateList();
    notifyItemRangeRemoved(position, 2);
  }

  @Override
  public void notifyItemInserted(RecyclerViewType recyclerViewType) {
    updateList();
    // Rebuilding first lets the new row's position be read from the updated list.
    notifyItemInserted(items.indexOf(recyclerViewType));
  }

  @Override
  public void notifyItemRemoved(RecyclerViewType recyclerViewType) {
    // Read before the rebuild for the same reason as in notifyItemAndHeaderRemoved.
    int position = items.indexOf(recyclerViewType);
    updateList();
    notifyItemRemoved(position);
  }

  /*==================================================================
   *  HarmonyChoosePartyMemberListener methods
   *==================================================================
   */

  @Override
  public boolean isMemberSelected(HarmonyBasePartyMemberModel member) {
    return selectedPartyMembersSection.contains(member);
  }

  @Override
  public void memberSelected(HarmonyBasePartyMemberModel member) {
    // Toggle: an unselected member goes through removeSelectedMember and then joins the selected
    // section; a selected member leaves the section and is passed to addSelectedMember.
    boolean adding = !isMemberSelected(member);

    if (adding) {
      removeSelectedMember(member);
    } else {
      selectedPartyMembersSection.removeAndNotify(member);
    }
    addMember(member, adding);
  }

  protected void addMember(HarmonyBasePartyMemberModel member, boolean adding) {
    // The member is marked before it is inserted so that the bind triggered by the insert animates
    // it.
    viewTypesToAnimate.add(member);
    if (adding) {
      selectedPartyMembersSection.addAndNotify(member);
    } else {
      addSelectedMember(member);
    }

    // false is passed for freezeNotEligibleSection on every toggle.
    listener.selectMembersListChanged(false);
    listener.cleanConflicts();

    // The section header is rebound and animated only while it still has members; an empty section
    // is skipped.
    if (!selectedPartyMembersSection.isEmpty()) {
      viewTypesToAnimate.add(selectedPartyMembersSection);
      notifyItemChanged(items.indexOf(selectedPartyMembersSection));
    }
  }

  /**
   * The unselected members in the order getAllMembers should list them after the selected ones.
   */
  protected abstract List<HarmonyBasePartyMemberModel> getAllNotSelectedMembers();

  protected abstract void removeSelectedMember(HarmonyBasePartyMemberModel member);

  protected abstract void addSelectedMember(HarmonyBasePartyMemberModel member);

  /**
   * Called by every notify method before positions are announced, so it has to leave items
   * matching the current sections and subclass lists.
   */
  protected abstract void updateList();

  /*==================================================================
   *  HarmonyAddAGuestAdapterListener methods
   *==================================================================
   */

  @Override
  public void addNewGuest() {
    // Taps on the add-a-guest row always ask for a scroll to the bottom.
    listener.addNewGuest(true);
  }

  public void onSaveInstanceState(Bundle outState) {
    // no op by default
  }

  /**
   * Receives the value produced by getHeaderType; only the selected-members section is known here,
   * and subclasses can override to resolve more.
   */
  protected RecyclerViewType getSectionByViewType(int viewType) {
    if(viewType == HarmonyViewTypeConstants.PARTY_MEMBER_SECTION) {
      return selectedPartyMembersSection;
    } else {
      return null;
    }
  }

  /**
   * A new mutable list holding only the selected section; getHeaderType searches the returned
   * sections in order, so an override's order decides which section claims a member.
   */
  protected List<PartyMemberSection> getPartyMemberSections() {
    return Lists.newArrayList(selectedPartyMembersSection);
  }
}
