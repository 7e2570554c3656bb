/*
 * A gallery filter panel that lets the user pick a sort order (newest or oldest first), an owner
 * (only mine or everyone) and one location from buttons built from the locations of two media
 * lists. The working selection lives in currentSelections, and every focus method both writes into
 * it and updates button check state and spoken descriptions. Apply saves the selection under a
 * storage key and notifies the dismiss listener, while Clear resets the stored state to the park
 * default and reloads it. The view observes the media lists while attached and rebuilds the
 * location buttons whenever a list reports an update.
 */
package com.evtetec.pelretia.photopasslib.ui.gallery.filter;

import android.content.Context;
import android.graphics.Point;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.photopasslib.R;
import com.evtetec.pelretia.photopasslib.data.OwnerFilter;
import com.evtetec.pelretia.photopasslib.data.SortOrder;
import com.evtetec.pelretia.photopasslib.host.PPHostContext;
import com.evtetec.pelretia.photopasslib.service.CombinedMediaList;
import com.evtetec.pelretia.photopasslib.service.MediaListObserver;
import com.evtetec.pelretia.photopasslib.ui.accessibility.AccessibilityDelegateManager;
import com.evtetec.pelretia.photopasslib.util.PhotoPassNetworkHelper;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;

/**
 * Filter options available for filtering search results
 */
public class PPFilter extends RelativeLayout implements View.OnClickListener {

  private TextView txtApply;
  private TextView txtCancel;
  private TextView txtShareHeaderLabel;
  private TextView locationText;

  private CheckableButton btnNewest;
  private CheckableButton btnOldest;
  private CheckableButton btnShareMe;
  private CheckableButton btnShareAll;

  /**
   * Working copy of the selections, null until updateOptions reads stored state; every focus
   * method dereferences it, so updateOptions must run before any click or media-list update
   * reaches this view.
   */
  private FilterState currentSelections;
  private LinearLayout layoutInsideScroll, layoutShareOptions;
  private FlowLayout locationsLayout;
  /**
   * Location buttons in display order: index 0 holds the all-locations entry, and index + 1 is the
   * position spoken for accessibility.
   */
  private ArrayList<CheckableButton> locationButtons = new ArrayList<CheckableButton>();

  private PPHostContext.Park park;
  /**
   * Locations the user owns media at; in OnlyMine mode, buttons outside this list are disabled.
   */
  private List<FilterLocation> onlyMineLocations;
  /**
   * Filled only when the park is WDW; otherwise it keeps its previous value, which may be null.
   */
  private List<FilterLocation> allPhotosLocations;

  private OnPPFilterListener onPpFilterListener;
  private CombinedMediaList onlyMineMediaList;
  private CombinedMediaList allPhotosMediaList;
  private AccessibilityDelegateManager accessibilityDelegateManager;
  private OnPPFilterErrorListener onPpFilterErrorListener;
  /**
   * Computed once after inflation and used as an upper bound on measured height.
   */
  private int screenHeightWithPercent;

  /**
   * Both a content update and a refresh with no change rebuild the location buttons; a load error
   * is only logged, so the existing buttons stay.
   */
  private MediaListObserver mediaListObserver = new MediaListObserver() {
    @Override
    protected void onMediaListUpdated() {
      updateLocations();
    }

    @Override
    protected void onMediaListRefreshCompleteNoChange() {
      updateLocations();
    }

    @Override
    protected void onMediaListLoadError() {
      DLog.e("could not fetch Locations for filter");
    }
  };

  public interface OnPPFilterListener {
    /**
     * Every call in this class passes 1 as resultCode; isModified is false only when a stale
     * location forced a reset.
     */
    void onDismissFilter(int resultCode, boolean isModified);
  }
  
  public interface OnPPFilterErrorListener {
    void onFilterNoInternetConnection();
  }

  /**
   * Set the listener to handle button interactions
   */
  public void setPPFilterListener(OnPPFilterListener onPPFilterListener) {
    this.onPpFilterListener = onPPFilterListener;
  }
  
  public void setPPFilterErrorListener(OnPPFilterErrorListener onPPFilterErrorListener) {
    this.onPpFilterErrorListener = onPPFilterErrorListener;
  }

  public PPFilter(Context context) {
    super(context);
  }

