/*
 * Places a header view directly above a content child and moves both by the pull distance kept in
 * a PtrIndicator, while a status goes from INIT to PREPARE, LOADING and COMPLETE and then back to
 * INIT. dispatchTouchEvent feeds finger moves into the indicator. movePos and updatePos turn those
 * moves into view shifts, status changes and PtrUIHandler calls. On release, onRelease either
 * starts a refresh or sends the content back, and ScrollChecker animates there frame by frame
 * through the same movePos. refreshComplete and autoRefresh enter the same status cycle from
 * outside, and touches are taken over only once both header and content exist.
 */
package com.evtetec.pelretia.support.widget.pull_to_refresh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.evtetec.pelretia.support.widget.pull_to_refresh.handler.PtrHandler;
import com.evtetec.pelretia.support.widget.pull_to_refresh.handler.PtrUIHandler;
import com.evtetec.pelretia.support.widget.pull_to_refresh.handler.PtrUIHandlerHolder;
import com.evtetec.pelretia.support.widget.pull_to_refresh.indicator.PtrIndicator;

/**
 * Pull-to-refresh container. Its content (the child from the layout) can be pulled down to show a
 * header set with {@link #setHeaderView(View)}; released far enough, it starts a refresh through
 * the {@link PtrHandler} and keeps the header shown until {@link #refreshComplete()}.
 * Pulling is possible only while the container is enabled and pull to refresh is enabled
 * ({@link #setEnablePtr(boolean)}).
 */
public class PtrBaseContainer extends ViewGroup {

    /**
     * PREPARE is set when content first leaves the start, LOADING on a release past the refresh
     * offset or through autoRefresh, COMPLETE in refreshComplete, and INIT again in
     * tryToNotifyReset once content is back at the start.
     */
    public static final byte PTR_STATUS_INIT = 1;
    public static final byte PTR_STATUS_PREPARE = 2;
    public static final byte PTR_STATUS_LOADING = 3;
    public static final byte PTR_STATUS_COMPLETE = 4;

    /**
     * Scroller durations in milliseconds: the first for settling after a release or autoRefresh,
     * the second for closing the header after refreshComplete.
     */
    private static final int DURATION_TO_CLOSE = 200;
    private static final int DURATION_TO_CLOSE_HEADER = 1000;

    private View headerView;
    private View content;
    private PtrHandler ptrHandler;
    private final PtrUIHandlerHolder uiHandlerHolder = PtrUIHandlerHolder.create();
    private boolean enablePtr = true;
    private final PtrIndicator indicator;
    private final ScrollChecker scrollChecker;
    private byte status = PTR_STATUS_INIT;
    /**
     * Set once children have been sent a cancel during the current press and cleared on each
     * ACTION_DOWN, so updatePos cancels children at most once per press.
     */
    private boolean hasSentCancelEvent;
    /**
     * Template for synthesized cancels; sendCancelEvent copies its times, coordinates and meta
     * state.
     */
    private MotionEvent lastMoveEvent;

    public PtrBaseContainer(Context context) {
        this(context, null);
    }

