/*
 * Lists the injection targets of the binding UI: two activities, two fragments and one custom
 * view. Calling the matching inject overload fills that object's injected fields.
 */
package com.evtetec.pelretia.shdr_binding_lib.di;

import com.evtetec.pelretia.shdr_binding_lib.activities.InputNumberActivity;
import com.evtetec.pelretia.shdr_binding_lib.activities.ScanActivity;
import com.evtetec.pelretia.shdr_binding_lib.fragments.InputNumberFragment;
import com.evtetec.pelretia.shdr_binding_lib.fragments.ScanFragment;
import com.evtetec.pelretia.shdr_binding_lib.views.AutoScanView;

public interface BindingUIComponent {
    void inject(ScanActivity scanActivity);
    void inject(InputNumberActivity inputNumberActivity);
    void inject(ScanFragment scanFragment);
    void inject(InputNumberFragment inputNumberFragment);
    void inject(AutoScanView autoScanView);
}
