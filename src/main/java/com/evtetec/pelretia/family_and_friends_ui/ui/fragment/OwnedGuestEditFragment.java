/*
 * Edits a managed guest. The guest comes from the fragment arguments, is copied through a Parcel
 * so the copy's birth date can be rewritten for display, and fills a ManagedGuestForm. Each
 * validation callback from the form compares its current contents with that copy and shows the
 * save button only when the form is valid and something changed. Saving shows a bottom loader and
 * sends the form data to FriendManager. The UpdateManagedFriendEvent result is either handed to
 * the host activity through UpdateFriendListener or shown as an error banner whose retry saves
 * again.
 */
package com.evtetec.pelretia.family_and_friends_ui.ui.fragment;

import android.os.Bundle;
import android.os.Parcel;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.family_and_friends_ui.R;
import com.evtetec.pelretia.family_and_friends_ui.di.FriendsUIComponentProvider;
import com.evtetec.pelretia.family_and_friends_ui.manager.FriendManager;
import com.evtetec.pelretia.family_and_friends_ui.model.UIFriend;
import com.evtetec.pelretia.family_and_friends_ui.model.UIManagedFriend;
import com.evtetec.pelretia.family_and_friends_ui.ui.fragment.base.FriendBaseSecondLevelFragment;
import com.evtetec.pelretia.family_and_friends_ui.ui.view.AlphaLoader;
import com.evtetec.pelretia.family_and_friends_ui.ui.view.ManagedGuestForm;
import com.evtetec.pelretia.profile_ui.AnalyticsConstants;
import com.evtetec.pelretia.support.dialog.Banner;
import com.evtetec.pelretia.support.dialog.ErrorBannerFragment;
import com.google.common.base.Strings;
import com.google.common.collect.ComparisonChain;
import com.squareup.otto.Subscribe;

import java.text.SimpleDateFormat;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Fragment that shows the form in edit mode to modify a managed guest information.
 */
