/*
 * Shows the user's memberships and passes in a RecyclerView, with an optional link item. onCreate
 * takes the host activity as the link click listener and reads the linkMEPAvailable flag.
 * onCreateView uses the inflated root itself as the list. onActivityCreated injects the fields,
 * requests the affiliations and shows a loading state. The AffiliationsEvent handler then either
 * fills the adapter from MembershipsAndPassesUtils and reports screen analytics, or shows an empty
 * state and an error banner that closes the activity when dismissed.
 */
package com.evtetec.pelretia.profile_ui.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.profile_ui.R;
import com.evtetec.pelretia.profile_ui.adapters.LinkMEPDelegateAdapter;
import com.evtetec.pelretia.profile_ui.adapters.MembershipsAndPassesAdapter;
import com.evtetec.pelretia.profile_ui.di.ProfileUIComponentProvider;
import com.evtetec.pelretia.profile_ui.manager.ProfileManager;
import com.evtetec.pelretia.profile_ui.model.adapter_items.LinkMEPItem;
import com.evtetec.pelretia.profile_ui.model.adapter_items.MembershipsAndPassesItem;
import com.evtetec.pelretia.profile_ui.utils.MembershipsAndPassesUtils;
import com.evtetec.pelretia.service.model.Affiliations;
import com.evtetec.pelretia.service.model.ManagedGuestAffiliation;
import com.evtetec.pelretia.service.model.UserMinimumProfile;
import com.evtetec.pelretia.support.dialog.Banner;
import com.evtetec.pelretia.support.dialog.ErrorBannerFragment;
import com.google.common.collect.Maps;
import com.squareup.otto.Subscribe;

import java.util.List;

import javax.inject.Inject;

/**
 * A simple {@link Fragment} subclass. Use the {@link MembershipsAndPassesFragment#newInstance} factory method to create
 * an instance of this fragment.
 */
public class MembershipsAndPassesFragment extends ProfileBaseFragment {

  private static final String LINK_MEP_AVAILABLE = "LINK_MEP_AVAILABLE";

  private RecyclerView membershipsAndPassesRecycler;
  private MembershipsAndPassesAdapter membershipsAndPassesAdapter;

  /**
   * Stays false when the fragment has no arguments, because onCreate only reads the flag when
   * getArguments() is non-null.
   */
  private boolean linkMEPAvailable;
  private LinkMEPDelegateAdapter.OnLinkMEPClickListener onLinkMEPClickListener;

  /**
   * Injected in onActivityCreated, so it is null before then; onFetchUserAffiliationsData passes
   * it into the list building.
   */
  @Inject
  protected Time time;

  // Required empty public constructor
  public MembershipsAndPassesFragment() {
  }

