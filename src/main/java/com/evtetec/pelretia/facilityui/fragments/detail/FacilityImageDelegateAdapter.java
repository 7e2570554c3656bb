/*
 * Binds the image row at the top of a facility detail list. It shows a placeholder icon chosen by
 * the item's facility type, then loads the large image URL with Picasso into the static image view
 * inside the AnimatedImageView. The view model's isLoadingImage flag is the state shared between
 * bind and the Picasso callbacks: it is set before a request starts and cleared on success or
 * error. A null or empty URL, or a failed load, puts the no-image text into the placeholder.
 */
package com.evtetec.pelretia.facilityui.fragments.detail;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.facilityui.R;
import com.evtetec.pelretia.facilityui.model.FinderItem;
import com.evtetec.pelretia.support.views.AnimatedImageView;
import com.google.common.base.Strings;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

public class FacilityImageDelegateAdapter implements DelegateAdapter<FacilityImageDelegateAdapter.FacilityImageViewHolder, FinderDetailViewModel> {

  private final Context context;

  @Inject
  public FacilityImageDelegateAdapter(final Context context) {
    this.context = context;
  }

  public class FacilityImageViewHolder extends RecyclerView.ViewHolder {
    public final TextView placeHolderIconTextView;
    public final TextView placeHolderTextView;
    public final AnimatedImageView facilityAnimatedImageView;
    public final TextView detailResortHeaderTextView;

    public FacilityImageViewHolder(ViewGroup root) {
      // attachToRoot is false because RecyclerView attaches the row itself.
      super(LayoutInflater.from(root.getContext()).inflate(R.layout.finderitem_row_image, root, false));

      placeHolderIconTextView = (TextView) itemView.findViewById(R.id.finder_detail_image_placeholder_icon);
      placeHolderTextView = (TextView) itemView.findViewById(R.id.finder_detail_image_placeholder_text);
      facilityAnimatedImageView = (AnimatedImageView) itemView.findViewById(R.id.finder_detail_image);
      detailResortHeaderTextView = (TextView) itemView.findViewById(R.id.finder_detail_resort_header);
    }
  }

  @Override
  public FacilityImageViewHolder onCreateViewHolder(ViewGroup root) {
    return new FacilityImageViewHolder(root);
  }

  @Override
  public void onBindViewHolder(final FacilityImageViewHolder holder, final FinderDetailViewModel finderDetailViewModel) {
    FinderItem finderItem = finderDetailViewModel.getFinderItem();
    holder.placeHolderIconTextView.setText(finderItem.getFacilityType().getFinderIcon());
    // The icon colour is set again on every bind because view holders are reused across items.
    holder.placeHolderIconTextView.setTextColor(ContextCompat.getColor(context, R.color.finder_icon_default));

     /* load image */
    String largeImageUrl = finderItem.getLargeImageUrl();
    // Guava's isNullOrEmpty treats null and "" alike, so both go to the no-image branch.
    if (!Strings.isNullOrEmpty(largeImageUrl)) {
      // The flag lives on the view model, not the holder, so binding the same item again while its
      // request is running starts no second request.
      if (!finderDetailViewModel.isLoadingImage) {
        finderDetailViewModel.isLoadingImage = true;
        // RGB_565 stores 2 bytes per pixel and drops alpha, so a 1000x500 image takes about 1 MB
        // instead of the 2 MB that ARGB_8888 would need.
        Picasso.get().load(largeImageUrl).config(Bitmap.Config.RGB_565).into(holder.facilityAnimatedImageView.getStaticImageView(), new Callback() {
          @Override
          public void onSuccess() {
            finderDetailViewModel.isLoadingImage = false;
          }

          @Override
          public void onError(Exception exception) {
            // Clearing the flag on error as well as on success lets a later bind try the load
            // again.
            finderDetailViewModel.isLoadingImage = false;
            holder.placeHolderTextView.setText(R.string.finder_no_image_available);
          }
        });
      }

    } else {
      holder.placeHolderTextView.setText(R.string.finder_no_image_available);
    }
  }


}
