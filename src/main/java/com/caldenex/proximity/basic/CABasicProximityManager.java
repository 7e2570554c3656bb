/*
 * Process-wide facade that turns a simple config into core settings, owns one core proximity
 * manager, and bridges its events to Java notifiers and to a WebView page. setup must run before
 * monitoring or beacon registration, since those calls go through the manager it creates. setup
 * registers two internal listeners: one rewraps core beacons for the notifiers, and the other
 * serializes scan results and posts them through uiHandler, which runs JavaScript in the page
 * given to setWebView. The page can also register beacons by navigating to a scheme URL that
 * carries a JSON list.
 */
package com.caldenex.proximity.basic;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.caldenex.proximity.corelibrary.function.ProximityManager;
import com.caldenex.proximity.corelibrary.function.ProximitySetting;
import com.caldenex.proximity.corelibrary.model.CABeacon;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * A simple wrapper around ProximityManager, for easy use 
 * Basic Proximity Manager, main class of Proximity Library.
 *
 *<p> it is responsible for initialization, starting / stopping beacon monitoring, etc. </p>
 *
 */
public final class CABasicProximityManager {

	private ProximityManager proximityManager;
	private Context context;
	
	/**
	 * Created lazily on the first getInstance call and kept for the life of the process.
	 */
	private static CABasicProximityManager _sharedInstance = null;
	public static CABasicProximityManager getInstance() {
		if (_sharedInstance == null) {
			_sharedInstance = new CABasicProximityManager();
		}
		return _sharedInstance;
	}
	
	/**
	 * Indexed by sensitivity level minus one, so level 1 maps to index 0; the names must match the
	 * keys registered by ProximityStrategy.
	 */
	private static final String[] strategyMap = {"defaultstrategy1", "defaultstrategy2", "defaultstrategy3"};
	
	
	private CABasicProximityManager() {
	}
	
