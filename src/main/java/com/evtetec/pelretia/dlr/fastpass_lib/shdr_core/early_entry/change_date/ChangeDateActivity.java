/*
 * Hosts ChangeDateFragment for changing an early entry order's date, passing it the PLU, the date,
 * the quantity and the order number. createIntent, onCreate and onSaveInstanceState share the same
 * four keys. onCreate must inject dependencies before onResume gives this activity to the network
 * reachability manager, and onPause clears it again.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.shdr_core.early_entry.change_date;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.evtetec.pelretia.dlr.fastpass_lib.DLRFastPassUIComponentProvider;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassCommonFunctions;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassNetworkReachabilityManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassSession;
import com.evtetec.pelretia.fastpassui.commons.FastPassSession;
import com.evtetec.pelretia.fastpassui.commons.FastPassTranslucentSecondLevelActivity;

import javax.inject.Inject;

/**
 * ChangeDateActivity
 */
public class ChangeDateActivity extends FastPassTranslucentSecondLevelActivity {

	/**
	 * Package-visible so that ChangeDateActivity_MembersInjector can assign it.
	 */
	@Inject
	DLRFastPassNetworkReachabilityManager networkReachabilityController;
	private Fragment fragment;
	private String orderNumber;
	private String plu;
	private String changeDate;
	/**
	 * Defaults to 0 when the intent lacks the extra. With no intent at all it stays 0 and the
	 * string fields stay null.
	 */
	private int quantity;

	public static Intent createIntent(Context context, String plu, String changeDate, int quantity, String orderNumber) {
		Intent intent = new Intent(context, ChangeDateActivity.class);
		intent.putExtra("arg_change_date", changeDate);
		intent.putExtra("arg_order_number", orderNumber);
		intent.putExtra("arg_plu", plu);
		intent.putExtra("arg_quantity", quantity);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DLRFastPassCommonFunctions.fixAvenirHeaders(getSnowballHeader().getHeaderViewTitle());
		((DLRFastPassUIComponentProvider) getApplication()).getDLRFastPassUIComponent().inject(this);
		// After recreation the saved state is used instead of the intent, so the values from
		// onSaveInstanceState carry over.
		if (savedInstanceState != null) {
			orderNumber = savedInstanceState.getString("arg_order_number");
			plu = savedInstanceState.getString("arg_plu");
			changeDate = savedInstanceState.getString("arg_change_date");
			quantity = savedInstanceState.getInt("arg_quantity");
		} else {
			Intent intent = getIntent();
			if (intent != null) {
				orderNumber = intent.getStringExtra("arg_order_number");
				plu = intent.getStringExtra("arg_plu");
				changeDate = intent.getStringExtra("arg_change_date");
				quantity = intent.getIntExtra("arg_quantity", 0);
			}
		}
		// A new fragment is built and navigated to on each onCreate, including after recreation.
		fragment = ChangeDateFragment.newInstance(plu, changeDate, quantity, orderNumber);
		navigator.to(fragment).noPush().navigate();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("arg_order_number", orderNumber);
		outState.putString("arg_plu", plu);
		outState.putString("arg_change_date", changeDate);
		outState.putInt("arg_quantity", quantity);
	}

	public DLRFastPassNetworkReachabilityManager getNetworkReachabilityHandler() {
		return networkReachabilityController;
	}

	@Override
	protected void onResume() {
		super.onResume();
		getNetworkReachabilityHandler().setActivity(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Clears the activity from the manager while this activity is paused.
		getNetworkReachabilityHandler().setActivity(null);
	}

	@Override
	protected FastPassSession createFastPassSession() {
		return new DLRFastPassSession();
	}

	@Override
	public DLRFastPassSession getSession() {
		// The cast relies on the session being the DLRFastPassSession built by
		// createFastPassSession.
		return (DLRFastPassSession) super.getSession();
	}

	@Override
	public void setTitle(CharSequence title) {
		// Titles go to the snowball header instead of the default activity title.
		snowballHeader.setHeaderTitle(title);
	}

}
