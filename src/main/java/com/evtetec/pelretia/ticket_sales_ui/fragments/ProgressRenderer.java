/*
 * Schedules delayed progress indicators for a fragment's background tasks and records which
 * messages have already appeared. Callers register a ProgressSpinner per task with
 * addProgressForTask, then showProgressForTask posts one ProgressRunnable per message id to a
 * main-thread Handler at staggered delays. When a runnable fires, it shows the chosen indicator on
 * the fragment and records the shown text id in progressShownMap. removeProgressForTask and
 * cancelProgressRunnables take pending runnables back off the handler through
 * textIdToProgressRunnableMap. The shown history and the spinners go into a Parcel, so a recreated
 * renderer can rebuild its runnables and drop messages that were already seen.
 */
package com.evtetec.pelretia.ticket_sales_ui.fragments;

import android.animation.ObjectAnimator;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RotateDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.animation.LinearInterpolator;

import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.ticket_sales_ui.R;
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
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

class ProgressRenderer implements Parcelable {

	/**
	 * Bound to the main looper so every posted ProgressRunnable touches the fragment's views on
	 * the UI thread.
	 */
	private final Handler handler;

	/**
	 * Per task, the text ids in the order they were shown, with absent standing for the default
	 * message; insertion order is what lets removeDisplayedProgress keep the last one.
	 */
	private final LinkedHashMultimap<String, Optional<Integer>> progressShownMap;
	/**
	 * Insertion-ordered; registering a second spinner under the same task name replaces the first.
	 */
	private final LinkedHashMap<String, ProgressSpinner> taskToProgressSpinnerMap;
	/**
	 * Keyed by text id, not by task, so tasks that share a message id (or both use the default)
	 * share one key, and removing that key cancels their runnables together.
	 */
	private final ArrayListMultimap<Optional<Integer>, ProgressRunnable> textIdToProgressRunnableMap;

	/**
	 * Weak so a destroyed fragment can be collected; a renderer restored from a Parcel holds null
	 * here until setFragment is called.
	 */
	private WeakReference<SalesBaseFragment> fragmentRef;

	/**
	 * Built in the constructor, or lazily in setActionBarLogoProgressVisibility for a restored
	 * renderer, which starts without one.
	 */
	private ObjectAnimator logoProgressAnimator;
	private LayerDrawable logoProgressLayerDrawable;

	ProgressRenderer(SalesBaseFragment fragment) {
		// make sure fragment isn't null, initialize variables
		this.fragmentRef = new WeakReference<SalesBaseFragment>(Preconditions.checkNotNull(fragment, "fragment can not be null"));
		this.progressShownMap = LinkedHashMultimap.create();
		this.taskToProgressSpinnerMap = Maps.newLinkedHashMap();
		this.textIdToProgressRunnableMap = ArrayListMultimap.create();
		this.handler = new Handler(Looper.getMainLooper());
		setupLogoProgressAnimator(this.fragmentRef.get());
	}

	/**
	 * Hides the three fragment indicators and the action bar logo spinner; pending runnables stay
	 * posted and can show progress again when they fire.
	 */
	void hideAllProgressIndicators() {
		DLog.d("Hide all the progress spinners.");
		SalesBaseFragment fragment = fragmentRef.get();
		if (fragment != null && fragment.getActivity() != null) {
			fragment.hideProgressLoaderBlocking();
			fragment.hideProgressLoaderNonBlocking();
			fragment.hideProgressDialogBlocking();
			setActionBarLogoProgressVisibility(false);
		}
	}

	/**
	 * Only unposts runnables from the handler; spinners, runnable entries and shown history stay
	 * in place.
	 */
	void cancelProgressRunnables() {
		Set<String> taskNames = taskToProgressSpinnerMap.keySet();
		for (String taskName : taskNames) {
			ProgressSpinner spinner = taskToProgressSpinnerMap.get(taskName);
			removeCallbacks(spinner);
		}
	}

	/**
	 * A spinner without messages posted its single runnable under the absent key, so that key is
	 * looked up instead of its ids.
	 */
	private void removeCallbacks(ProgressSpinner spinner) {
		final List<Integer> textIds = spinner.getMessageIds();
		List<ProgressRunnable> runnables = Lists.newArrayList();
		if (textIds.isEmpty()) {
			// Replaces the empty list with the multimap's view for that key, which is only read
			// below.
			runnables = textIdToProgressRunnableMap.get(Optional.<Integer>absent());
		} else {
			for (Integer textId : textIds) {
				runnables.addAll(textIdToProgressRunnableMap.get(Optional.fromNullable(textId)));
			}
		}
		DLog.d("cancelProgressRunnables removing runnables %s", runnables);
		for (ProgressRunnable runnable : runnables) {
			handler.removeCallbacks(runnable);
		}
	}

