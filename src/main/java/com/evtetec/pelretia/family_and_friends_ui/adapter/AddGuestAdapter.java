/*
 * Drives a RecyclerView list for adding guests. Row 0 is always the add-guest options row, row 1
 * is the legal copy once it is inserted, and the rows after those show a loader, an empty screen,
 * a managed-guest form or two person sections. Each row lives in the inherited items list and is
 * drawn by the delegate adapter keyed by its view type. Picking an option runs
 * onCheckedOptionSelected, which rebuilds the rows below the static ones. Clicking a person runs
 * onUIFriendClick, which moves that person between connectWithSection (selected guests) and
 * friendConnectionsSection (suggestions), and the sections then call back through the
 * SectionUpdateListener methods to insert or remove rows.
 */
package com.evtetec.pelretia.family_and_friends_ui.adapter;

import android.content.Context;
import androidx.annotation.StringRes;
import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.adapter.EmptyRecyclerViewType;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.family_and_friends_ui.R;
import com.evtetec.pelretia.family_and_friends_ui.adapter.RadioButtonAdapter.OptionSelectedListener;
import com.evtetec.pelretia.family_and_friends_ui.adapter.RadioButtonAdapter.OptionSelectedListener.SelectedOption;
import com.evtetec.pelretia.family_and_friends_ui.adapter.RadioButtonAdapter.RadioButtonViewType;
import com.evtetec.pelretia.family_and_friends_ui.adapter.base.FadeBaseRecyclerViewAdapter;
import com.evtetec.pelretia.family_and_friends_ui.model.Section;
import com.evtetec.pelretia.family_and_friends_ui.model.UIFriend;
import com.evtetec.pelretia.family_and_friends_ui.model.UIManagedFriend;
import com.evtetec.pelretia.family_and_friends_ui.model.UIPerson;
import com.evtetec.pelretia.family_and_friends_ui.sticky_header.StickyHeaderDelegateAdapter;
import com.evtetec.pelretia.family_and_friends_ui.sticky_header.StickyHeadersAdapter;
import com.evtetec.pelretia.family_and_friends_ui.ui.view.ManagedGuestForm;
import com.evtetec.pelretia.family_and_friends_ui.util.AccessibilityUtils;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

