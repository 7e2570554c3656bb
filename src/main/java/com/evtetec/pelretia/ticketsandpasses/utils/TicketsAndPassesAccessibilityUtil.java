/*
 * Helpers for screen readers: spacing digits for text-to-speech, announcing screens and sending
 * focus events to views. The announcing and focus methods first check that accessibility and touch
 * exploration are both on, and do nothing otherwise.
 */
package com.evtetec.pelretia.ticketsandpasses.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

public class TicketsAndPassesAccessibilityUtil {

    public static String getTextWithIndividualDigits(String originalText) {

        String formattedText = originalText;

        // Null or single-character text is returned unchanged, without the trailing comma.
        if (originalText != null && originalText.length() > 1) {

            StringBuilder sb = new StringBuilder();
            // The first character gets no space before it. For example, "1234" becomes 1, then a
            // non-breaking space before each of 2, 3 and 4, then ", ".
            sb.append(originalText.charAt(0));
            for(int i = 1; i < originalText.length(); i++) {
                if(Character.isDigit(originalText.charAt(i))) {
                    // Use nbsp (&#160;) char to force TTS to pause between individual numbers
                    sb.append("\u00A0" + originalText.charAt(i));
                } else {
                    sb.append(originalText.charAt(i));
                }
            }

            formattedText = sb.toString() + ", ";

        }

        return formattedText;
    }

    public static void setTitleAndAnnounceScreen(final Activity activity, final String screenName) {

        if (isAccessibilityEnabled(activity)) {
            // Before API 21, the title is set and the announcement is posted to the decor view so
            // it runs after the queued UI work. From API 21, the title is cleared and a
            // TYPE_ANNOUNCEMENT event is sent directly.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                activity.setTitle(screenName);

                final View rootView = activity.getWindow().getDecorView();
                rootView.post(new Runnable() {
                    public void run() {
                        rootView.announceForAccessibility(screenName);
                    }
                });
            } else {
                activity.setTitle(null);
                final AccessibilityManager accessibilityManager = getAccessibilityManager(activity);
                sendAccessibilityEvent(accessibilityManager, screenName, AccessibilityEvent.TYPE_ANNOUNCEMENT);
            }
        }
    }

    public static void sendAccessibilityEvent(final AccessibilityManager accessibilityManager, String message, int eventType) {

        if (isAccessibilityEnabled(accessibilityManager)) {
            final AccessibilityEvent event = AccessibilityEvent.obtain();
            event.getText().add(message);
            event.setEventType(eventType);
            accessibilityManager.sendAccessibilityEvent(event);
        }
    }

    public static void sendPostDelayForFocus(Activity activity, final View view, int delayMs) {

        if (isAccessibilityEnabled(activity)) {
            // trigger event with delay
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs on the UI thread delayMs milliseconds after being posted. The
                    // accessibility state was checked only at posting time and is not checked
                    // again here.
                    view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                }
            }, delayMs);
        }
    }

    public static void sendPostForFocus(Activity activity, final View view) {

        if (isAccessibilityEnabled(activity)) {
            // trigger event
            view.post(new Runnable() {
                @Override
                public void run() {
                    view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                }
            });
        }
    }

    public static void setHeadingFocusAndDescription(Activity activity, View view, String headingTitleText) {
        if (isAccessibilityEnabled(activity)) {
            // The description is set before the delayed focus event, so the event carries the
            // heading text. Focus follows 1500 ms later.
            view.setContentDescription(headingTitleText);
            activity.setTitle(null);
            sendPostDelayForFocus(activity, view, 1500);
        }
    }

    public static boolean isAccessibilityEnabled(Activity activity) {
        AccessibilityManager accessibilityManager = getAccessibilityManager(activity);
        return isAccessibilityEnabled(accessibilityManager);
    }

    public static boolean isAccessibilityEnabled(AccessibilityManager accessibilityManager) {
        // Both must be true; an enabled service without touch exploration counts as off.
        return accessibilityManager.isEnabled() && accessibilityManager.isTouchExplorationEnabled();
    }

    private static AccessibilityManager getAccessibilityManager(Activity activity) {
        // The activity must be non-null, and the service is fetched again on every call.
        return (AccessibilityManager) activity.getSystemService(Context.ACCESSIBILITY_SERVICE);
    }

}
