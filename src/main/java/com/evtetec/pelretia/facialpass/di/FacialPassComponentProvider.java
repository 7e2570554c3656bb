/*
 * Lets any object that owns a face-pass component hand it out to code that needs injection.
 */
package com.evtetec.pelretia.facialpass.di;

public interface FacialPassComponentProvider {

    FacialPassComponent getFacialPassComponent();
}
