/*
 * Hosts the early-entry change-date screen. It reads a plu, the current date, a quantity and an
 * order number, then shows a MyPlanChangeDateFragment built from those four values. createIntent
 * packs them under the same keys that onSaveInstanceState writes and onCreate reads back, so a
 * recreated activity rebuilds the fragment from saved state rather than from the launching intent.
 * The injected reachability manager is handed to the fragment through
 * getNetworkReachabilityHandler. It is tied to this activity only between onResume and onPause.
 */
package com.evtetec.pelretia.myplanlib.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.evtetec.pelretia.myplanlib.MyPlanUIComponentProvider;
import com.evtetec.pelretia.myplanlib.fragments.earlyentry.MyPlanChangeDateFragment;
import com.evtetec.pelretia.myplanlib.functions.SHDRFastPassCommonFunctions;
import com.evtetec.pelretia.myplanlib.utils.MyPlanNetworkReachabilityManager;

import javax.inject.Inject;

public class MyPlanEarlyEntryChangeDateActivity extends MyPlanTogglePanelBaseActivity {

    /**
     * Filled by the UI component's inject call in onCreate, which runs before the fragment is
     * created and can ask for it.
     */
    @Inject
    com.evtetec.pelretia.myplanlib.utils.MyPlanNetworkReachabilityManager networkReachabilityController;

    private String orderNumber;
    private String plu;
    private String changeDate;
    private int quantity;
    private Fragment fragment;

    /**
     * The extra keys written here must match the ones onCreate reads; if the quantity extra is
     * absent, it later reads as 0.
     */
    public static Intent createIntent(Context context, String plu, String changeDate, int quantity,
                        String orderNumber) {
        Intent intent = new Intent(context, MyPlanEarlyEntryChangeDateActivity.class);
        intent.putExtra("arg_change_date", changeDate);
        intent.putExtra("arg_order_number", orderNumber);
        intent.putExtra("arg_plu", plu);
        intent.putExtra("arg_quantity", quantity);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SHDRFastPassCommonFunctions.fixAvenirHeaders(getSnowballHeader().getHeaderViewTitle());
        ((MyPlanUIComponentProvider) getApplication()).getMyPlanUIComponent().inject(this);
        //Save instance
        if (savedInstanceState != null) {
            // Saved state takes priority over the intent, so after recreation the values come from
            // onSaveInstanceState, not from the original extras.
            orderNumber = savedInstanceState.getString("arg_order_number");
            plu = savedInstanceState.getString("arg_plu");
            changeDate = savedInstanceState.getString("arg_change_date");
            quantity = savedInstanceState.getInt("arg_quantity");
        }else{
            //Extract data from Intent
            Intent extractintent = this.getIntent();
            if (extractintent != null) {
                orderNumber = extractintent.getStringExtra("arg_order_number");
                plu = extractintent.getStringExtra("arg_plu");
                changeDate = extractintent.getStringExtra("arg_change_date");
                // If the intent is null, all four fields keep their defaults: null for the strings
                // and 0 for the quantity.
                quantity = extractintent.getIntExtra("arg_quantity", 0);
            }
        }
        // A new fragment is built on every onCreate, recreation included, from whichever source
        // filled the fields above.
        fragment = MyPlanChangeDateFragment.newInstance(plu,changeDate, quantity, orderNumber);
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

    public MyPlanNetworkReachabilityManager getNetworkReachabilityHandler() {
        return networkReachabilityController;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Attaches the manager to this activity while it is resumed; onPause passes null to undo
        // this.
        getNetworkReachabilityHandler().setActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        getNetworkReachabilityHandler().setActivity(null);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Sends titles to the header view; the fragment's getActivity().setTitle call ends up
        // here.
        snowballHeader.setHeaderTitle(title);
    }
}
