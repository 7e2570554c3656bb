/*
 * Shows the detail screen for one finder item: onCreate restores the item, its schedules and its
 * facets from saved state or arguments, onCreateView inflates a layout chosen by the item's
 * facility type, and setUpDetailViewForType fills that type's sections from the local data while
 * starting lookups for the address and for policies and discounts. Results arrive later through
 * the @Subscribe handlers, which bind wait times, return-time messages, address text and policy
 * panels into the views built earlier, so they depend on onCreateView having run. Wait-time
 * updates run between onResume and onPause, and the park-open flag set in onResume gates the
 * return-time display and analytics. A map panel slides open over the scroll view through
 * DropDownAnim, and button taps are handed to the hosting activity through FinderDetailListener.
 */
package com.evtetec.pelretia.facilityui.fragments;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtetec.pelretia.commons.BaseFragment;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.monitor.LocationMonitor;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.facility.dao.ScheduleDAO;
import com.evtetec.pelretia.facility.model.Address;
import com.evtetec.pelretia.facility.model.FacilityFacet;
import com.evtetec.pelretia.facility.model.FacilityPolicy;
import com.evtetec.pelretia.facility.model.Schedule;
import com.evtetec.pelretia.facility.model.WaitTimeInfo;
import com.evtetec.pelretia.facilityui.FacilityUIComponentProvider;
import com.evtetec.pelretia.facilityui.R;
import com.evtetec.pelretia.facilityui.adapters.FinderAdapterUtils;
import com.evtetec.pelretia.facilityui.databinders.DetailDataBinders;
import com.evtetec.pelretia.facilityui.event.WaitTimeAndSchedulesEvent;
import com.evtetec.pelretia.facilityui.manager.FacetCategoryConfig;
import com.evtetec.pelretia.facilityui.manager.FacilityTypeContainer;
import com.evtetec.pelretia.facilityui.manager.FacilityUIManager;
import com.evtetec.pelretia.facilityui.model.CharacterFinderItem;
import com.evtetec.pelretia.facilityui.model.FacetCategory;
import com.evtetec.pelretia.facilityui.model.FacilityFinderItem;
import com.evtetec.pelretia.facilityui.model.FacilityType;
import com.evtetec.pelretia.facilityui.model.FinderItem;
import com.evtetec.pelretia.facilityui.model.Property;
import com.evtetec.pelretia.facilityui.util.FinderDetailContentDescriptionBinder;
import com.evtetec.pelretia.facilityui.util.PropertyUtil;
import com.evtetec.pelretia.facilityui.util.WaitTimesUpdateTask;
import com.evtetec.pelretia.facilityui.views.BlockableStickyScroll;
import com.evtetec.pelretia.facilityui.views.DrawableColorFilter;
import com.evtetec.pelretia.profile_ui.AnalyticsConstants;
import com.evtetec.pelretia.support.dialog.Banner;
import com.evtetec.pelretia.support.widget.ExpandableView;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.base.Strings;
import com.google.common.collect.Collections2;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

/**
 * Also acts as toggle listener for its own expandable panels, so the fast-pass help panel and the
 * policy and discount panels report expand and collapse here for scrolling and analytics.
 */
public class FinderDetailFragment extends BaseFragment implements ExpandableView.OnExpandableViewToggleListener {

  @Inject
  protected FacilityUIManager facilityManager;

  /**
   * Read by checkIfParksAreOpen to decide whether the item's enclosing location is open right now.
   */
  @Inject
  protected ScheduleDAO scheduleDAO;

  /**
   * Maps each FacetCategoryTypes value to the facet id or category value used in the data and to
   * its display heading; every facet filter in this class goes through it.
   */
  @Inject
  protected FacetCategoryConfig facetCategoryConfig;

  /**
   * Supplies "today" (getNowTrimed) and the formatters used for day filtering and return-time
   * arithmetic.
   */
  @Inject
  protected Time time;

  /**
   * Started in onResume and stopped in onPause, so polling only runs while the screen is in the
   * foreground.
   */
  @Inject
  protected WaitTimesUpdateTask waitTimesUpdateTask;

  /**
   * Only used to pull out the theme parks passed to the header binder.
   */
  @Inject
  protected List<Property> properties;

  /**
   * Feature switches deciding which fast-pass blocks, buttons and the book-a-table mode are shown;
   * read in onCreate, so injection has to happen before that read.
   */
  @Inject
  protected FacilityConfig facilityConfig;

  /**
   * Source of the per-ancestor icon used by getDetailIconResourceId.
   */
  @Inject
  protected FacilityTypeContainer facilityTypeContainer;

  /**
   * Gives the last known location for tap analytics only.
   */
  @Inject
  protected LocationMonitor locationMonitor;

  /**
   * Header strip of the info container; its height is subtracted in showMap so the strip stays
   * visible above the map.
   */
  private View detailTitleSection;

  /**
   * Passed to the header binder; only set by the four-argument newInstance and read straight from
   * the arguments, never from saved state.
   */
  private boolean hasRelatedFacilities;

  /**
   * Implemented by the hosting activity (checked in onAttach); every button and the map panel go
   * through it, and it is cleared in onDetach.
   */
  public interface FinderDetailListener {
    void onCallToBook(String phoneNumber);

    void onBookATable(FacilityFinderItem dining, String bookATableUrl);

    void onViewMenu();

    void onPhotoPassClicked();

    /**
     * showMap later finds the map fragment with findFragmentByTag("map_detail"), so the host must
     * add the given fragment under the tag it receives.
     */
    void callToFinderMap(DetailMapFragment fragment, String tag);

    void hideSecondLevel();

  }

  /**
   * True from the moment showMap starts until hideMap is called, including while the open
   * animation is still running.
   */
  public boolean isShowingMap() {
    return showingMap;
  }

  private boolean showingMap;

  /**
   * Set in onResume by checkIfParksAreOpen; when false, return times are reported as unavailable
   * both on screen and in analytics.
   */
  private boolean isParkOpened;

  /**
   * The first time, the map container is empty, so a new DetailMapFragment is made and handed to
   * the host to attach; afterwards the existing one is looked up by the same "map_detail" tag.
   * Heights are read inside scrollView.post so the layout has been measured. Example: info
   * container 1200 px, title 200 px, scroll view 1800 px gives a scroll target of 1000 and a map
   * height of 1600, which keeps the title just above the map. With instant true the duration is 0
   * and the map snaps open.
   */
  public void showMap(final boolean instant) {
    showingMap = true;
    final DetailMapFragment fragment;
    if (mapViewContainer.getChildCount() == 0) {
      fragment = DetailMapFragment.newInstance();
      mListener.callToFinderMap(fragment, "map_detail");
    } else {
      // Relies on the earlier callToFinderMap having attached the fragment under this tag; if none
      // is found the end listener's refreshBounds call would run on null.
      fragment = (DetailMapFragment) getFragmentManager().findFragmentByTag("map_detail");
    }
    mListener.hideSecondLevel();
    mapViewContainer.setVisibility(View.VISIBLE);
    scrollView.post(new Runnable() {
      @Override
      public void run() {
        // Scroll position that puts the title section at the top of the viewport once the map is
        // open.
        int top = infoContainer.getHeight() - detailTitleSection.getHeight();
        // The map fills the viewport below the title section.
        int targetHeight = scrollView.getMeasuredHeight() - detailTitleSection.getHeight();
        final DropDownAnim anim = new DropDownAnim(scrollView, top, mapViewContainer, targetHeight, true);
        anim.setEndListener(new Runnable() {
          @Override
          public void run() {
            // Map bounds are refreshed only after the container reaches full height, so the map is
            // sized against its final dimensions.
            fragment.refreshBounds();
          }
        });
        anim.setDuration(instant ? 0 : 400);
        mapViewContainer.startAnimation(anim);
      }
    });
    // Scrolling is blocked while the map covers the content, and the map button is disabled so the
    // panel cannot be opened twice.
    scrollView.setBlocked(true);
    findOnMapButton.setEnabled(false);
  }

  /**
   * Reverses showMap: scrolls back to the top while the container shrinks from its current height
   * to 0, then marks it GONE at the end. showingMap drops at once, but scrolling and the map
   * button are re-enabled only inside the posted runnable.
   */
  public void hideMap() {
    scrollView.post(new Runnable() {
      @Override
      public void run() {
        DropDownAnim anim = new DropDownAnim(scrollView, 0, mapViewContainer, mapViewContainer.getHeight(), false);
        anim.setDuration(400);
        anim.setEndListener(new Runnable() {
          @Override
          public void run() {
            mapViewContainer.setVisibility(View.GONE);
          }
        });
        mapViewContainer.startAnimation(anim);
        scrollView.setBlocked(false);
        findOnMapButton.setEnabled(true);
      }
    });
    showingMap = false;
  }

  /**
   * Bottom padding of the scroll view as inflated; DropDownAnim takes it to zero when the map
   * opens and brings it back when it closes.
   */
  private int paddingBottom;

  /**
   * Raw facet list for the item; may be null when the two-argument newInstance was used, and each
   * facet user checks for that.
   */
  private List<FacilityFacet> mFacets;

  /**
   * The item shown; its concrete class (FacilityFinderItem or CharacterFinderItem) decides which
   * casts below are valid.
   */
  private FinderItem mFacility;

