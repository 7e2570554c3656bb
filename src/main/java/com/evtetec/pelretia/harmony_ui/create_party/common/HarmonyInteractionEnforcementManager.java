/*
 * Keeps two maps keyed by an annotation family string. The first maps each family to its handler
 * class and gets five entries in the constructor; the second maps each family to an interactive
 * flag. Handlers gate clicks with isItemViewInteractive and lock or unlock a family with
 * setIsItemViewInteractive. A family with no recorded flag reads as not interactive, so something
 * must set it true before any click gets through. getFirstCallerAnnotation walks the current
 * thread's stack and returns the HarmonyInteractionEnforce annotation of the first frame class
 * that carries one, or null if none does.
 */
package com.evtetec.pelretia.harmony_ui.create_party.common;

import com.evtetec.shdr.support_lib.exception.ExceptionHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * This class is to manage the Adapter Handlers under @HarmonyInteractionEnforce annotation
 */
public class HarmonyInteractionEnforcementManager {

    protected Map<String, Class> annotationFamilyToHandlerMap = new HashMap<>();
    protected Map<String, Boolean> annotationFamilyStateMap = new HashMap<>();

    public HarmonyInteractionEnforcementManager() {
        // DO NOT USE CLASS#GETSIMPLENAME() HERE, RETURN CLASS.
        annotationFamilyToHandlerMap.put("DLRFastPassParkAdapterEnforcer", HarmonyParkAdapterHandler.class);
        annotationFamilyToHandlerMap.put("HarmonyTimeSliderAdapterEnforcer", HarmonyTimeSliderAdapterHandler.class);
        annotationFamilyToHandlerMap.put("HarmonyExperienceOfferAdapterEnforcer", HarmonyExperienceOfferAdapterHandler.class);
        annotationFamilyToHandlerMap.put("HarmonyTimeItemDelegateAdapterEnforcer", HarmonyTimeItemDelegateAdapterHandler.class);
        annotationFamilyToHandlerMap.put("DLRFastpassPartyAdapterEnforcer", HarmonyChoosePartyAdapterHandler.class);
    }

    public synchronized void setIsItemViewInteractive(String annotationFamily, boolean state) {
        annotationFamilyStateMap.put(annotationFamily, state);
    }

    public boolean isItemViewInteractive(String annotationFamily) {
        // The containsKey test avoids unboxing a missing entry, so an absent family reads as
        // false.
        return annotationFamilyStateMap.containsKey(annotationFamily) && annotationFamilyStateMap.get(annotationFamily);
    }

    protected HarmonyInteractionEnforce getFirstCallerAnnotation() {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        HarmonyInteractionEnforce interactionAnnotation = null;
        // Frames run from the innermost call outward, so the nearest annotated class on the stack
        // wins.
        for (StackTraceElement stackTraceElement : stackTrace) {
            String klass = stackTraceElement.getClassName();
            try {
                interactionAnnotation = Class.forName(klass).getAnnotation(HarmonyInteractionEnforce.class);
                if (interactionAnnotation != null) {
                    break;
                }
            } catch (ClassNotFoundException cnfe) {
                // A frame whose class cannot be loaded by name is reported, and the scan moves on
                // to the next frame.
                ExceptionHandler.classNotFound(cnfe).handleException();
            }
        }
        return interactionAnnotation;
    }
}
