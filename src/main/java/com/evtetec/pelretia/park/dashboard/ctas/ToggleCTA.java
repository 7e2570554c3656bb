/*
 * Base for dashboard call-to-actions that an injected Vendomatic setting can switch on or off
 * through getEnable.
 */
package com.evtetec.pelretia.park.dashboard.ctas;

import com.evtetec.pelretia.commons.config.Vendomatic;
import com.evtetec.pelretia.support.views.CallToAction;

import javax.inject.Inject;

public abstract class ToggleCTA extends CallToAction {

    @Inject
    protected Vendomatic vendomatic;

    public abstract boolean getEnable();

}