  /**
   * Binds the parts every type shares: image, icon, name, optional sponsor, header and
   * description. It always wires the map button, and type-specific code may call setupButtons
   * again to add more buttons.
   */
  private void setUpFacilityCommonModules() {

    ImageView image = (ImageView) infoContainer.findViewById(R.id.finder_detail_image);
    // Picasso loads the large image asynchronously into the view.
    Picasso.with(getActivity()).load(mFacility.getLargeImageUrl()).into(image);

    ImageView imageIcon = (ImageView) infoContainer.findViewById(R.id.finder_detail_icon);
    imageIcon.setImageResource(getDetailIconResourceId(mFacility));

    TextView name = (TextView) infoContainer.findViewById(R.id.finder_detail_name);
    name.setText(mFacility.getName());

    TextView sponsor = (TextView) infoContainer.findViewById(R.id.finder_detail_sponsor);
    // The sponsor exists only on FacilityFinderItem; other item classes and empty sponsors hide
    // the line.
    if (mFacility instanceof FacilityFinderItem && !TextUtils.isEmpty(((FacilityFinderItem) mFacility).getSponsor())) {
      sponsor.setText(((FacilityFinderItem) mFacility).getSponsor());
      sponsor.setVisibility(View.VISIBLE);
    } else {
      sponsor.setVisibility(View.GONE);
    }

    mDataBinder.bindHeader(infoContainer, getActivity(), mFacility, PropertyUtil.getThemeParks(properties),
        hasRelatedFacilities);

    setupButtons(true, false, false, false, false);

    // LinkMovementMethod makes links in the HTML description tappable.
    TextView description = (TextView) mView.findViewById(R.id.finder_detail_description);
    description.setMovementMethod(LinkMovementMethod.getInstance());
    // An empty or null description hides the whole view instead of leaving a blank gap.
    if (mFacility.getDescription() != null && !mFacility.getDescription().isEmpty()) {
      description.setText(Html.fromHtml(mFacility.getDescription()));
    } else {
      description.setVisibility(View.GONE);
    }

  }

  /**
   * The Guest Services defines an Icon specific by their location, so use this method to lookup the proper icon, or
   * fallback to default Guest Services Icon
   * 
   * @param finderItem - finderItem containing the Icon to render
   * @return icon resource
   */
  private int getDetailIconResourceId(final FinderItem finderItem) {
    // -1 means there is no ancestor-specific icon.
    int ancestorIconId = facilityTypeContainer.getFinderIconByAncestorId(finderItem.getId());

    // The ancestor icon is kept only for guest-service items that actually have one; any other
    // case uses the icon of the item's facility type.
    if (!finderItem.getFacilityType().isGuestService() || ancestorIconId == -1) {
      ancestorIconId = finderItem.getFacilityType().getFinderIcon();
    }

    return ancestorIconId;

  }

