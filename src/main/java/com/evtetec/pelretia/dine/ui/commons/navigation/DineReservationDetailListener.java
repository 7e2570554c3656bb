package com.evtetec.pelretia.dine.ui.commons.navigation;

import androidx.fragment.app.FragmentManager;

import com.evtetec.pelretia.dine.ui.commons.DineSession;
import com.evtetec.pelretia.dine.ui.landing.model.DineReservationItemPresenter;
import com.evtetec.pelretia.dine.ui.model.DiningFacility;
import com.evtetec.pelretia.dine.ui.reservation.common.DineModsMapActionListener;
import com.evtetec.pelretia.dine.ui.reservation.conflict.listener.DineConflictResolutionListener;
import com.evtetec.pelretia.friendsservices.model.Friend;
import com.evtetec.pelretia.service.model.UserMinimumProfile;
import com.evtetec.pelretia.service.model.dining.TermsAndContidions;

import java.util.ArrayList;
import java.util.List;

/**
 * Inherits the conflict-resolution callbacks, so the detail host also handles reservation
 * conflicts.
 */
public interface DineReservationDetailListener extends DineConflictResolutionListener {

    DineSession getDineSession();

    /**
     * isPlanExtended is passed on to the unable-to-cancel screen.
     */
    void navigateToUnableToCancelReservation(DineReservationItemPresenter dineReservationItemPresenter, boolean isPlanExtended);

    void fetchDiningReservationDetailsModify(String diningReservationId);

    void fetchDiningReservationDetailsAndCancel(String diningReservationId);

    void navigateToConfirmReservation();

    /**
     * partySize and currentGuests give the reservation's party before the new selection is made.
     */
    void navigateToSelectParty(String diningReservationId, int partySize, ArrayList<Friend> currentGuests);

    void navigateToUnableToModifyReservation();

    /**
     * The double-conflict case gets both the edited reservation and the one it clashes with. The
     * single-conflict case gets only the edited reservation.
     */
    void navigateToDoubleConflictResolution(DineReservationItemPresenter reservationInEditMode, DineReservationItemPresenter conflictingReservation);

    void navigateToSingleConflictResolution(DineReservationItemPresenter reservationInEditMode);

    void navigateToModifyReservation(List<Friend> selectedGuestList);

    void navigateToRestaurantMenu(DiningFacility diningFacility);

    void navigateToTermsAndConditions(TermsAndContidions termsAndConditions);

    void navigateToLocationDetails();
    
	/**
	 * Returns the listener for map actions on the fragment loaded into containerId.
	 */
	DineModsMapActionListener loadFacilityMapFragment(DiningFacility currentMapLocation, int containerId);

    UserMinimumProfile getUserProfile();

    boolean isFriendsEnabled();

    boolean isDineModsEnabled();

    /**
     * Called by fragments that are currently in charge of adding the map detail. The {@link DineReservationDetailListener}
     * should be the one to define to which container this map fragment will be added.
     *
     * @param fragmentManager
     * @param containerId the id of the container view where other fragments show the info this map would be overlaying.
     *                    If <code>0</code> the map should be added to a predefined container in the view.
     */
    void onAddDetailMapFragment(FragmentManager fragmentManager, int containerId);

    /**
     * Called by fragments hosting the map detail when they are shown. This method is supposed to add a map detail so the view can be
     * seen and map icons can be clicked.
     * <p/>
     * the {@link DineReservationDetailListener} implementer manages the MAP creation, so in the case of the MAP already existing, it
     * only needs to be shown, which makes the loading happen faster.
     *
     * @param fragmentManager parent fragment Manager
     */
    void onFindOnMapClick(FragmentManager fragmentManager);
}
