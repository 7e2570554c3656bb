/*
 * Collects a new dining guest's first and last name, age and suffix, and asks the host activity to
 * create that person as a managed friend and invite them. The host must implement
 * DineAddGuestListener: it fetches the suggested-friends list and creates the friend, and the
 * results come back as Otto events handled by the @Subscribe methods. Once the suggestions arrive,
 * both name fields autocomplete from them, and picking one copies its data into the shared Friend
 * that every input writes to. On save, the form is checked again and the suggestion's identity is
 * sent only if both names still match the suggestion exactly.
 */
package com.evtetec.pelretia.dine.ui.add_guest;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Filter;

import com.evtetec.pelretia.dine.ui.R;
import com.evtetec.pelretia.dine.ui.commons.DineBaseFragment;
import com.evtetec.pelretia.dine.ui.commons.DineViewUtils;
import com.evtetec.pelretia.dine.ui.commons.navigation.DineAddGuestListener;
import com.evtetec.pelretia.dine.ui.commons.service.manager.FriendManager;
import com.evtetec.pelretia.dine.ui.model.rules.Rule;
import com.evtetec.pelretia.dine.ui.model.rules.Rules;
import com.evtetec.pelretia.dine.ui.view_components.AlertDialogListFragment;
import com.evtetec.pelretia.dine.ui.view_components.AutoCompleteFloatLabelTextField;
import com.evtetec.pelretia.dine.ui.view_components.FloatLabelClickableText;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.friendsservices.model.Friend;
import com.evtetec.pelretia.friendsservices.model.SuggestedFriend;
import com.evtetec.pelretia.friendsservices.model.SuggestedFriendEntries;
import com.evtetec.pelretia.support.dialog.ErrorBannerFragment;
import com.squareup.otto.Subscribe;

import java.util.List;

public class DineAddAGuestFragment extends DineBaseFragment {

  /**
   * Bundle keys for the state kept across recreation; each value is written only when it is
   * non-null, so a missing key reads back as null.
   */
  private static final String SUGGESTED_FRIEND = "SUGGESTED_FRIEND";
  private static final String SUGGESTED_FRIEND_ENTRIES = "SUGGESTED_FRIEND_ENTRIES";
  private static final String KEY_FRIEND_MODEL = "KEY_FRIEND_MODEL";
  /**
   * The guest being edited; the name watchers, the age and suffix dialogs and suggestion picks all
   * write into this one object.
   */
  private Friend mFriend;

  private View mRootView;
  private FloatLabelClickableText mAgeView;
  private FloatLabelClickableText mSuffixView;

  private AutoCompleteFloatLabelTextField<FamilyAndFriendsAutoCompleteAdapter> mFirstNameEditText;
  private AutoCompleteFloatLabelTextField<FamilyAndFriendsAutoCompleteAdapter> mLastNameEditText;
  private View mSaveChangesButton;

  private DineAddGuestListener mAddGuestListener;

  private SuggestedFriendEntries mSuggestedFriendEntries;
  private SuggestedFriend mSuggestedFriend;
  /**
   * Set only by compareSuggestedFriendInformation and then passed to the host, so it reflects the
   * most recent save attempt.
   */
  private boolean mSuggested;

  private AlertDialogListener mAlertDialogListener;
  /**
   * Made visible when a create request starts and hidden when its result event arrives.
   */
  private View mBlockerView;

