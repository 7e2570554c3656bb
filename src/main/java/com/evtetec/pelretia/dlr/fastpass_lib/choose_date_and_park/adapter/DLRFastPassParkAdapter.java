/*
 * Binds one park row per FastPassPark: its name, an accessibility label built from that name, a
 * local image chosen through the feature toggle, and a click handler only when the park is
 * available. The handler that forwards the park to the listener is first wrapped by
 * singleActionManager. Unavailable parks get no click handler and are drawn at a reduced alpha.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.choose_date_and_park.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.shdr.support_lib.picasso.PicassoUtils;
import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.dlr.fastpass_lib.R;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassFeatureToggle;
import com.evtetec.pelretia.dlr.fastpass_lib.common.multi_interaction.DLRFastPassInteractionEnforce;
import com.evtetec.pelretia.dlr.fastpass_lib.common.multi_interaction.DLRFastPassInteractionEnforcementManager;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPark;
import com.evtetec.pelretia.fastpassui.utils.ResourcesUtils;
import com.evtetec.pelretia.fastpassui.where_and_when.adapter.delegates.FastPassParkAdapter;

@DLRFastPassInteractionEnforce("DLRFastPassParkAdapterEnforcer")
class DLRFastPassParkAdapter implements DelegateAdapter<DLRFastPassParkAdapter.ParkViewHolder, FastPassPark> {
    private final Context context;
    private final FastPassParkAdapter.FastPassParkAdapterListener listener;
    private final DLRFastPassInteractionEnforcementManager singleActionManager;
    private final DLRFastPassFeatureToggle dlrFastPassFeatureToggle;

    DLRFastPassParkAdapter(Context context, FastPassParkAdapter.FastPassParkAdapterListener listener,
                           DLRFastPassInteractionEnforcementManager singleActionManager,
                           DLRFastPassFeatureToggle dlrFastPassFeatureToggle) {
        this.context = context;
        this.listener = listener;
        this.singleActionManager = singleActionManager;
        this.dlrFastPassFeatureToggle = dlrFastPassFeatureToggle;
    }

    /**
     * The image resource comes from the feature toggle for this park, so dlrFastPassFeatureToggle
     * must be non-null when binding.
     */
    private int getResourceID(FastPassPark park) {
        return dlrFastPassFeatureToggle.getParkResourceId(park);
    }

    @Override
    public ParkViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ParkViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(DLRFastPassParkAdapter.ParkViewHolder holder, FastPassPark item) {
        // item.getName() is used as a string resource id.
        String parkNameText = context.getString(item.getName());
        holder.parkName.setText(parkNameText);
        // The content description formats the park name into the fp_accessibility_postfix_button
        // string.
        holder.parkName.setContentDescription(context.getString(R.string.fp_accessibility_postfix_button, parkNameText));
        PicassoUtils.loadLocalDrawableRGB565(holder.mainImage, this.getResourceID(item));

        // Alpha is reset first because holders are recycled: a holder last bound to an unavailable
        // park would otherwise stay dimmed.
        holder.parkItem.setAlpha(1f);
        if (item.isAvailable()) {
            // The plain click handler is passed through singleActionManager, and the listener it
            // returns is the one attached.
            View.OnClickListener listener = singleActionManager.getViewOnClickListenerFromHandler
                    (getItemViewOnClickListener(item));
            holder.itemView.setOnClickListener(listener);
        } else {
            // The listener is cleared for the same reason, so a recycled holder does not keep a
            // click handler from an available park.
            holder.itemView.setOnClickListener(null);
            holder.parkItem.setAlpha(ResourcesUtils.getFloat(context.getResources(), R.dimen.fp_alpha_medium));
        }
    }

    /**
     * Captures the item, so a click reports exactly the park this row was bound to.
     */
    private View.OnClickListener getItemViewOnClickListener(final FastPassPark item) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onParkSelected(item);
            }
        };
    }

    class ParkViewHolder extends RecyclerView.ViewHolder {

        private final ImageView mainImage;
        private final TextView parkName;
        private final RelativeLayout parkItem;

        ParkViewHolder(ViewGroup parent) {
            // Inflated with attachToRoot false because RecyclerView adds the item view itself. The
            // three child views are found once here and reused on every bind.
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.fp_park_item, parent, false));
            mainImage = (ImageView) itemView.findViewById(R.id.park_main_image);
            parkName = (TextView) itemView.findViewById(R.id.park_name);
            parkItem = (RelativeLayout) itemView.findViewById(R.id.fp_park_item);
        }
    }

}
