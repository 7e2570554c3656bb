/*
 * Callback that receives a list of permission names.
 */
package com.evtetec.pelretia.support.permission.action;

import java.util.List;

public interface Action {


    void onAction(List<String> permissions);
}
