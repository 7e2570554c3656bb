/*
 * Screen for adding guests in one of two ways: picking people from fetched friend suggestions
 * (first option) or filling a managed-guest form (second option). AddGuestAdapter holds the list
 * content, selections and form data, and the fragment drives it from lifecycle calls, the add
 * button and FriendManager result events received through Otto @Subscribe handlers. onCreate reads
 * the existing friends from arguments, onCreateView builds the views, and onActivityCreated
 * injects dependencies and then either restores the adapter from saved state or starts a
 * suggestions fetch. Each add request ends in a handler that hides its loader and either notifies
 * the host activity or shows a retry banner whose tag routes back through onErrorBannerRetry.
 */
package com.evtetec.pelretia.family_and_friends_ui.ui.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.family_and_friends_ui.R;
import com.evtetec.pelretia.family_and_friends_ui.adapter.AddGuestAdapter;
import com.evtetec.pelretia.family_and_friends_ui.adapter.ManagedGuestFormAdapter;
import com.evtetec.pelretia.family_and_friends_ui.adapter.RadioButtonAdapter;
import com.evtetec.pelretia.family_and_friends_ui.analytics.AddAGuestAnalyticsHelper;
import com.evtetec.pelretia.family_and_friends_ui.di.FriendsUIComponentProvider;
import com.evtetec.pelretia.family_and_friends_ui.manager.FriendManager;
import com.evtetec.pelretia.family_and_friends_ui.model.UIFriend;
import com.evtetec.pelretia.family_and_friends_ui.model.UIManagedFriend;
import com.evtetec.pelretia.family_and_friends_ui.model.UIPerson;
import com.evtetec.pelretia.family_and_friends_ui.sticky_header.StickyHeadersItemDecoration;
import com.evtetec.pelretia.family_and_friends_ui.ui.fragment.base.FriendBaseSecondLevelFragment;
import com.evtetec.pelretia.family_and_friends_ui.ui.view.AlphaLoader;
import com.evtetec.pelretia.family_and_friends_ui.util.FriendUtils;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.support.accessibility.ContentDescriptionBuilder;
import com.evtetec.pelretia.support.dialog.Banner;
import com.evtetec.pelretia.support.dialog.ErrorBannerFragment;
import com.evtetec.pelretia.support.util.KeyboardUtil;
import com.google.common.base.Predicate;
import com.google.common.base.Strings;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collection;

import javax.inject.Inject;

/**
 * The fragment passes itself to AddGuestAdapter as all four adapter listeners, so selection,
 * save-status and form-validation changes come back here and refresh the button.
 */
