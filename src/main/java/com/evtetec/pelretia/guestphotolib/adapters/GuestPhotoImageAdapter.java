/*
 * Shows the guest photo row and loads the photo into it with Picasso over a dedicated OkHttp
 * client. Binding resets the row to a text tip with the image hidden. A later showGuestPhoto call
 * loads the URL into the holder remembered from that bind. Success and failure both swap the tip
 * for the image view, and failure uses the not-found drawable. Every drawing method returns
 * silently while no holder has been bound.
 */
package com.evtetec.pelretia.guestphotolib.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.guestphotolib.R;
import com.evtetec.pelretia.guestphotolib.model.GuestImageModel;
import com.evtetec.pelretia.guestphotolib.model.GuestPhotoTicketTypes;
import com.evtetec.pelretia.guestphotolib.services.GuestImageHttpClient;
import com.evtetec.pelretia.guestphotolib.utils.RemoteConfigUtil;
import com.squareup.picasso.Callback;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class GuestPhotoImageAdapter implements DelegateAdapter<GuestPhotoImageAdapter.GuestPhotoImageViewHolder, GuestImageModel> {
    private final Context context;
    /**
     * Only the most recently bound holder is kept, so photo results land in that row alone.
     */
    private GuestPhotoImageAdapter.GuestPhotoImageViewHolder holder;
    private GuestImageHttpClient client;
    private GuestPhotoTicketTypes ticketType;
    private OkHttpClient newClient;
    private Picasso picasso;

    public GuestPhotoImageAdapter(Context context, GuestImageHttpClient client, GuestPhotoTicketTypes ticketType) {
        this.context = context;
        this.client = client;
        this.ticketType = ticketType;
        // Built once per adapter with a 15 s connect timeout and a 20 s read timeout, and with the
        // GuestImageHttpClient's image interceptor added to its chain.
        newClient = new OkHttpClient().newBuilder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(client.imageInterceptor).build();
    }

    @Override
    public GuestPhotoImageAdapter.GuestPhotoImageViewHolder onCreateViewHolder(ViewGroup parent) {
        return new GuestPhotoImageAdapter.GuestPhotoImageViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(GuestPhotoImageAdapter.GuestPhotoImageViewHolder holder, GuestImageModel item) {
        this.holder = holder;
        // Each bind hides the image and shows the tip, so a rebound row loses any photo it showed
        // until showGuestPhoto runs again.
        setPhotoVisibility(false);
        // TICKET gets the ticket title and tip; PASS and any other type, null included, get the
        // annual-pass wording.
        if (ticketType == GuestPhotoTicketTypes.TICKET) {
            holder.photoTitleTextView.setText(R.string.ticket_photo_text);
            holder.photoBackgroundTextView.setText(R.string.view_ticket_photo_default_load_tip);
        } else {
            holder.photoTitleTextView.setText(R.string.annual_pass_photo_text);
            holder.photoBackgroundTextView.setText(R.string.view_annual_pass_photo_default_load_tip);
        }
    }

    public void showGuestPhoto(GuestImageModel photoModel) {
        // A null model or an empty assembled URL skips the network and shows the error drawable
        // directly.
        if (photoModel == null || TextUtils.isEmpty(photoModel.getAssembledImageUrl())) {
            showErrorDrawable();
        } else {
            loadGuestPhoto(photoModel.getAssembledImageUrl());
        }
    }

    private void loadGuestPhoto(String url) {
        if (holder == null) {
            return;
        }
        // Logging is switched on for the shared singleton, but the load below uses a Picasso
        // instance built once per adapter around newClient.
        Picasso.get().setLoggingEnabled(true);
        // Built lazily on the first load and reused afterwards, so all loads from this adapter
        // share one Picasso that uses newClient as its downloader.
        if (picasso == null) {
            picasso = new Picasso.Builder(context)
                    .downloader(new OkHttp3Downloader((Call.Factory) newClient))
                    .build();
        }
        // No placeholder is shown while loading. On failure Picasso sets the not-found drawable,
        // and onError also shows it through showErrorDrawable, which reveals the image view.
        picasso.load(url).noPlaceholder()
                .error(R.drawable.error_photo_not_found_icon)
                .into(holder.photoImageView, new Callback() {
                    @Override
                    public void onSuccess() {
                        setPhotoVisibility(true);
                    }

                    @Override
                    public void onError(Exception e) {
                        showErrorDrawable();
                    }
                });
    }

    private void showErrorDrawable() {
        if (holder == null) {
            return;
        }
        holder.photoImageView.setImageResource(R.drawable.error_photo_not_found_icon);
        setPhotoVisibility(true);
    }

    /**
     * true hides the tip and shows the image view, and false does the reverse; both views are
     * toggled together so exactly one is visible.
     */
    private void setPhotoVisibility(boolean isShow) {
        if (holder == null) {
            return;
        }
        if (isShow) {
            holder.photoBackgroundTextView.setVisibility(View.GONE);
            holder.photoImageView.setVisibility(View.VISIBLE);
        } else {
            holder.photoBackgroundTextView.setVisibility(View.VISIBLE);
            holder.photoImageView.setVisibility(View.GONE);
        }
    }

    public class GuestPhotoImageViewHolder extends RecyclerView.ViewHolder {
        public final ImageView photoImageView;
        public final TextView photoBackgroundTextView;
        public final TextView photoTitleTextView;

        public GuestPhotoImageViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.guest_photo_view_photo_image, parent, false));
            photoImageView = (ImageView) itemView.findViewById(R.id.view_photo_image);
            photoBackgroundTextView = (TextView) itemView.findViewById(R.id.view_photo_image_bg);
            photoTitleTextView = (TextView) itemView.findViewById(R.id.fp_view_photo_header_title);
            // Uses the adapter's context to check the remote-config flag, once per holder.
            itemView.setVisibility(RemoteConfigUtil.getEnableGuestPhoto(context) ? View.VISIBLE : View.GONE);
        }
    }
}
