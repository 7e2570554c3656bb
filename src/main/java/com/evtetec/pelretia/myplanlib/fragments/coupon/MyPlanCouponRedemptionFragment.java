/*
 * Shows one coupon for scanning. newInstance packs the coupon, background URL, name and subtitle
 * into the arguments. onCreate injects the barcode generator and analytics helper from the
 * application's component and reads the arguments back. onCreateView inflates the layout and binds
 * it only when a coupon was found. Binding fills the texts, draws the QR code from the visual id
 * and loads the background through Picasso into a target kept in backgroundTargetMap. Brightness
 * is raised on resume and restored on pause through the base fragment's action listener.
 */
package com.evtetec.pelretia.myplanlib.fragments.coupon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.pelretia.myplanlib.MyPlanUIComponentProvider;
import com.evtetec.pelretia.myplanlib.R;
import com.evtetec.pelretia.myplanlib.fragments.MyPlanBaseFragment;
import com.evtetec.pelretia.myplanlib.models.coupon.CardItemCoupon;
import com.evtetec.pelretia.myplanlib.utils.MyPlanStringUtils;
import com.evtetec.pelretia.myplanlib.utils.MyPlansAnalyticsHelper;
import com.evtetec.pelretia.support.barcode.BarcodeImageGenerator;
import com.evtetec.pelretia.support.qrcode.QRcodeImageGenerator;
import com.evtetec.pelretia.support.util.ViewUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Fragment to show the QR Code of a coupon: its name and subtitle, the visual id as QR code and
 * text, and the dates it is valid between, over the background of its product type.
 */
public class MyPlanCouponRedemptionFragment extends MyPlanBaseFragment {

    private static final String DATE_SEPARATOR = " - ";
    /**
     * Argument keys shared by newInstance and onCreate; changing a key on only one side leaves
     * that field null.
     */
    private static final String ARG_COUPON = "coupon_qr_code";
    private static final String ARG_BACKGROUND_URL = "coupon_qr_code_url";
    private static final String ARG_NAME = "coupon_qr_code_name";
    private static final String ARG_SUB_TITLE = "coupon_qr_code_sub_title";

    @Inject
    BarcodeImageGenerator generator;

    @Inject
    MyPlansAnalyticsHelper myPlansAnalyticsHelper;

    /**
     * Set in onAttach, which runs before onCreateView, so getFormattedDate and the background
     * target can read resources and display metrics through it.
     */
    private Context context;
    private View rootView;
    private CardItemCoupon coupon;
    private String backgroundUrl;
    private String name;
    private String subTitle;

    /**
     * Picasso holds targets weakly, so they are kept here by URL.
     */
    private final Map<String, Target> backgroundTargetMap = new HashMap<>();

