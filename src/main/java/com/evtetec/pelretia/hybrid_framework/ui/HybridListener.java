package com.evtetec.pelretia.hybrid_framework.ui;

import androidx.fragment.app.FragmentActivity;

import com.evtetec.pelretia.hybrid_framework.bridge.CallBackFunction;
import com.evtetec.pelretia.hybrid_framework.ui.fragment.BaseHybridAction;

public interface HybridListener extends BaseHybridAction {

    /**
     * The activity that hosts the hybrid screen.
     */
    public FragmentActivity getHybridActivity();

    public void getIsInLand();

    public void getProfileContactResponse();

    /**
     * Registers a callback under an action name. removeToFunctions drops it by the same name.
     */
    public void addToFunctions(String action, CallBackFunction callBackFunction);

    public void removeToFunctions(String action);

    public String getForceUpgradeUrl();
}
