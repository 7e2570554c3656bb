/*
 * Shows a horizontal, snapping list of items in a CarouselAdapter, filled from the arguments or
 * saved state, with search and shopping-cart controls that report to the host activity. The
 * activity must implement CarouselListener; onAttach checks this and onDetach clears the
 * reference. Scrolling updates the adapter's selected icon and label, and when scrolling stops the
 * middle item becomes selected. While touch exploration is on, scrolls jump instead of animating
 * and each scroll step re-centers the middle item. The whole view can slide up out of sight and
 * back, and the showing flag and selection survive recreation through saved state.
 */
package com.evtetec.pelretia.support.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.support.R;
import com.evtetec.pelretia.support.adapter.CarouselAdapter;
import com.evtetec.pelretia.support.util.AccessibilityUtil;
import com.evtetec.pelretia.support.views.DebouncedOnClickListener;
import com.evtetec.pelretia.support.views.RecyclerItemClickListener;
import com.evtetec.pelretia.support.widget.BadgeTextView;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment that shows a horizontal carousel of items.
 */
public class CarouselFragment extends Fragment implements CarouselAdapter.CarouselViewInterface {

  public interface CarouselListener {
    void onCarouselItemSelected(CarouselItem item);

    void onSearchClicked();

    void onShoppingCartClicked();
  }

  public interface CarouselItem {
    int getIcon();

    int getTitleResourceId();
  }

  private CarouselAdapter carouselAdapter;
  protected RecyclerView carouselRecyclerView;
  protected TextView carouselTextView;
  protected CarouselListener carouselListener;
  private TextView searchTextView;
  private RelativeLayout shoppingCartView;
  private BadgeTextView badgeTextView;

  /**
   * Read from resources in onAttach and used as the slide-in and slide-out duration.
   */
  private long fastAnimationDuration;
  /**
   * The wanted visibility, kept even when there is no view yet; onViewCreated applies it.
   */
  private boolean showing = true;

  private AccessibilityUtil accessibilityUtil;
  private String accessibilityStatusChangedListenerId;
  /**
   * False while touch exploration or voice over is on. The listener from onCreate sets it, and
   * onResume refreshes it.
   */
  private boolean useSmoothScroll;

  /**
   * This factory method will create a new instance of {@link CarouselFragment} with the given
   * collection of items.
   */
  public static CarouselFragment newInstance(ArrayList<CarouselItem> items) {
    CarouselFragment carouselFragment = new CarouselFragment();

    Bundle bundle = new Bundle();
    // Elements are put in the bundle as a serializable list, so they must themselves be
    // Serializable to survive being saved.
    bundle.putSerializable("items", items);

    carouselFragment.setArguments(bundle);

    return carouselFragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    accessibilityUtil = AccessibilityUtil.getInstance(getContext());
    // The returned id is what onDestroy uses to unregister this listener.
    accessibilityStatusChangedListenerId = accessibilityUtil.addTouchExplorationListener(new AccessibilityUtil
        .AccessibilityStateChangeListener() {
      @Override
      public void onTouchExplorationStateChanged(boolean enabled) {
        // With touch exploration on, smooth scrolling is turned off, so onScrolled snaps with
        // immediate scrolls.
        useSmoothScroll = !enabled;
      }
    });
  }

  @Override
  public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
    List<CarouselItem> items = Lists.newArrayList();

    // Saved items take priority over the arguments. With neither, the carousel starts empty.
    if (savedInstanceState != null && savedInstanceState.containsKey("items")) {
      items = (List<CarouselItem>) savedInstanceState.getSerializable("items");
    } else if (getArguments() != null && getArguments().containsKey("items")) {
      items = (List<CarouselItem>) getArguments().getSerializable("items");
    }

    View view = inflater.inflate(R.layout.fragment_carousel, container, false);

    searchTextView = (TextView) view.findViewById(R.id.search_text_view);
    carouselRecyclerView = (RecyclerView) view.findViewById(R.id.carousel_pager);
    // Uses the container's context, so the fragment needs a non-null container view.
    LinearLayoutManager layoutManager = new LinearLayoutManager(container.getContext(), LinearLayoutManager.HORIZONTAL, false);
    carouselRecyclerView.setLayoutManager(layoutManager);
    carouselAdapter = new CarouselAdapter(getContext(), this, items);

    // The selection and the showing flag are restored only when selectedPosition was saved, which
    // happens only if the adapter existed at save time.
    if (savedInstanceState != null && savedInstanceState.containsKey("selectedPosition")) {
      carouselAdapter.setSelectedPosition(savedInstanceState.getInt("selectedPosition"));
      showing = savedInstanceState.getBoolean("isShowing");
    }

    carouselRecyclerView.setAdapter(carouselAdapter);

