/*
 * Extends BaseHybridAction with the calls a hybrid page makes on its host. A host must implement
 * six methods: supply the activity, trigger the in-land and profile-contact queries, register and
 * remove callback functions by action name, and give the force-upgrade URL. Every other method is
 * a default no-op, so a host overrides only the events it handles.
 */
package com.evtetec.pelretia.hybrid_framework.ui;

import androidx.fragment.app.FragmentActivity;

import com.evtetec.pelretia.httpclient.authentication.model.LoginResponse;
import com.evtetec.pelretia.hybrid_framework.bridge.CallBackFunction;
import com.evtetec.pelretia.hybrid_framework.model.OpenWXMiniProgramModel;
import com.evtetec.pelretia.hybrid_framework.model.UserProfileModel;
import com.evtetec.pelretia.hybrid_framework.ui.fragment.BaseHybridAction;

public interface HybridListener extends BaseHybridAction {

    public FragmentActivity getHybridActivity();

    /**
     * Returns nothing, so any result has to reach the page by some other path than this call's
     * return value.
     */
    public void getIsInLand();

    public void getProfileContactResponse();

    /**
     * Registers a CallBackFunction under an action name. removeToFunctions takes the same name to
     * drop it.
     */
    public void addToFunctions(String action, CallBackFunction callBackFunction);

    public void removeToFunctions(String action);

    public String getForceUpgradeUrl();

    /**
     * Called by the actions only some hosts register; a host without the action ignores them.
     */
    default void returnToMerchant() {
    }

    default void returnBack() {
    }

    default void logoutSuccess() {
    }

    default void loginSuccess(LoginResponse loginResponse, UserProfileModel userInfo) {
    }

    default void disneyBridgeIsReady(String data) {
    }

    default void changeCloseButtonStatus(boolean isHidden) {
    }

    default void navigateToScanView() {
    }

    default void navigateToWXMiniProgramPage(OpenWXMiniProgramModel model) {
    }

    default void navigateToStandbyPassCreatePartyPage(String categoryCode) {
    }

    default void changeHomeTabShowStatus(boolean isHidden) {
    }

    default void navigateToNextPage(String functionName, String data) {
    }
}
