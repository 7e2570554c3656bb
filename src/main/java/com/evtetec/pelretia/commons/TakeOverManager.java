/*
 * Drives take-overs for whichever activity is currently shown. Callers report each activity
 * through onShow and onHide, and the manager forwards both calls to every configured action. On an
 * Otto TakeOverEvent, it finds the first action with the event's id and, while an activity is
 * current, launches the event's intent with optional animations. The current activity can veto the
 * launch by implementing TakeOverListener.
 */
package com.evtetec.pelretia.commons;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.evtetec.pelretia.aligator.IntentNavigationEntry;
import com.evtetec.pelretia.aligator.NavigationEntry;
import com.google.common.collect.Lists;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class TakeOverManager {

  public interface TakeOverListener {
    /**
     * Returning false cancels the launch for that event; returning true lets the intent start.
     */
    boolean onTakeOver(@NonNull String id, @NonNull IntentNavigationEntry navigationEntry);
  }

  /**
   * Set by onShow and cleared by onHide. Events arriving while it is null are ignored.
   */
  private Activity currentActivity;
  private List<TakeOverConfiguration> actions;

  @Inject
  public TakeOverManager(TakeOverManager.TakeOverActions takeOverActions, Bus bus) {
    // This is the builder's own list, so addAction calls made later on the same TakeOverActions
    // object are seen here.
    this.actions = takeOverActions.getActions();

    // The instance receives TakeOverEvent posts only because it registers itself here.
    bus.register(this);
  }

  public void onShow(@NonNull Activity activity) {
    currentActivity = activity;
    if (currentActivity != null) {
      for (TakeOverConfiguration action : actions) {
        if (action.shouldShow(currentActivity)) {
          action.onShow(activity);
        }
      }
    }
  }

  public void onHide(@NonNull Activity activity) {
    // The check uses the stored activity, but the actions receive the activity passed in. If
    // onHide comes without a prior onShow, no action is called, and the field is cleared either
    // way.
    if (currentActivity != null) {
      for (TakeOverConfiguration action : actions) {
        if (action.shouldShow(currentActivity)) {
          action.onHide(activity);
        }
      }
    }
    currentActivity = null;
  }

  private void showTakeOver(@NonNull IntentNavigationEntry navigationEntry) {
    // Needs a non-null currentActivity, which the only caller, onTakeOver, guarantees.
    currentActivity.startActivity(navigationEntry.getTarget());

    NavigationEntry.CustomAnimations customAnimations = navigationEntry.getAnimations();
    if (customAnimations != null) {
      // Calling this right after startActivity applies the entry's enter and exit animations to
      // that launch.
      currentActivity.overridePendingTransition(customAnimations.enter, customAnimations.exit);
    }
  }

  @Subscribe
  public void onTakeOver(TakeOverEvent takeOverEvent) {
    if (currentActivity != null) {
      for (TakeOverConfiguration action : actions) {
        // Only the first action with the event's id is considered. The break ends the search
        // whether or not it launched.
        if (action.getId().equals(takeOverEvent.id)) {
          if (action.shouldShow(currentActivity)) {
            if (currentActivity instanceof TakeOverManager.TakeOverListener) {
              if (((TakeOverManager.TakeOverListener) currentActivity).onTakeOver(action.getId(), takeOverEvent.navigationEntry)) {
                showTakeOver(takeOverEvent.navigationEntry);
              }
            } else {
              showTakeOver(takeOverEvent.navigationEntry);
            }
          }
          break;
        }
      }
    }
  }

  private static class TakeOverConfiguration implements TakeOverAction {

    private final List<Class<? extends Activity>> activities;
    private final TakeOverAction action;

    public TakeOverConfiguration(@NonNull TakeOverAction action, @NonNull Class<? extends Activity>... activities) {
      this.activities = Lists.newArrayList(activities);
      this.action = action;
    }

    @Override
    @NonNull
    public String getId() {
      return action.getId();
    }

    @Override
    public void onShow(@NonNull Activity activity) {
      action.onShow(activity);
    }

    @Override
    public void onHide(@NonNull Activity activity) {
      action.onHide(activity);
    }

    /**
     * Returns true for every activity, so each action sees all onShow and onHide calls.
     */
    public boolean shouldShow(@NonNull Activity activity) {
      return true;
    }
  }

  public static class TakeOverActions {

    private List<TakeOverConfiguration> actions = new ArrayList<>();

    @SafeVarargs
    public final TakeOverActions addAction(TakeOverAction action, Class<? extends Activity>... activities) {
      actions.add(new TakeOverConfiguration(action, activities));
      return this;
    }

    private List<TakeOverConfiguration> getActions() {
      return actions;
    }
  }

  public static class TakeOverEvent {
    private String id;
    private IntentNavigationEntry navigationEntry;

    /**
     * The manager reads both fields directly, since an outer class can access a nested class's
     * private fields.
     */
    public TakeOverEvent(@NonNull String id, @NonNull IntentNavigationEntry navigationEntry) {
      this.id = id;
      this.navigationEntry = navigationEntry;
    }
  }
}
