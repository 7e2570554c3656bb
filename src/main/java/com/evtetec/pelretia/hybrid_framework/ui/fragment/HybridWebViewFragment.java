/*
 * Hosts a BridgeWebView in a fragment and connects calls from the web page's JavaScript bridge to
 * native features such as login, tokens, the user profile, payment, location, network state and
 * navigation. Each key of the injected actionHashMap becomes a bridge handler, and the matching
 * HybridAction calls back into this fragment through the HybridListener methods. When an answer
 * must wait, the JavaScript callback is parked in functionMap under a name; later native results
 * (activity results and the Otto @Subscribe events for tokens and payment methods) look it up by
 * that name, send a Gson-serialized response and remove it. The host context must implement both
 * HybridWebViewFragmentAction and ConfirmPanelConfiguration, and most navigation and title calls
 * are forwarded to it. onAttach checks the host, onCreate restores arguments and injects
 * dependencies, onCreateView builds and loads the page, and onDestroy tears the web view down.
 */
package com.evtetec.pelretia.hybrid_framework.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.evtetec.shdr.geo_location.GeoLocationUtil;
import com.evtetec.pelretia.base_payment_lib.PaymentResult;
import com.evtetec.pelretia.base_payment_lib.PaymentType;
import com.evtetec.pelretia.base_payment_lib.PaymentTypeRes;
import com.evtetec.pelretia.base_payment_lib.dynamic_payment_methods.PaymentMethodsManager;
import com.evtetec.pelretia.base_sales_ui_lib.di.TicketSalesUIComponent;
import com.evtetec.pelretia.base_sales_ui_lib.di.TicketSalesUIComponentProvider;
import com.evtetec.pelretia.base_sales_ui_lib.utils.NetworkUtils;
import com.evtetec.pelretia.commons.BaseFragment;
import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.hybrid_framework.R;
import com.evtetec.pelretia.hybrid_framework.bridge.BridgeHandler;
import com.evtetec.pelretia.hybrid_framework.bridge.BridgeWebView;
import com.evtetec.pelretia.hybrid_framework.bridge.CallBackFunction;
import com.evtetec.pelretia.hybrid_framework.bridge.DefaultHandler;
import com.evtetec.pelretia.hybrid_framework.di.HybridWebViewComponent;
import com.evtetec.pelretia.hybrid_framework.di.HybridWebViewComponentProvider;
import com.evtetec.pelretia.hybrid_framework.hybridactions.HybridAction;
import com.evtetec.pelretia.hybrid_framework.hybridactions.shoppingcart.NavigationToMyPlanAction;
import com.evtetec.pelretia.hybrid_framework.model.HybridPaymentModel;
import com.evtetec.pelretia.hybrid_framework.model.PassRenewData;
import com.evtetec.pelretia.hybrid_framework.model.ProductInfoModel;
import com.evtetec.pelretia.hybrid_framework.model.TokenModel;
import com.evtetec.pelretia.hybrid_framework.model.response.IsInLandResponse;
import com.evtetec.pelretia.hybrid_framework.model.response.LoginHybridResponse;
import com.evtetec.pelretia.hybrid_framework.model.response.NetworkResponse;
import com.evtetec.pelretia.hybrid_framework.model.response.PaymentResponse;
import com.evtetec.pelretia.hybrid_framework.model.response.ProfileContactResponse;
import com.evtetec.pelretia.hybrid_framework.model.response.RefreshTokenResponse;
import com.evtetec.pelretia.hybrid_framework.model.response.base.HybridResponse;
import com.evtetec.pelretia.hybrid_framework.services.HybridWebViewEnvironment;
import com.evtetec.pelretia.hybrid_framework.ui.BackKeyListener;
import com.evtetec.pelretia.hybrid_framework.ui.HybridListener;
import com.evtetec.pelretia.hybrid_framework.ui.HybridNavigationEntriesProvider;
import com.evtetec.pelretia.hybrid_framework.ui.activity.HybridWebViewActivity;
import com.evtetec.pelretia.hybrid_framework.ui.manager.HybridWebViewManager;
import com.evtetec.pelretia.hybrid_framework.ui.util.HybridNetworkUtils;
import com.evtetec.pelretia.profile_ui.manager.ProfileManager;
import com.evtetec.pelretia.profile_ui.model.LoginAccountManager;
import com.evtetec.pelretia.profile_ui.ui.activities.LoginActivity;
import com.evtetec.pelretia.service.model.ProfileData;
import com.evtetec.pelretia.service.model.UserMinimumProfile;
import com.evtetec.pelretia.support.acp.ACPUtils;
import com.evtetec.pelretia.support.activities.confirm_panel.ConfirmPanelConfiguration;
import com.evtetec.pelretia.support.activities.confirm_panel.ConfirmPanelListener;
import com.evtetec.pelretia.support.widget.Loader;
import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

/**
 * Hybrid fragment class.
 */
