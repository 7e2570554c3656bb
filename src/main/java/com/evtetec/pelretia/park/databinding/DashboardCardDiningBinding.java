/*
 * Binds the eight child views of R.layout.dashboard_card_dining under a CardView root. These are a
 * ProgressWheel loader, an attributes container, four name text views, a main image and a
 * reservation type icon. Either inflate overload creates the tree and passes it to bind. bind
 * resolves each ID in turn, throws on the first one absent, and casts the root last. The resulting
 * holder keeps fixed references to that one tree.
 */
package com.evtetec.pelretia.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.evtetec.pelretia.park.R;
import com.evtetec.pelretia.support.widget.ProgressWheel;

public final class DashboardCardDiningBinding
    implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * ProgressWheel is a custom view. The lookup result is cast to it on assignment, so another view
   * type under inline_loader_card throws ClassCastException.
   */
  @NonNull
  public final ProgressWheel inlineLoaderCard;

  /**
   * Only the container itself is held. Any views added into it later are not tracked by this
   * binding.
   */
  @NonNull
  public final LinearLayout itineraryCardAttributesContainer;

  @NonNull
  public final TextView itineraryHeaderName;

  @NonNull
  public final TextView itineraryLandName;

  @NonNull
  public final ImageView itineraryMainImage;

  @NonNull
  public final TextView itineraryName;

  @NonNull
  public final TextView itineraryParkName;

  @NonNull
  public final ImageView reservationTypeIcon;

  /**
   * The constructor is private; bind is its only caller, and it passes the root plus all eight
   * found children.
   */
  private DashboardCardDiningBinding(@NonNull CardView rootView,
      @NonNull ProgressWheel inlineLoaderCard,
      @NonNull LinearLayout itineraryCardAttributesContainer,
      @NonNull TextView itineraryHeaderName, @NonNull TextView itineraryLandName,
      @NonNull ImageView itineraryMainImage, @NonNull TextView itineraryName,
      @NonNull TextView itineraryParkName, @NonNull ImageView reservationTypeIcon) {
    this.rootView = rootView;
    this.inlineLoaderCard = inlineLoaderCard;
    this.itineraryCardAttributesContainer = itineraryCardAttributesContainer;
    this.itineraryHeaderName = itineraryHeaderName;
    this.itineraryLandName = itineraryLandName;
    this.itineraryMainImage = itineraryMainImage;
    this.itineraryName = itineraryName;
    this.itineraryParkName = itineraryParkName;
    this.reservationTypeIcon = reservationTypeIcon;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardCardDiningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardCardDiningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the root itself. A true attachToParent then adds the
    // root to parent, which must not be null.
    View root = inflater.inflate(R.layout.dashboard_card_dining, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardCardDiningBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its ID.
    int id;
    missingId: {
      // The eight lookups run in alphabetical ID order, from inline_loader_card to
      // reservation_type_icon. Each one sets id first, so a failure leaves the matching ID ready
      // for the error message.
      id = R.id.inline_loader_card;
      ProgressWheel inlineLoaderCard = rootView.findViewById(id);
      if (inlineLoaderCard == null) {
        break missingId;
      }

      id = R.id.itinerary_card_attributes_container;
      LinearLayout itineraryCardAttributesContainer = rootView.findViewById(id);
      if (itineraryCardAttributesContainer == null) {
        break missingId;
      }

      id = R.id.itinerary_header_name;
      TextView itineraryHeaderName = rootView.findViewById(id);
      if (itineraryHeaderName == null) {
        break missingId;
      }

      id = R.id.itinerary_land_name;
      TextView itineraryLandName = rootView.findViewById(id);
      if (itineraryLandName == null) {
        break missingId;
      }

      id = R.id.itinerary_main_image;
      ImageView itineraryMainImage = rootView.findViewById(id);
      if (itineraryMainImage == null) {
        break missingId;
      }

      id = R.id.itinerary_name;
      TextView itineraryName = rootView.findViewById(id);
      if (itineraryName == null) {
        break missingId;
      }

      id = R.id.itinerary_park_name;
      TextView itineraryParkName = rootView.findViewById(id);
      if (itineraryParkName == null) {
        break missingId;
      }

      id = R.id.reservation_type_icon;
      ImageView reservationTypeIcon = rootView.findViewById(id);
      if (reservationTypeIcon == null) {
        break missingId;
      }

      // The root must be a CardView. The cast runs only after all children were found, so a
      // missing child is reported first.
      return new DashboardCardDiningBinding((CardView) rootView, inlineLoaderCard,
          itineraryCardAttributesContainer, itineraryHeaderName, itineraryLandName,
          itineraryMainImage, itineraryName, itineraryParkName, reservationTypeIcon);
    }
    // For example, if itinerary_header_name is found but itinerary_land_name is not, id holds
    // itinerary_land_name and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
