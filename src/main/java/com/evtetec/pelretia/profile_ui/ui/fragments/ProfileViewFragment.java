/*
 * Shows the profile landing list: an avatar row with the user's name and picture, followed by
 * configured text rows that open profile sub-screens. onCreateView prepares the RecyclerView.
 * onActivityCreated reads the signed-in user's minimum profile, builds the adapter from the rows
 * configured for adults or minors, and fills the avatar row. onResume refreshes that row with
 * current data. A row click logs an analytics action and asks the host activity, through
 * OnProfileViewListener, to open the matching screen. If no user data is found, either lifecycle
 * step logs the user out instead.
 */
package com.evtetec.pelretia.profile_ui.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.profile_ui.AnalyticsConstants;
import com.evtetec.pelretia.profile_ui.ProfileConfiguration;
import com.evtetec.pelretia.profile_ui.R;
import com.evtetec.pelretia.profile_ui.adapters.ProfileAvatarRowDelegateAdapter;
import com.evtetec.pelretia.profile_ui.adapters.ProfileLandingMainAdapter;
import com.evtetec.pelretia.profile_ui.adapters.TitleAndIconDelegateAdapter;
import com.evtetec.pelretia.profile_ui.di.ProfileUIComponentProvider;
import com.evtetec.pelretia.profile_ui.model.adapter_items.ProfileLandingRowItem;
import com.evtetec.pelretia.profile_ui.utils.ProfileUtils;
import com.evtetec.pelretia.service.model.UserMinimumProfile;
import com.evtetec.pelretia.support.dialog.Banner;
import com.evtetec.pelretia.support.widget.LineDividerItemDecoration;

import javax.inject.Inject;

/**
 * This fragment represents the profile view screen, where the user can see
 * all the information regarding his/her profile. In this screen, the user
 * also has the option to check the whole profile in the different 
 * sub sections, and also choosing/updating his/her avatar.
 * 
 */
public class ProfileViewFragment extends ProfileBaseFragment {

  /**
   * Set by the first row click and cleared on each resume. For example, quick taps on personal
   * info and then account settings open only the first screen until the user returns.
   */
  private boolean isAnyRowClicked;

  /**
   * Takes no arguments; the profile data comes from the inherited authenticationManager when the
   * lifecycle runs.
   */
  public static ProfileViewFragment newInstance() {
    ProfileViewFragment fragment = new ProfileViewFragment();
    return fragment;
  }

  /**
   * Filled by the component's inject call in onCreate, before onActivityCreated reads its landing
   * rows.
   */
  @Inject
  protected ProfileConfiguration profileConfiguration;

  private UserMinimumProfile minimumProfile;
  private OnProfileViewListener profileLandingListener;
  private View profileView;
  private RecyclerView profileLandingRecyclerView;
  private ProfileLandingMainAdapter profileLandingAdapter;

