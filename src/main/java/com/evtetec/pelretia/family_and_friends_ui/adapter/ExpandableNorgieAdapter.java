/*
 * Binds rows whose expanded or collapsed state is stored on the item, so recycled rows reopen in
 * the right state. Each bind copies the item's flag into the row's ExpandableLayout and applies
 * the item's fade. When the user toggles the layout, the holder writes the new state back onto the
 * last bound item and then tells the optional ExpandableNorgieAdapterListener.
 */
package com.evtetec.pelretia.family_and_friends_ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.family_and_friends_ui.R;
import com.evtetec.pelretia.family_and_friends_ui.ui.view.EmptyFadeRecyclerViewType;
import com.evtetec.pelretia.family_and_friends_ui.ui.view.ExpandableLayout;
import com.evtetec.pelretia.family_and_friends_ui.ui.view.FadeViewHolder;

public class ExpandableNorgieAdapter implements DelegateAdapter<ExpandableNorgieAdapter.ExpandableNorgieViewHolder, ExpandableNorgieAdapter.ExpandableNorgieViewType> {

    private final int layoutId;
    /**
     * Null when the adapter is built with the layout-only constructor; stateChanged then skips the
     * callback.
     */
    private ExpandableNorgieAdapterListener norgieAdapterListener;

    public ExpandableNorgieAdapter(int layoutId) {
        this.layoutId = layoutId;
    }

    public ExpandableNorgieAdapter(int layoutId, ExpandableNorgieAdapterListener norgieAdapterListener) {
        this.layoutId = layoutId;
        this.norgieAdapterListener = norgieAdapterListener;
    }

    @Override
    public ExpandableNorgieViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ExpandableNorgieViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(ExpandableNorgieViewHolder viewHolder, ExpandableNorgieViewType item) {
        viewHolder.item = item;
        // The stored flag, not the view, decides the state on bind, so a recycled holder does not
        // keep another item's expansion.
        viewHolder.expandableLayout.toggleExpandedView(!item.expanded, true);
        viewHolder.changeFade(item.shouldFade());
    }

    public static class ExpandableNorgieViewType extends EmptyFadeRecyclerViewType {

        /**
         * New items start out not expanded.
         */
        private boolean expanded = false;

        public ExpandableNorgieViewType(int viewType) {
            super(viewType);
        }

        public void setExpanded(boolean expanded) {
            this.expanded = expanded;
        }
    }

    public interface ExpandableNorgieAdapterListener {
        void onStateChanged(boolean newCollapsedState, ExpandableNorgieViewType norgieViewType);
    }

    public class ExpandableNorgieViewHolder extends FadeViewHolder {
        /**
         * Field initializers run after the super constructor has set itemView, so this lookup
         * finds the view in the inflated layout.
         */
        private final ExpandableLayout expandableLayout = (ExpandableLayout) itemView.findViewById(R.id.expandable_view);
        private ExpandableNorgieViewType item;

        public ExpandableNorgieViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
            expandableLayout.setOnExpandableViewToggleListener(new ExpandableLayout.OnExpandableViewToggleListener() {
                @Override
                public void onExpanded(boolean newCollapsedState) {
                    // The item field is read when the toggle fires, so the callback applies to
                    // whichever item was bound last.
                    stateChanged(newCollapsedState, true, item);
                }

                @Override
                public void onCollapsed(boolean newCollapsedState) {
                    stateChanged(newCollapsedState, false, item);
                }

                // expand is true when called from onExpanded and false from onCollapsed.
                // newCollapsedState is passed on to the listener unchanged.
                private void stateChanged(boolean newCollapsedState, boolean expand, ExpandableNorgieViewType norgieViewType) {
                    norgieViewType.setExpanded(expand);
                    if (norgieAdapterListener != null) {
                        norgieAdapterListener.onStateChanged(newCollapsedState, norgieViewType);
                    }
                }
            });
        }
    }
}
