/*
 * Starts LoginActivity through the given Navigator with REQUEST_SIGNIN as the request code, so the
 * caller can match the result that comes back to that request.
 */
package com.evtetec.pelretia.base_sales_ui_lib.manager;

import android.content.Context;
import android.content.Intent;

import com.evtetec.pelretia.aligator.Navigator;
import com.evtetec.pelretia.profile_ui.ui.activities.LoginActivity;

public class LoginManagerImpl implements LoginManager {

    @Override
    public void loginUser(Navigator navigator, Context context) {
        navigator.to(new Intent(context, LoginActivity.class)).withRequestCode(REQUEST_SIGNIN).navigate();
    }
}
