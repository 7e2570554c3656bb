/*
 * Shows a full-screen redemption view for one party's pass: a header with the experience name,
 * time window and image, and a ViewPager with one page per party member. The party model and
 * member list come from newInstance, or from the saved-state bundle in onCreateView when the
 * fragment is recreated. onActivityCreated then checks both are present, fills the header, sorts
 * the members, attaches the pager adapter and records an analytics state. While the fragment is
 * resumed, the window brightness is forced to full and the system brightness mode is set to
 * manual. onPause writes back the recorded mode and brightness.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.redemption;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.shdr.support_lib.exception.ExceptionHandler;
import com.evtetec.shdr.support_lib.picasso.PicassoUtils;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlr.fastpass_lib.DLRFastPassUIComponent;
import com.evtetec.pelretia.dlr.fastpass_lib.DLRFastPassUIComponentProvider;
import com.evtetec.pelretia.dlr.fastpass_lib.R;
import com.evtetec.pelretia.dlr.fastpass_lib.common.manager.DLRFastPassManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.ui.DLRFastPassBaseFragment;
import com.evtetec.pelretia.dlr.fastpass_lib.common.ui.FastPassSorter;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.MyPlansAnalyticsHelper;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.model.DLRFastPassNonStandardPartyCardModel;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.model.DLRFastPassPartyModel;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.facilityui.util.DateTimeUtil;
import com.evtetec.pelretia.fastpassui.FastPassUIComponent;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassBasePartyModel;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.squareup.picasso.Picasso;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class DLRFastPassRedemptionFragment extends DLRFastPassBaseFragment {

	private ImageView experienceImageView;
	private TextView experienceNameTextView;
	private TextView experienceTimeTextView;
	private TextView experiencePassLabelView;

	/**
	 * Set by newInstance or restored from the bundle; onActivityCreated throws if this or members
	 * is still null.
	 */
	private FastPassBasePartyModel partyModel;
	private List<FastPassPartyMemberModel> members;
	private TextView currentPageTextView;

	/**
	 * System brightness on the 0-255 scale, read in increaseBrightness; it is 0 until a read
	 * succeeds.
	 */
	private float originalBrightness;

	/**
	 * Defaults to manual, so restoreBrightness writes manual if no mode was ever read.
	 */
	private int originalBrightnessMode = Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL;

	/**
	 * The field has the same name as its type, and in expressions a variable name hides a type
	 * name, so the calls in trackState go to this injected instance.
	 */
	@Inject
	MyPlansAnalyticsHelper MyPlansAnalyticsHelper;
	@Inject
	FacilityDAO facilityDAO;
	@Inject
	Time time;
	@Inject
	FastPassSorter sorter;
	private ViewPager redemptionViewPager;

	private void setPartyModel(FastPassBasePartyModel partyModel) {
		this.partyModel = partyModel;
	}

	private void setMembers(List<FastPassPartyMemberModel> members) {
		this.members = members;
	}

	@Override
	protected void doInjectDependencies(FastPassUIComponent fastPassComponent) {
		// The application must implement DLRFastPassUIComponentProvider, or this cast throws
		// ClassCastException; injection uses the DLR component rather than the component passed
		// in.
		DLRFastPassUIComponent dlrFastPassUIComponent = ((DLRFastPassUIComponentProvider) getActivity().getApplication())
				.getDLRFastPassUIComponent();
		dlrFastPassUIComponent.inject(this);
		DLRFastPassManager dlrFastPassManager = (DLRFastPassManager) dlrFastPassUIComponent.getFastPassManager();
		// Clears the DLR manager's cached plans as part of injection.
		dlrFastPassManager.cleanPlansCache();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// This runs before inflation because a recreated fragment has null fields; values from the
		// bundle replace them, and a null bundle leaves the newInstance values in place.
		restoreRedemptionDetails(savedInstanceState);
		return inflater.inflate(R.layout.dlr_fp_redemption_view, container, false);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The full-brightness override is applied on every resume and undone in onPause, so it
		// lasts only while the fragment is visible.
		increaseBrightness();
	}

	@Override
	public void onPause() {
		super.onPause();
		restoreBrightness();
	}

	@Override
	protected String getHeaderContentDescription() {
	    return getString(R.string.dlr_fp_redemption_take_over);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
        // The order matters: the check throws before any null is used, and setUpUI must find
        // redemptionViewPager and currentPageTextView before the code below uses them.
        checkInitialization();
        setUpUI();
        // Sorts the list in place, so the adapter and the page counter both see the sorted order;
        // a list of zero or one member is left as it is.
        if (members.size() >1) {
            Collections.sort(members, sorter.getPartyMemberByLastFirstNameSuffixComparator(getResources()));
        }
        redemptionViewPager.setAdapter(new DLRRedemptionAdapter(getChildFragmentManager(), members));
        redemptionViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
		@Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
		@Override public void onPageScrollStateChanged(int state) {}

		@Override
		public void onPageSelected(int position) {
			// Positions start at 0, so with 3 members, position 0 shows page 1 of 3 and position 2
			// shows page 3 of 3.
			currentPageTextView.setText(String.format(getResources().getString(R.string.dlr_fp_redemption_page_format),
					(position + 1), members.size()));
		}
	});

	trackState();

	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Each key is written only when its value is non-null, which matches the containsKey
		// checks in restoreRedemptionDetails.
		if(partyModel != null) {
			outState.putParcelable("PARTY_MODEL", partyModel);
		}
		if(members != null) {
			// putParcelableArrayList needs an ArrayList, so the list is copied into one whatever
			// List type it was.
			outState.putParcelableArrayList("MEMBER_MODELS", Lists.newArrayList(members));
		}
	}

	private void trackState() {
		// The default context is kept only for party models that are neither of the two types
		// below.
		Map<String, Object> defaultContext = analyticsHelper.getDefaultContext();

		if(partyModel instanceof DLRFastPassNonStandardPartyCardModel){
			DLRFastPassNonStandardPartyCardModel dlrFastPassNonStandardPartyCardModel = (DLRFastPassNonStandardPartyCardModel) partyModel;
			// Non-standard cards find their facility by getFacilityID, while standard party models
			// use getFacilityDbId.
			Facility single = facilityDAO.findWithId(dlrFastPassNonStandardPartyCardModel.getFacilityID());
			defaultContext = MyPlansAnalyticsHelper.getFastPassCardRedeemAnalyticsContext(dlrFastPassNonStandardPartyCardModel, single, null);
		}
		else if (partyModel instanceof DLRFastPassPartyModel) {
			DLRFastPassPartyModel dlrFastPassPartyModel = (DLRFastPassPartyModel) partyModel;
			Facility single = facilityDAO.findWithId(dlrFastPassPartyModel.getFacilityDbId());
			defaultContext = MyPlansAnalyticsHelper.getFastPassCardRedeemAnalyticsContext(dlrFastPassPartyModel, single, null);
		}


		analyticsHelper.trackStateWithSTEM("tools/fastpass/redeemfp", this.getClass().getSimpleName(), defaultContext);
	}

	protected void checkInitialization() {
		// Both values must already be set by newInstance or by the restored bundle before this is
		// called.
		if (partyModel == null || members == null) {
			throw new IllegalArgumentException(
					"DLRFastPassRedemptionFragment requires both a FastPassBasePartyModel and a List of FastPassPartyMemberModel, call newInstance() to initialize them.");
		}
	}

	/**
	 * Records the brightness mode, forces manual brightness mode and records the system brightness
	 * (0-255) for restoreBrightness. If the setting is missing, originalBrightness keeps its previous value.
	 * The 1.0f override applies only to this window.
	 */
	public void increaseBrightness() {
        ContentResolver cResolver = this.getContext().getContentResolver();
        Window window = this.getActivity().getWindow();
        try {
            // Because a default is given here, only the SCREEN_BRIGHTNESS read below can throw
            // SettingNotFoundException.
            originalBrightnessMode = Settings.System.getInt(cResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            Settings.System.putInt(cResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            originalBrightness = Settings.System.getInt(cResolver, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
			// After the exception is handled, the method still goes on to apply the window
			// override.
			ExceptionHandler.settingNotFound(e).handleException();
        }

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.screenBrightness = 1.0f;
        window.setAttributes(layoutParams);
    }

    public void restoreBrightness() {
        ContentResolver cResolver = this.getActivity().getContentResolver();
        Window window = this.getActivity().getWindow();
        // The mode is written back first, then the window brightness is rebuilt from the recorded
        // system value.
        Settings.System.putInt(cResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, originalBrightnessMode);
        // For example, a recorded 128 becomes 128 / 255 ≈ 0.50 for the window attribute.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // System brightness is 0-255, window brightness is 0-1
        layoutParams.screenBrightness = originalBrightness / 255f;
        window.setAttributes(layoutParams);
    }

	public void setUpUI() {
		// This throws NullPointerException if it is called before onCreateView has returned a
		// view.
		Preconditions.checkNotNull(getView());

		redemptionViewPager = (ViewPager) getView().findViewById(R.id.redemptionViewPager);
		currentPageTextView = (TextView) getView().findViewById(R.id.textViewCurrentPage);

		experienceNameTextView = (TextView) getView().findViewById(R.id.textViewExperienceName);
		experienceTimeTextView = (TextView) getView().findViewById(R.id.textViewTime);
		experiencePassLabelView = (TextView) getView().findViewById(R.id.textViewFastpassLabel);

		// This may be replaced below by the multiple-experiences text for non-standard cards.
		experienceNameTextView.setText(partyModel.getExperienceName());
		// The counter starts at page 1 of N; the page listener updates it later.
		currentPageTextView.setText(String.format(getResources().getString(R.string.dlr_fp_redemption_page_format),
				1, members.size()));
		experienceImageView = (ImageView) getView().findViewById(R.id.redemptionImageView);
		String formattedTime;
		String startString = "";
		String endString = "";
		// When true, the generic start and end formatting below is skipped, so the return-window
		// text is kept.
		boolean isRecoverPass = false;

        boolean isMultipleExperiences = false;

		if(partyModel instanceof DLRFastPassNonStandardPartyCardModel){
			if(((DLRFastPassNonStandardPartyCardModel)partyModel).isHasMultipleExperiences()){
				String text = getString(R.string.fp_summary_view_multiple_experiences);
				experienceNameTextView.setText(text);
                isMultipleExperiences = true;
			}
			DLRFastPassNonStandardPartyCardModel dlrFpNonStandardPartyCard = (DLRFastPassNonStandardPartyCardModel) partyModel;
			if(dlrFpNonStandardPartyCard.getReturnStartDate().isPresent()){
				// The formatted start gets a trailing space from concat.
				Date returnStartDate = DLRFastPassNonStandardPartyCardModel.getDateFromString(dlrFpNonStandardPartyCard.getReturnStartDate().get(),time).get();

				startString = time.createFormatter(getResources().getString(R.string.fp_month_day_time_format)).format(returnStartDate).concat(" ");
			}

			if(dlrFpNonStandardPartyCard.getReturnEndDate().isPresent()){
				Date returnEndDate = DLRFastPassNonStandardPartyCardModel.getDateFromString(dlrFpNonStandardPartyCard.getReturnEndDate().get(), time).get();
				// When the card has no start time, the end goes into endString after an en-dash
				// separator, giving a range made from the return start and end.
				if(dlrFpNonStandardPartyCard.getStartDateTime() != null){
					// Recovery pass: only the return end time is shown
					startString = time.createFormatter(getResources().getString(R.string.fp_month_day_time_format)).format(returnEndDate).concat(" ");

					isRecoverPass = true;
				} else {
					endString = getString(R.string.en_dash_with_spaces) + time.createFormatter(getResources().getString(R.string.fp_month_day_time_format)).format(returnEndDate).concat(" ");
				}
			}

			// DPA cards get a different label above the experience name.
			if (((DLRFastPassNonStandardPartyCardModel)partyModel).isDPA()){
				experiencePassLabelView.setText(R.string.dlr_fp_pda_fastpass_for);
			}

		}

		// For every case except a recovery pass, non-null start and end times from the party model
		// overwrite any return-window strings set above; when both are null, the return-window
		// text stays.
		if(!isRecoverPass){
			if (partyModel.getStartDateTime() != null) {
				startString =  DateTimeUtil.formatDate12or24Hour(getActivity(),time, partyModel.getStartDateTime());
			}
			if (partyModel.getEndDateTime() != null) {
				endString = getString(R.string.en_dash_with_spaces) + DateTimeUtil.formatDate12or24Hour(getActivity(), time, partyModel.getEndDateTime());
			}
		}

		// This is empty when neither a start nor an end was found.
		formattedTime = startString + endString;
		experienceTimeTextView.setText(formattedTime);
		// The en dash U+2013 is replaced with "to" so that screen readers speak the range as
		// words.
		experienceTimeTextView.setContentDescription(formattedTime.replace("\u2013", "to"));

		// The lookup runs even for multiple experiences and can return null when no facility name
		// matches.
		final String imageURI = getFacilityImageURL(partyModel.getExperienceName());

        if (isMultipleExperiences) {
            // Cards with multiple experiences always show this bundled drawable instead of a
            // facility image.
            PicassoUtils.loadLocalDrawableRGB565(experienceImageView, R.drawable.dlr_fp_non_standard_full);
        } else {

            // Posting to the view queues the load on the UI thread; fit() scales the image to the
            // ImageView's size, and RGB_565 uses 2 bytes per pixel instead of 4.
            experienceImageView.post(new Runnable() {
                @Override
                public void run() {
                    // stableKey makes Picasso's cache key the URI string itself.
                    Picasso.with(getContext()).load(imageURI).stableKey(imageURI)
                            .fit().centerCrop().config(Bitmap.Config.RGB_565).into(experienceImageView);
                }
            });


        }
	}

	/**
	 * Searches facilities by text and returns the digital redemption image URL of the first one
	 * whose name equals the party model's experience name, or null if none matches.
	 */
	public String getFacilityImageURL( String experienceName) {
		List<Facility> facilities = facilityDAO.findByText(experienceName);

		for (Facility facility : facilities) {

			// The comparison is exact and case-sensitive.
			if (facility.getName().equals(partyModel.getExperienceName())) {
				return facility.getDigitalRedemptionImageUrl();
			}
		}
		return null;

	}

	/**
	 * The values are stored in fields rather than in fragment arguments, so after recreation they
	 * come back only through onSaveInstanceState.
	 */
	public static DLRFastPassRedemptionFragment newInstance(FastPassBasePartyModel partyModel,
															List<FastPassPartyMemberModel> members) {
		DLRFastPassRedemptionFragment dlrFastPassRedemptionFragment = new DLRFastPassRedemptionFragment();
		dlrFastPassRedemptionFragment.setPartyModel(partyModel);
		dlrFastPassRedemptionFragment.setMembers(members);
		return dlrFastPassRedemptionFragment;
	}

	private void restoreRedemptionDetails(Bundle savedInstanceState) {

		if (savedInstanceState != null) {
			if (savedInstanceState.containsKey("PARTY_MODEL")) {
				partyModel = savedInstanceState.getParcelable("PARTY_MODEL");
			}
			if (savedInstanceState.containsKey("MEMBER_MODELS")) {
				members = savedInstanceState.getParcelableArrayList("MEMBER_MODELS");
			}
		}
	}
}
