package com.evtetec.pelretia.midichlorian;

import java.util.Set;

/**
 * Where the results of @UIEvent calls go. The IDs are read on the calling thread when the call is
 * made; the event is posted when the call has finished, on its worker thread.
 */
public interface StickyEventPoster {

    /**
     * Posts the event to its subscribers, keeping it for those of the given sticky listener IDs
     * that are not registered at the time.
     */
    void postEvent(Object event, Set<String> setOfAwaiterIds);

    /** IDs of the sticky listeners registered now that subscribe to events of the class. */
    Set<String> getStickyListenerIds(Class clazz);
}
