package com.evtetec.pelretia.tangram.vlayout.layout;

/**
 * A fixed helper that shows depending on scrolling: always, once its place in the list has come
 * into view ({@link #SHOW_ON_ENTER}), or once its place has scrolled off the top
 * ({@link #SHOW_ON_LEAVE}).
 */
public class ScrollFixLayoutHelper extends FixLayoutHelper {

    public static final int SHOW_ALWAYS = 0;

    public static final int SHOW_ON_ENTER = 1;

    public static final int SHOW_ON_LEAVE = 2;

    private int mShowType = SHOW_ALWAYS;

    public ScrollFixLayoutHelper(int x, int y) {
        this(TOP_LEFT, x, y);
    }

    public ScrollFixLayoutHelper(int alignType, int x, int y) {
        super(alignType, x, y);
    }

    public void setShowType(int showType) {
        this.mShowType = showType;
    }

    public int getShowType() {
        return mShowType;
    }

    @Override
    protected boolean shouldShow(int firstVisible, int lastVisible) {
        if (getRange() == null) {
            return false;
        }
        int position = getRange().getLower();
        switch (mShowType) {
            case SHOW_ON_ENTER:
                return lastVisible >= 0 && position <= lastVisible;
            case SHOW_ON_LEAVE:
                return firstVisible >= 0 && position < firstVisible;
            case SHOW_ALWAYS:
            default:
                return true;
        }
    }
}
