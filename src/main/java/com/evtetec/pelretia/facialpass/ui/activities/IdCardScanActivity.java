/*
 * Sets up the inherited camera preview to scan an identity document with the back camera, and
 * records the captured images. createIntent needs a document type and a pass user, and onCreate
 * restores them along with the photo quality. It then shows the scan views and installs two
 * callbacks: one for the guide rectangle and one for OCR results. OCR responses arrive on the
 * event bus at onOcrResponseEvent and are handed to the base class. The OCR callback then receives
 * the image paths and the recognized profile, saves the paths in the session and sets the result.
 */
package com.evtetec.pelretia.facialpass.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Camera.CameraInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.evtetec.pelretia.facialpass.R;
import com.evtetec.pelretia.facialpass.Utils.FacialAnalyticsUtils;
import com.evtetec.pelretia.facialpass.service.manager.FacialPassManager;
import com.evtetec.pelretia.facialpass.service.models.CameraLensArea;
import com.evtetec.pelretia.facialpass.service.models.PassUserInfo;
import com.evtetec.pelretia.facialpass.service.models.UserProfileData;
import com.evtetec.pelretia.facialpass.ui.views.OverlayView;
import com.google.common.base.Preconditions;
import com.squareup.otto.Subscribe;

import java.util.HashMap;

public class IdCardScanActivity extends CameraPreviewActivity {
    private String documentType;
    private PassUserInfo passUser;
    private int photoQuality;

    /**
     * checkNotNull throws a NullPointerException with the given message if the document category
     * or the pass holder is null. photoQuality is passed through unchecked.
     */
    public static Intent createIntent(Context context, String documentCategory, PassUserInfo passholder, int photoQuality) {
        Preconditions.checkNotNull(documentCategory, "documentType cannot be empty.");
        Preconditions.checkNotNull(passholder, "passUser cannot be empty.");
        Intent intent = new Intent(context, IdCardScanActivity.class);
        intent.putExtra("EXTRA_DOCUMENT_TYPE", documentCategory);
        intent.putExtra("EXTRA_PASS_USER", passholder);
        intent.putExtra("EXTRA_PHOTO_QUALITY", photoQuality);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            documentType = intent.getStringExtra("EXTRA_DOCUMENT_TYPE");
            passUser = intent.getParcelableExtra("EXTRA_PASS_USER");
            // Falls back to a quality of 70 when the extra is missing.
            photoQuality = intent.getIntExtra("EXTRA_PHOTO_QUALITY", 70);

        }

        setVisibility(new int[]{R.id.scan_idcard_warning_content_textview, R.id.scan_cancel_textview, R.id.capture_image_view}, View.VISIBLE);
        setTitle(getString(R.string.scan_id));

        // Both the preview and the guide rectangle use the back camera.
        setCameraFacing(CameraInfo.CAMERA_FACING_BACK);
        setPhotoQuality(photoQuality);

        // The rectangle is computed each time the overlay asks for it. It combines the overlay
        // holder with a camera proportion of 8:5, screen proportions of 0.800 and 0.348, and a
        // top-margin proportion of 0.213.
        setGuideRectCallback(new OverlayView.GuideRectCallback() {
            @Override
            public Rect getGuideRect() {
                CameraLensArea cameraLensArea = new CameraLensArea.CameraLensAreaBuilder()
                        .buildProviewHolder(getOverlayHolder())
                        .buildCameraDesignProportion(8, 5)
                        .buildScreenDesignProportion(0.800f, 0.348f)
                        .buildCameraDesignMarginTopProportion(0.213f)
                        .build();
                return getCameraLensArea(cameraLensArea, CameraInfo.CAMERA_FACING_BACK);
            }
        });

        setOcrCallback(new OcrCallbackListener() {
            @Override
            public void onPhotoRecognized(String sourceImagePath, String squareImagePath, UserProfileData user) {

                // A result is set only when both image paths are non-empty. Otherwise the callback
                // does nothing and the screen stays open.
                if (!TextUtils.isEmpty(sourceImagePath) && !TextUtils.isEmpty(squareImagePath)) {
                    // The square image path goes into the photo-name slot, and the source path
                    // into the photo-path slot.
                    sessionInstance.setRestoreMiddleIdCardPhotoName(squareImagePath);
                    sessionInstance.setRestoreMiddleIdCardPhotoPath(sourceImagePath);
                    setResult(sourceImagePath, squareImagePath, "", user);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        analyticsHelper.trackStateWithSTEM("tools/ticketsandpasses/apactivation/scangovid",
                IdCardScanActivity.class.getSimpleName(), new HashMap<String, String>());
    }


    @Override
    protected String getDocumentType() {
        return documentType;
    }

    @Override
    protected PassUserInfo getPassUserData() {
        return passUser;
    }

    /**
     * Otto calls this for each OcrResponseEvent posted on the bus the activity is registered with.
     * The base class does the processing.
     */
    @Subscribe
    public void onOcrResponseEvent(FacialPassManager.OcrResponseEvent event) {
        super.processOcrResponseData(event);

    }

    @Override
    public void trackCancelAction() {
        analyticsHelper.trackAction("CancelScanGovID",
                FacialAnalyticsUtils.LINK_CATEGORY_APACTIVATION);
    }
    @Override
    public void trackTakePhotoAction() {
        analyticsHelper.trackAction("ConfirmScanGovID",
                FacialAnalyticsUtils.LINK_CATEGORY_APACTIVATION);
    }
}