public class AddGuestFragment extends FriendBaseSecondLevelFragment
		implements AddGuestAdapter.OnAnnounceAddAGuest, AddGuestAdapter.OnCheckOptionListener, AddGuestAdapter.OnSaveGuestsListener, ManagedGuestFormAdapter.ManagedGuestOnValidationListener, ErrorBannerFragment.ErrorBannerListener, KeyboardUtil.OnKeyboardVisibilityChangedListener {

	/**
	 * Host activity, cast in onActivityCreated; it receives success and duplicate-name callbacks.
	 */
	private OnGuestAddedListener onGuestAddedListener;

	/**
	 * Created only when null in onActivityCreated, so it outlives a view rebuild of the same
	 * fragment instance and is then only rebound to the new RecyclerView.
	 */
	private AddGuestAdapter addGuestAdapter;

	@Inject
	protected FriendManager friendManager;

	@Inject
	protected AuthenticationManager authenticationManager;

	@Inject
	protected AddAGuestAnalyticsHelper addAGuestAnalyticsHelper;

	/**
	 * A new loader is built for each suggested-friends request and dismissed in
	 * onAddSuggestedFriendsEvent.
	 */
	private AlphaLoader footerLoader;

	private Button addGuestButton;

	/**
	 * if form is valid
	 */
	private boolean formValid;

	/**
	 * Persisted so the form option's button enablement matches the form after recreation.
	 */
	private static final String FORM_VALID_KEY = "FORM_VALID_KEY";

	public static final String FRIENDS_LIST_BUNDLE_KEY = "FRIENDS_LIST";

	private RecyclerView friendLandingRecyclerView;

	/**
	 * Existing people used only by the duplicate-name check before a managed guest is created.
	 */
	private ArrayList<UIPerson> friendsList = Lists.newArrayList();

	/**
	 * Flag to manage the button state.
	 */
	private boolean addingGuest;

	/**
	 * Listens for keyboard visibility only between onResume and onPause.
	 */
	private KeyboardUtil keyboardUtil;

	private View rootView;

	// Saving instance state
	private static final String OPTION_ADD_GUEST_SELECTED_KEY = "OPTION_ADD_GUEST_SELECTED";

	private static final String MANAGED_GUEST_FORM_DATA = "MANAGED_GUEST_FORM_DATA";

	private static final String SELECTED_SUGGESTIONS_LIST = "SELECTED_SUGGESTIONS_LIST";

	private static final String LEFT_OUT_SUGGESTIONS_LIST = "LEFT_OUT_SUGGESTIONS_LIST";

	/**
	 * When true, no suggestion lists are saved and restore shows the empty screen instead.
	 */
	private static final String EMPTY_SECTION_IS_SHOWING = "EMPTY_SECTION_IS_SHOWING";

	/**
	 * The list goes into the fragment arguments, which the framework keeps when it recreates the
	 * fragment.
	 */
	public static AddGuestFragment newInstance(ArrayList<UIPerson> friendsList) {
		AddGuestFragment fragment = new AddGuestFragment();

		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList(FRIENDS_LIST_BUNDLE_KEY, friendsList);
		fragment.setArguments(bundle);

		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle = getArguments();
		if (bundle != null) {
			// Needed so the UIPerson parcelables can be unmarshalled with the app's class loader.
			bundle.setClassLoader(getClass().getClassLoader());
			friendsList = bundle.getParcelableArrayList(FRIENDS_LIST_BUNDLE_KEY);
		}

		if (savedInstanceState != null) {
			// Falls back to false when the key is missing.
			formValid = savedInstanceState.getBoolean(FORM_VALID_KEY, false);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		accessibilityListener.announceScreenName(getString(R.string.add_a_guest_fragment_screen));
		try
		{
			// Rethrown with the activity's name so a host that lacks the interface fails with a
			// clear message.
			onGuestAddedListener = (OnGuestAddedListener) getActivity();
		} catch (ClassCastException e)
		{
			throw new ClassCastException(getActivity().toString()
					+ " must implement OnGuestAddedListener");
		}

		((FriendsUIComponentProvider) getActivity().getApplication()).getFriendsComponent().inject(this);

		// Default used when there is no saved state to restore.
		RadioButtonAdapter.OptionSelectedListener.SelectedOption optionToAddGuestSelected = RadioButtonAdapter.OptionSelectedListener.SelectedOption.FIRST_OPTION;

		if (addGuestAdapter == null)
		{
			addGuestAdapter = new AddGuestAdapter(getContext(), this, this, this, this);

			if (savedInstanceState != null)
			{
				// Reverses the ordinal written in onSaveInstanceState.
				optionToAddGuestSelected = RadioButtonAdapter.OptionSelectedListener.SelectedOption.values()[savedInstanceState.getInt(OPTION_ADD_GUEST_SELECTED_KEY)];

				if (RadioButtonAdapter.OptionSelectedListener.SelectedOption.FIRST_OPTION == optionToAddGuestSelected)
				{
					// The suggestion lists are restored unless the empty screen was showing, in
					// which case they were never saved.
					if (!savedInstanceState.getBoolean(EMPTY_SECTION_IS_SHOWING))
					{
						ArrayList<UIPerson> selectedSuggestions = savedInstanceState.getParcelableArrayList(SELECTED_SUGGESTIONS_LIST);
						ArrayList<UIPerson> leftOutSuggestions = savedInstanceState.getParcelableArrayList(LEFT_OUT_SUGGESTIONS_LIST);
						addGuestAdapter.setFriendsSuggestions(selectedSuggestions, leftOutSuggestions);
						addGuestAdapter.showFriendsSuggestions();
					}
					else
					{
						addGuestAdapter.showEmptyScreen();
					}

				}
				else
				{
					// Both the form data and the suggestion lists are restored, so the suggestions
					// are still there if the user switches back to the first option.
					UIManagedFriend uiManagedFriend = savedInstanceState.getParcelable(MANAGED_GUEST_FORM_DATA);

					ArrayList<UIPerson> selectedSuggestions = savedInstanceState.getParcelableArrayList(SELECTED_SUGGESTIONS_LIST);
					ArrayList<UIPerson> leftOutSuggestions = savedInstanceState.getParcelableArrayList(LEFT_OUT_SUGGESTIONS_LIST);
					addGuestAdapter.setFriendsSuggestions(selectedSuggestions, leftOutSuggestions);

					addGuestAdapter.showCreateManagedGuestForm(uiManagedFriend);
				}

				// Safe here because addGuestButton was set in onCreateView, which runs before
				// onActivityCreated.
				updateButtonState();

			}
			else
			{
				// Fresh start: the result arrives later in onFriendsSuggestionsEvent.
				fetchSuggestedFriends();
			}

			// Applied on both paths after the adapter's content has been set.
			addGuestAdapter.setOptionToAddGuestSelected(optionToAddGuestSelected);

		}

		friendLandingRecyclerView.setAdapter(addGuestAdapter);
		// onCreateView creates a new RecyclerView each time, so each view gets exactly one
		// decoration.
		friendLandingRecyclerView.addItemDecoration(new StickyHeadersItemDecoration(addGuestAdapter));
	}

	@Override
	protected int getHeaderTitle() {
		return R.string.add_a_guest_title;
	}


	@Override
	protected int getHeaderContentDescription() {
		return R.string.add_a_guest_heading;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putBoolean(FORM_VALID_KEY, formValid);

		// The saved option picks which keys are written, mirroring the restore branches in
		// onActivityCreated.
		RadioButtonAdapter.OptionSelectedListener.SelectedOption optionToAddGuestSelected = addGuestAdapter.getHowToAddFriendSelectedOption();
		outState.putInt(OPTION_ADD_GUEST_SELECTED_KEY, optionToAddGuestSelected.ordinal());

		if (RadioButtonAdapter.OptionSelectedListener.SelectedOption.SECOND_OPTION == optionToAddGuestSelected)
		{
			//Preparing data to persist state of the UIManagedFriend Form.
			outState.putParcelable(MANAGED_GUEST_FORM_DATA, addGuestAdapter.getManagedFriendToCreate());

			// Suggestion lists are saved alongside the form so switching back after restore keeps
			// selections.
			outState.putParcelableArrayList(SELECTED_SUGGESTIONS_LIST, addGuestAdapter.getSuggestedFriendsToAdd());
			outState.putParcelableArrayList(LEFT_OUT_SUGGESTIONS_LIST, addGuestAdapter.getSuggestedFriendsLeftOut());
		}
		else
		{
			if (!addGuestAdapter.isEmptySectionAdded())
			{
				outState.putParcelableArrayList(SELECTED_SUGGESTIONS_LIST, addGuestAdapter.getSuggestedFriendsToAdd());
				outState.putParcelableArrayList(LEFT_OUT_SUGGESTIONS_LIST, addGuestAdapter.getSuggestedFriendsLeftOut());
			}
			else
			{
				// Only the flag is stored; the suggestion lists are left out.
				outState.putBoolean(EMPTY_SECTION_IS_SHOWING, true);
			}
		}

		super.onSaveInstanceState(outState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_add_guest, container, false);

		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
		// Vertical list, so the sticky headers stack top to bottom.
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		friendLandingRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view_add_a_guest);
		friendLandingRecyclerView.setLayoutManager(layoutManager);

		addGuestButton = (Button) rootView.findViewById(R.id.add_guest_btn);
		addGuestButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// One button serves both options; the selected option decides the action.
				checkSelectedOptionAndAddGuests();
			}
		});

		// Built with this fragment as the callback; it only reports while registered in onResume.
		keyboardUtil = new KeyboardUtil(getActivity(), this);

		return rootView;
    }

	@Override
	public void onCheckOptionSelected(RadioButtonAdapter.OptionSelectedListener.SelectedOption optionToAddGuestSelected) {
		// Selection changes only feed analytics; the adapter itself tracks the chosen option.
		addAGuestAnalyticsHelper.sendConnectionMethodSelected(optionToAddGuestSelected);
	}

	private void checkSelectedOptionAndAddGuests() {
		if (RadioButtonAdapter.OptionSelectedListener.SelectedOption.FIRST_OPTION == addGuestAdapter.getHowToAddFriendSelectedOption()) {
			addSuggestedFriends();
		} else {
			validateDuplicatedGuests();
		}
	}

	private void fetchSuggestedFriends() {
		// Avoids stacking a second loader when a retry refetches while one is still shown.
		if (!addGuestAdapter.isLoaderAdded())
		{
			addGuestAdapter.showLoadingScreen();
		}
		// Asynchronous; the outcome is delivered to onFriendsSuggestionsEvent.
		friendManager.fetchSuggestedFriends(authenticationManager.getUserSwid());
	}

	private void addSuggestedFriends() {
		final ArrayList<UIPerson> suggestedFriendsToAdd = addGuestAdapter.getSuggestedFriendsToAdd();
		// At most 10 per request, matching the service limit logged in onAddSuggestedFriendsEvent.
		// For example, 11 selected shows the limit banner and sends nothing, while 3 selected
		// sends the request with the plural message for 3.
		int suggestFriendSelected = suggestedFriendsToAdd.size();
		if (suggestFriendSelected <= 10)
		{
			String footerLoaderMsg = getResources().getQuantityString(R.plurals.add_guests_footer_loader_msg, suggestFriendSelected);
			friendManager.addSuggestedFriends(suggestedFriendsToAdd);
			footerLoader = new AlphaLoader(getActivity(), footerLoaderMsg, AlphaLoader.Alignment.BOTTOM);
			footerLoader.show();
			addAGuestAnalyticsHelper.sendAddConnectedGuestClickedEvent(addAGuestAnalyticsHelper.checkSelectedGuestsTypeForAnalytics(suggestedFriendsToAdd), suggestedFriendsToAdd.size());
		} else
		{
			// This banner has no retry, so its tag falls to the default case in
			// onErrorBannerRetry.
			Banner.from(
					getString(R.string.banner_error_above_suggested_friends_limit),
					"SUGGESTED_FRIENDS_MAX_INVITATIONS_LIMIT_FAILED",
					getActivity())
					.show();
		}
	}

	private void validateDuplicatedGuests() {
		final UIManagedFriend managedFriendToCreate = addGuestAdapter.getManagedFriendToCreate();
		// Matches on first and last name after lowercasing and trimming, so an existing " Ana
		// Ruiz" and a new "ana ruiz" count as duplicates.
		Collection<UIPerson> filteredFriendsList = Collections2.filter(friendsList, new Predicate<UIPerson>() {
			@Override
			public boolean apply(UIPerson input) {
				return input.getFirstName().toLowerCase().trim().equals(managedFriendToCreate.getFirstName().toLowerCase().trim())
						&& input.getLastName().toLowerCase().trim().equals(managedFriendToCreate.getLastName().toLowerCase().trim());
			}
		});
		if (!filteredFriendsList.isEmpty())
		{
			// The form state is set on the adapter before the activity takes over with the
			// duplicates.
			addGuestAdapter.setUiManagedFriendForm();
			onGuestAddedListener.onDuplicatedGuest(addGuestAdapter.getManagedFriendToCreate(),
					Lists.newArrayList(filteredFriendsList));
		} else {
			addManagedFriend();
		}
	}

	private void addManagedFriend() {
		UIManagedFriend uiManagedFriend = addGuestAdapter.getManagedFriendToCreate();
		// A null or empty email creates the guest without an invite; any other value also invites.
		if (Strings.isNullOrEmpty(uiManagedFriend.getEmail())) {
			friendManager.createManagedFriend(uiManagedFriend);
		}
		else {
			friendManager.createManagedFriendAndInvite(uiManagedFriend);
		}
		addAGuestAnalyticsHelper.sendAddManualGuestClickedEvent(1);
		String inlineLoaderMsg = getResources().getQuantityString(R.plurals.add_guests_footer_loader_msg, 1);//Always 1
		// Marks addingGuest, which freezes updateButtonState until the result event hides the
		// loader.
		showInlineLoader(inlineLoaderMsg);
	}

	@Subscribe
	public void onFriendsSuggestionsEvent(FriendManager.SuggestedFriendsEvent event) {
		if (event.isSuccess()) {
			// If the user switched to the form while loading, every suggestion goes into the
			// left-out list and none is preselected.
			if (RadioButtonAdapter.OptionSelectedListener.SelectedOption.SECOND_OPTION == addGuestAdapter.getHowToAddFriendSelectedOption()) {
				addGuestAdapter.setFriendsSuggestions(Lists.<UIPerson>newArrayList(), event.getPayload());
			} else {
				addGuestAdapter.setFriendsSuggestions(event.getPayload());
			}
		} else {
			// On failure the empty screen replaces the loader, and the banner's retry calls
			// fetchSuggestedFriends.
			addGuestAdapter.showEmptyScreen();

			Banner.from(getString(R.string.banner_error_getting_friend_of_friends), "LOADING_FRIEND_LANDING_FAILED", getActivity())
					.withRetry()
					.addListener(this)
					.show();
		}
	}

	@Subscribe
	public void onAddSuggestedFriendsEvent(FriendManager.AddSuggestedFriendsEvent event) {
		DLog.d(AddGuestFragment.class.getSimpleName(),
				"Service only supports adding 10 guests per request right now");

		// Dismissed before either outcome, relying on addSuggestedFriends having created the
		// loader for this request.
		footerLoader.dismiss();

		if (event.isSuccess()) {
			onGuestAddedListener.onGuestAdded();
		} else {
			Banner.from(
					getString(R.string.banner_error_adding_guest),
					"ADDING_FRIENDS_FAILED",
					getActivity())
					.withRetry()
					.addListener(this)
					.show();
		}
	}

	@Subscribe
	public void onManagedGuestCreated(FriendManager.ManagedFriendCreatedEvent event) {
		// The loader is hidden on both success and failure.
		hideInlineLoader();

		if (event.isSuccess()) {
			onGuestAddedListener.onGuestAdded();
		} else {
			Banner.from(
					getString(R.string.banner_error_adding_guest),
					"ADDING_FRIEND_FAILED",
					getActivity())
					.withRetry()
					.addListener(this)
					.show();
		}
	}

	@Subscribe
	public void onManagedGuestCreatedAndInvited(FriendManager.ManagedFriendCreatedAndInvitedEvent event) {
		// On success the loader stays up while the activity moves on; it is hidden only on
		// failure.
		if (event.isSuccess())
		{
			onGuestAddedListener.onGuestAdded();
		}
		else
		{
			hideInlineLoader();
			Banner.from(
					getString(R.string.banner_error_adding_guest),
					"ADDING_FRIEND_FAILED",
					getActivity())
					.withRetry()
					.addListener(this)
					.show();
		}
	}

	private void updateButtonState() {
		// While a managed guest is being added, the button is left hidden and unchanged.
		if (!addingGuest)
		{
			if (RadioButtonAdapter.OptionSelectedListener.SelectedOption.FIRST_OPTION == addGuestAdapter.getHowToAddFriendSelectedOption())
			{
				// Enabled only when the connect-with section is present, and the text turns plural
				// above one: 0 or 1 selected gives the single text, 2 gives the multiple text.
				addGuestButton.setEnabled(addGuestAdapter.isConnectWithSectionAdded());
				final int numberOfFriendsSelected = addGuestAdapter.getSuggestedFriendsToAdd().size();
				addGuestButton.setText(numberOfFriendsSelected > 1 ? R.string.add_multiple_guests_btn_text : R.string.add_single_guest_btn_text);
			}
			else
			{
				// Uses the latest result from onFormValidationListener.
				addGuestButton.setEnabled(formValid);
				addGuestButton.setText(R.string.add_single_guest_btn_text);
			}
		}
	}

	@Override
	public void onSaveStatusChanged() {
		// A save-status change clears any visible error banner before refreshing the button.
		Banner.dismissCurrentBanner();
		updateButtonState();
	}

	@Override
	public void onFormValidationListener(boolean isFormValid) {
		formValid = isFormValid;
		updateButtonState();
	}

	@Override
	public void onErrorBannerRetry(String tag) {
		// The cases match the tags given to Banner.from in this fragment, so each retry repeats
		// the request that failed.
		switch (tag) {
			case "ADDING_FRIEND_FAILED":
				addManagedFriend();
				break;
			case "LOADING_FRIEND_LANDING_FAILED":
				fetchSuggestedFriends();
				break;
			case "ADDING_FRIENDS_FAILED":
				addSuggestedFriends();
				break;
			default:
				break;
		}
	}

	@Override
	public void onErrorBannerDismiss(String tag) { /* Not used here**/ }

	@Override
	public void onKeyboardVisibilityChanged(boolean keyboardShown) {
		if (keyboardShown) {
			// The button is hidden while the keyboard is open and recomputed when it reappears.
			addGuestButton.setVisibility(View.GONE);
		} else {
			addGuestButton.setVisibility(View.VISIBLE);
			updateButtonState();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with unregister in onPause so callbacks only arrive while resumed.
		keyboardUtil.register();
	}

	@Override
	public void onPause() {
		keyboardUtil.unregister();
		super.onPause();
	}

	@Override
    public String getAnalyticsPageName() {
		return "tools/account/profile/familyandfriends/addguest";
	}

	private void showInlineLoader(String inlineLoaderMsg)
	{
		// addingGuest makes updateButtonState skip its updates until hideInlineLoader clears it.
		addingGuest = true;
		addGuestAdapter.showAddingGuestLoader(friendLandingRecyclerView, inlineLoaderMsg);
		// The inherited header listener hides the header together with the button while the loader
		// shows.
		snowballHeaderActionsListener.hideHeader();
		addGuestButton.setVisibility(View.GONE);
	}

	private void hideInlineLoader()
	{
		addingGuest = false;
		addGuestAdapter.hideAddingGuestLoader();
		snowballHeaderActionsListener.showHeader();
		addGuestButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void onSelectedGuest(UIFriend uiFriend)
	{
		// Announces the guest's name followed by the selected text to screen readers.
		ContentDescriptionBuilder contentDescriptionBuilder = new ContentDescriptionBuilder(getContext());
		String name = FriendUtils.getGuestFullNameForAccessibility(getContext(), uiFriend);
		contentDescriptionBuilder.append(name);
		contentDescriptionBuilder.append(R.string.accessibility_selected);
		rootView.announceForAccessibility(contentDescriptionBuilder.build());
	}

	@Override
	public void onUnselectedGuest(UIFriend uiFriend)
	{
		// Same announcement as onSelectedGuest, ending with the unselected text.
		ContentDescriptionBuilder contentDescriptionBuilder = new ContentDescriptionBuilder(getContext());
		String name = FriendUtils.getGuestFullNameForAccessibility(getContext(), uiFriend);
		contentDescriptionBuilder.append(name);
		contentDescriptionBuilder.append(R.string.accessibility_unselected);
		rootView.announceForAccessibility(contentDescriptionBuilder.build());
	}


	/**
	 * Must be implemented by the host activity, or onActivityCreated throws.
	 */
	public interface OnGuestAddedListener {

		void onGuestAdded();

		/**
		 * Receives the form's guest and every existing person whose trimmed, lowercased first and
		 * last names match.
		 */
		void onDuplicatedGuest(UIManagedFriend managedFriendToCreate, ArrayList<UIPerson> potentialFriendDuplicated);
	}
}
