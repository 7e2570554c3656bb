/*
 * Tracks named dialogs, animations and tasks for a SalesBaseFragment and shows progress indicators
 * only when the fragment is not paused, no dialog or animation is active and at least one task
 * runs. Runnables registered by key are posted to the main thread once no animation and no task
 * remains. Pausing drops animations and pending runnables and hides indicators; resuming evaluates
 * the state again. The sets and the renderer are parcelled, but a restored instance has no
 * fragment until setFragment is called.
 */
package com.evtetec.pelretia.ticket_sales_ui.fragments;

import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.pelretia.dlog.DLog;
import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public class ProgressHelper implements Parcelable {

    /**
     * Weak so the helper does not keep the fragment alive. Once it is collected,
     * updateProgressDialog and scheduleRunnables do nothing.
     */
    private WeakReference<SalesBaseFragment> fragmentRef;
    /**
     * Keyed, so registering the same key again replaces the earlier runnable instead of running
     * both.
     */
    private final Map<String, Runnable> toRunWhenCompletes;
    /**
     * Bound to the main looper, so posted runnables run on the UI thread whichever thread
     * completes a task.
     */
    private final Handler handler;

    private final ProgressRenderer progressRenderer;
    private final HashSet<String> activeAnimations;
    /**
     * Insertion order is kept, so indicators are shown in the order tasks started. Names are
     * unique, so starting a task twice counts once and a single taskEnded clears it.
     */
    private final LinkedHashSet<String> activeTasks;
    private final HashSet<String> activeDialogs;
    /**
     * Not parcelled; a restored instance starts as not paused.
     */
    private boolean fragmentIsPaused;

    public ProgressHelper(SalesBaseFragment frag) {
        fragmentRef = new WeakReference<SalesBaseFragment>(Preconditions.checkNotNull(frag, "fragment can not be null"));
        progressRenderer = new ProgressRenderer(frag);
        activeAnimations = Sets.newHashSet();
        activeTasks = Sets.newLinkedHashSet();
        activeDialogs = Sets.newHashSet();
        toRunWhenCompletes = Maps.newHashMap();
        handler = new Handler(Looper.getMainLooper());
    }

    public void setFragment(SalesBaseFragment fragment) {
        Preconditions.checkNotNull(fragment);
        fragmentRef = new WeakReference<SalesBaseFragment>(fragment);
        progressRenderer.setFragment(fragment);
    }

    /**
     * An open dialog hides all indicators, but it does not hold back queued runnables.
     */
    public void showingDialog(String dialogName) {
        activeDialogs.add(dialogName);
        updateProgressDialog();
    }

    public void dismissedDialog(String dialogName) {
        activeDialogs.remove(dialogName);
        updateProgressDialog();
    }

    public void animationStarted(String animationName) {
        activeAnimations.add(animationName);
        updateProgressDialog();
    }

    public void animationEnded(String animationName) {
        activeAnimations.remove(animationName);
        updateProgressDialog();

        // Runnables are flushed only when no animation and no task is active; open dialogs do not
        // delay them.
        if (activeAnimations.size() == 0 && activeTasks.size() == 0) {
            scheduleRunnables();
        }
    }

    public void taskStarted(String taskName) {
        // Default spinner: only the task name is set, and every other option is passed as null.
        ProgressRenderer.ProgressSpinner progSpinner = ProgressHelper.newProgressSpinnerBuilder(taskName).build();
        taskStarted(taskName, progSpinner);
    }

    public void taskStarted(String taskName, ProgressRenderer.ProgressSpinner progSpinner) {
        DLog.d("taskStarted " + taskName);
        activeTasks.add(taskName);
        progressRenderer.addProgressForTask(progSpinner);
        DLog.d(toString());
        updateProgressDialog();
    }

    public boolean isTaskRunning(String taskName) {
        return activeTasks.contains(taskName);
    }

    public void taskEnded(String taskName) {
        DLog.d("taskEnded " + taskName);
        activeTasks.remove(taskName);
        DLog.d(toString());
        progressRenderer.removeProgressForTask(taskName);
        updateProgressDialog();

        if (activeAnimations.size() == 0 && activeTasks.size() == 0) {
            scheduleRunnables();
        }
    }

    /**
     * If nothing is active, the runnable is posted at once; otherwise it waits for the last
     * taskEnded or animationEnded.
     */
    public void runWhenAnimationAndTasksCompletes(String key, Runnable runnableToUpdateUI) {
        toRunWhenCompletes.put(key, runnableToUpdateUI);
        if (activeAnimations.size() == 0 && activeTasks.size() == 0) {
            scheduleRunnables();
        }
    }

    private void scheduleRunnables() {
        SalesBaseFragment frag = fragmentRef.get();
        if (frag != null) {
            // Posted rather than run inline, so they execute after the current call returns. If
            // the fragment is gone, they stay queued.
            for (Runnable takeBack : toRunWhenCompletes.values()) {
                handler.post(takeBack);
            }
            toRunWhenCompletes.clear();
        }
    }

    /**
     * Animations are forgotten but tasks are kept, so tasks still running at resume bring their
     * indicators back.
     */
    public void onPause() {
        activeAnimations.clear();
        // while paused we cancel all handlers and callbacks
        this.cancelAllRunnables();
        progressRenderer.hideAllProgressIndicators();
        fragmentIsPaused = true;
    }

    public void onResume() {
        fragmentIsPaused = false;
        // Clears whatever the renderer is displaying; the update that follows shows it again for
        // tasks still running.
        progressRenderer.removeDisplayedProgress();
        updateProgressDialog();
    }

    /**
     * Removes runnables already posted but not yet run, then drops the queue, so nothing
     * registered before the pause fires.
     */
    private void cancelAllRunnables() {
        removeRunnables();

        for (Runnable runnable : toRunWhenCompletes.values()) {
            handler.removeCallbacks(runnable);
        }
        toRunWhenCompletes.clear();
    }

    private void updateProgressDialog() {
        SalesBaseFragment frag = fragmentRef.get();

        if (frag != null) {
            if (fragmentIsPaused) {
                // we don't show the dialog if we are not visible.
                DLog.i("Fragment paused, did not update dialog");
            } else {
                // For example, one task, no dialogs and no animations gives true; opening a dialog
                // or starting an animation gives false and hides everything.
                boolean show = activeDialogs.size() == 0 && activeAnimations.size() == 0 && activeTasks.size() != 0;

                DLog.d("updateProgressDialog() show[%s]", show);

                if (show) {
                    for (String taskName : activeTasks) {
                        progressRenderer.showProgressForTask(taskName);
                    }
                } else {
                    removeRunnables();
                    progressRenderer.hideAllProgressIndicators();
                }
            }
        }
    }

    /**
     * Renderer cleanup runs only when no task remains, so indicators for running tasks survive a
     * hide.
     */
    private void removeRunnables() {
        progressRenderer.cancelProgressRunnables();
        if (activeTasks.isEmpty()) {
            progressRenderer.cleanup();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The write order must match the read order in the Parcel constructor.
        out.writeSerializable(activeAnimations);
        out.writeSerializable(activeTasks);
        out.writeSerializable(activeDialogs);
        out.writeParcelable(progressRenderer, flags);
    }

    public static final Parcelable.Creator<ProgressHelper> CREATOR = new Parcelable.Creator<ProgressHelper>() {
        public ProgressHelper createFromParcel(Parcel in) {
            return new ProgressHelper(in);
        }

        public ProgressHelper[] newArray(int size) {
            return new ProgressHelper[size];
        }
    };

    /**
     * Restores the three sets and the renderer. The fragment reference is empty, and pending
     * runnables start empty on a new handler.
     */
    ProgressHelper(Parcel in) {

        activeAnimations = (HashSet<String>) in.readSerializable();
        activeTasks = (LinkedHashSet<String>) in.readSerializable();
        activeDialogs = (HashSet<String>) in.readSerializable();
        progressRenderer = in.readParcelable(ProgressRenderer.class.getClassLoader());

        this.fragmentRef = new WeakReference<SalesBaseFragment>(null);
        this.toRunWhenCompletes = Maps.newHashMap();
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public String toString() {
        // Used in the debug logs on task start and end.
        StringBuilder tasks = new StringBuilder();
        if (!activeTasks.isEmpty()) {
            tasks.append("tasks running: ");
            for (String task : activeTasks) {
                tasks.append(task).append(", ");
            }

            tasks.append("progress running: ").append(progressRenderer);
        } else {
            tasks.append("No tasks running.");
        }
        return tasks.toString();
    }
    
    public static ProgressSpinnerBuilder newProgressSpinnerBuilder(String taskName) {
        return new ProgressSpinnerBuilder(taskName);
    }

    /**
     * Options left unset reach ProgressSpinner as null.
     */
    public static final class ProgressSpinnerBuilder {
        private List<Integer> textResourceIds;
        private Long initialTimeDelayMillis;
        private Long timeDelayMillisBetweenMessages;
        private ProgressDisplayType progressDisplayType;
        private String taskName;
        
        private ProgressSpinnerBuilder(final String taskName) {
            // A null task name fails at once, before any spinner is built.
            this.taskName = Preconditions.checkNotNull(taskName, "task name cannot be null");
        }
        
        public ProgressSpinnerBuilder withTextResourceIds(List<Integer> textResourceIds) {
            this.textResourceIds = textResourceIds;
            return this;
        }
        
        public ProgressSpinnerBuilder withInitialDelayMillis(Long initialTimeDelayMillis) {
            this.initialTimeDelayMillis = initialTimeDelayMillis;
            return this;
        }
        
        public ProgressSpinnerBuilder withProgressDisplayType(ProgressDisplayType progressDisplayType) {
            this.progressDisplayType = progressDisplayType;
            return this;
        }
        
        public ProgressRenderer.ProgressSpinner build() {
            return new ProgressRenderer.ProgressSpinner(taskName, progressDisplayType, textResourceIds, initialTimeDelayMillis, timeDelayMillisBetweenMessages);
        }
    }
}
