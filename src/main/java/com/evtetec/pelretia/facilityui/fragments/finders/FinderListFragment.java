/*
 * Shows finder items in one RecyclerView and swaps its adapter in reload: a wrapped expandable
 * adapter for characters, or the flat finderListAdapter for guest services and other types. The
 * parent pushes data in through the setters, and each one updates the adapters and calls
 * toggleNoResults, which shows either the list or the no-results panel. Item clicks go to an
 * activity-scoped view model when getInstance supplied its class; otherwise they go to the
 * FinderListener host. Scrolling hides or shows the host's controls and pauses Picasso loading.
 * The expandable state, the layout state and the last content type are saved and restored across
 * recreation.
 */
package com.evtetec.pelretia.facilityui.fragments.finders;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.BaseFragment;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.facility.dao.ScheduleDAO;
import com.evtetec.pelretia.facility.model.FacilityFacet;
import com.evtetec.pelretia.facility.model.RelatedTickets;
import com.evtetec.pelretia.facilityui.FacilityUIComponentProvider;
import com.evtetec.pelretia.facilityui.R;
import com.evtetec.pelretia.facilityui.adapters.FinderListAdapter;
import com.evtetec.pelretia.facilityui.adapters.FinderListViewHolder;
import com.evtetec.pelretia.facilityui.event.SchedulesEvent;
import com.evtetec.pelretia.facilityui.event.WaitTimesEvent;
import com.evtetec.pelretia.facilityui.fragments.FinderChildFragment;
import com.evtetec.pelretia.facilityui.fragments.FinderListener;
import com.evtetec.pelretia.facilityui.fragments.finders.adapters.CharacterExpandableListAdapterHandler;
import com.evtetec.pelretia.facilityui.fragments.finders.adapters.FinderExpandableListAdapter;
import com.evtetec.pelretia.facilityui.manager.FacilityTypeContainer;
import com.evtetec.pelretia.facilityui.manager.FacilityUIManager;
import com.evtetec.pelretia.facilityui.model.ChildFinderListContents;
import com.evtetec.pelretia.facilityui.model.FacilityType;
import com.evtetec.pelretia.facilityui.model.FinderItem;
import com.evtetec.pelretia.facilityui.model.ParkHourEntry;
import com.evtetec.pelretia.facilityui.model.Property;
import com.evtetec.pelretia.facilityui.util.PropertyUtil;
import com.evtetec.pelretia.facilityui.viewmodels.FinderListViewModel;
import com.evtetec.pelretia.support.util.AccessibilityUtil;
import com.evtetec.pelretia.support.views.RecyclerItemClickListener;
import com.evtetec.pelretia.support.views.WrapContentLinearLayoutManager;
import com.evtetec.pelretia.support.widget.LineDividerItemDecoration;
import com.google.common.collect.ArrayListMultimap;
import com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.util.List;

import javax.inject.Inject;

/**
 * Finder List.
 */
public class FinderListFragment extends BaseFragment implements FinderChildFragment, OnExpandListener {
    /**
     * Argument key under which getInstance stores the view model class. Its presence makes
     * onAttach skip the FinderListener requirement, and makes onCreate read the class back.
     */
    private static final String VIEWMODEL = "viewmodel";

    /**
     * Set when the list is created with getInstance: item clicks then go to the view model of this
     * class that the parent keeps in the activity, and no FinderListener host is needed. It is
     * looked up at click time, as the parent creates it only after this fragment is restored.
     */
    private Class<? extends FinderListViewModel> viewModelClass;

    /**
     * The key of the category being listed, and whether the list is a category list (true) or
     * search results (false), which picks the no-results wording.
     */
    private String dummyType;
    private boolean isNormalList = true;

