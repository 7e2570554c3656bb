package com.squareup.otto;

import com.evtetec.pelretia.sticky.StickyEventListener;

import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A Bus that can hold events for listeners that are away. postSticky delivers the event like post
 * to everything registered, and keeps it for each addressed StickyEventListener ID that has no
 * registered listener receiving it. The kept event is delivered to the next listener with that ID
 * that registers and subscribes to it, then dropped. Only the latest event of a class is kept per
 * ID.
 * <p>
 * Like Bus, every call that posts or registers must be made on the main thread.
 */
public class StickyEventBus extends Bus {

    /** Registered sticky listeners with the ID and event types read when they registered. */
    private final Map<Object, Registration> stickyListeners = new IdentityHashMap<>();

    /** Events waiting for a listener ID, at most one per event class, in posting order. */
    private final Map<String, LinkedHashMap<Class<?>, Object>> pendingEvents = new LinkedHashMap<>();

    public StickyEventBus() {
        super();
    }

    @Override
    public void register(Object object) {
        super.register(object);
        if (!(object instanceof StickyEventListener)) {
            return;
        }
        Registration registration = new Registration(((StickyEventListener) object).getStickyListenerId(),
                HandlerFinder.ANNOTATED.findAllSubscribers(object));
        boolean delivered = false;
        synchronized (this) {
            stickyListeners.put(object, registration);
            if (registration.id == null) {
                return;
            }
            LinkedHashMap<Class<?>, Object> pending = pendingEvents.get(registration.id);
            if (pending == null) {
                return;
            }
            Iterator<Object> events = pending.values().iterator();
            while (events.hasNext()) {
                Object event = events.next();
                if (registration.receives(flattenHierarchy(event.getClass()))) {
                    enqueueForListener(event, registration);
                    events.remove();
                    delivered = true;
                }
            }
            if (pending.isEmpty()) {
                pendingEvents.remove(registration.id);
            }
        }
        if (delivered) {
            dispatchQueuedEvents();
        }
    }

    @Override
    public void unregister(Object object) {
        super.unregister(object);
        synchronized (this) {
            stickyListeners.remove(object);
        }
    }

    /**
     * Posts the event to every registered subscriber. For each ID in listenerIds with no registered
     * listener that subscribes to the event, the event is also kept until a listener with that ID
     * registers.
     */
    public void postSticky(Object event, Set<String> listenerIds) {
        if (event == null) {
            throw new NullPointerException("Event to post must not be null.");
        }
        Set<Class<?>> eventTypes = flattenHierarchy(event.getClass());
        Set<String> absentIds = new HashSet<>();
        if (listenerIds != null) {
            synchronized (this) {
                for (String id : listenerIds) {
                    if (id != null && !isReceiverRegistered(id, eventTypes)) {
                        absentIds.add(id);
                    }
                }
            }
        }
        post(event);
        if (absentIds.isEmpty()) {
            return;
        }
        synchronized (this) {
            for (String id : absentIds) {
                LinkedHashMap<Class<?>, Object> pending = pendingEvents.get(id);
                if (pending == null) {
                    pending = new LinkedHashMap<>();
                    pendingEvents.put(id, pending);
                }
                // A newer event of the same class replaces the kept one and moves to the end.
                pending.remove(event.getClass());
                pending.put(event.getClass(), event);
            }
        }
    }

    /**
     * IDs of the registered sticky listeners that would receive an event of the given class. Safe
     * to call from any thread.
     */
    public Set<String> getInstanceEventListerIds(Class clazz) {
        Set<String> ids = new HashSet<>();
        if (clazz == null) {
            return ids;
        }
        Set<Class<?>> eventTypes = flattenHierarchy(clazz);
        synchronized (this) {
            for (Registration registration : stickyListeners.values()) {
                if (registration.id != null && registration.receives(eventTypes)) {
                    ids.add(registration.id);
                }
            }
        }
        return ids;
    }

    private boolean isReceiverRegistered(String id, Set<Class<?>> eventTypes) {
        for (Registration registration : stickyListeners.values()) {
            if (id.equals(registration.id) && registration.receives(eventTypes)) {
                return true;
            }
        }
        return false;
    }

    private void enqueueForListener(Object event, Registration registration) {
        for (Class<?> type : flattenHierarchy(event.getClass())) {
            Set<EventHandler> listenerHandlers = registration.handlers.get(type);
            Set<EventHandler> registeredHandlers = getHandlersForEventType(type);
            if (listenerHandlers == null || registeredHandlers == null) {
                continue;
            }
            // The bus's own handler instances are used, so an unregister during dispatch
            // invalidates them and stops the delivery like it does for post.
            for (EventHandler handler : registeredHandlers) {
                if (listenerHandlers.contains(handler)) {
                    enqueueEvent(event, handler);
                }
            }
        }
    }

    private static final class Registration {
        final String id;
        final Map<Class<?>, Set<EventHandler>> handlers;

        Registration(String id, Map<Class<?>, Set<EventHandler>> handlers) {
            this.id = id;
            this.handlers = handlers;
        }

        boolean receives(Set<Class<?>> eventTypes) {
            for (Class<?> type : eventTypes) {
                if (handlers.containsKey(type)) {
                    return true;
                }
            }
            return false;
        }
    }
}
