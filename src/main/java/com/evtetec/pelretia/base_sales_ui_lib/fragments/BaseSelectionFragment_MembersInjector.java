/*
 * Static helper that lets the dependency injector set BaseSelectionFragment's upgradeHelper field
 * directly on a given instance.
 */
package com.evtetec.pelretia.base_sales_ui_lib.fragments;

import com.evtetec.shdr.support_lib.remoteconfig.UpgradeHelper;

public final class BaseSelectionFragment_MembersInjector {
    public static void injectUpgradeHelper(BaseSelectionFragment instance, UpgradeHelper upgradeHelper) {
        instance.upgradeHelper = upgradeHelper;
    }
}
