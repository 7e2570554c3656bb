// Stand-in for BigImageView's com.github.piasy.biv.view.BigImageView (not served by any registry):
// shows one picture, fitted to the view, in the view its factory makes (no tiling or zoom).
package com.github.piasy.biv.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BigImageView extends FrameLayout {

    private ImageViewFactory mImageViewFactory = new ImageViewFactory();
    private View mMainView;

    public BigImageView(Context context) {
        this(context, null);
    }

    public BigImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BigImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImageViewFactory(ImageViewFactory imageViewFactory) {
        mImageViewFactory = imageViewFactory;
        if (mMainView != null) {
            removeView(mMainView);
            mMainView = null;
        }
    }

    public void showImage(Uri uri) {
        if (mMainView == null) {
            mMainView = mImageViewFactory.createMainView(getContext());
            addView(mMainView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // The factory shows the URI directly, while the library's BigImageView first fetches it
        // through the ImageLoader given to BigImageViewer.initialize.
        mImageViewFactory.loadImage(mMainView, uri);
    }
}
