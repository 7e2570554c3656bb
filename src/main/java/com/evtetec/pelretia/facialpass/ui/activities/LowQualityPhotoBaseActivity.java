/*
 * Base panel for a low-quality day-ticket photo. It reads a photo string and an AnnualPass from
 * the launching Intent, shows the photo between two dividers, and labels its only button "go
 * back". In onCreate the extras are read first, then the views are filled, then the button
 * listener is attached. The views themselves are assigned in initViews, which must already have
 * run by then. Both the button and onLeavePageConfirmed call goTicketAndPassButtonClick, which
 * does nothing here, so a subclass decides the action.
 */
package com.evtetec.pelretia.facialpass.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.pelretia.facialpass.R;
import com.evtetec.pelretia.facialpass.Utils.ImageUtils;
import com.evtetec.pelretia.facialpass.service.models.AnnualPass;
import com.evtetec.pelretia.support.views.DebouncedOnClickListener;
import com.google.common.base.Preconditions;

/**
 * This class is for displaying the existed day ticket photo with low quality .
 */
public class LowQualityPhotoBaseActivity extends FacialPassConfirmPanelActivity {
    /**
     * Photo payload passed to ImageUtils.showImage. It is null when the extra is absent, and then
     * no image is shown.
     */
    private String lowQualityPhotoData;

    protected TextView titleTextView;

    private Button lowQualityPhotoNextStepButton;

    protected TextView secondTitleTextView;

    protected TextView dayTicketContentTextView;

    private ImageView dayTicketPhotoImageview;

    /**
     * Stays null if the extra is missing. This class only stores it and leaves any use of it to
     * subclasses.
     */
    protected AnnualPass annualPass;

    private View dividerLineBottom;

    private View dividerLineTop;

    private View dividerLineNormal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getData must come before initData, which reads lowQualityPhotoData. initData and
        // setListener use views assigned in initViews and throw NullPointerException if those
        // views are still null.
        getData(getIntent());
        initData();
        setListener();
    }


    @Override
    protected void onLeavePageConfirmed() {
        goTicketAndPassButtonClick();
    }


    protected void getData(Intent intent) {
        // A null intent throws NullPointerException with this message. A missing extra does not
        // fail; it just leaves the matching field null.
        Preconditions.checkNotNull(intent, "intent cannot be empty.");
        lowQualityPhotoData = intent.getStringExtra("EXTRA_LOW_QUALITY_PHOTO_DATA");
        annualPass = intent.getParcelableExtra("EXTRA_ANNUAL_PASS");
    }

    @Override
    protected void initViews() {
        // Inflated with a null parent, so the layout_ attributes on the root LinearLayout in the
        // XML are not applied.
        LinearLayout view = (LinearLayout) getLayoutInflater().inflate(R.layout.low_quality_photo_activity, null);
        dayTicketPhotoImageview = (ImageView) view.findViewById(R.id.day_ticket_photo_image_view);
        lowQualityPhotoNextStepButton = (Button) view.findViewById(R.id.low_quality_photo_next_step_button);
        secondTitleTextView = (TextView) view.findViewById(R.id.low_quality_photo_title_textview);
        dayTicketContentTextView = (TextView) view.findViewById(R.id.day_ticket_content_textview);
        dividerLineBottom = view.findViewById(R.id.day_photo_divider_line_below_photo_view);
        dividerLineTop = view.findViewById(R.id.day_photo_divider_line_above_photo_view);
        dividerLineNormal = view.findViewById(R.id.day_ticket_divide_line_normal_view);
        titleTextView = (TextView) view.findViewById(R.id.activation_header_state_title);
        addViewToContainer(view);
    }

    private void setListener() {
        // Passes 1000 ms as the debounce interval and routes accepted taps to the same hook that
        // onLeavePageConfirmed uses.
        lowQualityPhotoNextStepButton.setOnClickListener(new DebouncedOnClickListener(1000L) {
            @Override
            public void onDebouncedClick(View v) {
                goTicketAndPassButtonClick();
            }
        });
    }

    /**
     * Empty here. Overriding it changes both the button tap and the confirmed-leave path at once.
     */
    protected void goTicketAndPassButtonClick() {
        // do nothing
    }

    protected void initData() {
        if (!TextUtils.isEmpty(lowQualityPhotoData)) {
            ImageUtils.showImage(dayTicketPhotoImageview, lowQualityPhotoData);
            dayTicketPhotoImageview.setBackgroundColor(getResources().getColor(R.color.white));
        }
        lowQualityPhotoNextStepButton.setText(getResources().getString(R.string.go_back));
        ViewGroup.LayoutParams params = dayTicketContentTextView.getLayoutParams();
        // FILL_PARENT is the older name for MATCH_PARENT. Together with CENTER gravity, this makes
        // the content text span its row and sit centered.
        params.width = ViewGroup.LayoutParams.FILL_PARENT;
        dayTicketContentTextView.setLayoutParams(params);
        dayTicketContentTextView.setGravity(Gravity.CENTER);
        // Shows the dividers above and below the photo and hides the normal divider, so only the
        // photo-framing style is visible.
        dividerLineBottom.setVisibility(View.VISIBLE);
        dividerLineTop.setVisibility(View.VISIBLE);
        dividerLineNormal.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected boolean isConfirmLeavePanelShown() {
        return false;
    }

    /**
     * This override and the three below it are empty, so cancel, go-back, back and dismiss actions
     * on this panel make no tracking calls through these hooks.
     */
    @Override
    public void trackCancelAction() {
    }

    @Override
    public void trackGoBackAction() {
    }

    @Override
    public void trackBackAction() {
    }

    @Override
    protected void trackDismiss() {
    }
}
