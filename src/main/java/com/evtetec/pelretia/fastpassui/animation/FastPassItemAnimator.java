/*
 * Implements RecyclerView's item animation contract in two phases. The animate calls only prepare
 * the view by setting its start alpha or translation, then queue the holder; runPendingAnimations
 * starts the queued work in delayed batches. While in play, a holder sits in one of three kinds of
 * lists. It is in a pending list until run, in a batch list (additionsList, movesList,
 * changesList) while its batch waits to start, and in a running list once its ViewPropertyAnimator
 * has started. isRunning checks all eleven lists. The end paths take the holder off its list,
 * report the matching finished call and then call dispatchFinishedWhenDone. That method reports to
 * RecyclerView and to the one-shot listeners once the last list is empty.
 */
package com.evtetec.pelretia.fastpassui.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * Item animator of the FastPass lists: removed rows fade out, added rows fade in, moved rows slide
 * and changed rows cross-fade. Moves start {@link #setRemoveMoveDifferenceDuration(long)} after
 * the removals, additions once removals, moves and changes are over. Listeners added with
 * {@link #addAnimationListener(AnimationListener)} are told once, when every running and pending
 * animation has finished.
 */
public class FastPassItemAnimator extends SimpleItemAnimator {

    /**
     * Shared by all instances and created on first use, so every reset gives the view's animator
     * this same interpolator.
     */
    private static TimeInterpolator defaultInterpolator;

    /**
     * Filled by the animate calls and emptied by runPendingAnimations or by the end methods.
     */
    private final List<RecyclerView.ViewHolder> pendingRemovals = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> pendingAdditions = new ArrayList<>();
    private final List<MoveInfo> pendingMoves = new ArrayList<>();
    private final List<ChangeInfo> pendingChanges = new ArrayList<>();

    /**
     * Batches copied from the pending lists that are waiting for their delayed start. A batch is
     * dropped once its runnable has started all its animations, or once the end methods empty it.
     */
    private final List<List<RecyclerView.ViewHolder>> additionsList = new ArrayList<>();
    private final List<List<MoveInfo>> movesList = new ArrayList<>();
    private final List<List<ChangeInfo>> changesList = new ArrayList<>();

    /**
     * Holders whose animation has started and not yet ended; each leaves its list in the
     * animator's end callback.
     */
    private final List<RecyclerView.ViewHolder> addAnimations = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> moveAnimations = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> removeAnimations = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> changeAnimations = new ArrayList<>();

    private final List<AnimationListener> animationListeners = new ArrayList<>();

    /**
     * Read from the remove duration once, at construction, so by default moves start just as
     * removals finish; a later setRemoveDuration does not change this value.
     */
    private long removeMoveDifferenceDuration = getRemoveDuration();

    /**
     * Told once, when the animations have finished.
     */
    public interface AnimationListener {
        void animationsFinished();
    }

    /**
     * Start and end positions of one queued move; by this point the holder's view already carries
     * the offset of the start position.
     */
    private static class MoveInfo {
        final RecyclerView.ViewHolder holder;
        final int fromX;
        final int fromY;
        final int toX;
        final int toY;

        MoveInfo(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
            this.holder = holder;
            this.fromX = fromX;
            this.fromY = fromY;
            this.toX = toX;
            this.toY = toY;
        }
    }

    /**
     * The holders are not final because ending one half of a change sets that half to null; a
     * ChangeInfo with both halves null is finished.
     */
    private static class ChangeInfo {
        RecyclerView.ViewHolder oldHolder;
        RecyclerView.ViewHolder newHolder;
        final int fromX;
        final int fromY;
        final int toX;
        final int toY;

        ChangeInfo(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromX, int fromY,
                int toX, int toY) {
            this.oldHolder = oldHolder;
            this.newHolder = newHolder;
            this.fromX = fromX;
            this.fromY = fromY;
            this.toX = toX;
            this.toY = toY;
        }
    }

    /**
     * The listener is told once, when all animations are over, then dropped.
     */
    public void addAnimationListener(AnimationListener listener) {
        // Null is ignored.
        if (listener != null) {
            animationListeners.add(listener);
        }
    }

    /**
     * How long after the removals start the moves start.
     */
    public void setRemoveMoveDifferenceDuration(long removeMoveDifferenceDuration) {
        this.removeMoveDifferenceDuration = removeMoveDifferenceDuration;
    }

    public long getRemoveMoveDifferenceDuration() {
        return removeMoveDifferenceDuration;
    }

    @Override
    public void runPendingAnimations() {
        // The flags are read before the lists are cleared, because the delays below depend on what
        // was pending.
        boolean removalsPending = !pendingRemovals.isEmpty();
        boolean movesPending = !pendingMoves.isEmpty();
        boolean changesPending = !pendingChanges.isEmpty();
        boolean additionsPending = !pendingAdditions.isEmpty();
        if (!removalsPending && !movesPending && !additionsPending && !changesPending) {
            // There is nothing new to start. Listeners are told now only if nothing is still
            // running; otherwise the last animation to finish tells them.
            if (!isRunning()) {
                notifyAnimationListeners();
            }
            return;
        }
        // Removals start at once, with no delay.
        for (RecyclerView.ViewHolder holder : pendingRemovals) {
            animateRemoveImpl(holder);
        }
        pendingRemovals.clear();

        // Example with removals pending, removeMoveDifferenceDuration 120 ms, remove duration 120
        // ms, and move and change durations 250 ms: moves start after 120 ms and changes after 120
        // ms. Without removals, both start at once.
        long moveDelay = removalsPending ? removeMoveDifferenceDuration : 0;
        long changeDelay = removalsPending ? getRemoveDuration() : 0;

        if (movesPending) {
            // Copied so that later animateMove calls fill a fresh pending list while this batch
            // waits.
            final List<MoveInfo> moves = new ArrayList<>(pendingMoves);
            movesList.add(moves);
            pendingMoves.clear();
            Runnable mover = new Runnable() {
                @Override
                public void run() {
                    for (MoveInfo moveInfo : moves) {
                        animateMoveImpl(moveInfo.holder, moveInfo.fromX, moveInfo.fromY, moveInfo.toX, moveInfo.toY);
                    }
                    moves.clear();
                    movesList.remove(moves);
                }
            };
            // The first holder's view is used only to post the runnable; a delay of zero runs the
            // whole batch right away.
            runAfter(moves.get(0).holder.itemView, mover, moveDelay);
        }
        if (changesPending) {
            final List<ChangeInfo> changes = new ArrayList<>(pendingChanges);
            changesList.add(changes);
            pendingChanges.clear();
            Runnable changer = new Runnable() {
                @Override
                public void run() {
                    for (ChangeInfo change : changes) {
                        animateChangeImpl(change);
                    }
                    changes.clear();
                    changesList.remove(changes);
                }
            };
            runAfter(changes.get(0).oldHolder.itemView, changer, changeDelay);
        }
        if (additionsPending) {
            final List<RecyclerView.ViewHolder> additions = new ArrayList<>(pendingAdditions);
            additionsList.add(additions);
            pendingAdditions.clear();
            Runnable adder = new Runnable() {
                @Override
                public void run() {
                    for (RecyclerView.ViewHolder holder : additions) {
                        animateAddImpl(holder);
                    }
                    additions.clear();
                    additionsList.remove(additions);
                }
            };
            // Additions wait for the longest of the other phases. Continuing the example: max(120,
            // 120 + 250, 120 + 250) = 370 ms. With only additions pending, the delay is 0.
            long additionDelay = Math.max(removalsPending ? getRemoveDuration() : 0,
                    Math.max(movesPending ? moveDelay + getMoveDuration() : 0,
                            changesPending ? changeDelay + getChangeDuration() : 0));
            runAfter(additions.get(0).itemView, adder, additionDelay);
        }
    }

    private static void runAfter(View view, Runnable runnable, long delay) {
        if (delay > 0) {
            // postOnAnimationDelayed runs the batch on the view's animation timing, after the
            // delay has passed.
            ViewCompat.postOnAnimationDelayed(view, runnable, delay);
        } else {
            runnable.run();
        }
    }

    @Override
    public boolean animateRemove(final RecyclerView.ViewHolder holder) {
        // Any running animation on the holder is ended first, so its view starts from a settled
        // state.
        resetAnimation(holder);
        pendingRemovals.add(holder);
        return true;
    }

    private void animateRemoveImpl(final RecyclerView.ViewHolder holder) {
        final View view = holder.itemView;
        final ViewPropertyAnimator animation = view.animate();
        removeAnimations.add(holder);
        animation.setDuration(getRemoveDuration()).alpha(0).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                dispatchRemoveStarting(holder);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                animation.setListener(null);
                // Alpha returns to 1 after the fade, so the view looks normal if it is shown
                // again.
                view.setAlpha(1);
                dispatchRemoveFinished(holder);
                removeAnimations.remove(holder);
                dispatchFinishedWhenDone();
            }
        }).start();
    }

    @Override
    public boolean animateAdd(final RecyclerView.ViewHolder holder) {
        resetAnimation(holder);
        // The view starts invisible and stays so until its batch runs; endAnimation sets alpha
        // back to 1 if the addition is cut short.
        holder.itemView.setAlpha(0);
        pendingAdditions.add(holder);
        return true;
    }

    private void animateAddImpl(final RecyclerView.ViewHolder holder) {
        final View view = holder.itemView;
        final ViewPropertyAnimator animation = view.animate();
        addAnimations.add(holder);
        animation.alpha(1).setDuration(getAddDuration()).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                dispatchAddStarting(holder);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                // A cancel leaves the view fully shown; onAnimationEnd still follows and does the
                // bookkeeping.
                view.setAlpha(1);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                animation.setListener(null);
                dispatchAddFinished(holder);
                addAnimations.remove(holder);
                dispatchFinishedWhenDone();
            }
        }).start();
    }

    @Override
    public boolean animateMove(final RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        final View view = holder.itemView;
        // Translation left over from an interrupted animation is added to the start position
        // before resetAnimation clears it, so the row continues from where it is drawn.
        fromX += (int) view.getTranslationX();
        fromY += (int) view.getTranslationY();
        resetAnimation(holder);
        int deltaX = toX - fromX;
        int deltaY = toY - fromY;
        // With no distance to cover, the move is reported finished at once, and false tells
        // RecyclerView that no pending run is needed for it.
        if (deltaX == 0 && deltaY == 0) {
            dispatchMoveFinished(holder);
            return false;
        }
        if (deltaX != 0) {
            // Example: moving from y 300 to y 100 gives deltaY -200. The view, already laid out at
            // 100, is shifted by +200 so it appears at 300, then animates back to 0.
            view.setTranslationX(-deltaX);
        }
        if (deltaY != 0) {
            view.setTranslationY(-deltaY);
        }
        pendingMoves.add(new MoveInfo(holder, fromX, fromY, toX, toY));
        return true;
    }

    private void animateMoveImpl(final RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        final View view = holder.itemView;
        final int deltaX = toX - fromX;
        final int deltaY = toY - fromY;
        if (deltaX != 0) {
            // The translation targets go on the view's single ViewPropertyAnimator; the duration
            // and listener set below apply to this same animation.
            view.animate().translationX(0);
        }
        if (deltaY != 0) {
            view.animate().translationY(0);
        }
        final ViewPropertyAnimator animation = view.animate();
        moveAnimations.add(holder);
        animation.setDuration(getMoveDuration()).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                dispatchMoveStarting(holder);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                if (deltaX != 0) {
                    view.setTranslationX(0);
                }
                if (deltaY != 0) {
                    view.setTranslationY(0);
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                animation.setListener(null);
                dispatchMoveFinished(holder);
                moveAnimations.remove(holder);
                dispatchFinishedWhenDone();
            }
        }).start();
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromX,
            int fromY, int toX, int toY) {
        if (oldHolder == newHolder) {
            // Same holder: only its position may have changed.
            return animateMove(oldHolder, fromX, fromY, toX, toY);
        }
        // The old view's current offset and alpha are saved because resetAnimation ends any
        // animation on it. They are then put back, so the cross-fade starts from what is on
        // screen.
        final float prevTranslationX = oldHolder.itemView.getTranslationX();
        final float prevTranslationY = oldHolder.itemView.getTranslationY();
        final float prevAlpha = oldHolder.itemView.getAlpha();
        resetAnimation(oldHolder);
        // The new view is offset to where the old one is drawn now. For example, going from y 0 to
        // y 100 with the old view translated by 20 gives deltaY 80, so the new view starts at -80
        // from its layout position, which is 20.
        int deltaX = (int) (toX - fromX - prevTranslationX);
        int deltaY = (int) (toY - fromY - prevTranslationY);
        oldHolder.itemView.setTranslationX(prevTranslationX);
        oldHolder.itemView.setTranslationY(prevTranslationY);
        oldHolder.itemView.setAlpha(prevAlpha);
        // newHolder may be null, in which case only the old view fades out.
        if (newHolder != null) {
            resetAnimation(newHolder);
            newHolder.itemView.setTranslationX(-deltaX);
            newHolder.itemView.setTranslationY(-deltaY);
            newHolder.itemView.setAlpha(0);
        }
        pendingChanges.add(new ChangeInfo(oldHolder, newHolder, fromX, fromY, toX, toY));
        return true;
    }

    private void animateChangeImpl(final ChangeInfo changeInfo) {
        final RecyclerView.ViewHolder holder = changeInfo.oldHolder;
        final View view = holder == null ? null : holder.itemView;
        final RecyclerView.ViewHolder newHolder = changeInfo.newHolder;
        final View newView = newHolder != null ? newHolder.itemView : null;
        if (view != null) {
            final ViewPropertyAnimator oldViewAnim = view.animate().setDuration(getChangeDuration());
            changeAnimations.add(changeInfo.oldHolder);
            // The old view slides the full distance to the new position while it fades.
            oldViewAnim.translationX(changeInfo.toX - changeInfo.fromX);
            oldViewAnim.translationY(changeInfo.toY - changeInfo.fromY);
            oldViewAnim.alpha(0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animator) {
                    dispatchChangeStarting(changeInfo.oldHolder, true);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    oldViewAnim.setListener(null);
                    // On end, the old view's alpha and translation are reset so it can be reused
                    // unaltered.
                    view.setAlpha(1);
                    view.setTranslationX(0);
                    view.setTranslationY(0);
                    dispatchChangeFinished(changeInfo.oldHolder, true);
                    changeAnimations.remove(changeInfo.oldHolder);
                    dispatchFinishedWhenDone();
                }
            }).start();
        }
        if (newView != null) {
            final ViewPropertyAnimator newViewAnimation = newView.animate();
            changeAnimations.add(changeInfo.newHolder);
            newViewAnimation.translationX(0).translationY(0).setDuration(getChangeDuration()).alpha(1)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                            dispatchChangeStarting(changeInfo.newHolder, false);
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            newViewAnimation.setListener(null);
                            newView.setAlpha(1);
                            newView.setTranslationX(0);
                            newView.setTranslationY(0);
                            dispatchChangeFinished(changeInfo.newHolder, false);
                            changeAnimations.remove(changeInfo.newHolder);
                            dispatchFinishedWhenDone();
                        }
                    }).start();
        }
    }

    /**
     * Walks backwards so removing an entry does not skip the next one; an entry leaves the list
     * only once both of its holders are ended.
     */
    private void endChangeAnimation(List<ChangeInfo> infoList, RecyclerView.ViewHolder item) {
        for (int i = infoList.size() - 1; i >= 0; i--) {
            ChangeInfo changeInfo = infoList.get(i);
            if (endChangeAnimationIfNecessary(changeInfo, item)) {
                if (changeInfo.oldHolder == null && changeInfo.newHolder == null) {
                    infoList.remove(changeInfo);
                }
            }
        }
    }

    /**
     * Ends whichever halves of the change are still set.
     */
    private void endChangeAnimationIfNecessary(ChangeInfo changeInfo) {
        if (changeInfo.oldHolder != null) {
            endChangeAnimationIfNecessary(changeInfo, changeInfo.oldHolder);
        }
        if (changeInfo.newHolder != null) {
            endChangeAnimationIfNecessary(changeInfo, changeInfo.newHolder);
        }
    }

    private boolean endChangeAnimationIfNecessary(ChangeInfo changeInfo, RecyclerView.ViewHolder item) {
        boolean oldItem = false;
        if (changeInfo.newHolder == item) {
            changeInfo.newHolder = null;
        } else if (changeInfo.oldHolder == item) {
            changeInfo.oldHolder = null;
            oldItem = true;
        } else {
            return false;
        }
        item.itemView.setAlpha(1);
        item.itemView.setTranslationX(0);
        item.itemView.setTranslationY(0);
        dispatchChangeFinished(item, oldItem);
        return true;
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder item) {
        final View view = item.itemView;
        // Cancelling the view's animator fires the end callbacks, which take the holder off the
        // running lists; the loops below handle the holder's queued states.
        view.animate().cancel();
        for (int i = pendingMoves.size() - 1; i >= 0; i--) {
            MoveInfo moveInfo = pendingMoves.get(i);
            if (moveInfo.holder == item) {
                view.setTranslationY(0);
                view.setTranslationX(0);
                dispatchMoveFinished(item);
                pendingMoves.remove(i);
            }
        }
        endChangeAnimation(pendingChanges, item);
        if (pendingRemovals.remove(item)) {
            view.setAlpha(1);
            dispatchRemoveFinished(item);
        }
        if (pendingAdditions.remove(item)) {
            view.setAlpha(1);
            dispatchAddFinished(item);
        }

        // Batches already handed to runAfter are searched too, so a holder still waiting out its
        // delay is ended here and not animated later by its runnable.
        for (int i = changesList.size() - 1; i >= 0; i--) {
            List<ChangeInfo> changes = changesList.get(i);
            endChangeAnimation(changes, item);
            if (changes.isEmpty()) {
                changesList.remove(i);
            }
        }
        for (int i = movesList.size() - 1; i >= 0; i--) {
            List<MoveInfo> moves = movesList.get(i);
            for (int j = moves.size() - 1; j >= 0; j--) {
                MoveInfo moveInfo = moves.get(j);
                if (moveInfo.holder == item) {
                    view.setTranslationY(0);
                    view.setTranslationX(0);
                    dispatchMoveFinished(item);
                    moves.remove(j);
                    if (moves.isEmpty()) {
                        movesList.remove(i);
                    }
                    // Only the first match in each batch is ended.
                    break;
                }
            }
        }
        for (int i = additionsList.size() - 1; i >= 0; i--) {
            List<RecyclerView.ViewHolder> additions = additionsList.get(i);
            if (additions.remove(item)) {
                view.setAlpha(1);
                dispatchAddFinished(item);
                if (additions.isEmpty()) {
                    additionsList.remove(i);
                }
            }
        }

        // May report that everything has finished if this was the last holder in play.
        dispatchFinishedWhenDone();
    }

    private void resetAnimation(RecyclerView.ViewHolder holder) {
        if (defaultInterpolator == null) {
            // The default interpolator of ValueAnimator, read once from a fresh animator.
            defaultInterpolator = new ValueAnimator().getInterpolator();
        }
        // Set before endAnimation, so the next animation on this view uses the default
        // interpolator.
        holder.itemView.animate().setInterpolator(defaultInterpolator);
        endAnimation(holder);
    }

    @Override
    public boolean isRunning() {
        // True while any holder is queued, waiting in a delayed batch or animating.
        return !pendingAdditions.isEmpty()
                || !pendingChanges.isEmpty()
                || !pendingMoves.isEmpty()
                || !pendingRemovals.isEmpty()
                || !moveAnimations.isEmpty()
                || !removeAnimations.isEmpty()
                || !addAnimations.isEmpty()
                || !changeAnimations.isEmpty()
                || !movesList.isEmpty()
                || !additionsList.isEmpty()
                || !changesList.isEmpty();
    }

    private void dispatchFinishedWhenDone() {
        if (!isRunning()) {
            dispatchAnimationsFinished();
            notifyAnimationListeners();
        }
    }

    /**
     * Each listener is told once; one added while the others are being told waits for the next
     * time the animations finish.
     */
    private void notifyAnimationListeners() {
        if (animationListeners.isEmpty()) {
            return;
        }
        List<AnimationListener> listeners = new ArrayList<>(animationListeners);
        animationListeners.clear();
        for (AnimationListener listener : listeners) {
            listener.animationsFinished();
        }
    }

    @Override
    public void endAnimations() {
        for (int i = pendingMoves.size() - 1; i >= 0; i--) {
            MoveInfo item = pendingMoves.get(i);
            View view = item.holder.itemView;
            view.setTranslationY(0);
            view.setTranslationX(0);
            dispatchMoveFinished(item.holder);
            pendingMoves.remove(i);
        }
        for (int i = pendingRemovals.size() - 1; i >= 0; i--) {
            RecyclerView.ViewHolder item = pendingRemovals.get(i);
            dispatchRemoveFinished(item);
            pendingRemovals.remove(i);
        }
        for (int i = pendingAdditions.size() - 1; i >= 0; i--) {
            RecyclerView.ViewHolder item = pendingAdditions.get(i);
            item.itemView.setAlpha(1);
            dispatchAddFinished(item);
            pendingAdditions.remove(i);
        }
        for (int i = pendingChanges.size() - 1; i >= 0; i--) {
            endChangeAnimationIfNecessary(pendingChanges.get(i));
        }
        pendingChanges.clear();
        // If only pending work existed, the listeners are told here and the method returns before
        // the batch and running lists are touched.
        if (!isRunning()) {
            notifyAnimationListeners();
            return;
        }

        for (int i = movesList.size() - 1; i >= 0; i--) {
            List<MoveInfo> moves = movesList.get(i);
            for (int j = moves.size() - 1; j >= 0; j--) {
                MoveInfo moveInfo = moves.get(j);
                View view = moveInfo.holder.itemView;
                view.setTranslationY(0);
                view.setTranslationX(0);
                dispatchMoveFinished(moveInfo.holder);
                moves.remove(j);
            }
            movesList.remove(i);
        }
        for (int i = additionsList.size() - 1; i >= 0; i--) {
            List<RecyclerView.ViewHolder> additions = additionsList.get(i);
            for (int j = additions.size() - 1; j >= 0; j--) {
                RecyclerView.ViewHolder item = additions.get(j);
                item.itemView.setAlpha(1);
                dispatchAddFinished(item);
                additions.remove(j);
            }
            additionsList.remove(i);
        }
        for (int i = changesList.size() - 1; i >= 0; i--) {
            List<ChangeInfo> changes = changesList.get(i);
            for (int j = changes.size() - 1; j >= 0; j--) {
                endChangeAnimationIfNecessary(changes.get(j));
            }
            changes.clear();
            changesList.remove(i);
        }

        // Cancelling a running animator fires its end callback, which removes the holder from
        // these lists and reports it finished.
        cancelAll(removeAnimations);
        cancelAll(moveAnimations);
        cancelAll(addAnimations);
        cancelAll(changeAnimations);

        dispatchFinishedWhenDone();
    }

    private static void cancelAll(List<RecyclerView.ViewHolder> viewHolders) {
        // Walks from the end because each end callback removes its holder from the list being
        // walked.
        for (int i = viewHolders.size() - 1; i >= 0; i--) {
            viewHolders.get(i).itemView.animate().cancel();
        }
    }

    /**
     * A change that carries a payload reuses the same holder, so it is animated in place.
     */
    @Override
    public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder viewHolder, List<Object> payloads) {
        // Without a payload, the superclass decides.
        return !payloads.isEmpty() || super.canReuseUpdatedViewHolder(viewHolder, payloads);
    }
}
