package com.evtetec.pelretia.myplanlib.views.animation;

import androidx.recyclerview.widget.DefaultItemAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * Item animator of the FastPass lists. A listener added with {@link #addAnimationListener} is told
 * once, when the animations started by the next pending run are all over (right away when that run
 * animates nothing), and is then dropped.
 */
public class FastPassItemAnimator extends DefaultItemAnimator {

    public interface AnimationListener {
        void animationsFinished();
    }

    private final List<AnimationListener> animationListeners = new ArrayList<>();

    private long removeMoveDifferenceDuration;

    public void addAnimationListener(AnimationListener listener) {
        if (listener != null) {
            animationListeners.add(listener);
        }
    }

    /**
     * Recorded only: DefaultItemAnimator always starts the moves that follow removals once the
     * removals are over.
     */
    public void setRemoveMoveDifferenceDuration(long removeMoveDifferenceDuration) {
        this.removeMoveDifferenceDuration = removeMoveDifferenceDuration;
    }

    @Override
    public void runPendingAnimations() {
        super.runPendingAnimations();
        if (!animationListeners.isEmpty()) {
            isRunning(this::dispatchAnimationsFinishedToListeners);
        }
    }

    private void dispatchAnimationsFinishedToListeners() {
        List<AnimationListener> listeners = new ArrayList<>(animationListeners);
        animationListeners.clear();
        for (AnimationListener listener : listeners) {
            listener.animationsFinished();
        }
    }
}
