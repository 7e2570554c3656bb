/*
 * Delays, shows and cancels the progress indicators of a fragment, one per named task, and
 * restores that schedule across a parcel. A caller registers a ProgressSpinner with
 * addProgressForTask and then calls showProgressForTask. That posts one ProgressRunnable per
 * message id, or one with no text, to a main-looper Handler, each staggered by the spinner's
 * delays. When a runnable fires, it shows the chosen loader, dialog or action-bar animation on the
 * fragment and records the task and text id in progressShownMap. removeProgressForTask cancels and
 * forgets a task's pending runnables. Only the spinner map and the shown map are parcelled; the
 * runnables are rebuilt when the object is read back.
 */
package com.evtetec.pelretia.base_sales_ui_lib.fragments;

import android.animation.ObjectAnimator;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RotateDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.animation.LinearInterpolator;

import com.evtetec.pelretia.base_sales_ui_lib.R;
import com.evtetec.pelretia.dlog.DLog;
import com.google.common.base.Objects;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.LinkedHashMultimap;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class ProgressRenderer implements Parcelable {

    /**
     * Task name to the text ids already shown for it, in the order shown. An absent id means a
     * text-less indicator was shown. Being a set multimap, it stores each id at most once per
     * task.
     */
    private final LinkedHashMultimap<String, Optional<Integer>> progressShownMap;


    /**
     * Registered spinners by task name, kept in insertion order. Filled by addProgressForTask and
     * emptied by removeProgressForTask or cleanup.
     */
    private final LinkedHashMap<String, ProgressSpinner> taskToProgressSpinnerMap;
    /**
     * Held weakly, so every use first checks for null and for a missing activity. It is null after
     * restoring from a parcel until setFragment is called.
     */
    private WeakReference<SalesBaseFragment> fragmentRef;
    /**
     * used for context logo progress (spinning mickey)
     */
    private ObjectAnimator logoProgressAnimator;
    /**
     * The layered drawable set as the action-bar logo while the logo animation runs.
     */
    private LayerDrawable logoProgressLayerDrawable;
    /**
     * Tied to the main looper, so every posted runnable runs on the UI thread.
     */
    private final Handler handler;
    /**
     * Pending runnables keyed by text id alone, not by task. All text-less runnables of all tasks
     * share the absent key, which is why removal by task has to filter on taskName.
     */
    private final ArrayListMultimap<Optional<Integer>, ProgressRunnable> textIdToProgressRunnableMap;


    ProgressRenderer(final SalesBaseFragment fragment) {
        // The fragment must be non-null and, because setupLogoProgressAnimator dereferences
        // getActivity(), already attached to an activity.
        fragmentRef = new WeakReference<>(Preconditions.checkNotNull(fragment, "fragment can not be null"));
        progressShownMap = LinkedHashMultimap.create();
        taskToProgressSpinnerMap = Maps.newLinkedHashMap();
        textIdToProgressRunnableMap = ArrayListMultimap.create();
        handler = new Handler(Looper.getMainLooper());
        setupLogoProgressAnimator(fragmentRef.get());
    }

    /**
     * Hides all four kinds of indicator at once, whichever task showed them. The pending runnables
     * stay posted.
     */
    void hideAllProgressIndicators() {

        DLog.d("Hide all the progress spinners.");
        final SalesBaseFragment fragment = fragmentRef.get();
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }

        fragment.hideProgressLoaderBlocking();
        fragment.hideProgressLoaderNonBlocking();
        fragment.hideProgressDialogBlocking();
        setActionBarLogoProgressVisibility(false);
    }

    /**
     * Removes this renderer's pending callbacks from the handler for every registered task. The
     * bookkeeping maps are left untouched, so the tasks stay registered.
     */
    void cancelProgressRunnables() {
        for (String taskName : taskToProgressSpinnerMap.keySet()) {
            removeCallbacks(taskToProgressSpinnerMap.get(taskName));
        }
    }


    /**
     * Collects the runnables that belong to one spinner and removes them from the handler's queue.
     * The runnable map itself is not changed.
     */
    private void removeCallbacks(final ProgressSpinner progressSpinner) {
        final List<Integer> messageIds = progressSpinner.getMessageIds();
        List<ProgressRunnable> progressRunnablesList = Lists.newArrayList();

        if (messageIds.isEmpty()) {
            // Every text-less runnable of every task sits under the absent key, so only this
            // task's runnables are taken from it.
            for (final ProgressRunnable r : textIdToProgressRunnableMap.get(Optional.<Integer>absent())) {
                if (r.taskName.equals(progressSpinner.getTaskName())) {
                    progressRunnablesList.add(r);
                }
            }
        } else {
            // Every runnable stored under each of the spinner's ids is collected, whichever task
            // put it there.
            for (Integer messageId : messageIds) {
                progressRunnablesList.addAll(textIdToProgressRunnableMap.get(Optional.fromNullable(messageId)));
            }
        }
        DLog.d("cancelProgressRunnables removing runnables %s", progressRunnablesList);
        for (final ProgressRunnable r : progressRunnablesList) {
            handler.removeCallbacks(r);
        }
    }

    /**
     * Registering again under the same task name replaces the earlier spinner. Nothing is posted
     * until showProgressForTask is called.
     */
    void addProgressForTask(final ProgressSpinner progressSpinner) {
        final String taskName = progressSpinner.getTaskName();
        taskToProgressSpinnerMap.put(taskName, progressSpinner);
    }

    /**
     * Cancels the task's pending runnables first, then drops them from the runnable map, the
     * spinner map and the shown-history map. An unknown task name only clears the two maps for
     * that name.
     */
    void removeProgressForTask(final String taskName) {
        ProgressSpinner progressSpinner = taskToProgressSpinnerMap.get(taskName);

        if (progressSpinner != null) {
            // this is breaking not delaying since it has been removed
            removeCallbacks(progressSpinner);

            final List<Integer> messageIds = progressSpinner.getMessageIds();

            // Mirrors removeCallbacks. Text-less runnables are filtered by task from the shared
            // absent key, while runnables with text are dropped wholesale under each id.
            if (messageIds.isEmpty()) {
                final Iterator<ProgressRunnable> runnableIter =
                        textIdToProgressRunnableMap.get(Optional.<Integer>absent()).iterator();
                while (runnableIter.hasNext()) {
                    if (runnableIter.next().taskName.equals(taskName)) {
                        runnableIter.remove();
                    }
                }
            } else {
                for (Integer messageId : messageIds) {
                    textIdToProgressRunnableMap.removeAll(Optional.fromNullable(messageId));
                }
            }
        }

        taskToProgressSpinnerMap.remove(taskName);
        progressShownMap.removeAll(taskName);
    }

    /**
     * Removes ids that have already been shown from each spinner's id list, except the last one
     * shown for that task, so a rebuilt schedule will not show them again. For example, with shown
     * ids [A, B, absent], A and B are removed and the absent entry is skipped because it has no
     * id. With shown ids [A, B] alone, only A is removed. The messages list is written back
     * unchanged.
     */
    void removeDisplayedProgress() {
        for (final String taskName : progressShownMap.keySet()) {
            final Set<Optional<Integer>> shownIds = progressShownMap.get(taskName);
            final Iterator<Optional<Integer>> iter = shownIds.iterator();
            while (iter.hasNext()) {
                final Optional<Integer> shownId = iter.next();
                // remove every shown message except the latest one
                if (shownId.isPresent() && iter.hasNext()) {
                    final ProgressSpinner progressSpinner = taskToProgressSpinnerMap.get(taskName);

                    if (progressSpinner != null) {
                        final List<Integer> messageIds = progressSpinner.getMessageIds();
                        final List<String> messages = progressSpinner.getMessages();

                        // shownId.get() is an Integer, so this calls List.remove(Object) and
                        // removes the matching id, not the element at that index.
                        messageIds.remove(shownId.get());
                        progressSpinner.setMessageIds(messageIds);
                        progressSpinner.setMessages(messages);

                        // update map with group removed
                        taskToProgressSpinnerMap.put(taskName, progressSpinner);
                    }
                }
            }
        }
    }


    /**
     * Posts the spinner's runnables. The first one waits initialDelay and each later one waits
     * delayBetweenMessages longer than the one before. With the defaults of 600 ms and 5 s and
     * three ids, they fire at 600, 5600 and 10600 ms. If the between-message delay is null, every
     * message is posted at the same time.
     */
    void showProgressForTask(final String taskName) {
        final ProgressSpinner progressSpinner = taskToProgressSpinnerMap.get(taskName);
        if (progressSpinner == null) {
            DLog.w("Call to show progress without adding the progress spinner");
            return;
        }

        final List<Integer> messageIds = progressSpinner.getMessageIds();

        long initialDelay = progressSpinner.getInitialDelayMillis();
        final Long delayBetweenMessages = progressSpinner.getDelayBetweenMessagesMillis();

        if (delayBetweenMessages == null && messageIds.size() > 1) {
            DLog.w("No delay between messages specified for more than 1 message");
        }

        // A spinner with no ids gets a single text-less runnable, so it shows the plain form of
        // its indicator.
        if (messageIds.isEmpty()) {
            final ProgressRunnable progressRunnable =
                    new ProgressRunnable(taskName, null, progressSpinner.getDisplayType());
            textIdToProgressRunnableMap.put(Optional.<Integer>absent(), progressRunnable);
            DLog.d("post delay the spinner at %s for taskName %s", initialDelay, taskName);
            handler.postDelayed(progressRunnable, initialDelay);
        } else {
            for (Integer messageId : messageIds) {
                final Optional<Integer> messageIdOptional = Optional.fromNullable(messageId);
                final ProgressRunnable progressRunnable =
                        new ProgressRunnable(taskName, messageId, progressSpinner.getDisplayType());
                textIdToProgressRunnableMap.put(messageIdOptional, progressRunnable);
                DLog.d("post delay the spinner at %s for taskName %s", initialDelay, taskName);
                handler.postDelayed(progressRunnable, initialDelay);
                if (delayBetweenMessages != null) {
                    initialDelay += delayBetweenMessages;
                }
            }
        }
    }

    /**
     * Called after restoring from a parcel. Until then every runnable and visibility change
     * returns early because the reference is empty.
     */
    void setFragment(SalesBaseFragment fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
    }

    /**
     * Clears the bookkeeping only. Callbacks already posted to the handler are not removed here,
     * so cancelProgressRunnables has to run first to stop them.
     */
    public void cleanup() {
        taskToProgressSpinnerMap.clear();
        progressShownMap.clear();
        textIdToProgressRunnableMap.clear();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only the shown map and the spinner map, both as Serializable. The handler, fragment,
     * animator and runnables are rebuilt or reattached on the reading side.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeSerializable(progressShownMap);
        dest.writeSerializable(taskToProgressSpinnerMap);
    }

    /**
     * Reads the two maps back in the same order writeToParcel wrote them. The logo animator and
     * drawable are not set up here, so the action-bar indicator stays inert after a restore.
     */
    @SuppressWarnings("unchecked")
    ProgressRenderer(final Parcel source) {
        progressShownMap = (LinkedHashMultimap<String, Optional<Integer>>)source.readSerializable();
        taskToProgressSpinnerMap = (LinkedHashMap<String, ProgressSpinner>)source.readSerializable();

        fragmentRef = new WeakReference<SalesBaseFragment>(null);
        handler = new Handler(Looper.getMainLooper());
        textIdToProgressRunnableMap = ArrayListMultimap.create();

        // fill in the delay map
        for (final String taskName : taskToProgressSpinnerMap.keySet()) {
            final ProgressSpinner progressSpinner = taskToProgressSpinnerMap.get(taskName);
            final List<Integer> messageIds = progressSpinner.getMessageIds();

            // Rebuilds the runnables in the same shape showProgressForTask would create them. They
            // are only stored, not posted.
            if (messageIds.isEmpty()) {
                textIdToProgressRunnableMap.put(Optional.<Integer>absent(),
                        new ProgressRunnable(taskName, null, progressSpinner.getDisplayType()));
            } else {
                for (final Integer messageId : messageIds) {
                    textIdToProgressRunnableMap.put(Optional.fromNullable(messageId),
                            new ProgressRunnable(taskName, messageId, progressSpinner.getDisplayType()));
                }
            }
        }

        // get rid of any shown runnables that already happened
        removeDisplayedProgress();
    }

    /**
     * Lists the text ids of every registered spinner, or DEFAULT for a spinner with no ids, each
     * followed by ", ".
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        for (final String taskName : taskToProgressSpinnerMap.keySet()) {
            final ProgressSpinner progressSpinner = taskToProgressSpinnerMap.get(taskName);
            final List<Integer> messageIds = progressSpinner.getMessageIds();

            if (messageIds.isEmpty()) {
                sb.append("DEFAULT");
                sb.append(", ");
            } else {
                for (final Integer messageId : messageIds) {
                    sb.append(messageId);
                    sb.append(", ");
                }
            }
        }
        return sb.toString();
    }


    /**
     * Shows one indicator for one task when the handler runs it. It reads the fragment through the
     * outer weak reference at run time, not at post time.
     */
    private final class ProgressRunnable implements Runnable {

        private final String taskName;
        private final Optional<Integer> textResourceId;
        private final ProgressDisplayType progressDisplayType;


        private ProgressRunnable(final String taskName, final Integer textResourceId,
                final ProgressDisplayType progressDisplayType) {
            this.taskName = taskName;
            this.textResourceId = Optional.fromNullable(textResourceId);
            this.progressDisplayType = progressDisplayType;
        }

        @Override
        public void run() {
            DLog.d("running %s", this);

            final SalesBaseFragment fragment = fragmentRef.get();

            // A task that fires after the fragment is collected or detached shows nothing and is
            // not recorded as shown.
            if (fragment == null || fragment.getActivity() == null) {
                return;
            }

            if (progressDisplayType == ProgressDisplayType.USE_PROGRESS_LOADER_BLOCKING) {
                if (textResourceId.isPresent()) {
                    fragment.showProgressLoaderBlocking(textResourceId.get());
                } else {
                    fragment.showProgressLoaderBlocking();
                }
            } else if (progressDisplayType == ProgressDisplayType.USE_PROGRESS_DIALOG_BLOCKING) {
                if (textResourceId.isPresent()) {
                    fragment.showProgressDialogBlocking(textResourceId.get());
                } else {
                    fragment.showProgressDialogBlocking();
                }
            } else if (progressDisplayType == ProgressDisplayType.USE_PROGRESS_LOADER_NON_BLOCKING) {
                if (textResourceId.isPresent()) {
                    fragment.showProgressLoaderNonBlocking(textResourceId.get());
                } else {
                    fragment.showProgressLoaderNonBlocking();
                }
            } else if (progressDisplayType == ProgressDisplayType.USE_PROGRESS_ACTION_BAR_NON_BLOCKING) {
                // The action-bar type ignores any text id and only starts the logo animation.
                setActionBarLogoProgressVisibility(true);
            }

            // track that it has been shown
            progressShownMap.put(taskName, textResourceId);
        }

        /**
         * Shows the resolved text for a runnable with text when a fragment with an activity is
         * available. Otherwise it shows the default object string.
         */
        @Override
        public String toString() {
            final SalesBaseFragment fragment = fragmentRef.get();
            String value = super.toString();
            if (fragment != null && fragment.getActivity() != null && textResourceId.isPresent()) {
                value = fragment.getString(textResourceId.get());
            }
            return value;
        }

        /**
         * Equality and hashing use only the text id, so two runnables for different tasks with the
         * same id, or two text-less ones, are treated as equal.
         */
        @Override
        public boolean equals(final Object o) {
            boolean value = false;
            if (o instanceof ProgressRunnable) {
                final ProgressRunnable progressRunnable = (ProgressRunnable)o;

                value = Objects.equal(textResourceId, progressRunnable.textResourceId);
            }
            return value;
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(textResourceId);
        }
    }


    /**
     * Takes the layered logo drawable from the activity's resources and animates the level of its
     * rotating layer. For a RotateDrawable, level 0 to 10000 covers its whole configured sweep, so
     * each 700 ms cycle makes one pass, repeated without end and at constant speed.
     */
    private void setupLogoProgressAnimator(SalesBaseFragment fragment) {
        logoProgressLayerDrawable =
                (LayerDrawable)fragment.getActivity().getResources().getDrawable(R.drawable.ts_indeterminate_logo_progress);
        final RotateDrawable rotateDrawable =
                (RotateDrawable)logoProgressLayerDrawable.findDrawableByLayerId(R.id.progress_ring_mickey);
        logoProgressAnimator = ObjectAnimator.ofInt(rotateDrawable, "level", 0, 10000);
        logoProgressAnimator.setInterpolator(new LinearInterpolator());
        logoProgressAnimator.setDuration(700);
        logoProgressAnimator.setRepeatCount(ObjectAnimator.INFINITE);
    }

    /**
     * Swaps the action-bar logo between the animated drawable and the static app logo, starting or
     * ending the animator to match. It returns early without a fragment, activity or action bar,
     * or when no animator was set up, as after a parcel restore.
     */
    private void setActionBarLogoProgressVisibility(final boolean isVisible) {
        DLog.d("setActionBarLogoProgressVisibility(%s)", isVisible);
        DLog.d("logoProgressAnimator: [%s]", logoProgressAnimator);

        final SalesBaseFragment fragment = fragmentRef.get();

        if (fragment == null || fragment.getActivity() == null || fragment.getActivity().getActionBar() == null) {
            return;
        }

        if (logoProgressAnimator == null) {
            return;
        }

        if (isVisible) {
            fragment.getActivity().getActionBar().setLogo(logoProgressLayerDrawable);
            // The isStarted checks stop a repeated show from restarting the rotation and a
            // repeated hide from ending an animator that is not running.
            if (!logoProgressAnimator.isStarted()) {
                logoProgressAnimator.start();
            }
        } else {
            if (logoProgressAnimator.isStarted()) {
                logoProgressAnimator.end();
            }
            fragment.getActivity().getActionBar().setLogo(R.drawable.ts_logo_app);
        }
    }


    /**
     * Required by Parcelable. It delegates to the parcel constructor.
     */
    public static final Creator<ProgressRenderer> CREATOR = new Creator<ProgressRenderer>() {
        @Override
        public ProgressRenderer createFromParcel(final Parcel source) {
            return new ProgressRenderer(source);
        }

        @Override
        public ProgressRenderer[] newArray(final int size) {
            return new ProgressRenderer[size];
        }
    };

    /**
     * The configuration of one task's indicator. It is serializable because it travels inside the
     * parcelled spinner map. Equality and hashing use only the task name, matching the way the
     * outer map keys spinners by task.
     */
    public static final class ProgressSpinner implements Serializable {

        private static final long serialVersionUID = 1L;
        private String taskName;
        private ProgressDisplayType progressDisplayType;
        // should have either message ids or message underneath
        private List<Integer> messageIds;
        private List<String> messages;

        /**
         * Boxed so that a null argument can select the defaults set in the constructor.
         */
        private Long initialDelayMillis;
        private Long delayBetweenMessagesMillis;

        ProgressSpinner(final String taskName, final ProgressDisplayType progressDisplayType,
                final List<Integer> messageIds, final List<String> messages, final Long initialDelayMillis,
                final Long delayBetweenMessagesMillis) {
            // initialized attributes
            this.taskName = Preconditions.checkNotNull(taskName, "taskName == null");
            // A null display type falls back to the non-blocking loader, and null lists become
            // empty lists.
            this.progressDisplayType = progressDisplayType == null ? ProgressDisplayType.USE_PROGRESS_LOADER_NON_BLOCKING : progressDisplayType;
            // The id and message lists are copied into new ArrayLists, so later changes made
            // through removeDisplayedProgress do not reach the caller's lists.
            this.messageIds = messageIds != null ? new ArrayList<>(messageIds) : new ArrayList<Integer>();
            this.messages = messages != null ? new ArrayList<>(messages) : new ArrayList<String>();

            // set defaults
            this.initialDelayMillis = initialDelayMillis != null ? initialDelayMillis : TimeUnit.MILLISECONDS.toMillis(600);

            // only set this if not empty
            if (!this.messageIds.isEmpty() || !this.messages.isEmpty()) {
                // Stays null when there are no ids and no messages, since a single text-less
                // indicator has nothing to stagger. Otherwise it defaults to 5000 ms.
                this.delayBetweenMessagesMillis = delayBetweenMessagesMillis != null ? delayBetweenMessagesMillis : TimeUnit.SECONDS.toMillis(5);
            }
        }

        private String getTaskName() {
            return taskName;
        }

        private ProgressDisplayType getDisplayType() {
            return progressDisplayType;
        }

        private List<Integer> getMessageIds() {
            return messageIds;
        }

        private List<String> getMessages() {
            return messages;
        }

        private Long getInitialDelayMillis() {
            return initialDelayMillis;
        }

        private Long getDelayBetweenMessagesMillis() {
            return delayBetweenMessagesMillis;
        }

        /**
         * Used by removeDisplayedProgress after it edits the list in place. It stores the given
         * reference without copying it.
         */
        private void setMessageIds(final List<Integer> messageIds) {
            this.messageIds = messageIds;
        }

        private void setMessages(final List<String> messages) {
            this.messages = messages;
        }

        @Override
        public String toString() {
            return String.format("Progress Spinner for %s.", taskName);
        }

        @Override
        public boolean equals(final Object o) {
            boolean equals = false;
            if (o instanceof ProgressSpinner) {
                final ProgressSpinner rhs = (ProgressSpinner)o;
                equals = Objects.equal(taskName, rhs.taskName);
            }
            return equals;
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(taskName);
        }

    }

}
