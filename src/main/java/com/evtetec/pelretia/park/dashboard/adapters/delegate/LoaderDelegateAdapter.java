/*
 * Binds the dashboard loader row, a ProgressWheel that is reset and shown on every bind. When the
 * LoaderItem reports it should animate to close, the view plays loader_dashboard_animation. When
 * that animation ends, the handler calls clearAnimation on the item, hides the wheel and tells the
 * item's optional LoaderAnimationListener that the loader finished.
 */
package com.evtetec.pelretia.park.dashboard.adapters.delegate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.park.R;
import com.evtetec.pelretia.park.dashboard.models.LoaderItem;
import com.evtetec.pelretia.support.widget.ProgressWheel;

import javax.inject.Inject;

/**
 * This class is an implementation of the DelegateAdapter to handle a Loader item of the dashboard
 */
public class LoaderDelegateAdapter implements DelegateAdapter<LoaderDelegateAdapter.ViewHolder, LoaderItem> {

    @Inject
    public LoaderDelegateAdapter() {
        super();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final LoaderItem loaderItem) {
        // A recycled holder may still be running the closing animation, or may have been left GONE
        // by it. Both are reset before this item's state is applied.
        holder.loader.clearAnimation();
        holder.loader.setVisibility(View.VISIBLE);

        // When this is false the wheel simply stays visible, with no animation.
        if (loaderItem.shouldAnimateToClose()) {
            Animation rightSwipe = AnimationUtils.loadAnimation(holder.itemView.getContext(), R.anim
                    .loader_dashboard_animation);
            rightSwipe.setAnimationListener(new Animation.AnimationListener() {
                /**
                 * Called when an animation ends.
                 *
                 * @param animation The animation which reached its end.
                 */
                @Override
                public void onAnimationEnd(Animation animation) {
                    // Runs before the wheel is hidden and before the listener is notified. The
                    // listener is optional and is skipped when it is null.
                    loaderItem.clearAnimation();
                    holder.loader.setVisibility(View.GONE);
                    if (loaderItem.getLoaderAnimationListener() != null) {
                        loaderItem.getLoaderAnimationListener().onLoaderAnimationFinished();
                    }
                }

                /**
                 * Called when an animation repeats.
                 *
                 * @param animation The animation which reached its repetition.
                 */
                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                /**
                 * Called when an animation starts.
                 *
                 * @param animation The animation which started.
                 */
                @Override
                public void onAnimationStart(Animation animation) {
                }
            });

            // The animation runs on the wheel view, so onAnimationEnd fires only if this view
            // finishes the animation.
            holder.loader.startAnimation(rightSwipe);

        }

    }

    /**
     * Holds the ProgressWheel found in the inflated dashboard_loader_section layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private final ProgressWheel loader;

        public ViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_loader_section, parent, false));
            loader = (ProgressWheel) itemView.findViewById(R.id.loader_dashboard);
        }
    }

}
