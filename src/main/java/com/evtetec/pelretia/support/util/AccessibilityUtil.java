package com.evtetec.pelretia.support.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityManager.TouchExplorationStateChangeListener;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.core.view.AccessibilityDelegateCompat;

import com.evtetec.pelretia.support.R;
import com.evtetec.pelretia.support.accessibility.ContentDescriptionBuilder;
import com.google.android.material.tabs.TabLayout;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Utility to get accessibility info for the system.
 */
public class AccessibilityUtil {

   private static AccessibilityUtil instance;

   /**
    * Only the first call's context is used; later calls return that instance and ignore their
    * argument.
    */
   public static AccessibilityUtil getInstance(Context context) {
      if (instance == null) {
         instance = new AccessibilityUtil(context);
      }
      return instance;
   }

   public interface AccessibilityStateChangeListener {
      void onTouchExplorationStateChanged(boolean enabled);
   }

   private final AccessibilityManager accessibilityManager;
   /**
    * Keys are the ids handed out by addTouchExplorationListener.
    */
   private final Map<String, TouchExplorationStateChangeListener> listeners;

   private AccessibilityUtil(Context context) {
      accessibilityManager = getAccessibilityManager(context);
      listeners = new HashMap<>();
   }

   private AccessibilityManager getAccessibilityManager(Context context) {
      return (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
   }

   /**
    * Gives the same result as isScreenReaderEnabled.
    */
   public boolean isVoiceOverEnabled() {
      return isEnabled() && isTouchExplorationEnabled();
   }

   /**
    * Wraps the caller's listener so the platform listener can be found by id later. Below KitKat
    * nothing is registered and null is returned.
    */
   public String addTouchExplorationListener(final AccessibilityStateChangeListener touchExplorationStateChangeListener) {
      String listenerId = null;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
         listenerId = UUID.randomUUID().toString();
         TouchExplorationStateChangeListener listener = new TouchExplorationStateChangeListener() {
            @Override
            public void onTouchExplorationStateChanged(boolean enabled) {
               touchExplorationStateChangeListener.onTouchExplorationStateChanged(enabled);
            }
         };
         accessibilityManager.addTouchExplorationStateChangeListener(listener);
         listeners.put(listenerId, listener);
      }
      return listenerId;
   }