    /**
     * A list driven by the given view model class, which the parent fragment has already created
     * in the activity's view model store.
     */
    public static FinderListFragment getInstance(Class<? extends FinderListViewModel> viewModelClass) {
        FinderListFragment fragment = new FinderListFragment();
        Bundle args = new Bundle();
        args.putSerializable(VIEWMODEL, viewModelClass);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Host activity, set in onAttach only when no view model class was passed, and cleared in
     * onDetach. The scroll, resume, control and animation callbacks check it for null before use.
     */
    private FinderListener finderListener;

    /**
     * This field and the other injected fields are filled by the component's inject call in
     * onCreate, before onCreateView reads facilityTypeContainer.
     */
    @Inject
    protected FinderListAdapter finderListAdapter;

    @Inject
    protected FacilityTypeContainer facilityTypeContainer;

    /**
     * Along with scheduleDAO and time, this is passed to PropertyUtil.checkIfParksAreOpen in
     * setCharacters.
     */
    @Inject
    protected List<ParkHourEntry> parkHours;

    @Inject
    protected ScheduleDAO scheduleDAO;

    @Inject
    protected Time time;

    @Inject
    protected List<Property> properties;

    /**
     * The vertical manager installed last in onCreateView; onGroupExpanded uses its item count to
     * find the final adapter position.
     */
    private LinearLayoutManager layoutManager;

    private ViewGroup noResultsView;

    private TextView noResultsTitleTextView;

    private TextView noResultsSubtitleTextView;

    private View bottomGradientView;

    /**
     * Kept so onGroupExpanded can tell whether an expanded guest-service group is the last one;
     * characterKeysList below serves the same purpose for characters.
     */
    private List<FinderItem> guestServiceKeysList;

    private List<com.evtetec.pelretia.facility.model.Character> characterKeysList;

    /**
     * Holds the character contents fed to expandableListAdapter, and supplies the Picasso tag
     * while the character list is shown.
     */
    private ExpandableListAdapterHandler characterAdapterHandler;

    /**
     * The content type currently installed by reload. It picks the Picasso tag while scrolling,
     * and lets reload collapse groups only when the type changes; it survives recreation under
     * LAST_CHILD_CONTENT.
     */
    private ChildFinderListContents currentFinderListContentType;

    private BackgroundMessageMediator backgroundMessageMediator;

    /**
     * dispatchVisible records the last visibility sent through onDisplayControls. isFragmentHidden
     * starts true, becomes false in onResume and follows onHiddenChanged; together they gate
     * onDisplayControlsRetry.
     */
    private boolean dispatchVisible = false;
    private boolean isFragmentHidden = true;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // In view-model mode the method returns before the instanceof check, so the host does not
        // need to implement FinderListener. Otherwise a host that does not implement it gets an
        // IllegalStateException.
        if (getArguments() != null && getArguments().containsKey(VIEWMODEL)) {
            return;
        }
        if (!(activity instanceof FinderListener)) {
            throw new IllegalStateException("activity must implement " + FinderListener.class.getName());
        }
        finderListener = (FinderListener) activity;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((FacilityUIComponentProvider) getActivity().getApplication()).getFacilityUiComponent().inject(this);
        if (getArguments() != null && getArguments().containsKey(VIEWMODEL)) {
            // Unchecked cast of the Class object that getInstance stored as a Serializable.
            viewModelClass = (Class<? extends FinderListViewModel>) getArguments().getSerializable(VIEWMODEL);
        }

    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Runs after onCreateView; the restored layout state is applied on the next reload rather
        // than here.
        if (savedInstanceState != null) {
            listViewState = savedInstanceState.getParcelable(FINDER_LIST_VIEW_STATE_KEY);
        }
    }

    @Override
    public String getAnalyticsPageName() {
        return "ignore";
    }

    /**
     * Bundle keys for the expandable group state, the layout manager state and the last content
     * type.
     */
    private static final String EXPANDABLE_LIST_VIEW_STATE_KEY = "RecyclerViewExpandableItemManager";
    private static final String FINDER_LIST_VIEW_STATE_KEY = "ListViewState";
    private static final String LAST_CHILD_CONTENT = "LastChildContent";

    private RecyclerView finderListView;

    /**
     * The wrapper that expandableItemManager builds around expandableListAdapter; reload installs
     * this wrapper, not the raw adapter, for characters.
     */
    private RecyclerView.Adapter wrappedExpandableListAdapter;
    private RecyclerViewExpandableItemManager expandableItemManager;
    private FinderExpandableListAdapter expandableListAdapter;

    /**
     * Layout manager state set by onSaveInstanceState and onViewStateRestored, and reapplied after
     * every reload while it is non-null.
     */
    private Parcelable listViewState;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The handler is rebuilt on each view creation with the CHARACTERS facility type and
        // receives this fragment. setCharacters later refills it.
        characterAdapterHandler = new CharacterExpandableListAdapterHandler(this,
                facilityTypeContainer.getFacilityTypeByType(FacilityType.FacilityTypes.CHARACTERS));

