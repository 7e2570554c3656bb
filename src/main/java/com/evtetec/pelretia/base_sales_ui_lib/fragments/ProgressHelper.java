/*
 * Keeps three sets of names, for dialogs, animations and tasks, and after each change works out
 * whether ProgressRenderer should show progress for the tasks. Callbacks queued by name are posted
 * to a main-thread Handler once the animation and task sets are both empty, whether that happens
 * on the last end call or at registration. The fragment is held weakly; while it is gone or
 * paused, indicators are not updated. The name sets and the renderer go into a Parcel, so a
 * restored helper still knows its running tasks but needs setFragment before it acts again.
 */
package com.evtetec.pelretia.base_sales_ui_lib.fragments;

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

/**
 * Tracks the running animations, tasks and dialogs of a fragment. Progress indicators for the active tasks are shown
 * only while no dialog or animation is active and the fragment is not paused. Runnables registered with
 * {@link #runWhenAnimationAndTasksCompletes(String, Runnable)} are posted to the main thread once all animations and
 * tasks have ended; pending runnables are cancelled when the fragment is paused.
 */
public class ProgressHelper implements Parcelable {

    /**
     * Draws and removes the per-task indicators; every show or hide decision is made in
     * updateProgressDialog.
     */
    private final ProgressRenderer progressRenderer;

    private final HashSet<String> activeAnimations;

    /**
     * Linked so that showProgressForTask is called in task start order.
     */
    private final LinkedHashSet<String> activeTasks;

    /**
     * Keyed by name, so a second runnable registered under the same name before posting replaces
     * the first.
     */
    private final Map<String, Runnable> toRunWhenCompletes;

    /**
     * An open dialog hides progress indicators but does not hold back the queued runnables.
     */
    private final HashSet<String> activeDialogs;

    /**
     * Weak so the helper does not keep a destroyed fragment alive; once cleared, updates and
     * scheduling return early.
     */
    private WeakReference<SalesBaseFragment> fragmentRef;

    /**
     * Bound to the main looper so the runnables run on the UI thread, whichever thread ends the
     * last task.
     */
    private final Handler handler;

    /**
     * Not written to the Parcel, so a restored helper starts unpaused.
     */
    private boolean fragmentIsPaused;

    public ProgressHelper(SalesBaseFragment fragment) {
        this.fragmentRef = new WeakReference<SalesBaseFragment>(Preconditions.checkNotNull(fragment, "fragment can not be null"));
        this.progressRenderer = new ProgressRenderer(fragment);
        this.activeAnimations = Sets.newHashSet();
        this.activeTasks = Sets.newLinkedHashSet();
        this.activeDialogs = Sets.newHashSet();
        this.toRunWhenCompletes = Maps.newHashMap();
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Needed after a restore from a Parcel, where the reference starts empty; the renderer gets
     * the same fragment.
     */
    public void setFragment(SalesBaseFragment fragment) {
        Preconditions.checkNotNull(fragment);
        this.fragmentRef = new WeakReference<SalesBaseFragment>(fragment);
        progressRenderer.setFragment(fragment);
    }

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
        // Runnables fire only when both sets are empty: with task A and animation X running,
        // ending A posts nothing, and ending X then posts everything queued.
        if (activeAnimations.size() == 0 && activeTasks.size() == 0) {
            scheduleRunnables();
        }
    }

    public void taskStarted(String taskName) {
        taskStarted(taskName, newProgressSpinnerBuilder(taskName).build());
    }

