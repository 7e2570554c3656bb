/*
 * Presents a consent prompt whose three text actions are forwarded to a GuestConsentCallBack.
 * onCreate inflates the layout, clears the window background, sizes the window to 90% of the
 * screen width and gives the top image a width-to-height ratio of 2.4. The dialog cannot be
 * cancelled and the back key is consumed, so the shown code closes it only through the "think
 * again" action; the other two actions leave closing to the callback.
 */
package com.evtetec.pelretia.facialpass.ui.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.pelretia.facialpass.R;
import com.evtetec.pelretia.support.views.DebouncedOnClickListener;

public class GuestConsentDialog extends Dialog {
    private Context context;
    private ImageView topImageView;
    private TextView learnMoreTextView;
    private TextView enableFacialPassTextView;
    private TextView thinkAgainTextView;
    private int width;
    private GuestConsentCallBack guestConsentCallBack;


    public GuestConsentDialog(Context context) {
        super(context);
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.guest_consent_dialog, null);
        this.setContentView(view);
        topImageView = (ImageView) findViewById(R.id.dialog_top_image_view);
        learnMoreTextView = (TextView) findViewById(R.id.learn_more_text_view);
        enableFacialPassTextView = (TextView) findViewById(R.id.enable_facial_pass_text_view);
        thinkAgainTextView = (TextView) findViewById(R.id.think_again_text_view);

        // A transparent window background lets the layout's own drawing show instead of the
        // default dialog frame.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Blocks closing by the back key and by touching outside; the key listener below also
        // consumes the back press.
        setCancelable(false);
        setCustumWidth();
        scaleTopImagebyWidth();

        //set onclick listeners
        setClickLisnters();

    }

    private void setCustumWidth() {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Example: a 1080 px wide screen gives 972 px; the cast drops any fraction.
        layoutParams.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.90);
        width = layoutParams.width;
        window.setAttributes(layoutParams);
    }

    private void scaleTopImagebyWidth() {
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) topImageView.getLayoutParams();
        linearParams.width = width;
        // With width 972 the image becomes 405 px high. The cast requires the image's parent in
        // the layout to be a LinearLayout, or a ClassCastException is thrown.
        linearParams.height = (int) (width / 2.4);
        topImageView.setLayoutParams(linearParams);
    }

    private void setClickLisnters() {
        learnMoreTextView.setOnClickListener(new DebouncedOnClickListener(1000) {
            @Override
            public void onDebouncedClick(View v) {
                if (guestConsentCallBack != null) {
                    guestConsentCallBack.onLearnMoreClicked();
                }
            }
        });

        enableFacialPassTextView.setOnClickListener(new DebouncedOnClickListener(1000) {
            @Override
            public void onDebouncedClick(View v) {
                if (guestConsentCallBack != null) {
                    guestConsentCallBack.onFacialPassEnabled();
                }
            }
        });

        thinkAgainTextView.setOnClickListener(new DebouncedOnClickListener(1000) {
            @Override
            public void onDebouncedClick(View v) {
                // The dialog closes before the callback runs, so the callback finds it already
                // dismissed.
                dismiss();
                if (guestConsentCallBack != null) {
                    guestConsentCallBack.onFacialPassDisabled();
                }
            }
        });

        //disable back key
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                // Only the first back event is consumed; held-key repeats pass through, but
                // setCancelable(false) still keeps the dialog open.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    return true; // Pretend that we handled it.
                }
                return false;
            }
        });
    }

    /**
     * Listeners read this field at click time, so it can be set before or after the dialog is
     * shown.
     */
    public void setGuestConsentCallBack(GuestConsentCallBack guestConsentCallBack) {
        this.guestConsentCallBack = guestConsentCallBack;
    }

    public interface GuestConsentCallBack {
        void onLearnMoreClicked();

        void onFacialPassEnabled();

        void onFacialPassDisabled();

    }

}
