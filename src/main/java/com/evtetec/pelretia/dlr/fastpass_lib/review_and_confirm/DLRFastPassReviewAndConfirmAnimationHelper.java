/*
 * Runs the confirmation screen's animation as a chain of AnimationStep values. onAnimationStep
 * handles one step, then schedules the next on the main thread, either after a fixed delay or, for
 * button slides, when the animator ends. The forward chain clears warnings, slides the button
 * down, scrolls, shows the progress dialog and requests the booking, then stops. The success steps
 * from REMOVE_PARTY and the reverse steps start only when a caller invokes goToAnimationStep. The
 * setter dependencies and the three package-private views must be set before START, and START must
 * run first because it creates the button animators.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.review_and_confirm;

import static com.evtetec.pelretia.dlr.fastpass_lib.review_and_confirm.DLRFastPassReviewAndConfirmAnimationHelper.AnimationStep.*;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlr.fastpass_lib.R;
import com.evtetec.pelretia.dlr.fastpass_lib.common.manager.DLRFastPassManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassSession;
import com.evtetec.pelretia.dlr.fastpass_lib.common.ui.DLRFastPassRecyclerViewTouchDisabler;
import com.evtetec.pelretia.dlr.fastpass_lib.landing_page.DLRFastPassLandingActivity;
import com.evtetec.pelretia.dlr.fastpass_lib.review_and_confirm.adapter.DLRFastPassReviewAndConfirmAdapter;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.google.common.collect.FluentIterable;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

class DLRFastPassReviewAndConfirmAnimationHelper {

    /**
     * Owner callbacks for the sliding-up panel: closed during the forward scroll and the booking
     * call, and closed or re-enabled in REVERSE_START.
     */
    private ReviewAndConfirmAnimationAction action;
    private final Context context;
    private final DLRFastPassLandingActivity activity;
    /**
     * Assigned directly by the owner and passed as the target of each button slide in the step
     * chain, so it must be set before START.
     */
    FrameLayout buttonWrapper;
    private DLRFastPassReviewAndConfirmAdapter fastPassReviewAndConfirmAdapter;
    // These animations will take the button up and down vertically
    private Animator bottomButtonAnimationUp;
    private Animator bottomButtonAnimationDown;
    private Animator bottomButtonAnimationUpReverse;
    /**
     * Assigned directly by the owner; disabled at START, hidden at SCROLL_DOWN, and restyled into
     * the summary button at BUTTON_UP.
     */
    Button confirmButton;
    private DLRFastPassReviewAndConfirmProgressDialog progressDialog;
    /**
     * Assigned directly by the owner; the steps scroll it and measure its child views by their
     * visible position, not by adapter position.
     */
    RecyclerView recyclerContainer;
    private DLRFastPassManager fastPassManager;
    private AnalyticsHelper analyticsHelper;

    private Time time;
    /**
     * When true, REMOVE_MESSAGE_1 removes the offer-changed warning and waits 200 ms instead of 0
     * before REMOVE_MESSAGE_2.
     */
    private boolean hasOfferChanged = false;
    /**
     * Set only by REVERSE_START_DUE_TO_409 and cleared at REVERSE_FINISH; while true, the reverse
     * path keeps the panel closed and the confirm button disabled.
     */
    private boolean isIn409ErrorMode = false;
    // The screen height without navigation and status bars. Pass this into this Helper.
    // Used to determine how much padding to add in #scrollToDate()
    private int screenHeightWithoutNavAndStatusBars = 0;
    private final DLRFastPassRecyclerViewTouchDisabler touchDisabler;
    /**
     * Created once here and attached to each freshly inflated animator, so each animator's end
     * picks its next step: up leads to FINISH, up-reverse to REVERSE_SCROLL_DOWN, and down to
     * SCROLL_DOWN.
     */
    private final DLRFastPassAnimatorListenerWithEndRunnable dlrFastPassAnimatorListenerWithEndRunnableButtonUp;
    private final DLRFastPassAnimatorListenerWithEndRunnable dlrFastPassAnimatorListenerWithEndRunnableButtonUpReverse;
    private final DLRFastPassAnimatorListenerWithEndRunnable dlrFastPassAnimatorListenerWithEndRunnableButtonDown;
    /**
     * The activity itself, used by the summary button to navigate to plans.
     */
    private final DLRFastPassReviewAndConfirmActions fastPassReviewAndConfirmActions;
    private DLRFastPassSession session;
    private List<FastPassPartyMemberModel> partyMembers;


    DLRFastPassReviewAndConfirmAnimationHelper(
            Context context,
            DLRFastPassLandingActivity activity,
            ReviewAndConfirmAnimationAction action) {

        this.context = context;
        this.activity = activity;
        this.action = action;
        this.fastPassReviewAndConfirmActions = activity;
        touchDisabler = new DLRFastPassRecyclerViewTouchDisabler();

        dlrFastPassAnimatorListenerWithEndRunnableButtonUp
                = new DLRFastPassAnimatorListenerWithEndRunnable(new Runnable() {

            @Override
            public void run() {
                onAnimationStep(FINISH);
            }
        });

        dlrFastPassAnimatorListenerWithEndRunnableButtonUpReverse
                = new DLRFastPassAnimatorListenerWithEndRunnable(new Runnable() {

            @Override
            public void run() {
                onAnimationStep(REVERSE_SCROLL_DOWN);
            }
        });

        dlrFastPassAnimatorListenerWithEndRunnableButtonDown
                = new DLRFastPassAnimatorListenerWithEndRunnable(new Runnable() {

            @Override
            public void run() {
                onAnimationStep(SCROLL_DOWN);
            }
        });
    }

    /**
     * Slides the view with the animators built by initButtonAnimations, so START must have run
     * first, and that animator's end listener chooses the next step. Going up brings the view to
     * the front so it draws above the list, and enables and shows confirmButton before the slide
     * starts.
     */
    void handleBottomButtonBehavior(View button, final boolean shouldGoUp) {
        if (shouldGoUp) {
            button.bringToFront();
            confirmButton.setEnabled(true);
            confirmButton.setVisibility(View.VISIBLE);
            bottomButtonAnimationUp.setTarget(button);
            bottomButtonAnimationUp.start();
        } else {
            bottomButtonAnimationDown.setTarget(button);
            bottomButtonAnimationDown.start();
        }
    }

    /**
     * Posts the step to the main looper after delay milliseconds, so steps always run on the UI
     * thread whatever the calling thread. A delay of 0 still defers the step to a later message
     * instead of running it inline. Posted runnables are not kept, so a scheduled step cannot be
     * cancelled here.
     */
    void goToAnimationStep(final AnimationStep step, int delay) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                onAnimationStep(step);
            }
        }, delay);
    }

    /**
     * Handles one step and schedules its successor. Example timing: START waits 200 ms. With both
     * an offer change and overlapping dining rows, REMOVE_MESSAGE_1 and REMOVE_MESSAGE_2 each wait
     * another 200 ms, so BUTTON_DOWN starts 600 ms after START. With neither, it starts 200 ms
     * after START.
     */
    private void onAnimationStep(AnimationStep step) {
        switch (step) {
            case START:

                confirmButton.setEnabled(false);
                addTouchDisabler();
                // The animators are re-inflated on every run, and the button steps need them to
                // exist.
                initButtonAnimations();
                goToAnimationStep(REMOVE_MESSAGE_1, 200);
                break;

            case REMOVE_MESSAGE_1:
                if (hasOfferChanged) {

                    fastPassReviewAndConfirmAdapter.removeOfferChangedWarning();
                    goToAnimationStep(REMOVE_MESSAGE_2, 200);
                } else {

                    goToAnimationStep(REMOVE_MESSAGE_2, 0);
                }
                break;

            case REMOVE_MESSAGE_2:
                if (fastPassReviewAndConfirmAdapter.hasOverlappingDiningExperiences()) {

                    fastPassReviewAndConfirmAdapter.removeOverlappingDiningExperiences();
                    goToAnimationStep(BUTTON_DOWN, 200);
                } else {

                    goToAnimationStep(BUTTON_DOWN, 0);
                }
                break;

            case BUTTON_DOWN:

                // The next step (SCROLL_DOWN) runs when the button animation ends
                handleBottomButtonBehavior(buttonWrapper, false);
                break;

            case SCROLL_DOWN:

                confirmButton.setVisibility(View.GONE);
                // scrollToDate runs 300 ms later and treats child 0 as the date row, which expects
                // the list to be back at position 0.
                recyclerContainer.smoothScrollToPosition(0);
                action.closeSlidingUpPanel();
                goToAnimationStep(SCROLL_UP_TO_DATE_HEADER, 300);
                break;

            case SCROLL_UP_TO_DATE_HEADER:

                scrollToDate();
                goToAnimationStep(SHOW_LOADER, 400);
                break;

            case SHOW_LOADER:

                progressDialog.setText(R.string.dlr_fp_confirming_selection);
                progressDialog.show();
                goToAnimationStep(MAKE_SERVICE_CALL, 200);
                break;

            case MAKE_SERVICE_CALL:
                action.closeSlidingUpPanel();
                // The chain stops here. Nothing in this class schedules REMOVE_PARTY or a reverse
                // step, so the owner must call goToAnimationStep to continue. The session must be
                // set.
                fastPassManager.bookDlrFastPass(session.getOfferId());
                break;

            case REMOVE_PARTY:

                progressDialog.dismiss();
                // The 1000 spacer is added before the party and legal rows are removed, so the
                // list keeps content below for the upward scroll that follows.
                fastPassReviewAndConfirmAdapter.addBlankSpace(1000);
                fastPassReviewAndConfirmAdapter.removePartyMembers();
                fastPassReviewAndConfirmAdapter.removeLegalDisclaimer();
                goToAnimationStep(SCROLL_UP_TO_INFO_BOX, 500);
                break;

            case SCROLL_UP_TO_INFO_BOX:

                fastPassReviewAndConfirmAdapter.addBlankSpace(2000);
                // The scroll distance is child 0's height plus 25; for example, a first row 300
                // high scrolls the list by 325. The 2000 spacer gives the list room to scroll that
                // far.
                float y = recyclerContainer.getChildAt(0).getHeight() + 25;
                recyclerContainer.smoothScrollBy(0, (int) y);
                goToAnimationStep(CONGRATULATIONS, 200);
                break;

            case CONGRATULATIONS:

                // Drops the newest spacer, then adds the information window from three inputs:
                // whether selections remain, the selected day of month, and whether any party
                // member is uncapped. partyMembers must be set by now.
                fastPassReviewAndConfirmAdapter.removeLastBlankSpace();
                fastPassReviewAndConfirmAdapter.addFastPassInformationWindow(
                        session.hasRemainingFPSelections(),
                        getDayOfMonth(),
                        hasUncappedGuest());
                fastPassReviewAndConfirmAdapter.addHarmonySection();
                activity.setTitle(R.string
                        .dlr_fp_review_and_confirm_selection_confirmed_title);
                goToAnimationStep(BUTTON_UP, 200);
                break;

            case BUTTON_UP:

                // The button is restyled and its click listener replaced, so from here a click
                // records the completion action and navigates to plans.
                confirmButton.setBackground(ContextCompat.getDrawable(context,
                        R.drawable.fp_btn_blue_selector));
                confirmButton.setText(context.getString(
                        R.string.fp_review_and_confirm_summary_button));
                confirmButton.setOnClickListener(
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                trackActionDone();
                                fastPassReviewAndConfirmActions.navigateToMyPlans();
                            }
                        });

                buttonWrapper.bringToFront();
                confirmButton.setEnabled(true);
                confirmButton.setVisibility(View.VISIBLE);
                // The end of this slide runs FINISH.
                handleBottomButtonBehavior(buttonWrapper, true);
                break;

            case FINISH:

                // Removes the spacer left by the success path and lets the list take touches
                // again.
                fastPassReviewAndConfirmAdapter.removeLastBlankSpace();
                removeTouchDisabler();
                break;

            case REVERSE_START_DUE_TO_409:

                isIn409ErrorMode = true;
                goToAnimationStep(REVERSE_START, 0);
                break;

            case REVERSE_START:

                // A 409 keeps the panel closed; any other reverse re-enables it.
                if (isIn409ErrorMode) {
                    action.closeSlidingUpPanel();
                } else {
                    action.enableSlidingUpPanel();
                }

                progressDialog.dismiss();

                goToAnimationStep(REVERSE_BUTTON_UP, 0);
                break;

            case REVERSE_BUTTON_UP:

                buttonWrapper.bringToFront();
                // Stays disabled in 409 mode; the end of this slide runs REVERSE_SCROLL_DOWN.
                confirmButton.setEnabled(isIn409ErrorMode ? false : true);
                confirmButton.setVisibility(View.VISIBLE);
                bottomButtonAnimationUpReverse.setTarget(buttonWrapper);
                bottomButtonAnimationUpReverse.start();
                break;
            case REVERSE_SCROLL_DOWN:
                // A negative dy scrolls the list back 400 toward its top.
                recyclerContainer.smoothScrollBy(0, -400);
                goToAnimationStep(REVERSE_REMOVE_EXTRA_SPACE, 200);
                break;

            case REVERSE_REMOVE_EXTRA_SPACE:
                // Removes the most recently added spacer.
                fastPassReviewAndConfirmAdapter.removeLastBlankSpace();
                goToAnimationStep(REVERSE_FINISH, 200);
                break;

            case REVERSE_FINISH:

                removeTouchDisabler();
                // Clears 409 mode so a later reverse re-enables the panel and the button.
                isIn409ErrorMode = false;
                break;
        }
    }

    void setFastPassReviewAndConfirmAdapter(DLRFastPassReviewAndConfirmAdapter fastPassReviewAndConfirmAdapter) {
        this.fastPassReviewAndConfirmAdapter = fastPassReviewAndConfirmAdapter;
    }

    void setPartyMembers(List<FastPassPartyMemberModel> partyMembers) {
        this.partyMembers = partyMembers;
    }

    void setDlrFastPassSession(DLRFastPassSession session) {
        this.session = session;
    }

    /**
     * Used by getDayOfMonth for parsing, for the current-date fallback and for the calendar.
     */
    void setTime(Time time) {
        this.time = time;
    }

    void setFastPassManager(DLRFastPassManager fastPassManager) {
        this.fastPassManager = fastPassManager;
    }

    void setAnalyticsHelper(AnalyticsHelper analyticsHelper) {
        this.analyticsHelper = analyticsHelper;
    }

    void setHasOfferChanged(boolean hasOfferChanged) {
        this.hasOfferChanged = hasOfferChanged;
    }

    void setScreenHeightWithoutNavAndStatusBars(int screenHeightWithoutNavAndStatusBars) {
        this.screenHeightWithoutNavAndStatusBars = screenHeightWithoutNavAndStatusBars;
    }

    public void setDialog(
            DLRFastPassReviewAndConfirmProgressDialog dialog) {

        this.progressDialog = dialog;
    }

    /**
     * Implemented by the owner to control the sliding-up panel during the sequence.
     */
    public interface ReviewAndConfirmAnimationAction {

        void closeSlidingUpPanel();

        void enableSlidingUpPanel();
    }

    /**
     * Adds the link category to the analytics default context and records the completion action;
     * called from the summary button's click.
     */
    private void trackActionDone() {
        final Map<String, String> props = analyticsHelper.getDefaultContext();
        props.put("link.category", "FastPass");
        analyticsHelper.trackAction("FastPassComplete", props);
    }

    /**
     * True when any party member matches the uncapped-guest predicate. partyMembers must be
     * non-null, because FluentIterable.from rejects null.
     */
    private boolean hasUncappedGuest() {
        return FluentIterable.from(partyMembers).firstMatch(
                FastPassPartyMemberModel.fetchUncappedGuest()).isPresent();
    }

    /**
     * Inflates new animators on every START. Up and up-reverse share one resource but get
     * different end listeners, which is how BUTTON_UP ends in FINISH and REVERSE_BUTTON_UP in
     * REVERSE_SCROLL_DOWN.
     */
    private void initButtonAnimations() {

        bottomButtonAnimationDown = AnimatorInflater.loadAnimator(context, R.animator.fp_bottom_button_slide_down);
        bottomButtonAnimationDown.removeAllListeners();
        bottomButtonAnimationDown.addListener(dlrFastPassAnimatorListenerWithEndRunnableButtonDown);

        bottomButtonAnimationUp = AnimatorInflater.loadAnimator(context, R.animator.fp_bottom_button_slide_up);
        bottomButtonAnimationUp.removeAllListeners();
        bottomButtonAnimationUp.addListener(dlrFastPassAnimatorListenerWithEndRunnableButtonUp);

        bottomButtonAnimationUpReverse = AnimatorInflater.loadAnimator(context, R.animator.fp_bottom_button_slide_up);
        bottomButtonAnimationUpReverse.removeAllListeners();
        bottomButtonAnimationUpReverse.addListener(dlrFastPassAnimatorListenerWithEndRunnableButtonUpReverse);
    }

    /**
     * Parses the session's selected date with the service date format and returns its day of
     * month, for example 14 for a date on the 14th. If parsing throws ParseException, it falls
     * back to the trimmed current date, so the result is 1 to 31.
     */
    private int getDayOfMonth() {
        String selectedDateString = session.getSelectedDate();
        Date selectedDate;

        try {
            selectedDate = time.getServiceDateFormatter().parse(selectedDateString);
        } catch (ParseException e) {
            selectedDate = time.getNowTrimed();
        }

        Calendar cal = time.getCalendar();
        cal.setTime(selectedDate);
        return cal.get(Calendar.DAY_OF_MONTH);

    }

    /**
     * Scroll to the date so it's the only thing on screen
     */
    private void scrollToDate() {

        final int heightOfScreenWithoutNavigationAndStatusBar = screenHeightWithoutNavAndStatusBars;
        final View dateView = recyclerContainer.getChildAt(0);
        View rowHupancyView = recyclerContainer.getChildAt(1);
        View partyAddYourselfOrSoEView = recyclerContainer.getChildAt(2);
        View dividerView = recyclerContainer.getChildAt(3);

        // Sums the heights of the first three children and, if present, the fourth. getChildAt
        // returns null past the last child, so only the divider is optional, and fewer than three
        // children would fail.
        int totalHeightOnTopOfScrollView = dateView.getHeight();
        totalHeightOnTopOfScrollView += rowHupancyView.getHeight();
        totalHeightOnTopOfScrollView += partyAddYourselfOrSoEView.getHeight();

        if (dividerView != null) {
            totalHeightOnTopOfScrollView += dividerView.getHeight();
        }

        // Pads the list so the date row can reach the top. For example, a screen height of 1800
        // and 1200 of rows add a 600 spacer. With the default height of 0, no spacer is added.
        if (heightOfScreenWithoutNavigationAndStatusBar > totalHeightOnTopOfScrollView) {
            fastPassReviewAndConfirmAdapter.addBlankSpace(
                    heightOfScreenWithoutNavigationAndStatusBar -
                            totalHeightOnTopOfScrollView);
        }

        // Waits 500 ms so the spacer can lay out, then scrolls by the date row's y minus 25,
        // leaving it 25 below the top.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(
                new Runnable() {

                    @Override
                    public void run() {
                        recyclerContainer.smoothScrollBy(0, (int) dateView.getY() - 25);
                    }
                }, 500);
    }

    /**
     * Blocks list touches through the shared disabler; added at START and removed at FINISH or
     * REVERSE_FINISH.
     */
    public void addTouchDisabler() {
        recyclerContainer.addOnItemTouchListener(touchDisabler);
    }

    public void removeTouchDisabler() {
        recyclerContainer.removeOnItemTouchListener(touchDisabler);
    }

    /**
     * Steps run in the order each case schedules, not in enum order. START to FINISH is the
     * confirmation path, and the REVERSE steps slide the button back and undo the scroll.
     */
    enum AnimationStep {
        START,
        REMOVE_MESSAGE_1,
        REMOVE_MESSAGE_2,
        BUTTON_DOWN,
        SCROLL_DOWN,
        SCROLL_UP_TO_DATE_HEADER,
        SHOW_LOADER,
        MAKE_SERVICE_CALL,
        REMOVE_PARTY,
        SCROLL_UP_TO_INFO_BOX,
        CONGRATULATIONS,
        BUTTON_UP,
        FINISH,
        REVERSE_START,
        REVERSE_START_DUE_TO_409,
        REVERSE_BUTTON_UP,
        REVERSE_SCROLL_DOWN,
        REVERSE_REMOVE_EXTRA_SPACE,
        REVERSE_FINISH
    }

}
