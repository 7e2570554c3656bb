package com.evtetec.pelretia.dine.ui.pulltorefresh.indicator;

/**
 * Position of the pulled content: how far down it is, where the touch is, and how far it has to
 * go for a refresh.
 */
public class PtrIndicator {

    public static final int POS_START = 0;

    /**
     * The pull needed for a refresh, as a part of the header's height.
     */
    private static final float RATIO_OF_HEADER_HEIGHT_TO_REFRESH = 1.2f;
    /**
     * The content follows the finger by the distance divided by this.
     */
    private static final float RESISTANCE = 1.7f;

    private int mCurrentPos = POS_START;
    private int mLastPos = POS_START;
    private int mHeaderHeight;
    private int mOffsetToRefresh;
    private boolean mUnderTouch;
    private float mLastMoveY;
    private float mOffsetY;

    public void setHeaderHeight(int height) {
        mHeaderHeight = height;
        mOffsetToRefresh = (int) (height * RATIO_OF_HEADER_HEIGHT_TO_REFRESH);
    }

    public int getHeaderHeight() {
        return mHeaderHeight;
    }

    public void onPressDown(float y) {
        mUnderTouch = true;
        mLastMoveY = y;
    }

    public void onMove(float y) {
        mOffsetY = (y - mLastMoveY) / RESISTANCE;
        mLastMoveY = y;
    }

    public float getOffsetY() {
        return mOffsetY;
    }

    public void onRelease() {
        mUnderTouch = false;
    }

    public boolean isUnderTouch() {
        return mUnderTouch;
    }

    public void setCurrentPos(int current) {
        mLastPos = mCurrentPos;
        mCurrentPos = current;
    }

    public int getCurrentPosY() {
        return mCurrentPos;
    }

    public int getLastPosY() {
        return mLastPos;
    }

    public boolean hasLeftStartPosition() {
        return mCurrentPos > POS_START;
    }

    public boolean isInStartPosition() {
        return mCurrentPos == POS_START;
    }

    public boolean justLeftStartPosition() {
        return mLastPos == POS_START && hasLeftStartPosition();
    }

    public boolean hasJustBackToStartPosition() {
        return mLastPos != POS_START && isInStartPosition();
    }

    public boolean isOverOffsetToRefresh() {
        return mCurrentPos >= mOffsetToRefresh;
    }

    /**
     * The position after moving by the offset, never above the start.
     */
    public int positionAfterMove(float offset) {
        return Math.max(POS_START, (int) (mCurrentPos + offset));
    }
}
