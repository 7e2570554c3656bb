/*
 * Extends the shared select-all row adapter with a DLR checkbox drawable, a tap handler gated by
 * the listener, and spoken accessibility text. The adapter keeps its own copies of the constructor
 * values and of the last bound holder, and `forceState` pushes a state onto that holder only.
 * During a bind, the row and checkbox listeners are cleared, the base bind runs, and then both get
 * the holder's single shared tap handler again.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.choose_party.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.dlr.fastpass_lib.R;
import com.evtetec.pelretia.dlr.fastpass_lib.common.multi_interaction.DLRFastPassInteractionEnforce;
import com.evtetec.pelretia.dlr.fastpass_lib.common.multi_interaction.DLRFastPassInteractionEnforcementManager;
import com.evtetec.pelretia.fastpassui.choose_party.adapter.FastPassSelectAllAdapter;

@DLRFastPassInteractionEnforce("DLRFastpassPartyAdapterEnforcer")
public class DLRFastPassSelectAllAdapter extends FastPassSelectAllAdapter implements DelegateAdapter<FastPassSelectAllAdapter.SelectAllViewHolder, FastPassSelectAllAdapter.SelectAllViewType> {
    /**
     * Initial checked state handed to every holder this adapter creates.
     */
    private boolean shadowedSelectAllCheckedInit;
    /**
     * Last holder bound. It is null until the first bind, and `forceState` affects only this one
     * row.
     */
    private FastPassSelectAllAdapter.SelectAllViewHolder shadowedSelectAllViewHolder;
    private FastPassSelectAllExtensionListener listener;
    private DLRFastPassInteractionEnforcementManager enforcementManager;

    public DLRFastPassSelectAllAdapter(final boolean selectAllCheckedInit, final FastPassSelectAllExtensionListener listener, final DLRFastPassInteractionEnforcementManager enforcementManager) {
        super(selectAllCheckedInit, listener);
        this.shadowedSelectAllCheckedInit = selectAllCheckedInit;
        this.listener = listener;
        this.enforcementManager = enforcementManager;
    }

    @Override
    public SelectAllViewHolder onCreateViewHolder(final ViewGroup parent) {
        return new DLRSelectAllViewHolder(parent, shadowedSelectAllCheckedInit);
    }

    @Override
    public void onBindViewHolder(final SelectAllViewHolder holder, final SelectAllViewType item) {
        DLRSelectAllViewHolder selectAllHolder;

        selectAllHolder = (DLRSelectAllViewHolder) holder;

        selectAllHolder.selectAllCheckBox.setOnClickListener(null);
        holder.itemView.setOnClickListener(null);

        shadowedSelectAllViewHolder = holder;
        super.onBindViewHolder(shadowedSelectAllViewHolder, item);

        // Reads the checkbox state after the base bind, so the description matches whatever that
        // bind set.
        holder.itemView.setContentDescription(selectAllHolder.getSelectAllDescription());

        // Stored so the shared tap handler reads the current item's select-all state rather than a
        // recycled one.
        selectAllHolder.item = item;
        selectAllHolder.selectAllCheckBox.setOnClickListener(selectAllHolder.clickListener);
        holder.itemView.setOnClickListener(selectAllHolder.clickListener);
    }

    /**
     * Does nothing until a holder has been bound.
     */
    void forceState(boolean state) {
        if (shadowedSelectAllViewHolder != null) {
            shadowedSelectAllViewHolder.setState(state);
        }
    }


    /**
     * Inner class, so its tap handler uses the enclosing adapter's listener.
     */
    private class DLRSelectAllViewHolder extends SelectAllViewHolder {
        CheckBox selectAllCheckBox;
        SelectAllViewType item;
        View.OnClickListener clickListener;

        DLRSelectAllViewHolder(ViewGroup parent, boolean selectAllCheckedInit) {
            super(parent, selectAllCheckedInit);

            selectAllCheckBox = (CheckBox) itemView.findViewById(R.id.fp_select_all_check_box);
            selectAllCheckBox.setButtonDrawable(R.drawable.dlr_fp_checkbox);

            clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When interaction is refused, a checkbox tap has already toggled the box
                    // before this runs, so it is toggled back. A row tap changed nothing, so it is
                    // left alone.
                    if (!listener.canInteractWithCheck()) {
                        if (v instanceof CheckBox) {
                            selectAllCheckBox.setChecked(!selectAllCheckBox.isChecked());
                        }
                    } else {
                        // Requests the opposite of the item's current state, e.g. `false` when all
                        // members are currently selected.
                        listener.selectAllPartyMembers(!item.isSelectAllChecked());
                    }
                    // Every tap is tracked, including refused ones, and it reports the item's state
                    // as the request above left it, whichever of the row or checkbox was tapped.
                    listener.trackSelectAll(item.isSelectAllChecked());
                }
            };
        }

        /**
         * Joins the checked or not-checked phrase, a comma, the checkbox label, a comma, the dot
         * separator and the select-all label into one description.
         */
        private String getSelectAllDescription() {
            Context context = itemView.getContext();
            int stringId = selectAllCheckBox.isChecked() ? R.string.dlr_fp_accessibility_choose_party_member_checked : R.string.dlr_fp_accessibility_choose_party_member_not_checked;

            return context.getString(stringId)
                    + context.getString(R.string.fp_accessibility_comma)
                    + context.getString(R.string.accessibility_checkbox)
                    + context.getString(R.string.fp_accessibility_comma)
                    + context.getString(R.string.fp_accessibility_dot_separator)
                    + context.getString(R.string.dlr_fp_accessibility_select_all_button);
        }
    }
}
