/*
 * Runs a photo-capture screen that previews the camera, takes a picture, crops it to what the user
 * saw and to the overlay's guide rectangle, saves it, compresses it and sends it for OCR. A
 * capture button leads to onPictureTaken, which either holds the saved photo for a retake/upload
 * choice or uploads it at once. Upload disables the controls, compresses the file and then builds
 * an OcrRequest through the manager. processOcrResponseData turns the reply into a profile for
 * OcrCallback or into an error banner that restarts the preview. The camera field is replaced on
 * every switch or restart. Subclasses supply the document type, user data and country code through
 * hooks that return null here.
 */
package com.evtetec.pelretia.facialpass.ui.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtetec.shdr.support_lib.exception.ExceptionHandler;
import com.evtetec.pelretia.facialpass.PassRegistrationSession;
import com.evtetec.pelretia.facialpass.R;
import com.evtetec.pelretia.facialpass.Utils.CameraBuilder;
import com.evtetec.pelretia.facialpass.Utils.FacialAnalyticsUtils;
import com.evtetec.pelretia.facialpass.Utils.ImageUtils;
import com.evtetec.pelretia.facialpass.camera.CameraPreview;
import com.evtetec.pelretia.facialpass.camera.SmartCamera;
import com.evtetec.pelretia.facialpass.compression.DisneyCompressor;
import com.evtetec.pelretia.facialpass.compression.OnCompressListener;
import com.evtetec.pelretia.facialpass.di.FacialPassComponentProvider;
import com.evtetec.pelretia.facialpass.service.manager.FacialPassManager;
import com.evtetec.pelretia.facialpass.service.models.CameraLensArea;
import com.evtetec.pelretia.facialpass.service.models.OcrRequest;
import com.evtetec.pelretia.facialpass.service.models.PassUserInfo;
import com.evtetec.pelretia.facialpass.service.models.UserProfileData;
import com.evtetec.pelretia.facialpass.service.models.UserProfileResponse;
import com.evtetec.pelretia.facialpass.ui.views.OverlayView;
import com.evtetec.pelretia.support.dialog.Banner;
import com.evtetec.pelretia.support.views.DebouncedOnClickListener;
import com.google.common.base.Preconditions;
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as its own JPEG picture callback, its own preview-frame callback and the preview start
 * listener whose onFail closes the screen.
 */
public class CameraPreviewActivity extends FacialPassConfirmPanelActivity implements Camera.PictureCallback, Camera.PreviewCallback, CameraPreview.StartPreviewListener{

    /**
     * Keys under which setResult(String, String, String, UserProfileData) returns the photo path,
     * file name, quality and recognized profile to the caller.
     */
    private static final String EXTRA_PICTURE_PATH = "EXTRA_PICTURE_PATH";
    private static final String EXTRA_PICTURE_NAME = "EXTRA_PICTURE_NAME";
    private static final String EXTRA_PHOTO_QUALITY = "EXTRA_PHOTO_QUALITY";
    private static final String EXTRA_USER_PROFILE = "EXTRA_USER_PROFILE";

    /**
     * Shown while setUIEnabled(false) is in force, and hidden again on every pause.
     */
    protected View loadingView;

    /**
     * Rebuilt by switchCamera and restartPreview, each of which releases the old instance before
     * building the new one.
     */
    private SmartCamera camera;
    private FacialPassManager facialPassManager;
    private OverlayView overlayView;
    private ImageView captureImageView;
    private ImageView switchCameraImageView;
    private CameraPreview cameraPreview;
    private View scanCancelTextView;
    private View scanRemindAreaTextView;
    private View scanRetakeTextView;
    private View uploadTextView;
    /**
     * Set only when a capture is held for confirmation; the upload button requires both values and
     * throws through Preconditions if either is still null.
     */
    private String profilePhotoTemporaryFilePath;
    private String profilePhotoTemporaryFileName;
    /**
     * Recorded just before the OCR request so that the asynchronous reply can hand the same path
     * and name to OcrCallback.
     */
    private String compressedImageFilePath;
    private String compressedImageFileName;

