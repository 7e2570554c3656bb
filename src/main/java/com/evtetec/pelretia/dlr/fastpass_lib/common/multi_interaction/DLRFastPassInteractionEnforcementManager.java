package com.evtetec.pelretia.dlr.fastpass_lib.common.multi_interaction;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.shdr.support_lib.exception.ExceptionHandler;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

/**
 * Class to keep a map of all the different families of FP on enforced clicks. Click events in on adapter items belonging to a same
 * family cannot take place simultaneously.
 * <p/>
 * This class also generates an OnClickListsner that will be set to the adapter item view and triggers the onClick method of the
 * OnClickListener,  In order for this class to find the appropiate OnClickListener we will ue an Annotation to mark where
 * the benefit of blocking simultaneous click events from happening is crucial
 */
public class DLRFastPassInteractionEnforcementManager {

    //	field to mark the instance or static fields of this DLRFastPassInteractionEnforceManager object to indicate a certain state per
//	view. For instance, if an adapter is running an onClick operation, the boolean state is set to false and then set back to true
// when the operation is finished.
//	Since different adapter view factories can generate different families, e.g. slider items and packages, on
//	the same screen, this manages map should be able to track and check for the state of different interactions at the same time
    protected Map<String, Boolean> annotationFamilyStateMap;

    //	We need	another map to look up the callback class to rpovide blocking functionality for simultaneous adapter element clicks
    protected Map<String, Class> annotationFamilyToHandlerMap;

    /**
     * A family must be registered here as well as in its handler's annotation, or no handler class
     * is found for it.
     */
    public DLRFastPassInteractionEnforcementManager() {
        super();
        annotationFamilyStateMap = new HashMap<String, Boolean>();

        annotationFamilyToHandlerMap = new HashMap<String, Class>();
        annotationFamilyToHandlerMap.put(DLRFastPassParkAdapterHandler.FASTPASS_PARK_ADAPTER_ENFORCER, DLRFastPassParkAdapterHandler.class);
        annotationFamilyToHandlerMap.put(DLRFastPassTimeSliderAdapterHandler.FASTPASS_SLIDER_ADAPTER_ENFORCER, DLRFastPassTimeSliderAdapterHandler.class);
        annotationFamilyToHandlerMap.put(DLRFastPassExperienceOfferAdapterHandler.FASTPASS_EXPERIENCE_OFFER_ADAPTER_ENFORCER, DLRFastPassExperienceOfferAdapterHandler.class);
        annotationFamilyToHandlerMap.put(DLRFastPassTimeItemDelegateAdapterHandler.FASTPASS_TIME_ITEM_DELEGATE_ADAPTER_ENFORCER, DLRFastPassTimeItemDelegateAdapterHandler.class);
        annotationFamilyToHandlerMap.put(DLRFastPassChoosePartyAdapterHandler.FASTPASS_PARTY_ADAPTER_HANDLER, DLRFastPassChoosePartyAdapterHandler.class);
    }

    public synchronized void setIsItemViewInteractive(final String annotationFamily, final boolean interactive) {
        annotationFamilyStateMap.put(annotationFamily, interactive);
    }

    /**
     * A family with no entry reads as not interactive, so its clicks stay blocked until
     * getClickHandlerFor seeds it with true.
     */
    public boolean isItemViewInteractive(String annotationFamily) {
        boolean isItemViewInteractive = false;
        if (annotationFamilyStateMap.containsKey(annotationFamily)) {
            isItemViewInteractive = annotationFamilyStateMap.get(annotationFamily).booleanValue();
        }
        return isItemViewInteractive;
    }

