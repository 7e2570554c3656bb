package com.evtetec.pelretia.park.tangram.widget.mycenter;

import android.graphics.Color;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.tangram.config.model.BaseData;
import com.evtetec.pelretia.tangram.config.model.SimpleStyle;
import com.evtetec.pelretia.tangram.core.adapter.BinderViewHolder;
import com.evtetec.pelretia.tangram.core.adapter.GroupBasicAdapter;
import com.evtetec.pelretia.tangram.structure.BaseCell;
import com.evtetec.pelretia.tangram.structure.cell.BaseWrapperCell;
import com.evtetec.pelretia.tangram.structure.cell.LinearScrollCell;

import java.util.ArrayList;
import java.util.List;

/**
 * Carries the cells of the "my center" horizontal scroll card, shown side by side in a
 * {@link MyCenterLinearScrollView} that takes its rows, gaps and adapter from here.
 */
public class MyCenterLinearScrollCell extends BaseWrapperCell<MyCenterLinearScrollView> {

    /**
     * The children; the card may point this at another list, which is taken over on the next
     * bind.
     */
    public List<BaseCell<? extends View>> cells;

    public int hGap;

    public int marginGap;

    public int maxRows = 1;

    public boolean hasIndicator = true;

    public int bgColor = Color.TRANSPARENT;

    public boolean retainScrollState = true;

    @Nullable
    public Parcelable viewSavedState;

    @Nullable
    private Adapter linearScrollAdapter;

    public MyCenterLinearScrollCell() {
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
    public void parseCellViewStyle(@NonNull MyCenterLinearScrollView view, @NonNull SimpleStyle style) {
    }

    @Override
    public void parseCellViewData(@NonNull MyCenterLinearScrollView view, @NonNull BaseData data) {
    }

    /**
     * Cell index shown at an adapter position: with several rows the children fill the first row,
     * then the next, while the list itself is laid out column by column.
     */
    public int getMapperPosition(int rawPosition) {
        return LinearScrollCell.getMapperPosition(rawPosition, cells == null ? 0 : cells.size(), maxRows);
    }

    /**
     * Binds the children through the list's adapter; each child view carries the index of its
     * cell under {@code R.id.TANGRAM_LINEAR_SCROLL_POS}, which the view's spacing reads.
     */
    public static class Adapter extends BaseWrapperCell.WrapperNestAdapter<BaseCell<?>, View> {

        private final MyCenterLinearScrollCell mCell;

        public Adapter(GroupBasicAdapter<Object, Object> groupBasicAdapter, MyCenterLinearScrollCell cell) {
            super(groupBasicAdapter, (BaseWrapperCell) cell);
            this.mCell = cell;
        }

        @Override
        public void onBindViewHolder(@NonNull BinderViewHolder<BaseCell<?>, View> holder, int position) {
            int mapped = mCell.getMapperPosition(position);
            super.onBindViewHolder(holder, mapped);
            holder.itemView.setTag(com.evtetec.pelretia.park.R.id.TANGRAM_LINEAR_SCROLL_POS, mapped);
        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(mCell.getMapperPosition(position));
        }
    }
}
