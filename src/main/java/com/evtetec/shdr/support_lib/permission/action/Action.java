/*
 * Callback that receives a list of permission names.
 */
package com.evtetec.shdr.support_lib.permission.action;

import java.util.List;

public interface Action {

    void onAction(List<String> permissions);
}
