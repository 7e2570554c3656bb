/*
 * Declares the callbacks that hybrid actions can call on the screen that hosts them. They cover
 * navigation (dashboard, login, pay, map, my plan, order linking), toasts and titles, closing,
 * cancel handling, and setters for checkout, plan and product state. The interface holds no state
 * and sets no call order.
 */
package com.evtetec.pelretia.hybrid_framework.ui.fragment;

import com.evtetec.pelretia.hybrid_framework.hybridactions.shoppingcart.NavigationToMyPlanAction;
import com.evtetec.pelretia.hybrid_framework.model.HybridPaymentModel;
import com.evtetec.pelretia.hybrid_framework.model.ProductInfoModel;

public interface BaseHybridAction {

	void navigateToDashboard();

	void showToast(String message);

	void setTitle(CharSequence guestExperience);

	void navigateToLoginPage();

	void navigateToPayPage(HybridPaymentModel hybridPaymentModel);

	void navigateToMapPage(String mapId, String poi);

	void closeActivity();

	void setIsCheckout();

	void navigateToOrderLinkingEPEPPage();

	void navigateToMyPlanPage(String date, boolean logoutSuccessful);

	void onYesCancel();

	void setMyPlanModel(NavigationToMyPlanAction.NavigationToMyPlanModel myPlanModel);

	void setProductInfo(ProductInfoModel info);

	void navigateToOrderLinkingDCSPage(String correlationId, String activityId, String lastRequestId);
}
