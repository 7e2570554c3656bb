package com.evtetec.pelretia.harmony_ui.create_party.listener;

/**
 * Interface to capture back key press events in a fragment.
 */
public interface BackKeyListener {
    /**
     * Event back-key pressed
     *
     * @return true if the consumer should consume the event
     */
    boolean onBackPressed();
}
