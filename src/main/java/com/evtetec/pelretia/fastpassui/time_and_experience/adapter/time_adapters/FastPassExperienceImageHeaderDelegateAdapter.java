/*
 * Supplies a header row that shows the park's image with a spoken description, inflated from the
 * layout id given to the constructor. All the work happens when a view holder is created. Binding
 * does nothing, so a recycled holder keeps the image and description it was built with.
 */
package com.evtetec.pelretia.fastpassui.time_and_experience.adapter.time_adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.commons.ParkEntry;
import com.squareup.picasso.Picasso;

public class FastPassExperienceImageHeaderDelegateAdapter implements
        DelegateAdapter<FastPassExperienceImageHeaderDelegateAdapter.LayoutOnlyViewHolder, RecyclerViewType> {

    /**
     * Resolves the park name and the accessibility suffix for the content description.
     */
    private final Context context;
    private final int layoutId;
    private final ParkEntry parkEntry;

    public FastPassExperienceImageHeaderDelegateAdapter(Context context, int layoutId, ParkEntry parkEntry) {
        this.context = context;
        this.layoutId = layoutId;
        this.parkEntry = parkEntry;
    }

    @Override
    public LayoutOnlyViewHolder onCreateViewHolder(ViewGroup parent) {
        return new LayoutOnlyViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(LayoutOnlyViewHolder holder, RecyclerViewType item) {
    }

    /**
     * Declared inner rather than static so its constructor can reach layoutId, parkEntry and
     * context.
     */
    public class LayoutOnlyViewHolder extends RecyclerView.ViewHolder {

        public LayoutOnlyViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));

            final ImageView parkImage = (ImageView) itemView.findViewById(R.id.fp_experience_time_header_img);
            final int parkResId = parkEntry.getImageResourceId();

            // Posted so the load runs after layout, because before that getWidth returns 0. A
            // height of 0 in resize keeps the aspect ratio, and RGB_565 uses two bytes per pixel
            // with no alpha.
            parkImage.post(new Runnable() {
                @Override
                public void run() {

                    Picasso.get()
                            .load(parkResId)
                            .resize(parkImage.getWidth(), 0)
                            .config(Bitmap.Config.RGB_565)
                            .into(parkImage);
                }
            });

            StringBuilder imageContentDescriptionStr = new StringBuilder();
            imageContentDescriptionStr.append(context.getString(parkEntry.getNameResourceId()));

            // The suffix is appended only when the park name is not empty; otherwise no content
            // description is set.
            if (imageContentDescriptionStr.length() > 0) {
                parkImage.setContentDescription(imageContentDescriptionStr.append(context.getString(R.string
                        .fp_accessibility_image_text)).toString());
            }
        }
    }
}