   /**
    * The id must come from addTouchExplorationListener.
    */
   public void removeTouchExplorationListener(String listenerId) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
         TouchExplorationStateChangeListener listener = listeners.remove(listenerId);
         accessibilityManager.removeTouchExplorationStateChangeListener(listener);
      }
   }

   public boolean isTouchExplorationEnabled() {
      return accessibilityManager.isTouchExplorationEnabled();
   }

   public boolean isEnabled() {
      return accessibilityManager.isEnabled();
   }



   /**
    * Set the title of the activity and make the screen reader read the new title when
    * it's changed without a requirement of pressing on the View
    *
    * @param activity activity
    * @param screenName new title
    */
   public static void setTitleAndAnnounceScreen(final Activity activity, final String screenName) {
      activity.setTitle(screenName);
      // From Lollipop on, only the title is set. Older versions also post an announcement, which
      // runs after the pending work on the decor view's queue.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
         final View rootView = activity.getWindow().getDecorView();
         rootView.post(new Runnable() {
            @Override
            public void run() {
               rootView.announceForAccessibility(screenName);
            }
         });
      }
   }

   /**
    * Set the content description of the view joining the texts passed on the parameters
    *
    * @param view view to set the content description
    * @param textsToReadWithChallengeOutcome a list of strings to assemble on the content description.
    */
   public static void setCompositeViewContentDescription(View view, String... textsToReadWithChallengeOutcome) {
      // Texts are joined in argument order, each added with the builder's separator.
      ContentDescriptionBuilder accessibilityText = new ContentDescriptionBuilder(view.getContext());
      for (String text : textsToReadWithChallengeOutcome) {
         accessibilityText.appendWithSeparator(text);
      }
      view.setContentDescription(accessibilityText.toString());
   }

   /**
    * Adds a suffix to the tabs on the TabLayout. This suffix contains
    * the name of the tab, in which position it is and the total tabs
    * on the list
    *
    * @param tabLayout the tab list
    */
   public static void setTabsSuffix(TabLayout tabLayout) {

      int tabCount = tabLayout.getTabCount();

      // Example: with 3 tabs, the second tab named "Map" reads as "Map", the tab suffix, "2", the
      // "of" suffix, then "3".
      for (int currentTabItem = 0; currentTabItem < tabCount; currentTabItem++) {
         TabLayout.Tab tab = tabLayout.getTabAt(currentTabItem);

         // Tabs with no text are skipped and keep their current description.
         if (tab != null && tab.getText() != null) {

            ContentDescriptionBuilder builder = new ContentDescriptionBuilder(tabLayout.getContext());
            final String tabName = tab.getText().toString();

            int whichPage = currentTabItem + 1;

            builder.appendWithSeparator(tabName)
                  .appendWithSeparator(R.string.accessibility_tab_suffix)
                  .appendWithSeparator(String.valueOf(whichPage))
                  .append(R.string.accessibility_of_suffix)
                  .append(String.valueOf(tabCount));
            tab.setContentDescription(builder.toString());
         }
      }
   }

   private static void addButtonSuffix(View button, String buttonContent, int buttonContentResId, boolean isSelected) {

      ContentDescriptionBuilder builder = new ContentDescriptionBuilder(button.getContext());

      // Text takes precedence; the resource id is read only when the text is null.
      if (buttonContent != null) {
         builder.append(buttonContent);
      } else {
         builder.append(buttonContentResId);
      }

      builder.append(R.string.accessibility_button_suffix);

      if (isSelected) {
         builder.appendWithSeparator(R.string.accessibility_selected);
      }

      button.setContentDescription(builder.toString());
   }

   /**
    * @see #addButtonSuffix(android.view.View, String, int, boolean)
    */
   public static void addButtonSuffix(View button, @StringRes int stringRes, boolean isSelected) {
      addButtonSuffix(button, null, stringRes, isSelected);
   }

   /**
    * @see #addButtonSuffix(android.view.View, String, int, boolean)
    */
   public static void addButtonSuffix(View button, @StringRes int stringRes) {
      addButtonSuffix(button, stringRes, false);
   }

   /**
    * @see #addButtonSuffix(android.view.View, String, int, boolean)
    */
   public static void addButtonSuffix(View button, String content, boolean isSelected) {
      addButtonSuffix(button, content, -1, isSelected);
   }

   /**
    * @see #addButtonSuffix(android.view.View, String, int, boolean)
    */
   public static void addButtonSuffix(View button, String content) {
      addButtonSuffix(button, content, false);
   }

   /**
    * A non-empty content description wins over a TextView's text. Other views with no description
    * yield null.
    */
   public static String getContent(View view) {
      CharSequence descriptionSequence = view.getContentDescription();
      if (!TextUtils.isEmpty(descriptionSequence)) {
         return descriptionSequence.toString();
      } else {
         if (view instanceof TextView) {
            return ((TextView)view).getText().toString();
         }
         return null;
      }
   }

   /**
    * Extracts content descriptions from a view and its children and aggregates them in a String.
    */
   public static String getChildrenContent(Context context, View container) {
      ContentDescriptionBuilder builder = new ContentDescriptionBuilder(context);
      if (container instanceof ViewGroup) {
         ViewGroup parent = (ViewGroup)container;
         for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Each direct child is marked not important for accessibility, so the container is
            // read as one item. This change stays on the view after the method returns.
            child.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            String childContent = getContent(child);
            // Children with no content add nothing, so no empty separators appear.
            if (!TextUtils.isEmpty(childContent)) {
               builder.appendWithSeparator(childContent);
            }
         }
      } else {
         builder.appendWithSeparator(getContent(container));
      }
      return builder.toString();
   }

   /**
    * Sends Accessibility Event Focus with delay if Screen Reader is Enabled
    * @param view resource view that receives the focus
    * @param delayMillis number of milliseconds to post delays
    */
   public void sendPostDelayForFocus(final View view, final int delayMillis) {
      // Nothing is posted when the screen reader is off.
      if (isScreenReaderEnabled()) {
         view.postDelayed(new Runnable() {
            @Override
            public void run() {
               view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            }
         }, delayMillis);
      }
   }

   /**
    * Check if Screen Reader is Enabled
    * @return true screen reader if enabled
    */
   public boolean isScreenReaderEnabled() {
      return accessibilityManager.isEnabled() && accessibilityManager.isTouchExplorationEnabled();
   }

   /**
    * Agregates the content description from a View, including its children, with a specified hint from resources.
    */
   public static class HintAccessibilityDelegate extends AccessibilityDelegateCompat {

      private Context context;
      private int hintId;

      public HintAccessibilityDelegate(Context context, @StringRes int hintId) {
         this.context = context;
         this.hintId = hintId;
      }

      @Override
      public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
         // Only accessibility-focus events get the combined text: the children's content, then the
         // hint, each followed by the hint separator.
         if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
            ContentDescriptionBuilder builder = new ContentDescriptionBuilder(context);
            String childrenContent = getChildrenContent(context, host);
            builder.append(childrenContent, R.string.accessibility_hint_separator).append(hintId, R.string.accessibility_hint_separator);
            event.setContentDescription(builder.toString());
         }
         super.onPopulateAccessibilityEvent(host, event);
      }
   }
}