        expandableListAdapter = new FinderExpandableListAdapter(characterAdapterHandler);

        Parcelable expandableListViewState = null;
        // The saved expandable state has to be read here, before expandableItemManager is
        // constructed with it, so that expanded groups come back.
        if (savedInstanceState != null) {
            expandableListViewState = savedInstanceState.getParcelable(EXPANDABLE_LIST_VIEW_STATE_KEY);
            // Restoring the previous content type means a reload to the same type keeps the
            // restored expansion instead of collapsing it.
            currentFinderListContentType = (ChildFinderListContents) savedInstanceState.getSerializable(LAST_CHILD_CONTENT);
        }

        View view = inflater.inflate(R.layout.fragment_finder_list, container, false);

        noResultsView = (ViewGroup) view.findViewById(R.id.view_no_results);
        noResultsTitleTextView = (TextView) view.findViewById(R.id.view_no_results_title);
        noResultsSubtitleTextView = (TextView) view.findViewById(R.id.view_no_results_subtitle);
        bottomGradientView = view.findViewById(R.id.view_bottom_gradient);
        finderListView = (RecyclerView) view.findViewById(R.id.finder_list);
        WrapContentLinearLayoutManager wrapContentLinearLayoutManager = new WrapContentLinearLayoutManager(inflater.getContext());
        finderListView.setLayoutManager(wrapContentLinearLayoutManager);
        finderListView
                .addItemDecoration(new LineDividerItemDecoration(inflater.getContext(), 16, 16, true));

        // Created on the no-results panel; setFacilities and setCharacters ask it for the message
        // to show there.
        backgroundMessageMediator = new BackgroundMessageMediator(noResultsView);