	/**
	 * Registers without posting anything; showProgressForTask does the posting.
	 */
	void addProgressForTask(ProgressSpinner progressSpinner) {
		String taskName = progressSpinner.getTaskName();
		taskToProgressSpinnerMap.put(taskName, progressSpinner);
	}

	/**
	 * An unknown task name skips the cancelling and only runs the map removals below, which then
	 * do nothing.
	 */
	void removeProgressForTask(String taskName) {
		final ProgressSpinner spinner = taskToProgressSpinnerMap.get(taskName);
		if (spinner != null) {
			removeCallbacks(spinner);
			final List<Integer> textIds = spinner.getMessageIds();
			if (textIds.isEmpty()) {
				textIdToProgressRunnableMap.removeAll(Optional.<Integer>absent());
			} else {
				for (Integer textId : textIds) {
					textIdToProgressRunnableMap.removeAll(Optional.fromNullable(textId));
				}
			}
		}
		taskToProgressSpinnerMap.remove(taskName);
		progressShownMap.removeAll(taskName);
	}

	/**
	 * Remove the messages that have already been shown from the spinners, keeping the last shown message of each task.
	 */
	void removeDisplayedProgress() {
		// Example: shown history [a, b, c] for a task removes a and b from its spinner and keeps
		// c, so a later show resumes from c; absent ids are skipped.
		final Set<String> shownTaskNames = progressShownMap.keySet();
		for (String shownTask : shownTaskNames) {

			final Collection<Optional<Integer>> shownTexts = progressShownMap.get(shownTask);
			Iterator<Optional<Integer>> textIterator = shownTexts.iterator();
			while (textIterator.hasNext()) {
				Optional<Integer> textId = textIterator.next();
				// only messages followed by another shown message are removed, the last one is kept
				if (textId.isPresent() && textIterator.hasNext()) {
					ProgressSpinner spinner = taskToProgressSpinnerMap.get(shownTask);
					if (spinner != null) {
						List<Integer> messageIds = spinner.getMessageIds();
						// textId.get() is an Integer, so this calls remove(Object) and removes the
						// value, not the entry at that index.
						messageIds.remove(textId.get());
						spinner.setMessageIds(messageIds);
						taskToProgressSpinnerMap.put(shownTask, spinner);
					}
				}
			}
		}
	}


	/**
	 * Show the progress after the initial delay. The subsequent messages will be sent after a delay of 5s or the delay specified while constructing the spinner object.
	 */
	void showProgressForTask(String taskName) {
		// Each call posts a fresh set of runnables; calling twice for the same task queues
		// duplicates, and all of them are kept under their text ids.
		ProgressSpinner spinner = taskToProgressSpinnerMap.get(taskName);
		if (spinner == null) {
			DLog.w("Call to show progress without adding the progress spinner");
			return;
		}
		List<Integer> messageIds = spinner.getMessageIds();
		// Never null here, because the ProgressSpinner constructor always fills in a value.
		long delayMs = spinner.getInitialDelayMillis();
		Long timeDelayMillisBetweenMessages = spinner.getDelayBetweenMessagesMillis();
		// With a null delay, every message is posted at the same time.
		if (timeDelayMillisBetweenMessages == null && messageIds.size() > 1) {
			DLog.w("No delay between messages specified for more than 1 message");
		}
		// With no messages, one runnable is posted for the default text, stored under the absent
		// key.
		if (messageIds.isEmpty()) {
			ProgressRunnable runnable = new ProgressRunnable(taskName, null, spinner.getDisplayType());
			textIdToProgressRunnableMap.put(Optional.<Integer>absent(), runnable);
			DLog.d("post delay the spinner at %s for taskName %s", delayMs, taskName);
			handler.postDelayed(runnable, delayMs);
		} else {
			for (Integer textId : messageIds) {
				Optional<Integer> optionalTextId = Optional.fromNullable(textId);
				ProgressRunnable runnable = new ProgressRunnable(taskName, textId, spinner.getDisplayType());
				textIdToProgressRunnableMap.put(optionalTextId, runnable);
				DLog.d("post delay the spinner at %s for taskName %s", delayMs, taskName);
				handler.postDelayed(runnable, delayMs);
				// Example: initial 600 ms and 5000 ms between messages with ids [a, b, c] posts
				// them at 600, 5600 and 10600 ms.
				if (timeDelayMillisBetweenMessages != null) {
					delayMs += (long) timeDelayMillisBetweenMessages;
				}
			}
		}
	}

	/**
	 * Lets a restored renderer reach the current fragment again; runnables read fragmentRef when
	 * they run, so they use whichever fragment is set at that moment.
	 */
	void setFragment(SalesBaseFragment fragment) {
		fragmentRef = new WeakReference<SalesBaseFragment>(fragment);
	}

