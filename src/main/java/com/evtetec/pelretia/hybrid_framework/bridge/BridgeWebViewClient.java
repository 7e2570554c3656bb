package com.evtetec.pelretia.hybrid_framework.bridge;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evtetec.pelretia.dlog.DLog;

import java.util.Locale;

/**
 * Routes what a bridge web view is asked to open: the bridge's own "hybrid://" signals go to the
 * bridge, phone and message links to the dialer or messaging app, Disney Store links to the
 * browser (the hybrid page counts as left then), other non-web schemes to the app that takes
 * them; http and https pages load in the web view. Page loads are reported to the
 * {@link BridgeWebView.BridgeWebViewListener}; on a payment web view the payment return pages are
 * reported to the {@link PaymentWebViewListener} instead.
 */
public class BridgeWebViewClient extends WebViewClient {

	static final String PAYMENT_RETURN_URL = "https://www.payment-host.example/appreturnurl";
	static final String PAYMENT_FAILED_URL = "https://www.payment-host.example/appfailedurl";

	/**
	 * Payment page callbacks.
	 */
	public interface PaymentWebViewListener {
		/**
		 * @param updatePayResult true on the return page of a completed payment, false on the
		 *                        failed-payment page
		 */
		void onPaymentReturnUrlPageStarted(boolean updatePayResult);

		void onPhoneCall(String phoneNumber);

		void onMessageSend(String message);
	}

	private final BridgeWebView webView;
	private BridgeWebView.BridgeWebViewListener bridgeWebViewListener;
	private PaymentWebViewListener paymentWebViewListener;
	private boolean paymentWebView;

	public BridgeWebViewClient(BridgeWebView webView) {
		this.webView = webView;
	}

	void setBridgeWebViewListener(BridgeWebView.BridgeWebViewListener listener) {
		this.bridgeWebViewListener = listener;
	}

	void setPaymentWebViewListener(PaymentWebViewListener listener) {
		this.paymentWebViewListener = listener;
	}

	void setPaymentWebView(boolean paymentWebView) {
		this.paymentWebView = paymentWebView;
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return handleUrl(url);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
		return handleUrl(request.getUrl().toString());
	}

	/**
	 * @return true when the url is handled here and must not load in the web view
	 */
	boolean handleUrl(String url) {
		if (url == null) {
			return false;
		}
		Uri uri = Uri.parse(url);
		String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase(Locale.ROOT);
		switch (scheme) {
			case HybridConstant.URL_ACTION_SCHEME:
				if (url.startsWith(BridgeWebView.QUEUE_MESSAGE_URL)) {
					webView.flushMessageQueue();
				} else {
					DLog.w("Unknown bridge signal %s", url);
				}
				return true;
			case "tel":
				if (paymentWebViewListener != null) {
					paymentWebViewListener.onPhoneCall(url);
				} else {
					startActivity(new Intent(Intent.ACTION_DIAL, uri));
				}
				return true;
			case "sms":
			case "smsto":
			case "mailto":
				if (paymentWebViewListener != null) {
					paymentWebViewListener.onMessageSend(url);
				} else {
					startActivity(new Intent(Intent.ACTION_SENDTO, uri));
				}
				return true;
			case "http":
			case "https":
				if (isDisneyStore(uri)) {
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					intent.addCategory(Intent.CATEGORY_BROWSABLE);
					if (startActivity(intent)) {
						webView.setClosed(true);
					}
					return true;
				}
				return false;
			default:
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
				return true;
		}
	}

	private static boolean isDisneyStore(Uri uri) {
		String host = uri.getHost();
		if (host == null) {
			return false;
		}
		host = host.toLowerCase(Locale.ROOT);
		return host.equals(HybridConstant.URL_DISNEY_STORE) || host.endsWith("." + HybridConstant.URL_DISNEY_STORE);
	}

	private boolean startActivity(Intent intent) {
		try {
			if (!(webView.getContext() instanceof android.app.Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			webView.getContext().startActivity(intent);
			return true;
		} catch (ActivityNotFoundException e) {
			DLog.w(e, "No app for %s", intent.getData());
			return false;
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		if (paymentWebView && url != null && paymentWebViewListener != null) {
			if (url.startsWith(PAYMENT_RETURN_URL)) {
				paymentWebViewListener.onPaymentReturnUrlPageStarted(true);
				return;
			} else if (url.startsWith(PAYMENT_FAILED_URL)) {
				paymentWebViewListener.onPaymentReturnUrlPageStarted(false);
				return;
			}
		}
		super.onPageStarted(view, url, favicon);
		if (bridgeWebViewListener != null) {
			bridgeWebViewListener.onWebPageStarted();
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		webView.onPageLoaded();
		if (bridgeWebViewListener != null) {
			bridgeWebViewListener.onWebPageFinished();
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		if (bridgeWebViewListener != null) {
			bridgeWebViewListener.onWebPageLoadError(failingUrl);
		}
	}

	@Override
	public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
		// Only a failed page counts; a failed image or script of a page that loaded does not.
		if (request.isForMainFrame()) {
			onReceivedError(view, error.getErrorCode(), String.valueOf(error.getDescription()),
					request.getUrl().toString());
		}
	}
}
