/*
 * Base screen for one FastPass party entry: it inflates a layout chosen by the subclass, fills an
 * attraction card and a footer of restrictions, description and an expandable accessibility list
 * from a FastPassDetailPartyModel, and hosts a child map fragment that can be expanded over the
 * detail card. The model comes either from the subclass's handling of the fragment arguments or
 * from saved state, after which populateUI sets up the card, the call-to-action buttons and the
 * footer, in that order. Map visibility is kept in isMapVisible and passed to the hosting activity
 * through FastPassBaseDetailListener. It is saved across recreation together with the model, the
 * finder items, the view areas and the analytics object.
 */
package com.evtetec.pelretia.fastpassui.detail;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtetec.shdr.support_lib.picasso.PicassoUtils;
import com.evtetec.shdr.support_lib.views.ViewUtils;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.facility.model.ViewArea;
import com.evtetec.pelretia.facilityui.fragments.FinderMapFragment;
import com.evtetec.pelretia.facilityui.fragments.detail.FinderDetailFragment;
import com.evtetec.pelretia.facilityui.model.FinderItem;
import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.commons.AnimUtils;
import com.evtetec.pelretia.fastpassui.commons.FastPassTranslucentSecondLevelFragment;
import com.evtetec.pelretia.fastpassui.commons.analytics.detail_view.StandardPartyMapAnalytics;
import com.evtetec.pelretia.fastpassui.commons.manager.FastPassManager;
import com.evtetec.pelretia.fastpassui.commons.models.AccessibilityDetail;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassDetailPartyModel;
import com.evtetec.pelretia.fastpassui.util.CollectionsUtils;
import com.evtetec.pelretia.fastpassui.utils.ResourcesUtils;
import com.evtetec.pelretia.fastpassui.views.QuickReturnScrollViewMdxListener;
import com.evtetec.pelretia.fastpassui.views.ScrollViewMdx;
import com.evtetec.pelretia.support.dialog.ErrorBannerFragment;
import com.google.common.base.Joiner;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Subclasses supply the layout, argument handling, the time and button parts of the card, the map
 * show and hide extras, and analytics tracking. The hosting activity must implement
 * FastPassBaseDetailListener.
 */
public abstract class FastPassBaseDetailFragment extends FastPassTranslucentSecondLevelFragment {
	
	
	protected static final String KEY_MAP_VISIBLE =  "KEY_MAP_VISIBLE" ;
	/**
	 * Set to true only when the map expand animation finishes and back to false only when the
	 * collapse animation finishes, so it stays unchanged while either animation runs.
	 */
	protected boolean isMapVisible= false;
	protected RelativeLayout detailContainer;

	private View detailContainerInfo;

	private FinderMapFragment finderMapFragment;
	private View mapWindowView;

	/**
	 * The faster of the two animation durations, used to expand the detail info again when the map
	 * is hidden.
	 */
	private int mapAnimationSpeed;

	/**
	 * Duration of the accessibility slide and arrow rotation animations.
	 */
	private int animSpeed;
	/**
	 * Set by calculateMapHeight when the map is shown and reused by hideMap, so the collapse
	 * undoes the same height that the expand used.
	 */
	private int mapHeight;

	protected ScrollViewMdx containerScrollView;
	protected ImageView attractionImage;
	protected TextView attractionName;
	protected TextView attractionPark;
	protected TextView attractionLocation;

	protected View ctaContainer;
	
	protected View detailCardContainer;
	
    protected View partyHeader;
    protected boolean isMapLoadManageExternally = false;
    protected ArrayList<ViewArea> viewAreaList;
    protected StandardPartyMapAnalytics standardPartyMapAnalytics;
    protected View blanckCardView;
    