  public static DineAddAGuestFragment newInstance() {
    return new DineAddAGuestFragment();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Views are only looked up here; no listeners are attached until suggestions are available
    // (see onActivityCreated and onRetrieveSuggestedFriendsListEvent).
    mRootView = inflater.inflate(getLayoutResId(), container, false);

    mFirstNameEditText = (AutoCompleteFloatLabelTextField<FamilyAndFriendsAutoCompleteAdapter>) mRootView.findViewById(R.id.dine_first_name_input);
    mLastNameEditText = (AutoCompleteFloatLabelTextField<FamilyAndFriendsAutoCompleteAdapter>) mRootView.findViewById(R.id.dine_last_name_input);
    mSaveChangesButton = mRootView.findViewById(R.id.dine_button_save_guest);
    mAgeView = (FloatLabelClickableText) mRootView.findViewById(R.id.dine_age_input);
    mSuffixView = (FloatLabelClickableText) mRootView.findViewById(R.id.dine_suffix_input);
    mBlockerView = mRootView.findViewById(R.id.fl_blocker_view);

    return mRootView;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Failing fast here means every later call on mAddGuestListener can assume the listener is
    // non-null.
    if (context instanceof DineAddGuestListener) {
      mAddGuestListener = (DineAddGuestListener) context;
    } else {
      throw new IllegalStateException("Activity must implement DineAddGuestListener interface");
    }
    // No host implements the package-private AlertDialogListener, so the fragment shows the
    // dialog itself unless the host does.
    if (context instanceof AlertDialogListener) {
      mAlertDialogListener = (AlertDialogListener) context;
    } else {
      // Fallback shows the dialog on this fragment's FragmentManager under the tag "alert_dialog".
      mAlertDialogListener = alertDialog -> alertDialog.show(getFragmentManager(), "alert_dialog");
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    if (savedInstanceState != null) {
      mFriend = (Friend) savedInstanceState.getParcelable(KEY_FRIEND_MODEL);
      mSuggestedFriend = (SuggestedFriend) savedInstanceState.getSerializable(SUGGESTED_FRIEND);
      mSuggestedFriendEntries = (SuggestedFriendEntries) savedInstanceState.getSerializable(SUGGESTED_FRIEND_ENTRIES);
      // Restored suggestions mean no fetch event will arrive, so the adapters and listeners are
      // wired at once; otherwise they wait for the event that the new fetch produces.
      if (mSuggestedFriendEntries != null) {
        initAutoCompleteTexts();
        initializeViewClickListeners();
      } else {
        fetchSuggestedFriends();
      }
      // Refills every field from the restored model and recomputes whether Save is enabled.
      updateUI();
    } else {
      // A fresh empty model; the listeners, including the Save handler, stay unset until the
      // suggestions event arrives.
      mFriend = new Friend();
      fetchSuggestedFriends();
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    if (mFriend != null) {
      outState.putSerializable(KEY_FRIEND_MODEL, mFriend);
    }
    if (mSuggestedFriend != null) {
      outState.putSerializable(SUGGESTED_FRIEND, mSuggestedFriend);
    }
    if (mSuggestedFriendEntries != null) {
      outState.putSerializable(SUGGESTED_FRIEND_ENTRIES, mSuggestedFriendEntries);
    }
  }

  /**
   * Does nothing when no suggestions are loaded, leaving both fields as plain text inputs.
   */
  private void initAutoCompleteTexts() {
    if (mSuggestedFriendEntries != null) {
      List<SuggestedFriend> allSuggestionsFriends = mSuggestedFriendEntries.getEntries();

      // Both adapters share the same entry list and styles; the only difference is the boolean
      // passed to FriendFilterAutoComplete, true here for first name and false below for last
      // name.
      FamilyAndFriendsAutoCompleteAdapter adapterFirstName = new FamilyAndFriendsAutoCompleteAdapter(getActivity(), R.layout.dine_family_and_friends_list_item,
              allSuggestionsFriends, R.style.Avenir_Roman_C2_D, R.style.Avenir_Roman_C2_G, R.style.Avenir_Roman_C2_G, R.style.Avenir_Roman_C2_G) {
        @Override
        public Filter getFilter() {
          return new FamilyAndFriendsAutoCompleteAdapter.FriendFilterAutoComplete(true);
        }
      };


      mFirstNameEditText.setAdapter(adapterFirstName);

      FamilyAndFriendsAutoCompleteAdapter adapterLastName = new FamilyAndFriendsAutoCompleteAdapter(getActivity(), R.layout.dine_family_and_friends_list_item,
              allSuggestionsFriends, R.style.Avenir_Roman_C2_D, R.style.Avenir_Roman_C2_G, R.style.Avenir_Roman_C2_G, R.style.Avenir_Roman_C2_G) {
        @Override
        public Filter getFilter() {
          return new FamilyAndFriendsAutoCompleteAdapter.FriendFilterAutoComplete(false);
        }
      };

      mLastNameEditText.setAdapter(adapterLastName);
    }
  }

  private void initializeViewClickListeners() {
    mAgeView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        showAgeSpinner();
      }
    });

