/*
 * Binds one party entitlement to a row with a checkbox. The title holds the last four characters
 * of either the order confirmation number, in which case the party size is also shown, or the
 * visual ID. When a full name can be resolved for the assigned guest, the name is prefixed to the
 * title. The subtitle shows one valid date or a start-to-end range. The checkbox state comes from
 * the model, and a tap on the row or checkbox updates the model's selected flag and reports the
 * party to the action. Subclasses reuse this binding and then adjust the holder.
 */
package com.evtetec.pelretia.ticketsandpasses.linking.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.ticketsandpasses.linking.R;
import com.evtetec.pelretia.ticketsandpasses.linking.data.OrderLinkPartyModel;
import com.evtetec.pelretia.ticketsandpasses.linking.utils.EntitlementLinkingStringUtils;
import com.evtetec.pelretia.ticketsandpasses.linking.utils.OrderLinkingUtils;
import com.evtetec.pelretia.ticketsandpasses.service.model.earlyaccesscore.OrderCategory;
import com.evtetec.pelretia.ticketsandpasses.service.model.evas.AssignedGuest;
import com.google.common.base.Optional;

public class OrderLinkUnSelectedAdapter implements DelegateAdapter<OrderLinkUnSelectedAdapter.OrderLinkPartyViewHolder, OrderLinkPartyModel> {
    public interface OrderLinkUnSelectedAction {
        void memberSelect(OrderLinkPartyModel party);
    }

    private Context context;
    private OrderLinkUnSelectedAction action;
    /**
     * Passed with the context to the model whenever its start and end dates are formatted.
     */
    private Time time;

    public OrderLinkUnSelectedAdapter(Context context, Time time, OrderLinkUnSelectedAction action) {
        this.context = context;
        this.action = action;
        this.time = time;
    }

    @Override
    public OrderLinkUnSelectedAdapter.OrderLinkPartyViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new OrderLinkUnSelectedAdapter.OrderLinkPartyViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull final OrderLinkUnSelectedAdapter.OrderLinkPartyViewHolder holder, @NonNull final OrderLinkPartyModel item) {
        // Categories other than theme park, null included, get the pass icon.
        holder.partyIcon.setText(item.getCategory() == OrderCategory.THEMEPARK ? R.string.icon_tickets : R.string.icon_shdr_seasonal_pass);
        String number = "";
        String title = "";

        // Hidden first, so a recycled row shows the party size only for order entries.
        holder.partySizeText.setVisibility(View.GONE);
        // An order confirmation number takes precedence over a visual ID. Only the order branch
        // uses the order title format and shows the order's party size.
        if (OrderLinkingUtils.isOrder(item.getOrderConfirmationNumber())){
            number = item.getOrderConfirmationNumber();
            title = context.getResources().getString(R.string.shdr_order_link_link_title_describe);
            holder.partySizeText.setVisibility(View.VISIBLE);
            holder.partySizeText.setText(String.format(context.getResources().getString(R.string.shdr_order_link_order_party_size), item.getOrderPartySize()));
        } else if (!TextUtils.isEmpty(item.getVisualId())){
            number = item.getVisualId();
            title = context.getResources().getString(R.string.shdr_order_link_party_title_describe);
        }

        // Keeps the last four characters; for example, visual ID 123456789012 gives 9012. The
        // number must hold at least four characters, or substring throws
        // StringIndexOutOfBoundsException.
        number = number.substring(number.length() - 4);

        // When a guest name resolves, the name format receives the name followed by the four
        // characters. Otherwise the plain title format chosen above is used, and it is empty when
        // neither branch matched.
        if (isHasAssignedGuest(item.getAssignedGuest())) {
            holder.partyTitle.setText(String.format(context.getResources().
                    getString(R.string.shdr_order_link_title_name_describe), EntitlementLinkingStringUtils.getAssignedGuestFullName(context, item.getAssignedGuest().get()).orNull(),
                    number));
        } else {
            holder.partyTitle.setText(String.format(title, number));
        }

        // Start and end are compared as formatted strings, ignoring case. Equal strings use the
        // single-date format; different strings use the range format, with the start first.
        if (item.getStartDateTime(context, time).equalsIgnoreCase((item.getEndDateTime(context, time)))){
            holder.partySubTitle.setText(String.format(context.getResources().getString(R.string.shdr_order_link_epep_party_valid_date), item.getStartDateTime(context, time)));
        }else {
            holder.partySubTitle.setText(String.format(context.getResources().getString(R.string.shdr_order_link_epep_party_valid_date_range), item.getStartDateTime(context, time), item.getEndDateTime(context, time)));
        }

        // Applied before the new listener is attached, so a change here reaches only the earlier
        // binding's listener, which the pressed check rejects.
        holder.partyCheckbox.setChecked(item.isSelected());
        holder.partyCheckbox.setEnabled(item.isEnabled());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Row taps are forwarded as a pressed checkbox click so the listener's guard
                // accepts them; a disabled checkbox ignores row taps.
                if(holder.partyCheckbox.isEnabled()) {
                    holder.partyCheckbox.setPressed(true);
                    holder.partyCheckbox.performClick();
                    holder.partyCheckbox.setPressed(false);
                }
            }
        });

        holder.partyCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Drops programmatic changes, such as setChecked during binding.
                if(!buttonView.isPressed()) {
                    return;
                }
                item.setSelected(isChecked);
                if(action != null) {
                    action.memberSelect(item);
                }
            }
        });
    }

    /**
     * True only when the optional holds a guest and a full name can be built for it. The name
     * helper runs again when the title is set.
     */
    private boolean isHasAssignedGuest(Optional<AssignedGuest> assignedGuestOptional) {
        return assignedGuestOptional.isPresent() && assignedGuestOptional.orNull() != null && EntitlementLinkingStringUtils.getAssignedGuestFullName(context, assignedGuestOptional.get()).orNull() != null;
    }

    /**
     * Inflates the same layout as the order row, but also looks up the party-size text view.
     */
    protected class OrderLinkPartyViewHolder extends RecyclerView.ViewHolder{
        CheckBox partyCheckbox;
        TextView partyIcon;
        TextView partyTitle;
        TextView partySubTitle;
        TextView partySizeText;

        protected OrderLinkPartyViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_link_order_item, parent, false));
            this.partyCheckbox = (CheckBox)itemView.findViewById(R.id.order_check_box);
            this.partyIcon = (TextView)itemView.findViewById(R.id.order_icon);
            this.partyTitle = (TextView)itemView.findViewById(R.id.order_title);
            this.partySubTitle = (TextView) itemView.findViewById(R.id.order_subtitle);
            this.partySizeText = (TextView) itemView.findViewById(R.id.partySizeText);

        }
    }
}