  public PPFilter(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public PPFilter(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  /**
   * Rebuilds both location lists with the all-locations entry first, then syncs buttons, enabled
   * state and visibility; onlyMineMediaList is read unconditionally, so it must be non-null here.
   */
  private void updateLocations() {
    // onlyMine option
    ImmutableList<String> onlyMineLocations = onlyMineMediaList.getLocations();
    this.onlyMineLocations = new ArrayList<FilterLocation>();
    this.onlyMineLocations.add(new FilterLocation(FilterLocation.ALL_LOCATIONS));
    for (String location : onlyMineLocations) {
      this.onlyMineLocations.add(new FilterLocation(location));
    }

    // allPhotos option
    if (park == PPHostContext.Park.WDW) {
      ImmutableList<String> allPhotosLocations = allPhotosMediaList.getLocations();
      this.allPhotosLocations = new ArrayList<FilterLocation>();
      this.allPhotosLocations.add(new FilterLocation(FilterLocation.ALL_LOCATIONS));
      for (String location : allPhotosLocations) {
        this.allPhotosLocations.add(new FilterLocation(location));
      }
    }

    // WDW shows every location from the all-photos list, while other parks only show the user's
    // own; the own list still drives enabling in OnlyMine mode.
    List<FilterLocation> locationsToUse = (park == PPHostContext.Park.WDW) ? this.allPhotosLocations : this.onlyMineLocations;

    // Size above 1 means at least one real location is known, so an empty list never triggers a
    // reset; contains relies on FilterLocation equality.
    if (locationsToUse.size() > 1 && !locationsToUse.contains(currentSelections.getLocation())) {
      // filter has location that is not available in current park. Reset to default filter
      // & reload activity with reset filter.
      if(onPpFilterListener != null) {
        FilterState.resetToDefault(getContext(), park);
        onPpFilterListener.onDismissFilter(1, false);
        // Re-reads storage so currentSelections holds the defaults before buttons are built below.
        updateOptions();
      }
    }

    // Order matters: buttons must exist before disabling can move the selection, and focusOptions
    // then syncs all check states to the final selection.
    createLocationButtons(locationsToUse);
    disableLocationButtonsByOwner();
    focusOptions();
    // Counts include the all-locations entry, so [All, A] hides the section while [All, A, B]
    // shows it.
    if (locationsToUse.size() > 2) {
      locationText.setVisibility(VISIBLE);
      locationsLayout.setVisibility(VISIBLE);
    } else {
      locationText.setVisibility(GONE);
      locationsLayout.setVisibility(GONE);
    }

  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();

    txtApply = (TextView) findViewById(R.id.filter_apply);
    txtCancel = (TextView) findViewById(R.id.filter_cancel);
    txtShareHeaderLabel = (TextView) findViewById(R.id.filter_share);

    btnNewest = (CheckableButton) findViewById(R.id.filter_newest_button);
    btnOldest = (CheckableButton) findViewById(R.id.filter_oldest_button);
    btnShareMe = (CheckableButton) findViewById(R.id.filter_share_me);
    btnShareAll = (CheckableButton) findViewById(R.id.filter_share_all);

    layoutInsideScroll = (LinearLayout) findViewById(R.id.layout_scroll_filter);

    layoutShareOptions = (LinearLayout) findViewById(R.id.share_params);

    locationsLayout = (FlowLayout) findViewById(R.id.locations_layout);
    // Hidden until updateLocations knows how many locations exist.
    locationsLayout.setVisibility(LinearLayout.GONE);

    locationText = (TextView) findViewById(R.id.filter_locations);
    locationText.setVisibility(LinearLayout.GONE);

    txtApply.setOnClickListener(this);
    txtCancel.setOnClickListener(this);
    btnNewest.setOnClickListener(this);
    btnOldest.setOnClickListener(this);
    btnShareMe.setOnClickListener(this);
    btnShareAll.setOnClickListener(this);

    // One delegate is shared by the four fixed buttons and by location buttons later; it strips
    // click and checkable semantics, so the spoken state comes from the content descriptions set
    // in the focus methods.
    accessibilityDelegateManager = new AccessibilityDelegateManager();
    accessibilityDelegateManager.setClickable(false);
    accessibilityDelegateManager.setIsCheckable(false);
    accessibilityDelegateManager.setClassName("");
    accessibilityDelegateManager.removeAction(AccessibilityNodeInfoCompat.ACTION_CLICK, null);
    ViewCompat.setAccessibilityDelegate(btnNewest, accessibilityDelegateManager);
    ViewCompat.setAccessibilityDelegate(btnOldest, accessibilityDelegateManager);
    ViewCompat.setAccessibilityDelegate(btnShareMe, accessibilityDelegateManager);
    ViewCompat.setAccessibilityDelegate(btnShareAll, accessibilityDelegateManager);

    screenHeightWithPercent = getScreenHeightWithPercent();
  }

  /**
   * @return 80% of the screen height, truncated to whole pixels
   */
  private int getScreenHeightWithPercent() {
    WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
    Display display = wm.getDefaultDisplay();
    Point size = new Point();
    display.getSize(size);
    int fullScreenHeight = size.y;

    // For a 1920-pixel display, 1920 × 0.8 = 1536.0, cast to 1536; for 1333, 1066.4 becomes 1066.
    double heightWithPercent = fullScreenHeight * 0.8;

    return (int) heightWithPercent;
  }

  @Override
  public void onClick(View v) {
    // A disabled panel ignores every click, including Apply and Clear.
    if (isEnabled()) {
      if (v == txtApply) {
        // Without a network the selection is neither saved nor applied; only the error listener
        // hears about it.
        if (PhotoPassNetworkHelper.isNetworkAvailable(getContext())) {
          applyFilter();
        } else {
          notifyErrorConnection();        
        }
      } else if (v == txtCancel) {
        clear();
      } else if (v == btnNewest) {
        focusSortOption(SortOrder.NewestFirst);
      } else if (v == btnOldest) {
        focusSortOption(SortOrder.OldestFirst);
      } else if (v == btnShareMe) {
        // Switching owner can invalidate the chosen location, so enabled states are rechecked and
        // the selection may jump to the first button.
        focusOwnerOption(OwnerFilter.OnlyMine);
        disableLocationButtonsByOwner();
      } else if (v == btnShareAll) {
        focusOwnerOption(OwnerFilter.Everyone);
        disableLocationButtonsByOwner();
      } else if (v instanceof CheckableButton) {
        focusLocationOption((FilterLocation) v.getTag());
      }

      // After each click the Clear button is grayed if the selection equals the park default, and
      // blue otherwise.
      setClearButtonColor();
    }
  }

  private void notifyErrorConnection() {
    if(onPpFilterErrorListener != null) {
      onPpFilterErrorListener.onFilterNoInternetConnection();
    }
  }

  private void applyFilter() {
    // The key must match the one read in updateOptions, or applied filters would not be reloaded.
    FilterState.writeToStorage(getContext(), "current_filer", currentSelections);
    // Requires setPPFilterListener to have been called beforehand.
    onPpFilterListener.onDismissFilter(1, true);
    announceForAccessibility(getResources().getString(R.string.pp_filter_applied_accessibility));
  }

  /**
   * Stores the defaults, notifies the listener, then reloads storage so the buttons show the
   * defaults.
   */
  public void clear() {
    FilterState.resetToDefault(getContext(), park);
    onPpFilterListener.onDismissFilter(1, true);
    announceForAccessibility(getResources().getString(R.string.pp_filter_cleared_accessibility));
    updateOptions();
  }

  /**
   * Reloads the stored filter state and toggles the UI of the filter to reflect it
   */
  public void updateOptions() {
    currentSelections = FilterState.readFromStorage(getContext(), "current_filer", park);
    focusOptions();
  }

  private boolean isDefault() {
    // Compares against a fresh default for the current park, so the result depends on
    // FilterState.equals.
    return FilterState.newDefaultState(park).equals(currentSelections);
  }

  private void setClearButtonColor() {
    if (isDefault()) {
      txtCancel.setTextColor(getResources().getColor(R.color.gray));
      txtCancel.setContentDescription(getResources().getString(R.string.clearbutton_filter_gallery_disable_accessibility));
    } else {
      txtCancel.setTextColor(getResources().getColor(R.color.pp_blue));
      txtCancel.setContentDescription(getResources().getString(R.string.clearbutton_filter_gallery_accessibility));
    }
  }

  /**
   * Reflects the current selections in the owner, sort and location buttons
   */
  private void focusOptions() {
    focusOwnerOption(currentSelections.getOwner());
    focusSortOption(currentSelections.getSortOrder());
    focusLocationOption(currentSelections.getLocation());
  }

  /**
   * The selected button gets its label plus the selected suffix as description, and the other gets
   * the bare label.
   */
  private void focusSortOption(SortOrder sortStatus) {
    currentSelections.setSortOrder(sortStatus);
    if (sortStatus == SortOrder.NewestFirst) {
      btnNewest.setChecked(true);
      btnNewest.setContentDescription(getResources().getString(R.string.button_filter_newest_accesibility)
          + getContext().getString(R.string.selected_accessibility));
      btnOldest.setChecked(false);
      btnOldest.setContentDescription(getResources().getString(R.string.button_filter_oldest_accesibility));
    } else {
      btnNewest.setChecked(false);
      btnNewest.setContentDescription(getResources().getString(R.string.button_filter_newest_accesibility));
      btnOldest.setChecked(true);
      btnOldest.setContentDescription(getResources().getString(R.string.button_filter_oldest_accesibility)
          + getContext().getString(R.string.selected_accessibility));
    }
  }

  private void focusOwnerOption(OwnerFilter shareStatus) {
    currentSelections.setOwner(shareStatus);
    if (shareStatus == OwnerFilter.OnlyMine) {
      btnShareMe.setChecked(true);
      btnShareMe.setContentDescription(getResources().getString(R.string.button_filter_share_me_accesibility)
          + getContext().getString(R.string.selected_accessibility));
      btnShareAll.setChecked(false);
      btnShareAll.setContentDescription(getResources().getString(R.string.button_filter_share_all_accesibility));
    } else {
      btnShareMe.setChecked(false);
      btnShareMe.setContentDescription(getResources().getString(R.string.button_filter_share_me_accesibility));
      btnShareAll.setChecked(true);
      btnShareAll.setContentDescription(getResources().getString(R.string.button_filter_share_all_accesibility)
          + getContext().getString(R.string.selected_accessibility));
    }
  }

  /**
   * If the location is not among the buttons, the state still records it but no button is checked.
   */
  private void focusLocationOption(FilterLocation location) {
    currentSelections.setLocation(location);

    for (CheckableButton locationBtn : locationButtons) {
      // Exactly one button is checked when the location matches a tag, because each location
      // button has its own FilterLocation tag.
      locationBtn.setChecked(locationBtn.getTag().equals(location));
      // Formats label plus radio suffix, position and total; for the third of five buttons this
      // passes "3" and "5"; indexOf makes each pass linear in the button count.
      String accessibility_locationButtons = getResources().getString(R.string.number_location_buttons_accessibility,
          locationBtn.getText().toString() + getContext().getString(R.string.radio_button_accessibility),
          String.valueOf(locationButtons.indexOf(locationBtn) + 1), String.valueOf(locationButtons.size()));
      // The delegate is null only before onFinishInflate, and descriptions are left unset in that
      // case.
      if (accessibilityDelegateManager != null) {
        ViewCompat.setAccessibilityDelegate(locationBtn, accessibilityDelegateManager);
        if (locationBtn.isChecked()) {
          locationBtn.setContentDescription(accessibility_locationButtons
              + getContext().getString(R.string.selected_accessibility));
        } else {
          locationBtn.setContentDescription(accessibility_locationButtons);
        }
      }
    }
  }

  private void createLocationButtons(List<FilterLocation> locations) {
    // Clearing first keeps repeated media-list updates from stacking duplicate buttons.
    locationButtons.clear();
    locationsLayout.removeAllViews();
    for (FilterLocation location : locations) {
      LayoutInflater inflater = LayoutInflater.from(getContext());
      // Inflating with no parent gives no layout params, hence the explicit WRAP_CONTENT params
      // set below.
      CheckableButton locationBtn = (CheckableButton) inflater.inflate(R.layout.media_button_filter, null);

      locationBtn.setText(location.getDisplayString(getContext()));
      locationBtn.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
          RelativeLayout.LayoutParams.WRAP_CONTENT));
      locationBtn.setOnClickListener(this);
      locationBtn.setTag(location);
      locationsLayout.addView(locationBtn);
      locationButtons.add(locationBtn);
    }
  }

