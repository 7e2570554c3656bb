/*
 * Hosts the change-date fragment for one order line. The launching screen puts the order number,
 * PLU, current date, quantity, change type and, optionally, a product type id into the intent. On
 * recreation onCreate restores these from the saved state, and on first launch from the intent. It
 * then hides the pull-down and header, stretches the window to the full display width and shows a
 * new MyPlanChangeDateFragment. The product type id is read and passed on only when MyplanUtils
 * reports a DCS change type. The activity is registered with the injected reachability manager
 * only between onResume and onPause.
 */
package com.evtetec.pelretia.myplanlib.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.evtetec.pelretia.myplanlib.MyPlanUIComponentProvider;
import com.evtetec.pelretia.myplanlib.fragments.MyPlanChangeDateFragment;
import com.evtetec.pelretia.myplanlib.functions.SHDRFastPassCommonFunctions;
import com.evtetec.pelretia.myplanlib.utils.MyPlanNetworkReachabilityManager;
import com.evtetec.pelretia.myplanlib.utils.MyplanUtils;

import javax.inject.Inject;

public class MyPlanChangeDateActivity extends MyPlanTogglePanelBaseActivity {

	private String orderNumber;
	private String plu;
	private String changeDate;
	private int quantity;
	private Fragment fragment;
	private MyPlanChangeDateFragment.ChangeDateType changeDateType;
	private String productTypeId;

	@Inject
	MyPlanNetworkReachabilityManager networkReachabilityController;

	public static Intent createIntent(Context context, String plu, String changeDate, int quantity, String orderNumber, MyPlanChangeDateFragment.ChangeDateType changeDateType) {
		Intent intent = new Intent(context, MyPlanChangeDateActivity.class);
		intent.putExtra("arg_change_date", changeDate);
		intent.putExtra("arg_order_number", orderNumber);
		intent.putExtra("arg_plu", plu);
		intent.putExtra("arg_quantity", quantity);
		intent.putExtra("arg_change_date_type", changeDateType);
		return intent;
	}

	/**
	 * Adds the product type id on top of the base extras; onCreate reads it back only for a DCS
	 * change type, so other types ignore it.
	 */
	public static Intent createIntent(Context context, String plu, String changeDate, int quantity, String orderNumber, MyPlanChangeDateFragment.ChangeDateType changeDateType, String productTypeId) {
		Intent intent = createIntent(context, plu, changeDate, quantity, orderNumber, changeDateType);
		intent.putExtra("arg_product_type_id", productTypeId);
		return intent;
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SHDRFastPassCommonFunctions.fixAvenirHeaders(getSnowballHeader().getHeaderViewTitle());
		((MyPlanUIComponentProvider) getApplication()).getMyPlanUIComponent().inject(this);
		// Injection runs after super.onCreate, so networkReachabilityController is still null
		// while the superclass is being created. Saved state is used whenever it exists, because
		// onSaveInstanceState writes the same keys the intent carries.
		if (savedInstanceState != null) {
			orderNumber = savedInstanceState.getString("arg_order_number");
			plu = savedInstanceState.getString("arg_plu");
			changeDate = savedInstanceState.getString("arg_change_date");
			quantity = savedInstanceState.getInt("arg_quantity");
			changeDateType = (MyPlanChangeDateFragment.ChangeDateType) savedInstanceState.getSerializable("arg_change_date_type");
			if (MyplanUtils.INSTANCE.isDCSChangeDateType(changeDateType)) {
				productTypeId = savedInstanceState.getString("arg_product_type_id");
			}
		} else {
			Intent intent = getIntent();
			// With no intent, every field stays null or 0 and the fragment below is built from
			// those values.
			if (intent != null) {
				orderNumber = intent.getStringExtra("arg_order_number");
				plu = intent.getStringExtra("arg_plu");
				changeDate = intent.getStringExtra("arg_change_date");
				// A missing quantity extra becomes 0.
				quantity = intent.getIntExtra("arg_quantity", 0);
				changeDateType = (MyPlanChangeDateFragment.ChangeDateType) intent.getSerializableExtra("arg_change_date_type");
				if (MyplanUtils.INSTANCE.isDCSChangeDateType(changeDateType)) {
					productTypeId = intent.getStringExtra("arg_product_type_id");
				}
			}
		}
		showPullDown(false);
		setSnowballHeaderVisibility(View.GONE);
		setFullWidthScreen();

		// Only the DCS branch passes productTypeId, and it passes null when the id was missing.
		fragment = MyplanUtils.INSTANCE.isDCSChangeDateType(changeDateType)
				? MyPlanChangeDateFragment.newInstance(plu, changeDate, quantity, orderNumber, changeDateType, productTypeId)
				: MyPlanChangeDateFragment.newInstance(plu, changeDate, quantity, orderNumber, changeDateType);
		navigator.to(fragment).noPush().navigate();
    }

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("arg_order_number", orderNumber);
		outState.putString("arg_plu", plu);
		outState.putString("arg_change_date", changeDate);
		outState.putInt("arg_quantity", quantity);
		outState.putSerializable("arg_change_date_type", changeDateType);
		// Written even when it is null or the type is not DCS; on restore, onCreate ignores it
		// unless the type is DCS.
		outState.putString("arg_product_type_id", productTypeId);
	}

	public MyPlanNetworkReachabilityManager getNetworkReachabilityHandler() {
		return networkReachabilityController;
	}

	@Override
    protected void onResume() {
		super.onResume();
		// Set here and cleared in onPause, so the manager drops its reference to this activity
		// each time the activity pauses.
		getNetworkReachabilityHandler().setActivity(this);
    }

	@Override
	protected void onPause() {
		super.onPause();
		getNetworkReachabilityHandler().setActivity(null);
	}

	@Override
    public void setTitle(CharSequence title) {
        snowballHeader.setHeaderTitle(title);
    }

	private void setFullWidthScreen() {
		Display defDisplay = getWindow().getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// Sets the window width to the display's width in pixels, replacing whatever width the
		// window had before.
		params.width = defDisplay.getWidth();
		getWindow().setAttributes(params);
	}
}