    private TextView titleTextView;

    public PassRegistrationSession sessionInstance = PassRegistrationSession.getInstance();
    /**
     * JPEG quality used both when saving the capture and when compressing it; it stays 0 until
     * setPhotoQuality is called.
     */
    private int photoQuality;

    private OcrCallbackListener OcrCallback;

    /**
     * Has no effect before onCreate builds the camera; restartPreview reads the facing back from
     * the current camera, so a facing set here carries over into rebuilt cameras.
     */
    public void setCameraFacing(int facing) {
        if (camera != null) {
            camera.setFacing(facing);
        }
    }

    public void setPhotoQuality(int quality) {
        this.photoQuality = quality;
    }

    public OverlayView.OverlayHolder getOverlayHolder() {
        return overlayView.getOverlayHolder();
    }

    /**
     * Receives the compressed image's path and name, with profile data that is null when the
     * service answers with error code 2004.
     */
    public interface OcrCallbackListener {

        void onPhotoRecognized(String imageFilePath, String imageFileName, UserProfileData userProfileData);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without camera permission the screen closes before any listener or camera is set up.
        if (!checkPermission(Manifest.permission.CAMERA)) {
            finish();
            return;
        }

        setClickListeners();
        cameraPreview.setStartPreviewListener(this);
        // The camera is built here, but the live preview is started by onResume through
        // restartPreview, which builds it again with the same facing.
        camera = new CameraBuilder(this).setRequestedPreviewSize(1280, 960).build();

        // The application object must implement FacialPassComponentProvider; otherwise this cast
        // throws.
        facialPassManager = ((FacialPassComponentProvider) getApplication()).getFacialPassComponent().getFacialPassManager();
    }

    @Override
    protected void onLeavePageConfirmed() {
        finish();
    }

    @Override
    protected void initViews() {
        // Inflated without a parent and then handed to addViewToContainer; every view field below
        // must be found here before setClickListeners runs.
        RelativeLayout contentHostView = (RelativeLayout) getLayoutInflater().inflate(R.layout.camera_preview_activity, null);

        titleTextView = (TextView) contentHostView.findViewById(R.id.title_text_view);
        overlayView = (OverlayView) contentHostView.findViewById(R.id.overlay);
        captureImageView = (ImageView) contentHostView.findViewById(R.id.capture_image_view);
        loadingView = contentHostView.findViewById(R.id.loading_viewgroup);
        switchCameraImageView = (ImageView) contentHostView.findViewById(R.id.switch_camera_image_view);
        cameraPreview = (CameraPreview) contentHostView.findViewById(R.id.camera_preview);
        scanCancelTextView = contentHostView.findViewById(R.id.scan_cancel_textview);
        scanRemindAreaTextView = contentHostView.findViewById(R.id.scan_remind_area_textview);
        scanRetakeTextView = contentHostView.findViewById(R.id.scan_retake_textview);
        uploadTextView = contentHostView.findViewById(R.id.upload_textview);

        addViewToContainer(contentHostView);
    }

