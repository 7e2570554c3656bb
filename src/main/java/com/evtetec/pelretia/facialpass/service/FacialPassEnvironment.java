/*
 * Supplies the service base URL and the HTML page base URL for face-pass.
 */
package com.evtetec.pelretia.facialpass.service;

public interface FacialPassEnvironment {

    String getFacialPassServiceBaseUrl();

    String getFacialHtmlBaseUrl();

}
