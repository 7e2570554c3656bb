package com.evtetec.pelretia.support.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard helpers, and a watcher that tells a listener when the keyboard opens or closes.
 */
public class KeyboardUtil {

    /**
     * Share of the screen height the visible area must lose for the keyboard to count as open.
     */
    private static final float KEYBOARD_MIN_SCREEN_SHARE = 0.15f;

    public interface OnKeyboardVisibilityChangedListener {
        void onKeyboardVisibilityChanged(boolean isVisible);
    }

    private final View rootView;
    private final OnKeyboardVisibilityChangedListener listener;
    private final Rect visibleFrame = new Rect();
    private boolean keyboardVisible;
    private boolean registered;

    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener =
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    rootView.getWindowVisibleDisplayFrame(visibleFrame);
                    onVisibleHeightChanged(rootView.getRootView().getHeight(), visibleFrame.height());
                }
            };

    public KeyboardUtil(Activity activity, OnKeyboardVisibilityChangedListener listener) {
        this.rootView = activity.getWindow().getDecorView();
        this.listener = listener;
    }

    /**
     * Starts watching the layout of the activity; call {@link #unregister()} when done.
     */
    public void register() {
        if (!registered) {
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            registered = true;
        }
    }

    public void unregister() {
        if (registered) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            registered = false;
        }
    }

    /**
     * Tells the listener when the keyboard state, judged from how much of the screen stays
     * visible, differs from the last one reported.
     */
    void onVisibleHeightChanged(int screenHeight, int visibleHeight) {
        boolean visible = screenHeight > 0 && screenHeight - visibleHeight > screenHeight * KEYBOARD_MIN_SCREEN_SHARE;
        if (visible != keyboardVisible) {
            keyboardVisible = visible;
            if (listener != null) {
                listener.onKeyboardVisibilityChanged(visible);
            }
        }
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View focused = activity.getCurrentFocus();
        View view = focused != null ? focused : activity.getWindow().getDecorView();
        hideKeyboard(view);
    }

    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(View view) {
        if (view == null) {
            return;
        }
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * The keyboard stays closed when the window opens.
     */
    public static void setSoftInputStateHidden(Window window) {
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }
}
