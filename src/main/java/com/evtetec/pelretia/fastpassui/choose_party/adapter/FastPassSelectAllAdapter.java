/*
 * Draws the select-all row. SelectAllViewType holds the checked state, and each bind copies it
 * onto the checkbox. A tap on the row or on the checkbox first asks the listener whether
 * interaction is allowed. If it is, the listener is asked to select the opposite of the stored
 * state. The stored state changes only through setSelectAllChecked.
 */
package com.evtetec.pelretia.fastpassui.choose_party.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.views.AnimateRecyclerViewHolder;

public class FastPassSelectAllAdapter
        implements DelegateAdapter<FastPassSelectAllAdapter.SelectAllViewHolder, FastPassSelectAllAdapter.SelectAllViewType> {

    /**
     * Used only to set the checkbox when a holder is created, before its first bind.
     */
    private final boolean selectAllCheckedInit;
    private final FastPassSelectAllListener listener;

    public FastPassSelectAllAdapter(final boolean selectAllCheckedInit, final FastPassSelectAllListener listener) {
        this.selectAllCheckedInit = selectAllCheckedInit;
        this.listener = listener;
    }

    @Override
    public SelectAllViewHolder onCreateViewHolder(final ViewGroup parent) {
        return new SelectAllViewHolder(parent, selectAllCheckedInit);
    }

    @Override
    public void onBindViewHolder(final SelectAllViewHolder holder, final SelectAllViewType item) {

        // The click handler reads the current state from this item.
        holder.item = item;
        holder.setState(item.isSelectAllChecked());
    }


    public static class SelectAllViewType implements RecyclerViewType {

        private boolean selectAllChecked;

        public boolean isSelectAllChecked() {
            return selectAllChecked;
        }

        public void setSelectAllChecked(final boolean selectAllChecked) {
            this.selectAllChecked = selectAllChecked;
        }

        @Override
        public int getViewType() {
            // The view type that routes this row to this delegate.
            return 10044;
        }
    }

    public interface FastPassSelectAllListener {
        boolean canInteractWithCheck();

        void selectAllPartyMembers(boolean selectAll);
    }

    /**
     * Adds a tracking callback on top of the base listener.
     */
    public interface FastPassSelectAllExtensionListener extends FastPassSelectAllListener {
        void trackSelectAll(boolean selectAll);
    }

    public class SelectAllViewHolder extends AnimateRecyclerViewHolder {

        private final CheckBox selectAllCheckBox;
        private SelectAllViewType item;

        public SelectAllViewHolder(final ViewGroup parent, final boolean selectAllChecked) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.fp_select_all, parent, false));
            selectAllCheckBox = (CheckBox) itemView.findViewById(R.id.fp_select_all_check_box);

            // Gives a new holder a check state before it is bound.
            setState(selectAllChecked);

            selectAllCheckBox.setButtonDrawable(R.drawable.fp_checkbox);

            View.OnClickListener listenerClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (!listener.canInteractWithCheck()) {
                        // Revert the toggle the checkbox already applied on its own
                        if (v instanceof CheckBox) {
                            selectAllCheckBox.setChecked(!selectAllCheckBox.isChecked());
                        }
                    } else {
                        // The request uses the stored state, not the checkbox's own toggle. A
                        // stored false sends selectAllPartyMembers(true), and the checkbox is
                        // corrected on the next bind.
                        listener.selectAllPartyMembers(!item.isSelectAllChecked());
                    }
                }
            };

            // The row and the checkbox share one handler, so both tap targets behave the same.
            itemView.setOnClickListener(listenerClick);
            selectAllCheckBox.setOnClickListener(listenerClick);
        }

        public void setState(final boolean checked) {
            selectAllCheckBox.setChecked(checked);
        }
    }
}
