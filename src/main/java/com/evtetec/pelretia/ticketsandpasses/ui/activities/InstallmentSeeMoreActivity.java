/*
 * Shows installment details in a WebView from the HTML passed in the "seeMoreInformation" intent
 * extra, and closes when the top arrow bar is tapped. On creation it also records an analytics
 * state through the inherited analyticsHelper.
 */
package com.evtetec.pelretia.ticketsandpasses.ui.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.evtetec.pelretia.ticketsandpasses.linking.ui.activities.PullDownDismissActivity;
import com.evtetec.pelretia.ticketsandpasses.ui.R;

public class InstallmentSeeMoreActivity extends PullDownDismissActivity {

	private WebView seeMoreInfoWebView;
	private ViewGroup layoutArrowTopBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_see_more);

		seeMoreInfoWebView = (WebView) findViewById(R.id.wv_webview);
		layoutArrowTopBar = (ViewGroup) findViewById(R.id.layout_top_arrow_bar);

		// When the extra is missing or empty, the WebView is left unloaded, but the screen still
		// opens and still tracks analytics.
		if (!TextUtils.isEmpty(getIntent().getStringExtra("seeMoreInformation"))) {
			// loadDataWithBaseURL takes the HTML string as is, so percent and hash characters
			// are kept. The charset is given as the encoding.
			seeMoreInfoWebView.loadDataWithBaseURL(null, getIntent().getStringExtra("seeMoreInformation"), "text/html", "UTF-8", null);
		}

		layoutArrowTopBar.setOnClickListener(topBarOnClickListener);
		analyticsHelper.trackStateWithSTEM("tools/ticketsandpasses/apinstallmentdetails", getClass().getSimpleName());
	}

	/**
	 * Field initializers run when the activity is constructed, before onCreate, so the listener
	 * already exists when onCreate attaches it.
	 */
	private View.OnClickListener topBarOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();
		}
	};

}
