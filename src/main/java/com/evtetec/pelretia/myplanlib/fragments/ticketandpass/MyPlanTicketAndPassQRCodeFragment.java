/*
 * Shows a ticket's or pass's scannable code together with the holder's name, visual ID, validity
 * dates and a themed background. newInstance packs the card item, a background image URL and an
 * optional title into the arguments, and onCreate injects dependencies and unpacks them.
 * onCreateView inflates the layout, initView looks up the views, and initData fills them. Filling
 * the views needs the context stored in onAttach, which the fragment lifecycle runs before
 * onCreateView. onResume raises screen brightness through the action listener and reports
 * analytics, and onPause restores the brightness.
 */
package com.evtetec.pelretia.myplanlib.fragments.ticketandpass;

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
import com.evtetec.pelretia.myplanlib.models.shopping_cart.CardItemTicketAndPass;
import com.evtetec.pelretia.myplanlib.utils.MyPlanStringUtils;
import com.evtetec.pelretia.myplanlib.utils.MyPlansAnalyticsHelper;
import com.evtetec.pelretia.myplanlib.utils.ticketandpass.TicketAndPassCardUtils;
import com.evtetec.pelretia.support.barcode.BarcodeImageGenerator;
import com.evtetec.pelretia.support.qrcode.QRcodeImageGenerator;
import com.evtetec.pelretia.support.util.ViewUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Fragment to show the QR Code of ticket and passes.
 */
public class MyPlanTicketAndPassQRCodeFragment extends MyPlanBaseFragment {
    /**
     * Joins the formatted start and end dates into a range when they differ.
     */
    private String DATE_SEPARATOR = " - ";

    private ImageView qrCodeImageView;

    /**
     * Only a QRcodeImageGenerator produces an image here; any other implementation leaves the code
     * image empty.
     */
    @Inject
    BarcodeImageGenerator generator;

    @Inject
    MyPlansAnalyticsHelper myPlansAnalyticsHelper;

    private TextView vidTextView;

    private TextView validDate;

    private TextView qrCodeTicketPassName;

    private TextView fullNameTextView;

    private ImageView qrCodeInfoBg;

    /**
     * Remote background image; when empty, the local drawable chosen by category or product is
     * used instead.
     */
    private String qrCodeUrl;

    /**
     * Overrides the pass title in setPassQrCodeName; the ThemePark ticket branch never reads it.
     */
    private String qrCodeName;

    /**
     * Set in onAttach; every drawable, string and date-format lookup below goes through it.
     */
    private Context context;

    private View rootView;

    private CardItemTicketAndPass ticketAndPass;

    /**
     * Keyed by URL, so loading the same URL again replaces the earlier target instead of adding
     * another.
     */
    private Map<String, Target> backgroundTargetMap = new HashMap<>();

    /**
     * The argument keys must match the ones read back in onCreate.
     */
    public static MyPlanTicketAndPassQRCodeFragment newInstance(CardItemTicketAndPass ticketAndPass, String qrCodeUrl, String qrCodeName) {
        MyPlanTicketAndPassQRCodeFragment fragment = new MyPlanTicketAndPassQRCodeFragment();
        Bundle args = new Bundle();
        args.putSerializable("ticket_pass_qr_code", ticketAndPass);
        args.putString("ticket_pass_qr_code_url", qrCodeUrl);
        args.putString("ticket_pass_qr_code_name", qrCodeName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MyPlanUIComponentProvider) getActivity().getApplication()).getMyPlanUIComponent().inject(this);
        Bundle bundle = getArguments();
        // Without arguments the fields stay null and initData fills nothing.
        if (bundle != null) {
            ticketAndPass = (CardItemTicketAndPass) bundle.getSerializable("ticket_pass_qr_code");
            qrCodeUrl = bundle.getString("ticket_pass_qr_code_url");
            qrCodeName = bundle.getString("ticket_pass_qr_code_name");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_myplan_ticket_and_pass_qrcode_view, container, false);
        // Must come before initData, which writes into the views found here.
        initView();
        initData();

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    private void initView() {
        if (rootView != null) {
            qrCodeImageView = (ImageView) rootView.findViewById(R.id.ticketPassQrCodeImage);
            fullNameTextView = (TextView) rootView.findViewById(R.id.ticketPassQrCodeOwnerName);
            vidTextView = (TextView) rootView.findViewById(R.id.ticketPassQrCodeVid);
            validDate = (TextView) rootView.findViewById(R.id.ticketPassQrCodeValidDate);
            qrCodeInfoBg = (ImageView) rootView.findViewById(R.id.ticketPassQrCdeInfoBg);
            qrCodeTicketPassName = (TextView) rootView.findViewById(R.id.ticketPassQrCodeName);
        }
    }

    private void initData() {
        if(ticketAndPass != null) {
            // With no visual ID present, the code image and ID text stay unset, but the name,
            // dates and background are still filled.
            if (ticketAndPass.getVisualId() != null && ticketAndPass.getVisualId().isPresent()){
                setQrCodeImage(qrCodeImageView, ticketAndPass.getVisualId().get());
                vidTextView.setText(ticketAndPass.getVisualId().get());
            }
            setQrcodeInfo();
        }
    }

