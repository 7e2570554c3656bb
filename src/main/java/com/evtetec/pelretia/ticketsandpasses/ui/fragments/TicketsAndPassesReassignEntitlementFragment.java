/*
 * Fragment for the reassign-entitlement screen, hosted by TicketsAndPassesReassignActivity.
 * newInstance packs the entitlement into the arguments, and onCreate takes the completion listener
 * and the LinkManager from the host. onCreateView reads the entitlement back and inflates the
 * layout, and onResume sets the accessibility heading. A ticket transfer event delivered to the
 * Otto @Subscribe method hides the loader, then either reports completion to the host or shows a
 * connectivity error banner.
 */
package com.evtetec.pelretia.ticketsandpasses.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.support.dialog.ErrorBannerFragment;
import com.evtetec.pelretia.ticketsandpasses.data.entitlements.features.Entitlement;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.managers.LinkManager;
import com.evtetec.pelretia.ticketsandpasses.ui.R;
import com.evtetec.pelretia.ticketsandpasses.ui.activities.TicketsAndPassesReassignActivity;
import com.evtetec.pelretia.ticketsandpasses.utils.TicketsAndPassesAccessibilityUtil;
import com.squareup.otto.Subscribe;

public class TicketsAndPassesReassignEntitlementFragment extends TicketsAndPassesViewBaseFragment {

  private Entitlement entitlement;
  private View rootView;
  private OnReassignCompleteListener reassignCompleteListener;
  private LinkManager linkManager;

  /**
   * The key "Entitlement" must match the one read back in onCreateView.
   */
  public static TicketsAndPassesReassignEntitlementFragment newInstance(Entitlement entitlement) {
    TicketsAndPassesReassignEntitlementFragment fragment = new TicketsAndPassesReassignEntitlementFragment();
    Bundle extras = new Bundle();
    extras.putParcelable("Entitlement", entitlement);
    fragment.setArguments(extras);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstance) {
    super.onCreate(savedInstance);

    // Both casts throw ClassCastException unless the host activity is a
    // TicketsAndPassesReassignActivity that also implements OnReassignCompleteListener. The
    // exception is rethrown with the activity's string form in its message.
    try {
      reassignCompleteListener = (OnReassignCompleteListener) getActivity();
      linkManager = ((TicketsAndPassesReassignActivity) getActivity()).provideLinkManager();
    } catch (ClassCastException e) {
      throw new ClassCastException(getActivity().toString() + " must implement AssignTicketFragmentAddGuestListener");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
    Bundle arguments = getArguments();
    // The arguments are read without a null check, so this fragment must be created through
    // newInstance.
    entitlement = (Entitlement) arguments.getParcelable("Entitlement");
    rootView = inflater.inflate(R.layout.fragment_tickets_and_passes_reassign_entitlement, container, false);

    DLog.e("We don't include friends-and-family-ui lib");

    return rootView;
  }

  @Override
  public void onResume() {
    super.onResume();
    TextView currentTitle = ((TicketsAndPassesReassignActivity) getActivity()).getActionBarTitle();
    TicketsAndPassesAccessibilityUtil.setHeadingFocusAndDescription(getActivity(), currentTitle, getString(R.string.tickets_and_passes_reassign_entitlement_screen));
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Cleared so the fragment keeps no reference to the activity after detaching.
    reassignCompleteListener = null;
  }

  @Subscribe
  public void onTicketTransferEvent(LinkManager.TicketTransferEvent event) {
    // The loader is hidden for both outcomes. On failure the banner gets a listener whose
    // callbacks do nothing, and no retry button, because null counts as false.
    hideProgress();
    if (event.isSuccess()) {
      reassignCompleteListener.onReassignComplete();
    } else {
      showErrorBanner(getString(R.string.tickets_and_passes_linking_connectivity_error), onErrorBannerListener, null);
    }
  }

  private final ErrorBannerFragment.ErrorBannerListener onErrorBannerListener = new ErrorBannerFragment.ErrorBannerListener() {

    @Override
    public void onErrorBannerDismiss(final String tag) {
    }

    @Override
    public void onErrorBannerRetry(final String tag) {
    }
  };

  /**
   * Fixed page name that the base class reports to analytics on every resume.
   */
  @Override
  public String getAnalyticsPageName() {
    return "ignore";
  }

  /**
   * Implemented by the host activity and called when a transfer event reports success.
   */
  public interface OnReassignCompleteListener {
    void onReassignComplete();
  }
}
