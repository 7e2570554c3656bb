/*
 * Opens the redemption screen for several entitlements. It reuses the parent's setup and then,
 * when more than one redeemable exists, shows a fragment built from the plans response carried in
 * the launching intent.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.redemption;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.model.DLRFastPassMyPlansInfoResponse;

/**
 * Manages redemptions of multiple entitlements
 */
public class DLRFastPassMultipleRedemptionsActivity extends DLRFastPassRedemptionActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }


    @Override
    protected void initData() {
        super.initData();
        // Read back under the same key that createIntent writes; the value is null when the
        // activity was started without it.
        final DLRFastPassMyPlansInfoResponse mPlansInfoResponse =
                (DLRFastPassMyPlansInfoResponse) getIntent().getSerializableExtra(MY_PLANS_INFO_RESPONSE);
        // numberOfRedeemables is inherited and read only after super.initData(). With one or zero
        // redeemables, or with no response, this method shows nothing of its own.
        if (numberOfRedeemables > 1) {
            if (mPlansInfoResponse != null) {
                DLRFastPassMultipleRedemptionsFragment multipleRedemptionsFragment =
                        DLRFastPassMultipleRedemptionsFragment.newInstance();
                Bundle args = new Bundle();
                args.putSerializable(MY_PLANS_INFO_RESPONSE, mPlansInfoResponse);
                multipleRedemptionsFragment.setArguments(args);
                navigator.to(multipleRedemptionsFragment).noPush().navigate();
            }
        }

    }

    public static Intent createIntent(Context context, DLRFastPassMyPlansInfoResponse info) {
        Intent intent = new Intent(context, DLRFastPassMultipleRedemptionsActivity.class);
        intent.putExtra(MY_PLANS_INFO_RESPONSE, info);
        return intent;
    }

}