  /**
   * Everyone mode enables all buttons; in OnlyMine mode a button outside onlyMineLocations is
   * disabled, and if it was selected the selection moves to button 0. Example: buttons [All, A, B]
   * with own locations [All, A] disable B, and a selected B becomes All.
   */
  private void disableLocationButtonsByOwner() {
    for (CheckableButton locationBtn : locationButtons) {
      // With no buttons yet the loop body never runs, so an owner click before locations arrive
      // does nothing here.
      List<FilterLocation> filterLocations = onlyMineLocations;
      if (!currentSelections.getOwner().equals(OwnerFilter.OnlyMine) || filterLocations.contains(locationBtn.getTag())) {
        locationBtn.setEnabled(true);
      } else {
        locationBtn.setEnabled(false);
        if (currentSelections.getLocation().equals(locationBtn.getTag())) {
          focusLocationOption((FilterLocation) locationButtons.get(0).getTag());
        }
      }
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The parent's height spec is replaced with an AT_MOST bound of 80% of the screen, while width
    // passes through unchanged.
    super.onMeasure(widthMeasureSpec,
        MeasureSpec.makeMeasureSpec(screenHeightWithPercent, MeasureSpec.AT_MOST));
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Removing the observer on detach pairs with the add on attach, so a detached panel stops
    // rebuilding its buttons.
    if (allPhotosMediaList != null) {
      allPhotosMediaList.deleteObserver(mediaListObserver);
    }
    if (onlyMineMediaList != null) {
      onlyMineMediaList.deleteObserver(mediaListObserver);
    }
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Only lists already set by attach time are observed; a list set later is not picked up until
    // the next attach.
    if (allPhotosMediaList != null) {
      allPhotosMediaList.addObserver(mediaListObserver);
    }

    if (onlyMineMediaList != null) {
      onlyMineMediaList.addObserver(mediaListObserver);
    }
  }

}
