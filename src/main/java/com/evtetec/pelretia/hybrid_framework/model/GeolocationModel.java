/*
 * Holds a location request's business type, callback interval and speed flag.
 */
package com.evtetec.pelretia.hybrid_framework.model;

public class GeolocationModel {

//    callbackInterval 间隔时间
//    isNeedSpeed 是否需要定位的时候返回一个速度

    private String bizType;
    private long callbackInterval;
    private String isNeedSpeed;
}
