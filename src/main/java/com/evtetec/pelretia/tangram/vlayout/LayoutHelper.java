package com.evtetec.pelretia.tangram.vlayout;

/**
 * Lays out the adapter positions of one range (one card) for {@link VirtualLayoutManager}.
 * Helpers in the scrolling flow split their range into rows that the layout manager places one
 * after another; fixed helpers place their views over the viewport instead.
 */
public abstract class LayoutHelper {

    private Range<Integer> mRange = null;

    /**
     * The adapter positions this helper lays out, or null before a range is set.
     */
    public Range<Integer> getRange() {
        return mRange;
    }

    public void setRange(int start, int end) {
        if (end < start) {
            throw new IllegalArgumentException("end should be larger or equal than start position");
        }
        if (end - start + 1 != getItemCount()) {
            throw new IllegalArgumentException(
                    "ItemCount mismatch when range: " + start + "-" + end + " itemCount: " + getItemCount());
        }
        mRange = Range.create(start, end);
        onRangeChange(start, end);
    }

    protected void onRangeChange(int start, int end) {
    }

    public boolean isOutOfRange(int position) {
        return mRange == null || !mRange.contains(position);
    }

    public abstract void setItemCount(int itemCount);

    public abstract int getItemCount();

    /**
     * True for helpers whose views stay over the viewport instead of scrolling with the list.
     */
    public boolean isFixLayout() {
        return false;
    }

    /**
     * Splits the range into rows; called by the layout manager before it lays rows out.
     */
    public abstract void prepareRows();

    public abstract int getRowCount();

    /**
     * Adapter position of the first view of the given row.
     */
    public abstract int getRowFirstPosition(int row);

    /**
     * Adds, measures and places the views of one row with its top edge at {@code top} and returns
     * the height the row takes, including the gaps, margins and paddings that belong to it.
     */
    public abstract int layoutRow(int row, int top, LayoutManagerHelper helper);

    /**
     * Places the views of a fixed helper over the viewport. {@code firstVisible} and
     * {@code lastVisible} are the first and last flow positions laid out in this pass.
     */
    public void layoutFixedViews(LayoutManagerHelper helper, int firstVisible, int lastVisible) {
    }

    /**
     * Background colour drawn behind the rows of this helper, 0 for none.
     */
    public int getBgColor() {
        return 0;
    }

    public int getMarginLeft() {
        return 0;
    }

    public int getMarginTop() {
        return 0;
    }

    public int getMarginRight() {
        return 0;
    }

    public int getMarginBottom() {
        return 0;
    }
}
