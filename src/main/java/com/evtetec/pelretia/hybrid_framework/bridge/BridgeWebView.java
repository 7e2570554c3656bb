package com.evtetec.pelretia.hybrid_framework.bridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.hybrid_framework.di.HybridConfiguration;
import com.evtetec.pelretia.hybrid_framework.di.HybridWebViewComponentProvider;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Web view carrying the JS bridge. Once a page has loaded, the bridge script
 * (assets/WebViewJavascriptBridge.js) gives it window.WebViewJavascriptBridge: the page's
 * callHandler(name, data, callback) reaches the handler registered here under that name (calls
 * for other names go to the default handler), and callHandler here reaches the page's handler.
 * The page signals queued messages by loading "hybrid://__QUEUE_MESSAGE__/"; they are then
 * fetched with WebViewJavascriptBridge._fetchQueue().
 */
public class BridgeWebView extends WebView implements DisneyJSBridge {

	static final String BRIDGE_SCRIPT_ASSET = "WebViewJavascriptBridge.js";
	static final String JS_FETCH_QUEUE = "WebViewJavascriptBridge._fetchQueue();";
	static final String JS_HANDLE_MESSAGE_FROM_NATIVE = "WebViewJavascriptBridge._handleMessageFromNative(%s);";
	static final String QUEUE_MESSAGE_URL = HybridConstant.URL_ACTION_SCHEME + "://__QUEUE_MESSAGE__/";
	private static final String CALLBACK_ID_FORMAT = "JAVA_CB_%s";

	/**
	 * Page load callbacks for the screen hosting the web view.
	 */
	public interface BridgeWebViewListener {
		void onWebPageStarted();

		void onWebPageFinished();

		void onWebPageLoadError(String failingUrl);
	}

	@Inject
	HybridConfiguration hybridConfigProvider;

	private final Map<String, BridgeHandler> messageHandlers = new HashMap<>();
	private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
	private BridgeHandler defaultHandler = new DefaultHandler();
	/**
	 * Messages for the page held until the bridge script is in it; null once it is.
	 */
	private List<BridgeMessage> startupMessages = new ArrayList<>();
	private long uniqueId = 0;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private BridgeWebViewClient bridgeWebViewClient;
	private String postHeaderData;
	private String cookie;
	private boolean closed;

	public static BridgeWebView newInstance(Context context) {
		return new BridgeWebView(context);
	}

	public BridgeWebView(Context context) {
		super(context);
		init(context);
	}

	public BridgeWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void init(Context context) {
		Context application = context.getApplicationContext();
		if (application instanceof HybridWebViewComponentProvider) {
			((HybridWebViewComponentProvider) application).getHybridWebViewComponent().inject(this);
		}
		if (hybridConfigProvider != null && hybridConfigProvider.isWebViewDebuggable()) {
			WebView.setWebContentsDebuggingEnabled(true);
		}
		setVerticalScrollBarEnabled(false);
		setHorizontalScrollBarEnabled(false);
		WebSettings settings = getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		bridgeWebViewClient = new BridgeWebViewClient(this);
		setWebViewClient(bridgeWebViewClient);
	}

	public void setBridgeWebViewListener(BridgeWebViewListener listener) {
		bridgeWebViewClient.setBridgeWebViewListener(listener);
	}

	public void setPaymentWebViewListener(BridgeWebViewClient.PaymentWebViewListener listener) {
		bridgeWebViewClient.setPaymentWebViewListener(listener);
	}

	/**
	 * A payment web view watches for the payment return pages instead of reporting them as page
	 * loads.
	 */
	public void setIsPaymentWebView(boolean isPaymentWebView) {
		bridgeWebViewClient.setPaymentWebView(isPaymentWebView);
	}

	public void setDefaultHandler(BridgeHandler handler) {
		this.defaultHandler = handler;
	}

	public void registerHandler(String handlerName, BridgeHandler handler) {
		if (handler != null) {
			messageHandlers.put(handlerName, handler);
		}
	}

	public void unregisterHandler(String handlerName) {
		if (handlerName != null) {
			messageHandlers.remove(handlerName);
		}
	}

	/**
	 * Calls the page's handler of that name with data; callBack, if given, gets its answer.
	 */
	public void callHandler(String handlerName, String data, CallBackFunction callBack) {
		doSend(handlerName, data, callBack);
	}

	@Override
	public void send(String data) {
		send(data, null);
	}

	@Override
	public void send(String data, CallBackFunction callBack) {
		doSend(null, data, callBack);
	}

	/**
	 * From now on a page load (see {@link #loadUrl(String)}) POSTs postHeaderData with the
	 * PHPSESSID cookie set for the page.
	 */
	public void setPostHeaderData(String postHeaderData, String cookie) {
		this.postHeaderData = postHeaderData;
		this.cookie = cookie;
	}