public class OwnedGuestEditFragment extends FriendBaseSecondLevelFragment implements ManagedGuestForm.OnFormValidationListener,
		ErrorBannerFragment.ErrorBannerListener {

	/**
	 * Injected in onActivityCreated; it is first used when the save button is pressed.
	 */
	@Inject
	protected FriendManager friendManager;

	public interface UpdateFriendListener {

		/**
		 * Receives the guest as returned by a successful save.
		 */
		void onUpdatedFriendListener(UIFriend uiFriend);
	}
	
	public static OwnedGuestEditFragment newInstance(UIManagedFriend uiManagedFriend) {
		final OwnedGuestEditFragment fragment = new OwnedGuestEditFragment();
		final Bundle arguments = new Bundle();
		// Read back under the same key in onCreate.
		arguments.putParcelable("SELECT_USER_KEY", uiManagedFriend);
		fragment.setArguments(arguments);
		return fragment;
	}

	private UIManagedFriend uiManagedFriend;

	private ManagedGuestForm form;

	private Button saveBtn;

	private AlphaLoader footerLoader;

	private UpdateFriendListener updateFriendListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if(bundle != null){
			// Sets the class loader so the bundle can unmarshal the custom Parcelable.
			bundle.setClassLoader(getClass().getClassLoader());
			UIManagedFriend argument = bundle.getParcelable("SELECT_USER_KEY");
			// The argument is copied so that rewriting the date changes only this fragment's
			// private object, not the one passed in the arguments.
			uiManagedFriend = copyOf(argument);

			// The date of this private copy is replaced once, e.g. "2010-03-05" becomes "March 05, 2010". From
			// here on the change check compares against this display form.
			if (uiManagedFriend.getDateOfBirth() != null) {
				// Locale.US keeps the parsing and the month names the same on every device locale.
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
				SimpleDateFormat simpleDateFormatHumanReadable = new SimpleDateFormat("MMMM dd, yyyy", Locale.US);
				uiManagedFriend.setDateOfBirth(Time.formatDate(uiManagedFriend.getDateOfBirth(), simpleDateFormat,
						simpleDateFormatHumanReadable));
			}
		}
	}

	/**
	 * Round-trips the guest through a Parcel to get an independent instance. The data position
	 * must be reset to 0 before reading, and recycle in finally returns the Parcel even if reading
	 * throws.
	 */
	private static UIManagedFriend copyOf(UIManagedFriend friend) {
		Parcel parcel = Parcel.obtain();
		try {
			parcel.writeParcelable(friend, 0);
			parcel.setDataPosition(0);
			return parcel.readParcelable(UIManagedFriend.class.getClassLoader());
		} finally {
			parcel.recycle();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		accessibilityListener.announceScreenName(getString(R.string.owned_guest_edit_fragment_screen));

		FriendsUIComponentProvider provider = (FriendsUIComponentProvider) getActivity().getApplication();
		provider.getFriendsComponent().inject(this);

		try {
			// The activity must implement UpdateFriendListener, otherwise the rethrown
			// ClassCastException ends creation.
			updateFriendListener = (UpdateFriendListener) getActivity();
			// Try a simple method to see it the activity implements it.
		} catch (ClassCastException e) {
			throw new ClassCastException(getActivity().toString() + " must implement UpdateFriendListener");
		}
	}

	@Override
	protected int getHeaderTitle() {
		return R.string.owned_guest_edit_fragment_title;
	}

	@Override
	protected int getHeaderContentDescription() {
		return R.string.owned_guest_edit_fragment_heading;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_owned_guest_edit, container, false);
		form = (ManagedGuestForm) root.findViewById(R.id.owned_guest_edit_form);
		form.setOnFormValidationListener(this);
		saveBtn = (Button) root.findViewById(R.id.owned_guest_edit_btn);
		saveBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				updateManagedFriend();
				analyticsHelper.trackAction("SaveGuestInfo", AnalyticsConstants.PROFILE_LINK_CATEGORY_CONTEXT_ENTRY);
			}
		});

		// The form receives the copy, whose date is already in the display form that the change
		// check compares against.
		form.setFormInformation(uiManagedFriend);
		return root;
	}

	private void updateManagedFriend() {
		// When the form is invalid, nothing is sent and no loader is shown.
		if (form.isFormValid()) {
			String loaderMsg = getResources().getString(R.string.owned_guest_footer_loader_msg);

			// Dismisses any earlier loader so that repeated saves or retries do not stack
			// overlays.
			if (footerLoader != null) {
				footerLoader.dismiss();
			}
			footerLoader = new AlphaLoader(getActivity(), loaderMsg, AlphaLoader.Alignment.BOTTOM);
			footerLoader.show();

			// Builds the edited guest from the form under the original guest's xid and guid.
			UIManagedFriend entryData = form.getUIManagedFriendFromForm(uiManagedFriend.getXid(), uiManagedFriend.getGuid());
			friendManager.updateManagedFriend(entryData);
		}
	}

	/**
	 * Method to verify if fields has been edit in the form.
	 *
	 * @param originalManagedFriend
	 * @param updatedManagedFriend
	 * @return true if fields has been edited, otherwise return false
	 */
	private boolean areFieldsEdited(final UIManagedFriend originalManagedFriend,
			final UIManagedFriend updatedManagedFriend) {

		// A null on either side counts as unchanged, which keeps the save button hidden.
		if (originalManagedFriend == null || updatedManagedFriend == null) {
			return false;
		}

		// nullToEmpty makes null and an empty string count as equal; for example, a null middle
		// name against an empty form field is no change. Any differing field, including age, gives
		// a nonzero result.
		int result = ComparisonChain.start()
				.compare(Strings.nullToEmpty(originalManagedFriend.getTitle()),
						Strings.nullToEmpty(updatedManagedFriend.getTitle()))
				.compare(Strings.nullToEmpty(originalManagedFriend.getFirstName()),
						Strings.nullToEmpty(updatedManagedFriend.getFirstName()))
				.compare(Strings.nullToEmpty(originalManagedFriend.getLastName()),
						Strings.nullToEmpty(updatedManagedFriend.getLastName()))
				.compare(Strings.nullToEmpty(originalManagedFriend.getSuffix()),
						Strings.nullToEmpty(updatedManagedFriend.getSuffix()))
				.compare(Strings.nullToEmpty(originalManagedFriend.getDateOfBirth()),
						Strings.nullToEmpty(updatedManagedFriend.getDateOfBirth()))
				.compare(Strings.nullToEmpty(originalManagedFriend.getMiddleName()),
						Strings.nullToEmpty(updatedManagedFriend.getMiddleName()))
				.compare(originalManagedFriend.getAge(), updatedManagedFriend.getAge())
				.result();
		return result != 0;
	}

	@Override
	public void onErrorBannerRetry(String errorCode) {
		// Runs the whole save again, including validation and a new loader.
		updateManagedFriend();
	}

	@Override
	public void onErrorBannerDismiss(String errorCode) {

	}

	@Override
	public void onFormValidation(boolean isValid) {
		// Rebuilds the guest from the form on every validation callback and compares it with the
		// date-reformatted copy.
		boolean isEdited = areFieldsEdited(uiManagedFriend,
				form.getUIManagedFriendFromForm(uiManagedFriend.getXid(), uiManagedFriend.getGuid()));
		saveBtn.setVisibility(isValid && isEdited ? View.VISIBLE : View.GONE);
	}

	@Subscribe
	public void onUpdatedFriend(FriendManager.UpdateManagedFriendEvent event) {
		// footerLoader is created only in updateManagedFriend, and it is dismissed before either
		// outcome is handled.
		footerLoader.dismiss();
		if (event.isSuccess()) {
			UIFriend managedFriend = event.getPayload();
			updateFriendListener.onUpdatedFriendListener(managedFriend);
		} else {
			// This fragment is the banner listener, so retry reaches onErrorBannerRetry.
			Banner.from(getString(R.string.banner_error_modifying_managed_guest), "SAVING_MANAGED_GUEST", getActivity())
					.addListener(this).withRetry().show();
		}
	}
	
	@Override
	public String getAnalyticsPageName() {
		return "tools/account/profile/familyandfriends/detail/managedguest/edit";
	}
}