    mSuffixView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        showSuffixSpinner();
      }
    });

    // Validation runs again on click because the button's enabled state is only refreshed by the
    // watchers, the dialogs and updateUI.
    mSaveChangesButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (allRequiredFieldsFilled()) {
          createManagedFriendAndInvite();
        }
      }
    });

    mFirstNameEditText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // Each edit copies the field's full text into the model and then re-evaluates whether Save
        // is enabled.
        mFriend.setFirstName(mFirstNameEditText.getText());
        enableSaveNewFriendButton(allRequiredFieldsFilled());
      }
    });

    mLastNameEditText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        mFriend.setLastName(mLastNameEditText.getText());
        enableSaveNewFriendButton(allRequiredFieldsFilled());
      }
    });

    // One listener serves both fields: a suggestion picked from either one replaces first name,
    // last name, suffix and age in the model, then updateUI writes them all back to the views.
    AdapterView.OnItemClickListener suggestFriendClickListener = new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        mSuggestedFriend = (SuggestedFriend) adapterView.getAdapter().getItem(position);
        updateFriend();
        updateUI();
      }
    };

    mFirstNameEditText.setOnItemClickListener(suggestFriendClickListener);

    mLastNameEditText.setOnItemClickListener(suggestFriendClickListener);
  }

  @Override
  protected boolean showHeaderView() {
    return true;
  }

  @Override
  protected String getHeaderTitle() {
    return getString(R.string.dine_add_a_guest_fragment_name);
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.fragment_dine_add_a_guest;
  }

  /**
   * Age is shown through DineViewUtils.getFriendAge rather than as the raw int held in the model.
   */
  private void updateUI() {
    mFirstNameEditText.setText(mFriend.getFirstName());
    mLastNameEditText.setText(mFriend.getLastName());
    mAgeView.setText(DineViewUtils.getFriendAge(mFriend, getActivity()));
    mSuffixView.setText(mFriend.getSuffix());
    enableSaveNewFriendButton(allRequiredFieldsFilled());
  }

  /**
   * The keyboard is hidden and both name fields lose focus before the dialog opens.
   */
  private void showAgeSpinner() {
    DineViewUtils.hideSoftKeyboard(getActivity());
    mFirstNameEditText.clearFocus();
    mLastNameEditText.clearFocus();

    // Labels and values are matched by index: the chosen position shows ageLabels[position] and
    // stores ageValues[position], so both resource arrays need the same length and order.
    final String[] ageLabels = getResources().getStringArray(R.array.friend_age_labels);
    final int[] ageValues = getResources().getIntArray(R.array.friend_age_values);
    AlertDialogListFragment alertAgeList = AlertDialogListFragment.newInstanceItems(getString(R.string.alert_title_age), ageLabels, new AlertDialogListFragment.DialogListListener() {
      @Override
      public void onDialogItemSelected(AdapterView<?> parent, View view, int position, long id) {
        mAgeView.setText(ageLabels[position]);
        mFriend.setAge(ageValues[position]);
        enableSaveNewFriendButton(allRequiredFieldsFilled());
      }
    });
    mAlertDialogListener.showAlertDialog(alertAgeList);
  }

  private void showSuffixSpinner() {
    DineViewUtils.hideSoftKeyboard(getActivity());
    mFirstNameEditText.clearFocus();
    mLastNameEditText.clearFocus();
    // The same string is both displayed and stored as the suffix.
    final String[] suffixValues = getResources().getStringArray(R.array.suffix);
    AlertDialogListFragment alertAgeList = AlertDialogListFragment.newInstanceItems(getString(R.string.alert_title_suffix), suffixValues,
            new AlertDialogListFragment.DialogListListener() {
              @Override
              public void onDialogItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String suffixVale = suffixValues[position];
                mSuffixView.setText(suffixVale);
                mFriend.setSuffix(suffixVale);
                enableSaveNewFriendButton(allRequiredFieldsFilled());
              }
            });
    mAlertDialogListener.showAlertDialog(alertAgeList);
  }

  /**
   * The suggestion's age string goes through getAgeFromString, so a form it does not recognise is
   * stored as -1.
   */
  private void updateFriend() {
    mFriend.setFirstName(mSuggestedFriend.getPersonName().getFirstName());
    mFriend.setLastName(mSuggestedFriend.getPersonName().getLastName());
    mFriend.setSuffix(mSuggestedFriend.getPersonName().getSuffix());
    mFriend.setAge(getAgeFromString(mSuggestedFriend.getAge()));
  }


  protected void enableSaveNewFriendButton(boolean enable) {
    mSaveChangesButton.setEnabled(enable);
  }

  /**
   * Returns a new Friend built from the suggested friend (with Swid or Guid, and Xid)
   * if a suggested friend was selected from the Auto Complete Text View and its
   * first and last names were not changed afterwards.
   * Otherwise the friend entered by the guest is returned as it is.
   *
   * @return the Friend to send when creating the Managed Friend.
   */
  private Friend compareSuggestedFriendInformation() {
    Friend friend;
    // Reset on every call, so a retry works out the match again from the current field values.
    mSuggested = false;

    if (mSuggestedFriend != null) {
      String firstName = mSuggestedFriend.getPersonName().getFirstName();
      String lastName = mSuggestedFriend.getPersonName().getLastName();
      String age = mSuggestedFriend.getAge();
      String title = mSuggestedFriend.getPersonName().getTitle();
      String suffix = mSuggestedFriend.getPersonName().getSuffix();
      String middleName = mSuggestedFriend.getPersonName().getMiddleName();


      // The comparison is exact and case-sensitive, and both suggested names must be non-empty.
      // Example: a suggestion "Ann"/"Lee" with the first name then edited to "Anne" fails here, so
      // mSuggested stays false and mFriend is returned.
      if (!TextUtils.isEmpty(firstName) && firstName.equals(mFriend.getFirstName()) &&
              !TextUtils.isEmpty(lastName) && lastName.equals(mFriend.getLastName())) {

        mSuggested = true;

        // The copy takes every name part, age and Xid from the suggestion, not from the typed
        // values, since the typed names are equal to them by now.
        friend = new Friend();
        friend.setFirstName(firstName);
        friend.setLastName(lastName);
        friend.setAge(getAgeFromString(age));
        friend.setXid(mSuggestedFriend.getXid());
        friend.setTitle(title);
        friend.setSuffix(suffix);
        friend.setMiddleName(middleName);
        // Swid takes precedence; Guid is used only when Swid is empty, and if both are empty the
        // friend is sent with neither.
        if (!TextUtils.isEmpty(mSuggestedFriend.getSwid())) {
          friend.setSwid(mSuggestedFriend.getSwid());
        } else if (!TextUtils.isEmpty(mSuggestedFriend.getGuid())) {
          friend.setGuid(mSuggestedFriend.getGuid());
        } else {
          DLog.d("This Suggested Friend  has come with no SWID and GUID.");
        }
        return friend;
      } else {
        DLog.d("The guest selected a suggested friend but changed some information.");
      }
    }

    // Here the returned Friend is the same object as mFriend, so the host gets it twice along with
    // mSuggested == false.
    friend = mFriend;
    return friend;
  }

  private void fetchSuggestedFriends() {
    mAddGuestListener.retrieveSuggestedFriendsList();
  }


  private void createManagedFriendAndInvite() {
    // The blocker is shown before the request so no further input is taken until
    // onCreateFriendAndInvite hides it.
    mBlockerView.setVisibility(View.VISIBLE);
    Friend friend = compareSuggestedFriendInformation();
    mAddGuestListener.createManagedFriendAndInvite(mFriend, mSuggested, friend);
  }

  /**
   * Converts a suggested friend's age text to an int: a digit string is parsed ("12" gives 12),
   * the infant label gives 0, the more-than-eighteen label gives 18, and null, empty or anything
   * else gives -1.
   */
  private int getAgeFromString(String ageString) {
    int age = -1;

    if (!TextUtils.isEmpty(ageString)) {
      // A digit string too large for an int makes Integer.parseInt throw NumberFormatException.
      if (ageString.matches("[0-9]+")) {
        age = Integer.parseInt(ageString);
      } else if (ageString.equals(getResources().getString(R.string.dine_add_guest_infant))) {
        age = 0;
      } else if (ageString.equals(getResources().getString(R.string.dine_add_guest_more_than_eighteen))) {
        age = 18;
      }
    }

    return age;
  }

  private boolean allRequiredFieldsFilled() {
    // The rule set is rebuilt on every call, so it always reads the current text of the views.
    Rules rules = new Rules();

    // Each name is required, at most 28 characters, and limited by the pattern to letters, spaces,
    // hyphens and apostrophes; "O'Neil" passes, while "Jo3" fails.
    rules.addRule(mFirstNameEditText.getEditText(), Rule.required(getActivity(), R.string.common_first_name_is_required));
    rules.addRule(mFirstNameEditText.getEditText(), Rule.maxLength(getActivity(), 28, R.string.family_and_friends_less_than_28));
    rules.addRule(mFirstNameEditText.getEditText(), Rule.regex(getActivity(), "^[A-Za-z-' ]*$", R.string.family_and_friends_specialchar));

    rules.addRule(mLastNameEditText.getEditText(), Rule.required(getActivity(), R.string.common_last_name_is_required));
    rules.addRule(mLastNameEditText.getEditText(), Rule.maxLength(getActivity(), 28, R.string.family_and_friends_less_than_28));
    rules.addRule(mLastNameEditText.getEditText(), Rule.regex(getActivity(), "^[A-Za-z-' ]*$", R.string.family_and_friends_specialchar));

    // Only the age field's text is checked, so any chosen label, or text filled in by updateUI, is
    // enough.
    rules.addRule(mAgeView.getEditText(), Rule.required(getActivity(), R.string.dine_add_a_guest_age_required));

    return rules.validate();
  }


  @Subscribe
  public void onRetrieveSuggestedFriendsListEvent(FriendManager.RetrieveSuggestedFriendsListEvent event) {
    // On failure the entries stay as they were and no adapters are built, but the listeners below
    // are still attached, so the form works without autocomplete.
    if (event.isSuccess()) {
      mSuggestedFriendEntries = event.getPayload();
      initAutoCompleteTexts();
    }
    initializeViewClickListeners();
  }

  @Subscribe
  public void onCreateFriendAndInvite(FriendManager.CreateFriendAndInviteEvent event) {
    // The blocker is hidden on both success and failure, so the form can be used again after an
    // error.
    mBlockerView.setVisibility(View.GONE);
    if (event.isSuccess()) {
      mAddGuestListener.onGuestSuccessfullyCreated();
    } else {
      String errorMessage = getString(R.string.common_error_message);
      // The banner's retry runs the whole create again, including showing the blocker and matching
      // the suggestion once more.
      showErrorBanner(errorMessage, mCreateFriendAndInviteMsgErrorListener, ENABLE_REFRESH_OPTION);
    }
  }

  /**
   * Listener for the create-error banner; dismissing leaves the form as it is so the guest can
   * edit it and save again.
   */
  ErrorBannerFragment.ErrorBannerListener mCreateFriendAndInviteMsgErrorListener = new ErrorBannerFragment.ErrorBannerListener() {
    @Override
    public void onErrorBannerRetry(String tag) {
      createManagedFriendAndInvite();
    }

    @Override
    public void onErrorBannerDismiss(String tag) {
      // nothing to do
    }
  };

  /**
   * Hook for showing the age and suffix dialogs; onAttach uses the host when it implements this
   * interface and otherwise falls back to showing the dialog itself.
   */
  interface AlertDialogListener {
    /**
     * Shows the given alert dialog list.
     *
     * @param alertDialog the alert dialog list to show.
     */
    void showAlertDialog(AlertDialogListFragment alertDialog);
  }

}