	@Override
	public void loadUrl(String url) {
		if (postHeaderData != null && URLUtil.isNetworkUrl(url)) {
			if (!TextUtils.isEmpty(cookie)) {
				CookieManager cookieManager = CookieManager.getInstance();
				cookieManager.setAcceptCookie(true);
				cookieManager.setCookie(url, "PHPSESSID=" + cookie);
				cookieManager.flush();
			}
			postUrl(url, postHeaderData.getBytes(StandardCharsets.UTF_8));
		} else {
			super.loadUrl(url);
		}
	}

	/**
	 * Set when the guest has been sent out of the hybrid page (see {@link BridgeWebViewClient}), so
	 * the host can close it when the guest comes back.
	 */
	public boolean isClosed() {
		return closed;
	}

	public void setClosed(boolean closed) {
		this.closed = closed;
	}

	private void doSend(final String handlerName, final String data, final CallBackFunction responseCallback) {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					doSend(handlerName, data, responseCallback);
				}
			});
			return;
		}
		BridgeMessage message = new BridgeMessage();
		message.handlerName = handlerName;
		message.data = data;
		if (responseCallback != null) {
			String callbackId = String.format(CALLBACK_ID_FORMAT,
					++uniqueId + "_" + System.currentTimeMillis());
			responseCallbacks.put(callbackId, responseCallback);
			message.callbackId = callbackId;
		}
		queueMessage(message);
	}

	private void queueMessage(BridgeMessage message) {
		if (startupMessages != null) {
			startupMessages.add(message);
		} else {
			dispatchMessage(message);
		}
	}

	private void dispatchMessage(final BridgeMessage message) {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					dispatchMessage(message);
				}
			});
			return;
		}
		// The message goes in as a JS string literal, which the page script parses.
		String javascript = String.format(JS_HANDLE_MESSAGE_FROM_NATIVE, new Gson().toJson(message.toJson()));
		evaluateJavascript(javascript, null);
	}

	/**
	 * Called when a page has finished loading: puts the bridge script in the page, then sends the
	 * messages that were waiting for it.
	 */
	void onPageLoaded() {
		String script = readBridgeScript();
		if (script != null) {
			evaluateJavascript(script, null);
		}
		List<BridgeMessage> waiting = startupMessages;
		startupMessages = null;
		if (waiting != null) {
			for (BridgeMessage message : waiting) {
				dispatchMessage(message);
			}
		}
	}

	/**
	 * The page signalled queued messages: fetch them and handle each.
	 */
	void flushMessageQueue() {
		evaluateJavascript(JS_FETCH_QUEUE, new ValueCallback<String>() {
			@Override
			public void onReceiveValue(String value) {
				handleQueue(value);
			}
		});
	}

	/**
	 * value is what _fetchQueue() returned, as evaluateJavascript reports it: the queue's JSON text
	 * as a JS string literal.
	 */
	void handleQueue(String value) {
		if (value == null || "null".equals(value)) {
			return;
		}
		List<BridgeMessage> messages;
		try {
			String queue = value.startsWith("\"") ? new Gson().fromJson(value, String.class) : value;
			if (TextUtils.isEmpty(queue)) {
				return;
			}
			messages = BridgeMessage.listFromJson(queue);
		} catch (JsonParseException | IllegalStateException e) {
			DLog.e(e, "Bridge queue not readable: %s", value);
			return;
		}
		for (BridgeMessage message : messages) {
			handleMessage(message);
		}
	}

	private void handleMessage(BridgeMessage message) {
		if (!TextUtils.isEmpty(message.responseId)) {
			CallBackFunction function = responseCallbacks.remove(message.responseId);
			if (function != null) {
				function.onCallBack(message.responseData);
			}
			return;
		}
		CallBackFunction responseFunction;
		final String callbackId = message.callbackId;
		if (!TextUtils.isEmpty(callbackId)) {
			responseFunction = new CallBackFunction() {
				@Override
				public void onCallBack(String data) {
					BridgeMessage response = new BridgeMessage();
					response.responseId = callbackId;
					response.responseData = data;
					queueMessage(response);
				}
			};
		} else {
			responseFunction = new CallBackFunction() {
				@Override
				public void onCallBack(String data) {
					// The page asked for no answer.
				}
			};
		}
		BridgeHandler handler = null;
		if (!TextUtils.isEmpty(message.handlerName)) {
			handler = messageHandlers.get(message.handlerName);
		}
		if (handler == null) {
			handler = defaultHandler;
		}
		if (handler != null) {
			handler.handler(message.data, responseFunction);
		}
	}

	private String readBridgeScript() {
		try (InputStream in = getContext().getAssets().open(BRIDGE_SCRIPT_ASSET)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			return out.toString(StandardCharsets.UTF_8.name());
		} catch (IOException e) {
			DLog.e(e, "Bridge script %s not readable", BRIDGE_SCRIPT_ASSET);
			return null;
		}
	}
}
