/*
 * Shows the details of the dining facility behind an existing reservation: its name, area and
 * location, an image, a description, its cuisine types and dining plans, buttons for the open
 * reservation times, and a map that can be opened. The host activity must implement
 * DineReservationDetailListener. That listener supplies the shared DineSession and handles every
 * navigation. onActivityCreated reads the reservation, facility and offers from the session, then
 * creates or reuses the DineModifiedReservationData held there, and builds the views. Tapping a
 * time stores the chosen offer in that shared object before moving on to confirmation. The back
 * key first closes the map if it is open.
 */
package com.evtetec.pelretia.dine.ui.reservation.location_details;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtetec.pelretia.dine.ui.R;
import com.evtetec.pelretia.dine.ui.activities.DineBaseActivity;
import com.evtetec.pelretia.dine.ui.commons.DineBaseFragment;
import com.evtetec.pelretia.dine.ui.commons.DineSession;
import com.evtetec.pelretia.dine.ui.commons.DineViewUtils;
import com.evtetec.pelretia.dine.ui.commons.model.DineAvailabilityPresenter;
import com.evtetec.pelretia.dine.ui.commons.navigation.DineReservationDetailListener;
import com.evtetec.pelretia.dine.ui.listener.AvailableTimeButtonOnClickListener;
import com.evtetec.pelretia.dine.ui.model.DiningFacility;
import com.evtetec.pelretia.dine.ui.reservation.common.DineFacilityUtils;
import com.evtetec.pelretia.dine.ui.reservation.common.DineModsMapActionListener;
import com.evtetec.pelretia.dine.ui.reservation.modify.model.DineModifiedReservationData;
import com.evtetec.pelretia.dine.ui.util.CollectionsUtils;
import com.evtetec.pelretia.service.model.dining.DiningItem;
import com.squareup.picasso.Picasso;

import java.util.List;

public class DineLocationDetailFragment extends DineBaseFragment implements DineBaseActivity.BackKeyListener {
	private DiningFacility mDineFacility;
	private DiningItem mDiningReservationItem;
	private DineReservationDetailListener mActionListener;
	/**
	 * These views are looked up in setUpFacilityHeaderView, so the map and back-key code depends
	 * on that method having run first.
	 */
	private View mView, mFacilityHeaderView, mFacilityInfoContainer, mFacilityMapContainer, mFacilityMapView;
	List<DineAvailabilityPresenter.Offer> mAvailableReservationTimes;
	private DineModifiedReservationData mReservationDataInstanceState;
	private DineSession mDineSession;
	private ScrollView mLocationDetailsScreenScrollView;
	private DineModsMapActionListener mDineModsMapActionListener;

	public static Fragment newInstance() {
		DineLocationDetailFragment fragment = new DineLocationDetailFragment();
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(getLayoutResId(), container, false);
		return mView;
	}

