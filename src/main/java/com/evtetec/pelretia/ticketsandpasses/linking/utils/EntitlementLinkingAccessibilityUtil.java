/*
 * Static helpers that shape what the screen reader speaks while linking entitlements: spacing out
 * digits, announcing screen names, moving focus to views and building combined descriptions.
 * Almost every public method first checks isAccessibilityEnabled, so nothing changes when no
 * screen reader is running. Focus moves go through post or postDelayed, so the focus event is sent
 * after the current UI work has finished.
 */
package com.evtetec.pelretia.ticketsandpasses.linking.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.TextView;

import com.evtetec.pelretia.support.accessibility.ContentDescriptionBuilder;
import com.evtetec.pelretia.ticketsandpasses.linking.R;
import com.google.common.base.Strings;

public class EntitlementLinkingAccessibilityUtil {

    /**
     * Puts a non-breaking space before each digit after the first character and adds ", " at the
     * end. Example: "A12" becomes "A", NBSP "1", NBSP "2", then ", ". Null or one-character input
     * comes back unchanged and gets no trailing comma.
     */
    public static String getTextWithIndividualDigits(String text) {
        if((text != null) && text.length() > 1){
            StringBuilder strBuilder = new StringBuilder();
            // The first character is copied as is, so the result never starts with a space, even
            // when it begins with a digit.
            strBuilder.append(text.charAt(0));
            for(int i = 1; i < text.length(); i++){
                if(Character.isDigit(text.charAt(i))){
                    // Non-breaking space so each digit is read out individually
                    strBuilder.append("\u00a0" + text.charAt(i));
                } else {
                    strBuilder.append(text.charAt(i));
                }
            }
            return strBuilder.toString() + ", ";
        } else {
            return text;
        }
    }

    /**
     * Does nothing without a screen reader. Before Lollipop it sets the activity title and posts
     * an announcement on the decor view. From Lollipop on it clears the title and sends the name
     * only as an announcement event.
     */
    public static void setTitleAndAnnounceScreen(final Activity activity, final String screenName) {
        if (isAccessibilityEnabled(activity)) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                activity.setTitle(screenName);
                final View rootView = activity.getWindow().getDecorView();
                // Posting puts the announcement after the work already queued on the UI thread,
                // such as the pending layout.
                rootView.post(new Runnable() {
                    @Override
                    public void run() {
                        rootView.announceForAccessibility(screenName);
                    }
                });
            } else {
                // The title is set to null here, so on newer releases the screen name reaches the
                // user only through the announcement.
                activity.setTitle(null);
                AccessibilityManager accessibility = getAccessibilityManager(activity);
                sendAccessibilityEvent(accessibility, screenName, AccessibilityEvent.TYPE_ANNOUNCEMENT);
            }
        }
    }

    /**
     * Checks the manager again, so callers that skip the Activity check still send nothing when no
     * screen reader is on.
     */
    public static void sendAccessibilityEvent(AccessibilityManager accessibilityManager, String text, int type) {
        if (isAccessibilityEnabled(accessibilityManager)) {
            // The event comes from the platform's pool and carries the given text as its only text
            // entry.
            AccessibilityEvent event = AccessibilityEvent.obtain();
            event.getText().add(text);
            event.setEventType(type);
            accessibilityManager.sendAccessibilityEvent(event);
        }
    }

    /**
     * Waits delay milliseconds, then sends a focus event from the view so the screen reader moves
     * to it.
     */
    public static void sendPostDelayForFocus(Activity activity, final View view, int delay) {
        if (isAccessibilityEnabled(activity)) {
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                }
            }, delay);
        }
    }

    /**
     * Gives the heading the description and moves the screen reader to it 1500 ms later, in place
     * of the activity title.
     */
    public static void setHeadingFocusAndDescription(Activity activity, View view, String headingTitleText) {
        if (isAccessibilityEnabled(activity)) {
            view.setContentDescription(headingTitleText);
            // Clearing the title leaves the heading, not the title, as the thing read when the
            // screen opens.
            activity.setTitle(null);
            sendPostDelayForFocus(activity, view, 1500);
        }
    }

    /**
     * Joins the three strings with plain append calls, with no separator call, and makes the
     * result the view's description.
     */
    public static void sendPostForFocusSettingDescription(Activity activity, final View aView, String firstDescription,
                                                          String secondDescription, String thirdDescription) {
        if (isAccessibilityEnabled(activity)) {
            ContentDescriptionBuilder descriptionBuilder = new ContentDescriptionBuilder(activity);
            descriptionBuilder.append(firstDescription);
            descriptionBuilder.append(secondDescription);
            descriptionBuilder.append(thirdDescription);
            aView.setContentDescription(descriptionBuilder.toString());
            // The focus event is posted, so it goes out after the new description is in place.
            aView.post(new Runnable() {
                @Override
                public void run() {
                    aView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                }
            });
        }
    }

    /**
     * Builds one description for the group from its direct children only, in child order, and
     * overwrites the group's own description.
     */
    public static void setContainerDescription(Activity activity, ViewGroup viewGroup) {
        if (isAccessibilityEnabled(activity)) {
            int childCount = viewGroup.getChildCount();
            ContentDescriptionBuilder descriptionBuilder = new ContentDescriptionBuilder(activity);
            // A child with its own description uses it. Otherwise a TextView uses its text. Empty
            // text or a view that is not a TextView adds the tickets_and_passes_empty_string
            // resource, so each child still adds one separated entry.
            for (int i=0; i<childCount; i++) {
                View aView = viewGroup.getChildAt(i);
                CharSequence text = aView.getContentDescription();
                if (text != null) {
                    descriptionBuilder.appendWithSeparator(text.toString());
                } else {
                    // A view that is not a TextView gets "" here, which sends it to the
                    // empty-string branch below.
                    text = (aView instanceof TextView)?((TextView) aView).getText():"";
                    if (Strings.isNullOrEmpty(text != null ? text.toString() : null)) {
                        descriptionBuilder.appendWithSeparator(activity.getString(R.string.tickets_and_passes_empty_string));
                    } else {
                        descriptionBuilder.appendWithSeparator(text.toString());
                    }
                }
            }
            viewGroup.setContentDescription(descriptionBuilder.toString());
        }
    }

    public static boolean isAccessibilityEnabled(Activity activity) {
        AccessibilityManager accessibilityManager = getAccessibilityManager(activity);
        return isAccessibilityEnabled(accessibilityManager);
    }

    public static boolean isAccessibilityEnabled(AccessibilityManager accessibilityManager) {
        // A screen reader is considered active when touch exploration is enabled
        return accessibilityManager.isEnabled() &&
                accessibilityManager.isTouchExplorationEnabled();
    }

    /**
     * The service is looked up on each call and never cached.
     */
    private static AccessibilityManager getAccessibilityManager(Activity activity) {
        return (AccessibilityManager) activity.getSystemService(Context.ACCESSIBILITY_SERVICE);
    }
}