public class AddGuestAdapter extends FadeBaseRecyclerViewAdapter
    implements FriendAdapter.OnUIFriendClickListener,
    OptionSelectedListener<RadioButtonAdapter.RadioButtonViewType>, Section.SectionUpdateListener<RecyclerViewType>,
    StickyHeadersAdapter, AccessibilityUtils.AccessibilityPositionAwareProvider {

  // View types for the loading steps
  private final LoadingAdapter.LoadingViewType loaderViewType;
  /**
   * Unlike loaderViewType, which replaces the content below the static rows, this loader is
   * appended after all current rows by showAddingGuestLoader while the other rows fade.
   */
  private final LoadingAdapter.LoadingViewType addingGuestLoader;

  // The empty screen
  private final RecyclerViewType emptyListViewType;

  // The friend connections header
  private final Section<UIPerson> friendConnectionsSection;

  // The connect with with guests header
  private final Section<UIPerson> connectWithSection;

  // The options to add a guest
  private final RadioButtonAdapter.RadioButtonViewType optionsAddGuest;

  // The legal copy about adding a guest
  private final ExpandableNorgieAdapter.ExpandableNorgieViewType expandableCopyViewType;

  // The listener to notify when a guest has been selected/deselected
  private OnSaveGuestsListener onSaveGuestsListener;

  /**
   * Kept so that getManagedFriendToCreate can read back the form this adapter last bound.
   */
  private final ManagedGuestFormAdapter managedGuestFormAdapter;
  /**
   * Null until the form is first shown. It holds the friend the form was built from, and
   * setUiManagedFriendForm refreshes that snapshot, so showing the form again after switching
   * options restores the last snapshot.
   */
  private ManagedGuestFormAdapter.ManagedFriendToCreateViewType createManagedFriendViewType;

  private OnCheckOptionListener onCheckOptionListener;
  
  private OnAnnounceAddAGuest onAnnounceAddAGuest;

  /**
   * Every row model is built once here and reused for the adapter's lifetime. That is why the
   * other methods can find rows by object with contains and indexOf.
   */
  public AddGuestAdapter(Context context,
      ManagedGuestFormAdapter.ManagedGuestOnValidationListener managedGuestOnValidationListener,
      OnSaveGuestsListener onSaveGuestsListener,
      OnCheckOptionListener onCheckOptionListener, OnAnnounceAddAGuest onAnnounceAddAGuest) {

    this.onSaveGuestsListener = onSaveGuestsListener;
    this.onCheckOptionListener = onCheckOptionListener;
    this.onAnnounceAddAGuest = onAnnounceAddAGuest;
    loaderViewType = new LoadingAdapter.LoadingViewType(context.getString(
        R.string.loading_suggested_friends_list));
    addingGuestLoader = new LoadingAdapter.LoadingViewType(5022, "");
    emptyListViewType = new EmptyRecyclerViewType(5001);
    optionsAddGuest = new RadioButtonViewType(R.string.label_box_connected_guest, -1,
        R.string.label_box_suggested_friends, R.string.label_box_manual_guest);
    expandableCopyViewType =
        new ExpandableNorgieAdapter.ExpandableNorgieViewType(5021);
    friendConnectionsSection = new Section<>(5011,
        R.string.no_guests_selected_subtitle, R.string.no_guests_selected_subtitle, false, true, this, null);
    connectWithSection = new Section<>(5012,
        R.plurals.connecting_with_section_title,
        R.plurals.connecting_with_section_title,
        true, true, this, null);

    // Each key must equal the getViewType() of the rows placed in items, because binding looks up
    // the delegate by that value. Both sections share one SectionAdapter instance.
    delegateAdapters = new SparseArrayCompat<>(8);
    delegateAdapters.put(optionsAddGuest.getViewType(), new RadioButtonAdapter(this));
    delegateAdapters.put(loaderViewType.getViewType(), new LoadingAdapter());
    delegateAdapters.put(addingGuestLoader.getViewType(), new LoadingAdapter(R.layout.item_add_friend_loader));
    delegateAdapters.put(emptyListViewType.getViewType(), new GenericLayoutAdapter(R.layout.item_empty_friend_suggestions));
    delegateAdapters.put(expandableCopyViewType.getViewType(),
        new ExpandableNorgieAdapter(R.layout.item_expandable_copy));
    delegateAdapters.put(5006, new GuestSelectionAdapter(this, this));
    delegateAdapters.put(5007, new ManagedGuestSelectionAdapter(this, this));
    SectionAdapter adapter = new SectionAdapter<>(R.layout.item_selected_guest_section);
    delegateAdapters.put(friendConnectionsSection.getViewType(), adapter);
    delegateAdapters.put(connectWithSection.getViewType(), adapter);
    managedGuestFormAdapter = new ManagedGuestFormAdapter(managedGuestOnValidationListener);
    delegateAdapters.put(5014, managedGuestFormAdapter);

    // This leaves items holding just the options row, the only state in which
    // clearItemsExceptAddGuestOptionsAndLegalCopy does nothing.
    addViewTypeOnceAndNotify(optionsAddGuest);
  }

  /**
   * Clearing first removes any content rows, so the loader replaces them instead of stacking below
   * them.
   */
  public void showLoadingScreen() {
    clearItemsExceptAddGuestOptionsAndLegalCopy();
    addViewTypeOnceAndNotify(loaderViewType);
  }

  public void showEmptyScreen() {
    clearItemsExceptAddGuestOptionsAndLegalCopy();
    addViewTypeOnceAndNotify(emptyListViewType);
  }

  /**
   * Returns null when the form adapter holds no form; otherwise it reads the friend from the
   * form's current fields.
   */
  public UIManagedFriend getManagedFriendToCreate() {
    ManagedGuestForm managedGuestForm = managedGuestFormAdapter.getManagedGuestForm();
    UIManagedFriend uiManagedFriend;

    if (managedGuestForm != null) {
      uiManagedFriend = managedGuestForm.getUIManagedFriendFromForm(null, null);
    } else {
      uiManagedFriend = null;
    }
    return uiManagedFriend;
  }

  /**
   * Updates only the model. No row change is notified, so the radio row shows the new choice on
   * its next bind.
   */
  public void setOptionToAddGuestSelected(OptionSelectedListener.SelectedOption selectedOption) {
    optionsAddGuest.setSelectedOption(selectedOption);
  }

  public void showCreateManagedGuestForm(UIManagedFriend uiManagedFriend) {
    clearItemsExceptAddGuestOptionsAndLegalCopy();
    // The view type is rebuilt from the given friend on each call, so a form row present before
    // the clear is replaced rather than reused.
    createManagedFriendViewType = new ManagedGuestFormAdapter.ManagedFriendToCreateViewType(uiManagedFriend);

    items.add(createManagedFriendViewType);
    if (isLegalCopyInserted()) {
      notifyItemInserted(items.indexOf(createManagedFriendViewType));
    } else {
      // Java evaluates arguments left to right, so the legal copy is inserted before items.size()
      // is read. Starting from [options, form], the start is 1, the list becomes [options, legal,
      // form], and the count is 3 - 1 = 2 rows.
      notifyItemRangeInserted(insertLegalCopyAndGetInitialIndexToUpdate(), items.size() - 1);
    }
  }

  /**
   * Does nothing when only the options row exists, so the legal copy is not added in that case.
   * Otherwise, with 5 items, rows 1 to 4 are reported removed and the list becomes options plus
   * legal copy, which is reported inserted at 1.
   */
  private void clearItemsExceptAddGuestOptionsAndLegalCopy() {
    if (items.size() > 1) {
      int size = items.size();
      items.clear();
      items.add(optionsAddGuest);
      items.add(expandableCopyViewType);
      notifyItemRangeRemoved(1, size - 1);
      notifyItemInserted(1);
    }
  }

  private boolean isLegalCopyInserted() {
    return items.contains(expandableCopyViewType);
  }

  private void insertLegalCopyView() {
    if (!isLegalCopyInserted()) {
      items.add(1, expandableCopyViewType);
    }
  }

  /**
   * The start is taken before inserting. If the legal copy was absent, the start is 1 and the new
   * legal copy at index 1 falls inside the reported range; if it was present, the start is 2, just
   * past it.
   */
  private int insertLegalCopyAndGetInitialIndexToUpdate() {
    int initialNonStaticIndex = getInitialNonStaticIndex();
    insertLegalCopyView();
    return initialNonStaticIndex;
  }

  /**
   * Index of the first row below the options row and, when present, the legal copy.
   */
  private int getInitialNonStaticIndex() {
    return isLegalCopyInserted() ? 2 : 1;
  }

  @Override
  public void onCheckedOptionSelected(RadioButtonAdapter.RadioButtonViewType radioButton,
      SelectedOption selectedOption) {
    radioButton.setSelectedOption(selectedOption);
    boolean isLoaderAdded = isLoaderAdded();

    // The second option adds the managed-guest form only when it is not already listed, reusing
    // the friend from the last form snapshot. The listener is told only when the form is actually
    // added.
    if (selectedOption == SelectedOption.SECOND_OPTION) {
      if (!items.contains(createManagedFriendViewType)) {
        showCreateManagedGuestForm((createManagedFriendViewType != null) ?
            createManagedFriendViewType.getUiManagedFriend() : null);
        onCheckOptionListener.onCheckOptionSelected(SelectedOption.SECOND_OPTION);
      }
    } else if (!isLoaderAdded) {
      // Any other option changes nothing while the suggestions loader is listed. Otherwise, two
      // empty sections give the empty screen, and in every other case the listener receives
      // FIRST_OPTION whichever non-second option was picked.
      if (isConnectWithSectionEmpty() && isFriendConnectionsSectionEmpty()) {
        showEmptyScreen();
      } else {
        showFriendsSuggestions();
        onCheckOptionListener.onCheckOptionSelected(SelectedOption.FIRST_OPTION);
      }
    }
    // Runs for every option choice, even when the list did not change.
    onSaveGuestsListener.onSaveStatusChanged();
  }

  @Override
  public void notifyItemAndHeaderInserted(Section section, RecyclerViewType item) {
    // Guest has been selected
    int index;
    // Header placement: 5012 is connectWithSection, so selected guests sit directly below the
    // static rows. The suggestions header goes after the connect-with rows; for example, with that
    // header at 2 and sizeIncludingSection() returning 3, it lands at 5.
    if (section.getViewType() == 5012) {
      index = getInitialNonStaticIndex();
    } else {
      // Guest has been unselected
      index = (items.indexOf(connectWithSection) != -1) ?
          items.indexOf(connectWithSection) + connectWithSection.sizeIncludingSection() :
          getInitialNonStaticIndex();
    }
    addViewTypeOnceAndNotify(index, section);
    // The item goes at the header index plus one plus its index inside the section. Both calls
    // skip rows already listed, so a repeated callback adds nothing.
    addViewTypeOnceAndNotify(items.indexOf(section) + 1 + section.indexOf(item), item);
  }

  @Override
  public void notifyItemAndHeaderRemoved(Section section, RecyclerViewType item) {
    removeViewTypeAndNotify(item);
    removeViewTypeAndNotify(section);
  }

  @Override
  public void notifyItemInserted(Section section, RecyclerViewType item) {
    // Same position rule as above; for example, a header at 2 and a section index of 1 give row 4.
    addViewTypeOnceAndNotify(items.indexOf(section) + 1 + section.indexOf(item),
        item);
    // Update connected with section count
    updateSectionCount(section);
  }

  @Override
  public void notifyItemRemoved(Section section, RecyclerViewType item) {
    // The index is read before removal because the notify needs it.
    int indexOfView = items.indexOf(item);
    items.remove(item);
    notifyItemRemoved(indexOfView);
    // Update connected with section count
    updateSectionCount(section);
  }

  /**
   * Only the connect-with header is rebound, because its title comes from the quantity string
   * R.plurals.connecting_with_section_title.
   */
  private void updateSectionCount(Section section) {
    if (connectWithSection.getViewType() == section.getViewType()) {
      notifyItemChanged(items.indexOf(section));
    }
  }

  /**
   * Only the friend-connections header changes, and only when the flag is true. The same resource
   * is used for its accessibility text.
   */
  private void updateSectionHeaderText(@StringRes int textResId, boolean isSectionEmpty) {
    if (isSectionEmpty) {
      friendConnectionsSection.setTextResId(textResId);
      friendConnectionsSection.setAccessibilityResId(textResId);
    }
  }

  @Override
  public void onUIFriendClick(UIFriend uiFriend) {
    boolean isSectionEmpty;
    if (uiFriend.isSelected()) {
      // Emptiness is read before the add, so true means this is the first selected guest, and the
      // suggestions header switches to the unselected-guest subtitle.
      isSectionEmpty = connectWithSection.isEmpty();
      friendConnectionsSection.removeAndNotify(uiFriend);
      connectWithSection.addAndNotify(uiFriend);
      updateSectionHeaderText(R.string.unselected_guest_subtitle, isSectionEmpty);
      onAnnounceAddAGuest.onSelectedGuest(uiFriend);
    } else {
      connectWithSection.removeAndNotify(uiFriend);
      friendConnectionsSection.addAndNotify(uiFriend);
      // Read after the removal, so true means the last selected guest was just removed, and the
      // header goes back to the no-guests subtitle.
      isSectionEmpty = connectWithSection.isEmpty();
      updateSectionHeaderText(R.string.no_guests_selected_subtitle, isSectionEmpty);
      onAnnounceAddAGuest.onUnselectedGuest(uiFriend);
    }
    // The header is rebound only when its text may have changed, and only if the header row is
    // listed.
    int headerIndex = items.indexOf(friendConnectionsSection);
    if (isSectionEmpty && headerIndex != -1) {
      notifyItemChanged(headerIndex);
    }
    onSaveGuestsListener.onSaveStatusChanged();
  }

  /**
   * Example: from [options] with three suggestions, items becomes [options, header, p1, p2, p3],
   * the legal copy is inserted at 1, and rows 1 to 5 are reported inserted. If the legal copy was
   * already present, the range starts at 2 and covers 4 rows.
   */
  public void setFriendsSuggestions(List<UIPerson> suggestedConnections) {
    clearItemsExceptAddGuestOptionsAndLegalCopy();
    // An empty list leaves the section models untouched and shows the empty screen.
    if (suggestedConnections.isEmpty()) {
      showEmptyScreen();
    } else {
      friendConnectionsSection.init(suggestedConnections);
      items.add(friendConnectionsSection);
      items.addAll(friendConnectionsSection.getItems());

      int initialIndexToUpdate = insertLegalCopyAndGetInitialIndexToUpdate();
      notifyItemRangeInserted(initialIndexToUpdate, items.size() - initialIndexToUpdate);
    }
  }

  /**
   * Fills the section models only. No rows are added to items for the sections here, and no section
   * change is notified.
   */
  public void setFriendsSuggestions(List<UIPerson> uiPersonSuggestedToAdd, List<UIPerson> suggestedLeftOut) {
    connectWithSection.addAll(uiPersonSuggestedToAdd);
    friendConnectionsSection.addAll(suggestedLeftOut);
    addViewTypeOnceAndNotify(1, expandableCopyViewType);
  }

  /**
   * Rebuilds the content rows from the section models, selected guests first. A section with no
   * items adds neither a header nor rows, so with both sections empty only the legal copy remains
   * below the options row.
   */
  public void showFriendsSuggestions() {
    clearItemsExceptAddGuestOptionsAndLegalCopy();
    if (!connectWithSection.getItems().isEmpty()) {
      items.add(connectWithSection);
      items.addAll(connectWithSection.getItems());
    }
    if (!friendConnectionsSection.getItems().isEmpty()) {
      items.add(friendConnectionsSection);
      items.addAll(friendConnectionsSection.getItems());
    }
    int initialIndexToUpdate = insertLegalCopyAndGetInitialIndexToUpdate();
    notifyItemRangeInserted(initialIndexToUpdate, items.size() - initialIndexToUpdate);
  }

  /**
   * Gives a 1-based position within the person's section for accessibility, checking
   * friendConnectionsSection first. It returns 0 for rows that are not persons or that belong to
   * neither section.
   */
  @Override
  public int positionInGroup(RecyclerViewType item) {
    if (item instanceof UIPerson) {
      if (friendConnectionsSection.contains((UIPerson) item)) {
        return friendConnectionsSection.indexOf(item) + 1;
      } else if (connectWithSection.contains((UIPerson) item)) {
        return connectWithSection.indexOf(item) + 1;
      }
    }
    return 0;
  }

  /**
   * Size of the same section positionInGroup picks, or 0 in the same cases.
   */
  @Override
  public int sizeGroup(RecyclerViewType item) {
    if (item instanceof UIPerson) {
      if (friendConnectionsSection.contains((UIPerson) item)) {
        return friendConnectionsSection.size();
      } else if (connectWithSection.contains((UIPerson) item)) {
        return connectWithSection.size();
      }
    }
    return 0;
  }

  /**
   * Inserts the row only if the same object is not already listed, so repeated section callbacks
   * cannot duplicate a row.
   */
  @Override
  protected void addViewTypeOnceAndNotify(int position, RecyclerViewType viewType) {
    if (items.indexOf(viewType) == -1) {
      items.add(position, viewType);
      notifyItemInserted(position);
    }
  }

  public boolean isLoaderAdded() {
    return items.contains(loaderViewType);
  }

  public boolean isConnectWithSectionAdded() {
    return items.contains(connectWithSection);
  }

  public boolean isConnectWithSectionEmpty() {
    return connectWithSection.isEmpty();
  }

  public boolean isFriendConnectionsSectionEmpty() {
    return friendConnectionsSection.isEmpty();
  }

  public boolean isEmptySectionAdded() {
    return items.contains(emptyListViewType);
  }

  public SelectedOption getHowToAddFriendSelectedOption() {
    return optionsAddGuest.getSelectedOption();
  }

  public ArrayList<UIPerson> getSuggestedFriendsToAdd() {
    return !isConnectWithSectionEmpty() ?
        Lists.newArrayList(connectWithSection.getItems()) :
        Lists.<UIPerson>newArrayList();
  }

  public ArrayList<UIPerson> getSuggestedFriendsLeftOut() {
    return !isFriendConnectionsSectionEmpty() ?
        Lists.newArrayList(friendConnectionsSection.getItems()) :
        Lists.<UIPerson>newArrayList();
  }

  /**
   * A person row maps to its section's view type only while that section's header row is listed.
   * Header rows map to their own type, and every other row gives -1.
   */
  @Override
  public int getHeaderType(int childAdapterPosition) {
    RecyclerViewType item = items.get(childAdapterPosition);
    int headerViewType = -1;
    if (item instanceof UIPerson) {
      if (friendConnectionsSection.contains((UIPerson) item) && items.contains(friendConnectionsSection)) {
        headerViewType = friendConnectionsSection.getViewType();
      } else if (connectWithSection.contains((UIPerson) item) && items.contains(connectWithSection)) {
        headerViewType = connectWithSection.getViewType();
      }
    } else if (item instanceof Section) {
      headerViewType = item.getViewType();
    }
    return headerViewType;
  }

  @Override
  public boolean isHeader(int position) {
    return items.get(position) instanceof Section;
  }

  /**
   * headerIndex is compared with the section view types that getHeaderType returns. Both types map
   * to the shared SectionAdapter, which this cast requires to be a StickyHeaderDelegateAdapter; an
   * unmatched value binds nothing.
   */
  @Override public void onBindStickyHeaderViewHolder(RecyclerView.ViewHolder viewholder, int headerIndex) {
    RecyclerViewType sectionByViewType = getSectionByViewType(headerIndex);
    if (sectionByViewType != null) {
      ((StickyHeaderDelegateAdapter)delegateAdapters.get(sectionByViewType.getViewType()))
          .onBindStickyHeaderViewHolder(viewholder, sectionByViewType);
    }
  }

  /**
   * Same lookup as the sticky variant, but it binds through the delegate's normal
   * onBindViewHolder.
   */
  @Override
  public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int headerIndex) {
    RecyclerViewType sectionByViewType = getSectionByViewType(headerIndex);
    if (sectionByViewType != null) {
      delegateAdapters.get(sectionByViewType.getViewType()).onBindViewHolder(viewholder, sectionByViewType);
    }
  }

  protected RecyclerViewType getSectionByViewType(int viewType) {
    if (viewType == friendConnectionsSection.getViewType()) {
      return friendConnectionsSection;
    } else if (viewType == connectWithSection.getViewType()) {
      return connectWithSection;
    }
    return null;
  }

  @Override
  public int getNextHeaderOffset() {
    return 0;
  }
  /**
   * Copies the form's current entries into the stored view type so that showCreateManagedGuestForm
   * can rebuild the form with them. If no form is held, the stored friend becomes null.
   */
  public void setUiManagedFriendForm() {
    if (createManagedFriendViewType != null) {
      createManagedFriendViewType.setUiManagedFriend(getManagedFriendToCreate());
    }
  }
  /**
   * Appends the loader after all current rows, scrolls to it and fades every other row.
   * hideAddingGuestLoader undoes both the row and the fade.
   */
  public void showAddingGuestLoader(RecyclerView recyclerView, String loadingText) {
    addingGuestLoader.setLoadingText(loadingText);
    items.add(addingGuestLoader);
    // The form's entries are snapshotted here so they survive a later rebuild of the form.
    setUiManagedFriendForm();
    int index = items.indexOf(addingGuestLoader);
    notifyItemInserted(index);
    recyclerView.smoothScrollToPosition(index);
    changeFadeOutAllExcept(true, addingGuestLoader);
  }
  /**
   * Does nothing when the loader is not listed, so callers need no check.
   */
  public void hideAddingGuestLoader() {
    if (items.contains(addingGuestLoader)) {
      int index = items.indexOf(addingGuestLoader);
      items.remove(addingGuestLoader);
      notifyItemRemoved(index);
      changeFadeOutAllExcept(false, addingGuestLoader);
    }
  }

  /**
   * Called after every option choice and every person click, whether or not the list changed.
   */
  public interface OnSaveGuestsListener {
    void onSaveStatusChanged();
  }

  /**
   * Receives SECOND_OPTION when the form is added and FIRST_OPTION when suggestions are shown. It
   * gets no call when the empty screen is shown or when the loader blocks the change.
   */
  public interface OnCheckOptionListener {
    void onCheckOptionSelected(SelectedOption selectedOption);
  }

  /**
   * Told after a clicked friend has moved between sections, choosing the method by the friend's
   * isSelected flag.
   */
  public interface OnAnnounceAddAGuest {
    void onSelectedGuest(UIFriend uiFriend);
    void onUnselectedGuest(UIFriend uiFriend);
  }
}