    /**
     * Returns true for a null or empty list and below API 23, and false as soon as any one
     * permission is not granted.
     */
    protected boolean checkPermission(final String... permissions) {
        if (permissions == null || permissions.length < 1) {
            return true;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (final String permission : permissions) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void setClickListeners() {

        // Each button uses a debounced listener, so rapid repeat taps do not switch cameras,
        // capture twice or upload twice.
        switchCameraImageView.setOnClickListener(new DebouncedOnClickListener(1000) {
            @Override
            public void onDebouncedClick(final View v) {
                trackSwitchCameraAction();
                switchCamera();
            }
        });

        captureImageView.setOnClickListener(new DebouncedOnClickListener(1000) {
            @Override
            public void onDebouncedClick(final View v) {
                trackTakePhotoAction();
                // The activity itself is the picture callback, so the JPEG bytes arrive in
                // onPictureTaken.
                takePicture(CameraPreviewActivity.this);
            }
        });

        scanCancelTextView.setOnClickListener(backEventListener);

        scanRetakeTextView.setOnClickListener(new DebouncedOnClickListener(1000) {
            @Override
            public void onDebouncedClick(final View v) {
                trackRetakePhotoAction();
                trackTackProfilePhotoState();
                retakePhoto();
            }
        });

        uploadTextView.setOnClickListener(new DebouncedOnClickListener(1000) {
            @Override
            public void onDebouncedClick(final View v) {
                // Upload is only reachable after a held capture; a null path or name here throws a
                // NullPointerException instead of uploading.
                Preconditions.checkNotNull(profilePhotoTemporaryFilePath, "profile path cannot be null.");
                Preconditions.checkNotNull(profilePhotoTemporaryFileName, "profile name cannot be null.");
                trackUploadPhotoAction();
                uploadPhoto(profilePhotoTemporaryFilePath, profilePhotoTemporaryFileName);
            }
        });
        // Tap-to-focus handler: it returns false, so the touch is not consumed, and it does
        // nothing while no camera is attached to the preview.
        overlayView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (cameraPreview == null || cameraPreview.getSmartCamera() == null
                        || cameraPreview.getSmartCamera().getCamera() == null) {
                    return false;
                }
                // The value 50 is the half-edge of the focus square, used both in the camera's
                // -1000..1000 space and in view pixels for the drawn rectangle.
                Rect touchRect = changeCameraFocus(cameraPreview, motionEvent, overlayView, 50);
                overlayView.setCameraFocusRect(touchRect);
                return false;

            }
        });