	/**
	 * Setup proximity library with configuration
	 * @param config configuration
	 */
	public void setup(Context context, CABasicConfig config) {
		this.context = context;
		
		ProximitySetting proximitySetting = new ProximitySetting();
		proximitySetting.setHasIgnoreFar(config.isIgnoreFar());
		int sensitiveLevel = config.getSensitiveLevel();
		// Out-of-range levels are clamped rather than rejected: level 5 becomes 3 and selects the
		// third strategy, and level 0 or below becomes 1 and selects the first.
		if (sensitiveLevel > strategyMap.length) {
			sensitiveLevel = strategyMap.length;
		} else if (sensitiveLevel < 1) {
			sensitiveLevel = 1;
		}
		proximitySetting.setStrategyName(strategyMap[sensitiveLevel - 1]);
		proximitySetting.setOnlyUUID(config.isOnlyUUID());
		proximitySetting.setBackground(config.isBackground());
		// Each call builds a fresh core manager and registers the same two listener objects on it,
		// so notifiers added earlier keep receiving events.
		proximityManager = new ProximityManager();
		proximityManager.setup(context, proximitySetting);
		proximityManager.addBeaconEventLister(generalBeaconEventListener);
		proximityManager.addBeaconEventLister(webViewBeaconEventListener);
	}
	

	
	/**
	 * Declared before webViewBeaconEventListener because field initializers run in textual order;
	 * if it were moved below, the listener would receive null and drop every scan message.
	 */
	public Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// updates the information in UI.
			if (msg.what == WebViewBeaconEventListener.MSG_NUM1 ) {
				if (webView != null) {
					Bundle bundle = msg.getData();
					String msgContent = bundle.getString(WebViewBeaconEventListener.MSG_KEY);
					if (msgContent != null && !msgContent.isEmpty()) {
						// Scan results arrive here as a JSON array string and are passed to the
						// page's caBeacon.emit as an 'enter' event.
						webView.loadUrl("javascript:(function(){ caBeacon.emit('enter', " + msgContent + " );})()");
					}
				}
			}
		}
	};
	
	private WebView webView;
	private GeneralBeaconEventListener generalBeaconEventListener = new GeneralBeaconEventListener();
	private WebViewBeaconEventListener webViewBeaconEventListener = new WebViewBeaconEventListener(uiHandler);
	private final static String URL_PARAMETERS = "beaconRegions";
	private final static String URL_SCHEMA = "cabeacon://";
	
	/**
	 * set WebView to notify event to HTML
	 * @param w the WebView that receives beacon events
	 */
	public void setWebView(WebView w) {
		webView =w;
		WebSettings webSettings = webView.getSettings();
		// Needed for the javascript: URLs that uiHandler loads into this view.
		webSettings.setJavaScriptEnabled(true);

		WebViewClient wvc = new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.startsWith(URL_SCHEMA)) {
					try {
						String urlDecodedStr = URLDecoder.decode(url, "UTF-8");
						int beaconParamIndex = urlDecodedStr.indexOf(URL_PARAMETERS);
						if (beaconParamIndex != -1) {
							// Skips the parameter name and the one separator character after it,
							// so for '...beaconRegions=[...]' only the JSON array remains; a name
							// at the very end throws IndexOutOfBoundsException, which is caught
							// below.
							String regionStr = urlDecodedStr.substring(beaconParamIndex + URL_PARAMETERS.length() + 1);
							Type beaconListType = new TypeToken<List<CABeacon>>(){}.getType();
							Gson gson = new Gson();
							List<CABeacon> beacons = gson.fromJson(regionStr, beaconListType);
							if (beacons != null) {
								for (CABeacon beacon : beacons) {
									proximityManager.addMonitoredBeacon(beacon);
								}
							}
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();						
					} catch (IllegalArgumentException | IndexOutOfBoundsException | JsonParseException e) {
						e.printStackTrace();
					}
					// Scheme URLs are always consumed, so the WebView never tries to navigate to
					// them, even when decoding or parsing failed.
					return true;
				} else {
					return super.shouldOverrideUrlLoading(view, url);
				}
			}
		};
		webView.setWebViewClient(wvc);
	}
	
	
	
	/**
	 * Add an event notifier to get notified when event occurrs
	 * @param notifier
	 */
	public void addEventNotifier(IBasicProximityEventListener notifier) {
		generalBeaconEventListener.addProximityEventListener(notifier);
	}
	
	/**
	 * 
	 *  Remove an event notifier, after this operation it won't get notified again
	 * @param notifier the notifier to be removed
	 */
	public void removeEventNotifier(IBasicProximityEventListener notifier) {
		generalBeaconEventListener.removeProximityEventListener(notifier);
	}
	
	/**
	 * Start to monitor beacon event
	 * @throws BluetoothNotSupportException throw exception when the device don't support bluetooth
	 * @throws BluetoothDisabledException throw exception when the phone's bluetooth is disabled
	 * @throws InvalidLicenceException throw exception when the licence has expired
	 */
	public void startMonitoring() throws BluetoothNotSupportException, BluetoothDisabledException, InvalidLicenceException {
		// The expiry check runs before the Bluetooth check, so an expired licence is reported even
		// on a device without Bluetooth.
		Date today = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy"); 
		Date beaconExpiredDate = null;
	    try {
	    	beaconExpiredDate = formatter.parse("01/09/2028");
	    } catch (ParseException e) {
	        e.printStackTrace();
	    }
	    if (today.after(beaconExpiredDate)) {
	    	throw new InvalidLicenceException("您的授权已到期!");
	    }
	    
		
		if (checkDeviceBluetooth()) {
			proximityManager.startMonitoring();
		} else {
			throw new BluetoothDisabledException();			
		}
	}
	
	/**
	 * Stop the Monitoring 	
	 */
	public void stopMonitoring() {
		proximityManager.stopMonitoring();
	}
	
	/**
	 * Returns false only when an adapter exists but is off; a missing adapter is reported as not
	 * supported instead.
	 */
	private boolean checkDeviceBluetooth() throws BluetoothNotSupportException {
		BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if (bluetoothAdapter == null) {
			throw new BluetoothNotSupportException();			
		}
		return bluetoothAdapter.isEnabled();
	}
	
	
	
	public Context getContext() {
		return context;
	}
	
	

	/**
	 * Registration goes through the wrapped core beacon, so the result is whatever the core
	 * manager reports for it.
	 */
	public boolean addMonitoredBeacon(final CABasicBeacon beacon) {
		return proximityManager.addMonitoredBeacon(beacon.getInternalBeacon());
	}
	
	public boolean removeMonitoredBeacon(final CABasicBeacon beacon) {
		return proximityManager.removeMonitoredBeacon(beacon.getInternalBeacon());
	}
	
}
