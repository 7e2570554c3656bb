/*
 * Binds the reset-PIN row shown with payment methods: a status line, a PIN field and a button
 * whose label depends on whether a PIN is set. Each holder wires its button to the adapter's
 * listener once, when the holder is created. Every bind then refreshes the texts and the PIN
 * field's visibility from the item's pinSet flag.
 */
package com.evtetec.pelretia.profile_ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.profile_ui.R;
import com.evtetec.pelretia.profile_ui.model.adapter_items.ResetPinItem;
import com.evtetec.pelretia.profile_ui.utils.StringUtils;

public class ResetPinDelegateAdapter implements DelegateAdapter<ResetPinDelegateAdapter.ResetPinViewHolder,
        ResetPinItem> {

    private ResetPinClickListener resetPinClickListener;

    public ResetPinDelegateAdapter(ResetPinClickListener resetPinClickListener) {
        this.resetPinClickListener = resetPinClickListener;
    }

    @Override
    public ResetPinViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ResetPinViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(ResetPinViewHolder holder, ResetPinItem item) {
        // When a PIN is set, the button shows the reset label; otherwise it shows the set label.
        int resetPinLabel = item.isPinSet() ? R.string.payments_reset_button_label : R.string.payments_set_button_label;
        holder.resetPinButton.setText(resetPinLabel);

        int pinStatus = item.isPinSet() ? R.string.payments_pin_status_set : R.string.payments_pin_status_not_set;
        // StringUtils.getFormattedText combines the status label resource with the status resource
        // chosen above.
        holder.pinStatus.setText(StringUtils.getFormattedText(holder.itemView.getContext(),
                R.string.payments_pin_status_label, pinStatus));
        // INVISIBLE rather than GONE keeps the row's height the same whether or not a PIN exists.
        holder.pinNumber.setVisibility(item.isPinSet() ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * An inner class, so its click handler can read the adapter's listener field.
     */
    public class ResetPinViewHolder extends RecyclerView.ViewHolder {
        private TextView pinStatus;
        private TextView pinNumber;
        private Button resetPinButton;


        public ResetPinViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_reset_pin, parent, false));
            pinStatus = (TextView) itemView.findViewById(R.id.tv_pin_status_label);
            pinNumber = (TextView) itemView.findViewById(R.id.tv_pin_number);
            resetPinButton = (Button) itemView.findViewById(R.id.button_reset_pin);
            resetPinButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null listener makes the button do nothing instead of throwing.
                    if (resetPinClickListener != null) {
                        resetPinClickListener.onResetPinClick();
                    }
                }
            });
            initTextViews();
        }

        /**
         * Gives a newly created row the not-set status; onBindViewHolder then overwrites it with
         * the item's real state.
         */
        public void initTextViews() {
            Context context = itemView.getContext();
            pinStatus.setText(StringUtils.getFormattedText(context, R.string.payments_pin_status_label,
                    R.string.payments_pin_status_not_set));
        }
    }

    public interface ResetPinClickListener {
        void onResetPinClick();
    }
}