public class HybridWebViewFragment extends BaseFragment implements BridgeWebView.BridgeWebViewListener,
		BackKeyListener, HybridListener, ConfirmPanelListener {

	/**
	 * Bundle keys shared by newInstance, onSaveInstanceState and onCreate, so the same seven
	 * values are written and read back whether the fragment is new or recreated.
	 */
	private static final String KEY_OF_WEB_VIEW_URL = "KEY_OF_WEB_VIEW_URL";
	private static final String KEY_OF_WEB_VIEW_TITLE = "KEY_OF_WEB_VIEW_TITLE";
	private static final String KEY_WEB_VIEW_RENEW = "KEY_WEB_VIEW_RENEW";
	private static final String KEY_OF_WEB_VIEW_COOKIE = "KEY_OF_WEB_VIEW_COOKIE";
	private static final String KEY_ORDER_HISTORY_DETAIL = "order_history_detail";
	private static final String KEY_POST_HEADER_DATA = "hybrid_post_header_data_key";
	private static final String KEY_GET_HEADER_DATA = "hybrid_get_header_data_key";

	/**
	 * Created in onCreateView and set to null in onDestroy; showProgressLoader and
	 * setUpdateNetwork check for null, while most other methods assume the view still exists.
	 */
	BridgeWebView webView;
	private LinearLayout webViewLayout;

	private String url;
	private String title;
	private PassRenewData passRenewData;
	/**
	 * Request code that onActivityResult matches to hand a picked file Uri to mUploadMessage.
	 */
	public int RESULT_CODE = 0;
	/**
	 * Pending file-chooser callback; it is cleared after one delivery so it answers at most once.
	 */
	private ValueCallback<Uri> mUploadMessage;
	private TicketSalesUIComponent ticketSalesUIComponent;
	private View customView;
	/**
	 * Fullscreen video state: a non-null customView means a fullscreen view is currently on top of
	 * the window, and onBackPressed closes it before navigating web history.
	 */
	private FullscreenHolder fullscreenContainer;
	private WebChromeClient.CustomViewCallback customViewCallback;
	private HybridWebViewManager hybridWebViewManager;
	private ProfileManager profileManager;

	/**
	 * Pending JavaScript callbacks keyed by bridge action name, with at most one per name. A key
	 * being present also acts as a flag: it decides which branch onTokenEvent and onBackPressed
	 * take and whether onResume requests tokens.
	 */
	private Map<String, CallBackFunction> functionMap = Maps.newHashMap();
	private RelativeLayout networkErrorLayout;
	/**
	 * URL of the last failed page load; the retry button on the error page reloads it.
	 */
	private String failingUrl;
	private Loader loader;
	@Inject
	protected LoginAccountManager loginAccountManager;
	/**
	 * Profile response built by getProfileContactResponse; it gets its guest token before being
	 * sent for getUserInfo and is also read by isCanada.
	 */
	private ProfileContactResponse contact;
	private String orderConfirmationContactInfo;
	@Inject
	GeoLocationUtil geoLocationUtil;
	private NetworkUtils networkUtils;
	/**
	 * Tracks the confirm panel through onPanelOpened and onPanelClosed; while it is true,
	 * back-press dismissal and My Plan navigation do nothing.
	 */
	private boolean isPanelOpen;
	private NavigationToMyPlanAction.NavigationToMyPlanModel myPlanModel;
	private boolean isOrderHistoryDetail;
	private String cookie;
	@Inject
	HashMap<String, HybridAction> actionHashMap;
	private HybridWebViewFragmentAction action;
	@Inject
	HybridWebViewEnvironment environment;
	@Inject
	HybridNavigationEntriesProvider navigationEntriesProvider;
	@Inject
	ACPUtils acpUtils;
	PaymentMethodsManager paymentMethodsManager;
	/**
	 * Set from the payment screen's result in onActivityResult; parsePaymentResult turns these two
	 * values and sessionId into the "pay" response.
	 */
	private PaymentResult paymentResult;
	private PaymentType currentPaymentType;
	private String sessionId;
	/**
	 * Extra request data from the arguments; initView uses one of them only when a cookie is also
	 * present.
	 */
	private String postHeaderData;
	private String getHeaderData;
	private ConfirmPanelConfiguration confirmPanelConfiguration;
	/**
	 * Context captured in onAttach and used for cookies, geolocation, network type and the
	 * profile's country code and phone prefix.
	 */
	private Context context;

	/**
	 * Packs all arguments into the fragment's Bundle; any string or passRenewData may be null, and
	 * onCreate reads them back under the same keys.
	 */
	public static HybridWebViewFragment newInstance(String url, String title, String postHeaderData,
			String getHeaderData, String cookie, PassRenewData passRenewData, boolean isOrderHistoryDetail) {
		Bundle bundle = new Bundle();
		bundle.putString(KEY_OF_WEB_VIEW_URL, url);
		bundle.putString(KEY_OF_WEB_VIEW_TITLE, title);
		bundle.putString(KEY_POST_HEADER_DATA, postHeaderData);
		bundle.putString(KEY_GET_HEADER_DATA, getHeaderData);
		bundle.putString(KEY_OF_WEB_VIEW_COOKIE, cookie);
		bundle.putParcelable(KEY_WEB_VIEW_RENEW, passRenewData);
		bundle.putBoolean(KEY_ORDER_HISTORY_DETAIL, isOrderHistoryDetail);

		HybridWebViewFragment fragment = new HybridWebViewFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Fails fast with a ClassCastException when the host is missing either interface, and
	 * registers this fragment to receive confirm-panel events.
	 */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
		if (context instanceof HybridWebViewFragmentAction) {
			action = (HybridWebViewFragmentAction) context;
		} else {
			throw new ClassCastException(context.toString() + " must implement "
					+ HybridWebViewFragmentAction.class.getSimpleName());
		}
		try {
			confirmPanelConfiguration = (ConfirmPanelConfiguration) context;
			confirmPanelConfiguration.attachActionListener(this);
		} catch (ClassCastException e) {
			throw new ClassCastException(context.toString() + " must implement "
					+ ConfirmPanelConfiguration.class.getSimpleName());
		}
	}

	/**
	 * Values in savedInstanceState take precedence over the arguments. Injection must finish here,
	 * before onCreateView, because initView reads actionHashMap and environment. The Application
	 * must implement both component providers, or the casts throw a ClassCastException.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle argsBundle = getArguments();

		if (savedInstanceState != null) {
			url = savedInstanceState.getString(KEY_OF_WEB_VIEW_URL);
			title = savedInstanceState.getString(KEY_OF_WEB_VIEW_TITLE);
			postHeaderData = savedInstanceState.getString(KEY_POST_HEADER_DATA);
			getHeaderData = savedInstanceState.getString(KEY_GET_HEADER_DATA);
			cookie = savedInstanceState.getString(KEY_OF_WEB_VIEW_COOKIE);
			passRenewData = savedInstanceState.getParcelable(KEY_WEB_VIEW_RENEW);
			isOrderHistoryDetail = savedInstanceState.getBoolean(KEY_ORDER_HISTORY_DETAIL);
		} else if (savedInstanceState == null) {
			url = argsBundle.getString(KEY_OF_WEB_VIEW_URL);
			title = argsBundle.getString(KEY_OF_WEB_VIEW_TITLE);
			postHeaderData = argsBundle.getString(KEY_POST_HEADER_DATA);
			getHeaderData = argsBundle.getString(KEY_GET_HEADER_DATA);
			cookie = argsBundle.getString(KEY_OF_WEB_VIEW_COOKIE);
			passRenewData = argsBundle.getParcelable(KEY_WEB_VIEW_RENEW);
			isOrderHistoryDetail = argsBundle.getBoolean(KEY_ORDER_HISTORY_DETAIL);
		}

		HybridWebViewComponent hybridWebViewComponent = ((HybridWebViewComponentProvider) getActivity()
				.getApplication()).getHybridWebViewComponent();
		hybridWebViewComponent.inject(this);
		profileManager = hybridWebViewComponent.getProfileManager();
		hybridWebViewManager = hybridWebViewComponent.getHybridWebViewManager();
		paymentMethodsManager = hybridWebViewComponent.getPaymentMethodsManager();
		ticketSalesUIComponent = ((TicketSalesUIComponentProvider) getActivity().getApplication())
				.getTicketSalesUIComponent();
		networkUtils = ticketSalesUIComponent.getNetworkUtils();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(KEY_OF_WEB_VIEW_URL, url);
		outState.putString(KEY_OF_WEB_VIEW_TITLE, title);
		outState.putString(KEY_POST_HEADER_DATA, postHeaderData);
		outState.putString(KEY_GET_HEADER_DATA, getHeaderData);
		outState.putString(KEY_OF_WEB_VIEW_COOKIE, cookie);
		outState.putParcelable(KEY_WEB_VIEW_RENEW, passRenewData);
		outState.putBoolean(KEY_ORDER_HISTORY_DETAIL, isOrderHistoryDetail);
	}

	/**
	 * Routes results from three kinds of launched screens: file chooser, sign-in and payment
	 * (request code 56); other codes are only logged.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (requestCode == RESULT_CODE) {
			if (null == mUploadMessage) {
				return;
			}
			// A null intent still delivers a null Uri, so the page's file chooser always
			// completes.
			Uri result = null == intent ? null : intent.getData();
			mUploadMessage.onReceiveValue(result);
			mUploadMessage = null;
		} else if (requestCode == LoginActivity.REQUEST_SIGNIN) {
			LoginHybridResponse hybridResponse = new LoginHybridResponse();
			if (Activity.RESULT_OK == resultCode) {
				if (authenticationManager.isUserAuthenticated()) {
					hybridWebViewManager.getTokens(authenticationManager.getUserSwid());
				} else {
					hybridResponse.setResultCode(1001);
					onHybridCallBack("login", hybridResponse);
				}
			} else if (Activity.RESULT_CANCELED == resultCode) {
				hybridResponse.setResultCode(1010);
				onHybridCallBack("login", hybridResponse);
			}
		} else if (requestCode == 56) {
			// A null intent sets both values to null, which parsePaymentResult reports as a
			// failure.
			paymentResult = intent == null ? null : (PaymentResult) intent.getSerializableExtra("result_extra");
			currentPaymentType = intent == null ? null : (PaymentType) intent.getSerializableExtra("payment_type");
			parsePaymentResult();
		} else {
			DLog.d("requestCode = " + requestCode);
		}
	}

	/**
	 * Builds the "pay" response: a null or FAIL result gives code 1001 and SUCCESS gives 0, while
	 * any other enum value leaves the response's default code. When a payment type came back, its
	 * analytics name is read as a string resource from the host's map, which is expected to hold
	 * an entry for that type.
	 */
	private void parsePaymentResult() {
		PaymentResponse pRes = new PaymentResponse();
		switch (paymentResult == null ? PaymentResult.FAIL : paymentResult) {
		case SUCCESS:
			pRes.setResultCode(0);
			break;
		case FAIL:
			pRes.setResultCode(1001);
			break;
		default:
			break;
		}
		pRes.setSessionId(sessionId);
		if (currentPaymentType != null) {
			HashMap<PaymentType, PaymentTypeRes> paymentResMap = action.getPaymentResMap();
			pRes.setSelectedPaymentMethod(getResources().getString(
					paymentResMap.get(currentPaymentType).getAnalyticsName()));
		}
		onHybridCallBack("pay", pRes);
	}

	/**
	 * The web view is created and initView starts loading it before the view is added to the
	 * layout. The loader stays visible until onWebPageFinished.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		webView = BridgeWebView.newInstance(getContext());
		View view = inflater.inflate(R.layout.fragment_web_view, container, false);
		initView();
		webViewLayout = (LinearLayout) view.findViewById(R.id.webView_layout);
		loader = (Loader) webViewLayout.findViewById(R.id.webView_loader);
		networkErrorLayout = (RelativeLayout) view.findViewById(R.id.layout_network_error);

		networkErrorLayout.findViewById(R.id.button_network_retry).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Retry does nothing until a load has failed, and also does nothing after
				// onDestroy has cleared the web view.
				if (null != failingUrl && null != webView) {
					showProgressLoader(null);
					webView.loadUrl(failingUrl);
				}
			}
		});

		webView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		// A view may have only one parent, so the web view is detached first; otherwise addView
		// would throw an IllegalStateException.
		if (webView.getParent() != null) {
			((ViewGroup) webView.getParent()).removeView(webView);
		}
		webViewLayout.addView(webView);

		showProgressLoader(null);
		return view;
	}

	/**
	 * One of three mutually exclusive states (loader, web content, error page). A null or empty
	 * message keeps the loader's current text, and the title is blanked while loading.
	 */
	public void showProgressLoader(final String message) {
		if (null == webView) {
			return;
		}
		webView.setVisibility(View.GONE);
		loader.setVisibility(View.VISIBLE);
		if (!TextUtils.isEmpty(message)) {
			loader.setMessage(message);
		}
		action.setTitle("");
		networkErrorLayout.setVisibility(View.GONE);
	}

	public void hideProgressLoader() {
		webView.setVisibility(View.VISIBLE);
		loader.setVisibility(View.GONE);
		action.setTitle("");
		networkErrorLayout.setVisibility(View.GONE);
	}

	/**
	 * Shows the error page with its own title and hides both the web view and the loader; the
	 * retry button leaves this state again.
	 */
	protected void showNetworkErrorPage() {
		action.setTitle(this.getText(R.string.network_error_title));
		networkErrorLayout.setVisibility(View.VISIBLE);
		webView.setVisibility(View.GONE);
		loader.setVisibility(View.GONE);
	}

	/**
	 * JavaScript is enabled and timers resumed on every resume. Tokens are requested unless a
	 * "login" callback is pending, since the sign-in result already requests them. With no
	 * callback waiting, a successful TokenEvent ends in setTokenToWebView, so the page gets fresh
	 * tokens after each resume.
	 */
	@Override
	public void onResume() {
		super.onResume();
		webView.onResume();
		webView.getSettings().setJavaScriptEnabled(true);
		webView.resumeTimers();
		if (!functionMap.containsKey("login")) {
			hybridWebViewManager.getTokens(authenticationManager.getUserSwid());
		}
		// When the page has marked itself closed and the host is a HybridWebViewActivity, the flag
		// is reset and the My Plan model cleared before the host is dismissed and closed.
		if (webView.isClosed()) {
			if (getActivity() instanceof HybridWebViewActivity) {
				webView.setClosed(false);
				setMyPlanModel(null);
				((HybridWebViewActivity) getActivity()).navigateToDismissNavigation();
				closeActivity();
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		webView.onPause();
	}

	/**
	 * JavaScript is disabled and the view detached and destroyed before the reference is dropped;
	 * action is also cleared, and onYesCancel checks for that.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (webView != null) {
			webView.getSettings().setJavaScriptEnabled(false);
			webViewLayout.removeView(webView);
			webView.destroy();
			webView = null;
		}
		action = null;
	}

	@Subscribe
	public void onTokenEvent(HybridWebViewManager.TokenEvent event) {
		if (event.isSuccess()) {
			if (functionMap.containsKey("login")) {
				LoginHybridResponse hybridResponse = new LoginHybridResponse();
				hybridResponse.setSwid(authenticationManager.getUserSwid());
				hybridResponse.setGuestToken(event.getPayload().getGuestToken());
				hybridResponse.setPublicToken(event.getPayload().getPublicToken());
				hybridResponse.setResultCode(HybridResponse.RESULT_CODE_SUCCESS);
				onHybridCallBack("login", hybridResponse);
			}
			// Tip: order matters, do this check after the login check
			else if (functionMap.containsKey("getUserInfo")) {
				// If no contact has been built yet, this starts getProfileContactResponse, which
				// requests another token, so getUserInfo is answered on a later event.
				combineProfileContactWithGuestToken(event.getPayload().getGuestToken());
			} else if (functionMap.containsKey("refreshToken")) {
				RefreshTokenResponse response = new RefreshTokenResponse();
				response.setGuestToken(event.getPayload().getGuestToken());
				response.setPublicToken(event.getPayload().getPublicToken());
				onHybridCallBack("refreshToken", response);
			} else {
				setTokenToWebView(event.getPayload());
			}
		} else {
			if (functionMap.containsKey("login")) {
				LoginHybridResponse hybridResponse = new LoginHybridResponse();
				hybridResponse.setResultCode(1001);
				onHybridCallBack("login", hybridResponse);
			} else if (functionMap.containsKey("getUserInfo")) {
				fetchUserInfoFailCallback();
			} else if (functionMap.containsKey("refreshToken")) {
				RefreshTokenResponse response = new RefreshTokenResponse();
				response.setResultCode(1001);
				onHybridCallBack("refreshToken", response);
			} else {
				setTokenToWebView(null);
			}
		}
	}

	/**
	 * Each callback is used once and then removed, so a later result under the same name is
	 * dropped until the page registers it again; an unknown name does nothing. Serialization goes
	 * through GsonInstrumentation rather than calling Gson directly.
	 */
	private void onHybridCallBack(String action, HybridResponse hybridResponse) {
		Preconditions.checkNotNull(action, "Key must not be null");
		Preconditions.checkNotNull(hybridResponse, "Response must not be null");
		if (action != null && hybridResponse != null && functionMap.containsKey(action)) {
			Log.d("onHybridCallBack", "onHybridCallBack - " + action);
			// 回调给js
			CallBackFunction callBackFunction = functionMap.get(action);
			Gson gson = new Gson();
			callBackFunction.onCallBack(GsonInstrumentation.toJson(gson, hybridResponse));
			functionMap.remove(action);
		}
	}

	/**
	 * Sends the tokens through the page's "setToken" handler; Gson writes a null payload as null.
	 * The page replies with JSON, and a non-zero result code shows a long toast containing the raw
	 * reply.
	 */
	private void setTokenToWebView(TokenModel payload) {
		webView.callHandler("setToken", GsonInstrumentation.toJson(new Gson(), payload), new CallBackFunction() {
			@Override
			public void onCallBack(String data) {
				Gson gson = new Gson();
				HybridResponse hybridResponse = GsonInstrumentation.fromJson(gson, data, HybridResponse.class);
				DLog.i("get token" + hybridResponse);
				if (hybridResponse.getResultCode() != 0) {
					Toast.makeText(getActivity(), "setToken failed" + data, Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	@Override
	public void addToFunctions(String name, CallBackFunction callBackFunction) {
		functionMap.put(name, callBackFunction);
	}

	@Override
	public void removeToFunctions(String name) {
		if (functionMap != null && functionMap.containsKey(name)) {
			functionMap.remove(name);
		}
	}

	/**
	 * The default handler and listener are set before loadUrl, so page-start, finish and error
	 * events from this load reach this fragment.
	 */
	private void initView() {
		webView.setDefaultHandler(new DefaultHandler());
		webView.setBridgeWebViewListener(this);

		// JavaScript alert, confirm and prompt are replaced by native dialogs. Returning true
		// tells the WebView the app handles the dialog and will resolve the JsResult itself.
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
				showNativeDialog(message, result);
				return true;
			}

			@Override
			public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
				showNativeDialog(message, result, true);
				return true;
			}

			// A prompt is shown like an alert, with a single confirm button and no text field.
			@Override
			public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult
					result) {
				showNativeDialog(message, result);
				return true;
			}

			// Fullscreen content such as video may rotate with the sensor; leaving fullscreen
			// forces portrait again.
			@Override
			public void onShowCustomView(View view, CustomViewCallback callback) {
				super.onShowCustomView(view, callback);
				if (getActivity() != null) {
					showCustomView(callback, view);
					getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
				}
			}

			@Override
			public void onHideCustomView() {
				super.onHideCustomView();
				if (getActivity() != null) {
					hideCustomView();
					getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}
			}

			private void showNativeDialog(String message, final JsResult result) {
				showNativeDialog(message, result, false);
			}

			// Each way out resolves the JsResult exactly once: the confirm button, the cancel
			// button when withCancel is true, or dismissing the dialog, which cancels. An
			// unresolved JsResult would leave the page's script waiting.
			private void showNativeDialog(String message, final JsResult result, boolean withCancel) {
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setMessage(message);
				builder.setCancelable(true);
				builder.setPositiveButton("confirm", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						result.confirm();
					}
				});
				if (withCancel) {
					builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							result.cancel();
						}
					});
				}
				builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						result.cancel();
					}
				});
				builder.create().show();
			}

		});
		// The URL is changed only when a cookie is present, and then only one option applies,
		// checked in this order. Renew data appends query parameters starting with '&', so url is
		// expected to already hold a query: "?x=1" becomes
		// "?x=1&method=POST&vid=…&act=renew&autoSelect=1". GET data is appended as it is. POST
		// data is handed to the web view together with the cookie, without syncing cookies here.
		String pageUrl = url;
		if (!TextUtils.isEmpty(cookie)) {
			if (passRenewData != null) {
				pageUrl = url + "&method=POST" + "&vid=" + passRenewData.getVid() + "&productTypeId=" + passRenewData
						.getProductTypeId() + "&plu=" + passRenewData.getPlu() +
						"&productInstanceId=" + passRenewData.getProductInstanceId() +
						"&act=" + "renew" + "&autoSelect=1";
				synCookies(context, pageUrl, cookie);
			} else if (!TextUtils.isEmpty(getHeaderData)) {
				pageUrl = url + getHeaderData;
				synCookies(context, pageUrl, cookie);
			} else if (!TextUtils.isEmpty(postHeaderData)) {
				webView.setPostHeaderData(postHeaderData, cookie);
			}
		}
		webView.loadUrl(pageUrl);

		// One bridge handler per action key; the HybridAction is looked up when the page calls it
		// and receives this fragment as its listener, along with the JavaScript data and callback.
		for (final String actionStr : actionHashMap.keySet()) {
			webView.registerHandler(actionStr, new BridgeHandler() {
				@Override
				public void handler(String data, CallBackFunction function) {
					Log.d("quantity", actionStr + " :webview registerHandler");
					actionHashMap.get(actionStr).onAction(HybridWebViewFragment.this, data, function);
				}
			});
		}
	}


	/**
	 * If a custom view is already showing, the new one is declined at once with
	 * onCustomViewHidden. Otherwise it is wrapped in a black holder on top of the decor view,
	 * which is cast to FrameLayout, and the status bar is hidden. The callback is kept for
	 * hideCustomView.
	 */
	private void showCustomView(WebChromeClient.CustomViewCallback customViewCallback, View customView) {
		if (this.customView != null) {
			customViewCallback.onCustomViewHidden();
			return;
		}
		FrameLayout decor = (FrameLayout) getActivity().getWindow().getDecorView();
		fullscreenContainer = new FullscreenHolder(getActivity());
		FrameLayout.LayoutParams lP = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		fullscreenContainer.addView(customView, lP);
		decor.addView(fullscreenContainer, lP);
		this.customView = customView;
		setStatusBarVisibility(false);
		this.customViewCallback = customViewCallback;
	}

	/**
	 * Reverses showCustomView, and the stored callback tells the WebView that fullscreen has
	 * ended.
	 */
	private void hideCustomView() {
		if (customView == null) {
			return;
		}
		setStatusBarVisibility(true);
		FrameLayout decor = (FrameLayout) getActivity().getWindow().getDecorView();
		decor.removeView(fullscreenContainer);
		fullscreenContainer = null;
		customView = null;
		customViewCallback.onCustomViewHidden();
		webView.setVisibility(View.VISIBLE);
	}

	private void setStatusBarVisibility(boolean visible) {
		// setFlags changes only the bits in the mask, so 0 clears FLAG_FULLSCREEN and
		// FLAG_FULLSCREEN sets it; other window flags stay untouched.
		int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
		getActivity().getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * Consumes every touch, so taps on the fullscreen layer never reach the views beneath it.
	 */
	static class FullscreenHolder extends FrameLayout {

		public FullscreenHolder(Context ctx) {
			super(ctx);
			setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
		}

		@Override
		public boolean onTouchEvent(MotionEvent evt) {
			return true;
		}
	}

	/**
	 * The first call with no contact builds it and requests a token; the following TokenEvent
	 * calls back in here with the contact set.
	 */
	private void combineProfileContactWithGuestToken(String guestToken) {
		if (contact != null) {
			contact.setGuestToken(guestToken);
			if (functionMap.containsKey("getUserInfo")) {
				contact.setResultCode(HybridResponse.RESULT_CODE_SUCCESS);
				onHybridCallBack("getUserInfo", contact);
			}
		} else {
			getProfileContactResponse();
		}
	}

	@Override
	public void onPanelClosed() {
		isPanelOpen = false;
	}

	/**
	 * Renewal analytics are sent only when passRenewData is present, as it is for the other panel
	 * answers.
	 */
	@Override
	public void onPanelOpened() {
		isPanelOpen = true;
		if (passRenewData != null) {
			setAPRenewAnalytics("Dismiss");
		}
	}

	@Override
	public void onYesCancel() {
		if (passRenewData != null) {
			setAPRenewAnalytics("YesCancel");
		}
		// action is null after onDestroy, so the host is notified only while the fragment is
		// alive.
		if (action != null) {
			action.onYesCancel();
		}
	}

	@Override
	public void onNoReturn() {
		if (passRenewData != null) {
			setAPRenewAnalytics("NoGoBack");
		}
	}

	@Override
	public boolean onBackPressed() {
		if (functionMap.containsKey("hybridHandleBackPress")) {
			handleHybridBackPress();
			return true;
		} else if (functionMap.containsKey("navigateToMyPlan") && myPlanModel != null &&
				!isOrderHistoryDetail) {
			handleNavigationToMyPlan();
			return true;
		} else if (functionMap.containsKey("needsDismissWhenBackPress")) {
			handleNeedDismissWhenBackPress();
			return true;
		} else if (customView != null) {
			hideCustomView();
			return true;
		} else if (webView.canGoBack()) {
			webView.goBack();
			((HybridWebViewActivity) getActivity()).setWebViewGoBack(true);
			return true;
		}
		return false;
	}

	/**
	 * The callback is read with get and not removed, so the page keeps intercepting back presses
	 * until it calls removeToFunctions.
	 */
	private void handleHybridBackPress() {
		((HybridWebViewActivity) getActivity()).setWebViewGoBack(true);
		hybridHandleBackPressCallback();
	}

	/**
	 * While the panel is open the back press is consumed and nothing happens. finish() only marks
	 * the activity to end, so getActivity still returns it for the navigation calls that follow.
	 */
	private void handleNavigationToMyPlan() {
		if (!isPanelOpen) {
			SharedPreferenceUtility.putBoolean(getActivity(), "isForceUpgradeWhenCallMyPlan",
					myPlanModel.isForceUpgrade());
			getActivity().finish();
			if (getActivity() instanceof HybridWebViewActivity) {
				((HybridWebViewActivity) getActivity()).navigateToDismissNavigation();
			}

			navigateToMyPlanPage(myPlanModel.getType(), myPlanModel.isForceUpgrade());
		}
	}

	private void handleNeedDismissWhenBackPress() {
		if (!isPanelOpen) {
			getActivity().finish();
			if (getActivity() instanceof HybridWebViewActivity) {
				((HybridWebViewActivity) getActivity()).navigateToDismissNavigation();
			}
		}
	}

	private void hybridHandleBackPressCallback() {
		HybridResponse hybridResponse = new HybridResponse();
		hybridResponse.setResultCode(HybridResponse.RESULT_CODE_SUCCESS);
		CallBackFunction callBackFunction = functionMap.get("hybridHandleBackPress");
		Gson gson = new Gson();
		callBackFunction.onCallBack(GsonInstrumentation.toJson(gson, hybridResponse));
	}

	/**
	 * Email and phone are set for every login type and then overridden by the login type: MOBILE
	 * prefixes the phone with the country prefix, and orderConfirmationContactInfo records the
	 * identifier used for login. The token request then lets onTokenEvent complete getUserInfo; an
	 * unauthenticated user is answered at once with 1001.
	 */
	@Override
	public void getProfileContactResponse() {
		if (authenticationManager.isUserAuthenticated()) {
			ProfileContactResponse.Builder builder = new ProfileContactResponse.Builder();

			UserMinimumProfile userData = (UserMinimumProfile) authenticationManager.getUserData();
			builder.setFirstName(userData.getFirstName()).setLastName(userData.getLastName()).setProfileId
					(authenticationManager.getUserSwid()).setCountryCode(loginAccountManager
					.getCountryCode(context)).
					setEmail(loginAccountManager.getEmailAddress()).setPhoneNumber(loginAccountManager
							.getPhoneNumber()).setHasFirstName(userData.getIsHasFirstName())
					.setHasLastName(userData.getIsHasLastName());

			if (loginAccountManager.getLoginType() == ProfileData.LoginType.EMAIL) {
				builder.setEmail(loginAccountManager.getEmailAddress());
				orderConfirmationContactInfo = loginAccountManager.getEmailAddress();
			} else if (loginAccountManager.getLoginType() == ProfileData.LoginType.MOBILE) {
				builder.setPhoneNumber(loginAccountManager.getPhoneNumberPrefix(context) + loginAccountManager
						.getPhoneNumber());
				orderConfirmationContactInfo = loginAccountManager.getPhoneNumberPrefix(context) +
						loginAccountManager.getPhoneNumber();
			} else {
				DLog.e("Not supported this login type " + loginAccountManager.getLoginType());
			}

			contact = builder.build();
			hybridWebViewManager.getToken("com.evtetec.pelretia.android.mdx.guest", authenticationManager.getUserSwid());
		} else {
			fetchUserInfoFailCallback();
		}
	}

	@Override
	public void getIsInLand() {
		if (functionMap.containsKey("isInLand")) {
			IsInLandResponse landResponse = new IsInLandResponse();
			landResponse.setLand(geoLocationUtil.isInParkBounds(context));
			landResponse.setMessage("");
			landResponse.setResultCode(HybridResponse.RESULT_CODE_SUCCESS);
			onHybridCallBack("isInLand", landResponse);
		}
	}

	@Override
	public FragmentActivity getHybridActivity() {
		return getActivity();
	}

	@Override
	public void onWebPageFinished() {
		hideProgressLoader();
	}

	/**
	 * Reshows the loader only when it is hidden; a start while the loader is already visible
	 * changes nothing.
	 */
	@Override
	public void onWebPageStarted() {
		if (loader != null && loader.getVisibility() == View.GONE) {
			showProgressLoader(null);
		}
	}

	/**
	 * Saves the URL so the retry button can reload it.
	 */
	@Override
	public void onWebPageLoadError(String failingUrl) {
		this.failingUrl = failingUrl;
		showNetworkErrorPage();
	}

	/***************
	 * Begin Hybrid Fragment Action
	 **************/

	@Override
	public void navigateToLoginPage() {
		// Most methods in this block forward straight to the host's action.
		action.navigateToLoginPage();
	}

	/**
	 * The session id stored here is copied into the "pay" response when the payment screen returns
	 * to onActivityResult.
	 */
	@Override
	public void navigateToPayPage(HybridPaymentModel model) {
		//keep sessionId at fragment level
		this.sessionId = model.getSessionId();
		action.navigateToPayPage(model);
	}

	@Override
	public void navigateToOrderLinkingEPEPPage() {
		action.navigateToOrderLinkingEPEPPage();
	}

	@Override
	public void navigateToMyPlanPage(String type, boolean isForceUpgrade) {
		action.navigateToMyPlanPage(type, isForceUpgrade);
	}

	@Override
	public void setTitle(CharSequence title) {
		action.setTitle(title);
	}

	@Override
	public void showToast(String toastText) {
		action.showToast(toastText);
	}

	@Override
	public void setMyPlanModel(NavigationToMyPlanAction.NavigationToMyPlanModel myPlanModel) {
		this.myPlanModel = myPlanModel;
		if (getActivity() != null && getActivity() instanceof HybridWebViewActivity) {
			((HybridWebViewActivity) getActivity()).setMyPlanModel(myPlanModel);
		}
	}


	@Override
	public void setProductInfo(ProductInfoModel productInfo) {
		action.setProductInfo(productInfo);
	}

	@Override
	public void setIsCheckout() {
		action.setIsCheckout();
	}

	@Override
	public void closeActivity() {
		action.closeActivity();
	}
	/***************
	 * End Hybrid Fragment Action
	 **************/

	@Subscribe
	public void onPaymentMethodsEvent(PaymentMethodsManager.PaymentMethodsEvent event) {
		// On success the list goes to the host and is cached in shared preferences. On failure the
		// cached list is read back as names and converted with PaymentType.valueOf, which throws
		// IllegalArgumentException for a name not in the enum. A pending "isCheckout" is answered
		// only when one of the two paths produced a list.
		ArrayList<PaymentType> supportedpaymentType = null;
		if (event.isSuccess()) {
			supportedpaymentType = (ArrayList<PaymentType>) event.getPayload();
			action.setSupportedPaymentTypeList(supportedpaymentType);
			SharedPreferenceUtility.putObject(getContext(), "SUPPORTED_PAYMENT_TYPES",
					supportedpaymentType, ArrayList.class);
		} else {
			DLog.e("Can't fetch dynamic payment methods successfully.");
			Object supportedTypes = SharedPreferenceUtility.getObject(getContext(), "SUPPORTED_PAYMENT_TYPES",
					null, ArrayList.class);
			if (supportedTypes != null) {
				List<String> list = (List<String>) supportedTypes;
				supportedpaymentType = new ArrayList<>();
				for (String item : list) {
					supportedpaymentType.add(PaymentType.valueOf(item));
				}
				action.setSupportedPaymentTypeList(supportedpaymentType);
			}
		}
		if (supportedpaymentType != null) {
			HybridResponse hybridResponse = new HybridResponse();
			hybridResponse.setResultCode(HybridResponse.RESULT_CODE_SUCCESS);
			onHybridCallBack("isCheckout", hybridResponse);
		}
	}

	/**
	 * Locale.CANADA.getCountry() is "CA"; the result is false until a contact with a country code
	 * has been built.
	 */
	public boolean isCanada() {
		if (contact != null && !TextUtils.isEmpty(contact.getCountryCode())) {
			return TextUtils.equals(contact.getCountryCode(), Locale.CANADA.getCountry());
		} else {
			return false;
		}
	}

	/**
	 * Does nothing unless the host is a HybridWebViewActivity. Missing product fields become empty
	 * strings and an empty order source defaults to "TICKETING"; the result arrives later in
	 * onPaymentMethodsEvent.
	 */
	public void fetchPaymentMethods() {
		FragmentActivity fragmentActivity = getHybridActivity();
		if (fragmentActivity instanceof HybridWebViewActivity) {
			ProductInfoModel productInfoModel = ((HybridWebViewActivity) fragmentActivity).getProductInfo();

			if (productInfoModel != null) {

				String productCategory = productInfoModel.getProductCategory() == null ? "" :
						productInfoModel.getProductCategory();
				String productType = productInfoModel.getProductType() == null ? "" : productInfoModel.getProductType();
				String operationType = productInfoModel.getOperationType() == null ? "" : productInfoModel
						.getOperationType();
				String orderSource = TextUtils.isEmpty(productInfoModel.getOrderSource()) ? "TICKETING" :
						productInfoModel.getOrderSource();

				paymentMethodsManager.noCache().fetchPaymentMethods(productInfoModel.isInstallmentSupported(),
						productCategory, productType, operationType, orderSource);
			} else {
				paymentMethodsManager.noCache().fetchPaymentMethods();
			}
		}
	}

	/**
	 * Answers a pending "getUserInfo" with code 1001.
	 */
	private void fetchUserInfoFailCallback() {
		HybridResponse response = new HybridResponse();
		response.setResultCode(1001);
		onHybridCallBack("getUserInfo", response);
	}

	/**
	 * Drops the existing session cookies and then sets PHPSESSID for the environment's domain.
	 * Before Lollipop, CookieSyncManager must be created and synced; later versions use flush to
	 * persist the cookie.
	 */
	public void synCookies(Context context, String url, String cookie) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			CookieSyncManager.createInstance(context);
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptCookie(true);
			cookieManager.removeSessionCookie();
			cookieManager.setCookie(environment.getDomain(), "PHPSESSID="
					+ cookie);
			CookieSyncManager.getInstance().sync();
		} else {
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptCookie(true);
			cookieManager.removeSessionCookies(null);
			cookieManager.setCookie(environment.getDomain(), "PHPSESSID="
					+ cookie);
			cookieManager.flush();
		}
	}

	/**
	 * Adds the renewal category to the default analytics context before tracking the named action.
	 */
	private void setAPRenewAnalytics(String action) {
		Map<String, String> customs = analyticsHelper.getDefaultContext();
		customs.put("link.category", "APRenewal");
		analyticsHelper.trackAction(action, customs);
	}

	@Override
	public String getAnalyticsPageName() {
		return "ignore";
	}

	/**
	 * Pushes the connection state to the page's "updateNetwork" handler. When connected it sends
	 * the network type name with the success code; otherwise it sends NA with 1001. A reply with a
	 * non-zero code shows a toast, and the call is skipped after onDestroy.
	 */
	public void setUpdateNetwork(NetworkInfo activeNetworkInfo, boolean isConnect) {
		if (webView == null) return;
		NetworkResponse networkResponse = new NetworkResponse();
		if (isConnect) {
			networkResponse.setMessage("");
			networkResponse.setStatus(HybridNetworkUtils.getNetworkType(context).getName());
			networkResponse.setResultCode(HybridResponse.RESULT_CODE_SUCCESS);
		} else {
			networkResponse.setMessage("");
			networkResponse.setStatus(NetworkResponse.NetworkType.NA.name());
			networkResponse.setResultCode(1001);
		}
		webView.callHandler("updateNetwork", GsonInstrumentation.toJson(new Gson(), networkResponse), new
				CallBackFunction() {
					@Override
					public void onCallBack(String data) {
						Gson gson = new Gson();
						HybridResponse hybridResponse = GsonInstrumentation.fromJson(gson, data, HybridResponse
								.class);
						DLog.i("update Network" + hybridResponse);
						if (hybridResponse.getResultCode() != 0) {
							Toast.makeText(getActivity(), "update Network failed" + data, Toast.LENGTH_LONG).show();
						}
					}
				});
	}

	@Override
	public String getForceUpgradeUrl() {
		return ((HybridWebViewActivity) getActivity()).getForceUpgradeUrl();
	}

	@Override
	public void navigateToOrderLinkingDCSPage(String confirmationId, String orderId, String transactionTime) {
		action.navigateToOrderLinkingDCSPage(confirmationId, orderId, transactionTime);
	}

	@Override
	public void navigateToMapPage(String mapId, String altIds) {
		action.navigateToMapPage(mapId, altIds);
	}

	@Override
	public void navigateToDashboard() {
		action.navigateToDashboard();
	}
}