    public View.OnClickListener getViewOnClickListenerFromHandler(View.OnClickListener decoratedListener) {
        try {
            // The family comes from the nearest annotated class on the current stack, so this must
            // be reached through an annotated class, or null is returned.
            DLRFastPassInteractionEnforce annotation = getFirstCallerAnnotation();
            if (annotation == null) {
                return null;
            }
            Class<?> objectHandlerClass = getClickHandlerFor(annotation.value());
            // The handler class needs a public constructor with exactly these two parameter types;
            // otherwise NoSuchMethodException goes to ExceptionHandler and null is returned.
            Constructor<?> constructor = objectHandlerClass.getConstructor(new Class[]{View.OnClickListener.class, DLRFastPassInteractionEnforcementManager.class});

            return (View.OnClickListener) constructor.newInstance(decoratedListener, this);

        } catch (NoSuchMethodException e) {
            ExceptionHandler.noSuchMethod(e).handleException();
        } catch (IllegalAccessException e) {
            ExceptionHandler.illegalAccess(e).handleException();
        } catch (InstantiationException e) {
            ExceptionHandler.instantiation(e).handleException();
        } catch (InvocationTargetException e) {
            ExceptionHandler.invocationTarget(e).handleException();
        }
        // Every handled reflective failure ends here, so callers must expect a null listener.
        return null;
    }

    public View.OnClickListener getViewOnClickListenerFromHandler(View.OnClickListener decoratedListener, final RecyclerView recyclerViewToBlockFromTouchInteraction) {
        try {
            DLRFastPassInteractionEnforce annotation = getFirstCallerAnnotation();
            if (annotation == null) {
                return null;
            }
            Class<?> objectHandlerClass = getClickHandlerFor(annotation.value());
            // Handlers declaring only the two-argument constructor come back as null from this
            // overload.
            Constructor<?> constructor = objectHandlerClass.getConstructor(new Class[]{View.OnClickListener.class, DLRFastPassInteractionEnforcementManager.class, RecyclerView.class});

            return (View.OnClickListener) constructor.newInstance(decoratedListener, this, recyclerViewToBlockFromTouchInteraction);

        } catch (NoSuchMethodException e) {
            ExceptionHandler.noSuchMethod(e).handleException();
        } catch (IllegalAccessException e) {
            ExceptionHandler.illegalAccess(e).handleException();
        } catch (InstantiationException e) {
            ExceptionHandler.instantiation(e).handleException();
        } catch (InvocationTargetException e) {
            ExceptionHandler.invocationTarget(e).handleException();
        }
        return null;
    }

    /**
     * check if this annotationFamilyStateMap already has a state for the families of the current view and find the class handler for
     * that view click operation
     *
     * @param annotationFamily
     * @return
     */
    protected Class getClickHandlerFor(String annotationFamily) {

//		a family without a state yet starts out as interactive
        if (null == annotationFamilyStateMap.get(annotationFamily)) {
            // An existing false entry is left untouched, so creating a new listener does not lift
            // a block in progress.
            annotationFamilyStateMap.put(annotationFamily, true);
        }

//		find the handler class corresponding to this annotation to wrap the click listener with
        return annotationFamilyToHandlerMap.get(annotationFamily);
    }

    /**
     * retrieve all the methods in the current thread to find the first method that as annotated to define the block click events command
     *
     * @return
     */
    protected DLRFastPassInteractionEnforce getFirstCallerAnnotation() {
        DLRFastPassInteractionEnforce annotation = null;
        // The array starts with this thread's most recent frames and runs outward, so the nearest
        // annotated caller wins.
        StackTraceElement[] stackElements = Thread.currentThread().getStackTrace();
        for (StackTraceElement stackElement : stackElements) {
            String classCallerName = stackElement.getClassName();

            try {
                // A class that cannot be loaded is reported to ExceptionHandler and the walk goes
                // on with the next frame.
                Class<?> classCaller = Class.forName(classCallerName);
                annotation = classCaller.getAnnotation(DLRFastPassInteractionEnforce.class);
                if (annotation != null) {
                    break;
                }
            } catch (ClassNotFoundException e) {
                ExceptionHandler.classNotFound(e).handleException();
            }
        }
        // Null when no frame on the stack belongs to an annotated class.
        return annotation;
    }

}
