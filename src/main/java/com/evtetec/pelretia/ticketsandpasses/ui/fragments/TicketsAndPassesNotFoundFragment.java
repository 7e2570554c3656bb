/*
 * An empty-state screen shown when the guest has no tickets or passes. When the host context's
 * theme park is SHDR, it swaps in park-specific text. It also listens for EntitlementsDataEvent
 * and tells the host activity once the fetched entitlement list is no longer empty, so the host
 * can switch away from this screen.
 */
package com.evtetec.pelretia.ticketsandpasses.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.pelretia.ticketsandpasses.DisneyThemePark;
import com.evtetec.pelretia.ticketsandpasses.TicketsAndPassesHostContext;
import com.evtetec.pelretia.ticketsandpasses.data.Entitlement;
import com.evtetec.pelretia.ticketsandpasses.data.EntitlementsDataEvent;
import com.evtetec.pelretia.ticketsandpasses.ui.R;
import com.evtetec.pelretia.ticketsandpasses.ui.activities.TicketsAndPassesViewActivity;
import com.squareup.otto.Subscribe;

import java.util.List;

/**
 * Shows the message displayed when the guest has no tickets or passes.
 */
public class TicketsAndPassesNotFoundFragment extends TicketsAndPassesBaseFragment {

  /**
   * Set in onAttach and cleared in onDetach.
   */
  private OnTicketsAndPassesContentListener listener;

  private ImageView grayTickets;

  private View rootView;

  private TicketsAndPassesHostContext hostContext;

  public static TicketsAndPassesNotFoundFragment newInstance() {
    TicketsAndPassesNotFoundFragment fragment = new TicketsAndPassesNotFoundFragment();

    Bundle args = new Bundle();
    fragment.setArguments(args);

    return fragment;
  }

  public TicketsAndPassesNotFoundFragment() {
    // Required empty public constructor
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    // Assumes the host is a TicketsAndPassesViewActivity; any other host throws a
    // ClassCastException. hostContext must be set here, before updateTicketsAndPassesNotFoundText
    // reads it.
    TicketsAndPassesViewActivity mActivity = (TicketsAndPassesViewActivity) getActivity();
    hostContext = mActivity.getHostContext();

    rootView = inflater.inflate(R.layout.fragment_tickets_and_passes_not_found, container, false);

    grayTickets = (ImageView) rootView.findViewById(R.id.img_gray_tickets);
    // mutate gives this view its own drawable state, so the alpha of 70 out of 255 does not change
    // other views sharing the same drawable.
    grayTickets.getDrawable().mutate().setAlpha(70);  //Modify opacity to have different shades of gray

    updateTicketsAndPassesNotFoundText();

    return rootView;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    try {
      // The host must implement OnTicketsAndPassesContentListener, or attaching fails with a
      // ClassCastException.
      listener = OnTicketsAndPassesContentListener.class.cast(activity);
    } catch (ClassCastException e) {
      throw new ClassCastException(activity.toString()
          + " must implement OnFragmentInteractionListener");
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    listener = null;
  }

  @Override
  public String getAnalyticsPageName() {
    return "ignore";
  }

  private void updateTicketsAndPassesNotFoundText() {

    // Any other park keeps the text from the layout.
    if(hostContext.getThemePark() == DisneyThemePark.SHDR) {
      TextView notFoundText = (TextView) rootView.findViewById(R.id.txt_tickets_and_passes_not_found);
      notFoundText.setText(R.string.shdr_tickets_and_passes_not_found);
    }
  }

  /**
   * Notifies the listener once the fetched entitlements are no longer empty.
   */
  @Subscribe
  public void onFetchTicketsAndPasses(EntitlementsDataEvent baseEvent) {
    // Nothing happens for a null or empty list, so the screen stays in place.
    if (copyHasContent(baseEvent)) {
      listener.onTicketsAndPassesNotEmpty();
    }
  }

  /**
   * Returns false for null and for an empty list; a list with one entitlement returns true.
   */
  private boolean copyHasContent(EntitlementsDataEvent entitlementsDataEvent) {
    List<Entitlement> entitlementList = entitlementsDataEvent.getEntitlements();
    return entitlementList != null && !entitlementList.isEmpty();
  }

  /**
   * Implemented by the hosting activity.
   */
  public static interface OnTicketsAndPassesContentListener {
    /**
     * Called each time a fetch event arrives with at least one entitlement.
     */
    public void onTicketsAndPassesNotEmpty();

  }

}
