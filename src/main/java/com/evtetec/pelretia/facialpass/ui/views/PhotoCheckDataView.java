/*
 * Shows photo-check values as labeled text lines: entry photo quality, selfie photo quality and
 * two one-one comparison results. The constructor inflates the layout and caches the text views.
 * Each setter writes one or two lines by putting a fixed label in front of the given value.
 */
package com.evtetec.pelretia.facialpass.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.pelretia.facialpass.R;
import com.evtetec.pelretia.facialpass.service.models.OneOneCheckResponse;

/**
 * ui component to see the data of photo checks.
 */
public class PhotoCheckDataView extends LinearLayout {
    Context context;
    private LinearLayout photoCheckDataLayout;
    private TextView entryPhotoQualityTextView;
    private TextView selfiePhotoQualityTextView;
    private TextView oneOneCheckFirstResultTextView;
    private TextView oneOneCheckSecondResultTextView;


    public PhotoCheckDataView(Context context) {
        this(context, null);
    }

    public PhotoCheckDataView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoCheckDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        init();
    }


    private void init() {

        inflate(context, R.layout.photo_check_data_layout, this);

        photoCheckDataLayout = (LinearLayout)findViewById(R.id.photo_check_data_layout);

        entryPhotoQualityTextView = (TextView)findViewById(R.id.entry_photo_quality_text_view);
        selfiePhotoQualityTextView = (TextView)findViewById(R.id.selfie_photo_quality_text_view);

        oneOneCheckFirstResultTextView = (TextView)findViewById(R.id.one_one_check_first_result_text_view);
        oneOneCheckSecondResultTextView = (TextView)findViewById(R.id.one_one_check_second_result_text_view);
    }


    public void setEntryPhotoCheckData(String data) {

        entryPhotoQualityTextView.setVisibility(View.VISIBLE);
        // This setter and the selfie one make their lines visible. The one-one lines keep the
        // visibility set in the layout.
        entryPhotoQualityTextView.setText("entry photo data: "+data);
    }


    public void setOneOnePhotoCheckData(OneOneCheckResponse.PhotoCompareResponse photoCompareResponse) {
        // A null response leaves both one-one lines with their earlier text.
        if (photoCompareResponse != null) {
            // The two compare values from the response go to separate lines, first and second in
            // that order.
            oneOneCheckFirstResultTextView.setText("one-one check first data: " + photoCompareResponse.getFirstCompareData());
            oneOneCheckSecondResultTextView.setText("one-one check second data: " + photoCompareResponse.getSecondCompareData());
        }
    }


    public void setSelfiePhotoCheckData(String data) {

        selfiePhotoQualityTextView.setText("selfie photo data: "+data);
        // Here the text is set before the line is made visible; the entry setter does the reverse,
        // with the same end result.
        selfiePhotoQualityTextView.setVisibility(View.VISIBLE);
    }

}
