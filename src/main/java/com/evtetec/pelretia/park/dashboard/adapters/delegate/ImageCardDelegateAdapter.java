/*
 * Shared base for dashboard cards that show a title, an optional subtitle and an image. Subclasses
 * supply the view holder, and binding happens here. The untyped DelegateAdapter bind casts its
 * arguments to the subclass's holder and item types and forwards them to the typed bind. That bind
 * stores the item on the holder, hides an empty subtitle and loads the image.
 */
package com.evtetec.pelretia.park.dashboard.adapters.delegate;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.park.R;
import com.evtetec.pelretia.park.dashboard.models.ImageCardItem;
import com.google.common.base.Strings;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public abstract class ImageCardDelegateAdapter<S extends ImageCardDelegateAdapter.ImageCardViewHolder, T extends ImageCardItem>
    implements DelegateAdapter {

  private final Context context;

  public ImageCardDelegateAdapter(Context context) {
    this.context = context;
  }

  @Override
  public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, RecyclerViewType item) {
    // Because of erasure, these casts check only against the bounds ImageCardViewHolder and
    // ImageCardItem, so the caller must route each item to the adapter built for its type.
    onBindViewHolder((S) viewHolder, (T) item);
  }

  public void onBindViewHolder(S viewHolder, T imageCardItem) {

    viewHolder.setImageCardItem(imageCardItem);

    // The subtitle text is still set when hidden, so a recycled holder shows no stale subtitle if
    // it becomes visible again.
    viewHolder.subtitle.setVisibility(Strings.isNullOrEmpty(imageCardItem.getSubtitle()) ? View.GONE : View.VISIBLE);
    viewHolder.title.setText(imageCardItem.getTitle());
    viewHolder.subtitle.setText(imageCardItem.getSubtitle());
    // A drawable resource id wins over the URL, and 0 means no resource. If both are absent
    // nothing is loaded, and the image is cleared.
    Picasso.get().cancelRequest(viewHolder.imageView);
    // The cancel above comes first, so that a slow download started for a previous item on this
    // recycled ImageView cannot overwrite the new image.
    if (imageCardItem.getImageDrawable() != 0) {
      viewHolder.imageView.setImageDrawable(viewHolder.itemView.getResources().getDrawable(imageCardItem.getImageDrawable()));
    } else if (!Strings.isNullOrEmpty(imageCardItem.getImageUrl())) {
      RequestCreator pi = Picasso.get().load(imageCardItem.getImageUrl());
      // RGB_565 stores two bytes per pixel instead of four and has no alpha channel.
      pi.config(Bitmap.Config.RGB_565);
      pi.into(viewHolder.imageView);
    } else {
      viewHolder.imageView.setImageDrawable(null);
    }
  }

  public abstract class ImageCardViewHolder extends RecyclerView.ViewHolder {

    public final TextView title;
    public final TextView subtitle;
    public final ImageView imageView;

    /**
     * Protected so that subclass holders can read the bound item, for example in their click
     * handling.
     */
    protected ImageCardItem imageCardItem;

    public ImageCardViewHolder(ViewGroup parent) {
      super(LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_card_photo, parent, false));

      title = itemView.findViewById(R.id.image_card_title);
      subtitle = itemView.findViewById(R.id.image_card_subtitle);
      imageView = itemView.findViewById(R.id.card_image);
    }

    public void setImageCardItem(ImageCardItem imageCardItem) {
      this.imageCardItem = imageCardItem;
    }

    public ImageCardItem getImageCardItem() {
      return imageCardItem;
    }
  }
}
