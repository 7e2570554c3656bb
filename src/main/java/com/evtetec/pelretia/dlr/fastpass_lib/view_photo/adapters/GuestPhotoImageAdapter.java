/*
 * Drives the photo row of the guest photo list through the last bound holder. Binding stores the
 * holder, sets the title and placeholder text by ticket type, and shows the text instead of the
 * image. A later showGuestPhoto either loads the URL with a Picasso instance whose downloads use
 * the injected client, or shows an error icon. When the load succeeds or fails, the placeholder
 * text is swapped for the image view. Calls made before any bind do nothing, because every view
 * step checks the holder for null.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.view_photo.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.shdr.support_lib.viewphoto.GuestImageHttpClient;
import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.dlr.fastpass_lib.R;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.model.DLRFastPassTicketTypes;
import com.evtetec.pelretia.dlr.fastpass_lib.view_photo.model.DLRGuestImageModel;
import com.evtetec.pelretia.dlr.fastpass_lib.view_photo.util.RemoteConfigUtil;
import com.squareup.picasso.Callback;
import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;

public class GuestPhotoImageAdapter implements DelegateAdapter<GuestPhotoImageAdapter.GuestPhotoImageViewHolder,
        DLRGuestImageModel> {

  private final Context context;

  private GuestImageHttpClient client;

  /**
   * Only the most recently bound holder is kept, so photo updates reach that one row and no
   * earlier holder.
   */
  private GuestPhotoImageAdapter.GuestPhotoImageViewHolder holder;

  private DLRFastPassTicketTypes ticketType;

  /**
   * Built on the first load and reused for every later load from this adapter.
   */
  private Picasso picasso;

  public GuestPhotoImageAdapter(Context context, GuestImageHttpClient client, DLRFastPassTicketTypes ticketType) {
    this.context = context;
    this.client = client;
    this.ticketType = ticketType;
  }

  @Override
  public GuestPhotoImageAdapter.GuestPhotoImageViewHolder onCreateViewHolder(ViewGroup parent) {
    return new GuestPhotoImageAdapter.GuestPhotoImageViewHolder(parent);
  }

  @Override
  public void onBindViewHolder(GuestPhotoImageAdapter.GuestPhotoImageViewHolder viewHolder,
                               DLRGuestImageModel model) {
    // This runs after holder is replaced, so it acts on the newly bound holder.
    holder = viewHolder;
    // Each bind resets the row to the placeholder text, so a recycled holder shows the tip until
    // showGuestPhoto runs again.
    setPhotoVisibility(false);
    // Only TICKET gets the ticket title and tip; every other type, null included, gets the annual
    // pass texts.
    if (ticketType == DLRFastPassTicketTypes.TICKET) {
      holder.photoTitleTextView.setText(R.string.ticket_photo_text);
      holder.photoBackgroundTextView.setText(R.string.view_ticket_photo_default_load_tip);
    } else {
      holder.photoTitleTextView.setText(R.string.annual_pass_photo_text);
      holder.photoBackgroundTextView.setText(R.string.view_annual_pass_photo_default_load_tip);
    }

  }

  public void showGuestPhoto(DLRGuestImageModel model) {
    // TextUtils.isEmpty covers both a null and an empty URL, so either case shows the error icon
    // without any network request.
    if (model == null || TextUtils.isEmpty(model.getAssembledImageUrl())) {
      showErrorDrawable();
    } else {
      loadGuestPhoto(model.getAssembledImageUrl());
    }
  }

  /**
   * The image view and the placeholder text are kept mutually exclusive: true shows the image,
   * false shows the text.
   */
  private void setPhotoVisibility(boolean isShowingImage){
    if(holder != null) {
      if(isShowingImage) {
        holder.photoBackgroundTextView.setVisibility(View.GONE);
        holder.photoImageView.setVisibility(View.VISIBLE);
      } else {
        holder.photoBackgroundTextView.setVisibility(View.VISIBLE);
        holder.photoImageView.setVisibility(View.GONE);
      }
    }
  }

  private void loadGuestPhoto(String PhotoUrl) {
    if (holder != null) {
      // Logging is set on the default Picasso instance. The load below uses an instance built
      // once per adapter, whose downloads go through the injected client.
      Picasso.with(context).setLoggingEnabled(true);
      if (picasso == null) {
        picasso = new Picasso.Builder(context).downloader(new OkHttpDownloader(client)).build();
      }
      picasso.load(PhotoUrl)
              .noPlaceholder()
              .error(R.drawable.error_photo_not_found_icon)
              .into(holder.photoImageView, new Callback() {
                // These callbacks read the holder field when they run, not when the load started.
                @Override
                public void onSuccess() {
                  setPhotoVisibility(true);
                }

                @Override
                public void onError() {
                  showErrorDrawable();
                }
              });
    }
  }

  private void showErrorDrawable() {
    if(holder != null) {
      holder.photoImageView.setImageResource(R.drawable.error_photo_not_found_icon);
      setPhotoVisibility(true);
    }
  }

  public class GuestPhotoImageViewHolder extends RecyclerView.ViewHolder {

    public final ImageView photoImageView;

    public final TextView photoBackgroundTextView;

    public final TextView photoTitleTextView;

    public GuestPhotoImageViewHolder(ViewGroup viewGroup) {
      super(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_view_photo_image, viewGroup, false));
      photoImageView = (ImageView) itemView.findViewById(R.id.view_photo_image);
      photoBackgroundTextView = (TextView) itemView.findViewById(R.id.view_photo_image_bg);
      photoTitleTextView = (TextView) itemView.findViewById(R.id.fp_view_photo_header_title);
      // Uses the adapter's context, which this inner class can reach, and reads remote config once
      // per holder; when it is disabled the whole row is GONE.
      itemView.setVisibility(RemoteConfigUtil.getEnableGuestPhoto(context) ? View.VISIBLE : View.GONE);
    }
  }
}
