/*
 * Runnable whose subclasses take over, keep a resume action, and reset.
 */
package com.evtetec.pelretia.support.widget.pull_to_refresh.handler;

public abstract class PtrUIHandlerHook implements Runnable {

    abstract public void takeOver();

    abstract public void setResumeAction(Runnable action);

    abstract public void reset();
}