    RecyclerItemClickListener itemClickListener = new RecyclerItemClickListener(container.getContext(), new RecyclerItemClickListener.OnItemClickListener() {
      @Override
      public void onItemClick(View view, int position) {
        // Clears accessibility focus on the tapped item before the adapter handles the click.
        view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED);
        carouselAdapter.itemClicked(view, position);
      }
    }, getResources().getInteger(R.integer.minimum_interval_between_clicks));
    carouselRecyclerView.addOnItemTouchListener(itemClickListener);

    carouselRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Once scrolling settles, the adapter selects the item nearest the center.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
          carouselAdapter.selectItemInTheMiddle(carouselRecyclerView);
        }
      }

      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        carouselAdapter.updateSelectedIcon(carouselRecyclerView, carouselTextView);

        // Without smooth scrolling, every scroll step snaps the middle view straight to the
        // center.
        if (!useSmoothScroll) {
          View viewMid = carouselAdapter.findViewInTheMiddle(recyclerView);
          snapToGrid(viewMid);
        }
      }
    });

    carouselTextView = (TextView) view.findViewById(R.id.carousel_text_view);

    searchTextView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        carouselListener.onSearchClicked();
      }
    });

    shoppingCartView = (RelativeLayout) view.findViewById(R.id.shoppingCartView);
    shoppingCartView.setOnClickListener(new DebouncedOnClickListener(1500) {
      @Override
      public void onDebouncedClick(View v) {
        carouselListener.onShoppingCartClicked();
      }
    });

    badgeTextView = (BadgeTextView) view.findViewById(R.id.shopping_cart_unread_number);
    final LinearSnapHelper linearSnapHelper = new LinearSnapHelper();
    // LinearSnapHelper settles the nearest item at the center after a fling or drag.
    linearSnapHelper.attachToRecyclerView(carouselRecyclerView);

    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Applies the stored state without animation, so a carousel restored as hidden starts
    // off-screen.
    if (showing) {
      show(false);
    } else {
      hide(false);
    }
  }

  public void setShoppingCartNum(int num) {
    // Zero hides the badge; any other count, including a negative one, shows it.
    if (num == 0) {
      badgeTextView.setVisibility(View.GONE);
    } else {
      badgeTextView.setVisibility(View.VISIBLE);
      badgeTextView.setBadgeCount(num);
    }
  }

  @Override
  public void snapToGrid(View viewMid) {
    if (viewMid == null) {
      return;
    }

    int half = (viewMid.getWidth() / 2);
    int recycleHalf = (carouselRecyclerView.getWidth() / 2);

    // left position the view needs to be centered in the recycler view
    int distance = (recycleHalf - half);
    int left = viewMid.getLeft();

    int scroll = Math.abs(distance - left);

    if (distance >= left) {
      scroll = -scroll;
    }

    if (useSmoothScroll) {
      carouselRecyclerView.smoothScrollBy(scroll, 0);
    } else {
      carouselRecyclerView.scrollBy(scroll, 0);
    }

  }

  public void selectItem(int position) {
    // Jumps straight to the position with no animation.
    carouselRecyclerView.scrollToPosition(position);
  }

  @Override
  public CarouselListener getCarouselListener() {
    return carouselListener;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Attaching to an activity that does not implement CarouselListener throws
    // IllegalStateException.
    if (!(activity instanceof CarouselListener)) {
      throw new IllegalStateException("Activity must implement " + CarouselListener.class.getName());
    }
    this.carouselListener = (CarouselListener) activity;
    this.fastAnimationDuration = activity.getResources().getInteger(R.integer.fast_animation_duration);
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Released so the fragment keeps no reference to the detached activity.
    this.carouselListener = null;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Posted so the middle item is chosen after layout. The isAdded check skips it if the fragment
    // was removed before the post ran.
    carouselRecyclerView.post(new Runnable() {
      @Override
      public void run() {
        if (isAdded()) {
          carouselAdapter.selectItemInTheMiddle(carouselRecyclerView);
        }
      }
    });

    // Re-reads voice over state on each resume.
    useSmoothScroll = !accessibilityUtil.isVoiceOverEnabled();
  }

  @Override
  public void onDestroyView() {
    carouselRecyclerView.clearOnScrollListeners();
    super.onDestroyView();
  }

  @Override
  public void onDestroy() {
    // Unregisters with the id returned in onCreate, so the listener lives exactly as long as the
    // fragment.
    accessibilityUtil.removeTouchExplorationListener(accessibilityStatusChangedListenerId);
    super.onDestroy();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Adapter state is saved only once a view has been created; the showing flag is always saved.
    if (carouselAdapter != null) {
      outState.putSerializable("selectedPosition", carouselAdapter.getSelectedPosition());
      outState.putSerializable("items", carouselAdapter.getCarouselItems());
    }
    outState.putSerializable("isShowing", showing);
  }

  public void show(boolean animateIt) {
    showOrHideCarousel(true, animateIt);
  }

  public void hide(boolean animateIt) {
    showOrHideCarousel(false, animateIt);
  }

  private void showOrHideCarousel(final boolean shouldShow, final boolean animateIt) {
    // The flag is updated before the view check, so a call made before the view exists still takes
    // effect in onViewCreated. Hiding moves the view up by its own height and hides it and its
    // children from accessibility. For example, a 120 px view hides at translationY -120 and shows
    // at 0.
    showing = shouldShow;
    final View view = getView();
    if (view == null) {
      return;
    }
    view.setImportantForAccessibility( shouldShow ? View.IMPORTANT_FOR_ACCESSIBILITY_YES : View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);

    float targetTransY = shouldShow ? 0 : -view.getHeight();
    if (animateIt) {
      // An invisible view is first placed one height above and made visible, so it slides down
      // into place. An animated hide leaves the view VISIBLE but off-screen.
      if (shouldShow && view.getVisibility() == View.INVISIBLE) {
        view.setTranslationY(-view.getHeight());
        view.setVisibility(View.VISIBLE);
      }
      view.animate().translationY(targetTransY)
          .setInterpolator(new LinearInterpolator())
          .setDuration(fastAnimationDuration);
    } else {
      view.setTranslationY(targetTransY);
      view.setVisibility(shouldShow ? View.VISIBLE : View.INVISIBLE);
    }
  }

  public void setShoppingCartVisibility(int visibility) {
    shoppingCartView.setVisibility(visibility);
  }
}