  public ProfileViewFragment() {
    // Required empty public constructor
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ((ProfileUIComponentProvider) getActivity().getApplication()).getProfileUiComponent().inject(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Clearing the guard here re-enables row clicks after coming back from a sub-screen.
    isAnyRowClicked = false;
    Banner.dismissCurrentBanner();

    minimumProfile = (UserMinimumProfile) authenticationManager.getUserData();
    // check we have user data available
    if (minimumProfile != null) {
      // set information for item
      String avatarUrl = null;
      String avatarName = null;

      // Empty image or name strings become null, so an avatar with image "" is treated like one
      // with no image.
      if (minimumProfile.getAvatar() != null) {
        avatarUrl = TextUtils.isEmpty(minimumProfile.getAvatar()
            .getImageAvatar()) ? null : minimumProfile.getAvatar()
            .getImageAvatar();
        avatarName = TextUtils.isEmpty(minimumProfile.getAvatar()
            .getName()) ? null : minimumProfile.getAvatar()
            .getName();
      }

      // Unlike onActivityCreated, the refresh also passes an accessibility form of the name and
      // the avatar name. It goes to the adapter built in onActivityCreated, which runs earlier.
      String userFullName = ProfileUtils.getUserFullName(minimumProfile, getContext());
      String userFullNameAccessibility = ProfileUtils.getUserFullNameAccessibility(minimumProfile, getContext());

      // this fills the rows for avatar and title
      profileLandingAdapter.updateAvatarRow(userFullName, userFullNameAccessibility, avatarUrl, avatarName);
    } else {
      // Missing user data ends the session instead of showing an empty profile.
      profileManager.logoutUser();
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    try {
      // The host activity must implement OnProfileViewListener, or attaching fails here.
      profileLandingListener = (OnProfileViewListener) activity;
    } catch (ClassCastException e) {
      throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Cleared on detach so the fragment holds no reference to an activity it has left.
    profileLandingListener = null;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    profileView = inflater.inflate(R.layout.fragment_profile_view, container, false);

    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

    // create and add the recycler view
    profileLandingRecyclerView = (RecyclerView) profileView.findViewById(R.id.rv_profile_ui_landing);
    // Tells RecyclerView that adapter changes do not alter its own size, so it can skip
    // re-measuring on updates.
    profileLandingRecyclerView.setHasFixedSize(true);
    profileLandingRecyclerView.setLayoutManager(layoutManager);
    profileLandingRecyclerView.addItemDecoration(new LineDividerItemDecoration(getContext(), 16, 16));

    return profileView;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    minimumProfile = (UserMinimumProfile) authenticationManager.getUserData();
    // check we have user data available
    if (minimumProfile != null) {
      String userFullName = ProfileUtils.getUserFullName(minimumProfile, getContext());

      String avatarUrl = null;
      if (minimumProfile.getAvatar() != null) {
        avatarUrl = TextUtils.isEmpty(minimumProfile.getAvatar()
          .getImageAvatar()) ? null : minimumProfile.getAvatar()
          .getImageAvatar();
      }

      // The row list depends on whether the user is an adult. Both click listeners go to the
      // adapter for its avatar and text rows.
      profileLandingAdapter =
        new ProfileLandingMainAdapter(
          profileConfiguration.getProfileLandingRows().getItems(minimumProfile.isAdult()),
          onAvatarRowClickListener, onTextRowClickListener);

      profileLandingRecyclerView.setAdapter(profileLandingAdapter);
      // Sets only the name and image here; onResume later adds the accessibility text and avatar
      // name.
      profileLandingAdapter.setAvatarRow(userFullName, avatarUrl);
    } else {
      profileManager.logoutUser();
    }
  }

  @Override
  protected int getHeaderTitle() {
    // The base class uses this as the header title and its content description.
    return R.string.profile_tab_row_my_profile;
  }

  private ProfileAvatarRowDelegateAdapter.OnProfileAvatarRowClickListener onAvatarRowClickListener =
      new ProfileAvatarRowDelegateAdapter.OnProfileAvatarRowClickListener() {
        @Override
        public void onRowClicked() {
          // The same guard as the text rows, so repeated taps cannot open the avatar editor twice.
          if (!isAnyRowClicked) {
            isAnyRowClicked = true;
            analyticsHelper.trackAction("EditCharacter",
                AnalyticsConstants.PROFILE_LINK_CATEGORY_CONTEXT_ENTRY);
            profileLandingListener.showAvatarSelectorEditView();
          }
        }
      };

  private TitleAndIconDelegateAdapter.OnProfileLandingTextRowClickListener onTextRowClickListener =
      new TitleAndIconDelegateAdapter.OnProfileLandingTextRowClickListener() {
        @Override
        public void onRowClicked(ProfileLandingRowItem item) {
          if (!isAnyRowClicked) {
            isAnyRowClicked = true;
            // Action types 0 to 6 each map to one analytics label and one listener call. Any other
            // value does nothing, yet the guard stays set until the next resume.
            switch (item.getActionType()) {
              case 0: // personal info
                analyticsHelper.trackAction("EditPersonalInfo",
                  AnalyticsConstants.PROFILE_LINK_CATEGORY_CONTEXT_ENTRY);
                profileLandingListener.showPersonalInfoView();
                break;
              case 1: // account settings
                analyticsHelper.trackAction("EditAccountSettings",
                  AnalyticsConstants.PROFILE_LINK_CATEGORY_CONTEXT_ENTRY);
                profileLandingListener.showAccountSettingsView();
                break;
              case 2: // magic bands and cards
                analyticsHelper.trackAction("MagicBandsandCards",
                    AnalyticsConstants.PROFILE_LINK_CATEGORY_CONTEXT_ENTRY);
                profileLandingListener.showMagicBandsAndCards();
                break;
              case 3: // contact info
                analyticsHelper.trackAction("AddContactInfo",
                    AnalyticsConstants.PROFILE_LINK_CATEGORY_CONTEXT_ENTRY);
                profileLandingListener.showContactEditView();
                break;
              case 4: // communication preferences
                analyticsHelper.trackAction("EditCommunicationPref",
                    AnalyticsConstants.PROFILE_LINK_CATEGORY_CONTEXT_ENTRY);
                profileLandingListener.showCommunicationPreferencesEditView();
                break;
              case 5: // payment methods
                analyticsHelper.trackAction("PaymentMethod",
                  AnalyticsConstants.PROFILE_LINK_CATEGORY_CONTEXT_ENTRY);
                profileLandingListener.showPaymentMethodsInformationView();
                break;
              case 6: // memberships and passes
                analyticsHelper.trackAction("MembershipsAndPasses",
                  AnalyticsConstants.PROFILE_LINK_CATEGORY_CONTEXT_ENTRY);
                profileLandingListener.showMembershipsAndPasses();
                break;
              default:
                // do nothing
                break;
            }
          }
        }
      };

  /**
   * Implemented by the host activity, which performs the navigation for each landing row.
   */
  public interface OnProfileViewListener {
    void showPersonalInfoView();

    void showAccountSettingsView();

    void showCommunicationPreferencesEditView();

    void showAvatarSelectorEditView();

    void showContactEditView();

    void showPaymentMethodsInformationView();

    void showMagicBandsAndCards();

    void showMembershipsAndPasses();
  }

  @Override
  public String getAnalyticsPageName() {
    // Page name this screen reports to analytics.
    return "tools/account/profile";
  }
}
