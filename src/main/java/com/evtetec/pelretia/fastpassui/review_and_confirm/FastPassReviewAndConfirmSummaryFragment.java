/*
 * Shows the booking confirmation summary as a stacked list of cards in a RecyclerView, and passes
 * the user's choices to a host activity that must implement the actions interface. On activity
 * creation it checks the session, drops guests removed during conflict resolution, builds the
 * list, and records a confirmation state event when an entity type argument is present. The list
 * fills in through delayed posts: first the adapter and stacking decoration, then a smooth scroll
 * toward the end, and once the last card is fully visible the white overlay is removed and the
 * header and quick-return behaviour start. Scroll and touch listeners share the drag flag and the
 * analytics flag, so each drag reports at most one swipe and taps on stacked cards scroll back to
 * the top.
 */
package com.evtetec.pelretia.fastpassui.review_and_confirm;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.fastpassui.FastPassUIComponent;
import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.commons.AnimUtils;
import com.evtetec.pelretia.fastpassui.commons.FastPassSession;
import com.evtetec.pelretia.fastpassui.commons.FastPassTranslucentSecondLevelFragment;
import com.evtetec.pelretia.fastpassui.commons.analytics.review_and_confirm.FastPassReviewAndConfirmSummaryAnalyticHelper;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.evtetec.pelretia.fastpassui.decoration.stacklists.StackHeaderItemDecoration;
import com.evtetec.pelretia.fastpassui.review_and_confirm.adapter.FastPassReviewAndConfirmSummaryAdapter;
import com.evtetec.pelretia.fastpassui.utils.ResourcesUtils;
import com.evtetec.pelretia.fastpassui.views.FastPassCustomLayoutManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import javax.inject.Inject;

