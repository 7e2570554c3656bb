package com.evtetec.pelretia.harmony_ui.create_party.animation;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Item animator of the party lists. Moves and changes that follow a removal start
 * removeMoveDifferenceDuration after the removals instead of waiting for the whole removal, and
 * listeners can wait for the running animations to finish.
 */
public class HarmonyItemAnimator extends DefaultItemAnimator {

    /**
     * Called once, when the animations running at registration time have finished (at once when
     * none are running).
     */
    public interface AnimationListener {
        void animationsFinished();
    }

    private long removeMoveDifferenceDuration = super.getRemoveDuration();
    private int pendingRemovals;
    private int removalsToStart;
    private boolean runningPending;

    public void setRemoveMoveDifferenceDuration(long removeMoveDifferenceDuration) {
        this.removeMoveDifferenceDuration = removeMoveDifferenceDuration;
    }

    public void addAnimationListener(final AnimationListener listener) {
        isRunning(new ItemAnimatorFinishedListener() {
            @Override
            public void onAnimationsFinished() {
                listener.animationsFinished();
            }
        });
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        pendingRemovals++;
        return super.animateRemove(holder);
    }

    @Override
    public void runPendingAnimations() {
        // The removals start first and each reads the remove duration; every later read in this
        // pass is the delay of the moves, changes and additions that follow them.
        removalsToStart = pendingRemovals;
        pendingRemovals = 0;
        runningPending = true;
        try {
            super.runPendingAnimations();
        } finally {
            runningPending = false;
            removalsToStart = 0;
        }
    }

    @Override
    public void endAnimations() {
        pendingRemovals = 0;
        super.endAnimations();
    }

    @Override
    public long getRemoveDuration() {
        if (runningPending) {
            if (removalsToStart > 0) {
                removalsToStart--;
            } else {
                return removeMoveDifferenceDuration;
            }
        }
        return super.getRemoveDuration();
    }
}
