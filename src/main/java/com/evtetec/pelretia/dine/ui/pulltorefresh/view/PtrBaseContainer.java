package com.evtetec.pelretia.dine.ui.pulltorefresh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.evtetec.pelretia.dine.ui.pulltorefresh.handler.PtrHandler;
import com.evtetec.pelretia.dine.ui.pulltorefresh.handler.PtrUIHandler;
import com.evtetec.pelretia.dine.ui.pulltorefresh.indicator.PtrIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Pull-to-refresh container. Its content (the child from the layout) can be pulled down to show a
 * header set with {@link #setHeaderView(View)}; released far enough, it starts a refresh through
 * the {@link PtrHandler} and keeps the header shown until {@link #refreshComplete()}. The UI
 * handlers hear each step, in the order they were added. Pulling is possible only while the
 * container is enabled.
 */
public class PtrBaseContainer extends ViewGroup {

    public static final byte PTR_STATUS_INIT = 1;
    public static final byte PTR_STATUS_PREPARE = 2;
    public static final byte PTR_STATUS_LOADING = 3;
    public static final byte PTR_STATUS_COMPLETE = 4;

    private static final int DURATION_TO_CLOSE = 200;
    private static final int DURATION_TO_CLOSE_HEADER = 1000;

    private View mHeaderView;
    private View mContent;
    private PtrHandler mPtrHandler;
    private final List<PtrUIHandler> mUIHandlers = new ArrayList<>();
    private final PtrIndicator mIndicator = new PtrIndicator();
    private final ScrollChecker mScrollChecker;
    private byte mStatus = PTR_STATUS_INIT;
    private boolean mHasSentCancelEvent;
    private MotionEvent mLastMoveEvent;

    public PtrBaseContainer(Context context) {
        this(context, null);
    }

    public PtrBaseContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrBaseContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mScrollChecker = new ScrollChecker(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeaderView) {
                mContent = child;
                break;
            }
        }
    }

    public void setPtrHandler(PtrHandler ptrHandler) {
        mPtrHandler = ptrHandler;
    }

    /**
     * A handler already added is not added twice.
     */
    public void addPtrUIHandler(PtrUIHandler handler) {
        if (handler != null && !mUIHandlers.contains(handler)) {
            mUIHandlers.add(handler);
        }
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public void setHeaderView(View header) {
        if (mHeaderView != null && mHeaderView != header) {
            removeView(mHeaderView);
        }
        if (header.getLayoutParams() == null) {
            header.setLayoutParams(new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        mHeaderView = header;
        addView(header);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeaderView != null) {
            measureChildWithMargins(mHeaderView, widthMeasureSpec, 0, heightMeasureSpec, 0);
            mIndicator.setHeaderHeight(mHeaderView.getMeasuredHeight());
        }
        if (mContent != null) {
            measureChildWithMargins(mContent, widthMeasureSpec, 0, heightMeasureSpec, 0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int offset = mIndicator.getCurrentPosY();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (mHeaderView != null) {
            int headerTop = top + offset - mHeaderView.getMeasuredHeight();
            mHeaderView.layout(left, headerTop, left + mHeaderView.getMeasuredWidth(), headerTop + mHeaderView.getMeasuredHeight());
        }
        if (mContent != null) {
            mContent.layout(left, top + offset, left + mContent.getMeasuredWidth(), top + offset + mContent.getMeasuredHeight());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (!isEnabled() || mContent == null || mHeaderView == null) {
            return super.dispatchTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mHasSentCancelEvent = false;
                mIndicator.onPressDown(e.getY());
                mScrollChecker.abort();
                super.dispatchTouchEvent(e);
                return true;
            case MotionEvent.ACTION_MOVE:
                mLastMoveEvent = e;
                mIndicator.onMove(e.getY());
                float offsetY = mIndicator.getOffsetY();
                boolean moveDown = offsetY > 0;
                boolean canMoveUp = mIndicator.hasLeftStartPosition();
                // A pull from the start position needs the handler's consent.
                if (moveDown && !canMoveUp
                        && (mPtrHandler == null || !mPtrHandler.checkCanDoRefresh(this, mContent, mHeaderView))) {
                    return super.dispatchTouchEvent(e);
                }
                if (moveDown || canMoveUp) {
                    movePos(offsetY);
                    return true;
                }
                return super.dispatchTouchEvent(e);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIndicator.onRelease();
                if (mIndicator.hasLeftStartPosition()) {
                    onRelease();
                    if (mIndicator.getCurrentPosY() != mIndicator.getLastPosY() || mHasSentCancelEvent) {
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
        int to = mIndicator.positionAfterMove(deltaY);
        updatePos(to - mIndicator.getCurrentPosY());
    }

    private void updatePos(int change) {
        if (change == 0) {
            return;
        }
        boolean underTouch = mIndicator.isUnderTouch();
        mIndicator.setCurrentPos(mIndicator.getCurrentPosY() + change);
        // The content's own touch sequence is cancelled once it is being pulled.
        if (underTouch && !mHasSentCancelEvent && mIndicator.hasLeftStartPosition()) {
            mHasSentCancelEvent = true;
            sendCancelEvent();
        }
        if (mIndicator.justLeftStartPosition() && mStatus == PTR_STATUS_INIT) {
            mStatus = PTR_STATUS_PREPARE;
            for (PtrUIHandler handler : mUIHandlers) {
                handler.onUIRefreshPrepare(this);
            }
        }
        if (mIndicator.hasJustBackToStartPosition()) {
            tryToNotifyReset();
        }
        mHeaderView.offsetTopAndBottom(change);
        mContent.offsetTopAndBottom(change);
        invalidate();
        for (PtrUIHandler handler : mUIHandlers) {
            handler.onUIPositionChange(this, underTouch, mStatus, mIndicator);
        }
    }

    private void onRelease() {
        if (mStatus == PTR_STATUS_PREPARE && mIndicator.isOverOffsetToRefresh()) {
            mStatus = PTR_STATUS_LOADING;
            for (PtrUIHandler handler : mUIHandlers) {
                handler.onUIRefreshBegin(this);
            }
            if (mPtrHandler != null) {
                mPtrHandler.onRefreshBegin(this);
            }
        }
        if (mStatus == PTR_STATUS_LOADING) {
            // The header stays shown while loading.
            mScrollChecker.tryToScrollTo(mIndicator.getHeaderHeight(), DURATION_TO_CLOSE);
        } else {
            mScrollChecker.tryToScrollTo(PtrIndicator.POS_START, DURATION_TO_CLOSE);
        }
    }

    /**
     * Ends the refresh: the header goes back up and the container resets. Nothing happens when no
     * refresh is running.
     */
    public void refreshComplete() {
        if (mStatus != PTR_STATUS_LOADING) {
            return;
        }
        mStatus = PTR_STATUS_COMPLETE;
        for (PtrUIHandler handler : mUIHandlers) {
            handler.onUIRefreshComplete(this);
        }
        if (mIndicator.isInStartPosition()) {
            tryToNotifyReset();
        } else if (!mIndicator.isUnderTouch()) {
            mScrollChecker.tryToScrollTo(PtrIndicator.POS_START, DURATION_TO_CLOSE_HEADER);
        }
    }

    private void tryToNotifyReset() {
        if ((mStatus == PTR_STATUS_COMPLETE || mStatus == PTR_STATUS_PREPARE) && mIndicator.isInStartPosition()) {
            for (PtrUIHandler handler : mUIHandlers) {
                handler.onUIReset(this);
            }
            mStatus = PTR_STATUS_INIT;
        }
    }

    private void sendCancelEvent() {
        if (mLastMoveEvent == null) {
            return;
        }
        MotionEvent last = mLastMoveEvent;
        MotionEvent cancel = MotionEvent.obtain(last.getDownTime(), last.getEventTime(), MotionEvent.ACTION_CANCEL,
                last.getX(), last.getY(), last.getMetaState());
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mScrollChecker.abort();
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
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

        private final Scroller mScroller;
        private int mLastFlingY;
        private boolean mRunning;

        ScrollChecker(Context context) {
            mScroller = new Scroller(context);
        }

        @Override
        public void run() {
            boolean finished = !mScroller.computeScrollOffset() || mScroller.isFinished();
            int curY = mScroller.getCurrY();
            int deltaY = curY - mLastFlingY;
            if (!finished) {
                mLastFlingY = curY;
                movePos(deltaY);
                post(this);
            } else {
                mRunning = false;
                if (mIndicator.isInStartPosition()) {
                    tryToNotifyReset();
                }
            }
        }

        void tryToScrollTo(int to, int duration) {
            int current = mIndicator.getCurrentPosY();
            if (current == to) {
                if (to == PtrIndicator.POS_START) {
                    tryToNotifyReset();
                }
                return;
            }
            abort();
            mLastFlingY = 0;
            mScroller.startScroll(0, 0, 0, to - current, duration);
            mRunning = true;
            post(this);
        }

        void abort() {
            if (mRunning) {
                if (!mScroller.isFinished()) {
                    mScroller.forceFinished(true);
                }
                removeCallbacks(this);
                mRunning = false;
            }
        }
    }
}