	/**
	 * Fails fast when the host cannot act as DineReservationDetailListener, because every
	 * navigation call and the session lookup go through mActionListener.
	 */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (!(context instanceof DineReservationDetailListener)) {
			throw new IllegalStateException(
					"Activity must implement DineReservationDetailListener interface");
		}
		mActionListener = (DineReservationDetailListener) context;
	}

	/**
	 * The order matters here: setUpFacilityHeaderView assigns mLocationDetailsScreenScrollView and
	 * the map containers, which the click listeners and setQuickReturnForSecondLevel use
	 * afterwards.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mDineSession = mActionListener.getDineSession();
		mDiningReservationItem = mDineSession.getDineReservationItemPresenter().getDiningItem();
		mDineFacility = mDineSession.getDineReservationItemPresenter().getFacility();
		mAvailableReservationTimes = mDineSession.getAvailableReservationTimes();
		// On the first visit the modified data is seeded from the existing reservation's guest
		// count and start time. It is then stored in the session, so later reads of the session
		// see the same instance, including the offer a time button sets.
		if (mDineSession.getDineModifiedReservationData() == null) {
			mReservationDataInstanceState = new DineModifiedReservationData();
			mReservationDataInstanceState.setSelectedPartySize(mDiningReservationItem.getPartyMix().getNumberOfGuests());
			mReservationDataInstanceState.setSelectedDate(mDiningReservationItem.getStartDateTime());
			mDineSession.setDineModifiedReservationData(mReservationDataInstanceState);
		} else {
			mReservationDataInstanceState = mDineSession.getDineModifiedReservationData();
		}
		setUpFacilityHeaderView();
		setUpFacilityDescriptionView();
		setUpAvailableTimeButtons();
		setUpOnClickListeners();
		setQuickReturnForSecondLevel(mSnowballHeader, mLocationDetailsScreenScrollView);
	}

	@Override
	public boolean showHeaderView() {
		return true;
	}

	@Override
	public String getHeaderTitle() {
		return getString(R.string.dine_location_details_fragment_name);
	}

	@Override
	public int getLayoutResId() {
		return R.layout.fragment_dine_ui_location_detail;
	}

	private void setUpFacilityHeaderView() {
		//top rectangle
		TextView restaurantNameTextView = (TextView) mView.findViewById(R.id.textview_dine_restaurant_name);
		restaurantNameTextView.setText(mDiningReservationItem.getFacilityName());
		TextView restaurantParkTextView = (TextView) mView.findViewById(R.id.textview_dine_restaurant_park);
		restaurantParkTextView.setText(mDiningReservationItem.getLand());
		TextView restaurantLocationTextView = (TextView) mView.findViewById(R.id.textview_dine_restaurant_location);
		restaurantLocationTextView.setText(mDiningReservationItem.getLocation());

		mFacilityMapView = mView.findViewById(R.id.facility_map);
		mFacilityMapContainer = mView.findViewById(R.id.layout_dine_map_container);
		mFacilityInfoContainer = mView.findViewById(R.id.layout_dine_facility_info);
		mLocationDetailsScreenScrollView = (ScrollView) mView.findViewById(R.id.scrollview_dine_location_details_screen_container);

		mFacilityHeaderView = mView.findViewById(R.id.layout_dine_restaurant_header);

		//Picture
		ImageView reservationFacilityImageView = (ImageView) mView.findViewById(R.id.image_dine_reservation_image);
		// With no facility the image view keeps its layout content. The placeholder is shown while
		// loading and again if the load fails.
		if(mDineFacility != null){
			Picasso.get()
					.load(mDineFacility.getDetailImageUrl())
					.placeholder(R.drawable.detail_view_placeholder)
					.error(R.drawable.detail_view_placeholder)
					.into(reservationFacilityImageView);
		}
	}

	/**
	 * Runs only when a facility is present. In that case mDineModsMapActionListener stays null,
	 * which is why showFacilityMapView checks it.
	 */
	private void setUpFacilityDescriptionView(){
		//More about this location
		if(mDineFacility != null) {
			// The listener places the map fragment into the facility_map view and returns the
			// handle later used to center the map.
			mDineModsMapActionListener = mActionListener.
					loadFacilityMapFragment(mDineFacility, R.id.facility_map);

			TextView moreAboutThisLocationDescriptionTextView = (TextView) mView.findViewById(R.id.textview_dine_description);
			// The facility description is HTML markup, so it is rendered as styled text rather
			// than raw tags.
			moreAboutThisLocationDescriptionTextView.setText(Html.fromHtml(mDineFacility.getDescription()));

			TextView cuisineTypeDescriptionTextView = (TextView) mView.findViewById(R.id.textview_dine_cuisine_type_description);
			cuisineTypeDescriptionTextView.setText(DineFacilityUtils.getCuisineTypesString(mDineFacility));

			TextView dinePlansTextView = (TextView) mView.findViewById(R.id.textview_dine_dining_plans);
			dinePlansTextView.setText(DineFacilityUtils.getDiningPlansBulletString(getActivity(), mDineFacility));
		}
	}

	private void setUpAvailableTimeButtons() {
		LinearLayout mAvailableTimesContainer = (LinearLayout) mView.findViewById(R.id.layout_dine_reservation_available_times);
		// When there are no offers, either because the list is null or because it is empty, the
		// whole time section is removed from the layout rather than left blank.
		if (CollectionsUtils.isNullOrEmpty(mAvailableReservationTimes)) {
			mAvailableTimesContainer.setVisibility(View.GONE);
		} else {
			DineViewUtils.loadAvailableTimeButtons(mAvailableTimesContainer, mAvailableReservationTimes, new AvailableTimeButtonOnClickListener() {
				@Override
				public void onAvailableTimeClick(DineAvailabilityPresenter.Offer offer) {
					// The offer is written into the shared modified data before navigating, so the
					// confirmation step can read it from the session.
					mReservationDataInstanceState.setSelectedTimeOffer(offer);
					mActionListener.navigateToConfirmReservation();
				}
			});
		}
	}


	private void setUpOnClickListeners() {
		//-- Menu button
		final View menuIconContainer = mView.findViewById(R.id.layout_dine_menu);
		menuIconContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without facility data there is no menu to open, so the tap does nothing.
				if (mDineFacility != null) {
					mActionListener.navigateToRestaurantMenu(mDineFacility);
				}
			}
		});

		//-- Map button
		final View mapIconContainer = mView.findViewById(R.id.layout_dine_find_on_map);
		mapIconContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mDineFacility != null) {
					showFacilityMapView();
				}
			}
		});

		//-- Dining Plans accordion
		final View someDiningPlansContainer = mView.findViewById(R.id.layout_dine_dining_plans_container);
		someDiningPlansContainer.setOnClickListener(new View.OnClickListener() {
			// These views are looked up once, when the listener is created, not on every click.
			View someDiningPlansExtraInfo = mView.findViewById(R.id.layout_dine_dining_plans_info);
			View someDiningPlansArrow = mView.findViewById(R.id.image_dine_dining_plans_arrow);

			@Override
			public void onClick(View v) {
				int animationDurationTime = DineViewUtils.getAnimationDurationTime(someDiningPlansExtraInfo);
				// Visibility is read before toggling, so the arrow turns to 90 degrees when the
				// section opens and back to 0 when it closes.
				if (someDiningPlansExtraInfo.getVisibility() == View.VISIBLE) {
					DineViewUtils.rotate(someDiningPlansArrow, 90.0f, 0.0f, animationDurationTime);
				} else {
					DineViewUtils.rotate(someDiningPlansArrow, 0.0f, 90.0f, animationDurationTime);
				}
				DineViewUtils.toggleViewExpandCollapse(someDiningPlansExtraInfo);
			}
		});

		//-- Other info accordion
		final View guestPoliciesContainer = mView.findViewById(R.id.layout_dine_other_information_container);
		// Unlike the dining plans section, opening this section also scrolls the scroll view so
		// the revealed content comes into view.
		guestPoliciesContainer.setOnClickListener(new View.OnClickListener() {
			View guestPoliciesExtraInfo = mView.findViewById(R.id.layout_dine_other_information_info);
			View guestPoliciesArrow = mView.findViewById(R.id.image_dine_other_information_arrow);

			@Override
			public void onClick(View v) {
				int animationDurationTime = DineViewUtils.getAnimationDurationTime(guestPoliciesExtraInfo);
				if (guestPoliciesExtraInfo.getVisibility() == View.VISIBLE) {
					DineViewUtils.rotate(guestPoliciesArrow, 90.0f, 0.0f, animationDurationTime);
					DineViewUtils.collapse(guestPoliciesExtraInfo);
				} else {
					DineViewUtils.rotate(guestPoliciesArrow, 0.0f, 90.0f, animationDurationTime);
					DineViewUtils.expandViewAndScroll(guestPoliciesExtraInfo, mLocationDetailsScreenScrollView);
				}
			}
		});
	}

	/**
	 * The height is set before the container expands, so it opens at its final size. The facility
	 * information collapses at the same time, so the map takes its place.
	 */
	private void showFacilityMapView() {
		calculateMapHeight();
		DineViewUtils.expand(mFacilityMapContainer);
		DineViewUtils.collapse(mFacilityInfoContainer);
		if (mDineModsMapActionListener != null) {
			mDineModsMapActionListener.centerOnFacilityAndLastKnownPosition();
		}
	}

	private void hideFacilityMapView() {
		DineViewUtils.collapse(mFacilityMapContainer);
		DineViewUtils.expand(mFacilityInfoContainer);
	}

	/**
	 * The map fills the scroll view's space below the header. For example, a 1600 px scroll view
	 * with a 400 px header gives a 1200 px map. It needs both views to be laid out, because before
	 * layout both heights are 0.
	 */
	private void calculateMapHeight() {
		int height = mLocationDetailsScreenScrollView.getHeight() - mFacilityHeaderView.getHeight();
		mFacilityMapView.getLayoutParams().height = height;
		mFacilityMapView.requestLayout();
	}

	/**
	 * Returns true only when the map was open and has now been closed, which tells the caller the
	 * key press was consumed. Returning false reports that it was not handled.
	 */
	@Override
	public boolean onBackPressed() {
		boolean isMapShowing = mFacilityMapContainer.getVisibility() == View.VISIBLE;
		if (isMapShowing) {
			hideFacilityMapView();
		}
		return isMapShowing;
	}
}
