/*
 * Binds the inclement_weather_refund_item layout, exposing its LinearLayout root, two FontTextView
 * icons, a description TextView and an ImageView as final fields. Both inflate overloads produce a
 * tree and pass it to bind, which requires all four child views and fails on the first one it
 * cannot find. The root is stored twice, once as rootView and once as
 * inclementWeatherRefundLinearlayout, so both fields always point to the same object.
 */
package com.evtetec.pelretia.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.pelretia.park.R;
import com.evtetec.pelretia.support.views.FontTextView;

public final class InclementWeatherRefundItemBinding {
  private final LinearLayout rootView;

  public final FontTextView forwardArrowIconTextview;

  public final TextView inclementWeatherDescriptionTextview;

  public final ImageView inclementWeatherIconImageview;

  public final FontTextView inclementWeatherIconTextview;

  /**
   * Same object as rootView, so padding or listeners set through either field change the one root.
   */
  public final LinearLayout inclementWeatherRefundLinearlayout;

  private InclementWeatherRefundItemBinding(LinearLayout rootView,
      FontTextView forwardArrowIconTextview,
      TextView inclementWeatherDescriptionTextview,
      ImageView inclementWeatherIconImageview, FontTextView inclementWeatherIconTextview,
      LinearLayout inclementWeatherRefundLinearlayout) {
    this.rootView = rootView;
    this.forwardArrowIconTextview = forwardArrowIconTextview;
    this.inclementWeatherDescriptionTextview = inclementWeatherDescriptionTextview;
    this.inclementWeatherIconImageview = inclementWeatherIconImageview;
    this.inclementWeatherIconTextview = inclementWeatherIconTextview;
    this.inclementWeatherRefundLinearlayout = inclementWeatherRefundLinearlayout;
  }

  public View getRoot() {
    return getRootLayout();
  }

  public LinearLayout getRootLayout() {
    return rootView;
  }

  public static InclementWeatherRefundItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static InclementWeatherRefundItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.inclement_weather_refund_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static InclementWeatherRefundItemBinding bind(View rootView) {
    // id holds the view being looked up, so the error names the missing one
    int id = R.id.forward_arrow_icon_textview;
    FontTextView forwardArrowIconTextview = rootView.findViewById(id);
    if (forwardArrowIconTextview != null) {
      id = R.id.inclement_weather_description_textview;
      TextView inclementWeatherDescriptionTextview = rootView.findViewById(id);
      if (inclementWeatherDescriptionTextview != null) {
        id = R.id.inclement_weather_icon_imageview;
        ImageView inclementWeatherIconImageview = rootView.findViewById(id);
        if (inclementWeatherIconImageview != null) {
          id = R.id.inclement_weather_icon_textview;
          FontTextView inclementWeatherIconTextview = rootView.findViewById(id);
          if (inclementWeatherIconTextview != null) {
            // The refund layout is the root view itself
            LinearLayout inclementWeatherRefundLinearlayout = (LinearLayout) rootView;

            return new InclementWeatherRefundItemBinding((LinearLayout) rootView, forwardArrowIconTextview,
                inclementWeatherDescriptionTextview, inclementWeatherIconImageview, inclementWeatherIconTextview,
                inclementWeatherRefundLinearlayout);
          }
        }
      }
    }
    // Reached only when a lookup returned null, since every successful path returns above;
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
