/*
 * Binds one order to a row with a checkbox. The row shows an icon by order category, a title built
 * from the last four characters of the confirmation number, and a subtitle with name and party
 * size; the checkbox state comes from the model. A tap on the row or on the checkbox flips the
 * model's selected flag and reports the order to the action, which may be null. The row tap is
 * forwarded to the checkbox as a pressed click, so both taps follow the same path.
 */
package com.evtetec.pelretia.ticketsandpasses.linking.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.ticketsandpasses.linking.R;
import com.evtetec.pelretia.ticketsandpasses.linking.data.OrderLinkOrderModel;
import com.evtetec.pelretia.ticketsandpasses.service.model.earlyaccesscore.OrderCategory;

public class OrderLinkUnLinkAdapter implements DelegateAdapter<OrderLinkUnLinkAdapter.OrderLinkViewHolder, OrderLinkOrderModel> {
    public interface OrderLinkUnLinkAction {
        void memberSelected(OrderLinkOrderModel order);
    }

    /**
     * Used only to read format strings.
     */
    private Context context;
    private OrderLinkUnLinkAction action;

    public OrderLinkUnLinkAdapter(Context context, OrderLinkUnLinkAction action) {
        this.context = context;
        this.action = action;
    }

    @Override
    public OrderLinkViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new OrderLinkViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull final OrderLinkViewHolder holder, @NonNull final OrderLinkOrderModel item) {
        // Theme park orders get the tickets icon; every other category, null included, gets the
        // pass icon.
        holder.orderIcon.setText(item.getCategory() == OrderCategory.THEMEPARK ? R.string.icon_tickets : R.string.icon_shdr_seasonal_pass);
        if(!TextUtils.isEmpty(item.getConfirmationNumber())) {
            // Keeps the last four characters; for example, 987654321 gives 4321, which fills the
            // title format.
            String title = item.getConfirmationNumber().substring(item.getConfirmationNumber().length() - 4);
            title = String.format(context.getResources().getString(R.string.shdr_order_link_link_title_describe), title);
            holder.orderTitle.setText(title);
        } else {
            // Cleared explicitly so a recycled row doesn't keep the previous order's title.
            holder.orderTitle.setText("");
        }

        // The name is parsed as HTML and formatted with %s, so markup and entities become plain
        // text before they join the party size.
        String subtitle = String.format(context.getResources().getString(R.string.shdr_order_link_link_subtitle_describe), Html.fromHtml(item.getName()),
                item.getPartySize());
        holder.orderSubTitle.setText(subtitle);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marking the checkbox pressed around performClick lets the change listener's
                // guard accept this as a user action. A disabled checkbox ignores row taps.
                if(holder.orderCheckbox.isEnabled()) {
                    holder.orderCheckbox.setPressed(true);
                    holder.orderCheckbox.performClick();
                    holder.orderCheckbox.setPressed(false);
                }
            }
        });

        // State is set before the new listener is attached, so a change here reaches the recycled
        // holder's old listener, and the pressed check drops it.
        holder.orderCheckbox.setChecked(item.isSelected());
        holder.orderCheckbox.setEnabled(item.isEnabled());
        holder.orderCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only presses change the model; programmatic setChecked calls are ignored.
                if(!buttonView.isPressed()) {
                    return;
                }
                item.setSelected(isChecked);
                if(action != null) {
                    action.memberSelected(item);
                }
            }
        });
    }

    protected class OrderLinkViewHolder extends RecyclerView.ViewHolder{
        CheckBox orderCheckbox;
        TextView orderIcon;
        TextView orderTitle;
        TextView orderSubTitle;


        protected OrderLinkViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_link_order_item, parent, false));
            this.orderCheckbox = (CheckBox)itemView.findViewById(R.id.order_check_box);
            this.orderIcon = (TextView)itemView.findViewById(R.id.order_icon);
            this.orderTitle = (TextView)itemView.findViewById(R.id.order_title);
            this.orderSubTitle = (TextView) itemView.findViewById(R.id.order_subtitle);
        }
    }
}
