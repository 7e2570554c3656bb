/*
 * Shows the guest dashboard inside a host that must be a FinderActivity. It wires click handlers
 * for park hours, privacy and legal, about, ticket purchase, dining reservation and a promo card;
 * each logs an analytics action, then hands off to the activity, a browser or a call dialog. On
 * each resume it asks the injected facility manager for a featured special engagement, and the
 * Otto-subscribed onFacilityLoaded either fills the card and keeps the facility for the card's
 * tap, or hides the card. After layout it reports to the activity an anchor offset taken from the
 * card's top. Injection and the activity cast happen in onAttach, so both are in place before
 * onCreateView's handlers can run.
 */
package pelretia.disney.com.shdr.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.shanghaidisneyland_goo.R;
import com.evtetec.pelretia.commons.BaseFragment;
import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.facilityui.manager.FacilityUIManager;
import com.evtetec.pelretia.facilityui.views.DrawableColorFilter;
import com.evtetec.pelretia.facilityui.views.FacilityCardView;
import com.evtetec.pelretia.park.activities.FinderActivity;
import com.evtetec.pelretia.profile_ui.AnalyticsConstants;
import com.evtetec.pelretia.support.util.CallDialogUtil;
import com.evtetec.pelretia.commons.config.model.RemoteConfig;
import com.google.common.collect.Maps;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

import pelretia.disney.com.shdr.SHDRApplication;

public class GuestDashboardFragment extends BaseFragment {
    /**
     * Host activity cast in onAttach; every click handler, the post-layout callback and
     * getAnalyticsPageName dereference it.
     */
    private FinderActivity finderActivity;

    @Inject
    protected FacilityUIManager facilityManager;

    private FacilityCardView cardView;

    /**
     * Facility from the last successful load; until one arrives it stays null and a card tap only
     * logs analytics.
     */
    private Facility specialEngagement;

    public static GuestDashboardFragment newInstance() {
        GuestDashboardFragment fragment = new GuestDashboardFragment();
        return fragment;
    }

    public GuestDashboardFragment() {
    }

    @Override
    public void onAttach(Context activity) {
        // Dependencies come from the application's component, so the application context must be
        // an SHDRApplication.
        super.onAttach(activity);
        ((SHDRApplication) activity.getApplicationContext()).getShdrComponent().inject(this);
        try {
            // A host that is not a FinderActivity fails here, with its name in the message, rather
            // than later inside a click handler.
            finderActivity = (FinderActivity) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " is not a FinderActivity");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_dashboard_guest, container, false);