        final RecyclerItemClickListener recyclerItemClickListener = new RecyclerItemClickListener(inflater.getContext(),
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(final View view, final int position) {
                        // Assumes every row's holder is a FinderListViewHolder. Rows whose
                        // finderItem is null ignore clicks.
                        final FinderListViewHolder finderListViewHolder = (FinderListViewHolder) finderListView
                                .getChildViewHolder(view);
                        // The view model is looked up on each click from the activity's provider,
                        // which returns the instance the parent created. Positions are reported
                        // 1-based: adapter position 0 arrives as 1.
                        if (finderListViewHolder.finderItem != null && viewModelClass != null) {
                            new ViewModelProvider(requireActivity()).get(viewModelClass)
                                    .onFacilitySelected(finderListViewHolder.finderItem, position + 1);
                        } else if (finderListViewHolder.finderItem != null) {
                            finderListener.onNavigateToDetails(finderListViewHolder.finderItem, position + 1);
                        }
                    }
                });

        final RefactoredDefaultItemAnimator animator = new RefactoredDefaultItemAnimator();

        // Setup expandable feature and RecyclerView
        expandableItemManager = new RecyclerViewExpandableItemManager(expandableListViewState);

        // wrap for expanding
        wrappedExpandableListAdapter = expandableItemManager.createWrappedAdapter(expandableListAdapter);

        expandableItemManager.attachRecyclerView(finderListView);

        layoutManager = new LinearLayoutManager(inflater.getContext(), LinearLayoutManager.VERTICAL, false);
        // Replaces the wrap-content manager set above. This is the manager whose state is saved
        // and restored.
        finderListView.setLayoutManager(layoutManager);

        finderListView.setItemAnimator(animator);
        finderListView.setHasFixedSize(true);

        finderListView.addOnItemTouchListener(recyclerItemClickListener);

        finderListView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Scrolling down (dy > 0) while the first attached child's top sits above its top
                // padding hides the controls; any other scroll shows them unless the host reports
                // its mask view visible. For example, dy 12 with top -5 and padding 0 hides them,
                // and dy -8 shows them.
                View v = recyclerView.getChildAt(0);
                if (dy > 0 && v.getTop() < v.getPaddingTop()) {
                    onDisplayControls(false);
                } else if (finderListener == null || !finderListener.isMaskViewVisible()) {
                    onDisplayControls(true);
                }

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Object picassoTag;
                // The Picasso tag comes from the character handler or the flat adapter, depending
                // on which content is shown. Loading under that tag pauses while dragging or
                // settling and resumes once scrolling is idle.
                if (currentFinderListContentType == ChildFinderListContents.CHARACTERS) {
                    picassoTag = characterAdapterHandler.getPicassoTag();
                } else {
                    picassoTag = finderListAdapter.getPicassoTag();
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Picasso.get().resumeTag(picassoTag);
                } else {
                    Picasso.get().pauseTag(picassoTag);
                }
            }
        });

        // Top padding is dropped when the accessibility utility reports voice over enabled.
        // finderListView must already exist at this point.
        enablePadding(!AccessibilityUtil.getInstance(getContext()).isVoiceOverEnabled());
        return view;
    }

    /**
     * Records the new state in dispatchVisible and sets the bottom gradient before notifying the
     * host, so that a later retry compares against this value.
     */
    private void onDisplayControls(boolean display) {
        if (!display) {
            bottomGradientView.setVisibility(View.GONE);
            dispatchVisible = false;
        } else {
            bottomGradientView.setVisibility(View.VISIBLE);
            dispatchVisible = true;
        }
        showControls(display);
    }

    private void showControls(final boolean display) {
        // Posted to the main looper, so the host's show and hide callbacks run after the current
        // scroll callback returns.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (finderListener != null) {
                    if (display) {
                        finderListener.onShowControls();
                    } else {
                        finderListener.onHideControls();
                    }
                }
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isFragmentHidden = hidden;
    }

    @Subscribe
    public void onDisplayControlsRetry(FacilityUIManager.displayRetryEvent event) {
        // Re-sends the last dispatched visibility after 100 ms when the fragment is shown and the
        // event's last visibility disagrees with it. For example, dispatchVisible false with
        // isLastVisible true hides the controls again. new Handler() binds to the looper of the
        // thread that delivers the event.
        if (!isFragmentHidden && dispatchVisible != event.isLastVisible()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onDisplayControls(dispatchVisible);
                }
            }, 100);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        finderListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (finderListener != null) {
            // Asks the host to push data back through the setters; in view-model mode there is no
            // host, so nothing is requested here.
            finderListener.onFacilitiesRequested(this);
        }
        isFragmentHidden = false;
    }

    @Override
    public void setFacilityFacets(final ArrayListMultimap<String, FacilityFacet> facets) {
        if (finderListAdapter != null) {
            finderListAdapter.setFacets(facets);
        }
    }

    @Override
    public void setFacilities(final List<FinderItem> facilities) {
        // Picks the wording from isNormalList: a normal list gets the filter-empty texts, and a
        // non-normal list gets the search texts.
        setFacilities(facilities, !isNormalList);
    }

    public void setFacilities(final List<FinderItem> facilities, final boolean isResultFromSearch) {
        // Needs onCreateView to have run, because the mediator and text views are created there.
        // The mediator is put in its no-results state before the list is checked.
        backgroundMessageMediator.setNoResults();
        // A null or empty list shows the no-results panel with search or filter wording, and is
        // still passed to the adapter so the old rows are cleared.
        if (facilities == null || facilities.isEmpty()) {
            noResultsTitleTextView.setText(isResultFromSearch ? R.string.finder_list_no_results_found : R.string.finder_list_filter_results_empty_tile);
            noResultsSubtitleTextView.setText(isResultFromSearch ? R.string.finder_list_please_search_again : R.string.finder_list_filter_results_empty_body);
            toggleNoResults(true);
        } else {
            toggleNoResults(false);
        }
        if (finderListAdapter != null) {
            finderListAdapter.setFacilities(facilities);
        }
    }

    public void clearFacilitiesWithNoPrompt() {
        // Empties the adapter, which shows the no-results panel, then hides the panel again,
        // leaving a visible but empty list with no message.
        setFacilities(null);
        toggleNoResults(false);
    }

    public void clearFacilitiesWithNoPrompt(boolean isResultFromSearch) {
        setFacilities(null, isResultFromSearch);
        toggleNoResults(false);
    }

    public void setFacilityTickets(ArrayListMultimap<String, RelatedTickets> tickets) {
        if (finderListAdapter != null) {
            finderListAdapter.setTickets(tickets);
        }
    }

    public void setFacilityCoupons(ArrayListMultimap<String, String> coupons) {
        if (finderListAdapter != null) {
            finderListAdapter.setCoupons(coupons);
        }
    }

    public void setDummyType(String dummyType) {
        this.dummyType = dummyType;
    }

    public void setIsNormalList(boolean isNormalList) {
        this.isNormalList = isNormalList;
    }

    @Override
    public void setWaitTimes(WaitTimesEvent waitTimesEvent) {
        if (finderListAdapter != null) {
            finderListAdapter.setWaitTimes(waitTimesEvent);
        }
    }

    @Override
    public void setSchedules(SchedulesEvent schedulesEvent) {
        if (finderListAdapter != null) {
            finderListAdapter.setSchedules(schedulesEvent);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Each piece is saved only when it exists: the manager and the list exist only after
        // onCreateView, and the content type only after a reload.
        if (expandableItemManager != null) {
            outState.putParcelable(EXPANDABLE_LIST_VIEW_STATE_KEY, expandableItemManager.getSavedState());
        }

        if (finderListView != null) {
            // Also refreshes the field, so a reload in this same instance restores the position
            // just saved.
            listViewState = finderListView.getLayoutManager().onSaveInstanceState();
            outState.putParcelable(FINDER_LIST_VIEW_STATE_KEY, listViewState);
        }

        if (currentFinderListContentType != null) {
            outState.putSerializable(LAST_CHILD_CONTENT, currentFinderListContentType);
        }

    }

    @Override
    public void setGuestServiceFacilities(List<FinderItem> guestServicesKeysList, ArrayListMultimap<String, FinderItem> guestServices_facets) {
        // The list is shown first and then stored, so onGroupExpanded can compare group positions
        // against its size.
        setFacilities(guestServicesKeysList);
        this.guestServiceKeysList = guestServicesKeysList;

    }

    @Override
    public void setCharacters(List<com.evtetec.pelretia.facility.model.Character> characterKeysList, ArrayListMultimap<String, FinderItem> characterFacets) {
        // Clears the previous message before choosing a new one.
        backgroundMessageMediator.cleanMessages();
        // When the parks are closed, the sleeping message and the no-results panel are shown
        // whatever the list holds, and the handler is not updated.
        if (PropertyUtil.checkIfParksAreOpen(scheduleDAO, parkHours, time)) {
            if (characterKeysList == null || characterKeysList.isEmpty()) {
                // An empty list shows the fetching message until a sync key is stored in
                // preferences, and the character error after that.
                if (!isSyncDone()) {
                    backgroundMessageMediator.setFetchingCharacters();
                } else {
                    backgroundMessageMediator.setCharacterError();
                }
            }
            toggleNoResults(characterKeysList == null || characterKeysList.isEmpty());
            // The handler is null only before onCreateView. It is refilled and reattached so the
            // expandable adapter uses the new contents.
            if (null != characterAdapterHandler) {
                characterAdapterHandler.setContents(characterKeysList, characterFacets);
                expandableListAdapter.setExpandableListAdapterHandler(characterAdapterHandler);
            }
            this.characterKeysList = characterKeysList;
        } else {
            backgroundMessageMediator.setCharacterIsSleeping();
            toggleNoResults(true);
        }
    }


    @Override
    public void onGroupExpanded(boolean exp, int groupPosition, FinderItem item) {
        if(item == null){
            return;
        }
        boolean needScrollToLast = false;

        if (item.getFacilityType().getType() == FacilityType.FacilityTypes.GUEST_SERVICES) {
            if ((guestServiceKeysList != null) && (guestServiceKeysList.size() - 1 == groupPosition)) {
                needScrollToLast = true;
            }
        } else if (item.getFacilityType().getType() == FacilityType.FacilityTypes.CHARACTERS) {
            if ((characterKeysList != null) && (characterKeysList.size() - 1 == groupPosition)){
                needScrollToLast = true;
            }
        }
        if (needScrollToLast) {
            finderListView.smoothScrollToPosition(layoutManager.getItemCount() - 1);
        }
    }

    @Override
    public void reload(ChildFinderListContents finderListContentType) {
        // Does nothing for a null type or before the view exists.
        if ((finderListContentType != null) && (finderListView != null)) {
            switch (finderListContentType) {
                case CHARACTERS:
                    finderListView.setAdapter(wrappedExpandableListAdapter);
                    expandableListAdapter.notifyDataSetChanged();
                    // Switching to characters from another type, or from no type, collapses every
                    // group; reloading characters again keeps the current expansion.
                    if (finderListContentType != currentFinderListContentType) {
                        // reset to be minimized
                        collapseExpandables(characterAdapterHandler);
                    }
                    break;
                case GUEST_SERVICES:
                case OTHERS:
                    finderListAdapter.showLocationOnMaker(false);
                    finderListView.setAdapter(finderListAdapter);
                    break;
                default:
                    break;
            }
            // Recorded only after the switch, so the comparison above sees the previous type.
            currentFinderListContentType = finderListContentType;

            // Reapplies the saved scroll state after each adapter swap, then queues an
            // accessibility focus on the first row.
            if (listViewState != null) {
                finderListView.getLayoutManager().onRestoreInstanceState(listViewState);
            }
            focusFirstItem();
        }
    }

    /**
     * Collapses groups 0 through getGroupCount() - 1 of the handler through the expandable
     * manager.
     */
    private void collapseExpandables(ExpandableListAdapterHandler handler) {
        int groupCount = handler.getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            expandableItemManager.collapseGroup(i);
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, final boolean enter, int nextAnim) {
        final int animationId = nextAnim;

        if (animationId <= 0) {
            return null;
        }

        Animation animation = AnimationUtils.loadAnimation(getActivity(), animationId);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

                if (!enter && finderListener != null) {
                    finderListener.setMapVisibility(true);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                if (enter && finderListener != null) {
                    finderListener.setMapVisibility(false);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return animation;
    }


    /**
     * True once the "syncKey" preference holds any non-null string.
     */
    private boolean isSyncDone() {
        if (SharedPreferenceUtility.getString(getActivity(),
                "syncKey",
                null) != null) {
            return true;
        }
        return false;
    }

    /**
     * Swaps the visibility of the list and the panel. Showing the panel sends an accessibility
     * focus event to it, and showing the list queues focus on its first row.
     */
    private void toggleNoResults(boolean showNoResults) {
        if (showNoResults) {
            finderListView.setVisibility(View.GONE);
            noResultsView.setVisibility(View.VISIBLE);
            noResultsView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        } else {
            finderListView.setVisibility(View.VISIBLE);
            noResultsView.setVisibility(View.GONE);
            focusFirstItem();
        }
    }

    /**
     * Posted so it runs after pending layout. It marks the first attached child selected and
     * smooth-scrolls to position 0, and does nothing when the list is missing or not visible.
     */
    public void scrollToFirstItem() {
        if (null != finderListView && finderListView.getVisibility() == View.VISIBLE) {
            finderListView.post(new Runnable() {
                @Override
                public void run() {
                    View firstView = finderListView.getChildAt(0);
                    if (firstView != null) {
                        firstView.setSelected(true);
                        finderListView.smoothScrollToPosition(0);
                    }
                }
            });
        }
    }

    /**
     * Jumps to position 0 without animation, under the same visibility guard.
     */
    public void scrollTop() {
        if (null != finderListView && finderListView.getVisibility() == View.VISIBLE) {
            finderListView.post(new Runnable() {
                @Override
                public void run() {
                    finderListView.scrollToPosition(0);
                }
            });
        }
    }

    /**
     * After 300 ms, sends an accessibility focus event to the first attached child, which is the
     * top visible row rather than necessarily adapter position 0.
     */
    public void focusFirstItem() {
        if (null != finderListView && finderListView.getVisibility() == View.VISIBLE) {
            finderListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    View firstView = finderListView.getChildAt(0);
                    if (firstView != null) {
                        firstView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                    }
                }
            }, 300);
        }
    }

    /**
     * Overwrites the panel texts with the connection message and shows the panel instead of the
     * list.
     */
    public void showNoNetworkError() {
        noResultsTitleTextView.setText(R.string.finder_list_internet_required);
        noResultsSubtitleTextView.setText(R.string.finder_list_please_check_connection);
        toggleNoResults(true);
    }

    /**
     * Changes only the top padding, using finder_list_top_padding when padding is true and
     * padding_none otherwise. The float dimension is truncated to int.
     */
    public void enablePadding(boolean padding) {
        float topPadding = 0;

        if (padding) {
            topPadding = getResources().getDimension(R.dimen.finder_list_top_padding);
        } else {
            topPadding = getResources().getDimension(R.dimen.padding_none);
        }

        finderListView.setPadding(finderListView.getPaddingLeft(), (int) topPadding, finderListView.getPaddingRight(), finderListView.getPaddingBottom());
        finderListView.requestLayout();
    }

}
