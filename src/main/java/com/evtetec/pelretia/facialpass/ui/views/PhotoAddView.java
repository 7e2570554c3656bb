/*
 * Offers a photo slot on a screen: in its empty state a tappable add area with a hint, in its
 * filled state the photo plus a rescan action, switched by showImage. Title, hint and rescan text
 * come from XML attributes and can be changed later. The scale methods size the image view to the
 * bitmap's aspect ratio against the add area's width or height and cache that area size in two
 * fields. The save and restore methods carry both the image view size and the cached area size
 * across a recreation, using keys suffixed with the view id.
 */
package com.evtetec.pelretia.facialpass.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.pelretia.facialpass.R;
import com.evtetec.pelretia.facialpass.Utils.ImageUtils;
import com.evtetec.pelretia.support.views.DebouncedOnClickListener;

import java.io.File;

/**
 * ui component to add photo
 */
public class PhotoAddView extends LinearLayout {

    Context context;
    private TextView photoLabelTextView;
    private LinearLayout addPhotoLayout;
    private TextView hintTextView;
    private LinearLayout photoLayout;
    private ImageView photoImageView;
    private LinearLayout rescanLayout;
    private TextView rescanTextView;

    private boolean isImageShown;
    private String photoAddViewImageWidthRestoreBundleKey;
    private String photoAddViewImageHeightRestoreBundleKey;
    private String photoLayoutWidthRestoreBundleKey;
    private String photoLayoutHeightRestoreBundleKey;
    /**
     * Cached add-area size in pixels; 0 means not known yet, and the scale methods then read the
     * live layout size.
     */
    private int addPhotoViewWidth;
    private int addPhotoViewHeight;

    public PhotoAddView(Context context, AttributeSet attrs) {
       this(context, attrs, 0);
    }


