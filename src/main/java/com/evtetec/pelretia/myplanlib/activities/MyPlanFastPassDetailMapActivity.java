/*
 * Shows a map fragment for a list of finder items, with an optional wait-time display.
 * createIntent stores the list as an object array plus two extras. initData runs from onCreate and
 * again from onNewIntent; it turns the array back into a list and navigates to a fresh
 * MyPlanFastPassDetailMapFragment. Dismissing records an analytics action and sets result code 1.
 * Back press and finish both set the dismiss animation flag before closing.
 */
package com.evtetec.pelretia.myplanlib.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.evtetec.pelretia.facilityui.model.FinderItem;
import com.evtetec.pelretia.myplanlib.MyPlanUIComponentProvider;
import com.evtetec.pelretia.myplanlib.fragments.fastpass.MyPlanFastPassDetailMapFragment;
import com.evtetec.pelretia.myplanlib.functions.SHDRFastPassCommonFunctions;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Map;

public class MyPlanFastPassDetailMapActivity extends MyPlanTogglePanelBaseActivity {

    private List<FinderItem> finderItemList;
    /**
     * These two keep their previous values when a later intent lacks the matching extra, because
     * initData only overwrites them when the key is present.
     */
    private boolean showWaitTimes;
    private int waitTimes;

    /**
     * These are the extra keys shared by createIntent and initData.
     */
    public static String FINDER_ITEM_LIST = "finderItemList";
    public static String SHOW_WAIT_TIMES = "showWaitTimes";
    public static String WAIT_TIMES = "waitTimes";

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
        // setIntent must come first, because initData reads getIntent() and not the intent
        // argument.
        setIntent(intent);
        initData();
    }

    protected void initData() {
        Bundle extras = getIntent().getExtras();

        // Without the list key nothing is built or shown, even if the wait-time extras are
        // present.
        if (extras != null && extras.containsKey(FINDER_ITEM_LIST)) {
            finderItemList = Lists.newArrayList();
            // The list arrives as an Object[] from toArray, so each element is cast back to
            // FinderItem. A null array gives an empty list, and the fragment is still shown.
            Object[] finderItemListArrayObject = (Object[]) extras.get(FINDER_ITEM_LIST);

            if(finderItemListArrayObject != null) {
                for (Object branchObject : finderItemListArrayObject) {
                    finderItemList.add((FinderItem) branchObject);
                }
            }

            if(extras.containsKey(SHOW_WAIT_TIMES)){
                showWaitTimes = extras.getBoolean(SHOW_WAIT_TIMES);
            }

            if (extras.containsKey(WAIT_TIMES)) {
                waitTimes = extras.getInt(WAIT_TIMES);
            }

            Fragment fragment = MyPlanFastPassDetailMapFragment.newInstance(finderItemList, showWaitTimes, waitTimes);
            navigator.to(fragment)
                    .noPush()
                    .navigate();

        }
    }

    @Override
    protected void onDismiss() {
        Map<String, String> analyticContext = analyticsHelper.getDefaultContext();
        analyticContext.put("link.category", "FastPassRedeem");
        analyticsHelper.trackAction("Dismiss", analyticContext);
        // Result code 1 is set before the base dismiss runs.
        setResult(1);
        super.onDismiss();
    }

    @Override
    public void onBackPressed() {
        // Back press skips the base handling and goes through finish, so the dismiss animation
        // flag is set here as well.
        finish();
    }

    @Override
    public void setTitle(CharSequence title) {
        snowballHeader.setHeaderTitle(title);
    }

    public static Intent createIntent(Context context, List<FinderItem> finderItemList, boolean showWaitTimes, int waitTimes) {
        Intent intent = new Intent(context, MyPlanFastPassDetailMapActivity.class);
        // finderItemList must be non-null, since toArray is called on it; initData unpacks the
        // resulting Object[] element by element.
        intent.putExtra(MyPlanFastPassDetailMapActivity.FINDER_ITEM_LIST, finderItemList.toArray());
        intent.putExtra(SHOW_WAIT_TIMES, showWaitTimes);
        intent.putExtra(WAIT_TIMES, waitTimes);
        return intent;
    }

    @Override
    public void finish() {
        // The flag is set before the base finish runs, so that finish already sees it.
        shouldAnimateOnDismiss = true;
        super.finish();
    }
}