	/**
	 * Handler callbacks are not removed here; after clearing, cancelProgressRunnables finds
	 * nothing, so runnables already queued will still run.
	 */
	public void cleanup() {
		taskToProgressSpinnerMap.clear();
		progressShownMap.clear();
		textIdToProgressRunnableMap.clear();
	}

	private final class ProgressRunnable implements Runnable {

		private final String taskName;
		private final Optional<Integer> textResourceId;
		private final ProgressDisplayType progressDisplayType;

		private ProgressRunnable(String taskName, Integer textResourceId, ProgressDisplayType progressDisplayType) {
			this.taskName = taskName;
			this.textResourceId = Optional.fromNullable(textResourceId);
			this.progressDisplayType = progressDisplayType;
		}

		@Override
		public void run() {
			DLog.d("running %s", this);
			SalesBaseFragment fragment = fragmentRef.get();
			if (fragment != null && fragment.getActivity() != null) {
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
					setActionBarLogoProgressVisibility(true);
				}
				// Recorded for every display type, including the action bar logo spinner, which
				// shows no text.
				progressShownMap.put(taskName, textResourceId);
			}
		}

		@Override
		public String toString() {
			SalesBaseFragment fragment = fragmentRef.get();
			// Shows the message text when the fragment can resolve it, so the debug logs name the
			// message instead of the object.
			return fragment == null || fragment.getActivity() == null ? super.toString() : (textResourceId.isPresent() ? fragment.getString(textResourceId.get().intValue()) : super.toString());
		}

		@Override
		public boolean equals(Object other) {
			// Compares only the text id, ignoring task and display type.
			if (other instanceof ProgressRunnable) {
				ProgressRunnable otherProgressRunnable = (ProgressRunnable) other;
				return Objects.equal(textResourceId, otherProgressRunnable.textResourceId);
			}
			return false;
		}