	private static final String KEY_DETAIL_MODEL = "keyDetailModel";
	private static final String KEY_FINDER_ITEMS = "KEY_FINDER_ITEMS";
	private static final String KEY_VIEW_AREA = "KEY_VIEW_AREA";
	private static final String KEY_STANDARD_PARTY_MAP_ANALYTICS = "KEY_STANDARD_PARTY_MAP_ANALYTICS";
	
	protected FastPassDetailPartyModel fastPassDetailPartyModel;
	private ArrayList<FinderItem> finderItems;

	@Inject
	FastPassManager fastPassManager;
	
	@Inject
	Time time;
	
	private FastPassBaseDetailListener baseListener;

	/**
	 * Arrow angles read from dimension resources in onCreateView. The arrow rotates from
	 * initialRotation to finalRotation on open and back again on close.
	 */
	private float initialRotation;
	private float finalRotation;

	private View topMarginView;


	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if(fastPassDetailPartyModel!=null){
			outState.putParcelable(KEY_DETAIL_MODEL, fastPassDetailPartyModel);
		}
		// View areas are written only when finder items exist as well; with no finder items
		// neither list is saved.
		if(!CollectionsUtils.isNullOrEmpty(finderItems)){
			outState.putSerializable(KEY_FINDER_ITEMS, finderItems);
			if(!CollectionsUtils.isNullOrEmpty(this.viewAreaList)){
				outState.putSerializable(KEY_VIEW_AREA, viewAreaList);
			}

		}
		if(standardPartyMapAnalytics!=null){
			outState.putParcelable(KEY_STANDARD_PARTY_MAP_ANALYTICS, standardPartyMapAnalytics);
		}
		// The map fragment lives in this fragment's child fragment manager, so it is stored through that
		// manager rather than as plain bundle data.
		if(finderMapFragment!=null){
			getChildFragmentManager().putFragment(outState, FinderDetailFragment.class.getName(), finderMapFragment);
		}
		// Written on every save, even with no model, so the restore path in onActivityCreated
		// always finds a value.
		outState.putBoolean(KEY_MAP_VISIBLE, isMapVisible);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// The layout id comes from the subclass through getLayout, so every id looked up below
		// must exist in each subclass layout, apart from the optional card container.
		final View rootView = inflater.inflate(getLayout(), container, false);

		containerScrollView = (ScrollViewMdx) rootView.findViewById(R.id.fp_detail_party_scrollview);

		animSpeed = getResources().getInteger(R.integer.fp_anim_speed_slow);
		mapAnimationSpeed = getResources().getInteger(R.integer.fp_anim_speed_xfast);
		initialRotation = ResourcesUtils.getFloat(getResources(), R.dimen.fp_degree_0);
		finalRotation = ResourcesUtils.getFloat(getResources(), R.dimen.fp_degree_90);


		topMarginView = rootView.findViewById(R.id.top_padding_item);
		// Visible while the map is hidden. showMap, hideMap and the restore path switch it off and
		// on together with the map.
		topMarginView.setVisibility(View.VISIBLE);		
		attractionImage = (ImageView) rootView.findViewById(R.id.fps_main_image);
		attractionName = (TextView) rootView.findViewById(R.id.fps_attraction_name);
		attractionPark = (TextView) rootView.findViewById(R.id.attraction_park);
		attractionLocation = (TextView) rootView.findViewById(R.id.attraction_location);
		detailContainer = (RelativeLayout) rootView.findViewById(R.id.attraction_info);
		detailContainerInfo = rootView.findViewById(R.id.fp_detail_container_card_info);
		mapWindowView = rootView.findViewById(R.id.fp_detail_relative_map_view);
		partyHeader = rootView.findViewById(R.id.fp_party_header);
		detailCardContainer = rootView.findViewById(R.id.fp_detail_card_view_container);
		blanckCardView = rootView.findViewById(R.id.fp_detail_blank_card_info);
	    // The card container is optional in the layout. When it is present, the party header is
	    // assumed to exist too, and both stay hidden until initCardSetup shows them.
	    if(detailCardContainer!=null) {
	    	detailCardContainer.setVisibility(View.GONE);    	
	    	partyHeader.setVisibility(View.GONE);   
	    }
		
