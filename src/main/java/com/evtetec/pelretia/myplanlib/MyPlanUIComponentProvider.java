/*
 * Lets a holder expose its MyPlanUIComponent to code that needs it.
 */
package com.evtetec.pelretia.myplanlib;

public interface MyPlanUIComponentProvider {
    MyPlanUIComponent getMyPlanUIComponent();
}
