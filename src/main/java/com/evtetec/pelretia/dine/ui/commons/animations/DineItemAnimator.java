/*
 * Queues row removals, moves and additions from RecyclerView in three pending lists, then starts
 * them all in runPendingAnimations with staggered delays, and moves each holder into a matching
 * running list until its animator ends. Every end path (a natural end, a cancel or a forced end)
 * takes the holder off its list, reports it to RecyclerView and calls dispatchFinishedWhenDone,
 * which acts only once all six lists are empty. A row given a new animation first has its old one
 * ended through restartAnimation, so it is not left queued or running twice.
 */
package com.evtetec.pelretia.dine.ui.commons.animations;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * Item animator of the dining lists: removed rows fade out, the rows below then slide into place,
 * and added rows fade in once the slides are done. The slides start the "remove move difference"
 * before the fade-outs end, so the two overlap by that much.
 *
 * Listeners added with addAnimationListener are told once, when every animation running or waiting
 * has finished, and are then dropped.
 *
 * Change animations are off: a changed row is rebound in place.
 */
public class DineItemAnimator extends SimpleItemAnimator {

    /**
     * Told once, when the animations in progress have all finished.
     */
    public interface AnimationListener {
        void animationsFinished();
    }

    /**
     * Overlap in milliseconds between the fade-outs and the slides, 0 until set. For example, with
     * a remove duration of 120 and a difference of 40, the slides start at 80; a difference above
     * the remove duration is clamped so the slides start at once.
     */
    private long mRemoveMoveDifferenceDuration;

    /**
     * One-shot listeners: they are cleared as soon as they have been told.
     */
    private final List<AnimationListener> mAnimationListeners = new ArrayList<>();

    /**
     * Holders queued by the animate methods and waiting for runPendingAnimations; endAnimation
     * also takes holders out of these lists without starting them.
     */
    private final List<RecyclerView.ViewHolder> mPendingRemovals = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> mPendingAdditions = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> mPendingMoves = new ArrayList<>();

    /**
     * Holders whose animator has been started, including ones still in their start delay; each one
     * leaves its list in the animator's end callback.
     */
    private final List<RecyclerView.ViewHolder> mRemoveAnimations = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> mAddAnimations = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> mMoveAnimations = new ArrayList<>();

    /**
     * Set while a row's earlier animation is cut short to give it a new one, so the row does not
     * count as finished in between.
     */
    private boolean mRestartingAnimation;

    public DineItemAnimator() {
        // With change animations off, RecyclerView hands animateChange the same holder as old and
        // new, so a changed row is handled as a move.
        setSupportsChangeAnimations(false);
    }

    /**
     * How long before the end of the fade-outs the slides start; 0 starts them right after.
     */
    public void setRemoveMoveDifferenceDuration(long removeMoveDifferenceDuration) {
        mRemoveMoveDifferenceDuration = removeMoveDifferenceDuration;
    }

    public void addAnimationListener(AnimationListener listener) {
        if (listener != null) {
            mAnimationListeners.add(listener);
        }
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        // Ends any earlier animation of the row first, so its alpha and translation are reset and
        // it is not in two lists at once.
        restartAnimation(holder);
        mPendingRemovals.add(holder);
        return true;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        restartAnimation(holder);
        // The added row stays invisible through its start delay, until its own fade-in begins.
        holder.itemView.setAlpha(0f);
        mPendingAdditions.add(holder);
        return true;
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        View view = holder.itemView;
        // A row caught mid-slide starts from where it is drawn now.
        fromX += (int) view.getTranslationX();
        fromY += (int) view.getTranslationY();
        // The translation is read before this call because ending a running or queued move resets
        // the translation to 0 and would lose the drawn position.
        restartAnimation(holder);
        int deltaX = toX - fromX;
        int deltaY = toY - fromY;
        // A zero-distance move is reported finished at once, and returning false tells
        // RecyclerView that nothing was queued for it.
        if (deltaX == 0 && deltaY == 0) {
            dispatchMoveFinished(holder);
            dispatchFinishedWhenDone();
            return false;
        }
        // Draws the row back at its old spot, and the slide takes the translation to 0. For
        // example, a row going from y=300 to y=200 has deltaY -100 and starts with translationY
        // 100.
        view.setTranslationX(-deltaX);
        view.setTranslationY(-deltaY);
        mPendingMoves.add(holder);
        return true;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
                                 int fromX, int fromY, int toX, int toY) {
        // Same holder, so this only slides the row to its new bounds.
        if (oldHolder == newHolder) {
            return animateMove(oldHolder, fromX, fromY, toX, toY);
        }
        // Only reached when a caller switches change animations back on: the rows swap at once.
        dispatchChangeFinished(oldHolder, true);
        if (newHolder != null) {
            dispatchChangeFinished(newHolder, false);
        }
        return false;
    }

