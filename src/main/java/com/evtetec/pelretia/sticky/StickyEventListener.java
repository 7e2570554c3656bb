package com.evtetec.pelretia.sticky;

/**
 * A bus subscriber that can receive sticky events addressed to it. Events posted with
 * StickyEventBus.postSticky for an ID whose listener is not registered at that moment are kept and
 * delivered when a listener with that ID registers. A null ID receives only plain posts.
 */
public interface StickyEventListener {

    String getStickyListenerId();
}
