/*
 * Attaches accessibility delegates that send a spoken announcement of a view's position within its
 * group when the view gains accessibility focus. The position and size come from an
 * AccessibilityPositionAwareProvider, queried with a RecyclerViewType at focus time. The
 * announcement therefore reflects the list when focus arrives, not when the delegate was set. Both
 * announce methods build their text with getContentPositionInSection. They differ in prefix, null
 * handling and whether the default action runs before or after the event is sent.
 */
package com.evtetec.pelretia.family_and_friends_ui.util;

import android.content.Context;
import android.os.Bundle;
import androidx.core.view.accessibility.AccessibilityEventCompat;
import androidx.core.view.accessibility.AccessibilityRecordCompat;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;

import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.family_and_friends_ui.R;
import com.evtetec.pelretia.support.accessibility.ContentDescriptionBuilder;

public class AccessibilityUtils {

    /**
     * Replaces any delegate already on the view. The default action runs first, and its result is
     * returned unchanged. Nothing is sent when accessibility is off, when provider is null, or
     * when the action is anything other than accessibility focus.
     */
    public static void announcePositionInSection(final View view, final AccessibilityPositionAwareProvider provider,
                                                 final RecyclerViewType viewType, final String textToAppend) {

        view.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public boolean performAccessibilityAction(View host, int action, Bundle args) {
                final boolean result = super.performAccessibilityAction(host, action, args);
                final int eventType = android.os.Build.VERSION.SDK_INT < 16 ? AccessibilityEvent.TYPE_VIEW_FOCUSED : AccessibilityEvent.TYPE_ANNOUNCEMENT;
                final Context context = view.getContext();
                final AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);


                if (accessibilityManager.isEnabled() && provider != null) {
                    switch (action) {
                        case AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS:
                            final String announce = getContentPositionInSection(context, "", provider.positionInGroup(viewType), provider.sizeGroup(viewType), textToAppend);
                            final AccessibilityEvent announcement = AccessibilityEvent.obtain();
                            announcement.setEventType(eventType);
                            // getClass runs inside the anonymous delegate, so the class name
                            // recorded is the delegate's own.
                            announcement.setClassName(getClass().getName());
                            announcement.setPackageName(context.getPackageName());
                            announcement.getText().add(announce);
                            AccessibilityRecordCompat record = AccessibilityEventCompat.asRecord(announcement);
                            record.setSource(view);
                            accessibilityManager.sendAccessibilityEvent(announcement);
                            break;
                    }
                }
                return result;
            }
        });

    }

    /**
     * Overload with no trailing text: the last separator append receives an empty string.
     */
    public static void announcePositionInSection(final View view, final AccessibilityPositionAwareProvider provider, final RecyclerViewType viewType) {
        announcePositionInSection(view, provider, viewType, "");
    }

    /**
     * Differs from announcePositionInSection in three ways. The event is sent before the default
     * action runs. The fnf_accessibility_invitation string is placed in front of the position. The
     * provider is used without a null check, so it must be non-null whenever accessibility is
     * enabled and focus arrives.
     */
    public static void preAnnouncePositionInSection(final View view, final AccessibilityPositionAwareProvider provider,
                                                    final RecyclerViewType viewType, final String textToAppend) {
        view.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public boolean performAccessibilityAction(View host, int action, Bundle args) {
                final int eventType = android.os.Build.VERSION.SDK_INT < 16 ? AccessibilityEvent.TYPE_VIEW_FOCUSED : AccessibilityEvent.TYPE_ANNOUNCEMENT;
                final Context context = host.getContext();
                final AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);


                if (accessibilityManager.isEnabled()) {
                    switch (action) {
                        case AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS:
                            final String prefix = context.getString(R.string.fnf_accessibility_invitation);
                            final String announce = getContentPositionInSection(context, prefix, provider.positionInGroup(viewType), provider.sizeGroup(viewType), textToAppend);
                            final AccessibilityEvent announcement = AccessibilityEvent.obtain();
                            announcement.setEventType(eventType);
                            announcement.setClassName(getClass().getName());
                            announcement.setPackageName(context.getPackageName());
                            // Inserting at index 0 puts the announcement ahead of any text already
                            // in the obtained event.
                            announcement.getText().add(0, announce);
                            AccessibilityRecordCompat record = AccessibilityEventCompat.asRecord(announcement);
                            record.setSource(host);
                            accessibilityManager.sendAccessibilityEvent(announcement);
                            break;
                    }
                }
                return super.performAccessibilityAction(host, action, args);
            }
        });

    }

    /**
     * The format for {@link AccessibilityUtils#getContentPositionInSection(Context, String, int, int, String)}
     * [{prefix}..., {position}, {suffix}, {groupSize}, {endText}]
     */
    public static String getContentPositionInSection(final Context context, final String prefix, final int currentPosition, final int groupSize, final String endText) {
        // Position and endText go through appendWithSeparator, while the other parts use plain
        // append, so ContentDescriptionBuilder decides where separators appear. For position 2 and
        // size 5, the middle pieces are "2", the accessibility_of_suffix string and "5". Numbers
        // are spoken exactly as given, so a provider that returns 0 announces position 0.
        final ContentDescriptionBuilder contentDescriptionBuilder = new ContentDescriptionBuilder(context);
        contentDescriptionBuilder.append(prefix);
        contentDescriptionBuilder.appendWithSeparator(String.valueOf(currentPosition));
        contentDescriptionBuilder.append(R.string.accessibility_of_suffix);
        contentDescriptionBuilder.append(String.valueOf(groupSize));
        contentDescriptionBuilder.appendWithSeparator(endText);
        return contentDescriptionBuilder.build();
    }


    /**
     * Both numbers are read on every focus event for the given view type and converted with
     * String.valueOf without any adjustment.
     */
    public interface AccessibilityPositionAwareProvider {

        public int positionInGroup(final RecyclerViewType viewType);

        public int sizeGroup(final RecyclerViewType viewType);

    }
}
