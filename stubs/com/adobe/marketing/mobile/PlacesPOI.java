/*
 * Stand-in for com.adobe.marketing.mobile.PlacesPOI of the Adobe Experience Platform Places extension 1.x
 * (not served): a point of interest near the device.
 */
package com.adobe.marketing.mobile;

public class PlacesPOI {
}
