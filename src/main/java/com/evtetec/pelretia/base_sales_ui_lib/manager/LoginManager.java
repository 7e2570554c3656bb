/*
 * Declares sign-in through a Navigator, with the request code that identifies its result.
 */
package com.evtetec.pelretia.base_sales_ui_lib.manager;

import android.content.Context;

import com.evtetec.pelretia.aligator.Navigator;

public interface LoginManager {

    Integer REQUEST_SIGNIN = 99;

    void loginUser(Navigator navigator, Context context);
}
