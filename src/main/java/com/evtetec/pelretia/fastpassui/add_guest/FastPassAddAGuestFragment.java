/*
 * Runs the form for adding a guest. On first start it shows a loader and requests the
 * suggested-friends list. Its event reveals the form, fills two autocomplete adapters and wires
 * the listeners. Text watchers, the age and suffix dialogs and autocomplete picks all write into
 * the shared friend model and re-run validation to toggle Save. Save first checks the suggestions
 * for a name duplicate and hands any match to the activity; otherwise it creates a managed friend,
 * and that result leads to an invitation or to retrieveAllPartyMembers, which subclasses extend.
 * The event handlers here carry no @Subscribe, so subclasses must declare them.
 */
package com.evtetec.pelretia.fastpassui.add_guest;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Filter;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentTransaction;

import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.add_guest.adapter.FamilyAndFriendsAutoCompleteAdapter;
import com.evtetec.pelretia.fastpassui.commons.FastPassBaseFragment;
import com.evtetec.pelretia.fastpassui.commons.FastPassStringUtils;
import com.evtetec.pelretia.fastpassui.commons.analytics.FastPassBaseAnalytics;
import com.evtetec.pelretia.fastpassui.commons.analytics.add_guest.FastPassAddAGuestAnalytics;
import com.evtetec.pelretia.fastpassui.commons.functions.FastPassCommonFunctions;
import com.evtetec.pelretia.fastpassui.commons.manager.FastPassFriendManager;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassBasePartyMemberGroupByRelationship;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassFriendModel;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassSuggestedFriend;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassSuggestedFriendEntries;
import com.evtetec.pelretia.fastpassui.commons.utils.Rule;
import com.evtetec.pelretia.fastpassui.commons.utils.Rules;
import com.evtetec.pelretia.fastpassui.views.AutoCompleteFloatLabelTextField;
import com.evtetec.pelretia.fastpassui.views.FloatLabelClickableText;
import com.evtetec.pelretia.service.model.fnf.Friend;
import com.evtetec.pelretia.support.widget.Loader;
import com.google.common.collect.Lists;

import java.util.List;

import javax.inject.Inject;

/**
 * Fragment for Add a guest view.
 */
public abstract class FastPassAddAGuestFragment extends FastPassBaseFragment {

  /**
   * Interface for the transition to the different Add a guest steps
   */
  public interface FastPassAddAGuestActions {
    /**
     * Called with the model when the guest exists but the flow stops there, for example when the
     * invitation or a subclass's party fetch fails.
     */
    void guestCreated(FastPassFriendModel newGuest);

    /**
     * In the shown code only the manage-party subclass calls this, after its party request
     * succeeds.
     */
    void guestCreatedAndInviteSent(FastPassFriendModel friend,
        List<FastPassBasePartyMemberGroupByRelationship> partyMembers);

    void guestCreationFlowCancelled();

    /**
     * Receives the typed model plus every suggestion whose full name matched; no friend has been
     * created at this point.
     */
    void guestDuplicated(FastPassFriendModel friendModel, List<FastPassSuggestedFriend> guestAlreadyFound);
  }

  private View rootView;
  private RelativeLayout container;
  private Loader loader;
  private AutoCompleteFloatLabelTextField<FamilyAndFriendsAutoCompleteAdapter> firstNameEditText;
  private AutoCompleteFloatLabelTextField<FamilyAndFriendsAutoCompleteAdapter> lastNameEditText;
  private View saveChangesButton;
  private FloatLabelClickableText ageView;
  private FloatLabelClickableText suffixView;

  @Inject
  FastPassBaseAnalytics baseAnalytics;

  @Inject
  FastPassFriendManager fastPassFriendManager;

  @Inject
  FastPassAddAGuestAnalytics fastPassAddAGuestAnalytics;

