/*
 * Wraps another pool and keeps its own per-type count and maximum for the holders it has passed
 * in. putRecycledView sets a default maximum of 20 the first time a type appears, and
 * setMaxRecycledViews lowers or raises that maximum on demand. A holder that would exceed the
 * maximum is destroyed, which closes its view when the view is Closeable. getRecycledView lowers
 * the count, and clear and setMaxRecycledViews destroy the holders they take out.
 */
package com.evtetec.pelretia.tangram.vlayout.extend;

import android.util.SparseIntArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.tangram.vlayout.VirtualLayoutManager;

import java.io.Closeable;
import java.io.IOException;

/**
 * A pool shared by the outer list and the nested lists of wrapper cells. It counts the holders it
 * keeps per view type; a holder put into a full type is dropped and its view closed when the view
 * is {@link Closeable}, unless the holder asks to be cached, which lets the type grow by one.
 */
public final class InnerRecycledViewPool extends RecyclerView.RecycledViewPool {

    /**
     * Maximum given to a view type the first time a holder of it is put in without a maximum set
     * before.
     */
    private static final int DEFAULT_MAX_SIZE = 20;

    /**
     * Holders are stored in this pool; this class keeps only counts and limits.
     */
    private final RecyclerView.RecycledViewPool mInnerPool;

    /**
     * Holders put in and not yet taken, per view type.
     */
    private final SparseIntArray mScrapLength = new SparseIntArray();

    /**
     * Per-type limit; an absent key means no limit has been set yet.
     */
    private final SparseIntArray mMaxScrap = new SparseIntArray();

    public InnerRecycledViewPool(RecyclerView.RecycledViewPool pool) {
        this.mInnerPool = pool;
    }

    public InnerRecycledViewPool() {
        this(new RecyclerView.RecycledViewPool());
    }

    @Override
    public void clear() {
        // Each counted type is emptied holder by holder so every view can be closed, before the
        // counts are reset.
        for (int i = 0, size = mScrapLength.size(); i < size; i++) {
            int viewType = mScrapLength.keyAt(i);
            RecyclerView.ViewHolder holder = mInnerPool.getRecycledView(viewType);
            while (holder != null) {
                destroyViewHolder(holder);
                holder = mInnerPool.getRecycledView(viewType);
            }
        }
        mScrapLength.clear();
        super.clear();
    }

    @Override
    public void setMaxRecycledViews(int viewType, int max) {
        // Holders beyond the new maximum are taken out and destroyed.
        RecyclerView.ViewHolder holder = mInnerPool.getRecycledView(viewType);
        // With count 25 and a new maximum of 20, five holders are destroyed, and the sixth one
        // taken is put back.
        while (holder != null && mScrapLength.get(viewType) > max) {
            mScrapLength.put(viewType, mScrapLength.get(viewType) - 1);
            destroyViewHolder(holder);
            holder = mInnerPool.getRecycledView(viewType);
        }
        // The last holder taken is still within the limit, so it returns to the pool without a
        // change in the count.
        if (holder != null) {
            mInnerPool.putRecycledView(holder);
        }
        mMaxScrap.put(viewType, max);
        mInnerPool.setMaxRecycledViews(viewType, max);
    }

    @Override
    public int getRecycledViewCount(int viewType) {
        return mInnerPool.getRecycledViewCount(viewType);
    }

    @Override
    public RecyclerView.ViewHolder getRecycledView(int viewType) {
        // The count drops only when a holder is returned, and it never goes below 0.
        RecyclerView.ViewHolder holder = mInnerPool.getRecycledView(viewType);
        if (holder != null) {
            int count = mScrapLength.get(viewType, 0);
            mScrapLength.put(viewType, count > 0 ? count - 1 : 0);
        }
        return holder;
    }

    @Override
    public void putRecycledView(RecyclerView.ViewHolder scrap) {
        int viewType = scrap.getItemViewType();
        // -1 marks a type with no limit yet, so the default is stored in both this class and the
        // wrapped pool.
        int max = mMaxScrap.get(viewType, -1);
        if (max < 0) {
            max = DEFAULT_MAX_SIZE;
            mMaxScrap.put(viewType, max);
            mInnerPool.setMaxRecycledViews(viewType, max);
        }
        int count = mScrapLength.get(viewType, 0);
        // A full type keeps a holder that asks to be cached by raising the limit for good. With
        // max 20 and count 20, the limit becomes 21 and the holder is kept.
        if (count >= max) {
            if (scrap instanceof VirtualLayoutManager.CacheViewHolder
                    && ((VirtualLayoutManager.CacheViewHolder) scrap).needCached()) {
                mMaxScrap.put(viewType, max + 1);
                mInnerPool.setMaxRecycledViews(viewType, max + 1);
            } else {
                // A dropped holder is closed and not stored, and the count stays the same.
                destroyViewHolder(scrap);
                return;
            }
        }
        mScrapLength.put(viewType, count + 1);
        mInnerPool.putRecycledView(scrap);
    }

    private void destroyViewHolder(RecyclerView.ViewHolder holder) {
        View view = holder.itemView;
        // Only Closeable views are closed, and an IOException from close is ignored.
        if (view instanceof Closeable) {
            try {
                ((Closeable) view).close();
            } catch (IOException ignored) {
            }
        }
    }
}