  /**
   * Sets up the action buttons for different Finder Detail Views
   * 
   * @param map - to view location on map
   * @param call - to call to book
   * @param bookATable - Dining to book a table
   * @param viewMenus - Dining to view menu
   * @param photoPassApp - photo pass to download app
   */
  private void setupButtons(boolean map, boolean call, boolean bookATable, boolean viewMenus, boolean photoPassApp) {
    // Each button's view is always present in the layout; a button is shown only by the
    // setVisibility calls here, except the map button, whose visibility comes from the layout.
    // Calling this again re-sets listeners on the same views, so the last call for a button wins.
    LinearLayout buttonsContainer = (LinearLayout) mView.findViewById(R.id.finder_detail_buttons);

    // Map
    if (map) {
      findOnMapButton = (TextView) buttonsContainer.findViewById(R.id.finder_detail_map);
      // getCompoundDrawables returns left, top, right, bottom, so index 1 is the icon drawn above
      // the label; the touch listener tints it while pressed.
      Drawable findOnMapDrawable = findOnMapButton.getCompoundDrawables()[1];
      findOnMapButton.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
          trackAnalyticsActionHelperWithLocation("FindOnMap");
          showMap(false);
        }

      });
      findOnMapButton.setOnTouchListener(getColorFilterForIcon(findOnMapDrawable));
    }

    // Call
    if (call && mFacility instanceof FacilityFinderItem) {
      final String number = ((FacilityFinderItem) mFacility).getPhoneNumber();
      // Without a phone number the call button keeps its layout visibility.
      if (number != null && !number.isEmpty()) {
        TextView callButton = (TextView) buttonsContainer.findViewById(R.id.finder_detail_call_to_book);
        Drawable callButtonDrawable = callButton.getCompoundDrawables()[1];
        callButton.setOnClickListener(new View.OnClickListener() {

          @Override
          public void onClick(View v) {
            trackAnalyticsActionHelperWithLocation("CallToBook");
            // Telephony support is checked on each tap, so devices that cannot place calls get a
            // banner instead of a call request to the host.
            boolean hasTelephony = getActivity().getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_TELEPHONY);
            if (hasTelephony) {
              mListener.onCallToBook(number);
            } else {
              Banner.from(getString(R.string.common_not_supported), "NO_TELEPHONY", getActivity()).cancelable()
                  .withAnalytics(analyticsHelper, Banner.BannerType.MESSAGE).show();
            }

          }
        });
        callButton.setOnTouchListener(getColorFilterForIcon(callButtonDrawable));
        callButton.setVisibility(View.VISIBLE);
      }
    }

    // View Menu
    if (viewMenus) {
      TextView viewMenu = (TextView) buttonsContainer.findViewById(R.id.finder_detail_view_menu);
      Drawable bookButtonDrawable = viewMenu.getCompoundDrawables()[1];
      // Menu and book buttons only apply to FacilityFinderItem; other item classes leave them
      // untouched.
      if (mFacility instanceof FacilityFinderItem) {
        viewMenu.setOnClickListener(new View.OnClickListener() {

          @Override
          public void onClick(View v) {
            trackAnalyticsActionHelper("ViewMenu");
            mListener.onViewMenu();
          }
        });
        viewMenu.setOnTouchListener(getColorFilterForIcon(bookButtonDrawable));
        viewMenu.setVisibility(View.VISIBLE);
      }
    }

    // Book a Table
    if (bookATable) {
      TextView bookButton = (TextView) buttonsContainer.findViewById(R.id.finder_detail_book_dining);
      Drawable bookButtonDrawable = bookButton.getCompoundDrawables()[1];
      if (mFacility instanceof FacilityFinderItem) {
        // Worked out once when the button is set up, so the tap handler sends the value captured
        // at that moment.
        final String bookATableContent = getFacilityBookATableContent();
        if (bookATableContent != null && !TextUtils.isEmpty(bookATableContent)) {
          bookButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
              trackAnalyticsActionHelper("FindATable");
              mListener.onBookATable((FacilityFinderItem) mFacility, bookATableContent);
            }
          });
          bookButton.setOnTouchListener(getColorFilterForIcon(bookButtonDrawable));
          bookButton.setVisibility(View.VISIBLE);
        }
      }
    }

    // PhotoPass
    if (photoPassApp) {
      // Only reached when shouldDisplayPPButton found a non-empty URL in the configuration.
      TextView photoPassButton = (TextView) buttonsContainer.findViewById(R.id.finder_photopass_app);
      Drawable photoPassButtonDrawable = photoPassButton.getCompoundDrawables()[1];
      if (mFacility instanceof FacilityFinderItem) {

        photoPassButton.setOnClickListener(new View.OnClickListener() {

          @Override
          public void onClick(View v) {
            mListener.onPhotoPassClicked();
          }
        });
        photoPassButton.setOnTouchListener(getColorFilterForIcon(photoPassButtonDrawable));
        photoPassButton.setVisibility(View.VISIBLE);
      }
    }

  }

  /**
   * Gets the Book a Table string representation based on the Book a Table option defined in configuration.
   * 
   * @return the string representation of the Book a Table option defined in the configuration.
   */
  private String getFacilityBookATableContent() {
    // Callers must ensure mFacility is a FacilityFinderItem, since the phone and URL modes cast to
    // it. The result is a phone number, a string resource or a URL depending on the configured
    // option, or null for any other option, which keeps the book button hidden.
    String content;

    switch (facilityConfig.getBookATableOption()) {
    case CALL_BOOK_FACILITY_PHONE_NUMBER: {
      content = ((FacilityFinderItem) mFacility).getPhoneNumber();
      break;
    }
    case CALL_BOOK_STRING_RESOURCE: {
      content = getString(facilityConfig.getCallToBookATableNumberResourceId());
      break;
    }
    case URL_BOOK: {
      String bookATableUrl = ((FacilityFinderItem) mFacility).getUrl();
      // An item without its own URL falls back to the default booking URL resource.
      content = (TextUtils.isEmpty(bookATableUrl)) ? getResources()
          .getString(R.string.finder_detail_book_a_table_url) : ((FacilityFinderItem) mFacility).getUrl();
      break;
    }
    default: {
      content = null;
    }
    }

    return content;
  }

  /**
   * Determines whether List of {@link FacilityFacet}s contains a specific ReservationsAccepted facet. This facet
   * denotes if a restaurant is bookable.
   * 
   * @return true if ReservationsAccepted is in List of {@link FacilityFacet}s, else false
   */
  private boolean isRestaurantBookable() {
    // Returns false when facets are missing or the configured reservations value is empty;
    // otherwise true as soon as any facet id equals that value.
    boolean isBookable = false;
    final String facetCategoryReservationsAccepted = facetCategoryConfig
        .getFacetValueByType(FacetCategory.FacetCategoryTypes.RESERVATIONS_ACCEPTED);

    if (mFacets != null && !mFacets.isEmpty() && (!TextUtils.isEmpty(facetCategoryReservationsAccepted))) {
      for (FacilityFacet facet : mFacets) {
        if (facetCategoryReservationsAccepted.equals(facet.getId())) {
          isBookable = true;
          break;
        }
      }
    }

    return isBookable;
  }

  /**
   * Creates the appropriate Color Filter for the given drawable
   */
  private DrawableColorFilter getColorFilterForIcon(Drawable drawableIcon) {
    // Untapped colour first, tapped colour second; the filter swaps between them as the view is
    // touched.
    return new DrawableColorFilter(drawableIcon, getResources().getColor(R.color.icon_default_color), getResources()
        .getColor(R.color.dark_blue_icon_tapped));
  }

  /**
   * The keys put here ("facility", "facets", "has_related_facilities", "schedules_state") must
   * match the ones read in onCreate and written in onSaveInstanceState. The facet list has to be
   * Serializable at runtime for the cast to succeed.
   */
  public static FinderDetailFragment newInstance(FinderItem facility, ArrayList<Schedule> schedules,
      List<FacilityFacet> facets, boolean hasRelatedFacilities) {
    FinderDetailFragment instance = new FinderDetailFragment();

    Bundle bundle = new Bundle();
    bundle.putSerializable("facility", facility);
    bundle.putSerializable("facets", (Serializable) facets);
    bundle.putBoolean("has_related_facilities", hasRelatedFacilities);
    bundle.putSerializable("schedules_state", schedules);
    instance.setArguments(bundle);

    return instance;

  }

  /**
   * Leaves out facets and the related-facilities flag, so onCreate gets null facets and false;
   * facet sections then bind nothing and dining is not bookable.
   */
  public static FinderDetailFragment newInstance(FinderItem facility, ArrayList<Schedule> schedules) {
    FinderDetailFragment instance = new FinderDetailFragment();

    Bundle bundle = new Bundle();
    bundle.putSerializable("facility", facility);
    bundle.putSerializable("schedules_state", schedules);
    instance.setArguments(bundle);

    return instance;

  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Fails fast with IllegalStateException, because every button handler calls mListener with no
    // null check.
    if (activity instanceof FinderDetailListener) {
      mListener = (FinderDetailListener) activity;
    } else {
      throw new IllegalStateException("Activity must implement " + FinderDetailListener.class.getName());
    }
  }

  private FinderDetailListener mListener;
  private FrameLayout mapViewContainer;
  private BlockableStickyScroll scrollView;
  private TextView findOnMapButton;

  /**
   * Injection comes first because facilityConfig is read at the end of this method. Saved state
   * wins over arguments so a recreated fragment keeps what it saved, but the related-facilities
   * flag is always taken from the arguments because onSaveInstanceState does not store it.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    ((FacilityUIComponentProvider) getActivity().getApplication()).getFacilityUiComponent().inject(this);

    Bundle args = savedInstanceState != null ? savedInstanceState : getArguments();

    mFacility = (FinderItem) args.getSerializable("facility");
    schedulesList = (ArrayList<Schedule>) args.getSerializable("schedules_state");
    mFacets = (List<FacilityFacet>) args.getSerializable("facets");
    hasRelatedFacilities = getArguments().getBoolean("has_related_facilities", false);

    // show FastPass Wait Times Layout?
    showFastPassWaitTimesLayout = facilityConfig.showWaitTimesFastPassBlock()
        && facilityConfig.showFastPassReturnTimes();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putSerializable("facility", mFacility);
    outState.putSerializable("schedules_state", schedulesList);
    outState.putSerializable("facets", (Serializable) mFacets);
  }

  private View mView;
  private DetailDataBinders mDataBinder;

  private LinearLayout infoContainer;
  /**
   * Inflated from one of two stubs by initializeFastPassElements; null for non-attractions or when
   * neither fast-pass switch applies, and the wait-time code checks for that.
   */
  private View fastPassLayout;

  private TextView fastpassTime;
  private TextView fastpassErrorMessage;
  private TextView fastpassHeader;
  private TextView fastpassSubjectToAvailability;
  private boolean showFastPassWaitTimesLayout;

  /**
   * The facility type supplies the layout; 0 means none is configured and the basic layout is
   * used. The order matters: views and paddingBottom are captured and the binder is built before
   * setUpDetailViewForType, which needs all of them.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,

  Bundle savedInstanceState) {
    final FacilityType facilityType = mFacility.getFacilityType();

    int layoutId = facilityType.getDetailLayoutResId();

    if (layoutId == 0) {
      layoutId = R.layout.fragment_finder_detail_basic;
    }

    mView = inflater.inflate(layoutId, container, false);
    scrollView = (BlockableStickyScroll) mView.findViewById(R.id.details_scroll_view);
    infoContainer = (LinearLayout) mView.findViewById(R.id.finder_detail_info);
    mapViewContainer = (FrameLayout) mView.findViewById(R.id.map_container);
    detailTitleSection = infoContainer.findViewById(R.id.finder_detail_title_section);
    // Read before any animation changes the padding, so DropDownAnim can restore the original
    // value.
    paddingBottom = scrollView.getPaddingBottom();
    mDataBinder = new DetailDataBinders(inflater, getResources(), getActivity(), facetCategoryConfig, time);
    mapViewContainer.setVisibility(View.GONE);
    // The map starts collapsed at height 0, which is the starting height DropDownAnim grows from.
    mapViewContainer.getLayoutParams().height = 0;

    setUpDetailViewForType(facilityType);

    // The two branches cover the same attraction cases that setWaitTimes later checks, so the
    // fast-pass text views exist whenever setupAttractionsFastPassService runs. A ViewStub can be
    // inflated only once, and at most one branch runs per view creation.
    if (showFastPassWaitTimesLayout && facilityType.getType() == FacilityType.FacilityTypes.ATTRACTIONS) {
      initializeFastPassElements(R.id.finder_detail_wait_time_fastpass);
    } else if (mFacility.hasFastPass() && facilityType.getType() == FacilityType.FacilityTypes.ATTRACTIONS
        && facilityConfig.showFastPassReturnTimes()) {
      initializeFastPassElements(R.id.finder_detail_fastpass_return_times);
    }

    // FastPass Offered Expandable View (Attractions)
    if (mFacility.hasFastPass() && facilityType.getType() == FacilityType.FacilityTypes.ATTRACTIONS) {
      ViewStub fastpassView = (ViewStub) mView.findViewById(R.id.finder_detail_fastpass_offered);
      // The offered notice takes precedence; the expandable how-to panel is used only when the
      // notice is off and its own switch is on.
      if (facilityConfig.showFastPassOffered()) {
        fastpassView.setLayoutResource(R.layout.finder_detail_module_fp_offered);
        fastpassView.inflate();
      } else if (facilityConfig.showHowToGetFastPass()) {
        // FastPass Offered Expandable View (Attractions)
        fastpassView.setLayoutResource(R.layout.finder_detail_module_fp_expandable);
        View fastPassLayout = fastpassView.inflate();
        ExpandableView exView = (ExpandableView) fastPassLayout.findViewById(R.id.finder_detail_fastpass_info_section);
        exView.setOnExpandableViewToggleListener(this);
        // onExpandableViewToggled matches this tag to send the expand analytics action.
        exView.setTagString("fp_expandable_view");
        mDataBinder.bindFPInfoSection(exView);
        exView.setVisibility(View.VISIBLE);
      }
    }

    FinderDetailContentDescriptionBinder.bindHeightFacets(mView);

    return mView;
  }

  /**
   * The park-open check runs before updates start so the first wait-time event already sees a
   * current isParkOpened.
   */
  @Override
  public void onResume() {
    super.onResume();
    checkIfParksAreOpen(getFacilityLocationId());
    waitTimesUpdateTask.startUpdates();
  }

  @Override
  public void onPause() {
    super.onPause();
    waitTimesUpdateTask.stopUpdates();
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Cleared so the detached activity is not kept; button taps after detach would find null.
    mListener = null;
  }

  private boolean shouldDisplayPPButton() {
    return !Strings.isNullOrEmpty(facilityConfig.getPhotoPassURL());
  }

  private boolean shouldDisplayViewMenu() {
    return facilityConfig.displayDiningViewMenu();
  }

  /**
   * Common modules are bound first, then the type's own sections. Within a type, refurbishment and
   * private-event checks come after hours because setClosedLabelView hides the hours view. The
   * policy and discount lookup is asynchronous and its result is bound in
   * onFacilityPoliciesAndDiscountsRetrieved. Types without a case get only the common modules.
   */
  private void setUpDetailViewForType(FacilityType type) {
    setUpFacilityCommonModules();
    switch (type.getType()) {
    case ATTRACTIONS:
      setupFacet(FacetCategory.FacetCategoryTypes.HEIGHT);
      setupFacet(FacetCategory.FacetCategoryTypes.AGE);
      setupFacet(FacetCategory.FacetCategoryTypes.THRILL_LEVEL);
      populateHoursAndTimes();
      setupSchedules(Schedule.ScheduleType.REFURBISHMENT);

      facilityManager.lookupFacilityPoliciesAndDiscounts(mFacility.getId(),
          facetCategoryConfig.getFacetValueByType(FacetCategory.FacetCategoryTypes.ANNUAL_PASS));

      break;
    case CHARACTERS:
      setupAppearances();
      break;
    case HOTELS:
      setupButtons(true, true, false, false, false);
      setupAddress(R.string.finder_detail_hotel_address);
      break;
    case DINING:
      // Book a table appears only when a reservations facet is present, the item is a
      // FacilityFinderItem and the configured option gives a non-empty value.
      setupButtons(true, false, isRestaurantBookable(), shouldDisplayViewMenu(), false);
      setupFacet(FacetCategory.FacetCategoryTypes.CUISINE);
      setupFacet(FacetCategory.FacetCategoryTypes.PRICE_RANGE);
      // The four dining-service categories are collected into one facet list shown under a single
      // heading (see setupFacet).
      setupFacet(FacetCategory.FacetCategoryTypes.DINING_EXP, FacetCategory.FacetCategoryTypes.TABLE_SERVICE,
          FacetCategory.FacetCategoryTypes.QUICK, FacetCategory.FacetCategoryTypes.OTHER_DINING);
      populateHoursAndTimes();
      setupSchedules(Schedule.ScheduleType.REFURBISHMENT);
      setupSchedules(Schedule.ScheduleType.CLOSED_FOR_PRIVATE_EVENT);

      facilityManager.lookupFacilityPoliciesAndDiscounts(mFacility.getId(),
          facetCategoryConfig.getFacetValueByType(FacetCategory.FacetCategoryTypes.ANNUAL_PASS));

      break;
    case TOURS:
      setupButtons(true, true, false, false, false);
      setupFacet(FacetCategory.FacetCategoryTypes.AGE);
      setupFacet(FacetCategory.FacetCategoryTypes.EXPERIENCE_TYPE);
      setupFacet(FacetCategory.FacetCategoryTypes.PRICE);
      setupSchedules(Schedule.ScheduleType.REFURBISHMENT);

      // Need to get annual passes
      facilityManager.lookupFacilityPoliciesAndDiscounts(mFacility.getId(),
          facetCategoryConfig.getFacetValueByType(FacetCategory.FacetCategoryTypes.ANNUAL_PASS));

      populateHoursAndTimes();
      break;
    case ENTERTAINMENT:
      // Show times are bound first; the refurbishment and private-event checks after it do not
      // hide the show-time view, only the hours view.
      setupSchedules(Schedule.ScheduleType.PERFORMANCE_TIME);
      setupDuration();
      setupFacet(FacetCategory.FacetCategoryTypes.AGE);
      setupFacet(FacetCategory.FacetCategoryTypes.ENTERTAINMENT_TYPE);
      setupSchedules(Schedule.ScheduleType.REFURBISHMENT);
      setupSchedules(Schedule.ScheduleType.CLOSED_FOR_PRIVATE_EVENT);
      facilityManager.lookupFacilityPoliciesAndDiscounts(mFacility.getId(),
          facetCategoryConfig.getFacetValueByType(FacetCategory.FacetCategoryTypes.ANNUAL_PASS));

      setupEntertainmentFP();
      break;
    case EVENTS:
      setupButtons(true, true, false, false, false);
      setupFacet(FacetCategory.FacetCategoryTypes.EXPERIENCE_TYPE);
      setupFacet(FacetCategory.FacetCategoryTypes.AGE);
      populateHoursAndTimes();
      setupSchedules(Schedule.ScheduleType.REFURBISHMENT);
      facilityManager.lookupFacilityPoliciesAndDiscounts(mFacility.getId(),
          facetCategoryConfig.getFacetValueByType(FacetCategory.FacetCategoryTypes.ANNUAL_PASS));
      break;
    case RECREATION:
      setupSchedules(Schedule.ScheduleType.OPERATING);
      setupFacet(FacetCategory.FacetCategoryTypes.AGE);
      setupFacet(FacetCategory.FacetCategoryTypes.ACTIVITY_TYPE);
      setupSchedules(Schedule.ScheduleType.REFURBISHMENT);
      break;
    case SPAS:
      setupButtons(true, true, false, false, false);
      setupSchedules(Schedule.ScheduleType.REFURBISHMENT);
      break;
    case SHOPPING:
      setupSchedules(Schedule.ScheduleType.OPERATING);
      setupFacet(FacetCategory.FacetCategoryTypes.MERCHANDISE);
      setupSchedules(Schedule.ScheduleType.REFURBISHMENT);
      setupSchedules(Schedule.ScheduleType.CLOSED_FOR_PRIVATE_EVENT);
      setupButtons(true, true, false, false, false);
      facilityManager.lookupFacilityPoliciesAndDiscounts(mFacility.getId(),
          facetCategoryConfig.getFacetValueByType(FacetCategory.FacetCategoryTypes.ANNUAL_PASS));

      break;
    case PHOTO_PASS:
      setupButtons(true, false, false, false, shouldDisplayPPButton());
      break;
    default:
      break;
    }
  }

  /**
   * Only the heading is set now; the text is filled when the address lookup result reaches
   * onAddressEvent.
   */
  private void setupAddress(int headingResource) {
    TextView heading = (TextView) mView.findViewById(R.id.finder_detail_address_heading);
    heading.setText(headingResource);
    facilityManager.lookupAddress(mFacility.getId());
  }

  private void setupEntertainmentFP() {
    TextView entertainmentFPService = (TextView) mView.findViewById(R.id.finder_detail_entertainment_fastpass);
    if (mFacility.hasFastPass()) {
      entertainmentFPService.setVisibility(View.VISIBLE);
    } else {
      entertainmentFPService.setVisibility(View.GONE);
    }
  }

  private ArrayList<Schedule> schedulesList;

  /**
   * Only shows wait times while today's schedules say the location is open. Data goes to the
   * fast-pass layout when it exists and the combined block is on, otherwise to the info container.
   * A closed or down attraction calls the binder again with null for the info container and, when
   * down, shows the temporarily closed label and hides either the whole fast-pass block or just
   * its wait-time part. With no entry for this item and a failed fetch, "--" is shown in the info
   * container unless the combined block is on.
   */
  private void populateWaitTimes(WaitTimeAndSchedulesEvent waitTimesEvent) {
    if (schedulesList != null && FinderAdapterUtils.isLocationOpen(schedulesList)) {

      WaitTimeInfo waitTimeForFacility = waitTimesEvent.getWaitTimeForFacility(mFacility.getId());

      if (waitTimeForFacility != null) {
        // Only attractions inflate the FastPass layout, so other facilities use infoContainer.
        boolean useFastPassLayout = showFastPassWaitTimesLayout && fastPassLayout != null;
        mDataBinder.bindWaitTimes(waitTimeForFacility,
            useFastPassLayout ? fastPassLayout : infoContainer, useFastPassLayout);

        // The id is cut at the first ';', so an id "A;B" is tracked as "A"; an id without ';' is
        // sent whole.
        analyticsHelper.trackAction("WaitTimes", AnalyticsConstants.FINDER_LINK_CATEGORY_CONTEXT_ENTRY,
            Maps.immutableEntry("page.detailName", mFacility.getName()),
            Maps.immutableEntry("entity.type", mFacility.getFacilityType().name()),
            Maps.immutableEntry("oneSourceId", mFacility.getId().split(";")[0]),
            Maps.immutableEntry("view.type", "Detail"),
            Maps.immutableEntry("location", mFacility.getAncestorLand()));

        if (waitTimeForFacility.isClosed() || waitTimeForFacility.isDown()) {
          mDataBinder.bindWaitTimes(null, infoContainer, showFastPassWaitTimesLayout);

          if (waitTimeForFacility.isDown()) {
            setClosedLabelView(R.string.finder_detail_temporarily_closed);

            if (useFastPassLayout) {
              if (!mFacility.hasFastPass()) {
                fastPassLayout.setVisibility(View.GONE);
              } else {
                fastPassLayout.findViewById(R.id.wait_time_info).setVisibility(View.GONE);
              }
            }
          }
        } else if (!waitTimeForFacility.isDisplayable() && useFastPassLayout) {
          fastPassLayout.setVisibility(View.GONE);
        }

      } else if (!waitTimesEvent.isWaitTimesSuccess()) {

        if (!showFastPassWaitTimesLayout) {
          infoContainer.findViewById(R.id.wait_time_info).setVisibility(View.VISIBLE);
          TextView times = (TextView) infoContainer.findViewById(R.id.detail_module_info_wait_time_ending);
          String waitTimeContent = getString(R.string.common_waittime_format, "--");
          times.setText(Html.fromHtml(waitTimeContent));
        }

      }
    } else {
      if (showFastPassWaitTimesLayout && fastPassLayout != null) {
        if (!mFacility.hasFastPass()) {
          fastPassLayout.setVisibility(View.GONE);
        } else {
          fastPassLayout.findViewById(R.id.wait_time_info).setVisibility(View.GONE);
        }
      }
    }

    // Accessibility descriptions are refreshed after every update, whichever branch changed the
    // text.
    if (fastPassLayout != null) {
      FinderDetailContentDescriptionBinder.bindWaitTimes(fastPassLayout);
      FinderDetailContentDescriptionBinder.bindFastPass(fastPassLayout);
    }
  }

  /**
   * Returns the first available ancestor location id, falling back to the facility's own id.
   */
  private String getFacilityLocationId() {
    return FinderAdapterUtils.either(new String[] { mFacility.getAncestorThemeParkId(),
        mFacility.getAncestorResortId(), mFacility.getAncestorEntertainmentVenueId(),
        mFacility.getAncestorFacilityId(), mFacility.getId() });
  }

  /**
   * Result is cached in isParkOpened and only changes again on the next onResume.
   */
  private void checkIfParksAreOpen(String parkId) {
    isParkOpened = FinderAdapterUtils.isFacilityOpen(parkId, scheduleDAO, time);
  }

  /**
   * Only called when the fast-pass text views were inflated (see the matching conditions in
   * onCreateView and setWaitTimes). Missing schedules put a trouble message into the error text
   * first, and later branches may replace it. Times are shown only when the item has fast pass,
   * the times are non-empty, the start does not hold the "FASTPASS is Not Available" marker, the
   * park is open and the attraction is neither down nor closed. Otherwise an error message is
   * shown, and no wait-time entry at all gives the trouble message.
   */
  @SuppressWarnings("deprecation")
  private void setupAttractionsFastPassService(WaitTimeAndSchedulesEvent waitTimesEvent) {
    if (schedulesList == null || schedulesList.isEmpty()) {
      fastpassErrorMessage.setText(getResources().getText(
          showFastPassWaitTimesLayout ? R.string.finder_detail_pastpass_trouble_getting_info
              : R.string.finder_detail_fastpass_trouble_getting_fp));
    }

    WaitTimeInfo waitTimeForFacility = waitTimesEvent.getWaitTimeForFacility(mFacility.getId());

    if (waitTimeForFacility != null) {
      if (!mFacility.hasFastPass()) {
        fastpassHeader.setText(R.string.finder_detail_fastpass_header);
        fastpassErrorMessage.setText(getString(R.string.finder_detail_fastpass_not_available_for_attraction));
        fastpassTime.setVisibility(View.GONE);
        fastpassSubjectToAvailability.setVisibility(View.GONE);
        fastpassErrorMessage.setVisibility(View.VISIBLE);
      } else if (!waitTimeForFacility.getFastPassTimes().isEmpty()
          && !waitTimeForFacility.getFastPassStart().contains("FASTPASS is Not Available")
          && isParkOpened && !waitTimeForFacility.isDown() && !waitTimeForFacility.isClosed()) {

        if (showFastPassWaitTimesLayout) {
          String fastPassTimes = waitTimeForFacility.getFastPassTimes();
          SpannableString stylizedTimes = new SpannableString(fastPassTimes);

          // The spans assume text with a space after the first time and a '-' before the last
          // space. For "10:30 AM - 11:30 AM" the first span covers 0 to 5 ("10:30") and the second
          // runs from 10 to 16, the last space, bolding " 11:30".
          int separatorIndex = fastPassTimes.indexOf("-");

          stylizedTimes.setSpan(new StyleSpan(Typeface.BOLD), 0, fastPassTimes.indexOf(" "), 0);
          stylizedTimes.setSpan(new StyleSpan(Typeface.BOLD), separatorIndex + 1,
              fastPassTimes.indexOf(" ", fastPassTimes.lastIndexOf(" ")), 0);

          fastpassTime.setText(stylizedTimes);
        } else {
          fastpassTime.setText(waitTimeForFacility.getFastPassTimes());
        }

        fastpassHeader.setText(getText(showFastPassWaitTimesLayout ? R.string.finder_detail_fastpass_distributing
            : R.string.finder_detail_disney_fastpass));
        fastpassSubjectToAvailability.setVisibility(View.VISIBLE);
        fastpassErrorMessage.setVisibility(View.GONE);
        fastpassTime.setVisibility(View.VISIBLE);
      } else {
        // With null schedules this branch leaves the views unchanged apart from the trouble text
        // set at the top of the method.
        if (schedulesList != null) {
          fastpassHeader.setText(getText(R.string.finder_detail_fastpass_header_errors));
          List<Schedule> closedForRefurb = filterByDayAndType(time.getNowTrimed(), schedulesList,
              Schedule.ScheduleType.REFURBISHMENT);

          // Any of these conditions replaces the message with "not available"; otherwise the error
          // text keeps whatever it held before.
          if (!isParkOpened || waitTimeForFacility.isClosed() || !closedForRefurb.isEmpty()
              || waitTimeForFacility.isDown() || waitTimeForFacility.getFastPassStart().isEmpty()
              || waitTimeForFacility.getFastPassStart().contains("FASTPASS is Not Available")) {
            fastpassErrorMessage.setText(getString(R.string.finder_detail_fastpass_not_available));
          }

          fastpassTime.setVisibility(View.GONE);
          fastpassSubjectToAvailability.setVisibility(View.GONE);
          fastpassErrorMessage.setVisibility(View.VISIBLE);
        }
      }
    } else {
      fastpassErrorMessage.setText(getText(showFastPassWaitTimesLayout ? R.string.finder_detail_pastpass_trouble_getting_info
          : R.string.finder_detail_fastpass_trouble_getting_fp));
    }
  }

  /**
   * Converts a 24-hour "HH:mm:ss" value to "h:mm a" in the US locale, so "13:45:00" becomes "1:45
   * PM".
   */
  private String formatFastPassTimes(String dateString) {
    DateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.US);
    Date date = null;
    String s = "";

    try {
      date = format.parse(dateString);
      format = new SimpleDateFormat("h:mm a", Locale.US);
      s = format.format(date);
    } catch (ParseException e) {
      // an unparseable time yields an empty string
    }
    return s;

  }

  /**
   * Parses with the injected short time formatter, trims to hour and minute, and subtracts the
   * current minute of the day. Example: a return of 14:30 (minute 870) at 13:45 (minute 825) gives
   * "45"; a time already passed gives a negative number. Returns null when parsing fails, which
   * the caller treats as empty.
   */
  private String getTimeToFastPass(String dateString) {
    DateFormat format = time.getShortTimeFormatter();
    String s = null;
    long diff = 0;

    try {
      final Date trimETDate = time.trimToHourAndMinute(format.parse(dateString));
      final Date currentDate = Time.getNow();
      diff = time.getMinuteOfDay(trimETDate.getTime()) - time.getMinuteOfDay(currentDate.getTime());

      s = String.valueOf(diff);

    } catch (ParseException e) {
      DLog.e(e, "Unable to parse fast pass time");
    }
    return s;

  }

  /**
   * Switches on the type of facility and makes {@link FacilityUIManager} call to obtain schedules based on the type of
   * facility/schedule type needed.
   */
  private void populateHoursAndTimes() {
    // Does nothing before onCreateView has built the view and binder. Types outside these five get
    // no hours section.
    if (mView != null && mDataBinder != null) {
      FacilityType.FacilityTypes type = mFacility.getFacilityType().getType();
      if (type == FacilityType.FacilityTypes.ATTRACTIONS) {
        populateAttrSchedules();
      } else if (type == FacilityType.FacilityTypes.TOURS) {
        setupTimes();
      } else if (type == FacilityType.FacilityTypes.RECREATION || type == FacilityType.FacilityTypes.SHOPPING) {
        setupSchedules(Schedule.ScheduleType.OPERATING);
      } else if (type == FacilityType.FacilityTypes.DINING) {
        setupRestaurantHours();
      } else if (type == FacilityType.FacilityTypes.EVENTS) {
        setupDates();
      }
    }
  }

  /**
   * Binds the dates of an event.
   */
  private void setupDates() {
    LinearLayout eventDatesContainer = (LinearLayout) mView.findViewById(R.id.finder_detail_event_dates);
    // Only valid for event items stored as FacilityFinderItem.
    FacilityFinderItem facilityFinderItem = (FacilityFinderItem) mFacility;
    mDataBinder.bindDates(eventDatesContainer, facilityFinderItem);

  }

  /**
   * Binds today's {@link Schedule.ScheduleType#OPERATING} schedules and the meal periods of a restaurant.
   */
  private void setupRestaurantHours() {
    // The lists stay empty unless both facets and schedules are present, so the binder always
    // receives non-null lists.
    List<Schedule> todayOperatingSchedules = Lists.newArrayList();
    List<FacilityFacet> mealPeriod = Lists.newArrayList();

    if (mFacets != null && schedulesList != null) {
      todayOperatingSchedules = filterByDayAndType(time.getNowTrimed(), schedulesList,
          Schedule.ScheduleType.OPERATING);
      mealPeriod = FacilityFacet.filterByCategory(mFacets,
          facetCategoryConfig.getFacetValueByType(FacetCategory.FacetCategoryTypes.MEAL_PERIOD));
    }

    mDataBinder.bindRestaurantHours(todayOperatingSchedules, mealPeriod,
        (LinearLayout) mView.findViewById(R.id.finder_detail_dining_hours));
  }

  /**
   * Attraction hours checks the Facility Schedules for {@link Schedule.ScheduleType#CLOSED_FOR_PRIVATE_EVENT},
   * displaying appropriate text instructing Guest
   */
  private void populateAttrSchedules() {
    // A private event counts only if the current time falls within one of today's private-event
    // schedules; a schedule later today does not close the attraction yet. Without schedules the
    // hours section shows a "no hours" message instead.
    if (mView != null && mDataBinder != null && schedulesList != null) {
      List<Schedule> privateEvent = filterByDayAndType(time.getNowTrimed(), schedulesList,
          Schedule.ScheduleType.CLOSED_FOR_PRIVATE_EVENT);
      if (!privateEvent.isEmpty()) {
        for (Schedule privateEventSchedule : privateEvent) {
          if (FinderAdapterUtils.isWithinSchedule(privateEventSchedule)) {
            setClosedLabelView(R.string.finder_detail_closed_for_private_event);
            break;
          }
        }
      }

      List<Schedule> schedulesToDisplay = filterByDayAndType(time.getNowTrimed(), schedulesList,
          Schedule.ScheduleType.OPERATING);

      mDataBinder.bindHours(schedulesToDisplay, (LinearLayout) mView.findViewById(R.id.finder_detail_hours));
    } else {
      View hoursView = mView.findViewById(R.id.finder_detail_hours);
      TextView header = (TextView) hoursView.findViewById(R.id.finder_detail_facet_heading);
      TextView body = (TextView) hoursView.findViewById(R.id.finder_detail_facet_text);
      header.setText(R.string.finder_detail_hours);
      body.setText(R.string.finder_detail_no_hours);
    }

  }

  /**
   * Keeps the {@link Schedule}s that fall on the given day and have one of the given {@link Schedule.ScheduleType}s.
   * 
   * @param day the day whose {@link Schedule}s are kept
   * @param schedules the {@link Schedule}s to filter
   * @param types the {@link Schedule.ScheduleType}s to keep
   */
  private List<Schedule> filterByDayAndType(Date day, List<Schedule> schedules, Schedule.ScheduleType... types) {
    List<Schedule> list = filterByDay(day, schedules);
    return filterByScheduleType(list, types);
  }

  /**
   * Keeps a schedule when its type equals any of the given types; an empty types array keeps
   * nothing, while a null array throws at the precondition.
   */
  private List<Schedule> filterByScheduleType(List<Schedule> schedules, final Schedule.ScheduleType... types) {
    Preconditions.checkNotNull(types);

    return schedules == null ? Lists.<Schedule> newArrayList() : Lists.newArrayList(Collections2.filter(schedules,
        new Predicate<Schedule>() {

          @Override
          public boolean apply(Schedule input) {
            for (Schedule.ScheduleType scheduleType : types) {
              if (scheduleType == input.getType()) {
                return true;
              }
            }
            return false;
          }
        }));
  }

  /**
   * Sets views/strings for {@link TextView} instructing Guest to facility's temporary closure
   */
  public void setClosedLabelView(int closingType) {
    // Both the refurbishment and private-event checks route here; hiding the hours view keeps the
    // closure from being shown next to normal hours. A later call replaces the label text.
    TextView label = (TextView) mView.findViewById(R.id.finder_detail_closed);
    label.setText(closingType);
    label.setVisibility(View.VISIBLE);
    View hoursView = mView.findViewById(R.id.finder_detail_hours);
    if (hoursView != null) {
      hoursView.setVisibility(View.GONE);
    }
  }

  /**
   * A schedule matches when its start date and the given day format to the same string with the
   * service date formatter, so matching is by calendar day as that formatter renders it and time
   * of day is ignored. Null entries are dropped.
   */
  private List<Schedule> filterByDay(final Date day, List<Schedule> schedules) {
    return schedules == null ? Lists.<Schedule> newArrayList() : Lists.newArrayList(Collections2.filter(schedules,
        new Predicate<Schedule>() {

          @Override
          public boolean apply(Schedule input) {
            if (input != null) {

              Date inputStartDate = new Date(input.getStartDate());
              String inputDateString = time.getServiceDateFormatter().format(inputStartDate);
              String todayDateString = time.getServiceDateFormatter().format(day);

              return TextUtils.equals(inputDateString, todayDateString);
            }
            return false;
          }
        }));
  }

  /**
   * The first branch that matches the requested categories picks the section, so a call should
   * pass categories that belong to one section. With null mFacets the category list stays empty,
   * no branch matches and nothing is bound, leaving the layout's default state.
   */
  private void setupFacet(FacetCategory.FacetCategoryTypes... facetCategoryTypesList) {

    ArrayList<FacetCategory.FacetCategoryTypes> facetCategoryTypes = Lists.newArrayList();
    ArrayList<FacilityFacet> facets = Lists.newArrayList();
    if (mFacets != null) {
      for (FacetCategory.FacetCategoryTypes category : facetCategoryTypesList) {
        facetCategoryTypes.add(category);
        facets.addAll(FacilityFacet.filterByCategory(mFacets, facetCategoryConfig.getFacetValueByType(category)));
      }

    }

    if (facetCategoryTypes.contains(FacetCategory.FacetCategoryTypes.MERCHANDISE)) {
      mDataBinder.bindFacetCategory(
          facetCategoryConfig.getFacetDisplayStringByType(FacetCategory.FacetCategoryTypes.MERCHANDISE), facets,
          (LinearLayout) mView.findViewById(R.id.finder_detail_merchandise));
    } else if (facetCategoryTypes.contains(FacetCategory.FacetCategoryTypes.CUISINE)) {

      mDataBinder.bindFacetCategory(
          facetCategoryConfig.getFacetDisplayStringByType(FacetCategory.FacetCategoryTypes.CUISINE), facets,
          (LinearLayout) mView.findViewById(R.id.finder_detail_cuisine_type));
    } else if (facetCategoryTypes.contains(FacetCategory.FacetCategoryTypes.HEIGHT)) {
      mDataBinder.bindHeightFields(mView, facets, (LinearLayout) mView.findViewById(R.id.finder_detail_att_time_facet));
    } else if (facetCategoryTypes.contains(FacetCategory.FacetCategoryTypes.PRICE_RANGE)) {
      mDataBinder.bindPriceRange(mView, facets, (LinearLayout) mView.findViewById(R.id.finder_detail_dining_price_range));
    } else if (facetCategoryTypes.contains(FacetCategory.FacetCategoryTypes.DINING_EXP)
        || facetCategoryTypes.contains(FacetCategory.FacetCategoryTypes.TABLE_SERVICE)
        || facetCategoryTypes.contains(FacetCategory.FacetCategoryTypes.QUICK)
        || facetCategoryTypes.contains(FacetCategory.FacetCategoryTypes.OTHER_DINING)) {

      mDataBinder.bindFacetCategory(
          facetCategoryConfig.getFacetDisplayStringByType(FacetCategory.FacetCategoryTypes.DINING_EXP), facets,
          (LinearLayout) mView.findViewById(R.id.finder_detail_dining_experience));
    } else if (facetCategoryTypes.contains(FacetCategory.FacetCategoryTypes.PRICE)) {
      mDataBinder.bindPrice(facets, (LinearLayout) mView.findViewById(R.id.finder_detail_price));
    } else {
      // Generic sections use the heading of the first requested category; if none of these
      // categories is listed, the id stays 0 and no section is bound.
      int facetViewId = 0;
      if (facetCategoryTypes.contains(FacetCategory.FacetCategoryTypes.AGE)) {
        facetViewId = R.id.finder_detail_age_of_interest;
      } else if (facetCategoryTypes.contains(FacetCategory.FacetCategoryTypes.THRILL_LEVEL)) {
        facetViewId = R.id.finder_detail_thrill_level;
      } else if (facetCategoryTypes.contains(FacetCategory.FacetCategoryTypes.ACTIVITY_TYPE)) {
        facetViewId = R.id.finder_detail_activity_type;
      } else if (facetCategoryTypes.contains(FacetCategory.FacetCategoryTypes.EXPERIENCE_TYPE)) {
        facetViewId = R.id.finder_detail_experience_type;
      } else if (facetCategoryTypes.contains(FacetCategory.FacetCategoryTypes.ENTERTAINMENT_TYPE)) {
        facetViewId = R.id.finder_detail_entertainment_type;
      }

      if (facetViewId != 0) {
        mDataBinder.bindFacet(facetCategoryConfig.getFacetDisplayStringByType(facetCategoryTypes.get(0)), facets,
            (LinearLayout) mView.findViewById(facetViewId));
      }
    }
  }

  /**
   * Null schedules give empty lists through filterByDay, so the binders still get a list. Show
   * times include OPERATING entries along with PERFORMANCE_TIME, and any refurbishment entry today
   * hides the hours, whatever its time of day.
   */
  private void setupSchedules(Schedule.ScheduleType type) {
    if (type == Schedule.ScheduleType.PERFORMANCE_TIME) {
      List<Schedule> data = filterByDayAndType(time.getNowTrimed(), schedulesList,
          Schedule.ScheduleType.PERFORMANCE_TIME, Schedule.ScheduleType.OPERATING);

      mDataBinder.bindShowTimes((LinearLayout) mView.findViewById(R.id.finder_detail_showtimes), data);
    } else if (type == Schedule.ScheduleType.OPERATING) {
      List<Schedule> data = filterByDayAndType(time.getNowTrimed(), schedulesList, type);
      mDataBinder.bindHours(data, (LinearLayout) mView.findViewById(R.id.finder_detail_hours));
    } else if (type == Schedule.ScheduleType.REFURBISHMENT) {
      List<Schedule> data = filterByDayAndType(time.getNowTrimed(), schedulesList, type);
      if (!data.isEmpty()) {
        setClosedLabelView(R.string.finder_detail_closed_for_refurbishment_heading);
      }

    } else if (type == Schedule.ScheduleType.CLOSED_FOR_PRIVATE_EVENT) {
      List<Schedule> privateEvent = filterByDayAndType(time.getNowTrimed(), schedulesList, type);

      for (Schedule privateEventSchedule : privateEvent) {
        if (FinderAdapterUtils.isWithinSchedule(privateEventSchedule)) {
          setClosedLabelView(R.string.finder_detail_closed_for_private_event);
          break;
        }
      }
    }
  }

  private void setupDuration() {
    // Cast assumes entertainment items are FacilityFinderItem.
    mDataBinder.bindDuration((LinearLayout) mView.findViewById(R.id.finder_detail_duration),
        ((FacilityFinderItem) mFacility).getDuration());
  }

  private void setupTimes() {
    // Tours show every schedule for today, whatever its type.
    List<Schedule> data = Lists.newArrayList();
    if (schedulesList != null) {
      data = filterByDay(time.getNowTrimed(), schedulesList);
    }
    mDataBinder.bindTourTimes((LinearLayout) mView.findViewById(R.id.finder_detail_tour_times), data);

  }

  private void setupAppearances() {
    // Only the CHARACTERS case calls this, and it relies on that item being a CharacterFinderItem.
    CharacterFinderItem characterFinderItem = (CharacterFinderItem) mFacility;
    mDataBinder.bindAppearances(characterFinderItem.getAppearances(),
        (LinearLayout) mView.findViewById(R.id.finder_detail_next_appearances));
  }

  @Override
  public String getAnalyticsPageName() {
    // Returns a fixed value; detail-page state is sent separately by trackAnalyticsState when wait
    // times arrive.
    return "ignore";
  }

  /**
   * Expanding the fast-pass help panel sends an analytics action. After layout, an expanded panel
   * that is not fully inside the viewport scrolls the content by the panel's full height, whether
   * it sits above or below. Panels tagged "GUEST_PASS" or "ANNUAL_PASS" send expand or collapse
   * actions.
   */
  public void onExpandableViewToggled(final ExpandableView view, final boolean isExpanded) {
    if ("fp_expandable_view".equalsIgnoreCase(view.getTagString()) && isExpanded) {
      analyticsHelper.trackAction("HowDoIGetAFastPass_Expand", Maps.immutableEntry("view.type", "Detail"),
          Maps.immutableEntry("entity.type", mFacility.getFacilityType().name()),
          AnalyticsConstants.FINDER_LINK_CATEGORY_CONTEXT_ENTRY,
          Maps.immutableEntry("page.detailName", mFacility.getName()),
          Maps.immutableEntry("oneSourceId", mFacility.getId().split(";")[0]));
    }
    // Posted so the view's position and height reflect its new expanded state.
    view.post(new Runnable() {
      @Override
      public void run() {
        int scroll = getViewVisibleState(view);
        if (isExpanded && scroll != 0) {
          scrollView.post(new Runnable() {
            @Override
            public void run() {
              int difference = view.getHeight();
              scrollView.smoothScrollBy(0, difference);
            }
          });
        }
      }
    });

    if (view.getTagString() != null) {
      String type = view.getTagString();
      if ("GUEST_PASS".equals(type)) {
        if (isExpanded) {
          trackAnalyticsActionHelper("GuestPoliciesAndAccess_Expand");
        } else {
          trackAnalyticsActionHelper("GuestPoliciesAndAccess_Collapse");
        }
      } else if ("ANNUAL_PASS".equals(type)) {
        if (isExpanded) {
          trackAnalyticsActionHelper("AnnualPassholderDiscounts_Expand");
        } else {
          trackAnalyticsActionHelper("AnnualPassholderDiscounts_Collapse");
        }
      }
    }

  }

  /**
   * Animates the map container height and the scroll position together. Inner class because it
   * reads the fragment's paddingBottom and scrollView.
   */
  public class DropDownAnim extends Animation {
    private final View view;
    private ScrollView scroll;
    private final int targetHeight;
    private final int deltaPosition;
    private final int startPosition;
    private final boolean down;
    private Runnable endListener;

    /**
     * Captures the current scroll offset as the start, so the animation moves from wherever the
     * user is to targetPosition.
     */
    public DropDownAnim(ScrollView scroll, int targetPosition, View view, int targetHeight, boolean down) {
      this.view = view;
      this.targetHeight = targetHeight;
      this.down = down;
      this.scroll = scroll;
      startPosition = scroll.getScrollY();
      deltaPosition = targetPosition - startPosition;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
      // Linear in the interpolated time: from scroll 0 toward 1000, at 0.5 the position is 500 and
      // a 1600 target height gives 800 when opening.
      final int newPosition = (int) (startPosition + deltaPosition * interpolatedTime);
      int newHeight;
      int newPadding;
      if (down) {
        newHeight = (int) (targetHeight * interpolatedTime);
        // Opening removes the bottom padding as the map grows; closing restores it in step as the
        // map shrinks.
        newPadding = (int) (paddingBottom - paddingBottom * interpolatedTime);
      } else {
        newHeight = (int) (targetHeight * (1 - interpolatedTime));
        newPadding = (int) (paddingBottom * interpolatedTime);
      }
      scroll.setPadding(scrollView.getPaddingLeft(), scroll.getPaddingTop(), scroll.getPaddingRight(), newPadding);

      view.getLayoutParams().height = newHeight;
      view.requestLayout();
      // Scrolling is posted so it runs after the height change has been laid out.
      scroll.post(new Runnable() {
        @Override
        public void run() {
          scroll.scrollTo(0, newPosition);
        }
      });

      // Fires once, when the height reaches its end value (full when opening, 0 when closing);
      // with interpolatedTime at 1 the int casts give exactly those values. The listener is posted
      // and then cleared so it does not run twice.
      if (endListener != null && (newHeight == targetHeight && down || newHeight == 0 && !down)) {
        view.post(endListener);
        endListener = null;
      }
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
      super.initialize(width, height, parentWidth, parentHeight);
    }

    @Override
    public boolean willChangeBounds() {
      // Tells the framework the animation changes layout bounds, not only a drawing transform.
      return true;
    }

    public void setEndListener(Runnable endListener) {
      this.endListener = endListener;
    }

  }

  /**
   * Compares the view's y position with the scroll view's drawing rectangle: -1 if its top is
   * above the visible area, 1 if its bottom is below it, 0 if it fits. Assumes the view's y is
   * measured in the scroll view's content coordinates.
   */
  private int getViewVisibleState(View v) {
    Rect scrollBounds = new Rect();
    scrollView.getDrawingRect(scrollBounds);

    float top = v.getY();
    float bottom = top + v.getHeight();

    if (scrollBounds.top > top) {
      return -1;
    } else if (scrollBounds.bottom < bottom) {
      return 1;
    }
    return 0;
  }

  /**
   * Adds latitude and longitude, each formatted to eight decimals with the default locale, when a
   * location is known; otherwise sends the same action without coordinates.
   */
  private void trackAnalyticsActionHelperWithLocation(String action) {
    Location location = getLocation();
    if (location != null) {
      analyticsHelper.trackAction(action, AnalyticsConstants.FINDER_LINK_CATEGORY_CONTEXT_ENTRY,
          Maps.immutableEntry("page.detailName", mFacility.getName()),
          Maps.immutableEntry("entity.type", mFacility.getFacilityType().name()),
          Maps.immutableEntry("oneSourceId", mFacility.getId().split(";")[0]),
          Maps.immutableEntry("view.type", "Detail"),
          Maps.immutableEntry("lat", String.format("%.8f", location.getLatitude())),
          Maps.immutableEntry("long", String.format("%.8f", location.getLongitude())));
    } else {
      trackAnalyticsActionHelper(action);
    }
  }

  private void trackAnalyticsActionHelper(String action) {
    analyticsHelper.trackAction(action, AnalyticsConstants.FINDER_LINK_CATEGORY_CONTEXT_ENTRY,
        Maps.immutableEntry("page.detailName", mFacility.getName()),
        Maps.immutableEntry("entity.type", mFacility.getFacilityType().name()),
        Maps.immutableEntry("oneSourceId", mFacility.getId().split(";")[0]),
        Maps.immutableEntry("view.type", "Detail"));
  }

  /**
   * When there is no cached location, a single update is requested and the cache is read again at
   * once, so this can still return null and callers must handle that.
   */
  private Location getLocation() {
    Location lastKnownLocation = locationMonitor.getLastKnownLocation(true);
    if (lastKnownLocation == null) {

      locationMonitor.scheduleSingleLocationUpdate(true);
      lastKnownLocation = locationMonitor.getLastKnownLocation(true);

    }
    return lastKnownLocation;
  }

  /**
   * Tracks the detail page state, including FastPass return time, location and refurbishment state.
   */
  private void trackAnalyticsState(WaitTimeAndSchedulesEvent waitTimesEvent) {
    if (mFacility != null) {
      Map<String, Object> contextDataList = analyticsHelper.getDefaultContext();
      contextDataList.put("page.detailName", mFacility.getName());
      contextDataList.put("entity.type", mFacility.getFacilityType().name());
      contextDataList.put("oneSourceId", mFacility.getId().split(";")[0]);
      contextDataList.put("view.type", "Detail");

      WaitTimeInfo waitTimeForFacility = waitTimesEvent.getWaitTimeForFacility(mFacility.getId());
      if (isParkOpened && waitTimeForFacility != null && waitTimeForFacility.isFastPassAvailable()) {
        List<Schedule> closedForRefurb = filterByDayAndType(time.getNowTrimed(), schedulesList,
            Schedule.ScheduleType.REFURBISHMENT);
        if (!waitTimeForFacility.isClosed() && !waitTimeForFacility.isDown() && closedForRefurb.isEmpty()
            && !waitTimeForFacility.getFastPassStart().isEmpty()
            && !waitTimeForFacility.getFastPassStart().contains("FASTPASS is Not Available")) {
          String returnTime = formatFastPassTimes(waitTimeForFacility.getFastPassStart());
          String timeWindow = getTimeToFastPass(returnTime);
          // A failed parse in getTimeToFastPass returns null, and then both return-time fields are
          // left out.
          if (!TextUtils.isEmpty(timeWindow)) {
            contextDataList.put("fpreturn.time", returnTime);
            contextDataList.put("fpreturn.window", timeWindow);
          }
        } else {
          contextDataList.put("fpreturn.time", "None Available");
          contextDataList.put("fpreturn.window", "None");
        }
      }

      // Iterables.find with a default returns null when all three ancestors are null, so
      // "location" is then sent as null.
      String location = Iterables.find(Lists.newArrayList(new String[] { mFacility.getAncestorThemePark(),
          mFacility.getAncestorResort(), mFacility.getAncestorEntertainmentVenue() }), Predicates.<String> notNull(),
          null);
      if (location != null && mFacility instanceof FacilityFinderItem) {
        String land = ((FacilityFinderItem) mFacility).getAncestorLand();
        if (!TextUtils.isEmpty(land)) {
          location = location + ":" + land;
        }
      }
      contextDataList.put("location", location);

      if (schedulesList != null) {
        contextDataList.put("refurb",
            filterByDayAndType(time.getNowTrimed(), schedulesList, Schedule.ScheduleType.REFURBISHMENT).isEmpty() ? "0"
                : "1");
      }

      analyticsHelper.trackStateWithSTEM("content/finder/detail", getClass().getSimpleName(), contextDataList);
    }
  }

  /**
   * Entry point for each wait-time and schedules event.
   */
  @Subscribe
  public void onGroupedScheduleRetrieved(WaitTimeAndSchedulesEvent event) {
    setWaitTimes(event);
  }

  /**
   * Order matters: the fast-pass messages are set first, then populateWaitTimes may hide all or
   * part of the fast-pass block, then analytics run. The attraction condition matches the one used
   * in onCreateView to inflate the fast-pass views. The infoContainer check skips view binding
   * when the view has not been built yet, but analytics are still tracked.
   */
  private void setWaitTimes(final WaitTimeAndSchedulesEvent waitTimesEvent) {
    if (mFacility != null
        && mFacility.getFacilityType().getType() == FacilityType.FacilityTypes.ATTRACTIONS
        && (mFacility.hasFastPass() && facilityConfig.showFastPassReturnTimes() || showFastPassWaitTimesLayout)) {
      setupAttractionsFastPassService(waitTimesEvent);
    }
    if (infoContainer != null && schedulesList != null) {
      populateWaitTimes(waitTimesEvent);
    }

    trackAnalyticsState(waitTimesEvent);
  }

  @Subscribe
  public void onAddressEvent(FacilityUIManager.AddressEvent event) {
    // Failed or empty results leave the address text as the layout has it.
    if (event.isSuccess()) {
      Address payload = event.getPayload();
      if (payload != null) {
        TextView addressText = (TextView) mView.findViewById(R.id.finder_detail_address_text);
        StringBuilder builder = new StringBuilder();
        builder.append(payload.getFirstLine());
        // The second line is added only when present, so the text becomes first line, optional
        // second line, then "city, state postal code".
        builder.append(!TextUtils.isEmpty(payload.getSecondLine()) ? "\n" + payload.getSecondLine() : "");
        builder.append("\n").append(payload.getCity()).append(", ").append(payload.getState()).append(" ")
            .append(payload.getPostalCode());
        addressText.setText(builder.toString());
      }
    }

  }

  /**
   * Accessibility facets from four categories are merged and sorted by trimmed value ignoring
   * case; interests come from their own category. Guest policies and discount policies are split
   * out of the event's policy list. Each panel is hidden when it has nothing to show, and layouts
   * without these panels return null views, which are skipped.
   */
  @Subscribe
  public void onFacilityPoliciesAndDiscountsRetrieved(FacilityUIManager.FacilityPoliciesAndDiscountsQueryEvent event) {
    if (event.isSuccess()) {
      ExpandableView policiesExpandableView = (ExpandableView) mView.findViewById(R.id.finder_detail_guest_policies);
      ExpandableView discountsExpandableView = (ExpandableView) mView
          .findViewById(R.id.finder_detail_facility_discounts);
      List<FacilityFacet> accessibility = Lists.newArrayList();
      List<FacilityFacet> interests = Lists.newArrayList();
      List<FacilityPolicy> guestPolicies = Lists.newArrayList();
      List<FacilityPolicy> discountPolicies = Lists.newArrayList();

      if (mFacets != null) {
        accessibility.addAll(FacilityFacet.filterByCategory(mFacets, facetCategoryConfig
            .getFacetValueByType(FacetCategory.FacetCategoryTypes.ACCESSIBILITY_HEARING_VISUAL)));
        accessibility.addAll(FacilityFacet.filterByCategory(mFacets,
            facetCategoryConfig.getFacetValueByType(FacetCategory.FacetCategoryTypes.ACCESSIBILITY_MOBILITIES)));
        accessibility.addAll(FacilityFacet.filterByCategory(mFacets,
            facetCategoryConfig.getFacetValueByType(FacetCategory.FacetCategoryTypes.ACCESSIBILITY_PHYSICAL_CON)));
        accessibility.addAll(FacilityFacet.filterByCategory(mFacets, facetCategoryConfig
            .getFacetValueByType(FacetCategory.FacetCategoryTypes.ACCESSIBILITY_SERVICE_ANIMALS)));

        Collections.sort(accessibility, new Comparator<FacilityFacet>() {
          @Override
          public int compare(FacilityFacet facet1, FacilityFacet facet2) {
            return facet1.getValue().trim().compareToIgnoreCase(facet2.getValue().trim());
          }
        });

        interests = FacilityFacet.filterByCategory(mFacets,
            facetCategoryConfig.getFacetValueByType(FacetCategory.FacetCategoryTypes.INTERESTS));
      }

      if (!event.getFacilityPolicies().isEmpty()) {
        guestPolicies = FacilityPolicy.filterGuestPolicies(event.getFacilityPolicies());
        discountPolicies = FacilityPolicy.filterDiscountPolicies(event.getFacilityPolicies());
      }

      if (policiesExpandableView != null) {
        // Any of the three lists being non-empty is enough to show the policies panel.
        if (accessibility.isEmpty() && interests.isEmpty() && guestPolicies.isEmpty()) {
          policiesExpandableView.setVisibility(View.GONE);
        } else {
          policiesExpandableView.setOnExpandableViewToggleListener(this);

          mDataBinder.bindGuestPoliciesData(policiesExpandableView, accessibility, interests, guestPolicies);
        }
      }

      if (discountsExpandableView != null) {
        // Only the event's discount list decides visibility; discount policies alone do not show
        // the panel.
        if (event.getFacilityDiscounts().isEmpty()) {
          discountsExpandableView.setVisibility(View.GONE);
        } else {
          discountsExpandableView.setOnExpandableViewToggleListener(this);

          mDataBinder.bindFacilityDiscounts(event.getFacilityDiscounts(), discountPolicies, discountsExpandableView);
        }
      }
    }
  }

  /**
   * Inflates the given stub once and caches the four text views that
   * setupAttractionsFastPassService updates; both stub layouts must define these ids.
   */
  private void initializeFastPassElements(int layoutId) {
    ViewStub fastpassView = (ViewStub) mView.findViewById(layoutId);
    fastPassLayout = fastpassView.inflate();
    fastpassTime = (TextView) fastPassLayout.findViewById(R.id.finder_detail_fastpass_times);
    fastpassErrorMessage = (TextView) fastPassLayout.findViewById(R.id.finder_detail_fastpass_error_message);
    fastpassHeader = (TextView) fastPassLayout.findViewById(R.id.finder_detail_fastpass_header);
    fastpassSubjectToAvailability = (TextView) fastPassLayout
        .findViewById(R.id.finder_detail_fastpass_subject_availability);

  }
}
