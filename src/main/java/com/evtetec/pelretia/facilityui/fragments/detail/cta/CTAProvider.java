package com.evtetec.pelretia.facilityui.fragments.detail.cta;

import com.evtetec.pelretia.facilityui.fragments.detail.FinderDetailViewModel;
import com.evtetec.pelretia.support.views.CallToAction;

import java.util.List;

/**
 * The call-to-action buttons a facility's detail screen offers; empty when none apply.
 */
public interface CTAProvider {

    List<CallToAction> getCTAs(FinderDetailViewModel finderDetailViewModel);
}
