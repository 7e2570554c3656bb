/*
 * Keeps an on/off interactivity flag for each string family and finds the enforcement annotation
 * of the nearest annotated class on the current call stack. The click handler reads and flips
 * these flags around each click. The constructor registers the party adapter handler class under
 * its family name.
 */
package com.evtetec.pelretia.myplanlib.fragments.fastpass;

import com.evtetec.shdr.support_lib.exception.ExceptionHandler;

import java.util.HashMap;
import java.util.Map;

public class MyPlanFastPassInteractionEnforcementManager {

    protected Map<String, Boolean> annotationFamilyStateMap = new HashMap<>();
    protected Map<String, Class> annotationFamilyToHandlerMap = new HashMap<>();

    public MyPlanFastPassInteractionEnforcementManager() {

        annotationFamilyToHandlerMap.put("MyPlanFastpassPartyAdapterEnforcer",
                MyPlanFastPassChoosePartyAdapterHandler.class);
    }

    public synchronized void setIsItemViewInteractive(String annotationFamily, boolean isItemViewInteractive) {
        annotationFamilyStateMap.put(annotationFamily, isItemViewInteractive);
    }

    /**
     * A missing family returns false, so a new manager reports false for every family.
     */
    public boolean isItemViewInteractive(String annotationFamily) {
        return annotationFamilyStateMap.containsKey(annotationFamily)
                && annotationFamilyStateMap.get(annotationFamily);
    }

    //Returns the annotation of the nearest annotated class on the current call stack
    protected DLRFastPassInteractionEnforce getFirstCallerAnnotation() {

        DLRFastPassInteractionEnforce annotation = null;

        Class clazz;
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();

        // Frames run from the innermost outward, so the first annotated class found is the closest
        // caller.
        for (StackTraceElement element : elements) {

            String className = element.getClassName();

            try {
                clazz = Class.forName(className);
                annotation = (DLRFastPassInteractionEnforce) clazz.getAnnotation(DLRFastPassInteractionEnforce.class);

                if (annotation != null) {
                    return annotation;
                }
            } catch (ClassNotFoundException e) {
                // A frame whose class cannot be loaded is reported and skipped, and the walk
                // continues.
                ExceptionHandler.classNotFound(e).handleException();
            }
        }
        // Returns null when no frame's class carries the annotation.
        return annotation;
    }
}
