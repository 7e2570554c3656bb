/*
 * Shows a map fragment for a list of facility items, with an optional wait-time value.
 * createIntent flattens the list into an Object array extra, and initData rebuilds the list by
 * casting each element back to FinderItem before building and showing MyPlanDetailMapFragment.
 * initData runs on creation and again from onNewIntent, which first replaces the stored intent so
 * that the new extras are read. Dismissing logs an analytics action and sets result code 1. The
 * back key simply finishes, and every finish is flagged to animate.
 */
package com.evtetec.pelretia.myplanlib.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evtetec.pelretia.facilityui.model.FinderItem;
import com.evtetec.pelretia.myplanlib.MyPlanUIComponentProvider;
import com.evtetec.pelretia.myplanlib.fragments.MyPlanDetailMapFragment;
import com.evtetec.pelretia.myplanlib.functions.SHDRFastPassCommonFunctions;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Map;

public class MyPlanDetailMapActivity extends MyPlanTogglePanelBaseActivity {

	public static String FINDER_ITEM_LIST = "finderItemList";
	public static String SHOW_WAIT_TIMES = "showWaitTimes";
	public static String WAIT_TIMES = "waitTimes";

	private List<FinderItem> finderItemList;
	private boolean showWaitTimes;
	private int waitTimes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SHDRFastPassCommonFunctions.fixAvenirHeaders(getSnowballHeader().getHeaderViewTitle());
		((MyPlanUIComponentProvider) getApplication()).getMyPlanUIComponent().inject(this);
		bus.register(this);

		sharedTransitionHelper.initSecondLevelActivityTransition();
		initData();

		showHeader(false);
		showPullDown(false);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		initData();
	}

	protected void initData() {
		Bundle bundle = getIntent().getExtras();
		// Without the list key nothing is shown. When the optional keys are absent, the fields
		// keep their earlier values, which matters when onNewIntent reuses this instance.
		if (bundle != null && bundle.containsKey(FINDER_ITEM_LIST)) {
			finderItemList = Lists.newArrayList();
			Object[] itemArr = (Object[]) bundle.get(FINDER_ITEM_LIST);
            if(itemArr != null) {
                for (Object o : itemArr) {
                    finderItemList.add((FinderItem) o);
                }
            }
			if (bundle.containsKey(SHOW_WAIT_TIMES)) {
				showWaitTimes = bundle.getBoolean(SHOW_WAIT_TIMES);
			}
			if (bundle.containsKey(WAIT_TIMES)) {
				waitTimes = bundle.getInt(WAIT_TIMES);
			}
			MyPlanDetailMapFragment fragment = MyPlanDetailMapFragment.newInstance(finderItemList, showWaitTimes, waitTimes);
			navigator.to(fragment).noPush().navigate();
		}
	}

	@Override
	protected void onDismiss() {
		Map<String, String> analyticsData = analyticsHelper.getDefaultContext();
		analyticsData.put("link.category", "FastPassRedeem");
		analyticsHelper.trackAction("Dismiss", analyticsData);
		// Result code 1 is the value that MyPlanFastPassCancelEntitlementActivity.onActivityResult
		// treats as a request to refresh.
		setResult(1);
		super.onDismiss();
	}

	@Override
	public void onBackPressed() {
		// Finishes directly, so BackKeyListener fragments are not consulted, unlike in
		// MyPlanBaseActivity.onBackPressed.
		finish();
	}

	@Override
	public void setTitle(CharSequence title) {
		snowballHeader.setHeaderTitle(title);
	}

	public static Intent createIntent(Context context, List<FinderItem> finderItemList, boolean showWaitTimes, int waitTimes) {
		Intent intent = new Intent(context, MyPlanDetailMapActivity.class);
		intent.putExtra(FINDER_ITEM_LIST, finderItemList.toArray());
		intent.putExtra(SHOW_WAIT_TIMES, showWaitTimes);
		intent.putExtra(WAIT_TIMES, waitTimes);
		return intent;
	}

	@Override
	public void finish() {
		// Set before super.finish, so the flag applies to the back key and to every other caller
		// of finish.
		shouldAnimateOnDismiss = true;
		super.finish();
	}
}