    private void setQrcodeInfo() {
       // Both dates are read with get() and so must be present; an unparseable date becomes an
       // empty string.
       String validStart    =  getFormattedDate(context, ticketAndPass.getValidStartDate().get());
       String validEnd = getFormattedDate(context, ticketAndPass.getValidEndDate().get());
        // Tickets show a single date when start and end format the same, for example two equal
        // strings give just one; they show no date at all when the start is empty.
        if("ThemePark".equals(ticketAndPass.getCategory().getId())) {
            fullNameTextView.setText(TicketAndPassCardUtils.Companion.getTicketFullName(context, ticketAndPass));
            setQrCodeBackground(context.getDrawable(R.drawable.qrcode_ticket_bg));
            qrCodeTicketPassName.setText(getString(R.string.shdr_ticket_qrcode_name));
            if(!TextUtils.isEmpty(validStart)) {
                validDate.setText(validStart.equals(validEnd)? validStart : validStart + DATE_SEPARATOR + validEnd);
            }
        } else {
            // Passes always show the start, the separator and the end, with no empty check.
            fullNameTextView.setText(TicketAndPassCardUtils.Companion.getPassOwnerFullName(context, ticketAndPass));
            validDate.setText(validStart + DATE_SEPARATOR + validEnd);
            // The alternative product type ID wins when present; otherwise the plain product type
            // ID decides the look.
            String productId = ticketAndPass.getAlternativeProductTypeId() != null && ticketAndPass.getAlternativeProductTypeId().isPresent() ? ticketAndPass.getAlternativeProductTypeId().get() : ticketAndPass.getProductTypeId();
            // Each of the four known IDs selects its own background and default title; any other
            // ID gets the default background and an empty default title.
            switch (productId) {
                case "shdr-crystal-pass":
                    setQrCodeBackground(context.getDrawable(R.drawable.qrcode_crystal_background));
                    setPassQrCodeName(getString(R.string.shdr_pass_crystal_qrcode_name));
                    break;
                case "shdr-sunday-annual-pass":
                    setQrCodeBackground(context.getDrawable(R.drawable.qrcode_silver_background));
                    setPassQrCodeName(getString(R.string.shdr_pass_silver_qrcode_name));
                    break;
                case "shdr-sunday-weekday-annual-pass":
                    setQrCodeBackground(context.getDrawable(R.drawable.qrcode_gold_background));
                    setPassQrCodeName(getString(R.string.shdr_pass_gold_qrcode_name));
                    break;
                case "shdr-anyday-annualpass":
                    setQrCodeBackground(context.getDrawable(R.drawable.qrcode_diamond_background));
                    setPassQrCodeName(getString(R.string.shdr_pass_diamond_qrcode_name));
                    break;
                default:
                    setQrCodeBackground(context.getDrawable(R.drawable.qrcode_default_background));
                    // With an empty default, the label shows qrCodeName if one was given and stays
                    // blank otherwise.
                    setPassQrCodeName("");
            }
        }
    }

    private void setPassQrCodeName(String qrCodeNameDefault) {
        // A non-empty qrCodeName argument always beats the product-based default.
        qrCodeTicketPassName.setText(TextUtils.isEmpty(qrCodeName) ? qrCodeNameDefault : qrCodeName);
    }

    /**
     * The drawable passed in is used only when there is no URL; while a URL loads, Picasso shows
     * qrcode_default_background through onPrepareLoad, whatever the category.
     */
    private void setQrCodeBackground(Drawable placeHolderDrawable) {
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                // Only the height is scaled by screen density, and adding 0.5 before the int cast
                // rounds it: a 200-pixel-high bitmap at density 2.0 gives 400.5, which becomes
                // 400.
                float density = context.getApplicationContext().getResources().getDisplayMetrics().density;
                int dY = (int) (bitmap.getHeight() * density + 0.5f);
                qrCodeInfoBg.setBackground(new BitmapDrawable(ViewUtil.bitmapScale(bitmap, bitmap.getWidth(), dY)));
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {}

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                qrCodeInfoBg.setBackground(placeHolderDrawable);
            }
        };
        if (!TextUtils.isEmpty(qrCodeUrl)) {
            // Keep a strong reference, Picasso only holds targets weakly
            backgroundTargetMap.put(qrCodeUrl, target);
            Picasso.get().load(qrCodeUrl).placeholder(R.drawable.qrcode_default_background).into(target);
        } else {
            qrCodeInfoBg.setBackground(placeHolderDrawable);
        }
    }

    private void setQrCodeImage(ImageView qrCodeImage, String s) {
        // A null string or a generator of another type leaves the image view untouched.
        if(s != null && generator instanceof QRcodeImageGenerator) {
            QRcodeImageGenerator marginQrCodeGenerator = ((QRcodeImageGenerator) generator);
            marginQrCodeGenerator.getPicassoBarcodeRequestCreatorFor(s).into(qrCodeImage);
        }
    }

    private String getFormattedDate(Context context, String sourceDate) {
        // The output pattern comes from a string resource, while the input pattern is fixed to
        // yyyy-MM-dd'T'HH:mm.
        SimpleDateFormat dateFormat = new SimpleDateFormat(context.getString(R.string.valid_date_format));
        try {
            Calendar validDateCalendar = MyPlanStringUtils.getFormattedCalendar(sourceDate, "yyyy-MM-dd'T'HH:mm");
            return dateFormat.format(validDateCalendar.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            // Unparseable input gives an empty string rather than a made-up date.
            return "";
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with increaseBrightness in onResume, so leaving the screen returns the brightness
        // to normal.
        if (actionListener != null) {
            actionListener.restoreBrightness();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (actionListener != null) {
            actionListener.increaseBrightness();
        }
        // Runs on every resume, so coming back to the screen reports the code view again.
        if(context != null && ticketAndPass != null && myPlansAnalyticsHelper != null)
            myPlansAnalyticsHelper.trackTicketAndPassQRCodeState(ticketAndPass);
    }

}
