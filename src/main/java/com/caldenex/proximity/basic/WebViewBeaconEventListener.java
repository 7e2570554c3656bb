/*
 * Forwards only scan results to the WebView bridge: each non-empty scan is serialized to a JSON
 * array string and posted to the handler supplied at construction, which handles it on that
 * handler's thread. Enter, exit and nearest-change events are ignored.
 */
package com.caldenex.proximity.basic;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.caldenex.proximity.corelibrary.function.IBeaconEventNotifier;
import com.caldenex.proximity.corelibrary.model.CABeacon;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collection;

class WebViewBeaconEventListener implements IBeaconEventNotifier {
    
	
	/*
     * 定义Handler对象
     */
    private Handler handler ;
    
    /**
     * 带有Handler参数的构造函数  
     */
    public WebViewBeaconEventListener(Handler handler) {
        this.handler = handler;
    }
	

	
	public static final int MSG_NUM1 = 1;
	public static final String MSG_KEY = "beacons";
	
	
	private void sendMessage(String beaconJson) {
		Message msg = new Message() ;  
	    msg.what = MSG_NUM1 ;  
	    Bundle bundle = new Bundle() ;  
	    bundle.putString(MSG_KEY , beaconJson);  
	    msg.setData(bundle) ;          
	    // With no handler, the message is built and then dropped.
	    if (handler != null) {
	        handler.sendMessage(msg);	    	
	    }
	}
	
	@Override
	public void onScanBeacon(Collection<CABeacon> beacons) {
		// An empty scan posts nothing, so the page never receives an empty array.
		if (beacons.size() > 0) {
			Gson gson = new Gson() ;		
			// The explicit collection type lets Gson serialize each element as a CABeacon.
			Type typeBeaconsCollection = new TypeToken<Collection<CABeacon>>() { }.getType();
			JsonElement  el = gson.toJsonTree(beacons, typeBeaconsCollection);
			if (el.isJsonArray()) {
				sendMessage(el.getAsJsonArray().toString());				
			}
		}
	}

	@Override
	public void onEnterBeacon(CABeacon beacon) {
	}

	@Override
	public void onExitBeacon(CABeacon beacon) {
	}

	@Override
	public void onChangeNearestBeacon(CABeacon beacon) {
		
	}

}
