/*
 * Delegate adapter that inflates one fixed layout per row and binds no item data, optionally
 * setting a single click listener on each row's root view. The holder is an inner class, so it
 * reads the enclosing adapter's layout id and listener when it is created.
 */
package com.evtetec.pelretia.family_and_friends_ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.family_and_friends_ui.ui.view.FadeViewHolder;

public class GenericLayoutAdapter<T extends RecyclerViewType>
        implements DelegateAdapter<GenericLayoutAdapter<T>.GenericLayoutViewHolder, T> {

    private final int layoutId;
    /**
     * Null when the one-argument constructor is used; rows then get no click listener.
     */
    private View.OnClickListener onClickListener;

    public GenericLayoutAdapter(int layoutId) {
        this.layoutId = layoutId;
    }

    public GenericLayoutAdapter(int layoutId, View.OnClickListener onClickListener) {
        this.layoutId = layoutId;
        this.onClickListener = onClickListener;
    }

    @Override
    public GenericLayoutViewHolder onCreateViewHolder(ViewGroup parent) {
        return new GenericLayoutViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(GenericLayoutViewHolder holder, T item) {
        // nothing to do
    }

    public class GenericLayoutViewHolder extends FadeViewHolder {
        public GenericLayoutViewHolder(ViewGroup parent) {
            // Inflates with attachToRoot false, so the RecyclerView attaches the row itself while
            // the parent still supplies the layout params.
            super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
            if (onClickListener != null) {
                itemView.setOnClickListener(onClickListener);
            }
        }
    }
}
