// Stand-in for BigImageView's com.github.piasy.biv.view.ImageViewFactory (not served by any
// registry): makes the view a BigImageView shows its picture in.
package com.github.piasy.biv.view;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

public class ImageViewFactory {

    protected View createMainView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return imageView;
    }

    protected void loadImage(View mainView, Uri uri) {
        if (mainView instanceof ImageView) {
            ((ImageView) mainView).setImageURI(uri);
        }
    }
}