    /**
     * Adding a name already present leaves the set unchanged, and one taskEnded removes it.
     */
    public void taskStarted(String taskName, ProgressRenderer.ProgressSpinner progressSpinner) {
        DLog.d("taskStarted " + taskName);
        activeTasks.add(taskName);
        progressRenderer.addProgressForTask(progressSpinner);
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
     * Posts at once if nothing is active; otherwise the runnable waits for the last animationEnded
     * or taskEnded.
     */
    public void runWhenAnimationAndTasksCompletes(String taskName, Runnable runnable) {
        toRunWhenCompletes.put(taskName, runnable);
        if (activeAnimations.size() == 0 && activeTasks.size() == 0) {
            scheduleRunnables();
        }
    }

    private void scheduleRunnables() {
        SalesBaseFragment fragment = fragmentRef.get();
        // With the fragment gone the runnables stay queued for a later call.
        if (fragment == null) {
            return;
        }

        // post all pending runnables to the main thread
        for (Runnable runnable : toRunWhenCompletes.values()) {
            handler.post(runnable);
        }
        // Cleared after posting, so each registration is posted once.
        toRunWhenCompletes.clear();
    }

    public void onPause() {
        // don't show dialogs if intentionally paused
        activeAnimations.clear();
        // Animations are forgotten rather than waited for, so ones running at pause no longer
        // block progress after resume; queued runnables are dropped, while tasks and dialogs are
        // kept.
        cancelAllRunnables();
        progressRenderer.hideAllProgressIndicators();
        fragmentIsPaused = true;
    }

    public void onResume() {
        // Cleared first because updateProgressDialog returns early while the flag is set.
        fragmentIsPaused = false;
        progressRenderer.removeDisplayedProgress();
        updateProgressDialog();
    }

    private void cancelAllRunnables() {
        removeRunnables();
        for (Runnable runnable : toRunWhenCompletes.values()) {
            handler.removeCallbacks(runnable);
        }
        toRunWhenCompletes.clear();

    }

    private void updateProgressDialog() {
        SalesBaseFragment fragment = fragmentRef.get();
        if (fragment == null) {
			return;
		}

        if (fragmentIsPaused) {
            DLog.i("Fragment paused, did not update dialog");
            return;
        }

        // Indicators show only when a task runs and no dialog or animation is active; one dialog
        // with two tasks gives false and hides everything.
        boolean show = activeDialogs.size() == 0 && activeAnimations.size() == 0 &&
                activeTasks.size() != 0;

        DLog.d("updateProgressDialog() show[%s]", show);

        if (show) {
            for (String activeTask : activeTasks) {
                progressRenderer.showProgressForTask(activeTask);
            }
        } else {
            removeRunnables();
            progressRenderer.hideAllProgressIndicators();
        }
    }

    private void removeRunnables() {
        progressRenderer.cancelProgressRunnables();
        // Cleanup runs only once no task remains, so running tasks keep their renderer state.
        if (activeTasks.isEmpty()) {
            progressRenderer.cleanup();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcel constructor must read the values back in this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this.activeAnimations);
        dest.writeSerializable(this.activeTasks);
        dest.writeSerializable(this.activeDialogs);
        dest.writeParcelable(this.progressRenderer, flags);
    }

    @SuppressWarnings("unchecked")
    ProgressHelper(Parcel in) {
        this.activeAnimations = (HashSet<String>) in.readSerializable();
        this.activeTasks = (LinkedHashSet<String>) in.readSerializable();
        this.activeDialogs = (HashSet<String>) in.readSerializable();
        this.progressRenderer = in.readParcelable(ProgressRenderer.class.getClassLoader());
        // No fragment is known yet, so updates and scheduling do nothing until setFragment is
        // called.
        this.fragmentRef = new WeakReference<SalesBaseFragment>(null);
        this.toRunWhenCompletes = Maps.newHashMap();
        this.handler = new Handler(Looper.getMainLooper());
    }


    public static final Creator<ProgressHelper> CREATOR = new Creator<ProgressHelper>() {
        @Override
        public ProgressHelper createFromParcel(Parcel source) {
            return new ProgressHelper(source);
        }

        @Override
        public ProgressHelper[] newArray(int size) {
            return new ProgressHelper[size];
        }
    };

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        if (!activeTasks.isEmpty()) {
            sb.append("tasks running: ");
            for (String t : activeTasks) {
                sb.append(t).append(", ");
            }
            sb.append("progress running: ").append(progressRenderer);
        } else {
            sb.append("No tasks running.");
        }
        return sb.toString();
    }

    public static ProgressSpinnerBuilder newProgressSpinnerBuilder(String taskName) {
        return new ProgressSpinnerBuilder(taskName);
    }

    public static final class ProgressSpinnerBuilder {
        private ProgressDisplayType progressDisplayType;
        private String taskName;
        private List<Integer> textResourceIds;
        private List<String> textMessages;
        /**
         * Boxed so that an unset delay reaches ProgressSpinner as null rather than 0.
         */
        private Long initialTimeDelayMillis;
        private Long timeDelayMillisBetweenMessages;

        /**
         * Instances come only from newProgressSpinnerBuilder; a null name is rejected here.
         */
        private ProgressSpinnerBuilder(String taskName) {
            this.taskName = Preconditions.checkNotNull(taskName, "task name cannot be null");
        }

        public ProgressSpinnerBuilder withTextResourceIds(List<Integer> textResourceIds) {
            this.textResourceIds = textResourceIds;
            return this;
        }

        public ProgressSpinnerBuilder withInitialDelayMillis(long initialDelayMillis) {
            this.initialTimeDelayMillis = initialDelayMillis;
            return this;
        }

        public ProgressSpinnerBuilder withProgressDisplayType(ProgressDisplayType progressDisplayType) {
            this.progressDisplayType = progressDisplayType;
            return this;
        }

        /**
         * Any field not set through a with-method is passed as null.
         */
        public ProgressRenderer.ProgressSpinner build() {
            return new ProgressRenderer.ProgressSpinner(taskName, progressDisplayType, textResourceIds, textMessages,
                    initialTimeDelayMillis, timeDelayMillisBetweenMessages);
        }
    }
}
