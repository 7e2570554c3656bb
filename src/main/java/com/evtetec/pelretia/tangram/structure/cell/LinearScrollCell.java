package com.evtetec.pelretia.tangram.structure.cell;

import android.graphics.Color;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.tangram.R;
import com.evtetec.pelretia.tangram.config.model.BaseData;
import com.evtetec.pelretia.tangram.config.model.SegmentBean;
import com.evtetec.pelretia.tangram.config.model.SimpleStyle;
import com.evtetec.pelretia.tangram.core.adapter.BinderViewHolder;
import com.evtetec.pelretia.tangram.core.adapter.GroupBasicAdapter;
import com.evtetec.pelretia.tangram.structure.BaseCell;
import com.evtetec.pelretia.tangram.structure.view.LinearScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Carries the cells of a horizontal scroll card: they are shown side by side in a
 * {@link LinearScrollView}, {@link #maxRows} rows high, {@link #hGap} apart and
 * {@link #marginGap} from the ends, under the header cell if there is one.
 */
public class LinearScrollCell extends BaseWrapperCell<LinearScrollView> {

    /**
     * The children; a card may point this at another list, which is taken over on the next bind.
     */
    public List<BaseCell<? extends View>> cells;

    public int hGap;

    public int marginGap;

    public int maxRows = 1;

    public boolean hasIndicator = true;

    /**
     * Width and height of each child in pixels; NaN lets the child size itself.
     */
    public double itemWidth = Double.NaN;

    public double itemHeight = Double.NaN;

    public int bgColor = Color.TRANSPARENT;

    public boolean retainScrollState = true;

    @Nullable
    public Parcelable viewSavedState;

    @Nullable
    private Adapter linearScrollAdapter;

    public LinearScrollCell() {
        cells = getMCells();
    }

    public int getHGap() {
        return hGap;
    }

    public void setHGap(int hGap) {
        this.hGap = hGap;
    }

    public int getMarginGap() {
        return marginGap;
    }

    public void setMarginGap(int marginGap) {
        this.marginGap = marginGap;
    }

    public int getMaxRows() {
        return maxRows;
    }

    public void setMaxRows(int maxRows) {
        this.maxRows = maxRows;
    }

    public boolean getHasIndicator() {
        return hasIndicator;
    }

    public void setHasIndicator(boolean hasIndicator) {
        this.hasIndicator = hasIndicator;
    }

    @Override
    public void setCells(@Nullable List<? extends BaseCell<? extends View>> cells) {
        super.setCells(cells);
        this.cells = getMCells();
    }

    /**
     * Takes over a list the children field was pointed at.
     */
    private void syncCells() {
        if (cells != getMCells()) {
            List<BaseCell<? extends View>> taken = cells == null ? new ArrayList<>() : new ArrayList<>(cells);
            getMCells().clear();
            getMCells().addAll(taken);
            cells = getMCells();
        }
    }

    @Nullable
    public RecyclerView.RecycledViewPool getRecycledViewPool() {
        return getServiceManager() == null ? null : getServiceManager().getService(RecyclerView.RecycledViewPool.class);
    }

    /**
     * The adapter of the children, made on first use from the list's own adapter; null when the
     * engine has no adapter.
     */
    @Nullable
    @SuppressWarnings("unchecked")
    public Adapter getLinearScrollAdapter() {
        syncCells();
        if (linearScrollAdapter == null && getServiceManager() != null) {
            GroupBasicAdapter<Object, Object> adapter = getServiceManager().getService(GroupBasicAdapter.class);
            if (adapter != null) {
                linearScrollAdapter = new Adapter(adapter, this);
            }
        }
        return linearScrollAdapter;
    }

    @Override
    public void initWrapperView(@NonNull LinearScrollView wrapperView, @NonNull SegmentBean cardData) {
        syncCells();
        wrapperView.bind(this);
    }

    @Override
    public void parseCellViewStyle(@NonNull LinearScrollView view, @NonNull SimpleStyle style) {
        view.setBackgroundColor(bgColor);
    }

    @Override
    public void parseCellViewData(@NonNull LinearScrollView view, @NonNull BaseData data) {
    }

    @Override
    public void beforeUnBindView(@NonNull LinearScrollView view) {
        viewSavedState = view.saveScrollState();
        view.unbind();
        super.beforeUnBindView(view);
    }

    /**
     * Cell index shown at an adapter position: with several rows the children fill the first row,
     * then the next, while the list itself is laid out column by column.
     */
    public int getMapperPosition(int rawPosition) {
        return getMapperPosition(rawPosition, cells == null ? 0 : cells.size(), maxRows);
    }

    /**
     * The mapping of {@link #getMapperPosition(int)} for cellCount children over maxRows rows.
     */
    public static int getMapperPosition(int rawPosition, int cellCount, int maxRows) {
        if (cellCount == 0 || maxRows <= 1) {
            return rawPosition;
        }
        int columnCount = (cellCount + maxRows - 1) / maxRows;
        int seen = 0;
        for (int slot = 0; slot < maxRows * columnCount; slot++) {
            int rowIndex = slot % maxRows;
            int columnIndex = slot / maxRows;
            int mapped = rowIndex * columnCount + columnIndex;
            if (mapped < cellCount && seen++ == rawPosition) {
                return mapped;
            }
        }
        return rawPosition;
    }

    /**
     * Binds the children through the list's adapter, sized by {@link #itemWidth} and
     * {@link #itemHeight}; each child view carries the index of its cell under
     * {@code R.id.TANGRAM_LINEAR_SCROLL_POS}.
     */
    public static class Adapter extends BaseWrapperCell.WrapperNestAdapter<BaseCell<?>, View> {

        private final LinearScrollCell mCell;

        public Adapter(GroupBasicAdapter<Object, Object> groupBasicAdapter, LinearScrollCell cell) {
            super(groupBasicAdapter, (BaseWrapperCell) cell);
            this.mCell = cell;
        }

        @Override
        public void onBindViewHolder(@NonNull BinderViewHolder<BaseCell<?>, View> holder, int position) {
            int mapped = mCell.getMapperPosition(position);
            super.onBindViewHolder(holder, mapped);
            View itemView = holder.itemView;
            ViewGroup.LayoutParams source = itemView.getLayoutParams();
            RecyclerView.LayoutParams lp;
            if (source instanceof ViewGroup.MarginLayoutParams) {
                lp = new RecyclerView.LayoutParams((ViewGroup.MarginLayoutParams) source);
            } else if (source != null) {
                lp = new RecyclerView.LayoutParams(source);
            } else {
                lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            if (!Double.isNaN(mCell.itemWidth)) {
                lp.width = (int) (mCell.itemWidth + 0.5);
            }
            if (!Double.isNaN(mCell.itemHeight)) {
                lp.height = (int) (mCell.itemHeight + 0.5);
            }
            itemView.setLayoutParams(lp);
            itemView.setTag(R.id.TANGRAM_LINEAR_SCROLL_POS, mapped);
        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(mCell.getMapperPosition(position));
        }
    }
}
