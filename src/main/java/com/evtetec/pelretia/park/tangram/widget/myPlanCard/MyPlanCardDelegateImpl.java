/*
 * Declares one method that accepts a MyPlanManagerImpl.MyPlansInfoEvent response object.
 */
package com.evtetec.pelretia.park.tangram.widget.myPlanCard;

import com.evtetec.pelretia.myplanlib.manager.MyPlanManagerImpl;

public interface MyPlanCardDelegateImpl {
    void myPlansInfoEventResult(MyPlanManagerImpl.MyPlansInfoEvent response);
}
