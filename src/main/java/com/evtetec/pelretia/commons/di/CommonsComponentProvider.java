package com.evtetec.pelretia.commons.di;

/**
 * Implemented by the application, so base activities and fragments that Dagger did not inject can
 * take their shared objects from the commons component.
 */
public interface CommonsComponentProvider {

    CommonsComponent getCommonsComponent();
}