  /**
   * Use this factory method to create a new instance of this fragment. the linkMEPAvailable will determine if the MEP
   * link functionality is shown.
   *
   * @param linkMEPAvailable if the screen allows MEP linking.
   * @return A new instance of fragment MembershipsAndPassesFragment.
   */
  public static MembershipsAndPassesFragment newInstance(boolean linkMEPAvailable) {
    Bundle args = new Bundle();
    // Stored as an argument so the flag survives re-creation of the fragment.
    args.putBoolean(LINK_MEP_AVAILABLE, linkMEPAvailable);

    MembershipsAndPassesFragment fragment = new MembershipsAndPassesFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    try {
      // The host activity must implement OnLinkMEPClickListener; otherwise the cast fails and is
      // rethrown with a message.
      onLinkMEPClickListener = (LinkMEPDelegateAdapter.OnLinkMEPClickListener) getActivity();
    } catch (ClassCastException ex) {
      throw new ClassCastException(
          getActivity().toString() + " must implement LinkMepNavigationListener");
    }

    if (getArguments() != null) {
      linkMEPAvailable = getArguments().getBoolean(LINK_MEP_AVAILABLE, false);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View rootView = inflater.inflate(R.layout.fragment_memberships_and_passes, container, false);

    final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    // The layout's root view must itself be a RecyclerView; otherwise this cast throws.
    membershipsAndPassesRecycler = (RecyclerView) rootView;
    membershipsAndPassesRecycler.setLayoutManager(linearLayoutManager);

    return rootView;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    ((ProfileUIComponentProvider) (getActivity().getApplication())).getProfileUiComponent().inject(this);
    // This runs after the injection on the line above. The result arrives later as an
    // AffiliationsEvent to onFetchUserAffiliationsData, which uses membershipsAndPassesAdapter.
    profileManager.loadUserAffiliationsData(authenticationManager.getUserSwid(), null);

    accessibilityListener.announceScreenName(
        getString(R.string.profile_accessibility_memberships_and_passes_screen_name));

    membershipsAndPassesAdapter = new MembershipsAndPassesAdapter(getContext(), linkMEPAvailable,
        onLinkMEPClickListener);

    membershipsAndPassesRecycler.setAdapter(membershipsAndPassesAdapter);
    // The loading state stays until onFetchUserAffiliationsData swaps in data or the empty state.
    membershipsAndPassesAdapter.showLoadingScreen();
  }

  @Override
  protected int getHeaderTitle() {
    return R.string.fragment_title_memberships_and_passes;
  }

  @Override
  public String getAnalyticsPageName() {
    // No page name is reported here; the screen state goes through
    // trackMembershipAndPassesScreenState instead.
    return null;
  }

  private void trackMembershipAndPassesScreenState(Affiliations userAffiliations, List<ManagedGuestAffiliation> managedGuestAffiliations) {
    // Reports four fields, affiliation types and pass type with origin, each for the primary user
    // and for managed guests.
    analyticsHelper.trackStateWithSTEM("content/profile/membershipandpasses",
        this.getClass().getSimpleName(),
        Maps.immutableEntry("primary.affiliations",
            MembershipsAndPassesUtils.getUserAffiliationsTypes(userAffiliations)),
        Maps.immutableEntry("link.affiliations",
            MembershipsAndPassesUtils.getManagedGuestsAffiliationsTypes(managedGuestAffiliations)),
        Maps.immutableEntry("primary.passtype",
            MembershipsAndPassesUtils.getUserAffiliationsPassTypeAndOrigin(userAffiliations)),
        Maps.immutableEntry("link.passtype",
            MembershipsAndPassesUtils.getManagedGuestsAffiliationsPassTypeAndOrigin(managedGuestAffiliations)));
  }

  @Subscribe
  public void onFetchUserAffiliationsData(ProfileManager.AffiliationsEvent event) {

    if (event.isSuccess()) {
      List<MembershipsAndPassesItem> membershipsList;
      LinkMEPItem linkMEPItem;
      // The cast means the authentication manager's user data must be a UserMinimumProfile.
      UserMinimumProfile userData = (UserMinimumProfile) authenticationManager.getUserData();
      membershipsList =
          MembershipsAndPassesUtils.getMembershipsAndPassesList(getContext(), event.getUserAffiliations(),
              event.getGuestAffiliations(), event.getAvatarList(), userData, time);

      // The link item depends only on the user's own affiliations, not on the guests'.
      linkMEPItem = MembershipsAndPassesUtils.getLinkMEPItem(event.getUserAffiliations());

      membershipsAndPassesAdapter.setUserAffiliations(membershipsList, linkMEPItem);
      // Send state analytics
      trackMembershipAndPassesScreenState(event.getUserAffiliations(), event.getGuestAffiliations());

    } else {

      // On failure the list shows its empty state with a link item built with true.
      membershipsAndPassesAdapter.showEmptyScreen(new LinkMEPItem(true));

      Banner.from(getResources().getString(R.string.memberships_and_passes_error_banner_message),
          "ERROR_MEMBERSHIPS_AND_PASSES_INFO",
          getActivity()).cancelable()
          .addListener(new ErrorBannerFragment.ErrorBannerListener() {
            @Override public void onErrorBannerDismiss(String callId) {
              // The banner can be dismissed after the fragment has left its activity;
              // getActivity() then returns null, so the guard avoids a crash.
              if (getActivity() != null) {
                getActivity().finish();
              }
            }

            @Override public void onErrorBannerRetry(String callId) {
              // No retry available.
            }
          }).withAnalytics(analyticsHelper, Banner.BannerType.ERROR).show();
    }
  }
}
