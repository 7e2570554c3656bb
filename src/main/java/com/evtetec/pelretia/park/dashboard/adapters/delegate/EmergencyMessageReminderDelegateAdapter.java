/*
 * Dashboard row type for a RecyclerView that holds a FullyExpandedListView listing the live video
 * name from Vendomatic. On bind the row is shown only when the item's isShow() and
 * vendomatic.isEnableLiveVideoEntry() are both true, and then it gets a new
 * EmergencyMessageReminderAdapter; otherwise it is hidden with GONE. Each ViewHolder finds its
 * ReminderListener from its own view's context when it is created, so the hosting Activity must
 * implement ReminderListener or creating the holder fails.
 */
package com.evtetec.pelretia.park.dashboard.adapters.delegate;

import android.content.Context;
import android.content.ContextWrapper;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.park.R;
import com.evtetec.pelretia.park.dashboard.adapters.EmergencyMessageReminderAdapter;
import com.evtetec.pelretia.park.dashboard.models.EmergencyMessageReminderItem;
import com.evtetec.pelretia.commons.config.Vendomatic;
import com.evtetec.pelretia.park.views.FullyExpandedListView;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import javax.inject.Inject;

public class EmergencyMessageReminderDelegateAdapter
        implements DelegateAdapter<EmergencyMessageReminderDelegateAdapter.ViewHolder, EmergencyMessageReminderItem> {


    private Context context;
    private Vendomatic vendomatic;

    @Inject
    public EmergencyMessageReminderDelegateAdapter(Context context, Vendomatic vendomatic) {
        this.context = context;
        this.vendomatic = vendomatic;

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder,
                                 EmergencyMessageReminderItem item) {
        if (item.isShow() && vendomatic.isEnableLiveVideoEntry()) {
            holder.itemView.setVisibility(View.VISIBLE);
            // A new adapter is built on every bind, so the list always reflects the current
            // getLiveVideoName() value, and clicks go to the listener found by this holder.
            EmergencyMessageReminderAdapter adapter = new EmergencyMessageReminderAdapter(Lists.newArrayList(vendomatic.getLiveVideoName()), context, holder.listener);
            holder.inclementWeatherRefundListView.setAdapter(adapter);
        } else {
            // GONE rather than INVISIBLE makes the hidden row take no space in the dashboard.
            holder.itemView.setVisibility(View.GONE);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Field initializers run after the super constructor returns, so itemView is already
         * inflated here; the check in getReminderListener therefore runs once per holder.
         */
        private ReminderListener listener = getReminderListener(itemView.getContext());
        private FullyExpandedListView inclementWeatherRefundListView;
        public ViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.dashboard_emergency_message_reminder_layout,
                    parent,
                    false));
                    inclementWeatherRefundListView = (FullyExpandedListView) itemView.findViewById(R.id.emergency_message_reminder_listview);
        }

    }


    // Unwraps one ContextWrapper level to find the hosting Activity that implements ReminderListener.
    private ReminderListener getReminderListener(Context context) {
        // Only one wrapper level is removed: a ContextThemeWrapper whose base is the Activity
        // passes, but two nested wrappers leave a context that fails the check.
        if (!(context instanceof ReminderListener) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }

        // Throws IllegalArgumentException with this message when no ReminderListener was found.
        Preconditions.checkArgument(context instanceof ReminderListener, "The Activity should implement " + ReminderListener.class.getSimpleName());
        return (ReminderListener) context;
    }

    /**
     * Callback the hosting Activity implements; EmergencyMessageReminderAdapter calls it on a
     * debounced row click.
     */
    public interface ReminderListener {
        void reminderClicked();
    }

}
