/*
 * Stand-in for com.brinetec.android.plugin.view.ProgressDialogManager of the Brinetec payment plugin core,
 * which no file holds: the waiting dialog, shown through DialogManager.
 */
package com.brinetec.android.plugin.view;

import android.content.Context;

public final class ProgressDialogManager {
    private static final ProgressDialogManager INSTANCE = new ProgressDialogManager();

    private ProgressDialogManager() {
    }

    public static ProgressDialogManager getInstance() {
        return INSTANCE;
    }

    public void show(Context context, int dialogId, boolean isCancel, String text) {
        DialogManager.getInstance().showLoading(context, dialogId, isCancel, text);
    }

    public void dismiss(int dialogId) {
        DialogManager.getInstance().dismissById(dialogId);
    }
}
