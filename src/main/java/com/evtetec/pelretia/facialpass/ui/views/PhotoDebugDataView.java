/*
 * Custom LinearLayout that inflates a layout of debug text views. It fills those views with
 * photo-check results: entry photo quality, selfie quality and the two one-to-one compare results.
 */
package com.evtetec.pelretia.facialpass.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.pelretia.facialpass.R;
import com.evtetec.pelretia.facialpass.service.models.OneOneCheckResponse;

/**
 * Debug data layout for the selfie and entry photo checks.
 */
public class PhotoDebugDataView extends LinearLayout {

    /**
     * Kept so that init() can inflate the layout with the constructor's context.
     */
    Context context;

    private LinearLayout photoDebugDataLayout;
    private TextView entryPhotoQualityTextView;
    private TextView selfiePhotoQualityTextView;
    private TextView oneOneCheckFirstResultTextView;
    private TextView oneOneCheckSecondResultTextView;

    public PhotoDebugDataView(Context context) {
        this(context, null);
    }

    public PhotoDebugDataView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end up here, so init() runs once per view whichever constructor is
     * used.
     */
    public PhotoDebugDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        // Inflating with this view as the root attaches the layout as children, which is why the
        // findViewById calls below locate the text views.
        inflate(context, R.layout.photo_debug_data_layout, this);
        photoDebugDataLayout = findViewById(R.id.photo_debug_data_layout);
        entryPhotoQualityTextView = findViewById(R.id.entry_photo_quality_text_view);
        selfiePhotoQualityTextView = findViewById(R.id.selfie_photo_quality_text_view);
        oneOneCheckFirstResultTextView = findViewById(R.id.one_one_check_first_result_text_view);
        oneOneCheckSecondResultTextView = findViewById(R.id.one_one_check_second_result_text_view);

    }

    /**
     * Makes the view visible before setting its text, so the result shows even if the view started
     * hidden.
     */
    public void setEntryPhotoDebugData(final String result) {
        entryPhotoQualityTextView.setVisibility(VISIBLE);
        entryPhotoQualityTextView.setText("entry photo data: " + result);

    }

    public void setOneOnePhotoDebugData(final OneOneCheckResponse.PhotoCompareResponse response) {
        // A null response leaves both compare text views unchanged. This method never changes
        // their visibility.
        if(response != null) {

            oneOneCheckFirstResultTextView.setText("one-one check first data: " + response.getFirstCompareData());
            oneOneCheckSecondResultTextView.setText("one-one check second data: " + response.getSecondCompareData());
        }
    }

    /**
     * The text is set on the child view, and the selfie text view is shown.
     */
    public void setSelfiePhotoDebugData(final String result) {
        selfiePhotoQualityTextView.setText("selfie photo data: " + result);
        selfiePhotoQualityTextView.setVisibility(VISIBLE);
    }

}
