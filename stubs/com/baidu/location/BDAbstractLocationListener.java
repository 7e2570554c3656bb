// Stand-in for the Baidu Location SDK's com.baidu.location.BDAbstractLocationListener (not served
// by any registry): receives the fixes of a LocationClient.
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}