  /**
   * The hosting activity, assigned in onActivityCreated; every handler that reports progress needs
   * it to be set.
   */
  protected FastPassAddAGuestActions addAGuestActions;
  /**
   * The model being edited. It is new on first start and restored from the bundle after
   * recreation, and the watchers and dialogs mutate it in place.
   */
  protected FastPassFriendModel friend;
  /**
   * The last autocomplete pick, or null until the user picks one; onCreateFriend compares the
   * created friend against it.
   */
  private FastPassSuggestedFriend suggestedFriend;
  /**
   * Stays null when the fetch failed or has not returned yet; after recreation its presence
   * decides whether the list must be requested again.
   */
  private FastPassSuggestedFriendEntries suggestedFriendEntries;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fp_add_a_guest_fragment, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    rootView = view.findViewById(R.id.fp_choose_party_container);
    container = (RelativeLayout) view.findViewById(R.id.fp_add_a_guest_container);
    loader = (Loader) view.findViewById(R.id.fp_loader_loading_friends_and_family);
    firstNameEditText = (AutoCompleteFloatLabelTextField<FamilyAndFriendsAutoCompleteAdapter>)
        view.findViewById(R.id.fp_first_name_input);
    lastNameEditText = (AutoCompleteFloatLabelTextField<FamilyAndFriendsAutoCompleteAdapter>)
        view.findViewById(R.id.fp_last_name_input);
    saveChangesButton = view.findViewById(R.id.fp_button_save_guest);
    ageView = (FloatLabelClickableText) view.findViewById(R.id.fp_age_input);
    suffixView = (FloatLabelClickableText) view.findViewById(R.id.fp_suffix_input);
  }

  @SuppressWarnings({ "unchecked", "PMD.AvoidInstantiatingObjectsInLoops" })
  @Override
  public void onActivityCreated(Bundle savedInstanceState) {

    super.onActivityCreated(savedInstanceState);

    try {
      // The host activity must implement FastPassAddAGuestActions, otherwise this throws.
      addAGuestActions = (FastPassAddAGuestActions) getActivity();
    } catch (ClassCastException exception) {
      throw new ClassCastException(getActivity().toString()
              + " must implement FastPassChoosePartyActions.");
    }

    getActivity().setTitle(R.string.fastpass_add_a_guest_title);

    actionListener.showRightHeaderButton(false);
    actionListener.showRightHeaderText(false);
    setUpSecondLevelPadding(rootView);

    if (savedInstanceState != null) {
      // Restore value of members from saved state
      friend = (FastPassFriendModel) savedInstanceState
              .getParcelable("FRIEND_MODEL");
      suggestedFriend = (FastPassSuggestedFriend) savedInstanceState
              .getSerializable("SUGGESTED_FRIEND");
      suggestedFriendEntries = (FastPassSuggestedFriendEntries) savedInstanceState
              .getSerializable("SUGGESTED_FRIEND_ENTRIES");
      // With saved entries the list was already loaded, so the form is rebuilt at once and
      // updateUI pushes the restored values into the views.
      if (suggestedFriendEntries != null) {
        showAddGuestContainer();
        initAutoCompleteTexts();
        setClickListenersForViews();
        updateUI();
      } else {
        // The list must be fetched again; the restored values are written into the fields while
        // the form is still hidden under the loader.
        showLoading(R.string.fp_tv_choose_party_loading);
        fastPassFriendManager.retrieveSuggestedFriendsList();
        updateUI();
      }
    } else {
      // A fresh, empty model means the age is unset, so Save starts out disabled.
      friend = new FastPassFriendModel();
      showLoading(R.string.fp_tv_choose_party_loading);
      fastPassFriendManager.retrieveSuggestedFriendsList();
      // The screen state is tracked only here, so a recreation does not count as a second visit.
      fastPassAddAGuestAnalytics.trackState(FastPassAddAGuestFragment.class.getSimpleName());
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    announceTitleScreenAndFocusDismissButton();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Only non-null values are stored; on restore a missing key reads back as null, which
    // onActivityCreated treats as "not loaded".
    if (friend != null) {
      outState.putParcelable("FRIEND_MODEL", friend);
    }
    if (suggestedFriend != null) {
      outState.putSerializable("SUGGESTED_FRIEND", suggestedFriend);
    }
    if (suggestedFriendEntries != null) {
      outState.putSerializable("SUGGESTED_FRIEND_ENTRIES", suggestedFriendEntries);
    }
  }


  /**
   * The request to get the list of suggested friends has been resolved; we continue with the flow, regardless the success or
   * error result; the autocomplete feature is the only one impacted by this info.
   */
  public void onRetrieveSuggestedFriendsListEvent(
      FastPassFriendManager.RetrieveSuggestedFriendsListEvent retrieveSuggestedFriendsListEvent) {
    // The form is shown on both outcomes. On failure no adapter is set, so autocomplete is
    // missing, but typing by hand and Save still work.
    showAddGuestContainer();
    if (retrieveSuggestedFriendsListEvent.isSuccess()) {
      suggestedFriendEntries = retrieveSuggestedFriendsListEvent.getPayload();
      initAutoCompleteTexts();
    } else { showGenericErrorBanner(); }
    setClickListenersForViews();
  }

  /**
   * Handles the result of creating a managed friend. If the new friend matches the selected suggested friend,
   * an invitation is sent to that guest; otherwise the party members are retrieved.
   */
  public void onCreateFriend(FastPassFriendManager.CreateManagedFriendEvent addFriendEvent) {
    if (addFriendEvent.isSuccess()) {
      // A match means the user kept the picked suggestion, so that person's known identifiers are
      // copied onto the model before an invitation is chosen.
      if (friend.sameFriend(suggestedFriend)) {
        friend.setXid(suggestedFriend.getXid());
        friend.setGuid(suggestedFriend.getGuid());
        // A non-empty swid marks a registered guest; otherwise a non-empty guid marks a managed
        // guest.
        if (!TextUtils.isEmpty(suggestedFriend.getSwid())) {
          // This local friend shadows the field only inside this block, and the field still holds
          // the model.
          Friend friend = FastPassCommonFunctions.createFriendFrom(addFriendEvent.getPayload(), suggestedFriend
                  .getSwid(), null);
          fastPassFriendManager.inviteRegisteredGuest(friend);
        } else if (!TextUtils.isEmpty(suggestedFriend.getGuid())) {
          // At this point the swid is empty by the earlier check, so the guid is what identifies
          // the guest.
          Friend friend = FastPassCommonFunctions.createFriendFrom(addFriendEvent.getTheirFriend(),
                  suggestedFriend.getSwid(), suggestedFriend.getGuid());
          fastPassFriendManager.inviteManagedGuest(addFriendEvent.getMyFriend(), friend);
        } else { // should never happen
          showAddGuestContainer();
          showGenericErrorDialog();
        }
      } else {
        // No suggestion was used, so the new ids come from the creation payload and the flow moves
        // straight to the party step.
        friend.setXid(FastPassCommonFunctions.extractFriendXid(addFriendEvent.getPayload()));
        friend.setGuid(FastPassCommonFunctions.extractFriendGuid(addFriendEvent.getPayload()));
        retrieveAllPartyMembers();
      }
    } else {  // friend isn't created
      // showLoading hid the form when Save was pressed, so the form comes back with an error and
      // the user can retry.
      showAddGuestContainer();
      showGenericErrorDialog();
    }
  }

  /**
   * After inviting a registered guest
   */
  public void onInviteRegisteredGuest(FastPassFriendManager.InviteRegisteredGuestEvent inviteRegisteredGuestEvent) {
    // The guest already exists by now, so a failed invitation still advances the flow through
    // guestCreated instead of returning to the form.
    if (inviteRegisteredGuestEvent.isSuccess()) {
      /** A guest is created and invitation successfully sent */
      retrieveAllPartyMembers();
    } else {
      /** A guest is created but invitation unsuccessfull */
      addAGuestActions.guestCreated(friend);
    }
  }

  /**
   * After inviting a managed guest
   */
  public void onInviteManagedGuest(FastPassFriendManager.InviteManagedGuestEvent inviteManagedGuestEvent) {
    if (inviteManagedGuestEvent.isSuccess()) {
      /** A guest is created and invitation successfully sent */
      retrieveAllPartyMembers();
    } else {
      /** A guest is created but invitation unsuccessfull */
      addAGuestActions.guestCreated(friend);
    }
  }

  /**
   * Showing only the loading indicator
   * @param idString will be displayed in the loader (loading our creating)
   */
  private void showLoading(int idString) {
    // Paired with showAddGuestContainer: exactly one of the loader and the form is visible at a
    // time.
    loader.setVisibility(View.VISIBLE);
    loader.setMessage(getString(idString));
    container.setVisibility(View.GONE);
  }

  /**
   * Shows the content of the View, hides the loader and focuses the first name field
   */
  protected void showAddGuestContainer() {
    container.setVisibility(View.VISIBLE);
    loader.setVisibility(View.GONE);
    // Called after every request outcome that returns to the form, so the cursor lands in the
    // first name field again.
    firstNameEditText.focus();
    showSoftKeyboard(firstNameEditText.getEditText());
  }

  /**
   * Initializes first name and last name autocomplete texts with data received from the api
   */
  @SuppressWarnings("PMD.AvoidInstantiatingObjectsInLoops")
  private void initAutoCompleteTexts() {
    // Does nothing when the list is absent, for example after a failed fetch.
    if (suggestedFriendEntries != null) {
      List<FastPassSuggestedFriend> friendsList = suggestedFriendEntries.getEntries();
      // Both adapters share one list and the same styles, and differ only in the boolean passed to
      // FriendFilterAutoComplete.
      FamilyAndFriendsAutoCompleteAdapter adapterFirstName = new FamilyAndFriendsAutoCompleteAdapter(getActivity(), R.layout.fp_family_and_friends_list_item, friendsList,
              R.style.Avenir_Roman_C2_D, R.style.Avenir_Roman_C2_G, R.style.Avenir_Roman_C2_G, R.style.Avenir_Roman_C2_G) {
        @Override
        public Filter getFilter() {
          return new FriendFilterAutoComplete(true);
        }
      };
      firstNameEditText.setAdapter(adapterFirstName);
      FamilyAndFriendsAutoCompleteAdapter adapterLastName = new FamilyAndFriendsAutoCompleteAdapter(getActivity(), R.layout.fp_family_and_friends_list_item, friendsList,
              R.style.Avenir_Roman_C2_D, R.style.Avenir_Roman_C2_G, R.style.Avenir_Roman_C2_G, R.style.Avenir_Roman_C2_G) {
        @Override
        public Filter getFilter() {
          return new FriendFilterAutoComplete(false);
        }
      };
      lastNameEditText.setAdapter(adapterLastName);
    }
  }

  /**
   * Updates UI elements to the current friend status.
   */
  private void updateUI() {
    // The fields are written from the model, so this is used after a restore and after an
    // autocomplete pick.
    firstNameEditText.setText(friend.getFirstName());
    lastNameEditText.setText(friend.getLastName());

    int age = friend.getAge();
    // Example: age 7 shows "7", the INFANT and eighteen-or-older values show their labels, and
    // INVALID_AGE shows an empty text, which then fails the required age rule.
    if (age != FastPassFriendModel.INVALID_AGE) {
      if (age == FastPassFriendModel.INFANT) {
        ageView.setText(getResources().getString(R.string.add_guest_infant));
      } else if (age >= FastPassFriendModel.EIGHTEEN_OR_OLDER) {
        ageView.setText(getResources().getString(R.string.add_guest_more_than_eighteen));
      } else {
        ageView.setText(Integer.toString(age));
      }
    } else {
      ageView.setText("");
    }

    suffixView.setText(friend.getSuffix());
    // Save is recomputed because the texts set above may have changed the validation result.
    enableSaveNewFriendButton(allRequiredFieldsFilled());
  }

  /**
   * Show the soft keyboard
   */
  private void showSoftKeyboard(View focusedView) {
    // The keyboard is shown only if the view actually took focus.
    if (focusedView.requestFocus()) {
      InputMethodManager imm =
              (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.showSoftInput(focusedView, InputMethodManager.SHOW_IMPLICIT);
    }
  }

  /**
   * Hide the soft keyboard
   */
  private void hideSoftKeyboard() {
    View view = getActivity().getCurrentFocus();
    // With no focused view there is no window token, so nothing is hidden.
    if (view != null) {
      InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
  }

  /**
   * Sets click listeners to suffix, age and save button and autoclomplete texts watchers
   */
  private void setClickListenersForViews() {
    // Age click handler
    ageView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showAgeSpinner();
      }
    });

    // Suffix click handler
    suffixView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) { showSuffixSpinner(); }
    });

    // Save button click listener
    saveChangesButton.setOnClickListener(new View.OnClickListener() {
      @SuppressWarnings("PMD.AvoidInstantiatingObjectsInLoops")
      @Override
      public void onClick(View v) {
        // Validation is checked again here, as a guard on the click itself.
        if ( ! allRequiredFieldsFilled()) return;
        fastPassAddAGuestAnalytics.trackSaveAction();
        // Check if the guest already exists before creating a new one
        List<FastPassSuggestedFriend> duplicateFriendList = Lists.newArrayList();
        // Without a loaded list the duplicate check is skipped and the guest is created directly.
        if (suggestedFriendEntries != null) {
          for (FastPassSuggestedFriend suggestedFriend : suggestedFriendEntries.getEntries()) {
            if (suggestedFriend.getFullName().equalsIgnoreCase(FastPassStringUtils.concatFnameAndLname(friend.getFirstName().trim(), friend.getLastName().trim()))) {
              duplicateFriendList.add(suggestedFriend);
            }
          }

          // Any match hands control to the activity and stops here, so no create request is sent.
          if (!duplicateFriendList.isEmpty()) {
            displayAlertNewGuestDuplicated(friend, duplicateFriendList);
            return;
          }
        }

        // If there aren't guests duplicated, then add a new one
        showLoading(R.string.add_guest_adding_this_guest);
        fastPassFriendManager.createManagedFriend(friend.toFriend());
      }
    });

    // First name autocomplete watcher
    firstNameEditText.addTextChangedListener(new FastPassStringUtils.DefaultTextWatcher() {
      @Override
      public void afterTextChanged(Editable s) {
        // Keeps the model in step with every edit, so Save and the duplicate check see the current
        // text.
        friend.setFirstName(firstNameEditText.getText());
        enableSaveNewFriendButton(allRequiredFieldsFilled());
      }
    });

    // Last name autocomplete watcher
    lastNameEditText.addTextChangedListener(new FastPassStringUtils.DefaultTextWatcher() {
      @Override
      public void afterTextChanged(Editable s) {
        friend.setLastName(lastNameEditText.getText());
        enableSaveNewFriendButton(allRequiredFieldsFilled());
      }
    });

    // Set the selection listener to the AutoComplete Texts
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is taken from the adapter of whichever field was tapped, since both fields
        // share this listener.
        suggestedFriend = (FastPassSuggestedFriend) parent.getAdapter().getItem(position);
        // updateFriend fills the model from the pick and updateUI then copies it into every view.
        // This pick is what onCreateFriend later compares against.
        updateFriend();
        updateUI();
      }
    };
    firstNameEditText.setOnItemClickListener(itemClickListener);
    lastNameEditText.setOnItemClickListener(itemClickListener);
  }

  private void displayAlertNewGuestDuplicated(FastPassFriendModel friendModel, List<FastPassSuggestedFriend> guestAlreadyFound) {
    addAGuestActions.guestDuplicated(friendModel, guestAlreadyFound);
  }

  private void showAgeSpinner() {
    // Closes the keyboard and drops field focus before the dialog opens.
    hideSoftKeyboard();
    firstNameEditText.clearFocus();
    lastNameEditText.clearFocus();

    final String[] ageValues = getResources().getStringArray(R.array.guest_age_labels);
    // The label and value arrays are parallel: a position picks both the shown label and the
    // stored int, so both arrays need the same length and order.
    final int[] ageToSubmit = getResources().getIntArray(R.array.guest_age_values);
    showAlertDialog(AlertDialogListFragment.newInstanceItems(getString(R.string.alert_title_age),
        ageValues, new AlertDialogListFragment.DialogListListener() {
          @Override
          @SuppressWarnings("PMD.CloseResource")
          public void onDialogItemSelected(AdapterView<?> parent, View view, int position,
              long id) {
            ageView.setText(ageValues[position]);
            friend.setAge(ageToSubmit[position]);
            enableSaveNewFriendButton(allRequiredFieldsFilled());
          }
        }));
  }

  private void showSuffixSpinner() {
    hideSoftKeyboard();
    firstNameEditText.clearFocus();
    lastNameEditText.clearFocus();
    final String[] suffixValues = getResources().getStringArray(R.array.guest_suffix_labels);
    showAlertDialog(AlertDialogListFragment.newInstanceItems(getString(R.string.alert_title_suffix),
        suffixValues, new AlertDialogListFragment.DialogListListener() {
          @Override
          public void onDialogItemSelected(AdapterView<?> parent, View view, int position, long id) {
            suffixView.setText(suffixValues[position]);
            // Unlike age, the suffix label itself is stored in the model.
            friend.setSuffix(suffixValues[position]);
            enableSaveNewFriendButton(allRequiredFieldsFilled());
          }
        }));
  }

  private void showAlertDialog(AlertDialogListFragment fragment) {
    FragmentTransaction transaction = getFragmentManager().beginTransaction();
    transaction.add(fragment, "alert_dialog");
    // Allowing state loss lets the dialog open even after the state was saved, at the risk that it
    // is not restored.
    transaction.commitAllowingStateLoss();
  }

  private void updateFriend() {
    // Requires a non-null suggestedFriend with a person name; it is called only right after a
    // pick.
    friend.setFirstName(suggestedFriend.getPersonName().getFirstName());
    friend.setLastName(suggestedFriend.getPersonName().getLastName());
    friend.setSuffix(suggestedFriend.getPersonName().getSuffix());
    friend.setAge(getAgeFromString(suggestedFriend.getAge()));
  }

  /**
   * Example: "12" gives 12. The localized infant or over-eighteen label gives its constant, while
   * "12 years", null or empty give INVALID_AGE. Labels must match the current locale's resource
   * strings exactly.
   */
  private int getAgeFromString(String ageFromString) {
    if (!TextUtils.isEmpty(ageFromString)) {
      if (ageFromString.matches("[0-9]+")) {
        return Integer.parseInt(ageFromString);
      } else if (ageFromString.equals(getResources().getString(R.string.add_guest_infant))) {
        return FastPassFriendModel.INFANT;
      } else if (ageFromString.equals(getResources().getString(R.string.add_guest_more_than_eighteen))) {
        return FastPassFriendModel.EIGHTEEN_OR_OLDER;
      } else
        return FastPassFriendModel.INVALID_AGE;
    }
    return FastPassFriendModel.INVALID_AGE;
  }

  /**
   * First name, last name and age are required fields. Returns whether all of them
   * pass validation.
   */
  private boolean allRequiredFieldsFilled() {
    // The rules are rebuilt on every call and check the field texts, not the model. Names are
    // required, at most 28 characters and limited to the listed characters. So "O'Neil" passes and
    // "José" fails, since the accented letter is outside the class.
    Rules rules = new Rules();
    rules.addRule(firstNameEditText.getEditText(), Rule.required(getString(R.string.common_first_name_is_required)));
    rules.addRule(firstNameEditText.getEditText(), Rule.maxLength(28, getString(R.string.family_and_friends_less_than_28)));
    rules.addRule(firstNameEditText.getEditText(), Rule.regex("^[A-Za-z-' ]*$", getString(R.string.family_and_friends_specialchar)));
    rules.addRule(lastNameEditText.getEditText(), Rule.required(getString(R.string.common_last_name_is_required)));
    rules.addRule(lastNameEditText.getEditText(), Rule.maxLength(28, getString(R.string.family_and_friends_less_than_28)));
    rules.addRule(lastNameEditText.getEditText(), Rule.regex("^[A-Za-z-' ]*$", getString(R.string.family_and_friends_specialchar)));
    // The age check reads ageView's text, which stays empty until an age is chosen or restored.
    rules.addRule(ageView.getEditText(), Rule.required(getString(R.string.add_a_guest_age_required)));
    return rules.validate();
  }

  /**
   * Every input change and every dialog pick passes its validation result through here.
   */
  protected void enableSaveNewFriendButton(boolean enabled) {
    saveChangesButton.setEnabled(enabled);
  }

  /**
   * The base version only switches the loader text while the loader stays visible; subclasses add
   * the actual party request.
   */
  protected void retrieveAllPartyMembers() {
    loader.setMessage(getString(R.string.fp_tv_choose_party_loading));
  }

  public void showGenericErrorDialog() {
    // The banner is shown and the alert is also recorded in analytics.
    showGenericTransactionalErrorBanner();
    baseAnalytics.trackUserAlert(getString(R.string.fp_transactional_error_message),
        getString(R.string.fp_transaction_error_title));
  }

  @Override
  public boolean onBackPressed() {
    // Records the back action and changes no state.
    fastPassAddAGuestAnalytics.trackBackAction();
    return false;
  }
}
