/*
 * Groups ViewCleaner objects so that one cleanViews call runs all of them in the order they were
 * added. Each ViewCleaner holds its views only through weak references and passes every view that
 * has not been collected to its delegate. Registering a view therefore never keeps it alive.
 */
package com.evtetec.pelretia.support.util;

import android.view.View;

import com.google.common.collect.Lists;

import java.lang.ref.WeakReference;
import java.util.List;

public class ViewCleanerUtil {

   private List<ViewCleaner> viewCleaners = Lists.newArrayList();

   public List<ViewCleaner> getViewCleaners() {
      // The live list is returned, so callers can change the registered cleaners directly.
      return viewCleaners;
   }

   public void cleanViews() {
      for (ViewCleaner viewCleaner : viewCleaners) {
         viewCleaner.cleanViews();
      }
   }

   public void addViewCleaner(ViewCleaner viewCleaner) {
      viewCleaners.add(viewCleaner);
   }

   public static class ViewCleaner<T extends View> {
      List<WeakReference<T>> viewsReferences = Lists.newArrayList();
      ViewCleanerDelegate<T> cleanerDelegate;

      public ViewCleaner(ViewCleanerDelegate<T> cleanerDelegate) {
         this.cleanerDelegate = cleanerDelegate;
      }

      /**
       * Returns this, so several views can be added in one chained expression.
       */
      public ViewCleaner addViewToClean(T view) {
         viewsReferences.add(new WeakReference(view));
         return this;
      }

      public void cleanViews() {
         for (WeakReference<T> weakViewReference : viewsReferences) {
            // Views that have already been garbage-collected are skipped. Their references stay in
            // the list.
            if (weakViewReference.get() != null) {
               cleanerDelegate.cleanView(weakViewReference.get());
            }
         }
      }
   }

   public interface ViewCleanerDelegate<T extends View> {
      void cleanView(T view);
   }
}