    public static MyPlanCouponRedemptionFragment newInstance(CardItemCoupon coupon, String backgroundUrl, String name,
                                                             String subTitle) {
        MyPlanCouponRedemptionFragment fragment = new MyPlanCouponRedemptionFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_COUPON, coupon);
        args.putString(ARG_BACKGROUND_URL, backgroundUrl);
        args.putString(ARG_NAME, name);
        args.putString(ARG_SUB_TITLE, subTitle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MyPlanUIComponentProvider) getActivity().getApplication()).getMyPlanUIComponent().inject(this);
        Bundle bundle = getArguments();
        // Without arguments coupon stays null, so onCreateView shows the bare layout and onResume
        // sends no analytics.
        if (bundle != null) {
            coupon = (CardItemCoupon) bundle.getSerializable(ARG_COUPON);
            backgroundUrl = bundle.getString(ARG_BACKGROUND_URL);
            name = bundle.getString(ARG_NAME);
            subTitle = bundle.getString(ARG_SUB_TITLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_myplan_ticket_and_pass_qrcode_view, container, false);
        if (coupon != null) {
            bindCoupon();
        }
        return rootView;
    }

    private void bindCoupon() {
        ImageView qrCodeImageView = rootView.findViewById(R.id.ticketPassQrCodeImage);
        TextView nameTextView = rootView.findViewById(R.id.ticketPassQrCodeName);
        TextView subTitleTextView = rootView.findViewById(R.id.ticketPassQrCodeOwnerName);
        TextView validDateTextView = rootView.findViewById(R.id.ticketPassQrCodeValidDate);
        TextView visualIdTextView = rootView.findViewById(R.id.ticketPassQrCodeVid);

        nameTextView.setText(name);
        subTitleTextView.setText(subTitle);
        validDateTextView.setText(getValidDates());
        // An empty or null visual id leaves both the QR image and its text blank, while the name,
        // subtitle, dates and background are still set.
        if (!TextUtils.isEmpty(coupon.getVisualId())) {
            setQrCodeImage(qrCodeImageView, coupon.getVisualId());
            visualIdTextView.setText(coupon.getVisualId());
        }
        setQrCodeBackground((ImageView) rootView.findViewById(R.id.ticketPassQrCdeInfoBg));
    }

    /**
     * "start - end", or the start alone when the coupon is valid on one day only; a date that does
     * not parse is left out.
     */
    private String getValidDates() {
        String validStart = getFormattedDate(coupon.getEventStartTime());
        String validEnd = getFormattedDate(coupon.getEventEndTime());
        // A start and end that format to the same text show once; an empty end gives the start
        // alone, even when the start is empty too, so the view shows nothing.
        if (TextUtils.isEmpty(validEnd) || validEnd.equals(validStart)) {
            return validStart;
        }
        // When only the end formatted, it shows alone, with no leading separator.
        return TextUtils.isEmpty(validStart) ? validEnd : validStart + DATE_SEPARATOR + validEnd;
    }

    private String getFormattedDate(String sourceDate) {
        // Null or empty input gives an empty string rather than an exception.
        if (TextUtils.isEmpty(sourceDate)) {
            return "";
        }
        // A new formatter is built on each call from the valid_date_format resource, so the
        // displayed form follows the app's resources.
        SimpleDateFormat dateFormat = new SimpleDateFormat(context.getString(R.string.valid_date_format));
        try {
            // The source must follow yyyy-MM-dd'T'HH:mm; a ParseException becomes an empty string,
            // which getValidDates then leaves out.
            return dateFormat.format(MyPlanStringUtils.getFormattedCalendar(sourceDate, "yyyy-MM-dd'T'HH:mm").getTime());
        } catch (ParseException e) {
            return "";
        }
    }

    private void setQrCodeImage(ImageView qrCodeImage, String visualId) {
        // With any other generator type the image view stays empty; only the QR generator's
        // Picasso request is used.
        if (generator instanceof QRcodeImageGenerator) {
            ((QRcodeImageGenerator) generator).getPicassoBarcodeRequestCreatorFor(visualId).into(qrCodeImage);
        }
    }

    private void setQrCodeBackground(final ImageView background) {
        // With no URL, the default background is set directly and no load is started.
        if (TextUtils.isEmpty(backgroundUrl)) {
            background.setBackgroundResource(R.drawable.qrcode_default_background);
            return;
        }
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                float density = context.getApplicationContext().getResources().getDisplayMetrics().density;
                // The height grows by display density and rounds to nearest: a 200 pixel bitmap at
                // density 2.0 gives 400.5, cast to 400. The width goes unchanged to
                // ViewUtil.bitmapScale.
                int height = (int) (bitmap.getHeight() * density + 0.5f);
                background.setBackground(new BitmapDrawable(context.getResources(),
                        ViewUtil.bitmapScale(bitmap, bitmap.getWidth(), height)));
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                background.setBackground(placeHolderDrawable);
            }
        };
        // Stored before into() starts, so the target stays reachable for the whole load; a later
        // load of the same URL replaces the entry.
        backgroundTargetMap.put(backgroundUrl, target);
        Picasso.get().load(backgroundUrl).placeholder(R.drawable.qrcode_default_background).into(target);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Brightness goes up while the coupon is on screen; onPause undoes it, so the two calls
        // stay paired.
        if (actionListener != null) {
            actionListener.increaseBrightness();
        }
        // Tracked on every resume, including a return from the background; the null check covers a
        // helper that was never injected.
        if (coupon != null && myPlansAnalyticsHelper != null) {
            myPlansAnalyticsHelper.trackCouponQRCodeState(coupon);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (actionListener != null) {
            actionListener.restoreBrightness();
        }
    }
}