    @Override
    public void runPendingAnimations() {
        // Taken before any list is cleared, because the delays below depend on which kinds of
        // animation were queued.
        boolean removals = !mPendingRemovals.isEmpty();
        boolean moves = !mPendingMoves.isEmpty();
        boolean additions = !mPendingAdditions.isEmpty();
        // Nothing queued, yet a row may have just finished in animateMove or endAnimation, so the
        // finish check still runs.
        if (!removals && !moves && !additions) {
            dispatchFinishedWhenDone();
            return;
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(mPendingRemovals)) {
            startRemove(holder);
        }
        mPendingRemovals.clear();

        // Example: remove duration 120 and difference 40 give a move delay of 80; with no removals
        // the moves start at once.
        long moveDelay = removals ? Math.max(0L, getRemoveDuration() - mRemoveMoveDifferenceDuration) : 0L;
        for (RecyclerView.ViewHolder holder : new ArrayList<>(mPendingMoves)) {
            startMove(holder, moveDelay);
        }
        mPendingMoves.clear();

        // Additions wait until the slides end, or until the fade-outs end when nothing moves.
        // Continuing the example, a move duration of 250 delays additions by 330; removals without
        // moves delay them by 120; additions alone start at 0.
        long addDelay = moves ? moveDelay + getMoveDuration() : (removals ? getRemoveDuration() : 0L);
        for (RecyclerView.ViewHolder holder : new ArrayList<>(mPendingAdditions)) {
            startAdd(holder, addDelay);
        }
        mPendingAdditions.clear();
    }

