/*
 * Extends the error code and message with network type, availability and detail.
 */
package com.evtetec.pelretia.hybrid_framework.model;

public class NetworkErrorModel extends ErrorModel {

    private String networkType;
    private boolean networkAvailable;
    private String networkInfo;



}
