package com.evtetec.pelretia.support.views;

import java.util.List;

/**
 * Supplies the calls to action a section shows.
 */
public interface CTAProvider {

    List<CallToAction> getCTAs();
}
