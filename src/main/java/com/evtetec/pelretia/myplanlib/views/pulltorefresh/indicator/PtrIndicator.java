package com.evtetec.pelretia.myplanlib.views.pulltorefresh.indicator;

/**
 * Position of the pulled content: how far down it is, where the touch is, and how far it has to
 * go for a refresh.
 */
public class PtrIndicator {

    public static final int POS_START = 0;

    private int currentPos = POS_START;
    private int lastPos = POS_START;
    private int headerHeight;
    private int offsetToRefresh;
    private float ratioOfHeaderHeightToRefresh = 1.2f;
    private float resistance = 1.7f;
    private boolean underTouch;
    private float lastMoveY;
    private float offsetY;

    public void setHeaderHeight(int height) {
        headerHeight = height;
        offsetToRefresh = (int) (headerHeight * ratioOfHeaderHeightToRefresh);
    }

    public int getHeaderHeight() {
        return headerHeight;
    }

    public void setRatioOfHeaderHeightToRefresh(float ratio) {
        ratioOfHeaderHeightToRefresh = ratio;
        offsetToRefresh = (int) (headerHeight * ratio);
    }

    public int getOffsetToRefresh() {
        return offsetToRefresh;
    }

    public void setResistance(float resistance) {
        this.resistance = resistance;
    }

    public void onPressDown(float x, float y) {
        underTouch = true;
        lastMoveY = y;
    }

    /**
     * Records a move of the finger; the content follows by the distance divided by the resistance.
     */
    public void onMove(float x, float y) {
        offsetY = (y - lastMoveY) / resistance;
        lastMoveY = y;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public void onRelease() {
        underTouch = false;
    }

    public boolean isUnderTouch() {
        return underTouch;
    }

    public void setCurrentPos(int current) {
        lastPos = currentPos;
        currentPos = current;
    }

    public int getCurrentPosY() {
        return currentPos;
    }

    public int getLastPosY() {
        return lastPos;
    }

    public boolean hasLeftStartPosition() {
        return currentPos > POS_START;
    }

    public boolean isInStartPosition() {
        return currentPos == POS_START;
    }

    public boolean justLeftStartPosition() {
        return lastPos == POS_START && hasLeftStartPosition();
    }

    public boolean hasJustBackToStartPosition() {
        return lastPos != POS_START && isInStartPosition();
    }

    public boolean isOverOffsetToRefresh() {
        return currentPos >= offsetToRefresh;
    }

    public boolean isOverHeaderHeight() {
        return currentPos >= headerHeight;
    }

    /**
     * The position after moving by the offset, never above the start.
     */
    public int positionAfterMove(float offset) {
        return Math.max(POS_START, (int) (currentPos + offset));
    }
}