    public PhotoAddView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context, attrs);
    }


    private void init(Context context, AttributeSet attrs) {
        isImageShown = false;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PhotoAddView);
        String titleStr = typedArray.getString(R.styleable.PhotoAddView_title);
        // The title is shown unless the attribute turns it off; empty attribute strings keep the
        // texts from the inflated layout.
        boolean isTitleShow = typedArray.getBoolean(R.styleable.PhotoAddView_titleVisible, true);
        String hintStr = typedArray.getString(R.styleable.PhotoAddView_hintText);
        String rescanStr = typedArray.getString(R.styleable.PhotoAddView_rescanText);
        // The TypedArray is released once all values are read, before inflation.
        typedArray.recycle();

        inflate(context, R.layout.add_photo_view, this);

        // title
        photoLabelTextView = (TextView)findViewById(R.id.photo_label_text_view);
        photoLabelTextView.setVisibility(isTitleShow? VISIBLE : GONE);

        if (!TextUtils.isEmpty(titleStr)) {
            photoLabelTextView.setText(titleStr);
        }

        // add layout
        addPhotoLayout = (LinearLayout)findViewById(R.id.add_photo_layout);
        hintTextView = (TextView)findViewById(R.id.hint_text_view);

        if(!TextUtils.isEmpty(hintStr)) {
            hintTextView.setText(hintStr);
        }

        // photo layout
        photoLayout = (LinearLayout)findViewById(R.id.photo_layout);
        photoImageView = (ImageView)findViewById(R.id.photo_image_view);

        // rescan
        rescanLayout = (LinearLayout)findViewById(R.id.rescan_layout);
        rescanTextView = (TextView)findViewById(R.id.rescan_text_view);

        if(!TextUtils.isEmpty(rescanStr)) {
            rescanTextView.setText(rescanStr);
        }
    }


    public void setAddActionLister(final DebouncedOnClickListener addActionLister) {
        addPhotoLayout.setOnClickListener(addActionLister);
    }


    public void setRescanActionLister(final DebouncedOnClickListener rescanActionLister) {
        rescanLayout.setOnClickListener(rescanActionLister);
    }


    public void setImage(final Bitmap imageResource) {

        showImage(true);
        photoImageView.setImageBitmap(imageResource);
        photoImageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }


    public void showImage(boolean isShowImage) {

        if (isShowImage) {
            addPhotoLayout.setVisibility(View.GONE);
            photoLayout.setVisibility(View.VISIBLE);
            rescanLayout.setVisibility(View.VISIBLE);
        } else {
            addPhotoLayout.setVisibility(View.VISIBLE);
            photoLayout.setVisibility(View.GONE);
            rescanLayout.setVisibility(View.GONE);
        }

        isImageShown = isShowImage;
    }


    public void setTitle(String title) {
        // A non-empty title also makes the label visible, even when the titleVisible attribute hid
        // it; an empty one changes nothing.
        if (!TextUtils.isEmpty(title)) {
            photoLabelTextView.setText(title);
            photoLabelTextView.setVisibility(View.VISIBLE);
        }
    }


    public void setHint(String hint) {
        if (!TextUtils.isEmpty(hint)) {
            hintTextView.setText(hint);
        }
    }


    public void setRescanText(final String rescan) {
        // Unlike the other setters, this one applies the text even when it is empty.
        rescanTextView.setText(rescan);
    }


    public void setImageViewParams(LinearLayout.LayoutParams params) {
        photoImageView.setLayoutParams(params);
    }


    public void scaleImageByWidth(Bitmap imageBitmap) {

        int bitmapWidth = imageBitmap.getWidth();
        int bitmapHeight = imageBitmap.getHeight();
        // The width is cached on first use; if the area is not laid out yet, getWidth gives 0 and
        // the cache stays 0, so a later call tries again.
        addPhotoViewWidth = addPhotoViewWidth == 0 ? addPhotoLayout.getWidth() : addPhotoViewWidth;
        // Integer math keeps the bitmap's aspect ratio: a 600px wide area and a 1200x900 bitmap
        // give 600*900/1200 = 450.
        int newHeight = addPhotoViewWidth * bitmapHeight / bitmapWidth;
        ViewGroup.LayoutParams param = photoImageView.getLayoutParams();
        param.width = addPhotoViewWidth;
        param.height = newHeight;
        photoImageView.setLayoutParams(param);
    }


    public void scaleImageByHeight(Bitmap imageBitmap) {

        int bitmapWidth = imageBitmap.getWidth();
        int bitmapHeight = imageBitmap.getHeight();
        addPhotoViewHeight = addPhotoViewHeight == 0 ? addPhotoLayout.getHeight() : addPhotoViewHeight;
        // For a 400px tall area and a 300x600 bitmap, the width is 300*400/600 = 200.
        int newWidth = bitmapWidth * addPhotoViewHeight / bitmapHeight;
        ViewGroup.LayoutParams layoutParams = photoImageView.getLayoutParams();
        layoutParams.width = newWidth;
        layoutParams.height = addPhotoViewHeight;
        photoImageView.setLayoutParams(layoutParams);
    }


    public boolean isImageShown() {
        return isImageShown;
    }


    public void saveInstanceState(Bundle bundle) {

        setRestoreBundleKey();
        bundle.putInt(photoAddViewImageWidthRestoreBundleKey, photoImageView.getLayoutParams().width);
        bundle.putInt(photoAddViewImageHeightRestoreBundleKey, photoImageView.getLayoutParams().height);
        // The live size is saved when the area is laid out, otherwise the cached value, so a size
        // learned before a recreation is not lost.
        bundle.putInt(photoLayoutHeightRestoreBundleKey, addPhotoLayout.getHeight() == 0 ? addPhotoViewHeight : addPhotoLayout.getHeight());
        bundle.putInt(photoLayoutWidthRestoreBundleKey, addPhotoLayout.getWidth() == 0 ? addPhotoViewWidth : addPhotoLayout.getWidth());

    }


    public void restoreInstanceState(Bundle bundle) {

        if (bundle != null) {
            setRestoreBundleKey();
            ViewGroup.LayoutParams layoutParams = photoImageView.getLayoutParams();
            layoutParams.width = bundle.getInt(photoAddViewImageWidthRestoreBundleKey);
            layoutParams.height = bundle.getInt(photoAddViewImageHeightRestoreBundleKey);
            photoImageView.setLayoutParams(layoutParams);
            // Seeding the cache lets the scale methods work right after restore, before the add
            // area is measured again; a missing key reads as 0, which sends them back to the live
            // size.
            addPhotoViewWidth = bundle.getInt(photoLayoutWidthRestoreBundleKey);
            addPhotoViewHeight = bundle.getInt(photoLayoutHeightRestoreBundleKey);
        }
    }


    public void restorePhotoView(String fileDirectory, String imageName) {

        if (fileDirectory == null && imageName == null) {
            return;
        }

        File imageFile = ImageUtils.createFile(fileDirectory, imageName);

        Bitmap imageBitmap = ImageUtils.decodeFile(imageFile);

        // nothing to show when the image could not be read
        if (imageBitmap == null) {
            return;
        }

        // Sizing by height before showing keeps the restored photo at the add area's height and
        // the bitmap's aspect ratio.
        scaleImageByHeight(imageBitmap);
        setImage(imageBitmap);
    }


    public void setRestoreBundleKey() {

        // Keys end with the view id, so several of these views can save into one bundle; save and
        // restore both rebuild the keys, so the id must be the same at both times.
        photoAddViewImageWidthRestoreBundleKey = "RESTORE_PHOTO_ADD_VIEW_IMAGEVIEW_WIDTH"+this.getId();
        photoAddViewImageHeightRestoreBundleKey = "RESTORE_PHOTO_ADD_VIEW_IMAGEVIEW_HEIGHT"+this.getId();
        photoLayoutWidthRestoreBundleKey = "RESTORE_ADD_PHOTO_LAYOUT_WIDTH"+this.getId();
        photoLayoutHeightRestoreBundleKey = "RESTORE_ADD_PHOTO_LAYOUT_HEIGHT"+this.getId();
    }
}
