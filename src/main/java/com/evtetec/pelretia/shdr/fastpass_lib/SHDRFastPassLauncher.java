/*
 * Builds the Intent that opens a FastPass flow, picking the landing screen from the navigation
 * type given at construction.
 */
package com.evtetec.pelretia.shdr.fastpass_lib;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evtetec.pelretia.dlr.fastpass_lib.FastPassLauncher;
import com.evtetec.pelretia.shdr.fastpass_lib.core_fp.SHDRFastPassLandingActivity;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.SHDRPremiumLandingActivity;

/**
 * The launcher to start the FastPass flows
 */
public class SHDRFastPassLauncher extends FastPassLauncher {

    private Context context;
    private FastPassNavigationActivityType type;

    public SHDRFastPassLauncher(Context context, FastPassNavigationActivityType type) {
        super(context, type);
        this.context=context;
        this.type=type;
    }

    public Intent getIntent() {
        Bundle bundle = new Bundle();
        Intent intent;
        // FAST_PASS and STANDBY_PASS both open the same landing activity, and only STANDBY_PASS
        // adds KEY_IS_STANDBY_PASS set to true. Any other type falls to getMoreIntent. A null type
        // throws NullPointerException at the switch.
        switch (type) {
            case FAST_PASS:
                intent = SHDRFastPassLandingActivity.createIntent(context);
                break;
            case STANDBY_PASS:
                intent = SHDRFastPassLandingActivity.createIntent(context);
                intent.putExtra("KEY_IS_STANDBY_PASS", true);
                break;
            default:
                intent = getMoreIntent();
                break;
        }
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Protected so a subclass can change the screen used for every type other than FAST_PASS and
     * STANDBY_PASS. Here it opens the premium landing activity.
     */
    protected Intent getMoreIntent() {
        return SHDRPremiumLandingActivity.createIntent(context);
    }
}