    private void startRemove(final RecyclerView.ViewHolder holder) {
        final View view = holder.itemView;
        final ViewPropertyAnimator animation = view.animate();
        mRemoveAnimations.add(holder);
        // The start delay is reset to 0 because view.animate() returns the view's one shared
        // animator, which may still hold a delay from an earlier move or add.
        animation.setDuration(getRemoveDuration()).setStartDelay(0).alpha(0f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                dispatchRemoveStarting(holder);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The listener is cleared so the shared animator does not call it again for a
                // later animation of the same view.
                animation.setListener(null);
                // Alpha goes back to 1 so the view looks normal when RecyclerView reuses it.
                view.setAlpha(1f);
                // Removed before the dispatch so that isRunning, checked in
                // dispatchFinishedWhenDone, no longer counts this row.
                mRemoveAnimations.remove(holder);
                dispatchRemoveFinished(holder);
                dispatchFinishedWhenDone();
            }
        }).start();
    }

    private void startMove(final RecyclerView.ViewHolder holder, long delay) {
        final View view = holder.itemView;
        final ViewPropertyAnimator animation = view.animate();
        mMoveAnimations.add(holder);
        animation.setDuration(getMoveDuration()).setStartDelay(delay).translationX(0f).translationY(0f)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        dispatchMoveStarting(holder);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                        // A cancelled slide snaps the row to its final place; onAnimationEnd
                        // follows and reports the finish.
                        view.setTranslationX(0f);
                        view.setTranslationY(0f);
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        animation.setListener(null);
                        mMoveAnimations.remove(holder);
                        dispatchMoveFinished(holder);
                        dispatchFinishedWhenDone();
                    }
                }).start();
    }

    private void startAdd(final RecyclerView.ViewHolder holder, long delay) {
        final View view = holder.itemView;
        final ViewPropertyAnimator animation = view.animate();
        mAddAnimations.add(holder);
        animation.setDuration(getAddDuration()).setStartDelay(delay).alpha(1f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                dispatchAddStarting(holder);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                // A cancelled fade-in leaves the row fully shown; onAnimationEnd follows and
                // reports the finish.
                view.setAlpha(1f);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                animation.setListener(null);
                mAddAnimations.remove(holder);
                dispatchAddFinished(holder);
                dispatchFinishedWhenDone();
            }
        }).start();
    }

    private void restartAnimation(RecyclerView.ViewHolder holder) {
        // While set, the old animation's end callbacks cannot report everything finished in the
        // gap before the row is queued again; finally clears the flag even if ending throws.
        mRestartingAnimation = true;
        try {
            endAnimation(holder);
        } finally {
            mRestartingAnimation = false;
        }
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder holder) {
        View view = holder.itemView;
        // Cancelling runs the end callbacks of a running animation, which dispatch its finish.
        view.animate().cancel();
        // A queued row has no animator yet, so it is put in its end state and its finish is
        // reported here.
        if (mPendingMoves.remove(holder)) {
            view.setTranslationX(0f);
            view.setTranslationY(0f);
            dispatchMoveFinished(holder);
        }
        if (mPendingRemovals.remove(holder)) {
            view.setAlpha(1f);
            dispatchRemoveFinished(holder);
        }
        if (mPendingAdditions.remove(holder)) {
            view.setAlpha(1f);
            dispatchAddFinished(holder);
        }
        dispatchFinishedWhenDone();
    }

    @Override
    public void endAnimations() {
        // Queued rows go first; the running ones are then cancelled, and their end callbacks clear
        // the running lists.
        for (RecyclerView.ViewHolder holder : new ArrayList<>(mPendingMoves)) {
            endAnimation(holder);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(mPendingRemovals)) {
            endAnimation(holder);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(mPendingAdditions)) {
            endAnimation(holder);
        }
        // Cancelling runs onAnimationEnd, which removes the holder from this list, hence the loop
        // over a copy.
        for (RecyclerView.ViewHolder holder : new ArrayList<>(mRemoveAnimations)) {
            holder.itemView.animate().cancel();
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(mMoveAnimations)) {
            holder.itemView.animate().cancel();
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(mAddAnimations)) {
            holder.itemView.animate().cancel();
        }
        // Covers the case where nothing was queued or running, so no callback made the check.
        dispatchFinishedWhenDone();
    }

    @Override
    public boolean isRunning() {
        // Queued rows and rows still in their start delay both count as running.
        return !mPendingRemovals.isEmpty() || !mPendingMoves.isEmpty() || !mPendingAdditions.isEmpty()
                || !mRemoveAnimations.isEmpty() || !mMoveAnimations.isEmpty() || !mAddAnimations.isEmpty();
    }

    /**
     * Once nothing runs or waits, RecyclerView and then the animation listeners are told.
     */
    private void dispatchFinishedWhenDone() {
        // No report while a row is being restarted or while anything is still queued or running.
        if (mRestartingAnimation || isRunning()) {
            return;
        }
        // RecyclerView is told first, then the listeners.
        dispatchAnimationsFinished();
        if (!mAnimationListeners.isEmpty()) {
            // Copied and cleared before the calls, so each listener is called once, and one added
            // during a call waits for the next finish.
            List<AnimationListener> listeners = new ArrayList<>(mAnimationListeners);
            mAnimationListeners.clear();
            for (AnimationListener listener : listeners) {
                listener.animationsFinished();
            }
        }
    }
}
