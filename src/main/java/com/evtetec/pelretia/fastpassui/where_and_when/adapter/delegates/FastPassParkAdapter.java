/*
 * Binds one park row: the name from the park's string resource, a rounded image loaded by Picasso,
 * and a dimmed look with no click handling when the park is unavailable. Taps on available parks
 * go to the listener, which the screen adapter forwards on.
 */
package com.evtetec.pelretia.fastpassui.where_and_when.adapter.delegates;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPark;
import com.evtetec.pelretia.fastpassui.utils.ResourcesUtils;
import com.evtetec.pelretia.fastpassui.views.RoundedCornerDrawable;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class FastPassParkAdapter implements DelegateAdapter<FastPassParkAdapter.ParkViewHolder, FastPassPark> {

  private final Context context;
  private final FastPassParkAdapterListener listener;
  private int lastPosition = -1;

  public FastPassParkAdapter(Context context, FastPassParkAdapterListener listener) {
    this.context = context;
    this.listener = listener;
  }

  @Override
  public ParkViewHolder onCreateViewHolder(ViewGroup parent) {
    return new ParkViewHolder(parent);
  }

  @Override
  public void onBindViewHolder(ParkViewHolder holder, final FastPassPark item) {

    // getName() returns a string resource id; the same text feeds the accessibility label through
    // a format string.
    String parkName = context.getString(item.getName());
    holder.parkName.setText(parkName);
    holder.parkName.setContentDescription(context.getString(R.string.fp_accessibility_postfix_button, parkName));
    Picasso.get().load(item.getResId()).into(holder.roundParkImageTarget);
    boolean available = item.isAvailable();
    // Both alpha values come from dimen resources: opaque when the park is available, medium when
    // it is not.
    holder.parkItem.setAlpha(available ? ResourcesUtils.getFloat(context.getResources(), R.dimen.fp_alpha_opaque): ResourcesUtils.getFloat(context.getResources(), R.dimen.fp_alpha_medium));

    // The click listener is set or cleared on every bind, so a recycled holder never keeps the
    // click handler of an available park it showed before.
    if(available) {
      holder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          listener.onParkSelected(item);
        }
      });
    } else {
      holder.itemView.setOnClickListener(null);
    }
    // lastPosition only grows, so each row fades in once, the first time it binds at a new highest
    // position.
    setAnimation(holder.itemView, holder.getLayoutPosition());
  }

  private void setAnimation(View view, int position) {
    if (position > lastPosition) {
      Animation animation = AnimationUtils.loadAnimation(context, R.anim.abc_fade_in);
      view.startAnimation(animation);
      lastPosition = position;
    }
  }

  public class ParkViewHolder extends RecyclerView.ViewHolder {

    private final ImageView mainImage;
    private final TextView parkName;
    private final RelativeLayout parkItem;
    /**
     * Kept as a field so the target stays reachable for as long as the holder does. Each loaded
     * bitmap is wrapped in a RoundedCornerDrawable with radius 15f and setSquareBottom(true).
     */
    private final Target roundParkImageTarget = new Target() {
      @Override
      public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        RoundedCornerDrawable drawable = new RoundedCornerDrawable(context.getResources(), bitmap, 15f);
        drawable.setSquareBottom(true);
        mainImage.setImageDrawable(drawable);
      }

      @Override
      public void onBitmapFailed(Exception e, Drawable errorDrawable) {
      }

      @Override
      public void onPrepareLoad(Drawable placeHolderDrawable) {
      }
    };


    public ParkViewHolder(ViewGroup parent) {
      super(LayoutInflater.from(parent.getContext()).inflate(R.layout.fp_park_item, parent, false));
      this.parkItem = itemView.findViewById(R.id.fp_park_item);
      this.mainImage = itemView.findViewById(R.id.park_main_image);
      this.parkName = itemView.findViewById(R.id.park_name);
    }
  }

  public interface FastPassParkAdapterListener {
    void onParkSelected(FastPassPark park);
  }
}
