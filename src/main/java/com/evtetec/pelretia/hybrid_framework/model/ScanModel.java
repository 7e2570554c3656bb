package com.evtetec.pelretia.hybrid_framework.model;

/**
 * scan model.
 */
public class ScanModel {

    /**
     *  qrcode String   二维码字符串
     *
     */

    private String qrcode;

    /**
     * type and actionType are plain strings, and no allowed values are enforced here.
     */
    private String type;

    private String actionType;
}