public class FastPassReviewAndConfirmSummaryFragment extends
        FastPassTranslucentSecondLevelFragment implements FastPassReviewAndConfirmSummaryAdapter.FastPassReviewAndConfirmSummaryListener {

    /**
     * onActivityCreated casts the host activity to this interface and rethrows ClassCastException
     * with a message if the activity does not implement it.
     */
    public interface FastPassReviewAndConfirmSummaryActions {
        void doneHere();

        void bookingSameDay();

        void bookingOtherDay();
    }

    private RecyclerView recyclerContainer;
    private Button imDoneButton;
    private FastPassSession fastPassSession;
    private FastPassReviewAndConfirmSummaryActions fastPassReviewAndConfirmSummaryActions;
    /**
     * Set by the scroll listener in populateUI. It is read by the swipe analytics, which need a
     * drag, and by the tap handler, which ignores taps during a drag.
     */
    private boolean currentlyScrollDragging;
    private LinearLayoutManager manager;
    private RelativeLayout whiteLayer;
    /**
     * Starts true and becomes false only in removeWhiteScreen's delayed runnable. It is the value
     * saved in onSaveInstanceState.
     */
    private boolean whiteLayerVisibility = true;

    @Inject
    Time time;

    @Inject
    FastPassReviewAndConfirmSummaryAnalyticHelper fastPassReviewAndConfirmSummaryAnalyticHelper;

    /**
     * Limits swipe analytics to one event per drag. It is set when an event is sent and cleared
     * when scrolling settles or goes idle.
     */
    private boolean alreadyRecordedAnalytics;

    /**
     * setEnterAnimation reads "uncappedGuest", defaulting to false, and onActivityCreated reads
     * "entity_type" to decide whether to send the confirmation analytics event.
     */
    public static FastPassReviewAndConfirmSummaryFragment newInstance(final boolean uncappedGuest, String entityType) {
        FastPassReviewAndConfirmSummaryFragment fragment = new FastPassReviewAndConfirmSummaryFragment();

        Bundle args = new Bundle();
        args.putBoolean("uncappedGuest", uncappedGuest);
        args.putString("entity_type", entityType);
        fragment.setArguments(args);
        return fragment;

    }

    public FastPassReviewAndConfirmSummaryFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fp_review_and_confirm_fragment_summary, container, false);
        imDoneButton = (Button) view.findViewById(R.id.fp_review_and_confirm_summary_button);
        imDoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Routes to the host activity first and then reports the click to the analytics
                // SDK.
                fastPassReviewAndConfirmSummaryActions.doneHere();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle(R.string.fp_review_and_confirm_confirm_title);
        // Runs before the session is used, so a missing party or party-member list fails here with
        // IllegalArgumentException.
        checkInitialization();

        try {
            fastPassReviewAndConfirmSummaryActions = (FastPassReviewAndConfirmSummaryActions) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString() + " must implement FastPassReviewAndConfirmSummaryActions.");
        }
        // actionListener is inherited from the base fragment and supplies the shared session that
        // the adapter and the day-selection handlers also use.
        fastPassSession = actionListener.getSession();
        // Guests removed during conflict resolution are taken from the manager and dropped from the party
        List<FastPassPartyMemberModel> removedGuests = fastPassSession.getFastPassConflictResolutionManager().getRemovedGuestLevel3();
        fastPassSession.removeGuestFromParty(removedGuests);

        View view = getView();
        // The list is built only when a view exists.
        if (view != null) {
            populateUI(view);
        }
        // The header stays hidden during the entry animation. initializeToolbar shows it again
        // once the last card is fully visible.
        actionListener.showHeader(false);

        Bundle args = getArguments();
        if (args != null && args.containsKey("entity_type")) {
            fastPassReviewAndConfirmSummaryAnalyticHelper.trackStateConfirmation(fastPassSession, args.getString("entity_type"), getResources(), this.getClass().getSimpleName());
        }
    }

    private void checkInitialization() {
        if (actionListener.getSession().getSelectedParty() == null) {
            throw new IllegalArgumentException("FastPassReviewAndConfirmSummaryFragment requires the FastPass Selected Party to be initialized.");
        }
        if (actionListener.getSession().getPartyMembers() == null) {
            throw new IllegalArgumentException("FastPassReviewAndConfirmSummaryFragment requires the FastPass Party Members to be initialized.");
        }
    }

    /**
     * The layout manager is kept in a field because the end-of-list check in setEnterAnimation
     * asks it for the last completely visible position.
     */
    private void populateUI(final View view) {
        recyclerContainer = (RecyclerView) view.findViewById(R.id.fp_review_and_confirm_summary);
        whiteLayer = (RelativeLayout) view.findViewById(R.id.review_and_confirm_layer_white);
        manager = new FastPassCustomLayoutManager(view.getContext(), ResourcesUtils.getFloat(getResources(), R.dimen.fp_speed_per_pixel_medium));
        recyclerContainer.setLayoutManager(manager);
        setEnterAnimation(view);

        recyclerContainer.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any state other than dragging, whether settling or idle, clears the flag.
                currentlyScrollDragging = newState == RecyclerView.SCROLL_STATE_DRAGGING;
            }
        });
    }

    /**
     * Posts two delayed steps on the view. After the slow animation delay the adapter and
     * decoration are attached. After the extra-slow delay the list scrolls and the two scroll
     * listeners are added. The touch listener is added at once and shares the decoration object
     * with the first step.
     */
    private void setEnterAnimation(final View view) {
        final FastPassReviewAndConfirmSummaryAdapter fastPassReviewAndConfirmSummaryAdapter;

        Bundle args = getArguments();
        // Calls containsKey directly on the arguments, so the fragment must have arguments, as
        // newInstance provides.
        boolean uncappedGuest = args.containsKey("uncappedGuest") ? args.getBoolean("uncappedGuest") : false;
        fastPassReviewAndConfirmSummaryAdapter = new FastPassReviewAndConfirmSummaryAdapter(view.getContext(), fastPassSession, this, uncappedGuest, time);
        final StackHeaderItemDecoration stackHeaderItemDecoration = new StackHeaderItemDecoration(fastPassReviewAndConfirmSummaryAdapter);
        stackHeaderItemDecoration.setStackOrientation(-1);
        stackHeaderItemDecoration.setStackRotationDegrees(ResourcesUtils.getFloat(getResources(), R.dimen.fp_degree_3));

        // The adapter is attached only after this delay, so the list shows nothing until then.
        getView().postDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerContainer.setAdapter(fastPassReviewAndConfirmSummaryAdapter);
                recyclerContainer.addItemDecoration(stackHeaderItemDecoration);
            }
        }, getResources().getInteger(R.integer.fp_anim_speed_slow));

        getView().postDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerContainer.smoothScrollToPosition(fastPassReviewAndConfirmSummaryAdapter.getItemCount());
                recyclerContainer.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // Matches when the last index, item count minus one, is fully visible;
                        // with 4 cards that is position 3. The listener is removed only inside
                        // removeWhiteScreen's delayed runnable, so this block can run on each
                        // scroll callback until that runnable executes.
                        if (fastPassReviewAndConfirmSummaryAdapter.getItemCount() - 1 == manager.findLastCompletelyVisibleItemPosition()) {
                            removeWhiteScreen(this);
                            initializeToolbar(recyclerContainer);
                            setRecyclerForQuickReturn(recyclerContainer, 1);
                        }
                    }
                });
                recyclerContainer.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        // Settling or idle clears the once-per-drag flag.
                        if (newState == RecyclerView.SCROLL_STATE_SETTLING || newState == RecyclerView.SCROLL_STATE_IDLE){
                            // Settling or idle follows a released drag or a fling, so the
                            // next drag can record a swipe again.
                            alreadyRecordedAnalytics=false;
                        }
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // A callback counts only while dragging, before any event in this drag,
                        // and with a vertical move over 100 pixels. For example, dy of -150 sends
                        // the event with true and sets the flag, so later callbacks in the same
                        // drag send nothing. A dy of zero can never pass the size check.
                        if (currentlyScrollDragging && !alreadyRecordedAnalytics && Math.abs(dy)>100) {
                            alreadyRecordedAnalytics = true;
                            // The card count is read from the adapter at the time of the swipe.
                            int numberOfCards = recyclerContainer.getAdapter().getItemCount();
                            if (dy < 0) {
                                fastPassReviewAndConfirmSummaryAnalyticHelper.trackShowOrHideStackBySwiping(numberOfCards, true);
                            } else if (dy > 0) {
                                fastPassReviewAndConfirmSummaryAnalyticHelper.trackShowOrHideStackBySwiping(numberOfCards, false);
                            }
                        }
                    }
                });
            }
        }, getResources().getInteger(R.integer.fp_anim_speed_xxslow));

        // The intercept method always returns false, so touches still reach the list normally. A
        // non-down event over a stacked child while not dragging calls onCardClicked, and this can
        // happen more than once in a single gesture.
        recyclerContainer.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
                View child = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
                if (stackHeaderItemDecoration.isViewStacked(child) && !currentlyScrollDragging && motionEvent.getAction() != MotionEvent.ACTION_DOWN) {
                    onCardClicked();
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallow) {
            }
        });
    }

    /**
     * After the extra-fast delay, hides the overlay and detaches the given listener, which ends
     * the repeated end-of-list handling in setEnterAnimation.
     */
    private void removeWhiteScreen(final RecyclerView.OnScrollListener listener) {
        getView().postDelayed(new Runnable() {
            @Override
            public void run() {
                AnimUtils.fadeOut(whiteLayer, getView().getContext());
                whiteLayer.setVisibility(View.GONE);
                recyclerContainer.removeOnScrollListener(listener);
                whiteLayerVisibility = false;
            }
        }, getResources().getInteger(R.integer.fp_anim_speed_xfast));
    }

    private void initializeToolbar(RecyclerView recyclerView) {
        TypedValue tv = new TypedValue();
        getContext().getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);
        // Resolves the theme's action bar size to pixels and adds the arrow height. The result
        // becomes top padding, so the cards start below the header and the arrow.
        int actionBarSize = TypedValue.complexToDimensionPixelSize(tv.data, getContext().getResources().getDisplayMetrics());
        int actionBarSizeWithArrow = actionBarSize + (int) getContext().getResources().getDimension(R.dimen.arrow_down_height);
        recyclerView.setPadding(0, actionBarSizeWithArrow, 0, 0);
        getActivity().setTitle(R.string.fp_review_and_confirm_confirm_title);
        actionListener.showHeader(true);
        actionListener.showRightHeaderButton(false);
        actionListener.showRightHeaderText(false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the overlay flag so that onViewStateRestored can show or hide the overlay view
        // again.
        outState.putBoolean("whiteLayerVisibility",whiteLayerVisibility);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Only the overlay view's visibility is set here. The field itself keeps its initial value
        // until removeWhiteScreen runs.
        if (savedInstanceState != null && savedInstanceState.containsKey("whiteLayerVisibility")) {
            boolean valueOfWhiteLayerVisibility = savedInstanceState.getBoolean("whiteLayerVisibility");
            View viewOfWhiteLayer = getView().findViewById(R.id.review_and_confirm_layer_white);
            viewOfWhiteLayer.setVisibility(valueOfWhiteLayerVisibility?View.VISIBLE:View.GONE);
        }
    }

    @Override
    public void onSameDayPressed() {
        fastPassReviewAndConfirmSummaryActions.bookingSameDay();
        fastPassReviewAndConfirmSummaryAnalyticHelper.trackSameDay();
    }

    @Override
    public void onOtherDayPressed() {
        // Park and date choices are cleared before the host moves to another-day booking, so that
        // flow starts without them.
        fastPassSession.cleanParkAndDateSelection();
        fastPassReviewAndConfirmSummaryActions.bookingOtherDay();
        fastPassReviewAndConfirmSummaryAnalyticHelper.trackDifferentDay();

    }

    @Override
    public void onCardClicked() {
        // After the medium delay, scrolls to the top only when position 0 is not fully visible.
        // That is true when the first fully visible position is above 0, for example 2, or is
        // NO_POSITION because no card is fully visible. Each such scroll also sends an analytics
        // event with the card count.
        getView().postDelayed(new Runnable() {
            @Override
            public void run() {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerContainer.getLayoutManager();
                if (layoutManager.findFirstCompletelyVisibleItemPosition() > 0 ||
                        layoutManager.findFirstCompletelyVisibleItemPosition() == RecyclerView.NO_POSITION) {
                    recyclerContainer.smoothScrollToPosition(0);
                    fastPassReviewAndConfirmSummaryAnalyticHelper.trackShowAllCardStackByClicking(recyclerContainer.getAdapter().getItemCount());
                }
            }
        }, getResources().getInteger(R.integer.fp_anim_speed_medium));
    }

    @Override
    public String getAnalyticsPageName() {
        return "ignore";
    }

    @Override
    public boolean onBackPressed() {
        // Shows the header, routes to doneHere and returns true, so the back press is always
        // consumed here.
        actionListener.showHeader(true);
        fastPassReviewAndConfirmSummaryActions.doneHere();
        return true;
    }

    @Override
    protected void doInjectDependencies(FastPassUIComponent component) {
        // Fills the two @Inject fields, time and the analytics helper. They must be set before
        // onActivityCreated and setEnterAnimation use them.
        component.inject(this);
    }

    @Override
    protected String getHeaderContentDescription() {
        return getString(R.string.fp_accessibility_confirm_title);
    }
}