        rootView.findViewById(R.id.btn_park_hours).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finderActivity.isOnWelcomeScreen()) {
                    analyticsHelper.trackAction("ParkHoursAndCalendar", AnalyticsConstants.DASHBOARD_LINK_CATEGORY_CONTEXT_ENTRY);
                } else {
                    analyticsHelper.trackAction("ParkHoursAndCalendar", AnalyticsConstants.DASHBOARD_LINK_CATEGORY_CONTEXT_ENTRY);
                }
                finderActivity.onParkHoursClick();
            }
        });
        rootView.findViewById(R.id.link_privacy_legal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analyticsHelper.trackAction("PrivacyAndLegal", AnalyticsConstants.DASHBOARD_LINK_CATEGORY_CONTEXT_ENTRY);
                finderActivity.onPrivacyAndLegalClick();
            }
        });
        rootView.findViewById(R.id.link_about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analyticsHelper.trackAction("About", AnalyticsConstants.DASHBOARD_LINK_CATEGORY_CONTEXT_ENTRY);
                finderActivity.onAboutClick();
            }
        });

        cardView = (FacilityCardView) rootView.findViewById(R.id.dashboard_card);
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The promo tap is logged with the card's title as the asset id even before any
                // facility has loaded; navigation happens only once one has.
                analyticsHelper.trackAction("PromoTap", AnalyticsConstants.DASHBOARD_LINK_CATEGORY_CONTEXT_ENTRY, Maps.immutableEntry("assetid", cardView.getTitle()));
                if (specialEngagement != null) {
                    finderActivity.onSpecialEngagements(specialEngagement);
                }
            }
        });

        final TextView buyTickets = (TextView) rootView.findViewById(R.id.buy_tickets);
        // Index 1 of getCompoundDrawables is the top drawable (the order is left, top, right,
        // bottom), which the touch listener receives along with the default and tapped colors.
        Drawable buyTicketsDrawable = buyTickets.getCompoundDrawables()[1];
        buyTickets.setOnTouchListener(new DrawableColorFilter(
                buyTicketsDrawable,
                getResources().getColor(R.color.icon_default_color),
                getResources().getColor(R.color.dark_blue_icon_tapped)));
        buyTickets.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analyticsHelper.trackAction("CallToBuyTkts", AnalyticsConstants.DASHBOARD_LINK_CATEGORY_CONTEXT_ENTRY);
                navigateToWebsite(R.string.guest_buy_tickets_url);
            }
        });
        final TextView diningReservation = (TextView) rootView.findViewById(R.id.dining_reservation);
        Drawable diningReservationIcon = diningReservation.getCompoundDrawables()[1];

        diningReservation.setOnTouchListener(new DrawableColorFilter(
                diningReservationIcon,
                getResources().getColor(R.color.icon_default_color),
                getResources().getColor(R.color.dark_blue_icon_tapped)));
        diningReservation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analyticsHelper.trackAction("CallToReserveTable", AnalyticsConstants.DASHBOARD_LINK_CATEGORY_CONTEXT_ENTRY);
                String phoneNumber;
                // The remote config is read from shared preferences under its simple class name,
                // defaulting to null; when it is absent or its dining number is empty, the number
                // comes from a string resource.
                RemoteConfig vendomaticValues = (RemoteConfig) SharedPreferenceUtility.getObject(getActivity(), RemoteConfig.class.getSimpleName(), null, RemoteConfig.class);
                if (vendomaticValues != null) {
                    phoneNumber = vendomaticValues.getValues().getGlobalDiningPhoneNumber();
                    if (TextUtils.isEmpty(phoneNumber)) {
                        phoneNumber = getString(R.string.restaurant_reservation_dial_phone_number);
                    }
                } else {
                    phoneNumber = getString(R.string.restaurant_reservation_dial_phone_number);
                }
                CallDialogUtil.showCallDialog(getActivity(), phoneNumber, phoneNumber, getString(R.string.make_call_disclaimer));
            }
        });

        // Posting defers the anchor report until after layout, when getTop values are set; isAdded
        // skips it if the fragment was detached before the runnable ran.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    finderActivity.onFinishCreateView(getAnchorPosition());
                }
            }
        });

        return rootView;
    }

    /**
     * For example, a card 200 px below the root on a density 3 screen gives 200 + 10 * 3 = 230 px.
     */
    private float getAnchorPosition() {

        // The top of the dashboard card + 10 dp.
        return getRelativeTop(cardView) + 10 * getResources().getDisplayMetrics().density;
    }

    /**
     * Adds each view's top offset while walking up the parents until the fragment's root view; a
     * card at top 40 inside a container at top 160 in the root gives 200. The view must lie under
     * that root, as the card does.
     */
    private int getRelativeTop(View myView) {
        if (myView.getParent() == getView())
            return myView.getTop();
        else
            return myView.getTop() + getRelativeTop((View) myView.getParent());
    }

    @Subscribe
    public void onFacilityLoaded(FacilityUIManager.ReturnFacilityEvent returnFacilityEvent) {
        // Failure hides the card and records the dashboard state with asset.start "0"; success
        // records "1" in setUpEventCardView.
        if (returnFacilityEvent.isSuccess()) {
            specialEngagement = returnFacilityEvent.getPayload();
            setUpEventCardView(specialEngagement);
        } else {
            cardView.setVisibility(View.GONE);
            analyticsHelper.trackStateWithSTEM("content/dashboard", getActivity().getClass().getSimpleName(), AnalyticsConstants.DASHBOARD_LINK_CATEGORY_CONTEXT_ENTRY, Maps.immutableEntry("asset.start", "0"));
        }
    }

    private void setUpEventCardView(Facility specialEngagements) {
        // A successful event with a null payload leaves the card unchanged and records no state.
        if (specialEngagements != null) {
            cardView.setFacility(specialEngagements);
            analyticsHelper.trackStateWithSTEM("content/dashboard", getActivity().getClass().getSimpleName(),
                    AnalyticsConstants.DASHBOARD_LINK_CATEGORY_CONTEXT_ENTRY, Maps.immutableEntry("assetid", specialEngagements.getName()),
                    Maps.immutableEntry("asset.start", "1"));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The request is repeated on every resume so the card reflects the latest result, which
        // onFacilityLoaded handles when the manager posts its event.
        facilityManager.getSpecialEngagement("welcome-screen", "featuredEventLocation", "entIgniteDreamNighttimeSpectacular;entityType=Entertainment;destination=shdr");
    }

    @Override
    public String getAnalyticsPageName() {
        // The page name follows the activity's current welcome-screen state, so it is only
        // "content/welcome" while that state holds.
        return finderActivity.isOnWelcomeScreen() ? "content/welcome" : "ignore";
    }

    private void navigateToWebsite(int resourceId) {
        Uri webpage = Uri.parse(getString(resourceId));
        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
        // When no installed app handles the URL, the tap does nothing instead of throwing
        // ActivityNotFoundException.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(intent);
        }
    }
}
