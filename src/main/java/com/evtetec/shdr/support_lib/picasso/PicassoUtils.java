/*
 * Static helpers that load images into an ImageView through the shared Picasso instance. Every
 * entry point first cancels any pending request on the target, so an earlier load for the same
 * view can't land after the new one. The experience loader decodes a default avatar bitmap, wraps
 * it as a rounded placeholder and applies a center-crop circle transform. The local-drawable
 * loaders copy the bitmap config and target size from a Request onto a fresh RequestCreator.
 */
package com.evtetec.shdr.support_lib.picasso;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.evtetec.shdr.support_lib.R;
import com.evtetec.shdr.support_lib.views.RoundedAvatarDrawable;
import com.evtetec.shdr.support_lib.views.ViewUtils;
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

/**
 * <p>
 * Picasso utilities class which can handle for different conditions.
 */
public class PicassoUtils {

    public static void loadImageExperience(Context context, String url, ImageView target) {
        Picasso.get().cancelRequest(target);

        Bitmap bm = BitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.ic_avatar_default_square);

        loadImageCache(context, url, new RoundedAvatarDrawable(bm), ViewUtils.getCropCenterCircleTransform(), target);
    }

    private static void loadImageCache(Context context, String url, Drawable placeholder, Transformation transform, ImageView target) {
        Picasso.get().cancelRequest(target);
        // stableKey(url) makes the url itself the cache key for the transformed result.
        Picasso.get().load(url).stableKey(url).placeholder(placeholder).transform(transform).into(target);
    }

    /**
     * @param context     context
     * @param avatarGuid  avatar Guid
     * @param placeholder placeholder res id
     * @param target      target view
     */
    public static void loadProfileAvatar(Context context, String avatarGuid, int placeholder, ImageView target) {
        Picasso.get().cancelRequest(target);
        Picasso.get().load(avatarGuid).placeholder(placeholder).into(target);
    }

    public static void loadLocalDrawableRGB565(ImageView target, int resId) {
        // RGB_565 stores two bytes per pixel instead of four and drops alpha, halving memory for
        // opaque images.
        loadLocalDrawable(target, new Request.Builder(resId).config(Bitmap.Config.RGB_565).build());
    }

    public static void loadLocalDrawable(ImageView target, Request request) {
        Picasso.get().cancelRequest(target);
        RequestCreator requestCreator = Picasso.get().load(request.resourceId);
        if (request.config != null) {
            requestCreator.config(request.config);
        }
        // Resizing applies when either dimension is non-zero. When both are zero, the drawable
        // loads at its native size.
        if (request.targetWidth != 0 || request.targetHeight != 0) {
            requestCreator.resize(request.targetWidth, request.targetHeight);
        }
        requestCreator.into(target);
    }
}