		@Override
		public int hashCode() {
			return Objects.hashCode(textResourceId);
		}

	}

	public static final class ProgressSpinner implements Serializable {

		private static final long serialVersionUID = 1L;
		private String taskName;
		private ProgressDisplayType progressDisplayType;
		private List<Integer> messageIds;
		private Long initialDelayMillis;
		private Long delayBetweenMessagesMillis;

		/**
		 * Defaults: a null type becomes the non-blocking loader, null ids an empty list, and a
		 * null initial delay 600 ms. The between-messages delay defaults to 5 s only when there
		 * are messages, otherwise it stays null. The id list is copied, so later changes to the
		 * caller's list do not reach the spinner.
		 */
		ProgressSpinner(String taskName, ProgressDisplayType progressDisplayType, List<Integer> messageIds, Long initialDelayMillis, Long delayBetweenMessagesMillis) {
			this.taskName = Preconditions.checkNotNull(taskName, "taskName == null");

			// Defaults.
			this.progressDisplayType = progressDisplayType == null ? ProgressDisplayType.USE_PROGRESS_LOADER_NON_BLOCKING : progressDisplayType;
			this.messageIds = messageIds != null ? new ArrayList<Integer>(messageIds) : new ArrayList<Integer>();
			this.initialDelayMillis = initialDelayMillis != null ? (long) initialDelayMillis : 600;
			if (!this.messageIds.isEmpty()) {
				this.delayBetweenMessagesMillis = delayBetweenMessagesMillis != null ? (long) delayBetweenMessagesMillis : TimeUnit.SECONDS.toMillis(5);
			}
		}

		private String getTaskName() {
			return taskName;
		}

		private ProgressDisplayType getDisplayType() {
			return progressDisplayType;
		}

		/**
		 * Returns the internal mutable list, which removeDisplayedProgress edits in place.
		 */
		private List<Integer> getMessageIds() {
			return messageIds;
		}

		private Long getInitialDelayMillis() {
			return initialDelayMillis;
		}

		private Long getDelayBetweenMessagesMillis() {
			return delayBetweenMessagesMillis;
		}

		/**
		 * Resets the messages that are to be shown for this spinner
		 */
		private void setMessageIds(List<Integer> messageIds) {
			this.messageIds = messageIds;
		}

		@Override
		public String toString() {
			return String.format("Progress Spinner for %s.", this.taskName);
		}

		@Override
		public boolean equals(Object other) {
			if (other instanceof ProgressSpinner) {
				ProgressSpinner otherProgressSpinner = (ProgressSpinner) other;
				// Equality and hash use only the task name, matching the task-keyed map.
				return Objects.equal(taskName, otherProgressSpinner.taskName);
			}
			return false;
		}

		@Override
		public int hashCode() {
			return Objects.hashCode(taskName);
		}

	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Only the shown history and the spinners are saved; runnables, handler and animator are
		// rebuilt on the other side.
		dest.writeSerializable(progressShownMap);
		dest.writeSerializable(taskToProgressSpinnerMap);
	}

	@SuppressWarnings("unchecked")
	ProgressRenderer(Parcel in) {
		this.progressShownMap = (LinkedHashMultimap<String, Optional<Integer>>) in.readSerializable();
		this.taskToProgressSpinnerMap = (LinkedHashMap<String, ProgressSpinner>) in.readSerializable();
		this.fragmentRef = new WeakReference<SalesBaseFragment>(null);
		this.handler = new Handler(Looper.getMainLooper());
		this.textIdToProgressRunnableMap = ArrayListMultimap.create();

		// recreate the runnables for the spinners that were saved to the parcel.
		Set<String> taskNames = taskToProgressSpinnerMap.keySet();
		for (String taskName : taskNames) {
			ProgressSpinner spinner = taskToProgressSpinnerMap.get(taskName);
			final List<Integer> textIds = spinner.getMessageIds();

			if (textIds.isEmpty()) {
				textIdToProgressRunnableMap.put(Optional.<Integer>absent(), new ProgressRunnable(taskName, null, spinner.getDisplayType()));
			} else {
				for (Integer textId : textIds) {
					Optional<Integer> optionalTextId = Optional.fromNullable(textId);
					textIdToProgressRunnableMap.put(optionalTextId, new ProgressRunnable(taskName, textId, spinner.getDisplayType()));
				}
			}
		}

		// Runs after the runnable map is rebuilt, so entries still exist for ids trimmed here;
		// only the spinners lose their already-shown messages.
		removeDisplayedProgress();
	}


	public static final Parcelable.Creator<ProgressRenderer> CREATOR = new Parcelable.Creator<ProgressRenderer>() {

		@Override
		public ProgressRenderer createFromParcel(Parcel in) {
			return new ProgressRenderer(in);
		}

		@Override
		public ProgressRenderer[] newArray(int size) {
			return new ProgressRenderer[size];
		}

	};

	@Override
	public String toString() {
		// Lists the message ids of all registered spinners, writing DEFAULT for a spinner without
		// messages, with a trailing ", ".
		StringBuilder builder = new StringBuilder();

		final Set<String> taskNames = taskToProgressSpinnerMap.keySet();
		for (String task : taskNames) {
			final ProgressSpinner spinner = taskToProgressSpinnerMap.get(task);
			final List<Integer> textIds = spinner.getMessageIds();

			if (textIds.isEmpty()) {
				builder.append("DEFAULT").append(", ");
			} else {
				for (Integer textId : textIds) {
					builder.append(textId).append(", ");
				}
			}
		}
		return builder.toString();
	}

	private void setupLogoProgressAnimator(SalesBaseFragment fragment) {
		logoProgressLayerDrawable = (LayerDrawable) fragment.getActivity().getResources().getDrawable(R.drawable.ts_indeterminate_logo_progress);
		RotateDrawable rotateRingDrawableLayer = (RotateDrawable) logoProgressLayerDrawable.findDrawableByLayerId(R.id.progress_ring_mickey);
		// Drawable levels run from 0 to 10000, which RotateDrawable maps onto its full rotation
		// range, so one cycle is one turn every 700 ms, at constant speed and repeating forever.
		logoProgressAnimator = ObjectAnimator.ofInt(rotateRingDrawableLayer, "level", 0, 10000);
		logoProgressAnimator.setInterpolator(new LinearInterpolator());
		logoProgressAnimator.setDuration(700);
		logoProgressAnimator.setRepeatCount(ObjectAnimator.INFINITE);
	}

	private void setActionBarLogoProgressVisibility(boolean isVisible) {

		DLog.d("setActionBarLogoProgressVisibility(%s)", isVisible);
		DLog.d("logoProgressAnimator: [%s]", logoProgressAnimator);

		SalesBaseFragment fragment = fragmentRef.get();
		// Restored renderers arrive without an animator, so it is built here once a fragment with
		// an activity is available.
		if (logoProgressAnimator == null && fragment != null && fragment.getActivity() != null) {
			setupLogoProgressAnimator(fragment);
		}
		if (fragment != null && fragment.getActivity() != null && fragment.getActivity().getActionBar() != null && logoProgressAnimator != null) {
			if (isVisible) {
				fragment.getActivity().getActionBar().setLogo(logoProgressLayerDrawable);
				if (!logoProgressAnimator.isStarted()) {
					logoProgressAnimator.start();
				}
			} else {
				// end() jumps to the final level and stops repeating before the plain app logo is
				// put back.
				if (logoProgressAnimator.isStarted()) {
					logoProgressAnimator.end();
				}
				fragment.getActivity().getActionBar().setLogo(R.drawable.ts_logo_app);
			}
		}
	}
}
