// Stand-in for BigImageView's com.github.piasy.biv.view.GlideImageViewFactory (not served by any
// registry): loads the picture with Glide.
package com.github.piasy.biv.view;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideImageViewFactory extends ImageViewFactory {

    @Override
    protected void loadImage(View mainView, Uri uri) {
        if (mainView instanceof ImageView) {
            Glide.with(mainView).load(uri).into((ImageView) mainView);
        }
    }
}
