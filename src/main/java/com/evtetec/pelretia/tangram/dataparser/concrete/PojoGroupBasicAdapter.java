/*
 * Adapts parsed cards to the grouped list. Each card is one group, and its children are the cells
 * that the view helper accepts. Cell views are bound by the binder resolved for the cell's type. A
 * card is laid out by the helper from its layout binder, or by its own helper when no binder is
 * found. The base adapter's add and remove notices are forwarded to the card, which passes them on
 * to its cells.
 */
package com.evtetec.pelretia.tangram.dataparser.concrete;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtetec.pelretia.tangram.MVHelper;
import com.evtetec.pelretia.tangram.core.adapter.GroupBasicAdapter;
import com.evtetec.pelretia.tangram.core.protocol.ControlBinder;
import com.evtetec.pelretia.tangram.structure.BaseCell;
import com.evtetec.pelretia.tangram.vlayout.LayoutHelper;
import com.evtetec.pelretia.tangram.vlayout.VirtualLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter for parsed {@link Card}s and their {@link BaseCell}s: cells are bound through the
 * binder registered for their type and cards laid out by the helper their layout binder gives.
 */
public class PojoGroupBasicAdapter extends GroupBasicAdapter<Card, BaseCell> {

    /**
     * Maps a cell type to the binder that binds that cell's view; getBinder reads it for each
     * type.
     */
    private final BaseCellBinderResolver mCellBinderResolver;

    private final BaseCardBinderResolver mCardBinderResolver;

    private final MVHelper mMvHelper;

    public PojoGroupBasicAdapter(@NonNull Context context, @NonNull VirtualLayoutManager layoutManager,
                                 BaseCellBinderResolver cellBinderResolver,
                                 BaseCardBinderResolver cardBinderResolver, MVHelper mvHelper) {
        super(context, layoutManager);
        this.mCellBinderResolver = cellBinderResolver;
        this.mCardBinderResolver = cardBinderResolver;
        this.mMvHelper = mvHelper;
    }

    /**
     * The cells of a card that the view helper finds valid.
     */
    @NonNull
    @Override
    protected List<BaseCell> getChildren(@NonNull Card group) {
        List<BaseCell> children = new ArrayList<>();
        for (BaseCell cell : group.getCells()) {
            // With no helper every cell is kept; otherwise a rejected cell gets no row, so a card
            // of five cells with one invalid shows four.
            if (mMvHelper == null || mMvHelper.isValid(cell)) {
                children.add(cell);
            }
        }
        return children;
    }

    @Nullable
    @Override
    protected LayoutHelper getLayoutHelper(@NonNull Card group) {
        String type = group.getStringType();
        // A card with no type skips the lookup; a registered card type with no binder of its own
        // gets the resolver's shared default binder.
        BaseLayoutBinder binder = type == null ? null : mCardBinderResolver.create(type);
        // Without a binder the card builds its own helper, which is a linear one unless the card
        // type overrides it.
        return binder != null ? binder.getHelper(type, group) : group.getLayoutHelper();
    }

    @Nullable
    @Override
    protected String getComponentType(@NonNull BaseCell component) {
        return component.getStringType();
    }

    @Nullable
    @Override
    @SuppressWarnings("unchecked")
    protected ControlBinder<BaseCell, ? extends View> getBinder(@NonNull String type) {
        return (ControlBinder<BaseCell, ? extends View>) (ControlBinder<?, ?>) mCellBinderResolver.create(type);
    }

    @Nullable
    @Override
    protected String getGroupId(@NonNull Card group) {
        return group.getId();
    }

    @Override
    protected void onGroupAdded(@NonNull Card group) {
        // Cards forward this to every cell, so the cells learn they are in the list along with
        // their card.
        group.onAdded();
    }

    @Override
    protected void onGroupRemoved(@NonNull Card group) {
        group.onRemoved();
    }
}