        scanRemindAreaTextView.setOnClickListener(new DebouncedOnClickListener(1000) {
            @Override
            public void onDebouncedClick(View view) {
                trackPhotoGuideLinesAction();
            }
        });
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        // Null or empty data is ignored, which leaves the screen in capture mode.
        if (data != null && data.length > 0) {
            Bitmap photo = getImageInFrame(data);
            // The file name comes from the current time in milliseconds, for example
            // 1700000000000.jpg.
            String fileName =  System.currentTimeMillis() + ".jpg";
            String imageFilePath = ImageUtils.saveBitmap(this, photo, fileName, photoQuality);
            // The cropped bitmap is recycled once it is saved; nothing that follows reads it.
            photo.recycle();
            if(imageFilePath != null) {
                // When the guideline text is visible, the photo is held and the controls switch to
                // retake/upload; otherwise it is uploaded straight away. A failed save changes
                // nothing.
                if (scanRemindAreaTextView.getVisibility() == View.VISIBLE) {
                    // only show upload/retake button
                    trackUploadPhotoState();
                    scanCancelTextView.setVisibility(View.GONE);
                    scanRetakeTextView.setVisibility(View.VISIBLE);
                    captureImageView.setVisibility(View.INVISIBLE);
                    uploadTextView.setVisibility(View.VISIBLE);
                    switchCameraImageView.setVisibility(View.GONE);

                    profilePhotoTemporaryFileName = fileName;
                    profilePhotoTemporaryFilePath = imageFilePath;
                } else {
                    uploadPhoto(imageFilePath, fileName);
                }
            }
        }
    }

    /**
     * Front-camera frames are mirrored about the photo's horizontal centre before the region is
     * cut, so the result matches the mirrored preview the user saw.
     */
    public Bitmap createBitmap(Bitmap photo, int left, int top, int width, int height) {
        Matrix matrix = new Matrix();
        if (camera.getCameraFacing() == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // mirror the front camera image horizontally
            matrix.postScale(-1.0f, 1.0f, photo.getWidth() / 2, 0);
        }

        return Bitmap.createBitmap(photo, left, top, width, height, matrix, true);
    }

    /**
     * Rotates by the preview's rotation angle about the centre; for 90 or 270 degrees the result's
     * width and height are swapped, for example 1280x960 becoming 960x1280.
     */
    public Bitmap adjustPictureAngle(Bitmap source) {
        Matrix matrix = new Matrix();
        matrix.setRotate(camera.getPreviewRotationAngle(),
                source.getWidth() / 2f, source.getHeight() / 2f);

        return Bitmap.createBitmap(source, 0, 0,
                source.getWidth(), source.getHeight(),
                matrix, true);
    }

    public void setOcrCallback(OcrCallbackListener callback) {
        this.OcrCallback = callback;
    }

    public void setGuideRectCallback(OverlayView.GuideRectCallback callback) {
        if (overlayView != null) {
            overlayView.setGuideRectCallback(callback);
        }
    }

    /**
     * Looks each id up in the activity's content, skips ids that are not found, and only touches
     * views whose visibility differs.
     */
    protected void setVisibility(int[] layoutIds, int visibility) {
        if (layoutIds == null || layoutIds.length == 0) {
            return;
        }

        for (int layoutId : layoutIds) {
            View view = findViewById(layoutId);
            if (view != null && view.getVisibility() != visibility) {
                view.setVisibility(visibility);
            }
        }
    }

    protected void setTitle(String title) {
        titleTextView.setText(title);
    }

    private void takePicture(Camera.PictureCallback callback) {
        if (camera != null) {
            camera.takePicture(null, null, null, callback);
        }
    }

    /**
     * The new facing is read before release, because the old camera object is discarded right
     * after.
     */
    private void switchCamera() {
        if (camera != null) {
            int currentCameraFacing = camera.getSwitchedCameraFacing();
            camera.release();
            camera = new CameraBuilder(this).setFacing(currentCameraFacing).setRequestedPreviewSize(1280, 960).build();
            startPreview();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Stops the preview, clears any loading state and sets a cancelled result as the default
        // outcome.
        cameraPreview.stop();
        loadingView.setVisibility(View.GONE);
        setResult(RESULT_CANCELED);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // While a captured photo is held (retake visible) the frozen facial preview is kept;
        // otherwise the live camera is rebuilt, including on the first resume after onCreate.
        if (scanRetakeTextView.getVisibility() == View.VISIBLE) {
            cameraPreview.addFacialPreview();
        } else {
            cameraPreview.removeFacialPreview();
            restartPreview();
        }
    }

    /**
     * An IOException is only printed, which leaves the screen without a live preview; the empty
     * frame callback is registered after the preview starts.
     */
    private void startPreview() {
        try {
            cameraPreview.start(camera);
            camera.setOnPreviewFrameCallback(CameraPreviewActivity.this);
        } catch (IOException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Rebuilds the camera with its current facing, which resets parameters such as the focus areas
     * set by tap-to-focus.
     */
    private void restartPreview() {
        if (camera != null) {
            int currentCameraFacing = camera.getCameraFacing();
            camera.release();
            camera = new CameraBuilder(this).setFacing(currentCameraFacing).setRequestedPreviewSize(1280, 960).build();
            startPreview();
        }
    }

    /**
     * Crop pipeline: decode the JPEG, rotate it and cut it to the preview's aspect, scale it to
     * the overlay's size, then cut out the overlay rectangle. For example, an overlay of 1080x1920
     * with a rect of (100,400)-(980,1000) yields an 880x600 crop of the scaled image.
     */
    private Bitmap getImageInFrame(byte[] data) {
        Bitmap photo = (BitmapFactoryInstrumentation.decodeByteArray(data, 0, data.length));
        Bitmap rotatedBitmap = adjustScanBitmap(photo);

        // returning adjusted bitmap if overlay is missing
        OverlayView.OverlayHolder overlayHolder = getOverlayHolder();
        if (overlayHolder == null) {
            return rotatedBitmap;
        }

        Rect rect = overlayHolder.overlayRect;
        int cropWidth = rect.right - rect.left;
        int cropHeight = rect.bottom - rect.top;

        // Scaling to the overlay's dimensions puts the bitmap in the same pixel space as
        // overlayRect, so the rect can be used as crop coordinates directly.
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(rotatedBitmap,
                overlayHolder.overlayWidth,
                overlayHolder.overlayHeight,
                true);
        rotatedBitmap.recycle();

        // A rect with zero or negative width or height falls back to the whole scaled bitmap.
        return cropWidth > 0 && cropHeight > 0 ? Bitmap.createBitmap(scaledBitmap,
                rect.left,
                rect.top,
                cropWidth,
                cropHeight) : scaledBitmap;
    }


    /**
     * Registered in startPreview, but each preview frame is ignored.
     */
    @Override
    public void onPreviewFrame(byte[] bytes, Camera camera) {

    }

    /**
     * Undoes the layout set by onPictureTaken and goes back to a live camera; the held path fields
     * keep their old values, but the upload button that reads them is hidden.
     */
    public void retakePhoto() {
        cameraPreview.removeFacialPreview();
        restartPreview();
        scanCancelTextView.setVisibility(View.VISIBLE);
        scanRetakeTextView.setVisibility(View.GONE);
        captureImageView.setVisibility(View.VISIBLE);
        uploadTextView.setVisibility(View.GONE);
        switchCameraImageView.setVisibility(View.VISIBLE);
    }

    /**
     * Controls are re-enabled only through processOcrError; after a successful recognition they
     * stay disabled while OcrCallback takes over.
     */
    public void uploadPhoto(String imageFilePath, String imageFileName) {
        setUIEnabled(false);
        compressImage(imageFilePath, imageFileName);
    }

    /**
     * Disables the UI again because subclasses can reach this method directly through
     * onCompressImageSuccess. The document type, user data and country code may all be null under
     * the default hooks.
     */
    private void getUserProfileFromOcr(final String imageFilePath, final String imageFileName) {
        setUIEnabled(false);
        this.compressedImageFilePath = imageFilePath;
        this.compressedImageFileName = imageFileName;

        String docType = getDocumentType();
        PassUserInfo userInfo = getPassUserData();
        byte[] imageFileBytes = ImageUtils.getPhotoFileBytes(imageFilePath, imageFileName);

        OcrRequest ocrRequest = new OcrRequest(docType, imageFileBytes, userInfo);
        ocrRequest.setCountryCode(getCountryCode());
        facialPassManager.getUserProfileFromOcr(ocrRequest);
    }

    /**
     * A null payload gives the generic service error, a successful reply passes its data on, and a
     * failed reply is routed by its error code.
     */
    protected void processOcrResponseData(FacialPassManager.OcrResponseEvent eventData) {
        UserProfileResponse response = eventData.getPayload();
        if (response != null) {
            if (response.isSuccess()) {
                onPhotoRecognized(response.getData());
            } else {
                int errorCode = response.getErrorCode();
                handleOcrExceptionError(errorCode);
            }
        } else {
            processOcrError(getString(R.string.error_occurred), getString(R.string.banner_service_error_right_now));
        }
    }

    /**
     * Code 2004 still counts as recognized but without profile data, 3007 shows its own notice,
     * and every other code shows the not-recognized message.
     */
    private void handleOcrExceptionError(int errorCode) {
        switch (errorCode) {
            case 2004:
                onPhotoRecognized(null);
                break;
            case 3007:
                processOcrError(getString(R.string.error_occurred), getString(R.string.registe_passport_type_notice));
                break;
            default:
                processOcrError(getString(R.string.error_occurred), getString(R.string.idcard_not_recognized));
                break;
        }
    }

    /**
     * If no callback is registered, the recognition result is dropped without any UI change.
     */
    private void onPhotoRecognized(UserProfileData userProfileData) {
        if (OcrCallback != null) {
            OcrCallback.onPhotoRecognized(compressedImageFilePath, compressedImageFileName, userProfileData);
        }
    }

    /**
     * Re-enables the controls, shows a cancelable error banner and rebuilds the camera so a new
     * capture is possible; the button layout is left as it was.
     */
    private void processOcrError(String title, String description) {
        setUIEnabled(true);
        Banner.from(description, "ERROR_GET_OCR_DATA", this)
                .withTitle(title)
                .cancelable()
                .withAnalytics(analyticsHelper, Banner.BannerType.ERROR)
                .show();
        restartPreview();
    }

    /**
     * Does nothing unless both path and name are non-empty. Otherwise it returns RESULT_OK with
     * the extras, stores the profile (when present) and the result flag in the session for
     * restoration, and closes the screen.
     */
    protected void setResult(final String filePath, final String fileName, final String photoQuality, UserProfileData userProfileData) {
        if (!TextUtils.isEmpty(filePath) && !TextUtils.isEmpty(fileName)) {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_PICTURE_PATH, filePath);
            intent.putExtra(EXTRA_PICTURE_NAME, fileName);
            intent.putExtra(EXTRA_PHOTO_QUALITY, photoQuality);
            if (userProfileData != null) {
                intent.putExtra(EXTRA_USER_PROFILE, userProfileData);
                // save the instance
                sessionInstance.setRestoreMiddleUserProfileData(userProfileData);
            }
            setResult(Activity.RESULT_OK, intent);
            // save flag for restoration
            sessionInstance.setRestoreMiddleStartActivityResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * Clears both callbacks so the activity no longer calls into its listeners after it is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        cameraPreview.removeFacialPreview();
        cameraPreview.release();  // release the camera
        setGuideRectCallback(null);
        setOcrCallback(null);
    }

    /**
     * Called when the preview fails to start; the screen closes unless it is already finishing.
     */
    @Override
    public void onFail() {
        if (!isFinishing()) {
            finish();
        }
    }

    /**
     * Converts the touch into a camera focus and metering area with the maximum weight, 1000.
     * Cameras reporting no metering-area support get empty lists. Autofocus is cancelled before
     * the new parameters are applied, and errors are passed to ExceptionHandler. The returned
     * square is in view pixels and is not clamped.
     */
    public Rect changeCameraFocus(CameraPreview view, MotionEvent event, OverlayView overlayView, int focusRegionEdge) {
        Preconditions.checkNotNull(view.getSmartCamera().getCamera(), "camera cannot be null.");
        android.hardware.Camera camera = view.getSmartCamera().getCamera();
        android.hardware.Camera.Parameters parameters = camera.getParameters();
        Rect focusRect = getCameraFocusAreaByTouchPoint(event, focusRegionEdge); // set default focus area
        Camera.Area focusArea = new Camera.Area(focusRect, 1000);
        List<Camera.Area> meteringAreas = new ArrayList<>();
        List<Camera.Area> focusAreas = new ArrayList<>();
        if (parameters.getMaxNumMeteringAreas() > 0) { // check is camera supports custom metering area
            meteringAreas.add(focusArea); // set default metering area
            focusAreas.add(focusArea); // set default focus area
        }
        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);

        parameters.setFocusAreas(focusAreas);
        parameters.setMeteringAreas(meteringAreas);
        try {
            camera.cancelAutoFocus();
            camera.setParameters(parameters);
            camera.autoFocus(cameraFocusCallBack);
        } catch (Exception e) {
            ExceptionHandler.normal(e);
        }

        return new Rect((int) (event.getX() - focusRegionEdge),
                (int) (event.getY() - focusRegionEdge),
                (int) (event.getX() + focusRegionEdge),
                (int) (event.getY() + focusRegionEdge));
    }


    /**
     * A successful focus redraws the overlay with its focus square, and a failed one clears the
     * square.
     */
    private Camera.AutoFocusCallback cameraFocusCallBack = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, android.hardware.Camera camera) {
            if (success) {
                overlayView.invalidate();
            } else {
                overlayView.clearCameraFocusRect();
            }
        }
    };

    /**
     * Maps view pixels to the camera's -1000..1000 coordinates and clamps each edge. For example,
     * on a 1080-wide overlay x=810 gives 810/1080*2000-1000=500, so with an edge of 50 the area
     * spans 450..550; x=0 gives -1000, and its left edge is clamped from -1050 to -1000.
     */
    public Rect getCameraFocusAreaByTouchPoint(MotionEvent event, int focusRegionEdge) {
        int mX = (int) (event.getX() / overlayView.getWidth() * 2000f) - 1000;
        int mY = (int) (event.getY() / overlayView.getHeight() * 2000f) - 1000;
        Rect rect = new Rect();

        rect.left = Math.max((mX - focusRegionEdge), -1000);
        rect.top = Math.max((mY - focusRegionEdge), -1000);
        rect.right = Math.min((mX + focusRegionEdge), 1000);
        rect.bottom = Math.min((mY + focusRegionEdge), 1000);
        return rect;
    }

    public Rect getCameraLensArea(CameraLensArea area, int overlayMargin) {
        return area.getCameraLensArea(this, overlayMargin);
    }

    /**
     * Leaving this screen never asks for confirmation.
     */
    @Override
    protected boolean isConfirmLeavePanelShown() {
        return false;
    }

    /**
     * Cancel records the analytics action first and then dismisses through onDismiss.
     */
    private DebouncedOnClickListener backEventListener = new DebouncedOnClickListener(1000) {
        @Override
        public void onDebouncedClick(View v) {
            trackCancelAction();
            onDismiss();
        }
    };

    /**
     * Document type sent with the OCR request; none by default.
     */
    protected String getDocumentType() {
        return null;
    }

    /**
     * Default hook with no user data; subclasses override it to fill the OcrRequest.
     */
    protected PassUserInfo getPassUserData() {
        return null;
    }

    /**
     * On success the returned File is ignored, and OCR continues with the original path and name;
     * a compression error takes the same banner-and-restart path as a service error.
     */
    private void compressImage(String imageFilePath, String imageFileName) {
        DisneyCompressor.with(this)
                .load(ImageUtils.createFile(imageFilePath, imageFileName), imageFilePath, imageFileName)
                .ignoreBySize(100)
                .setImageQuality(photoQuality)
                .setFocusAlpha(false)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        onCompressImageSuccess(imageFilePath, imageFileName);
                    }

                    @Override
                    public void onError(Throwable e) {
                        processOcrError(getString(R.string.error_occurred), getString(R.string.banner_service_error_right_now));
                    }
                }).compress();
    }

    /**
     * Subclass hook that runs after compression; by default it sends the compressed image for OCR.
     */
    protected void onCompressImageSuccess(final String imageFilePath, final String imageFileName) {
        getUserProfileFromOcr(imageFilePath, imageFileName);
    }

    protected String getCountryCode() {
        return null;
    }

    /**
     * Toggles the loading view and every control together, including the parent's pullDownView, so
     * no action can start while a request is pending.
     */
    public void setUIEnabled(boolean enabled) {
        loadingView.setVisibility(enabled ? View.GONE : View.VISIBLE);
        pullDownView.setEnabled(enabled);
        scanCancelTextView.setEnabled(enabled);
        scanRemindAreaTextView.setEnabled(enabled);
        scanRetakeTextView.setEnabled(enabled);
        uploadTextView.setEnabled(enabled);
        captureImageView.setEnabled(enabled);
        switchCameraImageView.setEnabled(enabled);
    }

    /**
     * Cuts the rotated photo to the preview's width:height ratio. Here cropHeightRatio holds the
     * crop width and cropWidthRatio the crop height. For example, a 1080x1920 preview (ratio
     * 0.5625) with a 960x1280 photo gives 720x1280, taken at x=0 for the back camera and at x=240
     * for the front camera.
     */
    private Bitmap adjustScanBitmap(Bitmap bitmap) {
        Bitmap rotatedBitmap = adjustPictureAngle(bitmap);
        //Width ratio: height ratio of the preview
        float trueWidthCompareHeightRatio = (float) cameraPreview.getWidth() / (float) cameraPreview.getHeight();

        float cropHeightRatio = rotatedBitmap.getHeight() * trueWidthCompareHeightRatio;
        float cropWidthRatio = rotatedBitmap.getHeight();

        Bitmap tempBitmap = null;
        //If the preview-ratio width exceeds the photo width, crop the height to fit the full photo width instead.
        if (cropHeightRatio > rotatedBitmap.getWidth()) {
            // For example, a 1080x1080 preview with a 960x1280 photo needs 1280 of width, more
            // than the photo has, so the crop becomes 960x960 from the top-left.
            cropHeightRatio = rotatedBitmap.getWidth() / trueWidthCompareHeightRatio;

            tempBitmap = createBitmap(rotatedBitmap, 0, 0, (int) (float) rotatedBitmap.getWidth(), (int) cropHeightRatio);

        } else {
            if (camera.getCameraFacing() == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                // get the front camera's camera rect
                int cropWidthRatioInt = (int) cropHeightRatio;
                int leftTop = rotatedBitmap.getWidth() - (int) cropHeightRatio;
                tempBitmap = createBitmap(rotatedBitmap, leftTop,
                        0, cropWidthRatioInt, (int) cropWidthRatio);
            } else {
                tempBitmap = createBitmap(rotatedBitmap, 0,
                        0, (int) cropHeightRatio, (int) cropWidthRatio);
            }
        }

        // Shows the cropped frame as the frozen preview, sized to the preview view, so that it
        // matches what was captured.
        cameraPreview.getFacialCapturedView().setPreviewBitmap(tempBitmap, cameraPreview.getWidth(), cameraPreview.getHeight());
        return tempBitmap;
    }

    /**
     * Each track method sends a fixed action name or state path under the activation link category
     * through the inherited analyticsHelper.
     */
    public void trackSwitchCameraAction() {
        analyticsHelper.trackAction("SwitchCamera", FacialAnalyticsUtils.LINK_CATEGORY_APACTIVATION);
    }


    public void trackUploadPhotoState() {
        // State tracking sends an empty map of extra values along with the page path and this
        // class's simple name.
        analyticsHelper.trackStateWithSTEM("tools/ticketsandpasses/apactivation/uploadphoto", CameraPreviewActivity.class.getSimpleName(), new HashMap<String, String>());
    }

    public void trackRetakePhotoAction() {
        analyticsHelper.trackAction("RetakePhoto", FacialAnalyticsUtils.LINK_CATEGORY_APACTIVATION);
    }

    public void trackTackProfilePhotoState() {
        analyticsHelper.trackStateWithSTEM("tools/ticketsandpasses/apactivation/takeprofilephoto", CameraPreviewActivity.class.getSimpleName(), new HashMap<String, String>());
    }

    public void trackUploadPhotoAction() {
        analyticsHelper.trackAction("UploadPhoto", FacialAnalyticsUtils.LINK_CATEGORY_APACTIVATION);
    }

    public void trackPhotoGuideLinesAction() {
        analyticsHelper.trackAction("PhotoGuidelines", FacialAnalyticsUtils.LINK_CATEGORY_APACTIVATION);
    }

    @Override
    public void trackCancelAction() {
        analyticsHelper.trackAction("CancelPhoto", FacialAnalyticsUtils.LINK_CATEGORY_APACTIVATION);
    }

    public void trackTakePhotoAction() {
        analyticsHelper.trackAction("TakePhoto", FacialAnalyticsUtils.LINK_CATEGORY_APACTIVATION);
    }

    @Override
    protected void trackDismiss() {
        analyticsHelper.trackAction("Dismiss", FacialAnalyticsUtils.LINK_CATEGORY_APACTIVATION);
    }


}