    public PtrBaseContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrBaseContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Called from the constructor, so an override runs before its own subclass fields are
        // initialised and must not depend on them.
        indicator = createPtrIndicator();
        scrollChecker = new ScrollChecker(context);
    }

    /**
     * The indicator that follows the pull; a container under another name gives its own kind.
     */
    protected PtrIndicator createPtrIndicator() {
        return new PtrIndicator();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The first child that is not the header becomes the content; any further children are
        // measured by super but never laid out here.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView) {
                content = child;
                break;
            }
        }
    }

    public void setPtrHandler(PtrHandler ptrHandler) {
        this.ptrHandler = ptrHandler;
    }

    public void addPtrUIHandler(PtrUIHandler handler) {
        PtrUIHandlerHolder.addHandler(uiHandlerHolder, handler);
    }

    public void setEnablePtr(boolean enablePtr) {
        this.enablePtr = enablePtr;
    }

    public boolean isEnabledPtr() {
        return enablePtr;
    }

    public View getHeaderView() {
        return headerView;
    }

    public void setHeaderView(View header) {
        // Only a different, non-null header replaces the old one; the new view is then added as a
        // child.
        if (headerView != null && header != null && headerView != header) {
            removeView(headerView);
        }
        // A header without params gets full-width, wrap-height margin params, which
        // measureChildWithMargins needs.
        if (header.getLayoutParams() == null) {
            header.setLayoutParams(new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        headerView = header;
        addView(header);
    }

    public View getContentView() {
        return content;
    }

    public byte getStatus() {
        return status;
    }

    public PtrIndicator getPtrIndicator() {
        return indicator;
    }

    public boolean isRefreshing() {
        return status == PTR_STATUS_LOADING;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The header's measured height sets the refresh distance, which is 1.2 times that height
        // by default: a 100 px header needs a 120 px pull.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            measureChildWithMargins(headerView, widthMeasureSpec, 0, heightMeasureSpec, 0);
            indicator.setHeaderHeight(headerView.getMeasuredHeight());
        }
        if (content != null) {
            measureChildWithMargins(content, widthMeasureSpec, 0, heightMeasureSpec, 0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The header's bottom edge sits on the content's top. With a 100 px header at offset 0 the
        // header spans -100 to 0 and stays hidden; at offset 60 it spans -40 to 60. Child margins
        // are not applied here.
        int offset = indicator.getCurrentPosY();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (headerView != null) {
            int headerTop = top + offset - headerView.getMeasuredHeight();
            headerView.layout(left, headerTop, left + headerView.getMeasuredWidth(), headerTop + headerView.getMeasuredHeight());
        }
        if (content != null) {
            content.layout(left, top + offset, left + content.getMeasuredWidth(), top + offset + content.getMeasuredHeight());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // Without enablePtr, the enabled state, a content child or a header, every event goes
        // straight to the children.
        if (!enablePtr || !isEnabled() || content == null || headerView == null) {
            return super.dispatchTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            // The down event still reaches the children, but returning true keeps the rest of the
            // gesture coming here; a running animation stops so the finger takes over.
            case MotionEvent.ACTION_DOWN:
                hasSentCancelEvent = false;
                indicator.onPressDown(e.getX(), e.getY());
                scrollChecker.abort();
                super.dispatchTouchEvent(e);
                return true;
            case MotionEvent.ACTION_MOVE:
                // offsetY is the finger's move scaled down by the resistance, positive when moving
                // down. A downward pull from the start goes to the children when the handler
                // refuses it; with no handler a pull is always allowed.
                lastMoveEvent = e;
                indicator.onMove(e.getX(), e.getY());
                float offsetY = indicator.getOffsetY();
                boolean moveDown = offsetY > 0;
                boolean canMoveUp = indicator.hasLeftStartPosition();
                if (moveDown && ptrHandler != null && !canMoveUp
                        && !ptrHandler.checkCanDoRefresh(this, content, headerView)) {
                    return super.dispatchTouchEvent(e);
                }
                // The container consumes the move when pulling down or when content is already
                // pulled; upward moves at the start go to the children. Example: content at 30,
                // finger up 51 px at resistance 1.7 gives -30, and positionAfterMove clamps the
                // result to 0.
                if (moveDown || canMoveUp) {
                    movePos(offsetY);
                    return true;
                }
                return super.dispatchTouchEvent(e);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release with the content pulled away goes to onRelease, and children then get
                // a cancel instead of the up, so the pull does not end as a tap on them.
                indicator.onRelease();
                if (indicator.hasLeftStartPosition()) {
                    onRelease();
                    if (indicator.getCurrentPosY() != indicator.getLastPosY() || hasSentCancelEvent) {
                        sendCancelEvent();
                        return true;
                    }
                }
                return super.dispatchTouchEvent(e);
            default:
                return super.dispatchTouchEvent(e);
        }
    }

    private void movePos(float deltaY) {
        // The move is clamped at the start and truncated to whole pixels, so from 10 a move of 2.9
        // gives 12, a change of 2.
        int to = indicator.positionAfterMove(deltaY);
        updatePos(to - indicator.getCurrentPosY());
    }

    private void updatePos(int change) {
        // A zero change sends no callbacks and no status change.
        if (change == 0) {
            return;
        }
        boolean underTouch = indicator.isUnderTouch();
        indicator.setCurrentPos(indicator.getCurrentPosY() + change);
        // The first time content leaves the start under the finger, children are cancelled once so
        // they stop acting on this press.
        if (underTouch && !hasSentCancelEvent && indicator.hasLeftStartPosition()) {
            hasSentCancelEvent = true;
            sendCancelEvent();
        }
        // PREPARE comes only from INIT, so pulling again while LOADING or COMPLETE does not start
        // a new cycle.
        if (indicator.justLeftStartPosition() && status == PTR_STATUS_INIT) {
            status = PTR_STATUS_PREPARE;
            uiHandlerHolder.onUIRefreshPrepare(this);
        }
        if (indicator.hasJustBackToStartPosition()) {
            tryToNotifyReset();
        }
        // offsetTopAndBottom shifts the views without a layout pass; onLayout uses the same
        // current position, so a later layout places them in the same spot.
        headerView.offsetTopAndBottom(change);
        content.offsetTopAndBottom(change);
        invalidate();
        // Handlers get the status after the changes above and the touch state read before the
        // move.
        uiHandlerHolder.onUIPositionChange(this, underTouch, status, indicator);
    }

    private void onRelease() {
        // A refresh starts only from PREPARE at or past the refresh offset. With a 100 px header,
        // a release at 119 goes back to 0, and a release at 120 starts loading and settles at 100.
        if (status == PTR_STATUS_PREPARE && indicator.isOverOffsetToRefresh()) {
            status = PTR_STATUS_LOADING;
            uiHandlerHolder.onUIRefreshBegin(this);
            if (ptrHandler != null) {
                ptrHandler.onRefreshBegin(this);
            }
        }
        // A release during LOADING also settles at header height, whether the pull was deeper or
        // shallower; every other status goes back to the start.
        if (status == PTR_STATUS_LOADING) {
            // The header stays shown while loading.
            scrollChecker.tryToScrollTo(indicator.getHeaderHeight(), DURATION_TO_CLOSE);
        } else {
            scrollChecker.tryToScrollTo(PtrIndicator.POS_START, DURATION_TO_CLOSE);
        }
    }

    /**
     * Ends the refresh: the header goes back up and the container resets.
     */
    public void refreshComplete() {
        // Without a refresh in progress the call does nothing, so a second call after completion
        // has no effect.
        if (status != PTR_STATUS_LOADING) {
            return;
        }
        status = PTR_STATUS_COMPLETE;
        uiHandlerHolder.onUIRefreshComplete(this);
        // If content is already at the start it resets at once. If a finger holds it, nothing
        // moves now, and the release later scrolls it to the start, where the reset happens.
        if (indicator.isInStartPosition()) {
            tryToNotifyReset();
        } else if (!indicator.isUnderTouch()) {
            scrollChecker.tryToScrollTo(PtrIndicator.POS_START, DURATION_TO_CLOSE_HEADER);
        }
    }

    /**
     * Starts a refresh without a pull, showing the header.
     */
    public void autoRefresh() {
        // Only from INIT; passing through PREPARE gives handlers the same call order as a pull.
        if (status != PTR_STATUS_INIT) {
            return;
        }
        status = PTR_STATUS_PREPARE;
        uiHandlerHolder.onUIRefreshPrepare(this);
        status = PTR_STATUS_LOADING;
        uiHandlerHolder.onUIRefreshBegin(this);
        if (ptrHandler != null) {
            ptrHandler.onRefreshBegin(this);
        }
        // Before the header is measured its height is 0, which equals the current position, so no
        // scroll starts and the header stays hidden.
        scrollChecker.tryToScrollTo(indicator.getHeaderHeight(), DURATION_TO_CLOSE);
    }

    private void tryToNotifyReset() {
        // LOADING content at the start does not reset; the reset waits for refreshComplete.
        if ((status == PTR_STATUS_COMPLETE || status == PTR_STATUS_PREPARE) && indicator.isInStartPosition()) {
            uiHandlerHolder.onUIReset(this);
            status = PTR_STATUS_INIT;
        }
    }

    private void sendCancelEvent() {
        // With no move recorded yet, no cancel is sent.
        if (lastMoveEvent == null) {
            return;
        }
        MotionEvent last = lastMoveEvent;
        // The cancel goes through super, so this class's own touch handling does not process it,
        // and it is recycled once dispatched.
        MotionEvent cancel = MotionEvent.obtain(last.getDownTime(), last.getEventTime(), MotionEvent.ACTION_CANCEL,
                last.getX(), last.getY(), last.getMetaState());
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops posted animation frames so none run after detaching.
        scrollChecker.abort();
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Every child must carry MarginLayoutParams, because measureChildWithMargins relies on
        // them; children without params get MATCH_PARENT both ways.
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    /**
     * Animates the content to a position, one frame at a time.
     */
    private class ScrollChecker implements Runnable {

        private final Scroller scroller;
        private int lastFlingY;
        private boolean running;

        ScrollChecker(Context context) {
            scroller = new Scroller(context);
        }

        @Override
        public void run() {
            // The Scroller runs from 0 to (target − current). lastFlingY holds the part already
            // applied, so each frame moves by the difference. From 150 to 100, frames at -20, -45
            // and -50 move by -20, -25 and -5.
            boolean finished = !scroller.computeScrollOffset() || scroller.isFinished();
            int curY = scroller.getCurrY();
            int deltaY = curY - lastFlingY;
            if (!finished) {
                lastFlingY = curY;
                movePos(deltaY);
                post(this);
            } else {
                // The last frame applies the remainder and resets the container when it ends at
                // the start.
                running = false;
                lastFlingY = curY;
                movePos(deltaY);
                if (indicator.isInStartPosition()) {
                    tryToNotifyReset();
                }
            }
        }

        void tryToScrollTo(int to, int duration) {
            int current = indicator.getCurrentPosY();
            // Already at the target, nothing animates, but reaching the start still counts for a
            // reset.
            if (current == to) {
                if (to == PtrIndicator.POS_START) {
                    tryToNotifyReset();
                }
                return;
            }
            // Any running animation is stopped and offsets restart from 0, so a new target
            // replaces the old one.
            abort();
            lastFlingY = 0;
            scroller.startScroll(0, 0, 0, to - current, duration);
            running = true;
            post(this);
        }

        void abort() {
            // Does nothing unless an animation was started and has not yet finished.
            if (running) {
                if (!scroller.isFinished()) {
                    scroller.forceFinished(true);
                }
                removeCallbacks(this);
                running = false;
            }
        }
    }
}
