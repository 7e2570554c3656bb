/*
 * Keeps a stack of registered activities and finishes all of them when a FinishActivityEvent
 * arrives on the sticky bus. Activities are registered and unregistered in pairs. The first
 * register attaches the listener to the bus, and every unregister detaches it and removes that
 * activity. Stack operations are synchronized on the handler.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common;

import android.app.Activity;

import com.evtetec.pelretia.fastpassui.util.CollectionsUtils;
import com.evtetec.pelretia.sticky.StickyEventListener;
import com.squareup.otto.StickyEventBus;
import com.squareup.otto.Subscribe;

import java.util.Iterator;
import java.util.Stack;

import javax.inject.Inject;

public class FinishActivityHandler {

    private Object finishActivityListener;
    private final StickyEventBus bus;
    private final Stack<Activity> activityStack = new Stack<>();
    private boolean isRegistered;

    @Inject
    public FinishActivityHandler(StickyEventBus bus) {
        this.bus = bus;
        // The listener is a separate object so the bus subscription can be added and removed
        // independently of this handler; its sticky id names it for the sticky bus.
        finishActivityListener = new StickyEventListener() {
            @Subscribe
            public void onFinishActivity(FinishActivityEvent event) {
                finishActivities();
            }

            @Override
            public String getStickyListenerId() {
                return "com.evtetec.pelretia.finish";
            }
        };
    }

    public void register(Activity activity) {
        // The flag keeps the shared listener from being registered twice when several activities
        // register.
        if (!isRegistered) {
            bus.register(finishActivityListener);
            isRegistered = true;
        }
        pushActivity(activity);
    }

    /**
     * Detaches the listener whatever activities remain on the stack; a later register attaches it
     * again.
     */
    public void unregister(Activity activity) {
        bus.unregister(finishActivityListener);
        isRegistered = false;
        popActivity(activity);
    }

    private synchronized void finishActivities() {
        // Finishes activities from the top of the stack down until it is empty. A null entry stops
        // the loop and is left in place.
        while (!CollectionsUtils.isNullOrEmpty(activityStack)) {
            Activity topActivity = activityStack.lastElement();
            if (topActivity == null) {
                break;
            }
            topActivity.finish();
            activityStack.remove(topActivity);
        }
    }

    private synchronized void pushActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        // An activity registered again is moved to the top rather than listed twice.
        if (activityStack.contains(activity)) {
            activityStack.remove(activity);
        }
        activityStack.add(activity);
    }

    private synchronized void popActivity(Activity activity) {
        // A null activity or an empty stack is ignored.
        if (CollectionsUtils.isNullOrEmpty(activityStack) || activity == null) {
            return;
        }
        Iterator<Activity> iterator = activityStack.iterator();
        while (iterator.hasNext()) {
            Activity activityToPop = iterator.next();
            if (activity.equals(activityToPop)) {
                activityStack.remove(activityToPop);
                // Leaving right after the removal matters: advancing this iterator after modifying
                // the stack would throw ConcurrentModificationException. Only the first equal
                // entry is removed.
                break;
            }
        }
    }

    /**
     * Empty marker event; posting it triggers finishActivities.
     */
    public static class FinishActivityEvent {
    }
}
