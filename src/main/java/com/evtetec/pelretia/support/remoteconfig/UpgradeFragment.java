package com.evtetec.pelretia.support.remoteconfig;

/**
 * The force upgrade fragment under this package's name:
 * {@link com.evtetec.shdr.support_lib.remoteconfig.UpgradeFragment}.
 */
public class UpgradeFragment extends com.evtetec.shdr.support_lib.remoteconfig.UpgradeFragment {

    public UpgradeFragment(String upgradeUrl) {
        super(upgradeUrl);
    }

    public UpgradeFragment() {
    }

    /**
     * The callbacks of the upgrade layout, under this class's name.
     */
    public interface UpgradeActions extends com.evtetec.shdr.support_lib.remoteconfig.UpgradeFragment.UpgradeActions {
    }
}