		View v = rootView.findViewById(R.id.fp_detail_map_view_container);
		
		// After recreation the child fragment manager already holds the map fragment, so it is
		// found here by its container id rather than created again.
		finderMapFragment = (FinderMapFragment) getChildFragmentManager().findFragmentById(R.id.fp_detail_map_view_container);
		v.setVisibility(View.VISIBLE);

		// Added to this fragment's child fragment manager once, and reused when the view is
		// recreated. Its container id must be inside this fragment's inflated view.
		if (finderMapFragment == null) {
			finderMapFragment = FinderMapFragment.newInstance(false);
			getChildFragmentManager().beginTransaction().add(R.id.fp_detail_map_view_container, finderMapFragment).commit();
		}
		

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// actionListener is inherited. The header is turned off for every detail screen.
		actionListener.showHeader(false);

		try {
			// The cast is wrapped so that a host that does not implement the listener fails at
			// once with a message naming the activity, rather than failing later on the first map
			// or retry callback.
			baseListener = (FastPassBaseDetailListener) getActivity();
		} catch (ClassCastException e) {
			throw new ClassCastException(getActivity().toString() + " must implement FastPassBaseDetailListener.");
		}

		if (savedInstanceState != null){
			// The saved flag is pushed to the activity and the top margin right away, so the
			// chrome matches the map state before the model is drawn again.
			isMapVisible = savedInstanceState.getBoolean(KEY_MAP_VISIBLE, false);
			baseListener.displayMap(isMapVisible);
			topMarginView.setVisibility(isMapVisible ? View.GONE : View.VISIBLE);

			// The subclass restore hook runs before the model is restored and populateUI is
			// called.
			doExtraInitializationRestore(savedInstanceState);

			// Restores the model saved with the instance state
			if(savedInstanceState!=null && savedInstanceState.containsKey(KEY_DETAIL_MODEL) ){
				fastPassDetailPartyModel = (FastPassDetailPartyModel) savedInstanceState.get(KEY_DETAIL_MODEL);
				populateUI();
				// Finder items are restored only when a model was saved too. Without a model,
				// neither the UI nor the map facilities are filled here.
				if(savedInstanceState.containsKey(KEY_FINDER_ITEMS)){
					setFinderItem((ArrayList<FinderItem>)savedInstanceState.getSerializable(KEY_FINDER_ITEMS));
				}
			}

			if (savedInstanceState.containsKey(KEY_STANDARD_PARTY_MAP_ANALYTICS))
				standardPartyMapAnalytics = savedInstanceState.getParcelable(KEY_STANDARD_PARTY_MAP_ANALYTICS);

			// On restore the blank placeholder card is hidden even when no model was saved.
			blanckCardView.setVisibility(View.GONE);
		} else {
			Bundle bundle = getArguments();
			if(bundle!=null){
				// A fresh start needs fragment arguments. With none, invalidInitState throws and
				// the screen cannot open.
				handleInitialization(bundle);
			} else {
				invalidInitState();
			}
		}
	}

	/**
	 * Initialization state is not valid
	 */
	protected void invalidInitState() {
		// Subclasses may override this to handle missing arguments in another way.
		throw new IllegalArgumentException("FastPassBaseDetailFragment requires the FastPassPartyModel to be initialized.");
	}

	/**
	 * Shows the card and sets up its details from the given model.
	 * @param model - fastpass detail model.
	 */
	protected void initCardSetup(FastPassDetailPartyModel model){
		// Card setup works with or without the optional container and shows the container and its
		// header only when the layout has them.
		if(detailCardContainer != null) {
            detailCardContainer.setVisibility(View.VISIBLE);
            partyHeader.setVisibility(View.VISIBLE);
        }

		// Static attraction details are set first, then the time-dependent part.
		// setupUICardDetailsTime can also be called again on its own when the time changes.
		setupUICardDetails(model);
		setupUICardDetailsTime(model);
	}

	/**
	 * Needs a non-null fastPassDetailPartyModel and an attached view, because the loading, card
	 * and footer steps all look up views through getView().
	 */
	protected void populateUI(){
		hideLoadingAndShowInformation();
		initCardSetup(fastPassDetailPartyModel);
		setupUICtaButtons();
		setupUIFooter();
	}
	
	protected void hideLoading(){
		// The blank card is hidden even when the view is detached; the loader view is looked up
		// only when getView() is non-null.
		blanckCardView.setVisibility(View.GONE);
		if(getView()!=null) {
			View loading = getView().findViewById(R.id.fp_loader_loading_detail_view);
			loading.setVisibility(View.GONE);
		}
	}
	
	protected void hideLoadingAndShowInformation(){
		hideLoading();
		// Unlike hideLoading, this assumes the view exists and fails when it is detached.
		View v = getView().findViewById(R.id.fp_detail_container_card_info);
		v.setVisibility(View.VISIBLE);
	}
	
	/**
	 * It use the time given to setup the inside card of the view. It use to updated the UI if the time is updated
	 */
	protected abstract void setupUICardDetailsTime(FastPassDetailPartyModel fastPassPartyModel);
	
	/**
	 * To setup the Cta buttons according to the state of the card
	 */
	protected abstract void setupUICtaButtons();
	
	/**
	 * It setup all the UI related with the card, Attraction Image, Attraction Name, Park and Location
	 */	
	protected void setupUICardDetails(FastPassDetailPartyModel fastPassPartyModel) {
		PicassoUtils.loadImageExperience(getActivity(), fastPassPartyModel.getExperienceImgUrl(), attractionImage);
		attractionName.setText(fastPassPartyModel.getExperienceName());
		attractionPark.setText(fastPassPartyModel.getExperienceParkRes());
		attractionLocation.setText(fastPassPartyModel.getExperienceLocationName());
	}
	
	/**
	 * It will setup all the UI regarding the bottom part of the screen. Like requirements, Thrills, Age, Height and 
	 * description
	 */
	private void setupUIFooter() {
		
		// Thrill, height and age are toggled one by one, each hidden completely when the model
		// reports no restriction of that kind.
		showSection(R.id.fp_detail_party_footer_thrill_container, R.id.fp_detail_party_thrill_value, fastPassDetailPartyModel.hasThrillRestriction(), fastPassDetailPartyModel.getThrillRestriction());
		showHeight();
		showSection(R.id.fp_detail_party_footer_age_container, R.id.fp_detail_party_age_value, fastPassDetailPartyModel.hasAgeRestriction(), fastPassDetailPartyModel.getAgeRestriction());
		
		
		String desc = fastPassDetailPartyModel.getExperienceDesc();

		Spanned descSpanned;
		// A null description is turned into an empty Spanned, so the trimming below always has a
		// value to work on.
		if (desc == null) {
			descSpanned = Html.fromHtml("");
		} else {
			descSpanned = Html.fromHtml(desc);
		}
		
		// The length of the trimmed plain text is used to cut the styled Spanned, which keeps its
		// spans. For example, a 10-character "Fun ride" plus two trailing newlines trims to length
		// 8, and subSequence(0, 8) shows the styled "Fun ride" without the blank lines.
		String newStr = new String(descSpanned.toString()).trim();

		((TextView) getView().findViewById(R.id.fp_detail_party_desc)).setText(descSpanned.subSequence(0, newStr.length()));

		RelativeLayout accessibilityButton = (RelativeLayout)getView().findViewById(R.id.fp_detail_party_accessibility_btn);
		View accessibilityLine = getView().findViewById(R.id.fp_detail_party_accessibility_line);
		// The button and its divider line are shown or hidden together; the accessibility rows are
		// built only when there is info to show.
		if(fastPassDetailPartyModel.hasAccessibilityInfo()){
			accessibilityButton.setVisibility(View.VISIBLE);
			accessibilityLine.setVisibility(View.VISIBLE);
			setAccessibilityInfo();
		} else {
			accessibilityLine.setVisibility(View.GONE);
			accessibilityButton.setVisibility(View.GONE);
		}

	}

	/**
	 * It setup the whole part of the view regarding the accessibility info
	 */
	private void setAccessibilityInfo() {
		
		final ViewGroup accessibilityInfoContainer = (ViewGroup) getView().findViewById(R.id.fp_detail_party_accessibility_info_container);
		Activity activity =getActivity();
		LayoutInflater layoutInflater = activity.getLayoutInflater();
		// Builds one spoken description for the button: the heading, each detail value, then the
		// two warning strings when there are health concerns, joined with newlines at the end.
		List<String> accessibilityBtnDescription = new ArrayList<String>();
		accessibilityBtnDescription.add(getString(R.string.fp_detail_party_accessibility));
		for( AccessibilityDetail detail: fastPassDetailPartyModel.getAccessibilityInfoList()) {
			// One row is inflated per AccessibilityDetail and added to the container in list
			// order. Each row gets the detail's text and its resource-based label.
			View accessibilityView = layoutInflater.inflate(R.layout.fp_detail_party_accessibility_item, accessibilityInfoContainer, false);
			((TextView) accessibilityView.findViewById(R.id.fp_detail_party_footer_acc_msg)).setText(detail.getValue());
			((TextView) accessibilityView.findViewById(R.id.fp_detail_party_footer_acc_img)).setText(detail.getResId());
			accessibilityInfoContainer.addView(accessibilityView);
			accessibilityBtnDescription.add(detail.getValue());
		}
		
		if(fastPassDetailPartyModel.hasHealthConcerns()) {
			getView().findViewById(R.id.fp_detail_party_accessibility_warning_title).setVisibility(View.VISIBLE);
			getView().findViewById(R.id.fp_detail_party_accessibility_warning_description).setVisibility(View.VISIBLE);
			accessibilityBtnDescription.add(getString(R.string.fp_detail_party_accessibility_warning));
			accessibilityBtnDescription.add(getString(R.string.physical_considerations_health_advisory));
		}
		
		final LinearLayout containerImagesAccessibilityInfo = (LinearLayout) getView().findViewById(R.id.fp_detail_party_accessibility_container);
		final View collapseImage = getView().findViewById(R.id.fp_detail_party_acc_arrow);
		final View accessibilityButton = getView().findViewById(R.id.fp_detail_party_accessibility_btn);
		accessibilityButton.setContentDescription(Joiner.on("\n").join(accessibilityBtnDescription));
		
		// The click handler toggles on the container's current visibility. Analytics are tracked
		// only when the section opens, not when it closes.
		accessibilityButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (containerImagesAccessibilityInfo.getVisibility() == View.VISIBLE) {
					closeContainer(containerImagesAccessibilityInfo, collapseImage);
				} else {
					openContainer(containerImagesAccessibilityInfo, collapseImage);
					trackFastPassDetailMoreInfo();
				}
			}
		});
	}

	/**
	 * ErrorBannerListener created for the errors of the fastpass and fastpass detail module
	 */
	protected ErrorBannerFragment.ErrorBannerListener createErrorBannerListener() {
		// Retry asks the activity to reload the FastPass data; dismiss does nothing.
		return new ErrorBannerFragment.ErrorBannerListener() {
			@Override
			public void onErrorBannerRetry(String tag) {
				baseListener.updateFastPassInformation();
			}

			@Override
			public void onErrorBannerDismiss(String tag) {
			}
		};
	}

	private void openContainer(View containerImagesAccessibilityInfo, final View arrow) {
		
		// The container is made visible before the slide-down starts so that the animation can be
		// seen.
		containerImagesAccessibilityInfo.setVisibility(View.VISIBLE);
		AnimUtils.slideDown(containerImagesAccessibilityInfo, getActivity());
		AnimUtils.rotate(arrow, initialRotation, finalRotation, animSpeed, new AnimUtils.DefaultAnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
				// The scroll to the bottom waits until the arrow rotation ends, so the newly
				// opened accessibility content ends up in view.
				containerScrollView.fullScroll(View.FOCUS_DOWN);
			}
		});
		
	}

	private void closeContainer(View containerImagesAccessibilityInfo, View arrow) {
		AnimUtils.slideUp(containerImagesAccessibilityInfo, getActivity(), animSpeed);
		AnimUtils.rotate(arrow, finalRotation, initialRotation, animSpeed);
	}

	/**
	 * Show the different blocks of Age and Thrill
	 */
	private void showSection(int layoutId , int sectionId, boolean hasRestriction, String restrictionValue){
		LinearLayout container = (LinearLayout) getView().findViewById(layoutId);

		if(hasRestriction) {
			container.setVisibility(View.VISIBLE);
			((TextView) getView().findViewById(sectionId)).setText(restrictionValue);
		} else {
			container.setVisibility(View.GONE);
		}
	}

	private void showHeight() {
		LinearLayout heightReq = (LinearLayout) getView().findViewById(R.id.fp_detail_party_footer_height_container);

		if(fastPassDetailPartyModel.hasHeightRestriction()){
			String heightRes = fastPassDetailPartyModel.getHeightRestriction();
			heightReq.setVisibility(View.VISIBLE);
			// The height text is split at the first occurrence of the split resource string. For
			// example, with a match at index 5 of a 20-character text, characters 0 to 4, after
			// the inch replacement, go to the value view and characters 5 to 19, including the
			// separator, go to the detail view.
			int lastIndex = heightRes.indexOf(getResources().getString(R.string.fp_detail_split_element));
			if(lastIndex != -1) {
				String heightValue = heightRes.substring(0, lastIndex).replace(getResources().getString(R.string.fp_detail_replace_inch), getResources().getString(R.string.fp_detail_replace_inch_value));
				((TextView) getView().findViewById(R.id.fp_detail_party_height_value)).setText(heightValue);
				TextView heightValueDetail = (TextView) getView().findViewById(R.id.fp_detail_party_height_value_detail);
				heightValueDetail.setText(heightRes.substring(lastIndex, heightRes.length()));
				heightValueDetail.setVisibility(View.VISIBLE);
			} else {
				((TextView) getView().findViewById(R.id.fp_detail_party_height_value)).setText(fastPassDetailPartyModel.getHeightRestriction());
			}
		} else {
			heightReq.setVisibility(View.GONE);
		}
	}

	protected void setFinderItem(ArrayList<FinderItem> finderItems){
		// Kept so that showMap can check for facilities and onSaveInstanceState can save them. The
		// map fragment must already exist, which onCreateView ensures.
		this.finderItems = finderItems;
		finderMapFragment.setFacilities(finderItems, true);
	}
	
	@Override
	public String getAnalyticsPageName() {
		return "ignore";
	}

	@Override
	public boolean onBackPressed(){
		// Returns the state from before the call, so the back press counts as handled only when it
		// starts closing the map.
		boolean r = isMapVisible;
		if(getView()!=null && isMapVisible){
			hideMap();
		}
		return r;
	}
	
	private int calculateMapHeight() {
		int containerScrollHeight =  containerScrollView.getHeight();
		int carViewHeight = detailContainer.getHeight();
		// The map fills the scroll view height minus the detail card height. For example, a
		// 1600-pixel scroll view and a 400-pixel card give a 1200-pixel map.
		mapHeight = containerScrollHeight - carViewHeight ;
		return mapHeight;
	}

	protected void showMap(){

		// With no finder items there is nothing to place on the map, so an inherited error banner
		// is shown instead.
		if ((CollectionsUtils.isNullOrEmpty(finderItems))) {

			showGenericErrorBanner();
		} else {
			calculateMapHeight();
			// The scroll view returns to the top before the map window expands, so the expansion
			// starts from the card's position.
			containerScrollView.smoothScrollTo(0, 0);
			showMapExtraActions();
			ViewUtils.expand(mapWindowView, mapHeight, new AnimUtils.DefaultAnimationListener() {
				@Override
				public void onAnimationEnd(Animation animation) {
					detailContainerInfo.setVisibility(View.GONE);
					mapWindowView.setVisibility(View.GONE);
					isMapVisible = true;
					FastPassBaseDetailFragment.this.onShowMapAnimationEnd();
				}
			});
			// The activity is told at once, while isMapVisible only becomes true when the expand
			// animation ends.
			baseListener.displayMap(true);
			topMarginView.setVisibility(View.GONE);
		}
	}

	/**
	 * Method interface to extend the show map
	 */
	protected void onShowMapAnimationEnd() {
		
	}

	/**
	 * Method interface to extend the show map
	 */
	protected void onShowMapAnimationStart() {

	}

	/**
	 * Method to do extra actions need on the show map
	 */
	protected abstract void showMapExtraActions();

	protected void hideMap(){
		// Does nothing unless the expand animation has finished. The map window is made visible
		// again so the collapse can animate from its full height.
		if (isMapVisible){
			mapWindowView.setVisibility(View.VISIBLE);
			ViewUtils.expand(detailContainerInfo, mapAnimationSpeed);
			ViewUtils.collapse(mapWindowView, mapHeight, new AnimUtils.DefaultAnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
					// Calls the hook named for showing the map when the collapse animation starts.
					onShowMapAnimationStart();
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					isMapVisible=false;
					onHideMapAnimationEnd();
				}
			});
			hideMapExtraActions();
			baseListener.displayMap(false);
			topMarginView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Method interface to extend the hide map
	 */
	protected void onHideMapAnimationEnd() {

	}
	

	/**
	 * Method to do extra actions need on the hide map
	 */
	protected abstract void hideMapExtraActions();
	
	/**
	 * Called each time the user opens the accessibility section.
	 */
	protected abstract void trackFastPassDetailMoreInfo();
	
	/**
	 * Handles the initialization from the fragment arguments.
	 * @param bundle
	 */

	protected abstract boolean handleInitialization(Bundle bundle);

	/**
	 *  Layout to be used
	 * @return layout resource id
	 */
	protected abstract int getLayout();


	protected void setQuickReturnScrollListener(int quickReturnOffsetValue) {
		// Scroll movement past the given offset is passed to the inherited actionListener to show
		// or hide the toolbar.
		QuickReturnScrollViewMdxListener quickReturnListener = new QuickReturnScrollViewMdxListener(getActivity(), quickReturnOffsetValue) {
			@Override
			public void onMoved(int offset) {
				actionListener.toggleToolbarVisibility(offset);
			}
		};
		containerScrollView.setOnScrollViewListener(quickReturnListener);
	}

	protected void disableQuickReturnScrollListener() {
		// Removes the quick-return behaviour by clearing the scroll view's listener.
		containerScrollView.setOnScrollViewListener(null);
	}


	/**
	 * Hook for subclasses to restore their own state. It runs before the model is restored and
	 * populateUI is called.
	 */
	protected void doExtraInitializationRestore(Bundle savedInstanceState) {

	}

	/**
	 * Contract for the hosting activity: displayMap is called with true or false when the map is
	 * shown, hidden or restored, and updateFastPassInformation is called when the user retries
	 * from an error banner.
	 */
	public interface FastPassBaseDetailListener{
		void displayMap(boolean state);
		void updateFastPassInformation();
	}
}
