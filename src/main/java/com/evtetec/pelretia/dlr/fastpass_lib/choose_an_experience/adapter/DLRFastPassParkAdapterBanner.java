/*
 * Binds park banner rows: each park's name string becomes the row's content description, and its
 * drawable resource is loaded into the banner image through PicassoUtils. The holder inflates the
 * banner layout and caches the image view once.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.choose_an_experience.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.shdr.support_lib.picasso.PicassoUtils;
import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.dlr.fastpass_lib.R;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPark;

public class DLRFastPassParkAdapterBanner implements DelegateAdapter<DLRFastPassParkAdapterBanner.ParkViewHolder,FastPassPark> {
	/**
	 * Protected so subclasses can use it; here it turns the park's name id into text.
	 */
	protected Context context;

	public DLRFastPassParkAdapterBanner(Context context) {
		this.context = context;
	}

	@Override
	public ParkViewHolder onCreateViewHolder(final ViewGroup parent) {
		return new ParkViewHolder(parent);
	}

	@Override
	public void onBindViewHolder(final ParkViewHolder holder, final FastPassPark park) {
		final String name = context.getString(park.getName());
		holder.itemView.setContentDescription(name);

		PicassoUtils.loadLocalDrawableRGB565(holder.mainImage, park.getResId());
	}

	protected class ParkViewHolder extends RecyclerView.ViewHolder {

		private final ImageView mainImage;

		ParkViewHolder(final ViewGroup parent) {
			super(LayoutInflater.from(parent.getContext()).inflate(R.layout.fp_park_item_banner, parent, false));
			mainImage = (ImageView) itemView.findViewById(R.id.park_main_image);
		}
	}
}
