/*
 * Loads images into ImageViews through the shared Picasso instance. Each entry point first cancels
 * any pending request for the target view, so an earlier load cannot land in the view after this
 * one. loadImageExperience decodes a default square avatar, wraps it as a rounded placeholder and
 * loads the URL with a crop-center-circle transform. loadProfileAvatar loads a URL with a resource
 * placeholder. The local-drawable methods copy the resource id, bitmap config and target size from
 * a Request into a new load.
 */
package com.evtetec.pelretia.support.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.evtetec.pelretia.support.R;
import com.evtetec.pelretia.support.views.RoundedAvatarDrawable;
import com.evtetec.pelretia.support.views.ViewUtils;
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

@Instrumented
public class PicassoUtils {

    public static void loadImageExperience(final Context context, final String url, final ImageView imageView) {
        Picasso.get().cancelRequest(imageView);
        // The default avatar bitmap is decoded from resources on every call.
        Bitmap defaultIcon = BitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.ic_avatar_default_square);
        loadImageCache(context, url, new RoundedAvatarDrawable(defaultIcon), ViewUtils.getCropCenterCircleTransform(),
            imageView);
    }

    private static void loadImageCache(final Context context, final String url, final Drawable errorDrawable,
                                       final Transformation transformation, final ImageView imageView) {
        Picasso.get().cancelRequest(imageView);
        RequestCreator m = Picasso.get().load(url);
        // stableKey makes the URL string the cache key for this request.
        m.stableKey(url);
        // errorDrawable is used only as the placeholder; no error drawable is set.
        m.placeholder(errorDrawable);
        m.transform(transformation);
        m.into(imageView);

    }

    public static void loadProfileAvatar(Context context, String imageUrl, int drawableResId, ImageView imageView) {
        Picasso.get().cancelRequest(imageView);
        RequestCreator m = Picasso.get().load(imageUrl);
        m.placeholder(drawableResId);
        m.into(imageView);
    }

    public static void loadLocalDrawableRGB565(ImageView image, int res) {
        Request.Builder builder = new Request.Builder(res);
        // RGB_565 stores 2 bytes per pixel instead of 4, with no alpha channel.
        builder.config(Bitmap.Config.RGB_565);
        loadLocalDrawable(image, builder.build());
    }

    public static void loadLocalDrawable(ImageView image, Request request) {
        Picasso.get().cancelRequest(image);
        RequestCreator creator = Picasso.get().load(request.resourceId);
        if (request.config != null) {
            creator.config(request.config);
        }
        // Resize is applied when either target dimension was set on the Request; otherwise the
        // image loads at its own size.
        if (request.targetWidth != 0 || request.targetHeight != 0) {
            creator.resize(request.targetWidth, request.targetHeight);
        }
        creator.into(image);
    }
}
