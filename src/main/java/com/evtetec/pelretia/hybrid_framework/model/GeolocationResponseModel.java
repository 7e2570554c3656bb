package com.evtetec.pelretia.hybrid_framework.model;

public class GeolocationResponseModel {

//    latitude ndouble 纬度
//    longitude 	number 	经度
//    accuracy 	number 	定位精度
//    speed         number  速度

    private double latitude;
    private double longitude;
    /**
     * Accuracy is an int, so this field cannot hold a fractional value.
     */
    private int accuracy;
    private float speed;
}
