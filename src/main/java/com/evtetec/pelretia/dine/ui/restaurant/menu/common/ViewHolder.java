package com.evtetec.pelretia.dine.ui.restaurant.menu.common;

import android.util.SparseArray;
import android.view.View;

/**
 * Looks up child views of a root view once and keeps them in the root's tag, so repeated lookups
 * of the same id skip findViewById.
 */
public final class ViewHolder {

    private ViewHolder() {
    }

    /**
     * The root's tag is taken over for the cache, so roots passed here must not use their tag for
     * anything else.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View root, int id) {
        SparseArray<View> children = (SparseArray<View>) root.getTag();
        if (children == null) {
            children = new SparseArray<>();
            root.setTag(children);
        }
        View child = children.get(id);
        if (child == null) {
            child = root.findViewById(id);
            children.put(id, child);
        }
        return (T) child;
    }
}
