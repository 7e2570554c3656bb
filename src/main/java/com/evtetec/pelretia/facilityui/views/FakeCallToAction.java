/*
 * Supplies a call-to-action whose resources are all zero, whose string is empty, whose style is
 * the not-set value and whose navigation entry is null.
 */
package com.evtetec.pelretia.facilityui.views;

import com.evtetec.pelretia.aligator.NavigationEntry;
import com.evtetec.pelretia.support.views.CallToAction;

public class FakeCallToAction extends CallToAction {

    public int titleResource() {
        return 0;
    }

    @Override
    public int textResource() {
        return 0;
    }

    public int stringResourceStyle() {
        return DRAWABLE_NOT_SET_VALUE;
    }

    public String stringResource() {
        return "";
    }

    @Override
    public NavigationEntry getNavigationEntry() {
        return null;
    }
}
