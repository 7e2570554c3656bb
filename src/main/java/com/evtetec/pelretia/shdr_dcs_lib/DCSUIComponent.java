/*
 * Injects dependencies into the DCS map activity and the DCS map fragment through two inject
 * overloads.
 */
package com.evtetec.pelretia.shdr_dcs_lib;

import com.evtetec.pelretia.shdr_dcs_lib.activities.DCSMapActivity;
import com.evtetec.pelretia.shdr_dcs_lib.fragments.DCSMapFragment;

public interface DCSUIComponent {
    void inject(DCSMapActivity dcsMapActivity);
    void inject(DCSMapFragment dcsMapFragment);

}
